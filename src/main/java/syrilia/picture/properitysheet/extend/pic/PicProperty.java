/*
 * Describes the picture-level properties shown in the property sheet, read from the XML resource
 * pic_property.xml beside this class. getPicProperty parses that file on every call and takes the
 * root's type, descr and title attributes. It builds one PropertyInfo per sub-element of the root
 * via parseFigProperty. getBeanInfo pairs the resulting list with the PictureBean's class. No
 * result is cached.
 */
package syrilia.picture.properitysheet.extend.pic;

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

public class PicProperty
{
    private int type;
    private String descr;
    private String pdTitle;
    private ArrayList propertyInfoList;

    public PicProperty(int type, String descr, String pdTitle, ArrayList propertyInfoList)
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

    public static PicProperty getPicProperty()
    {
        try
        {
            // Resolved relative to this class's package, because the name has no leading slash.
            InputStream is = PicProperty.class.getResourceAsStream("pic_property.xml");
            SAXBuilder builder = new SAXBuilder();
            Document document = builder.build(is);
            Element root = document.getRootElement();
            int type = 0;
            String descr = "";
            String pdTitle = "";
            Attribute typeAtt = root.getAttribute("type");
            if (typeAtt != null)
            {
                // The type attribute must be a decimal byte value in -128..127; other text throws
                // NumberFormatException, which is not among the exceptions caught below. Without
                // the attribute the type stays 0.
                type = Byte.parseByte(typeAtt.getValue());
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
            // Entries keep the index order 0..count-1 that ParserTool gives the root's
            // sub-elements.
            for (int i = 0; i < count; i++)
            {
                Element elt = ParserTool.getElement(root, i);
                PropertyInfo propertyInfo = parseFigProperty(elt, null);
                propertyInfoList.add(propertyInfo);
            }
            PicProperty picProperty = new PicProperty(type, descr, pdTitle, propertyInfoList);
            is.close();
            return picProperty;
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
        // Absent attributes arrive as null from getAttributeValue; type is applied through a
        // setter after construction.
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

    public static PropertiesBeanInfo getBeanInfo(PictureBean pictureBean)
    {
        // The whole resource is parsed again for each call, and PropertiesBeanInfo receives the
        // bean's runtime class, not necessarily PictureBean itself.
        PicProperty picProperty = getPicProperty();
        return new PropertiesBeanInfo(pictureBean.getClass(), picProperty.getPropertyInfoList());
    }
}
