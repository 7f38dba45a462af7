/*
 * Builds the Swing editor for a half-circle dial's tick labels and series entries, and moves
 * values between this form and an ItemHDialView. The "初始化" button rebuilds two side-by-side scroll
 * areas with one row for each division in the count chosen in the combo box. The four lists hold
 * those rows' input controls in display order. Callers load the form with initParameters, check it
 * with validateData, and then write it back with applyParameters, which reads the same lists.
 */
package syrilia.meta.ui.hdial;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import syrilia.meta.mef.ItemHDialView;
import syrilia.meta.mef.hdial.HDialDataSet;
import syrilia.meta.mef.hdial.HDialSerial;
import syrilia.meta.ui.ColorButton;
import syrilia.monitor.shape.config.SimpleComboBox;

/**
 * <p>半圆仪表标签设置类</p>
 */
public class HDialLabelPanel extends JPanel {

  /**
   * serialVersionUID
   */
  private static final long serialVersionUID = 991010029339333L;

  /**
   * Holds the label rotation; applyParameters parses its text as a double.
   */
  private JLabel angleLabel = new JLabel();
  private JTextField angleTextField = new JTextField();

  Border border = new EtchedBorder(EtchedBorder.RAISED, Color.white,
                                   new Color(148, 145, 140));


  private JLabel splitLabel = new JLabel();

  /**
   * Choices for the division count; initLabel_actionPerformed, validateData and applyParameters
   * each parse the selected entry as an int.
   */
  private final String splitString = "1,2,3,4,5,6,7,8,9,10,11,12";
  private SimpleComboBox splitComboBox = new SimpleComboBox(splitString);

  private JButton showLabelButton = new JButton();

  private JScrollPane labelScrollPane = new JScrollPane();
  private JScrollPane serialScrollPane = new JScrollPane();

  /**
   * One text field per division row, where index i is row i; each initialization clears it and
   * fills it again.
   */
  private ArrayList<JTextField> labelList = new ArrayList<JTextField>();

  /**
   * The three serial lists run in parallel: index i in each one is the name field, the index field
   * and the color button of the same row.
   */
  private ArrayList<JTextField> serialNameList = new ArrayList<JTextField>();
  private ArrayList<JTextField> serialIndexList = new ArrayList<JTextField>();
  private ArrayList<ColorButton> serialColorList = new ArrayList<ColorButton>();


  public HDialLabelPanel() {
    jinit();
  }

  private void initInfo() {
    angleLabel.setText("标签旋转角度");
    splitLabel.setText("分割份数");
    showLabelButton.setText("初始化");
  }

  private void jinit() {

    initInfo();
    initLayout();
    initEvents();
  }

  private void initLayout() {
    this.setBorder(border);
    this.setLayout(new BorderLayout());
    this.add(getAnglePanel(), BorderLayout.NORTH);

    this.add(getCenterPanel(), BorderLayout.CENTER);
  }

