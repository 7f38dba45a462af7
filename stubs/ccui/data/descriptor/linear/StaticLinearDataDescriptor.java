/*
 * Stand-in for the outside ccui library (not available): linear data given in the picture.
 */
package ccui.data.descriptor.linear;

import java.util.Vector;

import org.jdom.Element;

public class StaticLinearDataDescriptor extends LinearDataDescriptor {

    private static final long serialVersionUID = 1L;

    private Vector staticDatas = new Vector();

    public void setStaticDatas(Vector staticDatas) {
        this.staticDatas = staticDatas;
    }

    protected Object fetch() {
        return new Vector(staticDatas);
    }

    protected void writeAttributes(Element e) {
        e.setAttribute("linear_type", "static");
        Element items = new Element("static_staticDatas");
        for (Object o : staticDatas) {
            items.addContent(new Element("static_staticData").setAttribute("static_staticData_value", String.valueOf(o)));
        }
        e.addContent(items);
    }
}
