/*
 * Tree node for a district that fills itself with station child nodes the first time it is
 * expanded. expandChild asks getChildren for station names and adds a StationInfoTreeNode for
 * each. getChildren finds the district's id from the node's text, reads the district-to-station
 * link table and fetches each station's description. The names are cached in stVec, and isInit
 * stops a second expansion from adding duplicates.
 */
package syrilia.browser.ui.section;

import agency.MidLayerAccessException;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;

import syrilia.UtilIcon;

import support.DataClient;

public class DistrictInfoTreeNode extends UniversalSelectedTreeNode
{
	private boolean isInit = false;
	private String districtName;
	private Vector stVec = null;

	public DistrictInfoTreeNode()
	{
		super();
	}

	public DistrictInfoTreeNode(Object userObject, boolean allowsChildren)
	{
		super(userObject, allowsChildren);
	}

	public DistrictInfoTreeNode(Object userObject)
	{
		super(userObject);
	}

	public void expandChild()
	{
		if (!isInit)
		{
			// Setting the flag before loading means a failed load is not repeated on the next
			// expand.
			isInit = true;
			java.util.List children = getChildren();
			Iterator it = children.iterator();
			while (it.hasNext())
			{
				StationInfoTreeNode temp = new StationInfoTreeNode(it.next());
				add(temp);
			}
		}
	}

	public Icon getIcon()
	{
		return UtilIcon.createIcon("area.gif");
	}

	public boolean hasChild()
	{
		return true;
	}

	public boolean isShowPopupMenu()
	{
		return false;
	}

	private Vector getChildren()
	{
		if (stVec == null)
		{
			districtName = userObject.toString();
			stVec = new Vector();
			Vector _vec = new Vector();
			_vec.add("id");
			try
			{
				// The node's text must match a dv descr value, and only the first matching row's
				// id is used.
				Vector dvOrg = DataClient.getDataClient().RTDBRead(getBrowserCurrentDBid(),"dv",_vec,"descr",districtName);
				String id_dv = (((Vector)dvOrg.get(0)).get(0)).toString();
				Vector oo = new Vector();
				oo.add("st_id");
				Vector dsts = DataClient.getDataClient().RTDBRead(getBrowserCurrentDBid(),"oo_r_dv_st",oo,"dv_id",id_dv);
				for(int i = 0; i<dsts.size(); i++)
				{
					String id = ((Vector)dsts.get(i)).get(0).toString();
					Vector dv = new Vector();
					dv.add("descr");
					Vector stName = DataClient.getDataClient().RTDBRead(getBrowserCurrentDBid(),"st",id,dv);
					// The first element of each station read is stored as the child's display
					// name.
					stVec.add(stName.get(0).toString());
				}
			}
			catch (MidLayerAccessException e)
			{
				// Names read before the error stay in stVec, and because stVec is no longer null
				// they are returned on later calls without a new read.
				e.printStackTrace();
			}
		}
		return stVec;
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
			// The context gives host, port and database name at positions 0 to 2. With no context,
			// empty strings are passed to RTDBOpen.
			dbIp = context.get(0).toString();
			serverPort = context.get(1).toString();
			dbName = context.get(2).toString();
		}
			return DataClient.getDataClient().RTDBOpen(dbIp, dbName, serverPort);
	}
}
