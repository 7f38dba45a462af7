/*
 * Swing dialog that shows the line style, line width, color, zoom and rotation of one or more
 * selected figures and writes edited values back to all of them. The constructor checks the
 * selection, notes whether it mixes shape types, sizes and centers itself, builds its
 * fixed-position layout in jbInit and then shows itself. The fields start with the values of the
 * first selected figure. apply validates every field before touching any figure and is shared by
 * the OK and Apply buttons; Cancel and the window close button discard edits. Figures that support
 * filling also get a button that opens a fill-properties dialog for the same selection.
 */
package syrilia.fig;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.picture.PicTool;
import syrilia.util.IntegerDocument;

/**
 * <p>Title:智能电子地图系统</p>
 *
 * <p>Description:图形对象属性编辑对话框类</p>
 *
 */

public class FigPropertyDialog extends SwingDialog {
    /**
     * Caller's list of Fig objects; apply edits these figures in place.
     */
    ArrayList selectedFigs = null;
    /**
     * Reused as a cursor: after construction it holds the first figure, and after apply it holds
     * the last one processed.
     */
    Fig selectedFig = null;
    /**
     * Set when any selected figure has a different shape ID from the first one.
     */
    boolean mutiTypeSelected = false;
    JPanel panel1 = new JPanel();
    JLabel ID = new JLabel();
    JLabel type = new JLabel();
    JLabel line_style = new JLabel();
    JLabel line_width = new JLabel();
    JLabel color = new JLabel();
    JLabel zoom_scale = new JLabel();
    JLabel rotate_scale = new JLabel();
    JTextField ID_value = new JTextField();
    JTextField type_value = new JTextField();
    JTextField line_style_value = new JTextField();
    JTextField line_width_value = new JTextField();
    JTextField color_value = new JTextField();
    JTextField zoom_scale_value = new JTextField();
    JTextField rotate_scale_value = new JTextField();
    JButton fillProperty = new JButton();
    JButton ok = new JButton();
    JButton cancel = new JButton();
    JButton apply = new JButton();

    public FigPropertyDialog(Frame parent,String title,boolean modal,ArrayList selectedFigs) {
        super(parent,title,modal);

	this.selectedFigs = selectedFigs;
	
	// With no selection the constructor returns before jbInit and setVisible, so no form is built
	// or shown; the no-argument constructor always takes this path.
	if(this.selectedFigs == null || this.selectedFigs.size() == 0) { //输入有误
	    JOptionPane.showMessageDialog(parent,"请先选择图形对象。");
	    return;
	}

	//检查当前是否有多种图形对象类型被选中
	for(int i = 1;i<this.selectedFigs.size();i++) {
	    // Every figure is compared with the first, so a single mismatch is enough and the loop
	    // stops there.
	    int shapeID = ((Fig)this.selectedFigs.get(0)).getShapeID();
	    selectedFig = (Fig)this.selectedFigs.get(i);
	    if(shapeID != selectedFig.getShapeID()) {
		mutiTypeSelected = true;
		break;
	    }
	}    
	
	// Field values are loaded from this first figure even when the selection mixes types.
	selectedFig = (Fig)this.selectedFigs.get(0);

        //居中显示
        Dimension screenSize = StartApplication.getCurrentScreenSize();
        // Example: a 1280x1024 screen keeps the 400x300 size and places the dialog at (440, 362);
        // on a smaller screen each dimension is clamped first so the offset cannot go negative.
        Dimension size = new Dimension(400,300);
        if(size.height >screenSize.height)
        {
            size.height = screenSize.height;
        }
        if(size.width>screenSize.width)
        {
            size.width = screenSize.width;
        }
        setLocation((screenSize.width-size.width)/2, (screenSize.height-size.height)/2);
        // The size goes on the panel rather than the dialog so that pack() fits the window around
        // it.
        panel1.setPreferredSize(size);
        this.setResizable(false);

        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
	// For a modal dialog this call blocks until the dialog is disposed.
	setVisible(true);
    }

    public FigPropertyDialog(Frame parent,ArrayList selectedFigs) {
        this(parent,"图形对象属性",true,selectedFigs);
    }
    
    public FigPropertyDialog() {
        this(null,"图形对象属性",false,null);
    }

