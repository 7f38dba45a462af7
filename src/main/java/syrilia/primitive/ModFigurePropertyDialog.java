/*
 * Builds a two-tab Swing dialog that edits the drawing properties of one or more selected figures.
 * It covers line colour, visibility, line style and width, zoom, rotation, two flags, textbox
 * alignment, and an area fill: none, plain colour, gradient or image texture. The constructor
 * checks the selection and calls jbInit, which lays out the widgets, loads figure values into
 * them, snapshots every figure for undo, adds per-shape size editors and centres the dialog. OK
 * and Apply both run apply, which validates through prepair and check, writes the values into each
 * figure and notifies informers. The OK path records an undo action and the Apply button does not.
 */
package syrilia.primitive;

import agency.FileAccess;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import syrilia.StartApplication;
import syrilia.browser.control.RedrawManager;
import syrilia.colormanager.ColorManager;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigLine;
import syrilia.fig.FigTextbox;
import syrilia.fig.FillProperty;
import syrilia.picture.PicTool;
import syrilia.primitive.action.ActionChangeProperty;
import syrilia.util.Algorithm;
import syrilia.util.ChangedProperties;
import syrilia.util.MyTextDocument;

import support.SocketConnectAddress;

public class ModFigurePropertyDialog extends JDialog{
	/**
	 * Figures being edited, as passed to the constructor. Every element is cast to Fig, and the
	 * list order fixes the order of the snapshots in oldProperties and newProperties, which apply
	 * pairs by index.
	 */
	ArrayList selectedFigs = null;
	/**
	 * Figure whose values fill the dialog. It starts as the first selected figure, but the loops
	 * in saveOldProperty, apply and CheckBox6_actionPerformed reassign it, so after any of them it
	 * points at the last figure in the list.
	 */
	Fig selectedFig = null;
	/**
	 * Set by the constructor when any figure's shape ID differs from the first one's. It turns the
	 * type field into a mixed-type label and keeps the textbox alignment combo hidden.
	 */
	boolean mutiTypeSelected = false;	
	//默认的旋转中心
	float rotcenx = 100;
	float rotceny = 100;
	/**
	 * True when more than one figure is selected. It chooses between the checkbox-gated copy path
	 * and the single-figure path in apply, and it stops setPanel from adding size editors.
	 */
	boolean mulSelected = false ;	
	private JCheckBox cirCheckBox = new JCheckBox();
	private JCheckBox cableCheck = new JCheckBox();
	BaseFrame baseFrame;
	
	JPanel panel1 = new JPanel();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JButton cancel = new JButton();
	JButton ok = new JButton();
	FlowLayout flowLayout1 = new FlowLayout();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JPanel jPanel9 = new JPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	FlowLayout flowLayout2 = new FlowLayout();
	JPanel jPanel10 = new JPanel();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	JPanel jPanel13 = new JPanel();
	FlowLayout flowLayout5 = new FlowLayout();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	BorderLayout borderLayout6 = new BorderLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	JLabel jLabel7 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	BorderLayout borderLayout7 = new BorderLayout();
	JLabel jLabel8 = new JLabel();
	FlowLayout flowLayout4 = new FlowLayout();
	FlowLayout flowLayout6 = new FlowLayout();
	private JPanel jPanel44 = new JPanel();	
	JPanel jPanel14 = new JPanel();
	JButton jButton1 = new JButton();
	JButton jButton2 =new JButton();
	BorderLayout borderLayout8 = new BorderLayout();
	JPanel jPanel16 = new JPanel();
	BorderLayout borderLayout9 = new BorderLayout();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel18 = new JPanel();
	BorderLayout borderLayout12 = new BorderLayout();
	JCheckBox displayBorder = new JCheckBox();
	JLabel jLabel11 = new JLabel();	
	JSeparator jSeparator1 = new JSeparator(JSeparator.HORIZONTAL);
	JSeparator jSeparator5 = new JSeparator(JSeparator.HORIZONTAL);
	JSeparator jSeparator6 = new JSeparator(JSeparator.HORIZONTAL);
	FlowLayout flowLayout9 = new FlowLayout();
	JPanel jPanel15 = new JPanel();
	TitledBorder titledBorder1;
	GridLayout gridLayout2 = new GridLayout();
	JPanel jPanel20 = new JPanel();
	JPanel jPanel21 = new JPanel();
	JPanel jPanel22 = new JPanel();
	JPanel jPanel23 = new JPanel();
	JPanel jPanel24 = new JPanel();
	JPanel jPanel25 = new JPanel();
	JPanel jPanel26 = new JPanel();
	JPanel jPanel27 = new JPanel();
	JLabel jLabel12 = new JLabel();
	JRadioButton plain = new JRadioButton();
	JLabel jLabel13 = new JLabel();
	JPanel jPanel28 = new JPanel();
	JPanel jPanel29 = new JPanel();
	JLabel jLabel14 = new JLabel();
	JRadioButton gradient = new JRadioButton();
	JLabel jLabel15 = new JLabel();
	FlowLayout flowLayout10 = new FlowLayout();
	FlowLayout flowLayout11 = new FlowLayout();
	JPanel jPanel30 = new JPanel();
	JPanel jPanel31 = new JPanel();
	FlowLayout flowLayout12 = new FlowLayout();
	JPanel jPanel32 = new JPanel();
	JPanel jPanel33 = new JPanel();
	JLabel jLabel17 = new JLabel();	
	JRadioButton texture = new JRadioButton();
	JTextField imageName_value = new JTextField();	
	JLabel jLabel18 = new JLabel();
	FlowLayout flowLayout13 = new FlowLayout();
	JPanel jPanel34 = new JPanel();
	JPanel jPanel35 = new JPanel();
	JPanel jPanel36 = new JPanel();
	JPanel jPanel37 = new JPanel();
	JTextField fillWidth_value = new JTextField();	
	JLabel jLabel19 = new JLabel();
	FlowLayout flowLayout14 = new FlowLayout();
	JTextField fillHeight_value = new JTextField();	
	JLabel jLabel20 = new JLabel();
	FlowLayout flowLayout15 = new FlowLayout();
	FlowLayout flowLayout16 = new FlowLayout();
	FlowLayout flowLayout17 = new FlowLayout();
	FlowLayout flowLayout18 = new FlowLayout();
	JLabel jLabel21 = new JLabel();
	JLabel jLabel22 = new JLabel();
	JLabel jLabel23 = new JLabel();
	JButton apply = new JButton();
	TitledBorder titledBorder2;
	JSeparator jSeparator9 = new JSeparator(JSeparator.HORIZONTAL);	
	/**
	 * Colour pickers: 1 holds the line colour, 2 the plain fill colour, and 3 and 4 the gradient
	 * start and end colours. colorIndex reads each one's choice back from its tooltip text.
	 */
	ColorButtonPanel colorButtonPanel1;
	ColorButtonPanel colorButtonPanel2;
	ColorButtonPanel colorButtonPanel3;
	ColorButtonPanel colorButtonPanel4;	
	JLabel jLabel16 = new JLabel();
	JPanel jPanel39 = new JPanel();
	JTextField rotate_scale_value = new JTextField();	
	JTextField zoom_scale_value = new JTextField();
	Color[] colorPalate;
	/**
	 * Colours collected by prepair: 1 for the line, 2 for plain fill, 3 and 4 for the gradient
	 * ends. apply copies them into the figures and the new FillProperty.
	 */
	Color colorIndex1, colorIndex2, colorIndex3, colorIndex4, colorIndex5;
	int right1, right2, right3, right4, right5;
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JPanel jPanel110 = new JPanel();
	JCheckBox notFill = new JCheckBox();
	BorderLayout borderLayout13 = new BorderLayout();
	JLabel jLabel110 = new JLabel();
	/**
	 * Fill settings used to seed the fill tab in jbInit. When it is null the tab opens in no-fill
	 * mode with plain preselected.
	 */
	FillProperty fillProperty;
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout10 = new BorderLayout();
	BorderLayout borderLayout11 = new BorderLayout();
	BorderLayout borderLayout14 = new BorderLayout();
	BorderLayout borderLayout15 = new BorderLayout();
	JPanel jPanel38 = new JPanel();
	JPanel jPanel40 = new JPanel();
	GridLayout gridLayout3 = new GridLayout();
	BorderLayout borderLayout16 = new BorderLayout();
	
