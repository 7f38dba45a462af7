/*
 * Float spinner for zoom scale from 0.1 to 500 in steps of 0.1, starting at 1.
 */
package syrilia.picture.properitysheet.editors;

public class ZoomScaleEditor extends SpinnerEditor
{

  Comparable getMaxValue()
  {
    return new Float(500);
  }

  Comparable getMinValue()
  {
    return new Float(0.1);
  }

  Number getStep()
  {
    return new Float(0.1);
  }

}
