/*
 * Holds process-wide run settings in static fields. The run type is set by callers and defaults to
 * RUNTYPE_BROWSER. The OS code and the user name are both filled once, by the static initializer,
 * when the class is first used.
 */
package kits.system;

public class RunParameter {

    // 启动程序的运行类型参数
    public static final byte RUNTYPE_BROWSER = 1; // 浏览器
    public static final byte RUNTYPE_PICEDIT = 2; // 图形编辑器
    public static final byte RUNTYPE_PRIEDIT = 3; // 图元编辑器
    public static final byte RUNTYPE_METAEDIT = 4; // 对象编辑器

    // OS属性参数
    public static final byte OS_WINDOW = 1; // WINDOWS操作系统
    public static final byte OS_LINUX = 2; // LINUX操作系统
    public static final byte OS_UNIX = 3; // UNIX操作系统
    public static final byte OS_SOLARIS = 4; // solaris 操作系统
    public static final byte OS_UNKOWN = -1; // 未知操作系统

    /**
     * Starts at OS_UNKOWN's value; the static block below runs after these field initializers and
     * overwrites it.
     */
    private static byte currentOSName = -1;
    private static byte currentRunType = 1;
    private static String userName = null;

    /**
     * Any byte is stored; it is not checked against the RUNTYPE_ constants.
     */
    public static void setCurrentRunType(byte runType) {
        currentRunType = runType;
    }

    public static byte getCurrentRunType() {
        return currentRunType;
    }

    static {
        // Reads the user name first and then the OS; neither step depends on the other.
        initSystem();
        initOSName();
    }

    public static byte getCurrentOSName() {
        return currentOSName;
    }

    private static void setCurrentOSName(byte currentOSName) {
        RunParameter.currentOSName = currentOSName;
    }

    // 初始化操作系统
    private static void initOSName() {
        // Substring tests run in order and the first match wins. For example, "Linux" lowercases
        // to "linux" and gives OS_LINUX, and a name containing "osf" also maps to OS_UNIX.
        String rootPath = System.getProperty("os.name").toLowerCase();
        if (rootPath.indexOf("windows") != -1) {
            setCurrentOSName(OS_WINDOW);
        } else if (rootPath.indexOf("linux") != -1) {
            setCurrentOSName(OS_LINUX);
        } else if (rootPath.indexOf("unix") != -1) {
            setCurrentOSName(OS_UNIX);
        } else if (rootPath.indexOf("osf") != -1) {
            setCurrentOSName(OS_UNIX);
        } else if (rootPath.indexOf("solaris") != -1) {
            setCurrentOSName(OS_SOLARIS);
        } else {
            setCurrentOSName(OS_UNKOWN);
            System.out.println("unkown operator system!");
        }
    }

    // 初始化当前运行用户的用户名
    private static void initSystem() {
        try {
            // If reading the property throws, the exception is swallowed after a message and
            // userName stays null.
            userName = System.getProperty("user.name");
        } catch (Exception e) {
            System.out.println("init HostName UserName Fail!");
        }
    }

    public static String getUserName() {
        return userName;
    }

}
