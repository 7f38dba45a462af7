package uiframework.tools;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Stand-in for the outside UI library's image cache: icons loaded once from the class path.
 */
public class ImagePool {

    private static final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

    /** The icon at the class-path resource, or null when there is none. */
    public static synchronized ImageIcon getImageIcon(String path) {
        if (!icons.containsKey(path)) {
            URL url = ImagePool.class.getResource(path);
            icons.put(path, url == null ? null : new ImageIcon(url));
        }
        return icons.get(path);
    }
}
