/*
 * Modal Swing dialog for editing the settings of the picture open in a BaseFrame: grid and snap,
 * selection handles and rectangle, zoom, canvas size, database write mode, refresh cycle, default
 * context and application, and the geographic background. The constructor takes the DrawPanel, its
 * application property object and its file property from the frame, and jbInit then builds five
 * tabs, loads the current values into the controls and shows the dialog. The controls hold the
 * pending values, and chosen colours are kept as button backgrounds. apply() checks the numeric
 * text, writes everything back into the property objects, the layer manager and
 * SyriLia.maxWindowsCount, and then resizes and redraws the panel. OK applies and closes, Apply
 * applies and stays open, Cancel and the window close button just dispose, and the default button
 * saves the current values to a properties file; the small adapter classes at the end route each
 * Swing event to its handler.
 */
package syrilia.picture;

import context.model.Context;
import context.model.ContextBase;
import context.model.PsApp;
import context.model.RealtimeContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.SystemConfig;
import syrilia.browser.BOB;
import syrilia.colormanager.ColorManager;
import syrilia.fig.Fig;
import syrilia.picture.interaction.BackgroundLay;
import syrilia.picture.interaction.BackgroundMapLay;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.DoubleTextField;
import syrilia.util.IntTextField;

/**
 * Only the fields that carry state or are read by apply() are commented; the many numbered panels
 * and layouts exist only to arrange the tabs built in jbInit.
 */
