/*
 * A modal dialog that edits the text-effect settings of one or more FigTextbox figures:
 * high-quality rendering, alpha grade, effect style, effect color and offset. showDialog filters
 * the caller's selection down to FigTextbox instances and opens the dialog only if at least one is
 * found; otherwise it shows a message box. The constructor builds the widget tree through lazy
 * getters, fills the three combo boxes, and preloads them from the textbox when there is exactly
 * one. OK runs apply, which writes the same values to every listed textbox, and then hides the
 * dialog; Cancel only hides it.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;

//文本特效的样式设置
public class MulTextStyleConfigDialog extends JDialog{

	private static final long serialVersionUID = -2924518354305872332L;
//要修改的文本设置的集合
	private ArrayList figtextboxList = null;
//纵向面板
  private JPanel jPanel = null;
//横向面板（按钮）
  private JPanel jPanel1 = null;
//“确定”按钮
  private JButton okButton = null;
//“取消”按钮
  private JButton cancelButton = null;
//横向面板（控件部分）
  private JPanel jPanel2 = null;
//“提高画笔质量”复选框
  private JCheckBox highQualityCheckBox = null;
  //透明度设置
  private JComboBox alphaComboBox = null;
  //标签
  private JLabel jLabel = null;
  private JLabel jLabel1 = null;
  //特效样式设置
  private JComboBox styleComboBox = null;
//颜色选择按钮
  private JButton colorButton = null;
//颜色选择显示标签
  private JLabel colorLabel = null;
  //标签
  private JLabel jLabel2 = null;
  //底影偏移量
  private JComboBox offsetComboBox = null;
//对话框中表现透明度的值
  private final String[] alphaValue = {"不透明","1","2","3","4","5","6","7","8","9","10"};
  /**
   * List order differs from the stored style codes, so getStyleType and setStyleType translate
   * between combo position and code.
   */
  private final String[] styleValue = {"无特效","层特效-左上","层特效-左下","层特效-右上","层特效-右下","浮雕特效"};
  /**
   * Offset grades shown as strings; apply parses the chosen one as a byte, and initProperty
   * selects by matching the string form.
   */
  private final String[] offset = {"1","2","3","4"};
  /**
   * Private because instances are only created by showDialog, after the list has been filtered to
   * FigTextbox objects.
   */
  private MulTextStyleConfigDialog(JFrame f, ArrayList l) {
    super(f,"文本特效设置对话框",true);
    // Must run before init: colorLabel and offsetComboBox are created inside getJPanel2 and are
    // then used directly through their fields, which are still null until the panel tree is built.
    initialize();
    this.figtextboxList = l;
    init();
    setLocationRelativeTo(f);
    setResizable(false);
  }

  private void initialize() {
    this.setSize(new Dimension(380, 212));
    this.setContentPane(getJPanel());
  }

  private JPanel getJPanel() {
    if (jPanel == null) {
      jPanel = new JPanel();
      jPanel.setLayout(new BorderLayout());
      jPanel.add(getJPanel1(), BorderLayout.SOUTH);
      jPanel.add(getJPanel2(), BorderLayout.CENTER);

    }
    return jPanel;
  }

  private JPanel getJPanel1() {
    if (jPanel1 == null) {
      jPanel1 = new JPanel();
      jPanel1.setLayout(new FlowLayout());
      jPanel1.add(getOkButton(), null);
      jPanel1.add(getCancelButton(), null);
    }
    return jPanel1;
  }

  private JButton getOkButton() {
    if (okButton == null) {
      okButton = new JButton();
      okButton.setText("确定");
      okButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          apply();
          exit();
        }
      });
    }
    return okButton;
  }

  private JButton getCancelButton() {
    if (cancelButton == null) {
      cancelButton = new JButton();
      cancelButton.setText("取消");
      cancelButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e) {
          exit();
        }
      });
    }
    return cancelButton;
  }

  private JPanel getJPanel2() {
    if (jPanel2 == null) {
      // All widgets in this panel use absolute bounds, because the layout is set to null below.
      jLabel2 = new JLabel();
      jLabel2.setBounds(new Rectangle(183, 91, 65, 27));
      jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel2.setText("特效量");
      colorLabel = new JLabel();
      colorLabel.setOpaque(true);
      colorLabel.setBorder(BorderFactory.createEtchedBorder());
      colorLabel.setBounds(new Rectangle(115, 89, 45, 28));
      colorLabel.setText("");
      jLabel1 = new JLabel();
      jLabel1.setBounds(new Rectangle(13, 49, 91, 27));
      jLabel1.setText("文字特效样式");
      jLabel = new JLabel();
      jLabel.setBounds(new Rectangle(153, 7, 95, 27));
      jLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      jLabel.setText("透明度等级");
      jPanel2 = new JPanel();
      jPanel2.setLayout(null);
      jPanel2.add(getHighQualityCheckBox(), null);
      jPanel2.add(getAlphaComboBox(), null);
      jPanel2.add(jLabel, null);
      jPanel2.add(jLabel1, null);
      jPanel2.add(getStyleComboBox(), null);
      jPanel2.add(getColorButton(), null);
      jPanel2.add(colorLabel, null);
      jPanel2.add(jLabel2, null);
      jPanel2.add(getOffsetComboBox(), null);
    }
    return jPanel2;
  }

  private JCheckBox getHighQualityCheckBox() {
    if (highQualityCheckBox == null) {
      highQualityCheckBox = new JCheckBox();
      highQualityCheckBox.setBounds(new Rectangle(13, 7, 117, 27));
      highQualityCheckBox.setText("高画笔质量");
    }
    return highQualityCheckBox;
  }

  private JComboBox getAlphaComboBox() {
    if (alphaComboBox == null) {
      alphaComboBox = new JComboBox();
      alphaComboBox.setBounds(new Rectangle(271, 7, 79, 27));
    }
    return alphaComboBox;
  }

  private JComboBox getStyleComboBox() {
    if(styleComboBox==null){
      styleComboBox = new JComboBox();
      styleComboBox.setBounds(new Rectangle(115, 49, 235, 27));
    }
    return styleComboBox;
  }

  private void exit(){
    this.setVisible(false);
  }

  /**
   * Index 0 yields 0; any other index parses its label. For example, index 7 reads "7" and returns
   * 7.
   */
  private int getCurrentAlphaValue(){
    int index = 0;
    if(getAlphaComboBox().getSelectedIndex()==0){
      index = 0;
    }
    else{
      index = Integer.parseInt(alphaValue[getAlphaComboBox().getSelectedIndex()]);
    }
    return index;
  }

  /**
   * Grade 0 selects the opaque entry by index; other grades select by string, e.g. 4 selects "4".
   * A grade outside 1–10 matches no item, so the non-editable combo keeps its current selection.
   */
  private void setCurrentAlphaValue(int alphaGrade){
    if(alphaGrade==0){
      getAlphaComboBox().setSelectedIndex(0);
    }
    else{
      getAlphaComboBox().setSelectedItem(String.valueOf(alphaGrade));
    }
  }

  private Color getStyleColor(){
    return colorLabel.getBackground();
  }

  //下拉框的顺序与样式编码不同，需要转换
  private byte getStyleType(){
    int style = 0;
    // The combo position becomes a style code. For example, position 2 gives code 3, position 3
    // gives 4, and position 4 gives 2. No selection (-1) falls through and stays 0.
    int i = getStyleComboBox().getSelectedIndex();
    if(i==0){
      style = 0;
    }
    else if(i==1){
      style = 1;
    }
    else if(i==2){
      style = 3;
    }
    else if(i==3){
      style = 4;
    }
    else if(i==4){
      style = 2;
    }
    else if(i==5){
      style = 5;
    }
    return (byte)style;
  }

  /**
   * This is the inverse of getStyleType. For example, code 2 selects position 4. A code not in 0–5
   * leaves the selection unchanged.
   */
  private void setStyleType(int style){
    if(style==0){
      getStyleComboBox().setSelectedIndex(0);
    }
    else if(style==1){
      getStyleComboBox().setSelectedIndex(1);
    }
    else if(style==3){
      getStyleComboBox().setSelectedIndex(2);
    }
    else if(style==4){
      getStyleComboBox().setSelectedIndex(3);
    }
    else if(style==2){
      getStyleComboBox().setSelectedIndex(4);
    }
    else if(style==5){
      getStyleComboBox().setSelectedIndex(5);
    }
  }

  /**
   * The dialog values are read once and then written to each textbox, so every textbox in a
   * multi-selection ends with identical settings.
   */
  private void apply(){
    boolean isHighQuality = getHighQualityCheckBox().isSelected();
    int currentAlphaValue = getCurrentAlphaValue();
    Color styleColor = getStyleColor();
    byte currentStyle = getStyleType();
    // Items are "1" to "4", so parsing succeeds. When several textboxes are edited, initProperty
    // does not set the offset, and it stays at the first item added, "1".
    byte offsetMent = Byte.parseByte(offsetComboBox.getSelectedItem().toString());
    for (int i = 0; i < figtextboxList.size(); i++) {
      Fig f = (Fig) figtextboxList.get(i);
      if (f instanceof FigTextbox) {
        FigTextbox tmp = (FigTextbox) f;
        tmp.setTextHighQuality(isHighQuality);
        // Alpha grades range from 0 to 10, so the byte cast keeps the value.
        tmp.setAlphaGrade((byte)currentAlphaValue);
        tmp.setStyleColor(styleColor);
        tmp.setStyle(currentStyle);
        tmp.setOffsetGrade(offsetMent);
      }
    }
  }

  private void colorButtonAction(){
    // The chooser opens at white. Cancelling returns null and keeps the previous color, because
    // the effect color is read back from colorLabel's background.
    Color c = JColorChooser.
              showDialog(this,"",Color.white);
    if(c!=null){
      colorLabel.setBackground(c);
    }
  }

  private JButton getColorButton() {
    if (colorButton == null) {
      colorButton = new JButton();
      colorButton.setMargin(new Insets(0, 0, 0, 0));
      colorButton.setBounds(new Rectangle(13, 91, 77, 27));
      colorButton.setText("特效颜色");
      colorButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){
          colorButtonAction();
        }
      });
    }
    return colorButton;
  }

  private void initAlphaComboBox(){
    for(int i=0;i<alphaValue.length;i++){
      getAlphaComboBox().addItem(alphaValue[i]);
    }
  }

  private void initStyleComboBox(){
    for(int i=0;i<styleValue.length;i++){
      getStyleComboBox().addItem(styleValue[i]);
    }
  }

  /**
   * With exactly one textbox, its current values are loaded into the controls. With more than one,
   * the controls reset to defaults: low quality, white, opaque and no effect. The cast is valid
   * because showDialog passes only FigTextbox objects.
   */
  private void initProperty(){
    if(figtextboxList.size()==1){
      FigTextbox temp = (FigTextbox)figtextboxList.get(0);
      boolean isHighQuality = temp.isTextHighQuality();
      int alphaValue = temp.getAlphaGrade();
      Color styleColor = temp.getStyleColor();
      int style = temp.getStyle();
      int offsetValue = temp.getOffsetGrade();
      getHighQualityCheckBox().setSelected(isHighQuality);
      colorLabel.setBackground(styleColor);
      setCurrentAlphaValue(alphaValue);
      setStyleType(style);
      // The offset is matched by its string form; a grade outside 1–4 leaves the current
      // selection.
      offsetComboBox.setSelectedItem(String.valueOf(offsetValue));
    }
    else{
      getHighQualityCheckBox().setSelected(false);
      colorLabel.setBackground(Color.white);
      setCurrentAlphaValue(0);
      setStyleType(0);
    }
  }
  
  private void initOffsetComboBox(){
    for(int i=0;i<offset.length;i++){
      offsetComboBox.addItem(offset[i]);
    }
  }

  /**
   * Items must be added before initProperty selects among them, because selections made by string
   * or index need existing entries.
   */
  private void init(){
    initAlphaComboBox();
    initStyleComboBox();
    initOffsetComboBox();
    initProperty();
  }

  /**
   * A null selection yields an empty list, which makes showDialog show the prompt instead of the
   * dialog.
   */
  private static ArrayList searchFigTextbox(ArrayList selection){
    ArrayList list = new ArrayList();
    if(selection!=null){
      for(int i=0;i<selection.size();i++){
        Fig fig = (Fig)selection.get(i);
        if(fig instanceof FigTextbox)
        {
          list.add(fig);
        }
      }
    }
    return list;
  }

  /**
   * setVisible on the modal dialog blocks until OK or Cancel hides it.
   */
  public static void showDialog(JFrame f,ArrayList selection){
    ArrayList list = searchFigTextbox(selection);
    if(!list.isEmpty()){
      MulTextStyleConfigDialog dialog = new MulTextStyleConfigDialog(f,list);
      dialog.setVisible(true);
    }
    else{
      JOptionPane.showMessageDialog(f,"请选择需要修改的文本!",
          "提示",JOptionPane.CLOSED_OPTION);
    }
  }

  private JComboBox getOffsetComboBox() {
    if (offsetComboBox == null) {
      offsetComboBox = new JComboBox();
      offsetComboBox.setBounds(new Rectangle(271, 93, 79, 27));
    }
    return offsetComboBox;
  }
}
