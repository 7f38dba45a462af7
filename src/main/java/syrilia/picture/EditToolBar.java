/*
 * Builds the picture editor's toolbar and runs what its controls do on the frame's draw panel.
 * Mode buttons quit the draw panel's current interaction mode and install a new one; the select
 * and group-select buttons first rearrange the manager's shared selected and unselected lists.
 * Other controls set the current line style and width, and open property, database-link, text,
 * batch and database dialogs. The format tool snaps near-axis lines and near-square rectangles and
 * ovals, and records the changes with the action manager. Two 0/1 flags remember whether the
 * object-information panel and the model dialog are open, so repeated presses alternate between
 * opening and closing. Most controls start disabled until the frame calls setButtonsEnabled or
 * setBayButtonsEnabled.
 */
package syrilia.picture;

import agency.FileAccess;
import agency.util.PrimitiveFile;

import ccui.api.ComponentProperty;
import ccui.beans.editor.ui.UIComponentSheet;
import ccui.beans.editor.ui.UIPEDialog;
import ccui.component.beaninfo.UIComponentBeanInfo;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;

import modelmaintain.DbModelDialog;
import modelmaintain.MyFunc;

import syrilia.SyriLia;
import syrilia.UtilIcon;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigIcon;
import syrilia.fig.FigLine;
import syrilia.fig.FigOval;
import syrilia.fig.FigPanel;
import syrilia.fig.FigPrimitive;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigSwing;
import syrilia.fig.FigTextbox;
import syrilia.filemanager.FileType;
import syrilia.networktopology.Equipment;
import syrilia.picture.action.ActionFormatPicture;
import syrilia.picture.interaction.ChangeBackgroundPropertyDialog;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.MultiDBLinkChangeDialog;
import syrilia.picture.interaction.SpecialEquipment;
import syrilia.picture.interaction.mode.AreaSelectMode;
import syrilia.picture.interaction.mode.BatchAddPanel;
import syrilia.picture.interaction.mode.CopyMode;
import syrilia.picture.interaction.mode.CreateTipViewMode;
import syrilia.picture.interaction.mode.FreeDragMode;
import syrilia.picture.interaction.mode.FreeMoveMode;
import syrilia.picture.interaction.mode.GroupSelectMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.picture.interaction.mode.MoveMode;
import syrilia.picture.interaction.mode.NormSelectMode;
import syrilia.picture.interaction.mode.RotateMode;
import syrilia.picture.interaction.mode.SelectMode;
import syrilia.picture.interaction.mode.ZoomByRectangleMode;
import syrilia.picture.interaction.mode.ZoomMode;
import syrilia.picture.picturedataunite.DataBasePanelData;
import syrilia.picture.picturedataunite.DataBasePanelDataZertu;
import syrilia.util.FloatPoint;
import syrilia.util.ScreenTool;
import syrilia.util.ZCButton;
import syrilia.util.ZCToggleButton;

import support.DataClient;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/**
 * Every widget is created as a field initializer, so init only sizes, wires and adds them; the
 * host frame reaches back through the public getters and the two enable methods.
 */
public class EditToolBar extends JToolBar{
	
	
	
	/**
	 * 0 while the object-information panel is closed and 1 while it is mounted in the frame's
	 * property split pane. ObjectInfoDisplay_actionPerformed flips it; hideDataBaseTable only
	 * clears it.
	 */
	private int dataBaseTableFlag=0;//修改模式时，是否已经有数据库表格的标记
	/**
	 * Same 0/1 scheme for the model dialog used by the rule editor button; removeDbModeldialog
	 * puts it back to 0.
	 */
	private int EditrodbModelDialogFlag= 0;
	BaseFrame baseFrame;
    /**
     * Holds the panel built by the most recent open of the object-information view; each open
     * replaces it.
     */
    DataBasePanelData dataBaseTable;
    /**
     * Fetched again from the frame on every rule editor press and exposed through
     * getDbModelDialog.
     */
    DbModelDialog dbModelDialog;
    Icon selectIcon=UtilIcon.createIcon("select16.gif");
    Icon groupSelectIcon=UtilIcon.createIcon("groupselect.gif");
    Icon moveIcon=UtilIcon.createIcon("move.gif");
    Icon rotateIcon=UtilIcon.createIcon("rotate.gif");
    Icon zoomIcon=UtilIcon.createIcon("zoom.gif");
    Icon copyIcon=UtilIcon.createIcon("copy.gif");
    Icon areaSelectIcon=UtilIcon.createIcon("AreaSelect.gif");
    Icon objectPropertyIcon=UtilIcon.createIcon("objectProperty.gif");
    Icon fillPropertyIcon=UtilIcon.createIcon("fillProperty.gif");
    Icon gridPropertyIcon=UtilIcon.createIcon("gridProperty.gif");
    Icon filePropertyIcon=UtilIcon.createIcon("fileProperty.gif");
    Icon freedragIcon=UtilIcon.createIcon("freedrag.gif");
    Icon freemoveIcon=UtilIcon.createIcon("freemove.gif");
    Icon zoombyrectangleIcon=UtilIcon.createIcon("zoomrect.gif");
    Icon stnameIcon=UtilIcon.createIcon("stname.gif");
    /**
     * The format tool and the rule editor share this image file, and the two database-link buttons
     * share mulModifyDBLIcon, so their tooltips are what distinguish them.
     */
    Icon foramtPicToolIcon = UtilIcon.createIcon("tool.gif");
    Icon mulModifyDBLIcon = UtilIcon.createIcon("scada.gif");
    Icon synchronizeIcon=UtilIcon.createIcon("synchronize.gif");
    Icon mulModifyTextIcon=UtilIcon.createIcon("multext.gif");
    Icon deleteIcon=UtilIcon.createIcon("del.gif");
    Icon equipViewIcon=UtilIcon.createIcon("palettecrop.gif");
    Icon ruleEditIcon  = UtilIcon.createIcon("tool.gif");
    Icon batchAddIcon = UtilIcon.createIcon("treeicon.gif");
    Icon objectInfoIcon = UtilIcon.createIcon("ruleedit.gif");
    Icon wdtypeIcon = UtilIcon.createIcon("autocling.gif");
    
    /**
     * Public so other classes can reach the two selection toggles directly; init adds selectButton
     * to the frame's button group.
     */
    public ZCToggleButton groupSelectButton=new ZCToggleButton(groupSelectIcon); 
	public ZCToggleButton selectButton=new ZCToggleButton(selectIcon); 
    ZCToggleButton moveButton=new ZCToggleButton(moveIcon);
    ZCToggleButton rotateButton=new ZCToggleButton(rotateIcon); 
    ZCToggleButton zoomButton=new ZCToggleButton(zoomIcon); 
    ZCToggleButton copyButton=new ZCToggleButton(copyIcon);
    ZCButton delButton=new ZCButton(deleteIcon);
    ZCToggleButton areaSelectButton=new ZCToggleButton(areaSelectIcon); //区域选择按钮
    ZCToggleButton freedragButton=new ZCToggleButton(freedragIcon);
    ZCToggleButton freemoveButton=new ZCToggleButton(freemoveIcon);
    ZCToggleButton zoombyrectangleButton=new ZCToggleButton(zoombyrectangleIcon);
    ZCToggleButton equipViewTipModeButton=new ZCToggleButton(equipViewIcon);
    ZCButton rotateLeftButton=new ZCButton("<");
    ZCButton rotateRightButton=new ZCButton(">");
    ZCButton changeGridPropertyButton=new ZCButton(gridPropertyIcon);
    ZCButton setWDTypeButton = new ZCButton(wdtypeIcon);
    /**
     * Its selected item is the current editing state, read by getCurrentDBType, getPreDBType and
     * getCurrentWDBString. Changing the selection triggers wdtItemStateChanged.
     */
    WDTypeManager.WDComboBox wdtComboBox = new WDTypeManager.WDComboBox();
    ZCButton changeFilePropertyButton=new ZCButton(filePropertyIcon);
    ZCButton changeBackgroundProperty=new ZCButton(objectPropertyIcon);
    ZCButton stnameProperty=new ZCButton(stnameIcon);
    ZCButton synchronizeButton=new ZCButton(synchronizeIcon);
    ZCButton formatPictureToolButton=new ZCButton(foramtPicToolIcon);
    ZCButton mulModifyPrimitiveDBL=new ZCButton(mulModifyDBLIcon);
    ZCButton mulBusDBL=new ZCButton(mulModifyDBLIcon);
    ZCButton mulModifyTextButton=new ZCButton(mulModifyTextIcon);
    ZCButton ruleEditorButton = new ZCButton(ruleEditIcon);
    ZCButton batchAddButton = new ZCButton(batchAddIcon);
    ZCButton ObjectInfoDisplay = new ZCButton(objectInfoIcon);
    