public class ModPicturePropertyDialog
    extends JDialog {


  /**
   * Taken from the DrawPanel in the constructor; jbInit reads it to fill the controls and apply()
   * writes the edited values back, so it must be non-null before jbInit runs.
   */
  PictureApplicationProperty applicationProperty = null; //系统配置的属性
  SystemConfig systemconfig = null;
  String paramFileName = "";
  int fileLengh = 14;
  DrawPanel drawPanel = null;
  /**
   * Per-file settings of the open picture: canvas width and height, geo map type and default
   * context and application; read in jbInit and written by apply().
   */
  FileProperty fileProperty = null; //文件属性
  Fig selectedFig = null;
  ArrayList selectedFigs = null;
  /**
   * Needed after construction because apply() asks it to refresh the browse dialog and jbInit
   * hands it to the geo configuration tab.
   */
  BaseFrame baseFrame;   //该修改窗口所隶属的父窗口
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JPanel jPanel3 = new JPanel();
  JButton apply = new JButton();
  JButton cancel = new JButton();
  JButton ok = new JButton();
  JButton defaultButton = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  JPanel jPanel12 = new JPanel();
  JPanel jPanel14 = new JPanel();
  JCheckBox display_grid = new JCheckBox();
  JLabel jLabel2 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel7 = new JLabel();
  /**
   * DoubleTextField and IntTextField hold the numeric settings as text; apply() parses that text
   * itself, while setToDefault uses their getValue().
   */
  DoubleTextField grid_interval_x_value = new DoubleTextField("", 11);
  JLabel jLabel8 = new JLabel();
  DoubleTextField grid_interval_y_value = new DoubleTextField("", 11);
  JLabel jLabel9 = new JLabel();
  GridLayout gridLayout3 = new GridLayout();
  JPanel jPanel15 = new JPanel();
  JCheckBox catch_snap = new JCheckBox();
  JLabel jLabel10 = new JLabel();
  FlowLayout flowLayout2 = new FlowLayout();
  JPanel jPanel16 = new JPanel();
  JPanel jPanel17 = new JPanel();
  DoubleTextField snap_interval_x_value = new DoubleTextField("", 11);
  DoubleTextField snap_interval_y_value = new DoubleTextField("", 11);
  JLabel jLabel11 = new JLabel();
  JLabel jLabel12 = new JLabel();
  FlowLayout flowLayout3 = new FlowLayout();
  FlowLayout flowLayout4 = new FlowLayout();
  FlowLayout flowLayout5 = new FlowLayout();
  FlowLayout flowLayout6 = new FlowLayout();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  FlowLayout flowLayout8 = new FlowLayout();
  GridLayout gridLayout4 = new GridLayout();
  JPanel jPanel18 = new JPanel();
  JPanel jPanel19 = new JPanel();
  GridLayout gridLayout5 = new GridLayout();
  GridLayout gridLayout6 = new GridLayout();
  JPanel jPanel20 = new JPanel();
  JPanel jPanel21 = new JPanel();
  JPanel jPanel23 = new JPanel();
  JPanel jPanel24 = new JPanel();
  JPanel jPanel25 = new JPanel();
  JPanel jPanel26 = new JPanel();
  JPanel jPanel27 = new JPanel();
  JTextField jTextField6 = new JTextField();
  DoubleTextField zoom_scale_value = new DoubleTextField("", 11);
  JLabel jLabel13 = new JLabel();
  DoubleTextField selected_border_size_value = new DoubleTextField("", 11);
  DoubleTextField quasi_smoothness_value = new DoubleTextField("", 11);
  JLabel jLabel17 = new JLabel();
  JLabel jLabel18 = new JLabel();
  JLabel jLabel19 = new JLabel();
  JCheckBox display_help_message = new JCheckBox();
  FlowLayout flowLayout9 = new FlowLayout();
  FlowLayout flowLayout11 = new FlowLayout();
  FlowLayout flowLayout12 = new FlowLayout();
  FlowLayout flowLayout13 = new FlowLayout();
  FlowLayout flowLayout14 = new FlowLayout();
  FlowLayout flowLayout15 = new FlowLayout();
  FlowLayout flowLayout21 = new FlowLayout();
  GridLayout gridLayout7 = new GridLayout();
  JPanel jPanel28 = new JPanel();
  JPanel jPanel29 = new JPanel();
  GridLayout gridLayout8 = new GridLayout();
  GridLayout gridLayout9 = new GridLayout();
  JPanel jPanel31 = new JPanel();
  JPanel jPanel32 = new JPanel();
  DoubleTextField height_value = new DoubleTextField("", 11);
  JLabel jLabel21 = new JLabel();
  DoubleTextField width_value = new DoubleTextField("", 11);
  JLabel jLabel22 = new JLabel();
  FlowLayout flowLayout17 = new FlowLayout();
  FlowLayout flowLayout18 = new FlowLayout();
  /**
   * These four buttons are created in jbInit rather than here because each gets an anonymous
   * listener that sets the button's own background; the background is the only place the chosen
   * colour is kept until apply() or setToDefault reads it.
   */
  JButton gridColorButton;
  JButton selectRectangleColorButton;
  JButton selectHandleColorButton;
  JLabel jLabel15 = new JLabel();
  IntTextField handle_size_value = new IntTextField("", 11);
  JLabel jLabel14 = new JLabel();
  FlowLayout flowLayout19 = new FlowLayout();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  /**
   * The palette is fetched from ColorManager in jbInit; none of the methods below reads it back.
   */
  Color[] colorPalate;
  /**
   * Working copies of button colours: apply() copies the grid, rectangle, handle and
   * current-drawing colours into colorIndex1, 2, 3 and 6 before writing them to the application
   * property.
   */
  Color colorIndex1;
  Color colorIndex2;
  Color colorIndex3;
  Color colorIndex4;
  Color colorIndex5;
  Color colorIndex6;
  int right1;
  int right2;
  int right3;
  int right4;
  int right5;
  JPanel jPanel13 = new JPanel();
  JCheckBox lineWidthCheckBox = new JCheckBox();
  FlowLayout flowLayout7 = new FlowLayout();
  /**
   * Nominal dialog size used by centerShow to work out a centred position; centerShow clamps it to
   * the screen in place, so once shrunk it stays shrunk for later calls.
   */
  private Dimension dialogDimension = new Dimension(440, 300);
  JSeparator jSeparator1 = new JSeparator(SwingConstants.HORIZONTAL);
  JRadioButton display_point = new JRadioButton();
  JLabel jLabel6 = new JLabel();
  JRadioButton display_line = new JRadioButton();
  JLabel jLabel5 = new JLabel();
  JSeparator jSeparator2 = new JSeparator(SwingConstants.HORIZONTAL);
  JPanel jPanel22 = new JPanel();
  FlowLayout flowLayout10 = new FlowLayout();
  JLabel jLabel16 = new JLabel();
  IntTextField maxWindowCountTextField = new IntTextField("", 6);
  JPanel jPanel30 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel33 = new JPanel();
  GridLayout gridLayout10 = new GridLayout();
  JPanel jPanel34 = new JPanel();
  JPanel jPanel35 = new JPanel();
  GridLayout gridLayout11 = new GridLayout();
  JPanel jPanel36 = new JPanel();
  JLabel jLabel20 = new JLabel();
  FlowLayout flowLayout16 = new FlowLayout();

  /**
   * Refresh-cycle choices stored as strings, because apply() reads the combo selection with a
   * String cast and Integer.parseInt.
   */
  private final Object[] flushCycleArray = {
      String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4),
      String.valueOf(5), String.valueOf(6), String.valueOf(7), String.valueOf(8),
      String.valueOf(9), String.valueOf(10), String.valueOf(15), String.valueOf(20),
      String.valueOf(25), String.valueOf(30), String.valueOf(35), String.valueOf(40),
      String.valueOf(45), String.valueOf(50), String.valueOf(55), String.valueOf(60)

  };

  /**
   * Made editable in jbInit, so the user may type a cycle that is not in flushCycleArray; the
   * typed text is what apply() parses.
   */
  JComboBox flushCycleSelectComboBox = new JComboBox(flushCycleArray);
  private JPanel jPanel37 = new JPanel();
  private JLabel jLabel23 = new JLabel();
  private DoubleTextField conDisTextField = new DoubleTextField("", 11);
  private FlowLayout flowLayout20 = new FlowLayout();
  private JPanel jPanel38 = new JPanel();
  /**
   * Makes the Bay and primitive radio buttons mutually exclusive; jRadioButtonBay.isSelected() is
   * compared with the stored select mode in apply().
   */
  ButtonGroup BayPrimitiveButtonGroup = new ButtonGroup();
  private JRadioButton jRadioButtonPrimitive = new JRadioButton(); //元件
  private JRadioButton jRadioButtonBay = new JRadioButton();       //间隔
  private JPanel jPanel39 = new JPanel();
  private JLabel jLabel24 = new JLabel();

  private JLabel jLabelDefaultContext = new JLabel("默认场景");
  private JLabel jLabelDefaultBob = new JLabel("默认应用");
  /**
   * Both lists start with a null entry meaning no default; initDefaultContextCombo fills the
   * context list and refreshBobComboBox fills the application list for the chosen context.
   */
  private JComboBox jComboBoxContext = new JComboBox();
  private JComboBox jComboBoxBob = new JComboBox();
  /**
   * Built by PicWriteDBMode; its selected index is used directly as the layer manager's write mode
   * in both directions (jbInit reads it in, apply() writes it out).
   */
  private JComboBox pwdbTypeComboBox = PicWriteDBMode.createModeComboBox();

  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Created lazily by getGeoMapTypesComboBox so that jbInit and apply() share one instance.
   */
  private JComboBox jGeoMapTypesComboBox = null;
  /**
   * Extra tab for geographic picture settings; it gets its own apply() call from this dialog's
   * apply().
   */
  private PictureGeoConfigPanel pictureGeoConfigPanel = null;

  private JPanel jPanel40 = new JPanel();
  private JLabel lCurrentColor = new JLabel();
  private JButton currentColorButton;

  /**
   * With a null frame nothing is built, and the result is an empty dialog. With a frame but no
   * DrawPanel a message is shown and construction stops before jbInit, so no controls exist.
   * Because jbInit ends by showing the dialog, a modal dialog does not return from this
   * constructor until it is closed, and pack() runs only after that.
   */
  public ModPicturePropertyDialog(BaseFrame baseFrame, String title,
                                  boolean modalFlag,
                                  ArrayList selectedFigs) {
    super(baseFrame, title, modalFlag);

    if (baseFrame != null) {

      try {
        drawPanel = baseFrame.getDrawPanel();

        // No open file means there are no properties to edit, so the constructor stops here,
        // leaving the dialog without content.
        if (drawPanel == null) {
          JOptionPane.showMessageDialog(baseFrame,
                                        "没有文件，不能显示文件属性。");
          return;
        }
        // If either getter throws, the trace is printed and construction continues; jbInit then
        // reads the property fields and would fail on a null one, which its own catch below also
        // only prints.
        applicationProperty = drawPanel.getApp();
        fileProperty = drawPanel.getFileProperty();
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      this.selectedFigs = selectedFigs;

      this.baseFrame = baseFrame;
      try {
        // jbInit must run after the fields above are set, since it reads applicationProperty,
        // fileProperty and baseFrame while filling the controls.
        jbInit();
        pack();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Convenience form with an empty title (jbInit later sets the real title) and modal set to true.
   */
  public ModPicturePropertyDialog(BaseFrame parentFrame, ArrayList selectedFigs) {
    //设置modPicturePropertyDialog窗口为模态窗口
    this(parentFrame, "", true, selectedFigs);
  }

  /**
   * The position is worked out from the clamped nominal size, then the fixed 517 by 348 size is
   * set and setLocationRelativeTo places the dialog relative to the parent, which determines where
   * it finally appears; show() blocks here while a modal dialog is open.
   */
  public void centerShow() {
    Dimension screenSize = StartApplication.getCurrentScreenSize();
    // This local refers to the same Dimension object as the field, so the clamping below changes
    // the field too.
    Dimension dialogDimension = this.dialogDimension;

    // Clamp so the centring arithmetic below cannot give a negative offset when the screen is
    // smaller than the dialog.
    if (dialogDimension.height > screenSize.height) {
      dialogDimension.height = screenSize.height;
    }
    if (dialogDimension.width > screenSize.width) {
      dialogDimension.width = screenSize.width;
    }

    // Example: on a 1024 by 768 screen with the 440 by 300 size, the offset is ((1024 - 440) / 2,
    // (768 - 300) / 2) = (292, 234).
    this.setLocation( (screenSize.width - dialogDimension.width) / 2,
                     (screenSize.height - dialogDimension.height) / 2);
    this.setSize(new Dimension(517, 348));
    this.setResizable(false);
    setLocationRelativeTo(getParent());
    this.show();
  }

  void jbInit() throws Exception {

    jRadioButtonBay.setText("Bay      ");
    // The Bay radio forwards its item changes to jRadioButtonBay_itemStateChanged; the Bay or
    // primitive choice itself is only acted on in apply().
    jRadioButtonBay.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jRadioButtonBay_itemStateChanged(e);
      }
    });
    jRadioButtonPrimitive.setText("元件");
    this.setTitle("画面属性");
    gridColorButton = new JButton();
    // Each colour button opens a chooser that starts at white rather than the current colour;
    // JColorChooser.showDialog returns null on cancel, so the background, which is the stored
    // value, only changes on a real choice.
    gridColorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JColorChooser chooser = new JColorChooser();
        Color newColor = JColorChooser.showDialog(null,
                                                  "颜色选择",
                                                  Color.white);
        // 取消选择时保留原颜色
        if (newColor != null) {
          gridColorButton.setBackground(newColor);
        }
      }
    });

    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    selectRectangleColorButton = new JButton();
    // Same pattern as the grid colour button, for the colour of the selection rectangle.
    selectRectangleColorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JColorChooser chooser = new JColorChooser();
        Color newColor = JColorChooser.showDialog(null,
                                                  "颜色选择",
                                                  Color.white);
        if (newColor != null) {
          selectRectangleColorButton.setBackground(newColor);
        }
      }
    });

    selectHandleColorButton = new JButton();
    // Same pattern, for the colour of the selection handles.
    selectHandleColorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JColorChooser chooser = new JColorChooser();
        Color newColor = JColorChooser.showDialog(null,
                                                  "颜色选择",
                                                  Color.white);
        if (newColor != null) {
          selectHandleColorButton.setBackground(newColor);
        }
      }
    });

    currentColorButton = new JButton();
    // Same pattern, for the current drawing line colour written by apply() through
    // setCurrentColor.
    currentColorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JColorChooser chooser = new JColorChooser();
        Color newColor = JColorChooser.showDialog(null,
                                                  "颜色选择",
                                                  Color.white);
        if (newColor != null) {
          currentColorButton.setBackground(newColor);
        }
      }
    });

    // The fixed sizes here and on the button bar give the layout a starting size; centerShow later
    // sets the actual window size.
    panel1.setLayout(borderLayout1);
    panel1.setPreferredSize(new Dimension(440, 300));
    panel1.setSize(new Dimension(440, 300));
    jPanel1.setPreferredSize(new Dimension(440, 40));
    jPanel1.setSize(new Dimension(440, 40));
    jPanel1.setLayout(flowLayout1);
    jPanel2.setLayout(borderLayout2);
    jLabel1.setPreferredSize(new Dimension(7, 7));
    jLabel3.setPreferredSize(new Dimension(7, 17));
    jLabel4.setPreferredSize(new Dimension(41, 7));
    apply.setPreferredSize(new Dimension(79, 22));
    apply.setText("应用");
    apply.addActionListener(new ModPicturePropertyDialog_apply_actionAdapter(this));
    cancel.setPreferredSize(new Dimension(79, 22));
    cancel.setText("取消");
    cancel.addActionListener(new ModPicturePropertyDialog_cancel_actionAdapter(this));
    ok.setPreferredSize(new Dimension(79, 22));
    ok.setText("确定");
    ok.addActionListener(new ModPicturePropertyDialog_ok_actionAdapter(this));
    defaultButton.setPreferredSize(new Dimension(110, 22));
    defaultButton.setText("设为默认值");
    defaultButton.addActionListener(new ModPicturePropertyDialog_defaultButton_actionAdapter(this));
    this.addWindowListener(new ModPicturePropertyDialog_this_windowAdapter(this));
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jPanel3.setLayout(borderLayout3);
    jPanel4.setLayout(gridLayout1);
    jPanel7.setLayout(gridLayout2);
    gridLayout2.setRows(6);
    jLabel2.setText("显示网格(Y/N)");
    jLabel7.setText("网格颜色：  ");
    jLabel8.setText("网格间距X：");
    jLabel9.setText("网格间距Y：");
    jPanel8.setLayout(gridLayout3);
    gridLayout3.setRows(6);
    jLabel10.setText("捕捉网格(Y/N)");
    jPanel15.setLayout(flowLayout2);
    jLabel11.setText("捕捉间距X：");
    jLabel12.setText("捕捉间距Y：");
    jPanel9.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    jPanel12.setLayout(flowLayout4);
    flowLayout4.setAlignment(FlowLayout.RIGHT);
    jPanel11.setLayout(flowLayout5);
    flowLayout5.setAlignment(FlowLayout.RIGHT);
    jPanel10.setLayout(flowLayout6);
    flowLayout6.setAlignment(FlowLayout.RIGHT);
    jPanel7.setBorder(titledBorder1);
    jPanel8.setBorder(titledBorder2);
    jTextField1.setPreferredSize(new Dimension(63, 21));
    jPanel14.setLayout(flowLayout8);
    flowLayout8.setAlignment(FlowLayout.RIGHT);
    flowLayout8.setVgap(3);
    jPanel5.setLayout(gridLayout4);
    jPanel18.setLayout(gridLayout5);
    jPanel19.setLayout(gridLayout6);
    gridLayout5.setRows(5);
    jTextField6.setText("");
    jLabel13.setText("屏幕放大倍数：");
    gridLayout6.setRows(5);
    jLabel17.setText("选择框大小：  ");
    jLabel18.setText("选择框颜色：  ");
    jLabel19.setText("拟合线光滑度：");
    display_help_message.setText("显示向导信息(Y/N)");
    lCurrentColor.setText("当前作图线色");
    jPanel21.setLayout(flowLayout9);
    flowLayout9.setAlignment(FlowLayout.RIGHT);
    flowLayout9.setVgap(15);
    jPanel23.setLayout(flowLayout11);
    flowLayout11.setAlignment(FlowLayout.RIGHT);
    flowLayout11.setVgap(15);
    jPanel20.setLayout(flowLayout12);
    flowLayout12.setAlignment(FlowLayout.RIGHT);
    flowLayout12.setVgap(20);
    jPanel24.setLayout(flowLayout13);
    flowLayout13.setAlignment(FlowLayout.LEFT);
    flowLayout13.setVgap(20);
    jPanel27.setLayout(flowLayout14);
    flowLayout14.setAlignment(FlowLayout.LEFT);
    flowLayout14.setVgap(15);
    jPanel26.setLayout(flowLayout15);
    flowLayout15.setAlignment(FlowLayout.LEFT);
    flowLayout15.setVgap(15);
    jPanel40.setLayout(flowLayout21);
    flowLayout21.setAlignment(FlowLayout.LEFT);
    flowLayout21.setVgap(15);
    jPanel6.setLayout(gridLayout7);
    jPanel28.setLayout(gridLayout8);
    gridLayout8.setRows(4);
    jPanel29.setLayout(gridLayout9);
    gridLayout9.setRows(4);
    jLabel21.setText("画布高度：");
    jLabel22.setText("画布宽度：");
    jPanel31.setLayout(flowLayout17);
    jPanel32.setLayout(flowLayout18);
    flowLayout18.setAlignment(FlowLayout.LEFT);
    flowLayout18.setVgap(30);
    flowLayout17.setAlignment(FlowLayout.RIGHT);
    flowLayout17.setVgap(30);
    gridColorButton.setPreferredSize(new Dimension(67, 21));
    selectRectangleColorButton.setPreferredSize(new Dimension(67, 21));
    selectHandleColorButton.setPreferredSize(new Dimension(67, 21));
    currentColorButton.setPreferredSize(new Dimension(67, 21));
    flushCycleSelectComboBox.setPreferredSize(new Dimension(67, 21));
    flushCycleSelectComboBox.setEditable(true);
    jLabel15.setText("手柄颜色：  ");
    jLabel14.setText("手柄大小：");
    jPanel25.setLayout(flowLayout19);
    flowLayout19.setAlignment(FlowLayout.LEFT);
    flowLayout19.setVgap(15);
    display_grid.setSelected(true);
    display_grid.addChangeListener(new ModPicturePropertyDialog_display_grid_changeAdapter(this));
    catch_snap.setSelected(true);
    catch_snap.addChangeListener(new ModPicturePropertyDialog_catch_snap_changeAdapter(this));
    jSeparator1.setPreferredSize(new Dimension(180, 2));
    jLabel6.setText("点网格：   ");
    lineWidthCheckBox.setText("线宽变化");
    // This checkbox reads the shared PictureApplicationProperty instance directly, and its handler
    // toggles that property on every click, so the change takes effect at once and Cancel does not
    // undo it.
    lineWidthCheckBox.setSelected(PictureApplicationProperty.getApplicationProperty().getlineWidthThick());
    lineWidthCheckBox.addActionListener(new
                                        ModPicturePropertyDialog_lineWidthCheckBox_actionAdapter(this));
    jPanel13.setLayout(flowLayout7);
    flowLayout7.setVgap(30);
    jPanel22.setLayout(flowLayout10);
    flowLayout10.setAlignment(FlowLayout.LEFT);
    flowLayout10.setVgap(30);
    jLabel16.setText("最大窗口数");
    jPanel30.setLayout(borderLayout4);
    jPanel33.setLayout(gridLayout10);
    jPanel34.setLayout(gridLayout11);
    gridLayout11.setRows(2);
    jPanel36.setLayout(new GridBagLayout());
    jLabel20.setText("画面刷新周期");
    jLabel23.setText("连接线连接范围：");
    conDisTextField.setText("jTextField2");
    jPanel37.setLayout(flowLayout20);
    flowLayout20.setAlignment(FlowLayout.RIGHT);
    flowLayout20.setVgap(15);
    jPanel39.setLayout(gridBagLayout1);
    jLabel24.setText("填库方式:");
    buttonGroup1.add(display_line);
    buttonGroup1.add(display_point);
    display_line.setSelected(true);
    display_line.setSelected(applicationProperty.isDisplayGridLine());
    jLabel5.setText("直线网格：");
    jSeparator2.setPreferredSize(new Dimension(180, 2));
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(defaultButton, null);
    jPanel1.add(ok, null);
    jPanel1.add(cancel, null);
    jPanel1.add(apply, null);
    panel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel4, "网格属性");
    jPanel4.add(jPanel7, null);
    jPanel7.add(jPanel9, null);
    jPanel9.add(jLabel2, null);
    jPanel9.add(display_grid, null);
    jPanel7.add(jPanel14, null);
    jPanel14.add(jSeparator2, null);
    jPanel14.add(jLabel5, null);
    jPanel14.add(display_line, null);
    jPanel14.add(jLabel6, null);
    jPanel14.add(display_point, null);
    jPanel14.add(jSeparator1, null);
    jPanel7.add(jPanel12, null);
    jPanel12.add(jLabel7, null);
    jPanel12.add(gridColorButton, null);
    jPanel7.add(jPanel11, null);
    jPanel11.add(jLabel8, null);
    jPanel11.add(grid_interval_x_value, null);
    jPanel7.add(jPanel10, null);
    jPanel10.add(jLabel9, null);
    jPanel10.add(grid_interval_y_value, null);
    jPanel4.add(jPanel8, null);
    jPanel8.add(jPanel15, null);
    jPanel15.add(jLabel10, null);
    jPanel15.add(catch_snap, null);
    jPanel8.add(jPanel16, null);
    jPanel16.add(jLabel11, null);
    jPanel16.add(snap_interval_x_value, null);
    jPanel8.add(jPanel17, null);
    jPanel17.add(jLabel12, null);
    jPanel17.add(snap_interval_y_value, null);
    jTabbedPane1.add(jPanel5, "画面编辑器属性");
    jPanel5.add(jPanel18, null);
    jPanel18.add(jPanel20, null);
    jPanel20.add(jLabel13, null);
    jPanel20.add(zoom_scale_value, null);
    jPanel18.add(jPanel23, null);
    jPanel23.add(jLabel15, null);
    jPanel23.add(selectHandleColorButton, null);
    jPanel18.add(jPanel21, null);
    jPanel21.add(jLabel14, null);
    jPanel21.add(handle_size_value, null);
    jPanel18.add(jPanel37, null);
    jPanel37.add(jLabel23, null);
    jPanel37.add(conDisTextField, null);
    jPanel18.add(jPanel38, null);
    jPanel38.add(jRadioButtonBay, null);
    jPanel38.add(jRadioButtonPrimitive, null);
    BayPrimitiveButtonGroup.add(jRadioButtonBay);
    BayPrimitiveButtonGroup.add(jRadioButtonPrimitive);
    // The radio pair reflects the stored select mode; apply() compares the two again and only acts
    // when they differ.
    if(applicationProperty.isBaySelectMode()){
      jRadioButtonBay.setSelected(true);
    }else{
      jRadioButtonPrimitive.setSelected(true);
    }
    jPanel5.add(jPanel19, null);
    jPanel19.add(jPanel24, null);
    jPanel24.add(jLabel17, null);
    jPanel24.add(selected_border_size_value, null);
    jPanel19.add(jPanel27, null);
    jPanel27.add(jLabel18, null);
    jPanel27.add(selectRectangleColorButton, null);
    jPanel19.add(jPanel26, null);
    jPanel26.add(jLabel19, null);
    jPanel26.add(quasi_smoothness_value, null);
    jPanel19.add(jPanel25, null);
    jPanel25.add(display_help_message, null);

    jPanel19.add(jPanel40, null);
    jPanel40.add(lCurrentColor);
    jPanel40.add(currentColorButton);

    jTabbedPane1.add(jPanel6, "画面文件属性");
    jPanel6.add(jPanel28, null);
    jPanel28.add(jPanel31, null);
    jPanel28.add(jPanel39);
    jPanel31.add(jLabel21, null);
    jPanel31.add(height_value, null);
    jPanel28.add(jPanel13, null);
    jPanel13.add(lineWidthCheckBox, null);
    jPanel6.add(jPanel29, null);
    jPanel29.add(jPanel32, null);
    jPanel32.add(jLabel22, null);
    jPanel32.add(width_value, null);
    jPanel29.add(jPanel22, null);
    jPanel22.add(jLabel16, null);
    jPanel22.add(maxWindowCountTextField, null);

    FlowLayout geoFlowLayout = new FlowLayout();
    geoFlowLayout.setAlignment(FlowLayout.LEFT);
    JPanel geoMapTypesPanel = new JPanel();
    geoMapTypesPanel.setLayout(geoFlowLayout);
    JLabel geoMapTypesLabel = new JLabel();
    geoMapTypesLabel.setText("地理图默认背景：");
    geoMapTypesPanel.add(geoMapTypesLabel, null);
    // The first call to the getter creates the geo type combo and selects the file's current map
    // type, so fileProperty must already be set.
    geoMapTypesPanel.add(getGeoMapTypesComboBox(), null);
    jPanel28.add(geoMapTypesPanel, null);

    jTabbedPane1.add(jPanel30, "画面数据属性");
    jPanel30.add(jPanel33, BorderLayout.CENTER);
    jPanel33.add(jPanel34, null);
    jPanel34.add(jPanel36, null);
    jPanel33.add(jPanel35, null);

    // Receives the same frame and file property, so its own apply() edits the same file settings
    // that this dialog writes.
    pictureGeoConfigPanel = new PictureGeoConfigPanel(baseFrame, fileProperty);

    jTabbedPane1.add(pictureGeoConfigPanel, "地理图画面属性");

    jPanel2.add(jLabel1, BorderLayout.WEST);
    jPanel2.add(jLabel3, BorderLayout.EAST);
    jPanel2.add(jLabel4, BorderLayout.NORTH);

    // Two-column grid: labels sit in column 0 with no horizontal weight, and the combo boxes sit
    // in column 1 with weightx 1 and HORIZONTAL fill, so all extra width goes to the combos; ipadx
    // widens each combo beyond its preferred size.
    jPanel39.add(jLabel24,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(14, 2, 16, 0), 13,
                                        0));
    jPanel39.add(pwdbTypeComboBox,
                 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(14, 0, 16, 5), 94, 0));
    jPanel36.add(jLabel20,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 13,
                                        0));
    // The refresh-cycle row, followed by the default context row and the default application row
    // at gridy 1 and 2.
    jPanel36.add(flushCycleSelectComboBox,
                 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 0), 120, 0));

    jPanel36.add(jLabelDefaultContext,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 13,
                                        0));
    jPanel36.add(jComboBoxContext,
                 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 0, 0), 120, 0));
    jPanel36.add(jLabelDefaultBob,
                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                        , GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 13,
                                        0));
    jPanel36.add(jComboBoxBob,
                 new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                        , GridBagConstraints.CENTER,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 0, 0), 120, 0));

    // From here the controls are loaded from the live settings; everything above only built empty
    // components.
    maxWindowCountTextField.setText(String.valueOf(SyriLia.maxWindowsCount));
    colorPalate = ColorManager.getCM().getColorPalette();
    grid_interval_x_value.setText(String.valueOf(applicationProperty.
        getGridIntervalX()));
    grid_interval_y_value.setText(String.valueOf(applicationProperty.
        getGridIntervalY()));
    snap_interval_x_value.setText(String.valueOf(applicationProperty.
        getSnapIntervalX()));
    snap_interval_y_value.setText(String.valueOf(applicationProperty.
        getSnapIntervalY()));

    display_line.setSelected(applicationProperty.isDisplayGridLine());
    display_point.setSelected(applicationProperty.isDisplayGridPoint());
    gridColorButton.setBackground(applicationProperty.getGridColor());
    // Changes from the initial checked state fire display_grid_stateChanged, which greys out the
    // interval fields and the line and point choices when the grid is off; catch_snap works the
    // same way for the snap fields.
    display_grid.setSelected(applicationProperty.isDisplayGrid());
    catch_snap.setSelected(applicationProperty.isCatchSnap());

    width_value.setText(String.valueOf(fileProperty.getDrawPanelWidth()));
    height_value.setText(String.valueOf(fileProperty.getDrawPanelHeight()));

    // The write mode is stored in the layer manager as an index that matches the combo's item
    // order.
    pwdbTypeComboBox.setSelectedIndex( baseFrame.getDrawPanel().getManager().getLayManager().
                                      getPicWriteDBMode());

    selectHandleColorButton.setBackground(applicationProperty.getSelectHandleColor());
    selectRectangleColorButton.setBackground(applicationProperty.
                                             getSelectRectangleColor());

    currentColorButton.setBackground(applicationProperty.getCurrentColor());
    zoom_scale_value.setText(String.valueOf(applicationProperty.getScreenScale()));
    handle_size_value.setText(String.valueOf(applicationProperty.
                                             getSelectHandleSize()));
    selected_border_size_value.setText(String.valueOf(applicationProperty.
        getSelectRectangleSize()));

    conDisTextField.setText(String.valueOf(applicationProperty.
                                           getConnectDistance()));

    quasi_smoothness_value.setText(String.valueOf(applicationProperty.
        getQuasiSmoothness()));
    display_help_message.setSelected(applicationProperty.isDisplayWizardFlag());

    //初始化画面Flush刷新周期
    initFlushCycle();
    // Must follow the loading above, because it reads fileProperty for the stored default context
    // and application before attaching the context listener.
    initDefaultContextCombo();

    // Shows the dialog, so this has to stay the last step; for a modal dialog it blocks until the
    // dialog is disposed.
    centerShow();
  }

  /**
   * Writes the dialog state into the live settings and redraws, throwing if the numeric check
   * fails so that ok_actionPerformed keeps the dialog open. Steps run in a fixed order:
   * application settings, Bay mode, geo map, file size, write mode, then the panel resize and
   * redraw that depend on the new size and scale, and then window count, flush cycle and default
   * context.
   */
  public void apply() throws Exception {
    try {
      // The grid colour is copied only when the grid is shown, which matches the only place it is
      // used, inside the display_grid branch below.
      if (display_grid.isSelected()) {
        colorIndex1 = gridColorButton.getBackground();
      }
      if (catch_snap.isSelected()) {}
      // Colours come from button backgrounds, set either in jbInit from the stored values or by
      // the colour choosers.
      colorIndex3 = selectHandleColorButton.getBackground();
      colorIndex2 = selectRectangleColorButton.getBackground();
      colorIndex6 = currentColorButton.getBackground();

      //先验证输入，这样即可以避免数值转换的错误，
      //也不会造成，某些改变已经生效，某些没有生效的情况。
      Float.parseFloat(this.width_value.getText());
      Float.parseFloat(this.height_value.getText());
      Float.parseFloat(this.zoom_scale_value.getText());
      Integer.parseInt(this.handle_size_value.getText());
      Integer.parseInt(this.selected_border_size_value.getText());
      Float.parseFloat(this.conDisTextField.getText());
      Short.parseShort(this.quasi_smoothness_value.getText());
    }
    catch (Exception e) {
      // The message says the input is wrong or empty; rethrowing stops apply() before any setting
      // has changed and tells the OK handler not to close the dialog.
      JOptionPane.showMessageDialog(this, "输入有误！输入不能为空！");
      throw e;
    }
    // With the grid off only the flag is cleared; the stored line or point choice, colour and
    // intervals keep their earlier values.
    if (this.display_grid.isSelected()) {
      applicationProperty.setDisplayGrid(true);
      applicationProperty.setDisplayGridLine(display_line.isSelected());
      applicationProperty.setDisplayGridPoint(display_point.isSelected());
      applicationProperty.setGridColor(colorIndex1);

      applicationProperty.setGridIntervalX(Float.parseFloat(grid_interval_x_value.
          getText()));
      applicationProperty.setGridIntervalY(Float.parseFloat(grid_interval_y_value.
          getText()));
    }
    else {
      applicationProperty.setDisplayGrid(false);
    }
    // Same pattern for snap: with snap off the stored intervals are left untouched.
    if (catch_snap.isSelected()) {
      applicationProperty.setCatchSnap(true);

      applicationProperty.setSnapIntervalX(Float.parseFloat(snap_interval_x_value.
          getText()));
      applicationProperty.setSnapIntervalY(Float.parseFloat(snap_interval_y_value.
          getText()));
    }
    else {
      applicationProperty.setCatchSnap(false);
    }
    // Acts only when the Bay or primitive choice actually differs from the stored mode, so
    // applying twice does not adjust Bay positions twice.
    if (applicationProperty.isBaySelectMode() != jRadioButtonBay.isSelected()) {
      applicationProperty.setBaySelectMode(jRadioButtonBay.isSelected());
      if (jRadioButtonBay.isSelected()) { //设置为间隔选择模式,并且调整Bay坐标
        // On switching to Bay selection, PicTool repositions the Bay figures among all figures of
        // the panel (the true argument is passed to getAllFigs as shown).
        PicTool.adjustBayLocation(drawPanel.getManager().getAllFigs(true));
      }
      // Fires the edit toolbar's select button as if it had been clicked, so its action runs under
      // the new select mode.
      drawPanel.getBaseFrame().getEditToolBar().selectButton.doClick();
    }

    // The new scale must be stored before the panel size is computed below, because that
    // computation reads it back through the shared application property.
    applicationProperty.setScreenScale(Float.parseFloat(zoom_scale_value.
                                                        getText()));

    applicationProperty.setSelectHandleSize(Integer.parseInt(handle_size_value.
        getText()));
    applicationProperty.setSelectHandleColor(colorIndex3);
    applicationProperty.setSelectRectangleSize(Integer.parseInt(
        selected_border_size_value.getText()));
    applicationProperty.setConnectDistance(Float.parseFloat(conDisTextField.
        getText()));
    applicationProperty.setSelectRectangleColor(colorIndex2);
    applicationProperty.setCurrentColor(colorIndex6);
    applicationProperty.setAxisColor(colorIndex4);
    // Byte.parseByte accepts -128 to 127, so a larger smoothness value throws
    // NumberFormatException from this point, after the settings above have already been written.
    applicationProperty.setQuasiSmoothness(Byte.parseByte(quasi_smoothness_value.
        getText()));

    applicationProperty.setDisplayWizardFlag(display_help_message.isSelected());
    // The status bar of the owning frame shows "Ready!" while the wizard messages are on and is
    // cleared when they are off.
    if (display_help_message.isSelected()) {
      ( (BaseFrame) super.getParent()).getStatusBar().displayMessageOnStatusBar(
          "Ready!", 1);
    }
    else {
      ( (BaseFrame) super.getParent()).getStatusBar().displayMessageOnStatusBar(
          "", 1);
    }

    //获取地图类型
    fileProperty.setGeoMapType(getGeoMapTypesComboBox().getSelectedItem().toString());

    //更新背景地图图片，调整地图背景图片显示
    BackgroundLay bkLay = drawPanel.getManager().getLayManager().
        getBackgroundLay();
    // The map type is read back from the file property just written, and passed to the background
    // layer only when that layer is a map layer and the type is non-empty.
    String mapChildDirName = drawPanel.getFileProperty().getGeoMapType();
    if (bkLay instanceof BackgroundMapLay) {
      BackgroundMapLay mapLay = (BackgroundMapLay) bkLay;
      if (mapChildDirName != null && mapChildDirName.length() > 0) {
        mapLay.setMapChildDirName(mapChildDirName);
      }
    }

    // The geo tab writes its own fields here, before the parent repaint and the resize below.
    if (pictureGeoConfigPanel != null) {
      pictureGeoConfigPanel.apply();
    }

    // This repaint happens before the new canvas size is stored; the full resize and redraw follow
    // further down.
    super.getParent().repaint();

    //以下为文件属性
    this.fileProperty.setDrawPanelWidth(Float.parseFloat(this.width_value.
        getText()));
    this.fileProperty.setDrawPanelHeight(Float.parseFloat(this.height_value.
        getText()));

    // 数据库动态保存
    drawPanel.getManager().getLayManager().setPicWriteDBMode(pwdbTypeComboBox.
        getSelectedIndex());

    drawPanel.setBackground(this.fileProperty.getBackgroundColor());
    // Pixel size is the logical canvas size times the screen scale, truncated by the int cast: a
    // width of 1000 at scale 1.5 gives 1500, and 333.3 at 1.5 gives 499.95, which becomes 499.
    drawPanel.setPreferredSize(new Dimension( (int) (drawPanel.getFileProperty().
        getDrawPanelWidth() *
        PictureApplicationProperty.getApplicationProperty().
        getScreenScale()),
                                             (int) (drawPanel.getFileProperty().
        getDrawPanelHeight() *
        PictureApplicationProperty.getApplicationProperty().
        getScreenScale())));
    // setSize applies the same dimensions at once, while the preferred size above is what an
    // enclosing layout uses on its next layout pass.
    drawPanel.setSize(new Dimension( (int) (drawPanel.getFileProperty().
                                            getDrawPanelWidth() *
                                            PictureApplicationProperty.
                                            getApplicationProperty().
                                            getScreenScale()),
                                    (int) (drawPanel.getFileProperty().
                                           getDrawPanelHeight() *
                                           PictureApplicationProperty.
                                           getApplicationProperty().
                                           getScreenScale())));

    //重绘前先修改缓存大小
    drawPanel.getManager().getRedrawManager().changeBufferedImageSize();
    // The buffer was resized first so that this redraw paints into an image that matches the new
    // panel size; the repaint then shows the result.
    drawPanel.getManager().redraw();
    drawPanel.repaint();
    //设置Browser中画面大小显示
    baseFrame.resetBrowseDialog();
    // This runs before the window count below is parsed, so if that parse throws, the resized
    // picture is already shown.
    this.drawPanel.getBaseFrame().setVisible(true); //重新显示一次

    //画面最大窗口数
    SyriLia.maxWindowsCount = Byte.parseByte(this.maxWindowCountTextField.
        getText());

    //Flush周期：
    this.drawPanel.getManager().getLayManager().setFlushCycle(Integer.parseInt(
        (String) this.flushCycleSelectComboBox.getSelectedItem()));

    // 设置默认场景
    if (jComboBoxContext.isEnabled()) {
      // The selected item is either null, meaning no default, or a ContextBase, since those are
      // the only entries initDefaultContextCombo puts in the list.
      Object o = jComboBoxContext.getSelectedItem();
      if (o != null) {
        // A context is stored by id and an application by app name; the same keys are matched
        // again in initDefaultContextCombo and refreshBobComboBox when the dialog reopens.
        fileProperty.setDefaultContextName( ( (ContextBase) o).getId());
        Object bob = jComboBoxBob.getSelectedItem();
        if (bob != null) {
          // The application entries are BOB wrappers built in refreshBobComboBox, so the cast
          // matches what that method put in the list.
          fileProperty.setDefaultAppName( ( (BOB) bob).getAppName());
        }
        else {
          fileProperty.setDefaultAppName("");
        }
      }
      else {
        fileProperty.setDefaultContextName("");
        fileProperty.setDefaultAppName("");
      }
    }
    else {
      // Empty strings mean no default; initDefaultContextCombo treats an empty or null id as
      // "select the null entry".
      fileProperty.setDefaultContextName("");
      fileProperty.setDefaultAppName("");
    }


  }

  /**
   * Keeps the grid-only fields consistent with the checkbox: enabled with a white background when
   * on, disabled and greyed with the system control colour when off. The grid colour button stays
   * active either way.
   */
  void display_grid_stateChanged(ChangeEvent e) {
    if (display_grid.isSelected()) {
      grid_interval_x_value.setEnabled(true);
      grid_interval_x_value.setBackground(Color.white);
      grid_interval_y_value.setEnabled(true);
      grid_interval_y_value.setBackground(Color.white);
      display_line.setEnabled(true);
      display_point.setEnabled(true);
    }
    else {
      grid_interval_x_value.setEnabled(false);
      grid_interval_x_value.setBackground(SystemColor.control);
      grid_interval_y_value.setEnabled(false);
      grid_interval_y_value.setBackground(SystemColor.control);
      display_line.setEnabled(false);
      display_point.setEnabled(false);
    }
  }

  /**
   * Same enable and grey-out scheme for the two snap interval fields.
   */
  void catch_snap_stateChanged(ChangeEvent e) {
    if (catch_snap.isSelected()) {
      snap_interval_x_value.setEnabled(true);
      snap_interval_x_value.setBackground(Color.white);
      snap_interval_y_value.setEnabled(true);
      snap_interval_y_value.setBackground(Color.white);
    }
    else {
      snap_interval_x_value.setEnabled(false);
      snap_interval_x_value.setBackground(SystemColor.control);
      snap_interval_y_value.setEnabled(false);
      snap_interval_y_value.setBackground(SystemColor.control);
    }
  }

  /**
   * Any exception from saving is swallowed here; setToDefault itself only prints file errors.
   */
  void defaultButton_actionPerformed(ActionEvent e) {
    try {
      setToDefault();
    }
    catch (Exception ex) {}
  }

  /**
   * Saves the current control values (not the stored settings) as a Properties file under the
   * system working directory. Colours are saved as PicTool.ColorToRGB values and the line-grid
   * choice as "1" or "0"; numbers are saved through the fields' getValue(). Nothing in the live
   * settings is changed.
   */
  private void setToDefault() {
    try {
      Properties theProperty = new Properties();
      // The point grid is implied by the "0" value, since line and point are the only two choices.
      theProperty.put("DisplayGridLine",
                      this.display_line.isSelected() ? "1" : "0");
      theProperty.put("GridColor",
                      PicTool.ColorToRGB(this.gridColorButton.getBackground()) + "");
      theProperty.put("GridIntervalX", this.grid_interval_x_value.getValue() + "");
      theProperty.put("GridIntervalY", this.grid_interval_y_value.getValue() + "");
      theProperty.put("SnapIntervalX", this.snap_interval_x_value.getValue() + "");
      theProperty.put("SnapIntervalY", this.snap_interval_y_value.getValue() + "");
      theProperty.put("ScreenScale", this.zoom_scale_value.getValue() + "");
      theProperty.put("SelectRectangleSize",
                      this.selected_border_size_value.getValue() + "");
      theProperty.put("SelectHandleColor",
                      PicTool.ColorToRGB(this.selectHandleColorButton.
                                         getBackground()) + "");
      theProperty.put("SelectRectangleColor",
                      PicTool.ColorToRGB(this.selectRectangleColorButton.
                                         getBackground()) + "");
      theProperty.put("QuasiSmoothness",
                      this.quasi_smoothness_value.getValue() + "");
      theProperty.put("SelectHandleSize", this.handle_size_value.getValue() + "");
      theProperty.put("ConnectDistance", this.conDisTextField.getValue() + "");
      theProperty.put("CurrentColor",
                      PicTool.ColorToRGB(this.currentColorButton.getBackground()) + "");

      // The second argument of Properties.store becomes the header comment line of the file.
      theProperty.store(new java.io.FileOutputStream(support.SystemConfig.
          getSystemWorkingDir() + "conf/mmifiles/modpictureproperty.txt"),
                        "modpictureproperty");
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * The dialog is disposed only if apply() completes; on a validation failure the message has
   * already been shown and the exception is dropped, so the user can correct the input.
   */
  void ok_actionPerformed(ActionEvent e) {
    try {
      // Any exception after validation also keeps the dialog open, even though the settings
      // written before that point stay in effect.
      apply();
      this.dispose();
    }
    catch (Exception ex) {
    }
  }

  /**
   * Disposes without applying; only the line width toggle, which acts on click, has already
   * changed anything.
   */
  void cancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * Applies and keeps the dialog open; failures are printed after apply() has shown its own
   * message for bad input.
   */
  void apply_actionPerformed(ActionEvent e) {

    try {
      apply();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Closing the window behaves like Cancel.
   */
  void this_windowClosing(WindowEvent e) {
    this.dispose();
  }

  /**
   * Flips the stored flag instead of reading the checkbox, so the flag and the checkbox stay in
   * step only if they started equal, which jbInit ensures by loading the checkbox from this same
   * flag.
   */
  void lineWidthCheckBox_actionPerformed(ActionEvent e) {
    //点击本控件后，原来的值进行反转
    PictureApplicationProperty.getApplicationProperty().setLineWidthThick(!
        PictureApplicationProperty.getApplicationProperty().getlineWidthThick());
  }


  /**
   * 初始化Flush周期的值
   */
  private void initFlushCycle() {
    // Selection is by the string form of the cycle, matching the string items; because the combo
    // is editable, a cycle that is not among the listed values is still shown.
    flushCycleSelectComboBox.setSelectedItem(String.valueOf(this.drawPanel.
        getManager().getLayManager().getFlushCycle()));

  }

  /**
   * Fills the context list with a leading null (no default), then all ordinary and realtime
   * contexts, and selects the file's stored default by id. The change listener is attached last,
   * so the initial selection does not trigger it and the application list is filled once,
   * explicitly, by refreshBobComboBox.
   */
  private void initDefaultContextCombo() {
    ArrayList contexs = new ArrayList();
    // The null entry must be first: the id search below starts at index 1 to skip it, and a new
    // DefaultComboBoxModel built from an array selects its first element, so an unmatched id
    // leaves "no default" selected.
    contexs.add(null);
    contexs.addAll(Context.getAllContexts());
    contexs.addAll(RealtimeContext.getAllRealtimeContexts());
    jComboBoxContext.setModel(new DefaultComboBoxModel(contexs.toArray()));

    String defaultContextId = fileProperty.getDefaultContextId();
    if (defaultContextId != null && defaultContextId.length() > 0) {
      // Stops at the first context whose id matches; example: with a stored id equal to the id of
      // the second listed context, index 2 is selected and its applications are loaded.
      for (int i = 1; i < contexs.size(); i++) {
        ContextBase cxbs = (ContextBase) contexs.get(i);
        if (cxbs.getId().equals(defaultContextId)) {
          jComboBoxContext.setSelectedItem(cxbs);
          refreshBobComboBox(cxbs);
          break;
        }
      }
    }
    else {
      jComboBoxContext.setSelectedItem(null);
      jComboBoxBob.removeAllItems();
    }

    // Rebuilds the application list each time the user chooses another context, so the list always
    // shows that context's applications.
    jComboBoxContext.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          if (e.getItem() == null) {
            refreshBobComboBox(null);
          }
          else {
            refreshBobComboBox((ContextBase) e.getItem());
          }
        }
      }
    });
  }



  /**
   * Rebuilds the application list for one context: a leading null entry (no default) followed by a
   * BOB for each of its PsApps, and preselects the file's default application only when the file
   * marks it as active. A null context or a context with no applications leaves the list empty.
   */
  void refreshBobComboBox(ContextBase cxbs) {
    if (cxbs == null) {
      jComboBoxBob.removeAllItems();
      return;
    }
    // A fresh BOB is made for every PsApp on each call, so the preselected object is the instance
    // kept in targetBOB, not one from an earlier list.
    ArrayList list = cxbs.getPsApps();
    Vector v = new Vector();
    BOB targetBOB = null;
    for (int i = 0; i < list.size(); i++) {
      PsApp psapp = (PsApp) list.get(i);
      BOB bob = new BOB(psapp);
      v.add(bob);

      // Without a break a later app with the same name wins; example: apps A, B, A with default
      // "A" and active set make the third entry the target.
      if (bob.getAppName().equals(fileProperty.getDefaultAppName()) &&
          fileProperty.isDefaultAppActive()) {
        targetBOB = bob;
      }
    }

    if (v.size() > 0) {
      // The null entry is added after the loop so the preselection search runs only over real
      // applications; with no match the model's first element, null, stays selected.
      v.add(0, null);
      jComboBoxBob.setModel(new DefaultComboBoxModel(v));

      if (targetBOB != null) {
        jComboBoxBob.setSelectedItem(targetBOB);
      }
    }
    else {
      // No null entry is added in this case, so an empty context gives an empty list, which
      // apply() reads as a null selection and saves as an empty app name.
      jComboBoxBob.removeAllItems();
    }

  }

  void jRadioButtonBay_itemStateChanged(ItemEvent e) {

  }

  /**
   * Created on first call with the first four entries of
   * syrilia.browser.view.BackgroundMapLay.GEO_MAP_TYPES (a different class from the imported
   * interaction BackgroundMapLay) and preselected with the file's current type; later calls return
   * the same combo, so apply() reads the user's choice.
   */
  private JComboBox getGeoMapTypesComboBox() {
    if (jGeoMapTypesComboBox == null) {
      jGeoMapTypesComboBox = new JComboBox();
      jGeoMapTypesComboBox.addItem(syrilia.browser.view.BackgroundMapLay.
                                   GEO_MAP_TYPES[0]);
      jGeoMapTypesComboBox.addItem(syrilia.browser.view.BackgroundMapLay.
                                   GEO_MAP_TYPES[1]);
      jGeoMapTypesComboBox.addItem(syrilia.browser.view.BackgroundMapLay.
                                   GEO_MAP_TYPES[2]);
      jGeoMapTypesComboBox.addItem(syrilia.browser.view.BackgroundMapLay.
                                   GEO_MAP_TYPES[3]);
      // If the stored type is not one of the four entries, this uneditable combo keeps its first
      // entry selected, and that entry is what apply() would write.
      jGeoMapTypesComboBox.setSelectedItem(fileProperty.getGeoMapType());
    }
    return jGeoMapTypesComboBox;
  }

}

