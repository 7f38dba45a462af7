package pdrplayback;

/**
 * Plain stand-in for the PDR playback application, another program that is not rebuilt here: what
 * its playback dialog tells the browser's clock.
 */
public interface PDRListener {

    void setCurrentTime(long time);

    void startPDRaction();

    void pausePDRaction();

    void stopPDRaction();
}
