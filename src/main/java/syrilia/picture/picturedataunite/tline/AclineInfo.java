/*
 * Holds one ACLINE record loaded from the database: its ID, name, expected segment count and the
 * segment objects loaded for it. It also carries the record's data-integrity flag and an error log
 * that other code fills while loading, checking and saving. The flag starts true, and any step
 * that finds a problem clears it.
 */
package syrilia.picture.picturedataunite.tline;

import java.util.List;

/**
 * ACLINE。
 */
public class AclineInfo {
    /**
     * ACLINE记录标识。
     */
    private String id;

    /**
     * ACLINE记录名称。
     */
    private String name;

    /**
     * ACLINE记录线路个数。
     */
    private int aclnsegNum;

    /**
     * 交流线段集合。
     */
    private List<AclinesegmentInfo> aclinesegmentInfoList;

    /**
     * 数据完整性，初始状态为true。
     */
    private boolean isDataIntegrity;

    /**
     * 错误记录。
     */
    private ErrorInfo errorInfo;

    /**
     * Creates the ErrorInfo on first use, so this never returns null and callers can call addError
     * on the result without a null check.
     */
    public ErrorInfo getErrorInfo() {
        if (errorInfo == null) {
            errorInfo = new ErrorInfo();
        }
        return errorInfo;
    }

    /**
     * Integrity starts as true, so a record counts as complete until some step clears the flag.
     */
    public AclineInfo() {
        isDataIntegrity = true;
    }

    public boolean isDataIntegrity() {
        return isDataIntegrity;
    }

    public void setDataIntegrity(boolean dataIntegrity) {
        isDataIntegrity = dataIntegrity;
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

    public int getAclnsegNum() {
        return aclnsegNum;
    }

    public void setAclnsegNum(int aclnsegNum) {
        this.aclnsegNum = aclnsegNum;
    }

    /**
     * Stays null until the segment query for this record succeeds, so callers must allow for null.
     */
    public List<AclinesegmentInfo> getAclinesegmentInfoList() {
        return aclinesegmentInfoList;
    }

    public void setAclinesegmentInfoList(List<AclinesegmentInfo> aclinesegmentInfoList) {
        this.aclinesegmentInfoList = aclinesegmentInfoList;
    }
}
