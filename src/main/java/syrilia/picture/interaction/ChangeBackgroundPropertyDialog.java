/*
 * Edits the background of the current draw panel through its FileProperty. The constructor
 * registers the dialog as baseFrame.bgpd, builds the controls, loads their values from the
 * FileProperty and shows the dialog, so constructing it is enough to open it. The image and map
 * helper dialogs fill the read-only text fields through the getters. Apply writes every control
 * back in one pass, including settings of unselected modes, rebuilds the background layer and
 * repaints. OK applies and closes, Apply keeps the dialog open, Cancel closes without writing.
 */
package syrilia.picture.interaction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import syrilia.fig.FigImage;
import syrilia.picture.BaseFrame;
import syrilia.picture.FileProperty;
import syrilia.picture.OpenImageDialog;
import syrilia.util.FloatPoint;

/**
 * 画面背景设置：纯色、渐变色、背景图片，地理画面（geo）还可选地理图或GIS图背景。
 * 图片名、地理图名由图片库和地图配置对话框回填到本对话框的文本框里，
 * 所以本对话框不是模态的，并登记为 baseFrame.bgpd。
 */
public class ChangeBackgroundPropertyDialog extends JDialog {
    /**
     * Parallel to DISPLAY_VALUES: combo index i stands for DISPLAY_VALUES[i], so the two arrays
     * must keep the same length and order.
     */
    private static final String[] DISPLAY_TYPES = {"居中", "拉伸", "平铺"};
    private static final int[] DISPLAY_VALUES = {FigImage.CENTER, FigImage.SCALE, FigImage.TITLE};

    private BaseFrame baseFrame;
    private FileProperty fileProperty;

    private JRadioButton colorRB = new JRadioButton("纯色");
    private JRadioButton gradientRB = new JRadioButton("渐变色");
    private JRadioButton imageRB = new JRadioButton("背景图片");
    private JRadioButton mapRB = new JRadioButton("地理图");
    private JRadioButton gisRB = new JRadioButton("GIS图");
    private JButton colorButton = new JButton(" ");
    private JButton color1Button = new JButton(" ");
    private JButton color2Button = new JButton(" ");
    private JTextField textureTextField = new JTextField(16);
    private JComboBox displayTypeBox = new JComboBox(DISPLAY_TYPES);
    private JTextField jMapChooseTextField = new JTextField(16);
    private JTextField jGisMapChooseTextField = new JTextField(16);

    public ChangeBackgroundPropertyDialog(BaseFrame baseFrame) {
        super(baseFrame, "背景属性", false);
        this.baseFrame = baseFrame;
        // The FileProperty is captured once here, while apply fetches the draw panel again each
        // time; a draw panel must already be open.
        this.fileProperty = baseFrame.getDrawPanel().getFileProperty();
        baseFrame.bgpd = this;
        jbInit();
        initValues();
        pack();
        setLocationRelativeTo(baseFrame);
        // The dialog is non-modal, so the constructor returns as soon as the dialog is shown.
        setVisible(true);
    }

    public JTextField getTextureTextField() {
        return textureTextField;
    }

    public JTextField getJMapChooseTextField() {
        return jMapChooseTextField;
    }

    public JTextField getJGisMapChooseTextField() {
        return jGisMapChooseTextField;
    }

