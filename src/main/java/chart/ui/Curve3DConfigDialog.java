/*
 * Lets a user edit the settings of a FigCurveSurface in a dialog with three tabs (basic, colour
 * and data source), then writes them back to the figure and redraws the DrawPanel. The constructor
 * only stores the figure and the panel, so init() must run before the dialog is shown. init() lays
 * out every tab and reads the figure's current script and auto-size flag. setFigProperties()
 * copies the non-blank fields into the figure and triggers a redraw, while actionPerformed()
 * switches which inputs are enabled and writes the loop settings to the figure as soon as a radio
 * button is clicked. The colour table's rows live in dataModel, which setCfgDataModel, the add and
 * delete buttons and Apply all share.
 */
package chart.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.fig.FigCurveSurface;
import syrilia.picture.interaction.DrawPanel;

/**
 * 3D曲面图形配置框
 */
public class Curve3DConfigDialog extends JDialog implements ActionListener {
    /**
     * Used unconditionally at the end of setFigProperties to redraw, so it must be non-null before
     * Apply or OK is pressed.
     */
    DrawPanel drawPanel = null;
    /**
     * Set only by setFigProperties when the script source is selected and its text is non-blank;
     * until then it stays null.
     */
    public String script = null;

    private JPanel pnlCfg = new JPanel(new BorderLayout());
    private JTabbedPane tbpMain = new JTabbedPane();
    private JPanel pnlColor = new JPanel();
    private JPanel pnlBaseInfo = new JPanel();
    private JPanel pnlDataSource = new JPanel();

    private JPanel pnlAxisSize = new JPanel();
    private JPanel pnlTitle = new JPanel();
    private JPanel pnlScale = new JPanel();
    private JPanel pnlCorrdinateBackground = new JPanel();

    private JPanel pnlCurveSurfaceColor = new JPanel();

    private JPanel pnlScript = new JPanel();
    private JPanel pnlSql = new JPanel();
    private JPanel pnlLoop = new JPanel();
    private JPanel pnlAxis = new JPanel();

    /**
     * The figure being edited: init reads it, and both setFigProperties and actionPerformed write
     * to it.
     */
    private FigCurveSurface CurveSurface;

    JLabel JLLong_x = new JLabel("X轴长");
    JLabel JLLong_y = new JLabel("Y轴长");
    JLabel JLLong_z = new JLabel("Z轴长");

    JLabel JLTitle = new JLabel("标题");
    JLabel JLTitleFont = new JLabel("字体");
    JLabel JLTitleColor = new JLabel("颜色");
    JLabel JLTitleSize = new JLabel("大小");

    JLabel JLCoordinateBackground = new JLabel("坐标轴背景颜色");

    JTextField JTFLong_x = new JTextField();
    JTextField JTFLong_y = new JTextField();
    JTextField JTFLong_z = new JTextField();

    JTextField JTFTitle = new JTextField();
    JComboBox JCBTitleFont = new JComboBox();
    JComboBox JCBTitleColor = new JComboBox();
    JComboBox JCBTitleSize = new JComboBox();

    JComboBox JCBCoordinateBackground = new JComboBox();

    ButtonGroup groupAxis;
    JRadioButton JRBAutoSize = new JRadioButton("坐标轴自适应");
    JRadioButton JRBCustomSize = new JRadioButton("坐标轴定制化");

    JLabel JLMaxY = new JLabel("Y轴最大值");
    JLabel JLMinY = new JLabel("Y轴最小值");

    JTextField JTFMaxY = new JTextField();
    JTextField JTFMinY = new JTextField();

    /**
     * group, groupIfLoop and groupAxis are only created in init, and actionPerformed dereferences
     * all three, so radio events depend on init having run.
     */
    ButtonGroup group;
    ButtonGroup groupIfLoop;

    JLabel JLScript = new JLabel("请输入要执行的脚本");
    JRadioButton JRBScript = new JRadioButton("以脚本方式获取数据");
    JTextArea JTAScript = new JTextArea();