    void jbInit() throws Exception {
	// A null layout makes every component rely on the setBounds rectangles below.
	panel1.setLayout(null);
	ID.setBounds(new Rectangle(20,20,80,20));
	ID.setHorizontalAlignment(SwingConstants.RIGHT);
	ID.setText("对象ID：");

	type.setBounds(new Rectangle(200,20,80,20));
	type.setHorizontalAlignment(SwingConstants.RIGHT);
	type.setText("类型：");

	line_style.setBounds(new Rectangle(20,60,80,20));
	line_style.setHorizontalAlignment(SwingConstants.RIGHT);
	line_style.setText("线型：");

	line_width.setBounds(new Rectangle(200,60,80,20));
	line_width.setHorizontalAlignment(SwingConstants.RIGHT);
	line_width.setText("线宽：");

	color.setBounds(new Rectangle(20,100,80,20));
	color.setHorizontalAlignment(SwingConstants.RIGHT);
	color.setText("颜色：");

	zoom_scale.setBounds(new Rectangle(20,140,80,20));
	zoom_scale.setHorizontalAlignment(SwingConstants.RIGHT);
	zoom_scale.setText("放大倍数：");

	rotate_scale.setBounds(new Rectangle(200,140,80,20));
	rotate_scale.setHorizontalAlignment(SwingConstants.RIGHT);
	rotate_scale.setText("旋转角度：");

	ID_value.setBounds(new Rectangle(100,20,80,20));
	ID_value.setBackground(SystemColor.control);
	ID_value.setHorizontalAlignment(SwingConstants.RIGHT);
	ID_value.setEnabled(false);

	type_value.setBounds(new Rectangle(280,20,80,20));
	type_value.setBackground(SystemColor.control);
	type_value.setHorizontalAlignment(SwingConstants.RIGHT);
	type_value.setEnabled(false);

	line_style_value.setBounds(new Rectangle(100,60,80,20));
	line_style_value.setHorizontalAlignment(SwingConstants.RIGHT);
	line_style_value.setDocument(new IntegerDocument());

	line_width_value.setBounds(new Rectangle(280,60,80,20));
	line_width_value.setHorizontalAlignment(SwingConstants.RIGHT);
        
	color_value.setBounds(new Rectangle(100,100,80,20));
	color_value.setHorizontalAlignment(SwingConstants.RIGHT);
	color_value.setDocument(new IntegerDocument());

	zoom_scale_value.setBounds(new Rectangle(100,140,80,20));
	zoom_scale_value.setHorizontalAlignment(SwingConstants.RIGHT);

	rotate_scale_value.setBounds(new Rectangle(280,140,80,20));
	rotate_scale_value.setHorizontalAlignment(SwingConstants.RIGHT);

	fillProperty.setBounds(new Rectangle(280,180,80,20));
	fillProperty.setMargin(new Insets(0, 0, 0, 0));
	fillProperty.setText("填充属性...");
	// Hidden by default and made visible only by the shape switch below, so mixed selections never
	// show it.
	fillProperty.setVisible(false);
	fillProperty.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		fillProperty_actionPerformed(e);
	    }
	});

	ok.setBounds(new Rectangle(200,260,60,20));
	ok.setText("确定");
	ok.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		ok_actionPerformed(e);
	    }
	});
	
	cancel.setBounds(new Rectangle(260,260,60,20));
	cancel.setText("取消");
	cancel.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		cancel_actionPerformed(e);
	    }
	});
	
	apply.setBounds(new Rectangle(320,260,60,20));
	apply.setText("应用");
	apply.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		apply_actionPerformed(e);
	    }
	});
	
       	panel1.add(ID, null);
	panel1.add(type, null);
	panel1.add(line_style, null);
	panel1.add(line_width, null);
	panel1.add(color, null);
	panel1.add(zoom_scale, null);
	panel1.add(rotate_scale, null);

	panel1.add(type_value, null);
	panel1.add(ID_value, null);
	panel1.add(line_style_value, null);
	panel1.add(line_width_value, null);
	panel1.add(color_value, null);
	panel1.add(zoom_scale_value, null);
	panel1.add(rotate_scale_value, null);

	panel1.add(fillProperty, null);
	panel1.add(ok, null);
	panel1.add(cancel, null);
	panel1.add(apply, null);

	getContentPane().add(panel1);

	addWindowListener(new java.awt.event.WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		this_windowClosing(e);
	    }
	});

	// These values come from selectedFig, which is the first figure, so in a multi-selection the
	// others are shown with its values.
	line_style_value.setText(String.valueOf(selectedFig.getLineStyle()));
	line_width_value.setText(String.valueOf(selectedFig.getLineWidth()));
	color_value.setText(String.valueOf(selectedFig.getOriginalColor()));
	zoom_scale_value.setText(String.valueOf(selectedFig.getZoomScale()));
	rotate_scale_value.setText(String.valueOf(selectedFig.getRotateScale()));
	// With several figures the ID slot shows the count instead, because there is no single ID to
	// show.
	if(selectedFigs.size()>1){
	    ID.setText("对象个数：");
	    ID_value.setText(String.valueOf(selectedFigs.size()));
	}
	else {
	    ID.setText("对象ID");
	    ID_value.setText(String.valueOf(selectedFig.getId()));
	}
	
	// A mixed selection skips the shape switch, which leaves the fill button hidden.
	if(mutiTypeSelected) {
	    type_value.setText("多种类型");
	    return;
	}
	else {
	  // The shape ID chooses the type label, and only cases 1, 2, 4, 5 and 13 reveal the fill
	  // button.
	  switch(selectedFig.getShapeID()) {
	  case 1 :
	    type_value.setText("圆形");
	    fillProperty.setVisible(true);
	    break;
	  case 2 :
	    type_value.setText("椭圆");
	    fillProperty.setVisible(true);
	    break;
	  case 3 :
	    type_value.setText("折线");
	    break;
	  case 4 :
	    type_value.setText("矩形");
	    fillProperty.setVisible(true);
	    break;
	  case 5 :
	    type_value.setText("多边形");
	    fillProperty.setVisible(true);
	    break;
	  case 6 :
	    type_value.setText("直线");
	    break;
	  case 7 :
	    type_value.setText("文本框");
	    break;
	  case 8 :
	    type_value.setText("圆弧");
	    break;
	  case 9 :
	    type_value.setText("扇形");
	    break;
	  case 10 : 
	    type_value.setText("椭圆弧");
	    break;
	  case 11 : 
	    type_value.setText("组合图形");
	    break;
	  case 12 :
	    type_value.setText("光敏点");
	    break;
	  case 13 : 
	    type_value.setText("圆角矩形");
	    fillProperty.setVisible(true);
	    break;
	  default : 
	    type_value.setText("未知类型");
	  }
	}
	
    }

    //应用编辑结果于选中的对象
    public void apply() throws Exception {
	//先校验全部输入，校验失败时不修改任何对象
	try {
	    // Parsing every field first means that a bad entry throws here, before any figure has been
	    // changed.
	    Integer.parseInt(line_style_value.getText());
	    Float.parseFloat(line_width_value.getText());
	    Integer.parseInt(color_value.getText());
	    Float.parseFloat(zoom_scale_value.getText());
	    Float.parseFloat(rotate_scale_value.getText());
	}
	catch (Exception e) {
	    JOptionPane.showMessageDialog(this, "输入有误！输入不能为空！");
	    // The exception is rethrown so that ok_actionPerformed skips dispose and the user can
	    // correct the input.
	    throw e;
	}
	
	for(int i=0;i<selectedFigs.size();i++)
	{
	  selectedFig = (Fig)selectedFigs.get(i);
	  selectedFig.setLineStyle(Byte.parseByte(line_style_value.getText()));
	  selectedFig.setLineWidth(Float.parseFloat(line_width_value.getText()));
	  selectedFig.setOriginalColor(PicTool.rgbToColor(color_value.getText()));
	  selectedFig.setZoomScale(Float.parseFloat(zoom_scale_value.getText()));
	  selectedFig.setRotateScale(Float.parseFloat(rotate_scale_value.getText()));
	  // adjust runs after all five setters so it sees the complete set of new values.
	  selectedFig.adjust();
	}
	// The parent is repainted once after all figures are updated, rather than once per figure.
	this.getParent().repaint();
    }

    //应用编辑结果于图形
    void apply_actionPerformed(ActionEvent e) {
	try {
	    apply();
	}
	catch(Exception ea) {} //保持在当前编辑状态
    }

    //应用编辑结果于图形，并关闭对话框
    void ok_actionPerformed(ActionEvent e) {
	try {
	    apply();
	    // Only reached when apply did not throw, so invalid input keeps the dialog open.
	    dispose();
	}
	catch(Exception ea) {} //保持在当前编辑状态
    }

    //关闭对话框
    void cancel_actionPerformed(ActionEvent e) {
	dispose();
    }

    void this_windowClosing(WindowEvent e) {
	// Closing the window discards edits the same way Cancel does.
	dispose();
    }

    void fillProperty_actionPerformed(ActionEvent e) {
	// The new dialog gets the same selection list; no reference to it is kept here.
	FillPropertyDialog fillPropertyDialog = new FillPropertyDialog((Frame)super.getParent(),selectedFigs);
    }
}
