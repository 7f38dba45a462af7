package uiframework.uiPopupMenu.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Stand-in for the outside UI library's popup framework: the title block at the top of a menu.
 * Up to four "tag: text" rows (second above first, then third and fourth); empty rows are left
 * out, and the block hides itself when all are empty.
 */
public class MenuTitle extends JPanel {

    private String[] tags = new String[4];

    private String[] texts = new String[4];

    private Color color = Color.BLACK;

    public MenuTitle() {
        setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        refresh();
    }

    public void setFirstTag(String tag) { tags[0] = tag; refresh(); }

    public void setFirstText(String text) { texts[0] = text; refresh(); }

    public void setSecondTag(String tag) { tags[1] = tag; refresh(); }

    public void setSecondText(String text) { texts[1] = text; refresh(); }

    public void setThirdTag(String tag) { tags[2] = tag; refresh(); }

    public void setThirdText(String text) { texts[2] = text; refresh(); }

    public void setFourthTag(String tag) { tags[3] = tag; refresh(); }

    public void setFourthText(String text) { texts[3] = text; refresh(); }

    public void setColor(Color color) {
        this.color = color;
        refresh();
    }

    private void refresh() {
        removeAll();
        int[] order = {1, 0, 2, 3};
        for (int i = 0; i < order.length; i++) {
            String tag = tags[order[i]] == null ? "" : tags[order[i]];
            String text = texts[order[i]] == null ? "" : texts[order[i]];
            if (tag.length() == 0 && text.length() == 0) {
                continue;
            }
            JLabel label = new JLabel(tag.length() > 0 && text.length() > 0 ? tag + ": " + text : tag + text);
            label.setForeground(color);
            label.setFont(label.getFont().deriveFont(Font.BOLD));
            add(label);
        }
        setLayout(new GridLayout(Math.max(getComponentCount(), 1), 1));
        setVisible(getComponentCount() > 0);
        revalidate();
    }
}
