/*
 * For an analog point in the pwrflow bob, the key is replaced by the record's groupid read from
 * the realtime database. In every other case the parent's key is kept. The result is computed once
 * and kept.
 */
package syrilia.browser.control.popupMenu;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

import mainwin.action.ToolsRTDB;

import uiframework.uiPopupMenu.device.TargetType;
import uiframework.uiPopupMenu.operation.PopupSource;

public class PictureBrowserEMSHitInfo extends PictureBrowserHitInfo{

	private TargetType deviceType = null;
	private String keyValue = null;
	
	public PictureBrowserEMSHitInfo(PopupSource popupAble,JPanel desktop,MouseEvent transposeEvent) {
		super(popupAble, desktop, transposeEvent);
	}
	
	public String getKeyValue() {
		if (keyValue == null) {
			keyValue = super.getKeyValue();
			if (getCurrentBob().equals("pwrflow") && getTableName().equals("analog")) {
				keyValue = super.getKeyValue();
				if (getCurrentBob().equals("pwrflow")) {
					//取分组实体ID
					Vector Items = new Vector();
					Items.add("groupid");
					String ItemVal[] = ToolsRTDB.getItemValByKey(getDBID(),
							"analog",Items, super.getKeyValue());
					// If the groupid lookup returns null, the parent's own key is used instead.
					if( (ItemVal == null)) {
						keyValue = super.getKeyValue();
					} else {
						keyValue = ItemVal[0];
					}
				}
			}
		}
		return keyValue;
	}
}
