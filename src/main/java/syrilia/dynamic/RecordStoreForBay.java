/*
 * Record store carrying one keyword value. Neither linkage factory builds anything: the browser
 * LayManager overload throws UnsupportedOperationException and the interaction overload returns
 * null.
 */
package syrilia.dynamic;

import syrilia.browser.control.LayManager;

public class RecordStoreForBay extends RecordStore  {
  private static final long serialVersionUID = 991010029339333L;

	String keywordValue;

  public DBlinkage createDBLinkage(String dbName, LayManager lm) {
    throw new UnsupportedOperationException("Method createDBLinkage() not yet implemented.");

  }

  public String getKeywordValue() {
    return keywordValue;
  }

  public void setKeywordValue(String newValue) {
    keywordValue = newValue;
  }


public DBlinkage createDBLinkage(String dbName,
		syrilia.picture.interaction.LayManager lm) {
	return null;
}
}
