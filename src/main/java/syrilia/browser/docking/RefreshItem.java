/*
 * Pairs a drawing element's numeric id with a record key string, as stored in
 * TransformerInfoView's transformer list; two items are equal when both parts match.
 */
package syrilia.browser.docking;

public class RefreshItem {

    private long figId;
    private String itemValue;

    public RefreshItem(long figId, String itemValue) {
        this.figId = figId;
        this.itemValue = itemValue;
    }

    public long getFigId() {
        return figId;
    }

    public void setFigId(long figId) {
        this.figId = figId;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    /**
     * ArrayList.contains uses this to drop repeated pairs: the id is compared numerically and the
     * value with String.equals.
     */
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof RefreshItem) {
            RefreshItem item = (RefreshItem) obj;
            if (item.getFigId() == getFigId()
                && item.getItemValue().equals(getItemValue())) {
                return true;
            }
        }
        return false;
    }
}
