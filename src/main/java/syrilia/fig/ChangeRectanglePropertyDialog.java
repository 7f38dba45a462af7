/*
 * Rectangle variant of the property dialog: it sizes and centres itself on the screen, fills its
 * fields from the selected figure and writes edited values back on Apply or OK. The constructor
 * fixes a 400x300 panel size clamped to the screen. jbInit then lays out the absolute-positioned
 * labels, fields and buttons, registers a close handler and copies the figure's current values
 * into the fields. apply() checks every editable field before changing the figure, then calls
 * adjust() on it and repaints the parent.
 */
package syrilia.fig;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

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

public class ChangeRectanglePropertyDialog extends SwingDialog {
  Fig selectedFig = null;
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
  JButton ok = new JButton();
  JButton cancel = new JButton();
  JButton apply = new JButton();


  public ChangeRectanglePropertyDialog(Frame frame, String title, boolean modal,
                                       Fig selectedFig) {
    super(frame, title, modal);
    this.selectedFig = selectedFig;
	// Centres using the clamped size. On a 1920x1080 screen the dialog goes to ((1920-400)/2,
	// (1080-300)/2) = (760, 390). On a screen only 250 high, the height is clamped to 250 and y
	// becomes 0.
	Dimension currentScreenSize = StartApplication.getCurrentScreenSize();
	Dimension dialogSize = new Dimension(400, 300);
	if(dialogSize.height > currentScreenSize.height) {
		  dialogSize.height = currentScreenSize.height;
	  }
	if(dialogSize.width > currentScreenSize.width) {
		 dialogSize.width = currentScreenSize.width;
	 }
 	this.setLocation((currentScreenSize.width-dialogSize.width)/2, 
						(currentScreenSize.height-dialogSize.height)/2);
	// With the null layout set in jbInit the panel cannot compute a size of its own, so this
	// preferred size is what pack() uses.
	panel1.setPreferredSize(dialogSize);
    this.setResizable(false);
    // jbInit reads selectedFig to fill the fields, so a null figure, as passed by the no-argument
    // constructor, makes it throw. The exception is printed and pack() is skipped.
    try {
      jbInit();
      pack();
    } catch (
       Exception exception)

    {
    	exception.printStackTrace();
    }

  }

  /**
   * Modal form with a fixed title.
   */
  public ChangeRectanglePropertyDialog(Frame frame, Fig selectedFig) {
    this(frame, "Change Rectangle Property", true, selectedFig);
  }
  /**
   * No-argument constructor
   */
  public ChangeRectanglePropertyDialog() {
    this(null, "Change Rectangle Property", false, null);
  }