    private void jbInit() {
        // The group allows only one background mode to be selected at a time.
        ButtonGroup group = new ButtonGroup();
        group.add(colorRB);
        group.add(gradientRB);
        group.add(imageRB);
        group.add(mapRB);
        group.add(gisRB);
        // Each colour button's background is the chosen colour itself, and apply reads it back
        // from getBackground.
        chooseColor(colorButton);
        chooseColor(color1Button);
        chooseColor(color2Button);
        // These fields cannot be typed into; they change only through initValues or the helper
        // dialogs.
        textureTextField.setEditable(false);
        jMapChooseTextField.setEditable(false);
        jGisMapChooseTextField.setEditable(false);

        JButton imageButton = new JButton("选择...");
        imageButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new OpenImageDialog(baseFrame, false, "background");
            }
        });
        JButton mapButton = new JButton("配置...");
        mapButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new GeoMapBackgroundConfigDialog(baseFrame).setVisible(true);
            }
        });
        JButton gisButton = new JButton("配置...");
        gisButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new GisMapBackgroundConfigDialog(baseFrame, ChangeBackgroundPropertyDialog.this)
                    .setVisible(true);
            }
        });
        // Map and GIS backgrounds are offered only for pictures whose file type is "geo";
        // otherwise both options and their buttons are disabled.
        boolean geo = "geo".equals(baseFrame.getDrawPanel().getFileType());
        mapRB.setEnabled(geo);
        mapButton.setEnabled(geo);
        gisRB.setEnabled(geo);
        gisButton.setEnabled(geo);

        JPanel center = new JPanel(new GridLayout(5, 1));
        center.setBorder(BorderFactory.createTitledBorder("背景"));
        center.add(row(colorRB, colorButton));
        center.add(row(gradientRB, color1Button, new JLabel("→"), color2Button));
        center.add(row(imageRB, textureTextField, imageButton, displayTypeBox));
        center.add(row(mapRB, jMapChooseTextField, mapButton));
        center.add(row(gisRB, jGisMapChooseTextField, gisButton));

        JButton okButton = new JButton("确定");
        JButton applyButton = new JButton("应用");
        JButton cancelButton = new JButton("取消");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                apply();
                dispose();
            }
        });
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                apply();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(okButton);
        south.add(applyButton);
        south.add(cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
    }

    /**
     * Lays out the given components left to right in one row panel.
     */
    private static JPanel row(java.awt.Component... components) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (java.awt.Component c : components) {
            p.add(c);
        }
        return p;
    }

    private void chooseColor(final JButton button) {
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // showDialog returns null when the user cancels, and the button then keeps its old
                // colour.
                Color c = JColorChooser.showDialog(ChangeBackgroundPropertyDialog.this, "颜色选择",
                                                   button.getBackground());
                if (c != null) {
                    button.setBackground(c);
                }
            }
        });
    }

    private void initValues() {
        colorButton.setBackground(fileProperty.getBackgroundColor());
        color1Button.setBackground(fileProperty.getGradientBackgroundColor1());
        color2Button.setBackground(fileProperty.getGradientBackgroundColor2());
        textureTextField.setText(fileProperty.getTextureBackgroundImageName());
        // If the stored display type is not in DISPLAY_VALUES, the combo keeps index 0, and the
        // next apply writes CENTER back.
        for (int i = 0; i < DISPLAY_VALUES.length; i++) {
            if (DISPLAY_VALUES[i] == fileProperty.getBackgroundImageDisplayType()) {
                displayTypeBox.setSelectedIndex(i);
            }
        }
        // Checked in priority order geo map, GIS, gradient, image, colour, so the first flag that
        // is set decides which option starts selected.
        if (fileProperty.isGoogleBackground()) {
            jMapChooseTextField.setText(fileProperty.getGeoMapDir());
            mapRB.setSelected(true);
        } else if (fileProperty.isGisBackground()) {
            // The GIS text field shows the same geoMapDir value that the geo map option uses.
            jGisMapChooseTextField.setText(fileProperty.getGeoMapDir());
            gisRB.setSelected(true);
        } else if (fileProperty.isGradientBackground()) {
            gradientRB.setSelected(true);
        } else if (fileProperty.getBackgroundFlag() == FileProperty.ISIMAGE) {
            imageRB.setSelected(true);
        } else {
            colorRB.setSelected(true);
        }
    }

    /** 把选择写入画面属性，重建背景层并重画。 */
    private void apply() {
        DrawPanel drawPanel = baseFrame.getDrawPanel();
        fileProperty.setBackgroundColor(colorButton.getBackground());
        fileProperty.setGradientBackground(gradientRB.isSelected());
        fileProperty.setGradientBackgroundColor1(color1Button.getBackground());
        fileProperty.setGradientBackgroundColor2(color2Button.getBackground());
        // The gradient always spans the whole canvas: for an 800 by 600 picture it runs from (0,0)
        // to (800,600).
        fileProperty.setGradientBackgroundBeginPoint(new FloatPoint(0, 0));
        fileProperty.setGradientBackgroundEndPoint(
            new FloatPoint(fileProperty.getDrawPanelWidth(), fileProperty.getDrawPanelHeight()));
        String image = textureTextField.getText().trim();
        // Choosing the image option with no image name falls back to a plain colour background.
        boolean useImage = imageRB.isSelected() && image.length() > 0;
        fileProperty.setBackgroundFlag(useImage ? FileProperty.ISIMAGE : FileProperty.ISCOLOR);
        fileProperty.setTextureBackground(useImage);
        // A blank name is stored as null, not as an empty string.
        fileProperty.setTextureBackgroundImageName(image.length() > 0 ? image : null);
        // Maps the combo index back to its display value through the parallel array.
        fileProperty.setBackgroundImageDisplayType(DISPLAY_VALUES[displayTypeBox.getSelectedIndex()]);
        // Both flags come from the radio group, so at most one of them is true.
        fileProperty.setGoogleBackground(mapRB.isSelected());
        fileProperty.setGisBackground(gisRB.isSelected());
        // geoMapDir is written only when map or GIS is selected; for the other modes the previous
        // directory stays in the FileProperty.
        if (mapRB.isSelected()) {
            fileProperty.setGeoMapDir(jMapChooseTextField.getText());
        } else if (gisRB.isSelected()) {
            fileProperty.setGeoMapDir(jGisMapChooseTextField.getText());
        }
        // The background layer must be rebuilt from the new settings before the redraw and
        // repaint, or the old background would still be drawn.
        drawPanel.getManager().getLayManager().createBackGroundLay(drawPanel);
        drawPanel.getManager().redraw();
        drawPanel.repaint();
    }
}
