/*
 * Sorts File objects by bare file name using case-sensitive String.compareTo, ignoring their
 * parent directories.
 */
package syrilia.picture;

import java.io.File;
import java.util.Comparator;

public class FileArrayComparator implements Comparator{

    /**
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object arg0, Object arg1) {		
		return ((File)arg0).getName().compareTo(((File)arg1).getName());
	}
			
}
