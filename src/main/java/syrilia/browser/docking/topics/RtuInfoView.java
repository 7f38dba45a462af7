/*
 * A table view that lists, for a dropped figure, each attribute of its linked real-time database
 * record with the current value. Dropped ids are kept only if some database link exists for that
 * figure; the kept figures are added to the figure list and the table is reloaded. getTableData
 * uses only the last figure: getRtuInfoFig stores that figure's link in _dbLinkage and
 * _dbRecordLinkage, and getDBAttributes and the column button then read those fields. So a table
 * load must run before the button does anything. Columns the user picks are kept in
 * selectedColumns and filter every later load.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import login.LoginCtrl;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.manager.ContextManager;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;

import support.DataClient;
import support.RTDBAttribute;

/**
 * 测点信息列表
 */
public class RtuInfoView extends DockingTableTopicView {
	/**
	 * Never assigned in this class, so the two value columns are built with an empty table name.
	 */
	private String tableName = "";

	private DBlinkage _dbLinkage = null;

	private DBRecordlinkage _dbRecordLinkage = null;

	private Vector selectedColumns = null;

	public RtuInfoView(IBrowser browser) {
		this("测点信息", null, null, browser);
	}

	public RtuInfoView(String title, Icon icon, Component component, IBrowser browser) {
		super(title, icon, component, browser);
		// Registering with the browser is what lets drops on this view reach drop below.
		if (browser != null) {
			browser.registorDropReceiver(this);
		}
	}

	@Override
	protected Vector getTableHeader() {
		// Three text columns, each 200 wide: the figure id, the attribute description and its
		// value.
		Vector tableHeader = new Vector();

		tableHeader.add(new RTDBAttribute("figId", "figId", 1, "char",
				200, 0, false, "figId"));
		tableHeader.add(new RTDBAttribute("colAttribute", tableName, 1,
				"char", 200, 0, false, "测点属性"));
		tableHeader.add(new RTDBAttribute("attributeValue", tableName,
				1, "char", 200, 0, false, "属性值"));

		return tableHeader;
	}

