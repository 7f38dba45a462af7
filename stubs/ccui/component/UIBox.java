/*
 * Stand-in for the outside ccui library (not available): a panel laying out its children along
 * one axis (0 across, 1 down).
 */
package ccui.component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdom.Element;

public class UIBox extends UIComponent {

    private static final long serialVersionUID = 1L;

    private int axis = BoxLayout.X_AXIS;

    public UIBox() {
        super(120, 120);
    }

    public int getAxis() {
        return axis;
    }

    public void setAxis(int axis) {
        int old = this.axis;
        this.axis = axis;
        changed("axis", Integer.valueOf(old), Integer.valueOf(axis));
    }

    protected JComponent newComponent() {
        return new JPanel();
    }

    protected void configure(JComponent c) {
        super.configure(c);
        c.setLayout(new BoxLayout(c, axis));
    }

    protected String getElementName() {
        return "uiBox";
    }

    protected void writeElement(Element e) {
        e.setAttribute("ui_box_axis", String.valueOf(axis));
    }
}
