/*
 * Builds the property-sheet description for an embeddable fig panel from the XML resource
 * fig_panel_property.xml, found beside this class. getPicProperty parses the file afresh on each
 * call and takes the root's type, descr and title attributes. It turns each sub-element of the
 * root into a PropertyInfo through parseFigProperty. getBeanInfo then pairs that list with the
 * bean's class in a PropertiesBeanInfo. Nothing is cached, so every bean-info request reads the
 * resource again.
 */
package syrilia.picture.properitysheet.extend.embeddablePanel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.picture.properitysheet.PropertiesBeanInfo;
import syrilia.picture.properitysheet.PropertyInfo;
import syrilia.svg.tools.ParserTool;

public class FigPanelProperty
{
    private String type;
    private String descr;
    private String pdTitle;
    /**
     * Holds PropertyInfo entries in index order 0 to count-1, as ParserTool returns the root's
     * sub-elements.
     */
    private ArrayList propertyInfoList;

    public FigPanelProperty(String type, String descr, String pdTitle, ArrayList propertyInfoList)
    {
        this.type = type;
        this.descr = descr;
        this.pdTitle = pdTitle;
        this.propertyInfoList = propertyInfoList;
    }

    public String getType()
    {
        return this.type;
    }

    public void setType(String type)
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

    public static FigPanelProperty getPicProperty()
    {
        try
        {
            // A name without a leading slash is resolved against this class's package.
            InputStream is = FigPanelProperty.class.getResourceAsStream("fig_panel_property.xml");
            SAXBuilder builder = new SAXBuilder();
            Document document = builder.build(is);
            Element root = document.getRootElement();
            // Root attributes that are absent leave these as empty strings rather than null;
            // unlike the fig and picture loaders, type stays a string and is never parsed as a
            // number.
            String type = "";
            String descr = "";
            String pdTitle = "";
            Attribute typeAtt = root.getAttribute("type");
            if (typeAtt != null)
            {
                type = typeAtt.getValue();
            }
            Attribute descrAtt = root.getAttribute("descr");
            if (descrAtt != null)
            {
                descr = descrAtt.getValue();
            }
            Attribute pdTitleAtt = root.getAttribute("title");
            if (pdTitleAtt != null)
            {
                pdTitle = pdTitleAtt.getValue();
            }
            ArrayList propertyInfoList = new ArrayList();
            int count = ParserTool.getSubElementCount(root);
            for (int i = 0; i < count; i++)
            {
                Element elt = ParserTool.getElement(root, i);
                PropertyInfo propertyInfo = parseFigProperty(elt, null);
                propertyInfoList.add(propertyInfo);
            }
            FigPanelProperty figPanelProperty = new FigPanelProperty(type, descr, pdTitle, propertyInfoList);
            // On a JDOM parse error or an I/O error, the catch blocks below print the trace and
            // the method returns null.
            is.close();
            return figPanelProperty;
        } catch (JDOMException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static PropertyInfo parseFigProperty(Element elt, PropertyInfo property)
    {
        // Missing attributes reach PropertyInfo as null, not empty strings, because
        // getAttributeValue yields null for an absent attribute; type is applied through a setter
        // after construction.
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

    /**
     * The concrete class of the given bean is used, so a subclass of FigPanelBean gets bean info
     * for that subclass with the same property list.
     */
    public static PropertiesBeanInfo getBeanInfo(FigPanelBean figPanelBean)
    {
        FigPanelProperty picProperty = getPicProperty();
        return new PropertiesBeanInfo(figPanelBean.getClass(), picProperty.getPropertyInfoList());
    }
}
