/*
 * Stores the browser and queries each figure's linkage through the inherited getDbRecordLinkage,
 * then returns a new list that is always empty.
 */
package syrilia.browser.docking.topics;

import java.util.ArrayList;

import syrilia.IBrowser;
import syrilia.fig.Fig;

public class DataFilterP extends ContrastDataFilter {

	private String TABLE_ANALOG = "analog";
	
	@Override
	public ArrayList filteData(IBrowser browser,ArrayList figs) {
		this.browser = browser;
		ArrayList result = new ArrayList();

		//查询各图元的数据库关联，结果中不加入图元
		for (int i = 0; i < figs.size(); i++) {
			this.getDbRecordLinkage((Fig) figs.get(i));
		}

		return result;
	}

}