/**
 * Forwards the default button's click to defaultButton_actionPerformed, keeping the dialog's
 * handlers package-private.
 */
class ModPicturePropertyDialog_defaultButton_actionAdapter
    implements java.awt.event.ActionListener {
  ModPicturePropertyDialog adaptee;

  ModPicturePropertyDialog_defaultButton_actionAdapter(
      ModPicturePropertyDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.defaultButton_actionPerformed(e);
  }
}

/**
 * Forwards the OK click to ok_actionPerformed, which applies and then closes.
 */
class ModPicturePropertyDialog_ok_actionAdapter
    implements java.awt.event.ActionListener {
  ModPicturePropertyDialog adaptee;

  ModPicturePropertyDialog_ok_actionAdapter(ModPicturePropertyDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.ok_actionPerformed(e);
  }
}

/**
 * Forwards the Cancel click to cancel_actionPerformed.
 */
class ModPicturePropertyDialog_cancel_actionAdapter
    implements java.awt.event.ActionListener {
  ModPicturePropertyDialog adaptee;

  ModPicturePropertyDialog_cancel_actionAdapter(ModPicturePropertyDialog
                                                adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.cancel_actionPerformed(e);
  }
}

/**
 * Forwards the Apply click to apply_actionPerformed, which leaves the dialog open.
 */
