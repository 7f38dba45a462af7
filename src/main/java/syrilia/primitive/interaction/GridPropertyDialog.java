/*
 * Lets the user view and change the drawing board's grid settings: grid colour, line or point
 * pattern, grid spacing and snap spacing. The constructor loads the shared
 * PrimitiveApplicationProperty, centres the dialog and calls jbInit, which lays out the widgets,
 * wires their listeners and fills them from that property. The two checkboxes switch their
 * sections' fields on or off through the stateChanged handlers. OK and Apply both go through
 * apply(), which validates only the enabled sections, writes the values back to the shared
 * property and repaints the parent. OK and Cancel dispose the dialog.
 */
package syrilia.primitive.interaction;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.picture.PicTool;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.util.IntegerDocument;

/**
 *功能是对当前画板网格属性进行修改设置。网格属性包括
 * 颜色，网格图样（点网格、线网格），格点之间的间距，捕捉间距。
 */
public class GridPropertyDialog  extends SwingDialog{
  /**
   * Shared property object that the dialog reads in jbInit and writes in apply(). If the lookup
   * throws, it stays null, jbInit then fails inside the constructor's try, and pack() is skipped.
   */
  PrimitiveApplicationProperty applicationProperty = null;

  JPanel panel1 = new JPanel();
  JLabel color = new JLabel();
  JLabel grid_interval_x = new JLabel();
  JLabel grid_interval_y = new JLabel();
  JLabel snap_interval_x = new JLabel();
  JLabel snap_interval_y = new JLabel();
  JTextField color_value = new JTextField();
  JTextField grid_interval_x_value = new JTextField();
  JTextField grid_interval_y_value = new JTextField();
  JTextField snap_interval_x_value = new JTextField();
  JTextField snap_interval_y_value = new JTextField();
  JCheckBox display_grid = new JCheckBox();
  JCheckBox catch_snap = new JCheckBox();
  JRadioButton display_line = new JRadioButton();
  JRadioButton display_point = new JRadioButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();
  JButton ok = new JButton();
  JButton cancel = new JButton();
  JButton apply = new JButton();

  /**
   * With a null parent this returns right after super(), so no widgets are built and the dialog is
   * never shown.
   */
  public GridPropertyDialog(Frame parent, String title, boolean modal){
    super(parent,title,modal);
    if(parent==null){
      return;
    }
    try{
      applicationProperty = PrimitiveApplicationProperty.getApplicationProperty();
    }catch (Exception e) {
      e.printStackTrace();
    }

    // Centres a 400x300 area, each side clamped to the screen. For example, on a 1024x768 screen
    // the location is ((1024-400)/2, (768-300)/2) = (312, 234).
    Dimension screen = StartApplication.getCurrentScreenSize();
    Dimension size =new Dimension(400,300);
    if(size.height>screen.height){
      size.height = screen.height;
    }
    if(size.width>screen.width){
      size.width = screen.width;
    }
    setLocation((screen.width-size.width)/2,(screen.height-size.height)/2);
    // The centring uses the panel size before pack() adds the window decorations, so the final
    // frame sits a little off exact centre.
    panel1.setPreferredSize(size);

    setResizable(false);//设置此对话框是否可由用户调整大小。默认情况下，对话框是可调整大小的。
    try{
      jbInit();
      pack();
    }catch (Exception e){
      e.printStackTrace();
    }
    // For a modal dialog, setVisible(true) blocks until dispose(), so the constructor does not
    // return until the dialog closes.
    this.setVisible(true);
  }

  public GridPropertyDialog(Frame parent) {
    this(parent,"网格属性",true);
  }

  public GridPropertyDialog() {
    this(null,"网格属性",false);
  }

