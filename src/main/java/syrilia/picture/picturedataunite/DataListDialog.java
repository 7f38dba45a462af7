/*
 * Dialog that lets the user pick which columns of a data file to load. Its list shows the field
 * names from the panel's first line, each with an icon, and all are preselected. OK either clears
 * the panel's table (nothing selected) or re-reads the file for the chosen columns, rebuilds the
 * table, updates the file name and path label, registers the drag sender and closes. Cancel only
 * closes.
 */
package syrilia.picture.picturedataunite;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import modelmaintain.MainForm;
import modelmaintain.model.NameAndPictureListModel;
import modelmaintain.renderer.NameAndPictureListCellRenderer;

public class DataListDialog extends JDialog {
	private Border border3;
	private JPanel panel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JList list = null;
	private ImageIcon icon = new ImageIcon(MainForm.class.getResource("/images/icon_del.gif"));

	private JPanel Panel2 = new JPanel();
	private XYLayout xYLayout3 = new XYLayout();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JButton jButtonOk = new JButton();
	private JButton jButtonCancel = new JButton();
	private FlowLayout flowLayout1 = new FlowLayout();
	private Vector vTableHeaderData = null;
	protected Object[] sHeader = null;
	protected String sType;
	private int iType;
	DataPanelExport picDataPanelExport;

	/**
	 * 构造函数
	 * 
	 * @param parent
	 *            父组件
	 * @param title
	 *            标题
	 * @param modal
	 *            是否模态对话框
	 * @param picDataPanelExport
	 *            数据面板
	 */
	public DataListDialog(JDialog parent, String title, boolean modal,
			DataPanelExport picDataPanelExport) {
		// picDataPanelExport must be set before jbInit, since jbInit reads the header fields from
		// it; any exception is printed and swallowed, leaving a partly built dialog.
		super(parent, title, modal);
		try {
			this.sType = sType;
			this.picDataPanelExport = picDataPanelExport;

			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 构造函数
	 * 
	 * @param parent
	 *            父组件
	 * @param title
	 *            标题
	 * @param modal
	 *            是否模态对话框
	 * @param picDataPanelExport
	 *            数据面板
	 */
	public DataListDialog(JFrame parent, String title, boolean modal,
			DataPanelExport picDataPanelExport) {
		// Same set-up as the JDialog-owned constructor, for a frame owner.
		super(parent, title, modal);
		try {
			this.sType = sType;
			this.picDataPanelExport = picDataPanelExport;
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		border3 = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white,
				SystemColor.activeCaptionBorder, Color.gray, SystemColor.inactiveCaptionBorder);
		// The 250x300 dialog is split into a 225-high list panel at the top and a button panel
		// filling the rest.
		this.setSize(250, 300);
		getContentPane().setLayout(borderLayout2);
		Panel2.setBorder(null);
		Panel2.setPreferredSize(new Dimension(10, 50));
		Panel2.setLayout(xYLayout3);
		panel1.setBorder(null);
		panel1.setPreferredSize(new Dimension(10, 225));
		jButtonOk.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		jButtonOk.setBorder(border3);
		jButtonOk.setText("确定");
		jButtonOk.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonOk_actionPerformed(e);
			}
		});
		jButtonCancel.setFont(new java.awt.Font("宋体", java.awt.Font.PLAIN, 12));
		jButtonCancel.setBorder(border3);
		jButtonCancel.setText("取消");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButtonCancel_actionPerformed(e);
			}
		});

		getContentPane().add(panel1, BorderLayout.NORTH);
		getContentPane().add(Panel2, BorderLayout.CENTER);

		// XYConstraints are x, y, width, height: both buttons are 59x27 at y 9, with OK at x 47
		// and Cancel at x 135.
		Panel2.add(jButtonOk, new XYConstraints(47, 9, 59, 27));
		Panel2.add(jButtonCancel, new XYConstraints(135, 9, 59, 27));
		panel1.setLayout(flowLayout1);

		// If this returns null, sHeader.length below throws and the constructor's catch prints it.
		sHeader = picDataPanelExport.getFirstLineFiled();
		NameAndPictureListModel listModel = new NameAndPictureListModel(sHeader, icon);
		NameAndPictureListCellRenderer cellRenderer = new NameAndPictureListCellRenderer();
		list = new JList(listModel);
		list.setCellRenderer(cellRenderer);
		list.setVisibleRowCount(10);
		list.setFixedCellWidth(150);
		// Selecting every index by default keeps all columns: with 3 fields, t becomes {0,1,2}.
		int[] t = new int[sHeader.length];
		for (int i = 0; i < sHeader.length; i++) {
			t[i] = i;
		}
		list.setSelectedIndices(t);
		panel1.add(new JScrollPane(list));
	}

	void jButtonCancel_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	void jButtonOk_actionPerformed(ActionEvent e) {
		// An empty selection means no columns, so the table is cleared instead of reloaded.
		if (list.getSelectedIndices().length == 0) {

			picDataPanelExport.clearTable();
			this.dispose();
			return;
		}

		// Indexes are stored as strings and headers are added in the same loop, so header i always
		// belongs to index i. For a selection {0,2} this gives "0","2" and the names of fields 0
		// and 2.
		Vector vTableIndex = new Vector();
		vTableHeaderData = new Vector();
		int[] tt = list.getSelectedIndices();

		for (int i = 0; i < tt.length; i++) {
			vTableIndex.add("" + tt[i]);
			vTableHeaderData.add(picDataPanelExport.getFirstLineFiled()[tt[i]]);
		}
		// readFile runs before buildTable because buildTable takes getvAllData after the file has
		// been re-read with only these column indexes.
		picDataPanelExport.readFile(picDataPanelExport.getFile(), vTableIndex);

		picDataPanelExport.buildTable(picDataPanelExport.getvAllData(), vTableHeaderData);
		picDataPanelExport.setSFilename(picDataPanelExport.getFile().toString());
		picDataPanelExport.getLabelMsg().setText("路径：" + picDataPanelExport.getFile().toString());
		// The drag sender is registered only after the new table has been built.
		picDataPanelExport.registorSender();

		this.dispose();
	}

}