	@Override
	public Vector getTableData(ArrayList figs) {
		Vector tableData = new Vector();

		// Besides picking the figure, this stores its database link in the fields that
		// getFigColumns and the read below depend on, so it must run first.
		Fig fig = getRtuInfoFig(figs);
		if (fig != null) {

			// Column descriptions come from the attribute list of the linked table. Once the user
			// has picked columns with 选择显示列, only those are shown.
			Vector columns = getFigColumns();
			// shownColumns holds descriptions either way, so the contains check below compares
			// text with text.
			Vector shownColumns = columns;
			if (selectedColumns != null) {
				shownColumns = new Vector();
				for (Object column : selectedColumns) {
					shownColumns.add(((RTDBAttribute) column).getDescr());
				}
			}
			// 从服务器上提取
			DBfieldlinkage dbFieldlinkage = _dbRecordLinkage.getDbFieldLinkage()
					.get(0);
			// The key is built from the record link's table, the field id of its first field link
			// only, and its record id.
			KeyID keyid = new KeyID(_dbRecordLinkage.getTableID(), dbFieldlinkage.getFieldID(),
					_dbRecordLinkage.getRecordID());
			String keyValue = keyid.getKeyID();
			ContextManager cNappAdmin = browser.getContextManager();
			String strContext = cNappAdmin.getCurrentContext().getContextName();
			String strApp = cNappAdmin.getCurrentApp().getAppName();
			// A handle is opened for the current context and application on every table load.
			String rtdbHandler = DataClient.getDataClient().RTDBOpen(strContext, strApp, null);
			Vector records = null;
			try {
				records = DataClient.getDataClient().RTDBRead(rtdbHandler,
						IDTool.getTableName(_dbRecordLinkage.getTableID()), keyValue);

			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			// 准备向表中填充数据
			for (int i = 0; i < records.size(); i++) {
				// Values and descriptions are matched by position. For a record [v0, v1, v2] with
				// descriptions ["id", "null", "name"], rows are made for id and name only.
				String attribute = (String) columns.get(i);
				// A blank description, or the text "null" in any case, drops that row, as does a
				// column left out of the user's choice.
				if (!attribute.equalsIgnoreCase("null") && attribute.trim().length() > 0
						&& shownColumns.contains(attribute)) {
					Vector vColumn = new Vector();

					// Each row repeats the figure id, so every row of the table points back to the
					// same figure.
					vColumn.add(String.valueOf(fig.getId()));

					vColumn.add(attribute);
					vColumn.add(records.get(i));

					tableData.add(vColumn);
				}
			}
		}

		return tableData;
	}

	private Context getCurrentContext() {
		ContextManager cNappAdmin = browser.getContextManager();
		return cNappAdmin.getCurrentContext();

	}

	/**
	 * Descriptions come in the order the attributes are returned, which getTableData relies on to
	 * line up with the record values.
	 */
	private Vector getFigColumns() {
		Vector attributes = getDBAttributes();
		Vector columns = new Vector();
		Iterator it = attributes.iterator();
		while (it.hasNext()) {
			columns.add(((RTDBAttribute) it.next()).getDescr());
		}
		return columns;
	}

	@SuppressWarnings("unchecked")
	private Vector<RTDBAttribute> getDBAttributes() {
		Vector records;
		ContextManager cNappAdmin = browser.getContextManager();
		String strContext = cNappAdmin.getCurrentContext().getContextName();
		String strApp = cNappAdmin.getCurrentApp().getAppName();
		String rtdbHandler = DataClient.getDataClient().RTDBOpen(strContext, strApp, null);
		records = DataClient.getDataClient().getRTDBAttribute(rtdbHandler,
				IDTool.getTableName(_dbRecordLinkage.getTableID()));

		return records;
	}

	private Fig getRtuInfoFig(ArrayList figs) {
		Fig fig = null;
		// An empty list gives null and leaves the link fields as the previous call set them.
		if (figs.size() > 0) {
			fig = (Fig) figs.get(figs.size() - 1);
			// 记录该图元的数据库关联
			hasDBLinkage(fig.getId());
		}
		return fig;
	}

	private boolean hasDBLinkage(long figId) {
		boolean hasLinkage = false;

		// The first link whose id equals the figure id is used and its first record link is taken;
		// with no match the fields keep their earlier values.
		ArrayList allDBlinks = browser.get_All_DBLinkages();
		for (int i = 0; i < allDBlinks.size(); i++) {
			DBlinkage dblinkage = (DBlinkage) allDBlinks.get(i);
			if (dblinkage.getId() == figId) {
				_dbLinkage = dblinkage;
				// 默认取对应第一条记录。
				_dbRecordLinkage = _dbLinkage.getDBRecordlinkageList().get(0);
				hasLinkage = true;
				break;
			}// end if
		}// end for

		return hasLinkage;
	}

	@Override
	protected void initScrollpane() {
		super.initScrollpane();
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		JButton selectColumn = new JButton("选择显示列");
		selectColumn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Before any table load both link fields are null, so a click does nothing.
				if (_dbLinkage != null && _dbRecordLinkage != null) {
					selectColumn();
				}
			}

			private void selectColumn() {
				// A missing login name is sent as an empty string to the column chooser.
				String userName = LoginCtrl.getInstance().getLoginMMIUserName();
				if (userName == null) {
					userName = "";
				}
				Vector attributes = null;

				try {
					attributes = DataClient.getDataClient().getRTDBColumnIdentifiers(
							_dbLinkage.getDBName(), _dbRecordLinkage.getTableName());
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, "读取" + _dbRecordLinkage.getTableName()
							+ "表结构时出错!", "错误", JOptionPane.ERROR_MESSAGE);
					// On a read error a dialog is shown and the earlier column choice stays in
					// force.
					return;
				}
				selectedColumns = DataClient.getDataClient().selectAttributes(attributes, "browser",
						_dbLinkage.getDBName(), _dbRecordLinkage.getTableName(),
						Context.REALTIME, userName);
				// An empty choice is stored but the table is not reloaded now; a null choice
				// reloads with all columns, since getTableData treats null as no choice.
				if (selectedColumns != null && selectedColumns.isEmpty()) {
					return;
				}

				reloadTable();
			}
		});
		panel.add(selectColumn, BorderLayout.WEST);
		setTop(panel);
	}

	/**
	 * 实现接收drop事件，把已建立数据库关联的图元加入表格。
	 */
	@Override
	public void drop(DropTargetDropEvent event) {

		// The drag yields figure ids, which filterAvailableFigs below casts to Long.
		ArrayList allFigs = getDragFigs(event);
		// 过滤出已建立数据库关联的图元
		allFigs = filterAvailableFigs(allFigs);
		// When no dragged figure has a link, the drop is neither accepted nor completed.
		if (!allFigs.isEmpty()) {
			event.acceptDrop(DnDConstants.ACTION_COPY);

			if (allFigs != null) {
				// Figures are appended even if already listed, but only the last one in the list
				// is shown.
				_figList.addAll(allFigs);
			}
			this.reloadTable();

			event.dropComplete(true);

			// 事件处理完毕，重画view
			browser.redrawAndRepaint();
		}

	}

	/**
	 * 根据所选条件．筛选出可用的fig对象。
	 * 
	 * @param dragFigs
	 *            所有拖放的图元id。
	 * @return 筛选出的可用fig对象。
	 */
	@Override
	public ArrayList filterAvailableFigs(ArrayList dragFigs) {

		// 只留下已建立DB关联的图元。
		ArrayList rtnFigs = new ArrayList();
		for (int i = 0; i < dragFigs.size(); i++) {
			// Each id is looked up as a figure, then kept only if some database link carries the
			// same id.
			Long figId = (Long) dragFigs.get(i);
			Fig dragFig = getDragFig(figId);

			ArrayList allDBlinks = browser.get_All_DBLinkages();
			for (int j = 0; j < allDBlinks.size(); j++) {
				DBlinkage dblinkage = (DBlinkage) allDBlinks.get(j);
				if (dblinkage.getId() == dragFig.getId()) {
					rtnFigs.add(dragFig);
					break;
				}
			}
		}

		return rtnFigs;
	}
}
