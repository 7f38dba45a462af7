/*
 * Holds a float array of samples. It starts as an empty array rather than null, though setData
 * stores whatever it is given.
 */
package garvezo;

/**
 * <p>
 * 本地接口返回的曲线数据：一段时间内的采样值
 * </p>
 */
public class DataSet {
    private float[] data = new float[0];

    public float[] getData() {
        return data;
    }

    public void setData(float[] data) {
        this.data = data;
    }
}
