/*
 * Ground point primitive that paints only while selected. The flag starts false and setSelected
 * changes it; every other behaviour comes from FigPrimitive.
 */
package syrilia.fig;

import java.awt.Graphics;

import syrilia.primitive.SavedFile;

public class FigGroundPoint
    extends FigPrimitive {
    private static final long serialVersionUID = 991010029339333L;
    private boolean selected = false;

    public FigGroundPoint(long beginTime, float screenX, float screenY, float length,
                        float version, String filepath, SavedFile file,OuterLink outerobject) {
    super(beginTime, screenX, screenY, length, version, filepath, file,outerobject);
  }

  public void paint(Graphics g){
    if(selected==true){
      super.paint(g);
    }
  }

  public void setSelected(boolean select){
      selected = select;
  }
}
