/*
 * Stand-in for the outside ccui library (not available): rows of data given in the picture.
 */
package ccui.data.descriptor.planar;

import java.util.Vector;

import org.jdom.Element;

public class StaticPlanarDataDescriptor extends PlanarDataDescriptor {

    private static final long serialVersionUID = 1L;

    private int colNumber;

    private Vector staticDatas = new Vector();

    public void setColNumber(int colNumber) {
        this.colNumber = colNumber;
    }

    public void setStaticDatas(Vector staticDatas) {
        this.staticDatas = staticDatas;
    }

    protected Object fetch() {
        Vector rows = new Vector();
        for (Object row : staticDatas) {
            rows.add(new Vector((Vector) row));
        }
        return rows;
    }

    protected void writeAttributes(Element e) {
        e.setAttribute("planar_type", "static");
        e.setAttribute("static_colnumber", String.valueOf(colNumber));
        Element items = new Element("static_staticDatas");
        for (Object row : staticDatas) {
            Element r = new Element("static_staticData");
            for (Object o : (Vector) row) {
                r.addContent(new Element("static_staticData_item").setAttribute("value", String.valueOf(o)));
            }
            items.addContent(r);
        }
        e.addContent(items);
    }
}
