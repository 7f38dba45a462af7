/*
 * Builds the panel that edits a figure panel's embedded-panel type, its size and its type-specific
 * properties, and writes those edits back to the FigPanel on confirm or apply. The top section
 * holds a type combo box and width and height fields, all seeded from the figure. The centre
 * section holds an editor created by reflection from the class that the type's
 * EmbeddablePanelConfig names. Choosing another type swaps that editor, then resizes and rebuilds
 * the dialog. Confirm and apply both validate the editor, resize the figure, set its type, copy
 * the editor's properties and the skin flag into it, and repaint the frame's draw panel.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.browser.embedpanel.AnyEmbedPanel;
import syrilia.browser.embedpanel.AnyEmbedPanelProEditor;
import syrilia.fig.EmbeddablePanelConfig;
import syrilia.fig.FigPanel;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanelPropertyContainer;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

public class EmbedPanelPropertyModifier extends UIPlainDialogPanel
{
	private static final long serialVersionUID = 7615221527521837909L;

	/**
	 * The figure being edited; it supplies the initial type, size and properties, and every
	 * write-back goes to it.
	 */
	private FigPanel figPanel = null;
	
	/**
	 * The current type-specific editor; it is set when the extended area is first built and
	 * replaced on each new combo selection, and confirm and apply read from it.
	 */
	private EmbeddablePanelPropertyContainer embedPanelPropertyPanel;
	
	/**
	 * Cast from the constructor's Frame argument, so the constructor throws ClassCastException
	 * unless the frame is a BaseFrame; it owns the dialog and provides the draw panel to repaint.
	 */
	protected BaseFrame baseFrame = null;
	private JPanel jPanelCommonProperty = null;

	private JPanel jPanelExtendProperty = null; 

	private JLabel jLabel = null;
	
	private JComboBox jComboBoxType = null;

	private JLabel jLabel1 = null;

	private JTextField jTextFieldWidth = null;

	private JLabel jLabel2 = null;

	private JTextField jTextFieldHeight = null;

	/**
	 * Vertical box around the extended-properties area, created lazily by getBoxExtendProperty.
	 */
	private Box boxCenter = null;

	/**
	 * 使用皮肤CheckBox（对于JFreeChart填充的FigPanel）
	 */
	private JCheckBox useSkinCheckBox = new JCheckBox("使用皮肤",true);
	
	/**
	 * figPanel must be stored before initialize runs, because the lazy getters read its type,
	 * width, height and properties while building the layout.
	 */
	public EmbedPanelPropertyModifier(Frame frame, FigPanel figPanel) {

		super();
		
		this.baseFrame = (BaseFrame)frame;
		this.figPanel = figPanel;

		initialize();

	}

	
	public void showModifyDialog(){
		// The dialog is created on each call around this same panel instance, so values typed
		// earlier and not applied stay in the fields.
		UIPlainDialog dialog = new UIPlainDialog(baseFrame, true);
		dialog.addUIPlainDialogContent(this);
		dialog.setHelpButtonVisible(false);
		dialog.setVisible(true);
	}

	private void initialize() {

		this.setLayout(new BorderLayout());
		// The getters build each section on first call, so these calls create all child
		// components, including the editor for the figure's current type.
		this.add(getJPanelCommonProperty(), BorderLayout.NORTH);
		this.add(getBoxExtendProperty(), BorderLayout.CENTER);

		
		// The panel is as wide as the wider section and as tall as both stacked; sections of
		// 300x60 and 250x200 give 300x260.
		int width = Math.max( getJPanelCommonProperty().getPreferredSize().width,
						getBoxExtendProperty().getPreferredSize().width );
		int height = getJPanelCommonProperty().getPreferredSize().height
						+ getBoxExtendProperty().getPreferredSize().height;
		this.setSize( new java.awt.Dimension(width, height) );

	}

	public String getTitle() {
		return "嵌入面板属性";
	}

	public String getTitleAddtionalInfo() {
		return "修改嵌入面板类型等基本属性及指定嵌入面板的扩展属性";
	}

	@Override
	public String getTitlePanelTitle() {
		return "设置属性";
	}

	
	/* (非 Javadoc)
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#confirmActionProformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void confirmActionProformed(ActionEvent e) {

		//存在输入错误，不设置属性，点击"确定"按钮不活动
		if( embedPanelPropertyPanel.checkInput() == false )
			return;
		
		setFigSize();
		figPanel.set_type( (String)jComboBoxType.getSelectedItem() );
		
		// The skin flag is written for every type; when the checkbox is hidden, it keeps its last
		// state, which starts as selected.
		ObjectProperties objProps = embedPanelPropertyPanel.getProperties();
		objProps.setUseSkin( useSkinCheckBox.isSelected() );
		
		figPanel.setEmbeddablePanelProperties( objProps );
		
		if( baseFrame != null )
			baseFrame.getDrawPanel().repaint();

		// The base-class handling runs only after the figure has been updated and repainted.
		super.confirmActionProformed(e);
	}

	/* (非 Javadoc)
	 * @see uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel#applyActionProformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void applyActionProformed(ActionEvent e) {

		// Same write-back sequence as confirm; only the final base-class call differs.
		if( embedPanelPropertyPanel.checkInput() == false )
			return;

		setFigSize();
		figPanel.set_type( (String)jComboBoxType.getSelectedItem() );
		
		ObjectProperties objProps = embedPanelPropertyPanel.getProperties();
		objProps.setUseSkin( useSkinCheckBox.isSelected() );
		
		figPanel.setEmbeddablePanelProperties( objProps );

		if( baseFrame != null )
			baseFrame.getDrawPanel().repaint();

		super.applyActionProformed(e);
	}

	/**
	 * Sizes the figure from the width and height fields, keeping its top left corner. Text that
	 * is not a number throws before anything is set, so the button does nothing.
	 */
	private void setFigSize() {
		float width = Float.parseFloat( jTextFieldWidth.getText() );
		float height = Float.parseFloat( jTextFieldHeight.getText() );
		// The corner moves relative to the fixed top left; top left (10,20) with width 100 and
		// height 50 gives a lower right corner of (110,70).
		figPanel.setRightLowX( figPanel.getLeftTopX() + width );
		figPanel.setRightLowY( figPanel.getLeftTopY() + height );
		figPanel.adjust();
	}

	/**
	 * 设置面板的基本属性面板
	 * 
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelCommonProperty() {
		
		// Built once; later calls return the same panel, so the labels and fields are created only
		// one time.
		if (jPanelCommonProperty == null) {
			
			jLabel2 = new JLabel();
			jLabel2.setText("高度");
			
			jLabel1 = new JLabel();
			jLabel1.setText("宽度");
			
			jLabel = new JLabel();
			jLabel.setText("类型");

			jPanelCommonProperty = new JPanel();
			jPanelCommonProperty.setLayout(new BorderLayout());
			
			Box boxCommonProperties = Box.createVerticalBox();
			boxCommonProperties.setBorder(new TitledBorder("基本属性"));
			
			// A single row of type, width and height, each label and field separated by 10-pixel
			// struts, with 20-pixel gaps between the groups.
			Box boxTypeWidthHeight = Box.createHorizontalBox();
			boxTypeWidthHeight.add(Box.createHorizontalStrut(10));
			boxTypeWidthHeight.add(jLabel);
			boxTypeWidthHeight.add(Box.createHorizontalStrut(10));
			boxTypeWidthHeight.add(getJComboBoxType());
			boxTypeWidthHeight.add(Box.createHorizontalStrut(20));
			
			boxTypeWidthHeight.add(jLabel1);
			boxTypeWidthHeight.add(Box.createHorizontalStrut(10));
			boxTypeWidthHeight.add(getJTextFieldWidth());
			boxTypeWidthHeight.add(Box.createHorizontalStrut(20));
			
			boxTypeWidthHeight.add(jLabel2);
			boxTypeWidthHeight.add(Box.createHorizontalStrut(10));
			boxTypeWidthHeight.add(getJTextFieldHeight());
			boxTypeWidthHeight.add(Box.createHorizontalStrut(10));
			
			boxCommonProperties.add(Box.createVerticalStrut(5));
			boxCommonProperties.add(boxTypeWidthHeight);
			boxCommonProperties.add(Box.createVerticalStrut(8));
			
			jPanelCommonProperty.add(boxCommonProperties,BorderLayout.NORTH);
		}
		return jPanelCommonProperty;
	}

	
	/**
	 * 根据传入的嵌入面板类型得到指定的属性调整面板
	 * 
	 * @param panelType 嵌入面板类型
	 * @return 嵌入面板属性调整面板
	 */
	private EmbeddablePanelPropertyContainer getPropertyPanel(String panelType){

		// Returns null when the type has no config or when the class cannot be found or
		// instantiated, after printing the trace; the named class needs an accessible no-argument
		// constructor and must implement EmbeddablePanelPropertyContainer.
		EmbeddablePanelPropertyContainer portyPanel = null;
		
		EmbeddablePanelConfig epc = EmbeddablePanelConfig.getEmbeddablePanelConfig(panelType);
		if( epc==null ) return null;
		
		String className = epc.getModiPropClass();
		
		try {
			
			Class<?> clazz = Class.forName(className);
			portyPanel = (EmbeddablePanelPropertyContainer) clazz.newInstance();
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return  portyPanel;
	}
	
	
	/**
	 * This method initializes jPanelExtendProperty	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelExtendProperty() {
		
		// Built once from the figure's stored type; if no editor can be made, the panel stays
		// empty and embedPanelPropertyPanel is not assigned.
		if (jPanelExtendProperty == null) {
			jPanelExtendProperty = new JPanel();
			jPanelExtendProperty.setLayout(new BorderLayout());
			
			EmbeddablePanelPropertyContainer portyPanel = getPropertyPanel( figPanel.get_type() );
			if( portyPanel!=null ){
				embedPanelPropertyPanel = portyPanel;
				jPanelExtendProperty.add(portyPanel, BorderLayout.CENTER);
				// Stored properties are loaded before initPanelEveryTime, so the editor
				// initialises with the figure's saved values.
				embedPanelPropertyPanel.setProperties( figPanel.getEmbeddablePanelProperties() );
				
				// The skin checkbox appears only for JFreeChart types and starts from the figure's
				// saved flag.
				if( FigPanel.JFREECHART_TYPES.contains(figPanel.get_type()) ){
					useSkinCheckBox.setSelected( 
							figPanel.getEmbeddablePanelProperties().isUseSkin() );
					jPanelExtendProperty.add(useSkinCheckBox, BorderLayout.SOUTH);
				}
				
				portyPanel.initPanelEveryTime();
			}
		}
		
		return jPanelExtendProperty;
	}

	
	/**
	 * 根据选择的项，统一显示在扩展属性Panel上
	 * This method initializes jComboBoxType	
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBoxType() {
		
		// Items are added in config order, and the one equal to the figure's type is selected; if
		// none matches, the combo keeps the first item added.
		if (jComboBoxType == null) {
			
			jComboBoxType = new JComboBox();
			
			String[] panelTypes = EmbeddablePanelConfig.getAllEmbedPanelType();
			
			String selection = figPanel.get_type();
			
			if( panelTypes!=null ){
				for( int i=0; i<panelTypes.length; i++ ){
					jComboBoxType.addItem( panelTypes[i] );
					if( panelTypes[i].equals(selection) ){
						jComboBoxType.setSelectedIndex(i);
					}
				}
			}
			
			// The listener is attached after the list is filled, so the initial selection does not
			// trigger an editor swap.
			jComboBoxType.addItemListener(new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					// Each change also fires a DESELECTED event for the old item; only the
					// SELECTED one is handled.
					if( e.getStateChange()!=ItemEvent.SELECTED )
						return;
					
					String type = (String)jComboBoxType.getSelectedItem();
					EmbeddablePanelPropertyContainer tmpPanel = getPropertyPanel(type);
					// A type with no constructible editor leaves the current editor and layout in
					// place.
					if( tmpPanel!=null ){
						
						jPanelExtendProperty.removeAll();
						
						embedPanelPropertyPanel = tmpPanel;
						
						if( FigPanel.JFREECHART_TYPES.contains(type) ){
							jPanelExtendProperty.add(useSkinCheckBox, BorderLayout.SOUTH);
						}
						
						jPanelExtendProperty.add(tmpPanel, BorderLayout.CENTER);
						
						// Saved properties are restored only when the figure's own type is
						// reselected; any other type starts from the editor's defaults.
						if( type.equals(figPanel.get_type()) ){
							embedPanelPropertyPanel.setProperties( figPanel.getEmbeddablePanelProperties() );
						}

						tmpPanel.initPanelEveryTime();
						
						// 信息面板用任意面板属性面板设置, 其路径即所选类型的面板类
						String panelClass = EmbeddablePanelConfig.getEmbeddablePanelConfig(type).getPanelClass();
						// The class-name field is prefilled only for an AnyEmbedPanelProEditor
						// whose type maps to a class other than AnyEmbedPanel, and only while the
						// field is empty, so text the user typed is kept.
						if( tmpPanel instanceof AnyEmbedPanelProEditor && !AnyEmbedPanel.class.getName().equals(panelClass)
								&& ((AnyEmbedPanelProEditor)tmpPanel).getCNField().getText().length()==0 ){
							((AnyEmbedPanelProEditor)tmpPanel).getCNField().setText(panelClass);
						}
						
						jPanelExtendProperty.updateUI();
						
						// The size is recomputed exactly as in initialize so the panel fits the
						// new editor before the parent rebuilds its content.
						int width = Math.max( getJPanelCommonProperty().getPreferredSize().width,
								getBoxExtendProperty().getPreferredSize().width );
						int height = getJPanelCommonProperty().getPreferredSize().height
								+ getBoxExtendProperty().getPreferredSize().height;
						setSize( new java.awt.Dimension(width, height) );	
						
						getParentComponent().rebuildContentPane();
					}
				}
			});
		}
		
		return jComboBoxType;
	}

	/**
	 * This method initializes jTextFieldWidth	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldWidth() {
		
		if (jTextFieldWidth == null) {
			jTextFieldWidth = new JTextField();
			// A fixed preferred size keeps both fields 60 pixels wide within the horizontal box.
			jTextFieldWidth.setPreferredSize(new java.awt.Dimension(60,20));
			jTextFieldWidth.setText(""+figPanel.getW());
		}
		
		return jTextFieldWidth;
	}

	/**
	 * This method initializes jTextFieldHeight	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldHeight() {
		
		if (jTextFieldHeight == null) {
			jTextFieldHeight = new JTextField();
			jTextFieldHeight.setPreferredSize(new java.awt.Dimension(60,20));
			jTextFieldHeight.setText(""+figPanel.getH());
		}
		
		return jTextFieldHeight;
	}

	/**
	 * Wraps the extended area in a titled box, with 10-pixel margins on the sides and 10-pixel
	 * struts above and below it.
	 */
	public Box getBoxExtendProperty() {
		
		if( boxCenter == null ){
			boxCenter = Box.createVerticalBox();
			
			boxCenter.add(Box.createVerticalStrut(10));
			
			Box boxExtendProperty = Box.createHorizontalBox();
			boxExtendProperty.setBorder(new TitledBorder("扩展属性"));
			boxExtendProperty.add(Box.createHorizontalStrut(10));
			boxExtendProperty.add( getJPanelExtendProperty() );
			boxExtendProperty.add(Box.createHorizontalStrut(10));
			boxCenter.add( boxExtendProperty );
			
			boxCenter.add(Box.createVerticalStrut(10));

		}
		return boxCenter;
	}

}
