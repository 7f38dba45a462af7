/*
 * Holds the version label and modification date as public static strings.
 */
package version;

public class Version {
	public static String VERSION="V 3.0  福建版本";
	
	public static String MODIFYTIME="2007-11-27";
	
}
