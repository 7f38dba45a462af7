/*
 * Extends the InfoNode RootWindow, the top-level container of a docking layout, so that it also
 * carries the browser it belongs to. Each constructor passes its other arguments to the matching
 * RootWindow constructor and then stores the browser. Reading and writing the layout go straight
 * to RootWindow.
 */
package syrilia.browser.docking;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.RootWindow;
import net.infonode.docking.ViewSerializer;

import syrilia.IBrowser;

public class RootContainer extends RootWindow {
    private static final long serialVersionUID = 8096119343122117557L;
    /**
     * Set by whichever constructor ran and returned by getBrowser; it holds whatever the caller
     * passed, including null.
     */
    protected IBrowser browser = null;

    public RootContainer(ViewSerializer vs, IBrowser browser) {
        super(vs);
        this.browser = browser;
    }

    public RootContainer(boolean persistent, ViewSerializer vs, IBrowser browser) {
        super(persistent, vs);
        this.browser = browser;
    }

    public RootContainer(ViewSerializer vs, DockingWindow dockingWindow, IBrowser browser) {
        super(vs, dockingWindow);
        this.browser = browser;
    }

    public RootContainer(boolean persistent, ViewSerializer vs,
                         DockingWindow dockingWindow, IBrowser browser) {
        super(persistent, vs, dockingWindow);
        this.browser = browser;
    }

    public void read(ObjectInputStream in, boolean force) throws IOException {
        super.read(in, force);
    }

    public void write(ObjectOutputStream out, boolean force) throws IOException {
        super.write(out, force);
    }

    public IBrowser getBrowser() {
        return browser;
    }

}
