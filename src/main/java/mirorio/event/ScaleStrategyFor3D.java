/*
 * Dialog that lets the user choose automatic or custom Y-axis scaling for a curve-surface figure.
 * The two radio buttons share one group, and the dialog listens to them itself to unlock or lock
 * the three input fields. On OK, either the typed bounds and tick count or the automatic mode are
 * written to the figure. The figure is then redrawn on the given draw panel and the dialog is
 * disposed. Cancel only disposes it.
 */
package mirorio.event;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigCurveSurface;

/**
 * Non-modal dialog owned by the browser's frame; it is also the action listener for its own radio
 * buttons.
 */
public class ScaleStrategyFor3D extends JDialog implements ActionListener {

    private JPanel pnlAxis = new JPanel();
    ButtonGroup groupAxis;
    JRadioButton JRBAutoSize = new JRadioButton("坐标轴自适应");
    JRadioButton JRBCustomSize = new JRadioButton("坐标轴定制化");

    JLabel JLMaxY = new JLabel("Y轴最大值");
    JLabel JLMinY = new JLabel("Y轴最小值");
    JLabel JLScaleNo = new JLabel("Y轴刻度数");
    JTextField JTFMaxY = new JTextField();
    JTextField JTFMinY = new JTextField();
    JTextField JTFScaleNo = new JTextField();

    DrawPanel drawPane = null;
    FigCurveSurface figCurveSurface = null;

    public ScaleStrategyFor3D(FigCurveSurface figCurveSurface,
                              DrawPanel drawPane) {
        // The owner frame is read from the draw panel's browser, so a null draw panel fails here
        // before any field is set.
        super(drawPane.getBrowser().getAncestorFrame());
        this.drawPane = drawPane;
        this.figCurveSurface = figCurveSurface;

        this.setLayout(new BorderLayout());
        // With a null layout, each child is placed only by the absolute setBounds calls that
        // follow.
        pnlAxis.setLayout(null);
        pnlAxis.setBounds(240, 200, 200, 160);
        TitledBorder titleaxis = new TitledBorder("坐标轴刻度");
        pnlAxis.setBorder(titleaxis);
        JRBAutoSize.setBounds(20, 20, 120, 20);
        JRBAutoSize.setActionCommand("autoSize");
        JRBAutoSize.addActionListener(this);
        // Automatic scaling is the starting choice, which matches the input fields being locked
        // further down.
        JRBAutoSize.setSelected(true);
        JRBCustomSize.setBounds(20, 40, 120, 20);
        JRBCustomSize.setActionCommand("customSize");
        JRBCustomSize.addActionListener(this);
        groupAxis = new ButtonGroup();
        groupAxis.add(JRBAutoSize);
        groupAxis.add(JRBCustomSize);

        JLMaxY.setBounds(20, 80, 80, 20);
        JLMinY.setBounds(20, 120, 80, 20);
        JLScaleNo.setBounds(20, 160, 80, 20);
        JTFMaxY.setBounds(100, 80, 60, 20);
        JTFMinY.setBounds(100, 120, 60, 20);
        JTFScaleNo.setBounds(100, 160, 60, 20);
        JTFMaxY.setEnabled(false);
        JTFMinY.setEnabled(false);
        JTFScaleNo.setEditable(false);

        pnlAxis.add(JLMaxY);
        pnlAxis.add(JLMinY);
        pnlAxis.add(JLScaleNo);
        pnlAxis.add(JTFMaxY);
        pnlAxis.add(JTFMinY);
        pnlAxis.add(JTFScaleNo);
        pnlAxis.add(JRBAutoSize);
        pnlAxis.add(JRBCustomSize);

        this.add(pnlAxis, BorderLayout.CENTER);
        this.setBounds(200, 200, 200, 260);

        JPanel pnlbutton = new JPanel();
        pnlbutton.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("确定");
        ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okAction();
            }
        });
        JButton cancel = new JButton("取消");
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelAction();
            }
        });
        pnlbutton.add(ok);
        pnlbutton.add(cancel);
        this.add(pnlbutton, BorderLayout.SOUTH);
    }

    /**
     * Reads the group's selected model instead of the event source, so a click on either button
     * leaves the fields in step with whichever option is now selected: autoSize locks all three
     * and customSize unlocks them.
     */
    public void actionPerformed(ActionEvent e) {

        if (groupAxis.getSelection().getActionCommand() != null) {
            String selection = groupAxis.getSelection().getActionCommand();
            if (selection.equals("autoSize")) {
                JTFMaxY.setEnabled(false);
                JTFMinY.setEnabled(false);
                JTFScaleNo.setEditable(false);
            }
            if (selection.equals("customSize")) {
                JTFMaxY.setEnabled(true);
                JTFMinY.setEnabled(true);
                JTFScaleNo.setEditable(true);
            }
        }
    }

    /**
     * Custom values are applied only when all three fields hold text. After that, if auto is
     * selected, the switch is turned back on, so auto wins even when old custom text is left in
     * the fields. Non-numeric text makes a parse call throw NumberFormatException before dispose
     * is reached, and the dialog stays open.
     */
    private void okAction() {
        if (!JTFMaxY.getText().equals("") &&
            !JTFMinY.getText().equals("") &&
            !JTFScaleNo.getText().equals("")) {
            figCurveSurface.setAutoSizeSwitchOff(true);
            // Example: max "100", min "-50" and count "5" store 100.0f as the top, -50.0f as the
            // bottom and 5 as the Y tick count.
            figCurveSurface.setGivenTopY(Float.parseFloat(JTFMaxY.getText().
                    toString().trim()));
            figCurveSurface.setGivenBottomY(Float.parseFloat(JTFMinY.getText().
                    toString().trim()));
            figCurveSurface.setCount_y(Integer.parseInt(JTFScaleNo.getText().
                    toString().trim()));
            figCurveSurface.updateShape(drawPane);
        }

        if (JRBAutoSize.isSelected()) {
            figCurveSurface.setAutoSizeSwitchOff(false);
            figCurveSurface.updateShape(drawPane);
        }
        cancelAction();
    }

    private void cancelAction() {
        this.dispose();
    }

    public static void main(String[] args) {

    }
}
