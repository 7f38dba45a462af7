package hispdr;

import javax.swing.JDialog;

/**
 * Plain stand-in for the history PDR application, another program that is not rebuilt here: its
 * replay dialog, which keeps the listener the browser gives it.
 */
public class HisPDRDialog extends JDialog {

    private HisPDRListener listener = null;

    public void setHisPDRListener(HisPDRListener listener) {
        this.listener = listener;
    }
}
