/*
 * Shows a small contour control panel for a browser drawing: a colour bar with value labels, four
 * mode radio buttons (ratio or absolute, each gradual or area), a 3D style choice and four command
 * buttons. When showContourDialog(true) runs, the content pane is moved into the draw panel's
 * glass panel, so the controls float over the drawing while the dialog window itself stays hidden.
 * The Group from ColorConfigManager supplies the colour list placed in the draw panel's ColorTool,
 * and the bar image and labels are rebuilt from that list. Selecting a mode queues a refresh on
 * the event thread. That refresh recreates the dynamic contour figure, stores the mode in the
 * group and redraws the scale. exit removes the figure and restores any 3D background the figure
 * detached.
 */
package syrilia.browser.visual.contourcfg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import syrilia.Browser;
import syrilia.browser.DynamicFigVirtualTool;
import syrilia.browser.DynamicPrimTool;
import syrilia.browser.glasspanel.TopGlassPanel;
import syrilia.browser.view.BackgroundLay;
import syrilia.browser.visual.BusVoltageDataConverter;
import syrilia.browser.visual.ColorItem;
import syrilia.browser.visual.ColorTool;
import syrilia.browser.visual.DataEngine;
import syrilia.browser.visual.ExampleImage;
import syrilia.browser.visual.FigContour;
import syrilia.browser.visual.FigContour3D;
import syrilia.browser.visual.FigDataConverter;
import syrilia.browser.visual.FigPlanContour3D;
import syrilia.browser.visual.contourconfig.ColorConfigManager;
import syrilia.browser.visual.contourconfig.Group;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;

import support.SystemConfig;

import mirorio.base.UniversePanel;
import mirorio.base.UniverseRedrawManager;

/**
 * Implements ContourShow through showContourDialog and destroy; the other methods wire the
 * controls to the Group colour configuration and to the draw panel's dynamic figures.
 */
public class ContourDialog extends JDialog implements ContourShow {

    private static final long serialVersionUID = 3495600630728219757L;

    /**
     * Empty override: window events are not passed on to JDialog's own handling, so registered
     * window listeners and the default close operation never see them.
     */
    @SuppressWarnings("deprecation")
	@Override
    public void processWindowEvent(WindowEvent e) { }

    /**
     * Image source for the colour bar, 56 by 302 pixels, rebuilt from the ColorTool's list each
     * time the scale is refreshed.
     */
    private ExampleImage exampleImage;
    private Image sliderPaletteImage;
    /**
     * Holds the colour bar at fixed bounds (76,21,35,302); getLabelY reads these bounds, so the
     * label must exist before the scale labels are built.
     */
    private JLabel colorExampleLabel = null;
    private JPanel jPanelScale = null;
    /**
     * Colour configuration for the current file and contour kind; its current mode decides which
     * radio button is selected and which colour list the ColorTool gets. The radio-button getters
     * read it during construction, so it is loaded first.
     */
    private Group group = null;
	private JRadioButton jRadioButtonAbsGra = null;
	private JRadioButton jRadioButtonAbsArea = null;
	private JRadioButton jRadioButtonRatioGra = null;
	private JRadioButton jRadioButtonRatioArea = null;
	/**
	 * Makes the four mode buttons mutually exclusive; group2 does the same for the two 3D style
	 * buttons.
	 */
	private ButtonGroup buttonGroup = null;
	private ButtonGroup group2 = new ButtonGroup();
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JRadioButton plainRadioButton = null;
	private JRadioButton solidRadioButton = null;
	private JButton cfgButton = null; 
	private JButton showColorExampleButton = null;
	private JButton cancelButton = null;
	private JPanel jPanel3 = null;
	private Browser browser;
	/**
	 * Last contour figure created; removeDynamicFig checks its class to undo the matching
	 * scene-graph change.
	 */
	private FigContour figContour = null;
	private JButton adbutton = null;
	
	private String strMode=null;
	
	/**
	 * Data converter handed to each new contour figure; the constructor sets a
	 * BusVoltageDataConverter and startup replaces it with a FigDataConverter.
	 */
	DataEngine engine=null;
	
	/**
	 * True between startup and exit; showContourDialog uses it so that a second show request
	 * closes the overlay.
	 */
	public boolean isShow=false;
	private boolean isReOpenFlag = false;
	
	/**
	 * Draw panel background read once in the constructor; its RGB inverse colours the overlay
	 * text.
	 */
	private Color backGroundColor=null;
	/**
	 * Creates the contour dialog for the given browser
	 */
	public ContourDialog(Browser browser) {
		// Non-modal dialog owned by the browser frame. The steps below run in a fixed order: the
		// group must be loaded before initialize builds the radio buttons that read it, and
		// initialize must create colorExampleLabel before the palette image is put on it.
		super(browser.getAncestorFrame(),"等高线配置",false);			
		this.browser =browser; 
		// Registers itself on the browser so other code reaches this dialog through that field.
		browser.contourDialog = this;
		engine=new BusVoltageDataConverter(browser.getDrawPanel());
        initColorToolMsg();
        initialize();
		initializePalettesIfNecessary();
		// The content pane starts hidden; showContourDialog later moves it into the glass panel
		// and decides whether it is visible.
		getContentPane().setVisible(false);
		this.browser.getDrawPanel().getManager().getLayManager().getBackgroundLay();
		Color backColor = BackgroundLay.getBackgroundColor(this.browser.getDrawPanel());
		this.backGroundColor = backColor;
		
	}
	
