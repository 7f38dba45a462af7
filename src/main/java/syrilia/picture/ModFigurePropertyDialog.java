/*
 * Lets the user edit the properties of one or more figures selected on a BaseFrame's drawing
 * panel, through a tabbed Swing dialog. The constructor rejects an empty selection, notes whether
 * the shape IDs differ, and calls jbInit. jbInit builds every tab, seeds the controls from the
 * selected figures, saves a ChangedProperties snapshot per figure for undo, and then shows the
 * dialog. The Apply and OK buttons both run apply(), which validates the text fields, rebuilds the
 * contents of any bay figure from its saved template file, writes line, visibility, zoom,
 * rotation, geometry, type-specific flags and a fill to each figure, records an undo action unless
 * Apply was pressed, and redraws. Combo box listeners keep lineStyleID, brushStyleID and
 * lineWidthID current, and apply reads those fields rather than the combos; the shared field
 * selectedFig is reassigned by several loops, so its meaning depends on which loop ran last.
 */
package syrilia.picture;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import syrilia.StartApplication;
import syrilia.colormanager.ColorManager;
import syrilia.connect.Connector;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigIcon;
import syrilia.fig.FigLine;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigZigLine;
import syrilia.fig.FillProperty;
import syrilia.fig.StaticFinals;
import syrilia.monitor.shape.config.FloatTextField;
import syrilia.picture.action.ActionChangeProperty;
import syrilia.picture.interaction.FigLay;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.Algorithm;
import syrilia.util.ChangedProperties;
import syrilia.util.FileInfo;
import syrilia.util.GeometryObservable;
import syrilia.util.GetImage;
import syrilia.util.IntTextField;
import syrilia.util.MyTextDocument;

/**
 * Most fields are components created at construction time and wired up in jbInit. The state that
 * carries meaning between methods is the selection fields, the style IDs kept by combo listeners,
 * the colour snapshots taken by prepair, the isOk and inputValid flags, and the selectBay map that
 * ties rows of the bay table to bay figures.
 */
public class ModFigurePropertyDialog extends JDialog {  //制作并初始化图形属性对话框界面

    /**
     * The figures being edited, in the caller's order. Each entry is cast to Fig, and apply
     * changes the figures in place. A figure's index in this list is what the bay table keys store
     * as their first part.
     */
    ArrayList selectedFigs = null;
    /**
     * Seeds the controls. It is the first selected figure until saveOldProperty runs inside
     * jbInit; after that it is the last one, because that loop, the loops in apply and
     * CheckBox6_actionPerformed assign every figure to it in turn.
     */
    Fig selectedFig = null;
    /**
     * Set by the constructor when any figure's shape ID differs from the first figure's. The type
     * field then shows "多种类型", and since setpanel and getPanel match on that text, no geometry
     * editor appears.
     */
    boolean mutiTypeSelected = false; //是否选中了多种类型的图元
    /**
     * True when more than one figure is selected. In that mode apply writes a field only if its
     * switch among CheckBox1 to CheckBox6 is ticked, and it keeps each figure's own center.
     */
    boolean mulSelected = false;
    /**
     * Mean center of the selection, written by CheckBox6_actionPerformed when the rotation switch
     * is ticked in multi-select mode.
     */
    float rotcenx = 0.0F;
    float rotceny = 0.0F;

    BaseFrame baseFrame;
    JPanel panel1 = new JPanel();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JButton cancel = new JButton(); //创建一个按钮控件,图形属性对话框“取消”按钮
    JButton ok = new JButton();  //同理图形属性对话框“确定”按钮
    FlowLayout flowLayout1 = new FlowLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    BorderLayout borderLayout1 = new BorderLayout();  //创建一个边界布局管理器
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    FlowLayout flowLayout2 = new FlowLayout();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JPanel jPanel13 = new JPanel();
    FlowLayout flowLayout5 = new FlowLayout();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    BorderLayout borderLayout6 = new BorderLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    JLabel jLabel30 = new JLabel();
    JLabel jLabel31 = new JLabel();
    JLabel jLabel32 = new JLabel();
    JLabel jLabel33 = new JLabel();
    JLabel jLabel34 = new JLabel();
    MyTextDocument num_doc_1 = new MyTextDocument(20, "float");
    MyTextDocument num_doc_2 = new MyTextDocument(20, "float");
    MyTextDocument num_doc_3 = new MyTextDocument(20, "float");
    JTextField linelengh = new JTextField();
    JTextField reclengh = new JTextField();
    JTextField rechigh = new JTextField();
    JTextField circlecum = new JTextField(); //圆半径
    JTextField circlex = new JTextField();	//圆的x
    JTextField circley = new JTextField();	//圆的y
    JLabel jLabel7 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    BorderLayout borderLayout7 = new BorderLayout();
    JLabel jLabel8 = new JLabel();
    FlowLayout flowLayout4 = new FlowLayout();
    FlowLayout flowLayout6 = new FlowLayout();
    BorderLayout borderLayout8 = new BorderLayout();
    JPanel jPanel16 = new JPanel();
    BorderLayout borderLayout9 = new BorderLayout();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel18 = new JPanel();
    BorderLayout borderLayout12 = new BorderLayout();
    JLabel jLabel11 = new JLabel();
    JSeparator jSeparator1 = new JSeparator(SwingConstants.HORIZONTAL);
    JSeparator jSeparator5 = new JSeparator(SwingConstants.HORIZONTAL);
    JSeparator jSeparator6 = new JSeparator(SwingConstants.HORIZONTAL);
    FlowLayout flowLayout9 = new FlowLayout();
    JPanel jPanel15 = new JPanel();
    TitledBorder titledBorder1;
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel20 = new JPanel();
    JPanel jPanel21 = new JPanel();
    JPanel jPanel22 = new JPanel();
    JPanel jPanel23 = new JPanel();
    JPanel jPanel24 = new JPanel();
    JPanel jPanel25 = new JPanel();
    JPanel jPanel26 = new JPanel();
    JPanel jPanel27 = new JPanel();
    JLabel jLabel12 = new JLabel();
    JRadioButton plain = new JRadioButton();
    JLabel jLabel13 = new JLabel();
    JPanel jPanel28 = new JPanel();
    JPanel jPanel29 = new JPanel();
    JLabel jLabel14 = new JLabel();
    JRadioButton gradient = new JRadioButton();
    JLabel jLabel15 = new JLabel();
    FlowLayout flowLayout10 = new FlowLayout();
    FlowLayout flowLayout11 = new FlowLayout();
    JPanel jPanel30 = new JPanel();
    JPanel jPanel31 = new JPanel();
    FlowLayout flowLayout12 = new FlowLayout();
    JPanel jPanel32 = new JPanel();
    JPanel jPanel33 = new JPanel();
    JLabel jLabel17 = new JLabel();
    JRadioButton texture = new JRadioButton();
    /**
     * Texture image name; apply stores this text as the fill image name, while the image itself is
     * loaded from imageName.
     */
    JTextField imageName_value = new JTextField();
    JLabel jLabel18 = new JLabel();
    FlowLayout flowLayout13 = new FlowLayout();
    JPanel jPanel34 = new JPanel();
    JPanel jPanel35 = new JPanel();
    JPanel jPanel36 = new JPanel();
    JPanel jPanel37 = new JPanel();
    /**
     * Tile width and height for texture fill; checkImage requires both to parse as integers.
     */
    JTextField fillWidth_value = new JTextField();
    JLabel jLabel19 = new JLabel();
    FlowLayout flowLayout14 = new FlowLayout();
    JTextField fillHeight_value = new JTextField();
    JLabel jLabel20 = new JLabel();
    JLabel jLabel24 = new JLabel(); //透明度
    /**
     * Transparency slider from 0 to 100. It is built disabled, and jbInit sets it to 0 when the
     * figure has no fill property.
     */
    JSlider slider = new JSlider(); //滑块条
    JPanel jPanel39 = new JPanel();
    FlowLayout flowLayout15 = new FlowLayout();
    FlowLayout flowLayout16 = new FlowLayout();
    FlowLayout flowLayout17 = new FlowLayout();
    FlowLayout flowLayout18 = new FlowLayout();
    JLabel jLabel21 = new JLabel();
    JLabel jLabel22 = new JLabel();
    JLabel jLabel23 = new JLabel();
    JButton apply = new JButton();   //应用按钮控件
    TitledBorder titledBorder2;
    JSeparator jSeparator9 = new JSeparator(JSeparator.HORIZONTAL);
    /**
     * The line colour lives only as this button's background. The chooser listener sets it, and
     * prepair reads it back into colorIndex1.
     */
    JButton lineColorButton = new JButton();
    JButton fillColorButton = new JButton();
    JButton gradientStartButton = new JButton();
    JButton gradientEndButton = new JButton();
    JLabel jLabel16 = new JLabel();
    JTextField rotate_scale_value = new JTextField(); //旋转系数
    JTextField zoom_scale_value = new JTextField();

    /**
     * Filled from ColorManager's palette in jbInit.
     */
    Color[] colorPalate;

    /**
     * Colours copied from the buttons by prepair: 1 is the line colour, 2 the plain fill colour,
     * and 3 and 4 the gradient start and end colours. apply reads these fields, not the buttons.
     */
    Color colorIndex1;
    Color colorIndex2;
    Color colorIndex3;
    Color colorIndex4;
    Color colorIndex5;

    int right1, right2, right3, right4, right5;

    ButtonGroup buttonGroup1 = new ButtonGroup();

    JPanel jPanel110 = new JPanel();
    BorderLayout borderLayout13 = new BorderLayout();

    /**
     * The first selected figure's fill. jbInit reads it once to choose the fill radio button and
     * seed the fill controls; apply builds a new FillProperty instead of changing this one.
     */
    FillProperty fillProperty; //属性

    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout10 = new BorderLayout();
    BorderLayout borderLayout11 = new BorderLayout();
    BorderLayout borderLayout14 = new BorderLayout();
    BorderLayout borderLayout15 = new BorderLayout();
    JPanel jPanel38 = new JPanel();
    JPanel jPanel40 = new JPanel();
    GridLayout gridLayout3 = new GridLayout();
    BorderLayout borderLayout16 = new BorderLayout();
    GridLayout gridLayout4 = new GridLayout();
    JLabel ID = new JLabel(); //定义图形的Id号
    FlowLayout flowLayout7 = new FlowLayout();
    FlowLayout flowLayout8 = new FlowLayout();
    JPanel jPanel17 = new JPanel();
    JPanel jPanel19 = new JPanel();
    JTextField ID_value = new JTextField();  //定义用于显示图元ID号对应值的文本框,
    JLabel jLabel10 = new JLabel();
    JTextField type_value = new JTextField();
    JSeparator jSeparator10 = new JSeparator(JSeparator.HORIZONTAL);
    /**
     * Offers the application's line widths in reverse order; its listener parses the chosen item
     * into lineWidthID.
     */
    JComboBox lineWidthComboBox = new JComboBox();
    JComboBox visibleComboBox = new JComboBox();
    JComboBox lineStyleJComboBox;  //线型
    JComboBox brushStyleJComboBox;

    Dimension lineMaxSize = new Dimension(30, 20);
    Dimension lineMinSize = new Dimension(30, 20);

    /**
     * Current choices read by apply. lineStyleID starts as the figure's line style; brushStyleID
     * and lineWidthID are set when their combo listeners fire.
     */
    byte lineStyleID = 0;
    byte brushStyleID = 0;
    float lineWidthID = 0f;

    /**
     * Cleared by prepair when a colour button's background reads as null. ok_actionPerformed
     * closes the dialog only while both this flag and inputValid are true.
     */
    private boolean isOk = true;
    /**
     * Cleared by check and checkImage when an entered value is empty or malformed.
     */
    private boolean inputValid = true;
    JButton browseButton = new JButton();
    /**
     * Created on the first browse click and reused after that; OK and Cancel dispose it together
     * with the dialog.
     */
    OpenImageDialog imageDialog = null;
    /**
     * Kept in step with imageName_value by setPicName; apply loads the texture image from this
     * name.
     */
    private String imageName = null;

    /**
     * Per-field switches for multi-select apply: 1 is line colour, 2 visibility, 3 line style, 4
     * line width, 5 zoom and 6 rotation. jbInit enables them only when more than one figure is
     * selected.
     */
    JCheckBox CheckBox1 = new JCheckBox();
    JCheckBox CheckBox2 = new JCheckBox();
    JCheckBox CheckBox3 = new JCheckBox();
    JCheckBox CheckBox4 = new JCheckBox();
    JCheckBox CheckBox5 = new JCheckBox();
    JCheckBox CheckBox6 = new JCheckBox();
    /**
     * In multi-select with ellipses, makes apply resize every ellipse to the radius in circlecum
     * around its own center.
     */
    JCheckBox circleCheckBox = new JCheckBox();

    /**
     * True while the Apply button's run of apply is in progress, which stops apply from adding an
     * undo action; OK sets it back to false.
     */
    private boolean applyFlag = false;

    /**
     * One ChangedProperties per selected figure, in selectedFigs order, captured when the dialog
     * is built. apply passes it together with the new list to ActionChangeProperty.
     */
    ArrayList oldProperties;

    private Dimension dialogDimension = new Dimension(520, 370);

    /**
     * Its meaning depends on the figure type. For a circuitry figure it is the inverse of
     * isPaintStick; for a FigLine it equals isPaintStick.
     */
    private JCheckBox cirCheckBox = new JCheckBox();
    private JCheckBox showCirStatusBox = new JCheckBox();
    private JCheckBox isVirtualBusCheckBox = new JCheckBox();
    private FlowLayout flowLayout19 = new FlowLayout();
    private JCheckBox cableCheck = new JCheckBox();
    private JPanel jPanel14 = new JPanel();
    /**
     * Cable type for circuitry: csRB1 stands for type 0 and csRB2 for type 1. They are enabled
     * only while cableCheck is ticked.
     */
    private JRadioButton csRB1 = new JRadioButton();
    private JRadioButton csRB2 = new JRadioButton();
    /**
     * Anchor type shared by circuitry figures and lines: single is 1 and double is 0. They are
     * enabled only while cirCheckBox is ticked.
     */
    private JRadioButton cctRBsingle = new JRadioButton();
    private JRadioButton cctRBdouble = new JRadioButton();
    /**
     * Pipe flag for a circuitry figure; apply writes it only in single-select mode.
     */
    private JCheckBox cirPipeRB = new JCheckBox();
    private IntTextField cirWaveLengthTF = new IntTextField("", 3);
    private IntTextField cirWaveSwingTF = new IntTextField("", 3);

    private JLabel pieLocateLabel = new JLabel("设置饼图位置");
    private JLabel piePercentLabel = new JLabel("百分比:");
    private JLabel pieYLabel = new JLabel("偏移量:");
    /**
     * Pie percent and offset for a circuitry figure; apply parses them as floats and truncates
     * them to int.
     */
    private FloatTextField piePercentField = new FloatTextField("", 10);
    private FloatTextField pieExcursionField = new FloatTextField("", 10);

    /**
     * The combo index is written directly as the primitive's mirror type byte, so this order fixes
     * 0 as none, 1 as horizontal and 2 as vertical.
     */
    private String[] mirrorTypes = {"无镜像", "水平镜像", "垂直镜像"};
    private JCheckBox mirrorCheckBox = new JCheckBox();
    private JComboBox mirrorComboBox = new JComboBox(mirrorTypes);

