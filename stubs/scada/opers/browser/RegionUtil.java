package scada.opers.browser;

/**
 * Plain stand-in for the SCADA application, another program that is not rebuilt here: no region of
 * that program is configured here, so no key is in a given region.
 */
public class RegionUtil {

    public static boolean hasGivenRegion(String keyValue) {
        return false;
    }
}
