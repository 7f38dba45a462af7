/*
 * Lets the user edit, in a modal dialog, the shape and label settings used when station figures
 * are generated. The constructor keeps the caller's STFIGAttr and STDESCRAttr, and jbInit calls
 * init to build the widgets and fill them from those objects before placing them. OK runs apply,
 * which writes every widget value back into the same objects, then sets isOK and hides the dialog;
 * Cancel only clears isOK and hides it. Because the dialog is modal, a caller's setVisible(true)
 * returns only after one of these, and the caller then reads isOK.
 */
package syrilia.tools.autotide.ui;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import syrilia.colormanager.ColorManager;
import syrilia.monitor.shape.config.FontNameComboBox;
import syrilia.monitor.shape.config.SimpleComboBox;
import syrilia.picture.BaseFrame;
import syrilia.picture.ColorButtonPanel;
import syrilia.tools.autotide.util.CreateStMethod.STDESCRAttr;
import syrilia.tools.autotide.util.CreateStMethod.STFIGAttr;

public class STConfigDialog extends JDialog {

	/**
	 * Size choices handed to SimpleComboBox in init; the current fontSize is matched against them
	 * as text, and apply reads the chosen entry back with Integer.parseInt, so every entry must be
	 * a plain integer.
	 */
	private final String fontSizeString="1,2,3,4,5,3,6,7,8,9,10,11,12,13,14,15,16,18,20,22,24,26,28,30,32,48,64";
	
	JPanel panel1 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel6 = new JLabel();
	JLabel jLabel7 = new JLabel();
	JLabel jLabel8 = new JLabel();
	JLabel jLabel9 = new JLabel();
	JLabel jLabel10 = new JLabel();
	JLabel jLabel11 = new JLabel();
	JLabel jLabel12 = new JLabel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();

	/**
	 * These widgets stay null until init creates them, so jbInit must call init before it sets any
	 * bounds.
	 */
	JCheckBox fontBoldCheckBox=null;
	
	JCheckBox stIsFillCheckBox=null;
	JCheckBox stIsKeySetCheckBox=null;
	JCheckBox descrIsKeySet=null;
	
	JComboBox stTypeCombox=null;
	FontNameComboBox fontNameCombox=null;
	SimpleComboBox textSizeCombox = null;
	
	JComboBox lineWidthCombox=null;
	ColorButtonPanel stFillColorPanel=null;
	ColorButtonPanel stcolorpanel=null;
	ColorButtonPanel fontColorCombox=null;
	
	
	/**
	 * bf owns the dialog and its color panels and is the frame it is centred on; stfAttri and
	 * stdAttri are the caller's objects, read to prefill the widgets and overwritten in place by
	 * apply.
	 */
	BaseFrame bf=null;
	STFIGAttr stfAttri=null;
	STDESCRAttr stdAttri=null;
	JLabel jLabel13 = new JLabel();
	/**
	 * radiusComboBox and positionTypeComboBox are replaced in init by combo boxes that carry their
	 * fixed choices.
	 */
	JComboBox radiusComboBox = new JComboBox();
	JLabel jLabel14 = new JLabel();
	JComboBox positionTypeComboBox = new JComboBox();
	JLabel jLabel15 = new JLabel();
	JLabel jLabel16 = new JLabel();
	JTextField xPositionTextfield = new JTextField();
	JLabel jLabel17 = new JLabel();
	JTextField yPositionTextfield = new JTextField();
	
	/**
	 * Result the caller reads after the modal dialog returns: true only after OK has run apply;
	 * Cancel or closing the window leaves it false.
	 */
	boolean isOK=false;
	
