/*
 * A text box figure that carries one note string. The constructor passes geometry, style and link
 * to FigTextbox, adds the note as a text line, applies the font, and keeps the note for getNote.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Font;

import syrilia.fig.FigTextbox;
import syrilia.fig.OuterLink;

public class FigNote extends FigTextbox {
    private static final long serialVersionUID = 991010029339333L;
    String note;

    public FigNote(long id, float x, float y,float w ,float h,Color color, float lineWidth,
                         int lineStyle, Font font, String note,OuterLink link) {
    	super(id,x,y,w,h,color,lineWidth,lineStyle,link);
    	this.getTexts().add(note);
    	this.setFont(font);
    	this.note=note;
    }
    
    public String getNote() {
          return note;
    }
    
}
