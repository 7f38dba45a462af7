/*
 * Stand-in for the outside ccui library (not available): an icon image named by a path, read from
 * this machine when the file is there, else from the file server through the data client.
 */
package ccui.component.imagedescriptor;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jdom.Element;

import support.DataClient;

public class BdImageDescriptor extends ImageDescriptor {

    private static final long serialVersionUID = 1L;

    private final String path;

    private transient Icon icon;

    public BdImageDescriptor(String path) {
        this.path = path;
    }

    public Icon getIcon() {
        if (icon == null && path != null && path.length() > 0) {
            try {
                if (new File(path).isFile()) {
                    icon = new ImageIcon(path);
                } else {
                    byte[] bytes = DataClient.getByteFile(path);
                    if (bytes != null) {
                        icon = new ImageIcon(bytes);
                    }
                }
            } catch (Exception e) {
                System.err.println("image " + path + ": " + e.getMessage());
            }
        }
        return icon;
    }

    public Element toElement(String elementName) {
        Element e = new Element(elementName);
        if (path != null) {
            e.setAttribute("ahref", path);
        }
        return e;
    }
}