	JLabel ID = new JLabel();	
	JPanel jPanel17 = new JPanel();	
	JTextField ID_value = new JTextField();
	JLabel jLabel10 = new JLabel();
	JTextField type_value = new JTextField();	
	JComboBox lineWidthComboBox = new JComboBox();	
	JComboBox lineStyleJComboBox;
	JComboBox visibleComboBox = new JComboBox();
	/**
	 * In multi-select mode each checkbox gates one field that apply copies to every figure: 1 line
	 * colour, 2 visibility, 3 line style, 4 line width, 5 zoom, 6 rotation. They are disabled for
	 * a single figure, where every field is written.
	 */
	JCheckBox CheckBox1  = new JCheckBox();
	JCheckBox CheckBox2  = new JCheckBox();
	JCheckBox CheckBox3  = new JCheckBox();
	JCheckBox CheckBox4  = new JCheckBox();
	JCheckBox CheckBox5  = new JCheckBox();
	JCheckBox CheckBox6  = new JCheckBox();
	/**
	 * Size given to the line-style combo cells by LineStyleRenderer.
	 */
	Dimension lineMaxSize = new Dimension(30, 20);
	Dimension lineMinSize = new Dimension(30, 20);	
	/**
	 * Current line style index and width. They are seeded from the figure in jbInit, updated by
	 * the two combo listeners, and written into the figures by apply.
	 */
	byte lineStyleID = 0;
	float lineWidthID = 0;

	/**
	 * Result of the last validation. prepair resets it to true, and failures in prepair, check or
	 * checkImage clear it. apply stops while it is false, and OK then keeps the dialog open.
	 */
	private boolean isOk = true;
	/**
	 * Image picker created on the first browse click and reused afterwards; OK and Cancel dispose
	 * it along with this dialog.
	 */
	OpenImageDialog imageDialog = null;	
	/**
	 * Name set through setPicName. apply loads the texture image from this name, while the stored
	 * fill name comes from the text field.
	 */
	private String imageName = null;
	JButton browseButton = new JButton();
	JLabel jLabel30 = new JLabel();
	JLabel jLabel31 = new JLabel();
	JLabel jLabel32 = new JLabel();
	JLabel jLabel33 = new JLabel();
	JLabel jLabel34 = new JLabel();
	MyTextDocument  num_doc_1  = new MyTextDocument (20,"float");
    MyTextDocument  num_doc_2  = new MyTextDocument (20,"float");
    MyTextDocument  num_doc_3  = new MyTextDocument (20,"float");
	JTextField linelengh=new JTextField();
    JTextField reclengh=new JTextField();
	JTextField rechigh=new JTextField();
	JTextField circlecum = new JTextField();
	JTextField circlex=new JTextField();	
	JTextField circley=new JTextField();
	/**
	 * Set true by the Apply button and false by OK before each call to apply; apply pushes an undo
	 * action only when it is false.
	 */
	private boolean applyFlag = false;
	/**
	 * Snapshots of every figure, taken once in jbInit before any edit. Each undo action recorded
	 * by apply pairs these with the snapshots taken after the edit.
	 */
	ArrayList oldProperties;
	// 图元属性对话框的尺寸
	private Dimension dialogDimension = new Dimension(520, 370);
	
	private JPanel jPanel41 = new JPanel();
	/**
	 * Shows the validity flag of one figure's getVolColInPrim object. apply writes the ticked
	 * state to every selected figure, in multi-select mode too, with no gating checkbox.
	 */
	private JCheckBox nccbvCheckBox = new JCheckBox();
	private FlowLayout flowLayout19 = new FlowLayout();
	private JCheckBox isSwitchShow = new JCheckBox();
	
	/**
	 * Alignment chooser, made visible only when every selected figure has shape 81 (textbox).
	 * apply maps index 0 to style 0, index 1 to 16, and anything else, such as no selection (-1),
	 * to 32.
	 */
	private JComboBox snapComboBox = new JComboBox(new String[]{"左对齐","右对齐"});
	private JCheckBox isArrow = new JCheckBox();

