/*
 * Accepts bus-line figs whose record name equals keyid, or every bus-line fig when keyid is null.
 * Any other fig type is rejected.
 */
package syrilia.browser.switchdata;

import syrilia.browser.switchdata.base.FigFilter;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;

/**
 * <p>
 * FigBusLine过滤器
 * </p>
 */
public class FigBusLineFilter implements FigFilter {
	/**
	 * <p>
	 * 母线名
	 * </p>
	 */
	private String keyid = null;

	public boolean accept(Fig fig, DrawPanel manager) {
		if (fig instanceof FigBusLine) {
			boolean select1 = false;
			if (keyid == null) {
				select1 = true;
			} else if (keyid != null) {
				// The record name is the receiver of equals, so once keyid is set the fig's record
				// name must not be null.
				if (((FigBusLine)fig).getRecordname().equals(keyid)){
					select1 = true;	
				}
			}
			
			return select1;
		}else{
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
