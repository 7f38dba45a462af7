/*
 * Hands out full-screen picture and curve windows, reusing hidden ones and sharing screen-sized
 * offscreen images among them. When getPoolPoicy() returns 1, each created BaseFrame is filed in a
 * per-GraphicsConfiguration list in pool. A later request for that screen reopens the content in
 * the first hidden frame from that list instead of constructing a new one. Separately,
 * getBufferedIamge passes each buffered image in bufferImageVec to whichever frame asks while the
 * image's current owner is hidden. All state is static and the static initializer fills pool, so
 * one pool is shared by every caller in the process.
 */
package syrilia.browser.view;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import syrilia.PictureBrowser;
import syrilia.browser.control.RedrawManager;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.util.FileInfo;

import support.SocketConnectAddress;
import support.version.VersionConfigure;

public class BaseFrameSharePool {

    private final static int MAX = PictureBrowser.maxWindowsCount;

    /**
     * Maps a GraphicsConfiguration to the Vector of BaseFrames created on it. Entries are only
     * ever added, and hidden frames stay listed so they can be reused.
     */
    private static Hashtable pool = new Hashtable();

    /**
     * Holds Item records, each pairing a shared offscreen image with the frame currently drawing
     * into it. An image is listed at most once, compared by identity.
     */
    private static Vector bufferImageVec = new Vector();
    
    /**
     * -1 means not read yet; getPoolPoicy() replaces it with the configured value on first use,
     * and only the value 1 turns pooling on.
     */
    private static int poolPoicy = -1;

    static {
        initPool();
    }

