package publicOper;

/**
 * Plain stand-in for the platform's process control, another program that is not rebuilt here:
 * the public operation that controls the system processes, offered and handed on as
 * RTENodeAppControl is.
 */
public class RTESysProcControl extends RTENodeAppControl {

    public String getName() {
        return "系统进程控制";
    }
}