    JLabel JLSql = new JLabel("请输入要执行的SQL语句");
    JRadioButton JRBSql = new JRadioButton("以SQL方式获取数据");
    JTextArea JTASql = new JTextArea();

    JRadioButton JRBOneOffData = new JRadioButton("一次性数据");

    JRadioButton JRBLoopData = new JRadioButton("周期性数据");
    JLabel JLLoop = new JLabel("刷新每");
    JTextField JTFLoop = new JTextField();
    JLabel JLSecond = new JLabel("秒");

    JTable jtColorConfig = null;
    /**
     * May be supplied through setCfgDataModel before init; init builds a new model only when none
     * exists, so the table binds to the supplied one.
     */
    public ColorTableModelForCurveSurface dataModel = null;

    JButton btnAdd = new JButton("添加");
    JButton btnDelete = new JButton("删除");
    JButton btnColorSave = new JButton("保存");

    /**
     * Builds no components; the caller must call init() to populate the tabs before showing the
     * dialog.
     */
    public Curve3DConfigDialog(JFrame frame, FigCurveSurface surface,String title, boolean modal,DrawPanel drawPanel) {
        super(frame, title, modal);
        CurveSurface = surface;
        this.drawPanel = drawPanel;
    }

    /**
     * initCfgPnl must run first so the tabs and the button bar exist before the content pane is
     * set. Every tab panel below uses a null layout, so each child is visible only if it is given
     * explicit bounds with setBounds.
     */
    public void init() {
        initCfgPnl();
        setContentPane(pnlCfg);

        pnlBaseInfo.setLayout(null);
        pnlColor.setLayout(null);
        pnlDataSource.setLayout(null);

        pnlAxisSize.setLayout(null);
        pnlAxisSize.setBounds(20, 30, 200, 160);
        JLLong_x.setBounds(40, 30, 60, 20);
        JLLong_y.setBounds(40, 60, 60, 20);
        JLLong_z.setBounds(40, 90, 60, 20);
        JTFLong_x.setBounds(80, 30, 60, 20);
        JTFLong_y.setBounds(80, 60, 60, 20);
        JTFLong_z.setBounds(80, 90, 60, 20);
        pnlAxisSize.add(JTFLong_x);
        pnlAxisSize.add(JTFLong_y);
        pnlAxisSize.add(JTFLong_z);
        pnlAxisSize.add(JLLong_x);
        pnlAxisSize.add(JLLong_y);
        pnlAxisSize.add(JLLong_z);
        TitledBorder border = new TitledBorder("设置坐标轴");
        pnlAxisSize.setBorder(border);
        pnlBaseInfo.add(pnlAxisSize);

        pnlTitle.setLayout(null);
        pnlTitle.setBounds(20, 200, 200, 160);
        JLTitle.setBounds(40, 30, 60, 20);
        JLTitleColor.setBounds(40, 60, 60, 20);
        JLTitleFont.setBounds(40, 90, 60, 20);
        JLTitleSize.setBounds(40, 120, 60, 20);
        JTFTitle.setBounds(80, 30, 60, 20);
        JCBTitleColor.setBounds(80, 60, 60, 20);
        JCBTitleFont.setBounds(80, 90, 60, 20);
        JCBTitleSize.setBounds(80, 120, 60, 20);
        pnlTitle.add(JLTitle);
        pnlTitle.add(JLTitleColor);
        pnlTitle.add(JLTitleFont);
        pnlTitle.add(JLTitleSize);
        pnlTitle.add(JTFTitle);
        pnlTitle.add(JCBTitleColor);
        pnlTitle.add(JCBTitleFont);
        pnlTitle.add(JCBTitleSize);
        TitledBorder axisTitle = new TitledBorder("设置标题");
        pnlTitle.setBorder(axisTitle);
        pnlBaseInfo.add(pnlTitle);

        // An empty bordered box reserved in the basic tab's upper-right area.
        pnlScale.setLayout(null);
        pnlScale.setBounds(240, 30, 200, 160);
        TitledBorder axisScale = new TitledBorder("刻度");
        pnlScale.setBorder(axisScale);
        pnlBaseInfo.add(pnlScale);

        pnlCorrdinateBackground.setLayout(null);
        pnlCorrdinateBackground.setBounds(20, 30, 260, 80);
        JLCoordinateBackground.setBounds(40, 30, 100, 20);
        JCBCoordinateBackground.setBounds(160, 30, 60, 20);
        pnlCorrdinateBackground.add(JLCoordinateBackground);
        pnlCorrdinateBackground.add(JCBCoordinateBackground);
        TitledBorder corrdinateBackground = new TitledBorder("背景");
        pnlCorrdinateBackground.setBorder(corrdinateBackground);

        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout());
        panel.add(btnAdd);
        panel.add(btnDelete);
        // Each button delegates to a public handler method, so the same actions can also be
        // invoked directly.
        btnAdd.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                btnAdd_actionPerformed(e);
            }
        });
        btnColorSave.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                btnSave_actionPerformed(e);
            }
        });
        btnDelete.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                btnDelete_actionPerformed(e);
            }
        });

        pnlCurveSurfaceColor.setLayout(new BorderLayout());

        // Keeps any model already installed by setCfgDataModel instead of replacing its rows.
        if (dataModel == null) {
            dataModel = new ColorTableModelForCurveSurface();
        }

        // The table reads rows straight from dataModel, so the add and delete handlers only have
        // to change the vector and fire a change event.
        jtColorConfig = new JTable(dataModel);
        JScrollPane sp = new JScrollPane(jtColorConfig);
        pnlCurveSurfaceColor.add(sp, BorderLayout.CENTER);
        pnlCurveSurfaceColor.add(panel, BorderLayout.SOUTH);
        pnlCurveSurfaceColor.setBounds(20, 20, 260, 360);

        TitledBorder curveSurfaceColor = new TitledBorder("曲面着色方案");
        pnlCurveSurfaceColor.setBorder(curveSurfaceColor);

        pnlColor.add(pnlCurveSurfaceColor);

        pnlScript.setLayout(null);
        pnlScript.setBounds(60, 60, 480, 160);
        JLScript.setBounds(40, 20, 200, 20);
        JTAScript.setLineWrap(true);
        JTAScript.setWrapStyleWord(true);
        // Pre-fills the script area from the figure's info map. The value is converted with
        // toString, so any stored object type is shown as text.
        if (CurveSurface.figInfoMap.get("script") != null) {
            JTAScript.setText(CurveSurface.figInfoMap.get("script").toString());
        }

        JScrollPane sp2 = new JScrollPane(JTAScript);
        sp2.setBounds(40, 40, 400, 100);
        pnlScript.add(JLScript);
        pnlScript.add(sp2);
        TitledBorder axisScript = new TitledBorder("脚本");
        pnlScript.setBorder(axisScript);
        JRBScript.setBounds(20, 40, 200, 20);
        JRBScript.setActionCommand("script");
        JRBScript.addActionListener(this);
        // Script is the default source. This matches the SQL area starting with a gray background;
        // enablement is only switched later, by actionPerformed.
        JRBScript.setSelected(true);
        pnlDataSource.add(JRBScript);
        pnlDataSource.add(pnlScript);

        pnlSql.setLayout(null);
        pnlSql.setBounds(60, 250, 480, 160);
        JLSql.setBounds(40, 20, 200, 20);
        JTASql.setLineWrap(true);
        JTASql.setWrapStyleWord(true);
        JTASql.setBackground(Color.gray);
        JScrollPane sp3 = new JScrollPane(JTASql);
        sp3.setBounds(40, 40, 400, 100);
        pnlSql.add(JLSql);
        pnlSql.add(sp3);
        TitledBorder axisSql = new TitledBorder("SQL");
        pnlSql.setBorder(axisSql);
        JRBSql.setBounds(20, 230, 200, 20);
        JRBSql.setActionCommand("sql");
        JRBSql.addActionListener(this);
        pnlDataSource.add(JRBSql);
        pnlDataSource.add(pnlSql);

        // Joining the two buttons in one ButtonGroup makes script and SQL mutually exclusive;
        // actionPerformed reads the choice back through group.getSelection().
        group = new ButtonGroup();
        group.add(JRBScript);
        group.add(JRBSql);

        pnlLoop.setBounds(20, 0, 520, 40);
        pnlLoop.setLayout(null);
        TitledBorder axisLoop = new TitledBorder("数据周期");
        pnlLoop.setBorder(axisLoop);
        groupIfLoop = new ButtonGroup();
        JRBOneOffData.setBounds(80, 10, 100, 20);
        JRBOneOffData.addActionListener(this);
        JRBOneOffData.setActionCommand("oneoff");
        // One-off data is the default, so the refresh period is only applied once the loop button
        // is picked.
        JRBOneOffData.setSelected(true);

        JRBLoopData.setBounds(200, 10, 100, 20);
        JRBLoopData.addActionListener(this);
        JRBLoopData.setActionCommand("loop");
        JLLoop.setBounds(320, 10, 60, 20);
        JTFLoop.setBounds(370, 10, 40, 20);
        JLSecond.setBounds(420, 10, 100, 20);

        groupIfLoop.add(JRBOneOffData);
        groupIfLoop.add(JRBLoopData);

        pnlLoop.add(JRBOneOffData);
        pnlLoop.add(JRBLoopData);
        pnlLoop.add(JLLoop);
        pnlLoop.add(JTFLoop);
        pnlLoop.add(JLSecond);

        pnlDataSource.add(pnlLoop);

        pnlAxis.setLayout(null);
        pnlAxis.setBounds(240, 200, 200, 160);
        TitledBorder axisAxis = new TitledBorder("坐标轴刻度");
        pnlAxis.setBorder(axisAxis);

        JRBAutoSize.setBounds(20, 20, 120, 20);
        JRBAutoSize.setActionCommand("autoSize");
        JRBAutoSize.addActionListener(this);
        // The figure's own setting starts selected, so OK keeps a custom range set before.
        JRBAutoSize.setSelected(!CurveSurface.isAutoSizeSwitchOff());

        JRBCustomSize.setBounds(20, 40, 120, 20);
        JRBCustomSize.setActionCommand("customSize");
        JRBCustomSize.addActionListener(this);
        // The two radio buttons mirror the figure's flag, so exactly one of them starts selected
        // and groupAxis always has a selection.
        JRBCustomSize.setSelected(CurveSurface.isAutoSizeSwitchOff());

        groupAxis = new ButtonGroup();
        groupAxis.add(JRBAutoSize);
        groupAxis.add(JRBCustomSize);

        JLMaxY.setBounds(20, 80, 80, 20);
        JLMinY.setBounds(20, 120, 80, 20);
        JTFMaxY.setBounds(100, 80, 60, 20);
        JTFMinY.setBounds(100, 120, 60, 20);
        // The max and min fields are editable only in custom mode; actionPerformed keeps this in
        // step when the mode changes.
        JTFMaxY.setEnabled(CurveSurface.isAutoSizeSwitchOff());
        JTFMinY.setEnabled(CurveSurface.isAutoSizeSwitchOff());

        pnlAxis.add(JLMaxY);
        pnlAxis.add(JLMinY);
        pnlAxis.add(JTFMaxY);
        pnlAxis.add(JTFMinY);
        pnlAxis.add(JRBAutoSize);
        pnlAxis.add(JRBCustomSize);
        pnlBaseInfo.add(pnlAxis);
    }

    /**
     * Fixes the dialog at 600x500 and adds the tabs in the order basic, colour, data source. The
     * bottom bar holds OK, Cancel and Apply, right-aligned in that order.
     */
    private void initCfgPnl() {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        pnlCfg.add(panel, BorderLayout.SOUTH);
        setSize(600, 500);
        tbpMain.addTab("基本", pnlBaseInfo);
        tbpMain.addTab("颜色", pnlColor);
        tbpMain.addTab("数据源", pnlDataSource);
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        pnlCfg.add(panel, BorderLayout.SOUTH);
        pnlCfg.add(tbpMain, BorderLayout.CENTER);
        JButton btnApply = new JButton("应用");
        // Apply writes the settings to the figure and leaves the dialog open.
        btnApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setFigProperties();
            }
        });
        JButton btnOk = new JButton("确定");
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okAction();
            }
        });
        JButton btnCancel = new JButton("取消");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelAction();
            }
        });
        panel.add(btnOk);
        panel.add(btnCancel);
        panel.add(btnApply);
    }

    /**
     * If setFigProperties throws, for example on a non-numeric axis length, dispose is never
     * reached and the dialog stays open.
     */
    private void okAction() {
        setFigProperties();
        cancelAction();
    }

    /**
     * Blank fields are skipped, so the figure keeps its earlier value for them. Coordinate X 400
     * and a red font are written on every call. Setters run in order, so a parse failure part-way
     * through leaves the earlier settings already applied.
     */
    private void setFigProperties() {
        CurveSurface.setCoordinateX(400);

        CurveSurface.setFontColor(Color.RED);

        if (!JTFLong_z.getText().toString().trim().equals("")) {
            int L_z = Integer.parseInt(JTFLong_z.getText().toString().trim());
            CurveSurface.setLengthZ(L_z);
        }

        // The X length field drives item width and the Y field drives item height. For example,
        // "120" in the X field calls setItemWidth(120).
        if (!JTFLong_x.getText().toString().trim().equals("")) {
            int L_x = Integer.parseInt(JTFLong_x.getText().toString().trim());
            CurveSurface.setItemWidth(L_x);
        }

        if (!JTFLong_y.getText().toString().trim().equals("")) {
            int L_y = Integer.parseInt(JTFLong_y.getText().toString().trim());
            CurveSurface.setItemHeight(L_y);
        }

        if (!JTFTitle.getText().toString().trim().equals("")) {
            CurveSurface.setTitle(JTFTitle.getText().toString().trim());
        }

        if (JRBScript.isSelected() && !JTAScript.getText().toString().trim().equals("")) {
            script = JTAScript.getText().trim();
            CurveSurface.setScript(script);
        }

        if (JRBSql.isSelected() && !JTASql.getText().toString().trim().equals("")) {
            CurveSurface.setSql(JTASql.getText().trim());
        }

        // Custom mode needs both bounds to be non-blank. With max "10" and min "", this branch
        // fails, and the else-if is also false because custom is selected, so the figure's
        // auto-size flag and bounds stay unchanged.
        if (JRBCustomSize.isSelected() && !JTFMaxY.getText().toString().trim().equals("") && !JTFMinY.getText().toString().trim().equals("")) {
            CurveSurface.setAutoSizeSwitchOff(true);
            CurveSurface.setGivenTopY(Float.parseFloat(JTFMaxY.getText().trim()));
            CurveSurface.setGivenBottomY(Float.parseFloat(JTFMinY.getText().trim()));
        } else if (JRBAutoSize.isSelected()) {
            CurveSurface.setAutoSizeSwitchOff(false);
        }

        // The field is in seconds and the figure takes milliseconds, so "5" becomes 5000. Values
        // above 2147483 overflow int when multiplied.
        if (JRBLoopData.isSelected() && !JTFLoop.getText().toString().trim().equals("")) {
            CurveSurface.setSleepTime(Integer.parseInt(JTFLoop.getText().toString().trim()) * 1000);
        }
        // Passes the model's data vector itself, including any rows added or deleted in this
        // session.
        CurveSurface.setColorConfig(dataModel.getDataVector());

        // The manager redraws the figure first, then repaint schedules the Swing repaint of the
        // panel.
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }

    private void cancelAction() {
        dispose();
    }

    /**
     * A single handler for all six radio buttons. Every click re-evaluates all three groups,
     * whichever button fired, so a click in any group also re-applies the loop settings below.
     */
    public void actionPerformed(ActionEvent e) {
        if (group.getSelection().getActionCommand() != null) {
            String btnValue = group.getSelection().getActionCommand();
            if (btnValue.equals("sql")) {
                JTASql.setEnabled(true);
                JTASql.setBackground(Color.white);
                JTAScript.setBackground(Color.gray);
                JTAScript.setEnabled(false);
            }
            if (btnValue.equals("script")) {
                JTAScript.setEnabled(true);
                JTAScript.setBackground(Color.white);
                JTASql.setBackground(Color.gray);
                JTASql.setEnabled(false);
            }
        }

        if (groupIfLoop.getSelection().getActionCommand() != null) {
            String btnValue = groupIfLoop.getSelection().getActionCommand();
            // Loop mode is written to the figure right away, not on Apply, so Cancel does not undo
            // it. A non-blank period is also pushed here, in milliseconds.
            if (btnValue.equals("loop")) {
                JTFLoop.setEditable(true);

                if (!JTFLoop.getText().toString().trim().equals("")) {
                    // The period is read when a radio button is clicked and again on Apply. A
                    // non-integer entry throws NumberFormatException.
                    int sleepTime = Integer.parseInt(JTFLoop.getText().toString().trim());
                    CurveSurface.setSleepTime(sleepTime * 1000);
                }
                CurveSurface.setIsLoop(true);
            }
            // Switching to one-off locks the period field and turns looping off on the figure
            // right away.
            if (btnValue.equals("oneoff")) {
                JTFLoop.setEditable(false);
                CurveSurface.setIsLoop(false);
            }
        }

        // Only enables or disables the bound fields; the figure's auto-size flag changes only in
        // setFigProperties.
        if (groupAxis.getSelection().getActionCommand() != null) {
            String btnValue = groupAxis.getSelection().getActionCommand();
            if (btnValue.equals("autoSize")) {
                JTFMaxY.setEnabled(false);
                JTFMinY.setEnabled(false);
            }
            if (btnValue.equals("customSize")) {
                JTFMaxY.setEnabled(true);
                JTFMinY.setEnabled(true);
            }
        }
    }

    //添加按扭事件
    public void btnAdd_actionPerformed(ActionEvent e) {
        // Appends a row of three empty cells at the end of the model's data vector.
        Vector rowData = new Vector();
        rowData.add("");
        rowData.add("");
        rowData.add("");

        // The vector is changed directly, so fireTableDataChanged is needed for the table to show
        // the new row.
        dataModel.getDataVector().addElement(rowData);
        dataModel.fireTableDataChanged();
    }

    //保存按扭事件
    public void btnSave_actionPerformed(ActionEvent e) {
    }

    //删除按扭事件
    public void btnDelete_actionPerformed(ActionEvent e) {
        // getSelectedRow returns -1 when nothing is selected. No sorter is installed, so the view
        // row index is also the position in the data vector.
        if (jtColorConfig.getSelectedRow() != -1) {
            dataModel.getDataVector().remove(jtColorConfig.getSelectedRow());
            dataModel.fireTableDataChanged();
        }
    }

    /**
     * Can be called before init; in that case init reuses this model, so the table shows these
     * rows.
     */
    public void setCfgDataModel(Vector datas) {
        if (dataModel == null) {
            dataModel = new ColorTableModelForCurveSurface();
        }

        dataModel.setData(datas);
    }

    /**
     * Returns the live model, whose rows reflect any edits made in the colour tab.
     */
    public ColorTableModelForCurveSurface getCfgDataModel() {
        return dataModel;
    }
}