    PrimitiveLiberary liberaryDialog;//图元库对话框
    JPopupMenu colorPopup=new JPopupMenu();
    /**
     * Null until the background button is first pressed; each press replaces it with a new dialog.
     */
    ChangeBackgroundPropertyDialog changeBG;
    /**
     * One 120x20 size shared by the line-style combo box, the width label and every rendered
     * line-style cell.
     */
    Dimension lineMinSize=new Dimension(120,20);
    /**
     * Shows one width entry at a time because its visible row count is 1. Scrolling the
     * surrounding pane decides which width is current.
     */
    JList lineWidthList;
    JScrollPane lineWidthScrollPane1=new JScrollPane();
    LineWidthLabel lineWidthLabel;
    JComboBox lineStyleJComboBox;
    
    JToolBar.Separator verticalSeparator1 = new JToolBar.Separator();
    JToolBar.Separator verticalSeparator2 = new JToolBar.Separator();
    JToolBar.Separator verticalSeparator3 = new JToolBar.Separator();
    JToolBar.Separator verticalSeparator4 = new JToolBar.Separator();
    
    /**
     * Each square button gets minSize as preferred, maximum and minimum size, so the FlowLayout
     * keeps it at 30x30.
     */
    Dimension maxSize=new Dimension(30,30);
    Dimension minSize=new Dimension(30,30);
    
