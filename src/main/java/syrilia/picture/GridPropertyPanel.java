/*
 * A Swing panel for editing the grid display and snap settings held in a
 * PictureApplicationProperty. The constructor stores the frame and the property object, then
 * initialize builds two side-by-side columns through lazy getters, and the getters for leaf
 * controls seed them from the property's current values. Two change listeners enable or disable
 * each column's inputs as its checkbox toggles. apply writes the form back into the property
 * object, parsing the interval fields as floats, while setToDefault copies the form into a
 * Properties map as strings under fixed keys.
 */
package syrilia.picture;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.colormanager.ColorManager;
import syrilia.util.DoubleTextField;

public class GridPropertyPanel extends JPanel {
  /**
   * Only passed on to the ColorButtonPanel when the grid colour control is built.
   */
  private BaseFrame baseFrame = null;
  /**
   * Read by the getters to seed the controls and written by apply; every getter that reads it
   * assumes it is non-null.
   */
  private PictureApplicationProperty applicationProperty = null;

  private JPanel jShowGridPanel = null;
  private JPanel jGrabGridPanel = null;
  private JCheckBox jShowGridCheckBox = null;
  private JPanel jGridTypePanel = null;
  private JPanel jGridColorPanel = null;
  private JLabel jGridColorLabel = null;

  private JPanel jGridInterXPanel = null;
  private JLabel jGridInterXLabel = null;
  private DoubleTextField jGridInterXTextField = null;
  private JPanel jGridInterYPanel = null;
  private JLabel jGridInterYLabel = null;
  private DoubleTextField jGridInterYTextField = null;
  private JCheckBox jGrabGridCheckBox = null;
  private JRadioButton jLineGridRadioButton = null;
  private JRadioButton jPointGridRadioButton = null;
  private JPanel jGrabInterXPanel = null;
  private JPanel jGrabInterYPanel = null;
  private JLabel jGrabInterXLabel = null;
  private DoubleTextField jGrabInterXTextField = null;
  private JLabel jGrabInterYLabel = null;
  private DoubleTextField jGrabInterYTextField = null;

  /**
   * Groups the line and point radio buttons so that selecting one clears the other.
   */
  private ButtonGroup buttonGroup = new ButtonGroup();
  /**
   * Stays null until getJGridColorPanel runs; the show-grid listener, apply and setToDefault all
   * dereference it.
   */
  private ColorButtonPanel gridColorPanel = null;
  /**
   * Creates the grid property panel
   * @param baseFrame BaseFrame
   * @param applicationProperty PictureApplicationProperty
   */
  public GridPropertyPanel(BaseFrame baseFrame, PictureApplicationProperty applicationProperty) {
    super();

    this.baseFrame = baseFrame;
    this.applicationProperty = applicationProperty;

    // Must run after both fields are assigned, because the getters it reaches read
    // applicationProperty while building the controls.
    initialize();
  }

  /**
   * This method initializes this
   *
   * @return void
   */
  private void initialize() {
    // A GridLayout with one row and no fixed column count gives one column per child, so the two
    // sub-panels added below sit side by side with equal widths.
    GridLayout gridLayout = new GridLayout();
    gridLayout.setRows(1);
    this.setLayout(gridLayout);
    this.setSize(new Dimension(500, 200));
    this.add(getJShowGridPanel(), null);
    this.add(getJGrabGridPanel(), null);
  }

