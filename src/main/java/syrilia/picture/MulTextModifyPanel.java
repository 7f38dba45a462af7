/*
 * A dialog panel, placed in a UIPlainDialogPanel host, that edits the font of text boxes and
 * remembers the last confirmed font across uses. The constructor captures the frame's selected
 * figures, then initialize stacks four rows built by lazy getters. The rows are: current
 * attributes seeded from the first selected text box, a "^" button, last attributes shown from
 * static fields, and a scope choice. The "^" button copies the static values into the current
 * controls. On confirm, the current values overwrite the static fields and are applied to the
 * selected or all visible figures, using the same restyle-and-resize steps followed by a repaint.
 */
package syrilia.picture;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 总的修改文本框的对话框
 */
public class MulTextModifyPanel extends UIPlainDialogPanel {
  /**
   * These controls hold the font that confirm will apply, and they start from the first selected
   * text box.
   */
  private JPanel currentAttrPanel = null;
  private JComboBox currentFontNameComboBox = null;
  private JComboBox currentFontSizeComboBox = null;
  private JToggleButton currentBoldToggleButton = null;
  private JToggleButton currentItalicToggleButton = null;

  /**
   * These controls only display the static values. Confirm and the "^" button read the static
   * fields, not these controls.
   */
  private JPanel lastAttrPanel = null;
  private JComboBox lastFontNameComboBox = null;
  private JComboBox lastFontSizeComboBox = null;
  private JToggleButton lastBoldToggleButton = null;
  private JToggleButton lastItalicToggleButton = null;

  private JPanel accBoundPanel = null;
  private JRadioButton selectedRadioButton = null;
  private JRadioButton allRadioButton = null;

  private BaseFrame baseFrame = null;

  /**
   * These fields are static and shared by every instance, so they outlive each panel. lastFontName
   * stays null and lastFontSize stays 0 until the first confirm.
   */
  private static String lastFontName;
  private static int    lastFontSize;
  private static boolean lastBold;
  private static boolean lastItalic;
  //图素信息转移的按钮要用一个面板(JPanel)进行包含
  private JPanel containerPanel = null;
  private JButton infoTrsfButton = null;
  //用来存放当前主活动框立面所需要的被选中的文本框
  private ArrayList textBoxes = null;

  /**
   * Precondition: the selection must be non-empty and its first figure must be a FigTextbox.
   * Otherwise get(0) or the casts in the current-attribute getters throw during initialize.
   */
  public MulTextModifyPanel(BaseFrame bframe) {
    baseFrame = bframe;
    //-- select the TextBox's Figs
    textBoxes = baseFrame.getDrawPanel().getManager().getSelectedFigs();
    initialize();
  }

  private void initialize() {
    // Four rows in one column, in this order: current attributes, the "^" button, last attributes,
    // scope.
    GridLayout thisLayout = new GridLayout();
    thisLayout.setRows(4);
    thisLayout.setColumns(1);
    this.setLayout(thisLayout);
    this.setBounds(new java.awt.Rectangle(0,0,436,267));
    this.add(getCurrentAttrPanel(), null);
    this.add(getContainerPanel(),null);
    this.add(getLastAttrPanel(), null);
    this.add(getAccBoundPanel(), null);
  }

