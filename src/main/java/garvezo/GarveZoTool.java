/*
 * A test wrapper that fetches curve data for a point tag over a time range through a native
 * library. The static block prints the library path and loads the library before any call, so
 * every query goes through the loaded native code. getJNIData forwards straight to the native
 * method. main queries point 31 for the last two seconds and prints each returned value.
 */
package garvezo;

/**
 * <p>
 * 此类为测试用的jni接口，通过本地库访问曲线数据
 * </p>
 *
 */
public class GarveZoTool {
    private final static String JNILIB = "wamsdyn_jni_api";

    /**
     * 本地接口
     */
    private static native DataSet nativeQueryData(long pointTag, int inBeginTime, int inEndTime);

    static {
        System.err.println("java.library.path=" + System.getProperty("java.library.path"));
        System.loadLibrary(JNILIB);
    }

    public static DataSet getJNIData(long pointTag, int inBeginTime, int inEndTime) {
        return nativeQueryData(pointTag, inBeginTime, inEndTime);
    }

    public static void main(String arg[]) {
        System.out.println(System.getProperty("java.class.path"));
        // Times are in epoch seconds cast to int, with the begin two seconds before the end; an
        // end of 1000 gives a begin of 998.
        int inBeginTime = (int) (System.currentTimeMillis() / 1000) - 2;
        int inEndTime = (int) (System.currentTimeMillis() / 1000);
        System.out.println("----------------in start time:" + inBeginTime);
        System.out.println("----------------in end time:" + inEndTime);
        float[] data = getJNIData(31, inBeginTime, inEndTime).getData();
        System.out.println("=== data ===" + data);
        System.out.println("=============output data==============" + data.length
                + "  " + inBeginTime + "  " + inEndTime);
        for (int i = 0; i < data.length; i++) {
            System.out.println(data[i]);
        }
    }
}
