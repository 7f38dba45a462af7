/*
 * Shows a two-column table of sections, pairing each section's name with a limit graphic drawn by
 * a LimitValuePanel. A java.util.Timer reads the secinfo table from the real-time database into
 * the shared data field every five seconds, on the timer thread. It then posts resetData to the
 * Swing event thread, which clears the model, lets parseData build one SectionDataSet per raw row,
 * sorts by sec_no, keeps at most 17 and re-adds them. Over-limit highlighting depends on status
 * codes resolved once in the constructor, so they exist before the first refresh.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.MenuTool;

import java.util.Hashtable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.AffineTransform;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * 断面信息面板
 */
public class SectionInfoPanelHB extends EmbeddablePanel {
    private static final long serialVersionUID = 1011940883245929396L;

    private JTable ta;

    private DefaultTableModel model = new DefaultTableModel();

    /**
     * Latest raw rows from the real-time database, one inner Vector per section, with values in
     * the order requested by getData. Written on the timer thread and read by parseData on the
     * event thread; a failed read leaves the previous rows in place, so the table redraws the last
     * snapshot.
     */
    private Vector<Vector<DataUnit>> data = new Vector<Vector<DataUnit>>();

    // 表格背景颜色
    private Color tableBgColor = new Color(0, 36, 49);

    // 表格前景颜色
    private Color tableFgColor = new Color(255, 255, 0);

    // 表格字体
    private Font tableFont = new Font("仿宋", Font.PLAIN, 20);

    // 表格网格线的颜色
    private Color gridColor = new Color(1, 157, 218);

    // 设定行高
    private int rowHeight = 33;

    // 刷新定时器
    private Timer timer = null;

    // 需要显示的状态
    //@formatter:off 
	private static final String[] STATUS_SHOW_VALUES = { 
			"越上限1", "越下限1", 
			"越上限2",  "越下限2", 
			"越上限3", "越下限3", 
			"越上限4", "越下限4" 
	};
    //@formatter:on 
    private static final String DOMAIN = "local";

    private static final String MENU_NAME = "遥测状态";

    /**
     * Column identifiers; the same strings are used as keys for getColumn in initTableColumnWidth,
     * resetData and the degree renderer, so a rename here must be matched there.
     */
    private static Vector<String> IDENTIFIER = new Vector<String>();

    static {
        IDENTIFIER.add("断面名称");
        IDENTIFIER.add("运行状况");
    }

    /**
     * Numeric codes for STATUS_SHOW_VALUES, index for index, filled once by initStatusData;
     * isContainStatus treats each code as a 1-based bit position in sec_status.
     */
    private int[] status;

    /**
     * Builds the widgets, then resolves the alarm codes; no rows appear until startRefresher runs.
     */
    public SectionInfoPanelHB() {
        initUI();
        initStatusData();
    }

