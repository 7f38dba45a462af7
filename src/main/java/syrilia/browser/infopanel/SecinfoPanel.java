/*
 * Shows one row per entry of the realtime "secinfo" table in a styled JTable inside a scroll pane.
 * getData reads five fields through DataClient.RTDBRead and converts each row to strings in
 * combineData, storing the rows in the data field. resetData then rebuilds the model from data,
 * pads it with blank rows to the panel height and sizes the columns. The constructor runs getData
 * then resetData, and every resize runs resetData again. startRefresher repeats the read every 300
 * s on a timer thread and hands the rebuild to the Swing event thread. The last column is drawn by
 * OverLimitCellRenderer as a coloured bar instead of text.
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

/**
 * 断面信息表格式的Panel
 */

public class SecinfoPanel extends EmbeddablePanel
{
    private static final long serialVersionUID = -4764322759016699739L;

    private Color headerBgColor = new Color(0, 36, 49);

    private Color headerFgColor = Color.WHITE;

    /**
     * Header font; table cells use tableFont.
     */
    private Font headerFont = new Font("仿宋", Font.BOLD, 30);

    private Color tableBgColor =new Color(0,36,49);

    private Color tableFgColor = Color.WHITE;

    private Font tableFont = new Font("仿宋", Font.PLAIN, 25);

    private Color gridColor = new Color(1, 157, 218);

    int rowNum = 1;

    /**
     * Column titles, in the same order as the fields read in getData. initUI and resetData look
     * the columns up by these exact strings.
     */
    private Object[] columnIdentifiers = new Object[]
        { "中文名称", "断面实际值", "断面限值", "断面实际状态", "运行状况" };

    public Object[] getColumnIdentifiers()
        {
        return columnIdentifiers;
        }

    /**
     * The identifiers are only applied to the model in initUI, during construction, so calling
     * this afterwards does not change the table.
     */
    public void setColumnIdentifiers(Object[] columnIdentifiers)
        {
        this.columnIdentifiers = columnIdentifiers;
        }

    /**
     * Holds both the data rows and the blank padding rows; resetData empties and refills it.
     */
    private DefaultTableModel model = new DefaultTableModel();

    private JTable table;

    /**
     * Written by getData and read by resetData. It is null until the first getData, so getData
     * must run before any resetData.
     */
    private Vector<Vector<String>> data = null;

    /**
     * Non-null only between startRefresher and stopRefresher.
     */
    private java.util.Timer timer = null;

    public SecinfoPanel()
        {
        initUI();
        }