  /**
   * Each getter builds its component on the first call only. Later calls, including those in
   * confirmActionProformed, return the same instance.
   */
  private JPanel getCurrentAttrPanel(){
    if(currentAttrPanel == null){
      currentAttrPanel = new JPanel();
      currentAttrPanel.setLayout(new FlowLayout());
      currentAttrPanel.setBorder(BorderFactory.createTitledBorder(null, "当前文字属性", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
      currentAttrPanel.add(getCurrentFontNameComboBox(), null);
      currentAttrPanel.add(getCurrentFontSizeComboBox(), null);
      // Italic is added before bold, so the row reads family, size, I, B.
      currentAttrPanel.add(getCurrentItalicToggleButton(), null);
      currentAttrPanel.add(getCurrentBoldToggleButton(),null);
    }
    return currentAttrPanel;
  }

  private JComboBox getCurrentFontNameComboBox(){
    if(currentFontNameComboBox == null){
      String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.CHINESE);
      currentFontNameComboBox = new JComboBox(fontNames);
      currentFontNameComboBox.setEditable(false);
      //-- 首先选中的字形应该是与第一个被选中的文本框的字形相同
      String tempstr = ((FigTextbox)textBoxes.get(0)).getFont().getName();
      currentFontNameComboBox.setSelectedItem(tempstr);
    }
    return currentFontNameComboBox;
  }

  private JComboBox getCurrentFontSizeComboBox(){
    if(currentFontSizeComboBox == null){
      String[] fontSizes = {"8","9","10","11","12","14","16","18","24","36","48","72"};
      currentFontSizeComboBox = new JComboBox(fontSizes);
      currentFontSizeComboBox.setEditable(true);
      //-- 给定默认大小为第一个选择的文本框的大小
      currentFontSizeComboBox.setSelectedItem(""+((FigTextbox)textBoxes.get(0)).getFont().getSize());
    }
    return currentFontSizeComboBox;
  }

  private JToggleButton getCurrentBoldToggleButton(){
    if(currentBoldToggleButton == null){
      currentBoldToggleButton = new JToggleButton();
      currentBoldToggleButton.setText("B");
      // The toggle starts pressed when the first text box's font style includes BOLD.
      currentBoldToggleButton.setSelected(((FigTextbox)textBoxes.get(0)).getFont().isBold());
    }
    return currentBoldToggleButton;
  }

  private JToggleButton getCurrentItalicToggleButton(){
    if(currentItalicToggleButton == null){
      currentItalicToggleButton = new JToggleButton();
      currentItalicToggleButton.setText("I");
      // The toggle starts pressed when the first text box's font style includes ITALIC.
      currentItalicToggleButton.setSelected(((FigTextbox)textBoxes.get(0)).getFont().isItalic());
    }
    return currentItalicToggleButton;
  }

  private JPanel getLastAttrPanel(){
    if(lastAttrPanel == null){
      lastAttrPanel = new JPanel();
      lastAttrPanel.setLayout(new FlowLayout());
      lastAttrPanel.setName("");
      lastAttrPanel.setBorder(BorderFactory.createTitledBorder(null, "上一次文字属性", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
      lastAttrPanel.add(getLastFontNameComboBox(), null);
      lastAttrPanel.add(getLastFontSizeComboBox(), null);
      lastAttrPanel.add(getLastItalicToggleButton(), null);
      lastAttrPanel.add(getLastBoldToggleButton(), null);
    }
    return lastAttrPanel;
  }

  private JComboBox getLastFontNameComboBox(){
    if(lastFontNameComboBox == null){
      String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.CHINESE);
      lastFontNameComboBox = new JComboBox(fontNames);
      lastFontNameComboBox.setEditable(false);
      // Before any confirm, this selects the null static value.
      lastFontNameComboBox.setSelectedItem(lastFontName);
    }
    return lastFontNameComboBox;
  }

  private JComboBox getLastFontSizeComboBox(){
    if(lastFontSizeComboBox == null){
      String[] fontSizes = {"8","9","10","11","12","14","16","18","24","36","48","72"};
      lastFontSizeComboBox = new JComboBox(fontSizes);
      lastFontSizeComboBox.setEditable(true);
      // Before any confirm, lastFontSize is 0, so the value given here is "0".
      lastFontSizeComboBox.setSelectedItem(lastFontSize+"");
    }
    return lastFontSizeComboBox;
  }

  private JToggleButton getLastBoldToggleButton(){
    if(lastBoldToggleButton == null){
      lastBoldToggleButton = new JToggleButton();
      lastBoldToggleButton.setText("B");
      lastBoldToggleButton.setSelected(lastBold);
    }
    return lastBoldToggleButton;
  }

  private JToggleButton getLastItalicToggleButton(){
    if(lastItalicToggleButton == null){
      lastItalicToggleButton = new JToggleButton();
      lastItalicToggleButton.setText("I");
      lastItalicToggleButton.setSelected(lastItalic);
    }
    return lastItalicToggleButton;
  }

  private JPanel getAccBoundPanel(){
    if(accBoundPanel == null){
      accBoundPanel = new JPanel();
      accBoundPanel.setLayout(new FlowLayout());
      accBoundPanel.setBorder(BorderFactory.createTitledBorder(null, "调节范围", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.black));
      accBoundPanel.add(getSelectedRadioButton(), null);
      accBoundPanel.add(getAllRadioButton(), null);
      // The group makes the two scope choices exclusive, and "selected" is preselected by its
      // getter.
      ButtonGroup bg = new ButtonGroup();
      bg.add(selectedRadioButton);
      bg.add(allRadioButton);
    }
    return accBoundPanel;
  }

  private JRadioButton getSelectedRadioButton(){
    if(selectedRadioButton == null){
      selectedRadioButton = new JRadioButton();
      selectedRadioButton.setText("改变选中的文本");
      selectedRadioButton.setSelected(true);
      // VK_UNDEFINED is 0, so no mnemonic key is bound.
      selectedRadioButton.setMnemonic(java.awt.event.KeyEvent.VK_UNDEFINED);
    }
    return selectedRadioButton;
  }

  private JRadioButton getAllRadioButton(){
    if(allRadioButton == null){
      allRadioButton = new JRadioButton();
      allRadioButton.setText("改变所有的文本");
    }
    return allRadioButton;
  }

  //将信息转移的按钮加入到一个容器中去,然后显示出这个容器
  private JPanel getContainerPanel(){
    if(containerPanel == null){
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      // This single cell with default constraints centres the button in its row.
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      containerPanel = new JPanel();
      containerPanel.setLayout(new GridBagLayout());
      containerPanel.add(getInfoTrsfButton(),gridBagConstraints);
    }
    return containerPanel;
  }

  private JButton getInfoTrsfButton(){
    if(infoTrsfButton == null){
      infoTrsfButton = new JButton();
      infoTrsfButton.setText("^");
      // Copies the static last attributes into the current controls. The fields can be used
      // directly because initialize() builds the current panel before this button. Before any
      // confirm, nothing is copied.
      infoTrsfButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          //上次文字属性复制到当前文字属性中去
          if (lastFontName == null) {
            return;
          }
          currentFontNameComboBox.setSelectedItem(lastFontName);
          currentFontSizeComboBox.setSelectedItem(""+lastFontSize);
          currentBoldToggleButton.setSelected(lastBold);
          currentItalicToggleButton.setSelected(lastItalic);
        }
      });
    }
    return infoTrsfButton;
  }

  /**
   * The host calls this on confirm. Its work has two parts: store the current choice as the new
   * "last" values, then apply it.
   */
  public void confirmActionProformed(ActionEvent e){
    // The superclass handling runs first, before any value is read.
    super.confirmActionProformed(e);
    //将当前文字属性加入到上次文字属性中去
    //将上次的属性直接覆盖掉
    lastFontName = (String)this.getCurrentFontNameComboBox().getSelectedItem();
    lastFontSize = Integer.parseInt(""+this.getCurrentFontSizeComboBox().getSelectedItem());
    lastBold     = this.getCurrentBoldToggleButton().isSelected();
    lastItalic   = this.getCurrentItalicToggleButton().isSelected();
    //开始执行多文本改变
    //用户选择的字体名称
    String fname = currentFontNameComboBox.getSelectedItem().toString();
    //用户选择的字体大小
    int fsize = Integer.parseInt(currentFontSizeComboBox.getSelectedItem().toString());
    //用户选择是否为粗体
    boolean isbold = currentBoldToggleButton.isSelected();
    //用户选择是否为斜体
    boolean isitalic = currentItalicToggleButton.isSelected();
    //用户选择是改变所有的文本框吗？
    boolean isall = allRadioButton.isSelected();

    // With "all", the field is replaced by every visible figure. Otherwise the selection captured
    // at construction is used.
    if (isall) {//用户选择改变所有的文本框的话
      //那么取出所有可见的图素
      textBoxes = baseFrame.getDrawPanel().getManager().getAllVisibledFigs();
    }

    //开始对以获得的文本框的属性进行修改
    for (int i = 0; i < textBoxes.size(); i++) {
      // Figures that are not FigTextbox are left unchanged.
      Fig tmpfig = (Fig) textBoxes.get(i);
      //如果该图素是文本框
      if (tmpfig instanceof FigTextbox) {
        FigTextbox textbox = (FigTextbox) tmpfig;
        // Bold and italic together give style 3 (Font.BOLD|Font.ITALIC), and neither gives PLAIN.
        Font tmpfont = null;
        if (isbold) { //若为粗体
          if (isitalic) { //若为斜体
            tmpfont = new Font(fname, (Font.ITALIC | Font.BOLD), fsize);
          }
          else { //若不是斜体
            tmpfont = new Font(fname, Font.BOLD, fsize);
          }
        }
        else { //若不是粗体
          if (isitalic) { //若是斜体
            tmpfont = new Font(fname, Font.ITALIC, fsize);
          }
          else { //若不是斜体
            tmpfont = new Font(fname, Font.PLAIN, fsize);
          }
        }
        // The font is set before measuring, because the height below reads it back through
        // getFont.
        textbox.setFont(tmpfont);
        //下面计算文本框的显示大小
        int width = 0; //本来宽只是0
        //首先要获取DrawPanel的画笔，因为要计算字符串显示宽度的话，
        //必须要获得文本框显示的字库参数
        Graphics g = baseFrame.getDrawPanel().getGraphics();
        // Width becomes the widest line measured with the panel's graphics. For example, lines of
        // 40 and 65 pixels give 65.
        for (int j = 0; j < textbox.getTexts().size(); j++) {
          String s = (String) textbox.getTexts().get(j);
          //对每一行字符串Ｓ，求出显示它的长度，用它来重设宽度
          if (width < g.getFontMetrics(tmpfont).stringWidth(s)) {
            width = g.getFontMetrics(tmpfont).stringWidth(s);
          }
        }
        //重新设置右下角的Ｘ坐标和还有Ｙ坐标
        textbox.setRightLowX(textbox.getLeftTopX() + width);
        // The lower edge is moved down by 1.2 times the size for each line. For example, size 12
        // with 3 lines gives 43.2.
        textbox.setRightLowY(textbox.getLeftTopY() +
                             (float) (textbox.getFont().getSize() * 1.2 *
                                      textbox.getTexts().size()));
        // adjust is called only after both corners are reset, and updateTextFont runs last.
        textbox.adjust();
        //真正在文本框中进行字体修改的地方
        if (textbox != null) {
          textbox.updateTextFont();
        }
      }
    }

    //重绘界面
    baseFrame.getDrawPanel().getManager().redraw();
    // The manager redraws first, then Swing repaints the drawing panel.
    baseFrame.getDrawPanel().repaint();
  }
}
