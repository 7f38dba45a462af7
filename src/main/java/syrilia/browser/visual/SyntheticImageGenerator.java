/*
 * Runs as a daemon thread that streams the pixels of a parent SyntheticImage to one ImageConsumer.
 * run first sends hints, dimensions, empty properties and the parent's color model. While useful
 * stays true, it fills one row buffer through parent.computeRow for each y and hands that row to
 * setPixels. After every full pass it reports completion, and it repeats passes only for
 * non-static images. A set parent.aborted flag ends delivery with IMAGEABORTED.
 */
package syrilia.browser.visual;

import java.awt.image.ImageConsumer;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * An image generator for the SyntheticImage class
 */
class SyntheticImageGenerator extends Thread {
    ImageConsumer ic;
    /**
     * Checked before pixel work starts, before each row and after each frame; once false, the
     * thread stops without computing further rows.
     */
    boolean useful;
    SyntheticImageGenerator next;
    SyntheticImage parent;

    SyntheticImageGenerator(ImageConsumer ic,
                            SyntheticImageGenerator next,
                            SyntheticImage parent) {
        super("SyntheticImageGenerator");
        this.ic = ic;
        this.next = next;
        this.parent = parent;
        this.useful = true;
        // As a daemon, this thread does not keep the JVM alive after the other threads finish.
        setDaemon(true);
    }

    public void run() {
        ImageConsumer ic = this.ic;
        int width = parent.width;
        int height = parent.height;
        // Rows arrive top-down, each as a complete scanline, in one pass; SINGLEFRAME is added
        // only when the parent reports a static image.
        int hints = (ImageConsumer.TOPDOWNLEFTRIGHT |
                     ImageConsumer.COMPLETESCANLINES |
                     ImageConsumer.SINGLEPASS);
        if (parent.isStatic()) {
            hints |= ImageConsumer.SINGLEFRAME;
        }

        ic.setHints(hints);
        ic.setDimensions(width, height);
        ic.setProperties(null);
        ic.setColorModel(parent.cm);

        // The consumer still receives the header calls above even when the thread stops here
        // before any pixels.
        if (!useful) {
            return;
        }

        // One row buffer is reused for every row, so the consumer is handed the same array on each
        // setPixels call and must copy what it keeps.
        int pixels[] = new int[width];
        // run the pixel computation at the lowest thread priority
        doPrivileged(new Runnable() {
            public void run() {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
            }
        });
        // A static image makes one pass and ends with STATICIMAGEDONE; otherwise passes repeat
        // with SINGLEFRAMEDONE until useful is cleared, and a pass cut short by useful still sends
        // a completion.
        do {
            for (int y = 0; y < height && useful; y++) {
                parent.computeRow(y, pixels);
                // The abort flag is read after computing a row, so the row computed when the abort
                // is seen is never delivered.
                if (parent.aborted) {
                    ic.imageComplete(ImageConsumer.IMAGEABORTED);
                    return;
                }
                ic.setPixels(0, y, width, 1, parent.cm, pixels, 0, width);
            }
            ic.imageComplete(parent.isStatic()
                             ? ImageConsumer.STATICIMAGEDONE
                             : ImageConsumer.SINGLEFRAMEDONE);
        } while (!parent.isStatic() && useful);
    }

    /**
     * Runs the given task inside a privileged block.
     */
    private final static void doPrivileged(final Runnable doRun) {
        // The task runs with this class's own permissions; the PrivilegedAction result is always
        // null and is discarded.
        AccessController.
            doPrivileged(new PrivilegedAction() {
                public Object run() {
                    doRun.run();
                    return null;
                }
            });
    }
}
