/*
 * Builds the drawing editor's tool bar and connects each control to shared editor state. The mode
 * buttons end the draw panel's current interaction mode and install a new one through its mode
 * manager. The color button, line-style combo box and line-width spinner write to or read from the
 * application-wide property singleton. The buttons, combo box and spinner all start disabled, and
 * each button handler returns early while its button is disabled, so nothing takes effect until
 * setButtonsEnabled(true) is called. An inner renderer draws each line-style entry as a dashed
 * line instead of text.
 */
package syrilia.primitive;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.UtilIcon;
import syrilia.primitive.interaction.PrimitiveApplicationPropertyDialog;
import syrilia.primitive.interaction.mode.AreaSelectMode;
import syrilia.primitive.interaction.mode.CopyMode;
import syrilia.primitive.interaction.mode.MoveMode;
import syrilia.primitive.interaction.mode.NormSelectMode;
import syrilia.primitive.interaction.mode.RotateMode;
import syrilia.primitive.interaction.mode.ZoomMode;
import syrilia.util.LineWidthLabel;
import syrilia.util.ZCButton;
import syrilia.util.ZCToggleButton;

/*
 *
 * 工具条(编辑模式见模式管理)
 *
 */
public class EditToolBar extends JToolBar {
  /**
   * Owning frame; every handler reaches the draw panel through it, and it is the parent of the
   * color and property dialogs.
   */
  BaseFrame baseFrame;
  Icon selectIcon = UtilIcon.createIcon("select16.gif");
  Icon moveIcon = UtilIcon.createIcon("move.gif"); ;
  Icon rotateIcon = UtilIcon.createIcon("rotate.gif");;
  Icon zoomIcon = UtilIcon.createIcon("zoom.gif");
  Icon copyIcon = UtilIcon.createIcon("copy.gif"); ;
  Icon areaSelectIcon = UtilIcon.createIcon("AreaSelect.gif"); ;
  Icon gridPropertyIcon = UtilIcon.createIcon("gridProperty.gif"); ;
  Icon filePropertyIcon = UtilIcon.createIcon("fileProperty.gif"); ;
  Icon synchronizeIcon = UtilIcon.createIcon("synchronize.gif"); ;

  public ZCToggleButton selectButton = new ZCToggleButton(selectIcon);
  ZCToggleButton moveButton = new ZCToggleButton(moveIcon);
  ZCToggleButton rotateButton = new ZCToggleButton(rotateIcon);
  ZCToggleButton zoomButton = new ZCToggleButton(zoomIcon);
  ZCToggleButton copyButton = new ZCToggleButton(copyIcon);
  ZCToggleButton areaSelectButton = new ZCToggleButton(areaSelectIcon);
  ZCButton colorButton = new ZCButton();

  ZCButton changeGridPropertyButton = new ZCButton(gridPropertyIcon);
  ZCButton changeFilePropertyButton = new ZCButton(filePropertyIcon);
  ZCButton synchronizeButton = new ZCButton(synchronizeIcon);
  ColorPalate colorPalate;
  JPopupMenu colorPopup = new JPopupMenu();
  JComboBox lineStyleJComboBox;
  JSpinner lineWidthSpinner;
  JToolBar.Separator verticalSeparator1 = new JToolBar.Separator();
  JToolBar.Separator verticalSeparator2 = new JToolBar.Separator();
  JToolBar.Separator verticalSeparator3 = new JToolBar.Separator();
  JToolBar.Separator verticalSeparator4 = new JToolBar.Separator();
  LineWidthLabel lineWidthLabel = null;

  //组件尺寸
  Dimension minSize = new Dimension(30, 30);
  /**
   * Shared 120x20 size for the line-style combo box, the line-width preview label and every
   * rendered line-style cell, so the drawn preview lines span the same width as the combo box.
   */
  Dimension lineMinSize = new Dimension(120, 20);

  JInternalFrame frame;

  public EditToolBar(BaseFrame bf) {
    init(bf);
  }

