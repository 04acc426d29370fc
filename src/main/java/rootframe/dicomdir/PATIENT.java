/*
 * Holds a patient entry of a DICOMDIR tree with a name, an ID and a list of studies that the
 * importer walks to reach each series.
 */
package rootframe.dicomdir;

import java.util.Vector;

class PATIENT{
        private java.lang.String PATIENT_NAME="";
        private java.lang.String PATIENT_ID="";
        private Vector STUDIES_VECTOR;

        /**
         * Without an ID the patient gets the ID "0".
         */
        public PATIENT(java.lang.String pname){
           PATIENT_NAME=pname;
           PATIENT_ID= "0";
           STUDIES_VECTOR = new Vector();
        }

        public PATIENT(java.lang.String pname, java.lang.String id){
           PATIENT_NAME=pname;
           PATIENT_ID= id;
           STUDIES_VECTOR = new Vector();
        }

        public java.lang.String getPatientName(){
            return PATIENT_NAME;
        }

        public java.lang.String getPatientID(){
            return PATIENT_ID;
        }

        /**
         * The field itself is returned, so changes made by callers show up in this patient.
         */
        public Vector getStudiesVector(){
            return STUDIES_VECTOR;
        }

        /**
         * Appends in call order; adding the same study twice keeps both entries.
         */
        public void addNewStudie(STUDIE s){
            STUDIES_VECTOR.addElement(s);
        }

        public java.lang.String toString(){
            return "Patient: "+PATIENT_NAME;
        }

        /**
         * Both name and ID must match; & evaluates both comparisons. Example: ("X","0") against
         * ("X","7") gives false. A null argument throws NullPointerException.
         */
        public boolean equals(PATIENT pat){
            if(pat.getPatientName().equals(PATIENT_NAME) & pat.getPatientID().equals(PATIENT_ID))
                return true;
            return false;
        }
    }
