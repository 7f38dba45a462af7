package brainpoweroperator;

import javax.swing.JFrame;

/**
 * Plain stand-in for the operation ticket application, another program that is not rebuilt here:
 * it keeps the ticket and simulation frames the browser opens, so they are reused.
 */
public class CMD_Staticc {

    private static JFrame frame = null;

    private static JFrame frameCzp = null;

    public static JFrame getFrame() {
        return frame;
    }

    public static void setFrame(JFrame f) {
        frame = f;
    }

    public static JFrame getFrameCzp() {
        return frameCzp;
    }

    public static void setFrameCzp(JFrame f) {
        frameCzp = f;
    }
}
