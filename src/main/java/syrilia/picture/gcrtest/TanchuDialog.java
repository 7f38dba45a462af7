/*
 * Opens the record-selection dialog: selectedProperty builds an MxFrame for a figure and its text
 * boxes, then shows it; main is empty.
 */
package syrilia.picture.gcrtest;

import java.util.List;

import syrilia.fig.Fig;
import syrilia.fig.FigTextbox;
import syrilia.picture.BaseFrame;

public class TanchuDialog {
    MxFrame mxFrame=null;

    public static void main(String[] args) {
    }
    public static void selectedProperty(BaseFrame baseFrame, List<FigTextbox> ts,Fig fig) {
        MxFrame mxFrame=new MxFrame(baseFrame,ts,fig);
        mxFrame.setVisible(true);
    }
}
