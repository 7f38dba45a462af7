/*
 * Builds the page where the user picks a MASK conversion type for each field before importing. The
 * top half is fixed text about the import. The bottom half is a table of fields and conversion
 * types, filled from the data panel's getMaskConData(), with a combo editor attached through
 * FieldItemListener and a one-column table that numbers the rows. The constructor runs
 * initialize() before buildTable() because buildTable() places both tables into the scroll pane
 * that initialize() creates through getJSplitPaneMain(). When the page is hidden,
 * aboutToHidePanel() stores the table in the static MyFunc.threeTable, which is where Step2 reads
 * the chosen pairs, so this page must be left before Step2 is displayed.
 */
package syrilia.picture.picturedataunite.importpropnt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import modelmaintain.MyFunc;
import modelmaintain.listener.FieldItemListener;
import modelmaintain.model.ReadOnlyTableModel;
import modelmaintain.renderer.HeaderCellRenderer;
import modelmaintain.renderer.HeaderRowRenderer;

import syrilia.picture.picturedataunite.DataBaseFrame;

import support.SocketConnectAddress;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;
import uiframework.uiDialogs.uiWizardDialog.UIWizardDialogPanel;

@SuppressWarnings("serial")
public class Step1
    extends UIWizardDialogPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    private JSplitPane jSplitPaneMain = null;
    private JPanel jPanelTop = null;
    private JScrollPane jScrollPaneDescr = null;
    private JLabel jLabelCue = null;
    private JLabel jLabelCue1 = null;
    private JLabel jLabelCue2 = null;
    private JTextArea jTextAreaDescr = null;
    private JScrollPane jScrollPaneCenter = null;

    /**
     * tmThree holds the field and conversion-type rows shown in threeTable. tmThreeheader backs
     * the row-number column and is sized to tmThree's row count in buildTable().
     */
    private ReadOnlyTableModel tmThree = null;
    protected JTable threeTable = null;
    private ReadOnlyTableModel tmThreeheader = new
        ReadOnlyTableModel("", null);
    private JTable headerThreeTable = new JTable(tmThreeheader); //表头组件
    private  DataBaseFrame picData;
	UIWizardDialog wizardDialog;
    public Step1(UIWizardDialog w, DataBaseFrame pic) {
		super(w);
			this.picData = pic;
			this.wizardDialog = w;
			initialize();
		buildTable();
    }

    private void initialize() {
        this.setSize(new Dimension(613, 435));
        this.setBackground(Color.white);
        this.setLayout(borderLayout1);
        ButtonGroup buttonGroup1 = new ButtonGroup();
        this.add(getJSplitPaneMain(), BorderLayout.CENTER);
    }
    public void displayingPanel() {
		wizardDialog.getNextButton().setVisible(true);
    }
    
    /**
     * The wizard moves between pages by matching these strings to getPanelIdentifier() values,
     * which places this page between "COVER_PAGE" and Step2's "step2".
     */
    public String getBackPanelDescriptor() {
		return "COVER_PAGE";

    }

    public String getNextPanelDescriptor() {
		return "step2";

    }

    public String getPanelIdentifier() {
		return "step1";

    }
    public String getTitlePanelContent() {
        return "导入当前数据到商用数据库中";
    }

    public String getTitlePanelTitle() {
        return "快速入库:";
    }
    
    public String getTitle() {
		return "快速入库";
    }
    public String getConfirmButtonText() {
        return "导入数据";
    }
    public void aboutToHidePanel(){
    	// Hands over the table itself, not its rows, as shared static state. Step2 reads columns 0
    	// and 1 of every row from it, so whatever the user chose here is what gets checked and
    	// saved.
    	MyFunc.threeTable = threeTable;
    }
    /**
     * 该方法返回本公司项目所对应的所有应用组名
     * @return Vector : 应用组名
     */
    private Vector getAllAppGroupNames(){
       // Splits the semicolon-separated group list from SocketConnectAddress. StringTokenizer
       // drops empty tokens, so "A;;B;" yields [A, B] and an empty string yields an empty vector.
       Vector vector = new Vector();
       String tmpShow = SocketConnectAddress.getAppGroupNames();
       StringTokenizer apps = new StringTokenizer(tmpShow,";");
       while(apps.hasMoreTokens()){
          String temp = apps.nextToken();
          vector.add(temp);
       }
       return vector;
    }

    /**
     * This method initializes jSplitPaneMain
     *
     * @return javax.swing.JSplitPane
     */
    private JSplitPane getJSplitPaneMain() {
        // Built once on first call. Because the split pane is disabled, the divider stays at 270
        // pixels, with the agreement text above it and the table below.
        if (jSplitPaneMain == null) {
            jSplitPaneMain = new JSplitPane();
            jSplitPaneMain.setOrientation(JSplitPane.VERTICAL_SPLIT);
            jSplitPaneMain.setDividerLocation(270);
            jSplitPaneMain.setPreferredSize(new Dimension(3, 200));
            jSplitPaneMain.setDividerSize(2);
            jSplitPaneMain.setEnabled(false);
            jSplitPaneMain.setOneTouchExpandable(true);
            jSplitPaneMain.setBottomComponent(getJScrollPaneCenter());
            jSplitPaneMain.setTopComponent(getJPanelTop());
        }
        return jSplitPaneMain;
    }

    /**
     * This method initializes jPanelTop
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelTop() {
        if (jPanelTop == null) {
            // The labels use absolute bounds inside the null-layout top panel: one above the text
            // area, which starts at y=39 and is 170 pixels high, and two below it.
            jLabelCue2 = new JLabel();
            jLabelCue2.setBounds(new java.awt.Rectangle(26, 239, 558, 18));
            jLabelCue2.setText("如果您选定[取消], 快速入库程序将会关闭。");
            jLabelCue1 = new JLabel();
            jLabelCue1.setBounds(new java.awt.Rectangle(26, 219, 560, 18));
            jLabelCue1.setText("如果您确保理解和同意相关校验协议,请选择MASK转换格式,并单击[导入数据];");
            jLabelCue = new JLabel();
            jLabelCue.setBounds(new java.awt.Rectangle(26, 10, 325, 18));
            jLabelCue.setText("在导入数据之前,请仔细阅读相关协议。");
            jPanelTop = new JPanel();
            jPanelTop.setLayout(null);
            jPanelTop.add(getJScrollPaneDescr(), null);
            jPanelTop.add(jLabelCue, null);
            jPanelTop.add(jLabelCue1, null);
            jPanelTop.add(jLabelCue2, null);
        }
        return jPanelTop;
    }

    /**
     * This method initializes jScrollPaneDescr
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPaneDescr() {
        if (jScrollPaneDescr == null) {
            jScrollPaneDescr = new JScrollPane();
            jScrollPaneDescr.setBounds(new java.awt.Rectangle(25, 39, 556, 170));
            jScrollPaneDescr.setViewportView(getJTextAreaDescr());
        }
        return jScrollPaneDescr;
    }

    /**
     * This method initializes jTextAreaDescr
     *
     * @return javax.swing.JTextArea
     */
    private JTextArea getJTextAreaDescr() {
        // Read-only description; word wrapping keeps long lines inside the 556-pixel-wide scroll
        // pane.
        if (jTextAreaDescr == null) {
            jTextAreaDescr = new JTextArea();
            jTextAreaDescr.setEditable(false);
            jTextAreaDescr.setLineWrap(true);
            jTextAreaDescr.setWrapStyleWord(true);
            jTextAreaDescr.append("快速入库主要分为两部分。\n");
            jTextAreaDescr.append("1)、依据文本内容把当前数据导入到SCADA数据库\n");
            jTextAreaDescr.append("2)、依据文本内容把当前数据导入到前置、通信数据库\n");
        }
        return jTextAreaDescr;
    }

    /**
     * This method initializes jScrollPaneCenter
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPaneCenter() {
        if (jScrollPaneCenter == null) {
            // Left empty here; buildTable() later fills its viewport, row header and corner, so it
            // must exist before buildTable() runs.
            jScrollPaneCenter = new JScrollPane();
        }
        return jScrollPaneCenter;
    }
    private void buildTable() {
    	Vector title = new  Vector();
    	title.add("字段");
    	title.add("MASK转换类型");
        tmThree = new ReadOnlyTableModel("", null);
        // The rows from getMaskConData() are shown under two titles: the field and its MASK
        // conversion type.
        tmThree.setDataVector(picData.getDataPanelExport().getMaskConData(), title);
        threeTable = new JTable(tmThree);
        // Turning auto-resize off keeps every column at the 100-pixel width set below, so the
        // table scrolls sideways instead of squeezing its columns.
        threeTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        threeTable.getTableHeader().setReorderingAllowed(false);
        threeTable.setBackground(Color.white);
        threeTable.getTableHeader().setVisible(true);
        threeTable.setRowHeight(20);
        for (int i = 0; i < threeTable.getColumnCount(); i++) {
            threeTable.getColumnModel().getColumn(i).setPreferredWidth(100);
        }

        HeaderCellRenderer hr = new HeaderCellRenderer(Color.black, "");
        for (int i = 0; i < threeTable.getColumnCount(); i++) {
            threeTable.getColumnModel().getColumn(i).setHeaderRenderer(hr);
        }

        //support Combox
        Vector valuesCombox = new Vector();
        Vector vtemp1 = new Vector();
        vtemp1.add("0");
        vtemp1.add("1");
        vtemp1.add("2");
        vtemp1.add("3");
        Vector vtemp2 = new Vector();
        vtemp2.add("不转换");
        vtemp2.add("按英文");
        vtemp2.add("按中文");
        vtemp2.add("按位置");
        valuesCombox.add(vtemp1);
        valuesCombox.add(vtemp2);
        Vector vTemp = new Vector();
        vTemp.add("1");
        FieldItemListener bl = new FieldItemListener((byte) 1, vTemp);
        bl.addListenTo(threeTable);
        bl.getItem(valuesCombox);

        // The row-number table gets one row per data row and the same 20-pixel row height, so each
        // number sits level with its data row.
        tmThreeheader.setRowCount(tmThree.getRowCount());
        tmThreeheader.setColumnCount(1);
        headerThreeTable.getColumnModel().getColumn(0).setHeaderRenderer(hr);
        HeaderRowRenderer hrr = new HeaderRowRenderer(Color.black);
        headerThreeTable.getColumnModel().getColumn(0).setCellRenderer(hrr);
        headerThreeTable.setRowHeight(20);
        headerThreeTable.getTableHeader().setReorderingAllowed(false);
        headerThreeTable.setBackground(jScrollPaneCenter.getBackground());
        headerThreeTable.getColumnModel().getColumn(0).setPreferredWidth(40);
        // The 40-pixel preferred viewport width sets how wide the row-number column appears in the
        // scroll pane.
        headerThreeTable.setPreferredScrollableViewportSize(new Dimension(40, 0));
        headerThreeTable.getColumnModel().getColumn(0).setHeaderValue(" ");
        headerThreeTable.getTableHeader().setVisible(true);

        // Clears any earlier view before the table is added. The row-number table's header goes in
        // the upper-left corner so the blank corner cell lines up with the column titles.
        jScrollPaneCenter.getViewport().removeAll();
        jScrollPaneCenter.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER,
                                    headerThreeTable.getTableHeader());
        // Numbers the rows from 1: with 3 data rows, cells 0, 1 and 2 get "1", "2" and "3". Any
        // exception while setting a cell is ignored and the loop moves on.
        for (int r = 1; r <= threeTable.getRowCount(); r++) {
            try {
                headerThreeTable.setValueAt(r + "", r - 1, 0);
            }
            catch (Exception e) {
            }
        }
        jScrollPaneCenter.setRowHeaderView(headerThreeTable);
        jScrollPaneCenter.getViewport().add(threeTable);
        // Both tables and both headers get the same 12-point plain face, so the numbers and data
        // rows render alike.
        threeTable.setFont(new Font("宋体", Font.PLAIN, 12));
        threeTable.getTableHeader().setFont(new Font("宋体", Font.PLAIN, 12));
        headerThreeTable.setFont(new Font("宋体", Font.PLAIN, 12));
        headerThreeTable.getTableHeader().setFont(new Font("宋体", Font.PLAIN,
                12));

    }
}
