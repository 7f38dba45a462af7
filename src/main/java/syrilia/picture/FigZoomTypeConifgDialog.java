/*
 * Shows a modal dialog for choosing how a set of figures behaves under zoom and, in constant-size
 * mode, the scale each figure stores in its property table. The radio buttons and the scale field
 * are built lazily and preselected from the figures. A button is selected only when every figure
 * already has its type, and the field shows a value only when every figure stores the same scale.
 * saveAction writes the chosen type as a byte to every figure and, in constant-size mode, writes
 * the scale as a string. OK saves and hides, Save only saves, and the exit button only hides.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import syrilia.fig.Fig;
import syrilia.monitor.shape.config.FloatTextField;

public class FigZoomTypeConifgDialog extends JDialog {

	private JPanel jMainPanel = null;
	private JPanel jSouthPanel = null;
	private JButton jOkButton = null;
	private JButton jCancelButton = null;
	private JButton jSaveButton = null;
	private JPanel jCenterPanel = null;
	private ArrayList allfigs = null;
	private JRadioButton jScaleAndWidthRadioButton = null;
	private JRadioButton jNormalRadioButton = null;
	private JRadioButton jConstantSizeRadioButton = null;
	/**
	 * Shared by the three radio buttons, so at most one is selected. When the figures have mixed
	 * types, none is preselected.
	 */
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JPanel jCenterLeftPanel = null;
	private JPanel jCenterRightPanel = null;
	private JPanel jConstanScalePanel = null;
	private JLabel jConstantScaleLabel = null;
	private FloatTextField jConstanScaleTextField = null;
	/**
	 * saveAction and getJConstanScaleTextField both use this key in the figure's property
	 * Hashtable, and they must agree on storing the float as a String.
	 */
	public static String CONSTANT_SIZE_SCALE_KEY="CONSTANT_SIZE_SCALE_KEY";  

	public FigZoomTypeConifgDialog(ArrayList allfigs) {
		super();
		this.allfigs = allfigs;
		initialize();
	}

	private void initialize() {
		this.setSize(new Dimension(562, 329));
		this.setContentPane(getJMainPanel());
		this.setTitle("全景地理图图形缩放显示设置");
		this.setModal(true);
		this.setResizable(false);
	}

	/**
	 * This method initializes jMainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJMainPanel() {
		if (jMainPanel == null) {
			jMainPanel = new JPanel();
			jMainPanel.setLayout(new BorderLayout());
			jMainPanel.add(getJSouthPanel(), BorderLayout.SOUTH);
			jMainPanel.add(getJCenterPanel(), BorderLayout.CENTER);
		}
		return jMainPanel;
	}

	/**
	 * This method initializes jSouthPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJSouthPanel() {
		if (jSouthPanel == null) {
			jSouthPanel = new JPanel();
			jSouthPanel.setLayout(new FlowLayout());
			jSouthPanel.add(getJOkButton(), null);
			jSouthPanel.add(getJSaveButton(), null);
			jSouthPanel.add(getJCancelButton(), null);
		}
		return jSouthPanel;
	}

	/**
	 * This method initializes jOkButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJOkButton() {
		if (jOkButton == null) {
			jOkButton = new JButton();
			jOkButton.setText("确定");
			jOkButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					 // Saves before hiding. Because the dialog is modal, the caller's
					 // setVisible(true) returns only after this.
					 saveAction();
					 setVisible(false);
				}
			});
		}
		return jOkButton;
	}

	/**
	 * This method initializes jCancelButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJCancelButton() {
		if (jCancelButton == null) {
			jCancelButton = new JButton();
			jCancelButton.setText("退出");
			jCancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					 setVisible(false);
				}
			});
		}
		return jCancelButton;
	}

	/**
	 * This method initializes jSaveButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJSaveButton() {
		if (jSaveButton == null) {
			jSaveButton = new JButton();
			jSaveButton.setText("保存");
			jSaveButton.addActionListener(new java.awt.event.ActionListener() {
				/**
				 * Invoked when an action occurs.
				 * 
				 * @param e
				 *            java.awt.event.ActionEvent
				 */
				public void actionPerformed(java.awt.event.ActionEvent e) {
					saveAction();
				}
			});
		}
		return jSaveButton;
	}

	/**
	 * This method initializes jCenterPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJCenterPanel() {
		if (jCenterPanel == null) {
			// GridLayout starts with one row, so setting two columns places the type choice on the
			// left and the scale field on the right.
			GridLayout gridLayout = new GridLayout();  
			gridLayout.setColumns(2);  
			jCenterPanel = new JPanel();
			jCenterPanel.setLayout(gridLayout);
			// The left panel must be built first. It creates the radio buttons, and
			// getJConstanScaleTextField, reached through the right panel, reads their selection
			// state.
			jCenterPanel.add(getJCenterLeftPanel(), null);
			jCenterPanel.add(getJCenterRightPanel(), null);
		}
		return jCenterPanel;
	}

	private void saveAction() {
		// 0: keep line width, 1: normal, 2: constant size
		int lineScaleType=0;
		// If no button is selected, as after mixed types with no user choice, type 0 is saved.
		if(jScaleAndWidthRadioButton.isSelected())
			lineScaleType=0;
		if(jNormalRadioButton.isSelected())
			lineScaleType=1;
		if(jConstantSizeRadioButton.isSelected())
			lineScaleType=2;
		// Every figure gets the same type, whatever it had before.
		for(int i=0;i<allfigs.size();i++){
			Fig fig=(Fig)allfigs.get(i); 
			fig.setZoomScaleType((byte)lineScaleType);
			if(jConstantSizeRadioButton.isSelected()){
				// A figure with no property table gets a new one, which setFigProperty below
				// installs.
				Hashtable hash=fig.getFigProperty();
				if(hash==null)
				  hash=new Hashtable();
				float value=0;
				// An empty field stores 0, but while it is still disabled (the figures held
				// different scales) a stored scale is kept. A value of 1.5 is stored as the
				// string "1.5" under CONSTANT_SIZE_SCALE_KEY and is read back with Float.valueOf.
				if(jConstanScaleTextField.getText()!=null&&!jConstanScaleTextField.getText().trim().equals("")){
				   value=jConstanScaleTextField.getValue();
				}else if(!jConstanScaleTextField.isEnabled()&&hash.get(CONSTANT_SIZE_SCALE_KEY)!=null){
				   continue;
				}
				// With the field empty and enabled, value stays 0 and the string "0.0" is stored.
				hash.put(CONSTANT_SIZE_SCALE_KEY, String.valueOf(value));
				fig.setFigProperty(hash);
			}
		}
	}
	
	private boolean isSameZoomType(){
		boolean isSame=true;
		Fig firfig=(Fig)allfigs.get(0);
		
		for(int i=1;i<allfigs.size();i++){
			Fig fig=(Fig)allfigs.get(i);
			if(firfig.getZoomScaleType()!=fig.getZoomScaleType()){
				isSame=false;
				break;
			}
		}
		return isSame;
	}
	
	/**
	 * This method initializes jScaleAndWidthRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJScaleAndWidthRadioButton() {
		if (jScaleAndWidthRadioButton == null) {
			jScaleAndWidthRadioButton = new JRadioButton();
			jScaleAndWidthRadioButton.setText("图形线宽不变， 文字大小不变");
			jScaleAndWidthRadioButton.setActionCommand("图形根据缩放比保持线宽不变，文字大小保持不变"); 
			buttonGroup.add(jScaleAndWidthRadioButton);
			jScaleAndWidthRadioButton.addActionListener(
					new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							// Leaving constant-size mode disables the field. Its text stays, but
							// saveAction reads it only in mode 2.
							jConstanScaleTextField.setEnabled(false);
						}
					});
			// isValue stays true only if every figure has type 0. Figures with types {0,0} select
			// this button, while {0,1} selects none of the three.
			boolean isValue=true;
			for(int i=0;i<allfigs.size();i++){
				   Fig fig=(Fig)allfigs.get(i);
				   if(fig.getZoomScaleType()!=0)
					   isValue=false;
			}
			if(isValue)
				this.jScaleAndWidthRadioButton.setSelected(true);
		}
		return jScaleAndWidthRadioButton;
	}
	/**
	 * This method initializes jNormalRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJNormalRadioButton() {
		if (jNormalRadioButton == null) {
			jNormalRadioButton = new JRadioButton();
			jNormalRadioButton.setText("图形大小和线宽变化");
			buttonGroup.add(jNormalRadioButton);
			jNormalRadioButton.addActionListener(
					new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							jConstanScaleTextField.setEnabled(false);
						}
					});
			boolean isValue=true;
			for(int i=0;i<allfigs.size();i++){
				   Fig fig=(Fig)allfigs.get(i);
				   if(fig.getZoomScaleType()!=1)
					   isValue=false;
			}
			if(isValue)
				this.jNormalRadioButton.setSelected(true);
		}
		return jNormalRadioButton;
	}
	/**
	 * This method initializes jConstantSizeRadioButton	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJConstantSizeRadioButton() {
		if (jConstantSizeRadioButton == null) {
			jConstantSizeRadioButton = new JRadioButton();
			jConstantSizeRadioButton.setText("图形大小保持不变");
			buttonGroup.add(jConstantSizeRadioButton);
			jConstantSizeRadioButton.addActionListener(
					new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							// Re-enabling the field changes what saveAction does with an empty
							// field. It then stores 0 for every figure instead of keeping the
							// scales already stored.
							jConstanScaleTextField.setEnabled(true);	
						}
					});
			boolean isValue=true;
			for(int i=0;i<allfigs.size();i++){
				   Fig fig=(Fig)allfigs.get(i);
				   if(fig.getZoomScaleType()!=2)
					   isValue=false;
			}
			if(isValue){
				this.jConstantSizeRadioButton.setSelected(true);
				
				this.jConstantSizeRadioButton.addItemListener(new java.awt.event.ItemListener() {
					public void itemStateChanged(java.awt.event.ItemEvent e) {
						
					}
				});
			}
		}
		return jConstantSizeRadioButton;
	}
	/**
	 * This method initializes jCenterLeftPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJCenterLeftPanel() {
		if (jCenterLeftPanel == null) {
			TitledBorder titledBorder = BorderFactory.createTitledBorder(null, "缩放类型选择", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51));
			jCenterLeftPanel = new JPanel();
			jCenterLeftPanel.setBorder(titledBorder);
			GridLayout gridLayout3 = new GridLayout();
			gridLayout3.setRows(3);
			jCenterLeftPanel.setLayout(gridLayout3);
			// GridLayout ignores the constraints object. Components fill the three rows in add
			// order, and this call order also builds the buttons before the scale field.
			jCenterLeftPanel.add(getJNormalRadioButton(),new GridBagConstraints());
			jCenterLeftPanel.add(getJScaleAndWidthRadioButton(),new GridBagConstraints());
			jCenterLeftPanel.add(getJConstantSizeRadioButton(), new GridBagConstraints());
			
		}
		return jCenterLeftPanel;
	}
	/**
	 * This method initializes jCenterRightPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJCenterRightPanel() {
		if (jCenterRightPanel == null) {
			GridLayout gridLayout4 = new GridLayout();
			// Three rows holding a single component keep the scale row at a third of the panel's
			// height.
			gridLayout4.setRows(3);
			jCenterRightPanel = new JPanel();
			jCenterRightPanel.setLayout(gridLayout4);
			jCenterRightPanel.setBorder(BorderFactory.createTitledBorder(null, "设置", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			jCenterRightPanel.add(getJConstanScalePanel(), null);
		}
		return jCenterRightPanel;
	}
	/**
	 * This method initializes jConstanScalePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJConstanScalePanel() {
		if (jConstanScalePanel == null) {
			FlowLayout flowLayout4 = new FlowLayout();
			flowLayout4.setAlignment(FlowLayout.LEFT);
			flowLayout4.setVgap(17);
			flowLayout4.setHgap(5);
			jConstantScaleLabel = new JLabel();
			jConstantScaleLabel.setText("图形不变起始倍数：");
			jConstanScalePanel = new JPanel();
			jConstanScalePanel.setLayout(flowLayout4);
			jConstanScalePanel.add(jConstantScaleLabel, null);
			jConstanScalePanel.add(getJConstanScaleTextField(), null);
		}
		return jConstanScalePanel;
	}
	/**
	 * This method initializes jConstanScaleTextField	
	 * 	
	 * @return FloatTextField	
	 */
	private FloatTextField getJConstanScaleTextField() {
		if (jConstanScaleTextField == null) {
			
			// Starts empty and is filled only when all figures agree on a scale.
			jConstanScaleTextField=new FloatTextField("",10);
			
			boolean isValue=true;
			// The first figure's stored scale is the reference value. If that figure has no table
			// or no key, value stays 0, and the loop below then disables the field.
			Fig fig=(Fig)allfigs.get(0);
			float value=0;
			if(fig.getFigProperty()!=null){
			   String temp=(String)fig.getFigProperty().get(CONSTANT_SIZE_SCALE_KEY); 
			   if(temp!=null) value=Float.valueOf(temp).floatValue();
			}   
			// the value is shown only if all figures share the same constant scale
			for(int i=0;i<allfigs.size();i++){
				   fig=(Fig)allfigs.get(i);
				   if(fig.getFigProperty()!=null){
						 String temp=(String)fig.getFigProperty().get(CONSTANT_SIZE_SCALE_KEY); 
						
				   		 if(temp!=null){
				   		   // If one of the other two types is preselected, the field is left empty
				   		   // and disabled even when scales are stored.
				   		   if(jNormalRadioButton.isSelected()||jScaleAndWidthRadioButton.isSelected()){
				   			isValue=false;
				   			break;
				   		   }
				   		   // The comparison is an exact float comparison. Stored "1.5" and "1.50"
				   		   // both parse to 1.5 and match, while "1.5" and "1.6" disable the field.
				   		   if(Float.valueOf(temp).floatValue()!=value){
				   			isValue=false;
				   			break;
				   		   }
				   		 }else{
				   			isValue=false;
				   			break;
				   		 }
				   }else{
					   isValue=false;
					   break;
				   }
			}
			// Two figures both storing "2.0" show 2.0 in an enabled field. If any figure lacks the
			// key or its table, the field is disabled and empty. Saving in constant-size mode then
			// keeps each existing scale and writes 0 only to figures that have none.
			if(isValue){
				jConstanScaleTextField.setText(String.valueOf(value));
			}else{
				jConstanScaleTextField.setEnabled(false);
			}
			jConstanScaleTextField.setPreferredSize(new Dimension(100, 22));
		}
		return jConstanScaleTextField;
	}

}
