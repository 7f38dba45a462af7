/*
 * Resource bundle with no entries; getContents returns an empty array.
 */
package kd.mmi.tiertable.viewer;

import java.util.ListResourceBundle;

public class Res extends ListResourceBundle {
	
  static final Object [][] contents = new String [0] [0];
  
  public Object[][] getContents() {
    return contents;
  }
}
