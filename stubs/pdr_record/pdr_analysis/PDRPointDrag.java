package pdr_record.pdr_analysis;

import javax.swing.JPanel;

/**
 * Plain stand-in for the PDR record analysis application, another program that is not rebuilt
 * here: dragging its curve points onto a picture is that program's work, so registering the
 * picture panel does nothing.
 */
public class PDRPointDrag {

    public void registorDropSender(JPanel panel) {
    }
}
