/*
 * Stand-in for the outside ccui library (not available): a saved reference to an icon image.
 */
package ccui.component.imagedescriptor;

import java.io.Serializable;

import javax.swing.Icon;

import org.jdom.Element;

public abstract class ImageDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The icon, or null when the image cannot be had. */
    public abstract Icon getIcon();

    /** The reference as a G-file element of the given name. */
    public abstract Element toElement(String elementName);
}
