/*
 * A modal dialog for editing the DynamicScalingAction attached to the first selected figure. The
 * constructors store the action and an add-or-modify flag, then call jbInit. jbInit builds the
 * Swing controls and, in add mode, creates a fresh action. It ends with reset, which copies the
 * action's values into the controls and shows the dialog, so building the dialog also displays it.
 * The OK button reads the controls back into the action with setAll and links it to the FigElement
 * in the figure layer whose id matches the figure's id, creating that element if none matches.
 * Cancel disposes without changing the element list.
 */
package syrilia.primitive;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.StartApplication;
import syrilia.dynamic.DynamicScalingAction;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;

/**
 * 动态标绘参数输入界面
 */
public class DSADialog extends JDialog {
	/**
	 * Supplies the draw panel, which gives the current selection and the figure layer's element
	 * list; it is also the owner passed to the colour palette.
	 */
	BaseFrame _baseFrame;
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JSeparator jSeparator5 = new JSeparator(0);
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JLabel minvalueLabel = new JLabel();
  JLabel maxvalueLabel = new JLabel();
  JTextField minvalueTextField = new JTextField();
  JTextField maxvalueTextField = new JTextField();
  JRadioButton minfieldselectRadioButton = new JRadioButton();
  JRadioButton minvalueselectRadioButton = new JRadioButton();
  JRadioButton maxfieldselectRadioButton = new JRadioButton();
  JRadioButton maxvalueselectRadioButton = new JRadioButton();
  JLabel dbFieldLabel = new JLabel();
  JTextField dbFieldTextField = new JTextField();
  JLabel directLabel = new JLabel();
  JCheckBox scaleCheckBox = new JCheckBox();
  JRadioButton arcRadioButton = new JRadioButton();
  JRadioButton fanfillRadioButton = new JRadioButton();
  JRadioButton moveRadioButton = new JRadioButton();
  JRadioButton rotatedRadioButton = new JRadioButton();
  JRadioButton zoomRadioButton = new JRadioButton();
  JPanel jPanel7 = new JPanel();
  ButtonGroup actionGroup = new ButtonGroup();
  ButtonGroup minValueGroup = new ButtonGroup();
  ButtonGroup maxValueGroup = new ButtonGroup();
  JComboBox directComboBox = new JComboBox();
  GridLayout gridLayout1 = new GridLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  /**
   * Direction labels for the combo box: all, up, left, down, right. The growth direction stored in
   * the action is the combo index plus one, so "all" is 1 and "right" is 5.
   */
  String[] choice = {"全部", "上", "左", "下", "右"};
  /**
   * Id of the first selected figure, captured in jbInit; the OK handler matches FigElements
   * against it.
   */
  long elementID;
  /**
   * The action being edited: either passed in by the caller, or created in jbInit when
   * addOrModifyflag is true.
   */
  DynamicScalingAction dsa = null;
  /**
   * True means a new action is created and appended to the element's parts on OK; false means the
   * passed action is only updated in place.
   */
  boolean addOrModifyflag = true;
  JRadioButton fillRadioButton = new JRadioButton();
  JSeparator jSeparator1 = new JSeparator(0);
  JSeparator jSeparator2 = new JSeparator(0);
  JSeparator jSeparator6 = new JSeparator(0);
  JLabel maxLabel = new JLabel();
  JSlider minSlider = new JSlider();
  JSlider maxSlider = new JSlider();
  JLabel minLabel = new JLabel();
  private JLabel directLabel1 = new JLabel();
  private ToolButton colorButton = null;
  private NewColorPalate colPalate = null;
  private JPopupMenu colPopup = null;

