/*
 * A text box figure for a table heading. Geometry, style and link go to FigTextbox, the title is
 * added as a text line in the given font, and the same string is kept for getTitle.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Font;

import syrilia.fig.FigTextbox;
import syrilia.fig.OuterLink;

public class FigTableTitle extends FigTextbox {
    private static final long serialVersionUID = 991010029339333L;
    String title;
    
    public FigTableTitle(long id, float x, float y,float w ,float h,Color color, float lineWidth,
                         int lineStyle, Font font, String title,OuterLink link) {
    	super(id,x,y,w,h,color,lineWidth,lineStyle,link);
    	this.getTexts().add(title);
    	this.setFont(font);
    	this.title=title;
    }
    
    public String getTitle() {
          return title;
    }
    
}