  void jbInit() throws Exception {

      // 最外部Panel的设置
    panel1.setLayout(null);

      // 对象ID ButtonLabel
    ID.setBounds(new Rectangle(20, 20, 80, 20));
    ID.setHorizontalAlignment(SwingConstants.RIGHT);
    ID.setText("\u5bf9\u8c61ID\uff1a");

      //对象类型 ButtonLabel
    type.setBounds(new Rectangle(200, 20, 80, 20));
    type.setHorizontalAlignment(SwingConstants.RIGHT);
    type.setText("\u7c7b\u578b\uff1a");

      //线型 ButtonLabel
    line_style.setBounds(new Rectangle(20, 60, 80, 20));
    line_style.setHorizontalAlignment(SwingConstants.RIGHT);
    line_style.setText("\u7ebf\u578b\uff1a");

      //线宽 ButtonLabel
    line_width.setBounds(new Rectangle(200, 60, 80, 20));
    line_width.setHorizontalAlignment(SwingConstants.RIGHT);
    line_width.setText("\u7ebf\u5bbd\uff1a");

      //颜色 ButtonLabel
    color.setBounds(new Rectangle(20, 100, 80, 20));
    color.setHorizontalAlignment(SwingConstants.RIGHT);
    color.setText("\u989c\u8272\uff1a");

      //FillDraing放大倍数 ButtonLabel
    zoom_scale.setBounds(new Rectangle(20, 140, 80, 20));
    zoom_scale.setHorizontalAlignment(SwingConstants.RIGHT);
    zoom_scale.setText("\u653e\u5927\u500d\u6570\uff1a");

      //FillDraing旋转角度 ButtonLabel
    rotate_scale.setBounds(new Rectangle(200, 140, 80, 20));
    rotate_scale.setHorizontalAlignment(SwingConstants.RIGHT);
    rotate_scale.setText("\u65cb\u8f6c\u89d2\u5ea6\uff1a");

      //对象ID　TextField
    ID_value.setBounds(new Rectangle(100, 20, 80, 20));

      //对象类型　TextField
    type_value.setBounds(new Rectangle(280, 20, 80, 20));

      // 线型TextField
    line_style_value.setBounds(new Rectangle(100, 60, 80, 20));
    // Only line style and colour get an IntegerDocument here. Line width, zoom and rotation keep
    // the default document, so their text is checked only when apply() parses it.
    line_style_value.setDocument(new IntegerDocument());

      //线宽TextField
    line_width_value.setBounds(new Rectangle(280, 60, 80, 20));

      //颜色TextField
    color_value.setBounds(new Rectangle(100, 100, 80, 20));
    color_value.setDocument(new IntegerDocument());

      //FillDraing缩放TextField
    zoom_scale_value.setBounds(new Rectangle(100, 140, 80, 20));

      //FillDraing旋转角度TextField
    rotate_scale_value.setBounds(new Rectangle(280, 140, 80, 20));

      // “确定”按钮
    ok.setBounds(new Rectangle(200, 260, 60, 20));
    ok.setText("\u786e\u5b9a");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok_actionPerformed(e);
      }
    });

      // “取消”按钮
    cancel.setBounds(new Rectangle(260, 260, 60, 20));
    cancel.setText("\u53d6\u6d88");
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel_actionPerformed(e);
      }
    });

      // "应用"按钮
    apply.setBounds(new Rectangle(320, 260, 60, 20));
    apply.setText("\u5e94\u7528");
    apply.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        apply_actionPerformed(e);
      }
    });

      // 添加各组件进Panel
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


    panel1.add(ok, null);
    panel1.add(cancel, null);
    panel1.add(apply, null);

    // 把Panel添加进对话框
    getContentPane().add(panel1);

    // 关闭窗口
    addWindowListener(new WindowAdapter() {
      // Closing the window from its frame control disposes the dialog without applying, the same
      // as Cancel.
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
    });

    // Runs after the layout is built and overwrites the empty fields with the figure's values. The
    // ID field is shown but apply() never reads it, so editing it has no effect.
    ID_value.setText(String.valueOf(selectedFig.getId()));
    line_style_value.setText(String.valueOf(selectedFig.getLineStyle()));
    line_width_value.setText(String.valueOf(selectedFig.getLineWidth()));
    color_value.setText(String.valueOf(selectedFig.getOriginalColor()));

    zoom_scale_value.setText(String.valueOf(selectedFig.getZoomScale()));
    rotate_scale_value.setText(String.valueOf(selectedFig.getRotateScale()));

    // 矩形的图形ID为4
    switch (selectedFig.getShapeID())
	{
		// Only shape ID 4 sets a type name; for any other ID the type field stays empty.
		case 4:
			type_value.setText("矩形");
			break;
	}

  }



    /**
     * Unlike ChangePropertyDialog, line width is checked and written as a float here, so 1.5 is
     * accepted. All five fields are parsed before any setter runs, so a bad value leaves the
     * figure untouched. The exception is rethrown after the message so that OK keeps the dialog
     * open.
     */
    public void apply() throws Exception {
        try {
            Integer.parseInt(line_style_value.getText());
            Float.parseFloat(line_width_value.getText());
            Integer.parseInt(color_value.getText());
            Float.parseFloat(zoom_scale_value.getText());
            Float.parseFloat(rotate_scale_value.getText());
        } catch (Exception exception) {
            JOptionPane.showMessageDialog(this, "输入有误！输入不能为空！");
            throw exception;
        }

        // A line style outside -128 to 127 passes the int check above but throws here, before any
        // setter runs and without the message box.
        selectedFig.setLineStyle(Byte.parseByte(line_style_value.getText()));
        selectedFig.setLineWidth(Float.parseFloat(line_width_value.getText()));
        selectedFig.setOriginalColor(PicTool.rgbToColor(color_value.getText()));
        selectedFig.setZoomScale(Float.parseFloat(zoom_scale_value.getText()));
        selectedFig.setRotateScale(Float.parseFloat(rotate_scale_value.getText()));

        // adjust() runs after all five values are set and before the repaint, so the repaint draws
        // whatever state adjust() leaves in the figure.
        selectedFig.adjust();
        ( getParent()).repaint();

    }

    // “应用”按钮
    void apply_actionPerformed(ActionEvent e) {
        // apply() already showed the message, so the exception is dropped and the dialog stays
        // open.
        try {
            apply();
        } catch (Exception exception) {

        }
    }

    // “确定”按钮
    void ok_actionPerformed(ActionEvent e) {
        // Disposal follows apply() in the same try, so it happens only when every field was valid.
        try {
            apply();
            this.dispose();
        } catch (Exception exception) {

        }
    }

    // “取消”按钮
    void cancel_actionPerformed(ActionEvent e) {
        // Discards edits not yet applied; anything already written by Apply stays in the figure.
        this.dispose();
    }

    // 关闭窗口
    void this_windowClosing(WindowEvent e) {
        // Called from the window listener registered in jbInit.
        this.dispose();
    }

}
