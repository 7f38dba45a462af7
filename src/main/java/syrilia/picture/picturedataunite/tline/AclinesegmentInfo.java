/*
 * Mutable bean for one AC line segment: its identifiers, the station ids of both ends, a reference
 * to the owning T line, the list of its line ends and a lazily created error holder. The end list
 * is stored and returned as given, never copied, so changes made through the getter show up in
 * this object.
 */
package syrilia.picture.picturedataunite.tline;

import java.util.List;

/**
 * ACLINESEGMENT：组成T接线的一条交流线段及其线端。
 */
public class AclinesegmentInfo {
    /** ACLINESEGMENT记录标识。 */
    private String id;

    /** 记录名称。 */
    private String name;

    /** 首端厂站标识。 */
    private String istId;

    /** 末端厂站标识。 */
    private String jstId;

    /** 所属ACLINE标识。 */
    private String aclineId;

    /** 所属的T接线。 */
    private AclineInfo aclineInfo;

    /** 线端集合，查询失败或无记录时为null。 */
    private List<AclineendInfo> aclineendInfoList;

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

    public String getIstId() {
        return istId;
    }

    public void setIstId(String istId) {
        this.istId = istId;
    }

    public String getJstId() {
        return jstId;
    }

    public void setJstId(String jstId) {
        this.jstId = jstId;
    }

    public String getAclineId() {
        return aclineId;
    }

    public void setAclineId(String aclineId) {
        this.aclineId = aclineId;
    }

    public AclineInfo getAclineInfo() {
        return aclineInfo;
    }

    public void setAclineInfo(AclineInfo aclineInfo) {
        this.aclineInfo = aclineInfo;
    }

    /**
     * Returns the stored list itself, which may be null, so callers must check before iterating.
     */
    public List<AclineendInfo> getAclineendInfoList() {
        return aclineendInfoList;
    }

    /**
     * The list is kept as passed, and the ends' back references to this segment are not set here.
     */
    public void setAclineendInfoList(List<AclineendInfo> aclineendInfoList) {
        this.aclineendInfoList = aclineendInfoList;
    }
}
