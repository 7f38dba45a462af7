/*
 * Builds the editor's tool strip. It is a JToolBar holding four mutually exclusive mode buttons, a
 * view button with a drop-down popup of two view variants, layer up/down buttons, a test button,
 * and a row of radio buttons that pick a chart element type. Mode and view buttons hand off to
 * CmdSetMode commands. The chosen chart type is not pushed anywhere: callers read it with
 * getMetaType and set it with displayMetaType, using integer codes. The up/down handlers reorder
 * the current Item inside the layer list reached through Globals and repaint it. All widgets are
 * created once by jbInit from the constructor, and the setters below dereference them without null
 * checks.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.UtilIcon;

/**
 * Registers itself as ChangeListener on every chart radio, but stateChanged is empty, so radio
 * changes take effect only when someone calls getMetaType.
 */
public class ToolBarEdit
    extends ToolBar implements ChangeListener {

  /**
   * Each chart radio is paired with a JLabel showing its icon; jbInit adds the label right after
   * its radio so the pair reads as one choice.
   */
  protected JRadioButton _hisCurveRadio = new JRadioButton();
  protected JLabel _hisCur = new JLabel(UtilIcon.createIcon("curveeditor.gif"));
  protected JRadioButton _clockRadio = new JRadioButton();
  protected JLabel _clockMeter = new JLabel(UtilIcon.createIcon("clock.gif"),
                                            SwingConstants.LEADING);
  protected JRadioButton _hdialRadio = new JRadioButton();
  protected JLabel _hdialLabel = new JLabel(UtilIcon.createIcon("curveMeta.gif"),
                                            SwingConstants.LEADING);
  protected JRadioButton _radarRadio = new JRadioButton();
  protected JLabel _radarLabel = new JLabel(UtilIcon.createIcon("curveMeta.gif"),
                                            SwingConstants.LEADING);

  protected MetaButton testButton;
  protected MetaButton up_Button;
  protected MetaButton down_Button;
  protected MetaButton synchronizeButton;
  protected MetaButton arrowDownButton;
  protected MetaButton button1,  button2;
  /**
   * _buttonGroup keeps the four mode buttons exclusive; _radioGroup does the same for the eight
   * chart radios, so at most one of each set is selected.
   */
  protected ButtonGroup _buttonGroup = new ButtonGroup();
  protected ButtonGroup _radioGroup = new ButtonGroup();

  protected MetaButton selectTButton;
  protected MetaButton textTButton;
  protected MetaButton viewTButton;
  protected MetaButton XYTButton;

  /**
   * The toolbar is the single child added to this panel; every tool and radio lives inside it.
   */
  protected JToolBar _toolBar; //工具栏

  protected JRadioButton _curveRadio = new JRadioButton();
  protected JLabel _cur = new JLabel(UtilIcon.createIcon("curveMeta.gif"));
  protected JRadioButton _stickRadio = new JRadioButton();
  protected JLabel _sti = new JLabel(UtilIcon.createIcon("stickMeta.gif"));
  protected JRadioButton _cakeRadio = new JRadioButton();
  protected JLabel _cak = new JLabel(UtilIcon.createIcon("pieMeta.gif"));
  protected JRadioButton _meterRadio = new JRadioButton();
  protected JLabel _met = new JLabel(UtilIcon.createIcon("meterMeta.gif"));

  /**
   * Popup listing the two view variants; AL shows it and BL hides it after a choice.
   */
  protected JPopupMenu POP = new JPopupMenu();

  /**
   * Any exception from jbInit is printed and swallowed, so construction always returns, possibly
   * with a partly built toolbar whose later fields are still null.
   */
  public ToolBarEdit() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs after all field initializers, including buttonSize, radioSize and arrowSize declared at
   * the bottom, so the sizing calls here already see those dimensions.
   */
  private void jbInit() throws Exception {
    setAllSize(_cur);
    setAllSize(_cak);
    setAllSize(_met);
    setAllSize(_sti);
    setAllSize(_hdialLabel);

    up_Button = new MetaButton(UtilIcon.createIcon("prevpage.gif"));
    up_Button.set_CanEmpty(false);
    down_Button = new MetaButton(UtilIcon.createIcon("nextpage.gif"));
    down_Button.set_CanEmpty(false);
    setAllSize(up_Button);
    setAllSize(down_Button);
    synchronizeButton = new MetaButton(UtilIcon.createIcon("synchronize.gif"));
    synchronizeButton.setToolTipText("同步服务器");
    up_Button.setToolTipText("向上移动一层");
    down_Button.setToolTipText("向下移动一层");

    // A default GridLayout has one row and one cell per child, so the single toolbar added later
    // fills the whole panel.
    setLayout(new java.awt.GridLayout());
    setBorder(BorderFactory.createEtchedBorder());

    _toolBar = new JToolBar();
    _toolBar.setFloatable(false);
    _toolBar.setBorderPainted(false);

    // Each mode button passes its own number to CmdSetMode: select 0, text 1, view 3, XY 4. Select
    // starts selected to match the initial mode.
    selectTButton = addToggleTool(_toolBar, "select.gif", "选择");
    selectTButton.addActionListener(new CmdSetMode(0));
    selectTButton.setSelected(true);
    selectTButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        selectTButton_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        selectTButton_mouseExited(e);
      }
    });

    textTButton = addToggleTool(_toolBar, "text.gif", "文字");
    textTButton.addActionListener(new CmdSetMode(1));

    viewTButton = addToggleTool(_toolBar, "view1.gif", "绘图区");
    viewTButton.addActionListener(new CmdSetMode(3));
    // Uses the explicit-size overload so this arrow gets the 12x27 arrowSize instead of the 40x40
    // square given to other tools.
    arrowDownButton = this.addTool(_toolBar, "arrowdown.gif", "",arrowSize);
    arrowDownButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        arrowDownButton_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        arrowDownButton_mouseExited(e);
      }
    });
    // The arrow opens the view popup; the view button itself only sets mode 3 with whatever view
    // option is current.
    arrowDownButton.addActionListener(new AL());

    XYTButton = addToggleTool(_toolBar, "xy.gif", "实时数据源");
    XYTButton.addActionListener(new CmdSetMode(4));

    viewTButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        viewTButton_mouseClicked(e);
      }

      public void mouseEntered(MouseEvent e) {
        viewTButton_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        viewTButton_mouseExited(e);
      }
    });
    _toolBar.add(up_Button);
    _toolBar.add(down_Button);
    up_Button.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        up_Button_mouseClicked(e);
      }

      public void mouseEntered(MouseEvent e) {
        up_Button_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        up_Button_mouseExited(e);
      }
    });
    down_Button.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        down_Button_mouseClicked(e);
      }

      public void mouseEntered(MouseEvent e) {
        down_Button_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        down_Button_mouseExited(e);
      }
    });
    synchronizeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        synchronizeButton_ActionPerformed();
      }
    });

    testButton = addTool(_toolBar, "test.gif", "测试");
    testButton.addMouseListener(new java.awt.event.MouseAdapter() {

      public void mouseEntered(MouseEvent e) {
        testButton_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        testButton_mouseExited(e);
      }
    });
    textTButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        textTButton_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        textTButton_mouseExited(e);
      }
    });
    XYTButton.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        XYTButton_mouseEntered(e);
      }

      public void mouseExited(MouseEvent e) {
        XYTButton_mouseExited(e);
      }
    });

    _buttonGroup.add(selectTButton);
    _buttonGroup.add(textTButton);
    _buttonGroup.add(viewTButton);
    _buttonGroup.add(XYTButton);

    // Separates the mode and layer tools from the chart-type radios that follow.
    _toolBar.addSeparator();

    testButton.addActionListener(new CmdTest(testButton));

    // 放置统计图表按钮

    _toolBar.add( (_curveRadio));

    _toolBar.add(_cur);
    _cur.setToolTipText("曲线图元");
    // Empty labels act as spacers between radio/label pairs.
    _toolBar.add(new JLabel()); //充填
    _toolBar.add( (_hisCurveRadio));

    _toolBar.add(_hisCur);
    _hisCur.setToolTipText("历史曲线图元");
    _toolBar.add(new JLabel()); //充填
    _toolBar.add( (_stickRadio));
    _toolBar.add(_sti);
    _sti.setToolTipText("棒图图元");
    _toolBar.add(new JLabel()); //充填
    _toolBar.add( (_cakeRadio));
    _toolBar.add(_cak);
    _cak.setToolTipText("饼图图元");
    _toolBar.add(new JLabel()); //充填
    _toolBar.add( (_meterRadio));
    _toolBar.add(_met);
    _met.setToolTipText("表计图元");
    _toolBar.add(new JLabel()); //充填

    _toolBar.add(_hdialRadio);
    _toolBar.add(_hdialLabel);
    _hdialLabel.setToolTipText("横向钟表图元");
    _toolBar.add(new JLabel());

    _toolBar.add(_radarRadio);
    _toolBar.add(_radarLabel);
    _radarLabel.setToolTipText("雷达图元");
    _toolBar.add(new JLabel());

    _toolBar.add(_clockRadio);
    _toolBar.add(_clockMeter);
    _clockMeter.setToolTipText("时钟图元");
    _toolBar.add(new JLabel());

    _toolBar.add(_clockRadio);
    _toolBar.add(_clockMeter);
    _clockMeter.setToolTipText("雷达图元");
    _toolBar.add(new JLabel());

    // The group must hold every radio before the first setSelected call below, or selecting one
    // would not clear the others.
    _radioGroup.add(_curveRadio);
    _radioGroup.add(_hisCurveRadio);
    _radioGroup.add(_stickRadio);
    _radioGroup.add(_cakeRadio);
    _radioGroup.add(_meterRadio);
    _radioGroup.add(_clockRadio);
    _radioGroup.add(_hdialRadio);
    _radioGroup.add(_radarRadio );

    _curveRadio.addChangeListener(this);
    _hisCurveRadio.addChangeListener(this);
    _stickRadio.addChangeListener(this);
    _cakeRadio.addChangeListener(this);
    _meterRadio.addChangeListener(this);
    _clockRadio.addChangeListener(this);
    _hdialRadio.addChangeListener(this);
    _radarRadio.addChangeListener(this);

    // Curve is the default chart type (code 0). Up/down start disabled until a caller enables them
    // through set_up_down_Button_enable or setEnabled.
    _curveRadio.setSelected(true);
    up_Button.setEnabled(false);
    down_Button.setEnabled(false);
    synchronizeButton.setEnable(false);

    // initPopupMenu runs after the toolbar is attached; it only builds POP and touches no toolbar
    // component.
    add(_toolBar);
    initPopupMenu();

    // One shared etched border, white highlight and grey shadow, is applied to all radios and tool
    // buttons below.
    Border borderttt = BorderFactory.createEtchedBorder(Color.white,
        new Color(148, 145, 140));
    _cakeRadio.setBorder(borderttt);
    _curveRadio.setBorder(borderttt);
    _hisCurveRadio.setBorder(borderttt);
    _meterRadio.setBorder(borderttt);
    _stickRadio.setBorder(borderttt);
    _clockRadio.setBorder(borderttt);
    _hdialRadio.setBorder(borderttt);
    _radarRadio.setBorder(borderttt);

    // Radio sizing runs after setBorder; setAllSize for radios also zeroes the margin so the 20x40
    // box is not widened by insets.
    setAllSize(_cakeRadio);
    setAllSize(_curveRadio);
    setAllSize(_hisCurveRadio);
    setAllSize(_meterRadio);
    setAllSize(_stickRadio);
    setAllSize(_clockRadio);
    setAllSize(_hdialRadio);
    setAllSize(_radarRadio);

    arrowDownButton.setBorder(borderttt);
    down_Button.setBorder(borderttt);
    synchronizeButton.setBorder(borderttt);
    selectTButton.setBorder(borderttt);
    textTButton.setBorder(borderttt);
    XYTButton.setBorder(borderttt);
    viewTButton.setBorder(borderttt);
    up_Button.setBorder(borderttt);
    testButton.setBorder(borderttt);

    _cur.setHorizontalAlignment(SwingConstants.LEFT);
    _cak.setHorizontalAlignment(SwingConstants.LEFT);
    _met.setHorizontalAlignment(SwingConstants.LEFT);
    _sti.setHorizontalAlignment(SwingConstants.LEFT);

    _hdialLabel.setHorizontalAlignment(SwingConstants.LEFT);
  }

  /**
   * Shared listener for both popup buttons. Whichever is pressed swaps the view button's icon to
   * match, hides the popup, stores the view option (button1 gives 0, button2 gives 1) and runs
   * mode 3 immediately.
   */
  class BL
      implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      if (e.getSource() == button1) {
        viewTButton.setIcon(UtilIcon.createIcon("view1.gif"));
        POP.setVisible(false);
        Globals.getEditor().setViewOption(0);
        // doIt is called directly, so mode 3 starts even if the view button was not selected; the
        // button's selected state is not changed here.
        new CmdSetMode(3).doIt();
      }
      if (e.getSource() == button2) {
        viewTButton.setIcon(UtilIcon.createIcon("view2.gif"));
        POP.setVisible(false);
        Globals.getEditor().setViewOption(1);
        new CmdSetMode(3).doIt();
      }
    }
  }

  /**
   * Builds the two popup buttons at 40x26 each, stacked in POP, whose preferred height of 58 holds
   * both.
   */
  private void initPopupMenu() {
    JPanel panel;
    Dimension simSize = new Dimension(40, 26);
    panel = new JPanel();
    button1 = new MetaButton(UtilIcon.createIcon("view1.gif"));
    setAllSize(button1, simSize);
    button1.addActionListener(new BL());

    button2 = new MetaButton(UtilIcon.createIcon("view2.gif"));
    setAllSize(button2, simSize);
    button2.addActionListener(new BL());

    POP.add(button1);
    POP.add(button2);
    POP.setPreferredSize(new Dimension(40, 58));
  }

  /**
   * Only replaces the reference that getToolBar returns; the toolbar added to this panel in jbInit
   * stays on screen.
   */
  public void setToolBar(JToolBar tb) {
    _toolBar = tb;
  }

  public JToolBar getToolBar() {
    return _toolBar;
  }

  /**
   * Overrides the component method without calling super, so the panel's own enabled flag is
   * untouched. It toggles every tool but not the chart radios, and always resets the view icon to
   * the first variant whatever flag is.
   */
  public void setEnabled(boolean flag) {
    selectTButton.setEnabled(flag);
    textTButton.setEnabled(flag);
    viewTButton.setEnabled(flag);
    viewTButton.setIcon(UtilIcon.createIcon("view1.gif"));
    XYTButton.setEnabled(flag);
    arrowDownButton.setEnabled(flag);
    this.testButton.setEnabled(flag);
    this.up_Button.setEnabled(flag);
    this.down_Button.setEnabled(flag);
    this.synchronizeButton.setEnable(flag);
  }

  /**
   * Counterpart of setEnabled for the eight chart radios only.
   */
  public void setRadioEnable(boolean tflag) {
    _curveRadio.setEnabled(tflag);
    _hisCurveRadio.setEnabled(tflag);
    _stickRadio.setEnabled(tflag);
    _cakeRadio.setEnabled(tflag);
    _meterRadio.setEnabled(tflag);
    _clockRadio.setEnabled(tflag);
    _hdialRadio.setEnabled(tflag);
    _radarRadio.setEnabled(tflag);
  }

  /**
   * Maps the selected radio to its type code: curve 0, stick 1, cake 2, meter 3, history curve 4,
   * horizontal dial 5, radar 7, clock 11. With none selected it falls back to 0, the same code as
   * curve.
   */
  public int getMetaType() {
    if (_curveRadio.isSelected() == true) {
      return 0;
    }
    else if (_hisCurveRadio.isSelected() == true) {
      return 4;
    }
    else if (_stickRadio.isSelected() == true) {
      return 1;
    }
    else if (_meterRadio.isSelected() == true) {
      return 3;
    }
    else if (_cakeRadio.isSelected() == true) {
      return 2;
    }
    else if(_clockRadio.isSelected())
    {
    	return 11;
    }
    else if(_hdialRadio.isSelected())
    {
    	return 5;
    }
    else if(_radarRadio.isSelected())
    {
    	return 7;
    }
    else {
      return 0;
    }
  }

  /**
   * Inverse of getMetaType. An unknown code such as 6 matches no branch and leaves the current
   * selection unchanged.
   */
  public void displayMetaType(int type) {
    if (type == 0) {
      _curveRadio.setSelected(true);
    }
    else if (type == 4) {
      _hisCurveRadio.setSelected(true);
    }
    else if (type == 1) {
      _stickRadio.setSelected(true);
    }
    else if (type == 3) {
      _meterRadio.setSelected(true);
    }
    else if (type == 2) {
      _cakeRadio.setSelected(true);
    }
    else if(type == 11)
    {
    	_clockRadio.setSelected(true);
    }
    else if(type == 5)
    {
    	_hdialRadio.setSelected(true);
    }
    else if(type == 7)
    {
    	_radarRadio.setSelected(true);
    }

  }

  /**
   * doClick fires the button's action listeners, so CmdSetMode(0) runs. This differs from
   * resumeInitStatus, which changes only the selected state.
   */
  public void SelectClick() {
    if (selectTButton != null)
      selectTButton.doClick();
  }

  /**
   * setSelected fires no ActionEvent, so the mode command does not run; the button group deselects
   * the other mode buttons.
   */
  public void resumeInitStatus() {
    selectTButton.setSelected(true);
  }

  public void stateChanged(ChangeEvent e) {
  }

  void viewTButton_mouseClicked(MouseEvent e) {
  }

  /**
   * Enables only the view button; set_view_TButton_enable also covers the popup arrow.
   */
  public void set_ty_button(boolean isConnect) {
    viewTButton.setEnabled(isConnect);
  }

  void jButton1_mouseClicked(MouseEvent e) {
  }

  public void set_view_TButton_enable(boolean isConnect) {
    viewTButton.setEnabled(isConnect);
    arrowDownButton.setEnabled(isConnect);
  }

  public void set_up_down_Button_enable(boolean e) {
    up_Button.setEnabled(e);
    down_Button.setEnabled(e);
  }

  public void set_XYTButton_enable(boolean e) {
    XYTButton.setEnabled(e);
  }

  public void set_test_button_enable(boolean e) {
    testButton.setEnabled(e);
  }

  /**
   * Moves the current item toward the end of its layer list, past chart elements. It does nothing
   * when the button is disabled, no item is current, or the item is already last.
   */
  void up_Button_mouseClicked(MouseEvent e) {
    if (up_Button.isEnabled() && Globals.getItem() != null) {
      Item item1 = Globals.getItem();
      int index = Globals.getEditor().getLayerManager().getLayerItem().
          getContent().
          indexOf(item1);
      int i = Globals.getEditor().getLayerManager().getLayerItem().getContent().
          size();
      // With list [A, L, B], A current and L an ItemLine: index 0, i 3. j=1 is skipped, j=2 hits
      // B; removing A gives [L, B], and add(2, A) yields [L, B, A].
      if (index!=i-1) {

        int j;

        ArrayList list = Globals.getEditor().getLayerManager().getLayerItem().
            getContent();
        Item item0 = (Item)list.get(index+1);

        // move the item above the next item that is not a chart element
        for (j=index+1;j<i;j++)
        {
        	Item item2 = (Item)list.get(j);
        	if (item2 instanceof ItemLine)
        		continue;
        	if (item2 instanceof ItemMeter)
        		continue;
        	if (item2 instanceof ItemStick)
        		continue;
        	if (item2 instanceof ItemCake)
        		continue;

        	// Removing first shifts later entries down by one, so inserting at j lands just after
        	// the element that was at j. If every later item is a chart element the loop ends
        	// without moving anything or repainting.
        	list.remove(index);
        	list.add(j,item1);
        	// Repaints straight onto the draw panel's Graphics, so the new order shows at once
        	// rather than waiting for a normal repaint.
        	Globals.getEditor().getLayerManager().getLayerItem().paint_up_down(Globals.getMetaEditorFrame().getDrawPanel().getGraphics());
        	break;
        }
      }
    }
  }

  /**
   * Mirror of the up move: shifts the current item toward the start of the list, past chart
   * elements, and does nothing when it is already first.
   */
  void down_Button_mouseClicked(MouseEvent e) {

    if (down_Button.isEnabled() && Globals.getItem() != null) {
      Item item1 = Globals.getItem();
      int index = Globals.getEditor().getLayerManager().getLayerItem().
          getContent().
          indexOf(item1);
      int i = Globals.getEditor().getLayerManager().getLayerItem().getContent().
          size();
      if (index!=0) {

        int j;

        ArrayList list = Globals.getEditor().getLayerManager().getLayerItem().
            getContent();
        Item item0 = (Item)list.get(index-1);

        // move the item below the previous item that is not a chart element
        for (j=index-1;j>-1;j--)
        {
        	Item item2 = (Item)list.get(j);
        	if (item2 instanceof ItemLine)
        		continue;
        	if (item2 instanceof ItemMeter)
        		continue;
        	if (item2 instanceof ItemStick)
        		continue;
        	if (item2 instanceof ItemCake)
        		continue;

        	// Here j is below index, so removal does not shift j and the item lands just before
        	// the element found. For example [B, L, A] with A current becomes [A, B, L].
        	list.remove(index);
        	list.add(j,item1);
        	Globals.getEditor().getLayerManager().getLayerItem().paint_up_down(Globals.getMetaEditorFrame().getDrawPanel().getGraphics());
        	break;
        }
      }
      }
  }

  void testButton_mouseEntered(MouseEvent e) {
  }

  void selectTButton_mouseEntered(MouseEvent e) {
  }

  /**
   * Hover tint applies only while enabled, so a disabled button never turns blue; the matching
   * exit handler restores black under the same check.
   */
  void up_Button_mouseEntered(MouseEvent e) {
    if (up_Button.isEnabled()) {
      up_Button.setForeground(Color.blue);
    }
  }

  void down_Button_mouseEntered(MouseEvent e) {
    if (down_Button.isEnabled()) {
      down_Button.setForeground(Color.blue);
    }
  }

  void textTButton_mouseEntered(MouseEvent e) {
  }

  void viewTButton_mouseEntered(MouseEvent e) {
  }

  void XYTButton_mouseEntered(MouseEvent e) {
  }

  void up_Button_mouseExited(MouseEvent e) {
    if (up_Button.isEnabled()) {
      up_Button.setForeground(Color.black);
    }
  }

  void down_Button_mouseExited(MouseEvent e) {
    if (down_Button.isEnabled()) {
      down_Button.setForeground(Color.black);
    }
  }

  void testButton_mouseExited(MouseEvent e) {
  }

  void selectTButton_mouseExited(MouseEvent e) {
  }

  void textTButton_mouseExited(MouseEvent e) {
  }

  void viewTButton_mouseExited(MouseEvent e) {
  }

  void XYTButton_mouseExited(MouseEvent e) {
  }

  void arrowDownButton_mouseEntered(MouseEvent e) {
  }

  void arrowDownButton_mouseExited(MouseEvent e) {
  }

  private void synchronizeButton_ActionPerformed() {
  }

  /**
   * Opens the view popup under the view button rather than under the arrow that was pressed,
   * aligned to its left edge.
   */
  class AL
      implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      POP.show(viewTButton, 0, viewTButton.getHeight());
    }
  }

  /**
   * An icon string with no dot goes to MetaButton's String constructor; otherwise it is loaded as
   * an image through UtilIcon. The button is added to tb and given the fixed 40x40 size.
   */
  protected MetaButton addTool(JToolBar tb, String icon, String tiptext) {
    MetaButton b = null;
    if (icon.indexOf(".") == -1) {
      b = new MetaButton(icon);
    }
    else {
      b = new MetaButton(UtilIcon.createIcon(icon));
    }
    tb.add(b);
    setAllSize(b);
    b.setToolTipText(tiptext);
    return b;
  }

  /**
   * Same as the other addTool but uses the caller's size for minimum, maximum, preferred and
   * current size.
   */
  protected MetaButton addTool(JToolBar tb, String icon, String tiptext,
                                     Dimension size) {
      MetaButton b = null;
      if (icon.indexOf(".") == -1) {
        b = new MetaButton(icon);
      }
      else {
        b = new MetaButton(UtilIcon.createIcon(icon));
      }
      tb.add(b);
      b.setMinimumSize(size);
      b.setMaximumSize(size);
      b.setPreferredSize(size);
      b.setSize(size);
      b.setToolTipText(tiptext);
      return b;
    }


  /**
   * Setting minimum, maximum and preferred size together stops the toolbar layout from stretching
   * or shrinking the component; setSize also covers the moment before the first layout.
   */
  private void setAllSize(JButton button) {
    button.setMinimumSize(buttonSize);
    button.setMaximumSize(buttonSize);
    button.setPreferredSize(buttonSize);
    button.setSize(buttonSize);

  }

  private void setAllSize(JButton button, Dimension dimension) {
      button.setMinimumSize(dimension);
      button.setMaximumSize(dimension);
      button.setPreferredSize(dimension);
      button.setSize(dimension);
    }

  private void setAllSize(JLabel label) {
    label.setMinimumSize(buttonSize);
    label.setMaximumSize(buttonSize);
    label.setPreferredSize(buttonSize);
    label.setSize(buttonSize);
  }

  private void setAllSize(JTextField jtf) {
    jtf.setMinimumSize(buttonSize);
    jtf.setMaximumSize(buttonSize);
    jtf.setPreferredSize(buttonSize);
    jtf.setSize(buttonSize);
  }

  /**
   * Radios get the narrower radioSize and zero margins so the radio fits inside its 20-pixel
   * width.
   */
  private void setAllSize(JRadioButton radio) {
    radio.setMinimumSize(radioSize);
    radio.setMaximumSize(radioSize);
    radio.setPreferredSize(radioSize);
    radio.setSize(radioSize);
    radio.setMargin(new Insets(0, 0, 0, 0 ));
  }

  /**
   * Fixed sizes in pixels: 40x40 for tools and icon labels, 20x40 for radios, 12x27 for the popup
   * arrow.
   */
  private Dimension buttonSize = new Dimension(40,40);
  private Dimension radioSize = new Dimension(20,40);
  private Dimension arrowSize = new Dimension(12,27);
}
