/*
 * A property dialog that loads the shared PrimitiveApplicationProperty, shows its values in text
 * fields and one check box at fixed pixel positions, and writes edited values back. The
 * constructor fetches the property, sizes and centres the dialog, calls jbInit to build and fill
 * the components, then shows it. Apply and OK both go through apply(), which checks every field
 * before changing anything; OK closes only when apply() returns normally. Cancel and the window
 * close button dispose without writing, and changes from any earlier Apply stay in place.
 */
package syrilia.primitive.interaction;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import syrilia.StartApplication;
import syrilia.SwingDialog;
import syrilia.picture.PicTool;
import syrilia.primitive.BaseFrame;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.util.IntegerDocument;

public class PrimitiveApplicationPropertyDialog extends SwingDialog {
    /**
     * Set in the constructor from PrimitiveApplicationProperty.getApplicationProperty(). jbInit
     * reads from this object and apply writes into it, so both work on the object the getter
     * returned.
     */
    PrimitiveApplicationProperty applicationProperty = null;

    JPanel panel1 = new JPanel();
    JLabel color = new JLabel();
    JLabel zoom_scale = new JLabel();
    JLabel line_style = new JLabel();
    JLabel line_width = new JLabel();
    JLabel handle_size = new JLabel();
    JLabel handle_color = new JLabel();
    JLabel selected_border_size = new JLabel();
    JLabel selected_border_color = new JLabel();
    JLabel axis_color = new JLabel();
    JLabel quasi_smoothness = new JLabel();
    JTextField color_value = new JTextField();
    JTextField zoom_scale_value = new JTextField();
    JTextField line_style_value = new JTextField();
    JTextField line_width_value = new JTextField();
    JTextField handle_size_value = new JTextField();
    JTextField handle_color_value = new JTextField();
    JTextField selected_border_size_value = new JTextField();
    JTextField selected_border_color_value = new JTextField();
    JTextField axis_color_value = new JTextField();
    JTextField quasi_smoothness_value = new JTextField();
    JCheckBox display_help_message = new JCheckBox();
    JButton ok = new JButton();
    JButton cancel = new JButton();
    JButton apply = new JButton();

