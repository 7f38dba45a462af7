/*
 * Shows a table of busbar voltage records read from the real-time database and refreshes it every
 * five seconds. getData reads five fields per record, and combineData keeps only records with one
 * fixed fifth-field id, adds a percentage-of-upper-limit column, sorts the rows and keeps at most
 * ten, storing them in the shared data field. resetData rebuilds the model from data, pads it with
 * blank rows to fill the panel height and resizes the columns. The constructor does the first read
 * and fill, starts the timer and re-fills on every resize; later reads run on the Timer thread and
 * the rebuild runs on the event thread.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * <p>
 * Title: 母线电压信息展示面板
 * </p>
 * */
public class BusbarsectionPanel500KV extends EmbeddablePanel {

    private static final long serialVersionUID = -4764322759016699739L;

    // 表头背景色
    private Color headerBgColor = new Color(0, 36, 49);
    // 表头前景色
    private Color headerFgColor = Color.WHITE;
    // 表头字体
    private Font headerFont = new Font("仿宋", Font.BOLD, 30);
    // 表格背景色，也用于滚动面板
    private Color tableBgColor = new Color(0, 36, 49);
    // 表格前景色
    private Color tableFgColor = Color.WHITE;
    // 表格中的字体
    private Font tableFont = new Font("仿宋", Font.PLAIN, 25);
    // 表格边框和网格线的颜色
    private Color gridColor = new Color(1, 157, 218);
    //定义行数
    int rowNum = 1;
    // 列标题
    private Object[] columnIdentifiers = {"中文名称","运行电压","电压上限","电压下限","运行状况"
    };

    public Object[] getColumnIdentifiers() {
        return columnIdentifiers;
    }

    public void setColumnIdentifiers(Object[] columnIdentifiers) {
        this.columnIdentifiers = columnIdentifiers;
    }

    // 表格的model
    private DefaultTableModel model = new DefaultTableModel();
    // 数据
    private Vector<Vector<String>> data = null;
    // 刷新计时器
    private Timer timer = null;

    // 画面中的表格
    private JTable table = null;


    public BusbarsectionPanel500KV() {
        super();
        initUI();
    }

