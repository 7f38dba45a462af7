package publicOper;

import java.awt.event.ActionEvent;

import agency.MidLayerAccessException;

import support.DataClient;
import syrilia.PicGlobals;
import syrilia.browser.control.popupMenu.PictureBrowserHitInfo;

/**
 * Plain stand-in for the platform's process control, another program that is not rebuilt here:
 * the public operation that controls the applications of a node. It is offered on a device with
 * a database link and hands its command, naming the device's record, to DataClient.remoteCommand.
 */
public class RTENodeAppControl extends PublicOperation {

    public String getName() {
        return "节点应用控制";
    }

    public boolean isVisible() {
        return ((PictureBrowserHitInfo) hitInfo).deviceHasDBLink();
    }

    public void actionPerformed(ActionEvent e) {
        try {
            DataClient.remoteCommand(PicGlobals.getMMIuser().getUserName(), DataClient.getLocalHostName(),
                    getClass().getSimpleName() + " " + ((PictureBrowserHitInfo) hitInfo).getKeyValue());
        } catch (MidLayerAccessException ex) {
            ex.printStackTrace();
        }
    }
}