    public PrimitiveApplicationPropertyDialog(Frame parent, String title,
            boolean modal) {
        super(parent, title, modal);
        // With a null parent, as from the no-argument constructor, nothing is loaded, built or
        // shown; only the field initialisers run.
        if (parent != null) {
            try {
                applicationProperty =
                        PrimitiveApplicationProperty.getApplicationProperty();
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
            Dimension screenSize = StartApplication.
                    getCurrentScreenSize();
            // The 400 by 300 size is clamped to the screen and then centred. On a 1024 by 768
            // screen the dialog goes to (312, 234); on a screen 320 wide the width is cut to 320
            // and x becomes 0.
            Dimension frameSize = new Dimension(400, 300);

            if (frameSize.height > screenSize.height)
                frameSize.height = screenSize.height;
            if (frameSize.width > screenSize.width)
                frameSize.width = screenSize.width;
            this.setLocation( (screenSize.width - frameSize.width) / 2,
                              (screenSize.height - frameSize.height) / 2);
            // panel1 uses a null layout, so this preferred size is the only size pack() can use
            // for it.
            panel1.setPreferredSize(frameSize);
            setResizable(false);
            // jbInit must run before pack() so the panel and its contents exist when the window is
            // sized. A failure is printed, and the dialog is still shown.
            try {
                jbInit();
                pack();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // For a modal dialog setVisible(true) blocks until dispose, so the constructor returns
            // only after the user closes it.
            setVisible(true);
        }
    }

    public PrimitiveApplicationPropertyDialog(Frame parent) {
        this(parent, "画素编辑器属性", true);
    }

    public PrimitiveApplicationPropertyDialog() {
        this(null, "画素编辑器属性", false);
    }

    /**
     * Lays out every component with absolute bounds. Labels end at x 100 or 280, and fields start
     * there. Rows step 40 pixels from y 20 to 220, and the buttons share the bottom row at y 260.
     * After wiring the listeners it copies the current property values into the fields, so
     * applicationProperty must already be set when this runs.
     */
    void jbInit() throws Exception {
        panel1.setLayout(null);
        color.setBounds(new Rectangle(20, 20, 80, 20));
        color.setHorizontalAlignment(SwingConstants.RIGHT);
        color.setText("当前颜色：");
        zoom_scale.setBounds(new Rectangle(180, 20, 100, 20));
        zoom_scale.setHorizontalAlignment(SwingConstants.RIGHT);
        zoom_scale.setText("屏幕放大倍数：");
        line_style.setBounds(new Rectangle(20, 60, 80, 20));
        line_style.setHorizontalAlignment(SwingConstants.RIGHT);
        line_style.setText("当前线型：");
        line_width.setBounds(new Rectangle(200, 60, 80, 20));
        line_width.setHorizontalAlignment(SwingConstants.RIGHT);
        line_width.setText("当前线宽：");
        handle_size.setBounds(new Rectangle(20, 100, 80, 20));
        handle_size.setHorizontalAlignment(SwingConstants.RIGHT);
        handle_size.setText("手柄大小：");
        handle_color.setBounds(new Rectangle(200, 100, 80, 20));
        handle_color.setHorizontalAlignment(SwingConstants.RIGHT);
        handle_color.setText("手柄颜色：");
        selected_border_size.setBounds(new Rectangle(20, 140, 80, 20));
        selected_border_size.setHorizontalAlignment(SwingConstants.RIGHT);
        selected_border_size.setText("选择框大小：");
        selected_border_color.setBounds(new Rectangle(200, 140, 80, 20));
        selected_border_color.setHorizontalAlignment(SwingConstants.RIGHT);
        selected_border_color.setText("选择框颜色：");
        axis_color.setBounds(new Rectangle(20, 180, 80, 20));
        axis_color.setHorizontalAlignment(SwingConstants.RIGHT);
        axis_color.setText("坐标轴颜色：");
        quasi_smoothness.setBounds(new Rectangle(0, 220, 100, 20));
        quasi_smoothness.setHorizontalAlignment(SwingConstants.RIGHT);
        quasi_smoothness.setText("拟合线光滑度：");
        color_value.setBounds(new Rectangle(100, 20, 80, 20));
        color_value.setHorizontalAlignment(SwingConstants.RIGHT);
        // Fields read back with Integer.parseInt or Byte.parseByte get an IntegerDocument.
        // zoom_scale_value and line_width_value keep the default document because apply parses
        // them as floats.
        color_value.setDocument(new IntegerDocument());

        zoom_scale_value.setBounds(new Rectangle(280, 20, 80, 20));
        zoom_scale_value.setHorizontalAlignment(SwingConstants.RIGHT);
        line_style_value.setBounds(new Rectangle(100, 60, 80, 20));
        line_style_value.setHorizontalAlignment(SwingConstants.RIGHT);
        line_style_value.setDocument(new IntegerDocument());

        line_width_value.setBounds(new Rectangle(280, 60, 80, 20));
        line_width_value.setHorizontalAlignment(SwingConstants.RIGHT);
        handle_size_value.setBounds(new Rectangle(100, 100, 80, 20));
        handle_size_value.setHorizontalAlignment(SwingConstants.RIGHT);
        handle_size_value.setDocument(new IntegerDocument());

        handle_color_value.setBounds(new Rectangle(280, 100, 80, 20));
        handle_color_value.setHorizontalAlignment(SwingConstants.RIGHT);
        handle_color_value.setDocument(new IntegerDocument());

        selected_border_size_value.setBounds(new Rectangle(100, 140, 80, 20));
        selected_border_size_value.setHorizontalAlignment(SwingConstants.RIGHT);
        selected_border_size_value.setDocument(new IntegerDocument());

        selected_border_color_value.setBounds(new Rectangle(280, 140, 80, 20));
        selected_border_color_value.setHorizontalAlignment(SwingConstants.RIGHT);
        selected_border_color_value.setDocument(new IntegerDocument());

        axis_color_value.setBounds(new Rectangle(100, 180, 80, 20));
        axis_color_value.setHorizontalAlignment(SwingConstants.RIGHT);
        axis_color_value.setDocument(new IntegerDocument());

        quasi_smoothness_value.setBounds(new Rectangle(100, 220, 80, 20));
        quasi_smoothness_value.setHorizontalAlignment(SwingConstants.RIGHT);
        quasi_smoothness_value.setDocument(new IntegerDocument());

        display_help_message.setBounds(new Rectangle(240, 180, 120, 20));
        display_help_message.setText("显示向导信息");
        ok.setBounds(new Rectangle(200, 260, 60, 20));
        ok.setText("确定");
        // Each button listener forwards to a package-private handler below, so the event wiring
        // stays apart from the actions.
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok_actionPerformed(e);
            }
        });
        cancel.setBounds(new Rectangle(260, 260, 60, 20));
        cancel.setText("取消");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel_actionPerformed(e);
            }
        });
        apply.setBounds(new Rectangle(320, 260, 60, 20));
        apply.setText("应用");
        apply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                apply_actionPerformed(e);
            }
        });

        panel1.add(color, null);
        panel1.add(zoom_scale, null);
        panel1.add(line_style, null);
        panel1.add(line_width, null);
        panel1.add(handle_size, null);
        panel1.add(handle_color, null);
        panel1.add(selected_border_size, null);
        panel1.add(selected_border_color, null);
        panel1.add(axis_color, null);
        panel1.add(quasi_smoothness, null);
        panel1.add(color_value, null);
        panel1.add(zoom_scale_value, null);
        panel1.add(line_style_value, null);
        panel1.add(line_width_value, null);
        panel1.add(handle_size_value, null);
        panel1.add(handle_color_value, null);
        panel1.add(selected_border_size_value, null);
        panel1.add(selected_border_color_value, null);
        panel1.add(axis_color_value, null);
        panel1.add(quasi_smoothness_value, null);
        panel1.add(display_help_message, null);
        panel1.add(ok, null);
        panel1.add(cancel, null);
        panel1.add(apply, null);
        getContentPane().add(panel1);
        // Closing through the window frame goes to the same dispose as Cancel.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                this_windowClosing(e);
            }
        });
        // Values are shown through String.valueOf of each getter. apply turns the four colour
        // fields back with PicTool.rgbToColor, so the text shown here is what rgbToColor receives
        // on the way back.
        color_value.setText(String.valueOf(applicationProperty.getCurrentColor()));
        zoom_scale_value.setText(String.valueOf(applicationProperty.
                getScreenScale()));
        line_style_value.setText(String.valueOf(applicationProperty.
                getCurrentLineStyle()));
        line_width_value.setText(String.valueOf(applicationProperty.
                getCurrentLineWidth()));
        handle_size_value.setText(String.valueOf(applicationProperty.
                getSelectHandleSize()));
        handle_color_value.setText(String.valueOf(applicationProperty.
                getSelectHandleColor()));
        selected_border_size_value.setText(String.valueOf(applicationProperty.
                getSelectRectangleSize()));
        selected_border_color_value.setText(String.valueOf(applicationProperty.
                getSelectRectangleColor()));
        axis_color_value.setText(String.valueOf(applicationProperty.
                getAxisColor()));
        quasi_smoothness_value.setText(String.valueOf(applicationProperty.
                getQuasiSmoothness()));
        // The check box mirrors the wizard flag. apply writes it back and also sets the status bar
        // from it.
        display_help_message.setSelected(applicationProperty.
                                         isDisplayWizardFlag());

    }

    /**
     * Works in two passes. The first pass parses every field and discards the results, so a bad
     * entry stops the method before any setter runs. It then shows a message and rethrows, so
     * ok_actionPerformed skips dispose. For example, an empty zoom field makes Float.parseFloat
     * throw, and a smoothness of 300 fails Byte.parseByte, whose range is -128 to 127.
     */
    public void apply() throws Exception { //提交结果
        try {
            Integer.parseInt(color_value.getText());
            Float.parseFloat(zoom_scale_value.getText());
            Integer.parseInt(line_style_value.getText());
            Float.parseFloat(line_width_value.getText());
            Integer.parseInt(handle_size_value.getText());
            Integer.parseInt(handle_color_value.getText());
            Integer.parseInt(selected_border_size_value.getText());
            Integer.parseInt(selected_border_color_value.getText());
            Integer.parseInt(axis_color_value.getText());
            Byte.parseByte(quasi_smoothness_value.getText());

        } catch (Exception ex1) {
            JOptionPane.showMessageDialog(this, "输入有误！输入不能为空！");
            throw ex1;
        }
        // In the second pass every field is parsed again and stored. The colour fields pass their
        // raw text to PicTool.rgbToColor rather than the parsed int.
        applicationProperty.
                setCurrentColor(PicTool.rgbToColor(color_value.getText()));
        applicationProperty.setScreenScale(Float.parseFloat(zoom_scale_value.
                getText()));
        applicationProperty.setCurrentLineStyle(Integer.parseInt(line_style_value.
                getText()));
        applicationProperty.setCurrentLineWidth(Float.parseFloat(line_width_value.
                getText()));
        applicationProperty.setSelectHandleSize(Integer.parseInt(handle_size_value.
                getText()));
        applicationProperty.
                setSelectHandleColor(PicTool.rgbToColor(
                handle_color_value.
                getText()));
        applicationProperty.setSelectRectangleSize(Integer.parseInt(
                selected_border_size_value.getText()));
        applicationProperty.
                setSelectRectangleColor(PicTool.rgbToColor(
                selected_border_color_value.
                getText()));
        applicationProperty.setAxisColor(PicTool.rgbToColor(axis_color_value.
                getText()));
        applicationProperty.setQuasiSmoothness(Byte.parseByte(
                quasi_smoothness_value.
                getText()));
        // After the flag is stored, the parent's status bar shows "Ready!" when it is on and an
        // empty message when it is off. The parent is cast to BaseFrame here, so the dialog must
        // be opened over a BaseFrame. That cast runs only after every property has already been
        // written.
        applicationProperty.setDisplayWizardFlag(display_help_message.isSelected());
        //显示或关闭向导信息
        if (display_help_message.isSelected()) {
            ( (BaseFrame) super.getParent()).getStatusBar().
                    displayMessageOnStatusBar(
                            "Ready!", 1);

        }
        else {
           ( (BaseFrame) super.getParent()).getStatusBar().
                 displayMessageOnStatusBar(
                         "", 1);
        }

        // Repaints the parent window so it is redrawn with the new property values.
        super.getParent().repaint();
    }

    /**
     * The exception from apply is dropped here because apply has already shown its message; the
     * dialog stays open for correction.
     */
    void apply_actionPerformed(ActionEvent e) {
        try {
            apply();
        } catch (Exception ex) {}
    }

    /**
     * dispose is reached only if apply returned without throwing, so invalid input keeps the
     * dialog open.
     */
    void ok_actionPerformed(ActionEvent e) {
        try {
            apply();
            this.dispose();
        } catch (Exception ex) {}
    }

    /**
     * Discards edits not yet applied; values written by an earlier Apply stay in the property
     * object.
     */
    void cancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    void this_windowClosing(WindowEvent e) {
        dispose();
    }
}
