/*
 * Builds sample tabular data: ten row vectors, each with an id string, a line name, 96 Float
 * readings, a date string and a trailing string, so 100 elements per row.
 */
package chart.test;

import java.util.Random;
import java.util.Vector;

public class TestVectorDate {
	public static Vector getSimpleDate(){
		Vector v = new Vector();
		Random r = new Random();
		for(int j = 0 ; j < 10; j++){
			Vector v1 = new Vector();
			v1.add( "LNdapu1L"+j+"");
			v1.add("500kV峡都1线"+j+"");
			for(int i =0; i< 96; i++){		
				// Each reading is random in [500, 1500).
				v1.add(Float.parseFloat(String.valueOf(500.0+ r.nextFloat()*1000)));
			}
			v1.add( "2010-01-13");
			v1.add("2440 ");
			v.add(v1);
		}
		return v;
	}
	public static void main(String[] args){
	     Vector dataset = new Vector();
		Vector v = new Vector();
	 for(int j = 0 ; j < 10; j++){
			v = new Vector();
			v.add( "LNdapu1L"+j+"");
			v.add("500kV峡都2线"+j+"");
			for(int i =0; i< 96; i++){
				
				// Readings here are deterministic: row j, slot i holds 500+i+j, so row 2, slot 3
				// gives 505.0.
				v.add(Float.parseFloat(String.valueOf(500.0+i+j)));
			}
			v.add( "2010-01-13");
			v.add("2440 ");
			dataset.add(v);
		}
	}
}
