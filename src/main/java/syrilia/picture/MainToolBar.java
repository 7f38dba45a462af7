/*
 * Builds the picture editor's main toolbar and turns its clicks into calls on the owning
 * BaseFrame's draw panel managers. init creates every button, sizes it to 30x30 and wires its
 * listener. It then disables the editing controls, hides the topology tools, and adds the buttons
 * to the toolbar, button groups and popups. Most drawing tools work the same way: a left press
 * calls a *_action method that quits the current mode and installs a Create*Mode, and a right
 * press opens a popup of variant toggles. Picking a variant copies its icon onto the main button
 * and runs the same action, which reads the selected variant to choose the mode. Undo and redo
 * pair a button with a popup log list filled from the ActionManager, while the zoom, lay, shadow,
 * save and topology helpers reach the frame through the same manager chain.
 */
package syrilia.picture;

import ccui.api.ComponentProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;

import kits.picture.PicKit;

import syrilia.SyriLia;
import syrilia.StartApplication;
import syrilia.UtilIcon;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.Fig;
import syrilia.fig.FigArc;
import syrilia.fig.FigBay;
import syrilia.fig.FigChart;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigImage;
import syrilia.fig.FigOval;
import syrilia.fig.FigPolygon;
import syrilia.fig.FigPolyline;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigRoundRectangle;
import syrilia.fig.FigTextbox;
import syrilia.filemanager.CurveFigDialog;
import syrilia.filemanager.FileType;
import syrilia.picture.action.ActionDBChangeProperty;
import syrilia.picture.interaction.ActionManager;
import syrilia.picture.interaction.FigGridDialog;
import syrilia.picture.interaction.LayConfigPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.ShadowLay;
import syrilia.picture.interaction.mode.Create45DegreeLineMode;
import syrilia.picture.interaction.mode.CreateArcMode;
import syrilia.picture.interaction.mode.CreateBusLineMode;
import syrilia.picture.interaction.mode.CreateChartMode;
import syrilia.picture.interaction.mode.CreateCircleMode;
import syrilia.picture.interaction.mode.CreateConnectFreeZigLineMode;
import syrilia.picture.interaction.mode.CreateConnectLineMode;
import syrilia.picture.interaction.mode.CreateConnectZigLineMode;
import syrilia.picture.interaction.mode.CreateDiamondMode;
import syrilia.picture.interaction.mode.CreateEmbeddablePanelMode;
import syrilia.picture.interaction.mode.CreateEnegryConsumerMode;
import syrilia.picture.interaction.mode.CreateFigSwingMode;
import syrilia.picture.interaction.mode.CreateFreeHandCloseLineMode;
import syrilia.picture.interaction.mode.CreateFreeHandLineMode;
import syrilia.picture.interaction.mode.CreateHorizontalLineMode;
import syrilia.picture.interaction.mode.CreateLineMode;
import syrilia.picture.interaction.mode.CreateOvalMode;
import syrilia.picture.interaction.mode.CreatePolygonMode;
import syrilia.picture.interaction.mode.CreatePolygonQuasiMode;
import syrilia.picture.interaction.mode.CreatePolylineMode;
import syrilia.picture.interaction.mode.CreatePortMode;
import syrilia.picture.interaction.mode.CreateQuasiMode;
import syrilia.picture.interaction.mode.CreateRectangleMode;
import syrilia.picture.interaction.mode.CreateRoundRectangleMode;
import syrilia.picture.interaction.mode.CreateRoundSquareMode;
import syrilia.picture.interaction.mode.CreateSquareMode;
import syrilia.picture.interaction.mode.CreateTextboxMode;
import syrilia.picture.interaction.mode.CreateTraiangleMode;
import syrilia.picture.interaction.mode.CreateVerticalLineMode;
import syrilia.util.ButtonMenu;
import syrilia.util.FileInfo;
import syrilia.util.ZCButton;
import syrilia.util.ZCToggleButton;

import support.DataClient;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/**
 * A JToolBar laid out by a left-aligned FlowLayout instead of the toolbar default, so buttons flow
 * in a row and wrap. Other code sets which buttons are enabled or visible through
 * setButtonsEnabled, setBayButtonsEnabled, setTopologyButton and setBayTopologyButton.
 */
