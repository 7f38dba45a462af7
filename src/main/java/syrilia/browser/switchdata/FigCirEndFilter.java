/*
 * Accepts FigCircuitryEnd figs whose record name yields the same table ID and record ID as keyid
 * once both are parsed into KeyID. Other fig types are rejected.
 */
package syrilia.browser.switchdata;

import agency.message.base.KeyID;

import syrilia.browser.switchdata.base.FigFilter;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitryEnd;

/**
 * <p>
 * FigCirEnd过滤器
 * </p>
 */
public class FigCirEndFilter implements FigFilter {
	/**
	 * <p>
	 * 要匹配的记录标识
	 * </p>
	 */
	private String keyid = null;

	public boolean accept(Fig fig, DrawPanel manager) {
		if (fig instanceof FigCircuitryEnd) {
			boolean select1 = false;
			// Both KeyIDs are rebuilt on every call, and keyid has no null wildcard here; it is
			// passed to KeyID as is.
			KeyID keyID1 = new KeyID(keyid);
			KeyID keyID2 = new KeyID(((FigCircuitryEnd) fig).getRecordname());
			// Only table and record IDs are compared, so any other contents of the two KeyIDs play
			// no part in the match.
			if (keyID1.getTableID() == keyID2.getTableID()
					&& keyID1.getRecordID() == keyID2.getRecordID()) {
				select1 = true;
			}
			return select1;
		} else {
			return false;
		}
	}

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

}