    /**
     * @Title: initUI
     * @Description: 初始化页面
     * @return void
     */
    private void initUI() {
        // Builds the table and scroll pane, then runs the first read, fill and timer start in that
        // order: resetData needs the data set by getData, and both need the table and model made
        // here. Renderers are looked up by header text, so each name here must match an entry in
        // columnIdentifiers or getColumn throws IllegalArgumentException.
        table = new JTable(model);
        model.setColumnIdentifiers(this.columnIdentifiers);
        table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("运行电压").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("电压上限").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("电压下限").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("运行状况").setCellRenderer(new OverLimitCellRenderer());
        // 禁止编辑
        table.setEnabled(false);
        // 表字体前景色
        table.setForeground(tableFgColor);
        // 表格中字体
        table.setFont(this.tableFont);
        // 设置Header的背景色、前景色和字体
        table.getTableHeader().setBackground(new Color(6,86,74));
        table.getTableHeader().setForeground(this.headerFgColor);
        table.getTableHeader().setFont(this.headerFont);
        table.getTableHeader().setEnabled(true);
        table.getTableHeader().setBorder(new LineBorder(this.gridColor));
        table.getTableHeader().setVisible(true);
        // 对Header中的字体设置居中
        table.getTableHeader().setDefaultRenderer(new AlarmStyleCellRenderer());
        // 设置表格的属性
        table.setGridColor(this.gridColor);
        table.setBorder(new LineBorder(this.gridColor));

        // 设置表格的行高
        table.setRowHeight(45);
        // 创建JScrollPane
        JScrollPane scroll =new JScrollPane(table);

        // 设置scroll的属性
        scroll.getViewport().setBackground(this.tableBgColor);

        scroll.setBackground(this.tableBgColor);
        scroll.getVerticalScrollBar().setBackground(this.tableBgColor);

        // 水平方向的滚动条按需显示
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.setLayout(new BorderLayout());
        this.add(scroll, BorderLayout.CENTER);

        // During construction getHeight() is 0, so resetData computes (0 - n*45)/45, which is zero
        // or negative, and adds no blank rows; the resize listener below adds them once layout
        // gives the panel a height.
        this.getData();
        this.resetData();
        this.startRefresher();
        // Each resize rebuilds the rows, so the blank padding and the column widths follow the new
        // size.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                resetData();
            }
        });
    }

    /**
     * Splits the panel's current width 40/15/15/15/15 percent, which sums to the whole width: a
     * width of 1000 gives 400, 150, 150, 150 and 150, and the int casts drop any fraction. A width
     * of 0 gives every column 0.
     */
    private void setColumnWidth(){
        TableColumn tabcol0 = table.getColumnModel().getColumn(0);
        TableColumn tabcol1 = table.getColumnModel().getColumn(1);
        TableColumn tabcol2 = table.getColumnModel().getColumn(2);
        TableColumn tabcol3 = table.getColumnModel().getColumn(3);
        TableColumn tabcol4 = table.getColumnModel().getColumn(4);
        int allWidth = this.getWidth();
        double width0 = allWidth * 0.40;
        double width1 = allWidth * 0.15;
        double width2 = allWidth * 0.15;
        double width3 = allWidth * 0.15;
        double width4 = allWidth * 0.15;
        setColumenWidthImpl(tabcol0, (int)width0);
        setColumenWidthImpl(tabcol1, (int)width1);
        setColumenWidthImpl(tabcol2, (int)width2);
        setColumenWidthImpl(tabcol3, (int)width3);
        setColumenWidthImpl(tabcol4, (int)width4);
    }

    /**
     * set Colume width
     * @param col
     * @param width
     */
    private void setColumenWidthImpl(TableColumn col, int width){
        // The column is marked as the header's resizing column before its width is set, because
        // JTable's layout looks at that column when it reconciles the column widths with the table
        // width.
        table.getTableHeader().setResizingColumn(col);
        col.setWidth(width);
    }

    public JPanel getEmbeddablePanelConfigPanel() {
        return null;
    }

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
    public void setAffineTransform(AffineTransform scaleTransform) {
    }

    @Override
    public void setImageSize(float iw, float ih) {
    }

    @Override
    public void setProperties(ObjectProperties objectProperties) {
    }

    public void setProperty(String name, Object value) {
    }

    @Override
    public void setScale(float sx, float sy) {
    }

    @Override
    public void setScaleX(float sx) {
    }

    @Override
    public void setScaleY(float sy) {
    }

    @Override
    public void startRefresher() {
        // The first run happens at once and then every 5000 ms on the Timer's own thread. Each
        // call builds a new Timer and the field keeps only the latest one.
        timer = new Timer();
        timer.schedule(new RefreshTask(), new Date(), 5000);
    }

    @Override
    public void stopRefresher() {
        // Cancelling and clearing the field lets a later startRefresher build a fresh Timer, since
        // a cancelled Timer accepts no more tasks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * @Title: getData
     * @Description: 获取数据
     * @return void
     */
    private void getData() {
        // 只读字段
        Vector<String> readF = new Vector<String>();

        // 实时值
        Vector<Vector<DataUnit>> value = new Vector<Vector<DataUnit>>();

        // The order of these fields fixes each record's indexes, 0 name, 1 v, 2 vmax, 3 vmin, 4
        // bv_id, which combineData reads by position.
        readF.add("name");
        readF.add("v");
        readF.add("vmax");
        readF.add("vmin");
        readF.add("bv_id");
        // If the read throws, value stays the empty vector made above, so data becomes an empty
        // list and the table shows only blank rows; combineData never returns null, so data is
        // never left null here.
        try {
            value = DataClient.RTDBRead("local,realtime,scada,null", "busbarsection", readF);
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        data = combineData(value);
    }

    /**
     * @Title: resetData
     * @Description: 重新设置数据
     * @return void
     */
    private void resetData() {
        // 删除模型中的数据
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            // Rebuilds the table from data: rows are removed from the last index down so each
            // index stays valid, the renderers are installed again, each record is added, then
            // blank rows pad the view. RefreshTask and the resize listener call it on the event
            // thread.
            model.removeRow(i);
        }
        table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("运行电压").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("电压上限").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("电压下限").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("运行状况").setCellRenderer(new OverLimitCellRenderer());

        for (int i = 0; i < data.size(); i++) {
            this.model.addRow(data.get(i));
        }

        // 判断table的高度能够显示的数据条数(其实是不准确的，可以显示的比这个稍大)
        int rowCount = (this.getHeight() - this.model.getRowCount() * 45) / 45;

        // The padding count is the height left after the data rows in whole 45-pixel rows,
        // matching setRowHeight(45): a height of 450 with 3 records gives (450 - 135) / 45 = 7
        // blank rows. When the records already fill the height the count is zero or negative and
        // no row is added.
        for (int i = 0; i < rowCount; i++) {
            // Each blank row holds four empty strings; DefaultTableModel pads the row to the five
            // columns with a null, and the status renderer draws a null or empty cell as its plain
            // panel.
            Vector<String> upData = new Vector<String>();
            upData .add("");
            upData .add("");
            upData .add("");
            upData .add("");
            this.model.addRow(upData );
        }
        // Widths are reapplied on every fill, so any call here refits the columns to the panel's
        // current width.
        setColumnWidth();

    }

    /**
     * 组合数据
     *
     * @param values
     * @return
     */

    private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> values){
        // Turns raw records into rows of five strings: the name, three voltages cut at the decimal
        // point, and the percentage. Records whose fifth field differs from the fixed id are
        // skipped, and the kept rows are sorted with DataComparator before at most ten are
        // returned. A null input gives an empty result.
        Vector<Vector<String>> result = new Vector<Vector<String>>();
        List<Vector<String>> voltageList = new ArrayList<Vector<String>>();

        String name = null;
        String v = null;
        String vMax = null;
        String vMin = null;
        String bv_id = null;
        if(null == values)
            return result;
        for(Vector<DataUnit> value : values){

            //name
            if((value.get(0)).toString().contains("山东.")){
                name = (value.get(0)).toString().substring(3, (value.get(0)).toString().length());
            }else{
                name = (value.get(0)).toString();
            }

            // Keeps the text before the first dot with no rounding: "520.87" becomes "520", and a
            // value with no dot is kept whole.
            v = String.valueOf((value.get(1)).toString().split("\\.")[0]);

            vMax = String.valueOf((value.get(2)).toString().split("\\.")[0]);

            vMin = String.valueOf((value.get(3)).toString().split("\\.")[0]);

            // String.valueOf turns a null element into the text "null", so a record is kept only
            // when this text equals the fixed id.
            bv_id = String.valueOf(value.get(4));

            if( null != bv_id && bv_id.equals("112871465660973057")){
                Vector<String> vect = new Vector<String>();
                vect.add(name);
                vect.add(v);
                vect.add(vMax);
                vect.add(vMin);
                // Gives the percentage of the upper limit: v "520" and vMax "550" give
                // 94.54545454545455. A record with non-numeric or empty text is left out. A vMax of 0
                // gives Infinity, or NaN when v is also 0.
                try {
                    vect.add(String.valueOf(Double.valueOf(v) / Double.valueOf(vMax) * 100));
                } catch (NumberFormatException e) {
                    continue;
                }
                voltageList.add(vect);
            }
        }
        // Sorting comes before the cut, so the ten kept rows are the first ten in DataComparator's
        // order rather than the first ten read.
        Collections.sort(voltageList,new DataComparator());
        // With fewer than ten rows all of them are kept, and with none the result is empty.
        result.addAll(voltageList.subList(0, Math.min(10, voltageList.size())));
        return result;
    }



    /**
     * @Description: 刷新数据的任务定时器
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            // The database read runs here on the Timer thread; only the table rebuild is passed to
            // the event thread through invokeLater, and data is already replaced when that queued
            // resetData reads it.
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
     * @ClassName: AlarmStyleCellRenderer
     * @Description: 告警界面表名的样式
     */
    class AlarmStyleCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 8667355587889379595L;

        /**
         * 重写getTableCellRendererComponent()方法
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, // 表格的值
                                                       boolean isSelected, // 是否被选中
                                                       boolean hasFocus, // 是否聚焦
                                                       int row, // 行
                                                       int column) // 列
        {
            // 调用实现
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                    row, column);

            // Sets white, centered text and stripes by row parity: row 0 gives (0 + 1) % 2 = 1 and
            // the odd color, row 1 the even color. As the header renderer it is called with row
            // -1, so (-1 + 1) % 2 = 0 gives the header cells the even color.
            Color fontColor = Color.white;
            this.setForeground(fontColor);
            // 居中显示
            this.setHorizontalAlignment(CENTER);
            Color evenColor = new Color(1,3,28);
            Color oddColor = new Color(8,11,66);

            if((row + 1)%2 == 0){
                this.setBackground(evenColor);
            }else {
                this.setBackground(oddColor);
            }
            return this;
        }

    }

    /**
     * @ClassName: AlarmNameCellRenderer
     * @Description: 告警界面名称的样式
     */
    class AlarmNameCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -2204793963386195317L;

        @Override
        /**
         * 重写getTableCellRendererComponent()方法
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, // 表格的值
                                                       boolean isSelected, // 是否被选中
                                                       boolean hasFocus, // 是否聚焦
                                                       int row, // 行
                                                       int column) // 列
        {
            // 调用实现
            super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);

            // Same centered striping rule as AlarmStyleCellRenderer, with green-toned backgrounds
            // and white text.
            Color fontColor = new Color(255,255,255);
            this.setForeground(fontColor);
            // 居中显示
            this.setHorizontalAlignment(CENTER);
            Color evenColor = new Color(6, 86, 74);
            Color oddColor = new Color(6, 48,31);
            if((row + 1)%2 == 0){
                this.setBackground(evenColor);
            }else {
                this.setBackground(oddColor);
            }
            return this;
        }
    }

    /**
     * @ClassName: AlarmMeasureCellRenderer
     * @Description: 告警界面远动的样式
     */
    class AlarmMeasureCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1306491850339195997L;

        @Override
        /**
         * 重写getTableCellRendererComponent()方法
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, // 表格的值
                                                       boolean isSelected, // 是否被选中
                                                       boolean hasFocus, // 是否聚焦
                                                       int row, // 行
                                                       int column) // 列
        {
            // 调用实现
            super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);

            // Same striping and backgrounds as AlarmNameCellRenderer, but with yellowish text.
            Color fontColor = new Color(195,195,0);
            this.setForeground(fontColor);
            // 居中显示
            this.setHorizontalAlignment(CENTER);
            Color evenColor = new Color(6, 86, 74);
            Color oddColor = new Color(6, 48,31);
            if((row + 1)%2 == 0){
                this.setBackground(evenColor);
            }else {
                this.setBackground(oddColor);
            }

            return this;
        }

    }

    /**
     * Draws the percentage column using one DegreeValuePanel and one plain JPanel, shared by every
     * cell; each call recolors and resizes both for the current cell and returns one of them.
     */
    class OverLimitCellRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -1427942083837846303L;

        private DegreeValuePanel panel = new DegreeValuePanel();

        private JPanel defauttPanel = new JPanel();

        public OverLimitCellRenderer() {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, // 表格的值
                                                       boolean isSelected, // 是否被选中
                                                       boolean hasFocus, // 是否聚焦
                                                       int row, // 行
                                                       int column) // 列
        {

            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Uses the same parity and colors as AlarmStyleCellRenderer so this column's stripes
            // line up with the rest of the row.
            if((row + 1)%2 == 0){
                panel.setBackground(new Color(1, 3,28));
                defauttPanel.setBackground(new Color(1, 3,28));
            }else {
                panel.setBackground(new Color(8, 11, 66));
                defauttPanel.setBackground(new Color(8, 11, 66));
            }
            // The size comes from the column's current width, found by header text, and the row's
            // height.
            int w = table.getColumn("运行状况").getWidth();
            int h = table.getRowHeight(row);
            panel.setW(w);
            panel.setH(h);
            defauttPanel.setSize(w,h);
            // A null or empty cell, such as the fifth cell of a blank padding row, gets the plain
            // panel; any other text is parsed as a double, so "94.54545454545455" parses, and so
            // do "Infinity" and "NaN" from a zero upper limit.
            if(null == value || "".equals(value.toString())){
                return defauttPanel;
            }
            double currentValue = Double.valueOf(value.toString());
            panel.setCurrentValue(currentValue);
            return panel;
        }
    }


    /**
     * Orders rows by the third cell, the upper-limit text, from largest to smallest; the second
     * cell only decides whether that limit is read. Limits "550" and "525" put the 550 row first.
     */
    class DataComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            //电压为空时按0参与排序
            Vector v1 = (Vector) arg0;
            Vector v2 = (Vector) arg1;

            String vStr0 = (String) v1.get(1);
            String vStr = (String) v2.get(1);
            double vMaxStr0 = 0;
            double vMaxStr = 0;
           if(  null != vStr0 && !"".equals(vStr0.trim())){
               vMaxStr0 = Double.valueOf((String) v1.get(2));
           }
           if(  null != vStr && !"".equals(vStr.trim())){
               vMaxStr = Double.valueOf((String) v2.get(2));
           }

            // The second row's value comes first in Double.compare, which makes the order
            // descending.
            return Double.compare(vMaxStr, vMaxStr0);
        }
    }

    /**
     * Opens the panel alone in a 640x480 window that exits the program when closed; the
     * constructor starts the refresh timer itself.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setSize(new Dimension(640, 480));
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setLayout(new BorderLayout());
        frame.setContentPane(new BusbarsectionPanel500KV());
        frame.setVisible(true);
    }

}
