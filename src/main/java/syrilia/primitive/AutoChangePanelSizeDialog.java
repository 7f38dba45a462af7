/*
 * The OK button drives the work: actionPerformed calls autoChangeSize, which takes the visible
 * figures from the frame's draw panel manager, finds their joint bounds in one pass and moves them
 * in a second. The new size goes into the draw panel's file property and is then read back, times
 * the screen scale, to size the panel component in pixels. The dialog keeps only the BaseFrame it
 * was built with. Nothing resets the spinners, so their values carry over between showings of the
 * same dialog.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import syrilia.fig.Fig;

/**
 * Dialog that takes four margins. On OK it shifts every visible figure so their joint bounding box
 * starts at (left, top) margin. It then resizes the drawing panel to that box plus the right and
 * low margins.
 */
public class AutoChangePanelSizeDialog
    extends JDialog
    implements ActionListener {
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel mainPanel = new JPanel();
  private BorderLayout mainPanelLayout = new BorderLayout();
  private JPanel southPanel = new JPanel();
  private FlowLayout southPanelLayout = new FlowLayout();
  private JButton okbutton = new JButton();
  private JButton closeButton = new JButton();
  private JPanel centerPannel = new JPanel();
  /**
   * Two rows: the first gets the left and right spinners and the second the top and low ones, in
   * the order jbInit adds them.
   */
  private GridLayout gridLayout = new GridLayout(2, 1);
  private JPanel centerXPannel = new JPanel();
  private FlowLayout flowLayoutX = new FlowLayout();
  private JLabel leftLabel = new JLabel();
  /**
   * All four spinners start at 1 and accept whole numbers from 0 to 1000 in steps of 1.
   */
  private SpinnerNumberModel leftFieldModel = new SpinnerNumberModel(1, 0, 1000, 1);
  private JSpinner leftField = new JSpinner(leftFieldModel);
  private JLabel rightLabel = new JLabel();
  private SpinnerNumberModel rightFieldModel = new SpinnerNumberModel(1, 0, 1000, 1);
  private JSpinner rightField = new JSpinner(rightFieldModel);
  private JPanel centerYPannel = new JPanel();
  private FlowLayout flowLayoutY = new FlowLayout();
  private JLabel topLabel = new JLabel();
  private SpinnerNumberModel topFieldModel = new SpinnerNumberModel(1, 0, 1000, 1);
  private JSpinner topField = new JSpinner(topFieldModel);
  private JLabel lowLabel = new JLabel();
  private SpinnerNumberModel lowFieldModel = new SpinnerNumberModel(1, 0, 1000, 1);
  private JSpinner lowField = new JSpinner(lowFieldModel);
  /**
   * Source of the draw panel, its manager and its file property; autoChangeSize reaches everything
   * through it, and it is also the dialog's owner.
   */
  private BaseFrame baseFrame;

  /**
   * Any exception thrown while building the layout is printed and swallowed, so the dialog is
   * still returned.
   */
  public AutoChangePanelSizeDialog(BaseFrame baseFrame, String title, boolean model) {
    // The third argument is JDialog's modal flag; when it is true, setVisible(true) on this dialog
    // blocks until OK or Cancel hides it.
    super(baseFrame, title, model);
    try {
      this.baseFrame = baseFrame;
      jbInit();
      // The preferred size is set before pack, so pack makes the dialog 350 by 190, and centring
      // on the frame happens once that size is known.
      this.setPreferredSize(new Dimension(350, 190));
      pack();
      setLocationRelativeTo(baseFrame);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  /**
   * Has no owner and is always modal; with a null owner, setLocationRelativeTo centres the dialog
   * on the screen.
   */
  public AutoChangePanelSizeDialog(String title) {
    this(null, title, true);
  }

  private void jbInit() throws Exception {
    this.southPanelLayout.setAlignment(FlowLayout.RIGHT);
    this.southPanel.setLayout(southPanelLayout);
    okbutton.setText("确定");
    // One listener serves both buttons; actionPerformed tells them apart by event source.
    okbutton.addActionListener(this);
    this.southPanel.add(this.okbutton);
    closeButton.setText("取消");
    closeButton.addActionListener(this);
    this.southPanel.add(closeButton);
    flowLayoutX.setAlignment(FlowLayout.CENTER);
    this.centerXPannel.setLayout(flowLayoutX);
    leftLabel.setText("左边距：");
    centerXPannel.add(leftLabel);
    leftField.setPreferredSize(new Dimension(60, 25));
    centerXPannel.add(leftField);
    // The glue's preferred size is zero, so under FlowLayout it only adds one more horizontal gap
    // between the two label-spinner pairs.
    centerXPannel.add(Box.createHorizontalGlue());
    rightLabel.setText("右边距：");
    centerXPannel.add(rightLabel);
    rightField.setPreferredSize(new Dimension(60, 25));
    centerXPannel.add(rightField);
    flowLayoutY.setAlignment(FlowLayout.CENTER);
    this.centerYPannel.setLayout(flowLayoutY);
    topLabel.setText("上边距：");
    centerYPannel.add(topLabel);
    topField.setPreferredSize(new Dimension(60, 25));
    centerYPannel.add(topField);
    centerYPannel.add(Box.createHorizontalGlue());
    lowLabel.setText("下边距：");
    centerYPannel.add(lowLabel);
    lowField.setPreferredSize(new Dimension(60, 25));
    centerYPannel.add(lowField);
    this.centerPannel.setLayout(gridLayout);
    TitledBorder border = BorderFactory.createTitledBorder("设置页边距");
    this.centerPannel.setBorder(border);
    this.centerPannel.add(centerXPannel);
    this.centerPannel.add(centerYPannel);
    this.getContentPane().setLayout(borderLayout1);
    // Empty panels on north, west and east pad the titled margin box, and south holds the buttons.
    this.getContentPane().add(new JPanel(), BorderLayout.NORTH);
    this.getContentPane().add(this.centerPannel, BorderLayout.CENTER);
    this.getContentPane().add(this.southPanel, BorderLayout.SOUTH);
    this.getContentPane().add(new JPanel(), BorderLayout.WEST);
    this.getContentPane().add(new JPanel(), BorderLayout.EAST);
  }

  /**
   * The two checks are independent. Cancel only hides the dialog; OK applies the margins first and
   * then hides it.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.closeButton) {
      setVisible(false);
    }
    if (e.getSource() == this.okbutton) {
      autoChangeSize();
      setVisible(false);
    }
  }

  /**
   * Leaves everything unchanged when no figure is visible; actionPerformed still hides the dialog
   * afterwards.
   */
  private void autoChangeSize() {
    // The min values start at Float.MAX_VALUE and the max values at Float.MIN_VALUE, so the first
    // figure sets all four bounds.
    float xmin = Float.MAX_VALUE,
        xmax = Float.MIN_VALUE, ymin = Float.MAX_VALUE, ymax = Float.MIN_VALUE, minDistance = 0;
    // Only visible figures are measured and moved, so hidden ones keep their coordinates and may
    // fall outside the new size.
    List figs = baseFrame.getDrawPanel().getManager().getAllVisibledFigs();
    if (figs.isEmpty()) {
      return;
    }
    Iterator it = figs.iterator();
    while (it.hasNext()) {
      Fig fig = (Fig) it.next();
      // Each figure adds its left-top corner to the minimums and its right-low corner to the
      // maximums.
      float tmp = fig.getLeftTopX();
      if (tmp < xmin) {
        xmin = tmp;
      }
      tmp = fig.getLeftTopY();
      if (tmp < ymin) {
        ymin = tmp;
      }
      tmp = fig.getRightLowX();
      if (tmp > xmax) {
        xmax = tmp;
      }
      tmp = fig.getRightLowY();
      if (tmp > ymax) {
        ymax = tmp;
      }
    }
    // The spinner models hold Integer values, so toString followed by parseInt gives back the same
    // whole number.
    int leftMargin = Integer.parseInt(this.leftField.getValue().toString());
    int rightMargin = Integer.parseInt(this.rightField.getValue().toString());
    int topMargin = Integer.parseInt(this.topField.getValue().toString());
    int lowMargin = Integer.parseInt(this.lowField.getValue().toString());
    // This is the shift that puts the leftmost and topmost edges exactly at the margins. For
    // example, xmin 120 with left margin 10 gives changedX 110, and every figure moves by -110 so
    // the left edge lands at x = 10.
    float changedX = xmin - leftMargin;
    float changedY = ymin - topMargin;
    // A new iterator is needed because the first one is exhausted after measuring.
    it = figs.iterator();
    while (it.hasNext()) {
      Fig fig = (Fig) it.next();
      // The shift can be negative: xmin 3 with left margin 10 gives changedX -7, so every figure
      // moves 7 to the right.
      fig.move( -changedX, -changedY);
    }
    // xmax and ymax were measured before the move, so changedX and changedY are subtracted to get
    // the new right and low edges. For example, xmax 500 with changedX 110 gives 390, and right
    // margin 20 makes the width 410.
    float newWidth = (xmax - changedX) + rightMargin;
    float newHeight = (ymax - changedY) + lowMargin;
    // The model-unit size is stored first because the component size below is read back from the
    // file property.
    baseFrame.getDrawPanel().getFileProperty().setDrawPanelWidth(newWidth);
    baseFrame.getDrawPanel().getFileProperty().setDrawPanelHeight(newHeight);
    // The stored size is in model units; the component size is that value times the screen scale,
    // truncated to int. The preferred size is what the parent layout uses, while setSize applies
    // the new size straight away.
    baseFrame.getDrawPanel().setPreferredSize(new Dimension( (int)
        (baseFrame.getDrawPanel().getFileProperty().getDrawPanelWidth() *
         PrimitiveApplicationProperty.getApplicationProperty().getScreenScale()),
                                                            (int)
                                                            (baseFrame.getDrawPanel().
                                                             getFileProperty().
                                                             getDrawPanelHeight()
                                                             *
                                                             PrimitiveApplicationProperty.
                                                             getApplicationProperty().
                                                             getScreenScale())));
    // Example: width 410 at screen scale 1.5 gives 615 pixels, and the cast drops any fraction, so
    // 410.5 at scale 1.0 gives 410.
    baseFrame.getDrawPanel().setSize(new Dimension( (int)
        (baseFrame.getDrawPanel().getFileProperty().getDrawPanelWidth() *
         PrimitiveApplicationProperty.getApplicationProperty().getScreenScale()),
                                                   (int)
                                                   (baseFrame.getDrawPanel().
                                                    getFileProperty().
                                                    getDrawPanelHeight() *
                                                    PrimitiveApplicationProperty.
                                                    getApplicationProperty().
                                                    getScreenScale())));
    // After resizing, the panel is repainted, the frame's browse dialog is reset, and the frame is
    // made visible again.
    baseFrame.getDrawPanel().repaint();
    baseFrame.resetBrowseDialog();
    baseFrame.setVisible(true);

  }
}
