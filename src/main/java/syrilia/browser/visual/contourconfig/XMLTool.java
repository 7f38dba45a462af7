/*
 * Saves and loads lists of Group objects as an XML file in the working directory's conf/mmifiles
 * folder, and checks whether that file exists. write places each Group's element under an "xml"
 * root and pretty-prints the document. read parses the file and turns each child of the root into
 * a Group, in file order. Both methods catch every exception and only print it, so a failed read
 * returns an empty or partial list, and a failed write leaves the file missing or incomplete.
 */
package syrilia.browser.visual.contourconfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import support.SystemConfig;

/**
 * 实现xml文件的读写
 * 
 *
 */
public class XMLTool {
    /**
     * Name of the root element; read accepts any root name and uses only the root's children.
     */
    private final static String XML = "xml";
    /**把ArrayList传入xml文件对应的Element对象写出去*/

    public static void write(String filename, ArrayList list) {
        try {
                //先定义Document类对象（用于保存根元素和文档类型定义等）
                Document document = new Document();

                //根节点
                Element rootElement = new Element(XML);
                document.setRootElement(rootElement);

                //用循环的方法生成各个节点
                for (int i = 0; i < list.size(); i++) {
                    // Each list entry must be a Group; anything else throws ClassCastException,
                    // which the catch below reports.
                    rootElement.addContent( ( (Group) list.get(i)).toElement());
                }
                //用XMLOutputter类可以直接生成XML文件

                XMLOutputter xmloutputer = new XMLOutputter();

                xmloutputer.setFormat(Format.getPrettyFormat());//PrettyFormat,format的一种实现
                // The working directory string is joined to "conf" with no separator added between
                // them; read and check build the same path.
                File file = new File(support.SystemConfig.getSystemWorkingDir() +
                                     "conf" + File.separator + "mmifiles" +
                                     File.separator,
                                     filename);
                xmloutputer.output(document,
                                   new FileOutputStream(file));
        }catch(Exception ex) {
               ex.printStackTrace();
        }
    }

    /**读取xml文件的节点获取相应的信息*/
    public static ArrayList read(String filename){
        ArrayList list = new ArrayList();
        try {
            File file = new File(support.SystemConfig.getSystemWorkingDir() +
                                 "conf" + File.separator + "mmifiles" +
                                 File.separator,
                                 filename);
            SAXBuilder b = new SAXBuilder();
            //不解析外部实体
            b.setEntityResolver(new EntityResolver() {
                // Every external entity, such as a DTD, resolves to empty input, so parsing never
                // loads another file.
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            FileInputStream in = new FileInputStream(file);
            // A missing file or malformed XML throws here, and the method returns the empty list.
            Document doc = b.build(in);
            Element root = doc.getRootElement();

            List contents = root.getChildren();
            for (int i = 0; i < contents.size(); i++) {
                Element e = (Element) contents.get(i);
                // Each child becomes a Group whose type is the child's tag name, whatever that
                // name is.
                list.add(Group.XMLToGroup(e));

            }

        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }
    /**
     * 检验配置xml文件是否存在
     * @param filename
     * @return
     */
    public static boolean check(String filename){
        File file = new File(support.SystemConfig.getSystemWorkingDir() +
                             "conf" + File.separator + "mmifiles" +
                             File.separator,
                             filename);
        // Lets callers tell a missing file apart from an empty list, since read returns an empty
        // list in both cases.
        if (file.exists())return true;
        else return false;
    }
}
