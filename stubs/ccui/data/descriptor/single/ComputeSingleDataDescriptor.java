/*
 * Stand-in for the outside ccui library (not available): single data computed by a BeanShell
 * expression, which can name the picture's other data descriptors.
 */
package ccui.data.descriptor.single;

import org.jdom.Element;

public class ComputeSingleDataDescriptor extends SingleDataDescriptor {

    private static final long serialVersionUID = 1L;

    private String expression;

    public void setExpression(String expression) {
        this.expression = expression;
    }

    protected Object fetch() throws Exception {
        return evalScript(expression);
    }

    protected void writeAttributes(Element e) {
        e.setAttribute("single_type", "compute");
        setAttribute(e, "compute_expression", expression);
    }
}
