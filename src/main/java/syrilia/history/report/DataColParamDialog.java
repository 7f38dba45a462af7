/*
 * Modal form for data-column layout parameters: cell count, cell height, index-column width and
 * column-title width. The fields start from the ReportData static values, and the cell count
 * starts from 3. Pressing OK parses the four text fields into the public fields. It then writes
 * the three sizes back into the ReportData statics, so they affect every later reader of those
 * values.
 */
package syrilia.history.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class DataColParamDialog extends JDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    JTextField cellCountTextField = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField cellHeightTextField = new JTextField();
    JLabel jLabel3 = new JLabel();
    JTextField indexWidthTextField = new JTextField();
    JLabel jLabel4 = new JLabel();
    JTextField coltitleWidthTextField = new JTextField();

    /**
     * Has no ReportData counterpart; kept only in this dialog.
     */
    public int cellCount = 3;
    /**
     * Read once when the dialog object is created, so later changes to ReportData are not shown in
     * an existing dialog.
     */
    public float cellHeight = ReportData.cellDataHeight;
    public float indexWidth = ReportData.verticalIndexColWidth;
    public float colTitleWidth = ReportData.verticalColTitleWidth;
    TitledBorder titledBorder1;
    JPanel jPanel2 = new JPanel();
    JButton okButton = new JButton();

    public DataColParamDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public DataColParamDialog() {
        this(null, "", true);
    }

    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "数据列参数");
        panel1.setLayout(borderLayout1);
        jLabel1.setText("单元列数:");
        jLabel2.setText("单元列高度:");
        jLabel3.setText("数据列索引宽度:");
        jLabel4.setText("数据列标题宽度:");
        cellCountTextField.setPreferredSize(new Dimension(80, 22));
        cellCountTextField.setText(String.valueOf(cellCount));
        cellHeightTextField.setPreferredSize(new Dimension(80, 22));
        cellHeightTextField.setText(String.valueOf(cellHeight));
        indexWidthTextField.setPreferredSize(new Dimension(80, 22));
        indexWidthTextField.setText(String.valueOf(indexWidth));
        coltitleWidthTextField.setPreferredSize(new Dimension(80, 22));
        coltitleWidthTextField.setText(String.valueOf(colTitleWidth));
        jPanel1.setBorder(titledBorder1);
        okButton.setText("确定");
        // OK is wired through a separate adapter class instead of an inline listener.
        okButton.addActionListener(new DataColParamDialog_okButton_actionAdapter(this));
        this.getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jLabel1, null);
        jPanel1.add(cellCountTextField, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(cellHeightTextField, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(indexWidthTextField, null);
        jPanel1.add(jLabel4, null);
        jPanel1.add(coltitleWidthTextField, null);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(okButton, null);
    }

    void okButton_actionPerformed(ActionEvent e) {
        // The dialog closes before parsing, so a bad entry is only printed to standard output,
        // with no chance to correct it.
        this.dispose();
        try {
            // Parsing stops at the first bad field. Example: if the height is "abc", cellCount
            // already holds the new count, but no ReportData static changes, since those writes
            // follow all four parses.
            cellCount = Integer.parseInt(cellCountTextField.getText());
            cellHeight = Float.parseFloat(cellHeightTextField.getText());
            indexWidth = Float.parseFloat(indexWidthTextField.getText());
            colTitleWidth = Float.parseFloat(coltitleWidthTextField.getText());
            ReportData.cellDataHeight = cellHeight;
            ReportData.verticalIndexColWidth = indexWidth;
            ReportData.verticalColTitleWidth = colTitleWidth;
        } catch (Exception ee) {
            System.out.println("exception " + ee);
        }
    }
}
