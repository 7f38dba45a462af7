/*
 * Float spinner for line width from 1 to 20 in steps of 1, starting at 1.
 */
package syrilia.picture.properitysheet.editors;

public class LineWidthEditor extends SpinnerEditor
 {
  Comparable getMaxValue(){
	  return new Float(20);
  }
  Comparable getMinValue(){
	  return new Float(1);
  }
  Number getStep(){
	  return new Float(1);
  }

}
