/*
 * Refreshes picture data by passing each result vector that passes the inherited check to
 * updateDBLinkeValue, with a new empty Hashtable. All state comes through the PictureMMIRefresher
 * constructor.
 */
package syrilia.browser.control;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Vector;

import syrilia.dynamic.DBRecordlinkage;

/**
 * MMI数据刷新
 */
public class MMIDataRefresher extends PictureMMIRefresher
{
	public MMIDataRefresher(Hashtable picturePkgs, Hashtable picPkgRecNames,
			MMIInformation mmiInfo,
			LinkedHashMap<Short, Vector<DBRecordlinkage>> dynData, Manager mg)
	{
		super(picturePkgs, picPkgRecNames, mmiInfo, dynData, mg);
	}

	/**
	 * 
	 * @param result
	 *            Vector
	 */
	@Override
	public void refreshData(Vector result)
	{
		if (this.check(result) == false)
			return;
		updateDBLinkeValue(result, new Hashtable());
	}
}