    private void initUI() {
        this.setBackground(tableBgColor);

        ta = new JTable(model);
        model.setColumnIdentifiers(IDENTIFIER);
        // Disabled so cells cannot be selected or edited; rendering still happens normally.
        ta.setEnabled(false);
        ta.setBackground(tableBgColor);
        ta.setForeground(tableFgColor);
        ta.setFont(tableFont);
        ta.getTableHeader().setEnabled(false);
        ta.getTableHeader().setVisible(false); // 隐藏表头
        // Besides hiding the header, a header renderer with zero preferred size keeps it from
        // taking any height.
        DefaultTableCellRenderer tableHeaderRenderer = new DefaultTableCellRenderer();
        tableHeaderRenderer.setPreferredSize(new Dimension(0, 0));
        ta.getTableHeader().setDefaultRenderer(tableHeaderRenderer);
        ta.setGridColor(gridColor);
        ta.setBorder(new LineBorder(gridColor));
        ta.setRowHeight(rowHeight);

        JScrollPane scrollPane = new JScrollPane(ta);
        scrollPane.setBackground(tableBgColor);
        scrollPane.getViewport().setBackground(tableBgColor);
        scrollPane.getVerticalScrollBar().setBackground(tableBgColor);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        this.setLayout(new BorderLayout());
        this.add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * 重新设定列宽
     */
    private void initTableColumnWidth() {
        // Minimum widths split the panel 40/60, e.g. a 500-pixel panel gives 200 and 300. The
        // panel width is only known after layout, which is why this runs after every refresh
        // rather than in initUI; before the first layout the width is 0 and so are both minimums.
        ta.getColumn("断面名称").setMinWidth((int) (this.getWidth() * 0.4));
        ta.getColumn("运行状况").setMinWidth((int) (this.getWidth() * 0.6));
    }

    /**
     * 初始化需要显示的状态对应的实际值
     */
    private void initStatusData() {
        int length = STATUS_SHOW_VALUES.length;
        status = new int[length];
        for (int i = 0; i < length; i++) {
            // Maps each label to its numeric code in the local 遥测状态 menu, keeping the order of
            // STATUS_SHOW_VALUES.
            status[i] = MenuTool.getActualValue(DOMAIN, MENU_NAME, STATUS_SHOW_VALUES[i]);
        }
    }

    public JPanel getEmbeddablePanelConfigPanel() {
        return null;
    }

    /**
     * Scaling is not supported: both scale getters report 0 and the scale and transform setters
     * below ignore their arguments.
     */
    @Override
    public float getScaleX() {
        return 0;
    }

    @Override
    public float getScaleY() {
        return 0;
    }

    @Override
    public void initPanelEveryTime() {
    }

    public void restoreScreenScale() {
    }

    @Override
    public void setAffineTransform(AffineTransform at) {
    }

    @Override
    public void setImageSize(float width, float height) {
    }

    @Override
    public void setProperties(ObjectProperties op) {
    }

    public void setProperty(String name, Object value) {
    }

    @Override
    public void setScale(float x, float y) {
    }

    @Override
    public void setScaleX(float x) {
    }

    @Override
    public void setScaleY(float y) {
    }

    @Override
    public void startRefresher() {
        // A new Timer is made on each start because a cancelled Timer cannot schedule again; new
        // Date() makes the first run immediate, then it repeats every 5000 ms.
        timer = new Timer();
        timer.schedule(new RefreshTask(), new Date(), 5000);
    }

    @Override
    public void stopRefresher() {
        // Nulling the field lets a later start build a fresh timer and makes a second stop do
        // nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            // The blocking database read stays on the timer thread so the UI keeps responding;
            // only the model update is posted to the event thread, where Swing components must be
            // changed.
            getData();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    resetData();
                }
            });
        }
    }

    /**
     * 从实时库读取各断面信息
     */
    private void getData() {
        // 获取各断面的所有信息
        Vector field = new Vector();
        // parseData reads these by position (0 name, 1 sec_no, 2 isubarea_id, 3 limit_value, 4
        // sec_value, 5 sec_status, 6 max_over_degree), so the order must not change.
        field.add("name");
        field.add("sec_no");
        field.add("isubarea_id");
        field.add("limit_value");
        field.add("sec_value");
        field.add("sec_status");
        field.add("max_over_degree");

		try {
			data = DataClient.RTDBRead("local,realtime,scada,null", "secinfo", field);
		} catch (MidLayerAccessException e) {
			// On failure only the trace is printed; data keeps its prior value.
			e.printStackTrace();
		}
    }

    /**
     * 重刷表格
     */
    private void resetData() {
        // Rows are removed from the last index down, so each remaining index stays valid while the
        // model shrinks.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
        ta.getColumn("断面名称").setCellRenderer(new SectionNameCellRenderer());
        ta.getColumn("运行状况").setCellRenderer(new SectionDegreeCellRenderer());
        
        // If a value fails to parse, the exception leaves parseData after the rows above are
        // already gone, so the table stays empty until a later refresh succeeds.
        Vector<Vector<SectionDataSet>> tempData =  parseData();        
        
        for (int i=0; i<tempData.size(); i++) {
        	model.addRow(tempData.get(i));
        }

        initTableColumnWidth();
    }

    /**
     * 将DataUnit转换为SectionDataSet，按sec_no排序后最多取前17个断面
     */
    private Vector<Vector<SectionDataSet>> parseData() {
    	
    	Vector<Vector<SectionDataSet>> returnValue = new Vector<Vector<SectionDataSet>> ();
    	ArrayList<Integer> kindValue = new ArrayList<Integer> ();
    	Hashtable tabForSize = new Hashtable ();
     	
    	for (int i=0; i< data.size(); i++) {
    		Vector rowData = (Vector)data.get(i);
    		Vector<SectionDataSet> addData = new Vector<SectionDataSet> ();
    		// The parsed isubarea_id is discarded; the call only makes a non-numeric value throw
    		// NumberFormatException before the row is built.
    		Long.parseLong( ((DataUnit)rowData.get(2)).toString() );
    		
    		SectionDataSet sds = new SectionDataSet();
    		String name = ((DataUnit)rowData.get(0)).toString();
    		int sec_no = Integer.parseInt( ((DataUnit)rowData.get(1)).toString() );
    		double currentValue = Double.valueOf(((DataUnit)rowData.get(4)).toString()).doubleValue();
    		double limit_value = Double.valueOf(((DataUnit)rowData.get(3)).toString()).doubleValue();
    		long sec_status = Long.valueOf(((DataUnit)rowData.get(5)).toString()).longValue(); 
    		double degree = Double.valueOf(((DataUnit)rowData.get(6)).toString()).doubleValue();
    		
    		sds.setName(name);
    		sds.setCurrentValue(currentValue);
    		sds.setLimitValue(limit_value);
    		sds.setStatus(sec_status);
    		sds.setDegree(degree);
    		
    		// The same SectionDataSet fills every cell of the row, so each column's renderer reads
    		// its own part of one object.
    		for (int j=0; j<4; j++) {
    			addData.add(sds);
    		}
    		kindValue.add(sec_no);
    		// Rows are keyed by sec_no: with a duplicate number the later row replaces the earlier
    		// one in the map, while the number appears twice in kindValue, so that later row is
    		// added twice.
    		tabForSize.put(sec_no, addData);
    	}
    	
    	// Ascending sec_no sets the display order and which rows are kept; e.g. 20 sections
    	// numbered 1 to 20 show 1 to 17, while 5 sections all show.
    	Collections.sort(kindValue);
    	int length = 17;
    	if (kindValue.size()<17) {
    		length= kindValue.size();
    	}
    	for (int i=0; i<length; i++) {
    		returnValue.add((Vector)tabForSize.get(kindValue.get(i)));
    	}
    	
        return returnValue;
    }

    /**
     * Holds one section's parsed values; parseData never sets sec_no, so it stays 0.
     */
    class SectionDataSet {
        private String name = "";

        private double limitValue = 0.0d;

        private double currentValue = 0.0d;

        private long status = 0;

        private double degree = 0.0d;

        public SectionDataSet() {
            super();
        }

        int sec_no;

        public int getSec_no() {
            return sec_no;
        }

        public void setSec_no(int sec_no) {
            this.sec_no = sec_no;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getDegree() {
            return degree;
        }

        public void setDegree(double degree) {
            this.degree = degree;
        }

        public long getStatus() {
            return status;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        public double getLimitValue() {
            return limitValue;
        }

        public void setLimitValue(double limitValue) {
            this.limitValue = limitValue;
        }

        public double getCurrentValue() {
            return currentValue;
        }

        public void setCurrentValue(double currentValue) {
            this.currentValue = currentValue;
        }

        private SectionInfoPanelHB getOuterType() {
            return SectionInfoPanelHB.this;
        }
    }

    class SectionNameCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = -7837531625554268680L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Values of any other type keep the default rendering from super.
            if (value instanceof SectionDataSet) {
                SectionDataSet sds = (SectionDataSet) value;
                setForeground(new Color(255, 170, 0));
                setText(sds.getName());
                this.setHorizontalAlignment(CENTER);
            }
            return this;
        }
    }

    // 当前值 / 限值
    class SectionLimitCellRenderer extends DefaultTableCellRenderer  {
    	
        private static final long serialVersionUID = 8907038078062368339L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (value instanceof SectionDataSet) {
                SectionDataSet sds = (SectionDataSet) value;
                setHorizontalAlignment(SwingConstants.CENTER);
                setForeground(new Color(255, 255, 0));
                // Pattern "0" rounds to a whole number; a negative current value makes the limit
                // show negated, e.g. -120.4 and 300 give "-120 / -300", while 250.6 and 300 give
                // "251 / 300".
                DecimalFormat df = new DecimalFormat("0");
                String currentValue = df.format(sds.getCurrentValue());
                String limitValue = df.format(sds.getLimitValue());
                
                if (sds.getCurrentValue() >= 0) {
                    setText(currentValue + " / " + limitValue);
                } else {
                    setText(currentValue + " / -" + limitValue);
                }
            }
            return this;
        }
    }
    //运行状况
    class SectionDegreeCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 7147889105376126405L;

        /**
         * One LimitValuePanel is shared by every cell, reconfigured on each call and returned as
         * the component, so a value that is not a SectionDataSet gets whatever state the previous
         * cell left.
         */
        private LimitValuePanel l = new LimitValuePanel();

        public SectionDegreeCellRenderer() {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (value instanceof SectionDataSet) {
                SectionDataSet sds = (SectionDataSet) value;
                // Width and height come from the column and the row, so the panel is sized to fill
                // the cell.
                int tableWidth = table.getColumn("运行状况").getWidth();
                int rowHeight = table.getRowHeight(row);
                long status = sds.getStatus();
                l.setOverLimit(isContainStatus(status));
                l.setW(tableWidth);
                l.setH(rowHeight);
                l.setLimitValue(sds.getLimitValue());
                // Both the limit and the plan value are set from the section's limit value.
                l.setPlanValue(sds.getLimitValue());
                l.setCurrentValue(sds.getCurrentValue());
            }
            return l;
        }
    }

    /**
     * 获取状态的中文名称，可能是多个状态，用/隔开，例如越上限1/越上限3 
     * @param status
     * @return
     */
    private String getDiaplayName(long status) {
        // The names MenuTool returns are joined with "/"; an empty list gives an empty string.
        ArrayList statusList = MenuTool.getMultiMenuDisplayValue(DOMAIN, MENU_NAME, status);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < statusList.size(); i++) {
            if (i == 0) {
                sb.append(((String) statusList.get(i)).toString());
            } else {
                sb.append("/");
                sb.append(((String) statusList.get(i)).toString());
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否在显示的状态里面
     * @param status
     * @return
     */
    private boolean isContainStatus(long status) {
        // Codes are 1-based bit positions: code 3 tests bit 2 (mask 4), so a status of 5 (binary
        // 101) matches and 2 (binary 010) does not; the loop returns at the first match.
        for (int i = 0; i < this.status.length; i++) {
            if (1 == getBitValue(status, this.status[i] - 1)) { return true; }
        }

        return false;
    }

    public int getBitValue(long source, int pos) {
        // Masks the bit at pos and shifts it down to 0 or 1, e.g. source 6 (binary 110) and pos 1
        // give (6 & 2) >>> 1 = 1.
        return (int) ((source & (1 << pos)) >>> (pos));
    }

    public static void main(String[] args) {
        // Stand-alone demo: a 640x480 frame with the panel as its content, with refreshing started
        // before the frame is shown.
        JFrame frame = new JFrame();
        frame.setSize(new Dimension(640, 480));
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLayout(new BorderLayout());

        SectionInfoPanelHB sip = new SectionInfoPanelHB();
        frame.setContentPane(sip);
        sip.startRefresher();
        frame.setVisible(true);

    }
}
