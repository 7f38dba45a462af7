package scada.uipanels.multidata;

import java.util.Timer;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * Plain stand-in for the SCADA application, another program that is not rebuilt here: its panel of
 * a station's data, which stays empty without that program and so has no refresh timer.
 */
public class MultiDataPanel extends UIPlainDialogPanel {

    public MultiDataPanel(Object browser, String stationName) {
    }

    public Timer getTimer() {
        return null;
    }
}
