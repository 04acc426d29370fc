/*
 * A Swing toggle button for one month folder. For names that start with "$D", it shows the month
 * as a localized word followed by the year, can start out selected, and registers an action
 * adapter. Other names get only the icon and no text.
 */
package rootframe;

import javax.swing.JToggleButton;

class TimeClusterToggleButton extends JToggleButton {
    private String folderName="";
    private ClusterEditDialog ce;
    public TimeClusterToggleButton(String text,ClusterEditDialog ce, boolean preselected) {
        this.ce = ce;
    	folderName = text;
    	this.setIcon(IconeInterface.TIME_CLUSTER_ICON);
    	String jahr="";
    	String monat = "";
    	String initText="";
    	// Names without the "$D" prefix keep an empty label, are never preselected and get no
    	// listener.
    	if(folderName.startsWith("$D")){
    		monat ="00";
    		// Expects "$D" then four year digits and two month digits; a shorter name throws
    		// StringIndexOutOfBoundsException.
    		jahr= folderName.substring(2,6);
            monat = folderName.substring(6,8);
            initText = konvertiereInWort(monat) + " " + jahr;
    		this.setText(initText);
            if(preselected) this.setSelected(true);
    	    this.addActionListener(new TimeClusterToggleButton_jToggleButton_actionAdapter(this));
    	}




    }

    public String getFolderName(){
        return folderName;
    }

    /**
     * Called through the action adapter; it does nothing, so toggling only changes the selected
     * state.
     */
    public void jToggleButton_actionPerformed(java.awt.event.ActionEvent e) {

    }


    /**
     * Month "01" to "12" maps to a localized name; other numbers return "00"; non-numeric text
     * throws NumberFormatException.
     */
    private String konvertiereInWort(String monat){
    	String ergebnis = "";
    	int test = 0;
    	test = Integer.parseInt(monat);
    	switch(test){
    	case 1: ergebnis = RootFrame.getString("Januar");break;
    	case 2: ergebnis=RootFrame.getString("Februar");break;
    	case 3: ergebnis=RootFrame.getString("M\u00e4rz");break;
    	case 4: ergebnis=RootFrame.getString("April");break;
    	case 5: ergebnis=RootFrame.getString("Mai");break;
    	case 6: ergebnis=RootFrame.getString("Juni");break;
    	case 7: ergebnis=RootFrame.getString("Juli");break;
    	case 8: ergebnis=RootFrame.getString("August");break;
    	case 9: ergebnis=RootFrame.getString("September");break;
    	case 10: ergebnis=RootFrame.getString("Oktober");break;
    	case 11: ergebnis=RootFrame.getString("November");break;
    	case 12: ergebnis=RootFrame.getString("Dezember");break;
    	default: return "00";
    	}
    	return ergebnis;
    }


}
