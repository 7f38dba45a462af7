/*
 * Mutable bean for one line end: identifiers read from its record, a back reference to the segment
 * that owns it, and a lazily created error holder. Setting the segment reference links only this
 * side; the segment's own list of ends is set separately through its own setter.
 */
package syrilia.picture.picturedataunite.tline;

/**
 * ACLINEEND：交流线段的一个线端。
 */
public class AclineendInfo {
    /** ACLINEEND记录标识。 */
    private String id;

    /** 记录名称。 */
    private String name;

    /** 所在厂站标识。 */
    private String stId;

    /** 所属线段标识。 */
    private String aclnsegId;

    /** 节点号。 */
    private String nd;

    /** 所在厂站类型。 */
    private String stType;

    /** 所属的线段。 */
    private AclinesegmentInfo aclinesegmentInfo;

    /**
     * Stays null until getErrorInfo first runs, so it is read only through that getter.
     */
    private ErrorInfo errorInfo;

    /** 首次取用时建立，调用方不必判空。 */
    public ErrorInfo getErrorInfo() {
        // Repeated calls return the same instance, so errors added through one call are seen by
        // every later call.
        if (errorInfo == null) {
            errorInfo = new ErrorInfo();
        }
        return errorInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStId() {
        return stId;
    }

    public void setStId(String stId) {
        this.stId = stId;
    }

    public String getAclnsegId() {
        return aclnsegId;
    }

    public void setAclnsegId(String aclnsegId) {
        this.aclnsegId = aclnsegId;
    }

    public String getNd() {
        return nd;
    }

    public void setNd(String nd) {
        this.nd = nd;
    }

    public String getStType() {
        return stType;
    }

    public void setStType(String stType) {
        this.stType = stType;
    }

    public AclinesegmentInfo getAclinesegmentInfo() {
        return aclinesegmentInfo;
    }

    /**
     * Only this end's reference changes; the segment's list of ends is not touched here.
     */
    public void setAclinesegmentInfo(AclinesegmentInfo aclinesegmentInfo) {
        this.aclinesegmentInfo = aclinesegmentInfo;
    }
}
