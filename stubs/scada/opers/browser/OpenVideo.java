package scada.opers.browser;

/**
 * Plain stand-in for the SCADA application, another program that is not rebuilt here: opening a
 * video device's picture needs that device, so it does nothing.
 */
public class OpenVideo {

    public void openVideo(VedioDeviceDescriptor device) {
    }
}
