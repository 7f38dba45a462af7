/*
 * A modal dialog that changes the font of text boxes on the drawing panel of a BaseFrame.
 * ShowDialog builds a fresh dialog, centres it with ScreenTool and blocks in show() until it is
 * hidden. When OK is pressed, the chosen family, size, bold, italic and scope are packed as
 * strings into data. changeAction then reads them back by index, gives each FigTextbox in the
 * chosen set the new font, resizes its corners from font metrics, and redraws. Cancel only hides
 * the dialog, so data stays null and nothing is changed.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;
import syrilia.util.ScreenTool;

public class MulTextModifyDialog extends JDialog {
  private JPanel panel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel1 = new JPanel();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private JPanel jPanel2 = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JPanel jPanel3 = new JPanel();
  private JRadioButton jRadioButton1 = new JRadioButton();
  private JRadioButton jRadioButton2 = new JRadioButton();
  private GridLayout gridLayout1 = new GridLayout();
  private JPanel jPanel4 = new JPanel();

  private JComboBox jComboBox1;
  private JComboBox jComboBox2;
  private JToggleButton jToggleButton1 = new JToggleButton();
  private JToggleButton jToggleButton2 = new JToggleButton();
  /**
   * Preset sizes offered in the size box. Because the box is editable, any typed value is accepted
   * as long as Integer.parseInt can read it.
   */
  private String[] fontSizes = {
     "8", "9", "10", "11", "12", "14", "16", "18", "24", "36",
     "48", "72"};
  private BaseFrame frame;
  /**
   * Stays null until OK is pressed. It then holds exactly five strings in fixed order: family,
   * size, "true"/"false" for bold, for italic, and for all-text scope. changeAction reads them
   * back at indexes 0 to 4.
   */
  private Vector data = null;

  private MulTextModifyDialog(BaseFrame frame) {
    // The dialog is modal, so the show() call in ShowDialog returns only after one of the buttons
    // hides the dialog.
    super(frame,"多文本修改对话框",true);
    this.frame = frame;
    try{
      jbInit();
      this.pack();
    }catch (Exception err){
      err.printStackTrace();
    }
  }

  private void jbInit() throws Exception{
    jComboBox1 = new JComboBox<String>(getFontFamilyNames());
    jComboBox2 = new JComboBox<String>(fontSizes);
    jComboBox2.setEditable(true);
    panel1.setLayout(borderLayout1);
    okButton.setText("确定");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setText("取消");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    jPanel2.setLayout(borderLayout2);
    jRadioButton1.setText("改变选中的文本");
    jRadioButton2.setText("改变所有的文本");
    jPanel3.setLayout(gridLayout1);
    jToggleButton1.setText("B");
    jToggleButton2.setText("I");
    this.getContentPane().add(panel1);
    panel1.add(jPanel1,BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
    jPanel1.add(cancelButton, null);
    panel1.add(jPanel2,BorderLayout.CENTER);
    jPanel2.add(jPanel3,BorderLayout.SOUTH);
    jPanel3.add(jRadioButton1, null);
    jPanel3.add(jRadioButton2, null);
    jPanel2.add(jPanel4,BorderLayout.CENTER);
    jPanel4.add(jComboBox1, null);
    jPanel4.add(jComboBox2, null);
    jPanel4.add(jToggleButton1, null);
    jPanel4.add(jToggleButton2, null);
    // The group makes the two scope buttons exclusive. "Selected text only" starts as the default.
    ButtonGroup bg = new ButtonGroup();
    bg.add(jRadioButton1);
    bg.add(jRadioButton2);
    jRadioButton1.setSelected(true);
  }

  /**
   * Window events, including a close request from the title bar, are not passed to the superclass
   * and are dropped. The dialog can be dismissed only through OK or Cancel.
   */
  protected void processWindowEvent(WindowEvent e) {
  }

  private String[] getFontFamilyNames(){
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    // Family names are localized for Chinese where the installed fonts provide such names. The
    // chosen string is passed unchanged to new Font in changeAction.
    return ge.getAvailableFontFamilyNames(Locale.CHINESE);
  }

  private void okButton_actionPerformed(ActionEvent e) {
    //用户选择的字体名称
    String fname = jComboBox1.getSelectedItem().toString();
    //用户选择的字体大小
    int fsize = Integer.parseInt(jComboBox2.getSelectedItem().toString());
    //用户选择是否为粗体
    boolean isbold = jToggleButton1.isSelected();
    //用户选择是否为斜体
    boolean isitalic = jToggleButton2.isSelected();
    //用户选择是改变所有的文本框吗？
    boolean isall = jRadioButton2.isSelected();
    // If the size box holds text that parseInt cannot read, parseInt throws before this point, so
    // data stays unset and the dialog stays open.
    data = new Vector();
    data.add(fname);
    data.add(String.valueOf(fsize));
    data.add(String.valueOf(isbold));
    data.add(String.valueOf(isitalic));
    data.add(String.valueOf(isall));
    // The changes are applied before the dialog is hidden, so the blocked show() call returns only
    // after the drawing has been updated.
    this.changeAction();
    this.setVisible(false);
  }

  private void cancelButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
  }

  private Vector getData() {
    return data;
  }

  private void changeAction(){
    if(data != null){
      String fname = (String)data.get(0);
      int fsize = Integer.parseInt((String)data.get(1));
      boolean isbold = ((String)data.get(2)).equals("true");
      boolean isitalic = ((String)data.get(3)).equals("true");
      ArrayList textBoxes;
      boolean isall = ((String)data.get(4)).equals("true");
      // "All" takes every visible figure, and "selected" takes the manager's current selection. In
      // both cases, figures that are not text boxes are skipped in the loop below.
      if (isall) {//用户选择改变所有的文本框的话
        //那么取出所有可见的图素
        textBoxes = frame.getDrawPanel().getManager().getAllVisibledFigs();
      }
      else{//用户选择改变选中的文本框的话
        //那么要取得所有选中的文本框
        textBoxes = frame.getDrawPanel().getManager().getSelectedFigs();
      }
      //开始对以获得的文本框的属性进行修改
      for (int i = 0; i < textBoxes.size(); i++) {
        Fig tmpfig = (Fig)textBoxes.get(i);
        //如果该图素是文本框
        if(tmpfig instanceof FigTextbox){
          FigTextbox textbox = (FigTextbox)tmpfig;
          // The two toggles map to one style value. For example, bold and italic together give
          // Font.BOLD|Font.ITALIC, which is 3, while neither gives PLAIN.
          Font tmpfont = null;
          if(isbold){//若为粗体
            if(isitalic){//若为斜体
              tmpfont = new Font(fname,(Font.ITALIC|Font.BOLD),fsize);
            }
            else{//若不是斜体
              tmpfont = new Font(fname,Font.BOLD,fsize);
            }
          }
          else{//若不是粗体
            if(isitalic){//若是斜体
              tmpfont = new Font(fname,Font.ITALIC,fsize);
            }
            else{//若不是斜体
              tmpfont = new Font(fname,Font.PLAIN,fsize);
            }
          }
          textbox.setFont(tmpfont);
          //下面计算文本框的显示大小
          int width = 0;//本来宽只是0
          //首先要获取DrawPanel的画笔，因为要计算字符串显示宽度的话，
          //必须要获得文本框显示的字库参数
          Graphics g = frame.getDrawPanel().getGraphics();
          // Width becomes the pixel width of the widest line in the new font. For example, lines
          // measuring 40 and 65 pixels give 65.
          for (int j = 0; j < textbox.getTexts().size(); j++) {
            String s = (String)textbox.getTexts().get(j);
            //对每一行字符串Ｓ，求出显示它的长度，用它来重设宽度
            if(width < g.getFontMetrics(tmpfont).stringWidth(s)){
              width = g.getFontMetrics(tmpfont).stringWidth(s);
            }
          }
          //重新设置右下角的Ｘ坐标和还有Ｙ坐标
          textbox.setRightLowX(textbox.getLeftTopX()+width);
          // Height is 1.2 times the font size for each line. For example, size 12 with 3 lines
          // puts the lower corner 43.2 below the top.
          textbox.setRightLowY(textbox.getLeftTopY()+
                               (float)(textbox.getFont().getSize() * 1.2 * textbox.getTexts().size()));
          // adjust runs only after both corners have been reset for the new font, and
          // updateTextFont runs last.
          textbox.adjust();
          //真正在文本框中进行字体修改的地方
          if(textbox != null){
            textbox.updateTextFont();
          }
        }//if(tmpfig instanceof FigTextBox)
      }
    }
    //重绘界面
    frame.getDrawPanel().getManager().redraw();
    // The redraw and repaint run even when data is null.
    frame.getDrawPanel().repaint();
  }

  /**
   * Each call builds a new dialog, so no field values carry over between uses.
   */
  public static void ShowDialog(BaseFrame frame){
    MulTextModifyDialog dlg = new MulTextModifyDialog(frame);
    ScreenTool.AutoShowAtCurrentScreenCenter(dlg,frame);
    dlg.show();
  }
}
