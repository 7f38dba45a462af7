package pdrplayback;

import javax.swing.JDialog;

/**
 * Plain stand-in for the PDR playback application, another program that is not rebuilt here: its
 * playback dialog, which keeps the listener the browser gives it.
 */
public class PDRPlaybackDialog extends JDialog {

    private PDRListener listener = null;

    public void setPdrListener(PDRListener listener) {
        this.listener = listener;
    }
}
