/*
 * Builds the icon figure through GIcon and, when one is produced, attaches a StateBlink bound to
 * that figure as its blink behaviour; a null figure is returned unchanged.
 */
package syrilia.svg.in.gLanguage.gelements;

import org.jdom.Element;

import syrilia.dynamic.dynamicBlink.StateBlink;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.picture.interaction.DrawPanel;

public class GState extends GIcon {
	
	public GState(Element element){
		super(element);
	}
	

	@Override
	public Fig genPic(DrawPanel dparent) {
	
		FigIcon fig = (FigIcon)super.genPic(dparent);
		if(fig != null)
		{
			StateBlink sblinkobj = new StateBlink(fig);	
			fig.setBlinkBehavior(sblinkobj);
		}
		return fig;
	}

}
