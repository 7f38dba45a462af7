package fes;

import javax.swing.JFrame;

/**
 * Plain stand-in for the front-end (FES) application, another program that is not rebuilt here:
 * its (empty) frame.
 */
public class FesFrame extends JFrame {

    public void setApplicationCenter() {
        setLocationRelativeTo(null);
    }
}