    private JCheckBox contourAreaCheckBox = new JCheckBox();

    private JPanel jIsAddAnimatePanel = null;
    private JLabel jIsAnimateLabel = null;
    private JCheckBox jIsAnimateCheckBox = null;
    /**
     * Enables the two analog ID fields below; apply writes the flag and both IDs to every
     * circuitry figure.
     */
    private JCheckBox chkGongJiaoPipe = new JCheckBox();
    private JTextField edt_analog_id = new JTextField("", 20);
    private JTextField edt_analog_id_2 = new JTextField("", 20);

    private JCheckBox jIsNeverShowPieCheckBox = null;

    /**
     * The selection painting tab; apply calls its own apply after the figures are updated.
     */
    private SelectPaintConfigPanel selectPaintConfigPanel = null;

    private JPanel jFigTransparencyPanel = null;
    private JLabel jFigTransparencyLabel = null;
    private JSlider jFigTransparencySlider = null;


    // 参加其他模板图形属性tab
    private JPanel bayFigsPropertiesPanel = null;
    private JPanel bayFigsPropertiesNorthPanel = null;

    private JPanel bayFigsPropertiesCenterPanel = null;
    private JPanel bayFigsPropertiesSouthPanel = null;
    private JLabel jlTitle = null;
    private JScrollPane propertiesTableJScrollPane;
    /**
     * Bay element table. Column 0 is the row number used as the selectBay key, column 1 a Boolean
     * shown flag, and column 2 the element name.
     */
    private JTable propertiesTable;

    private DefaultTableModel propertiesTableModel;

    private JButton bayFigsPropertiesSouthPanelOkButton;
    private JButton bayFigsPropertiesSouthPanelCancelButton;
    private TitledBorder bayFigsPropertiesTitledBorder;

    //<序号, 所选图形下标::图形在模板内的索引>
    private LinkedHashMap<String, String> selectBay = new LinkedHashMap<String, String>();

    /**
     * Screen area of the last highlight drawn by tableMouseClicked; it is repainted to erase that
     * highlight before the next one is drawn.
     */
    private Rectangle rectangle = new Rectangle(0, 0, 0, 0);

    /**
     * ID of the figure last highlighted. A value of -1 means none; clicking the same figure again
     * draws nothing new.
     */
    private long figId = -1;