public class MainToolBar
    extends JToolBar {

  /**
   * Owning frame. Every handler reaches the draw panel, its managers, the dialogs and the
   * navigation frame through it, so init assigns it before creating or wiring anything else.
   */
  private BaseFrame baseFrame;

  /**
   * Left-aligned; init sets both gaps to zero so the 30-pixel buttons sit flush against each other
   * with no spacing.
   */
  private FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);

  private ZCButton ButtonNew = new ZCButton();
  private ZCButton ButtonOpen = new ZCButton();
  private ZCButton ButtonSave = new ZCButton();
  private ZCButton ButtonRedo = new ZCButton();
  private ZCButton ButtonUndo = new ZCButton();
  private ZCButton ButtonSplit = new ZCButton();
  private ZCButton ButtonZoomIn = new ZCButton();
  private ZCButton ButtonZoomOut = new ZCButton();
  private ZCButton ButtonBringToFront = new ZCButton();
  private ZCButton ButtonSendToBack = new ZCButton();

  private ZCButton Buttoncur = new ZCButton();
  private ZCButton ButtonTable = new ZCButton();

  /**
   * The sync and recover buttons pass the frame to PicKit helpers. syncButton is never passed to
   * setButtonsEnabled, so it stays usable while no picture is open.
   */
  private ZCButton syncButton = new ZCButton();
  private ZCButton recorButton = new ZCButton();
  /**
   * Narrow arrow toggles that ButtonMenu shows beside Undo and Redo to open the log popups. Both
   * start disabled, nothing in this class enables them, and they are returned by getButtonRedoPop
   * and getButtonUndoPop.
   */
  private JToggleButton ButtonRedoPop = new JToggleButton();
  private JToggleButton ButtonUndoPop = new JToggleButton();
  private JPopupMenu redoLogMenu = new JPopupMenu();
  private JPopupMenu undoLogMenu = new JPopupMenu();
  /**
   * History lists for the popups. Each is refilled from ActionManager names when its popup opens
   * and again after a multi-step undo or redo, and its selection always runs from row 0 to the row
   * under the pointer.
   */
  private JList undoLogList = new JList();
  private JList redoLogList = new JList();
  private JLabel undoHint = new JLabel();
  private JLabel redoHint = new JLabel();
  /**
   * Joins the Redo button, its arrow toggle and the redo log popup into one control. The popup
   * listener and the redo handlers call showMenu(false) on it whenever the popup closes or a redo
   * runs.
   */
  private ButtonMenu redoButtonMenu = new ButtonMenu(ButtonRedo, ButtonRedoPop,
      redoLogMenu);
  private ButtonMenu undoButtonMenu = new ButtonMenu(ButtonUndo, ButtonUndoPop,
      undoLogMenu);

  /**
   * A single 30x30 size used as the preferred, maximum and minimum size of every drawing tool
   * button, matching the explicit sizes of the file buttons.
   */
  private Dimension minSize = new Dimension(30, 30);

  /**
   * One ButtonGroup over the main toolbar buttons, so selecting a tool clears the previous
   * selection. The variant toggles inside the popups belong to their own groups and are not in
   * this one.
   */
  private ButtonGroup group = new ButtonGroup();


  private Separator verticalSeparator1 = new Separator();
  private Separator verticalSeparator2 = new Separator();

  private Icon syncIcon = UtilIcon.createIcon("FlowGraph.gif");
  private Icon recorIcon = UtilIcon.createIcon("expanded.gif");
  /**
   * Line variant icons. Index 0 goes with lineHorizontal, 1 with lineVertical, 2 with line45Degree
   * and 3 with lineFree, and each line variant handler copies its entry onto lineButton.
   */
  private Icon[] lineIcon = new Icon[] {
      UtilIcon.createIcon("line.gif"),
      UtilIcon.createIcon("verticalline.gif"),
      UtilIcon.createIcon("biasline45.gif"),
      UtilIcon.createIcon("biasline.gif")};
  private Icon arcIcon = UtilIcon.createIcon("ARC.gif");
  /**
   * Index 0 rectangle, 1 square, 2 rounded rectangle, 3 rounded square, copied onto
   * rectangleButton by the four rectangle variant handlers. embedPanelButton is also built with
   * index 0 before init gives it its own icon.
   */
  private Icon[] rectangleIcon = new Icon[] {
      UtilIcon.createIcon("rectangle.gif"),
      UtilIcon.createIcon("square.gif"),
      UtilIcon.createIcon("roundrect.gif"),
      UtilIcon.createIcon("roundsquare.gif")};
  private Icon[] diamondIcon = new Icon[] {
      UtilIcon.createIcon("diamond.gif")};
  private Icon[] traiangleIcon = new Icon[] {
      UtilIcon.createIcon("traiangle.gif")};
  /**
   * Index 0 is the free oval and index 1 the circle. ovalButton is built with index 1 because
   * ovalCircle is the variant selected by default.
   */
  private Icon[] ovalIcon = new Icon[] {
      UtilIcon.createIcon("ellipse.gif"),
      UtilIcon.createIcon("circle.gif")};
  private Icon[] polylineIcon = new Icon[] {
      UtilIcon.createIcon("polyline.gif"),
      UtilIcon.createIcon("quasi.gif")};
  /**
   * Index 0 is the free polygon and index 2 the quasi polygon, each copied onto polygonButton by
   * its variant handler.
   */
  private Icon[] polygonIcon = new Icon[] {
      UtilIcon.createIcon("polygon.gif"),
      UtilIcon.createIcon("regpolygon.gif"),
      UtilIcon.createIcon("polygonquasi.gif")};
  /**
   * Filled in init from ComponentProperty.getIcons(). Entry i is the icon of swing toggle i and
   * becomes swingButton's icon when that toggle is pressed.
   */
  private Vector swingIcons;
  private Icon freehandIcon = UtilIcon.createIcon("freeline.gif");
  private Icon freehandcloseIcon = UtilIcon.createIcon("drawfreeline.gif");
  private Icon imageIcon = UtilIcon.createIcon("image.gif");
  private Icon textboxIcon = UtilIcon.createIcon("word.gif");
  private Icon chartIcon = UtilIcon.createIcon("curveMeta.gif");
  private Icon textboxchangeIcon = UtilIcon.createIcon("modifytext.gif");
  private Icon downIcon = UtilIcon.createIcon("down.gif");

  private Icon layIcon = UtilIcon.createIcon("lay.gif");
  private Icon flatIcon = UtilIcon.createIcon("flat.gif");
  private Icon browseIcon = UtilIcon.createIcon("browse.gif");
  private Icon primitiveIcon = UtilIcon.createIcon("getprimitive.gif");
  private Icon keySetIcon = UtilIcon.createIcon("applicationProperty.gif");
  /**
   * Index 0 belongs to the smart zig connect line and index 1 to the free zig connect line. The
   * two connect-zig handlers copy one of them onto zigButton before running zigButton_action.
   */
  private Icon[] zigIcon = new Icon[] {
      UtilIcon.createIcon("bendconnectline.gif"),
      UtilIcon.createIcon("bendconnectlinerotate.gif")};
  private Icon pointIcon = UtilIcon.createIcon("normal.gif");
  private Icon connectIcon = UtilIcon.createIcon("connectline.gif");
  private Icon fitImageIcon = UtilIcon.createIcon("fitImage.gif");

  private Icon closePictureIcon = UtilIcon.createIcon("close.gif");

  private Icon reportMakerIcon = UtilIcon.createIcon("reportmaker.gif");

  private Icon dbEditIcon = UtilIcon.createIcon("Hammer.gif");


  private Icon freecirIcon = UtilIcon.createIcon("freecir.gif");
  private Icon horizontalCirIcon = UtilIcon.createIcon("hcir.gif");
  private Icon verticalCirIcon = UtilIcon.createIcon("vcir.gif");

  private Icon freeEnegryConsumerIcon = UtilIcon.createIcon("freecir.gif");
  private Icon horizontalEnegryConsumerIcon = UtilIcon.createIcon("hcir.gif");
  private Icon verticalEnegryConsumerIcon = UtilIcon.createIcon("vcir.gif");
  private Icon verticalEnegryConsumerButtonIcon = UtilIcon.createIcon("vcir.gif");

  private Icon freebusIcon = UtilIcon.createIcon("freebus.gif");
  private Icon horizontalbusIcon = UtilIcon.createIcon("hbus.gif");
  private Icon verticalbusIcon = UtilIcon.createIcon("vbus.gif");

  private Icon layPreviousIcon = UtilIcon.createIcon("up16.gif");
  private Icon layNextIcon = UtilIcon.createIcon("down16.gif");
  private Icon layShadowIcon = UtilIcon.createIcon("currentLay.gif");


  /**
   * Topology tools for bus lines, circuitry and energy consumers, plus the database property
   * editor. setTopologyButton and setBayTopologyButton control whether they are visible and
   * enabled, independently of setButtonsEnabled.
   */
  ZCToggleButton busLineButton = new ZCToggleButton(horizontalbusIcon);
  ZCToggleButton circuitryButton = new ZCToggleButton(verticalCirIcon);
  ZCToggleButton enegryConsumerButton =
      new ZCToggleButton(verticalEnegryConsumerButtonIcon);
  ZCButton databasePropertyEditor =
      new ZCButton(dbEditIcon);

  ZCToggleButton lineButton = new ZCToggleButton(lineIcon[0]);

  ZCToggleButton arcButton = new ZCToggleButton(arcIcon);

  ZCToggleButton rectangleButton = new ZCToggleButton(rectangleIcon[0]);

  ZCToggleButton diamondButton = new ZCToggleButton(diamondIcon[0]);

  ZCToggleButton traiangleButton = new ZCToggleButton(traiangleIcon[0]);

  ZCToggleButton ovalButton = new ZCToggleButton(ovalIcon[1]);

  ZCToggleButton polylineButton = new ZCToggleButton(polylineIcon[0]);

  ZCToggleButton polygonButton = new ZCToggleButton(polygonIcon[0]);

  ZCToggleButton freehandButton = new ZCToggleButton(freehandIcon);

  ZCToggleButton freehandcloseButton =
      new ZCToggleButton(freehandcloseIcon);
  ZCButton imageButton = new ZCButton(imageIcon);

  ZCToggleButton textboxButton = new ZCToggleButton(textboxIcon);

  ZCToggleButton chartButton = new ZCToggleButton(chartIcon);


  ZCButton layButton = new ZCButton(layIcon);

  ZCButton flatButton = new ZCButton(flatIcon);

  ZCButton browseButton = new ZCButton(browseIcon);

  ZCButton primitiveButton = new ZCButton(primitiveIcon);


  ZCButton closeButton = new ZCButton(closePictureIcon);

  ZCButton layPreviousButton =
      new ZCButton(layPreviousIcon);

  ZCButton layNextButton = new ZCButton(layNextIcon);

  ZCButton layShadowButton = new ZCButton(layShadowIcon);

  ZCToggleButton connectLineButton = new ZCToggleButton(connectIcon);

  ZCToggleButton connectPointButton = new ZCToggleButton(pointIcon);
  ZCToggleButton zigButton = new ZCToggleButton(zigIcon[0]);
  ZCToggleButton connectZigButton = new ZCToggleButton(zigIcon[0]);
  ZCToggleButton connectFreeZigButton =
      new ZCToggleButton(zigIcon[1]);
  ZCButton fitImageButton =
      new ZCButton(fitImageIcon);

  /**
   * Line variants shown in linePopup and held in lineGroup, so one of them is selected at a time.
   * lineButton_action checks them in the order free, horizontal, vertical, 45-degree to pick the
   * creation mode.
   */
  ZCToggleButton lineHorizontal = new ZCToggleButton(lineIcon[0]);
  ZCToggleButton lineVertical = new ZCToggleButton(lineIcon[1]);
  ZCToggleButton line45Degree = new ZCToggleButton(lineIcon[2]);
  ZCToggleButton lineFree = new ZCToggleButton(lineIcon[3]);

  /**
   * Bus variants held in busLineGroup. getCurrentBusHorV reports whether busHorizontal is the one
   * selected.
   */
  ZCToggleButton busHorizontal = new ZCToggleButton(horizontalbusIcon);
  ZCToggleButton busVertical = new ZCToggleButton(verticalbusIcon);
  ZCToggleButton busFree = new ZCToggleButton(freebusIcon);

  /**
   * Circuitry variants held in circuitryGroup. circuitryVertical starts selected, and
   * getCurrentCirHorV reports whether circuitryHorizontal is selected.
   */
  ZCToggleButton circuitryHorizontal =
      new ZCToggleButton(horizontalCirIcon);
  ZCToggleButton circuitryVertical =
      new ZCToggleButton(verticalCirIcon);
  ZCToggleButton circuitryFree = new ZCToggleButton(freecirIcon);

  /**
   * Energy consumer variants shown in enegryConsumerPopup. Each one leads
   * enegryConsumerCreateAction to the same CreateEnegryConsumerMode, so the choice only changes
   * the main button's icon.
   */
  ZCToggleButton enegryConsumerPolyLine = new ZCToggleButton(freeEnegryConsumerIcon);
  ZCToggleButton enegryConsumerHorizontal = new ZCToggleButton(horizontalEnegryConsumerIcon);
  ZCToggleButton enegryConsumerVertical = new ZCToggleButton(verticalEnegryConsumerIcon);
  ZCToggleButton enegryConsumerFree = new ZCToggleButton(freeEnegryConsumerIcon);
  ZCToggleButton circuitryPolyLine =
      new ZCToggleButton(freecirIcon);

  ZCToggleButton ovalFree = new ZCToggleButton(ovalIcon[0]);
  ZCToggleButton ovalCircle = new ZCToggleButton(ovalIcon[1]);

  ZCToggleButton rectangleFree = new ZCToggleButton(rectangleIcon[0]);
  ZCToggleButton rectangleSquare = new ZCToggleButton(rectangleIcon[1]);
  ZCToggleButton roundRectangleFree = new ZCToggleButton(rectangleIcon[2]);
  ZCToggleButton roundRectangleSquare = new ZCToggleButton(rectangleIcon[3]);

  ZCToggleButton diamondFree = new ZCToggleButton(diamondIcon[0]);

  ZCToggleButton traiangleFree = new ZCToggleButton(traiangleIcon[0]);

  ZCToggleButton polylineFree = new ZCToggleButton(polylineIcon[0]);
  ZCToggleButton polylineQuasi = new ZCToggleButton(polylineIcon[1]);

  ZCToggleButton polygonFree = new ZCToggleButton(polygonIcon[0]);
  ZCToggleButton polygonQuasi = new ZCToggleButton(polygonIcon[2]);

  /**
   * Embedded-panel tool. init replaces its icon and gives it an action listener that installs
   * CreateEmbeddablePanelMode.
   */
  ZCToggleButton embedPanelButton = new ZCToggleButton(rectangleIcon[0]);

  /**
   * Main swing component button. It is created in init rather than here because its first icon
   * comes from ComponentProperty, which swingIcons reads in init.
   */
  ZCToggleButton swingButton;

  /**
   * Variant groups. Each keeps one variant selected within its popup, and that selection is what
   * the *_action methods read to choose a mode.
   */
  private ButtonGroup lineGroup = new ButtonGroup();
  private ButtonGroup busLineGroup = new ButtonGroup();
  private ButtonGroup circuitryGroup = new ButtonGroup();
  private ButtonGroup rectangleGroup = new ButtonGroup();
  private ButtonGroup ovalGroup = new ButtonGroup();
  private ButtonGroup polylineGroup = new ButtonGroup();
  private ButtonGroup polygonGroup = new ButtonGroup();
  private ButtonGroup zigGroup = new ButtonGroup();
  /**
   * Variant popups opened by a right press on the main buttons. They are shown 30 pixels right of
   * the button's origin, which places them just beside the 30-pixel button.
   */
  private JPopupMenu linePopup = new JPopupMenu();
  private ButtonGroup swingGroup = new ButtonGroup();
  private JPopupMenu swingPopup = new JPopupMenu();
  private JPopupMenu rectanglePopup = new JPopupMenu();
  private JPopupMenu diamondPopup = new JPopupMenu();
  private JPopupMenu traianglePopup = new JPopupMenu();
  private JPopupMenu ovalPopup = new JPopupMenu();
  private JPopupMenu polylinePopup = new JPopupMenu();
  private JPopupMenu polygonPopup = new JPopupMenu();

  private JPopupMenu buslinePopup = new JPopupMenu();
  private JPopupMenu circuitryPopup = new JPopupMenu();
  private JPopupMenu enegryConsumerPopup = new JPopupMenu();
  private JPopupMenu zigLinePopup = new JPopupMenu();
  /**
   * Both dialogs are created on first use, by imageButton_action and primitiveButton_mousePressed,
   * and then reused. Their getters return null until that first use.
   */
  private OpenImageDialog openImageDialog;
  private PrimitiveLiberary liberaryDialog;
  /**
   * Swing component toggles from ComponentProperty.getToggleButtons(). Index i lines up with
   * swingIcons, with the tool tips, and with ComponentProperty.getComponentProperties().
   */
  private Vector swingButtons;

  /**
   * Delegates to init. init calls setTopologyButton, which asks baseFrame for its menu bar, so the
   * frame must already return one from getBaseMenuBar when this toolbar is built.
   */
  public MainToolBar(BaseFrame baseFrame, String filePath) {
    super();
    init(baseFrame);
  }

  /**
   * Runs once, from the constructor. It configures and wires each button, calls
   * setButtonsEnabled(false) and setTopologyButton(false), and then adds components to the
   * toolbar, the groups and the popups. New and Open are never passed to setButtonsEnabled, so
   * they stay usable before any picture is open.
   */
  private void init(BaseFrame baseFrame) {
    this.baseFrame = baseFrame;

    flowLayout.setVgap(0);
    flowLayout.setHgap(0);

    this.setLayout(flowLayout);

    // Only the first separator gets an explicit 2x30 size; the second keeps its default Separator
    // size.
    verticalSeparator1.setPreferredSize(new Dimension(2, 30));

    ButtonNew.setBorder(null);
    ButtonNew.setToolTipText("新建");
    ButtonNew.setDoubleBuffered(true);
    ButtonNew.setMaximumSize(new Dimension(30, 30));
    ButtonNew.setMinimumSize(new Dimension(30, 30));
    ButtonNew.setPreferredSize(new Dimension(30, 30));
    ButtonNew.setIcon(UtilIcon.createIcon("new.gif"));
    ButtonNew.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonNew_actionPerformed(e);
      }
    });

    ButtonOpen.setBorder(null);
    ButtonOpen.setToolTipText("打开");
    ButtonOpen.setDoubleBuffered(true);
    ButtonOpen.setMaximumSize(new Dimension(30, 30));
    ButtonOpen.setMinimumSize(new Dimension(30, 30));
    ButtonOpen.setPreferredSize(new Dimension(30, 30));
    ButtonOpen.setIcon(UtilIcon.createIcon("open.gif"));
    ButtonOpen.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonOpen_actionPerformed(e);
      }
    });

    Buttoncur.setBorder(null);
    Buttoncur.setToolTipText("曲线图");
    Buttoncur.setDoubleBuffered(true);
    Buttoncur.setMaximumSize(new Dimension(30, 30));
    Buttoncur.setMinimumSize(new Dimension(30, 30));
    Buttoncur.setPreferredSize(new Dimension(30, 30));
    Buttoncur.setIcon(UtilIcon.createIcon("CalculationCurve2.gif"));
    Buttoncur.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Buttoncur_actionPerformed(e);
      }
    });

    embedPanelButton.setBorder(null);
    embedPanelButton.setToolTipText("嵌入面板");
    embedPanelButton.setDoubleBuffered(true);
    embedPanelButton.setMaximumSize(new Dimension(30, 30));
    embedPanelButton.setMinimumSize(new Dimension(30, 30));
    embedPanelButton.setPreferredSize(new Dimension(30, 30));
    embedPanelButton.setIcon(UtilIcon.createIcon("embedpanel.gif"));
    embedPanelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        embedPanelButton_actionPerformed(e);
      }
    });

    ButtonTable.setBorder(null);
    ButtonTable.setToolTipText("表格");
    ButtonTable.setDoubleBuffered(true);
    ButtonTable.setMaximumSize(new Dimension(30, 30));
    ButtonTable.setMinimumSize(new Dimension(30, 30));
    ButtonTable.setPreferredSize(new Dimension(30, 30));
    ButtonTable.setIcon(UtilIcon.createIcon("Column.gif"));
    ButtonTable.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonTable_actionPerformed(e);
      }
    });


    ButtonSave.setBorder(null);
    ButtonSave.setToolTipText("保存");
    ButtonSave.setDoubleBuffered(true);
    ButtonSave.setMaximumSize(new Dimension(30, 30));
    ButtonSave.setMinimumSize(new Dimension(30, 30));
    ButtonSave.setPreferredSize(new Dimension(30, 30));
    ButtonSave.setIcon(UtilIcon.createIcon("save.gif"));
    ButtonSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonSave_actionPerformed(e);
      }
    });

    ButtonRedo.setBorder(null);
    ButtonRedo.setToolTipText("恢复");
    ButtonRedo.setDoubleBuffered(true);
    ButtonRedo.setMaximumSize(new Dimension(30, 30));
    ButtonRedo.setMinimumSize(new Dimension(30, 30));
    ButtonRedo.setPreferredSize(new Dimension(30, 30));
    ButtonRedo.setIcon(UtilIcon.createIcon("REDO.gif"));
    // Redo and Undo start disabled and nothing here enables them again. They are handed out
    // through getButtonRedo and getButtonUndo for code elsewhere to switch on.
    ButtonRedo.setEnabled(false);
    ButtonRedo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonRedo_actionPerformed(e);
      }
    });

    ButtonRedoPop.setBorder(null);
    ButtonRedoPop.setDoubleBuffered(true);
    ButtonRedoPop.setMinimumSize(new Dimension(9, 27));
    ButtonRedoPop.setPreferredSize(new Dimension(9, 27));
    ButtonRedoPop.setRolloverEnabled(true);
    ButtonRedoPop.setIcon(UtilIcon.createIcon("arrowdown.gif"));
    ButtonRedoPop.setEnabled(false);

    ButtonUndo.setBorder(null);
    ButtonUndo.setToolTipText("撤销");
    ButtonUndo.setDoubleBuffered(true);
    ButtonUndo.setMaximumSize(new Dimension(30, 30));
    ButtonUndo.setMinimumSize(new Dimension(30, 30));
    ButtonUndo.setPreferredSize(new Dimension(30, 30));

    ButtonUndo.setIcon(UtilIcon.createIcon("UNDO.gif"));

    ButtonUndo.setEnabled(false);
    ButtonUndo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonUndo_actionPerformed(e);
      }
    });

    ButtonUndoPop.setBorder(null);
    ButtonUndoPop.setDoubleBuffered(true);
    ButtonUndoPop.setMinimumSize(new Dimension(9, 27));
    ButtonUndoPop.setPreferredSize(new Dimension(9, 27));
    ButtonUndoPop.setIcon(UtilIcon.createIcon("arrowdown.gif"));
    ButtonUndoPop.setEnabled(false);

    ButtonSplit.setBorder(null);
    ButtonSplit.setToolTipText("树图");
    ButtonSplit.setDoubleBuffered(true);
    ButtonSplit.setMaximumSize(new Dimension(30, 30));
    ButtonSplit.setMinimumSize(new Dimension(30, 30));
    ButtonSplit.setPreferredSize(new Dimension(30, 30));
    ButtonSplit.setIcon(UtilIcon.createIcon("NOTEBOOK.gif"));
    ButtonSplit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonSplit_actionPerformed(e);
      }
    });

    ButtonZoomIn.setBorder(null);
    ButtonZoomIn.setToolTipText("放大");
    ButtonZoomIn.setDoubleBuffered(true);
    ButtonZoomIn.setMaximumSize(new Dimension(30, 30));
    ButtonZoomIn.setMinimumSize(new Dimension(30, 30));
    ButtonZoomIn.setPreferredSize(new Dimension(30, 30));
    ButtonZoomIn.setIcon(UtilIcon.createIcon("zoomin.gif"));
    ButtonZoomIn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonZoomIn_actionPerformed(e);
      }
    });

    ButtonZoomOut.setBorder(null);
    ButtonZoomOut.setToolTipText("缩小");
    ButtonZoomOut.setDoubleBuffered(true);
    ButtonZoomOut.setMaximumSize(new Dimension(30, 30));
    ButtonZoomOut.setMinimumSize(new Dimension(30, 30));
    ButtonZoomOut.setPreferredSize(new Dimension(30, 30));
    ButtonZoomOut.setIcon(UtilIcon.createIcon("zoomout.gif"));
    ButtonZoomOut.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonZoomOut_actionPerformed(e);
      }
    });

    // Unlike the other file buttons, syncButton and recorButton keep their default borders and
    // have no minimum size set.
    syncButton.setToolTipText("同步画面文件");
    syncButton.setMaximumSize(new Dimension(30, 30));
    syncButton.setPreferredSize(new Dimension(30, 30));
    syncButton.setIcon(syncIcon);
    syncButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        syncPicFiles();
      }
    });
    recorButton.setToolTipText("从备机上恢复单幅画面");
    recorButton.setMaximumSize(new Dimension(30, 30));
    recorButton.setPreferredSize(new Dimension(30, 30));
    recorButton.setIcon(recorIcon);
    recorButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        recorPic();
      }
    });



    ButtonBringToFront.setBorder(null);
    ButtonBringToFront.setToolTipText("前置");
    ButtonBringToFront.setDoubleBuffered(true);
    ButtonBringToFront.setMaximumSize(new Dimension(30, 30));
    ButtonBringToFront.setMinimumSize(new Dimension(30, 30));
    ButtonBringToFront.setPreferredSize(new Dimension(30, 30));
    ButtonBringToFront.setIcon(UtilIcon.createIcon("zoomin.gif"));
    ButtonBringToFront.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonBringToFront_actionPerformed(e);
      }
    });

    ButtonSendToBack.setBorder(null);
    ButtonSendToBack.setToolTipText("后置");
    ButtonSendToBack.setDoubleBuffered(true);
    ButtonSendToBack.setMaximumSize(new Dimension(30, 30));
    ButtonSendToBack.setMinimumSize(new Dimension(30, 30));
    ButtonSendToBack.setPreferredSize(new Dimension(30, 30));
    ButtonSendToBack.setIcon(UtilIcon.createIcon("zoomout.gif"));
    ButtonSendToBack.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ButtonSendToBack_actionPerformed(e);
      }
    });

    // The redo popup uses a BorderLayout: the scrolling log list fills the centre, and a hint
    // label at the bottom shows how many steps are selected.
    redoHint.setBorder(BorderFactory.createLoweredBevelBorder());
    redoHint.setText("");
    redoHint.setSize(100, 20);

    redoLogList.setSize(100, 40);
    // SINGLE_INTERVAL_SELECTION lets the handlers select rows 0 through the hovered row as one
    // block, so the highlight always covers the first steps of the history.
    redoLogList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    redoLogList.setOpaque(true);

    redoLogList.setVisibleRowCount(4);
    redoLogMenu.setLayout(new BorderLayout());
    redoLogMenu.add(new JScrollPane(redoLogList), java.awt.BorderLayout.CENTER);
    redoLogMenu.add(redoHint, java.awt.BorderLayout.SOUTH);

    // Opening the popup refills the list before it appears, so the list shows the redo history as
    // it is at that moment.
    redoLogMenu.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
      public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
        redoButtonMenu.showMenu(false);
      }

      public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
        redoLogMenu_prepareListData();
      }

      public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
        redoButtonMenu.showMenu(false);
      }
    });

    // Entering the list and dragging across it both reselect from row 0 to the row under the
    // pointer. Releasing the mouse performs one redo for each selected row.
    redoLogList.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(java.awt.event.MouseEvent e) {
        redoLogList_mouseEntered(e);
      }

      public void mouseReleased(java.awt.event.MouseEvent e) {
        redoLogList_mouseReleased(e);
      }
    });

    redoLogList.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseMoved(java.awt.event.MouseEvent e) {
        redoLogList_mouseMoved(e);
      }

      public void mouseDragged(java.awt.event.MouseEvent e) {
        redoLogList_mouseDragged(e);
      }
    });
    undoHint.setBorder(BorderFactory.createLoweredBevelBorder());
    undoHint.setText("");
    undoHint.setSize(100, 20);

    undoLogList.setSize(100, 40);
    undoLogList.setMaximumSize(new Dimension(100, 50));
    undoLogList.setMinimumSize(new Dimension(100, 20));
    undoLogList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    undoLogList.setOpaque(true);

    undoLogList.setVisibleRowCount(4);
    undoLogMenu.setLayout(new BorderLayout());
    undoLogMenu.add(new JScrollPane(undoLogList), java.awt.BorderLayout.CENTER);
    undoLogMenu.add(undoHint, java.awt.BorderLayout.SOUTH);
    undoLogMenu.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
      public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
        undoButtonMenu.showMenu(false);
      }

      public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
        undoLogMenu_prepareListData();
      }

      public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
        undoButtonMenu.showMenu(false);
      }
    });

    undoLogList.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseEntered(java.awt.event.MouseEvent e) {
        undoLogList_mouseEntered(e);
      }

      public void mouseReleased(java.awt.event.MouseEvent e) {
        undoLogList_mouseReleased(e);
      }

      public void mouseMoved(java.awt.event.MouseEvent e) {
        undoLogList_mouseMoved(e);
      }
    });
    // Motion events keep the selection and the step-count hint in step with the pointer while it
    // moves or drags over the undo list.
    undoLogList.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
      public void mouseMoved(java.awt.event.MouseEvent e) {
        undoLogList_mouseMoved(e);
      }

      public void mouseDragged(java.awt.event.MouseEvent e) {
        undoLogList_mouseDragged(e);
      }
    });

    // Every tool button gets minSize for all three sizes, so FlowLayout gives each one the same
    // 30x30 cell.
    lineButton.setPreferredSize(minSize);
    lineButton.setMaximumSize(minSize);
    lineButton.setMinimumSize(minSize);
    arcButton.setPreferredSize(minSize);
    arcButton.setMaximumSize(minSize);
    arcButton.setMinimumSize(minSize);
    rectangleButton.setPreferredSize(minSize);
    rectangleButton.setMaximumSize(minSize);
    rectangleButton.setMinimumSize(minSize);
    diamondButton.setPreferredSize(minSize);
    diamondButton.setMaximumSize(minSize);
    diamondButton.setMinimumSize(minSize);
    traiangleButton.setPreferredSize(minSize);
    traiangleButton.setMaximumSize(minSize);
    traiangleButton.setMinimumSize(minSize);
    ovalButton.setPreferredSize(minSize);
    ovalButton.setMaximumSize(minSize);
    ovalButton.setMinimumSize(minSize);
    polylineButton.setPreferredSize(minSize);
    polylineButton.setMaximumSize(minSize);
    polylineButton.setMinimumSize(minSize);
    polygonButton.setPreferredSize(minSize);
    polygonButton.setMaximumSize(minSize);
    polygonButton.setMinimumSize(minSize);
    freehandButton.setPreferredSize(minSize);
    freehandButton.setMaximumSize(minSize);
    freehandButton.setMinimumSize(minSize);
    freehandcloseButton.setPreferredSize(minSize);
    freehandcloseButton.setMaximumSize(minSize);
    freehandcloseButton.setMinimumSize(minSize);
    imageButton.setPreferredSize(minSize);
    imageButton.setMaximumSize(minSize);
    imageButton.setMinimumSize(minSize);
    textboxButton.setPreferredSize(minSize);
    textboxButton.setMaximumSize(minSize);
    textboxButton.setMinimumSize(minSize);
    chartButton.setPreferredSize(minSize);
    chartButton.setMaximumSize(minSize);
    chartButton.setMinimumSize(minSize);
    layButton.setPreferredSize(minSize);
    layButton.setMaximumSize(minSize);
    layButton.setMinimumSize(minSize);
    layPreviousButton.setPreferredSize(minSize);
    layPreviousButton.setMaximumSize(minSize);
    layPreviousButton.setMinimumSize(minSize);
    layNextButton.setPreferredSize(minSize);
    layNextButton.setMaximumSize(minSize);
    layNextButton.setMinimumSize(minSize);
    layShadowButton.setPreferredSize(minSize);
    layShadowButton.setMaximumSize(minSize);
    layShadowButton.setMinimumSize(minSize);
    flatButton.setPreferredSize(minSize);
    flatButton.setMaximumSize(minSize);
    flatButton.setMinimumSize(minSize);
    browseButton.setPreferredSize(minSize);
    browseButton.setMaximumSize(minSize);
    browseButton.setMinimumSize(minSize);
    primitiveButton.setPreferredSize(minSize);
    primitiveButton.setMaximumSize(minSize);
    primitiveButton.setMinimumSize(minSize);
    closeButton.setPreferredSize(minSize);
    closeButton.setMaximumSize(minSize);
    closeButton.setMinimumSize(minSize);
    connectPointButton.setPreferredSize(minSize);
    connectPointButton.setMaximumSize(minSize);
    connectPointButton.setMinimumSize(minSize);
    connectLineButton.setPreferredSize(minSize);
    connectLineButton.setMaximumSize(minSize);
    connectLineButton.setMinimumSize(minSize);
    connectZigButton.setPreferredSize(minSize);
    connectZigButton.setMaximumSize(minSize);
    connectZigButton.setMinimumSize(minSize);
    zigButton.setPreferredSize(minSize);
    zigButton.setMaximumSize(minSize);
    zigButton.setMinimumSize(minSize);
    connectFreeZigButton.setPreferredSize(minSize);
    connectFreeZigButton.setMaximumSize(minSize);
    connectFreeZigButton.setMinimumSize(minSize);
    fitImageButton.setPreferredSize(minSize);
    fitImageButton.setMaximumSize(minSize);
    fitImageButton.setMinimumSize(minSize);
    fitImageButton.setSelected(SyriLia.fitImage);
    lineFree.setPreferredSize(minSize);
    lineFree.setMaximumSize(minSize);
    lineFree.setMinimumSize(minSize);
    lineHorizontal.setPreferredSize(minSize);
    lineHorizontal.setMaximumSize(minSize);
    lineHorizontal.setMinimumSize(minSize);
    lineVertical.setPreferredSize(minSize);
    lineVertical.setMaximumSize(minSize);
    lineVertical.setMinimumSize(minSize);
    line45Degree.setPreferredSize(minSize);
    line45Degree.setMaximumSize(minSize);
    line45Degree.setMinimumSize(minSize);
    busHorizontal.setPreferredSize(minSize);
    busHorizontal.setMaximumSize(minSize);
    busHorizontal.setMinimumSize(minSize);
    busVertical.setPreferredSize(minSize);
    busVertical.setMaximumSize(minSize);
    busVertical.setMinimumSize(minSize);
    busFree.setPreferredSize(minSize);
    busFree.setMaximumSize(minSize);
    busFree.setMinimumSize(minSize);
    circuitryHorizontal.setPreferredSize(minSize);
    circuitryHorizontal.setMaximumSize(minSize);
    circuitryHorizontal.setMinimumSize(minSize);
    circuitryVertical.setPreferredSize(minSize);
    circuitryVertical.setMaximumSize(minSize);
    circuitryVertical.setMinimumSize(minSize);
    circuitryFree.setPreferredSize(minSize);
    circuitryFree.setMaximumSize(minSize);
    circuitryFree.setMinimumSize(minSize);
    circuitryPolyLine.setPreferredSize(minSize);
    circuitryPolyLine.setMaximumSize(minSize);
    circuitryPolyLine.setMinimumSize(minSize);
    rectangleFree.setPreferredSize(minSize);
    rectangleFree.setMaximumSize(minSize);
    rectangleFree.setMinimumSize(minSize);
    rectangleSquare.setPreferredSize(minSize);
    rectangleSquare.setMaximumSize(minSize);
    rectangleSquare.setMinimumSize(minSize);
    roundRectangleFree.setPreferredSize(minSize);
    roundRectangleFree.setMaximumSize(minSize);
    roundRectangleFree.setMinimumSize(minSize);
    roundRectangleSquare.setPreferredSize(minSize);
    roundRectangleSquare.setMaximumSize(minSize);
    roundRectangleSquare.setMinimumSize(minSize);
    diamondFree.setPreferredSize(minSize);
    diamondFree.setMaximumSize(minSize);
    diamondFree.setMinimumSize(minSize);
    traiangleFree.setPreferredSize(minSize);
    traiangleFree.setMaximumSize(minSize);
    traiangleFree.setMinimumSize(minSize);
    ovalFree.setPreferredSize(minSize);
    ovalFree.setMaximumSize(minSize);
    ovalFree.setMinimumSize(minSize);
    ovalCircle.setPreferredSize(minSize);
    ovalCircle.setMaximumSize(minSize);
    ovalCircle.setMinimumSize(minSize);
    polylineFree.setPreferredSize(minSize);
    polylineFree.setMaximumSize(minSize);
    polylineFree.setMinimumSize(minSize);
    polylineQuasi.setPreferredSize(minSize);
    polylineQuasi.setMaximumSize(minSize);
    polylineQuasi.setMinimumSize(minSize);
    polygonFree.setPreferredSize(minSize);
    polygonFree.setMaximumSize(minSize);
    polygonFree.setMinimumSize(minSize);
    polygonQuasi.setPreferredSize(minSize);
    polygonQuasi.setMaximumSize(minSize);
    polygonQuasi.setMinimumSize(minSize);
    busLineButton.setPreferredSize(minSize);
    busLineButton.setMaximumSize(minSize);
    busLineButton.setMinimumSize(minSize);
    circuitryButton.setPreferredSize(minSize);
    circuitryButton.setMaximumSize(minSize);
    circuitryButton.setMinimumSize(minSize);
    enegryConsumerButton.setPreferredSize(minSize);
    enegryConsumerButton.setMaximumSize(minSize);
    enegryConsumerButton.setMinimumSize(minSize);
    databasePropertyEditor.setPreferredSize(minSize);
    databasePropertyEditor.setMaximumSize(minSize);
    databasePropertyEditor.setMinimumSize(minSize);

    // ComponentProperty supplies parallel vectors. swingButton starts with icon 0, so an empty
    // icon vector makes Vector.get throw here and init fails.
    swingIcons = ComponentProperty.getIcons();
    swingButton = new ZCToggleButton( (Icon) swingIcons.get(0));
    swingButton.setPreferredSize(minSize);
    swingButton.setMaximumSize(minSize);
    swingButton.setMinimumSize(minSize);

    // The first swing toggle starts selected, which matches the icon swingButton was just built
    // with.
    swingButtons = ComponentProperty.getToggleButtons();
    ( (ZCToggleButton) swingButtons.get(0)).setSelected(true);
    Vector toolTips = ComponentProperty.getToolTips();
    // Reads toolTips.get(i) and swingIcons.get(i) for each toggle, so both vectors must be at
    // least as long as swingButtons, or Vector.get throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < swingButtons.size(); i++) {
      final ZCToggleButton button = (ZCToggleButton) swingButtons.get(i);
      button.setToolTipText( (String) toolTips.get(i));
      button.setPreferredSize(minSize);
      button.setMaximumSize(minSize);
      button.setMinimumSize(minSize);
      // Held in a final local so each listener keeps the icon of its own toggle.
      final Icon icon = (Icon) swingIcons.get(i);
      // Pressing a swing toggle copies its icon onto swingButton and runs swingButton_action,
      // which installs the mode for whichever toggle is selected when it runs.
      button.addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
          swingButton.setIcon(icon);
          swingButton_action();
        }
      });

      swingPopup.add(button);
      swingGroup.add(button);
    }
    // The main drawing buttons use press listeners rather than action listeners, so they can tell
    // a left press from a right press. For that reason each handler checks isEnabled itself.
    lineButton.setToolTipText("直线");
    lineButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        lineButton_mousePressed(e);
      }
    });

    swingButton.setToolTipText("swing控件");
    swingButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        swingButton_mousePressed(e);
      }
    });

    freehandcloseButton.setToolTipText("可填充徒手线");
    freehandcloseButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        freehandcloseButton_mousePressed(e);
      }
    });

    arcButton.setToolTipText("弧线");
    arcButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        arcButton_mousePressed(e);
      }
    });
    rectangleButton.setToolTipText("矩形");
    rectangleButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        rectangleButton_mousePressed(e);
      }
    });

    diamondButton.setToolTipText("菱形");
    diamondButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        diamondButton_mousePressed(e);
      }
    });

    traiangleButton.setToolTipText("三角形");
    traiangleButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        traiangleButton_mousePressed(e);
      }
    });

    ovalButton.setToolTipText("椭圆");
    ovalButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        ovalButton_mousePressed(e);
      }
    });
    polygonButton.setToolTipText("多边形");
    polygonButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        polygonButton_mousePressed(e);
      }
    });
    polylineButton.setToolTipText("折线");
    polylineButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        polylineButton_mousePressed(e);
      }
    });
    zigButton.setToolTipText("折连接线");
    zigButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        zigButton_mousePressed(e);
      }
    });
    freehandButton.setToolTipText("任意直线");
    freehandButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        freehandButton_mousePressed(e);
      }
    });
    freehandcloseButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        freehandcloseButton_mousePressed(e);
      }
    });

    imageButton.setToolTipText("图片");
    imageButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        imageButton_mousePressed(e);
      }
    });

    textboxButton.setToolTipText("文本");
    textboxButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        textboxButton_mousePressed(e);
      }
    });

    chartButton.setToolTipText("曲线");
    chartButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        chartButton_mousePressed(e);
      }
    });

    layButton.setToolTipText("层");
    layButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        layButton_mousePressed(e);
      }
    });

    layPreviousButton.setToolTipText("向上一层");
    layPreviousButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        layPreviousButton_mousePressed(e);
      }
    });

    layNextButton.setToolTipText("向下一层");
    layNextButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        layNextButton_mousePressed(e);
      }
    });
    layShadowButton.setToolTipText("设为影子");
    layShadowButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        layShadowButton_mousePressed(e);
      }
    });

    flatButton.setToolTipText("平面");
    flatButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        flatButton_mousePressed(e);
      }
    });

    browseButton.setToolTipText("导航");
    browseButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        browseButton_mousePressed(e);
      }
    });
    // primitiveButton uses an action listener, so it responds to a completed click, unlike the
    // press-driven drawing buttons.
    primitiveButton.setToolTipText("画素");
    primitiveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        primitiveButton_mousePressed(e);
      }
    });
    closeButton.setToolTipText("关闭画面");
    closeButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        closeButton_mousePressed(e);
      }
    });

    busLineButton.setToolTipText("母线");
    busLineButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        busLineButton_mousePressed(e);
      }
    });
    circuitryButton.setToolTipText("线路");
    circuitryButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        circuitryButton_mousePressed(e);
      }
    });
    enegryConsumerButton.setToolTipText("负荷");
    enegryConsumerButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        enegryConsumerButton_mousePressed(e);
      }
    });

    // The database property editor also uses an action listener, so it runs on a completed click
    // rather than on press.
    databasePropertyEditor.setToolTipText("修改设备属性");
    databasePropertyEditor.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        databasePropertyEditor_mousePressed(e);
      }
    });

    connectPointButton.setToolTipText("连接点");
    connectPointButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        connectPointButton_mousePressed(e);
      }
    });
    connectLineButton.setToolTipText("直连接线");
    connectLineButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        connectLineButton_mousePressed(e);
      }
    });

    connectZigButton.setToolTipText("智能折连接线");
    connectZigButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        connectZigButton_mousePressed(e);
      }
    });
    connectFreeZigButton.setToolTipText("自由折连接线");
    connectFreeZigButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        connectFreeZigButton_mousePressed(e);
      }
    });
    // The initial tooltip and selected state follow SyriLia.fitImage as it stands when the
    // toolbar is built.
    String toolText = SyriLia.fitImage ? "充满显示" : "正常显示";
    fitImageButton.setToolTipText(toolText);
    fitImageButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        fitImageButton_mousePressed(e);
      }
    });

    lineFree.setToolTipText("徒手线");
    lineFree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        lineFree_mousePressed(e);
      }
    });
    lineHorizontal.setToolTipText("垂直直线");
    lineHorizontal.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        lineHorizontal_mousePressed(e);
      }
    });
    lineVertical.setToolTipText("水平直线");
    lineVertical.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        lineVertical_mousePressed(e);
      }
    });
    line45Degree.setToolTipText("45度角直线");
    line45Degree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        line45Degree_mousePressed(e);
      }
    });
    busHorizontal.setToolTipText("水平母线");
    busHorizontal.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        busHorizontal_mousePressed(e);
      }
    });
    busVertical.setToolTipText("竖直母线");
    busVertical.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        busVertical_mousePressed(e);
      }
    });
    busFree.setToolTipText("任意母线");
    busFree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        busFree_mousePressed(e);
      }
    });
    circuitryHorizontal.setToolTipText("水平线路");
    circuitryHorizontal.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        circuitryHorizontal_mousePressed(e);
      }
    });
    circuitryVertical.setToolTipText("竖直线路");
    circuitryVertical.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        circuitryVertical_mousePressed(e);
      }
    });
    circuitryFree.setToolTipText("多段线路");
    circuitryFree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        circuitryFree_mousePressed(e);
      }
    });
    circuitryPolyLine.setToolTipText("任意线路");
    circuitryPolyLine.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        circuitryPolyLine_mousePressed(e);
      }
    });
    enegryConsumerHorizontal.setToolTipText("水平负荷");
    enegryConsumerHorizontal.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        enegryConsumerHorizontal_mousePressed(e);
      }
    });
    enegryConsumerVertical.setToolTipText("竖直负荷");
    enegryConsumerVertical.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        enegryConsumerVertical_mousePressed(e);
      }
    });
    enegryConsumerFree.setToolTipText("多段负荷");
    enegryConsumerFree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        enegryConsumerFree_mousePressed(e);
      }
    });
    enegryConsumerPolyLine.setToolTipText("任意负荷");
    enegryConsumerPolyLine.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        enegryConsumerPolyLine_mousePressed(e);
      }
    });
    rectangleFree.setToolTipText("矩形");
    rectangleFree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        rectangleFree_mousePressed(e);
      }
    });
    rectangleSquare.setToolTipText("正方形");
    rectangleSquare.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        rectangleSquare_mousePressed(e);
      }
    });
    roundRectangleFree.setToolTipText("圆角矩形");
    roundRectangleFree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        roundRectangleFree_mousePressed(e);
      }
    });
    roundRectangleSquare.setToolTipText("圆角正方形");
    roundRectangleSquare.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        roundRectangleSquare_mousePressed(e);
      }
    });
    diamondFree.setToolTipText("菱形");
    diamondFree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        diamondFree_mousePressed(e);
      }
    });
    traiangleFree.setToolTipText("菱形");
    traiangleFree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        traiangleFree_mousePressed(e);
      }
    });
    ovalFree.setToolTipText("椭圆");
    ovalFree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        ovalFree_mousePressed(e);
      }
    });
    ovalCircle.setToolTipText("圆");
    ovalCircle.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        ovalCircle_mousePressed(e);
      }
    });
    polylineFree.setToolTipText("折线");
    polylineFree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        polylineFree_mousePressed(e);
      }
    });
    polylineQuasi.setToolTipText("贝塞尔线");
    polylineQuasi.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        polylineQuasi_mousePressed(e);
      }
    });
    polygonFree.setToolTipText("多边形");
    polygonFree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        polygonFree_mousePressed(e);
      }
    });
    polygonQuasi.setToolTipText("贝塞尔多边形");
    polygonQuasi.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        polygonQuasi_mousePressed(e);
      }
    });

    // Starts in the no-picture state: editing controls disabled, and topology tools and topology
    // menus hidden.
    setButtonsEnabled(false);

    setTopologyButton(false);

    // File, history, zoom, sync, recover and close controls come first in the row. The drawing and
    // lay tools are added further down, after the separators.
    add(ButtonNew);
    add(ButtonOpen);
    add(ButtonSave);
    add(redoButtonMenu);
    add(undoButtonMenu);
    add(ButtonSplit);
    add(ButtonZoomIn);
    add(ButtonZoomOut);

    add(syncButton);
    add(recorButton);
    add(closeButton);

    // Plain and toggle buttons all join one group. ButtonGroup keeps at most one model selected,
    // so selecting a tool clears the previous one.
    group.add(ButtonNew);
    group.add(ButtonOpen);
    group.add(ButtonSave);

    group.add(ButtonRedo);
    group.add(ButtonUndo);
    group.add(ButtonSplit);
    group.add(ButtonZoomIn);
    group.add(ButtonZoomOut);
    group.add(ButtonZoomIn);

    group.add(ButtonZoomOut);
    group.add(lineButton);
    group.add(swingButton);
    group.add(arcButton);
    group.add(rectangleButton);
    group.add(diamondButton);
    group.add(traiangleButton);
    group.add(ovalButton);
    group.add(polylineButton);
    group.add(polygonButton);
    group.add(freehandButton);
    group.add(freehandcloseButton);
    group.add(imageButton);
    group.add(Buttoncur);
    group.add(ButtonTable);
    group.add(textboxButton);
    group.add(chartButton);
    group.add(busLineButton);
    group.add(circuitryButton);
    group.add(enegryConsumerButton);
    group.add(databasePropertyEditor);

    group.add(layButton);
    group.add(layNextButton);
    group.add(layPreviousButton);
    group.add(layShadowButton);
    group.add(flatButton);
    group.add(browseButton);
    group.add(primitiveButton);
    group.add(closeButton);
    group.add(fitImageButton);
    group.add(connectLineButton);
    group.add(connectPointButton);

    group.add(embedPanelButton);

    group.add(zigButton);

    linePopup.setBorder(null);
    swingPopup.setBorder(null);
    buslinePopup.setBorder(null);
    circuitryPopup.setBorder(null);
    enegryConsumerPopup.setBorder(null);
    rectanglePopup.setBorder(null);
    diamondPopup.setBorder(null);
    traianglePopup.setBorder(null);
    ovalPopup.setBorder(null);
    polylinePopup.setBorder(null);
    zigLinePopup.setBorder(null);
    polygonPopup.setBorder(null);

    // Default variant of each family. Each one matches the icon its main button was built with, so
    // the first left press creates what the icon shows.
    lineHorizontal.setSelected(true);
    connectZigButton.setSelected(true);
    busHorizontal.setSelected(true);
    circuitryVertical.setSelected(true);
    rectangleFree.setSelected(true);
    diamondFree.setSelected(true);
    traiangleFree.setSelected(true);
    ovalCircle.setSelected(true);
    polylineFree.setSelected(true);
    polygonFree.setSelected(true);

    // Sets the order in which the variants appear in each popup. The ButtonGroups added below are
    // what make each choice exclusive.
    linePopup.add(lineHorizontal);
    linePopup.add(lineVertical);
    linePopup.add(line45Degree);
    linePopup.add(lineFree);

    buslinePopup.add(busHorizontal);
    buslinePopup.add(busVertical);

    circuitryPopup.add(circuitryHorizontal);
    circuitryPopup.add(circuitryVertical);
    circuitryPopup.add(circuitryFree);
    circuitryPopup.add(circuitryPolyLine);

    enegryConsumerPopup.add(enegryConsumerHorizontal);
    enegryConsumerPopup.add(enegryConsumerVertical);
    enegryConsumerPopup.add(enegryConsumerFree);
    enegryConsumerPopup.add(enegryConsumerPolyLine);

    rectanglePopup.add(rectangleFree);
    rectanglePopup.add(rectangleSquare);
    rectanglePopup.add(roundRectangleFree);
    rectanglePopup.add(roundRectangleSquare);

    diamondPopup.add(diamondFree);

    traianglePopup.add(traiangleFree);

    ovalPopup.add(ovalFree);
    ovalPopup.add(ovalCircle);

    polylinePopup.add(polylineFree);
    polylinePopup.add(polylineQuasi);

    zigLinePopup.add(connectZigButton);
    zigLinePopup.add(connectFreeZigButton);

    polygonPopup.add(polygonFree);
    polygonPopup.add(polygonQuasi);

    lineGroup.add(lineHorizontal);
    lineGroup.add(lineVertical);
    lineGroup.add(line45Degree);
    lineGroup.add(lineFree);

    busLineGroup.add(busHorizontal);
    busLineGroup.add(busVertical);
    busLineGroup.add(busFree);

    circuitryGroup.add(circuitryHorizontal);
    circuitryGroup.add(circuitryVertical);
    circuitryGroup.add(circuitryFree);
    circuitryGroup.add(circuitryPolyLine);

    rectangleGroup.add(rectangleFree);
    rectangleGroup.add(rectangleSquare);
    rectangleGroup.add(roundRectangleFree);
    rectangleGroup.add(roundRectangleSquare);

    ovalGroup.add(ovalCircle);
    ovalGroup.add(ovalFree);

    polylineGroup.add(polylineFree);
    polylineGroup.add(polylineQuasi);

    polygonGroup.add(polygonFree);
    polygonGroup.add(polygonQuasi);

    zigGroup.add(connectFreeZigButton);
    zigGroup.add(connectZigButton);

    // The drawing tools come after the first separator. After the second come fit-image, image,
    // curve, table, the lay buttons, navigation, primitive, the topology tools, embed and swing.
    add(verticalSeparator1);
    add(lineButton);
    add(arcButton);
    add(rectangleButton);
    add(diamondButton);
    add(traiangleButton);
    add(ovalButton);
    add(polylineButton);
    add(polygonButton);
    add(freehandButton);
    add(freehandcloseButton);
    add(connectLineButton);
    add(connectPointButton);
    add(zigButton);
    add(textboxButton);
    add(chartButton);
    add(verticalSeparator2);
    add(fitImageButton);
    add(imageButton);
    add(Buttoncur);
    add(ButtonTable);
    add(layButton);
    add(layPreviousButton);
    add(layNextButton);
    add(layShadowButton);
    add(flatButton);
    add(browseButton);
    add(primitiveButton);
    add(busLineButton);
    add(circuitryButton);
    add(enegryConsumerButton);
    add(databasePropertyEditor);

    add(embedPanelButton);

    add(swingButton);


  }

  /**
   * Opens NewSetDialog for the frame, using this toolbar's graphics configuration.
   */
  void ButtonNew_actionPerformed(ActionEvent e) {

    new NewSetDialog(this.baseFrame, this.getGraphicsConfiguration());
  }

  /**
   * Opens the edit file dialog for the current domain in mode 1.
   */
  void ButtonOpen_actionPerformed(ActionEvent e) {

    new FileDialogForEdit(baseFrame.getDomainManager().getDomainName(), 1, baseFrame);
  }

  /**
   * Clears the selected figures' descriptions, then chooses the file kind from the lay manager's
   * edit mode. Edit mode 1 means a display file, offered as picture or CCUI types; any other mode
   * means a bay file.
   */
  void ButtonSave_actionPerformed(ActionEvent e) {
    baseFrame.clearSelectFigsDescr();
    String type = "bay";
    if (baseFrame.getDrawPanel().getManager().getLayManager().getEditMode() == 1) {
      type = "dis";
    }
    else {
      type = "bay";
    }
    // A picture with no name goes through the file dialog in mode 2 with the chosen kind and
    // types. A named picture is written at once under its current name.
    if (baseFrame.getPictureName().equals("")) {
      if (type.equals("dis")) {
        FileType types[] = new FileType[] {
            FileType.PIC_FILE_TYPE, FileType.CCUI_TYPE};
        new FileDialogForEdit(baseFrame.getDomainManager().getDomainName(),
                              "display", types,
                              2, "dis", baseFrame);
      }
      else {
        FileType types[] = new FileType[] {
            FileType.BAY_FILE_TYPE};
        new FileDialogForEdit(baseFrame.getDomainManager().getDomainName(),
                              "bay", types,
                              2, "bay", baseFrame);
      }
    }
    else {
      // Saves straight from the draw panel, tagging the save with the local host name from
      // DataClient.
      SaveOpenMethod.save(baseFrame.getDrawPanel(), new FileInfo(baseFrame.
          getPictureName()), DataClient.getLocalHostName());
    }
  }

 /**
  * Redoes one step, collapses the redo menu and lets the select manager refresh which menu items
  * are enabled. In topology mode with the time-topology method on, ResetConnectorName then runs
  * against the redone state.
  */
 void ButtonRedo_actionPerformed(ActionEvent e) {
   baseFrame.getDrawPanel().getManager().getActionManager().reDo();
   redoButtonMenu.showMenu(false);
   this.baseFrame.getDrawPanel().getManager().getSelectManager().
       processMenuEnabled();
   if (baseFrame.getDrawPanel().getManager().getLayManager().isTopologyMode) {
     if (baseFrame.getDrawPanel().getManager().getLayManager().
         getTimeTopMethodMode()) {
       baseFrame.getDrawPanel().getManager().getLayManager().
           ResetConnectorName();
     }
   }

 }

 /**
  * Same sequence as ButtonRedo_actionPerformed for one undo step, including the topology connector
  * reset.
  */
 void ButtonUndo_actionPerformed(ActionEvent e) {
   baseFrame.getDrawPanel().getManager().getActionManager().unDo();
   undoButtonMenu.showMenu(false);
   this.baseFrame.getDrawPanel().getManager().getSelectManager().
       processMenuEnabled();
   if (baseFrame.getDrawPanel().getManager().getLayManager().isTopologyMode) {
     if (baseFrame.getDrawPanel().getManager().getLayManager().
         getTimeTopMethodMode()) {
       baseFrame.getDrawPanel().getManager().getLayManager().
           ResetConnectorName();
     }
   }

 }

 void ButtonSplit_actionPerformed(ActionEvent e) {
 }

 /**
  * Zooms in by 2% about the centre of the visible area. The centre is converted to picture
  * coordinates at the old scale, the scale is multiplied by 1.02, and the view is moved so that
  * point is centred again. For example, at scale 1.0 with the view at (100, 50) and a 400x300
  * viewport, the centre is (300, 200), and the view moves to (300 - 200/1.02, 200 - 150/1.02),
  * about (103.9, 52.9).
  */
 void ButtonZoomIn_actionPerformed(ActionEvent e) {
   float currentScreenScale = PictureApplicationProperty.getApplicationProperty(
       ).getScreenScale();
   JViewport viewPort = baseFrame.getDrawScrollPanel().getViewport();
   LayManager layManager = baseFrame.getDrawPanel().getManager().
       getLayManager();

   // viewPort.getWidth() / 2 is integer division, so an odd viewport width drops half a pixel
   // before the division by the scale.
   float px = (float) (viewPort.getViewPosition().getX() + viewPort.getWidth() /
                       2) /
       currentScreenScale;
   float py = (float) (viewPort.getViewPosition().getY() + viewPort.getHeight() /
                       2) /
       currentScreenScale;
   // Each press multiplies the scale by 1.02, so ten presses from 1.0 reach 1.02^10, about 1.219.
   float nextScreenScale = currentScreenScale *
       1.02F;
   // Passing the current lay's maximum zoom moves on to the next lay at the current lay's minimum
   // scale, read before jumpToNextLay switches lays. On the last lay the method returns without
   // zooming.
   if (nextScreenScale > layManager.getCurrentFigLay().getMaxZoomScale()) {
     if (layManager.getCurrentFigLayNumber() + 1 >= layManager.getFigLays().
         size()) {
       return;
     }
     nextScreenScale = layManager.getCurrentFigLay().
         getMinZoomScale();
     baseFrame.getDrawPanel().getManager().jumpToNextLay();
   }
   // zoomScreenTo runs before moveViewTo, and the move offsets are also divided by
   // nextScreenScale, so the saved centre point lands in the middle of the viewport at the new
   // scale.
   baseFrame.getDrawPanel().getManager().zoomScreenTo(nextScreenScale);
   baseFrame.getDrawPanel().getManager().moveViewTo(
       (px -
                viewPort.getWidth() / 2 / nextScreenScale),
       (py -
                viewPort.getHeight() / 2 / nextScreenScale));
   // The buffered image is resized to the new scale before the redraw; then the navigation frame
   // and the frame repaint.
   this.baseFrame.getDrawPanel().getManager().getRedrawManager().
       changeBufferedImageSize();
   this.baseFrame.drawPanel.getManager().redraw();
   this.baseFrame.getNavigationFrame().repaint();
   this.baseFrame.repaint();
 }

 void ButtonBringToFront_actionPerformed(ActionEvent e) {
   this.baseFrame.drawPanel.getManager().getSelectManager().bringToFront();
 }

 void ButtonSendToBack_actionPerformed(ActionEvent e) {
   this.baseFrame.drawPanel.getManager().getSelectManager().sendToBack();

 }

 /**
  * Zooms out by 2% about the visible centre, mirroring ButtonZoomIn_actionPerformed with division
  * in place of multiplication.
  */
 void ButtonZoomOut_actionPerformed(ActionEvent e) {

   float currentScreenScale = PictureApplicationProperty.getApplicationProperty(
       ).getScreenScale();
   JViewport viewPort = baseFrame.getDrawScrollPanel().getViewport();

   LayManager layManager = baseFrame.getDrawPanel().getManager().
       getLayManager();
   float px = (float) (viewPort.getViewPosition().getX() + viewPort.getWidth() /
                       2) /
       currentScreenScale;
   float py = (float) (viewPort.getViewPosition().getY() + viewPort.getHeight() /
                       2) /
       currentScreenScale;

   // Dividing by 1.02 takes 1.0 to about 0.980, and ten presses from 1.0 reach about 0.820.
   float nextScreenScale = currentScreenScale /
       1.02F;
   // Dropping below the current lay's minimum moves to the previous lay, unless the current lay
   // number is already 0, in which case the method returns with no change.
   if (nextScreenScale < layManager.getCurrentFigLay().getMinZoomScale()) {
     if (layManager.getCurrentFigLayNumber() - 1 <
         0) {
       return;
     }
     nextScreenScale = layManager.getCurrentFigLay().
         getMaxZoomScale();
     // The target scale is the current lay's maximum, read from the lay being left before
     // jumpToPreviousLay changes lays.
     baseFrame.getDrawPanel().getManager().jumpToPreviousLay();
   }

   baseFrame.getDrawPanel().getManager().zoomScreenTo(nextScreenScale);
   baseFrame.getDrawPanel().getManager().moveViewTo(
       (px -
                viewPort.getWidth() / 2 / nextScreenScale),
       (py -
                viewPort.getHeight() / 2 / nextScreenScale));
   this.baseFrame.getDrawPanel().getManager().getRedrawManager().
       changeBufferedImageSize();
   this.baseFrame.drawPanel.getManager().redraw();
   this.baseFrame.getNavigationFrame().repaint();
   this.baseFrame.repaint();
 }


 public JButton getButtonUndo() {
   return this.ButtonUndo;
 }

 public JButton getButtonRedo() {
   return this.ButtonRedo;
 }

 public JButton getButtonOpen() {
   return this.ButtonOpen;
 }

 public JButton getButtonSave() {
   return this.ButtonSave;
 }

 public JToggleButton getButtonRedoPop() {
   return this.ButtonRedoPop;
 }

 public JToggleButton getButtonUndoPop() {
   return this.ButtonUndoPop;
 }

 public ButtonMenu getRedoButtonMenu() {
   return this.redoButtonMenu;
 }

 public ButtonMenu getUndoButtonMenu() {
   return this.undoButtonMenu;
 }

 public ZCButton getBrowseButton() {
   return browseButton;
 }

 /**
  * Selects rows 0 through the row under the pointer and writes the step count into the hint.
  * Hovering the third row selects rows 0 to 2 and reports 3 steps.
  */
 public void redoLogList_mouseEntered(MouseEvent e) {
   int index = redoLogList.locationToIndex(e.getPoint());
   redoLogList.setSelectionInterval(0, index);
   redoHint.setText("重做以上" + (index + 1) + "步操作");
 }

 public void redoLogList_mouseMoved(MouseEvent e) {
   int index = redoLogList.locationToIndex(e.getPoint());
   redoLogList.setSelectionInterval(0, index);
   redoHint.setText("重做以上" + (index + 1) + "步操作");
 }

 /**
  * Redoes once for each row from 0 to the highest selected index. A maximum index of 2 runs reDo
  * three times, and an empty selection gives -1 so nothing runs. The list is then refilled from
  * the remaining redo names, the popup is hidden, the ButtonMenu collapsed, and focus returned to
  * the draw panel.
  */
 public void redoLogList_mouseReleased(MouseEvent e) {
   int index = redoLogList.getMaxSelectionIndex();
   ActionManager actionManager = baseFrame.drawPanel.getManager().
       getActionManager();
   for (; index >= 0; index--) {
     actionManager.reDo();
   }
   Vector actionList = this.baseFrame.drawPanel.getManager().
       getActionManager().getRedoNames();
   redoLogList.setListData(actionList);
   redoLogMenu.setVisible(false);
   redoButtonMenu.showMenu(false);
   baseFrame.getDrawPanel().requestFocus();

 }

 /**
  * A drag is treated like a move, so the selection follows the pointer while the button is held
  * until release.
  */
 public void redoLogList_mouseDragged(MouseEvent e) {
   redoLogList_mouseMoved(e);
 }

 public void undoLogList_mouseEntered(MouseEvent e) {
   int index = undoLogList.locationToIndex(e.getPoint());
   undoLogList.setSelectionInterval(0, index);
   undoHint.setText("撤消以上" + (index + 1) + "步操作");
 }

 public void undoLogList_mouseMoved(MouseEvent e) {
   int index = undoLogList.locationToIndex(e.getPoint());
   undoLogList.setSelectionInterval(0, index);
   undoHint.setText("撤消以上" + (index + 1) + "步操作");
 }

 /**
  * Undoes once for each row from 0 to the highest selected index, then refills the list from the
  * remaining undo names, hides the popup, collapses the ButtonMenu and refocuses the draw panel.
  */
 public void undoLogList_mouseReleased(MouseEvent e) {
   int index = undoLogList.getMaxSelectionIndex();
   ActionManager actionManager = baseFrame.drawPanel.getManager().
       getActionManager();
   for (; index >= 0; index--) {
     actionManager.unDo();
   }
   Vector actionList = this.baseFrame.drawPanel.getManager().
       getActionManager().getUndoNames();
   undoLogList.setListData(actionList);
   undoLogMenu.setVisible(false);
   undoButtonMenu.showMenu(false);
   baseFrame.getDrawPanel().requestFocus();

 }

 public void undoLogList_mouseDragged(MouseEvent e) {
   undoLogList_mouseMoved(e);
 }

 /**
  * Called as the redo popup opens. With no redo names it returns before touching the list or the
  * hint. Otherwise it loads the names and preselects row 0, so releasing on the popup without
  * moving redoes one step.
  */
 private void redoLogMenu_prepareListData() {
   Vector actionList = this.baseFrame.drawPanel.getManager().getActionManager().
       getRedoNames();
   if (actionList.isEmpty()) {
     return;
   }
   redoLogList.setListData(actionList);
   redoLogMenu.getSize();
   redoLogList.setSelectionInterval(0, 0);
   redoHint.setText("重做以上1步操作");

 }

 /**
  * Undo counterpart of redoLogMenu_prepareListData: with undo names present it loads them,
  * preselects row 0 and sets the hint to one step.
  */
 private void undoLogMenu_prepareListData() {
   Vector actionList = this.baseFrame.drawPanel.getManager().getActionManager().
       getUndoNames();
   if (actionList.isEmpty()) {
     return;
   }
   undoLogList.setListData(actionList);
   undoLogMenu.getSize();
   undoLogList.setSelectionInterval(0, 0);
   undoHint.setText("撤消以上1步操作");

 }

 /**
  * Each line variant copies its entry from lineIcon onto lineButton and reruns lineButton_action,
  * which installs the mode for whichever line variant is selected when it runs.
  */
 void lineFree_mousePressed(MouseEvent e) {
   lineButton.setIcon(lineIcon[3]);
   lineButton_action();
 }

 void lineHorizontal_mousePressed(MouseEvent e) {
   lineButton.setIcon(lineIcon[0]);
   lineButton_action();
 }

 void lineVertical_mousePressed(MouseEvent e) {
   lineButton.setIcon(lineIcon[1]);
   lineButton_action();
 }

 void line45Degree_mousePressed(MouseEvent e) {
   lineButton.setIcon(lineIcon[2]);
   lineButton_action();
 }

 /**
  * Bus variants change busLineButton's icon, then busLineCreateAction installs the bus creation
  * mode.
  */
 void busHorizontal_mousePressed(MouseEvent e) {
   busLineButton.setIcon(horizontalbusIcon);
   busLineCreateAction();
 }

 void busVertical_mousePressed(MouseEvent e) {
   busLineButton.setIcon(verticalbusIcon);
   busLineCreateAction();
 }

 void busFree_mousePressed(MouseEvent e) {
   busLineButton.setIcon(freebusIcon);
   busLineCreateAction();
 }

 void circuitryHorizontal_mousePressed(MouseEvent e) {
   circuitryButton.setIcon(horizontalCirIcon);
   circuitryCreateAction();
 }

 void circuitryVertical_mousePressed(MouseEvent e) {
   circuitryButton.setIcon(verticalCirIcon);
   circuitryCreateAction();
 }

 void circuitryFree_mousePressed(MouseEvent e) {
   circuitryButton.setIcon(freecirIcon);
   circuitryCreateAction();
 }

 void circuitryPolyLine_mousePressed(MouseEvent e) {
   circuitryButton.setIcon(freecirIcon);
   circuitryCreateAction();
 }

 /**
  * Energy consumer variants change only the icon on enegryConsumerButton; every branch of
  * enegryConsumerCreateAction installs the same mode.
  */
 void enegryConsumerHorizontal_mousePressed(MouseEvent e) {
   enegryConsumerButton.setIcon(horizontalEnegryConsumerIcon);
   enegryConsumerCreateAction();
 }

 void enegryConsumerVertical_mousePressed(MouseEvent e) {
   enegryConsumerButton.setIcon(verticalEnegryConsumerIcon);
   enegryConsumerCreateAction();
 }

 void enegryConsumerFree_mousePressed(MouseEvent e) {
   enegryConsumerButton.setIcon(freeEnegryConsumerIcon);
   enegryConsumerCreateAction();
 }

 void enegryConsumerPolyLine_mousePressed(MouseEvent e) {
   enegryConsumerButton.setIcon(freeEnegryConsumerIcon);
   enegryConsumerCreateAction();
 }

 /**
  * Rectangle variants copy rectangleIcon[0] to [3] onto rectangleButton before
  * rectangleButton_action reads the selected variant.
  */
 void rectangleFree_mousePressed(MouseEvent e) {
   rectangleButton.setIcon(rectangleIcon[0]);
   rectangleButton_action();
 }

 void rectangleSquare_mousePressed(MouseEvent e) {
   rectangleButton.setIcon(rectangleIcon[1]);
   rectangleButton_action();
 }

 void roundRectangleFree_mousePressed(MouseEvent e) {
   rectangleButton.setIcon(rectangleIcon[2]);
   rectangleButton_action();
 }

 void roundRectangleSquare_mousePressed(MouseEvent e) {
   rectangleButton.setIcon(rectangleIcon[3]);
   rectangleButton_action();
 }

 void diamondFree_mousePressed(MouseEvent e) {
   diamondButton.setIcon(diamondIcon[0]);
   diamondButton_action();
 }

 void traiangleFree_mousePressed(MouseEvent e) {
   traiangleButton.setIcon(traiangleIcon[0]);
   traiangleButton_action();
 }

 void ovalFree_mousePressed(MouseEvent e) {
   ovalButton.setIcon(ovalIcon[0]);
   ovalButton_action();
 }

 void ovalCircle_mousePressed(MouseEvent e) {
   ovalButton.setIcon(ovalIcon[1]);
   ovalButton_action();
 }

 void polylineFree_mousePressed(MouseEvent e) {
   polylineButton.setIcon(polylineIcon[0]);
   polylineButton_action();
 }

 void polylineQuasi_mousePressed(MouseEvent e) {
   polylineButton.setIcon(polylineIcon[1]);
   polylineButton_action();
 }

 void polygonFree_mousePressed(MouseEvent e) {
   polygonButton.setIcon(polygonIcon[0]);
   polygonButton_action();
 }

 void polygonSymmetry_mousePressed(MouseEvent e) {
   polygonButton.setIcon(polygonIcon[1]);
   polygonButton_action();
 }

 void polygonQuasi_mousePressed(MouseEvent e) {
   polygonButton.setIcon(polygonIcon[2]);
   polygonButton_action();
 }

 /**
  * Opens the lay configuration panel for the draw panel inside a UIPlainDialog with its Apply
  * button shown.
  */
 void layButton_mousePressed(MouseEvent e) {
   if (!layButton.isEnabled()) {
     return;
   }

   LayConfigPanel lcp = new LayConfigPanel(baseFrame.getDrawPanel());
   UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
   dialog.setApplyButtonVisible(true);
   dialog.addUIPlainDialogContent(lcp);
   dialog.setVisible(true);
 }

 /**
  * Moves up one lay unless the current lay number is already 0.
  */
 void layPreviousButton_mousePressed(MouseEvent e) {
   if (!layPreviousButton.isEnabled()) {
     return;
   }

   if (baseFrame.getDrawPanel().getManager().getLayManager().
       getCurrentFigLayNumber() - 1 < 0) {
     return;
   }
   baseFrame.getDrawPanel().getManager().jumpToPreviousLay();
 }

 /**
  * Moves down one lay unless the current lay is the last entry in getFigLays(). With three lays
  * and the current one at 2, the check 2 + 1 >= 3 stops it.
  */
 void layNextButton_mousePressed(MouseEvent e) {
   if (!layNextButton.isEnabled()) {
     return;
   }

   if (baseFrame.getDrawPanel().getManager().getLayManager().
       getCurrentFigLayNumber() + 1 >=
       baseFrame.getDrawPanel().getManager().getLayManager().getFigLays().size()) {
     return;
   }
   baseFrame.getDrawPanel().getManager().jumpToNextLay();
 }

 /**
  * Builds a shadow lay from the current selection. With nothing selected it warns and clears any
  * shadow lay. Otherwise the listed drawing figures are mapped to the current lay number and
  * handed to a new ShadowLay set on the lay manager.
  */
 void layShadowButton_mousePressed(MouseEvent e) {
   if (!layNextButton.isEnabled()) {
     return;
   }
   ArrayList figs = baseFrame.getDrawPanel().getManager().getSelectManager().
       getSelectedFigs();
   if (figs.size() == 0) {
     baseFrame.showWarning("没有选择需要投影的图形对象！");
     baseFrame.getDrawPanel().getManager().getLayManager().setShadowLay(null);
     return;
   }
   Hashtable figCurrentLayNumberHash = new Hashtable();
   Vector drawingClass = new Vector();
   drawingClass.add(FigRectangle.class);
   drawingClass.add(FigRoundRectangle.class);
   drawingClass.add(FigOval.class);
   drawingClass.add(FigArc.class);
   drawingClass.add(FigPolygon.class);
   drawingClass.add(FigPolyline.class);
   drawingClass.add(FigImage.class);
   drawingClass.add(FigTextbox.class);
   for (int i = 0; i < figs.size(); i++) {
     Fig curfig = (Fig) figs.get(i);
     // Vector.contains compares Class objects with equals, so only figures whose exact class is
     // one of the eight listed are kept. Subclasses and other figure types are skipped, and the
     // map may end up empty.
     if (drawingClass.contains(curfig.getClass())) {
       figCurrentLayNumberHash.put(curfig,
                                   new Integer(baseFrame.getDrawPanel().
                                               getManager().getLayManager().
                                               getCurrentFigLayNumber()));
     }
   }
   // Every mapped figure carries the same lay number: the one that was current when the button was
   // pressed.
   ShadowLay lay = new ShadowLay(figCurrentLayNumberHash,
                                 baseFrame.getDrawPanel());
   baseFrame.getDrawPanel().getManager().getLayManager().setShadowLay(lay);
 }

 /**
  * Opens FlatDialog filled with data from the manager and shows it centred.
  */
 void flatButton_mousePressed(MouseEvent e) {
   if (!flatButton.isEnabled()) {
     return;
   }
   FlatDialog flatDialog = new FlatDialog(baseFrame);
   flatDialog.getDataFromManager();
   flatDialog.centerShow();
 }

 /**
  * Toggles the navigation frame's visibility. If the frame has no navigation frame, the press does
  * nothing.
  */
 void browseButton_mousePressed(MouseEvent e) {
   if (!browseButton.isEnabled()) {
     return;
   }
   if (baseFrame.getNavigationFrame() == null) {
     return;
   }
   if (baseFrame.getNavigationFrame().isVisible()) {
     baseFrame.getNavigationFrame().setVisible(false);
   }
   else {
     baseFrame.getNavigationFrame().setVisible(true);
   }

 }

 /**
  * The first press creates and shows the primitive library; later presses reuse the same dialog
  * and flip its visibility.
  */
 void primitiveButton_mousePressed(ActionEvent e) {
   if (!primitiveButton.isEnabled()) {
     return;
   }
   if (this.liberaryDialog == null) {
     this.liberaryDialog = new PrimitiveLiberary(baseFrame);
     this.liberaryDialog.setVisible(true);
   }
   else {
     this.liberaryDialog.setVisible(!this.liberaryDialog.isVisible());
   }
 }

 /**
  * Closes the picture currently being edited through the frame.
  */
 void closeButton_mousePressed(MouseEvent e) {
   if (!closeButton.isEnabled()) {
     return;
   }
   baseFrame.closeCurrentPicture();
 }

 /**
  * Left and right presses both start connection point creation, and a middle press is ignored.
  * BUTTON1 is tested first, so a press carrying several button masks counts as a left press.
  */
 void connectPointButton_mousePressed(MouseEvent e) {
   if (!connectPointButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       connectPoint_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {

       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       connectPoint_action();
       return;
     }
   }
 }

 /**
  * Same dispatch as the connection point button, installing the straight connect line mode.
  */
 void connectLineButton_mousePressed(MouseEvent e) {
   if (!connectLineButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       connectLine_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {

       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       connectLine_action();
       return;
     }
   }
 }

 /**
  * Both left and right presses set zigButton's icon to zigIcon[0] and run zigButton_action, which
  * reads whether connectZigButton or connectFreeZigButton is selected.
  */
 void connectZigButton_mousePressed(MouseEvent e) {
   if (!connectZigButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       zigButton.setIcon(this.zigIcon[0]);
       zigButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       zigButton.setIcon(this.zigIcon[0]);
       zigButton_action();
       return;
     }
   }
 }

 /**
  * Same as connectZigButton_mousePressed, but shows zigIcon[1] on zigButton.
  */
 void connectFreeZigButton_mousePressed(MouseEvent e) {
   if (!connectFreeZigButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       zigButton.setIcon(this.zigIcon[1]);
       zigButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       zigButton.setIcon(this.zigIcon[1]);
       zigButton_action();
       return;
     }
   }

 }

 /**
  * Drives the fit-to-screen toggle from SyriLia.fitImage. Each left press switches between a
  * fitted scale and the normal scale of 1.0, with the view moved back to the origin either way.
  */
 void fitImageButton_mousePressed(MouseEvent e) {
   if (!fitImageButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       // SyriLia.fitImage is static, so every toolbar shares it. The flag, the selected
       // state and the tooltip are flipped together here. Middle and right clicks leave fit mode
       // alone.
       SyriLia.fitImage = !SyriLia.fitImage;
       String toolTip = SyriLia.fitImage ? "充满显示" : "正常显示";
       fitImageButton.setSelected(SyriLia.fitImage);
       fitImageButton.setToolTipText(toolTip);

       if (SyriLia.fitImage) {
         float screenWidth = (float) StartApplication.getCurrentScreenSize().
             getWidth();
         float screenHeight = (float) StartApplication.getCurrentScreenSize().
             getHeight();
         // The ratios leave 10 pixels of screen width and 100 of height, and the smaller ratio
         // keeps the whole panel in view both ways. A 1280x1024 screen and a 2000x1500 panel give
         // min(1270/2000, 924/1500) = min(0.635, 0.616) = 0.616.
         float wscale1 = (screenWidth - 10) /
             (float) baseFrame.getDrawPanel().getWidth();
         float hscale2 = (screenHeight - 100) /
             (float) baseFrame.getDrawPanel().getHeight();

         float scale = Math.min(wscale1, hscale2);
         // The fitted scale is stored in the application property, which the zoom buttons read as
         // their starting scale.
         PictureApplicationProperty.getApplicationProperty().setScreenScale(
             scale);
         // The view is moved to the origin before zooming, so the fitted picture starts from its
         // top-left corner.
         baseFrame.getDrawPanel().getManager().moveViewTo(0f, 0f);
         baseFrame.getDrawPanel().getManager().zoomScreenTo(scale);
         baseFrame.getDrawPanel().repaint();
         baseFrame.getDrawPanel().getManager().redraw();

       }
       else {
         // Normal display always returns to scale 1.0 from the origin, whatever scale the view had
         // before.
         baseFrame.getDrawPanel().getManager().moveViewTo(0f, 0f);
         baseFrame.getDrawPanel().getManager().zoomScreenTo(1.0f);
         baseFrame.getDrawPanel().repaint();
         baseFrame.getDrawPanel().getManager().redraw();
       }

       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       return;
     }
   }
 }

 /**
  * A left press starts the selected line variant, a right press opens the variant popup beside the
  * button, and a middle press does nothing. Most main drawing buttons below use the same dispatch;
  * those without variants run their action on a right press too.
  */
 void lineButton_mousePressed(MouseEvent e) {
   if (!lineButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       lineButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       linePopup.show(this.lineButton, 30, 0);
       return;
     }
   }
 }

 /**
  * A left press creates the component for the selected swing toggle; a right press opens
  * swingPopup, where pressing a toggle switches the component and creates it.
  */
 void swingButton_mousePressed(MouseEvent e) {
   if (!swingButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       swingButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       swingPopup.show(this.swingButton, 30, 0);
       return;
     }
   }
 }

 /**
  * Arc has no variants, so a right press also starts arc creation.
  */
 void arcButton_mousePressed(MouseEvent e) {
   if (!arcButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       arcButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       arcButton_action();
       return;
     }
   }
 }

 /**
  * A right press shows the four rectangle variants; a left press reuses whichever variant was
  * picked last.
  */
 void rectangleButton_mousePressed(MouseEvent e) {
   if (!rectangleButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       rectangleButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {

       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       rectanglePopup.show(this.rectangleButton, 30, 0);
       return;
     }
   }
 }

 void diamondButton_mousePressed(MouseEvent e) {
   if (!diamondButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       diamondButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       diamondPopup.show(this.diamondButton, 30, 0);
       return;
     }
   }
 }

 /**
  * The triangle family has a single variant, so its popup holds only traiangleFree, which is
  * selected from the start.
  */
 void traiangleButton_mousePressed(MouseEvent e) {
   if (!traiangleButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       traiangleButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       traianglePopup.show(this.traiangleButton, 30, 0);
       return;
     }
   }
 }

 void ovalButton_mousePressed(MouseEvent e) {
   if (!ovalButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       ovalButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       ovalPopup.show(this.ovalButton, 30, 0);
       return;
     }
   }
 }

 void polylineButton_mousePressed(MouseEvent e) {
   if (!polylineButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       polylineButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       polylinePopup.show(this.polylineButton, 30, 0);
       return;
     }
   }
 }

 /**
  * The zig button's popup holds the smart and free connect-zig variants, grouped in zigGroup.
  */
 void zigButton_mousePressed(MouseEvent e) {
   if (!zigButton.isEnabled()) {
     return;
   }

   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       zigButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       zigLinePopup.show(this.zigButton, 30, 0);
       return;
     }
   }
 }

 void polygonButton_mousePressed(MouseEvent e) {
   if (!polygonButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       polygonButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       polygonPopup.show(this.polygonButton, 30, 0);
       return;
     }
   }
 }

 /**
  * Freehand has no variants; a right press does the same as a left press.
  */
 void freehandButton_mousePressed(MouseEvent e) {
   if (!freehandButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       freehandButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       freehandButton_action();
       return;
     }
   }
 }

 void freehandcloseButton_mousePressed(MouseEvent e) {
   if (!freehandcloseButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       freehandcloseButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       freehandcloseButton_action();
       return;
     }
   }
 }

 /**
  * Image has no popup; both left and right presses go to imageButton_action.
  */
 void imageButton_mousePressed(MouseEvent e) {
   if (!imageButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       imageButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       imageButton_action();
       return;
     }
   }
 }

 /**
  * Both left and right presses go to textboxButton_action, which may edit the selected text box
  * instead of only switching modes.
  */
 void textboxButton_mousePressed(MouseEvent e) {
   if (!textboxButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       textboxButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       textboxButton_action();
       return;
     }
   }
 }

 /**
  * Both left and right presses go to chartButton_action, which configures a selected chart or
  * starts chart creation.
  */
 void chartButton_mousePressed(MouseEvent e) {
   if (!chartButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       chartButton_action();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       chartButton_action();
       return;
     }
   }
 }

 /**
  * Ends the current mode and installs the creation mode for the selected line variant, checking
  * free first, then horizontal, vertical and 45-degree. If none of the four were selected, neither
  * step would run and the current mode would stay active.
  */
 void lineButton_action() {
   if (lineFree.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateLineMode(baseFrame.getDrawPanel()));
   }
   else if (lineHorizontal.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateHorizontalLineMode(baseFrame.getDrawPanel()));
   }
   else if (lineVertical.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateVerticalLineMode(baseFrame.getDrawPanel()));
   }
   else if (line45Degree.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new Create45DegreeLineMode(baseFrame.getDrawPanel()));
   }
 }

 /**
  * Installs CreateFigSwingMode for the selected swing toggle, taking its type from
  * getComponentProperties at the same index, so that vector must stay aligned with
  * getToggleButtons. swingGroup keeps at most one toggle selected, so at most one mode is
  * installed per call.
  */
 void swingButton_action() {
   Vector componentProperties = ComponentProperty.getComponentProperties();
   for (int i = 0; i < swingButtons.size(); i++) {
     if ( ( (ZCToggleButton) swingButtons.get(i)).isSelected()) {
       this.baseFrame.getDrawPanel().getManager().getModeManager().
           getCurrentMode().quit();
       ComponentProperty componentProperty = (ComponentProperty) (
           componentProperties.get(i));
       baseFrame.getDrawPanel().getManager().getModeManager().
           setCurrentMode(new CreateFigSwingMode(baseFrame.getDrawPanel(),
           componentProperty.getType()));
     }

   }
 }

 /**
  * Like every *_action method, this calls quit on the outgoing mode before setCurrentMode installs
  * its replacement.
  */
 void arcButton_action() {
   this.baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
       quit();
   baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
       CreateArcMode(baseFrame.getDrawPanel()));
 }

 /**
  * Chooses one of four rectangle creation modes from the rectangle variant currently selected in
  * rectangleGroup.
  */
 void rectangleButton_action() {
   if (this.rectangleFree.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateRectangleMode(baseFrame.getDrawPanel()));
   }
   else if (this.rectangleSquare.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateSquareMode(baseFrame.getDrawPanel()));
   }
   else if (this.roundRectangleFree.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateRoundRectangleMode(baseFrame.getDrawPanel()));
   }
   else if (this.roundRectangleSquare.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateRoundSquareMode(baseFrame.getDrawPanel()));
   }
   else if (this.roundRectangleSquare.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateRoundSquareMode(baseFrame.getDrawPanel()));
   }

 }

 void diamondButton_action() {
   if (this.diamondFree.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateDiamondMode(baseFrame.getDrawPanel()));
   }
 }

 void traiangleButton_action() {
   if (this.traiangleFree.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateTraiangleMode(baseFrame.getDrawPanel()));
   }
 }

 /**
  * The free oval variant installs CreateOvalMode; the circle variant, selected by default,
  * installs CreateCircleMode.
  */
 void ovalButton_action() {
   if (this.ovalFree.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateOvalMode(baseFrame.getDrawPanel()));
   }
   else if (this.ovalCircle.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreateCircleMode(baseFrame.getDrawPanel()));
   }
 }

 /**
  * The free variant installs CreatePolylineMode and the quasi variant CreateQuasiMode.
  */
 void polylineButton_action() {
   if (this.polylineFree.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreatePolylineMode(baseFrame.getDrawPanel()));
   }
   else if (this.polylineQuasi.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
         CreateQuasiMode(baseFrame.getDrawPanel()));
   }
 }

 /**
  * Chooses between the smart and the free connect-zig creation modes from the selection in
  * zigGroup.
  */
 void zigButton_action() {
   if (this.connectZigButton.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     CreateConnectZigLineMode mode = new CreateConnectZigLineMode(
         baseFrame.getDrawPanel());
     baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(mode);
   }
   else if (this.connectFreeZigButton.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     CreateConnectFreeZigLineMode mode = new CreateConnectFreeZigLineMode(
         baseFrame.getDrawPanel());
     baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(mode);
   }
 }

 void polygonButton_action() {
   if (this.polygonFree.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreatePolygonMode(baseFrame.getDrawPanel()));
   }
   else if (this.polygonQuasi.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().
         setCurrentMode(new CreatePolygonQuasiMode(baseFrame.getDrawPanel()));
   }
 }

 /**
  * Freehand tools need no variant check, so the mode switch is unconditional.
  */
 void freehandButton_action() {
   this.baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
       quit();
   baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
       CreateFreeHandLineMode(baseFrame.getDrawPanel()));
 }

 void freehandcloseButton_action() {
   this.baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
       quit();
   baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
       CreateFreeHandCloseLineMode(baseFrame.getDrawPanel()));
 }

 /**
  * Ends the current mode before dealing with the image dialog. The first press only constructs
  * OpenImageDialog; later presses show it again only if it is hidden, and a visible dialog is left
  * as it is.
  */
 void imageButton_action() {
   this.baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
       quit();
   if (this.openImageDialog == null) {
     openImageDialog = new OpenImageDialog(this.baseFrame);
   }
   else if (!openImageDialog.isVisible()) {
     openImageDialog.setVisible(true);
   }
 }

 /**
  * With exactly one FigTextbox selected, it opens the shared InputDialog on that figure for
  * editing. With any non-null selection it then switches to textbox creation mode; a null
  * selection list returns early and keeps the current mode.
  */
 void textboxButton_action() {
   if (baseFrame.getDrawPanel().getManager().getSelectedFigs() == null) {
     return;
   }

   ArrayList figList = this.baseFrame.getDrawPanel().getManager().
       getSelectedFigs();
   if (figList.size() == 1) {
     Fig fig = (Fig) figList.get(0);
     if (fig instanceof FigTextbox) {
       InputDialog.getInstance(this.baseFrame).setFig( (FigTextbox) fig);
       InputDialog.getInstance(this.baseFrame).centerShow();

     }
   }

   this.baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
       quit();
   baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
       CreateTextboxMode(baseFrame.getDrawPanel()));

 }

  /**
   * A single selected FigChart is configured in place and the current mode is kept. Any other
   * selection, including an empty one, ends the current mode and starts chart creation.
   */
  private void chartButton_action() {
    ArrayList figList = this.baseFrame.getDrawPanel().getManager().
        getSelectedFigs();
    if (figList.size() == 1 && figList.get(0) instanceof FigChart) {
      ( (FigChart) figList.get(0)).config(baseFrame);
    }
    else {
      this.baseFrame.getDrawPanel().getManager().getModeManager().
          getCurrentMode().quit();
      baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
          CreateChartMode(baseFrame.getDrawPanel()));
    }
  }

 /**
  * After switching to port creation, it also focuses the draw panel, redraws through the manager
  * and repaints the panel.
  */
 void connectPoint_action() {
   this.baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
       quit();
   this.baseFrame.getDrawPanel().getManager().getModeManager().
       setCurrentMode(new CreatePortMode(baseFrame.getDrawPanel()));
   baseFrame.getDrawPanel().requestFocus();
   baseFrame.getDrawPanel().getManager().redraw();
   baseFrame.getDrawPanel().repaint();
 }

 void connectLine_action() {
   this.baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().
       quit();
   baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
       CreateConnectLineMode(baseFrame.getDrawPanel()));

 }


 public OpenImageDialog getOpenImageDialog() {
   return openImageDialog;
 }

 public PrimitiveLiberary getPrimitiveLiberaryDialog() {
   return this.liberaryDialog;
 }

 /**
  * Sets only the lay and flat buttons; setButtonsEnabled covers these two as well, as part of the
  * full editing set.
  */
 public void setBayButtonsEnabled(boolean value) {
   layButton.setEnabled(value);
   flatButton.setEnabled(value);

 }

 /**
  * Sets the enabled state of the picture editing controls as a group. New, Open, sync, Redo, Undo
  * and their arrow toggles are not included, nor are the topology buttons, which setTopologyButton
  * and setBayTopologyButton handle.
  */
 public void setButtonsEnabled(boolean value) {
   recorButton.setEnabled(value);

   ButtonSave.setEnabled(value);
   ButtonSplit.setEnabled(value);
   ButtonZoomIn.setEnabled(value);
   ButtonZoomOut.setEnabled(value);
   ButtonBringToFront.setEnabled(value);
   ButtonSendToBack.setEnabled(value);

   lineButton.setEnabled(value);
   arcButton.setEnabled(value);
   rectangleButton.setEnabled(value);
   diamondButton.setEnabled(value);
   traiangleButton.setEnabled(value);
   ovalButton.setEnabled(value);
   polylineButton.setEnabled(value);
   polygonButton.setEnabled(value);
   freehandButton.setEnabled(value);
   freehandcloseButton.setEnabled(value);
   imageButton.setEnabled(value);
   Buttoncur.setEnabled(value);
   ButtonTable.setEnabled(value);
   textboxButton.setEnabled(value);
   chartButton.setEnabled(value);
   layButton.setEnabled(value);
   layNextButton.setEnabled(value);
   layShadowButton.setEnabled(value);
   layPreviousButton.setEnabled(value);
   flatButton.setEnabled(value);
   browseButton.setEnabled(value);
   primitiveButton.setEnabled(value);
   closeButton.setEnabled(value);
   connectLineButton.setEnabled(value);
   connectPointButton.setEnabled(value);
   zigButton.setEnabled(value);
   fitImageButton.setEnabled(value);

   embedPanelButton.setEnabled(value);

   swingButton.setEnabled(value);

 }

 /**
  * Records a database property change as an undoable action. The selected and unselected figure
  * lists are captured at call time, together with the changed records and figures, and the action
  * is added to the ActionManager so it joins the undo history.
  */
 public void rememberDBChanged(Vector dbrecords, Vector figs) {
   ArrayList forwardSelectedFigs = this.baseFrame.getDrawPanel().getManager().
       getSelectedFigs();
   ArrayList forwardUnSelectedFigs = this.baseFrame.getDrawPanel().getManager().
       getUnselectedFigs();
   ActionDBChangeProperty actionDBProperty = new ActionDBChangeProperty(
       forwardSelectedFigs,
       forwardUnSelectedFigs, dbrecords, figs);

   this.baseFrame.getDrawPanel().getManager().getActionManager().addAction(
       actionDBProperty);

 }

 /**
  * Scans all visible record stores. Every RecordStoreForPrimitive whose figure id matches the
  * given figure gets the figure's record name as its keyword value; several matches are all
  * updated, and none leaves everything unchanged.
  */
 public void reSetPrimitiveDBRecord(FigPrimitive fig) {
   ArrayList visibledRecords = this.baseFrame.getDrawPanel().getManager().
       getAllVisibledRecordStores();
   for (int i = 0; i < visibledRecords.size(); i++) {
     RecordStore record = (RecordStore) visibledRecords.get(i);
     if (record.getFigID() == fig.getId()) {
       if (record instanceof RecordStoreForPrimitive) {
         ( (RecordStoreForPrimitive) record).setKeywordValue(fig.
             getRecordname());
       }
     }
   }
 }

 /**
  * Value true shows and enables the bus, circuitry, energy consumer and database editor buttons
  * together; false hides and disables them. The menu bar's topology menus follow the same value.
  */
 public void setTopologyButton(boolean value) {

   busLineButton.setVisible(value);
   busLineButton.setEnabled(value);

   circuitryButton.setVisible(value);
   circuitryButton.setEnabled(value);

   enegryConsumerButton.setVisible(value);
   enegryConsumerButton.setEnabled(value);

   databasePropertyEditor.setVisible(value);
   databasePropertyEditor.setEnabled(value);

   baseFrame.getBaseMenuBar().setMenuVisibleForTopology(value);

 }

 /**
  * Works in opposite directions. Value true hides and disables the bus, circuitry and energy
  * consumer buttons but shows and enables the database editor, and the menu bar follows value.
  */
 public void setBayTopologyButton(boolean value) {
   busLineButton.setVisible(!value);
   busLineButton.setEnabled(!value);

   circuitryButton.setVisible(!value);
   circuitryButton.setEnabled(!value);

   enegryConsumerButton.setEnabled(!value);
   enegryConsumerButton.setVisible(!value);

   databasePropertyEditor.setVisible(value);
   databasePropertyEditor.setEnabled(value);

   baseFrame.getBaseMenuBar().setMenuVisibleForTopology(value);


 }

 /**
  * A left press starts bus creation with the selected variant; a right press opens buslinePopup
  * beside the button.
  */
 void busLineButton_mousePressed(MouseEvent e) {
   if (!busLineButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       busLineCreateAction();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       buslinePopup.show(this.busLineButton, 30, 0);
       return;
     }
   }
 }

 /**
  * Each bus variant installs CreateBusLineMode with the lay manager's current edit mode. The
  * orientation is not passed here; getCurrentBusHorV exposes whether the horizontal variant is
  * chosen.
  */
 void busLineCreateAction() {
   if (this.busHorizontal.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
         CreateBusLineMode(baseFrame.getDrawPanel()
                           , baseFrame.getDrawPanel().getManager().
                           getLayManager().
                           getEditMode()));

   }
   else if (this.busVertical.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
         CreateBusLineMode(baseFrame.getDrawPanel()
                           , baseFrame.getDrawPanel().getManager().
                           getLayManager().
                           getEditMode()));
   }
   else if (this.busFree.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
         CreateBusLineMode(baseFrame.getDrawPanel()
                           , baseFrame.getDrawPanel().getManager().
                           getLayManager().
                           getEditMode()));
   }

 }

 void circuitryCreateAction() {

     }

 /**
  * Whichever variant is selected, the same CreateEnegryConsumerMode is installed.
  */
 void enegryConsumerCreateAction() {
   if (this.enegryConsumerHorizontal.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
         CreateEnegryConsumerMode(baseFrame.getDrawPanel()));
   }
   else if (this.enegryConsumerVertical.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
         CreateEnegryConsumerMode(baseFrame.getDrawPanel()));
   }
   else if (this.enegryConsumerFree.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
         CreateEnegryConsumerMode(baseFrame.getDrawPanel()));
   }
   else if (this.enegryConsumerPolyLine.isSelected()) {
     this.baseFrame.getDrawPanel().getManager().getModeManager().
         getCurrentMode().quit();
     baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new
         CreateEnegryConsumerMode(baseFrame.getDrawPanel()));
   }

 }

 void circuitryButton_mousePressed(MouseEvent e) {
  if (!circuitryButton.isEnabled()) {
    return;
  }
  {
    if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
      circuitryCreateAction();
      return;
    }
    if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
      return;
    }
    if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
      circuitryPopup.show(this.circuitryButton, 30, 0);
      return;
    }
  }
 }

 /**
  * A left press runs enegryConsumerCreateAction; a right press opens enegryConsumerPopup beside
  * the button.
  */
 void enegryConsumerButton_mousePressed(MouseEvent e) {
   if (!enegryConsumerButton.isEnabled()) {
     return;
   }
   {
     if ( (e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0) {
       enegryConsumerCreateAction();
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON2_MASK) != 0) {
       return;
     }
     if ( (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
       enegryConsumerPopup.show(this.enegryConsumerButton, 30, 0);
       return;
     }
   }
 }

 /**
  * Gathers topology information from circuitry figures and prints it to standard error. For each
  * FigCircuitry it lists the connect points lying on it. Every point whose exist flag is set
  * yields a string of the connected line's node name and the circuit's record name, or null plus
  * the record name when no line is attached. The strings are then grouped by node, groups of two
  * or more circuits are sorted, and the groups are split into two lists stored under keys v00 and
  * v01.
  */
 void databasePropertyEditor_mousePressed(ActionEvent e) {
   ArrayList userFigs = this.baseFrame.getDrawPanel().getManager().getAllFigs();
   ArrayList pointconnectList = FCPTool.getAllExistPortFigs(baseFrame.getDrawPanel());
   ArrayList circuList = new ArrayList();
   for (int i = 0; i < userFigs.size(); i++) {
     Fig circufig = (Fig) userFigs.get(i);
     if (circufig instanceof FigCircuitry) {
       FigCircuitry circu = (FigCircuitry) circufig;
       Vector curcupointlist = PicTool.getAllconnectpointOnTheFig(circufig,
           pointconnectList);
       for (int j = 0; j < curcupointlist.size(); j++) {
         FigConnectPoint figconn = (FigConnectPoint) curcupointlist.get(j);
         // Points without the exist flag are skipped and add nothing to the list.
         if (figconn.getExistFlag()) {
           String str = "";
           if (figconn.getConnectLine() != null) {
             str = figconn.getConnectLine().get_nodeName() + " " +
                 circu.getRecordname();
           }
           else {
             str = "null " + circu.getRecordname();
           }
           circuList.add(str);
           System.err.println("" + str);
         }
       }
     }
   }

   // merge circuits that share the same node into "node circuit$circuit..."
   ArrayList circuList1 = new ArrayList();
   StringTokenizer st = null;
   String container = "";
   String s = "";
   String aa = "";
   String bb = "";
   String h = "";
   // Trace: the entries n1 A, n2 B and n1 C give n1 A, then n2 B; then n1 C finds n1 A, removes it
   // and appends n1 A$C, leaving n2 B and n1 A$C. Entries whose node is null are skipped. Only the
   // first two whitespace-separated tokens are read, so a record name containing a space is cut at
   // the space.
   for (int i = 0; i < circuList.size(); i++) {
     boolean isSame = false;
     String figcon = "" + circuList.get(i);
     st = new StringTokenizer(figcon);
     aa = st.nextToken();
     bb = st.nextToken();
     if (aa.equals("null")) {
       continue;
     }
     if (circuList1.size() != 0) {
       for (int k = 0; k < circuList1.size(); k++) {
         h = (String) circuList1.get(k);
         st = new StringTokenizer(h);
         s = st.nextToken();
         container = st.nextToken();
         if (aa.equals(s)) {
           circuList1.remove(k);
           circuList1.add(aa + " " + container + "$" + bb);
           isSame = true;
           break;
         }
       }
       if (!isSame) {
         circuList1.add(aa + " " + bb);
       }
     }
     else {
       circuList1.add(aa + " " + bb);
     }
   }

   int arrqq = circuList1.size();
   ArrayList tree_t = new ArrayList();
   // Keeps only nodes shared by two or more circuits, the entries whose circuit part contains a
   // dollar sign. Their circuit names are sorted so the same set always gives the same string: n1
   // C$A becomes A$C.
   for (int tt = 0; tt < arrqq; tt++) {
     String ff = (String) ( circuList1).get(tt);
     if (ff.indexOf("$") > 0) {
       ArrayList bbrr = new ArrayList();
       st = new StringTokenizer(ff);
       st.nextToken();
       String nn = st.nextToken();
       st = new StringTokenizer(nn, "$");
       while (st.hasMoreTokens()) {
         String cc = st.nextToken();
         bbrr.add(cc);
       }
       Collections.sort(bbrr);
       System.err.println("cc=" + bbrr);
       String qq = "";
       for (int k = 0; k < bbrr.size(); k++) {
         if (qq.equals("")) {
           qq = (String) bbrr.get(k);
         }
         else {
           qq = qq + "$" + bbrr.get(k);
         }
       }
       tree_t.add(qq);
     }
   }

   System.err.println("bb = " + tree_t);
   ArrayList ee = new ArrayList();
   Hashtable hs = new Hashtable();
   String nodeName = "v";
   ArrayList ff = new ArrayList();
   ArrayList gg = new ArrayList();
   boolean has = false;
   // Walks the groups in order while ee collects every circuit name seen so far. A group that
   // meets a name already in ee stops at that name, its remaining names are not recorded, and it
   // goes to gg. A group whose names are all new goes to ff once ee held a name to compare
   // against. Trace: A$C, B$D, A$E put the first two in ff and the third in gg, leaving ee as A,
   // C, B, D.
   for (int k = 0; k < tree_t.size(); k++) {
     String ww = (String) tree_t.get(k);
     st = new StringTokenizer(ww, "$");
     has = false;
     while (st.hasMoreTokens()) {
       String ff1 = st.nextToken();
       boolean has1 = false;
       for (int iii = 0; iii < ee.size(); iii++) {
         String fg = ff1;
         String fh = (String) ee.get(iii);
         if (fg.equals(fh)) {
           has1 = true;
           break;
         }
         has = true;
       }
       if (has1) {
         has = false;
         break;
       }
       ee.add(ff1);
     }
     if (has) {
       ff.add(ww);
     }
     else {
       gg.add(ww);
     }
   }

   // Keys are nodeName followed by "0" and the index, so ff is stored under v00 and gg under v01.
   String kk = "";
   kk = nodeName + "0" + 0;
   hs.put(kk, ff);
   kk = nodeName + "0" + 1;
   hs.put(kk, gg);

   System.err.println("ee= " + ee);
   System.err.println("hs= " + hs);
   System.err.println("//devuser2006-09-06(移除原xmlSocket) remove");
 }

 public ZCButton getDatabasePropertyEditorButton() {
   return databasePropertyEditor;
 }

 public JButton getPrimitiveLibararyButton() {
   return primitiveButton;
 }

    /**
     * Passes the frame to PicKit.synchronizeMethod.
     */
    private void syncPicFiles(){
        PicKit.synchronizeMethod(baseFrame);

    }

    /**
     * Passes the frame to PicKit.RecorpicMethod.
     */
    private void recorPic(){
        PicKit.RecorpicMethod(baseFrame);
  
    }

    
    /**
     * Ends the current mode, then opens CurveFigDialog for the current domain in mode 1 with a
     * null third argument.
     */
    void Buttoncur_actionPerformed(ActionEvent e) {
        this.baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
        new CurveFigDialog(baseFrame.getDomainManager().getDomainName(), 1,
                null, this.baseFrame);
    }
  
    /**
     * Ends the current mode and installs CreateEmbeddablePanelMode on the draw panel.
     */
    private void embedPanelButton_actionPerformed(ActionEvent e) {
        this.baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
        baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateEmbeddablePanelMode(baseFrame.getDrawPanel()));
    }
    /**
     * Ends the current mode and opens a 350x200 FigGridDialog for creating a table, placed at the
     * location that the table button reports.
     */
    void ButtonTable_actionPerformed(ActionEvent e) {
        this.baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
        FigGridDialog figgrid = new FigGridDialog(this.baseFrame, "创建表格", false);
        figgrid.setLocation(this.ButtonTable.getLocation());
        figgrid.setSize(350, 200);
        figgrid.show();
    }
    

    /**
     * True only when busHorizontal is selected; the vertical and free variants both give false.
     */
    public boolean getCurrentBusHorV(){
        return this.busHorizontal.isSelected();
    }
    /**
     * True only when circuitryHorizontal is selected; the default, circuitryVertical, gives false.
     */
    public boolean getCurrentCirHorV(){
        return this.circuitryHorizontal.isSelected();
    }
  
  
  
    /**
     * Walks every figure. On each FigBay whose station name exactly equals one fixed string, it
     * sets another fixed string and logs the figure's index; all other figures are left untouched.
     */
    public void changeBayStName(){
        ArrayList allfigs = baseFrame.getDrawPanel().getManager().getAllFigs();
        Fig curfig = null;
        for(int i=0;i<allfigs.size();i++){
            curfig = (Fig)allfigs.get(i);
            if(curfig instanceof FigBay){
                FigBay curbay = (FigBay)curfig;
                if(curbay.getEquipStName().equals("MianHuanTanPlant")){
                    curbay.setEquipStName("MianHuaTanPlant");
                    System.err.println(""+i + " MianHuaTanPlant ");
                }
            }
        }
    }

}
