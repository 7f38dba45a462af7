/*
 * Carries three strings parsed from one tab-separated line by ReadTxt.readLn, stored through plain
 * getters and setters.
 */
package util;

public class ReadBean {
    private String keyid;
    private String keyid1;
    private String keyid2;

    public ReadBean() {
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getKeyid1() {
        return keyid1;
    }

    public void setKeyid1(String keyid1) {
        this.keyid1 = keyid1;
    }

    public String getKeyid2() {
        return keyid2;
    }

    public void setKeyid2(String keyid2) {
        this.keyid2 = keyid2;
    }


}
