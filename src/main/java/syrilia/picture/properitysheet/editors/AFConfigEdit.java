/*
 * Edits a Fig's application mask from a property sheet: action opens a modal AppConfigdlg bound to
 * the Fig, and the label lists the names of the applications whose bits are set.
 */
package syrilia.picture.properitysheet.editors;

import java.util.Iterator;
import java.util.Vector;

import org.jfree.ui.RefineryUtilities;

import syrilia.fig.Fig;

public class AFConfigEdit extends LabelButtonEditor{
	private AppConfigdlg acdlg = null;
	
	
	@Override
	public void action() {
		Fig fig = (Fig)this.getValue();
		AppConfigdlg acdlg = new AppConfigdlg(fig);
		RefineryUtilities.centerFrameOnScreen(acdlg);
		acdlg.setVisible(true);
	}

	@Override
	public String getLabelText() {
		Fig fig = (Fig)this.getValue();
		if(fig != null){
			int wdbtype = fig.getWDBType();
			Vector names = AppConfigdlg.getexitappnames(wdbtype);
			String temp = "";
			Iterator itr = names.iterator();
			while(itr.hasNext()){
				// Each name gets a leading slash, so two matched names A and B give "/A/B"; a mask
				// with no matching bits gives an empty string.
				temp += "/"+itr.next().toString();
			}
			System.out.println("temp   " + temp);
			return temp;
		}
		return "";
	}

}
