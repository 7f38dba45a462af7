package scada.opers.browser;

/**
 * Plain stand-in for the SCADA application, another program that is not rebuilt here: a video
 * device of a station as the factory scan lists it.
 */
public class VedioDeviceDescriptor {

    private String ip, station, screenID;

    public VedioDeviceDescriptor(String ip, String kind, String station, String arg4, String arg5,
            String screenID) {
        this.ip = ip;
        this.station = station;
        this.screenID = screenID;
    }
}
