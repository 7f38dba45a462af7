package hispdr;

/**
 * Plain stand-in for the history PDR application, another program that is not rebuilt here: what
 * its replay dialog tells the browser's clock.
 */
public interface HisPDRListener {

    void setCurrentTime(long time);

    void hisPDRStartAction();

    void hisPDRPauseAction();

    void hisPDRStopAction();
}
