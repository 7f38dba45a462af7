/*
 * A dialog that edits one legend item's ItemIdentity style: border on or off and its color,
 * background fill, text font, style, size and color, and a hide flag. The constructor clones the
 * item as a backup, builds the two-tab layout in jbInit, and then initDialog copies the item's
 * current values into the widgets. Preview writes the widget values straight into the live item
 * and redraws. OK disposes and then does the same. Cancel copies values back from the backup. The
 * border color popup only recolors the sample label until preview or OK writes the color to the
 * item.
 */
package syrilia.meta.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.SwingDialog;
import syrilia.meta.mef.DrawPanel;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.ItemIdentity;
import syrilia.meta.mef.MetaButton;

//===========================备份===========================================
/**
 * 图例标识样式对话框。
 */
public class DialogIdentity_bak
    extends SwingDialog implements ActionListener, ChangeListener {
  /**
   * Clone taken at construction; cancelButton_Clicked restores fill, line width, font, text color
   * and the hide flag from it.
   */
  private ItemIdentity sunpai_itemIdentity;
  private JButton okButton = new JButton("确定");
  private JButton cancelButton = new JButton("取消");
  private JButton applyButton = new JButton("预览");
  private JPanel buttonPanel = new JPanel();
  private JPanel mainPanel = new JPanel();
  private JTabbedPane tabbedPane = new JTabbedPane();
  private JPanel panel1 = new JPanel();
  private JPanel panel2 = new JPanel();
  private ColorPalette _bgPalette = new ColorPalette();
  private ColorPalette _borderPalette = new ColorPalette();
  private ColorPalette _textPalette = new ColorPalette(ColorPalette.
      _commonColors, 12,
      16);
  private JPopupMenu borderPop = new JPopupMenu();
  /**
   * Index of the selected tab, updated in stateChanged on every tab switch.
   */
  private int index;
  /**
   * Line color read from the item after initDialog has run; Cancel restores the border color from
   * this value rather than from the backup clone.
   */
  private Color _border_color;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  TitledBorder titledBorder3;
  GridLayout gridLayout1 = new GridLayout();
  JRadioButton noBorderRB = new JRadioButton();
  JRadioButton yesBorderRB = new JRadioButton();
  ButtonGroup _buttonGroup = new ButtonGroup();
  JLabel bgExample = new JLabel();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  GridLayout gridLayout2 = new GridLayout();
  MetaButton borderColorButton = new MetaButton();
  Border border1;
  private ItemIdentity _itemIdentity;
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel7 = new JPanel();
  JCheckBox bgCheckBox = new JCheckBox();
  GridLayout gridLayout3 = new GridLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel8 = new JPanel();
  TitledBorder titledBorder4;
  GridLayout gridLayout4 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JComboBox fontsBox = new JComboBox();
  JLabel jLabel3 = new JLabel();
  JComboBox fontStylesBox = new JComboBox();
  JLabel jLabel4 = new JLabel();
  JComboBox fontSizesBox = new JComboBox();

  private String[] fontStyleLabels = {
      "常规", "加粗", "倾斜", "加粗 倾斜"
  };
  /**
   * Equals Font.BOLD | Font.ITALIC (1 | 2 = 3), so the Font constructor receives both style bits.
   */
  private int BOLDITALIC = 3;
  /**
   * Parallel to fontStyleLabels: the style combo's selected index picks the style here, e.g. index
   * 3, "加粗 倾斜", gives style 3.
   */
  private int[] fontStyles = {
      Font.PLAIN, Font.BOLD, Font.ITALIC, BOLDITALIC
  };
  /**
   * Size strings for the size combo; applyButton_Clicked parses the selected one with
   * Integer.parseInt, so every entry must be a plain integer.
   */
  private String[] fontSizeLabels = {
      "8", "9", "10", "11", "12", "14", "18", "20", "22", "25", "36", "42", "48",
      "52", "58", "62", "68", "72"};

  JPanel jPanel9 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  private JCheckBox hideCheckbox = new JCheckBox("隐藏图例", false);

  public DialogIdentity_bak(ItemIdentity itemIdentity) {
    super(Globals.getMetaEditorFrame());
    setTitle("图例格式定义");
    _itemIdentity = itemIdentity;
    // The backup is cloned before any widget exists, so it holds the item's state as it was when
    // the dialog opened.
    sunpai_itemIdentity = (ItemIdentity) _itemIdentity.clone(Globals.getEditor());
            //图例格式备份
    try {
      jbInit();
    }
    catch (Exception exception) {
      // Layout errors are only printed, and pack still runs on whatever was built.
      exception.printStackTrace();
    }
    // pack sizes the dialog from getPreferredSize, which is overridden below to 290 by 300.
    pack();
  }

  /**
   * Builds and wires every widget; the font combos must be recreated before initDialog runs,
   * because initDialog selects items in them.
   */
  void jbInit() throws Exception {
    this.setResizable(true);
    titledBorder1 = new TitledBorder("");
    titledBorder2 = new TitledBorder("");
    titledBorder3 = new TitledBorder("");
    border1 = BorderFactory.createLineBorder(Color.blue, 1);
    titledBorder4 = new TitledBorder("");
    mainPanel.setLayout(new BorderLayout());
    panel1.setLayout(borderLayout1);
    jPanel1.setPreferredSize(new Dimension(130, 10));
    jPanel1.setLayout(borderLayout2);
    jPanel3.setBorder(titledBorder2);
    jPanel3.setPreferredSize(new Dimension(10, 50));
    // Null layout, so the sample holder jPanel9 is placed only by the explicit bounds set below.
    jPanel3.setLayout(null);
    jPanel4.setLayout(gridLayout1);
    jPanel4.setBorder(titledBorder1);
    titledBorder1.setTitle("边框");
    jPanel2.setBorder(titledBorder3);
    jPanel2.setLayout(borderLayout3);
    titledBorder2.setTitle("示例");
    titledBorder3.setTitle("区域");
    gridLayout1.setRows(5);
    noBorderRB.setSelected(true);
    noBorderRB.setText("  无");
    yesBorderRB.setText("  自定义");
    bgExample.setBorder(border1);
    jLabel2.setText("颜色：");
    jPanel5.setLayout(gridLayout2);
    gridLayout2.setColumns(2);
    gridLayout2.setRows(0);
    borderColorButton.setText("边框");
    bgCheckBox.setText("填充背景色");
    jPanel7.setLayout(gridLayout3);
    panel2.setLayout(borderLayout4);
    jPanel6.setBorder(titledBorder4);
    jPanel6.setPreferredSize(new Dimension(282, 110));
    titledBorder4.setTitle("文字颜色");
    gridLayout4.setVgap(15);
    jPanel8.setLayout(gridLayout4);
    gridLayout4.setColumns(3);
    gridLayout4.setRows(0);
    jLabel1.setText("字体：");
    jLabel3.setText("字形：");
    jLabel4.setText("字号：");
    jPanel8.setPreferredSize(new Dimension(384, 60));
    jPanel9.setBounds(new Rectangle(20, 18, 94, 19));
    jPanel9.setLayout(borderLayout5);
    this.getContentPane().add(mainPanel);

    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
    buttonPanel.add(applyButton, null);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    applyButton.addActionListener(this);

    mainPanel.add(tabbedPane, BorderLayout.CENTER);
    mainPanel.add(hideCheckbox, BorderLayout.NORTH);

    tabbedPane.addChangeListener(this);
    tabbedPane.add(panel1, "图案");
    panel1.add(jPanel1, BorderLayout.WEST);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(jPanel9, null);
    jPanel9.add(bgExample, BorderLayout.CENTER);

    jPanel1.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(noBorderRB, null);
    jPanel4.add(yesBorderRB, null);
    _buttonGroup.add(noBorderRB);
    _buttonGroup.add(yesBorderRB);
    // jPanel6 is added here and again to panel2 below; a Swing component has a single parent, so
    // the second add moves the text color palette onto the font tab.
    jPanel4.add(jPanel6, null);
    jPanel4.add(jPanel5, null);
    jPanel5.add(jLabel2, null);
    jPanel5.add(borderColorButton, null);
    borderColorButton.addActionListener(this);
    panel1.add(jPanel2, BorderLayout.CENTER);
    tabbedPane.add(panel2, "字体");
    panel2.add(jPanel6, BorderLayout.SOUTH);
    panel2.add(jPanel8, BorderLayout.NORTH);
    jPanel8.add(jLabel1, null);
    jPanel8.add(jLabel3, null);
    jPanel8.add(jLabel4, null);

    DrawPanel drawPanel = (DrawPanel) Globals.getEditor().getAwtComponent();
    // Replaces the combo created in the field initializer; only these new instances are added to
    // jPanel8 and read later.
    fontsBox = new JComboBox(drawPanel.getFontFamilyNames());
    fontStylesBox = new JComboBox(fontStyleLabels);
    fontSizesBox = new JComboBox(fontSizeLabels);
    // Default selection, set before initDialog applies the item's own size.
    fontSizesBox.setSelectedItem("14");

    jPanel8.add(fontsBox, null);
    jPanel8.add(fontStylesBox, null);
    jPanel8.add(fontSizesBox, null);
    jPanel2.add(_bgPalette, BorderLayout.CENTER);
    jPanel2.add(jPanel7, BorderLayout.NORTH);
    jPanel7.add(bgCheckBox, null);

    jPanel6.add(_textPalette);

    borderPop.add(_borderPalette);
    _borderPalette.addActionListener(new BL());
    // Runs after the combos are rebuilt; if it ran earlier, its selections would land in the
    // discarded instances.
    initDialog();
    // Captured after initDialog, so it is the item's line color at open time.
    _border_color = _itemIdentity.getLineColor();
    if (_itemIdentity.getFilled()) {
      // The sample panel shows the fill color only when the item starts out filled.
      jPanel9.setBackground(_bgPalette.getColor());
    }
  }

  /**
   * 初始化对话框属性。
   */
  private void initDialog() {
    //边框相关
    if (_itemIdentity.getLineWidth() == 0) {
      // A zero line width maps to the no-border choice; any non-zero width selects the custom
      // choice.
      noBorderRB.setSelected(true);
    }
    else {
      yesBorderRB.setSelected(true);
    }
    // The palette takes the item's line color even when there is no border, so switching to custom
    // starts from that color.
    _borderPalette.setColor(_itemIdentity.getLineColor());
    //填充相关
    if (_itemIdentity.getFilled()) {
      bgCheckBox.setSelected(true);
    }
    else {
      bgCheckBox.setSelected(false);
    }
    _bgPalette.setColor(_itemIdentity.getFillColor());
    //文字颜色
    fontsBox.setSelectedItem(_itemIdentity.getFont().getFamily(java.util.Locale.CHINESE));
    _textPalette.setColor(_itemIdentity.getTextColor());
    //设置字体大小
    fontSizesBox.setSelectedItem(_itemIdentity.getFontSize());
    //设置字体样式
    int style = _itemIdentity.getFont().getStyle();
    // Styles map by value: PLAIN 0, BOLD 1, ITALIC 2; any other value, including BOLD|ITALIC 3,
    // selects the fourth label.
    if (style == Font.PLAIN) { //常规
      fontStylesBox.setSelectedItem(fontStyleLabels[0]);
    }
    else if (style == Font.BOLD) { //加粗
      fontStylesBox.setSelectedItem(fontStyleLabels[1]);
    }
    else if (style == Font.ITALIC) { //倾斜
      fontStylesBox.setSelectedItem(fontStyleLabels[2]);
    }
    else { //加粗倾斜
      fontStylesBox.setSelectedItem(fontStyleLabels[3]);
    }
    //hide
    hideCheckbox.setSelected(_itemIdentity.isHide());
  }

  /**
   * 关闭窗口时disposed。
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
    // Closing with the window button only disposes; changes already previewed stay on the item,
    // because nothing is restored from the backup.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) { // X 按钮
      dispose();
    }
    // Passed on so the base class and any window listeners still receive the event.
    super.processWindowEvent(e);
  }

  public void stateChanged(ChangeEvent e) {
    index = tabbedPane.getSelectedIndex();
    System.out.println(index);
  }

  /**
   * 按钮点击事件。
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    // Dispatches by event source; all four buttons share this listener, while the border palette
    // has its own BL listener.
    if (obj == cancelButton) {
      cancelButton_Clicked(e);
    }
    if (obj == applyButton) {
      applyButton_Clicked(e);
    }
    if (obj == okButton) {
      okButton_Clicked(e);
    }
    if (obj == borderColorButton) {
      borderColorButton_Clicked(e);
    }
  }

  /**
   * 取消按钮。
   * @param e ActionEvent
   */
  void cancelButton_Clicked(ActionEvent e) {
    // Fill state is restored first because the fill color comes back only when the backup was
    // filled; otherwise the fill color last set by preview remains.
    _itemIdentity.setFilled(sunpai_itemIdentity.getFilled());
    if (_itemIdentity.getFilled()) {
      _itemIdentity.setFillColor(sunpai_itemIdentity.getFillColor());
    }
    _itemIdentity.setLineWidth(sunpai_itemIdentity.getLineWidth());
    _itemIdentity.setFont(sunpai_itemIdentity.getFont());
    _itemIdentity.setTextColor(sunpai_itemIdentity.getTextColor());
    // Line color comes from _border_color, captured at open time, rather than from the clone.
    _itemIdentity.setLineColor(_border_color);
    _itemIdentity.setHide(sunpai_itemIdentity.isHide());
    this.dispose();
    // Redraws after restoring, so the canvas shows the original style again.
    Globals.redraw();
  }

  /**
   * 预览按钮。
   * @param e ActionEvent
   */
  void applyButton_Clicked(ActionEvent e) {
    // The fill color and the sample background update only when filling is checked; unchecking
    // leaves the stored fill color untouched.
    if (bgCheckBox.isSelected()) {
      _itemIdentity.setFilled(true);
      _itemIdentity.setFillColor(_bgPalette.getColor());
      jPanel9.setBackground(_bgPalette.getColor());
    }
    else {
      _itemIdentity.setFilled(false);
    }
    if (noBorderRB.isSelected()) {
      // No border stores width 0; custom always stores width 1 plus the palette color, so other
      // widths cannot be set here.
      _itemIdentity.setLineWidth(0);
    }
    else {
      _itemIdentity.setLineWidth(1);
      _itemIdentity.setLineColor(_borderPalette.getColor());
    }
    _itemIdentity.setTextColor(_textPalette.getColor());
    _itemIdentity.setHide(hideCheckbox.isSelected());
    //字体相关
    Font font = new Font( (String) fontsBox.getSelectedItem(),
                         fontStyles[fontStylesBox.getSelectedIndex()],
                         Integer.parseInt( (String) fontSizesBox.getSelectedItem()));
    // The font is built from the three combos; e.g. style index 1 with size "12" gives a bold
    // 12-point font of the chosen family.
    _itemIdentity.setFont(font);
    Globals.redraw();
  }

  /**
   * 确定按钮。
   * @param e ActionEvent
   */
  void okButton_Clicked(ActionEvent e) {
    // Disposes first and then applies; the widgets keep their values after dispose, so the item
    // receives the same values as a preview.
    this.dispose();
    applyButton_Clicked(e);
  }

  /**
   * 边框颜色选择。
   * @param e ActionEvent
   */
  void borderColorButton_Clicked(ActionEvent e) {
    // Shows the border palette popup directly below the button, aligned to its left edge.
    borderPop.show(borderColorButton, 0, borderColorButton.getHeight());
  }

  /**
   * Fixed size that pack uses in the constructor.
   */
  public Dimension getPreferredSize() {
    return new Dimension(290, 300);
  }

  /**
   * Nested BL ActionListener class.
   */
  class BL
      implements ActionListener {
    /**
     * Runs when a border color is picked: it tints the button text, rebuilds the sample's 1-pixel
     * line border in that color and hides the popup; the item itself changes only on preview or
     * OK.
     */
    public void actionPerformed(ActionEvent e) {
      borderColorButton.setForeground(_borderPalette.getColor());
      border1 = BorderFactory.createLineBorder(_borderPalette.getColor(), 1);
      bgExample.setBorder(border1);
      borderColorButton.repaint();
      borderPop.setVisible(false);
    }
  }
}