  /**
   * Uses a null layout, so every widget is placed at fixed pixel bounds. Labels sit at x 20 or
   * 200, their fields at x 100 or 280, and the buttons share a row at y 260; a moved widget must
   * get new bounds by hand.
   */
  void jbInit() throws Exception {
    panel1.setLayout(null);

    color.setBounds(new Rectangle(200, 20, 80, 20));
    color.setHorizontalAlignment(SwingConstants.RIGHT);
    color.setText("网格颜色：");

    grid_interval_x.setBounds(new Rectangle(20, 100, 80, 20));
    grid_interval_x.setHorizontalAlignment(SwingConstants.RIGHT);
    grid_interval_x.setText("网格间距X：");

    grid_interval_y.setBounds(new Rectangle(200, 100, 80, 20));
    grid_interval_y.setHorizontalAlignment(SwingConstants.RIGHT);
    grid_interval_y.setText("网格间距Y：");

    snap_interval_x.setBounds(new Rectangle(20, 220, 80, 20));
    snap_interval_x.setHorizontalAlignment(SwingConstants.RIGHT);
    snap_interval_x.setText("捕捉间距X：");

    snap_interval_y.setBounds(new Rectangle(200, 220, 80, 20));
    snap_interval_y.setHorizontalAlignment(SwingConstants.RIGHT);
    snap_interval_y.setText("捕捉间距Y：");

    color_value.setBounds(new Rectangle(280, 20, 80, 20));
    color_value.setHorizontalAlignment(SwingConstants.RIGHT);
    // Only the colour field gets an IntegerDocument; the four interval fields accept any text and
    // are checked only when apply() parses them.
    color_value.setDocument(new IntegerDocument());

    grid_interval_x_value.setBounds(new Rectangle(100, 100, 80, 20));
    grid_interval_x_value.setHorizontalAlignment(SwingConstants.RIGHT);

    grid_interval_y_value.setBounds(new Rectangle(280, 100, 80, 20));
    grid_interval_y_value.setHorizontalAlignment(SwingConstants.RIGHT);

    snap_interval_x_value.setBounds(new Rectangle(100, 220, 80, 20));
    snap_interval_x_value.setHorizontalAlignment(SwingConstants.RIGHT);

    snap_interval_y_value.setBounds(new Rectangle(280, 220, 80, 20));
    snap_interval_y_value.setHorizontalAlignment(SwingConstants.RIGHT);

    display_grid.setBounds(new Rectangle(40, 20, 120, 20));
    display_grid.setText("显示网格");
    // A JCheckBox's ChangeListener fires on any button-model change, including rollover and press
    // as well as selection. The handler only recomputes the enabled state, so repeated calls do no
    // harm.
    display_grid.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        display_grid_stateChanged(e);
      }
    });

    catch_snap.setBounds(new Rectangle(40, 180, 120, 20));
    catch_snap.setText("捕捉网格");
    catch_snap.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        catch_snap_stateChanged(e);
      }
    });

    display_line.setBounds(new Rectangle(80, 60, 120, 20));
    display_line.setText("直线网格");

    display_point.setBounds(new Rectangle(240, 60, 120, 20));
    display_point.setText("点网格");

    ok.setBounds(new Rectangle(200, 260, 60, 20));
    ok.setText("确定");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok_actionPerformed(e);
      }
    });

    cancel.setBounds(new Rectangle(260, 260, 60, 20));
    cancel.setText("取消");
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel_actionPerformed(e);
      }
    });

    apply.setBounds(new Rectangle(320, 260, 60, 20));
    apply.setText("应用");
    apply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        apply_actionPerformed(e);
      }
    });

    panel1.add(color, null);
    panel1.add(grid_interval_x, null);
    panel1.add(grid_interval_y, null);
    panel1.add(snap_interval_x, null);
    panel1.add(snap_interval_y, null);
    panel1.add(color_value, null);
    panel1.add(grid_interval_x_value, null);
    panel1.add(grid_interval_y_value, null);
    panel1.add(snap_interval_x_value, null);
    panel1.add(snap_interval_y_value, null);
    panel1.add(display_grid, null);
    panel1.add(catch_snap, null);
    panel1.add(display_line, null);
    panel1.add(display_point, null);

    // The button group makes line and point mutually exclusive, so at most one of the two flags
    // written back in apply() is true.
    buttonGroup1.add(display_line);
    buttonGroup1.add(display_point);

    panel1.add(ok, null);
    panel1.add(cancel, null);
    panel1.add(apply, null);

    getContentPane().add(panel1);
    // Closing the window does the same as Cancel: it disposes the dialog without writing anything.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });
    //初始化组件值
    color_value.setText(String.valueOf(applicationProperty.getGridColor().getRGB() & 0xFFFFFF));
    grid_interval_x_value.setText(String.valueOf(applicationProperty.getGridIntervalX()));
    grid_interval_y_value.setText(String.valueOf(applicationProperty.getGridIntervalY()));

    snap_interval_x_value.setText(String.valueOf(applicationProperty.getSnapIntervalX()));
    snap_interval_y_value.setText(String.valueOf(applicationProperty.getSnapIntervalY()));

    display_grid.setSelected(applicationProperty.isDisplayGrid());
    catch_snap.setSelected(applicationProperty.isCatchSnap());
    // In a ButtonGroup, setSelected(false) cannot clear the selected button. Because line is
    // selected first, it stays selected when both stored flags are false. A true point flag,
    // applied last, takes the selection from line.
    display_line.setSelected(true);
    display_line.setSelected(applicationProperty.isDisplayGridLine());
    display_point.setSelected(applicationProperty.isDisplayGridPoint());

  }

  /**
   * The colour and interval texts are checked up front, only for the enabled sections. The message is
   * shown and the exception rethrown so the caller keeps the dialog open.
   */
  public void apply() throws Exception {
    // Parsing an empty or non-numeric field throws NumberFormatException, so both cases reach the
    // same message. No property is changed until every enabled field has parsed.
    try{
      if(this.display_grid.isSelected()){
        Integer.parseInt(color_value.getText());
        Float.parseFloat(grid_interval_x_value.getText());
        Float.parseFloat(grid_interval_y_value.getText());
      }
      if(this.catch_snap.isSelected()){
        Float.parseFloat(snap_interval_x_value.getText());
        Float.parseFloat(snap_interval_y_value.getText());
      }

    }catch (Exception exp){
      JOptionPane.showMessageDialog(this,"输入有误！输入不能为空！");
      throw exp;
    }
    // When the grid is off, only the display flag is cleared; the stored colour, pattern and grid
    // spacing keep their previous values.
    if(display_grid.isSelected()){
      applicationProperty.setDisplayGrid(true);
      applicationProperty.setDisplayGridLine(display_line.isSelected());
      applicationProperty.setDisplayGridPoint(display_point.isSelected());

      applicationProperty.setGridColor(PicTool.intToColor(Integer.parseInt(color_value.getText())));
      applicationProperty.setGridIntervalX(Float.parseFloat(grid_interval_x_value.getText()));
      applicationProperty.setGridIntervalY(Float.parseFloat(grid_interval_y_value.getText()));
    }else{
      applicationProperty.setDisplayGrid(false);
    }
    if(catch_snap.isSelected()){
      applicationProperty.setCatchSnap(true);
      applicationProperty.setSnapIntervalX(Float.parseFloat(snap_interval_x_value.getText()));
      applicationProperty.setSnapIntervalY(Float.parseFloat(snap_interval_y_value.getText()));
    }else{
      applicationProperty.setCatchSnap(false);
    }
    // Repaints the owning frame so the board is redrawn with the new grid and snap settings.
    super.getParent().repaint();

  }

  /**
   * The exception is dropped because apply() has already shown the message; the dialog stays open
   * for correction.
   */
  void apply_actionPerformed(ActionEvent e) {
    try{
      apply();
    }catch(Exception exp){

    }

  }

  void ok_actionPerformed(ActionEvent e) {
    try{
      apply();
      // dispose() is only reached when apply() returns normally, so invalid input keeps the dialog
      // open.
      this.dispose();
    }catch(Exception exp){

    }
  }

  void cancel_actionPerformed(ActionEvent e) {
    // Closes without writing the fields; values already written by an earlier Apply stay in
    // effect.
    this.dispose();

  }

  void this_windowClosing(WindowEvent e) {
    this.dispose();

  }

  /**
   * Disabling the grid fields and radio buttons and greying their background shows that apply()
   * will neither validate nor save them while the box is unchecked.
   */
  void display_grid_stateChanged(ChangeEvent e) {
    if(display_grid.isSelected()==true){
      color_value.setEnabled(true);
      color_value.setBackground(Color.white);
      grid_interval_x_value.setEnabled(true);
      grid_interval_x_value.setBackground(Color.white);
      grid_interval_y_value.setEnabled(true);
      grid_interval_y_value.setBackground(Color.white);
      display_line.setEnabled(true);
      display_point.setEnabled(true);
    }else{
      color_value.setEnabled(false);
      color_value.setBackground(SystemColor.control);
      grid_interval_x_value.setEnabled(false);
      grid_interval_x_value.setBackground(SystemColor.control);
      grid_interval_y_value.setEnabled(false);
      grid_interval_y_value.setBackground(SystemColor.control);
      display_line.setEnabled(false);
      display_point.setEnabled(false);
    }

  }

  /**
   * Same enable and grey handling for the two snap fields, which apply() validates and saves only
   * while snap is checked.
   */
  void catch_snap_stateChanged(ChangeEvent e) {
    if(catch_snap.isSelected()==true){
      snap_interval_x_value.setEnabled(true);
      snap_interval_x_value.setBackground(Color.white);
      snap_interval_y_value.setEnabled(true);
      snap_interval_y_value.setBackground(Color.white);
    }else{
      snap_interval_x_value.setEnabled(false);
      snap_interval_x_value.setBackground(SystemColor.control);
      snap_interval_y_value.setEnabled(false);
      snap_interval_y_value.setBackground(SystemColor.control);
    }
  }
}
