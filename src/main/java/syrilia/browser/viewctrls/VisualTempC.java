/*
 * Menu action that walks every figure in the browser. For each primitive bound to a record in the
 * analog table, it creates a meta figure from one fixed meta file beside it, and then commits the
 * dynamic primitives once at the end.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.DynamicPrimTool;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;

public class VisualTempC extends ViewControllerBase
{
	public VisualTempC(IBrowser browser, EditMenuItem item)
	{
		super(browser, item);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		String metaFigFileName = "trend yanshi 功角表计.meta";
		ArrayList figs = browser.getAllFigs();
		for (int fIdx=0; fIdx<figs.size(); fIdx++)
		{
			Fig obj = (Fig)figs.get(fIdx);
			if (obj instanceof FigPrimitive)
			{
				FigPrimitive fp = (FigPrimitive)obj;
				// Primitives lacking a record name or table, or bound to any other table, are
				// skipped.
				if (fp.getRecordname()==null || fp.get_tablename()==null || !fp.get_tablename().equals("analog"))
					continue;
				
				float x = fp.getLeftTopX();
				// The new figure's y is 250 less than the primitive's top-left y; for example, a
				// top-left y of 600 gives 350.
				float y = fp.getLeftTopY() - 250;
				String []fields = new String[1];
				fields[0] = fp.getRecordname();
				browser.getBrowserExtTool().createFigMeta(metaFigFileName, x, y, fields);
			}
		}
		DynamicPrimTool.commit(browser);
	}
	
}