    /**
     * Building and showing both happen inside jbInit, so for a modal dialog this constructor does
     * not return until the dialog is closed. An exception from jbInit is printed rather than
     * passed to the caller.
     */
    public ModFigurePropertyDialog(BaseFrame baseFrame, String title, boolean modal, ArrayList selectedFigs) {  //图形属性对话框构造函数
        super(baseFrame, title, modal);
        this.selectedFigs = selectedFigs;
        if (this.selectedFigs != null && this.selectedFigs.size() != 0) {
            // Compares every later figure with the first figure's shape ID and stops at the first
            // mismatch. A single figure, or figures that all share one shape, leave
            // mutiTypeSelected false.
            for (int i = 1; i < this.selectedFigs.size(); i++) {  //第一次遍历所选择的图形
                int previousFigShapeID = ((Fig) this.selectedFigs.get(0)).getShapeID();  //首先获得第一个图元的类型ID
                selectedFig = (Fig) this.selectedFigs.get(i);  //获得所有选择图形中的每一个图元
                if (previousFigShapeID != selectedFig.getShapeID()) { //两图元类型ID号不相同
                    mutiTypeSelected = true;                          //多选图元标志为真
                    break;
                }
            }
            // The first figure seeds the controls, whichever figure the loop above stopped on.
            selectedFig = (Fig) this.selectedFigs.get(0);
            this.baseFrame = baseFrame;  //基本界面
            try {
                this.jbInit();
                // Runs after jbInit has already packed and shown the dialog.
                this.pack();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {    //如果没有选择图形，平且图形个数为0，弹出提示对话框
            // With no figures nothing is built, so this constructor leaves the dialog without
            // content and never shows it.
            JOptionPane.showMessageDialog(baseFrame, "请先选择图形对象。");
            return;
        }
    }

    //需要被修改属性的图形集合
    public ModFigurePropertyDialog(BaseFrame frame, ArrayList list) {
        // Modeless, with an empty title that jbInit replaces anyway.
        this(frame, "", false, list);
    }

    public ModFigurePropertyDialog(BaseFrame frame, ArrayList list, boolean modal) {
        this(frame, "", modal, list);
    }

    /**
     * pack runs after setSize, so the final size is the packed preferred size, and the position is
     * computed from the earlier size before that pack. For a modal dialog, show() blocks here.
     */
    public void centerShow() {
        StartApplication.getCurrentScreenSize();
        setSize(500, 730);
        setLocationRelativeTo(baseFrame);
        pack();
        show();
    }

    /**
     * Builds the dialog in a fixed order: layouts and listeners, then the tab structure, the bay
     * table, values from the figures, the undo snapshot and type-dependent controls, and finally
     * it shows the dialog. Tabs are added as 0 object properties, 1 bay element hiding, 2 fill, 3
     * selection painting, and 4 circuitry advanced when present; the setEnabledAt calls below rely
     * on this order.
     */
    void jbInit() throws Exception {  //初始化图形属性对话框
        setTitle("图形属性");
        // Seeds lineStyleID directly, because the style combo's listener is added only after its
        // initial selection and so does not record that selection.
        lineStyleID = selectedFig.getLineStyle();

        titledBorder1 = new TitledBorder("选择填充方式");
        titledBorder2 = new TitledBorder("");

        //set layout
        panel1.setLayout(borderLayout2);
        // This preferred size is replaced by 490 by 370 before the dialog is packed.
        panel1.setPreferredSize(new Dimension(520, 520));
        panel1.setSize(new Dimension(520, 520));
        jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel1.setMinimumSize(new Dimension(10, 16));

        jPanel1.setLayout(borderLayout1);
        jPanel2.setMinimumSize(new Dimension(10, 4));
        jPanel2.setLayout(flowLayout1);

        cancel.setPreferredSize(new Dimension(80, 22));
        cancel.setText("取消");
        cancel.addActionListener(new ActionListener() {  //内部类，按钮动作监听器

            public void actionPerformed(ActionEvent e) {//重载方法实现，取消按钮操作
                cancel_actionPerformed(e);
            }
        });

        ok.setPreferredSize(new Dimension(80, 22));
        ok.setText("确定");
        ok.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {//重载方法实现，确定按钮操作
                ok_actionPerformed(e);
            }
        });

        // Right-aligns the OK, Cancel and Apply buttons in the south strip.
        flowLayout1.setAlignment(FlowLayout.RIGHT);  //右对齐
        flowLayout1.setHgap(10);
        flowLayout1.setVgap(10);

        jPanel3.setLayout(borderLayout16);

        jPanel7.setPreferredSize(new Dimension(10, 80));
        jPanel7.setLayout(borderLayout4);

        jPanel5.setPreferredSize(new Dimension(10, 90));
        jPanel5.setLayout(borderLayout6);

        jPanel6.setPreferredSize(new Dimension(10, 100));
        jPanel6.setLayout(borderLayout7);

        jPanel9.setPreferredSize(new Dimension(10, 60));
        jPanel9.setLayout(flowLayout2);
        jLabel1.setText("填充");

        jPanel8.setLayout(flowLayout9);
        jLabel2.setText("颜色：");
        jLabel30.setText("可见：");

        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout2.setVgap(0);

        jPanel10.setLayout(flowLayout5);
        jLabel3.setText("线形：");
        jLabel4.setText("线宽：");

        jPanel11.setLayout(flowLayout3);

        jLabel7.setText("线条");

        flowLayout3.setAlignment(FlowLayout.LEFT);
        flowLayout3.setHgap(0);

        jLabel5.setText("旋转系数：");
        jLabel6.setText("放大倍数：");
        jLabel8.setText("系数");

        jPanel13.setLayout(flowLayout4);

        flowLayout4.setAlignment(FlowLayout.LEFT);
        flowLayout4.setHgap(0);

        jPanel12.setLayout(flowLayout6);

        flowLayout6.setAlignment(FlowLayout.LEFT);
        flowLayout6.setVgap(0);

        flowLayout5.setAlignment(FlowLayout.LEFT);
        flowLayout5.setVgap(0);

        jPanel4.setLayout(borderLayout9);
        jPanel16.setPreferredSize(new Dimension(110, 10));
        jPanel16.setLayout(gridLayout1);
        gridLayout1.setRows(4);
        jPanel18.setLayout(borderLayout12);
        jLabel11.setText("  显示边框");

        jSeparator1.setPreferredSize(new Dimension(200, 2));
        jSeparator5.setPreferredSize(new Dimension(200, 2));
        jSeparator6.setPreferredSize(new Dimension(200, 2));

        flowLayout9.setAlignment(FlowLayout.LEFT);
        flowLayout9.setHgap(0);
        jPanel15.setBorder(titledBorder1);
        jPanel15.setLayout(gridLayout2);
        // Seven rows in the fill group: plain, gradient start, gradient end, texture, tile width,
        // tile height and transparency. Adding jPanel39 a second time moves it to the last row.
        gridLayout2.setRows(7);
        jPanel25.setLayout(borderLayout3);

        jLabel12.setText("纯色填充");
        jPanel27.setLayout(flowLayout16);
        jPanel26.setLayout(flowLayout11);

        jLabel13.setText("颜色：    ");
        jPanel24.setLayout(borderLayout5);

        jLabel14.setPreferredSize(new Dimension(50, 30));
        jLabel14.setText("渐变色");
        jPanel29.setLayout(flowLayout17);

        jLabel15.setText("颜色1：   ");
        jPanel28.setLayout(flowLayout10);

        flowLayout10.setAlignment(FlowLayout.LEFT);
        flowLayout10.setHgap(2);

        flowLayout11.setAlignment(FlowLayout.LEFT);
        flowLayout11.setHgap(2);

        jPanel23.setLayout(borderLayout10);
        jPanel31.setLayout(flowLayout12);

        flowLayout12.setAlignment(FlowLayout.LEFT);
        flowLayout12.setHgap(2);

        jPanel22.setLayout(borderLayout11);

        jLabel17.setText("纹理填充");
        jPanel33.setLayout(flowLayout18);

        jLabel18.setText("图像名称：");
        jPanel32.setLayout(flowLayout13);

        flowLayout13.setAlignment(FlowLayout.LEFT);
        flowLayout13.setHgap(2);

        jPanel21.setLayout(borderLayout14);

        jPanel20.setLayout(borderLayout15);

        jLabel19.setText("填充宽度：");
        jPanel34.setLayout(flowLayout14);

        flowLayout14.setAlignment(FlowLayout.LEFT);
        flowLayout14.setHgap(2);

        jLabel20.setText("填充高度：");

        jPanel39.setLayout(new FlowLayout());
        jLabel24.setText("透明度(百分比):");

        jPanel39.add(jLabel24, null);
        jPanel39.add(slider, null);
        jPanel15.add(jPanel39, null);

        // Ticks every 10 and labels every 20, over 0 to 100.
        slider.setPaintTicks(true);
        slider.setPaintLabels(true);
        slider.setMaximum(100);
        slider.setMinimum(0);
        slider.setMinorTickSpacing(10);
        slider.setMajorTickSpacing(20);
        slider.setEnabled(false);

        jPanel36.setLayout(flowLayout15);

        flowLayout15.setAlignment(FlowLayout.LEFT);
        flowLayout15.setHgap(2);

        // Fields that share a Document show the same text. A value typed as the line length also
        // appears in the rectangle width and circle radius fields, and the rectangle height is
        // shared with the circle center x.
        reclengh.setPreferredSize(new Dimension(90, 21));
        reclengh.setDocument(num_doc_1);
        rechigh.setPreferredSize(new Dimension(90, 21));
        rechigh.setDocument(num_doc_2);
        linelengh.setPreferredSize(new Dimension(60, 21));
        linelengh.setDocument(num_doc_1);
        circlecum.setPreferredSize(new Dimension(60, 21));
        circlecum.setDocument(num_doc_1);
        circlex.setPreferredSize(new Dimension(90, 21));
        circlex.setDocument(num_doc_2);
        circley.setPreferredSize(new Dimension(90, 21));
        circley.setDocument(num_doc_3);

        imageName_value.setPreferredSize(new Dimension(55, 21));
        fillWidth_value.setPreferredSize(new Dimension(55, 21));
        fillHeight_value.setPreferredSize(new Dimension(55, 21));

        jPanel29.setPreferredSize(new Dimension(120, 21));
        flowLayout17.setAlignment(FlowLayout.LEFT);
        flowLayout17.setHgap(20);
        flowLayout16.setAlignment(FlowLayout.LEFT);
        flowLayout16.setHgap(20);
        flowLayout18.setAlignment(FlowLayout.LEFT);
        flowLayout18.setHgap(20);

        jLabel21.setPreferredSize(new Dimension(7, 0));
        jLabel22.setPreferredSize(new Dimension(7, 0));
        jLabel23.setPreferredSize(new Dimension(4, 7));
        // Runs apply() without closing the dialog and without adding an undo step.
        apply.setPreferredSize(new Dimension(79, 22));
        apply.setText("应用");
        apply.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {  //应用按钮操作
                apply_actionPerformed(e);
            }
        });

        jSeparator9.setPreferredSize(new Dimension(10, 2));

        lineColorButton.setPreferredSize(new Dimension(75, 21));


        // Made opaque so that the fill colour held in its background is painted.
        fillColorButton.setOpaque(true);
        fillColorButton.setPreferredSize(new Dimension(55, 21));
        gradientStartButton.setPreferredSize(new Dimension(55, 21));
        gradientEndButton.setPreferredSize(new Dimension(55, 21));

        jLabel16.setText("颜色2：   ");
        zoom_scale_value.setPreferredSize(new Dimension(55, 21));
        rotate_scale_value.setPreferredSize(new Dimension(55, 21));

        jPanel110.setLayout(borderLayout13);


        visibleComboBox.setPreferredSize(new Dimension(75, 21));

        visibleComboBox.addItem("是"); //可见下拉框，是
        visibleComboBox.addItem("否");//可见按钮为否
        // Visibility combo: index 0 is visible and index 1 hidden; it is seeded from the first
        // figure.
        if (selectedFigs.size() != 0)  //所选图形个数不等于0
            if (((Fig) selectedFigs.get(0)).isVisible() == true)  //所选中图形，且visible为真
                visibleComboBox.setSelectedIndex(0);              //按钮到下拉框0
            else                                                  //否则图形不可见
                visibleComboBox.setSelectedIndex(1);

        lineWidthComboBox.setPreferredSize(new Dimension(75, 21));

        // Items are added from last to first, so a palette of [1, 2, 4] lists 4, 2, 1.
        int length = PictureApplicationProperty.getApplicationProperty().getLineWidth().length; //获取线宽属性
        for (int i = 1; i < length + 1; i++)                                                    //线宽长
            lineWidthComboBox.addItem(
                    PictureApplicationProperty.getApplicationProperty().getLineWidth()[length - i]);
        // Registered before setWidthComboBoxIndex runs, so a matching selection made there reaches
        // lineWidthID.
        lineWidthComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {//重载方法，线宽操作
                lineWidthComboBox_actionPerformed(e);
            }
        });

        setWidthComboBoxIndex(lineWidthComboBox);
        // Palette entries are float dash arrays drawn by LineStyleRenderer. The figure's line
        // style byte is used as the index into this palette, and
        // lineStyleJComboBox_actionPerformed stores the index back as the style.
        lineStyleJComboBox = new JComboBox(PictureApplicationProperty.getApplicationProperty().getLineStylePalette());
        lineStyleJComboBox.setRenderer(new LineStyleRenderer());
        lineStyleJComboBox.setPreferredSize(new Dimension(75, 21));
        lineStyleJComboBox.setSelectedIndex((int) (selectedFig.getLineStyle()));
        lineStyleJComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {  //类似，重载方法，线型操作。
                lineStyleJComboBox_actionPerformed(e);
            }
        });
        jPanel27.setPreferredSize(new Dimension(120, 31));
        jPanel24.setPreferredSize(new Dimension(151, 52));
        jPanel30.setPreferredSize(new Dimension(120, 10));
        jPanel33.setPreferredSize(new Dimension(120, 31));
        jPanel35.setPreferredSize(new Dimension(120, 10));
        jPanel37.setPreferredSize(new Dimension(120, 10));
        jPanel38.setLayout(gridLayout3);
        gridLayout3.setRows(4);

        jPanel38.setBorder(titledBorder2);
        jPanel38.setPreferredSize(new Dimension(130, 400));

        jPanel40.setPreferredSize(new Dimension(120, 10));
        jPanel40.setLayout(gridLayout4);
        gridLayout4.setRows(3);

        flowLayout7.setAlignment(FlowLayout.LEFT);
        flowLayout7.setHgap(0);
        flowLayout7.setVgap(30);
        flowLayout8.setAlignment(FlowLayout.LEFT);
        flowLayout8.setHgap(0);
        flowLayout8.setVgap(20);

        jPanel17.setLayout(flowLayout7);
        jPanel19.setLayout(flowLayout8);

        ID_value.setMinimumSize(new Dimension(40, 21));
        ID_value.setPreferredSize(new Dimension(63, 21));
        ID_value.setEditable(false);
        jLabel10.setText("  类型: ");
        type_value.setPreferredSize(new Dimension(63, 21));
        type_value.setEditable(false);
        jSeparator10.setPreferredSize(new Dimension(80, 2));

        browseButton.setBorder(BorderFactory.createEtchedBorder());
        browseButton.setMaximumSize(new Dimension(25, 20));
        browseButton.setMinimumSize(new Dimension(25, 20));
        browseButton.setPreferredSize(new Dimension(40, 20));
        browseButton.setText("浏览");
        browseButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                browseButton_actionPerformed(e);
            }
        });

        panel1.setPreferredSize(new Dimension(490, 370));
        cirCheckBox.setText("显示箭头");
        showCirStatusBox.setText("显示状态");
        isVirtualBusCheckBox.setText("虚拟母线");
        contourAreaCheckBox.setText("等高线区域");

        flowLayout19.setAlignment(FlowLayout.LEFT);

        cableCheck.setText("显示电缆样式");
        csRB1.setText("双线");
        csRB2.setText("单线");

        // Groups the two cable radio buttons so that only one can be chosen.
        ButtonGroup buttonGroup = new ButtonGroup();

        // Ticking the rotation switch in multi-select computes the selection's mean center.
        CheckBox6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CheckBox6_actionPerformed(e);
            }
        });

        buttonGroup.add(csRB1);
        buttonGroup.add(csRB2);

        // Keeps the cable radio buttons enabled only while the cable box is ticked. The listener
        // fires only on changes, so jbInit also sets their enabled state when it seeds a circuitry
        // figure.
        cableCheck.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                csRB1.setEnabled(cableCheck.isSelected());
                csRB2.setEnabled(cableCheck.isSelected());
            }
        });

        cctRBsingle.setText("单箭头");
        cctRBdouble.setText("双箭头");
        ButtonGroup cctButtonGroup = new ButtonGroup();
        cctButtonGroup.add(this.cctRBsingle);
        cctButtonGroup.add(this.cctRBdouble);

        cirPipeRB.setText("管状");
        // The same rule applies to the arrow radio buttons under cirCheckBox.
        cirCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                cctRBsingle.setEnabled(cirCheckBox.isSelected());
                cctRBdouble.setEnabled(cirCheckBox.isSelected());
            }
        });

        // The component tree is assembled from here: panel1 holds the tabs in the centre and the
        // buttons at the south.
        getContentPane().add(panel1);   //内容窗格加入面板1
        panel1.add(jPanel1, BorderLayout.CENTER); //面板1加入面板2

        jPanel1.add(jTabbedPane1, BorderLayout.CENTER);   //选择卡片表格
        // Left column: the ID or count, the type, and jPanel14, which setpanel fills with geometry
        // fields.
        jTabbedPane1.add(jPanel3, "图形对象属性");        //加入卡片1，图形对象属性
        jPanel3.add(jPanel40, BorderLayout.WEST);     //图形对象属性面板布局
        jPanel40.add(jPanel17, null);
        jPanel17.add(ID, null);
        jPanel17.add(ID_value, null);
        jPanel40.add(jPanel19, null);
        jPanel40.add(jPanel14, null);
        jPanel19.add(jLabel10, null);
        jPanel19.add(type_value, null);
        jPanel19.add(jSeparator10, null);

        // Centre column in four grid rows: line colour and visibility; line style and width; zoom,
        // rotation and mirror; and the row of type-specific toggles.
        jPanel3.add(jPanel38, BorderLayout.CENTER);
        jPanel38.add(jPanel7, null);
        jPanel7.add(jPanel9, BorderLayout.CENTER);
        jPanel9.add(jLabel2, null);
        jPanel9.add(lineColorButton, null);

        jPanel9.add(CheckBox1, null);
        jPanel9.add(jLabel30, null);
        jPanel9.add(visibleComboBox, null);
        jPanel9.add(CheckBox2, null);

        jPanel7.add(jPanel8, BorderLayout.NORTH);
        jPanel8.add(jLabel1, null);
        jPanel8.add(jSeparator6, null);
        jPanel38.add(jPanel5, null);
        jPanel5.add(jPanel11, BorderLayout.NORTH);
        jPanel11.add(jLabel7, null);
        jPanel11.add(jSeparator1);
        jPanel5.add(jPanel10, BorderLayout.CENTER);
        jPanel10.add(jLabel3, null);
        jPanel10.add(lineStyleJComboBox, null);
        jPanel10.add(CheckBox3, null);
        jPanel10.add(jLabel4, null);
        jPanel10.add(lineWidthComboBox, null);
        jPanel10.add(CheckBox4, null);

        jPanel38.add(jPanel6, null);
        jPanel6.add(jPanel12, BorderLayout.CENTER);
        jPanel12.add(jLabel6, null);
        jPanel12.add(zoom_scale_value, null);
        jPanel12.add(CheckBox5, null);
        jPanel12.add(jLabel5, null);
        jPanel12.add(rotate_scale_value, null);
        jPanel12.add(CheckBox6, null);

        jPanel12.add(this.mirrorComboBox);
        jPanel12.add(this.mirrorCheckBox);
        this.mirrorComboBox.setFocusable(false);
        // The mirror combo can be used only while its switch is ticked, and apply writes the
        // mirror type only then.
        this.mirrorCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mirrorComboBox.setEnabled(mirrorCheckBox.isSelected());
            }
        });

        jPanel6.add(jPanel13, BorderLayout.NORTH);
        jPanel13.add(jLabel8, null);
        jPanel13.add(jSeparator5, null);

        // Row of type-specific toggles. More are appended after the fill tab is built, and jbInit
        // later hides or shows them by figure type.
        JPanel tmp = new JPanel(this.flowLayout19);
        tmp.add(this.cirCheckBox);
        tmp.add(this.cctRBsingle, null);
        tmp.add(this.cctRBdouble, null);
        tmp.add(this.cableCheck, null);
        tmp.add(this.csRB1, null);
        jPanel38.add(tmp, null);

        // 参加其他模板图形属性tab
        bayFigsPropertiesPanel = new JPanel();
        bayFigsPropertiesPanel.setLayout(new BorderLayout());

        // The bay tab lists every icon element inside the selected bay figures, each with a box to
        // show or hide it.
        bayFigsPropertiesTitledBorder = new TitledBorder("请选择要显示的模板元件");
        bayFigsPropertiesCenterPanel = new JPanel();
        bayFigsPropertiesCenterPanel.setLayout(new BorderLayout());

        bayFigsPropertiesCenterPanel.setBorder(bayFigsPropertiesTitledBorder);

        propertiesTableModel = new DefaultTableModel(new Object[]{"序号", "是否显示", "元件名称"}, 0);

        // Only the Boolean column can be edited; row numbers and names are fixed.
        propertiesTable = new JTable(propertiesTableModel) {
            public boolean isCellEditable(int row, int column) {
                if (column == 0 || column == 2) {
                    return false;
                } else {
                    return true;
                }
            }
        };

        // A click highlights the clicked element on the drawing panel.
        propertiesTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                tableMouseClicked(e);
            }
        });

        // DefaultTableModel reports Object as the class of every column, so column 1 is given the
        // Boolean editor and renderer explicitly to appear as a check box.
        TableColumn yes = propertiesTable.getColumnModel().getColumn(1);
        yes.setCellEditor(propertiesTable.getDefaultEditor(Boolean.class));
        yes.setCellRenderer(propertiesTable.getDefaultRenderer(Boolean.class));

        // Only the first two columns get width limits; the name column takes the rest.
        propertiesTable.getColumnModel().getColumn(0).setPreferredWidth(60);
        propertiesTable.getColumnModel().getColumn(0).setMinWidth(0);
        propertiesTable.getColumnModel().getColumn(0).setMaxWidth(500);

        propertiesTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        propertiesTable.getColumnModel().getColumn(1).setMinWidth(0);
        propertiesTable.getColumnModel().getColumn(1).setMaxWidth(500);

        // Rows can be sorted by clicking the headers; the key in column 0 stays with its row.
        TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(propertiesTableModel);
        propertiesTable.setRowSorter(sorter);

        //设置表头居中显示    
        ((DefaultTableCellRenderer) propertiesTable.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);

        // Centres every Object-rendered cell, which covers columns 0 and 2; column 1 keeps the
        // Boolean renderer set above.
        DefaultTableCellRenderer r = new DefaultTableCellRenderer();
        r.setHorizontalAlignment(JLabel.CENTER);
        propertiesTable.setDefaultRenderer(Object.class, r);

        // Columns cannot be dragged, so their view order stays the model order.
        propertiesTable.getTableHeader().setReorderingAllowed(false);
        propertiesTable.getTableHeader().setFont(new java.awt.Font("宋体", java.awt.Font.BOLD, 12));
        propertiesTable.setRowSelectionAllowed(true);
        propertiesTableJScrollPane = new JScrollPane(propertiesTable);
        bayFigsPropertiesCenterPanel.add(propertiesTableJScrollPane, BorderLayout.CENTER);
        bayFigsPropertiesPanel.add(bayFigsPropertiesCenterPanel, BorderLayout.CENTER);

        jTabbedPane1.add(bayFigsPropertiesPanel, "模板元件消隐");

        // Fills the table from figures with shape ID 89, which are cast to FigBay. Each FigIcon
        // inside gets a row numbered from 1, plus a selectBay entry under the same number holding
        // "selection index::index in model". With two bays holding two icons and one icon, rows 1
        // and 2 map to keys starting "0::" and row 3 to a key starting "1::".
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig fig = (Fig) selectedFigs.get(i);
            if (fig.getShapeID() == 89) {
                ArrayList bayFigs = ((FigBay) fig).getBayFigs();
                for (int j = 0; j < bayFigs.size(); j++) {
                    Fig figTemp = (Fig) bayFigs.get(j);
                    if (figTemp instanceof FigIcon) {
                        // The key is the row count plus one, taken before addRow, which equals the
                        // number placed in column 0 of the row added next.
                        selectBay.put((propertiesTableModel.getRowCount() + 1) + "", i + "::" + ((FigIcon) figTemp).getIndexInModel());

                        // The check box starts from the element's exist flag.
                        if (figTemp.getExistFlag()) {
                            propertiesTableModel.addRow(new Object[]{propertiesTableModel.getRowCount() + 1, true, figTemp.getFigName() + StaticFinals.getShapeName(figTemp)});
                        } else {
                            propertiesTableModel.addRow(new Object[]{propertiesTableModel.getRowCount() + 1, false, figTemp.getFigName() + StaticFinals.getShapeName(figTemp)});
                        }
                    }
                }
            }
        }

        // The fill tab is built for every selection; jbInit disables it later unless every figure
        // is one of the closed shapes.
        jTabbedPane1.add(jPanel4, "图形填充属性");
        jPanel4.add(jPanel16, BorderLayout.CENTER);
        jPanel16.add(jPanel110, null);
        // BorderLayout keeps only the last component added at CENTER, so jPanel15, not jPanel16,
        // is what this tab lays out.
        jPanel4.add(jPanel15, BorderLayout.CENTER);
        jPanel15.add(jPanel25, null);
        jPanel25.add(jPanel27, BorderLayout.WEST);
        jPanel27.add(plain, null);
        plain.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                plain_actionPerformed(e);
            }
        });
        jPanel27.add(jLabel12, null);
        jPanel25.add(jPanel26, BorderLayout.CENTER);
        jPanel26.add(jLabel13, null);
        jPanel26.add(fillColorButton, null);

        // The line below replaces this empty combo with one holding the brush palette of byte
        // patterns drawn by BrushStyleRenderer.
        brushStyleJComboBox = new JComboBox();
        brushStyleJComboBox = new JComboBox(PictureApplicationProperty.getApplicationProperty().getBrashStylePalette());
        brushStyleJComboBox.setRenderer(new BrushStyleRenderer());
        brushStyleJComboBox.setPreferredSize(new Dimension(75, 21));
        // This selection comes before the listener is added, so brushStyleID is left untouched;
        // the figure's real brush style is selected once the listener exists.
        brushStyleJComboBox.setSelectedIndex(0);
        brushStyleJComboBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                brushStyleJComboBox_actionPerformed(e);
            }
        });

        jPanel26.add(brushStyleJComboBox);

        jPanel15.add(jPanel24, null);
        jPanel24.add(jPanel29, BorderLayout.WEST);
        jPanel29.add(gradient, null);
        gradient.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                gradient_actionPerformed(e);
            }
        });
        jPanel29.add(jLabel14, null);
        jPanel24.add(jPanel28, BorderLayout.CENTER);
        jPanel28.add(jLabel15, null);
        jPanel28.add(gradientStartButton, null);
        jPanel15.add(jPanel23, null);
        jPanel23.add(jPanel30, BorderLayout.WEST);
        jPanel23.add(jPanel31, BorderLayout.CENTER);
        jPanel31.add(jLabel16, null);
        jPanel31.add(gradientEndButton, null);
        jPanel15.add(jPanel22, null);
        jPanel22.add(jPanel33, BorderLayout.WEST);
        jPanel33.add(texture, null);
        texture.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                texture_actionPerformed(e);
            }
        });
        jPanel33.add(jLabel17, null);
        jPanel22.add(jPanel32, BorderLayout.CENTER);
        jPanel32.add(jLabel18, null);
        jPanel32.add(imageName_value, null);
        jPanel32.add(browseButton, null);
        jPanel15.add(jPanel21, null);
        jPanel21.add(jPanel35, BorderLayout.WEST);
        jPanel21.add(jPanel34, BorderLayout.CENTER);
        jPanel34.add(jLabel19, null);
        jPanel34.add(fillWidth_value, null);
        jPanel15.add(jPanel20, null);
        jPanel15.add(jPanel39, null);
        jPanel20.add(jPanel37, BorderLayout.WEST);
        jPanel20.add(jPanel36, BorderLayout.CENTER);
        jPanel36.add(jLabel20, null);
        jPanel36.add(fillHeight_value, null);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(ok, null);
        jPanel2.add(cancel, null);
        jPanel2.add(apply, null);
        panel1.add(jLabel21, BorderLayout.WEST);
        panel1.add(jLabel22, BorderLayout.EAST);
        panel1.add(jLabel23, BorderLayout.NORTH);

        // Makes the three fill modes exclusive; their action listeners only switch the texture
        // controls on or off.
        buttonGroup1.add(plain);
        buttonGroup1.add(gradient);
        buttonGroup1.add(texture);
        // These toggles join the same row. The virtual bus and contour area boxes start hidden and
        // are shown only for bus lines and polygons.
        tmp.add(this.csRB2, null);
        tmp.add(this.showCirStatusBox, null);
        tmp.add(this.isVirtualBusCheckBox, null);
        this.isVirtualBusCheckBox.setVisible(false);
        tmp.add(this.contourAreaCheckBox, null);
        this.contourAreaCheckBox.setVisible(false);

        // 参加自定义图形属性tab
        selectPaintConfigPanel = new SelectPaintConfigPanel(selectedFigs);
        // Added as tab 3.
        jTabbedPane1.add(selectPaintConfigPanel, "图形选中处理属性");

        // Closing from the window frame only disposes the dialog; nothing is applied.
        this.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });

        // The image name cannot be typed unless the figure already has a texture fill; otherwise
        // it comes from the browse dialog through setPicName.
        imageName_value.setEditable(false);
        colorPalate = ColorManager.getCM().getColorPalette();

        // Seeded with the figure's original colour.
        lineColorButton.setBackground(selectedFig.getOriginalColor());

        lineColorButton.addActionListener(new ActionListener() { //产生线条颜色对话框

            public void actionPerformed(ActionEvent e) {
                JColorChooser colorChooser = new JColorChooser();
                // showDialog returns null when the chooser is cancelled, and the button then
                // keeps its background.
                Color color = colorChooser.showDialog(null, "颜色选择", Color.white);
                if (color != null) {
                    lineColorButton.setBackground(color);
                }
            }
        });

        // Each fill and gradient button keeps its colour the same way: the chooser's result
        // becomes the button background, and prepair reads it from there.
        fillColorButton.addActionListener(new ActionListener() {  //填充颜色按钮操作监听器

            public void actionPerformed(ActionEvent e) {
                JColorChooser colorChooser = new JColorChooser();
                Color color = colorChooser.showDialog(null, "颜色选择", Color.white);
                fillColorButton.setBackground(color);
            }
        });

        gradientStartButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JColorChooser colorChooser = new JColorChooser();
                Color color = colorChooser.showDialog(null, "颜色选择", Color.white);
                gradientStartButton.setBackground(color);
            }
        });
        gradientEndButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JColorChooser colorChooser = new JColorChooser();
                Color color = colorChooser.showDialog(null, "颜色选择", Color.white);
                gradientEndButton.setBackground(color);
            }
        });

        // Read from the first figure, so even in multi-select the fill tab shows only this
        // figure's fill.
        fillProperty = selectedFig.getFillProperty();

        // Fires the brush listener registered above, so brushStyleID now equals the figure's brush
        // style.
        brushStyleJComboBox.setSelectedIndex(selectedFig.getBrushStyle());

        // Shows the first figure's zoom; in single-select, apply writes this value back even when
        // it is unchanged.
        zoom_scale_value.setText(String.valueOf(selectedFig.getZoomScale()));

        // The rotation field shows degrees, converted from the figure's rotate scale.
        rotate_scale_value.setText(String.valueOf(Algorithm.radianToAngle(selectedFig.getRotateScale())));
        // The snapshot must be taken before any figure is changed. It reassigns selectedFig to
        // each figure in turn, so from here on selectedFig is the last selected figure, and the
        // type text, the circuitry and line checks, and setpanel below all follow that figure.
        saveOldProperty();
        // Multi-select shows the count instead of an ID and enables the per-field switches and the
        // circle switch.
        if (selectedFigs.size() > 1) { //选择图形对象大于1，参数取反，令其可用和不可用
            this.ID.setText("  个数：");
            ID_value.setText(String.valueOf(selectedFigs.size())); //将图形个数显示
            this.CheckBox1.setEnabled(true);
            this.CheckBox2.setEnabled(true);
            this.CheckBox3.setEnabled(true);
            this.CheckBox4.setEnabled(true);
            this.CheckBox5.setEnabled(true);
            this.CheckBox6.setEnabled(true);
            this.circleCheckBox.setEnabled(true);//圆状
            mulSelected = true;
        } else {
            this.ID.setText("  对象ID:");
            ID_value.setText(String.valueOf(selectedFig.getId())); //显示对应图形ID号
            this.CheckBox1.setEnabled(false);
            this.CheckBox2.setEnabled(false);
            this.CheckBox3.setEnabled(false);
            this.CheckBox4.setEnabled(false);
            this.CheckBox5.setEnabled(false);
            this.CheckBox6.setEnabled(false);
            this.circleCheckBox.setEnabled(false);//不可用
            mulSelected = false;
        }
        if (mutiTypeSelected) //选择多种图形类型
            type_value.setText("多种类型");  //显示信息
        else {
            // The label chosen here is matched as text by setpanel, getPanel and apply ("直线",
            // "矩形", "椭圆"). Renaming a label therefore changes which geometry editors appear and
            // which geometry apply writes.
            switch (selectedFig.getShapeID()) { //选择图元ID类型
                case 0: //非任何图形
                    type_value.setText("非任何图形");
                    break;
                case 1: //水平线
                    type_value.setText("水平线");
                    break;
                case 2: //垂直线
                    type_value.setText("垂直线");
                    break;
                case 3: //45度角直线
                    type_value.setText("45度角直线");
                    break;
                case 4: //直线
                    type_value.setText("直线");
                    break;
                case 5: //直连接线
                    type_value.setText("直连接线");
                    break;
                case 11: //矩形
                    type_value.setText("矩形");
                    break;
                case 12: //正方形
                    type_value.setText("正方形");
                    break;
                case 13: //圆角矩形
                    type_value.setText("圆角矩形");
                    break;
                case 14: //圆角正方形
                    type_value.setText("圆角正方形");
                    break;
                case 15: //菱形
                    type_value.setText("菱形");
                    break;
                case 21: //椭圆
                    type_value.setText("椭圆");
                    break;
                case 22: //圆
                    type_value.setText("圆");
                    break;
                case 28: //小应用程序
                    type_value.setText("小应用程序");
                    break;
                case 31: //折线
                    type_value.setText("折线");
                    break;
                case 32: //拟合线
                    type_value.setText("拟合线");
                    break;
                case 33: //折连接线
                    type_value.setText("折连接线");
                    break;
                case 41: //多边形
                    type_value.setText("多边形");
                    break;
                case 42: //正多边形
                    type_value.setText("正多边形");
                    break;
                case 43: //拟合多边形
                    type_value.setText("拟合多边形");
                    break;
                case 44: //三角形
                    type_value.setText("三角形");
                    break;
                case 51: //圆弧
                    type_value.setText("圆弧");
                    break;
                case 52: //扇形
                    type_value.setText("扇形");
                    break;
                case 54: //椭圆弧
                    type_value.setText("椭圆弧");
                    break;
                case 61: //徒手线
                    type_value.setText("徒手线");
                    break;
                case 71: //图像
                    type_value.setText("图像");
                    break;
                case 81: //文本框
                    type_value.setText("文本框");
                    break;
                case 88: //图元类型
                    type_value.setText("图元类型");
                    break;
                case 89: //Bay模板
                    type_value.setText("Bay模板");
                    break;
                case 91: //组合图形
                    type_value.setText("组合图形");
                    break;
                case 101: //光敏点
                    type_value.setText("光敏点");
                    break;
                case 112: //图形元件
                    type_value.setText("图形元件");
                    break;
                case 119: //母线
                    type_value.setText("母线");
                    break;
                case 127: //线路
                    type_value.setText("线路");
                    break;
                default:
                    type_value.setText("未知类型");
                    break;
            }
        }

        // Chooses the fill radio button from the first figure's fill. setSelected does not fire
        // the radio action listeners, so the texture controls keep their default enabled state
        // here.
        if (fillProperty == null) {
            this.plain.setSelected(true);
            this.slider.setValue(0);
        } else if (fillProperty.isGradientFill()) {  //判断是否是渐变色，是则设定
            this.gradient.setSelected(true);
            this.fillColorButton.setBackground(fillProperty.getOriginalFillColor());
            this.gradientStartButton.setBackground(fillProperty.getGradientStartColor());
            this.gradientEndButton.setBackground(fillProperty.getGrandientEndColor());
        } else if (fillProperty.isTextureFill()) {
            this.texture.setSelected(true);

            imageName_value.setEditable(true);
            setPicName(fillProperty.getFillImageName());
            this.fillWidth_value.setText(String.valueOf(fillProperty.getFillWidth()));
            this.fillHeight_value.setText(String.valueOf(fillProperty.getFillHeight()));
        } else {
            this.plain.setSelected(true);
            this.fillColorButton.setBackground(fillProperty.getOriginalFillColor());
            this.gradientStartButton.setBackground(fillProperty.getGradientStartColor());
            this.gradientEndButton.setBackground(fillProperty.getGrandientEndColor());
        }

        ID_value.setSize(40, 21);

        // Decides which optional tabs stay enabled, checking every figure in turn. A later figure
        // can re-enable tab 1, but nothing re-enables tab 2, so the fill tab stays enabled only if
        // every figure is in the closed-shape list. For a rectangle plus a bay with rows, tab 1
        // ends enabled and tab 2 disabled.
        for (int i = 0; i < selectedFigs.size(); i++) {
            switch (((Fig) selectedFigs.get(i)).getShapeID()) {
                case 11: //矩形
                case 12: //正方形
                case 13: //圆角矩形
                case 14: //圆角正方形
                case 15: //菱形
                case 21: //椭圆
                case 22: //圆
                case 28: //小应用程序
                case 41: //多边形
                case 43: //拟合多边形
                case 44: //三角形
                    // Closed shapes keep the fill tab but have no bay elements.
                    this.jTabbedPane1.setEnabledAt(1, false);
                    break;
                // A bay keeps its element tab only if the table gained rows.
                case 89: //Bay模板
                    if (this.propertiesTableModel.getRowCount() > 0) {
                        this.jTabbedPane1.setEnabledAt(1, true);
                    } else {
                        this.jTabbedPane1.setEnabledAt(1, false);
                    }
                    this.jTabbedPane1.setEnabledAt(2, false);
                    break;
                default:
                    this.jTabbedPane1.setEnabledAt(1, false);
                    this.jTabbedPane1.setEnabledAt(2, false);
                    break;
            }
        }

        // Shape 127 is cast to FigCircuitry below; only for that shape does the dialog get the
        // advanced circuitry tab and its toggles.
        if (selectedFig.getShapeID() == 127) {
            this.cirCheckBox.setVisible(true);
            this.showCirStatusBox.setVisible(true);
            this.cableCheck.setVisible(true);
            this.csRB1.setVisible(true);
            this.csRB2.setVisible(true);
            this.cctRBsingle.setVisible(true);
            this.cctRBdouble.setVisible(true);

            // 线路高级属性
            JPanel otherFeatureCirculitryJPanel = new JPanel(new GridLayout(7, 1));
            // All these rows share flowLayout19, a single FlowLayout instance used as the layout
            // manager of several panels.
            JPanel cirAttributePanel = new JPanel(flowLayout19);
            JPanel cirPipLocatePanel = new JPanel(flowLayout19);
            JPanel cirPiePercentPanel = new JPanel(flowLayout19);
            JPanel cirIsNeverShowPieCheckBoxPanel = new JPanel(flowLayout19);
            JPanel cirChkGongjiaoPipePanel = new JPanel(flowLayout19);
            JPanel cirAnalogidPanel = new JPanel(flowLayout19);
            JPanel cirAnalogidPanel1 = new JPanel(flowLayout19);

            cirPipLocatePanel.add(this.cirPipeRB);

            // Added as tab 4, after the selection painting tab.
            this.jTabbedPane1.add(otherFeatureCirculitryJPanel, "线路高级属性");
            cirAttributePanel.add(new JLabel("波长"));
            cirAttributePanel.add(this.cirWaveLengthTF);
            cirAttributePanel.add(new JLabel("振幅"));
            cirAttributePanel.add(this.cirWaveSwingTF);

            cirPiePercentPanel.add(this.pieLocateLabel);
            cirPiePercentPanel.add(this.piePercentLabel);
            cirPiePercentPanel.add(this.piePercentField);
            cirPiePercentPanel.add(this.pieYLabel);
            cirPiePercentPanel.add(this.pieExcursionField);

            // 电流饼图
            cirIsNeverShowPieCheckBoxPanel.add(this.getJIsNeverShowPieCheckBox(), null);

            // 功角量测管道
            this.chkGongJiaoPipe.setText("是否画功角量测管道");
            // The two analog ID fields start disabled and follow this box when the user ticks it.
            this.chkGongJiaoPipe.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    edt_analog_id.setEnabled(chkGongJiaoPipe.isSelected());
                    edt_analog_id_2.setEnabled(chkGongJiaoPipe.isSelected());
                }
            });
            cirChkGongjiaoPipePanel.add(chkGongJiaoPipe);

            JLabel label = new JLabel("线路首端对应analog表的id");
            edt_analog_id.setEnabled(false);
            cirAnalogidPanel.add(label);
            cirAnalogidPanel.add(edt_analog_id);

            // 末端的id
            JLabel label2 = new JLabel("线路末端对应analog表的id");
            edt_analog_id_2.setEnabled(false);
            cirAnalogidPanel1.add(label2);
            cirAnalogidPanel1.add(edt_analog_id_2);

            otherFeatureCirculitryJPanel.add(cirAttributePanel);
            otherFeatureCirculitryJPanel.add(cirPipLocatePanel);
            otherFeatureCirculitryJPanel.add(cirPiePercentPanel);
            otherFeatureCirculitryJPanel.add(cirIsNeverShowPieCheckBoxPanel);

            otherFeatureCirculitryJPanel.add(cirChkGongjiaoPipePanel);
            otherFeatureCirculitryJPanel.add(cirAnalogidPanel);
            otherFeatureCirculitryJPanel.add(cirAnalogidPanel1);

            FigCircuitry cir = (FigCircuitry) this.selectedFig;
            // The two check boxes show the inverse of the figure's stored flags: ticked means
            // isPaintStick is false and isHideStatus is false. apply inverts them back.
            this.cirCheckBox.setSelected(!cir.getIsPaintStick());
            this.showCirStatusBox.setSelected(!cir.getIsHideStatus());
            this.cableCheck.setSelected(cir.getIsCableMode());
            this.csRB1.setEnabled(this.cableCheck.isSelected());
            this.csRB2.setEnabled(this.cableCheck.isSelected());

            // Type 0 selects double line and type 1 single line. Any other value leaves both
            // unselected and is printed.
            if (cir.getCableType() == 0) {
                this.csRB1.setSelected(true);
            } else if (cir.getCableType() == 1) {
                this.csRB2.setSelected(true);
            } else {
                System.out.println("unkown circuitry type");
            }

            // The enabled state is set by hand here because the item listener reacts only to later
            // changes.
            this.cctRBsingle.setEnabled(this.cirCheckBox.isSelected());
            this.cctRBdouble.setEnabled(this.cirCheckBox.isSelected());
            // Anchor type 1 selects the single arrow and type 0 the double arrow.
            if (cir.getCirAnchorType() == 1) {
                this.cctRBsingle.setSelected(true);
            } else if (cir.getCirAnchorType() == 0) {
                this.cctRBdouble.setSelected(true);
            } else {
                System.out.println("unkown circuitry anchor type");
            }

            this.cirPipeRB.setSelected(cir.getIsPipe());

            // 饼图位置
            this.piePercentField.setText(String.valueOf(cir.getPiePercent()));
            this.pieExcursionField.setText(String.valueOf(cir.getPieExcursion()));

        } else {
            // For other figures the circuitry toggles are hidden; the arrow controls may be shown
            // again below for a line.
            this.cirCheckBox.setVisible(false);
            this.showCirStatusBox.setVisible(false);
            this.cableCheck.setVisible(false);
            this.csRB1.setVisible(false);
            this.csRB2.setVisible(false);
            this.cctRBsingle.setVisible(false);
            this.cctRBdouble.setVisible(false);
            this.cirPipeRB.setVisible(false);

            this.chkGongJiaoPipe.setEnabled(false);
        }

        // Shape 4 is cast to FigLine. For a line, the arrow box shows isPaintStick as stored,
        // unlike the inverted circuitry case, and apply writes it back the same way.
        if (selectedFig.getShapeID() == 4) {
            this.cirCheckBox.setVisible(true);
            this.cctRBsingle.setVisible(true);
            this.cctRBdouble.setVisible(true);

            FigLine line = (FigLine) this.selectedFig;
            this.cirCheckBox.setSelected(line.getIsPaintStick());

            this.cctRBsingle.setEnabled(this.cirCheckBox.isSelected());
            this.cctRBdouble.setEnabled(this.cirCheckBox.isSelected());
            if (line.getCirAnchorType() == 1) {
                this.cctRBsingle.setSelected(true);
            } else if (line.getCirAnchorType() == 0) {
                this.cctRBdouble.setSelected(true);
            } else {
                System.out.println("unkown circuitry anchor type");
            }
        }

        // The mirror controls appear only when every figure is a FigPrimitive; apply casts every
        // figure to FigPrimitive when the mirror switch is ticked.
        if (this.isAllPrimitive()) {
            this.mirrorCheckBox.setVisible(true);
            this.mirrorComboBox.setVisible(true);
        } else {
            this.mirrorCheckBox.setVisible(false);
            this.mirrorComboBox.setVisible(false);
        }

        // A bus line reuses the status box, again inverted from isHideStatus, and shows the
        // virtual bus box.
        if (this.selectedFig instanceof FigBusLine) {
            FigBusLine busLine = (FigBusLine) this.selectedFig;
            this.showCirStatusBox.setVisible(true);
            this.showCirStatusBox.setSelected(!busLine.getIsHideStatus());

            this.isVirtualBusCheckBox.setVisible(true);
            this.isVirtualBusCheckBox.setSelected(busLine.isVirtualBus());
        }

        // Polygons show the contour area box, seeded from the figure.
        if (this.selectedFig instanceof FigPolygon) {
            FigPolygon busLine = (FigPolygon) this.selectedFig;
            this.contourAreaCheckBox.setSelected(busLine.getIsContourArea());
            this.contourAreaCheckBox.setVisible(true);
        }

        // Fills jPanel14 with geometry fields: for a single line or rectangle, or for ellipses in
        // either mode.
        setpanel();

        // Packs and shows the dialog; for a modal dialog this call blocks until the dialog is
        // disposed.
        centerShow();
    }


    private int getSliderValue(int width) {  //以250为满刻度换算为百分比
        return width * 100 / 250;  //
    }

    /**
     * Selects the first item whose parsed value exactly equals the figure's width. A width of 1.5
     * selects the item "1.5"; a width with no listed item leaves the current selection alone.
     */
    private void setWidthComboBoxIndex(JComboBox jcb) {  //选中与图形线宽一致的项
        for (int i = 0; i < jcb.getModel().getSize(); i++) {
            if (Float.parseFloat(jcb.getModel().getElementAt(i).toString()) == selectedFig.getLineWidth()) {
                jcb.setSelectedIndex(i);
                return;
            }
        }
    }

    /**
     * Builds oldProperties as one snapshot per figure, in list order. ActionChangeProperty pairs
     * it index by index with the list that apply builds.
     */
    private void saveOldProperty() {
        oldProperties = new ArrayList();

        for (int i = 0; i < selectedFigs.size(); i++) {
            selectedFig = (Fig) selectedFigs.get(i);
            ChangedProperties oldProperty = new ChangedProperties(selectedFig);
            oldProperties.add(oldProperty);
        }
    }

    /**
     * Clears inputValid first, so every early return leaves it false. Both fields must be
     * non-empty and parse as floats: "1.5" passes, while "abc" or "" shows a warning. No range is
     * checked.
     */
    private void check() {  //检查输入参数是否合理，是否空，不空则判断格式是否正确
        inputValid = false;
        String msg = null;
        String title = "警告";
        if (zoom_scale_value.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "输入放大倍数不能为空!", title, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (rotate_scale_value.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "输入旋转系数不能为空!", title, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try {
            float t = Float.parseFloat(zoom_scale_value.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "输入放大倍数格式错误!", title, JOptionPane.INFORMATION_MESSAGE);
            return;
        }


        try {
            float t = Float.parseFloat(rotate_scale_value.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "输入旋转系数格式错误!", title, JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        inputValid = true;
    }

    /**
     * Used only for texture fill. It requires an image name and integer tile width and height:
     * "32" passes, while "32.5" or "" shows a warning and leaves inputValid false.
     */
    private void checkImage() {
        inputValid = false;

        String msg = null;
        String title = "警告";
        if (imageName_value.getText() == null || imageName_value.getText().length() == 0 || imageName_value.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "请选择图片!", title, JOptionPane.INFORMATION_MESSAGE);
            return;
        } else {
            if (fillWidth_value.getText().equals("")) {
                JOptionPane.showMessageDialog(this, "输入填充宽度不能为空!", title, JOptionPane.INFORMATION_MESSAGE);
                return;
            } else if (fillHeight_value.getText().equals("")) {
                JOptionPane.showMessageDialog(this, "输入填充高度不能为空!", title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            try {
                int t = Integer.parseInt(fillWidth_value.getText());
            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "输入填充宽度格式错误!", title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            try {
                int h = Integer.parseInt(fillHeight_value.getText());

            } catch (Exception e) {
                JOptionPane.showMessageDialog(this, "输入填充高度格式错误!", title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }
        inputValid = true;
    }

    private Color colorIndex(ColorButtonPanel panel) {
        String msg = null;
        String title = "警告";
        Color white = Color.white;
        try {
            int index = panel.jPanel2.getToolTipText().indexOf(")");
            String string = panel.jPanel2.getToolTipText().substring(1, index);
            return PicTool.rgbToColor(string);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "请选择颜色!", title, JOptionPane.INFORMATION_MESSAGE);
            System.out.println("color error");
            return null;
        }

    }

    /**
     * Copies the colour buttons into colorIndex1 to colorIndex4 for apply. Only the colours of the
     * selected fill mode are read; in texture mode checkImage validates instead and may clear
     * inputValid.
     */
    private void prepair() {  //颜色对话框操作
        colorIndex1 = lineColorButton.getBackground();
        if (colorIndex1 == null) {
            isOk = false;
            return;
        }

        if (plain.isSelected()) {
            colorIndex2 = fillColorButton.getBackground();
            if (colorIndex2 == null) {
                isOk = false;
                return;
            }
        } else if (gradient.isSelected()) {
            colorIndex3 = gradientStartButton.getBackground();
            if (colorIndex3 == null) {
                isOk = false;
                return;
            }

            colorIndex4 = gradientEndButton.getBackground();
            if (colorIndex4 == null) {
                isOk = false;
                return;
            }
        } else if (texture.isSelected()) {
            checkImage();
        }
    }

    /**
     * Order matters: validation, then the bay rebuild, then per-figure properties, move
     * notifications, the fill, the undo record and the redraw. An unparsable geometry, radius or
     * pie field throws partway through the loop, leaves earlier changes in place, and reaches the
     * button handler.
     */
    public void apply() throws Exception {  //用于图形属性，应用更改

        //初始化所有图形属性
        this.check(); //检查输入
        if (!inputValid) {
            return;
        }
        this.prepair(); //颜色检查
        // After prepair, only checkImage can have cleared inputValid, so only a failed texture
        // check stops apply here; a null colour sets isOk instead.
        if (!inputValid) {
            return;
        }
        // Bay rebuild. It runs for each figure with shape 89, on both Apply and OK, before the
        // general property loop.
        for (int i = 0; i < selectedFigs.size(); i++) {
            Fig selectedFig = (Fig) selectedFigs.get(i);


            // Starts from a bit set built from the bay's config string. It then overwrites one bit
            // per table row of this bay, with the bit index taken from the element's index in
            // model and the value from its shown box.
            if (selectedFig.getShapeID() == 89) {
                // 设置bay中图元存亡状态
                BitSet bs = GConvertFromStr.convertDisapperaFigIndex(PicRobotMethod.getBayConfigString((FigBay) selectedFig));


                // Rows are read in model order. The first key part is the bay's selection index,
                // so rows of other bays are skipped.
                for (int v = 0; v < this.propertiesTableModel.getRowCount(); v++) {
                    // Column 0 holds an Integer; appending "" turns it into the string key used in
                    // selectBay.
                    String[] bayKey = selectBay.get(this.propertiesTableModel.getValueAt(v, 0) + "").split("::");
                    if (Integer.parseInt(bayKey[0]) != i) {
                        continue;
                    }
                    bs.set(Integer.parseInt(bayKey[1]), (boolean) this.propertiesTableModel.getValueAt(v, 1));
                }

                // Loads the bay's saved template file for the current domain and updates its
                // primitives. The figures of the file's first lay become nowFigs, the reference
                // set against which the bay's own figures are matched by name.
                SavedFile baySavedFile = PicRobotMethod.getBaySavedFile(baseFrame.getDomainManager().getDomainName(), new FileInfo(((FigBay) selectedFig).getFileInfo()));
                PicRobotMethod.updateBayFigPrimitive(baseFrame.getDomainManager().getDomainName(), baySavedFile);


                ArrayList<Fig> nowFigs = baySavedFile.getFigLays().get(0).getAllFigs();
                LinkedHashMap<String, Fig> nowFigMap = new LinkedHashMap<String, Fig>();

                // Figures are matched by name, so a blank name is replaced with "AUTOFIGNAME" plus
                // the bay index and position; figure 3 of bay 0 becomes "AUTOFIGNAME0@3". The
                // bay's own figures are named the same way, so two unnamed figures match only when
                // they sit at the same position.
                for (int j = 0; j < nowFigs.size(); j++) {
                    if (nowFigs.get(j).getFigName() == null || "".equals(nowFigs.get(j).getFigName().toString().trim())) {
                        nowFigs.get(j).setFigName("AUTOFIGNAME" + i + "@" + j);
                    }
                    // Debug trace of each reference figure on stderr.
                    System.err.println("调试信息：" + "J:" + j + "\t ID" + nowFigs.get(j).getId() + "\tKEY:" + nowFigs.get(j).getFigName() + "\t VALUE：" + nowFigs.get(j));
                    nowFigMap.put(nowFigs.get(j).getFigName(), nowFigs.get(j));
                }


                // 删除退出的图元
                for (int j = (((FigBay) selectedFig).getBayFigs().size() - 1); j >= 0; j--) {
                    // Walks the bay's figures from the end, so removing one does not shift those
                    // still to be checked. A figure whose name is absent from the reference set is
                    // marked not existing, its observers are told "exist", and it is removed.
                    if ((((FigBay) selectedFig).getBayFigs().get(j)).getFigName() == null || "".equals((((FigBay) selectedFig).getBayFigs().get(j)).getFigName().toString().trim())) {
                        ((FigBay) selectedFig).getBayFigs().get(j).setFigName("AUTOFIGNAME" + i + "@" + j);
                    }
                    if (nowFigMap.get((((FigBay) selectedFig).getBayFigs().get(j)).getFigName()) == null) {
                        ((FigBay) selectedFig).getBayFigs().get(j).setExistFlag(false);
                        Observable observable = ((FigBay) selectedFig).getBayFigs().get(j).getInformer();
                        if (observable != null) {
                            observable.notifyObservers("exist");
                        }

                        ((FigBay) selectedFig).getBayFigs().remove(j);
                    }
                }


                // Name-to-figure map over the bay's remaining figures. The relinking below
                // resolves every reference name through it, so the links point at the bay's own
                // objects rather than the template's.
                LinkedHashMap<String, Fig> nowFigMap2 = new LinkedHashMap<String, Fig>();

                for (int j = 0; j < ((FigBay) selectedFig).getBayFigs().size(); j++) {
                    nowFigMap2.put((((FigBay) selectedFig).getBayFigs().get(j)).getFigName(), ((FigBay) selectedFig).getBayFigs().get(j));
                }
                // 清空bay中所有的连接点
                for (int j = 0; j < ((FigBay) selectedFig).getBayFigs().size(); j++) {

                    // Every connect point is cleared first, so points with no counterpart in the
                    // template end up with no connection.
                    for (int a = 0; a < ((FigBay) selectedFig).getBayFigs().get(j).getConnectPointsArrayList().size(); a++) {
                        (((FigBay) selectedFig).getBayFigs().get(j).getConnectPointsArrayList().get(a)).setConnectLine(null);
                        (((FigBay) selectedFig).getBayFigs().get(j).getConnectPointsArrayList().get(a)).setOldConnectLine(null);
                    }
                }

                // 替换所有线的起点终点
                for (int j = 0; j < ((FigBay) selectedFig).getBayFigs().size(); j++) {
                    // Each connector in the bay takes the bay's own figures as its source and
                    // destination owners. They are found by the names of the owners of the
                    // template connector that has the same name.
                    if (((FigBay) selectedFig).getBayFigs().get(j) instanceof Connector) {
                        ((Connector) ((FigBay) selectedFig).getBayFigs().get(j)).setSrcOwner(nowFigMap2.get((((Connector) nowFigMap.get((((FigBay) selectedFig).getBayFigs().get(j)).getFigName())).getSrcOwner().getFigName())));
                        ((Connector) ((FigBay) selectedFig).getBayFigs().get(j)).setDstOwner(nowFigMap2.get((((Connector) nowFigMap.get((((FigBay) selectedFig).getBayFigs().get(j)).getFigName())).getDstOwner().getFigName())));
                    }
                }

                // 更新所有的连接点
                for (int j = 0; j < ((FigBay) selectedFig).getBayFigs().size(); j++) {

                    // For each connect point index that also exists on the template counterpart,
                    // the connect line and the old connect line are copied across by name. A point
                    // at index 2, on a figure whose template copy has only two points, keeps no
                    // connection.
                    for (int a = 0; a < ((((FigBay) selectedFig).getBayFigs().get(j)).getConnectPointsArrayList()).size(); a++) {
                        // Debug trace.
                        System.err.println("大小：" + ((((FigBay) selectedFig).getBayFigs().get(j)).getConnectPointsArrayList()).size() + "\t 当前大小：" + a + "\t ID:" + ((((FigBay) selectedFig).getBayFigs().get(j)).getFigName()));
                        // 原连接线
                        if (a < (nowFigMap.get((((FigBay) selectedFig).getBayFigs().get(j)).getFigName())).getConnectPointsArrayList().size()) {
                            // Read from the template counterpart; the name found is then resolved
                            // in nowFigMap2.
                            Fig connectLine = ((nowFigMap.get((((FigBay) selectedFig).getBayFigs().get(j)).getFigName())).getConnectPointsArrayList().get(a)).getConnectLine();
                            // 原来的old连接线
                            Fig oldConnectLine = ((nowFigMap.get((((FigBay) selectedFig).getBayFigs().get(j)).getFigName())).getConnectPointsArrayList().get(a)).getOldConnectLine();

                            if (connectLine != null) {
                                // 找到连接线还存在的
                                String connectLineName = nowFigMap.get(connectLine.getFigName()).getFigName();
                                // 找到当前连接点
                                (((FigBay) selectedFig).getBayFigs().get(j).getConnectPointsArrayList().get(a)).setConnectLine(nowFigMap2.get(connectLineName));
                            } else {
                                (((FigBay) selectedFig).getBayFigs().get(j).getConnectPointsArrayList().get(a)).setConnectLine(null);
                            }


                            if (oldConnectLine != null) {
                                String oldConnectLineName = nowFigMap.get(oldConnectLine.getFigName()).getFigName();
                                (((FigBay) selectedFig).getBayFigs().get(j).getConnectPointsArrayList().get(a)).setOldConnectLine(nowFigMap2.get(oldConnectLineName));
                            } else {
                                (((FigBay) selectedFig).getBayFigs().get(j).getConnectPointsArrayList().get(a)).setOldConnectLine(null);
                            }
                        }
                    }
                }


                // 连接线设置监听器
                for (int j = 0; j < ((FigBay) selectedFig).getBayFigs().size(); j++) {
                    // Gives each connected point a new GeometryObservable, with its connect line,
                    // a FigZigLine, as the observer.
                    for (int a = 0; a < ((((FigBay) selectedFig).getBayFigs().get(j)).getConnectPointsArrayList()).size(); a++) {
                        // 原连接线
                        if (a < (nowFigMap.get((((FigBay) selectedFig).getBayFigs().get(j)).getFigName())).getConnectPointsArrayList().size()) {
                            Fig connectLine = ((nowFigMap.get((((FigBay) selectedFig).getBayFigs().get(j)).getFigName())).getConnectPointsArrayList().get(a)).getConnectLine();
                            // 原来的old连接线
                            Fig oldConnectLine = ((nowFigMap.get((((FigBay) selectedFig).getBayFigs().get(j)).getFigName())).getConnectPointsArrayList().get(a)).getOldConnectLine();

                            if (connectLine != null) {
                                GeometryObservable informer = new GeometryObservable();
                                (((FigBay) selectedFig).getBayFigs().get(j).getConnectPointsArrayList().get(a)).setInformer(informer);
                                informer.addObserver((FigZigLine) (nowFigMap2.get(((FigBay) selectedFig).getBayFigs().get(j).getFigName()).getConnectPointsArrayList().get(a)).getConnectLine());
                            }
                        }
                    }
                }

                // 恢复图元的移动
                for (int j = 0; j < (((FigBay) selectedFig).getBayFigs()).size(); j++) {
                    (((FigBay) selectedFig).getBayFigs().get(j)).setExistFlag(true);
                    // Every remaining figure is marked existing, and its observers are told
                    // "exist" and then "move".
                    Observable observable = (((FigBay) selectedFig).getBayFigs().get(j)).getInformer();
                    if (observable != null) {
                        observable.notifyObservers("exist");// 图元存亡变化
                        observable.notifyObservers("move");
                    }
                }


                // Applies the bit set from the table to the bay's inner figures, then redraws the
                // draw panel.
                PicRobotMethod.setBayInnerFigsExist((FigBay) selectedFig, bs, baseFrame.getDrawPanel());

                baseFrame.getDrawPanel().getManager().getRedrawManager().redraw();
            }

        }


        // Collects the new ChangedProperties per figure, in selectedFigs order, for the undo
        // record and for the fill step below.
        ArrayList list = new ArrayList();
        // Both start true and are recomputed only when their switch is ticked in multi-select.
        // With neither switch ticked, the connect points of every figure are updated.
        boolean zoomChanged = true, rotateChanged = true;

        // Reselecting brushStyleID makes the combo match the value used for the fill below.
        brushStyleJComboBox.setSelectedIndex(brushStyleID);
        // The port figures are collected once and reused for every figure's connect point update.
        ArrayList allExistPortFigs = FCPTool.getAllExistPortFigs(baseFrame.getDrawPanel());
        for (int i = 0; i < selectedFigs.size(); i++) {
            selectedFig = (Fig) selectedFigs.get(i);
            if (mulSelected) { //多选
                // Each figure's center is taken before any change, so the code below can restore
                // it.
                float ownCenterX = selectedFig.getCenterX();
                float ownCenterY = selectedFig.getCenterY();
                if (CheckBox1.isSelected()) { //线条Checkbox1选择，画线颜色设为选择线型颜色
                    selectedFig.setOriginalColor(colorIndex1);
                }
                // Index 0 of the visibility combo means visible.
                if (CheckBox2.isSelected()) { //可见Checkbox1选择，可见改为相应操作
                    if (visibleComboBox.getSelectedIndex() == 0)
                        selectedFig.setVisible(true);
                    else
                        selectedFig.setVisible(false);
                }
                // Applies only when the type text is "椭圆", which requires every figure to be of
                // that type. Each ellipse becomes a square box with radius circlecum around its
                // current center: center (100,80) and radius 30 give (70,50) to (130,110).
                if (type_value.getText().equals("椭圆") && this.circleCheckBox.isSelected()) {
                    float CenterX = selectedFig.getCenterX();
                    float CenterY = selectedFig.getCenterY();
                    float tmp = Float.parseFloat(circlecum.getText().toString());
                    float x = CenterX - tmp;
                    float y = CenterY - tmp;
                    float x1 = CenterX + tmp;
                    float y1 = CenterY + tmp;
                    selectedFig.setLeftTopX(x);
                    selectedFig.setLeftTopY(y);
                    selectedFig.setRightLowX(x1);
                    selectedFig.setRightLowY(y1);
                }
                if (CheckBox3.isSelected()) { //线型
                    selectedFig.setLineStyle(lineStyleID);
                }
                if (CheckBox4.isSelected()) { //线宽
                    selectedFig.setLineWidth(lineWidthID);
                }
                if (CheckBox5.isSelected()) //放大倍数
                {
                    // Compared before the new value is written, so a changed zoom triggers the
                    // connect point update below.
                    zoomChanged = (Float.parseFloat(zoom_scale_value.getText()) != selectedFig.getZoomScale()) ? true : false;
                    selectedFig.setZoomScale(Float.parseFloat(zoom_scale_value.getText()));
                }
                if (CheckBox6.isSelected()) //旋转系数
                {
                    rotateChanged = (Float.parseFloat(rotate_scale_value.getText()) != selectedFig.getRotateScale()) ? true : false;
                    // The value passed is the degree figure shown in the field.
                    selectedFig.setRotateAngle(Float.parseFloat(rotate_scale_value.getText()));
                }
                // updateFigConnectPoint runs when zoom or rotation changed, or when neither was
                // checked.
                if (zoomChanged || rotateChanged) {
                    PicTool.updateFigConnectPoint(selectedFig, allExistPortFigs);
                }
                // In multi-select, each figure keeps the center it had before these changes.
                selectedFig.adjust();
                selectedFig.setCenterX(ownCenterX);
                selectedFig.setCenterY(ownCenterY);
                selectedFig.adjust();
            } else {//单选
                // Single-select: the geometry from jPanel14 is written first, then style, colour,
                // zoom and rotation, all without conditions.
                getPanel(); //从面板读取尺寸
                selectedFig.setLineStyle(lineStyleID); //线型
                selectedFig.setLineWidth(lineWidthID); //线宽
                selectedFig.setOriginalColor(colorIndex1); //更改颜色
                // Both setOriginalColor and set_sun_Color receive the line colour; multi-select
                // sets only the original colour.
                selectedFig.set_sun_Color(colorIndex1); //更改颜色
                zoomChanged = (Float.parseFloat(zoom_scale_value.getText()) != selectedFig.getZoomScale()) ? true : false;//放大
                rotateChanged = (Float.parseFloat(rotate_scale_value.getText()) != selectedFig.getRotateScale()) ? true : false;//旋转
                selectedFig.setZoomScale(Float.parseFloat(zoom_scale_value.getText()));
                selectedFig.setRotateAngle(Float.parseFloat(rotate_scale_value.getText()));
                // The same connect point rule as in multi-select, decided for this figure.
                if (zoomChanged || rotateChanged) {
                    PicTool.updateFigConnectPoint(selectedFig, allExistPortFigs);
                }
                selectedFig.adjust();
            }

            // In single-select, visibility is always written; in multi-select, only when CheckBox2
            // is ticked.
            if (!mulSelected) {
                if (visibleComboBox.getSelectedIndex() == 0)
                    selectedFig.setVisible(true);
                else
                    selectedFig.setVisible(false);
            }

            // Captured after the common properties but before the type-specific flags and the fill
            // below; the fill is added to this record later.
            ChangedProperties property = new ChangedProperties(selectedFig);
            list.add(property);

            // Inverts the two boxes back into the stored flags. The cable type is written only
            // while cable mode is on, and the anchor type only while arrows are on, so turning
            // either off keeps the previous type.
            if (selectedFig instanceof FigCircuitry) {
                FigCircuitry cir = (FigCircuitry) selectedFig;
                cir.setIsPaintStick(!this.cirCheckBox.isSelected());
                cir.setIsHideStatus(!this.showCirStatusBox.isSelected());
                cir.setIsCableMode(this.cableCheck.isSelected());
                if (this.cableCheck.isSelected()) {
                    if (this.csRB1.isSelected()) {
                        cir.setCableType((byte) 0);
                    } else {
                        cir.setCableType((byte) 1);
                    }
                }

                if (this.cirCheckBox.isSelected()) {
                    if (this.cctRBsingle.isSelected()) {
                        cir.setCirAnchorType((byte) 1);
                    } else {
                        cir.setCirAnchorType((byte) 0);
                    }
                }

                if (!mulSelected) {
                    cir.setIsPipe(this.cirPipeRB.isSelected());
                    // Truncated toward zero, so "12.7" stores 12. Empty or non-numeric text throws
                    // and stops apply.
                    cir.setPiePercent((int) Float.parseFloat(this.piePercentField.getText()));
                    cir.setPieExcursion((int) Float.parseFloat(this.pieExcursionField.getText()));
                }
                /**
                 * 功角测量
                 */
                cir.setDrawGongJiaoPipe(chkGongJiaoPipe.isSelected());
                // Written for every circuitry figure, even while the pipe box is unticked.
                cir.setAnalog_id(edt_analog_id.getText());
                cir.setAnalog_id_2(edt_analog_id_2.getText());
            }

            if (selectedFig instanceof FigLine) {
                FigLine line = (FigLine) selectedFig;
                // Unlike a circuitry figure, the line stores the box as it is.
                line.setIsPaintStick(this.cirCheckBox.isSelected());
                if (cirCheckBox.isSelected()) {
                    if (cctRBsingle.isSelected()) {
                        line.setCirAnchorType((byte) 1);
                    } else {
                        line.setCirAnchorType((byte) 0);
                    }
                }
            }

            // Bus lines store the inverted status box and the virtual bus flag.
            if (selectedFig instanceof FigBusLine) {
                FigBusLine line = (FigBusLine) selectedFig;
                line.setIsHideStatus(!this.showCirStatusBox.isSelected());
                line.setVirtualBus(this.isVirtualBusCheckBox.isSelected());
            }

            if (selectedFig instanceof FigPolygon) {
                FigPolygon tmp = (FigPolygon) selectedFig;
                tmp.setIsContourArea(this.contourAreaCheckBox.isSelected());
            }

            // Writes the mirror type; the controls are shown only when all figures are
            // FigPrimitive.
            if (this.mirrorCheckBox.isSelected()) {
                this.setPrimEnantiType((FigPrimitive) selectedFig);
            }

        }

        // 执行图元移动观察者
        for (int i = 0; i < selectedFigs.size(); i++) {
            // Runs after every figure has been changed, so each informer's observers hear "move"
            // with the whole selection in its final state.
            Fig fig = (Fig) selectedFigs.get(i);
            Observable informer = fig.getInformer();
            if (informer != null) {
                informer.notifyObservers("move");
            }
        }


        // One fill is built from the radio choice and the colours that prepair copied. It stays
        // null only if no fill radio is selected, and then every figure's fill is cleared.
        FillProperty fillproperty = null;  //初始化填充属性变量为null

        if (plain.isSelected()) //纯色填充
        {
            fillproperty = new FillProperty();
            fillproperty.setGradientFill(false);
            fillproperty.setTextureFill(false);
            fillproperty.setOriginalFillColor(colorIndex2);
            // The brush style is stored only with a plain fill.
            fillproperty.setBrushStyle(brushStyleID);
        } else if (gradient.isSelected()) //渐变填充
        {
            fillproperty = new FillProperty();
            fillproperty.setGradientFill(true);
            fillproperty.setTextureFill(false);
            fillproperty.setGradientStartColor(colorIndex3);
            fillproperty.setGrandientEndColor(colorIndex4);
        } else if (texture.isSelected()) //纹理填充
        {
            fillproperty = new FillProperty();
            fillproperty.setGradientFill(false);
            fillproperty.setTextureFill(true);
            // The name stored comes from the text field, while the image is loaded from imageName;
            // setPicName keeps the two equal.
            fillproperty.setFillImageName(imageName_value.getText());
            System.out.println("texture wait image");
            // image() returns null if loading fails.
            fillproperty.setFillImage(this.image(imageName), (Frame) super.getParent()); //设定图像
            // checkImage has already confirmed that both values parse as integers.
            fillproperty.setFillWidth(Integer.parseInt(fillWidth_value.getText()));
            fillproperty.setFillHeight(Integer.parseInt(fillHeight_value.getText()));
        }
        // Each figure and each undo record gets its own clone, so no two figures share one fill
        // object.
        if (fillproperty == null) {
            for (int i = 0; i < selectedFigs.size(); i++) {
                ((Fig) selectedFigs.get(i)).setFillProperty(null);
                ((ChangedProperties) list.get(i)).setFillProperty(null);
            }

        } else {
            for (int i = 0; i < selectedFigs.size(); i++) {
                ((Fig) selectedFigs.get(i)).setFillProperty((FillProperty) fillproperty.clone()); //调用的是FillProperty的clone方法
                ((ChangedProperties) list.get(i)).setFillProperty((FillProperty) fillproperty.clone());
            }
        }

        // Apply skips this step, so Apply followed by OK records a single undo step, from the
        // properties saved when the dialog opened to the final state.
        if (!applyFlag) {
            // The unselected figures are passed along with the old and new snapshots.
            ActionChangeProperty actionChangeProperty = new ActionChangeProperty(selectedFigs, baseFrame.getDrawPanel().getManager().getUnselectedFigs(), oldProperties, list);
            baseFrame.getDrawPanel().getManager().getActionManager().getUndoActionList().add(actionChangeProperty);

        }

        // The selection painting tab is applied after the figures on every apply; then the images
        // are rebuilt and the parent is repainted.
        selectPaintConfigPanel.apply();

        //重绘 修改图形属性后
        this.baseFrame.getDrawPanel().getManager().getLayManager().updateAllImage();

        super.getParent().repaint();
    }

    /**
     * Exceptions are printed, and the dialog stays open.
     */
    void apply_actionPerformed(ActionEvent e) {
        applyFlag = true;
        try {
            this.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        resetSelectedFigDefaultConditionAttribute();
    }

    /**
     * The dialog closes only when the colours and inputs were valid; otherwise it stays open with
     * the warning already shown.
     */
    void ok_actionPerformed(ActionEvent e) {
        applyFlag = false;
        try {
            this.apply();
            if (isOk && inputValid) {
                if (imageDialog != null) {
                    imageDialog.dispose();
                }
                super.dispose();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        resetSelectedFigDefaultConditionAttribute();
    }

    /**
     * Only disposes the dialog; changes already made with Apply stay on the figures.
     */
    void cancel_actionPerformed(ActionEvent e) {
        if (imageDialog != null) {
            imageDialog.dispose();
        }
        super.dispose();
    }

    void this_windowClosing(WindowEvent e) {
        super.dispose();
    }

    void plain_actionPerformed(ActionEvent e) {
        this.plainSelected(true);
    }

    void gradient_actionPerformed(ActionEvent e) {
        this.gradientSelected(true);
    }

    void texture_actionPerformed(ActionEvent e) {
        this.textureSelected(true);
    }

    /**
     * Loads the named image for the current domain, waits for it with a MediaTracker, and copies
     * it into a 4-byte ABGR BufferedImage of the same size. If the size is still unknown, getWidth
     * returns -1, the BufferedImage constructor throws, and the exception is caught, so the result
     * is null.
     */
    private BufferedImage image(String s) {
        BufferedImage bImage = null;
        Image image = null;
        Image initImage = null;
        try {
            image = new GetImage(baseFrame.getDomainManager().getDomainName(), s).getImage();
            // The tracker uses baseFrame as its component.
            MediaTracker mediaTracker = new MediaTracker(baseFrame); //mediaTracker用于管理多个媒体，如图像或声音
            mediaTracker.addImage(image, 0);
            try {
                mediaTracker.waitForAll();
            } catch (Exception e) {
                System.out.println("not maked image");
            }
            bImage = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_4BYTE_ABGR);
            bImage.createGraphics().drawImage(image, 0, 0, image.getWidth(null), image.getHeight(null), null);

        } catch (Exception e) {
            initImage = null;
        }
        return bImage;
    }

    /**
     * Choosing a fill radio only changes which controls are enabled. plainSelected and
     * gradientSelected turn the texture controls off, and textureSelected turns them on. The
     * mutual calls pass false, and the false branches call nothing further, so the calls end after
     * one level.
     */
    void plainSelected(boolean b) {
        if (b) {
            this.gradientSelected(false);
            this.textureSelected(false);
        }
    }

    void gradientSelected(boolean b) {
        if (b) {
            this.plainSelected(false);
            this.textureSelected(false);
        }
    }

    /**
     * Enables the name field, browse button and tile size fields with a white background, or
     * disables them with the system control colour.
     */
    void textureSelected(boolean b) {   //切换纹理填充相关控件的可用状态
        if (b) {
            this.imageName_value.setEnabled(true);
            this.browseButton.setEnabled(true);
            this.imageName_value.setBackground(Color.white);
            this.fillWidth_value.setEnabled(true);
            this.fillWidth_value.setBackground(Color.white);
            this.fillHeight_value.setEnabled(true);
            this.fillHeight_value.setBackground(Color.white);
            this.plainSelected(false);
            this.gradientSelected(false);
        } else {
            this.imageName_value.setEnabled(false);
            this.browseButton.setEnabled(false);
            this.imageName_value.setBackground(SystemColor.control);
            this.fillWidth_value.setEnabled(false);
            this.fillWidth_value.setBackground(SystemColor.control);
            this.fillHeight_value.setEnabled(false);
            this.fillHeight_value.setBackground(SystemColor.control);
        }
    }

    void lineStyleJComboBox_actionPerformed(ActionEvent e) {
        // The combo index is stored as the line style byte, matching the palette order.
        lineStyleID = (byte) lineStyleJComboBox.getSelectedIndex();
    }

    void brushStyleJComboBox_actionPerformed(ActionEvent e) {
        // The same rule applies to the brush style.
        brushStyleID = (byte) brushStyleJComboBox.getSelectedIndex();
    }

    /**
     * Parses the chosen width item into lineWidthID. If the text is not a float, the previous
     * value stays and the rows jPanel7 and jPanel5 are hidden.
     */
    void lineWidthComboBox_actionPerformed(ActionEvent e) { //线宽对话框操作
        try {
            lineWidthID = Float.parseFloat(lineWidthComboBox.getSelectedItem().toString());


        } catch (Exception ex) {
            jPanel5.setVisible(false);
            jPanel7.setVisible(false);

        }

    }

    /**
     * Sets both the visible name and imageName, which apply uses to load the image.
     */
    public void setPicName(String picName) {
        imageName_value.setText(picName);
        imageName = picName;
    }

    /**
     * The first click creates the image dialog with "figproperty" as its parent name; later clicks
     * set that name again and show the same dialog.
     */
    void browseButton_actionPerformed(ActionEvent e) {  //图形属性“浏览”按钮
        if (imageDialog == null) {
            imageDialog = new OpenImageDialog(baseFrame, false, "figproperty");
        } else {
            imageDialog.setParentDialogName("figproperty");
            imageDialog.setVisible(true);
        }
    }

    /**
     * Fills jPanel14 with editable geometry. For a single line it shows only the horizontal
     * distance between the ends, so a line from (10,0) to (10,50) shows length 0. For a single
     * rectangle it shows the corner differences. Ellipses show center and radius in both modes,
     * with the center read-only when several are selected.
     */
    public void setpanel() {//第一个图形属性对话框界面
        if (mulSelected == false) {
            if (type_value.getText().equals("直线")) { //显示直线长度
                float tmp = Math.abs(((FigLine) selectedFig).getLineBeginX() - ((FigLine) selectedFig).getLineEndX());
                jPanel14.removeAll();
                jLabel31.setText("长度");
                jPanel14.add(jLabel31, null);
                linelengh.setText("" + tmp);
                jPanel14.add(linelengh, null);
            }
            if (type_value.getText().equals("矩形")) { //显示矩形的长、高
                float tmp_x_left = selectedFig.getLeftTopX();
                float tmp_x_right = selectedFig.getRightLowX();
                float tmp_y_left = selectedFig.getLeftTopY();
                float tmp_y_right = selectedFig.getRightLowY();
                // Absolute differences, so corners stored in either order give positive sizes.
                float cur_reclengh = Math.abs(tmp_x_left - tmp_x_right);
                float cur_rechigh = Math.abs(tmp_y_left - tmp_y_right);
                jLabel31.setText("长");
                jLabel32.setText("高");
                jPanel14.removeAll();
                reclengh.setText("" + cur_reclengh);
                rechigh.setText("" + cur_rechigh);
                jPanel14.add(jLabel31, null);
                jPanel14.add(reclengh, null);
                jPanel14.add(jLabel32, null);
                jPanel14.add(rechigh, null);
            }
        }
        if (type_value.getText().equals("椭圆")) {
            // Two columns, pairing each label with its field.
            jPanel14.setLayout(new GridLayout(0, 2));
            // The y center uses the height, and the radius is half the width. For x 40, w 60 and
            // h 20 this shows center (70, y+10) and radius 30.
            float cur_circlex = selectedFig.getX() + selectedFig.getW() / 2;
            float cur_circley = selectedFig.getY() + selectedFig.getH() / 2;
            float cur_circlecum = selectedFig.getW() / 2;
            jLabel31.setText("x:");
            jLabel32.setText("y:");
            jLabel33.setText("半径：");
            jPanel14.removeAll();
            jPanel14.add(jLabel31, null);
            circlex.setText("" + cur_circlex);
            jPanel14.add(circlex);
            jPanel14.add(jLabel32, null);
            circley.setText("" + cur_circley);
            jPanel14.add(circley);
            circlecum.setText("" + cur_circlecum);
            jPanel14.add(jLabel33, null);
            jPanel14.add(circlecum);
            jPanel14.add(new JLabel("半径修改"));
            jPanel14.add(this.circleCheckBox);
            if (mulSelected == true) {
                circlex.setEditable(false);
                circley.setEditable(false);
            }
        }
    }   //end of setPanel

    /**
     * Writes the geometry fields back into selectedFig, matched by the type text; only
     * single-select apply calls it. Empty or non-numeric text throws a NumberFormatException out
     * of apply.
     */
    public void getPanel() {
        if (type_value.getText().equals("直线")) {
            // End x is placed the entered length from begin x, on the side where it already lies,
            // and y is left alone. With begin 50, end 60 and length 30, end x becomes 80.
            float tmp = ((FigLine) selectedFig).getLineBeginX() + Float.parseFloat(linelengh.getText().toString());
            if (((FigLine) selectedFig).getLineEndX() < ((FigLine) selectedFig).getLineBeginX()) {
                tmp = ((FigLine) selectedFig).getLineBeginX() - Float.parseFloat(linelengh.getText().toString());
            }
            ((FigLine) selectedFig).setLineEndX(tmp);
        }
        // The left-top corner stays put and the right-low corner moves: left-top (20,30) with
        // length 100 and height 40 gives right-low (120,70).
        if (type_value.getText().equals("矩形")) {
            float tmp_x = selectedFig.getLeftTopX();
            float tmp_y = selectedFig.getLeftTopY();
            float tmp_length = Float.parseFloat(reclengh.getText().toString());
            float tmp_high = Float.parseFloat(rechigh.getText().toString());
            float tmp_xnew = tmp_x + tmp_length;
            float tmp_ynew = tmp_y + tmp_high;
            selectedFig.setRightLowX(tmp_xnew);
            selectedFig.setRightLowY(tmp_ynew);
        }
        if (type_value.getText().equals("椭圆")) {
            float circcurxl = Float.parseFloat(circlex.getText().toString());
            float circcuryl = Float.parseFloat(circley.getText().toString());
            float circcum = Float.parseFloat(circlecum.getText().toString());
            // The bounding box becomes center ± radius across, and keeps its height's difference
            // from the width. For center (100,80), radius 30 and w equal to h it is
            // (70,50)–(130,110).
            float circcumy = circcum + (selectedFig.getH() - selectedFig.getW()) / 2;
            float tmp_x = circcurxl - circcum;
            float tmp_y = circcuryl - circcumy;
            float tmp_x_new = circcurxl + circcum;
            float tmp_y_new = circcuryl + circcumy;
            selectedFig.setLeftTopX(tmp_x);
            selectedFig.setLeftTopY(tmp_y);
            selectedFig.setRightLowX(tmp_x_new);
            selectedFig.setRightLowY(tmp_y_new);
        }
    }

    private void resetSelectedFigDefaultConditionAttribute() {
        ArrayList flats = baseFrame.getDrawPanel().getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigElements();
        for (int i = 0; i < this.selectedFigs.size(); i++) {
            Fig fig = (Fig) this.selectedFigs.get(i);
            for (int y = 0; y < flats.size(); y++) {
                FigElement figElement = (FigElement) flats.get(y);
                if (figElement.getId() == fig.getId()) {
                    Vector elementParts = figElement.getElementPart();
                    for (int p = 0; p < elementParts.size(); p++) {
                        if (elementParts.get(p) instanceof DynamicConditionalAttribute) {
                            DynamicConditionalAttribute dcAbt = (DynamicConditionalAttribute) elementParts.get(p);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * When the rotation switch is ticked in multi-select, averages the figure centers into rotcenx
     * and rotceny: centers (0,0) and (10,20) give (5,10). The loop leaves selectedFig on the last
     * figure.
     */
    void CheckBox6_actionPerformed(ActionEvent e) {
        if (this.CheckBox6.isSelected() && this.mulSelected) {
            float sumx = 0f;
            float sumy = 0f;
            for (int i = 0; i < selectedFigs.size(); i++) {
                selectedFig = (Fig) selectedFigs.get(i);
                sumx += selectedFig.getCenterX();
                sumy += selectedFig.getCenterY();
            }
            rotcenx = sumx / selectedFigs.size();
            rotceny = sumy / selectedFigs.size();
        }
    }

    /**
     * Stops at the first figure that is not a FigPrimitive.
     */
    private boolean isAllPrimitive() {
        boolean isAll = true;
        for (int i = 0; i < selectedFigs.size(); i++) {
            if (!(((Fig) selectedFigs.get(i)) instanceof FigPrimitive)) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

    /**
     * The combo index becomes the mirror type byte, and then the ports on the primitive are
     * refreshed.
     */
    private void setPrimEnantiType(FigPrimitive fig) {
        if (this.mirrorCheckBox.isSelected()) {
            switch (this.mirrorComboBox.getSelectedIndex()) {
                case 0: //无镜像
                    fig.setEnantiType((byte) 0);
                    break;
                case 1: //水平镜像
                    fig.setEnantiType((byte) 1);
                    break;
                case 2: //垂直镜像
                    fig.setEnantiType((byte) 2);
                    break;
                default:
                    System.out.println("unkown type");
                    break;
            }
            this.updatePrimConnectPoint(fig);
        }
    }

    /**
     * Finds the connect points of existing port figures that sit on this primitive, and calls each
     * one's update with its own informer and "move", as if it had been notified.
     */
    private void updatePrimConnectPoint(FigPrimitive fig) {
        Vector ports = PicTool.getAllConnectPointOnPrimitive(fig, FCPTool.getAllExistPortFigs(baseFrame.getDrawPanel()));
        for (int c = 0; c < ports.size(); ++c) {
            FigConnectPoint fcp = (FigConnectPoint) ports.get(c);
            fcp.update(fcp.getInformer(), "move");
        }
    }

    /**
     * This method initializes jIsAddAnimatePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJIsAddAnimatePanel() {
        if (jIsAddAnimatePanel == null) {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            jIsAnimateLabel = new JLabel();
            jIsAnimateLabel.setText("动态图片填充");
            jIsAddAnimatePanel = new JPanel();
            jIsAddAnimatePanel.setLayout(new GridBagLayout());
            jIsAddAnimatePanel.add(jIsAnimateLabel, gridBagConstraints1);
            jIsAddAnimatePanel.add(getJIsAnimateCheckBox(), new GridBagConstraints());
        }
        return jIsAddAnimatePanel;
    }

    /**
     * This method initializes jIsAnimateCheckBox
     *
     * @return javax.swing.JCheckBox
     */
    private JCheckBox getJIsAnimateCheckBox() {
        if (jIsAnimateCheckBox == null) {
            jIsAnimateCheckBox = new JCheckBox();
            jIsAnimateCheckBox.setSelected(false);
            ArrayList selectedFigs = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            if (selectedFigs.size() > 0) {
                Fig fig = (Fig) selectedFigs.get(0);
                jIsAnimateCheckBox.setSelected(fig.isAddAnimatePanel());
            }
        }
        return jIsAnimateCheckBox;
    }

    /**
     * Built once. It is seeded from the figure when that is a circuitry figure and disabled
     * otherwise; jbInit requests it only while building the circuitry tab.
     */
    private JCheckBox getJIsNeverShowPieCheckBox() {
        if (jIsNeverShowPieCheckBox == null) {
            jIsNeverShowPieCheckBox = new JCheckBox();
            jIsNeverShowPieCheckBox.setText("是否从不显示饼图");

            if (this.selectedFig instanceof FigCircuitry) {
                FigCircuitry cir = (FigCircuitry) selectedFig;
                jIsNeverShowPieCheckBox.setSelected(cir.isNeverDrawPie());
            } else {
                jIsNeverShowPieCheckBox.setEnabled(false);
            }
        }
        return jIsNeverShowPieCheckBox;
    }

    private JPanel getJFigTransparencyPanel() {
        if (jFigTransparencyPanel == null) {
            jFigTransparencyLabel = new JLabel();
            jFigTransparencyLabel.setText("透明度(百分比):");
            jFigTransparencyPanel = new JPanel();
            jFigTransparencyPanel.setLayout(new FlowLayout());
            jFigTransparencyPanel.add(jFigTransparencyLabel, null);
            jFigTransparencyPanel.add(getJFigTransparencySlider(), null);
        }
        return jFigTransparencyPanel;
    }

    private JSlider getJFigTransparencySlider() {
        if (jFigTransparencySlider == null) {
            jFigTransparencySlider = new JSlider();
            jFigTransparencySlider.setPaintTicks(true);
            jFigTransparencySlider.setPaintLabels(true);
            jFigTransparencySlider.setMaximum(100);
            jFigTransparencySlider.setMinimum(0);
            jFigTransparencySlider.setMinorTickSpacing(10);
            jFigTransparencySlider.setMajorTickSpacing(20);
            jFigTransparencySlider.setValue((int) (selectedFig.getFigColorAlpha() * 100));
        }
        return jFigTransparencySlider;
    }


    /**
     * 打印信息
     *
     * @param fs
     */
    public void printinfomation(ArrayList<Fig> fs, String name) {
        // Debug dump to stderr. It prints connectors, cast to FigZigLine, with their owners, ports
        // and current and old connect lines, and icons with each connect point's lines.
        System.err.println("===========================================" + name + "开始=========================================================");
        for (int i = 0; i < fs.size(); i++) {
            if ((fs.get(i) instanceof Connector)) {
                System.err.print("连接线--->");
                System.err.print("\tID：" + fs.get(i).getId());
                System.err.print("\tFigName：" + fs.get(i).getFigName());
                System.err.print("\t 起点OWNER ID：" + ((FigZigLine) fs.get(i)).getSrcOwner().getId());
                System.err.print("\t 起点OWNER FigName：" + ((FigZigLine) fs.get(i)).getSrcOwner().getFigName());
                System.err.print("\t 起点ID：" + ((FigZigLine) fs.get(i)).getSrcPort().getId());
                System.err.print("\t 起点FigName：" + ((FigZigLine) fs.get(i)).getSrcPort().getFigName());
                if (((FigZigLine) fs.get(i)).getSrcPort().getConnectLine() != null) {
                    System.err.print("\t 起点连接线ID：" + ((FigZigLine) fs.get(i)).getSrcPort().getConnectLine().getId());
                    System.err.print("\t 起点连接线FigName：" + ((FigZigLine) fs.get(i)).getSrcPort().getConnectLine().getFigName());
                } else {
                    System.err.print("\t 起点连接线ID：无");
                    System.err.print("\t 起点连接线FigName：无");
                }
                if (((FigZigLine) fs.get(i)).getSrcPort().getOldConnectLine() != null) {
                    System.err.print("\t 起点旧连接线ID：" + ((FigZigLine) fs.get(i)).getSrcPort().getOldConnectLine().getId());
                    System.err.print("\t 起点旧连接线FigName：" + ((FigZigLine) fs.get(i)).getSrcPort().getOldConnectLine().getFigName());
                } else {
                    System.err.print("\t 起点旧连接线ID：无");
                    System.err.print("\t 起点旧连接线FigName：无");
                }
                System.err.print("\t 终点OWNER ID：" + ((FigZigLine) fs.get(i)).getDstOwner().getId());
                System.err.print("\t 终点OWNER FigName：" + ((FigZigLine) fs.get(i)).getDstOwner().getFigName());
                System.err.print("\t 终点ID：" + ((FigZigLine) fs.get(i)).getDstPort().getId());
                System.err.print("\t 终点FigName：" + ((FigZigLine) fs.get(i)).getDstPort().getFigName());
                if (((FigZigLine) fs.get(i)).getDstPort().getConnectLine() != null) {
                    System.err.print("\t 终点连接线ID：" + ((FigZigLine) fs.get(i)).getDstPort().getConnectLine().getId());
                    System.err.print("\t 终点连接线FigName：" + ((FigZigLine) fs.get(i)).getDstPort().getConnectLine().getFigName());
                } else {
                    System.err.print("\t 终点连接线ID：无");
                    System.err.print("\t 终点连接线FigName：无");
                }
                if (((FigZigLine) fs.get(i)).getDstPort().getOldConnectLine() != null) {
                    System.err.print("\t 终点旧连接线ID：" + ((FigZigLine) fs.get(i)).getDstPort().getOldConnectLine().getId());
                    System.err.print("\t 终点旧连接线FigName：" + ((FigZigLine) fs.get(i)).getDstPort().getOldConnectLine().getFigName());
                } else {
                    System.err.print("\t 终点旧连接线ID：无");
                    System.err.print("\t 终点旧连接线FigName：无");
                }
                System.err.println();
            } else if ((fs.get(i) instanceof FigIcon)) {
                System.err.print("元件--->");
                System.err.print("\tID：" + fs.get(i).getId());
                System.err.print("\tFigName：" + fs.get(i).getFigName());
                for (int y = 0; y < (((FigIcon) fs.get(i)).getConnectPointsArrayList()).size(); y++) {
                    if ((((FigIcon) fs.get(i)).getConnectPointsArrayList().get(y)) != null) {
                        System.err.print("\t连接点" + y + ":" + ((((FigIcon) fs.get(i)).getConnectPointsArrayList().get(y))).getId());
                        if (((((FigIcon) fs.get(i)).getConnectPointsArrayList().get(y))).getConnectLine() != null) {
                            System.err.print("\t连接线ID：" + ((((FigIcon) fs.get(i)).getConnectPointsArrayList().get(y))).getConnectLine().getId() + "::" + ((((FigIcon) fs.get(i)).getConnectPointsArrayList().get(y))).getConnectLine().getFigName());
                        } else {
                            System.err.print("\t连接线ID：无");
                        }
                        if (((((FigIcon) fs.get(i)).getConnectPointsArrayList().get(y))).getOldConnectLine() != null) {
                            System.err.print("\t旧连接线ID：" + ((((FigIcon) fs.get(i)).getConnectPointsArrayList().get(y))).getOldConnectLine().getId() + "::" + ((((FigIcon) fs.get(i)).getConnectPointsArrayList().get(y))).getOldConnectLine().getFigName());
                        } else {
                            System.err.print("\t旧连接线ID：无");
                        }
                    } else {
                        System.err.print("\t连接点" + y + ":空");
                    }
                }
                System.err.println();
            }
        }
        System.err.println("===========================================" + name + "结束=========================================================");

    }

    /**
     * 在画板上圈出表格中所选的模板元件
     *
     * @param e
     */
    public void tableMouseClicked(java.awt.event.MouseEvent e) {
        // 序号
        Fig fig = this.findFigById(selectBay.get(this.propertiesTableModel.getValueAt(this.propertiesTable.getSelectedRow(), 0) + "").split("::")[1]);
        // The clicked row's column 0 number is mapped through selectBay to an index in model,
        // which is searched for in selectedFig's bay; the bay index part of the key is not used
        // here. Nothing happens if no icon matches.
        if (fig == null) {
            return;
        }
        // The highlight is drawn in screen pixels, with positions and sizes scaled by the panel's
        // screen scale and by the figure's own zoom.
        float screenScale = baseFrame.getDrawPanel().getApp().getScreenScale();
        float zoomScaleX = fig.getZoomScaleX();
        float zoomScaleY = fig.getZoomScaleY();

        // A click on the figure already highlighted does nothing.
        if (fig != null && this.figId != fig.getId()) {
            // Repainting the previous area erases the old highlight, since the oval is painted
            // straight onto the panel's Graphics.
            this.baseFrame.getDrawPanel().repaint(this.rectangle);
            // 绘制包围框
            Graphics2D g2d = (Graphics2D) this.baseFrame.getDrawPanel().getGraphics().create();
            g2d.setColor(Color.RED);
            g2d.setStroke(new java.awt.BasicStroke(2));
            // The oval sits 1 px outside the scaled bounds: center x 100, width 40, screen scale
            // 1.5 and zoom 2 give left 150 - 60 - 1 = 89 and width 120 + 2 = 122.
            g2d.drawOval((int) (fig.getCenterX() * screenScale - ((fig.getW() * screenScale * zoomScaleX) / 2f)) - 1, (int) (fig.getCenterY() * screenScale - ((fig.getH() * screenScale * zoomScaleY) / 2f)) - 1, (int) (fig.getW() * screenScale * zoomScaleX) + 2, (int) (fig.getH() * screenScale * zoomScaleY) + 2);
            // Stored one pixel wider on each side than the oval so that the repaint covers its 2
            // px stroke; with the numbers above, x is 88 and width 124.
            this.rectangle = new Rectangle((int) (fig.getCenterX() * screenScale - ((fig.getW() * screenScale * zoomScaleX) / 2f)) - 2, (int) (fig.getCenterY() * screenScale - ((fig.getH() * screenScale * zoomScaleY) / 2f)) - 2, (int) (fig.getW() * screenScale * zoomScaleX) + 4, (int) (fig.getH() * screenScale * zoomScaleY) + 4);
            this.figId = fig.getId();
        }
    }

    /**
     * Linear search of selectedFig's bay, which must be a FigBay. Returns the first FigIcon whose
     * index in model equals the text, or null.
     */
    public Fig findFigById(String textIndex) {
        ArrayList<Fig> fig = ((FigBay) this.selectedFig).getBayFigs();
        for (Fig f : fig) {
            if (f instanceof FigIcon) {
                if (((FigIcon) f).getIndexInModel().equals(textIndex)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * One label instance paints every combo cell: getListCellRendererComponent stores the float
     * dash array, and paint draws whichever array was stored last. Selection and focus are not
     * shown.
     */
    class LineStyleRenderer extends JLabel implements ListCellRenderer {
        float[] lineStyle;
        private Border lineBorder = BorderFactory.createLineBorder(Color.red, 2);
        private Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);

        /**
         * Fixed 30 by 20 sizes taken from the outer class fields.
         */
        public LineStyleRenderer() {
            setMinimumSize(lineMinSize);
            setMaximumSize(lineMaxSize);
            setPreferredSize(lineMinSize);
        }

        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {

            lineStyle = (float[]) value;
            return this;
        }

        public void paint(Graphics g) {

            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(Color.black);

            // A negative first element selects a zigzag preview instead of a dashed line.
            if (lineStyle[0] < 0)//jag line
            {
                // A 90 px band starting at x 5, with peaks at y 4, mid points at y 9 and the base
                // at y 14.
                int[][] jagPoints = getJagPoints(5, 4, 90, 10, 10);
                g2.fillPolygon(jagPoints[0], jagPoints[1], jagPoints[1].length);
            } else {
                // A width-1 stroke that uses the array as its dash pattern, drawn across the cell
                // at y 9.
                g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1f, lineStyle, 0f));
                g2.drawLine(5, 9, 95, 9);
            }

        }

        /**
         * Builds a filled zigzag polygon: two base corners plus points every gap/2 pixels,
         * alternating between the top (odd i) and half height (even i). For the call above,
         * (90/10)*2 - 1 + 2 = 19 points, with x running from 5 to 95 in steps of 5.
         */
        private int[][] getJagPoints(int xStart, int yStart, int xLength, int yHeight, int gap) {

            int pointNumber = (xLength / gap) * 2 - 1 + 2;
            int[] xPoints = new int[pointNumber];
            int[] yPoints = new int[pointNumber];
            xPoints[0] = xStart;
            xPoints[pointNumber - 1] = xStart + xLength;
            yPoints[0] = yStart + yHeight;
            yPoints[pointNumber - 1] = yStart + yHeight;
            for (int i = 1; i < pointNumber - 1; i++) {
                xPoints[i] = xStart + Math.round((float) i * (float) gap / 2f);
                if (i % 2 == 0)
                    yPoints[i] = yStart + yHeight / 2;
                else
                    yPoints[i] = yStart;
            }
            int[][] result = {xPoints, yPoints};
            return result;
        }
    }


    /**
     * Paints a brush pattern. The byte array is an 8 by 8 bitmap, one byte per row, with bit j
     * (lowest first) as column j; it is tiled over the 60 by 30 cell with a TexturePaint. A row
     * byte of 5 sets columns 0 and 2.
     */
    class BrushStyleRenderer extends JLabel implements ListCellRenderer {

        byte[] brushStyle;

        public BrushStyleRenderer() {
            setOpaque(true);
            setMinimumSize(lineMinSize);
            setMaximumSize(lineMaxSize);
            setPreferredSize(lineMinSize);
        }

        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {

            brushStyle = (byte[]) value;
            return this;
        }

        public void paint(Graphics g) {

            Graphics2D g2 = (Graphics2D) g;
            BufferedImage bufferedImage = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
            Graphics2D bg2 = bufferedImage.createGraphics();
            bg2.setColor(Color.black);
            byte b;
            int mask = 1;
            byte[] data = brushStyle;
            for (int i = 0; i < data.length; i++) {
                b = data[i];
                for (int j = 0; j < 8; j++) {
                    // The shift works on the byte widened to int, and masking with 1 after shifts
                    // of 0 to 7 still reads the byte's own bits, so negative bytes work too.
                    if ((((b >>> j) & mask) == 1)) {
                        bg2.drawLine(j, i, j, i);
                    }
                }
            }

            g2.setPaint(new TexturePaint(bufferedImage, new Rectangle(0, 0, 8, 8)));
            g2.fillRect(0, 0, 60, 30);
        }
    }
}