    /**
     * init reads only the frame's ApplicationProperty and button group, plus whatever
     * LineWidthLabel reads. Every draw-panel call sits inside a listener and runs on a later
     * event.
     */
    public EditToolBar(BaseFrame baseFrame,String name){
        init(baseFrame);
    }
    /**
     * Runs in a fixed order: sizes, listeners, the initial scrollbar value, disabling the
     * controls, then adding components. The add order is the left-to-right order on screen under
     * the left-aligned FlowLayout.
     */
    private void init(final BaseFrame baseFrame){
        this.baseFrame=baseFrame;//设置相关baseFrame
        this.setLayout(new FlowLayout(FlowLayout.LEFT));
        lineWidthLabel=new LineWidthLabel(baseFrame);
        lineWidthLabel.setToolTipText("显示线宽");
        // The width array feeds the list here and again through setListData below. Its entries
        // must be strings that parse as floats, because jscrollbar_adjustmentValueChanged parses
        // the visible one.
        lineWidthList=new JList(baseFrame.getApplicationProperty().getLineWidth());
        lineStyleJComboBox=new JComboBox(baseFrame.getApplicationProperty().getLineStylePalette());
        // Index 1 is chosen before the action listener is attached further down, so this initial
        // choice does not call setCurrentLineStyle.
        lineStyleJComboBox.setSelectedIndex(1);
        lineStyleJComboBox.setRenderer(new LineStyleRenderer());
        // 选择按钮与画面的模式同步：编辑器以选择模式开始，组内的按钮再次点击仍保持按下
        baseFrame.group.add(selectButton);
        selectButton.setSelected(true);
        selectButton.setPreferredSize(minSize);
        selectButton.setMaximumSize(minSize);
        selectButton.setMinimumSize(minSize);
        
        groupSelectButton.setPreferredSize(minSize);
        groupSelectButton.setMaximumSize(minSize);
        groupSelectButton.setMinimumSize(minSize);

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
        
        delButton.setPreferredSize(minSize);
        delButton.setMaximumSize(minSize);
        delButton.setMinimumSize(minSize);
        
        areaSelectButton.setPreferredSize(minSize);
        areaSelectButton.setMaximumSize(minSize);
        areaSelectButton.setMinimumSize(minSize);
        
        freedragButton.setPreferredSize(minSize);
        freedragButton.setMaximumSize(minSize);
        freedragButton.setMinimumSize(minSize);
        
        freemoveButton.setPreferredSize(minSize);
        freemoveButton.setMaximumSize(minSize);
        freemoveButton.setMinimumSize(minSize);
        
        zoombyrectangleButton.setPreferredSize(minSize);
        zoombyrectangleButton.setMaximumSize(minSize);
        zoombyrectangleButton.setMinimumSize(minSize);
       
        equipViewTipModeButton.setPreferredSize(minSize);
        equipViewTipModeButton.setMaximumSize(minSize);
        equipViewTipModeButton.setMinimumSize(minSize);
      
        rotateLeftButton.setPreferredSize(minSize);
        rotateLeftButton.setMaximumSize(minSize);
        rotateLeftButton.setMinimumSize(minSize);
        
        rotateRightButton.setPreferredSize(minSize);
        rotateRightButton.setMaximumSize(minSize);
        rotateRightButton.setMinimumSize(minSize);
        
        Dimension optionSize=new Dimension(20,20);
        lineStyleJComboBox.setMaximumSize(lineMinSize);
		lineStyleJComboBox.setMinimumSize(lineMinSize);
		lineStyleJComboBox.setPreferredSize(lineMinSize);
		lineWidthLabel.setMaximumSize(lineMinSize);
		lineWidthLabel.setMinimumSize(lineMinSize);
		lineWidthLabel.setPreferredSize(lineMinSize);
		
		// With a visible row count of 1 the list stays one row high inside its scroll pane, so the
		// scrollbar, not the list, chooses which width is shown.
		lineWidthList.setMaximumSize(new Dimension(40,20));
		lineWidthList.setMinimumSize(new Dimension(40,20));
		lineWidthList.setListData(baseFrame.getApplicationProperty().getLineWidth());
		lineWidthList.setVisibleRowCount(1);
		lineWidthScrollPane1.setToolTipText("当前线宽");
		lineWidthScrollPane1.getViewport().add(lineWidthList);
		
        changeGridPropertyButton.setPreferredSize(minSize);
        changeGridPropertyButton.setMaximumSize(minSize);
        changeGridPropertyButton.setMinimumSize(minSize);
        
        changeFilePropertyButton.setPreferredSize(minSize);
        changeFilePropertyButton.setMaximumSize(minSize);
        changeFilePropertyButton.setMinimumSize(minSize);
        
        changeBackgroundProperty.setPreferredSize(minSize);
        changeBackgroundProperty.setMaximumSize(minSize);
        changeBackgroundProperty.setMinimumSize(minSize);
        
        stnameProperty.setPreferredSize(minSize);
        stnameProperty.setMaximumSize(minSize);
        stnameProperty.setMinimumSize(minSize);
        
        synchronizeButton.setPreferredSize(minSize);
        synchronizeButton.setMaximumSize(minSize);
        synchronizeButton.setMinimumSize(minSize);
        
        formatPictureToolButton.setPreferredSize(minSize);
        formatPictureToolButton.setMaximumSize(minSize);
        formatPictureToolButton.setMinimumSize(minSize);
        
        mulModifyPrimitiveDBL.setPreferredSize(minSize);
        mulModifyPrimitiveDBL.setMaximumSize(minSize);
        mulModifyPrimitiveDBL.setMinimumSize(minSize);
        
        mulBusDBL.setPreferredSize(minSize);
        mulBusDBL.setMaximumSize(minSize);
        mulBusDBL.setMinimumSize(minSize);
        
        mulModifyTextButton.setPreferredSize(minSize);
        mulModifyTextButton.setMaximumSize(minSize);
        mulModifyTextButton.setMinimumSize(minSize);
        
        ruleEditorButton.setPreferredSize(minSize);
        ruleEditorButton.setMaximumSize(minSize);
        ruleEditorButton.setMinimumSize(minSize);
        
        batchAddButton.setPreferredSize(minSize);
        batchAddButton.setMaximumSize(minSize);
        batchAddButton.setMinimumSize(minSize);
        
        ObjectInfoDisplay.setPreferredSize(minSize);
        ObjectInfoDisplay.setMaximumSize(minSize);
        ObjectInfoDisplay.setMinimumSize(minSize);
        
        setWDTypeButton.setPreferredSize(minSize);
        setWDTypeButton.setMaximumSize(minSize);
        setWDTypeButton.setMinimumSize(minSize);
        
		// Separator 1 follows the rotate buttons and separator 2 follows the line-width pane,
		// splitting the toolbar into mode, line and property groups.
		verticalSeparator1.setPreferredSize(new Dimension(4, 30));
		verticalSeparator2.setPreferredSize(new Dimension(2, 30));
		verticalSeparator3.setPreferredSize(new Dimension(0, 30));
		verticalSeparator4.setPreferredSize(new Dimension(0, 30));
        colorPopup.setSize(50,220);
        
        freemoveButton.setToolTipText("自由移动");
        // Swing still delivers mouse events to a disabled button's MouseListener, so every
        // *_mousePressed handler checks isEnabled itself. These buttons act on press rather than
        // on a completed click.
        freemoveButton.addMouseListener(new MouseAdapter() {
          public void mousePressed(MouseEvent e) {
              freemoveButton_mousePressed(e);
          }
        });
        freedragButton.setToolTipText("自由拖动");
        freedragButton.addMouseListener(new MouseAdapter() {
          public void mousePressed(MouseEvent e) {
              freedragButton_mousePressed(e);
          }
        });
        zoombyrectangleButton.setToolTipText("矩形放大");
        zoombyrectangleButton.addMouseListener(new MouseAdapter() {
          public void mousePressed(MouseEvent e) {
              zoombyrectangleButton_mousePressed(e);
          }
        });
        equipViewTipModeButton.setToolTipText("设备浏览");
        equipViewTipModeButton.addMouseListener(new MouseAdapter() {
          public void mousePressed(MouseEvent e) {
              equipViewTipModeButton_mousePressed(e);
          }
        });
        rotateLeftButton.setToolTipText("左旋转");
        rotateLeftButton.addMouseListener(new MouseAdapter() {
          public void mousePressed(MouseEvent e) {
          // Rotates the selected figures in place, then asks the manager to redraw and the panel
          // to repaint so the change appears.
          if(!rotateLeftButton.isEnabled()) return;
          AppTool.rotateLeft(baseFrame.getDrawPanel().getManager().getSelectedFigs());
          baseFrame.getDrawPanel().getManager().redraw();
          baseFrame.getDrawPanel().repaint();
          }
        });
        rotateRightButton.setToolTipText("右旋转");
        rotateRightButton.addMouseListener(new MouseAdapter() {
          public void mousePressed(MouseEvent e) {
          if(!rotateRightButton.isEnabled()) return;
          AppTool.rotateRight(baseFrame.getDrawPanel().getManager().getSelectedFigs());
          baseFrame.getDrawPanel().getManager().redraw();
          baseFrame.getDrawPanel().repaint();
          }
        });
        
        selectButton.setToolTipText("选择");//Select graphical objects
         
        
        //选择
        selectButton.addActionListener(new ActionListener() {
          // Pressing select empties the selection. Both lists are cleared and every visible figure
          // goes back into the unselected list in reverse order; visible [a,b,c] gives unselected
          // [c,b,a]. The mode switch comes last, so NormSelectMode starts with nothing selected.
          public void actionPerformed(ActionEvent e) {
              ArrayList selectedFigs=baseFrame.getDrawPanel().getManager().getSelectedFigs();
              ArrayList unSelectedFigs=baseFrame.getDrawPanel().getManager().getUnselectedFigs();
              selectedFigs.clear();
              unSelectedFigs.clear();
              ArrayList visbledFigures=baseFrame.getDrawPanel().getManager().getAllVisibledFigs();
              for(int i=visbledFigures.size()-1;i>-1;i--){
                  unSelectedFigs.add(visbledFigures.get(i));
              }
              baseFrame.getDrawPanel().getManager().redraw();
              baseFrame.getDrawPanel().repaint();
          selectButton_mousePressed(null);
          }
        });

        groupSelectButton.setToolTipText("组选择");//Select graphical objects
        //选择
        groupSelectButton.addActionListener(new ActionListener() {
          // Group select keeps the unselected list and appends the selected figures to its end.
          // Unselected [a] and selected [b,c] become unselected [a,b,c] with an empty selection,
          // and only then is GroupSelectMode installed.
          public void actionPerformed(ActionEvent e) {
              ArrayList selectedFigs=baseFrame.getDrawPanel().getManager().getSelectedFigs();
              ArrayList unSelectedFigs=baseFrame.getDrawPanel().getManager().getUnselectedFigs();
              for(int i=0;i<selectedFigs.size();i++){
                  unSelectedFigs.add(selectedFigs.get(i));
              }
              selectedFigs.clear();
              baseFrame.getDrawPanel().getManager().redraw();
              baseFrame.getDrawPanel().repaint();
          groupSelectButton_mousePressed(null);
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
          // Copy and delete use ActionListeners, so they fire only on a completed click of an
          // enabled button; their handlers still test isEnabled.
          copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copyButton_mousePressed(e);
            }
          });
          //删除按钮
          delButton.setToolTipText("删除");
          delButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              delButton_mousePressed(e);
            }
          });
          areaSelectButton.setToolTipText("区域选择");
          areaSelectButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                areaSelectButton_mousePressed(e);
            }
          });
          //线形处理
          lineStyleJComboBox.setToolTipText("线形");
          // Set line style
          lineStyleJComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            lineStyleJComboBox_actionPerformed(e);
            }
          });

          changeFilePropertyButton.setToolTipText("图形属性");
          changeFilePropertyButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
            changeFilePropertyButton_mousePressed(e);
            }
          });

          changeGridPropertyButton.setToolTipText(" 编辑器属性");
          changeGridPropertyButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
            changeGridPropertyButton_mousePressed(e);
            }
          });
          
          wdtComboBox.setToolTipText("编辑状态");
          // ItemListener fires once for the deselected old item and once for the selected new one;
          // wdtItemStateChanged acts only on SELECTED.
          wdtComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
            wdtItemStateChanged(e);
            }
          });
          
          changeBackgroundProperty.setToolTipText("背景属性");
          changeBackgroundProperty.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
            changeBackgroundProperty_mousePressed(e);
            }
          });

          stnameProperty.setToolTipText("厂站号属性");
          stnameProperty.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
            	stnameProperty_mousePressed(e);
            }
          });
          
          synchronizeButton.setToolTipText("数据库同步");
          synchronizeButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
            synchronizeButton_mousePressed(e);
            }
          });
          
          formatPictureToolButton.setToolTipText("格式化图形工具");
          formatPictureToolButton.addMouseListener(new MouseAdapter() {
          	public void mousePressed(MouseEvent e) {
          		formatPictureToolButton_mousePressed(e);
          	}
          });
          
        mulModifyPrimitiveDBL.setToolTipText("可视连接");
        mulModifyPrimitiveDBL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	mulModifyPrimitiveDBL_actionPerformed(e);      
            }
      });
            
          	
          	
        mulBusDBL.setToolTipText("母线线路ID");
        mulBusDBL.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	// Prompts once for each circuitry or bus-line figure in the selection and shows
            	// its current record name. Non-empty input replaces the name and empty input keeps
            	// it. Cancel returns at once, so later figures go unprompted while earlier answers
            	// stay applied. Other figure types are skipped.
            	ArrayList arrayList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
            	for(int i=0; i<arrayList.size(); i++){
            		Fig f = (Fig)arrayList.get(i);
            		if(f instanceof  FigCircuitry){
            			FigCircuitry fiCir = (FigCircuitry) f;
    					Object obj = JOptionPane.showInputDialog("输入记录ID", fiCir.getRecordname()); 
    					if(obj!=null){
    						String recordname = (String)obj;
    						if(recordname.length()>0){
    							fiCir.setRecordname(recordname);
    						}
    					}
    					if(obj==null){
    						return;
    					}
            		}	else if(f instanceof FigBusLine){
            			FigBusLine fiBusLine = (FigBusLine) f;
    					Object obj = JOptionPane.showInputDialog("输入记录ID", fiBusLine.getRecordname()); 
    					if(obj!=null){
    						String recordname = (String)obj;
    						if(recordname.length()>0){
    							fiBusLine.setRecordname(recordname);
    						}
    					}
    					if(obj==null){
    						return;
    					}
            		}
                }     
            }
      });
        
        
          mulModifyTextButton.setToolTipText("多文本修改");
          mulModifyTextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	mulModifyTextButton_actionPerformed(e);      
            }
      });
          
          ruleEditorButton.setToolTipText("规则编辑");
          ruleEditorButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	ruleEditorButton_actionPerformed(e);
            }
          });
          batchAddButton.setToolTipText("批量加入");
          batchAddButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	batchAddButton_actionPerformed(e);
            }
          });
          
          ObjectInfoDisplay.setToolTipText("元件信息");
          ObjectInfoDisplay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	ObjectInfoDisplay_actionPerformed(e);
            	
            }
          });
          
          setWDTypeButton.setToolTipText("填库模式");
          setWDTypeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	setWDTypeAction();
            	
            }
          });
        
          JScrollBar jscrollBar = lineWidthScrollPane1.getVerticalScrollBar();
          // Maps the current line width w to a scrollbar position of 400-60w. For w = 2 that is
          // 400-120 = 280, which with extent 10 fits inside the 0..300 range set on the next line.
          int defaultLineWidth = (int)(400-20*baseFrame.getApplicationProperty().getCurrentLineWidth()*3);
          jscrollBar.setValues(defaultLineWidth, 10, 0, 300);
          jscrollBar.getValue();
          // Each scroll step reaches jscrollbar_adjustmentValueChanged, which copies the width now
          // showing in the list into the label.
          jscrollBar.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				jscrollbar_adjustmentValueChanged(e);
			}
		});

        // The toolbar starts disabled, including the pre-selected select button. The frame must
        // call setButtonsEnabled or setBayButtonsEnabled once a picture is ready.
        setButtonsEnabled(false);

        this.add(selectButton, null);
        this.add(groupSelectButton, null);
        this.add(moveButton, null);
        this.add(rotateButton, null);
        this.add(zoomButton, null);
        this.add(copyButton, null);
        this.add(delButton, null);
        this.add(areaSelectButton, null);
        this.add(freedragButton, null);
        this.add(freemoveButton, null);
        this.add(zoombyrectangleButton, null);
        this.add(equipViewTipModeButton, null);
        this.add(rotateLeftButton);
        this.add(rotateRightButton);
        this.add(verticalSeparator1, null);
        this.add(lineStyleJComboBox, null);
        this.add(lineWidthLabel, null);
        this.add(lineWidthScrollPane1, null);
        this.add(verticalSeparator2, null);
        this.add(changeGridPropertyButton, null);
        this.add(changeFilePropertyButton, null);
        this.add(changeBackgroundProperty, null);
        this.add(stnameProperty, null);
        this.add(formatPictureToolButton, null);
        this.add(mulModifyPrimitiveDBL, null);
        this.add(mulBusDBL, null);
        this.add(mulModifyTextButton, null);
        this.add(ruleEditorButton, null);
        this.add(batchAddButton, null);
        this.add(ObjectInfoDisplay, null);
        this.add(wdtComboBox, null);
        this.add(setWDTypeButton, null);
    }

    /**
     * Installs NormSelectMode. The old mode is quit before the new one is set, focus returns to
     * the draw panel so its key handling applies, and the select manager refreshes which menu
     * items are enabled.
     */
    void selectButton_mousePressed(MouseEvent e) {
        if(selectButton.isEnabled()){
            baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
            baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new NormSelectMode(baseFrame.getDrawPanel()));
            baseFrame.getDrawPanel().requestFocus();
            baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();
        }
    }
    
    /**
     * Same sequence as selectButton_mousePressed, but with GroupSelectMode, and it also refreshes
     * the menus.
     */
    void groupSelectButton_mousePressed(MouseEvent e) {
        if(groupSelectButton.isEnabled()){
            baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
            baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new GroupSelectMode(baseFrame.getDrawPanel()));
            baseFrame.getDrawPanel().requestFocus();
            baseFrame.getDrawPanel().getManager().getSelectManager().processMenuEnabled();
        }
    }

    /**
     * Move, rotate, zoom and area select follow the same quit, install and focus sequence, but
     * without the menu refresh.
     */
    void moveButton_mousePressed(MouseEvent e) {
        if(moveButton.isEnabled()){
            baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
            baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new MoveMode(baseFrame.getDrawPanel()));
            baseFrame.getDrawPanel().requestFocus();
        }
    }
    
    void rotateButton_mousePressed(MouseEvent e) {
        if(rotateButton.isEnabled()){
            baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
            baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new RotateMode(baseFrame.getDrawPanel()));
            baseFrame.getDrawPanel().requestFocus();
        }
    }
    
    void zoomButton_mousePressed(MouseEvent e) {
        if(zoomButton.isEnabled()){
            baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
            baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new ZoomMode(baseFrame.getDrawPanel()));
            baseFrame.getDrawPanel().requestFocus();
        }
    }
    
    /**
     * Enters CopyMode only when the selection is non-empty and CopyMode is not already active, so
     * a second click does not quit and restart a copy in progress.
     */
    void copyButton_mousePressed(ActionEvent e) {
        if(copyButton.isEnabled() && !baseFrame.getDrawPanel().getManager().getSelectedFigs().isEmpty()
                && !(baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode() instanceof CopyMode)){
            baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
            baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CopyMode(baseFrame.getDrawPanel()));
            baseFrame.getDrawPanel().requestFocus();
        }
    }
    /**
     * Deletion is left to the current mode and happens only if that mode is a SelectMode; in any
     * other mode the click does nothing.
     */
    void delButton_mousePressed(ActionEvent e) {
    	if(delButton.isEnabled()){
    		Mode currentMode=baseFrame.getDrawPanel().getManager().getCurrentMode();
    		if(currentMode instanceof SelectMode){
    			((SelectMode)currentMode).deleteAction();
    		}
    	}
    }
    void areaSelectButton_mousePressed(MouseEvent e) {
        if(areaSelectButton.isEnabled()){
            baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
            baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new AreaSelectMode(baseFrame.getDrawPanel()));
            baseFrame.getDrawPanel().requestFocus();
        }
    }
        
    /**
     * Free drag and free move quit the old mode and install theirs, but do not move focus to the
     * draw panel.
     */
    void freedragButton_mousePressed(MouseEvent e) {
        if(freedragButton.isEnabled()){
            baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
            baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new FreeDragMode(baseFrame.getDrawPanel()));
        }
    }
    void freemoveButton_mousePressed(MouseEvent e) {
        if(freemoveButton.isEnabled()){
            baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
            baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new FreeMoveMode(baseFrame.getDrawPanel()));
        }
    }

    void zoombyrectangleButton_mousePressed(MouseEvent e) {
        if(zoombyrectangleButton.isEnabled()){
            baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new ZoomByRectangleMode(baseFrame.getDrawPanel()));
        }
    }
    
    /**
     * The instanceof check keeps an active CreateTipViewMode instead of quitting it and creating a
     * new one, so repeated presses change nothing.
     */
    void equipViewTipModeButton_mousePressed(MouseEvent e){
    	if(equipViewTipModeButton.isEnabled()){
    		if(!(baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode() instanceof CreateTipViewMode)){
	    		baseFrame.getDrawPanel().getManager().getModeManager().getCurrentMode().quit();
	        	baseFrame.getDrawPanel().getManager().getModeManager().setCurrentMode(new CreateTipViewMode(baseFrame.getDrawPanel()));
    		}
    	}
    }

    /**
     * The value stored in PictureApplicationProperty is the palette index, not the dash array
     * itself. Focus goes back to the draw panel first.
     */
    void lineStyleJComboBox_actionPerformed(ActionEvent e){
        int currentSelectStyle=lineStyleJComboBox.getSelectedIndex();
        baseFrame.getDrawPanel().requestFocus();
        //设置线形
        PictureApplicationProperty.getApplicationProperty().setCurrentLineStyle(currentSelectStyle);
    }
    /**
     * Opens the picture property dialog for the current selection list; the dialog is not kept in
     * a field.
     */
    void changeGridPropertyButton_mousePressed(MouseEvent e){
        if(changeGridPropertyButton.isEnabled()){
            ArrayList selectedFigs=baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs();
            new ModPicturePropertyDialog(baseFrame,selectedFigs);
        }
    }
    
    /**
     * Builds a new background dialog on every press and keeps only the newest in changeBG.
     */
    void changeBackgroundProperty_mousePressed(MouseEvent e){
        if(changeBackgroundProperty.isEnabled()){
            changeBG=new ChangeBackgroundPropertyDialog(baseFrame);
        }
    }

    /**
     * An empty selection gives a warning. Exactly one figure with shape ID 77 opens its component
     * property dialog. Several figures, or any other shape, do nothing.
     */
    void changeFilePropertyButton_mousePressed(MouseEvent e){
    	if(changeFilePropertyButton.isEnabled()){
    		ArrayList selectedFigs=baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs();
    		if(selectedFigs.size()==0)baseFrame.showWarning("选择不能为空");
    		else if(selectedFigs.size()==1){
    			Fig selectedFig=(Fig) selectedFigs.get(0);
    			switch(selectedFig.getShapeID()){
    			case 77://Swing组件
    				UIComponentSheet propertySheet = null;
                    Vector sheets = null;

                    int type=((FigSwing)selectedFig).getComponentType();
                    // The common sheet goes into the dialog's constructor and the type-specific
                    // sheets are added afterwards; rebuiltDialog then runs before the dialog is
                    // positioned and shown.
                    propertySheet = new UIComponentSheet(((FigSwing)selectedFig).getUIComponent(),
	                                                       new UIComponentBeanInfo(), baseFrame.getDrawPanel().getEditContext(),
	                                                       "公共", baseFrame.getDrawPanel());
                    sheets=ComponentProperty.getPropertySheets(type,((FigSwing)selectedFig).getUIComponent(), baseFrame.getDrawPanel().getEditContext(), baseFrame.getDrawPanel());
                    String tileStr=ComponentProperty.getPDTile(type);
                    UIPEDialog dialog=new UIPEDialog(baseFrame,tileStr,true,propertySheet);
                    dialog.addSheet(sheets);
                    dialog.rebuiltDialog();
                    dialog.setLocationRelativeTo(baseFrame);
                    dialog.setVisible(true);
                    break;
    			default:
    				break;
    			}
    		}
    	}
    }
   
    void stnameProperty_mousePressed(MouseEvent e){
        if(stnameProperty.isEnabled()){
        	 // With a non-empty picture name, switch-area option 0 allows only epp pictures,
        	 // option 1 allows epp or lwc, and any other option allows every type. So option 1
        	 // with an lwc picture opens EppRegeditDialog, while option 0 with lwc shows the
        	 // warning.
        	 String fileInfo=FileType.getFiletype(baseFrame.getPictureName()).getType();
        	 if(!baseFrame.getPictureName().equals("")&&(FileAccess.getPushTable_Option_SwithArea()!=0||fileInfo.equals("epp"))
        			 &&(FileAccess.getPushTable_Option_SwithArea()!=1||(fileInfo.equals("epp")||fileInfo.equals("lwc")))){
        		 new EppRegeditDialog(baseFrame,102);
        		
        	 }else{
        		 baseFrame.showWarning("画面类型错误!");
        	 }
        }
    }
    
    /**
     * getLastVisibleIndex is -1 when the list shows no row, for example with empty data, and then
     * nothing changes. Otherwise the visible string is parsed as a float, and a non-numeric entry
     * throws NumberFormatException.
     */
    void jscrollbar_adjustmentValueChanged(AdjustmentEvent  e){
    	int selectedIndex=lineWidthList.getLastVisibleIndex();
    	if(selectedIndex==-1)return;
    	String value=(String)lineWidthList.getModel().getElementAt(selectedIndex);
    	lineWidthLabel.setLineWidth(Float.parseFloat(value));
    	lineWidthLabel.repaint();
    }
    
	// 获取图元库显示对话框
	public PrimitiveLiberary getLiberaryDialog() {
		return liberaryDialog;
	}

	/**
	 * Null until the background button has been pressed at least once.
	 */
	public ChangeBackgroundPropertyDialog getChangeBackgroundPropertyDialog(){
        return changeBG;
    }
    /**
     * 设置toolbar里面各个组件的状态
     * @param isEnabled
     */
    public void setButtonsEnabled(boolean isEnabled){
        selectButton.setEnabled(isEnabled);//选择
        groupSelectButton.setEnabled(isEnabled);//组选择
        moveButton.setEnabled(isEnabled);//移动
        rotateButton.setEnabled(isEnabled);//旋转
        zoomButton.setEnabled(isEnabled);//缩放
        copyButton.setEnabled(isEnabled);//拷贝
        delButton.setEnabled(isEnabled);//删除
        areaSelectButton.setEnabled(isEnabled);//区域选择
        freedragButton.setEnabled(isEnabled);
        freemoveButton.setEnabled(isEnabled);
        lineStyleJComboBox.setEnabled(isEnabled);//线形
        lineWidthScrollPane1.setEnabled(isEnabled);
        lineWidthScrollPane1.getHorizontalScrollBar().setEnabled(isEnabled);
        lineWidthScrollPane1.getVerticalScrollBar().setEnabled(isEnabled);
        changeFilePropertyButton.setEnabled(isEnabled);//文件属性
        changeGridPropertyButton.setEnabled(isEnabled);
        wdtComboBox.setEnabled(isEnabled);//编辑状态
        changeBackgroundProperty.setEnabled(isEnabled);
        zoombyrectangleButton.setEnabled(isEnabled);
        equipViewTipModeButton.setEnabled(isEnabled);
        rotateLeftButton.setEnabled(isEnabled);
        rotateRightButton.setEnabled(isEnabled);
        stnameProperty.setEnabled(isEnabled);
        synchronizeButton.setEnabled(isEnabled);
        formatPictureToolButton.setEnabled(isEnabled);
        mulModifyPrimitiveDBL.setEnabled(isEnabled);
        mulModifyTextButton.setEnabled(isEnabled);
        batchAddButton.setEnabled(isEnabled);
        // The rule editor is turned off here whatever the argument; only setBayButtonsEnabled
        // turns it on.
        ruleEditorButton.setEnabled(false);
        ObjectInfoDisplay.setEnabled(isEnabled);
        setWDTypeButton.setEnabled(isEnabled);
    }
    
    /**
     * Toggles only the subset used for bay pictures and leaves the other controls as they are. The
     * rule editor is enabled here regardless of isEnabled.
     */
    public void setBayButtonsEnabled(boolean isEnabled){
      groupSelectButton.setEnabled(isEnabled);//组选择
      changeBackgroundProperty.setEnabled(isEnabled);
      stnameProperty.setEnabled(isEnabled);
      formatPictureToolButton.setEnabled(isEnabled);
      mulModifyPrimitiveDBL.setEnabled(isEnabled);
      ObjectInfoDisplay.setEnabled(isEnabled);
      setWDTypeButton.setEnabled(isEnabled);
      batchAddButton.setEnabled(isEnabled);
      ruleEditorButton.setEnabled(true);
    }
    
    private syrilia.primitive.SavedFile getSelectedPrimitiveFile(String primitiveKeyName){
        syrilia.primitive.SavedFile resultPrimitive=null;
        // Looks up the primitive by key in the global store's name-to-primitive map. The key must
        // be present: a missing entry leaves pf null, and the getFile call then throws
        // NullPointerException.
        PrimitiveFile pf=(PrimitiveFile)SyriLia.store.getSetStruct().getSetnamesandprimitives().get(primitiveKeyName);
        resultPrimitive=(syrilia.primitive.SavedFile)pf.getFile();
        return resultPrimitive;
    }
    
    //打开修改设备的数据库连接对话框
    void mulModifyPrimitiveDBL_actionPerformed(ActionEvent e){
    	
    	ArrayList tempArrayList = baseFrame.getDrawPanel().getManager().getSelectedFigs();
		// checkFigs narrows the selection to the figures the dialog can edit. Only a non-empty
		// result opens the 800x500 dialog, which ScreenTool places relative to the frame.
		ArrayList alModifyFig = MultiDBLinkChangeDialog.checkFigs(baseFrame.getDrawPanel(), tempArrayList);//检查并筛选出所有待修改的图元图形
		if (!alModifyFig.isEmpty()) {
			MultiDBLinkChangeDialog mdlcd = new MultiDBLinkChangeDialog(baseFrame,alModifyFig);
			mdlcd.setSize(800, 500);
			ScreenTool.AutoShowAtCurrentScreenCenter(mdlcd,baseFrame);
			mdlcd.setVisible(true);	
		}else {
			JOptionPane.showMessageDialog(baseFrame, "提示：您没有选择有效设备！","错误",JOptionPane.PLAIN_MESSAGE);
		}
    }
    
    public ZCToggleButton getFreeDragButton(){
        return freedragButton;
    }
    /**
     * Needs at least one selected figure because it reads element 0, and does nothing while the
     * file property button is disabled. Cases that open a specialised editor return; every other
     * path ends in the generic figure property dialog for the whole selection.
     */
    public void doubleClickModeAction(){
        if(changeFilePropertyButton.isEnabled()){
            ArrayList selectedFigs=baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs();
			Fig fig=(Fig)selectedFigs.get(0);
			switch(fig.getShapeID()){
			case 71://图片
			    new ModifyImageFigDialog(baseFrame,"图形属性对话框",true,fig);
			    return;
               case 77: {//Swing组件
            		   UIComponentSheet propertySheet = null;
                       Vector sheets = null;

                       int type=((FigSwing)fig).getComponentType();
                       propertySheet = new UIComponentSheet(((FigSwing)fig).getUIComponent(),
   	                                                       new UIComponentBeanInfo(), baseFrame.getDrawPanel().getEditContext(),
   	                                                       "公共", baseFrame.getDrawPanel());
                       sheets=ComponentProperty.getPropertySheets(type,((FigSwing)fig).getUIComponent(), baseFrame.getDrawPanel().getEditContext(), baseFrame.getDrawPanel());
                       String tileStr=ComponentProperty.getPDTile(type);
                       UIPEDialog dialog=new UIPEDialog(baseFrame,tileStr,true,propertySheet);
                       dialog.addSheet(sheets);
                       dialog.rebuiltDialog();
                       dialog.setLocationRelativeTo(baseFrame);
                       dialog.setVisible(true);
            	   return;
               }
            case 81://文本框
        		// The textbox is set on the dialog before centerShow, so the dialog opens on this
        		// figure.
        		InputDialog.getInstance(baseFrame).setFig((FigTextbox) fig);
        		InputDialog.getInstance(baseFrame).centerShow();
            	return;
            case 88:
            	baseFrame.getBaseMenuBar().metaDBModifyMenuItem_actionPerformed();
            	return;
			case 90://嵌入面板
				new EmbedPanelPropertyModifier(baseFrame,(FigPanel)fig).showModifyDialog();
				return;
			case 111: {//图元
				String fileInfo=((FigPrimitive)fig).getFileInfo();
				
                syrilia.primitive.SavedFile sf=getSelectedPrimitiveFile(fileInfo);
                // The database-link dialog opens only when the primitive's saved file has link
                // object type 0. Either way the method returns without the generic dialog.
                if(sf.getDblinkage().getobjectType()==0){
                    baseFrame.getBaseMenuBar().modDblMenuItem_actionPerformed();
                }
                return;
			}
            case 112: {
            	// With custom variables the variable dialog opens and the method returns. Without
            	// them there is no break, so control falls into case 113, repeats the same check
            	// on the same figure and then breaks to the generic dialog.
            	FigIcon fig_icon = (FigIcon) fig;
            	ArrayList arl_icon_vars = fig_icon.getAllCustomVariale();
            	if(arl_icon_vars!=null && !arl_icon_vars.isEmpty()){
            		new ModifyFigIconCustomVariable(baseFrame,"图元自定义变量关联记录对话框",false,fig_icon,arl_icon_vars);
            		return;
            	}
            }
            case 113: {
            	FigIcon fig_icon_bpi = (FigIcon) fig;
            	ArrayList arl_icon_bpi_vars = fig_icon_bpi.getAllCustomVariale();
            	if(arl_icon_bpi_vars!=null && !arl_icon_bpi_vars.isEmpty()){
            		new ModifyFigIconCustomVariable(baseFrame,"图元自定义变量关联记录对话框",false,fig_icon_bpi,arl_icon_bpi_vars);
            		return;
            	}
            	break;
            }
			default:
				break;
			}
			// 其余情况打开通用图形属性对话框
			baseFrame.mfpd=null;
			// The frame's mfpd field ends up holding the generic dialog opened here for the whole
			// selection.
			baseFrame.mfpd=new ModFigurePropertyDialog(baseFrame, selectedFigs, true);
        }
    }
    //按精度取整坐标
    private float changeCoordinate(float x){
    	// Rounds x to the nearest multiple of 2, with halves going up. For x = 5, xInt is 2 and
    	// xFloat is 2.5; the gap 0.5 is not below 0.5, so the result is 6. For x = 4.9 the gap is
    	// 0.45 and the result is 4. For negative x the cast truncates toward zero, the gap is
    	// never positive and the result is xInt*2, so -3 gives -2.
    	int number = 2;//精度
    	int xInt = (int)(x/number);
    	float xFloat = x/number;
    	if(xFloat-(float)xInt < 0.5){
    		x = (float)xInt * number;
    		return x;
    	} else {
    		x = (float)(xInt+1) * number;
    		return x;
    	}
    }
    //格式化坐标点位
    private void formatePictureCoordinate(){
    	
    	// Snaps every visible line's two end points, and every rectangle's or oval's two corners,
    	// to the even grid of changeCoordinate, notifying observers of each moved figure. The
    	// figures change in place and are redrawn; nothing is added to the action manager.
    	ArrayList alAllFigs = baseFrame.getDrawPanel().getManager().getAllVisibledFigs();
    	for(int i=0; i<alAllFigs.size(); i++){
    		Fig f = (Fig)alAllFigs.get(i);
    		if(f instanceof  FigLine){
    			FigLine fl = (FigLine)f;
    			fl.setLineBeginX(changeCoordinate(fl.getLineBeginX()));
    			fl.setLineBeginY(changeCoordinate(fl.getLineBeginY()));
    			fl.setLineEndX(changeCoordinate(fl.getLineEndX()));
    			fl.setLineEndY(changeCoordinate(fl.getLineEndY()));
    			adjustFig(f);
    		} else if(f instanceof FigRectangle || f instanceof  FigOval){
    			f.setLeftTopX(changeCoordinate(f.getLeftTopX()));
    			f.setRightLowX(changeCoordinate(f.getRightLowX()));
    			f.setLeftTopY(changeCoordinate(f.getLeftTopY()));
    			f.setRightLowY(changeCoordinate(f.getRightLowY()));
    			adjustFig(f);
    		}
    	}
    	baseFrame.getDrawPanel().getManager().redraw();
    	baseFrame.getDrawPanel().repaint();
    }
    
    //格式化画面
    private void formatePictureMethod(float selectNumber,boolean isLineChecked,boolean isRectChecked,
    		boolean isOvalChecked){
    	// Straightens nearly axis-aligned lines and squares nearly square rectangles and ovals
    	// among the visible figures, using selectNumber as the tolerance. Each changed figure gets
    	// a PackageReshape with its old and new points, and all of them are recorded after the
    	// redraw as one ActionFormatPicture.
    	ArrayList arrayList = baseFrame.getDrawPanel().getManager().getAllVisibledFigs();
    	Vector figVector = new Vector();
    	for(int i=0; i<arrayList.size(); i++){
    		Fig f = (Fig)arrayList.get(i);
    		if(f instanceof FigLine&&isLineChecked){
    			FigLine fl1 = (FigLine)f;
    			
    			float begin_X = fl1.getLineBeginX();
    			float end_X = fl1.getLineEndX();
    			
    			float begin_Y = fl1.getLineBeginY();
    			float end_Y = fl1.getLineEndY();
    			
    			// A line is changed when at least one of its x or y spans is within the tolerance.
    			// With tolerance 3, begin (10,10) and end (12,50): dx 2 ≤ 3 moves the end x to 10
    			// and dy 40 stays, giving a vertical line. If both spans are within tolerance the
    			// end moves onto the begin point. A line that is already exactly aligned still
    			// gets a reshape entry.
    			if(!(Math.abs(begin_X-end_X)>selectNumber && Math.abs(begin_Y-end_Y)>selectNumber)){
    				if(Math.abs(begin_X-end_X)<=selectNumber){
    					fl1.setLineEndX(begin_X);
    				}
    				if(Math.abs(begin_Y-end_Y)<=selectNumber){
    					fl1.setLineEndY(begin_Y);
    				}
    				adjustFig(f);
    				// The old points were read before the setters ran and the new points are read
    				// after adjustFig, so each reshape holds the state before and after.
    				FloatPoint oldBegin = new FloatPoint(begin_X, begin_Y);
    				FloatPoint oldEnd = new FloatPoint(end_X, end_Y);
    				FloatPoint newBegin = new FloatPoint(fl1.getLineBeginX(), fl1.getLineBeginY());
    				FloatPoint newEnd = new FloatPoint(fl1.getLineEndX(), fl1.getLineEndY());
    				PackageReshape lineReshape = new PackageReshape(f,oldBegin,oldEnd,newBegin,newEnd);
    				figVector.add(lineReshape);
    			}
    		}else if(f instanceof FigBusLine && isLineChecked){
    			FigBusLine fl1 = (FigBusLine)f;
    			
    			float begin_X = fl1.getLineBeginX();
    			float end_X = fl1.getLineEndX();
    			
    			float begin_Y = fl1.getLineBeginY();
    			float end_Y = fl1.getLineEndY();
    			
    			// Bus lines get the same end-point snapping as plain lines, with the same
    			// tolerance test.
    			if(!(Math.abs(begin_X-end_X)>selectNumber && Math.abs(begin_Y-end_Y)>selectNumber)){
    				if(Math.abs(begin_X-end_X)<=selectNumber){
    					fl1.setLineEndX(begin_X);
    				}
    				if(Math.abs(begin_Y-end_Y)<=selectNumber){
    					fl1.setLineEndY(begin_Y);
    				}
    				adjustFig(f);
    				FloatPoint oldBegin = new FloatPoint(begin_X, begin_Y);
    				FloatPoint oldEnd = new FloatPoint(end_X, end_Y);
    				FloatPoint newBegin = new FloatPoint(fl1.getLineBeginX(), fl1.getLineBeginY());
    				FloatPoint newEnd = new FloatPoint(fl1.getLineEndX(), fl1.getLineEndY());
    				PackageReshape lineReshape = new PackageReshape(f,oldBegin,oldEnd,newBegin,newEnd);
    				figVector.add(lineReshape);
    			}
    		}else if(f instanceof FigCircuitry && isLineChecked){
    			// 线路不做格式化
    		}else if(f instanceof FigRectangle&&isRectChecked){
    			FigRectangle fl1 = (FigRectangle)f;
    			
    			float leftTop_X = fl1.getLeftTopX();
    			float rightLow_X = fl1.getRightLowX();
    			float leftTop_Y = fl1.getLeftTopY();
    			float rightLow_Y = fl1.getRightLowY();
    			float width_x = Math.abs(leftTop_X-rightLow_X);
    			float width_y = Math.abs(leftTop_Y-rightLow_Y);
    			// Squares the figure when width and height differ by at most the tolerance,
    			// keeping the left-top corner and using the width as the side. With tolerance 3,
    			// left-top (0,0) and right-low (20,22) differ by 2, so right-low becomes (20,20).
    			// The new corner is always left-top plus the width on both axes, so a box stored
    			// with right-low to the left of or above left-top ends up on the other side.
    			if(Math.abs(width_x-width_y)<=selectNumber){
    				fl1.setRightLowX(leftTop_X+width_x);
    				fl1.setRightLowY(leftTop_Y+width_x);
    				adjustFig(f);
    				FloatPoint oldSelected = new FloatPoint(leftTop_X, leftTop_Y);
    				FloatPoint oldLocked = new FloatPoint(rightLow_X, rightLow_Y);
    				FloatPoint newSelected = new FloatPoint(fl1.getLeftTopX(), fl1.getLeftTopY());
    				FloatPoint newLocked = new FloatPoint(fl1.getRightLowX(), fl1.getRightLowY());
    				PackageReshape rectReshape = new PackageReshape(f,oldSelected,oldLocked,newSelected,newLocked);
    				figVector.add(rectReshape);
    			}
    		} else if(f instanceof FigOval&&isOvalChecked){
    			FigOval fl1 = (FigOval)f;
    			
    			float leftTop_X = fl1.getLeftTopX();
    			float rightLow_X = fl1.getRightLowX();
    			float leftTop_Y = fl1.getLeftTopY();
    			float rightLow_Y = fl1.getRightLowY();
    			float width_x = Math.abs(leftTop_X-rightLow_X);
    			float width_y = Math.abs(leftTop_Y-rightLow_Y);
    			// Ovals use the same squaring as rectangles, turning a near-circle into a circle
    			// around the same left-top corner.
    			if(Math.abs(width_x-width_y)<=selectNumber){
    				fl1.setRightLowX(leftTop_X+width_x);
    				fl1.setRightLowY(leftTop_Y+width_x);
    				adjustFig(f);
    				FloatPoint oldSelected = new FloatPoint(leftTop_X, leftTop_Y);
    				FloatPoint oldLocked = new FloatPoint(rightLow_X, rightLow_Y);
    				FloatPoint newSelected = new FloatPoint(fl1.getLeftTopX(), fl1.getLeftTopY());
    				FloatPoint newLocked = new FloatPoint(fl1.getRightLowX(), fl1.getRightLowY());
    				PackageReshape ovalReshape = new PackageReshape(f,oldSelected,oldLocked,newSelected,newLocked);
    				figVector.add(ovalReshape);
    			}
    		}
    		
    	}
    	baseFrame.getDrawPanel().getManager().redraw();
    	baseFrame.getDrawPanel().repaint();
    	// Recorded after the figures have already changed, together with the current selected and
    	// unselected lists.
    	ActionFormatPicture afp = new ActionFormatPicture(figVector, baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs(),
    			baseFrame.getDrawPanel().getManager().getSelectManager().getUnselectedFigs());
    	baseFrame.getDrawPanel().getManager().getActionManager().addAction(afp);
    	
    }
    
    private void adjustFig(Fig fig){
        // adjust runs before the notification, so observers are told only after the figure's
        // geometry is final. With the standard java.util.Observable, notifyObservers reaches
        // observers only if the informer's changed flag is set.
        fig.adjust();
        // 通知观察者图形已移动
        Observable informer=fig.getInformer();
        if (informer != null){
            informer.notifyObservers("move");
        }
    }
    
    void formatPictureToolButton_mousePressed(MouseEvent e){
    	if(!formatPictureToolButton.isEnabled()) return;
    	// Reads the tolerance and the three shape switches from FormatPictureDialog after show
    	// returns, and stops if the dialog was not confirmed. Formatting runs only after a second
    	// yes/no confirmation, and the success message appears only on yes.
    	FormatPictureDialog fpd = new FormatPictureDialog(baseFrame);
    	ScreenTool.AutoShowAtCurrentScreenCenter(fpd, baseFrame);
    	fpd.show();
    	if(!fpd.getIsOk()) return;
    	float selectNumber = fpd.getValue();
    	boolean isLineChecked = fpd.getLineSelected();
    	boolean isRectChecked = fpd.getRectSelected();
    	boolean isOvalChecked = fpd.getOvalSelected();
    	int choice = JOptionPane.showConfirmDialog(baseFrame, "程序即将要格式化所有图形，画面将要有所改变，继续吗?", "提示", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
    	if(choice==JOptionPane.YES_OPTION){
    		formatePictureMethod(selectNumber, isLineChecked, isRectChecked, isOvalChecked);
        	JOptionPane.showMessageDialog(baseFrame, "格式化图形成功！", "提示", JOptionPane.PLAIN_MESSAGE);
    	}
    }
    
    void synchronizeButton_mousePressed(MouseEvent e){
    }
    private void mulModifyTextButton_actionPerformed(ActionEvent e){
    	// Hosts MulTextModifyPanel for this frame in a UIPlainDialog built with the true flag.
    	UIPlainDialog dialog = new UIPlainDialog(baseFrame,true);
    	dialog.addUIPlainDialogContent(new MulTextModifyPanel(baseFrame));
		dialog.setVisible(true);
    }
    
    private void ruleEditorButton_actionPerformed(ActionEvent e){
    	// Toggles EditrodbModelDialogFlag. From 0 it fetches the frame's model dialog and opens
    	// the bay files if the bay path holds exactly four entries (topology, process
    	// communication, initial topology, switch, in that order). It then fixes the content pane
    	// at 760x800 and sets the flag to 1. From 1 it only resets the flag to 0.
    	System.err.println("EditrodbModelDialog----------");
		
      dbModelDialog =baseFrame.getDbModelDialog();
    	
    	if(getEditrodbModelDialogFlag() == 0 ) {
			Vector bayVector = baseFrame.getDrawPanel().getManager().getLayManager().getBayPathInfo();
        	// With any other count openFile is skipped, but the content pane is still sized and
        	// the flag still set to 1.
        	if(bayVector.size() == 4){//间隔路径信息需有4项
        		String strTopoFileName = bayVector.get(0).toString();
        		String strProcCommFileName  = bayVector.get(1).toString();
        		String strInitTopoFileName  = bayVector.get(2).toString();
        		String strSw  = bayVector.get(3).toString();
        		dbModelDialog.openFile(strTopoFileName, strProcCommFileName, strInitTopoFileName,strSw);
        	}
        	dbModelDialog.getContentPane1().setMaximumSize(new Dimension(760, 800));
        	dbModelDialog.getContentPane1().setPreferredSize(new Dimension(760, 800));
        	setEditrodbModelDialog(1);//等于1意思是已还没关闭对话框
		}else { //再次按下时重置标记

				System.err.println("Close ...................................");
				setEditrodbModelDialog(0);
		}
    	
    }
    
    private void batchAddButton_actionPerformed(ActionEvent e){
    	UIPlainDialog dialog = new UIPlainDialog(baseFrame);
    	dialog.addUIPlainDialogContent(new BatchAddPanel(baseFrame.getDrawPanel()));
		dialog.setVisible(true);
    }
    
	public JToggleButton getCopyButton() {
		return copyButton;
	}
    private void ObjectInfoDisplay_actionPerformed(ActionEvent e){
    	
        // Toggles the object-information panel on dataBaseTableFlag. Opening needs, in order: a
        // connected job, exactly one selected figure, a non-empty picture name with a non-empty
        // file type, and, when the z-meter app flag is "1", a linked station that passes the
        // database check. Any failed check returns with the flag still 0.
        if(dataBaseTableFlag ==0){            	
			if(MyFunc.xml_JobName.equals("")) {// 连接Job后，才开启这个功能
				JOptionPane.showMessageDialog(this,"请先连接Job，然后再进行此操作！","系统提示",JOptionPane.WARNING_MESSAGE);
				return;
			}
	    	ArrayList selectedObject = baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs();
	        if(selectedObject.size() != 1){
	            JOptionPane.showMessageDialog(this, "只能选择一个目标！","警告",JOptionPane.INFORMATION_MESSAGE);
	            return; 
	        }
	        Fig tempFig = (Fig)selectedObject.get(0);
	        if(baseFrame.getPictureName()==null||"".equals(baseFrame.getPictureName())){		     
	        	JOptionPane.showMessageDialog(this, "请先确定图名","警告",JOptionPane.INFORMATION_MESSAGE);
	            return; 
	        }	           
	        String fileType = FileType.getFiletype(baseFrame.getPictureName()).getType();
	        if(fileType.equals("")){		     
	        	JOptionPane.showMessageDialog(this, "请先确定图名","警告",JOptionPane.INFORMATION_MESSAGE);
	            return; 
	        }  	       
	        if("1".equals(DataBasePanelDataZertu.getApp_is_zmeter())){
	        	if(baseFrame.getStationsMap()==null||baseFrame.getStationsMap().size()<=0){
		        	JOptionPane.showMessageDialog(this, "请先给该厂站图关联电量厂站！","提示",JOptionPane.INFORMATION_MESSAGE);
		            return; 
		        }else{
		        	// The check uses only the first key of the frame's stations map. If it finds
		        	// no row, the station dialog is shown and the query is run once more; an empty
		        	// second result or any exception stops the open.
		        	String validzertuSQL = "select 1 from ems.ems.zertu a where exists(select 1 from ems.ems.zst b where a.st_code = b.st_code and b.id = "+baseFrame.getStationsMap().keySet().iterator().next()+")";
		        	try {
		        		Vector result = DataClient.RDBCommand(validzertuSQL);
		        		if(result==null||result.size()<=0){
		        			DataBasePanelDataZertu.showDataBasePanelDataZertuDialog(baseFrame, true);
		        			result = DataClient.RDBCommand(validzertuSQL);
		        			if(result==null||result.size()<=0){
		        				return;
		        			}
		        		}
		        	}catch (Exception e1) {
						e1.printStackTrace();
						return;
					}
		        }
	        	
	        }
        	
	        // The flag is set to 1 before the panel is filled and mounted. The panel then goes
	        // into the frame's property scroll pane, which becomes the right side of the property
	        // split pane, with the divider at 60% of its range.
	        dataBaseTable =new DataBasePanelData(baseFrame,fileType,baseFrame.getMainForm());
	        setDataBaseTableFlag(1);// 等于1意思是已还没关闭对话框
	        dataBaseTable.displaySelectObjectInfo(tempFig);
	        dataBaseTable.getJSplitPaneData().setPreferredSize(new Dimension(420, 600));
	        dataBaseTable.getJSplitPaneData().setMaximumSize(new Dimension(420, 600));
	        baseFrame.getPopertyScrollPane().getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
	        baseFrame.getPopertyScrollPane().getViewport().add(dataBaseTable.getJSplitPaneData(), null);
	        baseFrame.getPopertySplitPane().setRightComponent(baseFrame.getPopertyScrollPane());
	        baseFrame.getPopertySplitPane().setDividerLocation(0.6);

        }else{
            
        	// Closing removes the scroll pane from the split pane and revalidates; the panel
        	// object stays in dataBaseTable.
        	baseFrame.getPopertySplitPane().remove(baseFrame.getPopertyScrollPane());
        	baseFrame.getPopertySplitPane().revalidate();
        	setDataBaseTableFlag(0);
            
        }	

    }
    
    private void OpenDBBayButton_actionPerformed(ActionEvent e){
    }
    public int getDataBaseTableFlag() {
		return dataBaseTableFlag;
	}

	public void setDataBaseTableFlag(int dataBaseTableFlag) {
		this.dataBaseTableFlag = dataBaseTableFlag;
	}
	public int getEditrodbModelDialogFlag() {
		return EditrodbModelDialogFlag;
	}

	public void setEditrodbModelDialog(int dbModelDialogFlag) {
		this.EditrodbModelDialogFlag = dbModelDialogFlag;
	}
	
     public DbModelDialog getDbModelDialog() {
		return dbModelDialog;
	}   
     public DataBasePanelData getDataBaseTable() {
 		return dataBaseTable;
 	}
    
     public void setDataBasePanelData(DataBasePanelData dataBaseTable) {
    	 this.dataBaseTable= dataBaseTable;
 	}
    
	/**
	 * Has the same effect as setDataBasePanelData.
	 */
	public void DataBasePanelData(DataBasePanelData dataBaseTable) {
		this.dataBaseTable = dataBaseTable;
	}
	 //关闭数据库表格
    public void hideDataBaseTable(){
    	// Only resets the flag and leaves the panel mounted, so the next press of the
    	// object-information button takes the open path and builds a new panel.
    	if(dataBaseTableFlag==1)
    		dataBaseTableFlag=0;
    }
    public void removeDbModeldialog() {
    	// Resets the rule editor flag so its next press takes the opening path again.
    	if(getEditrodbModelDialogFlag() == 1) {
    		System.err.println("Close dbModelDialog ...................................");
    		setEditrodbModelDialog(0);
    	}
    }
    /**
     * Draws each palette entry as a sample line. The renderer keeps the entry's float[] dash
     * pattern, and paint strokes a 1-pixel horizontal line across the middle of the cell. The
     * isSelected and focus arguments are ignored, so no highlight is drawn.
     */
    class LineStyleRenderer extends JLabel implements ListCellRenderer{
    	float[] lineStyle;
		public LineStyleRenderer() {
			super();
			setMinimumSize(lineMinSize);
			setMaximumSize(lineMinSize);
			setPreferredSize(lineMinSize);
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			// Palette entries must be float[] dash arrays; a null array gives BasicStroke's solid
			// line.
			lineStyle =(float[])value;
			return this;
		}
		public void paint(Graphics g0){
			Graphics2D g=(Graphics2D)g0;
			g.setColor(Color.black);
			g.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,
					BasicStroke.JOIN_BEVEL,1.0f,lineStyle,0.0f));
			g.drawLine(0,getHeight()/2,getWidth(),getHeight()/2);
		}
    }  

	public byte getCurrentDBType(){
		return wdtComboBox.getType();
	}
	
	public byte getPreDBType(){
		return wdtComboBox.getPretype();
	}
	
	//编辑状态发生改变
	private void wdtItemStateChanged(ItemEvent e){
		// Acts only on the SELECTED half of the item-event pair, so each change of editing state
		// saves the previous type and clears the selection once.
		if(e.getStateChange()==ItemEvent.SELECTED){
			AppTool.savePreWDType(baseFrame);
			resetFigsSelectStat(baseFrame);
			baseFrame.getDrawPanel().getManager().redraw();
			baseFrame.getDrawPanel().repaint();
			
		}
	}
	
	/**
	 * Public and static so any caller holding a BaseFrame can use it; wdtItemStateChanged calls it
	 * after every change of editing state.
	 */
	public static void resetFigsSelectStat(BaseFrame baseFrame){
		ArrayList visableFigs = baseFrame.getDrawPanel().getManager().getAllVisibledFigs();
		ArrayList unSelectedFigs = baseFrame.getDrawPanel().getManager().getUnselectedFigs();
		// Empties the selection and adds every visible figure whose exist flag is set to the
		// unselected list. The unselected list is cleared first.
		baseFrame.getDrawPanel().getManager().getSelectedFigs().clear();
		unSelectedFigs.clear();
		for(int i=0; i<visableFigs.size(); i++){
    		Fig fig = (Fig)visableFigs.get(i);
    		if(fig.getExistFlag())
    			unSelectedFigs.add(fig);
    	}
	}
	
	public String getCurrentWDBString(){
		return wdtComboBox.getSelectedItem().toString();
	}
	
	private void setWDTypeAction(){
		if(setWDTypeButton.isEnabled()){
			WriteDBTypeDialog.showDialog(baseFrame);
		}
	}	
	
	//切换图元灯光
	private static void setPrimSwitchLookByWDBOB(ArrayList objectList, String type){
		// Shows the switch look on each primitive or special equipment that does not need a
		// database write for the given type, and hides it on those that do. Other figures are left
		// unchanged.
		for(int i=0; i<objectList.size(); i++){
			Fig fig = (Fig)objectList.get(i);
			if(fig instanceof FigPrimitive){
				FigPrimitive fPrimitive = (FigPrimitive)fig;
				fPrimitive.setIsShowSwitchLook(!fPrimitive.judgeNeedWriteDB(type));
			}else if(fig instanceof SpecialEquipment){
				fig.setIsShowSwitchLook(!fig.judgeNeedWriteDB(type));
			}
		}
	}
	
	
	//切换间隔的灯光显示
	private static void setBaySwitchLookByWDBOB(DrawPanel drawPanel, String type){
		// Applies the same rule to each bay figure among all the panel's figures, not only the
		// visible ones.
		ArrayList figs = drawPanel.getManager().getAllFigs();
		for(int i=0; i<figs.size(); i++){
			Fig fig = (Fig)figs.get(i);
			if(fig instanceof FigBay){
				fig.setIsShowSwitchLook(!fig.judgeNeedWriteDB(type));
			}
		}
	}

	//切换非设备图形的灯光
	private static void setAllStaticFigSwitchLookByWDBOB(String type,BaseFrame baseFrame){
		// Applies the rule to every figure from getAllFigs(false) that is not Equipment.
		ArrayList figs = baseFrame.getDrawPanel().getManager().getAllFigs(false);
		for(int i=0; i<figs.size(); i++){
			Fig fig = (Fig)figs.get(i);
			if(!(fig instanceof Equipment)){
				fig.setIsShowSwitchLook(!fig.judgeNeedWriteDB(type));
			}
		}
	}

	
	
}
