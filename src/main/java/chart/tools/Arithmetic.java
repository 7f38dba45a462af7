/*
 * Formats a double to a fixed number of decimal places. It splits the plain decimal text at '.'
 * and then truncates or zero-pads the fractional digits, with no rounding.
 */
package chart.tools;

import java.math.BigDecimal;

public class Arithmetic {

	/**
	 * Worked examples: (3.14159, 2) gives "3.14", (2.5, 3) gives "2.500" and (2.5, 0) gives "2". A
	 * negative precision returns String.valueOf(d), which may use exponent form.
	 */
	public static String formateByPrecision(double d,int precision){
		String doubleStr = String.valueOf(d);
		String intStr = getIntegerPartFromDouble(d);
		String decimalPoint = getRadixPoint();
		String decimalStr = getDecimalPartFromDouble(d);
		if(precision == 0){
			return intStr;
		}else if(precision < 0){
			return doubleStr;
		}else if(precision <= decimalStr.length()){
					
			return new StringBuilder(intStr).append(decimalPoint).append(decimalStr.substring(0,precision)).toString();
		}else{
			//补齐
			int len = precision - decimalStr.length();
			
			return new StringBuilder(intStr).append(decimalPoint).append(decimalStr).append(getSomeSameStr(len,"0")).toString();
		
		}
	}
	private static String getIntegerPartFromDouble(double d){
		
		String doubleStr = toPlainString(d);
		int decimalPonitIndex = doubleStr.indexOf(getRadixPoint());
		if(decimalPonitIndex == -1){
			return doubleStr;
		}else{
			return doubleStr.substring(0,decimalPonitIndex);
		}
		
	}
	private static String getDecimalPartFromDouble(double d){
		String doubleStr = toPlainString(d);
		int decimalPonitIndex = doubleStr.indexOf(getRadixPoint());
		if(decimalPonitIndex == -1){
			return "";
		}else{
			return doubleStr.substring(decimalPonitIndex +1,doubleStr.length());
		}
	}
	private static String getRadixPoint(){
		return ".";
	}
	/**
	 * BigDecimal would reject NaN and infinities, so these keep their String.valueOf text. For
	 * other values toPlainString avoids exponent form; for example, 1.0E-5 becomes "0.000010".
	 */
	private static String toPlainString(double d){
		if(Double.isNaN(d) || Double.isInfinite(d)){
			return String.valueOf(d);
		}
		return BigDecimal.valueOf(d).toPlainString();
	}
	/**
	 * Concatenates count copies; a zero or negative count yields an empty string.
	 */
	private static String getSomeSameStr(int count,String str){
		String s ="";
		for(int i = 0 ; i < count ; i++){
			s =s+ str;
		}
		return s;
	}
}