  /**
   * Uses no preset action and keeps addOrModifyflag at its default of true, so jbInit always
   * creates a new action. Any exception from jbInit is printed and the dialog is left partly
   * built.
   */
  public DSADialog(Frame frame, String title, boolean modal,BaseFrame baseFrame) {
    super(frame, title, modal);
    _baseFrame=baseFrame;
    try {
      jbInit();
      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds an ownerless, untitled, modal dialog in add mode.
   */
  public DSADialog(BaseFrame frame) {
    this(null, "", true,frame);
  }
  /**
   * Both dsa and the flag must be assigned before jbInit, because jbInit reads the flag to decide
   * whether to create a new action and reads dsa through reset.
   */
  public DSADialog(Frame frame, String title, boolean modal,BaseFrame baseFrame, DynamicScalingAction dsa_b,boolean
		  addOrModifyflag)
  {
	  super(frame, title, modal);
	  _baseFrame=baseFrame;
	    try {
	    dsa=dsa_b;
	    this.addOrModifyflag=addOrModifyflag;
	    	  jbInit();
	      pack();
	    }
	    catch(Exception ex) {
	      ex.printStackTrace();
	    }
	  }
  //Component initialization
  void jbInit() throws Exception {
	  colorButton = new ToolButton();
	  colPalate = new NewColorPalate(_baseFrame, colorButton);
	  colorButton.setFocusable(false);
	  colPopup = new JPopupMenu();
	  colPopup.add(colPalate);

	  // The palette sits in a popup that opens 120 pixels above the button's top-left corner.
	  colorButton.addActionListener(new java.awt.event.ActionListener(){
	    public void actionPerformed(ActionEvent event){
	    	colPopup.show(colorButton,0,-120);
	    }
	  });
	// At least one figure must be selected: on an empty list, get(0) throws
	// IndexOutOfBoundsException, which the constructor's catch prints.
	ArrayList figs = _baseFrame.getDrawPanel().getManager().getSelectManager().getSelectedFigs();

    panel1.setLayout(borderLayout1);


    elementID = ( (Fig) figs.get(0)).getId();

    if (addOrModifyflag)
    {
  
  	  // A new action is created only in add mode. In modify mode dsa must already be non-null, or
  	  // the calls below and reset throw NullPointerException.
  	  dsa = new DynamicScalingAction((byte)2);
    }
	  // The button shows the palette's current colour, and the palette starts from the action's
	  // flag for showing the volume colour.
	  colorButton.setBackground(colPalate.getSelectedColor());
	  colPalate.volInit(dsa.getIsShowVolColor());
	  
    okButton.setPreferredSize(new Dimension(79, 22));
    okButton.setText("确定");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setPreferredSize(new Dimension(79, 22));
    cancelButton.setText("取消");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    jPanel1.setLayout(borderLayout2);
    jPanel3.setMinimumSize(new Dimension(10, 160));
    jPanel3.setPreferredSize(new Dimension(10, 160));
    // Null layout: each child of this panel is placed only by its setBounds rectangle.
    jPanel3.setLayout(null);
    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    jPanel5.setBounds(new Rectangle(94, 83, 308, 66));
    jPanel5.setLayout(null);
    minvalueLabel.setText("最小值");
    minvalueLabel.setBounds(new Rectangle(7, 12, 58, 17));
    maxvalueLabel.setText("最大值");
    maxvalueLabel.setBounds(new Rectangle(7, 42, 58, 17));
    minvalueTextField.setBounds(new Rectangle(75, 9, 63, 21));
    maxvalueTextField.setBounds(new Rectangle(75, 39, 63, 21));
    minfieldselectRadioButton.setText("域");
    minfieldselectRadioButton.setBounds(new Rectangle(157, 6, 56, 25));
    minvalueselectRadioButton.setText("数值");
    minvalueselectRadioButton.setBounds(new Rectangle(229, 7, 67, 25));
    maxfieldselectRadioButton.setText("域");
    maxfieldselectRadioButton.setBounds(new Rectangle(157, 36, 56, 25));
    maxvalueselectRadioButton.setText("数值");
    maxvalueselectRadioButton.setBounds(new Rectangle(229, 34, 70, 25));
    dbFieldLabel.setText("变换域名");
    dbFieldLabel.setBounds(new Rectangle(19, 25, 60, 21));
    dbFieldTextField.setBounds(new Rectangle(81, 25, 79, 21));

    directLabel.setText("方向");
    directLabel.setBounds(new Rectangle(179, 27, 49, 17));
    scaleCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
    scaleCheckBox.setText("按比例");
    scaleCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
    scaleCheckBox.setBounds(new Rectangle(7, 102, 69, 25));
    scaleCheckBox.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        scaleCheckBox_stateChanged(e);
      }
    });
    jPanel4.setLayout(borderLayout3);
    arcRadioButton.setText("箭头");
    arcRadioButton.setVerticalAlignment(SwingConstants.TOP);
    fanfillRadioButton.setText("扇形填充");
    fanfillRadioButton.setVerticalAlignment(SwingConstants.TOP);
    moveRadioButton.setText("移动");
    moveRadioButton.setVerticalAlignment(SwingConstants.TOP);
    rotatedRadioButton.setText("旋转");
    rotatedRadioButton.setVerticalAlignment(SwingConstants.TOP);
    zoomRadioButton.setText("缩放");
    zoomRadioButton.setVerticalAlignment(SwingConstants.TOP);
    jPanel4.setMinimumSize(new Dimension(1, 10));
    jPanel4.setPreferredSize(new Dimension(1, 10));
    jPanel7.setMinimumSize(new Dimension(200, 35));
    jPanel7.setPreferredSize(new Dimension(240, 180));
    // A grid of 2 rows by 5 columns. It is filled in the order the ten components are added below:
    // the min label, min slider, fill, rotate and zoom on the first row, then the max label, max
    // slider, move, fan fill and arrow on the second.
    jPanel7.setLayout(gridLayout1);
    directComboBox.setBounds(new Rectangle(239, 24, 90, 22));
    gridLayout1.setColumns(5);
    gridLayout1.setRows(2);
    fillRadioButton.setText("填充");
    fillRadioButton.setVerticalAlignment(SwingConstants.TOP);
    // This is only a default; reset later selects the button that matches the action's scale mode.
    fillRadioButton.setSelected(true);

    
    jSeparator5.setPreferredSize(new Dimension(200, 4));
    jSeparator5.setBounds(new Rectangle(0, 74, 400, 2));
    jSeparator6.setBounds(new Rectangle(0, 74, 372, 2));
    jSeparator6.setPreferredSize(new Dimension(200, 2));
    maxLabel.setHorizontalAlignment(SwingConstants.CENTER);
    maxLabel.setText("最大 %");
    maxLabel.setVerticalAlignment(SwingConstants.TOP);
    maxLabel.setBounds(new Rectangle(15, 61, 56, 24));
    maxLabel.setBounds(new Rectangle(15, 61, 56, 24));
    // Value is set before the listener is attached, so the label keeps its "%" placeholder text.
    // reset only changes it when the stored percent differs from 0, because only then does a
    // change event fire.
    minSlider.setValue(0);
    minSlider.setMaximum(100);
    minSlider.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        minSlider_stateChanged(e);
      }
    });
    minSlider.setMajorTickSpacing(20);
    maxSlider.setValue(0);
    maxSlider.setMaximum(100);
    maxSlider.addChangeListener(new javax.swing.event.ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        maxSlider_stateChanged(e);
      }
    });
    maxSlider.setMajorTickSpacing(20);
    minLabel.setHorizontalAlignment(SwingConstants.CENTER);
    minLabel.setText("最小 %");
    minLabel.setVerticalAlignment(SwingConstants.TOP);
    minLabel.setBounds(new Rectangle(15, 9, 57, 29));
    minLabel.setBounds(new Rectangle(15, 9, 57, 29));
	directLabel1.setBounds(new Rectangle(340, 27, 49, 17));
	directLabel1.setText("颜色");
	colorButton.setBounds(new Rectangle(389, 24, 30, 20));
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jSeparator5, null);
    jPanel3.add(jPanel5, null);
    jPanel5.add(maxvalueLabel, null);
    jPanel5.add(minvalueLabel, null);
    jPanel5.add(minvalueTextField, null);
    jPanel5.add(maxvalueTextField, null);
    jPanel5.add(maxfieldselectRadioButton, null);
    jPanel5.add(minfieldselectRadioButton, null);
    jPanel5.add(maxvalueselectRadioButton, null);
    jPanel5.add(minvalueselectRadioButton, null);
    jPanel3.add(scaleCheckBox, null);
    jPanel3.add(dbFieldLabel, null);
    jPanel3.add(dbFieldTextField, null);
    jPanel3.add(directLabel, null);
    jPanel3.add(directComboBox, null);
	jPanel3.add(directLabel1, null);
	jPanel3.add(colorButton, null);
    jPanel1.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jPanel7, BorderLayout.CENTER);
    jPanel7.add(minLabel, null);
    jPanel7.add(minSlider, null);
    jPanel7.add(fillRadioButton, null);
    jPanel7.add(rotatedRadioButton, null);
    jPanel7.add(zoomRadioButton, null);
    jPanel7.add(maxLabel, null);
    jPanel7.add(maxSlider, null);
    jPanel7.add(moveRadioButton, null);
    jPanel7.add(fanfillRadioButton, null);
    jPanel7.add(arcRadioButton, null);
    jPanel4.add(jSeparator6, BorderLayout.NORTH);
    panel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(okButton, null);
    jPanel2.add(cancelButton, null);
    
    

    // The button groups make each set of radio buttons mutually exclusive; both value groups start
    // on the field option.
    actionGroup.add(fillRadioButton);
    actionGroup.add(arcRadioButton);
    actionGroup.add(fanfillRadioButton);
    actionGroup.add(moveRadioButton);
    actionGroup.add(rotatedRadioButton);
    actionGroup.add(zoomRadioButton);
    minValueGroup.add(minfieldselectRadioButton);
    minValueGroup.add(minvalueselectRadioButton);
    minfieldselectRadioButton.setSelected(true);
    maxValueGroup.add(maxfieldselectRadioButton);
    maxValueGroup.add(maxvalueselectRadioButton);
    maxfieldselectRadioButton.setSelected(true);
    
    
    // The min/max value controls start disabled. scaleCheckBox_stateChanged enables them while
    // proportional scaling is selected, including when reset selects the check box from the stored
    // action.
    maxvalueLabel.setEnabled(false);
    minvalueLabel.setEnabled(false);
    minvalueTextField.setEnabled(false);
    maxvalueTextField.setEnabled(false);
    minfieldselectRadioButton.setEnabled(false);
    maxfieldselectRadioButton.setEnabled(false);
    minvalueselectRadioButton.setEnabled(false);
    maxvalueselectRadioButton.setEnabled(false);

    for (int i = 0; i < choice.length; i++) {
    	directComboBox.addItem(choice[i]);
    }
    
    // reset runs after all controls and combo items exist, because it selects by combo index and
    // by radio button. It also shows the dialog, so for a modal dialog this call returns only
    // after the dialog is disposed.
    this.reset();
    fillRadioButton.setBounds(new Rectangle(228, 0, 53, 54));
    fillRadioButton.setBounds(new Rectangle(228, 0, 53, 54));
    fillRadioButton.setBounds(new Rectangle(199, 0, 80, 36));
    fillRadioButton.setBounds(new Rectangle(199, 0, 80, 36));
    jSeparator6.setBounds(new Rectangle(8, 74, 372, 2));
    jSeparator6.setBounds(new Rectangle(8, 74, 372, 2));
    minSlider.setBounds(new Rectangle(58, 10, 113, 33));
    minSlider.setBounds(new Rectangle(58, 10, 113, 33));
    minSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    maxSlider.setBounds(new Rectangle(57, 62, 119, 30));
    maxSlider.setBounds(new Rectangle(57, 62, 119, 30));
    maxSlider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
    
    
  }
  /**
   * Keeps all eight min/max controls enabled only while the check box is selected. ChangeListener
   * also fires on rollover and press, but setting the same state again changes nothing.
   */
  void scaleCheckBox_stateChanged(ChangeEvent e) {
	    if(scaleCheckBox.isSelected()==true)
	    {
		      maxvalueLabel.setEnabled(true);
		      minvalueLabel.setEnabled(true);
		      minvalueTextField.setEnabled(true);
		      maxvalueTextField.setEnabled(true);
		      minfieldselectRadioButton.setEnabled(true);
		      maxfieldselectRadioButton.setEnabled(true);
		      minvalueselectRadioButton.setEnabled(true);
		      maxvalueselectRadioButton.setEnabled(true);
	    }else
	    {
		      maxvalueLabel.setEnabled(false);
		      minvalueLabel.setEnabled(false);
		      minvalueTextField.setEnabled(false);
		      maxvalueTextField.setEnabled(false);
		      minfieldselectRadioButton.setEnabled(false);
		      maxfieldselectRadioButton.setEnabled(false);
		      minvalueselectRadioButton.setEnabled(false);
		      maxvalueselectRadioButton.setEnabled(false);
  	}
}
	  /**
	   * The location assumes a 400×300 footprint: on a 1920×1080 screen it is (760, 390). The size
	   * is then fixed at 450×280, and show() blocks while the modal dialog is open.
	   */
	  public void centerShow() {
		    Dimension scSize = StartApplication.getCurrentScreenSize();
		    this.setLocation( (scSize.width - 400) / 2, (scSize.height - 300) / 2);
		    this.setSize(450, 280);
		    setResizable(false);
		    show();
		  }

	  /**
	   * Shows the slider value in the label; for example, a value of 40 gives "最小40%".
	   */
	  void minSlider_stateChanged(ChangeEvent e) {
	    JSlider src = (JSlider) e.getSource();
	    minLabel.setText("最小"+src.getValue()+"%");
	  }

	  void maxSlider_stateChanged(ChangeEvent e) {
	    JSlider src = (JSlider) e.getSource();
	    maxLabel.setText("最大"+src.getValue()+"%");
	  }


    /**
     * Reads every control, writes the result into dsa, and links dsa to the figure's element
     * before closing the dialog.
     */
    void okButton_actionPerformed(ActionEvent e){
    	String field=dbFieldTextField.getText().toString();
    	// Combo index 2 (left) becomes 3. With no selection the index is -1, so the direction
    	// becomes 0.
    	byte growthDirection=Byte.parseByte(String.valueOf(directComboBox.getSelectedIndex()+1));
    	boolean isProportional;
    	if(scaleCheckBox.isSelected())
    	{
    		isProportional=true;
    	}else
    	{
    		isProportional=false;
    	}
    	// The field-or-value choices are passed even when proportional scaling is off; only the
    	// two value strings depend on the check box.
    	boolean minValueIsField;
    	if(minfieldselectRadioButton.isSelected())
    	{
    		minValueIsField=true;
    	}else
    	{
    		minValueIsField=false;
    	}
    	boolean maxValueIsField;
    	if(maxfieldselectRadioButton.isSelected()){
    		maxValueIsField=true;
    	}else
    	{
    		maxValueIsField=false;
    	}
    	String minValue=null;
    	String maxValue=null;
    	// Without proportional scaling, minValue and maxValue stay null in the call to setAll.
    	if(scaleCheckBox.isSelected()){
      		minValue=minvalueTextField.getText();
          	maxValue=maxvalueTextField.getText();
    	}
    	
    	// Maps the selected action to a mode: fill 1, zoom 2, rotate 3, move 4, fan fill 5,
    	// anything else 6 (arrow). reset uses the same numbers in reverse.
    	int scaleMod;
		if (fillRadioButton.isSelected()) {
			scaleMod = 1;
		} else if (zoomRadioButton.isSelected()) {
			scaleMod = 2;
		} else if (rotatedRadioButton.isSelected()) {
			scaleMod = 3;
		} else if (moveRadioButton.isSelected()) {
			scaleMod = 4;
		} else if (fanfillRadioButton.isSelected()) {
			scaleMod = 5;
		} else {
			scaleMod = 6;
		}
		// The sliders range from 0 to 100, which fits in a byte, so parseByte accepts every value.
		byte minPercent=Byte.parseByte(String.valueOf(minSlider.getValue()));
    	byte maxpercent=Byte.parseByte(String.valueOf(maxSlider.getValue()));
    	
    	ArrayList elements = _baseFrame.getDrawPanel().getManager().getLayManager()
				.getFigLay().getFigElements();

		// Linear search for the element whose id equals elementID; the first match is handled and
		// the loop exits.
		int i = 0;
		boolean isNewElement = true;
		while (i < elements.size()) {
			FigElement elem = (FigElement) elements.get(i);
			if (elem.getId() != elementID) {
				i++;
				continue;
			} else {
				Vector elemParts = elem.getElementPart();
				
				// In add mode the new action is appended to the element's parts. In modify mode it
				// is only updated, so the matched element gets no second reference to it.
				if(addOrModifyflag){
					System.out.println(addOrModifyflag);
					dsa.setAll( field,  growthDirection,  isProportional,
							 minValueIsField,  minValue,   maxValueIsField,
							 maxValue,  (byte) scaleMod, minPercent,  maxpercent);
					
					elemParts.add(dsa);
				}else{
					dsa.setAll( field,  growthDirection,  isProportional,
							 minValueIsField,  minValue,   maxValueIsField,
							 maxValue,  (byte) scaleMod, minPercent,  maxpercent);
				}
				
				// Order is called only on an existing matched element, not on a newly created one.
				elem.Order();
				isNewElement = false;
				break;
			}
		}
		// No element carries this figure's id, so one is created holding dsa and appended to the
		// layer's list. This happens in modify mode as well.
		if (isNewElement) {
			FigElement element = new FigElement(elementID);
			Vector elemParts = element.getElementPart();
			dsa.setAll( field,  growthDirection,  isProportional,
					 minValueIsField,  minValue,   maxValueIsField,
					 maxValue,  (byte) scaleMod, minPercent,  maxpercent);
			elemParts.add(dsa);
			elements.add(element);
		}
		// The volume-colour flag is taken from the palette on every OK path, after setAll.
		dsa.setIsShowVolColor(colPalate.getIsVolColor());
		this.dispose();
		
		
	}
	
	/**
	 * Loads every property of dsa into the controls, then shows the dialog.
	 */
	public void reset(){
		String field=dsa.getField();
    	int growthDirection=dsa.getgrowthDirection();
    	boolean isProportional=dsa.getisProportional();
    	boolean minValueIsField=dsa.getminValueIsField();
    	String minValue=dsa.getminValue();
    	boolean maxValueIsField=dsa.getmaxValueIsField();
    	String maxValue=dsa.getmaxValue();
    	int scaleMod= dsa.getscaleMod();
    	int minPercent=dsa.getminPercent();
    	int maxpercent=dsa.getmaxPercent();
		dbFieldTextField.setText(field);
		// Direction 1 to 5 selects the matching item and 0 clears the selection. Any other value
		// makes setSelectedIndex throw IllegalArgumentException.
		directComboBox.setSelectedIndex(growthDirection-1);
		// Selecting the check box fires its change listener, which enables the min/max controls
		// before their text is filled. When isProportional is false, the stored min/max strings
		// and field choices are not loaded into the controls.
		scaleCheckBox.setSelected(isProportional);
	    if(scaleCheckBox.isSelected()){
	    	minvalueTextField.setText(minValue);
	    	maxvalueTextField.setText(maxValue);
	    	if(minValueIsField){
	    		minfieldselectRadioButton.setSelected(true);
	    	}else{
	    		minvalueselectRadioButton.setSelected(true);
	    	}
	    	if(maxValueIsField){
	 			maxfieldselectRadioButton.setSelected(true);
			}else{
				maxvalueselectRadioButton.setSelected(true);
			}
	    }
	    // Any mode outside 1 to 5 selects the arrow button.
	    if(scaleMod==1){
	    	fillRadioButton.setSelected(true);
	    }else if(scaleMod==2){
	    	zoomRadioButton.setSelected(true);
	    	
	    }else if(scaleMod==3){
	    	rotatedRadioButton.setSelected(true);
	    	
	    }else if(scaleMod==4){
	    	moveRadioButton.setSelected(true);
	    	
	    }else if(scaleMod==5){
	    	fanfillRadioButton.setSelected(true);
	    	
	    }else {
	    	arcRadioButton.setSelected(true);
	    	
		}
	    minSlider.setValue(minPercent);
	    maxSlider.setValue(maxpercent);
	    // Showing from here means jbInit, and so every constructor, opens the dialog before pack()
	    // runs.
	    this.centerShow();
	    
	}
    /**
     * Only disposes. In add mode the newly created action is discarded, and in every mode the
     * element list is left unchanged.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
      this.dispose();
}
    
   
}
