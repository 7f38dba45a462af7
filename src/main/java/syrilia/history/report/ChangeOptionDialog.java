/*
 * Options dialog for a ReportMakerFrame. It reads the frame's "apply row width to all data
 * columns" flag and colour list when constructed. It then builds a six-row grid holding a
 * checkbox, a font button, two colour combo boxes, a row-interval slider and an OK button.
 * Toggling the checkbox writes the flag straight back to the frame, and picking a font applies it
 * to every figure through the frame. OK only closes the dialog.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 修改一些常用的选项
 */
public class ChangeOptionDialog extends JDialog {
    private JPanel panel1 = new JPanel();
    private JCheckBox allowAllDataColCheckBox = new JCheckBox();
    private JPanel jPanel1 = new JPanel();
    private JLabel changeRowLabel = new JLabel();
    private JSlider changeRowSlider = new JSlider();
    /**
     * Must be non-null: the constructor reads from it before jbInit, and jbInit reads its preview
     * panel's row interval.
     */
    private ReportMakerFrame rmf;
    private boolean allowAllDataCol = false;
    /**
     * Starting slider position, replaced in jbInit by the preview's current row interval.
     */
    private int initValue = 20;
    private JPanel jPanel2 = new JPanel();
    private JButton okButton = new JButton();
    /**
     * Same array object as the frame's colorLib, not a copy; each combo lists these colours in
     * order.
     */
    Color[] colorLib;
    private GridLayout gridLayout1 = new GridLayout();
    private JPanel jPanel3 = new JPanel();
    private JComboBox borderComboBox = new JComboBox();
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel4 = new JPanel();
    private JComboBox wordComboBox = new JComboBox();
    private JLabel jLabel2 = new JLabel();
    private JPanel jPanel5 = new JPanel();
    private JLabel jLabel3 = new JLabel();
    private JButton fontButton = new JButton();

    public ChangeOptionDialog(Frame frame, String title, boolean modal, ReportMakerFrame rmf) {
        super(frame, title, modal);
        this.rmf = rmf;
        // Read once here, so a later change made elsewhere on the frame does not update the
        // checkbox.
        allowAllDataCol = this.rmf.getChangeAllDataCol();
        colorLib = this.rmf.colorLib;
        // An exception while building the layout is printed and the dialog is still returned,
        // possibly only partly built.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ChangeOptionDialog(ReportMakerFrame rmf) {
        // Non-modal, with no owner frame.
        this(null, "选项", false, rmf);
    }

    private void jbInit() throws Exception {
        panel1.setLayout(gridLayout1);
        allowAllDataColCheckBox.setText("改变行宽,应用于所有数据列");
        allowAllDataColCheckBox.setSelected(allowAllDataCol);
        // A ChangeListener fires on rollover and press as well as on selection, so the frame may
        // receive the same value several times; each call just writes the current selection again.
        allowAllDataColCheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                boolean v = allowAllDataColCheckBox.isSelected();
                allowAllDataCol = v;
                if (rmf != null)
                    rmf.setChangeAllDataCol(allowAllDataCol);
            }
        });
        changeRowLabel.setText("行间距");
        changeRowSlider.setPaintLabels(true);
        changeRowSlider.setPreferredSize(new Dimension(120, 30));
        Hashtable labelTable = new Hashtable();
        // The JSlider default range is already 0 to 100, so a row interval outside it is clamped
        // when set here.
        initValue = rmf.previewPanelClone.rd.getRowInterval();
        changeRowSlider.setValue(initValue);
        changeRowSlider.setMaximum(100);
        // Only three tick labels are shown, at 1, 50 and 100.
        labelTable.put(new Integer(100), new JLabel("100"));
        labelTable.put(new Integer(50), new JLabel("50"));
        labelTable.put(new Integer(1), new JLabel("1"));
        changeRowSlider.setLabelTable(labelTable);
        okButton.setMaximumSize(new Dimension(59, 22));
        okButton.setMinimumSize(new Dimension(59, 22));
        okButton.setPreferredSize(new Dimension(59, 22));
        okButton.setText("确定");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        jPanel2.setPreferredSize(new Dimension(69, 30));
        gridLayout1.setColumns(1);
        // Six rows match the six components added to panel1 below: checkbox, font row, text-colour
        // row, border-colour row, slider row and OK row.
        gridLayout1.setRows(6);
        jLabel1.setText("边框颜色");
        jLabel2.setText("字颜色  ");
        jLabel3.setText("字体    ");
        fontButton.setBorder(BorderFactory.createEtchedBorder());
        fontButton.setPreferredSize(new Dimension(126, 22));
        fontButton.setText("字体");
        fontButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fontButton_actionPerformed(e);
            }
        });
        this.getContentPane().add(panel1);
        panel1.add(allowAllDataColCheckBox, null);
        panel1.add(jPanel5, null);
        jPanel5.add(jLabel3, null);
        jPanel5.add(fontButton, null);
        panel1.add(jPanel4, null);
        jPanel4.add(jLabel2, null);
        // Replaces the field's initial combo with one filled from colorLib and drawn by
        // ColorRenderer.
        wordComboBox = createRendererComboBox();
        wordComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                wordComboBox_itemStateChanged(e);
            }
        });
        jPanel4.add(wordComboBox, null);
        panel1.add(jPanel3, null);
        jPanel3.add(jLabel1, null);
        borderComboBox = createRendererComboBox();
        borderComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                borderComboBox_actionPerformed(e);
            }
        });
        jPanel3.add(borderComboBox, null);
        panel1.add(jPanel1, null);
        jPanel1.add(changeRowLabel, null);
        jPanel1.add(changeRowSlider, null);
        panel1.add(jPanel2, null);
        jPanel2.add(okButton, null);
    }

    void okButton_actionPerformed(ActionEvent e) {

        // Changes were already applied as the user made them, so OK only closes.
        this.dispose();
    }

    /**
     * Every item is a Color, which ColorRenderer casts when drawing.
     */
    public JComboBox createRendererComboBox() {
        JComboBox combo = new JComboBox();
        Color c = null;
        for (int i = 0; i < colorLib.length; i++) {
            combo.addItem(colorLib[i]);
        }
        combo.setRenderer(new ColorRenderer());
        return combo;
    }

    void wordComboBox_itemStateChanged(ItemEvent e) {
    }

    void fontButton_actionPerformed(ActionEvent e) {
        // The chosen font goes to all figures at its own size; the button renders the name at size
        // 12 while its text reports the chosen size.
        Font font = FontChooser.showDialog(this, "字体", Param.defaultFont);
        Font realFont = new Font(font.getName(), font.getStyle(), 12);
        fontButton.setFont(realFont);
        fontButton.setText(font.getName() + "," + font.getSize());
        rmf.setAllFigsFont(font);
    }

    void borderComboBox_actionPerformed(ActionEvent e) {
    }
}
