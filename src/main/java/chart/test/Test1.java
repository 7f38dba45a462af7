/*
 * Entry point that only ends the JVM with exit status 0.
 */
package chart.test;

public class Test1 {

	public static void main(String[] args) {

		System.exit(0);
		
	}
}