    /**
     * Pre-creates an empty list for the default configuration of every raster screen; any other
     * configuration gets its list lazily from getVectorByGC.
     */
    private static void initPool() {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] screenDevices = ge.getScreenDevices();
        for (int i = 0; i < screenDevices.length; i++) {
            GraphicsDevice gd = screenDevices[i];
            // Printer and image-buffer devices are skipped because frames only open on screens.
            if (gd.getType() != GraphicsDevice.TYPE_RASTER_SCREEN) {
                continue;
            }
            GraphicsConfiguration gc = gd.getDefaultConfiguration();
            Vector vec = new Vector();
            pool.put(gc, vec);
        }
    }

    /**
     * Returns the list for gc, creating and storing an empty one on first lookup, so callers never
     * receive null.
     */
    private static Vector getVectorByGC(GraphicsConfiguration gc) {
        Vector vec = (Vector) pool.get(gc);
        if (vec == null) {
            vec = new Vector();
            pool.put(gc, vec);
        }
        return vec;
    }

    /**
     * Picks the first frame in gc's list that is not visible, meaning it is free for reuse.
     * Returns null if all frames are showing, the list is empty, or pooling is off.
     */
    private static BaseFrame getValidBaseFrame(GraphicsConfiguration gc) {
        BaseFrame baseFrame = null;
        if (getPoolPoicy() == 1) {
            Vector vec = getVectorByGC(gc);
            for (int i = 0; i < vec.size(); i++) {
                BaseFrame f = (BaseFrame) vec.get(i);
                if (!f.isVisible()) {
                    baseFrame = f;
                    return baseFrame;
                }
            }
        }
        return baseFrame;
    }

    /**
     * A null gc means the default screen, so pooled lookups for null land in that screen's list.
     */
    private static GraphicsConfiguration getValidGraphicsConfiguration(GraphicsConfiguration gc) {
        GraphicsConfiguration temp = null;
        if (gc != null) {
            temp = gc;
        } else {
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice gd2 = ge.getDefaultScreenDevice();
            temp = gd2.getDefaultConfiguration();
        }
        return temp;
    }

    /**
     * Prepares a reused frame as if newly opened: it hands the frame to the manager, counts it in
     * PictureBrowser.frameNumber, and sizes it to the whole primary screen at the origin.
     * newBaseFrame may move it afterwards when a gc is given.
     */
    private static void initBaseFrame(BaseFrame baseFrame) {
        BrowserBaseFrameManager.getInstance().addBaseFrameforpushtab(baseFrame);
        PictureBrowser.frameNumber++;
        baseFrame.setLocation(0, 0);
        baseFrame.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        BaseFrame.isview = true;
    }

    private static void reUpdateBaseFrame(BaseFrame baseFrame, FileInfo info, String pictureName, String modelID) {
        try {
            // Any failure while opening is printed and swallowed, and initBaseFrame is then
            // skipped, yet the caller still shows the frame.
            baseFrame.getBrowser().openPicture(info, pictureName, modelID);
            initBaseFrame(baseFrame);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Curve variant of the reload above, with the same error handling and the same skipped
     * initBaseFrame on failure.
     */
    private static void reUpdateBaseFrame(BaseFrame baseFrame, String title, Vector list) {
        try {
            baseFrame.getBrowser().openCurvePicture(title, list);
            initBaseFrame(baseFrame);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static BaseFrame getUseablePoolBaseFrame(GraphicsConfiguration gc) {
        BaseFrame baseFrame = null;
        if (getPoolPoicy() == 1) {
            GraphicsConfiguration temp = getValidGraphicsConfiguration(gc);
            baseFrame = getValidBaseFrame(temp);
        }
        return baseFrame;
    }

    /**
     * Judge this image whether was contained in the shared pool.
     * @param image
     * @return true contained, otherwise not.
     */
    private static boolean judgeContainsImage(BufferedImage image) {
        // Comparison is by identity, so two distinct images with equal pixels would both be kept.
        boolean contain = false;
        for (int i = 0; i < bufferImageVec.size(); i++) {
            Item item = (Item) bufferImageVec.get(i);
            if (item.getIamge() == image) {
                contain = true;
                return contain;
            }
        }
        return contain;
    }

    /**
     * Files the frame under the configuration the frame itself reports, not the gc passed to
     * newBaseFrame; a frame already listed is not added twice.
     */
    private static void registerBaseFrame(BaseFrame baseFrame) {
        if (getPoolPoicy() == 1) {
            Vector vec = getVectorByGC(baseFrame.getGraphicsConfiguration());
            if (!vec.contains(baseFrame)) {
                vec.add(baseFrame);
            }
        }
    }

    private static void registerBufferedIamge(BufferedImage image, BrowserBaseFrame baseFrame) {
        // The Item is built before the check but is only stored when the image is not yet listed.
        Item item = new Item(image, baseFrame);
        if (!judgeContainsImage(image)) {
            bufferImageVec.add(item);
        }
    }

    /**
     * Scans in order and takes the first image whose owner's container is hidden, or that already
     * belongs to baseFrame, then moves ownership to baseFrame. For example, if frame A is closed,
     * frame B asking next gets A's image and A loses it. Returns null when every owner is still
     * visible.
     */
    private static BufferedImage getUseableBufferedImage(BrowserBaseFrame baseFrame) {
        BufferedImage image = null;
        for (int i = 0; i < bufferImageVec.size(); i++) {
            Item item = (Item) bufferImageVec.get(i);
            if (!item.getBrowserBaseFrame().getContainer().isVisible() || item.getBrowserBaseFrame() == baseFrame) {
                image = item.getIamge();
                item.setBrowserBaseFrame(baseFrame);
                return image;
            }
        }
        return image;
    }

    private static BufferedImage initBufferedIamge(BrowserBaseFrame baseFrame) {
        BufferedImage image = null;
        // Returns null unless buffered drawing mode is on and the caller is a BaseFrame; other
        // BrowserBaseFrame kinds never get a shared image.
        if (SocketConnectAddress.isBufferedDrawMode() && baseFrame instanceof BaseFrame) {
            image = getUseableBufferedImage(baseFrame);
            if (image == null) { // Create a new BufferedIamge
                Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
                // New images take the primary screen size at request time; a handed-over image
                // keeps the size it was created with.
                image = new BufferedImage((int) screen.getWidth(), (int) screen.getHeight(), RedrawManager.BUFFEREDIMAGETYPE);
                registerBufferedIamge(image, (BaseFrame) baseFrame);
            }
        }
        return image;
    }

    /**
     * Print the debug info.
     */
    private static void debug() {
        // DEBUG is a compile-time constant declared at the end of the class; as declared, every
        // newBaseFrame call dumps the pool, the images and the manager's frames to stderr.
        if (!DEBUG) {
            return;
        }
        Enumeration keys = pool.keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Vector vec = (Vector) pool.get(key);
            for (int i = 0; i < vec.size(); i++) {
                BaseFrame frame = (BaseFrame) vec.get(i);
                System.err.println("BaseFrame  " + i + "  gc=" + key.hashCode() + "  " + frame.hashCode() + "  " + frame.isVisible());
            }
        }

        for (int i = 0; i < bufferImageVec.size(); i++) {
            Item item = (Item) bufferImageVec.get(i);
            System.err.println("BufferIamge  " + i + "  image=" + item.getIamge().hashCode() + "  BaseFrame=" + item.getBrowserBaseFrame().hashCode() + " " + item.getBrowserBaseFrame().getAncestorFrame().isVisible());
        }
        BrowserBaseFrame baseFrame;
        for (int i = 0; i < BrowserBaseFrameManager.getInstance().getBaseFrameCount(); i++) {
            baseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);
            System.err.println("BaseFrame  " + i + "  " + baseFrame.hashCode() + "  " + baseFrame.getContainer().isVisible());
        }
    }

    /**
     * Open a new picture file.
     * @param info FileInfo
     * @return BaseFrame
     */
    public static BaseFrame newBaseFrame(FileInfo info) {
        return newBaseFrame(null, info);
    }

    /**
     * Open a new picture file in the specified screen.
     * @param gc GraphicsConfiguration
     * @param info FileInfo
     * @return BaseFrame
     */
    public static BaseFrame newBaseFrame(GraphicsConfiguration gc, FileInfo info) {
        return newBaseFrame(gc, info, null, null, "local");
    }

    /**
     * Open a picture file in the given domain, reusing a pooled frame when possible.
     * @param gc GraphicsConfiguration
     * @param info FileInfo
     * @param pictureName String
     * @param modelID String
     * @param domainName String
     * @return BaseFrame
     */
    public static BaseFrame newBaseFrame(GraphicsConfiguration gc, FileInfo info, String pictureName, String modelID, String domainName) {
        BaseFrame baseFrame = null;
        // With pooling off, every call constructs a fresh frame that is never registered, so it is
        // never picked for reuse later.
        if (getPoolPoicy() == 1) {
            baseFrame = getUseablePoolBaseFrame(gc);
            if (baseFrame == null) { // Create
                baseFrame = new BaseFrame(gc, info, pictureName, modelID, domainName);
                registerBaseFrame(baseFrame);
            } else { // Reuse
                // The reused frame switches to the requested domain, and listeners are told
                // through a browser event before the picture is reopened, so the new domain is in
                // place when the picture loads.
                baseFrame.getDomainManager().setDomainName(domainName);
                baseFrame.getBrowser().fireBrowserEvent(new BrowserEvent(baseFrame.getBrowser(), 17, domainName));
                reUpdateBaseFrame(baseFrame, info, pictureName, modelID);
            }
        } else {
            baseFrame = new BaseFrame(gc, info, pictureName, modelID, domainName);
        }
        debug();
        // When gc is given, the frame moves to that screen's origin but takes the primary screen's
        // size. With a null gc, a new frame keeps its constructor bounds and a reused one keeps
        // the full-screen bounds from initBaseFrame.
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        if (gc != null) {
            baseFrame.setBounds(gc.getBounds().x, gc.getBounds().y, dim.width, dim.height);
        }
        baseFrame.setVisible(true);
        return baseFrame;
    }

    /**
     * Open a picture file in one column of the specified screen.
     * @param gc GraphicsConfiguration
     * @param info FileInfo
     * @param pictureName String
     * @param modelID String
     * @param columns int
     * @param column int
     * @return BrowserBaseFrame
     */
    public static BrowserBaseFrame newBaseFrame(GraphicsConfiguration gc, FileInfo info, String pictureName, String modelID, int columns, int column, String domainName) {
        BaseFrame baseFrame = null;
        if (getPoolPoicy() == 1) {
            baseFrame = getUseablePoolBaseFrame(gc);
            if (baseFrame == null) {
                baseFrame = new BaseFrame(gc, info, pictureName, modelID, domainName);
                registerBaseFrame(baseFrame);
            } else {
                // The reuse path switches the domain and reopens the picture with pictureName and
                // modelID.
                baseFrame.getDomainManager().setDomainName(domainName);
                baseFrame.getBrowser().fireBrowserEvent(new BrowserEvent(baseFrame.getBrowser(), 17, domainName));
                reUpdateBaseFrame(baseFrame, info, pictureName, modelID);
            }
        } else {
            baseFrame = new BaseFrame(gc, info, pictureName, modelID, domainName);
        }
        debug();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // columns must be positive. For a 1920-pixel-wide screen and columns 3, width is 640 and
        // column 2 starts at gc's x plus 1280. The column bounds apply only when gc is non-null.
        int width = dim.width / columns;
        if (gc != null) {
            baseFrame.setBounds(gc.getBounds().x + column * width, gc.getBounds().y, width, dim.height);
        }
        baseFrame.setVisible(true);
        return baseFrame;
    }

    /**
     * Open a curve picture.
     * @param gc GraphicsConfiguration
     * @param title String
     * @param list Vector
     * @return BaseFrame
     */
    public static BaseFrame newBaseFrame(GraphicsConfiguration gc, String title, Vector list) {
        BaseFrame baseFrame = null;
        if (getPoolPoicy() == 1) {
            baseFrame = getUseablePoolBaseFrame(gc);
            if (baseFrame == null) {
                baseFrame = new BaseFrame(gc, title, list);
                registerBaseFrame(baseFrame);
            } else {
                // Curve frames are reused without the domain switch and event that picture frames
                // get.
                reUpdateBaseFrame(baseFrame, title, list);
            }
        } else {
            baseFrame = new BaseFrame(gc, title, list);
        }
        debug();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        if (gc != null) {
            baseFrame.setBounds(gc.getBounds().x, gc.getBounds().y, dim.width, dim.height);
        }
        baseFrame.setVisible(true);
        return baseFrame;
    }

    public static SLightBaseFrame newSLightBaseFrame(FileInfo info) {
        return newSLightBaseFrame(info, null, null);
    }

    /**
     * Lightweight frames bypass the pool entirely: each call constructs and shows a new one.
     */
    public static SLightBaseFrame newSLightBaseFrame(FileInfo info, String pictureName, String modelID) {
        SLightBaseFrame sLightBaseFrame = new SLightBaseFrame(info, pictureName, modelID);
        sLightBaseFrame.setVisible(true);
        return sLightBaseFrame;
    }

    public static SLightBaseFrame newSLightBaseFrame(FileInfo info, Vector registerCurveVector) {
        SLightBaseFrame sLightBaseFrame = new SLightBaseFrame(info, registerCurveVector);
        sLightBaseFrame.setVisible(true);
        return sLightBaseFrame;
    }

    public static BufferedImage getBufferedIamge(BrowserBaseFrame baseFrame) {
        return initBufferedIamge(baseFrame);
    }

    public static int getPoolPoicy() {
    	// Reads the App_BaseFrame_Pool_Policy setting once and caches it. A value that does not
    	// parse as an integer becomes 0, which disables pooling. A configured -1 matches the
    	// unread marker, so the setting is read again on every call.
    	if(poolPoicy == -1) {
    		String poicy = VersionConfigure.getInstance().getVersionInfo("App_BaseFrame_Pool_Policy").getValue().toString();
    		try {
    			poolPoicy = Integer.parseInt(poicy);
			} catch (NumberFormatException e) {
				poolPoicy = 0;
			}
    	}
        return poolPoicy;
    }

    /**
     * Pairs a shared image with its current owner; the owner changes on handover while the image
     * reference stays fixed.
     */
    private static class Item {
        BufferedImage image = null;
        BrowserBaseFrame bf = null;

        Item(BufferedImage image, BrowserBaseFrame bf) {
            this.image = image;
            this.bf = bf;
        }

        void setBrowserBaseFrame(BrowserBaseFrame bf) {
            this.bf = bf;
        }
        
        void setIamge(BufferedImage image) {
        	
        }

        BrowserBaseFrame getBrowserBaseFrame() {
            return bf;
        }

        BufferedImage getIamge() {
            return image;
        }
    }

    private final static boolean DEBUG = true;

}
