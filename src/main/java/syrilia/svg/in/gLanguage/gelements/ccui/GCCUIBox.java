/*
 * Sets component type 11 and reads ui_box_axis. After the superclass builds the figure, genPic
 * sets that axis on its UIBox.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.UIBox;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.fig.FigSwing;
import syrilia.picture.interaction.DrawPanel;

public class GCCUIBox extends GCCUIComponent {
    int axis=0;
    public GCCUIBox(Element e){
    	super(e);
    	this.setType(11);
    	axis=Integer.parseInt(e.getAttributeValue("ui_box_axis"));
    }
    public Fig genPic(DrawPanel dp){
    	Fig fig=super.genPic(dp);
    	// The casts assume the superclass returns a FigSwing that wraps a UIBox.
    	UIBox uibox=(UIBox)((FigSwing)fig).getUIComponent();
    	uibox.setAxis(axis);
    	return fig;
    }
   

}
