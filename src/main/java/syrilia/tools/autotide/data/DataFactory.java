/*
 * Declares the lookups the tool reads: DV rows, ST rows, Ln rows by id or by station list, station
 * picture rows and a line's analog id, each as a raw List.
 */
package syrilia.tools.autotide.data;

import java.util.List;
import java.util.Vector;

/**
 * 获取相关信息
 *
 */
public abstract class DataFactory {
	private final static boolean debug = false;
	public abstract List getDVInfo();
	public abstract List getSTInfo(String DVId);

	public abstract List getLnInfo(String stId);

	public abstract List getSTRelativePicInfo(String stId);

	public abstract List getLnInfo(Vector stationList);

	public abstract  String getCirAnalogID(String lnId, int group,int component);
	/**
	 * Always delegates to TideDataFactory.getInstance(), so every caller shares that one lazily
	 * created instance.
	 */
	public static DataFactory getDataFactory() {
		return(TideDataFactory.getInstance());
	}

}
