/*
 * Shows a modal Swing dialog that edits one row of the owning AutoUpPicConfigDialog's table, where
 * each row says how a child figure of kind "self", "text" or "dtext" attaches to a parent figure.
 * The constructors run initGUI to build the controls, loadCommInfo to read the name and id maps
 * from AutoUpPicTool, and initData to fill the lists and, in edit mode, copy the selected row into
 * the controls, in that order. Item listeners on the child-figure list, the two radio-button
 * pairs, the parent type and the table number turn dependent controls on or off and refill the
 * table and field lists. The OK handler checks the input and writes a 19-column row (columns 0 to
 * 18) back to the owner's table model. It replaces the selected row in edit mode or appends a new
 * one otherwise, then marks the owner as needing a save and closes.
 */
package syrilia;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import syrilia.picture.AutoUpPicTool;

/**
 * 关联属性设置弹出对话框
 */
public class AutoUpPicPropertySettingDialog extends javax.swing.JDialog {
  private JPanel MainPanel;
  private JLabel parentFigLabel;
  private JLabel childFigType;
  private JLabel relevancyAreaLabel;
  /**
   * An AWT Button used as a colour swatch: its background is the chosen font colour, and the OK
   * handler reads that background as the value for column 3.
   */
  private Button childFigColorButton;
  private JLabel childFigColorLabel;
  private JSpinner yoffsetSpinner;
  private JSpinner lengthSpinner;
  private JLabel plusminusLable;
  /**
   * Holds the fixed choices "是" and "否" set in initGUI; initData never refills it and only selects
   * the value stored in column 16.
   */
  private JComboBox reverseComboBox;
  private JLabel tableNoLabel;
  private JLabel tableSubNoLabel;
  /**
   * Stays disabled and holds a single "-" unless the selected table is the winding table;
   * tableNoComboBoxItemStateChanged refills it, and its selection goes to column 18 for "dtext"
   * rows.
   */
  private JComboBox tableSubNoComboBox;
  /**
   * Nested panel that groups the same-as-key radio buttons with the table-number,
   * special-attribute and field-number rows.
   */
  private JPanel sameAsKeyPanel;

  private JComboBox addJComboBox;

  private JCheckBox inclineCheckBox;

  private JCheckBox boldCheckBox;

  private JSpinner fontSizeSpinner;

  private JLabel fontSizeLabel;

  private JComboBox fontNameComboBox;

  private JLabel fontNameLabel;
  private JComboBox selectTextComboBox;
  private JTextField userTextTextField;
  private JRadioButton selectTextRadioButton;
  private JRadioButton userTextRadioButton;
  /**
   * Makes the fixed-text and chosen-data radio buttons mutually exclusive within the static text
   * panel.
   */
  private ButtonGroup textButtonGroup;
  private JPanel textPanel;
  private JRadioButton differentRadioButton;
  private JRadioButton sameRadioButton;
  /**
   * Makes the same-as-key and different-from-key radio buttons mutually exclusive.
   */
  private ButtonGroup sameAsKeyGroup;
  private JPanel southPanel;
  private JPanel eastPanel;
  private JPanel westPanel;
  private JPanel northPanel;
  private JButton cancelButton;
  private JButton okButton;
  /**
   * Refilled from AutoUpPicTool.readTableFieldByTable1 whenever the table number changes; it
   * starts with placeholder items until initData runs.
   */
  private JComboBox fieldComboBox;
  private JLabel fieldLabel;
  private JComboBox tableNoComboBox;
  private JLabel addjLabel;
  private JLabel reverseLabel;
  private JComboBox plusminusComboBox;
  private JSpinner pointSpinner;
  private JLabel pointLabel;
  private JLabel lengthLable;
  private JLabel yoffsetLabel;
  private JSpinner xoffsetSpinner;
  private JLabel xoffsetLabel;
  private JComboBox relevancyComboBox;
  private JComboBox childFigComboBox;
  /**
   * Its selection drives the table-number list: the selected display name is turned into an id
   * through parentFigMap2 before AutoUpPicTool is asked for tables.
   */
  private JComboBox parentFigTypeComboBox;

  //父图元类型1
  private LinkedHashMap<String,String> parentFigMap1 = new LinkedHashMap<String,String>();
  //子图元类型1
  private LinkedHashMap<String,String> childFigMap1 = new LinkedHashMap<String,String>();
  //关联区域1
  private LinkedHashMap<String,String> positionMap1 = new LinkedHashMap<String,String>();
  //正负号显示1
  private LinkedHashMap<String,String> plusminusMap1 = new LinkedHashMap<String,String>();
  //字体1
  private LinkedHashMap<String,String> fontMap1 = new LinkedHashMap<String,String>();
  //文本属性1
  private LinkedHashMap<String,String> textContentMap1 = new LinkedHashMap<String,String>();


  //父图元类型2
  private LinkedHashMap<String,String> parentFigMap2 = new LinkedHashMap<String,String>();
  //子图元类型2
  private LinkedHashMap<String,String> childFigMap2 = new LinkedHashMap<String,String>();
  //关联区域2
  private LinkedHashMap<String,String> positionMap2 = new LinkedHashMap<String,String>();
  //正负号显示2
  private LinkedHashMap<String,String> plusminusMap2 = new LinkedHashMap<String,String>();
  //字体2
  private LinkedHashMap<String,String> fontMap2 = new LinkedHashMap<String,String>();
  //文本属性2
  private LinkedHashMap<String,String> textContentMap2 = new LinkedHashMap<String,String>();

  /**
   * The owning dialog whose table and table model this dialog reads and writes. It stays null when
   * the JFrame constructor is used, and initData tests it for null only when computing the
   * selected row.
   */
  private AutoUpPicConfigDialog autoUpPicConfigDialog = null;

  /**
   *  弹出对话框操作模式：添加
   */
  public static int DIALOG_ADD_MODEL = 1;

  /**
   *  弹出对话框操作模式：修改
   */
  public static int DIALOG_EDIT_MODEL = 2;

  /**
   * Compared against DIALOG_EDIT_MODEL. Any other value, including this -1 default, sends the OK
   * handler down the add path, and initData selects no stored values.
   */
  private int currentModel = -1; //默认为-1

