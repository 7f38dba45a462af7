/*
 * Lets the user decide, for one or several selected figs, whether blinking shows a replacement
 * colour and which palette colour that is. The modal dialog builds a checkbox and a ColorComboBox
 * filled from the ColorManager palette, and presets the controls from the fig only when exactly
 * one is selected. On OK it writes both values into every fig in the list. OK and Cancel hide the
 * dialog rather than dispose it.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import syrilia.colormanager.ColorManager;
import syrilia.fig.Fig;

public class BlinkColorConfigDialog extends JDialog
{

  private JPanel jPanel1 = new JPanel();
  private JButton okButton = new JButton();
  private JButton exitButton = new JButton();
  private BaseFrame bf = null;
  private JPanel jPanel2 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel jPanel3 = new JPanel();
  private TitledBorder titledBorder1;
  /**
   * Figs being edited; must be non-null, since init and the OK handler call size() on it.
   */
  private ArrayList figs = null;

  JCheckBox showBlinkCheckBox = new JCheckBox();
  FlowLayout flowLayout1 = new FlowLayout();
  ColorComboBox colorComboBox = null;

  public BlinkColorConfigDialog(BaseFrame bf, ArrayList figs)
  {
    // Modal, so a caller's setVisible(true) blocks until OK or Cancel hides the dialog.
    super(bf, "电压等级关联对话框", true);
    this.figs = figs;
    setLocationRelativeTo(bf);
    this.bf = bf;
    try
	{
	  jbInit();
	  pack();
	}
	catch (Exception e)
	{
	  e.printStackTrace();
	}
  }

  private void jbInit() throws Exception
  {
    colorComboBox = new ColorComboBox(ColorManager.getCM().getColorPalette());
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.
        white, new Color(165, 163, 151)), "请选择闪烁替换颜色");
    okButton.setText("确定");
    okButton.addActionListener(new java.awt.event.ActionListener()
	{
      public void actionPerformed(ActionEvent e)
	  {
	    okButton_actionPerformed(e);
	  }
	}
	);
    exitButton.setText("取消");
    exitButton.addActionListener(new java.awt.event.ActionListener()
	{
      public void actionPerformed(ActionEvent e)
	  {
	    exitButton_actionPerformed(e);
	  }
	}
	);
    jPanel2.setLayout(borderLayout1);
    jPanel3.setLayout(flowLayout1);
    jPanel3.setBorder(titledBorder1);
    showBlinkCheckBox.setText("闪烁时是否显示替换颜色");
    this.getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
    jPanel1.add(okButton, null);
    jPanel1.add(exitButton, null);
    this.getContentPane().add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(showBlinkCheckBox, null);
    jPanel3.add(colorComboBox);
    init();
  }

  /**
   * 窗口初始化，给出所选设备是否显示闪烁的替换颜色
   */
  private void init()
  {
    // With zero or several figs the controls keep their defaults: unchecked, with the combo box's
    // initial selection.
    if (figs.size() == 1)
	{
	  Fig fig = (Fig)figs.get(0);
	  showBlinkCheckBox.setSelected(fig.getIsShowBlinkColor());
	  // The combo box is preset to the second palette entry; the fig's own blink colour is not
	  // read here.
	  int i = 1;
	  if (i > -1)
	  {
	    colorComboBox.setSelectedIndex(i);
	  }
	}
  }

  private void okButton_actionPerformed(ActionEvent e)
  {
    // Every fig gets the same flag and the colour chosen in the combo box, which overwrites
    // differing per-fig values.
    for (int i = 0; i < figs.size(); i++)
	{
	  Fig fig = (Fig)figs.get(i);
	  fig.setIsShowBlinkColor(showBlinkCheckBox.isSelected());
	  fig.setBlinkUpColor(colorComboBox.getSelectedColor());
	}
    // Hiding returns control to the caller blocked in setVisible, and the same dialog object can
    // be shown again.
    this.setVisible(false);
  }

  private void exitButton_actionPerformed(ActionEvent e)
  {
    this.setVisible(false);
  }
}
