/*
 * Builds the form for a half-circle dial's pointer and background settings, and copies them to and
 * from the item's controller and its pointer. A five-row grid puts blank top and bottom rows
 * around three rows: background toggle and color, pointer color, and pointer shadow and width.
 * initParameters loads the current values into the controls, and applyParameters writes the
 * controls back.
 */
package syrilia.meta.ui.hdial;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import syrilia.meta.mef.ItemHDialView;
import syrilia.meta.ui.ColorButton;
import syrilia.monitor.shape.config.SimpleComboBox;

/**
 * <p>半圆仪表表盘修改选项</p>
 */
public class HDialfacePanel
    extends JPanel {



  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 991010029339333L;

  Border border = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));

  private JLabel colorLable = new JLabel();
  private ColorButton colorButton = new ColorButton();

  private JCheckBox isNeedshadow = new JCheckBox();
  private JCheckBox isNeedsbackground = new JCheckBox();

  private JLabel widthLable = new JLabel();
  /**
   * Pointer width choices; applyParameters parses the selected entry as an int.
   */
  private final String widthString = "1,2,3,4,5,6";
  private JLabel backgroundLable = new JLabel();
  private ColorButton backgroundColorButton = new ColorButton();
  private SimpleComboBox widthComboBox = new SimpleComboBox(widthString);



  public HDialfacePanel() {
    jinit();
  }

  private void initInfo() {
    colorLable.setText("指针颜色");
    widthLable.setText("指针宽度");

    isNeedshadow.setText("显示指针阴影");
    isNeedsbackground.setText("是否显示背景");
    backgroundLable.setText("背景颜色");
  }

  private void jinit() {

    initInfo();
    initLayout();

  }

  private void initLayout() {

    this.setBorder(border);
    this.setLayout(new GridLayout(1, 1));
    this.add(initDataPanel());
  }

  /**
   * The blank JLabels in the first and last rows pad the grid, and 20 pixels of vertical gap
   * separate the rows.
   */
  private JPanel initDataPanel() {
    JPanel dataPanel = new JPanel();
    dataPanel.setLayout(new GridLayout(5, 1, 0, 20));

    dataPanel.add(new JLabel());
    dataPanel.add(this.getBackgroundPanel());
    dataPanel.add(this.getColorPanel());
    dataPanel.add(this.getWidthPanel());
    dataPanel.add(new JLabel());
    return dataPanel;
  }

  private JPanel getBackgroundPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1, 3));
    panel.add(this.isNeedsbackground);
    panel.add(this.backgroundLable);
    panel.add(this.backgroundColorButton);
    return panel;
  }

  private JPanel getWidthPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1, 3));
    panel.add(this.isNeedshadow);
    panel.add(widthLable);
    panel.add(widthComboBox);
    return panel;
  }

  /**
   * An empty JPanel fills the first cell so that the color label and button line up with the
   * second and third columns of the check-box rows.
   */
  private JPanel getColorPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1, 3));

    panel.add(new JPanel());
    panel.add(colorLable);
    panel.add(colorButton);

    return panel;
  }

  /**
   * 初始化数据
   * @param item ItemHDialView
   */
  public void initParameters(ItemHDialView item) {

    // Fills each control from the controller and its pointer; the stroke width is turned into text
    // so that the combo can select the matching entry.
    colorButton.setColor(item.getController().getPoiner().getPoinerPaint());
    isNeedshadow.setSelected(item.getController().getPoiner().isNeedShadow());
    isNeedsbackground.setSelected(item.getController().isNeedBackground());

    backgroundColorButton.setColor(item.getController().getBackgroundPaint());
    // 指针的宽度
    widthComboBox.setSelectedValue(item.getController().getPoiner().getLineStroke() + "");
  }

  /**
   * 应用数据
   * @param item ItemHDialView
   */
  public void applyParameters(ItemHDialView item) {

    item.getController().getPoiner().setPoinerPaint(this.colorButton.getColor());
    item.getController().getPoiner().setNeedShadow(isNeedshadow.isSelected());
    item.getController().setNeedBackground(isNeedsbackground.isSelected());
    item.getController().setBackgroundPaint(this.backgroundColorButton.getColor());

    // The choices all come from widthString, so the selected value parses as an int.
    int lineStroke = Integer.valueOf(widthComboBox.getSelectedValue());
    item.getController().getPoiner().setLineStroke(lineStroke);
  }
}
