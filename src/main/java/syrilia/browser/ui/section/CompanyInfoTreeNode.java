/*
 * Tree node for a company that fills itself with district child nodes the first time it is
 * expanded. expandChild asks getChildren for district names and wraps each one in a
 * DistrictInfoTreeNode. getChildren finds the company's id from the node's text, follows the
 * company-to-district link table and reads each district's description. The names are cached in
 * districtVec, and isInit keeps the children from being added twice.
 */
package syrilia.browser.ui.section;

import agency.MidLayerAccessException;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;

import syrilia.UtilIcon;

import support.DataClient;

public class CompanyInfoTreeNode extends UniversalSelectedTreeNode
{
	private boolean isInit = false;
	private String companyName;
	private Vector districtVec = null;

	public CompanyInfoTreeNode()
	{
		super();
	}

	public CompanyInfoTreeNode(Object userObject, boolean allowsChildren)
	{
		super(userObject, allowsChildren);
	}

	public CompanyInfoTreeNode(Object userObject)
	{
		super(userObject);
	}

	public Icon getIcon()
	{
		return UtilIcon.createIcon("co.gif");
	}
	
	public boolean isShowPopupMenu(){
		return false;
	}

	public boolean hasChild()
	{
		return true;
	}

	public void expandChild()
	{
		if (!isInit)
		{
			// The flag is set before loading, so later expand events add nothing more, even if
			// this load fails.
			isInit = true;
				java.util.List children = getChildren();
				Iterator it = children.iterator();
				while (it.hasNext())
				{
					DistrictInfoTreeNode temp = new DistrictInfoTreeNode(it.next());
					add(temp);
				}
		}
	}

	private Vector getChildren()
	{
		if (districtVec == null)
		{
			companyName = userObject.toString();
			districtVec = new Vector();
			Vector vec = new Vector();
			vec.add("id");
			Vector _con = new Vector();
			try
			{
				// The user object's text is matched against the descr column, and the id of the
				// first matching row is used.
				Vector coOrg = DataClient.getDataClient().RTDBRead(getBrowserCurrentDBid(),"co",vec,"descr",companyName);
				String id_co = (((Vector)coOrg.get(0)).get(0)).toString();
				Vector oo = new Vector();
				oo.add("dv_id");
				Vector ddvs = DataClient.getDataClient().RTDBRead(getBrowserCurrentDBid(),"oo_r_co_dv",oo,"co_id",id_co);
				for(int i = 0; i<ddvs.size(); i++)
				{
					String id = ((Vector)ddvs.get(i)).get(0).toString();
					Vector dv = new Vector();
					dv.add("descr");
					Vector dvName = DataClient.getDataClient().RTDBRead(getBrowserCurrentDBid(),"dv",id,dv);
					System.err.println(dvName);
					districtVec.add(dvName.get(0).toString());
				}
			}
			catch (MidLayerAccessException e)
			{
				// The names gathered before the error are kept. Since districtVec is already
				// non-null, later calls return that partial list and do not retry.
				e.printStackTrace();
			}
		}
		return districtVec;
	}

	private String getBrowserCurrentDBid()
	{
		Object connInfo = null;
		Vector context = DataClient.getCurrentContextInfomation();
		String dbIp = "";
		String serverPort = "";
		String dbName = "";
		if (context != null)
		{
			// The context holds host, port and database name at positions 0, 1 and 2, while
			// RTDBOpen takes them in the order host, name, port.
			dbIp = context.get(0).toString();
			serverPort = context.get(1).toString();
			dbName = context.get(2).toString();
		}
			return DataClient.getDataClient().RTDBOpen(dbIp, dbName, serverPort);
	}
}
