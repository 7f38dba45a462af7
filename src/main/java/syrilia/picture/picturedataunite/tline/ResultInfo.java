/*
 * Holds the outcome of one operation: a result text, a success flag, and an ordered list of
 * distinct reasons.
 */
package syrilia.picture.picturedataunite.tline;

import java.util.ArrayList;
import java.util.List;

public class ResultInfo {
    private String result;
    private List<String> reason;
    private boolean bResult;

    public ResultInfo() {
        this.reason = new ArrayList<String>();
    }

    public boolean isbResult() {
        return bResult;
    }

    public void setbResult(boolean bResult) {
        this.bResult = bResult;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the stored list itself, so changes made by callers skip the duplicate check.
     */
    public List<String> getReason() {
        return reason;
    }

    public void addReason(String reason) {
        // Duplicates are found with equals, and the first-added order is kept.
        if (this.reason.contains(reason)) {
            return;
        }
        this.reason.add(reason);
    }
}