class ModPicturePropertyDialog_apply_actionAdapter
    implements java.awt.event.ActionListener {
  ModPicturePropertyDialog adaptee;

  ModPicturePropertyDialog_apply_actionAdapter(ModPicturePropertyDialog
                                               adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.apply_actionPerformed(e);
  }
}

/**
 * Turns the window's close request into this_windowClosing, which disposes like Cancel.
 */
class ModPicturePropertyDialog_this_windowAdapter
    extends java.awt.event.WindowAdapter {
  ModPicturePropertyDialog adaptee;

  ModPicturePropertyDialog_this_windowAdapter(ModPicturePropertyDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}

/**
 * Forwards each click on the line width checkbox to the handler that toggles the stored flag right
 * away.
 */
class ModPicturePropertyDialog_lineWidthCheckBox_actionAdapter
    implements java.awt.event.ActionListener {
  private ModPicturePropertyDialog adaptee;
  ModPicturePropertyDialog_lineWidthCheckBox_actionAdapter(ModPicturePropertyDialog
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.lineWidthCheckBox_actionPerformed(e);
  }
}

/**
 * Fires on every state change of the grid checkbox, including the programmatic one in jbInit, so
 * the dependent fields are enabled or greyed to match.
 */
class ModPicturePropertyDialog_display_grid_changeAdapter
    implements javax.swing.event.ChangeListener {
  ModPicturePropertyDialog adaptee;

  ModPicturePropertyDialog_display_grid_changeAdapter(ModPicturePropertyDialog
      adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.display_grid_stateChanged(e);
  }
}

/**
 * Same forwarding for the snap checkbox, which enables or greys the two snap interval fields.
 */
class ModPicturePropertyDialog_catch_snap_changeAdapter
    implements javax.swing.event.ChangeListener {
  ModPicturePropertyDialog adaptee;

  ModPicturePropertyDialog_catch_snap_changeAdapter(ModPicturePropertyDialog
      adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.catch_snap_stateChanged(e);
  }
}
