/*
 * Collects a grid's row count, column count, row height and column width in a fixed-layout dialog
 * and passes them to the drawing panel. On construction it reads the current selection. If the
 * first selected figure has shape ID 55, that grid's counts prefill the fields and the dialog
 * enters replace mode. Confirming validates all four numbers. In replace mode it then marks the
 * old grid as no longer existing and builds a new one at the same top-left corner, recording cut
 * and create actions. In every case it finally switches the panel into grid-creation mode with the
 * same values.
 */
package syrilia.picture.interaction;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import syrilia.StartApplication;
import syrilia.fig.Fig;
import syrilia.fig.FigGrid;
import syrilia.fig.FigGridLine;
import syrilia.picture.BaseFrame;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.action.ActionCreate;
import syrilia.picture.action.ActionCut;
import syrilia.picture.interaction.mode.CreateTabMode;

/**
 * <p>title:输入表格的参数
 * <p>description： 本界面是创建表格时显示的界面，用户输入行数，列数，行宽，列宽等来读取参数
 */
public class FigGridDialog extends JDialog {

  /**
   * Owner frame, cast once in the constructor; it supplies the draw panel and its managers, and
   * parents every error message.
   */
  private  BaseFrame baseFrame=null;
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JTextField jTextFieldrow = new JTextField();
  private JTextField jTextFieldcol = new JTextField();
  private JLabel jLabel3 = new JLabel();
  private JLabel jLabel4 = new JLabel();
  /**
   * Text fields for row height and column width; their defaults are set in jbInit.
   */
  private JTextField Drowwidth  = new JTextField();
  private JTextField Dcolwidth = new JTextField();
  private JButton jButton1 = new JButton();
  private JButton jButton2 = new JButton();
  private Component component1;

  private int rowcount=1;//定义的行数，默认为1
  private int columncount=1;//定义的列数，默认为1
  private int rowwidth=0;//定义的行高，默认为0
  private int colwidth=0;//定义的列宽，默认为0

  /**
   * True only when the dialog opened on a selected grid; it makes confirming rebuild that grid,
   * and is cleared after one rebuild.
   */
  private boolean  vflag=false;
  /**
   * First selected figure at construction time, kept for its top-left position and so it can be
   * retired on confirm.
   */
  private Fig figure=null;


  /**
   * 构造函数
   * @param title
   * @param modal
   * @param frame
   */
  public FigGridDialog(Frame frame,String title,boolean modal) {
    super(frame, title, modal);

    try {
      // The owner must be a BaseFrame, because jbInit reads its draw panel before any field is
      // filled.
      baseFrame=(BaseFrame)frame;
      jbInit();
      pack();
    }
    catch(Exception ex) {

    }
  }

  /**
   * 初始化操作
   * @throws Exception
   */
  private void jbInit() throws Exception{

    component1 = Box.createGlue();
    jLabel1.setText("行数");
    jLabel1.setBounds(new Rectangle(44, 32, 41, 18));
    // With no layout manager, each setBounds rectangle below is the component's exact position
    // inside the content pane.
    getContentPane().setLayout(null);
    jLabel2.setText("列数");
    jLabel2.setBounds(new Rectangle(44, 82, 41, 18));

    // The selection is read only once, here, so selection changes made while the dialog is open
    // are ignored.
    ArrayList udList=baseFrame.getDrawPanel().getManager().getSelectManager().
                             getSelectedFigs();
    if(udList.size()!=0)
    {
      figure=(Fig)udList.get(0);
      // 55 为表格形体的类型
      if(figure.getShapeID()==55)
      {
        // Counts come from the selected grid, replacing the defaults of 1.
        rowcount=((FigGrid)figure).get_real_rowcount();
        columncount=((FigGrid)figure).get_real_colcount();
        vflag=true;
      }
    }

    // Fields show one less than the stored count: a grid with real row count 4 shows 3, and with
    // no grid selected the default 1 shows 0.
    jTextFieldrow.setText(Integer.toString(rowcount-1));
    jTextFieldrow.setBounds(new Rectangle(81, 31, 63, 22));
    jTextFieldcol.setText(Integer.toString(columncount-1));
    jTextFieldcol.setBounds(new Rectangle(81, 79, 63, 22));
    jLabel3.setText("行宽");
    jLabel3.setBounds(new Rectangle(163, 34, 41, 18));
    jLabel4.setText("列宽");
    jLabel4.setBounds(new Rectangle(164, 83, 41, 18));

    // Row height starts at 40 and column width at 120, even when an existing grid was selected.
    Drowwidth.setText(Integer.toString(40));
    Drowwidth.setBounds(new Rectangle(212, 32, 63, 22));
    Dcolwidth.setBounds(new Rectangle(213, 80, 63, 22));
    Dcolwidth.setText(Integer.toString(120));

    jButton1.setBounds(new Rectangle(78, 117, 79, 29));
    jButton1.setText("新建");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jButton2.setBounds(new Rectangle(185, 118, 79, 29));
    jButton2.setText("取消");
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    setResizable(false);
    component1.setBounds(new Rectangle(399, 86, 0, 0));
    getContentPane().add(jLabel1, null);
    getContentPane().add(jLabel2, null);
    getContentPane().add(jTextFieldrow, null);
    getContentPane().add(jTextFieldcol, null);
    getContentPane().add(Drowwidth, null);
    getContentPane().add(jLabel4, null);
    getContentPane().add(Dcolwidth, null);
    getContentPane().add(component1, null);
    getContentPane().add(jLabel3, null);
    getContentPane().add(jButton1, null);
    getContentPane().add(jButton2, null);
  }

