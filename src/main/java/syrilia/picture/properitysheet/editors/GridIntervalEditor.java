/*
 * Float spinner for the grid interval from 1 to 50 in steps of 1, starting at 1.
 */
package syrilia.picture.properitysheet.editors;

public class GridIntervalEditor extends SpinnerEditor
{
  Comparable getMaxValue(){
	  return new Float(50);
  }
  Comparable getMinValue(){
	  return new Float(1);
  }
  Number getStep(){
	  return new Float(1);
  }
}