    /**
     * Builds the table, styles it and loads the first data, then rebuilds rows on resize so the
     * blank padding matches the new height.
     */
    private void initUI()
        {
        table = new JTable(model);
        model.setColumnIdentifiers(columnIdentifiers);
        // getColumn finds a column by its header value, so these strings must match
        // columnIdentifiers exactly.
        table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("断面实际值").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("断面限值").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("断面实际状态").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("运行状况").setCellRenderer(new OverLimitCellRenderer());
        // A disabled JTable takes no selection or editing, so it works as a read-only display.
        table.setEnabled(false);
        table.setForeground(tableFgColor);
        table.setFont(tableFont);
        table.getTableHeader().setBackground(new Color(6, 86, 74));
        table.getTableHeader().setForeground(headerFgColor);
        table.getTableHeader().setFont(headerFont);
        table.getTableHeader().setEnabled(true);
        table.getTableHeader().setBorder(new LineBorder(gridColor));
        table.getTableHeader().setVisible(true);
        // The header renderer is called with row -1, so (−1+1) % 2 == 0 and every header cell gets
        // the darker stripe colour.
        table.getTableHeader().setDefaultRenderer(new AlarmStyleCellRenderer());
        table.setGridColor(gridColor);
        table.setBorder(new LineBorder(gridColor));
        // resetData divides the panel height by this same 45 px to decide how many blank rows fit.
        table.setRowHeight(45);
        JScrollPane jscrollpane = new JScrollPane(table);
        jscrollpane.getViewport().setBackground(tableBgColor);
        jscrollpane.setBackground(tableBgColor);
        jscrollpane.getVerticalScrollBar().setBackground(tableBgColor);
        jscrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.setLayout(new BorderLayout());
        this.add(jscrollpane, BorderLayout.CENTER);

        // Fetches before the first rebuild; at this point getHeight() is usually 0, so no padding
        // is added until the first resize.
        getData();
        resetData();
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e)
                {
                resetData();
                }
        });

        }

    /**
     * 设置列宽
     */
    private void setColumnWidth()
        {
        // The columns get 40% and four times 15% of the panel width. At 640 px that is 256 + 4 ×
        // 96 = 640.
        TableColumn col1 = table.getColumnModel().getColumn(0);
        TableColumn col2 = table.getColumnModel().getColumn(1);
        TableColumn col3 = table.getColumnModel().getColumn(2);
        TableColumn col4 = table.getColumnModel().getColumn(3);
        TableColumn col5 = table.getColumnModel().getColumn(4);
        int w = this.getWidth();
        double w1 = w * 0.4;
        double w2 = w * 0.15;
        double w3 = w * 0.15;
        double w4 = w * 0.15;
        double w5 = w * 0.15;
        setColumenWidthImpl(col1, (int) w1);
        setColumenWidthImpl(col2, (int) w2);
        setColumenWidthImpl(col3, (int) w3);
        setColumenWidthImpl(col4, (int) w4);
        setColumenWidthImpl(col5, (int) w5);
        }

    /**
     * JTable.doLayout keeps a set width only for the header's resizing column; for other columns
     * it recomputes widths from preferred widths, which would undo setWidth.
     */
    private void setColumenWidthImpl(TableColumn col, int w)
        {
        // 先标记为表头正在调整的列，再设置宽度
        table.getTableHeader().setResizingColumn(col);
        col.setWidth(w);
        }

    /**
     * The EmbeddablePanel scaling, transform and property hooks do nothing here; the table adapts
     * through resize events instead.
     */
    public JPanel getEmbeddablePanelConfigPanel()
        {
        return null;
        }

    @Override
    public float getScaleX()
        {
        return 0;
        }

    @Override
    public float getScaleY()
        {
        return 0;
        }

    @Override
    public void initPanelEveryTime()
        {
        }

    public void restoreScreenScale()
        {
        }

    @Override
    public void setAffineTransform(AffineTransform at)
        {
        }

    @Override
    public void setImageSize(float width, float height)
        {
        }

    @Override
    public void setProperties(ObjectProperties props)
        {
        }

    public void setProperty(String attribute, Object value)
        {
        }

    @Override
    public void setScale(float scalex, float scaley)
        {
        }

    @Override
    public void setScaleX(float scalex)
        {

        }

    @Override
    public void setScaleY(float scaley)
        {

        }

    @Override
    public void startRefresher()
        {
        // A new Timer is created on every start, and stopRefresher clears it to null.
        timer = new java.util.Timer();
        // The first run happens immediately (new Date()), then every 300000 ms, which is five
        // minutes.
        timer.schedule(new RefreshTask(), new Date(), 300 * 1000);// 每5分钟刷新一次
        }

    class RefreshTask extends TimerTask
        {

        @Override
        public void run()
            {
            // The database read stays on the timer thread; the Swing model is changed only through
            // invokeLater on the event thread.
            getData();
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run()
                    {
                    resetData();
                    }
            });
            }

        }

    @Override
    public void stopRefresher()
        {
        if (timer != null)
            {
            // Cancelling stops future runs; a run already in progress can still post its
            // resetData.
            timer.cancel();
            timer = null;
            }
        }

    @SuppressWarnings("unchecked")
    private void getData()
        {
        // The order of these field names sets the column order that combineData reads by index 0
        // to 4.
        Vector<String> fieldNames = new Vector<String>();
        Vector<Vector<DataUnit>> results = new Vector<Vector<DataUnit>>();
        fieldNames.add("name");
        fieldNames.add("sec_value");
        fieldNames.add("limit_value");
        fieldNames.add("sec_status");
        fieldNames.add("sec_rate");

        try
            {
            // The first argument is the connection/context string expected by DataClient;
            // "secinfo" is the table name.
            results = DataClient.RTDBRead("local,realtime,scada,null", "secinfo", fieldNames);

            }
        catch (MidLayerAccessException e)
            {
            // If the read fails, results stays the empty vector created above, so the table shows
            // only blank rows.
            e.printStackTrace();
            }

        data = combineData(results);
        System.out.println("size:" + data.size());

        }

    /**
     * 数据重置，用于刷新
     */
    private void resetData()
        {
        // 先删除所有行
        for (int i = model.getRowCount() - 1; i >= 0; i--)
            {
            // Rows are removed from the last index down, so the indexes still to be removed never
            // shift.
            model.removeRow(i);
            }

        // Fresh renderer instances are installed on each rebuild, with the bar renderer on the
        // last column.
        table.getColumn("中文名称").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("断面实际值").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("断面限值").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("断面实际状态").setCellRenderer(new AlarmStyleCellRenderer());
        table.getColumn("运行状况").setCellRenderer(new OverLimitCellRenderer());
        for (int i = 0; i < data.size(); i++)
            {
            model.addRow(data.get(i));
            }

        // 用空行补满剩余高度
        int rowCount = (getHeight() - model.getRowCount() * 45) / 45;
        // Example: a height of 480 with 3 data rows gives (480 − 135) / 45 = 7 blank rows. If the
        // data rows already overflow the height, the result is zero or negative and no padding is
        // added.
        for (int i = 0; i < rowCount; i++)
            {
            // All five cells are empty strings, so OverLimitCellRenderer draws its plain panel
            // with no bar.
            Vector<String> nullRow = new Vector<String>();
            nullRow.add("");
            nullRow.add("");
            nullRow.add("");
            nullRow.add("");
            nullRow.add("");
            model.addRow(nullRow);
            }
        // Column widths are set last, after the model changes, so they apply to the rebuilt rows.
        setColumnWidth();
        }

    /**
     * 数据组合
     * 
     * @param results
     * @return
     */
    private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> results)
        {
        // Converts each DataUnit row into five strings; a null results gives an empty vector
        // rather than null.
        Vector<Vector<String>> result = new Vector<Vector<String>>();
        List<Vector<String>> rowList = new ArrayList<Vector<String>>();
        if (null != results)
            {
            for (Vector<DataUnit> resultRow : results)
                {
                // String.valueOf uses each DataUnit's toString. Every row must hold at least five
                // units, or get(4) throws.
                String name = String.valueOf(resultRow.get(0));
                String secValue = String.valueOf(resultRow.get(1));
                String limitValue = String.valueOf(resultRow.get(2));
                String secStatus = String.valueOf(resultRow.get(3));
                String rate = String.valueOf(resultRow.get(4));
                Vector<String> row = new Vector<String>();
                row.add(name);
                row.add(secValue);
                row.add(limitValue);
                row.add(secStatus);
                row.add(rate);
                rowList.add(row);

                }

            }

        result.addAll(rowList);
        return result;
        }

    public static void main(String[] args)
        {
        // Stand-alone harness: opens a 640×480 window with the panel as its content, which runs a
        // live data read.
        JFrame f = new JFrame();
        f.setSize(new Dimension(640, 480));
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setLayout(new BorderLayout());
        f.setContentPane(new SecinfoPanel());
        f.setVisible(true);
        }

    /**
     * Stripe renderer with white centred text on the darker green stripes; the table installs the
     * other renderers in initUI and resetData.
     */
    class AlarmNameCellRenderer extends DefaultTableCellRenderer
        {
        private static final long serialVersionUID = -2204793963386195317L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setForeground(new Color(255, 255, 255));
            setHorizontalAlignment(SwingConstants.CENTER);
            // Rows 1, 3, 5 (zero-based) get the first colour and rows 0, 2, 4 the second.
            if ((row + 1) % 2 == 0)
                {
                setBackground(new Color(6, 86, 74));
                }
            else
                {
                setBackground(new Color(6, 48, 31));
                }
            return this;
            }

        }

    /**
     * Same striping as AlarmNameCellRenderer, but with yellow-olive text.
     */
    class AlarmMeasureCellRenderer extends DefaultTableCellRenderer
        {
        private static final long serialVersionUID = 1306491850339195997L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setForeground(new Color(195, 195, 0));
            setHorizontalAlignment(SwingConstants.CENTER);
            if ((row + 1) % 2 == 0)
                {
                setBackground(new Color(6, 86, 74));
                }
            else
                {
                setBackground(new Color(6, 48, 31));
                }
            return this;
            }

        }

    /**
     * Centred white text on alternating dark stripes; used for the four text columns and the
     * header.
     */
    class AlarmStyleCellRenderer extends DefaultTableCellRenderer
        {
        private static final long serialVersionUID = 8667355587889379595L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setForeground(Color.white);
            setHorizontalAlignment(SwingConstants.CENTER);
            if ((row + 1) % 2 == 0)
                {
                setBackground(new Color(12, 20, 29));
                }
            else
                {
                setBackground(new Color(32, 41, 68));
                }

            return this;
            }

        }

    /**
     * Draws the "运行状况" value as a DegreeValuePanel whose bar colour reflects the absolute value.
     * Empty cells get a plain panel in the row's stripe colour.
     */
    class OverLimitCellRenderer extends DefaultTableCellRenderer
        {

        private static final long serialVersionUID = -1427942083837846303L;

        /**
         * One panel instance is reused for every cell: Swing paints the returned component and
         * then reuses it, so each call must set every property.
         */
        private DegreeValuePanel panel = new DegreeValuePanel();

        private JPanel defauttPanel = new JPanel();

        public OverLimitCellRenderer()
            {
            }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if ((row + 1) % 2 == 0)
                {
                panel.setBackground(new Color(12, 20, 29));
                defauttPanel.setBackground(new Color(12, 20, 29));
                }
            else
                {
                panel.setBackground(new Color(32, 41, 68));
                defauttPanel.setBackground(new Color(32, 41, 68));
                }
            // The cell size comes from the column's current width and this row's height and is
            // passed to the bar panel.
            int w = table.getColumn("运行状况").getWidth();
            int h = table.getRowHeight(row);
            panel.setW(w);
            panel.setH(h);
            defauttPanel.setSize(w, h);
            if (value != null && !"".equals(value.toString()))
                {
                // The value must parse as a number; its sign is dropped before the thresholds are
                // checked.
                double degree = Math.abs(Double.valueOf(value.toString()));
                // Thresholds: 80 or less is green, above 80 up to 99.99 is yellow, and above that
                // is red. For example, -85 becomes 85 and is yellow, while 100 is red.
                if (degree <= 80)
                    {
                    panel.setBarColor(Color.green);
                    }
                else
                    {
                    if (degree <= 99.99)
                        {
                        panel.setBarColor(Color.yellow);
                        }
                    else
                        {
                        panel.setBarColor(Color.red);
                        }
                    }
                panel.setCurrentValue(degree);
                return panel;
                }

            return defauttPanel;
            }

        }

    /**
     * Orders rows by column 1 (the actual value), largest first. A row whose column 2 limit is
     * blank counts as 0.
     */
    class DataComparator implements Comparator
        {

        @SuppressWarnings("unchecked")
        @Override
        public int compare(Object arg0, Object arg1)
            {
            Vector<String> data1 = (Vector<String>) arg0;
            Vector<String> data2 = (Vector<String>) arg1;
            String limitValue1 = data1.get(2);
            String limitValue2 = data2.get(2);

            double value1 = 0;
            double value2 = 0;
            // The limit column only decides whether the row's value is parsed; the comparison
            // itself uses column 1.
            if (null != limitValue1 && !"".equals(limitValue1.trim()))
                {
                value1 = Double.valueOf(data1.get(1));
                }
            if (null != limitValue2 && !"".equals(limitValue2.trim()))
                {
                value2 = Double.valueOf(data2.get(1));
                }
            // Arguments are reversed to sort in descending order: values 12 and 5 give a negative
            // result, so 12 comes first.
            return Double.compare(value2, value1);
            }

        }
    }