  /**
   * 处理事件
   * @param e
   */
  void jButton1_actionPerformed(ActionEvent e) {

    try
    {
      // Any field that is not an integer throws NumberFormatException, which is caught below; the
      // dialog then stays open for correction.
      rowcount=Integer.parseInt(jTextFieldrow.getText());
      columncount=Integer.parseInt(jTextFieldcol.getText());
      rowwidth=Integer.parseInt(Drowwidth.getText());
      colwidth=Integer.parseInt(Dcolwidth.getText());

      // Checks run in field order and only the first failure is reported; rows 0 with columns -1
      // shows only the row message.
      if(rowcount<=0)
      {
        JOptionPane.showMessageDialog(baseFrame,"行数必须大于零","输入错误",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }

      if(columncount<=0)
      {
        JOptionPane.showMessageDialog(baseFrame,"列数必须大于零","输入错误",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }
      if(rowwidth<=0)
      {
        JOptionPane.showMessageDialog(baseFrame,"行宽必须大于零","输入错误",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }
      if(colwidth<=0)
      {
        JOptionPane.showMessageDialog(baseFrame,"列宽必须大于零","输入错误",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    catch(NumberFormatException ex) {
      JOptionPane.showMessageDialog(baseFrame,"请输入数字","输入错误",
                                    JOptionPane.ERROR_MESSAGE);
     return;
    }

    // Replace path, reached only after all four values pass validation.
    if(vflag==true)
    {
      // The old grid is flagged as not existing before its replacement is built at the same
      // corner.
      figure.setExistFlag(false);
      CreateNewGrid(rowcount,columncount,rowwidth,colwidth);
      vflag=false;
    }
    // The creation mode is installed in both paths, using the values just validated.
    baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateTabMode(baseFrame.getDrawPanel(),rowcount,columncount,rowwidth,colwidth));
    dispose();
  }

  /**
   * 取消输入表格参数
   * @param e
   */
  void jButton2_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * 显示对话框
   */
  public void show() {

    // Centers the dialog on the application's screen size before showing it.
    Dimension screenSize=StartApplication.getCurrentScreenSize();
    Dimension frameSize=getSize();

    // The size is clamped to the screen first, so the centering offsets below cannot go negative.
    if (frameSize.height > screenSize.height)
        frameSize.height = screenSize.height;
    if (frameSize.width > screenSize.width)
        frameSize.width = screenSize.width;
    // For example, a 1280x1024 screen and a 300x200 dialog give a location of (490, 412).
    setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
    setSize(frameSize);
    setResizable(false);
    super.show();
  }

  /**
   * 根据参数创建表格
   * @param outer_rowcount
   * @param outer_colcount
   * @param outer_rowwidth
   * @param outer_colwidth
   */
  private void CreateNewGrid(int outer_rowcount,int outer_colcount,int outer_rowwidth,int outer_colwidth)
  {
    int    i = 0;
    int    j = 0;
    FigGridLine Line = null;

    DrawPanel drawPanel=baseFrame.getDrawPanel();
    PictureApplicationProperty app_property=PictureApplicationProperty.getApplicationProperty();

    ArrayList unselected_list=drawPanel.getManager().getSelectManager().
                              getUnselectedFigs();
    ArrayList selected_list=drawPanel.getManager().getSelectManager().
                             getSelectedFigs();

    // The cut action is registered before the new grid exists, and receives the same list objects
    // that are modified further down.
    ActionCut cut_action_temp=new ActionCut(selected_list,unselected_list,
                                            drawPanel);
    drawPanel.getManager().getActionManager().addAction(cut_action_temp);

    // 在文件属性的形体列表,索引形体表中加入此新建形体

    Fig table_temp=new FigGrid(drawPanel.getFileProperty().
                               getIdCount(),
                               figure.getLeftTopX(),
                               figure.getLeftTopY(),
                               app_property.
                               getCurrentColor(),
                               app_property.
                               getCurrentLineWidth(),
                               app_property.
                               getCurrentLineStyle(),
                               outer_rowcount,
                               outer_colcount,
                               outer_rowwidth,
                               outer_colwidth);

    // 得到产生的表对象 grid

    FigGrid table = (FigGrid)table_temp;

    // The node name comes from the layer manager and also becomes the default name. adjust() runs
    // before the corner coordinates are read below.
    table_temp.set_defaultNodeName(drawPanel.getManager().getLayManager().
                                   get_node_name());
    table_temp.set_nodeName(table_temp.get_defaultNodeName());
    table_temp.adjust();

    // 把得到的表加入到这幅图形中
    drawPanel.getManager().addFig(table_temp);
    // The new grid goes to the front of the unselected list and into the index map keyed by its
    // id, so lookup by id finds it.
    unselected_list.add(0,table_temp);
    drawPanel.getManager().getIndexFigs().put(new Long(table_temp.getId()),
                                              table_temp);

    // The create action is recorded after the grid is registered, and refers to it by id.
    ActionCreate create_action_temp=new ActionCreate(selected_list,
        unselected_list,table_temp.getId(),drawPanel);
    drawPanel.getManager().getActionManager().addAction(create_action_temp);

    float  x_left_point,x_right_point,y_left_point,y_right_point;
    // 上面存储着行,列线段上的起点,终点坐标

    x_left_point = table_temp.getLeftTopX();
    // The right edge is read from the adjusted grid, so every horizontal line spans its full
    // width.
    x_right_point = table_temp.getRightLowX();
    y_left_point = table_temp.getLeftTopY();

    // Draws rowcount+1 horizontal lines, tagged 0, each rowwidth apart. For example, 3 rows of 40
    // from y=100 give lines at 100, 140, 180 and 220.
    for (i = 0; i <= outer_rowcount; i++)
    {
      Line = new FigGridLine(drawPanel.getFileProperty().
                                   getIdCount(),
                                   x_left_point,
                                   y_left_point,
                                   x_right_point,
                                   y_left_point,
                                   app_property.
                                   getCurrentColor(),
                                   app_property.
                                   getCurrentLineWidth(),
                                   app_property.
                                   getCurrentLineStyle(),
                                   table, 0, i,drawPanel);

      // Advancing y after the constructor call leaves this line at the current y; the next line
      // starts one row lower.
      y_left_point = y_left_point + (float) outer_rowwidth;
      table.addrow(i, Line);
      Line.adjust();
      Line = null;
    }

    x_left_point = table_temp.getLeftTopX();
    y_left_point = table_temp.getLeftTopY();
    y_right_point = table_temp.getRightLowY();

    // Draws colcount+1 vertical lines, tagged 1, from the top to the bottom edge. For example, 2
    // columns of 120 from x=50 give x = 50, 170 and 290.
    for (i = 0; i <= outer_colcount; i++)
    {
      Line = new FigGridLine(drawPanel.getFileProperty().
                                   getIdCount(),
                                   x_left_point,
                                   y_left_point,
                                   x_left_point,
                                   y_right_point,
                                   app_property.
                                   getCurrentColor(),
                                   app_property.
                                   getCurrentLineWidth(),
                                   app_property.
                                   getCurrentLineStyle(),
                                   table, 1, i,drawPanel);

      x_left_point = x_left_point + (float) outer_colwidth;
      // Each line is stored in the grid under its index before adjust() is called on it.
      table.addcolumn(i, Line);
      Line.adjust();
      Line = null;
    }
    table = null;


    // Redraws the figure manager's content, then schedules the panel repaint so the new grid
    // appears.
    drawPanel.getManager().redraw();
    drawPanel.repaint();
  }



}