  /**
   * This method initializes jShowGridPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJShowGridPanel() {
    if (jShowGridPanel == null) {
      GridLayout gridLayout1 = new GridLayout();
      // With five rows and no fixed column count, the five children added below stack in a single
      // column, one per row.
      gridLayout1.setRows(5);
      jShowGridPanel = new JPanel();
      jShowGridPanel.setLayout(gridLayout1);
      jShowGridPanel.add(getJShowGridCheckBox(), null);
      jShowGridPanel.add(getJGridTypePanel(), null);
      jShowGridPanel.add(getJGridColorPanel(), null);
      jShowGridPanel.add(getJGridInterXPanel(), null);
      jShowGridPanel.add(getJGridInterYPanel(), null);
    }
    return jShowGridPanel;
  }

  /**
   * This method initializes jGrabGridPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJGrabGridPanel() {
    if (jGrabGridPanel == null) {
      GridLayout gridLayout2 = new GridLayout();
      // With six rows and only three children, the layout computes one column of six rows, so each
      // child gets a sixth of the height and the bottom three rows stay empty.
      gridLayout2.setRows(6);
      jGrabGridPanel = new JPanel();
      jGrabGridPanel.setLayout(gridLayout2);
      jGrabGridPanel.add(getJGrabGridCheckBox(), null);
      jGrabGridPanel.add(getJGrabInterXPanel(), null);
      jGrabGridPanel.add(getJGrabInterYPanel(), null);
    }
    return jGrabGridPanel;
  }

  /**
   * This method initializes jShowGridCheckBox
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJShowGridCheckBox() {
    if (jShowGridCheckBox == null) {
      jShowGridCheckBox = new JCheckBox();
      jShowGridCheckBox.setText("显示网格(Y/N)");
      // The listener is attached before setSelected below. Setting the checkbox from the property
      // can therefore fire it while the grid fields are still null, which the handler's guard
      // absorbs.
      jShowGridCheckBox.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          display_grid_stateChanged();
        }
      });
      jShowGridCheckBox.setSelected(applicationProperty.isDisplayGrid());
    }
    return jShowGridCheckBox;
  }

  /**
   * This method initializes jGridTypePanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJGridTypePanel() {
    if (jGridTypePanel == null) {
      FlowLayout flowLayout = new FlowLayout();
      flowLayout.setAlignment(FlowLayout.LEFT);
      jGridTypePanel = new JPanel();
      jGridTypePanel.setLayout(flowLayout);
      jGridTypePanel.add(getJLineGridRadioButton(), null);
      jGridTypePanel.add(getJPointGridRadioButton(), null);
    }
    return jGridTypePanel;
  }

  /**
   * This method initializes jGridColorPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJGridColorPanel() {
    if (jGridColorPanel == null) {
      FlowLayout flowLayout1 = new FlowLayout();
      flowLayout1.setAlignment(FlowLayout.LEFT);
      jGridColorLabel = new JLabel();
      jGridColorLabel.setText("网格颜色：");
      jGridColorPanel = new JPanel();
      jGridColorPanel.setLayout(flowLayout1);
      jGridColorPanel.add(jGridColorLabel, null);
      // The colour button reports its choice through getColorPalate in apply and
      // getSelectedColorIndex in setToDefault.
      gridColorPanel = new ColorButtonPanel(baseFrame, 0);
      gridColorPanel.setPreferredSize(new Dimension(67, 21));
      jGridColorPanel.add(gridColorPanel, null);
      // The tooltip gets both the stored grid colour and the index that ColorManager's colour
      // table assigns to that colour.
      gridColorPanel.setToolTip(gridColorPanel, applicationProperty.getGridColor(),
          ColorManager.getColorConfigManager().getIndex(applicationProperty.getGridColor()));
    }
    return jGridColorPanel;
  }

  /**
   * This method initializes jGridInterXPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJGridInterXPanel() {
    if (jGridInterXPanel == null) {
      FlowLayout flowLayout2 = new FlowLayout();
      flowLayout2.setAlignment(FlowLayout.LEFT);
      jGridInterXLabel = new JLabel();
      jGridInterXLabel.setText("网格间距X：");
      jGridInterXPanel = new JPanel();
      jGridInterXPanel.setLayout(flowLayout2);
      jGridInterXPanel.add(jGridInterXLabel, null);
      jGridInterXPanel.add(getJGridInterXTextField(), null);
    }
    return jGridInterXPanel;
  }

  /**
   * This method initializes jGridInterXTextField
   *
   * @return syrilia.util.DoubleTextField
   */
  private DoubleTextField getJGridInterXTextField() {
    if (jGridInterXTextField == null) {
      jGridInterXTextField = new DoubleTextField("", 11);
      // The stored interval is shown in its String.valueOf text form, and apply later parses that
      // text back with Float.parseFloat.
      jGridInterXTextField.setText(String.valueOf(applicationProperty.getGridIntervalX()));
    }
    return jGridInterXTextField;
  }

  /**
   * This method initializes jGridInterYPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJGridInterYPanel() {
    if (jGridInterYPanel == null) {
      FlowLayout flowLayout3 = new FlowLayout();
      flowLayout3.setAlignment(FlowLayout.LEFT);
      jGridInterYLabel = new JLabel();
      jGridInterYLabel.setText("网格间距Y：");
      jGridInterYPanel = new JPanel();
      jGridInterYPanel.setLayout(flowLayout3);
      jGridInterYPanel.add(jGridInterYLabel, null);
      jGridInterYPanel.add(getJGridInterYTextField(), null);
    }
    return jGridInterYPanel;
  }

  /**
   * This method initializes jGridInterYTextField
   *
   * @return syrilia.util.DoubleTextField
   */
  private DoubleTextField getJGridInterYTextField() {
    if (jGridInterYTextField == null) {
      jGridInterYTextField = new DoubleTextField("", 11);
      jGridInterYTextField.setText(String.valueOf(applicationProperty.getGridIntervalY()));
    }
    return jGridInterYTextField;
  }

