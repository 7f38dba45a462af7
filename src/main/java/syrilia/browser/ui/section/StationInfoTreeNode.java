/*
 * A tree node for one station, whose user object is the station's description. Expanding it looks
 * up the station's id in the "st" table. It then looks up the station's analog ids in
 * "oo_r_st_analog" and each analog's description and data type. It replaces its children with one
 * AnalogTreeNode per description. When SectionConfigMainFrame.isFilter is set, only analogs with
 * data type "1" are listed.
 */
package syrilia.browser.ui.section;

import java.util.Vector;

import javax.swing.Icon;

import syrilia.UtilIcon;

import support.DataClient;

/**
 * <p>
 * Description:与参照表station表配合使用
 * </p>
 */
public class StationInfoTreeNode extends UniversalSelectedTreeNode {

	public StationInfoTreeNode() {
		super();

	}

	public StationInfoTreeNode(Object userObject, boolean expand) {
		super(userObject, expand);
		isInit = false;

	}

	public StationInfoTreeNode(Object userObject) {
		super(userObject);
		isInit = false;
	}

	private boolean isInit = false;

	private Vector analogVec = null;

	/**
	 * Children are rebuilt from the database on each expansion rather than added once.
	 */
	public void expandChild() {
		Vector vec = getChildren();
		if (hasChild()) {
			this.removeAllChildren();
		}
		for (Object station : vec) {
			this.add(new AnalogTreeNode(station));
		}

	}

	/**
	 * getIcon
	 * 
	 * @return Icon
	 */
	public Icon getIcon() {
		return UtilIcon.createIcon("st.gif");

	}

	public boolean hasChild() {
		// Always reports children, so the tree treats every station as expandable before the
		// lookup runs.
		return true;
	}

	public boolean isShowPopupMenu() {
		return false;
	}

	private Vector getChildren() {

		String statioinName = this.userObject.toString();
		analogVec = new Vector();
		String id = "";
		Vector fields = new Vector();
		fields.add("id");
		try {

			DataClient.getDataClient();
			Vector currentvec = DataClient.RTDBRead(getBrowserCurrentDBid(),
					"st", fields, "descr", statioinName);
			// Uses the first station whose description matches.
			id = ((Vector) currentvec.get(0)).get(0).toString();
			Vector fields1 = new Vector();
			fields1.add("analog_id");
			DataClient.getDataClient();
			Vector analogInfo = DataClient.RTDBRead(getBrowserCurrentDBid(),
					"oo_r_st_analog", fields1, "st_id", id);
			for (int i = 0; i < analogInfo.size(); i++) {
				Vector equipVec = (Vector) analogInfo.get(i);

				String tempID = equipVec.get(0).toString();
				Vector fields3 = new Vector();
				fields3.add("descr");
				fields3.add("datatype");

				DataClient.getDataClient();
				Vector curVec = DataClient.RTDBRead(getBrowserCurrentDBid(),
						"analog", tempID, fields3);
				if (SectionConfigMainFrame.isFilter) {
					if (curVec.get(1).toString().equals("1")) {
						analogVec.add(curVec.get(0));
					}
				} else {
					analogVec.add(curVec.get(0).toString());
				}
			}

		} catch (agency.MidLayerAccessException e) {

			e.printStackTrace();
		}

		// Each call replaces analogVec with a new list; if any read fails, the list holds only
		// what was collected before the failure.
		return analogVec;

	}

	private String getBrowserCurrentDBid() {
		String dbid = null;
		Vector vec =  DataClient.getCurrentContextInfomation();
		String nodeName = "";
		String compName = "";
		String dbName = "";
		if(vec!=null){
			nodeName=vec.get(0).toString();
			compName=vec.get(1).toString();
			dbName=vec.get(2).toString();
		}
		dbid = DataClient.RTDBOpen(nodeName,dbName,compName);
		return dbid;		
	}

}
