/*
 * Describes one fig entry from fig_property.xml: a numeric type, a description, a title and an
 * ordered list of PropertyInfo for its properties. getFigPropertyList parses the XML resource once
 * and caches every entry in a static vector. getBeanInfo scans that vector for the entry whose
 * type equals a fig's shape ID and wraps its property list in a PropertiesBeanInfo for the fig's
 * runtime class, which FigPropertySheetPanel then uses to build its rows.
 */
package syrilia.primitive.properitysheet.extend.fig;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.JDOMException;

import syrilia.fig.Fig;
import syrilia.picture.properitysheet.PropertiesBeanInfo;
import syrilia.picture.properitysheet.PropertyInfo;

public class FigProperty
{
    /**
     * Matched against Fig.getShapeID in getBeanInfo; it is parsed with Byte.parseByte, so
     * configured values must lie in -128..127.
     */
    private int type;

    private String descr;

    private String pdTitle;

    private java.util.ArrayList propertyInfoList;

    /**
     * A lazily built cache shared by all callers; after it is assigned, later calls return it
     * without reparsing.
     */
    private static java.util.Vector componentParamConfigs = null;

    public FigProperty( int type, String descr, String pdTitle,
                        java.util.ArrayList propertyInfoList )
    {
        this.type = type;
        this.descr = descr;
        this.pdTitle = pdTitle;
        this.propertyInfoList = propertyInfoList;
    }

    public int getType()
    {
        return type;
    }

    public void setType( int type )
    {
        this.type = type;
    }

    public String getDescr()
    {
        return descr;
    }

    public void setDescr( String descr )
    {
        this.descr = descr;
    }

    public String getPdTitle()
    {
        return pdTitle;
    }

    public void setPdTitle( String pdTitle )
    {
        this.pdTitle = pdTitle;
    }

    public java.util.ArrayList getPropertyInfoList()
    {
        return propertyInfoList;
    }

    public void setPropertyInfoList( java.util.ArrayList propertyInfoList )
    {
        this.propertyInfoList = propertyInfoList;
    }

    public static java.util.Vector getFigPropertyList()
    {
        if( componentParamConfigs == null )
        {
            try
            {
                // A relative resource name is resolved against this class's package, so the XML
                // must sit beside the class on the classpath.
                java.io.InputStream in = FigProperty.class.
                  getResourceAsStream( "fig_property.xml" );

                org.jdom.input.SAXBuilder builder = new org.jdom.input.SAXBuilder();
                org.jdom.Document document = builder.build( in );

                java.util.List figLists = null;

                Element fig;
                Attribute attre;
                byte type = 0;
                String descr = "";
                String pdTitle = "";

                Iterator iterator = null;
                figLists = document.getRootElement().getChildren();
                iterator = figLists.iterator();
                componentParamConfigs = new java.util.Vector();
                while( iterator.hasNext() )
                {
                    fig = (org.jdom.Element)iterator.next();

                    // Root children that are not named fig are ignored.
                    if( !fig.getName().equals( "fig" ) )
                    {
                        continue;
                    }

                    // each fig element starts from the defaults
                    type = 0;
                    descr = "";
                    pdTitle = "";

                    attre = fig.getAttribute( "type" );
                    if( attre != null )
                    {
                        // A value such as "3" gives 3; a non-numeric or out-of-range value throws
                        // NumberFormatException, which the catch clauses below do not handle.
                        type = Byte.parseByte( attre.getValue() );
                    }

                    attre = fig.getAttribute( "descr" );
                    if( attre != null )
                    {
                        descr = attre.getValue();
                    }

                    attre = fig.getAttribute( "title" );
                    if( attre != null )
                    {
                        pdTitle = attre.getValue();
                    }

                    java.util.ArrayList propertyInfoList = new java.util.ArrayList();
                    int subElementCount = syrilia.svg.tools.ParserTool.
                                          getSubElementCount( fig );
                    // Each child element of the fig becomes one PropertyInfo, kept in document
                    // order, and this order sets the row order in the sheet.
                    for( int i = 0; i < subElementCount; i++ )
                    {
                        propertyInfoList.add( parseFigProperty( syrilia.
                            svg.tools.ParserTool.getElement( fig, i ), null ) );
                    }

                    FigProperty figProperty = new FigProperty( type, descr, pdTitle,
                        propertyInfoList );
                    componentParamConfigs.add( figProperty );
                }

                in.close();
            }
            catch( JDOMException e )
            {
                e.printStackTrace();

                return null;
            }
            catch( IOException e1 )
            {
                e1.printStackTrace();

                return null;
            }
        }

        return componentParamConfigs;
    }

    /**
     * Attributes missing from the element come back as null from JDOM and are passed on as null;
     * type is applied through a setter because the constructor does not take it.
     */
    private static PropertyInfo parseFigProperty( Element element,
                                                  PropertyInfo parent )
    {
        String name = element.getAttributeValue( "name" );
        String descr = element.getAttributeValue( "descr" );
        String display = element.getAttributeValue( "display" );
        String category = element.getAttributeValue( "category" );
        String editor = element.getAttributeValue( "editor" );
        String renderer = element.getAttributeValue( "renderer" );
        String type = element.getAttributeValue( "type" );

        PropertyInfo propertyInfo = new PropertyInfo( name, descr, display,
            category, editor, renderer );
        propertyInfo.setType( type );

        return propertyInfo;
    }

    /**
     * Linear scan in which the first entry whose type equals the shape ID wins; for example, a fig
     * with shape ID 5 matches type="5". Returns null when no entry matches.
     */
    public static syrilia.picture.properitysheet.PropertiesBeanInfo
        getBeanInfo( Fig fig )
    {
        PropertiesBeanInfo beanInfo = null;

        Vector figProperty = syrilia.primitive.properitysheet.extend.fig.
            FigProperty.getFigPropertyList();

        int size = figProperty.size();
        for( int i = 0; i < size; i++ )
        {
            syrilia.primitive.properitysheet.extend.fig.FigProperty
                property = (syrilia.primitive.properitysheet.extend.fig.
                            FigProperty)figProperty.get( i );

            if( property.getType() == fig.getShapeID() )
            {
                // Uses the fig's runtime class, so the descriptors apply to the concrete subclass.
                beanInfo = new PropertiesBeanInfo( fig.getClass(),
                    property.getPropertyInfoList() );
                break;
            }
        }

        return beanInfo;
    }
}
