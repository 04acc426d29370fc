/*
 * Holds a non-DICOM image entry: name, relative path, a type string taken from the file ID, and
 * its parent node, all set once in the constructor. Ordering against other images parses names as
 * integers and sorts in descending order; equality looks only at the path.
 */
package rootframe.dicomdir;

class OTHER_IMAGE implements IMAGE{
        private java.lang.String OtherImageName="";
        private java.lang.String TYP_IMAGE="";
        private java.lang.String PFAD="";
        Object vaterKnoten;

        public OTHER_IMAGE(java.lang.String imgName, java.lang.String pfad, java.lang.String fileIDName, Object vk){
            OtherImageName=imgName;
            PFAD=pfad;
            TYP_IMAGE=fileIDName;
            vaterKnoten =vk;
        }

        public Object getVaterKnoten(){
            return vaterKnoten;
        }

        public java.lang.String getImageName(){
            return OtherImageName;
        }

        /**
         * Compares the other name with this one, which reverses natural order. Example: this "2",
         * other "5" gives 5 compared to 2 = 1, so "2" sorts after "5". Names that are not integers
         * throw NumberFormatException; objects that are not IMAGE compare by string,
         * case-insensitive and ascending.
         */
        public int compareTo(Object o){
            int icomp=0;
            if(o instanceof IMAGE){
                icomp = (new Integer(((IMAGE)o).getImageName())).compareTo(new Integer(getImageName()));
            }else{
                icomp = toString().compareToIgnoreCase(o.toString());
            }
            return icomp;
        }

        public int compareTo(IMAGE i){
            return (new Integer(i.getImageName())).compareTo(new Integer(getImageName()));
        }

        public java.lang.String getTypImage(){
            return TYP_IMAGE;
        }

        public java.lang.String getTeilPfad(){
            return PFAD;
        }

        public java.lang.String toString(){
            return OtherImageName;
        }

        /**
         * Matches on the relative path alone; a null argument throws NullPointerException. It
         * takes OTHER_IMAGE, so only calls whose static type is OTHER_IMAGE reach it.
         */
        public boolean equals(OTHER_IMAGE i){
            if(i.getTeilPfad().equals(PFAD))
                return true;
            return false;
        }
    }
