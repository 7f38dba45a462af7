/*
 * Pairs a cached object with the path string that identifies it and a count of how often it has
 * been fetched. ObjectPoolFactory raises the count on each hit and orders its queue by that count
 * through GdataComparator.
 */
package kits.kit.pool;

/**
 * 编辑器监视文件辅助类。 这个类负责为文件打开频率占位，辅助管理对象池。
 */
public class GDataObject {

    /**
     * 打开频率，用于与其他对象进行比较
     */
    int openFrequency = 0;

    /**
     * 文件名称，唯一标识本文件
     */
    private String filePath;

    /**
     * 文件对象
     */
    private Object obj;

    public GDataObject(String fp, Object obj) {
        this.filePath = fp;
        this.obj = obj;
    }

    public int getOpenFrequency() {
        return openFrequency;
    }

    public void setOpenFrequency(int openFrequency) {
        this.openFrequency = openFrequency;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            if (obj instanceof GDataObject) {
                GDataObject temp = (GDataObject) obj;
                // Identity rests on the path alone, so entries holding different objects or counts
                // but the same path are equal. A null argument or any non-GDataObject yields
                // false.
                if (this.getFilePath().equals(temp.getFilePath())) {
                    return true;
                }
            }

        }
        return false;
    }
}
