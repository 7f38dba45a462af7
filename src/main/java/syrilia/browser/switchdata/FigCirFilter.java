/*
 * Accepts FigCircuitry figs whose record name, parsed into a KeyID, has the same table ID and
 * record ID as keyid. Every other fig type gives false.
 */
package syrilia.browser.switchdata;

import agency.message.base.KeyID;

import syrilia.browser.switchdata.base.FigFilter;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;

/**
 * <p>
 * FigCir过滤器
 * </p>
 */
public class FigCirFilter implements FigFilter {
	/**
	 * <p>
	 * 要匹配的记录标识
	 * </p>
	 */
	private String keyid = null;

	public boolean accept(Fig fig, DrawPanel manager) {
		if (fig instanceof FigCircuitry) {
			boolean select1 = false;
			// Both KeyIDs are built afresh per call. keyid is handed to KeyID unchanged, so null
			// is not treated as match-all.
			KeyID keyID1 = new KeyID(keyid);
			KeyID keyID2 = new KeyID(((FigCircuitry) fig).getRecordname());
			// Equality of the two IDs alone decides the match; other parts of the KeyIDs are
			// ignored.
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
