/*
 * Static helpers that convert int arrays to space-separated text and back, and round doubles to a
 * fixed number of decimals.
 */
package rootframe;


public class Toolkits {

	/**
	 * Joins values with single spaces, e.g. {3, 14} gives "3 14"; null or empty gives "".
	 */
	public static String intArryToString(int[] arry){
		String ergebnis= "";
		if ((arry != null) && (arry.length>0)){
          for(int i=0; i<arry.length; i++){
          ergebnis = ergebnis + " " + arry[i];
          }
          ergebnis = ergebnis.trim();

		}
       return ergebnis;

	}



	/**
	 * Returns null for null or "". Tokens that fail to parse become -1: "3  x" splits into "3", ""
	 * and "x", giving {3, -1, -1}.
	 */
	public static int[] intArryAsStringToIntArry(String arry){
		int[] ergebnis = null;
		if ((arry != null) && (!arry.equals(""))){
           String[] strArray = null;
           strArray = arry.split(" ");
           if ((strArray != null) && (strArray.length>0)){
        	   ergebnis = new int[strArray.length];
        	   for(int i=0;i<strArray.length;i++){
        		   try{
        			   ergebnis[i] = Integer.parseInt(strArray[i]);
        		   }catch(NumberFormatException e){
        			   ergebnis[i] = -1 ;
        		   }
        	   }
           }
		}
        return ergebnis;
	}

	public static double round_ein_hundertste(double ein_wert){
		double out = 1;
		// Math.rint rounds halves to the even neighbour: 0.125 becomes 12.5, then 12, giving 0.12.
		out = Math.rint(ein_wert * 100.0) / 100.0 ;
		return out;

	}

	public static double round_ein_zehntel(double ein_wert){
		double out = 1;
		out = Math.rint(ein_wert * 10.0) / 10.0 ;
		return out;

	}


	public static double round_ein_thausendstel(double ein_wert){
		double out = 1;
		out = Math.rint(ein_wert * 1000.0) / 1000.0 ;
		return out;

	}

}