  /**
   * This method initializes jGrabGridCheckBox
   *
   * @return javax.swing.JCheckBox
   */
  private JCheckBox getJGrabGridCheckBox() {
    if (jGrabGridCheckBox == null) {
      jGrabGridCheckBox = new JCheckBox();
      jGrabGridCheckBox.setText("捕捉网格(Y/N)");
      // As with the show-grid box, the listener is attached before setSelected, so the snap fields
      // may not exist yet when it first fires.
      jGrabGridCheckBox.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
          catch_snap_stateChanged();
        }
      });
      jGrabGridCheckBox.setSelected(applicationProperty.isCatchSnap());
    }
    return jGrabGridCheckBox;
  }

  /**
   * This method initializes jLineGridRadioButton
   *
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getJLineGridRadioButton() {
    if (jLineGridRadioButton == null) {
      jLineGridRadioButton = new JRadioButton();
      jLineGridRadioButton.setText("直线网格");
      // The group lets at most one button be selected. If the property reports both line and point
      // as true, the point button selected later wins. If both are false, neither starts selected.
      buttonGroup.add(jLineGridRadioButton);
      jLineGridRadioButton.setSelected(applicationProperty.isDisplayGridLine());
    }
    return jLineGridRadioButton;
  }

  /**
   * This method initializes jPointGridRadioButton
   *
   * @return javax.swing.JRadioButton
   */
  private JRadioButton getJPointGridRadioButton() {
    if (jPointGridRadioButton == null) {
      jPointGridRadioButton = new JRadioButton();
      jPointGridRadioButton.setText("点网格");
      buttonGroup.add(jPointGridRadioButton);
      jPointGridRadioButton.setSelected(applicationProperty.isDisplayGridPoint());
    }
    return jPointGridRadioButton;
  }

  /**
   * This method initializes jGrabInterXPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJGrabInterXPanel() {
    if (jGrabInterXPanel == null) {
      FlowLayout flowLayout4 = new FlowLayout();
      flowLayout4.setAlignment(FlowLayout.LEFT);
      jGrabInterXLabel = new JLabel();
      jGrabInterXLabel.setText("捕捉间距X：");
      jGrabInterXPanel = new JPanel();
      jGrabInterXPanel.setLayout(flowLayout4);
      jGrabInterXPanel.add(jGrabInterXLabel, null);
      jGrabInterXPanel.add(getJGrabInterXTextField(), null);
    }
    return jGrabInterXPanel;
  }

  /**
   * This method initializes jGrabInterYPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJGrabInterYPanel() {
    if (jGrabInterYPanel == null) {
      FlowLayout flowLayout5 = new FlowLayout();
      flowLayout5.setAlignment(FlowLayout.LEFT);
      jGrabInterYLabel = new JLabel();
      jGrabInterYLabel.setText("捕捉间距Y：");
      jGrabInterYPanel = new JPanel();
      jGrabInterYPanel.setLayout(flowLayout5);
      jGrabInterYPanel.add(jGrabInterYLabel, null);
      jGrabInterYPanel.add(getJGrabInterYTextField(), null);
    }
    return jGrabInterYPanel;
  }

  /**
   * This method initializes jGrabInterXTextField
   *
   * @return syrilia.util.DoubleTextField
   */
  private DoubleTextField getJGrabInterXTextField() {
    if (jGrabInterXTextField == null) {
      jGrabInterXTextField = new DoubleTextField("", 11);
      jGrabInterXTextField.setText(String.valueOf(applicationProperty.getSnapIntervalX()));
    }
    return jGrabInterXTextField;
  }

  /**
   * This method initializes jGrabInterYTextField
   *
   * @return syrilia.util.DoubleTextField
   */
  private DoubleTextField getJGrabInterYTextField() {
    if (jGrabInterYTextField == null) {
      jGrabInterYTextField = new DoubleTextField("", 11);
      jGrabInterYTextField.setText(String.valueOf(applicationProperty.getSnapIntervalY()));
    }
    return jGrabInterYTextField;
  }

  /**
   * Toggles the enabled state of all five grid inputs together to match the show-grid checkbox. A
   * ChangeListener also fires on rollover and press, not only on selection, so this may run
   * repeatedly; setting the same states again is harmless.
   */
  private void display_grid_stateChanged() {
    // the checkbox fires while the panel is still being built
    if (jGridInterYTextField == null) {
      return;
    }
    if (jShowGridCheckBox.isSelected()) {
      jGridInterXTextField.setEnabled(true);
      jGridInterYTextField.setEnabled(true);
      jLineGridRadioButton.setEnabled(true);
      jPointGridRadioButton.setEnabled(true);
      // The colour control uses its own setEnable method rather than Swing's setEnabled.
      gridColorPanel.setEnable(true);
    }
    else {
      jGridInterXTextField.setEnabled(false);
      jGridInterYTextField.setEnabled(false);
      jLineGridRadioButton.setEnabled(false);
      jPointGridRadioButton.setEnabled(false);
      gridColorPanel.setEnable(false);
    }
  }

  /**
   * Mirrors display_grid_stateChanged for the two snap interval fields.
   */
  private void catch_snap_stateChanged() {
    // the checkbox fires while the panel is still being built
    if (jGrabInterYTextField == null) {
      return;
    }
    if (jGrabGridCheckBox.isSelected()) {
      jGrabInterXTextField.setEnabled(true);
      jGrabInterYTextField.setEnabled(true);
    }
    else {
      jGrabInterXTextField.setEnabled(false);
      jGrabInterYTextField.setEnabled(false);
    }
  }

  /**
   * Copies the form into applicationProperty. Only the colour-index lookup sits inside the try. If
   * that lookup fails, a message box is shown and the exception is rethrown to the caller. A
   * NumberFormatException from the float parses further down leaves apply directly, with no
   * message.
   */
  public void apply() throws Exception {
    // Stays 0 when the grid is hidden; it is only used inside the show-grid branch below.
    int colorIndex = 0;
    try {
      if (jShowGridCheckBox.isSelected()) {
        colorIndex = (gridColorPanel.getColorPalate().getSelectedColorIndex());
      }
      if (jGrabGridCheckBox.isSelected()) {
      }
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this, "输入有误！输入不能为空！");
      throw ex;
    }

    // When the grid is hidden, only the displayGrid flag is cleared. The line, point, colour and
    // interval values in the property keep their previous settings.
    if (jShowGridCheckBox.isSelected()) {
      applicationProperty.setDisplayGrid(true);
      applicationProperty.setDisplayGridLine(jLineGridRadioButton.isSelected());
      applicationProperty.setDisplayGridPoint(jPointGridRadioButton.isSelected());
      // Maps the palette index back to a Color through the same ColorManager table that supplied
      // the index for the tooltip.
      applicationProperty.setGridColor(ColorManager.getColorConfigManager().getColor(
          colorIndex));
      // Parses the field text, so "12.5" becomes 12.5f. Empty or non-numeric text throws here.
      applicationProperty.setGridIntervalX(Float.parseFloat(jGridInterXTextField.
                                                            getText()));
      applicationProperty.setGridIntervalY(Float.parseFloat(jGridInterYTextField.
                                                            getText()));
    }
    else {
      applicationProperty.setDisplayGrid(false);
    }
    // As with the grid, turning snap off only clears the flag and leaves the stored snap intervals
    // unchanged.
    if (jGrabGridCheckBox.isSelected()) {
      applicationProperty.setCatchSnap(true);
      applicationProperty.setSnapIntervalX(Float.parseFloat(jGrabInterXTextField.
                                                            getText()));
      applicationProperty.setSnapIntervalY(Float.parseFloat(jGrabInterYTextField.
                                                            getText()));
    }
    else {
      applicationProperty.setCatchSnap(false);
    }

  }

  /**
   * Writes the current form values as strings regardless of whether the checkboxes are on. The
   * interval fields are read through DoubleTextField.getValue and concatenated with an empty
   * string, not re-parsed from their text.
   */
  public void setToDefault(Properties properties) {
    // The show-grid checkbox state is stored as "1" or "0" under the DisplayGridLine key.
    properties.put("DisplayGridLine",
                   jShowGridCheckBox.isSelected() ? "1" : "0");
    // Stores the colour as its palette index in decimal text, for example "3", not as a colour
    // value.
    properties.put("GridColor", gridColorPanel.getSelectedColorIndex() + "");
    properties.put("GridIntervalX", jGridInterXTextField.getValue() + "");
    properties.put("GridIntervalY", jGridInterYTextField.getValue() + "");
    properties.put("SnapIntervalX", jGrabInterXTextField.getValue() + "");
    properties.put("SnapIntervalY", jGrabInterYTextField.getValue() + "");
  }
}