	/**
	 * Looks up the Group for this drawing file and contour kind and installs its current-mode
	 * colour list in the draw panel's ColorTool. It also sets ColorTool's static contour type and
	 * kind id. If the group is in neither ratio nor absolute mode, the previous static type is
	 * kept.
	 */
	private void initColorToolMsg(){
	//	初始化调色板，设置颜色
        String drawFileName=browser.getDrawPanel().getFileInfo().getFullSetNameFileName();
        String contourKindId=browser.getContourKindBean().getID();
        group=ColorConfigManager.getColorConfigManager().getGroup(drawFileName,contourKindId);
        browser.getDrawPanel().getColorTool().setColorList(group.getCurrentModeConfigList());//设置颜色
        
        if(group.isRatioMode()){
        	ColorTool.setContourType("ratio");
        }else if(group.isAbsoluteMode()){
        	ColorTool.setContourType("absolute");
        }
        ColorTool.setKindId(browser.getContourKindBean().getID());
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Builds the layout: a null-layout area holds the colour bar and scale labels at absolute
		// positions, the hidden advanced option rows sit below it, and a one-row strip of four
		// buttons runs along the bottom.
		GridLayout gridLayout = new GridLayout();
		gridLayout.setRows(1);
		adbutton = new JButton("高级");
		adbutton.setMargin(new Insets(1, 1, 1, 1));
		adbutton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				showAdvancePanel();
			}
		});
		adbutton.setOpaque(false);
		colorExampleLabel=new JLabel();
		colorExampleLabel.setBounds(new java.awt.Rectangle(76,21,35,302));
		colorExampleLabel.setText("");
		colorExampleLabel.setOpaque(false);

		JPanel eastMainPanel = new JPanel();
		eastMainPanel.setOpaque(false);
		setContentPane(eastMainPanel);
		eastMainPanel.setLayout(new BorderLayout());
		JPanel initPanel2 = new JPanel();
		initPanel2.setOpaque(false);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		JPanel advancePanel = new JPanel();
		advancePanel.setOpaque(false);
		initPanel2.setLayout(new BorderLayout());
		// Null layout: children keep the bounds set on them, which getLabelY relies on when it
		// converts values to label positions.
		advancePanel.setLayout(null);
		this.setSize(new Dimension(160, 577));
		advancePanel.add(colorExampleLabel, null);
		// getJPanelScale builds the labels here, after colorExampleLabel has its bounds.
		advancePanel.add(getJPanelScale(), null);
		initPanel2.add(advancePanel, BorderLayout.CENTER);
		initPanel2.add(getJPanel3(), java.awt.BorderLayout.SOUTH);
		panel.setLayout(gridLayout);
		panel.add(getConfigButton(), null);
		panel.add(adbutton, null);
		panel.add(getShowColorExampleButton(), null);
		panel.add(getCancelButton(), null);
		eastMainPanel.add(initPanel2, BorderLayout.CENTER);
		eastMainPanel.add(panel, java.awt.BorderLayout.SOUTH);
		// Called for its side effect of putting the four mode buttons into one ButtonGroup; each
		// call adds them again, and this is the only call.
		getButtonGroup();
		// Pins the absolute-layout area to 130 by 340, so BorderLayout gives it that size.
		setFullSize(advancePanel,130,340);
		// The advanced option rows stay hidden until the advanced button toggles them.
		getJPanel3().setVisible(false);
	}
	
	private void initializePalettesIfNecessary() {
		// The ExampleImage is passed to Toolkit.createImage as the image source, so the bar shows
		// the ColorTool's colour list as it is at this moment.
		exampleImage=  new ExampleImage(56,302,
                browser.getDrawPanel().getColorTool());
        sliderPaletteImage = Toolkit.getDefaultToolkit().createImage(exampleImage);

        colorExampleLabel.removeAll();
        colorExampleLabel.setIcon(new ImageIcon(sliderPaletteImage));
        this.repaint();
        this.validate();
        colorExampleLabel.repaint();
    }

	/**
	 * Sets minimum, maximum, preferred and current size to one value, so no layout manager
	 * stretches or shrinks the component.
	 */
	private static void setFullSize(JComponent component, int width, int height) {
        Dimension d = new Dimension(width, height);
        component.setMinimumSize(d);
        component.setMaximumSize(d);
        component.setPreferredSize(d);
        component.setSize(d);
    }

	/**
	 * Selects the button that matches the group's current mode. Because the buttons share a
	 * ButtonGroup, setSelected(false) on them is ignored, so an unknown mode leaves the current
	 * selection unchanged. Selecting a different button fires its ItemListener and queues another
	 * showContor.
	 */
	private void refreshJRadioButton(){
		getJRadioButtonRatioGra().setSelected(group.getCurrentMode().equals("ratio_gradual")?true:false);
		getJRadioButtonRatioArea().setSelected(group.getCurrentMode().equals("ratio_area")?true:false);
		getJRadioButtonAbsGra().setSelected(group.getCurrentMode().equals("absolute_gradual")?true:false);
		getJRadioButtonAbsArea().setSelected(group.getCurrentMode().equals("absolute_area")?true:false);
	}
	
	/*
	 * 初始化或刷新色标图
	 */
	private void refreshExampleImage(){
		// Same palette setup as the constructor, without repaint and validate; refreshInfoPanel
		// repaints afterwards.
		exampleImage=  new ExampleImage(56,302,
                browser.getDrawPanel().getColorTool());
        sliderPaletteImage = Toolkit.getDefaultToolkit().createImage(exampleImage);
        colorExampleLabel.setIcon(new ImageIcon(sliderPaletteImage));
	}
	
	/**
	 * Defers the refresh to the event queue, so it runs after the item event that triggered it has
	 * finished.
	 */
	private void showContor(){
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				try{
					// Refresh runs on the event thread, one at a time, with the mode and style
					// buttons disabled. The finally block re-enables them even if refresh throws.
					setGroupEnable(false);
					refresh();
				}finally{
					setGroupEnable(true);
				}
			}
		});
	}
	
	/**
	 * Enables or disables all six option buttons together; initialize creates every one of them,
	 * so none is null here.
	 */
	private void setGroupEnable(boolean enable){
		jRadioButtonAbsGra.setEnabled(enable);
		jRadioButtonAbsArea.setEnabled(enable);
		jRadioButtonRatioGra.setEnabled(enable);
		jRadioButtonRatioArea.setEnabled(enable);
		plainRadioButton.setEnabled(enable);
		solidRadioButton.setEnabled(enable);
	}
	
	/**
	 * Copies the radio selection into ColorTool's static type and the group's current mode, then
	 * installs that mode's colour list, which the following refreshInfoPanel draws.
	 */
	private void setGroupAndColor(){
		
        ColorTool.setContourType(getContourType());
        group.setCurrentMode(getCurrentMode());
        browser.getDrawPanel().getColorTool().setColorList(group.getCurrentModeConfigList());//设置颜色
	}
	
	/**
	 * Maps the selection to a contour type; with no button selected it falls back to ratio.
	 */
	private String getContourType(){
		String type = "ratio";
		if(getJRadioButtonRatioGra().isSelected()||getJRadioButtonRatioArea().isSelected()){
			type = "ratio";
		}
		else if(getJRadioButtonAbsArea().isSelected()||getJRadioButtonAbsGra().isSelected()){
				type = "absolute";
		}
		return type;
	}
	
	/**
	 * Returns one of the four mode strings that refreshJRadioButton compares against, or the empty
	 * string when nothing is selected.
	 */
	private String getCurrentMode(){
		String mode = "";
		if(getJRadioButtonRatioGra().isSelected()){
			mode = "ratio_gradual";
		}
		else if(getJRadioButtonRatioArea().isSelected()){
				mode = "ratio_area";
		}
		else if(getJRadioButtonAbsGra().isSelected()){
			mode = "absolute_gradual";
		}
		else if(getJRadioButtonAbsArea().isSelected()){
			mode = "absolute_area";
		}
		return mode;
	}
	

	

	/**
	 * This method initializes jPanelScale	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelScale() {
		// Created lazily. refreshAllLabel calls back into this getter, but the field is already
		// set by then, so there is no recursion.
		if (jPanelScale == null) {
			jPanelScale = new JPanel();
			jPanelScale.setLayout(null);
			jPanelScale.setBounds(new java.awt.Rectangle(3,7,61,322));
			jPanelScale.setOpaque(false);
			refreshAllLabel();
		}
		return jPanelScale;
	}
	
	/**
	 * Rebuilds the scale labels from scratch. The text colour of the first existing label is
	 * carried over, so colours set by setComponentsReverseTextColor survive the rebuild; on the
	 * first build the panel is empty and black is used.
	 */
	private void refreshAllLabel(){
		Color foreColor=Color.BLACK;
		Component[] jcs=getJPanelScale().getComponents();
		for(int i=0;i<jcs.length;i++){
			if(jcs[i] instanceof JLabel){
				foreColor = ((JLabel)jcs[i]).getForeground();
				break;
			}
		}
		getJPanelScale().removeAll();
		// Element 0 holds the label texts and element 1 their y positions as strings, in matching
		// order.
		Vector allLabelY=getAllLabelY();
		Vector labelName=(Vector)allLabelY.get(0);
		Vector labelY=(Vector)allLabelY.get(1);
		for(int i = 0; i < labelY.size(); i++){
			String name = (String)labelName.get(i);
			int y = Integer.parseInt(labelY.get(i).toString());
			JLabel jLabel=new JLabel();
			jLabel.setFont(new java.awt.Font("宋体",java.awt.Font.PLAIN,18));
			jLabel.setText(name);
			// The first label, which belongs to the first colour item's first bound, is moved up 3
			// more pixels.
			if(i==0) y=y-3;
			// Each label is 50 by 14 pixels at x 11 inside the scale panel.
			jLabel.setBounds(new java.awt.Rectangle(11,y,50,14));
			getJPanelScale().add(jLabel,null);
			jLabel.setForeground(foreColor);
	    }
		// updateUI resets the panel's UI delegate, which revalidates and repaints the rebuilt
		// labels.
		getJPanelScale().updateUI();

	}

	/*暂时不管什么模式，把所有label都显示出来*/
	private Vector getAllLabelY(){
		// Makes one label for a colour item whose two bounds are equal and two labels otherwise,
		// so items that share a boundary give two labels at the same y.
		Vector allNameY=new Vector();
		Vector labelName=new Vector();
		Vector labelY=new Vector();
	    ArrayList cList = 
	        browser.getDrawPanel().getColorTool().getColorList();
	    // Chooses the number format: if the mean absolute bound is at least 100, labels show whole
	    // numbers. For items [0,100] and [100,200] the total is 400 over 4 bounds, a mean of 100,
	    // so integers are used. With an empty list 0/0 is NaN, the test is false, and no labels
	    // are made anyway.
	    float total=0.0f;
	    for(int i=0;i<cList.size();i++){
	    	ColorItem colorItem = (ColorItem) cList.get(i);
		    total+=Math.abs(colorItem.getfirValue())+Math.abs(colorItem.getsecValue());
	    }
	    boolean isInte=((total/(cList.size()*2))>=100)?true:false;
	    int j=0;
	    for(int i=0;i<cList.size();i++){
	      ColorItem colorItem = (ColorItem) cList.get(i);
	      float firValue = colorItem.getfirValue();
	      float secValue = colorItem.getsecValue();
	      if((firValue==secValue)){
    		  labelY.add(String.valueOf(getLabelY(firValue)));
    		  labelName.add(switchValue(firValue,isInte));
	      }else{
    		  labelY.add(String.valueOf(getLabelY(firValue)));
    		  labelName.add(switchValue(firValue,isInte));
    		  labelY.add(String.valueOf(getLabelY(secValue)));
    		  labelName.add(switchValue(secValue,isInte));
	      }
	    }
	    allNameY.add(labelName);
	    allNameY.add(labelY);
		return allNameY;
	}
	
	/**
	 * The integer format truncates toward zero, so 150.7 shows as 150 and -0.5 as 0; otherwise
	 * Float.toString is used, for example 0.95.
	 */
	private String switchValue(float fvalue,boolean isInte){
		if(isInte){
			return String.valueOf((int)fvalue);
		}else{
			return String.valueOf(fvalue);
		}
	}

	//计算相应值的位置，并返回位置
    private int getLabelY(float value){
    	   ArrayList allColor= 
    	      browser.getDrawPanel().getColorTool().getColorList();
		   float minValue=-1,maxValue=-1;
			// With a null or empty list both limits stay -1, the range is zero, and the float
			// division yields infinity.
			if ((allColor != null) && (allColor.size() != 0)) {
				ColorItem colorItem = (ColorItem) allColor.get(0);
				ColorItem colorItem2 = (ColorItem) allColor.get(allColor.size() -1);
				minValue = colorItem.getfirValue();
				maxValue = colorItem2.getsecValue();
			}
    	   Rectangle laySx=getJPanelScale().getBounds();
    	   Rectangle eSx=colorExampleLabel.getBounds();
    	   //相对于父类的起始位置
    	   int y0=(int)(eSx.getY()-laySx.getY());
    	   int height=(int)eSx.getHeight();
           float factor = height/(maxValue-minValue);//以行为单位的比例
           int result=(int)(y0+factor*(maxValue-value));
           result=result-5;
           return result;
    }


	/**
	 * This method initializes jRadioButtonAbsGra	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButtonAbsGra() {
		if (jRadioButtonAbsGra == null) {
			jRadioButtonAbsGra = new JRadioButton();
			jRadioButtonAbsGra.setFocusable(false);
			jRadioButtonAbsGra.setText("渐变");
			jRadioButtonAbsGra.setFont(new java.awt.Font("宋体",java.awt.Font.PLAIN,12));
			// The initial selection comes from the group's mode. ItemListener fires for both
			// selection and deselection, so the isSelected check lets only the newly selected
			// button start a refresh.
			jRadioButtonAbsGra.setSelected((group.isGradualMode()&&group.isAbsoluteMode())?true:false);
			jRadioButtonAbsGra.setOpaque(false);
			jRadioButtonAbsGra.addItemListener(new ItemListener(){

				public void itemStateChanged(ItemEvent e) {
					if(jRadioButtonAbsGra.isSelected()){
						showContor();
					}
				}});
		}
		return jRadioButtonAbsGra;
	}

	/**
	 * This method initializes jRadioButtonAbsArea	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButtonAbsArea() {
		if (jRadioButtonAbsArea == null) {
			jRadioButtonAbsArea = new JRadioButton();
			jRadioButtonAbsArea.setFocusable(false);
			jRadioButtonAbsArea.setText("区域");
			jRadioButtonAbsArea.setFont(new java.awt.Font("宋体",java.awt.Font.PLAIN,12));
			jRadioButtonAbsArea.setSelected((group.isAreaMode()&&group.isAbsoluteMode())?true:false);
			jRadioButtonAbsArea.setOpaque(false);
			jRadioButtonAbsArea.addItemListener(new ItemListener(){

				public void itemStateChanged(ItemEvent e) {
					if(jRadioButtonAbsArea.isSelected()){
						showContor();
					}
				}});
		}
		return jRadioButtonAbsArea;
	}

	/**
	 * This method initializes jRadioButtonRatioGra	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButtonRatioGra() {
		if (jRadioButtonRatioGra == null) {
			jRadioButtonRatioGra = new JRadioButton();
			jRadioButtonRatioGra.setFocusable(false);
			jRadioButtonRatioGra.setText("渐变");
			jRadioButtonRatioGra.setFont(new java.awt.Font("宋体",java.awt.Font.PLAIN,12));
			jRadioButtonRatioGra.setSelected((group.isGradualMode()&&group.isRatioMode())?true:false);
			jRadioButtonRatioGra.setOpaque(false);
			jRadioButtonRatioGra.addItemListener(new ItemListener(){

				public void itemStateChanged(ItemEvent e) {
					if(jRadioButtonRatioGra.isSelected()){
						showContor();
					}
				}});
		}
		return jRadioButtonRatioGra;
	}

	/**
	 * This method initializes jRadioButtonRatioArea	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButtonRatioArea() {
		if (jRadioButtonRatioArea == null) {
			jRadioButtonRatioArea = new JRadioButton();
			jRadioButtonRatioArea.setFocusable(false);
			jRadioButtonRatioArea.setText("区域");
			jRadioButtonRatioArea.setFont(new java.awt.Font("宋体",java.awt.Font.PLAIN,12));
			jRadioButtonRatioArea.setSelected((group.isRatioMode()&&group.isAreaMode())?true:false);
			jRadioButtonRatioArea.setOpaque(false);
			jRadioButtonRatioArea.addItemListener(new ItemListener(){

				public void itemStateChanged(ItemEvent e) {
					if(jRadioButtonRatioArea.isSelected()){
						showContor();
					}
				}});
		}
		return jRadioButtonRatioArea;
	}

	/**
	 * This method initializes buttonGroup	
	 * 	
	 * @return javax.swing.ButtonGroup	
	 */
	private ButtonGroup getButtonGroup() {
		// The ButtonGroup is created once, but the four add calls run on every call to this
		// method.
		if (buttonGroup == null) {
			buttonGroup = new ButtonGroup();
		}
		buttonGroup.add(getJRadioButtonAbsArea());
		buttonGroup.add(getJRadioButtonAbsGra());
		buttonGroup.add(getJRadioButtonRatioArea());
		buttonGroup.add(getJRadioButtonRatioGra());		
		return buttonGroup;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Titled one-row panel holding the two ratio-mode buttons; getJPanel1 holds the
		// absolute-mode pair in the same way.
		if (jPanel == null) {
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.setRows(1);
			jPanel = new JPanel();
			jPanel.setLayout(gridLayout1);
			jPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray,1),"比值模式",javax.swing.border.TitledBorder.CENTER,javax.swing.border.TitledBorder.DEFAULT_POSITION,new java.awt.Font("宋体",java.awt.Font.PLAIN,12),Color.black));

			jPanel.add(getJRadioButtonRatioGra(), null);
			jPanel.add(getJRadioButtonRatioArea(), null);
		}
		jPanel.setOpaque(false);
		return jPanel;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridLayout gridLayout2 = new GridLayout();
			gridLayout2.setRows(1);
			jPanel1 = new JPanel();
			jPanel1.setLayout(gridLayout2);
			jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray,1),"绝对模式",javax.swing.border.TitledBorder.CENTER,javax.swing.border.TitledBorder.DEFAULT_POSITION,new java.awt.Font("宋体",java.awt.Font.PLAIN,12),Color.black));
			jPanel1.add(getJRadioButtonAbsGra(), null);
			jPanel1.add(getJRadioButtonAbsArea(), null);
		}
		jPanel1.setOpaque(false);
		return jPanel1;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		// Holds the 3D style pair; switching between the two reloads the picture only when the
		// draw panel is 3D.
		if (jPanel2 == null) {
			GridLayout gridLayout3 = new GridLayout();
			gridLayout3.setRows(1);
			jPanel2 = new JPanel();
			jPanel2.setLayout(gridLayout3);
			jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray,1),"立体等高线样式",javax.swing.border.TitledBorder.CENTER,javax.swing.border.TitledBorder.DEFAULT_POSITION,new java.awt.Font("宋体",java.awt.Font.PLAIN,12),Color.black));
			jPanel2.add(getPlainRadioButton(), null);
			jPanel2.add(getSolidRadioButton(), null);
		}
		jPanel2.setOpaque(false);
		return jPanel2;
	}

	/**
	 * This method initializes plainRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getPlainRadioButton() {
		// Joins group2 when created. Its initial state comes from UniversePanel's static
		// plain-contour flag, and solidRadioButton takes the negation, so exactly one of the two
		// starts selected.
		if (plainRadioButton == null) {
			plainRadioButton = new JRadioButton();
			group2.add(plainRadioButton);
			plainRadioButton.setFocusable(false);
			plainRadioButton.setText("平面");
			plainRadioButton.setFont(new java.awt.Font("宋体",java.awt.Font.PLAIN,12));
			plainRadioButton.setSelected(UniversePanel.isPlainContour());
			plainRadioButton.addItemListener(new ItemListener(){

				public void itemStateChanged(ItemEvent e) {
					if(plainRadioButton.isSelected()){
						switch3DContourType();
					}						
				}});
		}
		plainRadioButton.setOpaque(false);
		return plainRadioButton;
	}

	/**
	 * This method initializes solidRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getSolidRadioButton() {
		if (solidRadioButton == null) {
			solidRadioButton = new JRadioButton();
			group2.add(solidRadioButton);
			solidRadioButton.setFocusable(false);
			solidRadioButton.setText("起伏");
			solidRadioButton.setFont(new java.awt.Font("宋体",java.awt.Font.PLAIN,12));
			solidRadioButton.setSelected(!UniversePanel.isPlainContour());
			solidRadioButton.addItemListener(new ItemListener(){

				public void itemStateChanged(ItemEvent e) {
					if(solidRadioButton.isSelected()){
						switch3DContourType();
					}						
					
				}});
		}
		solidRadioButton.setOpaque(false);
		return solidRadioButton;
	}

	/**
	 * This method initializes cfgButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getConfigButton() {
		// Opens ColorConDialog for this dialog; the button is disabled when SystemConfig reports a
		// web environment.
		if (cfgButton == null) {
			cfgButton = new JButton();
			cfgButton.setMargin(new Insets(1, 1, 1, 1));
			cfgButton.setText("配置");
			cfgButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					colorconfig();
				}
			});
			cfgButton.setEnabled(!SystemConfig.isWeb());
		}
		cfgButton.setOpaque(false);
		return cfgButton;
	}

	/**
	 * This method initializes showColorExampleButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getShowColorExampleButton() {
		if (showColorExampleButton == null) {
			showColorExampleButton = new JButton();
			showColorExampleButton.setMargin(new Insets(1, 1, 1, 1));
			// The button's text doubles as the visibility state that showColorExample tests.
			showColorExampleButton.setText("隐藏");
			showColorExampleButton
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							showColorExample();
						}
					});
		}
		showColorExampleButton.setOpaque(false);
		return showColorExampleButton;
	}

	/**
	 * This method initializes cancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setMargin(new Insets(1, 1, 1, 1));
			cancelButton.setText("退出");
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Closes the overlay through the same path as a second show request.
					showContourDialog(false);
				}
			});
		}
		cancelButton.setOpaque(false);
		return cancelButton;
	}

	

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		// Three rows: ratio modes, absolute modes, 3D style. The bounds set here are replaced by
		// initPanel2's BorderLayout, which sizes the panel as its SOUTH child.
		if (jPanel3 == null) {
			GridLayout gridLayout5 = new GridLayout();
			gridLayout5.setRows(3);
			jPanel3 = new JPanel();
			jPanel3.setLayout(gridLayout5);
			jPanel3.setBounds(new java.awt.Rectangle(4,332,112,161));
			jPanel3.add(getJPanel(), null);
			jPanel3.add(getJPanel1(), null);
			jPanel3.add(getJPanel2(), null);
		}
		jPanel3.setOpaque(false);
		return jPanel3;
	}

	public Browser getBrowser(){
		return this.browser;
	}
	
	/**
	 * Only swaps the reference. ColorTool and the scale change on the next setGroupAndColor or
	 * refreshInfoPanel, and startup reloads the group from ColorConfigManager.
	 */
	public void setGroup(Group group){
		this.group = group;
	}

	public Group getGroup(){
		return group;
	}
	
	/**
	 * Shows or hides the advanced option rows, flipping their current visibility.
	 */
	private void showAdvancePanel(){
		getJPanel3().setVisible(!getJPanel3().isVisible());
	}
	private void colorconfig(){
		new ColorConDialog(this).setVisible(true);
	}
	/**
	 * Hides or shows the colour bar and its labels together and flips the button text, which is
	 * the only record of the current state.
	 */
	private void showColorExample(){
		if(getShowColorExampleButton().getText().equals("隐藏")){
			getShowColorExampleButton().setText("显示");
			getJPanelScale().setVisible(false);
			colorExampleLabel.setVisible(false);
		}else{
			getShowColorExampleButton().setText("隐藏");
			getJPanelScale().setVisible(true);
			colorExampleLabel.setVisible(true);
		}
	}
	
	/**
	 * Clears isShow first, removes the contour figure and restores the 3D scene, then hides both
	 * the overlay content pane and the dialog. It does not check isShow, so callers decide when it
	 * runs.
	 */
	private void exit(){
		this.isShow=false;
		removeDynamicFig();
		getContentPane().setVisible(false);
		setVisible(false);
	}
	/**
	 * Prepares a shown overlay. It swaps the engine to a FigDataConverter, reloads the group and
	 * colour list, redraws the scale, positions the dialog and creates the contour figure, then
	 * sets isShow. The dialog window itself is kept hidden, and pack sizes it from the content
	 * pane.
	 */
	private void startup(){
		engine=new FigDataConverter(browser.getDrawPanel());
		initColorToolMsg();		
		refreshInfoPanel();
		setDialogPosition();
		createDynamicContourFig();
		
		isShow=true;
		this.setVisible(false);
		pack();
	}
	
	/**
	 * Places the dialog against the right edge of the frame's screen, 100 pixels from the top: x =
	 * screen x + screen width - dialog width, so a 160-pixel-wide dialog on a 1920-pixel screen at
	 * x 0 lands at 1760.
	 */
	private void setDialogPosition(){
		GraphicsConfiguration gc = browser.getAncestorFrame().getGraphicsConfiguration();
		setLocation(gc.getBounds().x+(int)gc.getBounds().getWidth()-getWidth(),100);
	}
	

	/**
	 * Recreates the figure first, then stores the selected mode and its colour list, then redraws
	 * the scale and buttons; the new figure is therefore built before the colour list changes.
	 */
	private void refresh(){
		createDynamicContourFig();
		setGroupAndColor();
		refreshInfoPanel();
	}
	/**
	 * Replaces any dynamic figure with a new contour figure chosen by panel type: a 2D panel gets
	 * FigContour, a 3D plain contour gets FigPlanContour3D, and a 3D solid contour gets
	 * FigContour3D. When the solid contour has a contour map, the background group is detached
	 * from the shape root; removeDynamicFig reattaches it.
	 */
	private void createDynamicContourFig(){
		DynamicFigVirtualTool.removeAllFigs(browser.getDrawPanel());
		if(browser.getDrawPanel().is3DPanel()){
			if(UniversePanel.isPlainContour()){
				figContour=new FigPlanContour3D(browser.getDrawPanel(),engine);
			}else{
				figContour=new FigContour3D(browser.getDrawPanel(),engine);
				if(((FigContour3D)figContour).getV3Contour().isHavaContourMap()){
					UniverseRedrawManager urrm = (UniverseRedrawManager)browser.getDrawPanel().getManager().getRedrawManager();
					urrm.getShapeRoot().removeChild(urrm.getBackgroundLayGroup());
				}
			}
		}else{
			figContour=new FigContour(browser.getDrawPanel(),engine);
		}
		// Commits the new dynamic primitives to the browser so they are drawn.
		DynamicPrimTool.commit(browser.getIBrowser());
	}
	
	
	
	/**
	 * Undoes createDynamicContourFig. It empties the 3D contour branch, then reattaches the
	 * background group or clears the contour background according to the last figure's class, then
	 * removes and commits the dynamic figures. It relies on figContour still being the figure that
	 * made those changes.
	 */
	private void removeDynamicFig(){
		if(browser.getDrawPanel().is3DPanel()){
			UniverseRedrawManager urrm = (UniverseRedrawManager)browser.getDrawPanel().getManager().getRedrawManager();
			urrm.getContourBranchGroup().removeAllChildren();
			if (figContour instanceof FigContour3D){
				if(((FigContour3D)figContour).getV3Contour().isHavaContourMap()){
					urrm.getShapeRoot().addChild(urrm.getBackgroundLayGroup());
				}
			}else if(figContour instanceof FigPlanContour3D){
				urrm.clearContourBackground();
			}
		}
		DynamicFigVirtualTool.removeAllFigs(browser.getDrawPanel());
		DynamicFigVirtualTool.commit(browser.getIBrowser());
	}
	
	/**
	 * Scans all figures and returns true at the first FigBusLine; an empty list gives false.
	 */
	private static boolean judgeHaveBusLine(Browser browser) {
		boolean isHaveBusLine = false;
		ArrayList alFigs = browser.getDrawPanel().getManager().getAllFigs();
		for (int i = 0; i < alFigs.size(); i++) {
			Fig fig = (Fig) alFigs.get(i);
			if (fig instanceof FigBusLine) {
				isHaveBusLine = true;
				break;
			}
		}
		return isHaveBusLine;
	}

	/**
	 * Returns true for any browser.
	 */
	private static boolean canShowContour(Browser browser){
		return true;
	}
	
	/**
	 * flag1 is the requested plain state; nothing happens when it already matches UniversePanel's
	 * static flag. In a 3D panel the picture is reopened on a new thread, not the event thread,
	 * with the option buttons disabled until the reload returns; in 2D only the flag changes.
	 */
	private void switch3DContourType(){
		boolean flag=UniversePanel.isPlainContour();
		boolean flag1=(!solidRadioButton.isSelected());
		if(flag!=flag1){
			UniversePanel.setPlainContour(flag1);
			if(browser.getDrawPanel().is3DPanel()){
				new Thread(){
					public void run(){
						try{
							setGroupEnable(false);
							isReOpenFlag = true;
							reopenPictrue();
						}finally{
							setGroupEnable(true);
						}
					}
				}.start();
			}
		}
	}

	/**
	 * Reloads the current file into the browser and asks the browser to show the contour dialog
	 * again; a missing file only prints its stack trace.
	 */
	private void reopenPictrue(){
		try {
			browser.openPicture(browser.getDrawPanel().getFileInfo());
			browser.showContourDialog(true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
//  接口实现
	@Override
	public void showContourDialog(boolean isShow){
		if(isShow){
			if(!this.isShow){
				if(canShowContour(browser)){
						TopGlassPanel glassPanel=browser.getDrawPanel().getGlassPanel();
						
						JPanel jp=(JPanel)getContentPane();
						glassPanel.add(jp);
						
						if(browser.getContourKindBean()!=null){ 
							startup();
							
							Dimension dm=browser.getDrawScrollPane().getViewport().getExtentSize();
							// Places the overlay 150 pixels from the right and 390 from the bottom
							// of the visible viewport; for an 800 by 600 extent it lands at x 650,
							// y 210.
							jp.setBounds((int)(dm.getWidth()-150),(int)(dm.getHeight()-390),jp.getWidth(),jp.getHeight());
							
							// Text colours are inverted from the background so the labels contrast
							// with the drawing behind them.
							setComponentsReverseTextColor(jp,true);
							
							//根据配置设置等高线面板显示或者隐藏
							if(browser.getContourPic()!=null){
								// A stored flag of "0" hides the panel; any other value, a null
								// flag or a missing contour picture shows it.
								if(browser.getContourPic().getIsShowContourDialog()!=null&&browser.getContourPic().getIsShowContourDialog().equals("0")){
									jp.setVisible(false);
								}else{
									jp.setVisible(true);
								}
							}else{
								jp.setVisible(true);
							}
							jp.updateUI();
							jp.validate();
						}else{
							exit();	
						}
					
				}
			}
			else{
				exit();
			}
		}
		else{
			if(this.isShow){
				exit();
			}
		}
	}
	
	@Override
	public void destroy(){
		this.setVisible(false);
		exit();
	}

	/**
	 * Redraws the colour bar image, the scale labels and the mode buttons from the ColorTool's
	 * list and the group's mode, so callers install the colour list first.
	 */
	public void refreshInfoPanel(){
		refreshExampleImage();
		refreshAllLabel();
		refreshJRadioButton();
		repaint();
	}
	
	/**
	 * 
	 * @param component
	 *           组件
	 * @param isReverse
	 *           是否需要颜色取反
	 */
	private void setComponentsReverseTextColor(JComponent component, boolean isReverse) {
		// With isReverse, each channel of backGroundColor is subtracted from 255, so a (30, 60,
		// 90) background gives (225, 195, 165) text; panels and labels are recursed into and every
		// non-button child gets that colour. Without it, every child becomes black and only panels
		// are recursed into. Every child must be a JComponent because of the cast.
		Component[] comps = component.getComponents();
		if(isReverse){
			int red = 255 - backGroundColor.getRed();
			int green = 255 - backGroundColor.getGreen();
			int blue = 255 - backGroundColor.getBlue();
			Color reverseColor = new Color(red, green, blue);
			for (int i = 0; i < comps.length; i++) {
				JComponent jc = (JComponent) comps[i];
				//递归调用
				if (jc instanceof JPanel || jc instanceof JLabel) {
					setComponentsReverseTextColor(jc, true);
				}
				//处理文字
				if (!(jc instanceof JButton)) {
					jc.setForeground(reverseColor);
				}
				
			}
		}else{
			for (int i = 0; i < comps.length; i++) {
				JComponent jc = (JComponent) comps[i];
				//递归调用
				if (jc instanceof JPanel) {
					setComponentsReverseTextColor(jc, false);
				}
				//处理文字
				jc.setForeground(Color.BLACK);
			}
		}
	}
}
