/*
 * Rounds a number to six decimals: 1.23456789 becomes 1.234568.
 */
package fr.brivevio.printer.finance.formats;

public class DoubleUtils {
    public static double fixDecimals(Number value){
    	return (Math.rint((value.doubleValue() * 1000000) ) / 1000000) ;     
    }
}