  /**
   * Standalone launch on the Swing event thread with a bare frame as owner, so no owner dialog is
   * set and the mode stays at its default.
   */
  public static void main(String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        JFrame frame = new JFrame();
        AutoUpPicPropertySettingDialog inst = new AutoUpPicPropertySettingDialog(frame);
        inst.setVisible(true);
      }
    });
  }

  /**
   * The order is required: initGUI creates every control that loadCommInfo's maps and initData
   * then fill. initData reads the maps, so loadCommInfo must run first.
   */
  public AutoUpPicPropertySettingDialog(JFrame frame) {
    super(frame);
    initGUI();
    //加载父子图元类型、关联区域等信息
    loadCommInfo();
    initData();
  }

  /**
   * The owner and mode are stored before initGUI so that initData sees them. The cast means the
   * passed dialog must be an AutoUpPicConfigDialog, or a ClassCastException is thrown here.
   */
  public AutoUpPicPropertySettingDialog(JDialog dialog, int currentModel) {
    super(dialog);
    this.autoUpPicConfigDialog = (AutoUpPicConfigDialog)dialog;
    this.currentModel = currentModel;
    initGUI();
    //加载父子图元类型、关联区域等信息
    loadCommInfo();
    initData();
  }

  /**
   * Builds the fixed-size modal dialog: four empty border panels around a GridBagLayout centre of
   * four columns and thirteen rows. Any exception while building is printed and swallowed, so the
   * dialog can still open partly built.
   */
  private void initGUI() {
    try {
      this.setTitle("关联属性设置");
      // This static JDialog setting applies to dialogs created after the call, not only to this
      // one.
      setDefaultLookAndFeelDecorated(true);

      //固定大小
      setResizable(false);

      //参数为真，对当前对话框的操作只对它自已产生影响，使其它对话框不能被激活，也就是说让所有的系统级部件都失效，忽略所有其它的输入。
      //参数为假，其它对话框也可以被激活，对所有的对话框都有效。
      setModal(true);
      {
        // The window is 350 by 680. The position below centres a 340 by 680 box: on a 1920 by 1080
        // screen x = (1920 - 340) / 2 = 790 and y = (1080 - 680) / 2 = 200.
        this.setSize(new java.awt.Dimension(350, 680));
        java.awt.Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((int)(dim.getWidth() - 340) / 2,(int)(dim.getHeight() - 680) / 2);
      }
      {
        // The north, west, east and south panels hold no components and only give the centre panel
        // a margin.
        northPanel = new JPanel();
        getContentPane().add(northPanel, BorderLayout.NORTH);
      }
      {
        westPanel = new JPanel();
        getContentPane().add(westPanel, BorderLayout.WEST);
      }
      {
        eastPanel = new JPanel();
        getContentPane().add(eastPanel, BorderLayout.EAST);
      }
      {
        southPanel = new JPanel();
        getContentPane().add(southPanel, BorderLayout.SOUTH);
      }
      {
        MainPanel = new JPanel();
        getContentPane().add(MainPanel, BorderLayout.CENTER);
        GridBagLayout jPanel1Layout = new GridBagLayout();
        // Rows 0 to 9 are the single-line fields at 32 pixels each. Row 10 (107 pixels) holds the
        // key panel, row 11 (103 pixels) the static text panel, and row 12 (50 pixels) the OK and
        // Cancel buttons.
        jPanel1Layout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
            0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
        jPanel1Layout.rowHeights = new int[] {32, 32, 32, 32, 32, 32, 32, 32,
            32, 32, 107, 103, 50};
        // Only the last column has a weight, so any extra width goes to column 3.
        jPanel1Layout.columnWeights = new double[] {0.0, 0.0, 0.0, 0.1};
        jPanel1Layout.columnWidths = new int[] {67, 67, 67, 67};
        MainPanel.setLayout(jPanel1Layout);
        MainPanel.setPreferredSize(new java.awt.Dimension(296, 602));
        {
          parentFigLabel = new JLabel();
          MainPanel.add(parentFigLabel, new GridBagConstraints(0, 0, 2, 1,
              0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 15, 5, 5), 0, 0));
          parentFigLabel.setText("父图元类型:");
        }
        {
          // The "Item One"/"Item Two" models are placeholders; initData removes them with
          // removeAllItems before adding the real names.
          ComboBoxModel parentFigTypeComboBoxModel =
              new DefaultComboBoxModel(new String[] {"Item One", "Item Two"});
          parentFigTypeComboBox = new JComboBox();
          // The listener is attached before real items exist. When initData adds the first item to
          // the emptied model, Swing selects it and fires this listener, which refills the
          // table-number list.
          parentFigTypeComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
              parentFigTypeComboBoxItemStateChanged(evt);
            }
          });
          MainPanel.add(parentFigTypeComboBox, new GridBagConstraints(2, 0,
              2, 1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 10, 5, 15), 0, 0));
          parentFigTypeComboBox.setModel(parentFigTypeComboBoxModel);
        }
        {
          childFigType = new JLabel();
          MainPanel.add(childFigType, new GridBagConstraints(0, 1, 2, 1, 0.0,
              0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 15, 5, 5), 0, 0));
          childFigType.setText("子图元类型:");
        }
        {
          ComboBoxModel childFigComboBoxModel =
              new DefaultComboBoxModel(new String[] {"Item One", "Item Two"});
          childFigComboBox = new JComboBox();
          MainPanel.add(childFigComboBox, new GridBagConstraints(2, 1, 2, 1,
              0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 10, 5, 15), 0, 0));
          childFigComboBox.setModel(childFigComboBoxModel);
          // Fires when initData adds or selects a child figure, so the enabled state of the other
          // controls follows the selected kind as soon as the data is loaded.
          childFigComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
              childFigComboBoxItemStateChanged(evt);
            }
          });
        }
        {
          relevancyAreaLabel = new JLabel();
          MainPanel.add(relevancyAreaLabel, new GridBagConstraints(0, 2, 1,
              1, 0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 15, 5, 0), 0, 0));
          relevancyAreaLabel.setText("关联区域:");
        }
        {
          ComboBoxModel relevancyComboBoxModel =
              new DefaultComboBoxModel(new String[] {"Item One", "Item Two"});
          relevancyComboBox = new JComboBox();
          MainPanel.add(relevancyComboBox, new GridBagConstraints(2, 2, 2,
              1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 10, 5, 15), 0, 0));
          relevancyComboBox.setModel(relevancyComboBoxModel);
        }
        {
          xoffsetLabel = new JLabel();
          MainPanel.add(xoffsetLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
              0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 15, 5, 0), 0, 0));
          xoffsetLabel.setText("X偏移:");
        }
        {
          // X and Y offsets start at 0 and step by 1 within -200 to 200; the OK handler parses the
          // spinner value text into an int.
          SpinnerNumberModel xoffsetSpinnerModel =
              new SpinnerNumberModel(0, -200, 200, 1);
          xoffsetSpinner = new JSpinner();
          MainPanel.add(xoffsetSpinner, new GridBagConstraints(1, 3, 1, 1,
              0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5), 0, 0));
          xoffsetSpinner.setModel(xoffsetSpinnerModel);
        }
        {
          yoffsetLabel = new JLabel();
          MainPanel.add(yoffsetLabel, new GridBagConstraints(2, 3, 1, 1, 0.0,
              0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(5, 10, 5, 5), 0, 0));
          yoffsetLabel.setText("Y偏移:");
        }
        {
          SpinnerNumberModel yoffsetSpinnerModel =
              new SpinnerNumberModel(0, -200, 200, 1);
          yoffsetSpinner = new JSpinner();
          MainPanel.add(yoffsetSpinner, new GridBagConstraints(3, 3, 1, 1,
              0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 15), 0, 0));
          yoffsetSpinner.setModel(yoffsetSpinnerModel);
        }
        {
          childFigColorLabel = new JLabel();
          MainPanel.add(childFigColorLabel, new GridBagConstraints(0, 4, 1,
              1, 0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 15, 5, 0), 0, 0));
          childFigColorLabel.setText("字体颜色:");
        }
        {
          // The swatch starts white and cannot take focus; clicking it opens the colour chooser.
          childFigColorButton = new Button();
          MainPanel.add(childFigColorButton, new GridBagConstraints(1, 4, 1,
              1, 0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
              0, 0));
          childFigColorButton.setFocusable(false);
          childFigColorButton.setBackground(Color.WHITE);
          childFigColorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              childFigColorButtonActionPerformed(evt);
            }
          });
        }
        {
          fontSizeLabel = new JLabel();
          fontSizeLabel.setText("大小：");
          MainPanel.add(fontSizeLabel, new GridBagConstraints(2, 4, 1, 1,
              0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 10, 5, 5), 0, 0));
        }
        {
          // Font size starts at 13, within 0 to 72.
          SpinnerNumberModel fontSizeSpinnerModel =
              new SpinnerNumberModel(13, 0, 72, 1);
          fontSizeSpinner = new JSpinner();
          fontSizeSpinner.setModel(fontSizeSpinnerModel);
          MainPanel.add(fontSizeSpinner, new GridBagConstraints(3, 4, 1, 1,
              0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 15), 0, 0));
        }
        {
          fontNameLabel = new JLabel();
          fontNameLabel.setText("字体：");
          MainPanel.add(fontNameLabel, new GridBagConstraints(0, 5, 1, 1,
              0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 15, 5, 0), 0, 0));
        }
        {
          ComboBoxModel fontNameComboBoxModel =
              new DefaultComboBoxModel(new String[] {"One", "Two"});
          fontNameComboBox = new JComboBox();
          fontNameComboBox.setModel(fontNameComboBoxModel);
          MainPanel.add(fontNameComboBox, new GridBagConstraints(1, 5, 1, 1,
              0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
              0, 0));
        }
        {
          boldCheckBox = new JCheckBox();
          MainPanel.add(boldCheckBox, new GridBagConstraints(2, 5, 1, 1, 0.0,
              0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 10, 5, 5), 0, 0));
          boldCheckBox.setText("加粗");
        }
        {
          inclineCheckBox = new JCheckBox();
          MainPanel.add(inclineCheckBox, new GridBagConstraints(3, 5, 1, 1,
              0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 15), 0, 0));
          inclineCheckBox.setText("斜体");
        }
        {
          lengthLable = new JLabel();
          MainPanel.add(lengthLable, new GridBagConstraints(0, 6, 1, 1, 0.0,
              0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 15, 5, 0), 0, 0));
          lengthLable.setText("数据长度:");
        }
        {
          // Data length starts at 4 within 0 to 6, and decimal places at 0 within 0 to 5. Only
          // "dtext" rows store these two values (columns 13 and 14).
          SpinnerNumberModel lengthSpinnerModel =
              new SpinnerNumberModel(4, 0, 6, 1);
          lengthSpinner = new JSpinner();
          MainPanel.add(lengthSpinner, new GridBagConstraints(1, 6, 1, 1,
              0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 5), 0, 0));
          lengthSpinner.setModel(lengthSpinnerModel);
        }
        {
          pointLabel = new JLabel();
          MainPanel.add(pointLabel, new GridBagConstraints(2, 6, 1, 1, 0.0,
              0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 10, 5, 5), 0, 0));
          pointLabel.setText("小数点位数:");
        }
        {
          SpinnerNumberModel pointSpinnerModel =
              new SpinnerNumberModel(0, 0, 5, 1);
          pointSpinner = new JSpinner();
          MainPanel.add(pointSpinner, new GridBagConstraints(3, 6, 1, 1,
              0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 5, 5, 15), 0, 0));
          pointSpinner.setModel(pointSpinnerModel);
        }
        {
          plusminusLable = new JLabel();
          MainPanel.add(plusminusLable, new GridBagConstraints(0, 7, 2, 1,
              0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 15, 5, 5), 0, 0));
          plusminusLable.setText("正负号显示:");
        }
        {
          ComboBoxModel plusminusComboBoxModel =
              new DefaultComboBoxModel(new String[] {"Item One", "Item Two"});
          plusminusComboBox = new JComboBox();
          MainPanel.add(plusminusComboBox, new GridBagConstraints(2, 7, 2,
              1, 0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 10, 5, 15), 0, 0));
          plusminusComboBox.setModel(plusminusComboBoxModel);
        }
        {
          reverseLabel = new JLabel();
          MainPanel.add(reverseLabel, new GridBagConstraints(0, 8, 2, 1, 0.0,
              0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 15, 5, 5), 0, 0));
          reverseLabel.setText("取反显示:");
        }
        {
          // Unlike the other lists, these "是"/"否" choices are final here and not reloaded from
          // AutoUpPicTool.
          ComboBoxModel reverseComboBoxModel =
              new DefaultComboBoxModel(new String[] {"是", "否"});
          reverseComboBox = new JComboBox();
          MainPanel.add(reverseComboBox, new GridBagConstraints(2, 8, 2, 1,
              0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 10, 5, 15), 0, 0));
          reverseComboBox.setModel(reverseComboBoxModel);
        }
        {
          addjLabel = new JLabel();
          MainPanel.add(addjLabel, new GridBagConstraints(0, 9, 2, 1, 0.0,
              0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 15, 5, 5), 0, 0));
          addjLabel.setText("加J显示:");
        }
        {
          ComboBoxModel addJComboBoxModel =
              new DefaultComboBoxModel(new String[] {"是", "否"});
          addJComboBox = new JComboBox();
          MainPanel.add(addJComboBox, new GridBagConstraints(2, 9, 2, 1,
              0.0, 0.0, GridBagConstraints.WEST,
              GridBagConstraints.HORIZONTAL,
              new Insets(5, 10, 5, 15), 0, 0));
          addJComboBox.setModel(addJComboBoxModel);
        }
        {
          // Inner grid: row 0 holds the two radio buttons, rows 1 to 3 hold the table number, the
          // special attribute and the field number, each with its label in columns 0 and 1 and its
          // list in columns 2 and 3.
          sameAsKeyPanel = new JPanel();
          GridBagLayout sameAsKeyPanelLayout = new GridBagLayout();
          sameAsKeyPanelLayout.rowWeights = new double[] {0.0, 0.0, 0.0};
          sameAsKeyPanelLayout.rowHeights = new int[] {32, 32, 32};
          sameAsKeyPanelLayout.columnWeights = new double[] {0.1, 0.1, 0.1,
              0.1};
          sameAsKeyPanelLayout.columnWidths = new int[] {67, 67, 67, 67};
          MainPanel.add(sameAsKeyPanel, new GridBagConstraints(0, 10, 4, 1,
              0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
              0));
          sameAsKeyPanel.setLayout(sameAsKeyPanelLayout);
          sameAsKeyPanel.setBorder(BorderFactory.createTitledBorder("关联表号和域号"));
          {
            tableNoLabel = new JLabel();
            sameAsKeyPanel.add(tableNoLabel, new GridBagConstraints(0, 1, 2,
                1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 15, 5, 10), 0, 0));
            tableNoLabel.setText("关联表号:");
          }
          {
            ComboBoxModel tableNoComboBoxModel =
                new DefaultComboBoxModel(new String[] {"Item One", "Item Two"});
            tableNoComboBox = new JComboBox();
            sameAsKeyPanel.add(tableNoComboBox, new GridBagConstraints(2, 1,
                2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 15),
                0, 0));
            tableNoComboBox.setModel(tableNoComboBoxModel);
            tableNoComboBox.addItemListener(new ItemListener() {
              public void itemStateChanged(ItemEvent evt) {
                tableNoComboBoxItemStateChanged(evt);
              }
            });
          }
          {
            tableSubNoLabel = new JLabel();
            sameAsKeyPanel.add(tableSubNoLabel, new GridBagConstraints(0, 2,
                2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 15, 5, 10), 0, 0));
            tableSubNoLabel.setText("特殊属性:");
          }
          {
            // Starts with the single "-" item, disabled, which matches the state set when a
            // non-winding table is chosen.
            ComboBoxModel tableSubNoComboBoxModel =
                new DefaultComboBoxModel(new String[] {"-"});
            tableSubNoComboBox = new JComboBox();
            sameAsKeyPanel.add(tableSubNoComboBox, new GridBagConstraints(2, 2,
                2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 15),
                0, 0));
            tableSubNoComboBox.setModel(tableSubNoComboBoxModel);
            tableSubNoComboBox.setEnabled(false);
            tableSubNoComboBox.addItemListener(new ItemListener() {
              public void itemStateChanged(ItemEvent evt) {
              }
            });
          }
          {
            fieldLabel = new JLabel();
            sameAsKeyPanel.add(fieldLabel, new GridBagConstraints(0, 3, 2, 1,
                0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 15, 5, 10), 0, 0));
            fieldLabel.setText("关联域号:");
          }
          {
            ComboBoxModel fieldComboBoxModel =
                new DefaultComboBoxModel(new String[] {"Item One", "Item Two"});
            fieldComboBox = new JComboBox();
            sameAsKeyPanel.add(fieldComboBox, new GridBagConstraints(2, 3, 2,
                1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 15),
                0, 0));
            fieldComboBox.setModel(fieldComboBoxModel);
          }
          {
            // The same-as-key button starts selected, so the table and field controls start
            // disabled to match.
            sameRadioButton = new JRadioButton();
            sameAsKeyPanel.add(sameRadioButton, new GridBagConstraints(0, 0,
                2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 15, 5, 10), 0, 0));
            sameRadioButton.setText("与关键字相同");
            sameRadioButton.setSelected(true);
            sameRadioButton.addItemListener(new ItemListener() {
              public void itemStateChanged(ItemEvent evt) {
                sameRadioButtonItemStateChanged(evt);
              }
            });
            // These are disabled by hand because setSelected(true) above ran before the item
            // listener was attached, so sameRadioButtonItemStateChanged never saw that first
            // selection.
            tableNoLabel.setEnabled(false);
            tableNoComboBox.setEnabled(false);
            fieldLabel.setEnabled(false);
            fieldComboBox.setEnabled(false);
          }
          {
            differentRadioButton = new JRadioButton();
            sameAsKeyPanel.add(differentRadioButton, new GridBagConstraints(
                2, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 5, 15), 0, 0));
            differentRadioButton.setText("与关键字不同");
            differentRadioButton.addItemListener(new ItemListener() {
              public void itemStateChanged(ItemEvent evt) {
                differentRadioButtonItemStateChanged(evt);
              }
            });
          }
          // Grouping means that selecting one button deselects the other, so both item listeners
          // receive events on a switch.
          sameAsKeyGroup = new ButtonGroup();
          sameAsKeyGroup.add(sameRadioButton);
          sameAsKeyGroup.add(differentRadioButton);
        }
        {
          textPanel = new JPanel();
          GridBagLayout textPanelLayout = new GridBagLayout();
          // Columns 0 and 1 hold the radio buttons at fixed widths; columns 2 and 3 share the
          // extra width and hold the text field or list.
          textPanelLayout.columnWidths = new int[] {73, 62, 7, 7};
          textPanelLayout.rowHeights = new int[] {32, 32};
          textPanelLayout.columnWeights = new double[] {0.0, 0.0, 0.1, 0.1};
          textPanelLayout.rowWeights = new double[] {0.0, 0.0};
          textPanel.setLayout(textPanelLayout);
          textPanel.setBorder(BorderFactory.createTitledBorder("静态文本属性"));
          {
            userTextRadioButton = new JRadioButton();
            userTextRadioButton.setText("指定文字");
            userTextRadioButton.addItemListener(new ItemListener() {
              public void itemStateChanged(ItemEvent evt) {
                userTextRadioButtonItemStateChanged(evt);
              }
            });
            textPanel.add(userTextRadioButton, new GridBagConstraints(0, 0,
                2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 15, 5, 10), 0, 0));
          }
          {
            userTextTextField = new JTextField();
            textPanel.add(userTextTextField, new GridBagConstraints(2, 0, 2,
                1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(5, 15, 5, 15),
                0, 0));
          }
          {
            selectTextRadioButton = new JRadioButton();
            selectTextRadioButton.setText("选择数据");
            selectTextRadioButton.addItemListener(new ItemListener() {
              public void itemStateChanged(ItemEvent evt) {
                selectTextRadioButtonItemStateChanged(evt);
              }
            });
            textPanel.add(selectTextRadioButton, new GridBagConstraints(0, 1,
                2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                new Insets(5, 15, 5, 10), 0, 0));
          }
          {
            ComboBoxModel selectTextComboBoxModel =
                new DefaultComboBoxModel(new String[] {"Item One", "Item Two"});
            selectTextComboBox = new JComboBox();
            selectTextComboBox.setModel(selectTextComboBoxModel);
            textPanel.add(selectTextComboBox, new GridBagConstraints(2, 1, 2,
                1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(5, 15, 5, 15),
                0, 0));
          }
          // The whole static text group starts disabled with neither button selected;
          // childFigComboBoxItemStateChanged enables it only for the "text" kind.
          textButtonGroup = new ButtonGroup();
          textButtonGroup.add(userTextRadioButton);
          textButtonGroup.add(selectTextRadioButton);
          userTextRadioButton.setEnabled(false);
          userTextRadioButton.setSelected(false);
          userTextTextField.setEnabled(false);
          selectTextRadioButton.setSelected(false);
          selectTextRadioButton.setEnabled(false);
          selectTextComboBox.setEnabled(false);
        }
        // The static text panel spans all four columns in row 11.
        MainPanel.add(textPanel, new GridBagConstraints(0, 11, 4, 1, 0.0,
            0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0, 0, 0, 0), 0, 0));
        {
          // OK sits in column 1 and Cancel in column 2 of the last row.
          okButton = new JButton();
          MainPanel.add(okButton, new GridBagConstraints(1, 12, 1, 1, 0.0,
              0.0, GridBagConstraints.CENTER,
              GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
              0, 0));
          okButton.setText("确定");
          okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              okButtonActionPerformed(evt);
            }
          });
        }
        {
          cancelButton = new JButton();
          MainPanel.add(cancelButton, new GridBagConstraints(2, 12, 1, 1,
              0.0, 0.0, GridBagConstraints.CENTER,
              GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0,
              0));
          cancelButton.setText("取消");
          cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              cancelButtonActionPerformed(evt);
            }
          });
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The chooser always opens on white, not on the current swatch colour. If it is cancelled it
   * returns null and the swatch keeps its previous colour.
   */
  private void childFigColorButtonActionPerformed(ActionEvent evt) {
    Color color =
        JColorChooser.showDialog(this, "请选择字体颜色", Color.WHITE);
    if (color != null) {
      childFigColorButton.setBackground(color);
    }
  }

  /**
   * 加载父子图元名称、关联区域、正负号显示、字体等配置信息。
   */
  private void loadCommInfo() {
    //父图元类型
    parentFigMap1 = AutoUpPicTool.readParentFigIdName1();
    // These assignments replace the empty maps created with the fields. Only the values of the
    // maps ending in 1 are shown in lists, while the maps ending in 2 are later looked up by a
    // displayed name.
    childFigMap1 = AutoUpPicTool.readChildFigIdName1();
    positionMap1 = AutoUpPicTool.readPositionMap1();
    plusminusMap1 = AutoUpPicTool.readPlusminusMap1();
    fontMap1 = AutoUpPicTool.readFont1();
    textContentMap1 = AutoUpPicTool.readTextContent1();


    // parentFigMap2 is used here to turn a parent display name into the id passed to
    // AutoUpPicTool. childFigMap2 turns a child display name into its kind, "self", "text" or
    // "dtext", which drives both the enabling logic and the row layout.
    parentFigMap2 = AutoUpPicTool.readParentFigIdName2();
    childFigMap2 = AutoUpPicTool.readChildFigIdName2();
    positionMap2 = AutoUpPicTool.readPositionMap2();
    plusminusMap2 = AutoUpPicTool.readPlusminusMap2();
    fontMap2 = AutoUpPicTool.readFont2();
    textContentMap2 = AutoUpPicTool.readTextContent2();


  }
  /**
   * Fills every list from the maps loaded by loadCommInfo. In edit mode only, it also selects the
   * values stored in the parent table's selected row. The parent table, when there is one, is read in both modes. A
   * "-" cell means "not set" and leaves the control at its default.
   */
  private void initData(){
    // JTable.getSelectedRow returns -1 when no row is selected, and -1 is also used when there is
    // no owner. Edit mode reads this row's cells by column index 1 to 17 below.
    int selectedRow = autoUpPicConfigDialog==null?-1:autoUpPicConfigDialog.getTable().getSelectedRow();
    // removeAllItems drops the placeholders. Adding the first name then selects it and fires
    // parentFigTypeComboBoxItemStateChanged, which fills the table list before the edit value is
    // applied.
    parentFigTypeComboBox.removeAllItems();
    for(String key :parentFigMap1.keySet()){
      parentFigTypeComboBox.addItem(parentFigMap1.get(key));
    }
    if(currentModel==DIALOG_EDIT_MODEL){
      // JComboBox.setSelectedItem leaves the selection unchanged when a non-editable box does not
      // contain the value, so a stored name missing from the current map keeps the first item.
      parentFigTypeComboBox.setSelectedItem(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,1));
    }

    childFigComboBox.removeAllItems();
    for(String key :childFigMap1.keySet()){
      childFigComboBox.addItem(childFigMap1.get(key));
    }
    if(currentModel==DIALOG_EDIT_MODEL){
      // Selecting the stored child name fires childFigComboBoxItemStateChanged, which sets the
      // enabled state for that kind before the remaining columns are loaded.
      childFigComboBox.setSelectedItem(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,2));
    }


    // Column 3 holds either "-" or the Color object the OK handler stored from the swatch
    // background; anything other than "-" is cast to Color.
    if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,3))){
      childFigColorButton.setBackground((Color)autoUpPicConfigDialog.getTable().getValueAt(selectedRow,3));
    }


    fontNameComboBox.removeAllItems();
    for(String key :fontMap1.keySet()){
      fontNameComboBox.addItem(fontMap1.get(key));
    }
    if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,4))){
      fontNameComboBox.setSelectedItem(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,4));
    }

    if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,5))){
      // Column 5 holds the font size the OK handler stored as an autoboxed int, which the number
      // spinner accepts directly.
      fontSizeSpinner.setValue(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,5));
    }

    // Column 6 is the style text built by the OK handler from the italic text followed by the bold
    // text. "默认" clears both boxes, "加粗" sets bold only, "斜体" sets italic only, "斜体加粗" sets both,
    // and any other value such as "-" clears both.
    if(currentModel==DIALOG_EDIT_MODEL&&autoUpPicConfigDialog.getTable().getValueAt(selectedRow,6)!=null){
      String style = autoUpPicConfigDialog.getTable().getValueAt(selectedRow,6).toString();
      if("默认".equals(style)){
        boldCheckBox.setSelected(false);
        inclineCheckBox.setSelected(false);
      }else if("加粗".equals(style)){
        boldCheckBox.setSelected(true);
        inclineCheckBox.setSelected(false);
      }else if("斜体".equals(style)){
        boldCheckBox.setSelected(false);
        inclineCheckBox.setSelected(true);
      }else if("斜体加粗".equals(style)){
        boldCheckBox.setSelected(true);
        inclineCheckBox.setSelected(true);
      }else{
        boldCheckBox.setSelected(false);
        inclineCheckBox.setSelected(false);
      }
    }

    relevancyComboBox.removeAllItems();
    for(String key :positionMap1.keySet()){
      relevancyComboBox.addItem(positionMap1.get(key));
    }
    if(currentModel==DIALOG_EDIT_MODEL){

      // Unlike most columns, the relevancy area is selected without a "-" check; a "-" from a
      // "self" row matches no item and leaves the selection unchanged.
      relevancyComboBox.setSelectedItem(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,7));
    }

    if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,8).toString())){
      // Columns 8 and 9 go through toString before parsing, so both a stored Integer and a numeric
      // string work. A "-" is skipped and leaves the spinner at 0.
      xoffsetSpinner.setValue(Integer.parseInt(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,8).toString()));
    }

    if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,9).toString())){
      yoffsetSpinner.setValue(Integer.parseInt(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,9).toString()));
    }

    if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,10).toString())){
      // Column 10 is "是" for same-as-key and "否" for different; the matching button is selected
      // through the button group.
      sameRadioButton.setSelected("是".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,10).toString()));
      differentRadioButton.setSelected("否".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,10).toString()));
    }

    // The table and field lists are rebuilt here from the parent selected after the edit value was
    // applied, so that the stored table and field names can be selected from the right lists.
    tableNoComboBox.removeAllItems();
    fieldComboBox.removeAllItems();
    if(parentFigTypeComboBox.getSelectedItem()!=null){
      String parentFigName = parentFigTypeComboBox.getSelectedItem().toString();
      String parentFigId = parentFigMap2.get(parentFigName);
      LinkedHashMap<String,String> tableNoMap = AutoUpPicTool.readTableMapByFigType1(parentFigId);
      for(String tableNoKey:tableNoMap.keySet()){
          tableNoComboBox.addItem(tableNoMap.get(tableNoKey));
      }

      if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,11))){
        tableNoComboBox.setSelectedItem(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,11));
      }
      fieldComboBox.removeAllItems();
      if(tableNoComboBox.getSelectedItem()!=null){
        String tableNoName = tableNoComboBox.getSelectedItem().toString();
        // A two-step lookup: readTableMapByFigType2 for the parent id maps the displayed table
        // name to its key, and readTableFieldByTable1 then gives the field names for that parent
        // id and table key.
        LinkedHashMap<String,String> fieldMap = AutoUpPicTool.readTableFieldByTable1(parentFigId,AutoUpPicTool.readTableMapByFigType2(parentFigId).get(tableNoName));
        for(String fieldKey:fieldMap.keySet()){
          fieldComboBox.addItem(fieldMap.get(fieldKey));
        }
        if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,12))){
          fieldComboBox.setSelectedItem(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,12));
        }
      }
    }


    // Columns 13 and 14 hold the length and decimal places that only "dtext" rows store as ints;
    // other kinds store "-" and leave the spinner defaults of 4 and 0.
    if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,13))){
      lengthSpinner.setValue(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,13));
    }

    if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,14))){
      pointSpinner.setValue(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,14));
    }



    plusminusComboBox.removeAllItems();
    for(String key :plusminusMap1.keySet()){
      plusminusComboBox.addItem(plusminusMap1.get(key));
    }
    // Columns 15 to 17 hold the sign display, invert and add-J choices, each "-" for kinds other
    // than "dtext".
    if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,15))){
      plusminusComboBox.setSelectedItem(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,15));
    }


    if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,16))){
      reverseComboBox.setSelectedItem(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,16));
    }


    if(currentModel==DIALOG_EDIT_MODEL&&!"-".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,17))){
      addJComboBox.setSelectedItem(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,17));
    }


    // The static text choices are always loaded, but they are only enabled for "text" children.
    selectTextComboBox.removeAllItems();
    for(String key :textContentMap1.keySet()){
      selectTextComboBox.addItem(textContentMap1.get(key));
    }
    // For "text" rows the OK handler reuses columns 11 and 12: column 11 holds the label of the
    // chosen radio button, and column 12 holds the selected data item or the typed text.
    if(currentModel==DIALOG_EDIT_MODEL&&"text".equals(childFigMap2.get(childFigComboBox.getSelectedItem()))){
      // The label matches selectTextRadioButton's text, so the chosen-data mode is restored: the
      // text field is cleared and disabled, and the list is enabled and set to column 12.
      if("选择数据".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,11))){
        userTextRadioButton.setSelected(false);
        userTextTextField.setText("");
        userTextTextField.setEnabled(false);

        selectTextRadioButton.setSelected(true);
        selectTextComboBox.setEnabled(true);
        selectTextComboBox.setSelectedItem(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,12));
      }
      // The label matches userTextRadioButton's text, so the fixed-text mode is restored with the
      // text field enabled and filled from column 12.
      if("指定文字".equals(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,11))){
        selectTextRadioButton.setSelected(false);
        selectTextComboBox.setEnabled(false);

        userTextRadioButton.setSelected(true);
        userTextTextField.setEnabled(true);
        userTextTextField.setText(autoUpPicConfigDialog.getTable().getValueAt(selectedRow,12).toString());
      }
    }



  }

  /**
   * 同键相同或不同按钮选择取反
   * @param evt ItemEvent
   */
  private void sameRadioButtonItemStateChanged(ItemEvent evt) {
    // The state is read from the buttons rather than from evt, so the handler gives the same
    // result on the deselect and select events that a switch produces. Same-as-key disables table
    // and field. Different-from-key enables them, except for "text" children, where they stay
    // disabled.
    String childFigKind = childFigMap2.get(childFigComboBox.getSelectedItem());
    if(sameRadioButton.isSelected()){
      tableNoLabel.setEnabled(false);
      tableNoComboBox.setEnabled(false);
      fieldLabel.setEnabled(false);
      fieldComboBox.setEnabled(false);
    }
    if(differentRadioButton.isSelected()){
      tableNoLabel.setEnabled(true);
      tableNoComboBox.setEnabled(true);
      fieldLabel.setEnabled(true);
      fieldComboBox.setEnabled(true);
      if("text".equals(childFigKind)){
        tableNoLabel.setEnabled(false);
        tableNoComboBox.setEnabled(false);
        fieldLabel.setEnabled(false);
        fieldComboBox.setEnabled(false);
      }
    }
  }

  /**
   * 同键相同或不同按钮选择取反
   * @param evt ItemEvent
   */
  private void differentRadioButtonItemStateChanged(ItemEvent evt) {
    // Same logic as sameRadioButtonItemStateChanged, attached to the other button of the group so
    // that a change on either side sets the table and field controls.
    String childFigKind = childFigMap2.get(childFigComboBox.getSelectedItem());
    if(sameRadioButton.isSelected()){
      tableNoLabel.setEnabled(false);
      tableNoComboBox.setEnabled(false);
      fieldLabel.setEnabled(false);
      fieldComboBox.setEnabled(false);
    }
    if(differentRadioButton.isSelected()){
      tableNoLabel.setEnabled(true);
      tableNoComboBox.setEnabled(true);
      fieldLabel.setEnabled(true);
      fieldComboBox.setEnabled(true);
      if("text".equals(childFigKind)){
        tableNoLabel.setEnabled(false);
        tableNoComboBox.setEnabled(false);
        fieldLabel.setEnabled(false);
        fieldComboBox.setEnabled(false);
      }
    }
  }

  /**
   * 子图元类型选择状态下的取反
   * @param evt ItemEvent
   */
  private void childFigComboBoxItemStateChanged(ItemEvent evt) {
    // Sets which controls are usable for the selected child kind; a kind other than "self", "text"
    // or "dtext", or no selection, leaves every control as it was.
    String childFigKind = childFigMap2.get(childFigComboBox.getSelectedItem());
    // A "self" child uses no appearance settings, so everything but the table and field is
    // disabled. Both key buttons are cleared and disabled, and table and field are enabled
    // directly because no radio button can enable them.
    if("self".equals(childFigKind)){
      this.relevancyAreaLabel.setEnabled(false);
      this.relevancyComboBox.setEnabled(false);

      this.xoffsetLabel.setEnabled(false);
      this.xoffsetSpinner.setEnabled(false);
      this.yoffsetLabel.setEnabled(false);
      this.yoffsetSpinner.setEnabled(false);

      this.childFigColorLabel.setEnabled(false);
      this.childFigColorButton.setEnabled(false);

      this.fontNameLabel.setEnabled(false);
      this.fontNameComboBox.setEnabled(false);
      this.fontSizeLabel.setEnabled(false);
      this.fontSizeSpinner.setEnabled(false);
      this.boldCheckBox.setEnabled(false);
      this.inclineCheckBox.setEnabled(false);

      this.lengthLable.setEnabled(false);
      this.lengthSpinner.setEnabled(false);
      this.pointLabel.setEnabled(false);
      this.pointSpinner.setEnabled(false);

      this.plusminusLable.setEnabled(false);
      this.plusminusComboBox.setEnabled(false);
      this.reverseLabel.setEnabled(false);
      this.reverseComboBox.setEnabled(false);
      this.addjLabel.setEnabled(false);
      this.addJComboBox.setEnabled(false);

      this.sameRadioButton.setSelected(false);
      this.sameRadioButton.setEnabled(false);
      this.differentRadioButton.setSelected(false);
      this.differentRadioButton.setEnabled(false);
      // These are enabled here directly because the key radio buttons are now disabled and cannot
      // enable them.
      this.tableNoLabel.setEnabled(true);
      this.tableNoComboBox.setEnabled(true);
      this.fieldLabel.setEnabled(true);
      this.fieldComboBox.setEnabled(true);

      this.userTextRadioButton.setEnabled(false);
      this.userTextRadioButton.setSelected(false);
      this.userTextTextField.setEnabled(false);
      this.selectTextRadioButton.setSelected(false);
      this.selectTextRadioButton.setEnabled(false);
      this.selectTextComboBox.setEnabled(false);
    }


    // A "text" child takes position, colour and font, but no numeric formatting and no table or
    // field. The static text panel is enabled with fixed text selected by default.
    if("text".equals(childFigKind)){
      this.relevancyAreaLabel.setEnabled(true);
      this.relevancyComboBox.setEnabled(true);

      this.xoffsetLabel.setEnabled(true);
      this.xoffsetSpinner.setEnabled(true);
      this.yoffsetLabel.setEnabled(true);
      this.yoffsetSpinner.setEnabled(true);

      this.childFigColorLabel.setEnabled(true);
      this.childFigColorButton.setEnabled(true);

      this.fontNameLabel.setEnabled(true);
      this.fontNameComboBox.setEnabled(true);
      this.fontSizeLabel.setEnabled(true);
      this.fontSizeSpinner.setEnabled(true);
      this.boldCheckBox.setEnabled(true);
      this.inclineCheckBox.setEnabled(true);

      this.lengthLable.setEnabled(false);
      this.lengthSpinner.setEnabled(false);
      this.pointLabel.setEnabled(false);
      this.pointSpinner.setEnabled(false);

      this.plusminusLable.setEnabled(false);
      this.plusminusComboBox.setEnabled(false);
      this.reverseLabel.setEnabled(false);
      this.reverseComboBox.setEnabled(false);
      this.addjLabel.setEnabled(false);
      this.addJComboBox.setEnabled(false);

      this.sameRadioButton.setSelected(false);
      this.sameRadioButton.setEnabled(false);
      this.differentRadioButton.setSelected(false);
      this.differentRadioButton.setEnabled(false);
      this.tableNoLabel.setEnabled(false);
      this.tableNoComboBox.setEnabled(false);
      this.fieldLabel.setEnabled(false);
      this.fieldComboBox.setEnabled(false);

      // Selecting fixed text here fires userTextRadioButtonItemStateChanged, which keeps the list
      // disabled and the text field enabled.
      this.userTextRadioButton.setEnabled(true);
      this.userTextRadioButton.setSelected(true);
      this.userTextTextField.setEnabled(true);
      this.selectTextRadioButton.setSelected(false);
      this.selectTextRadioButton.setEnabled(true);
      this.selectTextComboBox.setEnabled(false);
    }


    // A "dtext" child uses every setting. Different-from-key is selected so that table and field
    // are enabled, and the static text panel is disabled because the value comes from the field.
    if("dtext".equals(childFigKind)){
      this.relevancyAreaLabel.setEnabled(true);
      this.relevancyComboBox.setEnabled(true);

      this.xoffsetLabel.setEnabled(true);
      this.xoffsetSpinner.setEnabled(true);
      this.yoffsetLabel.setEnabled(true);
      this.yoffsetSpinner.setEnabled(true);

      this.childFigColorLabel.setEnabled(true);
      this.childFigColorButton.setEnabled(true);

      this.fontNameLabel.setEnabled(true);
      this.fontNameComboBox.setEnabled(true);
      this.fontSizeLabel.setEnabled(true);
      this.fontSizeSpinner.setEnabled(true);
      this.boldCheckBox.setEnabled(true);
      this.inclineCheckBox.setEnabled(true);

      this.lengthLable.setEnabled(true);
      this.lengthSpinner.setEnabled(true);
      this.pointLabel.setEnabled(true);
      this.pointSpinner.setEnabled(true);

      this.plusminusLable.setEnabled(true);
      this.plusminusComboBox.setEnabled(true);
      this.reverseLabel.setEnabled(true);
      this.reverseComboBox.setEnabled(true);
      this.addjLabel.setEnabled(true);
      this.addJComboBox.setEnabled(true);

      this.sameRadioButton.setSelected(false);
      this.sameRadioButton.setEnabled(true);
      // Selecting this button fires the different-from-key listener, which enables table and field
      // again on its own.
      this.differentRadioButton.setSelected(true);
      this.differentRadioButton.setEnabled(true);
      this.tableNoLabel.setEnabled(true);
      this.tableNoComboBox.setEnabled(true);
      this.fieldLabel.setEnabled(true);
      this.fieldComboBox.setEnabled(true);

      this.userTextRadioButton.setEnabled(false);
      this.userTextRadioButton.setSelected(false);
      this.userTextTextField.setEnabled(false);
      this.selectTextRadioButton.setSelected(false);
      this.selectTextRadioButton.setEnabled(false);
      this.selectTextComboBox.setEnabled(false);
    }

  }

  /**
   * 填写和静态文本属性取反
   * @param evt ItemEvent
   */
  private void userTextRadioButtonItemStateChanged(ItemEvent evt) {

    // Both static text handlers share this body and act on the current selection, not on evt.
    // Fixed text enables the text field and disables the list; chosen data does the reverse, and
    // both radio buttons stay enabled.
    if(userTextRadioButton.isSelected()) { //填写
      userTextRadioButton.setEnabled(true);
      userTextRadioButton.setSelected(true);
      userTextTextField.setEnabled(true);
      selectTextRadioButton.setSelected(false);
      selectTextRadioButton.setEnabled(true);
      selectTextComboBox.setEnabled(false);
    }if(selectTextRadioButton.isSelected()) { //选择
      userTextRadioButton.setEnabled(true);
      userTextRadioButton.setSelected(false);
      userTextTextField.setEnabled(false);
      selectTextRadioButton.setSelected(true);
      selectTextRadioButton.setEnabled(true);
      selectTextComboBox.setEnabled(true);
    }
  }

  /**
   * 填写和静态文本属性取反
   * @param evt ItemEvent
   */
  private void selectTextRadioButtonItemStateChanged(ItemEvent evt) {

    // Same logic as userTextRadioButtonItemStateChanged, so a switch reported by either button
    // sets the text field and list the same way.
    if(userTextRadioButton.isSelected()) { //填写
      userTextRadioButton.setEnabled(true);
      userTextRadioButton.setSelected(true);
      userTextTextField.setEnabled(true);
      selectTextRadioButton.setSelected(false);
      selectTextRadioButton.setEnabled(true);
      selectTextComboBox.setEnabled(false);
    }if(selectTextRadioButton.isSelected()) { //选择
      userTextRadioButton.setEnabled(true);
      userTextRadioButton.setSelected(false);
      userTextTextField.setEnabled(false);
      selectTextRadioButton.setSelected(true);
      selectTextRadioButton.setEnabled(true);
      selectTextComboBox.setEnabled(true);
    }
  }

  /**
   * 父图元类型选择取反
   * @param evt ItemEvent
   */
  private void parentFigTypeComboBoxItemStateChanged(ItemEvent evt) {
    // Both lists are cleared first, so a null parent selection, as during removeAllItems, leaves
    // them empty. Adding the first table name selects it and fires
    // tableNoComboBoxItemStateChanged, which fills the field list.
    tableNoComboBox.removeAllItems();
    fieldComboBox.removeAllItems();
    if(parentFigTypeComboBox.getSelectedItem()!=null){
      String parentFigName = parentFigTypeComboBox.getSelectedItem().toString();
      // parentFigMap2 maps the displayed parent name to the id AutoUpPicTool expects; an unknown
      // name gives a null id.
      LinkedHashMap<String,String> tableNoMap = AutoUpPicTool.readTableMapByFigType1(parentFigMap2.get(parentFigName));
      for(String tableNoKey:tableNoMap.keySet()){
        tableNoComboBox.addItem(tableNoMap.get(tableNoKey));
      }
    }
  }

  /**
   * 表号选择事件
   * @param evt ItemEvent
   */
  private void tableNoComboBoxItemStateChanged(ItemEvent evt) {
    // The field list is cleared first, and it is refilled only when a table is selected. With no
    // parent selected, both the name and the id stay null and are passed on as such.
    fieldComboBox.removeAllItems();
    if(tableNoComboBox.getSelectedItem()!=null){
      String parentFigName = null;
      String parentFigId = null;
      if(parentFigTypeComboBox.getSelectedItem()!=null){
        // The name and the id are set together on this one line.
        parentFigName = parentFigTypeComboBox.getSelectedItem().toString();          parentFigId = parentFigMap2.get(parentFigName);
      }
      String tableNoName = tableNoComboBox.getSelectedItem().toString();
      // For the winding table, a parent named "两卷变压器" gets two sub-entries (high and low side) and
      // any other parent gets three (high, medium and low). Any other table resets the list to a
      // disabled "-".
      if("变压器绕组表".equals(tableNoName)){
        this.tableSubNoComboBox.setEnabled(true);
        this.tableSubNoComboBox.removeAllItems();
        if("两卷变压器".equals(parentFigName)){
          this.tableSubNoComboBox.addItem("高压侧绕组");
          this.tableSubNoComboBox.addItem("低压侧绕组");
        }else{
          this.tableSubNoComboBox.addItem("高压侧绕组");
          this.tableSubNoComboBox.addItem("中压侧绕组");
          this.tableSubNoComboBox.addItem("低压侧绕组");
        }
      }else{
        this.tableSubNoComboBox.removeAllItems();
        this.tableSubNoComboBox.addItem("-");
        this.tableSubNoComboBox.setEnabled(false);
      }
      // The same two-step lookup as in initData: display name to table key through
      // readTableMapByFigType2, then fields through readTableFieldByTable1.
      LinkedHashMap<String,String> fieldMap = AutoUpPicTool.readTableFieldByTable1(parentFigId,AutoUpPicTool.readTableMapByFigType2(parentFigId).get(tableNoName));
      for(String fieldKey:fieldMap.keySet()){
        fieldComboBox.addItem(fieldMap.get(fieldKey));
      }
    }
  }

  /**
   * 关闭按钮的监听事件
   * @param evt ActionEvent
   */
  private void cancelButtonActionPerformed(ActionEvent evt) {
    // Closes without touching the owner's table, so no row is added or changed.
    this.dispose();
  }

  /**
   * 确认按钮的监听事件
   * @param evt ActionEvent
   */
  private void okButtonActionPerformed(ActionEvent evt) {
    // Edit path: the row keeps its number from column 0 and every column is overwritten in place
    // for the selected row. The add path below appends a new row instead.
    if(currentModel==DIALOG_EDIT_MODEL){
      int selectedRow = autoUpPicConfigDialog.getTable().getSelectedRow();
      String rowNo = autoUpPicConfigDialog.getTable().getValueAt(selectedRow,0).toString();
      String parentFigName = parentFigTypeComboBox.getSelectedItem().toString();
      String childFigName = childFigComboBox.getSelectedItem().toString();
      String childFigKind = childFigMap2.get(childFigName);
      Color background = childFigColorButton.getBackground();
      String fontName = fontNameComboBox.getSelectedItem().toString();
      int fontSize = Integer.parseInt(fontSizeSpinner.getValue().toString());
      // The italic text comes first, so both boxes give "斜体加粗" and neither gives "" before the
      // default below. These are the four values initData decodes from column 6.
      String style = (inclineCheckBox.isSelected()?inclineCheckBox.getText():"")+(boldCheckBox.isSelected()?boldCheckBox.getText():"");
      if("".equals(style))style="默认";
      String relevancy = "";
      if(relevancyComboBox.getSelectedItem()!=null){
        relevancy = relevancyComboBox.getSelectedItem().toString();
      }
      int xOffset = Integer.parseInt(xoffsetSpinner.getValue().toString());
      int yOffset = Integer.parseInt(yoffsetSpinner.getValue().toString());
      // "是" for same-as-key, "否" for different, and "" when neither is selected, which is the case
      // for "self" and "text" children because their setup clears both buttons.
      String sameAsKey =  sameRadioButton.isSelected()?"是":(differentRadioButton.isSelected()?"否":"");

      // Only "self" and "dtext" children need a table and a field; the dialog stays open after the
      // message so the user can correct the choice.
      if("self".equals(childFigKind)||"dtext".equals(childFigKind)){
        if(tableNoComboBox.getSelectedItem()==null){
          JOptionPane.showMessageDialog(this, "请选择关联的表号！", "系统提示", JOptionPane.ERROR_MESSAGE);
          return;
        }
        if(fieldComboBox.getSelectedItem()==null){
          JOptionPane.showMessageDialog(this, "请选择关联的域号，请输入指定文字！", "系统提示", JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
      // Every value is read for all kinds, but each kind's branch below writes only the ones it
      // uses and "-" for the rest.
      String tableNo = tableNoComboBox.getSelectedItem().toString();
      String   fieldName = fieldComboBox.getSelectedItem().toString();
      int   length = Integer.parseInt(lengthSpinner.getValue().toString());
      int   decimalPoints = Integer.parseInt(pointSpinner.getValue().toString());
      String   plusminus = plusminusComboBox.getSelectedItem().toString();
      String   reverse = reverseComboBox.getSelectedItem().toString();
      String   addJ = addJComboBox.getSelectedItem().toString();
      String tableSub = tableSubNoComboBox.getSelectedItem().toString();


      // A "text" child in fixed-text mode needs non-blank text. Focus moves to the field before
      // the message, and the dialog stays open.
      if("text".equals(childFigKind)&&userTextRadioButton.isSelected()&&(userTextTextField.getText()==null||"".equals(userTextTextField.getText().trim()))){
        userTextTextField.requestFocus();
        JOptionPane.showMessageDialog(this, "静态文本属性未指定，请输入指定文字！", "系统提示", JOptionPane.ERROR_MESSAGE);
        return;
      }




      // A "self" row stores only the names, table and field; every other column gets "-", which
      // initData skips on reload.
      if("self".equals(childFigKind)){
        autoUpPicConfigDialog.getTableModel().setValueAt(rowNo,selectedRow,0);
        autoUpPicConfigDialog.getTableModel().setValueAt(parentFigName,selectedRow,1);
        autoUpPicConfigDialog.getTableModel().setValueAt(childFigName,selectedRow,2);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,3);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,4);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,5);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,6);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,7);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,8);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,9);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,10);
        autoUpPicConfigDialog.getTableModel().setValueAt(tableNo,selectedRow,11);
        autoUpPicConfigDialog.getTableModel().setValueAt(fieldName,selectedRow,12);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,13);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,14);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,15);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,16);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,17);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,18);
      }
      // A "text" row stores position, colour and font. Columns 11 and 12 hold the static text mode
      // label and its value, not a table and a field.
      if("text".equals(childFigKind)){
        autoUpPicConfigDialog.getTableModel().setValueAt(rowNo,selectedRow,0);
        autoUpPicConfigDialog.getTableModel().setValueAt(parentFigName,selectedRow,1);
        autoUpPicConfigDialog.getTableModel().setValueAt(childFigName,selectedRow,2);
        autoUpPicConfigDialog.getTableModel().setValueAt(background,selectedRow,3);
        autoUpPicConfigDialog.getTableModel().setValueAt(fontName,selectedRow,4);
        autoUpPicConfigDialog.getTableModel().setValueAt(fontSize,selectedRow,5);
        autoUpPicConfigDialog.getTableModel().setValueAt(style,selectedRow,6);
        autoUpPicConfigDialog.getTableModel().setValueAt(relevancy,selectedRow,7);
        autoUpPicConfigDialog.getTableModel().setValueAt(xOffset,selectedRow,8);
        autoUpPicConfigDialog.getTableModel().setValueAt(yOffset,selectedRow,9);
        autoUpPicConfigDialog.getTableModel().setValueAt(sameAsKey,selectedRow,10);

        // Only the branch of the selected button writes columns 11 and 12; if neither is selected,
        // they keep their previous values.
        if(userTextRadioButton.isSelected()){
          autoUpPicConfigDialog.getTableModel().setValueAt(userTextRadioButton.getText(),selectedRow,11);
          autoUpPicConfigDialog.getTableModel().setValueAt(userTextTextField.getText(),selectedRow,12);
        }
        if(selectTextRadioButton.isSelected()){
          autoUpPicConfigDialog.getTableModel().setValueAt(selectTextRadioButton.getText(),selectedRow,11);
          autoUpPicConfigDialog.getTableModel().setValueAt(selectTextComboBox.getSelectedItem(),selectedRow,12);
        }
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,13);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,14);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,15);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,16);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,17);
        autoUpPicConfigDialog.getTableModel().setValueAt("-",selectedRow,18);
      }
      // A "dtext" row fills all 19 columns, including the numeric formatting and the winding
      // sub-entry in column 18.
      if("dtext".equals(childFigKind)){
        autoUpPicConfigDialog.getTableModel().setValueAt(rowNo,selectedRow,0);
        autoUpPicConfigDialog.getTableModel().setValueAt(parentFigName,selectedRow,1);
        autoUpPicConfigDialog.getTableModel().setValueAt(childFigName,selectedRow,2);
        autoUpPicConfigDialog.getTableModel().setValueAt(background,selectedRow,3);
        autoUpPicConfigDialog.getTableModel().setValueAt(fontName,selectedRow,4);
        autoUpPicConfigDialog.getTableModel().setValueAt(fontSize,selectedRow,5);
        autoUpPicConfigDialog.getTableModel().setValueAt(style,selectedRow,6);
        autoUpPicConfigDialog.getTableModel().setValueAt(relevancy,selectedRow,7);
        autoUpPicConfigDialog.getTableModel().setValueAt(xOffset,selectedRow,8);
        autoUpPicConfigDialog.getTableModel().setValueAt(yOffset,selectedRow,9);
        autoUpPicConfigDialog.getTableModel().setValueAt(sameAsKey,selectedRow,10);
        autoUpPicConfigDialog.getTableModel().setValueAt(tableNo,selectedRow,11);
        autoUpPicConfigDialog.getTableModel().setValueAt(fieldName,selectedRow,12);
        autoUpPicConfigDialog.getTableModel().setValueAt(length,selectedRow,13);
        autoUpPicConfigDialog.getTableModel().setValueAt(decimalPoints,selectedRow,14);
        autoUpPicConfigDialog.getTableModel().setValueAt(plusminus,selectedRow,15);
        autoUpPicConfigDialog.getTableModel().setValueAt(reverse,selectedRow,16);
        autoUpPicConfigDialog.getTableModel().setValueAt(addJ,selectedRow,17);
        autoUpPicConfigDialog.getTableModel().setValueAt(tableSub,selectedRow,18);
      }

      // Marks the owner dirty before closing, so its own save logic knows the table changed.
      autoUpPicConfigDialog.setNeedSave(true);
      this.dispose();
    }else{
      //添加

      String rowNo = fitStrLength(Integer.toString(autoUpPicConfigDialog.getMaxRowNo()+1),true,'0',3);
      // The row number above is the owner's highest row number plus one, padded to three digits
      // with fitStrLength: a maximum of 7 gives "008", while a maximum of 1234 gives "1235", cut
      // to its last three digits "235".
      String parentFigName = parentFigTypeComboBox.getSelectedItem().toString();
      String childFigName = childFigComboBox.getSelectedItem().toString();
      String childFigKind = childFigMap2.get(childFigName);
      Color background = childFigColorButton.getBackground();
      String fontName = fontNameComboBox.getSelectedItem().toString();
      int fontSize = Integer.parseInt(fontSizeSpinner.getValue().toString());
      String style = (inclineCheckBox.isSelected()?inclineCheckBox.getText():"")+(boldCheckBox.isSelected()?boldCheckBox.getText():"");
      if("".equals(style))style="默认";
      String relevancy = "";
      if(relevancyComboBox.getSelectedItem()!=null){
        relevancy = relevancyComboBox.getSelectedItem().toString();
      }
      int xOffset = Integer.parseInt(xoffsetSpinner.getValue().toString());
      int yOffset = Integer.parseInt(yoffsetSpinner.getValue().toString());
      String sameAsKey =  sameRadioButton.isSelected()?"是":(differentRadioButton.isSelected()?"否":"");

      // Same validation as the edit path: the table and the field must be chosen for "self" and
      // "dtext" before anything is added.
      if("self".equals(childFigKind)||"dtext".equals(childFigKind)){
        if(tableNoComboBox.getSelectedItem()==null){
          JOptionPane.showMessageDialog(this, "请选择关联的表号！", "系统提示", JOptionPane.ERROR_MESSAGE);
          return;
        }
        if(fieldComboBox.getSelectedItem()==null){
          JOptionPane.showMessageDialog(this, "请选择关联的域号，请输入指定文字！", "系统提示", JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
      String tableNo = tableNoComboBox.getSelectedItem().toString();
      String   fieldName = fieldComboBox.getSelectedItem().toString();
      int   length = Integer.parseInt(lengthSpinner.getValue().toString());
      int   decimalPoints = Integer.parseInt(pointSpinner.getValue().toString());
      String   plusminus = plusminusComboBox.getSelectedItem().toString();
      String   reverse = reverseComboBox.getSelectedItem().toString();
      String   addJ = addJComboBox.getSelectedItem().toString();
      String tableSub = tableSubNoComboBox.getSelectedItem().toString();

      // Same blank-text check as the edit path; a blank fixed text keeps the dialog open with
      // focus on the field.
      if("text".equals(childFigKind)&&userTextRadioButton.isSelected()&&(userTextTextField.getText()==null||"".equals(userTextTextField.getText().trim()))){
        userTextTextField.requestFocus();
        JOptionPane.showMessageDialog(this, "静态文本属性未指定，请输入指定文字！", "系统提示", JOptionPane.ERROR_MESSAGE);
        return;
      }


      // Each row array has 19 entries matching columns 0 to 18, with "-" in the columns that the
      // kind does not use.
      if("self".equals(childFigKind)){
        autoUpPicConfigDialog.getTableModel().addRow(new Object[]{rowNo,parentFigName,childFigName,"-","-","-","-","-","-","-","-",tableNo,fieldName,"-","-","-","-","-","-"});
      }
      // For "text" rows, tableNo and fieldName are replaced by the mode label and the typed text
      // or chosen item, giving the same column 11 and 12 layout that initData reads back.
      if("text".equals(childFigKind)){
        if(userTextRadioButton.isSelected()){
          tableNo = userTextRadioButton.getText();
          fieldName = userTextTextField.getText();
        }
        if(selectTextRadioButton.isSelected()){
          tableNo = selectTextRadioButton.getText();
          fieldName = selectTextComboBox.getSelectedItem().toString();
        }
        autoUpPicConfigDialog.getTableModel().addRow(new Object[]{rowNo,parentFigName,childFigName,background,fontName,fontSize,style,relevancy,xOffset,yOffset,sameAsKey,tableNo,fieldName,"-","-","-","-","-","-"});
      }
      if("dtext".equals(childFigKind)){
        // A full "dtext" row carries every value read above, including the sub-entry selection.
        autoUpPicConfigDialog.getTableModel().addRow(new Object[]{rowNo,parentFigName,childFigName,background,fontName,fontSize,style,relevancy,xOffset,yOffset,sameAsKey,tableNo,fieldName,length,decimalPoints,plusminus,reverse,addJ,tableSub});
      }
      // The owner is flagged as changed only after a row has been added.
      autoUpPicConfigDialog.setNeedSave(true);
      this.dispose();
    }
  }

  /**
   * 获取模式
   * @return int
   */
  public int getCurrentModel() {
    return currentModel;
  }


  /**
   * 更新模式
   * @param currentModel int
   */
  public void setCurrentModel(int currentModel) {
    // Changing the mode after construction affects only the OK handler, because initData has
    // already run with the mode given to the constructor.
    this.currentModel = currentModel;
  }



  /**
   * Forces a string to exactly length characters, padding with appendChar or cutting. padheader
   * picks the side: true pads on the left and keeps the rightmost characters, false pads on the
   * right and keeps the leftmost. A null value or a length of zero or less returns the input
   * unchanged.
   */
  public String fitStrLength(String value,
                             boolean padheader,
                             char appendChar,
                             int length) {
    if (value == null || length <= 0) {
      return value;
    }
    if (padheader) {
      if (length > value.length()) {
        StringBuilder sb = new StringBuilder();
        // The number of characters to add. For "8" and length 3 it is 2, so two '0' characters
        // come before the value and give "008".
        int appendlength = length - value.length();
        int i = appendlength;
        while (i > 0) {
          sb.append(appendChar);
          i--;
        }

        sb.append(value);
        value = sb.toString();

      } else {
        // The string is already long enough, so only the last length characters are kept: "1235"
        // with length 3 gives "235", and an equal length returns the whole string.
        value = value.substring(value.length() - length, value.length());
      }
    } else {
      if (length > value.length()) {
        StringBuilder sb = new StringBuilder();
        int appendlength = length - value.length();
        int i = appendlength;
        while (i > 0) {
          sb.append(appendChar);
          i--;
        }

        // The padding goes after the value: "ab" with '*' and length 4 gives "ab**".
        value = value + sb.toString();


      } else {
        // Keeps the first length characters: "abcdef" with length 4 gives "abcd".
        value = value.substring(0, length);
      }
    }
    return value;
  }

}
