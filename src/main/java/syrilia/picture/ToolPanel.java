/*
 * Combo-like control: a read-only text field with a more button on its right, inside a
 * black-bordered panel. Pressing the button shows the public choicesPopup just below the control,
 * and setEditable switches whether the field accepts typing.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import syrilia.UtilIcon;

public class ToolPanel
        extends JPanel {
    /**
     * Mirrors the text field's editable state; change it through setEditable, since writing the
     * field directly does not update the text field.
     */
    public boolean _editable = false;
    BorderLayout borderLayout1 = new BorderLayout();
    public JPopupMenu choicesPopup = new JPopupMenu();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton moreButton = new JButton();

    JTextField textField = new JTextField();

    public ToolPanel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);

        jPanel1.setLayout(borderLayout2);

        moreButton.setBorder(BorderFactory.createRaisedBevelBorder());
        moreButton.setIcon(UtilIcon.createIcon("more.gif"));
        moreButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                moreButton_actionPerformed(e);
            }
        });

        textField.setBorder(BorderFactory.createEtchedBorder());

        textField.setMinimumSize(new Dimension(60, 21));
        textField.setPreferredSize(new Dimension(60, 21));
        // Applies the default false, so the field starts read-only.
        textField.setEditable(_editable);
        jPanel1.setBorder(BorderFactory.createLineBorder(Color.black));
        this.add(jPanel1, java.awt.BorderLayout.CENTER);
        jPanel1.add(moreButton, java.awt.BorderLayout.EAST);
        jPanel1.add(textField, java.awt.BorderLayout.CENTER);

        // Keeps the button at least 20 pixels square even when the layout is tight.
        moreButton.setMinimumSize(new Dimension(20, 20));

        choicesPopup.setBackground(Color.white);
        choicesPopup.setBorder(BorderFactory.createLineBorder(Color.black));
        choicesPopup.setAutoscrolls(true);

    }

    public void setEditable(boolean arg) {
        _editable = arg;
        textField.setEditable(_editable);
    }


    void moreButton_actionPerformed(ActionEvent e) {
        // Anchored to the text field at x 0 and y equal to this panel's height, so the popup opens
        // under the control.
        choicesPopup.show(textField, 0, this.getSize().height);

    }

}