	/**
	 * Both attribute fields are assigned before jbInit because init reads them. Exceptions while
	 * building are printed and swallowed, so the dialog can still be shown partly built.
	 */
	public STConfigDialog(BaseFrame bf,STFIGAttr stfattri,STDESCRAttr stdattri) {
		super(bf,"自动生成厂站配置对话框",true);
		this.bf=bf;
		stfAttri=stfattri;
		stdAttri=stdattri;
        try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jbInit();
			setSize(500,600);
			this.setLocationRelativeTo(this.bf);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
	/**
	 * Colors are turned into palette indices through ColorManager for the color panels, and apply
	 * turns the selected indices back into colors.
	 */
	private void init(){
		stcolorpanel=new ColorButtonPanel(bf, 0);
		fontColorCombox=new ColorButtonPanel(bf, 0);
		stFillColorPanel=new ColorButtonPanel(bf, 0);
		
		fontNameCombox=new FontNameComboBox((byte)0);
		textSizeCombox=new SimpleComboBox(fontSizeString);
		stTypeCombox=new JComboBox(new String[]{"矩形","圆形"});
		lineWidthCombox=new JComboBox(new String[]{"1","2","3","4","5"});
		radiusComboBox=new JComboBox(new String[]{"2","4","6","8","10","12","14","16","18","20"});
		
		positionTypeComboBox=new JComboBox(new String[]{"包围方式","偏移方式"});
		fontBoldCheckBox=new JCheckBox();
		stIsFillCheckBox=new JCheckBox();
		stIsKeySetCheckBox=new JCheckBox();
		descrIsKeySet=new JCheckBox();
		
		
		
		stcolorpanel.setSelectedIndex(ColorManager.getColorConfigManager().getIndex(stfAttri.color));
		fontColorCombox.setSelectedIndex(ColorManager.getColorConfigManager().getIndex(stdAttri.color));
		stFillColorPanel.setSelectedIndex(ColorManager.getColorConfigManager().getIndex(stfAttri.fillcolor));
		fontNameCombox.setSelectedFontName(stdAttri.fontName);
		textSizeCombox.setSelectedValue(String.valueOf(stdAttri.fontSize));

		// Any type other than 1 selects the second entry, and apply writes only 1 or 2 back, so a
		// stored type of 0 comes back as 2 after OK.
		if(stfAttri.type==1){
			stTypeCombox.setSelectedIndex(0);
		}else{
			stTypeCombox.setSelectedIndex(1);
		}
		// On an uneditable JComboBox, setSelectedItem ignores a value that is not in its list; a
		// lineWidth of 7 leaves "1" selected, and OK then stores 1. Radius behaves the same way,
		// so a radius of 5 becomes 2.
		lineWidthCombox.setSelectedItem(String.valueOf(stfAttri.lineWidth));
		// Bold is tested as a bit, so a fontStyle of 3 (BOLD | ITALIC) checks the box.
		fontBoldCheckBox.setSelected((stdAttri.fontStyle&Font.BOLD)==Font.BOLD);
		stIsFillCheckBox.setSelected(stfAttri.isfill);
		stIsKeySetCheckBox.setSelected(stfAttri.iskeyset);
		descrIsKeySet.setSelected(stdAttri.iskeyset);
		
		// positionType follows the same mapping as type: 1 selects the first entry and any other
		// value selects the second.
		if(stfAttri.positionType==1){
			positionTypeComboBox.setSelectedIndex(0);
		}else{
			positionTypeComboBox.setSelectedIndex(1);
		}
		
		xPositionTextfield.setText(String.valueOf(stfAttri.excursionX));
		yPositionTextfield.setText(String.valueOf(stfAttri.excursionY));
		radiusComboBox.setSelectedItem(String.valueOf(stfAttri.radius));
	}
	
    /**
     * The null layout means each component sits at the pixel bounds given here and nothing is
     * resized with the 500x600 window.
     */
    private void jbInit() throws Exception {
    	init();
        panel1.setLayout(null);
        jLabel1.setText("厂站目标形状");
        jLabel1.setBounds(new Rectangle(27, 42, 92, 28));
        stTypeCombox.setBounds(new Rectangle(140, 44, 81, 25));
        jLabel2.setText("厂站描述字体");
        jLabel2.setBounds(new Rectangle(27, 260, 92, 28));
        fontNameCombox.setBounds(new Rectangle(120, 262, 81, 25));
        jLabel3.setText("样式");
        jLabel3.setBounds(new Rectangle(225, 260, 40, 28));
        fontBoldCheckBox.setText("B");
        fontBoldCheckBox.setBounds(new Rectangle(269, 263, 48, 23));
        jLabel4.setToolTipText("");
        jLabel4.setText("尺寸");
        jLabel4.setBounds(new Rectangle(319, 262, 38, 25));
        textSizeCombox.setBounds(new Rectangle(365, 262, 57, 24));
        jLabel5.setText("颜色");
        jLabel5.setBounds(new Rectangle(265, 44, 41, 25));
        stcolorpanel.setBounds(new Rectangle(326, 45, 55, 23));
        jLabel6.setText("线宽");
        jLabel6.setBounds(new Rectangle(27, 115, 56, 28));
        lineWidthCombox.setBounds(new Rectangle(84, 117, 81, 25));
        jLabel7.setText("填充");
        jLabel7.setBounds(new Rectangle(27, 187, 49, 28));
        stIsFillCheckBox.setBounds(new Rectangle(94, 190, 37, 23));
        jLabel8.setText("填充颜色");
        jLabel8.setBounds(new Rectangle(170, 187, 92, 28));
        stFillColorPanel.setBounds(new Rectangle(255, 189, 81, 25));
        jLabel9.setText("是否关联光敏点");
        jLabel9.setBounds(new Rectangle(179, 115, 100, 28));
        stIsKeySetCheckBox.setBounds(new Rectangle(284, 118, 29, 23));
        fontColorCombox.setBounds(new Rectangle(86, 334, 81, 25));
        jLabel10.setText("颜色");
        jLabel10.setBounds(new Rectangle(27, 332, 50, 28));
        jLabel11.setText("jLabel11");
        jLabel11.setBounds(new Rectangle(202, 330, 100, 19));
        descrIsKeySet.setBounds(new Rectangle(325, 335, 35, 23));
        jLabel12.setText("是否关联光敏点");
        jLabel12.setBounds(new Rectangle(197, 332, 100, 28));
        okButton.setBounds(new Rectangle(107, 443, 71, 34));
        okButton.setText("确定");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        cancelButton.setBounds(new Rectangle(262, 445, 81, 33));
        cancelButton.setText("取消");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jLabel13.setText("半径");
        jLabel13.setBounds(new Rectangle(324, 115, 39, 28));
        radiusComboBox.setBounds(new Rectangle(370, 118, 58, 23));
        jLabel14.setText("位置关系");
        jLabel14.setBounds(new Rectangle(27, 396, 61, 21));
        positionTypeComboBox.setBounds(new Rectangle(100, 395, 86, 23));
        jLabel15.setText("偏移量");
        jLabel15.setBounds(new Rectangle(192, 394, 48, 25));
        jLabel16.setText("X = ");
        jLabel16.setBounds(new Rectangle(244, 399, 36, 15));
        xPositionTextfield.setBounds(new Rectangle(283, 396, 37, 20));
        jLabel17.setText("Y = ");
        jLabel17.setBounds(new Rectangle(335, 399, 32, 15));
        yPositionTextfield.setBounds(new Rectangle(375, 396, 37, 20));
        getContentPane().add(panel1);
        panel1.add(jLabel1);
        panel1.add(stTypeCombox);
        panel1.add(fontNameCombox);
        panel1.add(jLabel3);
        panel1.add(fontBoldCheckBox);
        panel1.add(jLabel4);
        panel1.add(jLabel2);
        panel1.add(textSizeCombox);
        panel1.add(jLabel5);
        panel1.add(stcolorpanel);
        panel1.add(jLabel6);
        panel1.add(stIsFillCheckBox);
        panel1.add(jLabel7);
        panel1.add(jLabel8);
        panel1.add(stFillColorPanel);
        panel1.add(fontColorCombox);
        panel1.add(jLabel10);
        panel1.add(descrIsKeySet);
        panel1.add(jLabel12);
        panel1.add(okButton);
        panel1.add(cancelButton);
        panel1.add(lineWidthCombox);
        panel1.add(jLabel9);
        panel1.add(stIsKeySetCheckBox);
        panel1.add(radiusComboBox);
        panel1.add(jLabel13);
        panel1.add(jLabel14);
        panel1.add(yPositionTextfield);
        panel1.add(jLabel17);
        panel1.add(xPositionTextfield);
        panel1.add(jLabel16);
        panel1.add(positionTypeComboBox);
        panel1.add(jLabel15);
    }

    /**
     * apply runs first, so if a parse throws, isOK stays unset and the dialog stays open.
     */
    private void jButton1_actionPerformed(ActionEvent e) {
        apply();
        isOK = true;
        this.setVisible(false);
    }
    /**
     * The attribute objects are left untouched because apply is not called.
     */
    private void jButton2_actionPerformed(ActionEvent e) {
    	isOK = false;
    	this.setVisible(false);
    }
    
    /**
     * Writes directly into the caller's objects in this order, with no rollback, so fields
     * assigned before a failing parse keep their new values.
     */
    private void apply(){
    	stfAttri.color = ColorManager.getColorConfigManager().getColor(stcolorpanel.getSelectedColorIndex());
		stdAttri.color = ColorManager.getColorConfigManager().getColor(fontColorCombox.getSelectedColorIndex());
		stfAttri.fillcolor= ColorManager.getColorConfigManager().getColor(stFillColorPanel.getSelectedColorIndex());
		stdAttri.fontName= fontNameCombox.getSelectedFontName();
		stdAttri.fontSize= Integer.parseInt(textSizeCombox.getSelectedValue());
		// The first entry maps to 1 and the second to 2, the reverse of the mapping in init.
		stfAttri.type=stTypeCombox.getSelectedIndex()==0?(byte)1:(byte)2;
		stfAttri.lineWidth=Integer.parseInt(lineWidthCombox.getSelectedItem().toString());
		// Only BOLD or PLAIN is stored, so other style bits are lost: a style of 3 becomes 1.
		stdAttri.fontStyle=fontBoldCheckBox.isSelected()?Font.BOLD:Font.PLAIN;
		stfAttri.isfill=stIsFillCheckBox.isSelected();
		stfAttri.iskeyset=stIsKeySetCheckBox.isSelected();
		stdAttri.iskeyset=descrIsKeySet.isSelected();
		
		stfAttri.radius=Integer.parseInt(radiusComboBox.getSelectedItem().toString());
		stfAttri.positionType=positionTypeComboBox.getSelectedIndex()==0?(byte)1:(byte)2;
		
		// The text is parsed as typed, so an empty field or "1.5" throws NumberFormatException.
		stfAttri.excursionX=Integer.parseInt(xPositionTextfield.getText());
		stfAttri.excursionY=Integer.parseInt(yPositionTextfield.getText());
    }
    
}