  private JPanel getCenterPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1, 2));

    panel.add(labelScrollPane);
    panel.add(serialScrollPane);

    return panel;
  }

  private void initEvents() {
    showLabelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        initLabel_actionPerformed(e);
      }
    });
  }



  private JPanel getAnglePanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new GridLayout(1, 5));
    panel.add(angleLabel);
    panel.add(angleTextField);

    panel.add(splitLabel);
    panel.add(splitComboBox);

    panel.add(showLabelButton);

    return panel;
  }

  /**
   * Rebuilds both scroll areas for the chosen count, which throws away the previous rows and any
   * text typed in them; e is not read, so initParameters can pass null.
   */
  private void initLabel_actionPerformed(ActionEvent e) {
    int num = Integer.parseInt(splitComboBox.getSelectedValue());

    JPanel labelPanel = new JPanel();
    labelPanel.setLayout(new GridLayout(num, 1));
    labelScrollPane.setViewportView(labelPanel);

    labelList.clear();

    serialNameList.clear();
    serialIndexList.clear();
    serialColorList.clear();

    // Row captions are "最小值" for the first row, "最大值" for the last and i/num for the rest: num=4
    // gives 最小值, 1/4, 2/4, 最大值, and num=1 gives only 最小值 because i == 0 is tested first.
    for (int i = 0; i < num; i++) {
      JPanel dataPanel = new JPanel();
      dataPanel.setLayout(new FlowLayout());
      labelPanel.add(dataPanel);

      JLabel label = new JLabel();
      label.setText(i == 0?"最小值" : (i == num - 1) ? "最大值" :  i + "/" + num);
      label.setPreferredSize(new Dimension(60, 30));
      dataPanel.add(label);
      JTextField text = new JTextField();
      text.setPreferredSize(new Dimension(100, 20));
      dataPanel.add(text);

      labelList.add(text);
    }


    JPanel serialPanel = new JPanel();
    serialPanel.setLayout(new GridLayout(num, 1));
    serialScrollPane.setViewportView(serialPanel);

    // Serial rows use the same count as the label rows and are numbered from 1.
    for (int i = 0; i < num; i++) {
      JPanel dataPanel = new JPanel();
      dataPanel.setLayout(new FlowLayout());
      serialPanel.add(dataPanel);

      JLabel label = new JLabel();
      label.setText((i + 1) + "");
      label.setPreferredSize(new Dimension(20, 30));
      dataPanel.add(label);
      JTextField text = new JTextField();
      text.setPreferredSize(new Dimension(80, 20));
      dataPanel.add(text);

      JTextField text2 = new JTextField();
      text2.setPreferredSize(new Dimension(50, 20));
      dataPanel.add(text2);

      ColorButton button = new ColorButton();
      dataPanel.add(button);
      button.setPreferredSize(new Dimension(50, 20));

      serialNameList.add(text);

      serialIndexList.add(text2);

      serialColorList.add(button);
    }
  }


  /**
   * 初始化数据
   * @param item ItemHDialView
   */
  public void initParameters(ItemHDialView item) {
    // The combo is set to the gap count before the rows are rebuilt, so the rows match the dataset
    // before they are filled; the serial loop expects a label count no larger than the gap count,
    // because the serial rows are built from that count.
    HDialDataSet dataset = item.getDataSet();
    HDialSerial serial = item.getColumnSerial();

    angleTextField.setText(item.getController().getLabelRotation() + "");

    splitComboBox.setSelectedValue(dataset.getGapCount() + "");
    this.initLabel_actionPerformed(null);

    int num = dataset.getGapCount();
    for (int i = 0; i < num; i++) {
      labelList.get(i).setText(dataset.getValue(i));
    }


    num = serial.getLabelCount();

    for (int i = 0; i < num; i++) {
      serialNameList.get(i).setText(serial.getLabel(i));

      // Shows the label's last index plus one, so a label whose last index is 2 shows "3".
      int value = serial.getLabelLastIndex(serial.getLabel(i)) + 1;
      serialIndexList.get(i).setText(value + "");

      serialColorList.get(i).setColor(serial.getPaint(i));
    }

  }

  /**
   * Shows a message and returns false at the first problem it finds; otherwise returns true.
   */
  public boolean validateData() {

    int num = Integer.valueOf(splitComboBox.getSelectedValue());

    String wrongLabel = "";
    // The sizes differ when the count was changed without pressing the button, which would leave
    // the rows out of step with the selection.
    if (labelList.size() != num) {
      JOptionPane.showMessageDialog(null, "您没有重新初始化间隔分类，请点击“初始化”按钮完成配置");
      return false;
    }

    for (int i = 0; i < num; i++) {
      if (isNull(labelList.get(i))) {
        JOptionPane.showMessageDialog(null, "请填写第" + (i + 1) + "行的标签名称!");
        return false;
      }
    }

    // Rejects a row where exactly one of name and index is filled; rows with both empty or both
    // filled pass, so name "A" with an empty index fails.
    for (int i = 0; i < num; i++) {
      if ((isNull(serialNameList.get(i)) || isNull(serialIndexList.get(i)))
          && (!isNull(serialNameList.get(i)) || !isNull(serialIndexList.get(i)))
       ) {
        JOptionPane.showMessageDialog(null,
                                      "请填写第" + (i + 1) + "行的序列信息填写不完全!");
        return false;
      }
    }

    return true;
  }

  /**
   * Counts the complete rows at the top and stops at the first row that lacks a name or an index:
   * complete, empty, complete gives 1, so the rows after a gap are not applied.
   */
  private int getSerialCount() {
    int count = 0;
    int num = serialNameList.size();
    for (int i = 0; i < num; i++) {
      if (isNull(serialNameList.get(i)) || isNull(serialIndexList.get(i))) {
        return count;
      }
      count++;
    }

    return count;
  }




  /**
   * Treats null or whitespace-only text as blank.
   */
  private boolean isNull(JTextField text) {
    if (text.getText() == null || text.getText().trim().equals("")) {
      return true;
    }
    return false;
  }

  /**
   * 应用数据
   * @param item ItemHDialView
   */
  public void applyParameters(ItemHDialView item) {

    // Rows are read by index up to num, so labelList must already hold num fields; validateData
    // checks this.
    int num = Integer.valueOf(splitComboBox.getSelectedValue());

    HDialDataSet dataset = item.getDataSet();
    HDialSerial serial = item.getColumnSerial();


    // Double.valueOf throws NumberFormatException for empty or non-numeric angle text.
    item.getController().setLabelRotation(
        Double.valueOf(angleTextField.getText()));

    dataset.setGapCount(num);

    for (int i = 0; i < num; i++) {
      dataset.addLabel(i, labelList.get(i).getText());
    }


    // The series is cleared first so that only the rows counted by getSerialCount remain; each
    // row's index text is parsed as an int and used as the key for both its label and its paint.
    serial.clear();

    num = getSerialCount();
    for (int i = 0; i < num; i++) {
      serial.SetSerialLabel(Integer.valueOf(serialIndexList.get(i).getText()),
                            serialNameList.get(i).getText());
      serial.setSerialPaint(Integer.valueOf(serialIndexList.get(i).getText()),
                            serialColorList.get(i).getColor());
    }

  }
}
