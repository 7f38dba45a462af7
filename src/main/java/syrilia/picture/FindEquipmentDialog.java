/*
 * A non-modal search box. The find action runs from the button or from Enter in the text field. It
 * scans every visible element of the current draw panel and selects all matches through PicKit,
 * then repaints. An element matches if the key equals its id or record name, or appears in its
 * name or, for a FigIcon, in its record description.
 */
package syrilia.picture;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import kits.picture.PicKit;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;

/**
 * 设备查找：按名称、id或关联的记录号在当前画面中查找图元，找到的图元被选中。
 */
public class FindEquipmentDialog extends JDialog {
    private BaseFrame baseFrame;
    private JTextField keyField = new JTextField(20);

    public FindEquipmentDialog(BaseFrame baseFrame) {
        super(baseFrame, "设备查找", false);
        this.baseFrame = baseFrame;
        JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT));
        north.add(new JLabel("名称/ID/记录号："));
        north.add(keyField);
        JButton findButton = new JButton("查找");
        JButton closeButton = new JButton("关闭");
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(findButton);
        south.add(closeButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(north, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        ActionListener find = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                find();
            }
        };
        findButton.addActionListener(find);
        // Enter in the text field runs the same search as the button.
        keyField.addActionListener(find);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        pack();
        setLocationRelativeTo(baseFrame);
    }

    private void find() {
        String key = keyField.getText().trim();
        // A blank key or no open panel does nothing and shows no message.
        if (key.length() == 0 || baseFrame.getDrawPanel() == null) {
            return;
        }
        Vector<Fig> found = new Vector<Fig>();
        ArrayList figs = baseFrame.getDrawPanel().getManager().getAllVisibledFigs();
        for (int i = 0; i < figs.size(); i++) {
            Fig fig = (Fig) figs.get(i);
            // Only FigIcon elements have a record description; for others only id, record name and
            // name are checked.
            String descr = (fig instanceof FigIcon) ? ((FigIcon) fig).getRecordDescr() : null;
            // Example: key "12" matches id 12 exactly but not id 120, while an element named
            // "bay12" matches by substring.
            if (key.equals(String.valueOf(fig.getId())) || key.equals(fig.getRecordname())
                || fig.getFigName().indexOf(key) >= 0 || (descr != null && descr.indexOf(key) >= 0)) {
                found.add(fig);
            }
        }
        if (found.isEmpty()) {
            // When nothing matches, a message is shown and the existing selection is left
            // unchanged.
            JOptionPane.showMessageDialog(this, "没有找到设备：" + key, "设备查找",
                                          JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // All matches are selected together and the panel is repainted so the selection shows at
        // once.
        PicKit.setSpecifyFigsSelected(baseFrame, found);
        baseFrame.getDrawPanel().repaint();
    }
}
