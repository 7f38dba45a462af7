/*
 * An icon figure that, each time it paints, restyles the figures of its current layer from three
 * values set beforehand: opfType picks the color, while seq and opfValue fill in text boxes. The
 * setters have to run before paint for their values to show.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.text.NumberFormat;

import syrilia.primitive.SavedFile;
import syrilia.primitive.interaction.FigLay;

public class FigOpfTag extends FigIcon {

  private NumberFormat opfValueFormat = null;
  private int seq, opfType;
  private float opfValue;
  public FigOpfTag(long id, float x, float y, float width, float height,
                   String fileName, SavedFile file,OuterLink link) {
    super(id, x, y, width, height, fileName, file,link);
    shapeID = 114;
    opfValueFormat = NumberFormat.getInstance();
    // Allows up to four fraction digits, e.g. 0.123456 is shown as "0.1235" in locales that use a
    // period.
    opfValueFormat.setMaximumFractionDigits(4);
  }

  public void paint(Graphics g, float scaleRatio) {
	for(FigLay figLay :figLays){
	  if( figLay.getName().equals(this.currentLayName)){
	    for(Fig fig : figLay.getAllFigs()){
	      // opfType 1 colors every figure of the layer red and −1 green; any other value leaves
	      // each figure's color as it was.
	      if(opfType==1){
	        fig.setColor(Color.red);
	      }else if(opfType==-1){
	        fig.setColor(Color.green);
	      }
	      if(fig instanceof FigTextbox){
	    	FigTextbox fto = (FigTextbox) fig;
	        // Text boxes reading exactly "N" get the sequence number and those reading exactly "V"
	        // the formatted value; the match is case-sensitive.
	        if(fto.getTextBoxString().equals("N")){
	          fto.setTextString(String.valueOf(seq));
	    	 continue;
	        }
	        if(fto.getTextBoxString().equals("V")){
	      	 fto.setTextString(opfValueFormat.format(opfValue));

	        }
	      }

	    }
	  }
	}

    super.paint(g,scaleRatio);
  }

  public void setOpfValue(float opfValue) {
    this.opfValue = opfValue;
  }

  public void setSeq(int seq) {
    this.seq = seq;
  }

  public void setOpfType(int opfType) {
    this.opfType = opfType;
  }

}
