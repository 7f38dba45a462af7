/*
 * Shows a Swing table of bus sections read from the realtime database's busbarsection table,
 * keeping only names containing the given literal whose substation has type 4, sorted by
 * descending absolute pb value. getData builds row vectors into the shared data field, and
 * resetData copies them into the table model and sizes columns and rows to the panel. initUI runs
 * both once, and a resize listener repeats resetData. startRefresher repeats getData on a timer
 * thread and hands resetData to the Swing thread.
 */
package syrilia.browser.infopanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * <p>Description: 实时数据监视 - 平衡率</p>
 */
public class JBBusInfoPanel extends EmbeddablePanel {

    private static final long serialVersionUID = -7931886153368261164L;

    public JBBusInfoPanel() {
        // initUI can use model, columnIdentifiers and the colours because instance field
        // initialisers run before this constructor body, even though they are declared further
        // down.
        initUI();
    }

    /**
     * 界面初始化
     *
     */
    private void initUI() {
        JTableHeader header = null;
        // The model's columns are set only after the table is built, so the table creates its
        // columns from the model's structure change, and the getColumn lookups by identifier below
        // depend on that.
        table = new JTable(model);
        //设置列渲染器
        model.setColumnIdentifiers(columnIdentifiers);
        // resetData installs these renderers again on each refresh.
        table.getColumn(columnIdentifiers[0]).setCellRenderer(new BusNameCellRenderer());
        table.getColumn(columnIdentifiers[1]).setCellRenderer(new BusDegreeCellRenderer());
        table.getColumn(columnIdentifiers[2]).setCellRenderer(new BusNameCellRenderer());

        //不可编辑
        table.setEnabled(false);
        //表格颜色
        table.setForeground(tableFgColor);
        table.setFont(tableFont);

        //表头颜色
        header = table.getTableHeader();
        header.setBackground(new Color(0x06564A));
        header.setForeground(headerFgColor);
        header.setFont(headerFont);
        table.getTableHeader().setEnabled(false);
        header.setBorder(new LineBorder(gridColor));
        header.setVisible(true);

        //表头居中
        TableHeaderRenderer headerRenderer = new TableHeaderRenderer();
        table.getTableHeader().setDefaultRenderer(headerRenderer);
        //设置表格网格线颜色
        table.setGridColor(gridColor);
        //设置表格边框颜色
        table.setBorder(new LineBorder(gridColor));

        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(new Color(0x20, 0x20, 0x20));
        scrollPane.setBackground(new Color(0x20, 0x20, 0x20));
        scrollPane.getVerticalScrollBar().setBackground(new Color(0x20, 0x20, 0x20));
        scrollPane.getVerticalScrollBar().setVisible(true);

        // With JBFullACLine set to "1", the scroll pane keeps its default as-needed vertical
        // policy.
        if (JBKSHTool.JBFullACLine.equals("0")) {
            scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        }
        this.setLayout(new BorderLayout());
        this.add(scrollPane, BorderLayout.CENTER);

        // resetData reads data, which stays null until getData runs, so this order is required;
        // while the panel still has zero height, row height is left for the first resize to set.
        getData();
        resetData();
        //界面大小改变时重置表格
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                resetData();
            }
        });
    }

    /*
     * 计算窗口宽度,调整列宽
     */
    private void setColumnWidth() {
        // Splits the panel width 40/30/30 across name, pb and truncated-value columns.
        TableColumn nameCoumn = table.getColumnModel().getColumn(0);
        TableColumn degreeCoumn = table.getColumnModel().getColumn(1);
        TableColumn diffCoumn = table.getColumnModel().getColumn(2);

        // Example: width 1000 gives 400, 300 and 300; the int casts truncate, so the three widths
        // can fall up to 2 pixels short of the panel width.
        int width = getWidth();
        double nameC = width * 0.4;
        double degreeC = width * 0.3;
        double diffC = width * 0.3;

        setColumenWidthImpl(nameCoumn, (int) nameC);
        setColumenWidthImpl(degreeCoumn, (int) degreeC);
        setColumenWidthImpl(diffCoumn, (int) diffC);
    }

    private void setColumenWidthImpl(TableColumn tableColumn, int value) {
        // The column is marked as the header's resizing column before its width is set.
        table.getTableHeader().setResizingColumn(tableColumn);
        tableColumn.setWidth(value);
    }

    /**
     * 表格数据
     */
    int rowNum = 1;
    private Object[] columnIdentifiers = {"名称", "平衡率", "差值"};
    /**
     * Replaced by getData on whichever thread calls it and read by resetData on the Swing thread;
     * each row holds four strings: short name, pb as a double, truncated pb and absolute pb.
     */
    private Vector<Vector<String>> data = null;

    private DefaultTableModel model = new DefaultTableModel();

    /**
     * refesh timer
     */
    private java.util.Timer timer = null;

    public void startRefresher() {

        timer = new java.util.Timer();
        // The first run happens at once, then every 300000 ms, which is five minutes.
        timer.schedule(new RefreshTask(), new java.util.Date(), 300000);
    }

    public void stopRefresher() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setProperties(ObjectProperties prop) {
    }

    public void setProperty(String name, Object value) {
    }

    class RefreshTask extends TimerTask {
        public void run() {
            //refresh data
            getData();
            // Only the model update is posted to the event thread; the database read stays on the
            // timer thread.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    resetData();
                }
            });
        }
    }

    /**
     * 获取数据
     *
     */
    private void getData() {
        // A new vector is assigned rather than the old one cleared, so resetData sees either the
        // old or the new list, never a half-built one.
        data = new Vector<Vector<String>>();

        //读取busbarsection表
        Vector<String> keys = new Vector<String>();
        keys.add("name");
        keys.add("pb");
        keys.add("st_id");
        Vector<Vector> array = new Vector<Vector>();
        // If the read throws, array keeps the empty vector and the table ends up with no rows.
        try {
            array = DataClient.RTDBRead("local,realtime,scada,null",
                    "busbarsection", keys);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }

        if (null != array) {
            for (Vector vec : array) {
                String name = String.valueOf(vec.get(0)); //母线名称
                String pb = String.valueOf(vec.get(1)); //差值
                // Element 2 is the station id, checked against the type-4 substation ids.
                if ((name.contains("冀北")) && getSubstationSet().contains(((DataUnit) vec.get(2)).getLongData())) {//只获取名称含冀北且所属变电站类型符合的母线数据
                    Vector vect = new Vector();
                    String value = "";
                    // Example: "12.345678" has six fractional digits, so it becomes "12.345";
                    // "1.2345" stays whole; a pb without a dot leaves value empty.
                    if (pb.indexOf(".") != -1) {
                        String tempValue = pb.split("\\.")[1];
                        if (tempValue.length() > 4) {
                            value = pb.substring(0, pb.indexOf(".") + 4);//值截位
                        } else {
                            value = pb;
                        }
                    }
                    // Keeps the text after the first dot; with no dot, indexOf gives -1, so the
                    // whole name is kept.
                    String nameValue = name.substring(name.indexOf(".") + 1, name.length()); //母线名称截位
                    if (JBKSHTool.deleteSign.equals("1")) { //判断是否需要去除'/'号和'.'号
                        // Example: "A/B.C D" becomes "A B C D" and then "ABCD"; spaces already in
                        // the name are removed too.
                        nameValue = nameValue.replace('/', ' ').replace('.', ' ').replaceAll(" ", "");
                    }
                    vect.add(nameValue);
                    vect.add(String.valueOf(Double.valueOf(pb).doubleValue()));
                    vect.add(value);
                    // The fourth element is only the sort key; the table's three columns show the
                    // first three.
                    vect.add(String.valueOf(Math.abs(Double.valueOf(pb).doubleValue()))); //添加一个绝对值字段便于比较，但表格中不显示
                    data.add(vect); //不区分正负（相同绝对值）
                }
            }
        }
        // Sorting happens here, so resetData adds rows in order without sorting again.
        Collections.sort(data, new DataComparator());
    }

    /**
     * 获取类型为4的变电站id集合
     */
    private HashSet<Long> substationSet = null;

    private HashSet<Long> getSubstationSet() {
        // An empty set counts as not loaded, so if no type-4 substations are found, the substation
        // table is read again on the next call.
        if (substationSet == null || substationSet.size() == 0) {
            substationSet = new HashSet<Long>();
            Vector<String> subKeys = new Vector<String>();
            subKeys.add("id");
            subKeys.add("st_type");
            Vector<Vector> subArray = new Vector<Vector>();
            // On failure subArray stays empty, so no bus passes the filter until a later call
            // succeeds.
            try {
                subArray = DataClient.RTDBRead("local,realtime,scada,null",
                        "substation", subKeys);
            } catch (MidLayerAccessException e) {
                e.printStackTrace();
            }
            Vector vec;
            //获取满足条件的变电站SET
            for (int i = 0; i < subArray.size(); i++) {
                vec = subArray.get(i);
                if (((DataUnit) vec.get(1)).getLongData() == 4) { //判断变电站类型
                    substationSet.add(((DataUnit) vec.get(0)).getLongData()); //添加变电站id
                }
            }
        }
        return substationSet;
    }

    /**
     * 重置表格
     *
     */
    private void resetData() {

        // Rows are removed from the last index down, so the indices still to be removed stay
        // valid.
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }

        //设置列渲染器
        table.getColumn(columnIdentifiers[0]).setCellRenderer(new BusNameCellRenderer());
        table.getColumn(columnIdentifiers[1]).setCellRenderer(new BusDegreeCellRenderer());
        table.getColumn(columnIdentifiers[2]).setCellRenderer(new BusNameCellRenderer());

        //添加数据
        int size = data.size();
        for (int i = 0; i < size; i++) {
            // Each row vector from data goes into the model as a row.
            model.addRow(data.get(i));
        }
        //调整列宽
        setColumnWidth();
        //调整行高
        if (getHeight() > 1) {
            // Example: panel height 500 and header height 40 give (500 - 40) / 10 = 46 pixels, so
            // ten rows fill the panel.
            table.setRowHeight(((getHeight() -
                    table.getTableHeader().getHeight()) /
                    Integer.valueOf(JBKSHTool.fullSreenTableRowCount).intValue()));
        }
    }

    public void setScaleX(float scaleX) {
    }

    public void setScaleY(float scaleY) {
    }

    public float getScaleX() {
        // Scaling is not supported here; both scale getters report 0.
        return 0;
    }

    public float getScaleY() {
        return 0;
    }

    public void restoreScreenScale() {
    }

    public void setImageSize(float arg0, float arg1) {

    }

    public void setScale(float arg0, float arg1) {

    }

    public void initPanelEveryTime() {
    }

    public void setAffineTransform(AffineTransform arg0) {

    }

    public JPanel getEmbeddablePanelConfigPanel() {
        return null;
    }

    class DataComparator implements Comparator {

        /*按绝对值字段降序排列*/
        public int compare(Object obj, Object obj1) {
            // Element 3 of each row holds the absolute pb value as text; a null or blank value
            // counts as 0.
            Vector r = (Vector) obj;
            Vector e = (Vector) obj1;
            String str1 = (String) r.get(3);
            String str2 = (String) e.get(3);
            double re = 0.0;
            double e1 = 0.0;
            if (null != str1 && !"".equals(str1.trim())) {
                re = Double.valueOf((String) r.get(3)).doubleValue();
            }
            if (null != str2 && !"".equals(str2.trim())) {
                e1 = Double.valueOf((String) e.get(3)).doubleValue();
            }
            // Arguments are swapped to sort in descending order: rows with abs 0.8 and 0.5 give
            // compare(0.5, 0.8) < 0, so 0.8 comes first.
            return Double.compare(e1, re);
        }
    }


    class BusDegreeCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 7167739543834421325L;
        /**
         * One panel is reused for every cell; it is reconfigured each time before being returned.
         */
        private JBBusDegreeValuePanel2 panel = new JBBusDegreeValuePanel2();

        public BusDegreeCellRenderer() {


        }

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // The superclass call still runs, but the returned component is the value panel, not
            // this label.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);


            setBackground(new Color(0x20, 0x20, 0x20));
            double cVal = 0.0;
            // An empty or null value is drawn as 0.
            if (value != null && !"".equals(value.toString())) {
                cVal = Double.valueOf(value.toString()).doubleValue();
            }
            // The panel is sized to the current column width and this row's height, so it follows
            // resetData's resizing.
            int w = table.getColumn(columnIdentifiers[1]).getWidth();
            int h = table.getRowHeight(row);
            panel.setW(w);
            panel.setH(h);

            panel.setCurrentValue(cVal);

            return panel;

        }
    }

    /**
     * 名称及差值列渲染
     */
    class BusNameCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 4701741771889754136L;

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {

            Component cell = super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            // The colour is set after the superclass call so it overrides the selection and focus
            // colours that call applies.
            this.setForeground(fontColor);

            this.setHorizontalAlignment(SwingConstants.CENTER);
            this.setFont(tableFont);
            this.setBackground(new Color(0x20, 0x20, 0x20));
            return cell;
        }
    }

    /*
     * 自定义表头居中
     */
    class TableHeaderRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -973193384264643594L;

        public TableHeaderRenderer() {
            super();
        }

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            Component cell = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row,
                    column);
            this.setForeground(fontColor);
            this.setHorizontalAlignment(SwingConstants.CENTER);
            this.setVerticalAlignment(SwingConstants.CENTER);
            this.setFont(headerFont);
            this.setBackground(new Color(0x20, 0x20, 0x20));
            this.setBorder(new LineBorder(gridColor));
            // Example: with paddingValue 8 and a header font line height of 30, the header is 30 +
            // 16 = 46 pixels high.
            this.setPreferredSize(new Dimension(JBBusInfoPanel.this.table.getWidth(),
                    this.getFontMetrics(headerFont).getHeight() + paddingValue * 2));
            return cell;
        }
    }

    private Color headerFgColor = Color.WHITE;
    /**
     * These static fonts are replaced by the static block below, which runs after the field
     * initialisers.
     */
    private static Font headerFont = new Font("微软雅黑", Font.BOLD, 30);
    private Color tableBgColor = new Color(0x00, 0x24, 0x31);
    private Color tableFgColor = Color.WHITE;
    private Color fontColor = ColorTool.fontCr1;
    private static Font tableFont = new Font("微软雅黑", Font.PLAIN, 33);

    private Color gridColor = new Color(0x49, 0x49, 0x49);

    private JTable table;

    /**
     * Overwritten in the static block with the parsed JBKSHTool value, 8.
     */
    private static int paddingValue = 10; //表格字体上下左右间隙距离最适大小

    static {
        //缩放后字体大小，需要根据界面上表格字体大小来修改
        String fontSize = "16";
        //缩放后表头字体大小，需要根据界面上表格字体大小来修改
        String headerFontSize = "22";
        //表格间隙距离最适大小
        paddingValue = Integer.valueOf(JBKSHTool.fullSreenTableHeaderPaddingValue);

        // The sizes come from the local strings "16" and "22", not from the matching JBKSHTool
        // constants.
        tableFont = new Font("微软雅黑", Font.PLAIN, Integer.valueOf(fontSize).intValue());
        headerFont = new Font("微软雅黑", Font.BOLD, Integer.valueOf(headerFontSize).intValue());
    }

    public static void main(String[] args) {
        // Standalone demo: a 640 by 480 frame with the panel as content, with no refresher
        // started, so the data is read only once.
        JFrame f = new JFrame();
        Dimension d = new Dimension(640, 480);
        f.setSize(d);
        f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        f.setLayout(new BorderLayout());
        JBBusInfoPanel panel = new JBBusInfoPanel();
        f.setContentPane(panel);
        f.setVisible(true);
    }
}