	/**
	 * Stores the selection, flags mixed shape IDs, then builds the widgets through jbInit and
	 * pack. jbInit ends by showing the dialog.
	 */
	public ModFigurePropertyDialog(BaseFrame baseFrame, String title, boolean modal,ArrayList selectedFigs_) {
		super(baseFrame, title, modal);
		
		selectedFigs = selectedFigs_;
		// An empty or null selection shows a message and returns before jbInit, so no widgets are
		// built and selectedFig stays null.
		if (selectedFigs==null||selectedFigs.size()==0) {
			JOptionPane.showMessageDialog(baseFrame,"请先选择图形对象。");
			return;
		}
	
		// Compares each later figure with the first. For shape IDs 11, 11, 21 the loop stops at
		// index 2 and marks the selection as mixed.
		for (int i=1;i<selectedFigs.size();i++) {
			if (((Fig)selectedFigs.get(0)).getShapeID()!= ((Fig)selectedFigs.get(i)).getShapeID()) {
				mutiTypeSelected = true;
				break;
			}
		}
		selectedFig = (Fig)selectedFigs.get(0);

		this.baseFrame = baseFrame;	
				
		// Errors raised in jbInit are printed and swallowed, so a failure leaves a partly built
		// dialog instead of throwing to the caller.
		try {
			jbInit();
			pack();
		}
		catch(Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Non-modal variant with an empty title; jbInit sets the real title.
	 */
	public ModFigurePropertyDialog(BaseFrame baseFrame, ArrayList selectedFigs_) {
		this(baseFrame, "", false, selectedFigs_);
	}

	public ModFigurePropertyDialog(BaseFrame baseFrame, boolean modal, ArrayList selectedFigs_) {
		this(baseFrame, "", modal, selectedFigs_);
	}

	/**
	 * Builds every widget, then loads the figure data into them. setPanel must follow the type
	 * lookup because it picks editors by the type text, and centerShow comes last because it makes
	 * the dialog visible.
	 */
	void jbInit() throws Exception 
	{	
		this.setTitle("图形属性");
		
		colorButtonPanel1 = new ColorButtonPanel(baseFrame,0);
		// lineStyleID has to be seeded here because the style combo gets its listener only after
		// its initial selection is made, so that selection does not update the field.
		lineStyleID = selectedFig.getLineStyle();
		titledBorder1 = new TitledBorder("选择填充方式");

		titledBorder2 = new TitledBorder("");
		colorButtonPanel2 = new ColorButtonPanel(baseFrame,-60);
		colorButtonPanel3 = new ColorButtonPanel(baseFrame,-60);
		colorButtonPanel4 = new ColorButtonPanel(baseFrame,-60);
		
		panel1.setLayout(borderLayout2);
		panel1.setPreferredSize(new Dimension(500,450));
		panel1.setSize(500, 350);
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1.setLayout(borderLayout1);
		jPanel2.setLayout(flowLayout1);
		
		// Each palette entry is a float[] dash pattern drawn by LineStyleRenderer, and a style's
		// byte ID is its index in this palette.
		lineStyleJComboBox = new JComboBox(PrimitiveApplicationProperty.getApplicationProperty().getLineStylePalette());
		lineStyleJComboBox.setRenderer(new LineStyleRenderer());
		
		cancel.setPreferredSize(new Dimension(80, 22));
		cancel.setText("取消");
		cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel_actionPerformed(e);
			}
		});
		ok.setPreferredSize(new Dimension(80, 22));
		ok.setText("确定");
		ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ok_actionPerformed(e);
			}
		});
		flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(10);
        flowLayout1.setVgap(10);
		jPanel3.setLayout(borderLayout16);
		jPanel7.setPreferredSize(new Dimension(10, 80));
		jPanel7.setLayout(borderLayout4);
		jPanel5.setPreferredSize(new Dimension(10, 90));
		jPanel5.setLayout(borderLayout6);
		jPanel6.setPreferredSize(new Dimension(10, 100));
		jPanel6.setLayout(borderLayout7);
		jPanel9.setPreferredSize(new Dimension(10, 60));
		jPanel9.setLayout(flowLayout2);
		jLabel1.setText("填充");
		
		jPanel8.setLayout(flowLayout9);
		jLabel2.setText("颜色：");
		jLabel30.setText("可见：");
		flowLayout2.setAlignment(FlowLayout.LEFT);
		flowLayout2.setVgap(0);
		jPanel10.setLayout(flowLayout5);
		jLabel3.setText("线形：");
		jLabel4.setText("线宽：");
		jPanel11.setLayout(flowLayout3);
		jLabel7.setText("线条");		
		flowLayout3.setAlignment(FlowLayout.LEFT);
		flowLayout3.setHgap(0);
		jLabel5.setText("旋转系数：");
		jLabel6.setText("放大倍数：");
		jLabel8.setText("系数");
		jPanel13.setLayout(flowLayout4);
		imageName_value.setEditable(false);
		flowLayout4.setAlignment(FlowLayout.LEFT);
		flowLayout4.setHgap(0);
		jPanel12.setLayout(flowLayout6);
		flowLayout6.setAlignment(FlowLayout.LEFT);
		flowLayout6.setVgap(0);
		flowLayout5.setAlignment(FlowLayout.LEFT);
		flowLayout5.setVgap(0);
			
		jButton1.setBorder(titledBorder2);
		jButton1.setPreferredSize(new Dimension(100, 27));
		jButton2.setPreferredSize(new Dimension(18, 27));
		jPanel14.setLayout(borderLayout8);
		jPanel14.setMinimumSize(new Dimension(128, 24));
		jPanel14.setPreferredSize(new Dimension(128, 24));
		jPanel4.setLayout(borderLayout9);
		jPanel16.setPreferredSize(new Dimension(110, 10));
		jPanel16.setLayout(gridLayout1);
		gridLayout1.setRows(4);
		jPanel18.setLayout(borderLayout12);
		jLabel11.setText("  显示边框");		
		jSeparator1.setPreferredSize(new Dimension(260, 2));
		jSeparator5.setPreferredSize(new Dimension(260, 2));               
		jSeparator6.setPreferredSize(new Dimension(260, 2));
		flowLayout9.setAlignment(FlowLayout.LEFT);
		flowLayout9.setHgap(0);
		jPanel15.setBorder(titledBorder1);
		jPanel15.setLayout(gridLayout2);
		gridLayout2.setRows(7);
		jPanel25.setLayout(borderLayout3);
		jLabel12.setText("纯色填充");
		jPanel27.setLayout(flowLayout16);
		jPanel26.setLayout(flowLayout11);
		jLabel13.setText("颜色：");
		jPanel24.setLayout(borderLayout5);
		jLabel14.setText("渐变色");
		jPanel29.setLayout(flowLayout17);
		jLabel15.setText("颜色1：");
		jPanel28.setLayout(flowLayout10);
		flowLayout10.setAlignment(FlowLayout.LEFT);
		flowLayout10.setHgap(2);		
		flowLayout11.setAlignment(FlowLayout.LEFT);
		flowLayout11.setHgap(2);
		jPanel23.setLayout(borderLayout10);
		jPanel31.setLayout(flowLayout12);
		flowLayout12.setAlignment(FlowLayout.LEFT);
		flowLayout12.setHgap(2);
		jPanel22.setLayout(borderLayout11);
		jLabel17.setText("纹理填充");
		jPanel33.setLayout(flowLayout18);
		jLabel18.setText("图像名称：");
		jPanel32.setLayout(flowLayout13);
		flowLayout13.setAlignment(FlowLayout.LEFT);
		flowLayout13.setHgap(2);
		jPanel21.setLayout(borderLayout14);
		jPanel20.setLayout(borderLayout15);
		jLabel19.setText("填充宽度：");
		jPanel34.setLayout(flowLayout14);
		flowLayout14.setAlignment(FlowLayout.LEFT);
		flowLayout14.setHgap(2);
		jLabel20.setText("填充高度：");
		jPanel36.setLayout(flowLayout15);
		flowLayout15.setAlignment(FlowLayout.LEFT);
		flowLayout15.setHgap(2);
		// The size editors get fixed widths here, but setPanel places them in jPanel44 only for a
		// single line, rectangle or ellipse.
		reclengh.setPreferredSize(new Dimension(90, 21));
		reclengh.setDocument(num_doc_1);
        rechigh.setPreferredSize(new Dimension(90, 21));
		rechigh.setDocument(num_doc_2);
		linelengh.setPreferredSize(new Dimension(60, 21));
		linelengh.setDocument(num_doc_1);
        circlecum.setPreferredSize(new Dimension(60,21));
		circlecum.setDocument(num_doc_1);
		circlex.setPreferredSize(new Dimension(90, 21));
		circlex.setDocument(num_doc_2);
		circley.setPreferredSize(new Dimension(90, 21));
		circley.setDocument(num_doc_3);
		imageName_value.setPreferredSize(new Dimension(63, 21));			
		fillWidth_value.setPreferredSize(new Dimension(63, 21));
		fillHeight_value.setPreferredSize(new Dimension(63, 21));
		
		jPanel29.setPreferredSize(new Dimension(120, 21));
		flowLayout17.setAlignment(FlowLayout.LEFT);
		flowLayout17.setHgap(20);
		flowLayout16.setAlignment(FlowLayout.LEFT);
		flowLayout16.setHgap(20);
		flowLayout18.setAlignment(FlowLayout.LEFT);
		flowLayout18.setHgap(20);
		jLabel21.setPreferredSize(new Dimension(7, 0));
		jLabel22.setPreferredSize(new Dimension(7, 0));
		jLabel23.setPreferredSize(new Dimension(4, 7));		
		
		apply.setPreferredSize(new Dimension(79, 22));
		apply.setText("应用");
		apply.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				apply_actionPerformed(e);
			}
		});
		// Ticking rotation in multi-select mode computes the shared rotation centre at once, from
		// the centres the figures have at that moment.
		CheckBox6.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CheckBox6_actionPerformed(e);
			}
		});
		
		jSeparator9.setPreferredSize(new Dimension(10, 2));
		colorButtonPanel1.setPreferredSize(new Dimension(75, 21));
		colorButtonPanel2.setOpaque(false);
		colorButtonPanel2.setPreferredSize(new Dimension(63, 21));
		colorButtonPanel3.setPreferredSize(new Dimension(63, 21));
		colorButtonPanel4.setPreferredSize(new Dimension(63, 21));
		
		jLabel16.setText("颜色2：");
		zoom_scale_value.setPreferredSize(new Dimension(55, 21));
		rotate_scale_value.setPreferredSize(new Dimension(55, 21));
		jPanel110.setLayout(borderLayout13);
		jLabel110.setText("  不填充  ");
		
		visibleComboBox.setPreferredSize(new Dimension(75, 21));
		// Index 0 means visible and index 1 hidden; apply relies on this order.
		visibleComboBox.addItem("是") ;
		visibleComboBox.addItem("否") ;	
		visibleComboBox.setSelectedIndex(0);		
		lineWidthComboBox.setPreferredSize(new Dimension(75, 21));
		// Adds the width palette in reverse, so a palette {1, 2, 4} lists as 4, 2, 1. The items go
		// in before the listener is attached, so adding them does not change lineWidthID.
		int length = PrimitiveApplicationProperty.getApplicationProperty().getLineWidth().length;
		for(int i = 1; i <length+1; i++){
			lineWidthComboBox.addItem(PrimitiveApplicationProperty.getApplicationProperty().getLineWidth()[length - i]);
		} 			
		lineWidthComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lineWidthComboBox_actionPerformed(e);
			}
		});	
		// Taken from the figure before the index lookup. When no palette value equals it exactly,
		// the combo keeps showing its first item while lineWidthID keeps the figure's width.
		lineWidthID = selectedFig.getLineWidth();
		setWidthComboBoxIndex(lineWidthComboBox);
		
		lineStyleJComboBox.setPreferredSize(new Dimension(75, 21));
		lineStyleJComboBox.setSelectedIndex(selectedFig.getLineStyle());
		lineStyleJComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lineStyleJComboBox_actionPerformed(e);
			}
		});			
		jPanel27.setPreferredSize(new Dimension(120, 31));
		jPanel24.setPreferredSize(new Dimension(151, 52));
		jPanel30.setPreferredSize(new Dimension(120, 10));
		jPanel33.setPreferredSize(new Dimension(120, 31));
		jPanel35.setPreferredSize(new Dimension(120, 10));
		jPanel37.setPreferredSize(new Dimension(120, 10));
		jPanel38.setLayout(gridLayout3);
		gridLayout3.setRows(4);
		jPanel38.setBorder(titledBorder2);
		jPanel38.setPreferredSize(new Dimension(130, 400));
		jPanel40.setPreferredSize(new Dimension(120, 10));
		// jPanel40 and jPanel17 have no layout manager, so their children sit where the setBounds
		// calls place them.
		jPanel40.setLayout(null);
		jPanel17.setLayout(null);
		
		ID_value.setMinimumSize(new Dimension(40, 21));		
		ID_value.setPreferredSize(new Dimension(63, 21));
	    ID_value.setEditable(false);		
	    ID_value.setBounds(new Rectangle(28, 50, 63, 21));
	    jLabel10.setText("  类型: ");
		jLabel10.setBounds(new Rectangle(21, 86, 82, 23));
	    type_value.setPreferredSize(new Dimension(63, 21));
        type_value.setEditable(false);		
		type_value.setBounds(new Rectangle(29, 120, 63, 21));		
		
		browseButton.setBorder(BorderFactory.createEtchedBorder());
		browseButton.setMaximumSize(new Dimension(30, 20)); 
		browseButton.setMinimumSize(new Dimension(30, 20));
		browseButton.setPreferredSize(new Dimension(30, 20));
		browseButton.setText("浏览");
		browseButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				browseButton_actionPerformed(e);
			}
		});
		
		nccbvCheckBox.setText("是否需要根据电压等级自动着色");
		isSwitchShow.setText("是否是画素切换显示");
		isArrow.setText("是否是方向箭头");
		jPanel41.setLayout(flowLayout19);
		flowLayout19.setAlignment(FlowLayout.LEFT);
		
		// jPanel44 is the slot that setPanel fills with the size editors.
		jPanel44.setBounds(new Rectangle(1, 167, 120, 116));
		jPanel17.setBounds(new Rectangle(2, 0, 120, 155));
		ID.setBounds(new Rectangle(13, 11, 99, 34));
			
		this.getContentPane().add(panel1);
		panel1.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(jPanel3, "图形对象属性");
		jPanel3.add(jPanel40, BorderLayout.WEST);	
		
		jPanel17.add(ID, null);
		jPanel17.add(type_value, null);
		jPanel17.add(jLabel10, null);
		jPanel17.add(ID_value, null);	
		jPanel40.add(jPanel44, null);
		jPanel40.add(jPanel17, null);		
		jPanel3.add(jPanel38, BorderLayout.CENTER);		
		jPanel38.add(jPanel7, null);
		jPanel7.add(jPanel9, BorderLayout.CENTER);
		jPanel9.add(jLabel2, null);		
		jPanel9.add(colorButtonPanel1, null);		
		jPanel9.add(CheckBox1, null);
		jPanel9.add(jLabel30,null);		
		jPanel9.add(visibleComboBox, null);
		jPanel9.add(CheckBox2, null);		
		jPanel7.add(jPanel8, BorderLayout.NORTH);
		jPanel8.add(jLabel1, null);		
		jPanel8.add(jSeparator6, null);		
		jPanel38.add(jPanel5, null);
		jPanel5.add(jPanel11, BorderLayout.NORTH);		
		jPanel11.add(jLabel7, null);
		jPanel11.add(jSeparator1);		
		jPanel5.add(jPanel10, BorderLayout.CENTER);
		jPanel10.add(jLabel3, null);
		jPanel10.add(lineStyleJComboBox, null);		
		jPanel10.add(CheckBox3, null);		
		jPanel10.add(jLabel4, null);
		jPanel10.add(lineWidthComboBox, null);		
		jPanel10.add(CheckBox4, null);		
		jPanel38.add(jPanel6, null);
		jPanel6.add(jPanel12, BorderLayout.CENTER);
		jPanel12.add(jLabel6, null);
		jPanel12.add(zoom_scale_value, null);
		jPanel12.add(CheckBox5, null);		
		jPanel12.add(jLabel5, null);	
		jPanel12.add(rotate_scale_value, null);
		jPanel12.add(CheckBox6, null);		
		jPanel6.add(jPanel13, BorderLayout.NORTH);
		jPanel13.add(jLabel8, null);		
		jPanel13.add(jSeparator5, null);		
		jPanel38.add(jPanel41,null);		
		jPanel41.add(nccbvCheckBox,null);
		jPanel41.add(isSwitchShow,null);
		jPanel41.add(isArrow,null);
		// The alignment combo is added hidden and shown later only for a textbox selection. apply
		// checks its visibility to decide whether to write the alignment.
		snapComboBox.setFocusable(false);
		jPanel41.add(snapComboBox);
		snapComboBox.setVisible(false);
		
		jPanel14.add(jButton1, BorderLayout.NORTH);
		jPanel14.add(jButton2,BorderLayout.EAST);

		// The fill tab becomes tab index 1, the index jbInit later disables for shapes that cannot
		// be filled.
		jTabbedPane1.add(jPanel4, "图形填充属性");
	
		jPanel4.add(jPanel16, BorderLayout.WEST);
		jPanel16.add(jPanel110,null);
		jPanel110.add(notFill, BorderLayout.CENTER);	
		notFill.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				notFill_actionPerformed(e);
			}
		});	
		jPanel110.add(jLabel110, BorderLayout.WEST);		
		jPanel16.add(jPanel18, null);
		jPanel18.add(displayBorder, BorderLayout.CENTER);
		jPanel18.add(jLabel11, BorderLayout.WEST);
		jPanel18.add(jSeparator9, BorderLayout.NORTH);		
		jPanel4.add(jPanel15, BorderLayout.CENTER);
		
		jPanel15.add(jPanel25, null);
		jPanel25.add(jPanel27, BorderLayout.WEST);
		jPanel27.add(plain, null);
		plain.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				plain_actionPerformed(e);
			}
		});
		jPanel27.add(jLabel12, null);		
		jPanel25.add(jPanel26, BorderLayout.CENTER);
		jPanel26.add(jLabel13, null);
		jPanel26.add(colorButtonPanel2, null);	
		jPanel15.add(jPanel24, null);
		jPanel24.add(jPanel29, BorderLayout.WEST);		
		jPanel29.add(gradient, null);	
		gradient.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				gradient_actionPerformed(e);
			}
		});
		jPanel29.add(jLabel14, null);		
		jPanel24.add(jPanel28, BorderLayout.CENTER);
		jPanel28.add(jLabel15, null);
		jPanel28.add(colorButtonPanel3, null);	
		jPanel15.add(jPanel23, null);
		jPanel23.add(jPanel30, BorderLayout.WEST);	
		jPanel23.add(jPanel31, BorderLayout.CENTER);
		jPanel31.add(jLabel16, null);
		jPanel31.add(colorButtonPanel4, null);	
		jPanel15.add(jPanel22, null);
		jPanel22.add(jPanel33, BorderLayout.WEST);			
		jPanel33.add(texture, null);
		texture.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				texture_actionPerformed(e);
			}
		});	
		jPanel33.add(jLabel17, null);
		jPanel22.add(jPanel32, BorderLayout.CENTER);
		jPanel32.add(jLabel18, null);
		jPanel32.add(imageName_value, null);	
		jPanel32.add(browseButton, null);		
		jPanel15.add(jPanel21, null);
		jPanel21.add(jPanel35, BorderLayout.WEST);	
		jPanel21.add(jPanel34, BorderLayout.CENTER);
		jPanel34.add(jLabel19, null);
		jPanel34.add(fillWidth_value, null);		
		jPanel15.add(jPanel20, null);
		jPanel20.add(jPanel37, BorderLayout.WEST);	
		jPanel20.add(jPanel36, BorderLayout.CENTER);
		jPanel36.add(jLabel20, null);
		jPanel36.add(fillHeight_value, null);		
		panel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(ok, null);
		jPanel2.add(cancel, null);
		jPanel2.add(apply, null);	

		panel1.add(jLabel21, BorderLayout.WEST);
		panel1.add(jLabel22, BorderLayout.EAST);
		panel1.add(jLabel23, BorderLayout.NORTH);
	
		// Grouping the three fill modes makes them mutually exclusive. The no-fill checkbox is
		// outside the group and only enables or disables them.
		buttonGroup1.add(plain);
		buttonGroup1.add(gradient);
		buttonGroup1.add(texture);
		
		// Closing from the title bar disposes without applying, like Cancel, but it does not
		// dispose an open image picker.
		addWindowListener(new WindowAdapter()
		{ public void windowClosing(WindowEvent e)
			{ this_windowClosing(e);
			}
		});
		
		colorPalate = ColorManager.getCM().getColorPalette();
		// The line colour picker is primed with the figure's original colour; prepair later reads
		// the chosen colour back from the panel's tooltip text.
		colorButtonPanel1.setToolTip(colorButtonPanel1,selectedFig.getOriginalColor() ,selectedFig.getOriginalColor());
		if(selectedFig.getVisible())
			visibleComboBox.setSelectedIndex(0);
		else
			visibleComboBox.setSelectedIndex(1);	
		// saveOldProperty leaves selectedFig on the last selected figure, so the zoom, rotation
		// and later reads in this method take that figure's values. With one figure it is the same
		// figure.
		saveOldProperty();
		zoom_scale_value.setText("" +selectedFig.getZoomScale());
		// The field shows the rotation converted by radianToAngle, and apply converts the typed
		// value back with angleToRadian before storing it.
		rotate_scale_value.setText("" + Algorithm.radianToAngle(selectedFig.getRotateScale()));	
		
		// With several figures the ID row shows the count instead of an ID, and the per-field
		// checkboxes are enabled so the user picks which values to copy.
		if(selectedFigs.size()>1){
			ID.setText("  个数：");
		    ID_value.setText(""+selectedFigs.size());
		    CheckBox1.setEnabled(true);
		    CheckBox2.setEnabled(true);
		    CheckBox3.setEnabled(true);
		    CheckBox4.setEnabled(true);
		    CheckBox5.setEnabled(true);
		    CheckBox6.setEnabled(true);
		    mulSelected=true;		    
 		}   
		else{
			ID.setText("  对象ID:");
		    ID_value.setText(""+selectedFig.getId());
			CheckBox1.setEnabled(false);
		    CheckBox2.setEnabled(false);
		    CheckBox3.setEnabled(false);
		    CheckBox4.setEnabled(false);
		    CheckBox5.setEnabled(false);
		    CheckBox6.setEnabled(false);
		    mulSelected=false;
		}
		// Shape IDs map to display names. setPanel and getPanel later key on the straight-line,
		// rectangle and ellipse names set here, so changing those labels changes which size
		// editors appear.
		if(mutiTypeSelected)
			type_value.setText("多种类型");
		else{
			switch(selectedFig.getShapeID()){
				case 0 :
					type_value.setText("非任何图形");break;
				case 1 :
					type_value.setText("水平线");break;
				case 2 :
					type_value.setText("垂直线");break;
				case 3 :
					type_value.setText("45度角直线");break;
				case 4 :
					type_value.setText("直线");break;
				case 11 :
					type_value.setText("矩形");break;
				case 12 :
					type_value.setText("正方形");break;
				case 13 :
					type_value.setText("圆角矩形");break;
				case 14 :
					type_value.setText("圆角正方形");break;
				case 21 :
					type_value.setText("椭圆");break;
				case 22 :
					type_value.setText("圆");break;
				case 31 :
					type_value.setText("折线");break;
				case 32 :
					type_value.setText("拟合线");break;
				case 41 :
					type_value.setText("多边形");break;
				case 42 :
					type_value.setText("正多边形");break;	
				case 43 :
					type_value.setText("拟合多边形");break;				
				case 51 :
					type_value.setText("圆弧");break;
				case 52 :
					type_value.setText("扇形");break;					
				case 54 :
					type_value.setText("椭圆弧");break;
				case 61 :
					type_value.setText("徒手线");break;	
				case 71 :
					type_value.setText("图像");break;
				case 81 :
					type_value.setText("文本框");break;		
				case 91 :
					type_value.setText("组合图形");break;
				case 101 :
					type_value.setText("光敏点");break;
				default:
					type_value.setText("未知类型");
			}
		}		
		
		// 文本框：对齐方式 0 左对齐，16 右对齐，其余为 32
		if(!mutiTypeSelected && selectedFig.getShapeID()==81){
			snapComboBox.setVisible(true);
			FigTextbox fig = (FigTextbox)selectedFig;
			if(selectedFigs.size()==1){
				snapComboBox.setSelectedIndex(fig.getIsRightSnap()?1:(fig.getAlignStyle()==0?0:(fig.getAlignStyle()==16?1:-1)));
			}
		}
		// A null fillProperty starts the tab in no-fill mode. Otherwise the stored mode is
		// selected and its colours or image settings go into the matching widgets.
		if(fillProperty==null){
			notFillSelected(true);
			plain.setSelected(true);
		}
		else{
			if(fillProperty.isGradientFill()){
				gradient.setSelected(true);
				notFillSelected(false);
				if(fillProperty.isPaintBounds()){
					displayBorder.setSelected(true);
				}else{
					displayBorder.setSelected(false);
				}
				// The gradient branch and the plain branch both load all three fill colours, so
				// switching modes in the dialog starts from the stored colours.
				colorButtonPanel2.setToolTip(colorButtonPanel2,fillProperty.getOriginalFillColor() ,fillProperty.getOriginalFillColor());
				colorButtonPanel3.setToolTip(colorButtonPanel3,fillProperty.getGradientStartColor() ,fillProperty.getGradientStartColor());
				colorButtonPanel4.setToolTip(colorButtonPanel4,fillProperty.getGrandientEndColor() ,fillProperty.getGrandientEndColor());
				
				colorButtonPanel2.jPanel2.setBackground(fillProperty.getOriginalFillColor());
				colorButtonPanel3.jPanel2.setBackground(fillProperty.getGradientStartColor());
				colorButtonPanel4.jPanel2.setBackground(fillProperty.getGrandientEndColor());
			}
			else if(fillProperty.isTextureFill()){
				texture.setSelected(true);
				notFillSelected(false);
				if(fillProperty.isPaintBounds()){
					displayBorder.setSelected(true);
				}else{
					displayBorder.setSelected(false);
				}
				// The texture branch fills the name and tile size fields. imageName itself stays
				// unset until setPicName is called.
				imageName_value.setText(fillProperty.getFillImageName());
				fillWidth_value.setText(""+fillProperty.getFillWidth());
				fillHeight_value.setText(""+fillProperty.getFillHeight());
			}else{
				plain.setSelected(true);
				notFillSelected(false);
				if(fillProperty.isPaintBounds()){
					displayBorder.setSelected(true);
				}else{
					displayBorder.setSelected(false);
				}
				colorButtonPanel2.setToolTip(colorButtonPanel2,fillProperty.getOriginalFillColor() ,fillProperty.getOriginalFillColor());
				colorButtonPanel3.setToolTip(colorButtonPanel3,fillProperty.getGradientStartColor() ,fillProperty.getGradientStartColor());
				colorButtonPanel4.setToolTip(colorButtonPanel4,fillProperty.getGrandientEndColor() ,fillProperty.getGrandientEndColor());			
				
				colorButtonPanel2.jPanel2.setBackground(fillProperty.getOriginalFillColor());
				colorButtonPanel3.jPanel2.setBackground(fillProperty.getGradientStartColor());
				colorButtonPanel4.jPanel2.setBackground(fillProperty.getGrandientEndColor());				
			}
		}
		ID_value.setSize(40,21);
		// 只有可填充的图形才能使用填充属性页
		for(int i=0; i<selectedFigs.size(); i++) {			
			switch(((Fig)selectedFigs.get(i)).getShapeID()) {
				
				case 11:
				case 12:
				case 13:
				case 14:
				case 21:
				case 22:
				case 41:
				case 43:
					break;
				default:
					jTabbedPane1.setEnabledAt(1,false);
				}
		}
		// Both flags show the state of one figure, but apply writes the ticked state to every
		// selected figure.
		nccbvCheckBox.setSelected(selectedFig.getVolColInPrim().getIsValid());
		isSwitchShow.setSelected(selectedFig.getIsSwitchShowInPrim());
		
		// setPanel must run after type_value is filled, because it chooses the size editors by
		// that text. centerShow then sizes and shows the dialog.
		setPanel();
		centerShow();
	}

	/**
	 * Snapshots every selected figure into a ChangedProperties in list order, so apply can pair
	 * old and new entries by index for undo. It reassigns selectedFig on the way.
	 */
	private void saveOldProperty() {
		oldProperties = new ArrayList();
		for (int i = 0; i < selectedFigs.size(); i++) {
			selectedFig = (Fig) selectedFigs.get(i);
			ChangedProperties c= new ChangedProperties(selectedFig);
			oldProperties.add(c);
		}
	}

	/**
	 * Clamps the stored size to the current screen and centres the dialog; a 520x370 dialog on a
	 * 1280x1024 screen lands at (380, 327). frameSize refers to dialogDimension itself, so
	 * clamping also changes that field.
	 */
	public void centerShow() {
		Dimension screenSize = StartApplication.getCurrentScreenSize();
		Dimension frameSize = dialogDimension;
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		this.setSize(frameSize);
		this.setResizable(false);
		// For a modal dialog, show blocks until the dialog is disposed.
		this.show();
	}
	
	/**
	 * Validates the zoom and rotation fields: both must be non-empty and parse as float. It stops
	 * at the first problem, shows a warning and clears isOk. apply calls it only after prepair has
	 * passed.
	 */
	private void check(){
		Object DESKTOP_FRAME=null;
		String titlename="警告";
		if (zoom_scale_value.getText().equals("")){
			isOk = false;
			JOptionPane.showMessageDialog(this,"输入放大倍数不能为空!", titlename ,JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (rotate_scale_value.getText().equals("")){
			isOk = false;
			JOptionPane.showMessageDialog(this,"输入旋转系数不能为空!", titlename ,JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The parsed value is discarded; apply parses the text again when it writes it.
		try{
			float n=Float.parseFloat(zoom_scale_value.getText());
		}
		catch(Exception e){
			isOk = false;
			JOptionPane.showMessageDialog(this,"输入放大倍数格式错误!", titlename ,JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		try{
			float n=Float.parseFloat(rotate_scale_value.getText());
		}
		catch(Exception e){
			isOk = false;
			JOptionPane.showMessageDialog(this,"输入旋转系数格式错误!", titlename ,JOptionPane.INFORMATION_MESSAGE);
			return;
		}
	}
	
	/**
	 * Used for texture fill. It needs an image name plus a whole-number width and height, so
	 * "12.5" fails Integer.parseInt and is reported as a format error.
	 */
	private void checkImage(){
		Object DESKTOP_FRAME=null;
		String titlename="警告";
		if (imageName_value.getText()==null || imageName_value.getText().length()==0 || imageName_value.getText().equals("")){
			isOk = false;
			JOptionPane.showMessageDialog(this,"请选择图片!", titlename ,JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (fillWidth_value.getText().equals("")){
			isOk = false;
			JOptionPane.showMessageDialog(this,"输入填充宽度不能为空!", titlename ,JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (fillHeight_value.getText().equals("")){
			isOk = false;
			JOptionPane.showMessageDialog(this,"输入填充高度不能为空!", titlename ,JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		try{
			int n=Integer.parseInt(fillWidth_value.getText());
		}
		catch(Exception e){
			isOk = false;
			JOptionPane.showMessageDialog(this,"输入填充宽度格式错误!", titlename ,JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		try{
			int m=Integer.parseInt(fillHeight_value.getText());
		}
		catch(Exception e){
			isOk = false;
			JOptionPane.showMessageDialog(this,"输入填充高度格式错误!", titlename ,JOptionPane.INFORMATION_MESSAGE);
			return;
		}
	}
	
	/**
	 * Reads a picker's colour back from its tooltip: the text between the first character and the
	 * first ")" goes to PicTool.rgbToColor, so a tooltip "(abc)xyz" gives "abc". A null tooltip, a
	 * missing ")" or any exception in the conversion returns null after a warning, and callers
	 * treat null as invalid.
	 */
	private Color colorIndex(ColorButtonPanel colorButtonPanel){		
		Object DESKTOP_FRAME=null;
		String titlename="警告";
		int n;
		Color colorIndex = Color.white;
		try{
			n = colorButtonPanel.jPanel2.getToolTipText().indexOf(")");
			colorIndex = PicTool.rgbToColor(colorButtonPanel.jPanel2.getToolTipText().substring(1,n));
		}
		catch (Exception e){
			colorIndex = null;
			JOptionPane.showMessageDialog(this,"请选择颜色!", titlename ,JOptionPane.INFORMATION_MESSAGE);
			System.out.println("color error");
			return colorIndex;
		}
		return colorIndex;
	}
	
	/**
	 * Resets isOk and collects what the chosen fill mode needs. The line colour is read in every
	 * case, the plain colour only for plain fill, both gradient colours for gradient, and the
	 * image checks for texture. No-fill skips every fill check, and colours a mode does not need
	 * keep their previous values.
	 */
	private void prepair(){
		isOk = true;
		colorIndex1=colorIndex(colorButtonPanel1);
		if(colorIndex1==null){
			isOk = false;
			return;
		}	
		if(!notFill.isSelected()){
			if(plain.isSelected()){
				colorIndex2 = colorIndex(colorButtonPanel2);
				if(colorIndex2 == null){
					isOk = false;
					return;
				}
			}else if(gradient.isSelected()){
				colorIndex3 = colorIndex(colorButtonPanel3);
				if(colorIndex3 == null){
					isOk = false;
					return;
				}			
				colorIndex4 = colorIndex(colorButtonPanel4);	
				if( colorIndex4 == null){
					isOk = false;
					return;
				}
			}else if(texture.isSelected()){
				checkImage();				
			}
			
		}
	}
	
	/**
	 * Fetches image bytes through FileAccess.SOCKET_openImage and decodes them with the toolkit.
	 * It waits on a MediaTracker, then copies the result into a BufferedImage of RedrawManager's
	 * buffer type. Any exception is swallowed, so the caller can get null.
	 */
	private BufferedImage image(String imageName){		
		BufferedImage b=null;
		try {
			byte [] aa= FileAccess.SOCKET_openImage(baseFrame, imageName, SocketConnectAddress.getEditFileAccessAddrPort());
			Image image= Toolkit.getDefaultToolkit().createImage(aa);
			Image i = image;
			MediaTracker m = new MediaTracker(baseFrame);
			m.addImage(i, 0);
			try{
				// createImage decodes lazily, so the wait must finish before getWidth and
				// getHeight give real sizes. Without it they can return -1, the BufferedImage
				// constructor then throws, and the method returns null.
				m.waitForAll();
			}catch(Exception e){
				System.out.println("not maked image");
			}
			b = new BufferedImage(i.getWidth(null), i.getHeight(null),
					RedrawManager.BUFFEREDIMAGETYPE);
			Graphics2D g = b.createGraphics();
			g.drawImage(i, 0, 0, i .getWidth(null), i.getHeight(null), null);
		} catch (Exception e) {
		}		
		return b;
	}

	/**
	 * Validates first, running check only if prepair passed, and returns with nothing changed on
	 * failure. It then writes the dialog values into each figure, snapshots each figure after the
	 * edit, notifies informers and attaches a clone of the chosen fill to each snapshot. On the OK
	 * path it also pushes an undo action, and in every case it ends by repainting the parent.
	 */
	public void apply() throws Exception{
		prepair();
		if(isOk)
			check();
		if(!isOk)
			return;
		boolean zoomChanged = true, rotateChanged =true;	
		ArrayList newProperties = new ArrayList(); 
        // Port figures of the draw panel, collected once and passed to
        // PicTool.updateFigConnectPoint for each figure whose zoom or rotation changed.
        ArrayList completeLink = FCPTool.getAllExistPortFigs(baseFrame.getDrawPanel());
		for(int i=0; i<selectedFigs.size(); i++){
			selectedFig = (Fig)selectedFigs.get(i);
			
			// Multi-select path: only fields whose checkbox is ticked are copied, so unticked
			// properties keep each figure's own value.
			if(mulSelected){
				if(CheckBox1.isSelected())
					selectedFig.setOriginalColor(colorIndex1);
				if(CheckBox2.isSelected()){
					if(visibleComboBox.getSelectedIndex()==0)
						selectedFig.setVisible(true);
					else
						selectedFig.setVisible(false);
				}					
				if(CheckBox3.isSelected())
					selectedFig.setLineStyle(lineStyleID);
				if(CheckBox4.isSelected())
					selectedFig.setLineWidth(lineWidthID);
				if(CheckBox5.isSelected()){
					// Compared before the new value is stored, so typing the figure's current zoom
					// gives false here.
					zoomChanged = Float.parseFloat(zoom_scale_value.getText()) != selectedFig.getZoomScale(); 
					selectedFig.setZoomScale(Float.parseFloat(zoom_scale_value.getText()));
				}	
				if(CheckBox6.isSelected()){
					rotateChanged = Float.parseFloat(rotate_scale_value.getText()) != selectedFig.getRotateScale(); 
					float angle=Algorithm.angleToRadian(Float.parseFloat(rotate_scale_value.getText()));
					selectedFig.setRotateScale(angle);
				}
				if (zoomChanged || rotateChanged) {
					PicTool.updateFigConnectPoint(selectedFig, completeLink);
				}
				selectedFig.adjust();
				// When CheckBox6 is ticked in multi-select, every figure gets the same rotation
				// centre, the average centre stored by CheckBox6_actionPerformed.
				if(CheckBox6.isSelected()){
					selectedFig.setCenterX(rotcenx);
					selectedFig.setCenterY(rotceny);
				}
			}
			else{
				// Single-figure path: getPanel first writes the size editors back into the figure.
				// Then every field is written unconditionally, with the line colour going through
				// both setOriginalColor and set_sun_Color.
				getPanel();
				selectedFig.setLineStyle(lineStyleID);
				selectedFig.setLineWidth(lineWidthID);
				selectedFig.setOriginalColor(colorIndex1);
				selectedFig.set_sun_Color(colorIndex1);
				zoomChanged = Float.parseFloat(zoom_scale_value.getText()) != selectedFig.getZoomScale(); 
				rotateChanged = Float.parseFloat(rotate_scale_value.getText()) != selectedFig.getRotateScale();
				selectedFig.setZoomScale(Float.parseFloat(zoom_scale_value.getText()));
				float angle=Algorithm.angleToRadian(Float.parseFloat(rotate_scale_value.getText()));
				selectedFig.setRotateScale(angle);
				if (zoomChanged || rotateChanged) {
					PicTool.updateFigConnectPoint(selectedFig, completeLink);
				}
				selectedFig.adjust();
			}	
			
			// Visibility for a single figure is written here; in multi-select mode it is written
			// only when CheckBox2 is ticked.
			if(!mulSelected){
				if(visibleComboBox.getSelectedIndex()==0)
					selectedFig.setVisible(true);
				else
					selectedFig.setVisible(false);
			}
			// The snapshot is taken before the two flags and the textbox alignment below are
			// written, so any of those values it records are the ones from before this call.
			newProperties.add(new ChangedProperties(selectedFig));
			selectedFig.getVolColInPrim().setIsValid(nccbvCheckBox.isSelected());
			selectedFig.setIsSwitchShowInPrim(isSwitchShow.isSelected());
			// The cast holds because the combo is visible only when every selected figure has
			// shape 81.
			if(snapComboBox.isVisible())
				((FigTextbox)selectedFig).setAlignStyle((snapComboBox.getSelectedIndex()==0?0:(snapComboBox.getSelectedIndex()==1?16:32)));
			selectedFig.adjust();
		}
		// Informers get "move" only after every figure has been updated, so observers see the
		// whole selection in its new state.
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig f = (Fig) selectedFigs.get(i);
			if (f.getInformer() != null) {			
				f.getInformer().notifyObservers("move");
			}
		}
		// Builds one FillProperty for the chosen mode, or null for no fill. Each new snapshot gets
		// the result of its own clone call instead of this shared instance.
		FillProperty p=null;
		if(notFill.isSelected()){
			p=null;
		}
		else if(plain.isSelected()){
			p = new FillProperty();
			p.setGradientFill(false);
			p.setTextureFill(false);
			p.setOriginalFillColor(colorIndex2);
			p.setPaintBounds(displayBorder.isSelected());
		}
		else if(gradient.isSelected()){
			p = new FillProperty();
			p.setGradientFill(true);
			p.setTextureFill(false);
			p.setGradientStartColor(colorIndex3);
			p.setGrandientEndColor(colorIndex4);
			p.setPaintBounds(displayBorder.isSelected());
		}
		else if(texture.isSelected()){
			p = new FillProperty();
			p.setGradientFill(false);
			p.setTextureFill(true);
			p.setFillImageName(imageName_value.getText());
			// The image is loaded from imageName, the name set through setPicName. The width and
			// height fields were already checked as integers by checkImage.
			p.setFillImage(image(imageName), (Frame) super.getParent());
			p.setFillWidth(Integer.parseInt(fillWidth_value.getText()));
			p.setFillHeight(Integer.parseInt(fillHeight_value.getText()));
			p.setPaintBounds(displayBorder.isSelected());
		}
		if(p==null){
			for(int i=0; i<selectedFigs.size(); i++){
				((ChangedProperties)newProperties.get(i)).setFillProperty(null);
			}
		}
		else{
			for(int i=0; i<selectedFigs.size(); i++){
				((ChangedProperties)newProperties.get(i)).setFillProperty((FillProperty)p.clone());
			}
		}
		
		ActionChangeProperty changeProperty;
		// Apply leaves applyFlag true and records nothing, while OK records one action.
		// oldProperties were taken when the dialog opened, so that action spans any earlier Apply
		// clicks too.
		if (!applyFlag) {
			changeProperty = new ActionChangeProperty(selectedFigs, oldProperties, newProperties);
			baseFrame.getDrawPanel().getManager().getActionManager().getUndoActionList().add(changeProperty);
		}
		super.getParent().repaint();
	}
	
	/**
	 * Single-figure only: replaces the contents of jPanel44 with size editors chosen by the type
	 * label and filled from the figure. Any other shape leaves the slot as it is.
	 */
	public void setPanel(){
		if( mulSelected == false){
			if(type_value.getText().equals("直线")){
				float beginx=((FigLine)selectedFig).getLineBeginX();
				float endx=((FigLine)selectedFig).getLineEndX();
				// Only the x distance is shown, so begin (10, 0) and end (4, 8) display 6.
				float lengh=Math.abs(beginx-endx);				
				this.jPanel44.removeAll();
				this.jLabel31.setText("长度");
				this.jPanel44.add(jLabel31, null);
				linelengh.setText(""+lengh);
				this.jPanel44.add(linelengh, null);	 
		    }
			if(type_value.getText().equals("矩形")){
				float x1=selectedFig.getLeftTopX();				
				float x2=selectedFig.getRightLowX();
				float y1=selectedFig.getLeftTopY();
				float y2=selectedFig.getRightLowY();
				// Corners (5, 5) and (25, 15) show a width of 20 and a height of 10.
				float a=Math.abs(x1-x2);
				float b=Math.abs(y1-y2);	
				this.jLabel31.setText("长");
				this.jLabel32.setText("高");
				this.jPanel44.removeAll();
				reclengh.setText(""+a);
				rechigh.setText(""+b);
				this.jPanel44.add(jLabel31, null);
				this.jPanel44.add(reclengh, null);
				this.jPanel44.add(jLabel32, null);	
				this.jPanel44.add(rechigh, null);				
		    }
			if(type_value.getText().equals("椭圆")){
				// The centre comes from X, Y, W and the height; the radius is half of W. X 10, Y 20,
				// W 40, height 30 show centre (30, 35) and radius 20.
				float x=selectedFig.getX()+ selectedFig.getW()/2 ;				
				float y =selectedFig.getY()+ (selectedFig.getRightLowY()-selectedFig.getLeftTopY())/2 ;
				float z =selectedFig.getW()/2;				
				this.jLabel31.setText("x:");
				this.jLabel32.setText("y:");
				this.jLabel33.setText("半径：");
				this.jPanel44.removeAll();
				this.jPanel44.add(jLabel31, null);
				circlex.setText(""+x);
				this.jPanel44.add(circlex);
				this.jPanel44.add(jLabel32, null);	
				circley.setText(""+y);
				this.jPanel44.add(circley);
				circlecum.setText(""+z);
				this.jPanel44.add(jLabel33, null);
				this.jPanel44.add(circlecum);	
		    }
		}
	}
	
	/**
	 * Reverse of setPanel, called from apply's single-figure path before the other fields are
	 * written. It parses with Float.parseFloat, so bad text throws out of apply and the button
	 * handler shows the format warning.
	 */
	public void getPanel(){
		if(type_value.getText().equals("直线")){            
			float beginx=((FigLine)selectedFig).getLineBeginX();
			float lengh=Float.parseFloat(linelengh.getText().toString());
			// The begin point stays fixed and the end keeps its side. Begin 10 with length 6 gives
			// end 16, or 4 if the end was left of the begin.
			float endx=beginx+lengh;			
			if(((FigLine)selectedFig).getLineEndX()<beginx)
				endx=beginx-lengh;
			((FigLine)selectedFig).setLineEndX(endx);
		}
		// The top-left corner stays and the bottom-right corner moves: corner (5, 5) with 20 by 10
		// gives (25, 15).
		if(type_value.getText().equals("矩形")){
			float x1=selectedFig.getLeftTopX();
			float y1=selectedFig.getLeftTopY();
			float a=Float.parseFloat(reclengh.getText().toString());
			float b=Float.parseFloat(rechigh.getText().toString());
			float x2= x1+a;
			float y2= y1+b;
			selectedFig.setRightLowX(x2);
			selectedFig.setRightLowY(y2);
		}
		if(type_value.getText().equals("椭圆")){
			float x=Float.parseFloat(circlex.getText().toString());
			float y=Float.parseFloat(circley.getText().toString());
			float z =Float.parseFloat(circlecum.getText().toString());
			// The radius sets the width and the height is kept. Centre (30, 40) with radius 20 and
			// height 30 gives (10, 25) to (50, 55).
			float h=(selectedFig.getRightLowY()-selectedFig.getLeftTopY())/2;
			float x1=x-z;
			float y1=y-h;
			float x2=x+z;
			float y2=y+h;
			selectedFig.setLeftTopX(x1);
			selectedFig.setLeftTopY(y1);
			selectedFig.setRightLowX(x2);
			selectedFig.setRightLowY(y2);
		}
	}
	/**
	 * Apply keeps the dialog open and marks the call so that no undo action is recorded. Any
	 * exception from apply, such as a parse failure in the size editors, shows a format warning.
	 */
	void apply_actionPerformed(ActionEvent e){
		applyFlag = true;
		try{			
			apply();
		}catch(Exception ex){
			JOptionPane.showMessageDialog(this,"输入格式错误!", "警告" ,JOptionPane.INFORMATION_MESSAGE);
		}
		resetSelectedFigDefaultConditionAttribute();
	}
	
	/**
	 * Applies with undo recording and closes this dialog and any image picker only if validation
	 * passed. After a validation failure the warning has already been shown and the dialog stays
	 * open.
	 */
	void ok_actionPerformed(ActionEvent e){
		applyFlag = false;
		try{
			apply();	
			if(isOk){
				if (imageDialog!= null)
					imageDialog.dispose();
				dispose();
			}
		}catch(Exception ex){
			JOptionPane.showMessageDialog(this,"输入格式错误!", "警告" ,JOptionPane.INFORMATION_MESSAGE);
		}
		resetSelectedFigDefaultConditionAttribute();
	}
	
	/**
	 * Closes without writing anything. Edits already written with Apply stay on the figures.
	 */
	void cancel_actionPerformed(ActionEvent e){
		if (imageDialog!= null)
			imageDialog.dispose();
		dispose();
	}
	
	void this_windowClosing(WindowEvent e){
		dispose();
	}
	
	/**
	 * Each radio turns on its own widgets and turns off the other modes' widgets; the button group
	 * has already deselected the other radios.
	 */
	void plain_actionPerformed(ActionEvent e){
		plainSelected(true);
	}	
	
	void gradient_actionPerformed(ActionEvent e){
		gradientSelected(true);
	}
	
	void texture_actionPerformed(ActionEvent e){
		textureSelected(true);
	}
	
	/**
	 * Ticked: disables every fill mode, its colour or image widgets and the border option, without
	 * clearing the radio selection. Unticked: re-enables the widgets of whichever radio is still
	 * selected, falling back to plain.
	 */
	void notFillSelected(boolean b){
		if(b){
			this.notFill.setSelected(true);
			gradientSelected(false);
			textureSelected(false);
			plainSelected(false);
			gradient.setEnabled(false);
			texture.setEnabled(false);
			plain.setEnabled(false);
			displayBorder.setEnabled(false);
		}else{
			notFill.setSelected(false);
			if(gradient.isSelected())
				gradientSelected(true);
			else if(texture.isSelected())
				textureSelected(true);
			else 
				plainSelected(true);
			gradient.setEnabled(true);
			texture.setEnabled(true);
			plain.setEnabled(true);
			displayBorder.setEnabled(true);
		}
	}
	
	void notFill_actionPerformed(ActionEvent e){
		notFillSelected(notFill.isSelected());
	}
	
	/**
	 * Enabling one mode disables the other modes' widgets. Disabling touches only this mode, so
	 * the calls among the three methods stop after one level.
	 */
	void plainSelected(boolean b){
		if(b){
			colorButtonPanel2.setEnable(true);
			gradientSelected(false);
			textureSelected(false);
		}else{
			colorButtonPanel2.setEnable(false);
		}
	}	
	
	void gradientSelected(boolean b){
		if(b){
			colorButtonPanel3.setEnable(true);
			colorButtonPanel4.setEnable(true);
			plainSelected(false);
			textureSelected(false);
		}else{
			colorButtonPanel3.setEnable(false);
			colorButtonPanel4.setEnable(false);
		}
	}
	
	/**
	 * Updates both the visible name and imageName, which apply uses to load the texture.
	 */
	public void setPicName(String picName){
		this.imageName_value.setText(picName);
		this.imageName=picName;
	}
	
	/**
	 * Disabled fields also get the system control background so they look inactive, and
	 * re-enabling turns them white again.
	 */
	void textureSelected(boolean b){
		if(b){
			imageName_value.setEnabled(true);
			browseButton.setEnabled(true);
			imageName_value.setBackground(Color.white);
			fillWidth_value.setEnabled(true);
			fillWidth_value.setBackground(Color.white);
			fillHeight_value.setEnabled(true);
			fillHeight_value.setBackground(Color.white);
			plainSelected(false);
			gradientSelected(false);
		}else{
			imageName_value.setEnabled(false);
			browseButton.setEnabled(false);
			imageName_value.setBackground(SystemColor.control);
			fillWidth_value.setEnabled(false);
			fillWidth_value.setBackground(SystemColor.control);
			fillHeight_value.setEnabled(false);
			fillHeight_value.setBackground(SystemColor.control);
		}
	}
	
	/**
	 * The style ID is the combo index, matching how jbInit selects the figure's style by index.
	 */
	void lineStyleJComboBox_actionPerformed(ActionEvent e){
		lineStyleID = (byte)lineStyleJComboBox.getSelectedIndex();
	}
	
	/**
	 * If the selected item does not parse as a float, jPanel5 and jPanel7 are hidden and
	 * lineWidthID keeps its previous value.
	 */
	void lineWidthComboBox_actionPerformed(ActionEvent e){
		try{
			lineWidthID=Float.parseFloat(lineWidthComboBox.getSelectedItem().toString());
		}
		catch(Exception ex){
			jPanel5.setVisible(false);
			jPanel7.setVisible(false);
		}		
	}

	/**
	 * The picker is built once, non-modal, with the tag "figproperty"; later clicks re-tag and
	 * show the same instance.
	 */
	void browseButton_actionPerformed(ActionEvent e){
		if (imageDialog==null)
			imageDialog = new OpenImageDialog(baseFrame,false,"figproperty");
		else
		{
			imageDialog.setParentDialogName("figproperty");
			imageDialog.setVisible(true);
		}
	}
	
	/**
	 * Runs after every OK or Apply click, whether or not validation passed. For each selected
	 * figure it finds the FigElement with the same id in the fig layer, stopping at the first
	 * match, and walks its parts for DynamicConditionalAttribute entries.
	 */
	private void resetSelectedFigDefaultConditionAttribute() {
		ArrayList figElArray = this.baseFrame.getDrawPanel()
				.getManager().getLayManager().getFigLay().getFigElements();
		// 找到该对象确省图元变化属性
		for (int i = 0; i < selectedFigs.size(); i++) {
			Fig fig = (Fig) selectedFigs.get(i);
			for (int j = 0; j < figElArray.size(); j++) {
				FigElement figEl = (FigElement) figElArray.get(j);
				if (figEl.getId() == fig.getId()) {
					Vector elParts = figEl.getElementPart();
					for (int k = 0; k < elParts.size(); k++) {
						if (elParts.get(k) instanceof DynamicConditionalAttribute) {
							DynamicConditionalAttribute dca = (DynamicConditionalAttribute) elParts.get(k);
						}
					}
					break;
				}
			}
		}
	}
	/**
	 * Averages the current centres of all selected figures, so centres (0, 0) and (10, 20) give a
	 * rotation centre of (5, 10). Unticking leaves the last average in place, but apply uses it
	 * only while the box is ticked.
	 */
	void CheckBox6_actionPerformed(ActionEvent e){
		// 多选时以各图元中心的平均值作为旋转中心
		if(CheckBox6.isSelected()&& mulSelected==true)
		{
			float a=0;
			float b=0;
			for(int i=0;i<selectedFigs.size();i++)
			{
				selectedFig = (Fig)selectedFigs.get(i);				
				a=a+selectedFig.getCenterX();
				b=b+selectedFig.getCenterY();							
			}
			a=a/selectedFigs.size();
			b=b/selectedFigs.size();
			rotcenx =a;
			rotceny =b;
		}
	}
		
	/**
	 * Selects the first item whose parsed value equals the figure's width exactly, so 1.5 matches
	 * an item "1.5". A width absent from the palette leaves the current selection unchanged.
	 */
	private void setWidthComboBoxIndex(JComboBox WidthComboBox){
		for(int i = 0;i<WidthComboBox.getModel().getSize();i++){
			if(Float.parseFloat(WidthComboBox.getModel().getElementAt(i).toString())==selectedFig.getLineWidth()){
				WidthComboBox.setSelectedIndex(i);
				break;
			}
		}
	}
	
	/**
	 * Draws each line-style palette entry as a dashed sample instead of text. The same label
	 * instance serves every cell and holds the pattern of the cell being drawn.
	 */
	class LineStyleRenderer extends JLabel implements ListCellRenderer {
		float[] lineStyle;
		private Border lineBorder = BorderFactory.createLineBorder(
				Color.red, 2);
		private Border emptyBorder = BorderFactory.createEmptyBorder(
				2, 2, 2, 2);
		public LineStyleRenderer() {
			setMinimumSize(lineMinSize);
			setMaximumSize(lineMaxSize);
			setPreferredSize(lineMinSize);
		}

		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			
			// Only the dash pattern is kept; selection and focus state are not shown.
			lineStyle = (float[])value;
			return this;
		}

		public void paint(Graphics g){
			Graphics2D g2D = (Graphics2D)g;
			g2D.setColor(Color.black);
			// Stroke width 1 with the palette entry as the dash array and phase 0; a null entry
			// gives a solid line.
			g2D.setStroke(new BasicStroke((float)1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,(float)1,lineStyle,(float)0));
			// Draws the sample from x 5 to x 95 at y 9.
			g2D.drawLine(5,9,95,9);
		}
		
	}
	
}