  /**
   * Builds the property-backed widgets first, then fixes sizes, wires listeners, disables the
   * controls and finally adds them. Sizing and listeners need the spinner, label and combo box to
   * exist.
   */
  private void init(BaseFrame bf) {
    baseFrame = bf;
    colorPalate = new ColorPalate(bf);
    // The spinner steps through the configured line-width list. jscrollbar_adjustmentValueChanged
    // casts each value to String and parses it as a float, so every entry must be a numeric string
    // such as "1.5".
    lineWidthSpinner = new JSpinner(new SpinnerListModel(
        PrimitiveApplicationProperty.getApplicationProperty().getLineWidth()));
    lineWidthLabel = new LineWidthLabel(bf);
    lineWidthLabel.setToolTipText("显示线宽");
    lineStyleJComboBox = new JComboBox(PrimitiveApplicationProperty.
                                       getApplicationProperty().
                                       getLineStylePalette());
    lineStyleJComboBox.setToolTipText("线形");
    // Needs a palette of at least two entries. It runs before the action listener below is added,
    // so this initial choice is not written to setCurrentLineStyle.
    lineStyleJComboBox.setSelectedIndex(1);
    // Without this renderer the combo box would show the raw float arrays as text; it draws each
    // one as a dashed line.
    lineStyleJComboBox.setRenderer(new LineStyleRenderer());
//区域改变
    selectButton.setPreferredSize(minSize);
    selectButton.setMaximumSize(minSize);
    selectButton.setMinimumSize(minSize);

    moveButton.setPreferredSize(minSize);
    moveButton.setMaximumSize(minSize);
    moveButton.setMinimumSize(minSize);

    rotateButton.setPreferredSize(minSize);
    rotateButton.setMaximumSize(minSize);
    rotateButton.setMinimumSize(minSize);

    zoomButton.setPreferredSize(minSize);
    zoomButton.setMaximumSize(minSize);
    zoomButton.setMinimumSize(minSize);

    copyButton.setPreferredSize(minSize);
    copyButton.setMaximumSize(minSize);
    copyButton.setMinimumSize(minSize);

    areaSelectButton.setPreferredSize(minSize);
    areaSelectButton.setMaximumSize(minSize);
    areaSelectButton.setMinimumSize(minSize);

    colorButton.setPreferredSize(minSize);
    colorButton.setMaximumSize(minSize);
    colorButton.setMinimumSize(minSize);

    lineStyleJComboBox.setMaximumSize(lineMinSize);
    lineStyleJComboBox.setMinimumSize(lineMinSize);

    lineWidthLabel.setMaximumSize(lineMinSize);
    lineWidthLabel.setMinimumSize(lineMinSize);
    lineWidthLabel.setPreferredSize(lineMinSize);
    // The spinner gets a fixed 45x30 minimum and maximum, narrower than the 120-wide line
    // controls, because it only shows a short number.
    lineWidthSpinner.setMaximumSize(new Dimension(45, 30));
    lineWidthSpinner.setMinimumSize(new Dimension(45, 30));

    changeGridPropertyButton.setPreferredSize(minSize);
    changeGridPropertyButton.setMaximumSize(minSize);
    changeGridPropertyButton.setMinimumSize(minSize);

    changeFilePropertyButton.setPreferredSize(minSize);
    changeFilePropertyButton.setMaximumSize(minSize);
    changeFilePropertyButton.setMinimumSize(minSize);

    synchronizeButton.setPreferredSize(minSize);
    synchronizeButton.setMaximumSize(minSize);
    synchronizeButton.setMinimumSize(minSize);

    verticalSeparator1.setPreferredSize(new Dimension(2, 30));
    verticalSeparator2.setPreferredSize(new Dimension(2, 30));
    verticalSeparator3.setPreferredSize(new Dimension(0, 30));
    verticalSeparator4.setPreferredSize(new Dimension(0, 30));
    // Paints the color button with the current color at start-up, so it matches the property
    // before any choice is made.
    displayCurrentColorOnColorButton();
    colorPopup.setSize(50, 220);

    selectButton.setToolTipText("选择");
      // The select button also reacts to action events, such as a keyboard press. It passes a null
      // event, which the handler never reads.
      selectButton.addActionListener(new ActionListener(){
          @Override
          public void actionPerformed(ActionEvent e) {
            selectButton_mousePressed(null);
          }
      });
    selectButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        selectButton_mousePressed(e);
      }
    });

    moveButton.setToolTipText("移动");
    moveButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        moveButton_mousePressed(e);
      }
    });

    rotateButton.setToolTipText("旋转");
    rotateButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        rotateButton_mousePressed(e);
      }
    });

    zoomButton.setToolTipText("缩放");
    zoomButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        zoomButton_mousePressed(e);
      }
    });

    copyButton.setToolTipText("拷贝");
    copyButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        copyButton_mousePressed(e);
      }
    });

    areaSelectButton.setToolTipText("区域选择");
    areaSelectButton.addMouseListener(new MouseAdapter() {
        public void actionPerformed(ActionEvent e) {
            areaSelectButton_mousePressed(null);
        }
    });

    areaSelectButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        areaSelectButton_mousePressed(e);
      }
    });

    colorButton.setToolTipText("颜色");
    colorButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        colorButton_mousePressed(e);
      }
    });

    lineStyleJComboBox.setToolTipText("线形");
    lineStyleJComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        lineStyleJComboBox_actionPerformed(e);
      }
    });

    changeGridPropertyButton.setToolTipText("编辑器属性");
    changeGridPropertyButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        changeGridPropertyButton_mousePressed(e);
      }
    });

    changeFilePropertyButton.setToolTipText("图形属性");
    changeFilePropertyButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        changeFilePropertyButton_mousePressed(e);
      }
    });

    synchronizeButton.setToolTipText("数据库同步");
    synchronizeButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        synchronizeButton_mousePressed(e);
      }
    });

    // Each spinner step re-parses the chosen width and redraws the preview label next to it.
    lineWidthSpinner.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        jscrollbar_adjustmentValueChanged(e);
      }
    });

    // Disables the controls before they are shown. Each handler's isEnabled check then ignores
    // presses until the caller enables the bar.
    setButtonsEnabled(false);
    // The order of these add calls sets the left-to-right order in the tool bar: the mode buttons,
    // then color, the line controls, and the property buttons.
    add(selectButton);
    add(moveButton);
    add(rotateButton);
    add(zoomButton);
    add(copyButton);
    add(areaSelectButton);
    add(colorButton);
    add(verticalSeparator1);
    add(lineStyleJComboBox);
    add(lineWidthLabel);
    add(lineWidthSpinner);
    add(verticalSeparator2);
    add(changeGridPropertyButton);
    add(changeFilePropertyButton);
  }

  /**
   * Mode switch: ask the mode manager for the current mode and quit it, install a new
   * NormSelectMode bound to the same draw panel, and move keyboard focus back to the panel. The
   * other mode handlers follow the same steps.
   */
  void selectButton_mousePressed(MouseEvent e) {
    if (!selectButton.isEnabled()) {
      return;
    }
    // The old mode quits before it is replaced, so it can finish its own work while it is still
    // current.
    baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
    baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
        NormSelectMode(baseFrame.getDrawPanel()));
    // Focus returns to the draw panel so keyboard input goes to the new mode and not to the
    // button.
    baseFrame.getDrawPanel().requestFocus();
    // Of the mode handlers, only this one repaints immediately.
    baseFrame.getDrawPanel().repaint();
  }

  /**
   * Same quit-install-focus steps as selection, with MoveMode and no repaint.
   */
  void moveButton_mousePressed(MouseEvent e) {
    if (!moveButton.isEnabled()) {
      return;
    }
    baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
    baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
        MoveMode(baseFrame.getDrawPanel()));
    baseFrame.getDrawPanel().requestFocus();
  }

  void rotateButton_mousePressed(MouseEvent e) {
    if (!rotateButton.isEnabled()) {
      return;
    }
    baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
    baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
        RotateMode(baseFrame.getDrawPanel()));
    baseFrame.getDrawPanel().requestFocus();
  }

  void zoomButton_mousePressed(MouseEvent e) {
    if (!zoomButton.isEnabled()) {
      return;
    }
    baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
    baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
        ZoomMode(baseFrame.getDrawPanel()));
    baseFrame.getDrawPanel().requestFocus();
  }

  void copyButton_mousePressed(MouseEvent e) {
    if (!copyButton.isEnabled()) {
      return;
    }
    baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
    baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
        CopyMode(baseFrame.getDrawPanel()));
      baseFrame.getDrawPanel().requestFocus();
  }

  void areaSelectButton_mousePressed(MouseEvent e) {
    if (!areaSelectButton.isEnabled()) {
      return;
    }
    baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
    baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
        AreaSelectMode(baseFrame.getDrawPanel()));
    baseFrame.getDrawPanel().requestFocus();
  }

  void colorButton_mousePressed(MouseEvent e) {
    if (!colorButton.isEnabled()) {
      return;
    }
    // The chooser always opens on red, not on the current color. It returns null when cancelled,
    // and then nothing changes.
    Color c = JColorChooser.showDialog(this.baseFrame, "请选择颜色",
                                       Color.RED);
    if (c != null) {
      PrimitiveApplicationProperty.getApplicationProperty().setCurrentColor(c);
      displayCurrentColorOnColorButton();
    }
  }

  /**
   * Stores only the selected position, so palette order decides which style each index means.
   * Index -1 is passed on as is when nothing is selected.
   */
  void lineStyleJComboBox_actionPerformed(ActionEvent e) {
    int index = lineStyleJComboBox.getSelectedIndex();
    PrimitiveApplicationProperty.getApplicationProperty().setCurrentLineStyle(index);
  }

  void changeGridPropertyButton_mousePressed(MouseEvent e) {
    if (!changeGridPropertyButton.isEnabled()) {
      return;
    }
    // Opens the editor-property dialog with the frame as its parent. Construction alone is
    // expected to show it, because the reference is not kept.
    new PrimitiveApplicationPropertyDialog(baseFrame);
  }

  void changeFilePropertyButton_mousePressed(MouseEvent e) {
    if (!changeFilePropertyButton.isEnabled()) {
      return;
    }
    // The current selection goes to the figure-property dialog. The new dialog replaces whatever
    // baseFrame.mfpd held before.
    ArrayList selectFigs = baseFrame.getDrawPanel().getManager().
                           getSelectManager().getSelectedFigs();
    baseFrame.mfpd = new ModFigurePropertyDialog(baseFrame, false, selectFigs);
  }

  void synchronizeButton_mousePressed(MouseEvent e) {
  }

  /**
   * Reads the current color from the property singleton each time, so it also reflects changes
   * made elsewhere.
   */
  void displayCurrentColorOnColorButton() {
    colorButton.setBackground(PrimitiveApplicationProperty.
                              getApplicationProperty().getCurrentColor());
  }

  /**
   * Example: the spinner value "2.0" becomes 2.0f on the label. A non-numeric entry throws
   * NumberFormatException, and a non-String entry throws ClassCastException.
   */
  void jscrollbar_adjustmentValueChanged(ChangeEvent e) {
    lineWidthLabel.setLineWidth(Float.parseFloat(
        (String)lineWidthSpinner.getValue()));
    lineWidthLabel.repaint();
  }

  /**
   * Switches all buttons, the combo box and the spinner together. The width preview label is not
   * changed.
   */
  public void setButtonsEnabled(boolean b) {
    selectButton.setEnabled(b);
    moveButton.setEnabled(b);
    rotateButton.setEnabled(b);
    zoomButton.setEnabled(b);
    copyButton.setEnabled(b);
    areaSelectButton.setEnabled(b);
    colorButton.setEnabled(b);
    lineStyleJComboBox.setEnabled(b);
    lineWidthSpinner.setEnabled(b);
    changeFilePropertyButton.setEnabled(b);
    changeGridPropertyButton.setEnabled(b);
    synchronizeButton.setEnabled(b);
  }

  /**
   * One label serves every cell. Each call stores the item's dash array, and paint draws with it.
   */
  class LineStyleRenderer
      extends JLabel
      implements ListCellRenderer {
    float[] lineStyle;

    public LineStyleRenderer() {
      setMinimumSize(lineMinSize);
      setMaximumSize(lineMinSize);
      setPreferredSize(lineMinSize);
    }

    /**
     * Every item must be a float[]; any other type throws ClassCastException here. The selection
     * and focus flags are ignored, so selected cells are not highlighted.
     */
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      lineStyle = (float[]) value;
      return this;
    }

    /**
     * Replaces normal label painting. It draws a 1-pixel black line across the vertical middle of
     * the cell.
     */
    public void paint(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;
      g2.setColor(Color.black);
      // The dash array sets the on/off lengths: {5, 3} draws 5 pixels, then leaves a 3-pixel gap.
      // A null array gives a solid line. An all-zero or negative array makes BasicStroke throw.
      g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1, lineStyle, 0));
      g2.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
    }
  }


}
