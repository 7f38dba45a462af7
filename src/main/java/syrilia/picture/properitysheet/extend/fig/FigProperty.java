/*
 * Loads per-shape property-sheet descriptions from the XML resource fig_property.xml and picks the
 * one that matches a fig. getFigPropertyList parses the file and keeps one FigProperty per fig
 * element of the root in a static Vector, in document order. parseFigProperty turns each
 * sub-element of a fig element into a PropertyInfo. getBeanInfo scans that list for the entry
 * whose numeric type equals the fig's shape ID and wraps its property list with the fig's class.
 * Once a parse succeeds, later calls return the cached list without rereading the file.
 */
package syrilia.picture.properitysheet.extend.fig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.fig.Fig;
import syrilia.picture.properitysheet.PropertiesBeanInfo;
import syrilia.picture.properitysheet.PropertyInfo;
import syrilia.svg.tools.ParserTool;

public class FigProperty
{
    private int type;
    private String descr;
    private String pdTitle;
    private ArrayList propertyInfoList;
    /**
     * Shared by all callers; null until the first call gets past building the document.
     */
    private static Vector componentParamConfigs = null;

    public FigProperty(int type, String descr, String pdTitle, ArrayList propertyInfoList)
    {
        this.type = type;
        this.descr = descr;
        this.pdTitle = pdTitle;
        this.propertyInfoList = propertyInfoList;
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getDescr()
    {
        return this.descr;
    }

    public void setDescr(String descr)
    {
        this.descr = descr;
    }

    public String getPdTitle()
    {
        return this.pdTitle;
    }

    public void setPdTitle(String pdTitle)
    {
        this.pdTitle = pdTitle;
    }

    public ArrayList getPropertyInfoList()
    {
        return this.propertyInfoList;
    }

    public void setPropertyInfoList(ArrayList propertyInfoList)
    {
        this.propertyInfoList = propertyInfoList;
    }

    public static Vector getFigPropertyList()
    {
        if (componentParamConfigs == null)
        {
            try
            {
                InputStream is = FigProperty.class.getResourceAsStream("fig_property.xml");
                SAXBuilder builder = new SAXBuilder();
                Document document = builder.build(is);
                Element root = document.getRootElement();
                List logiclists = root.getChildren();
                Iterator it = logiclists.iterator();
                // The cache is assigned only after the document has been built, so a read or parse
                // failure in build leaves it null and the next call tries the file again.
                componentParamConfigs = new Vector();
                while (it.hasNext())
                {
                    Element el = (Element) it.next();
                    // Children of the root with any other element name are skipped and produce no
                    // entry.
                    if (!el.getName().equals("fig"))
                    {
                        continue;
                    }
                    int type = 0;
                    String descr = "";
                    String pdTitle = "";
                    Attribute typeAtt = el.getAttribute("type");
                    if (typeAtt != null)
                    {
                        // The type is parsed as a byte and then widened to int, so it must be a
                        // decimal in -128..127. Any other text throws NumberFormatException, which
                        // the catch blocks below do not handle. An absent type attribute gives 0.
                        type = Byte.parseByte(typeAtt.getValue());
                    }
                    Attribute descrAtt = el.getAttribute("descr");
                    if (descrAtt != null)
                    {
                        descr = descrAtt.getValue();
                    }
                    Attribute pdTitleAtt = el.getAttribute("title");
                    if (pdTitleAtt != null)
                    {
                        pdTitle = pdTitleAtt.getValue();
                    }
                    ArrayList propertyInfoList = new ArrayList();
                    int count = ParserTool.getSubElementCount(el);
                    for (int i = 0; i < count; i++)
                    {
                        Element elt = ParserTool.getElement(el, i);
                        PropertyInfo propertyInfo = parseFigProperty(elt, null);
                        propertyInfoList.add(propertyInfo);
                    }
                    FigProperty figProperty = new FigProperty(type, descr, pdTitle, propertyInfoList);
                    componentParamConfigs.add(figProperty);
                }
                is.close();
            } catch (JDOMException e)
            {
                e.printStackTrace();
                // On failure this call returns null rather than an empty list.
                return null;
            } catch (IOException e)
            {
                e.printStackTrace();
                return null;
            }
        }
        return componentParamConfigs;
    }

    private static PropertyInfo parseFigProperty(Element elt, PropertyInfo property)
    {
        // Missing attributes come back as null from getAttributeValue and are passed to
        // PropertyInfo unchanged.
        String name = elt.getAttributeValue("name");
        String descr = elt.getAttributeValue("descr");
        String display = elt.getAttributeValue("display");
        String category = elt.getAttributeValue("category");
        String editor = elt.getAttributeValue("editor");
        String renderer = elt.getAttributeValue("renderer");
        String type = elt.getAttributeValue("type");
        PropertyInfo propertyInfo = new PropertyInfo(name, descr, display, category, editor, renderer);
        propertyInfo.setType(type);
        return propertyInfo;
    }

    public static PropertiesBeanInfo getBeanInfo(Fig fig)
    {
        PropertiesBeanInfo propertiesBeanInfo = null;
        Vector v = getFigPropertyList();
        // The first entry whose type equals the shape ID wins, so a duplicate type later in the
        // file is never used. For example, a fig with shape ID 3 takes the first fig element with
        // type="3". If no entry matches, null is returned.
        for (int i = 0; i < v.size(); i++)
        {
            FigProperty f = (FigProperty) v.get(i);
            if (f.getType() == fig.getShapeID())
            {
                propertiesBeanInfo = new PropertiesBeanInfo(fig.getClass(), f.getPropertyInfoList());
                break;
            }
        }
        return propertiesBeanInfo;
    }
}
