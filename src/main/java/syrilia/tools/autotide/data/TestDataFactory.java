/*
 * Serves fixed, hardcoded rows through the DataFactory methods without touching any database. Its
 * DV, ST and Ln rows follow the column order TideDataFactory builds, so callers can read either
 * alike. The single instance is reached only through getInstance here, since
 * DataFactory.getDataFactory returns the other factory. Every method builds a fresh list on each
 * call, so a caller may change the result freely.
 */
package syrilia.tools.autotide.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class TestDataFactory extends DataFactory {
	/**
	 * Holds the single instance, set once under the class lock in getInstance.
	 */
	private static DataFactory factory = null;
	private TestDataFactory()
	{

	}
	/**
	 * Synchronized so two first callers cannot each create their own instance.
	 */
	public static synchronized DataFactory getInstance() {
		if (factory == null) {
			factory = new TestDataFactory();
		}
		return factory;

	}
	/**
	 * Three rows of [id, descr], the DV id first, in the same order TideDataFactory reads from the
	 * dv table.
	 */
	public List getDVInfo()
	{
		List list =new ArrayList();
		List temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"fujian","福建"}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"liaoning","辽宁"}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"hunan","湖南"}));
		list.add(temp);
		return list;
	}
	/**
	 * Ten rows of [id, descr, abb, dv] with ids 001 through 010. The given DVId is copied into the
	 * last column of each, so any id, null included, yields the same ten stations.
	 */
	public List getSTInfo(String DVId)
	{
		List list =new ArrayList();
		List temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"001","11212第一变","111",DVId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"002","第二变","222",DVId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"003","第三变","333",DVId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"004","第四变","444",DVId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"005","第五变","555",DVId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"006","第六变","666",DVId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"007","第七变","777",DVId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"008","第八变","888",DVId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"009","第九变","999",DVId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"010","第十变","000",DVId}));
		list.add(temp);
		return list;
	}
	/**
	 * Applies no filtering: eight rows of [id, descr, st, zst, kvlevel, dv] for any argument, with
	 * dvId copied into the last column. Line ids are not unique here; for example LNcaikuang11
	 * appears both for 001 to 002 and for 002 to 005.
	 */
	public List getLnInfo(String dvId)
	{
		List list =new ArrayList();
		List temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"LNcaikuang11","066kV彩矿1线4617","001","002","220",dvId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"LNcaitun2","066kV彩屯2线4620","002","001","220",dvId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"LNdongxing","220kV东兴线7414","005","006","220",dvId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"LNdonaaade","220kV东兴线7427","001","002","220",dvId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"LNcaikuang11","066kV彩矿1线4617","002","005","220",dvId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"LNcaitun2","066kV彩屯2线4620","002","005","500",dvId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"LNdongxing","220kV东兴线7414","002","009","220",dvId}));
		list.add(temp);
		temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"LNdonaaade","220kV东兴线7427","002","009","220",dvId}));
		list.add(temp);
		return list;
	}
	/**
	 * One row of [code, description, picture file] for any stId; TideDataFactory's version holds
	 * String[] entries rather than lists.
	 */
	public List getSTRelativePicInfo(String stId)
	{
		List list =new ArrayList();
		List temp = new ArrayList();
		temp.addAll(Arrays.asList(new String[]{"BenXi","220KV变电所","北台一次变.epp"}));
		list.add(temp);
		return list;
	}
	/**
	 * Returns the same id for every line, group and component.
	 */
	public String getCirAnalogID(String lnId,int group,int component){
		return("aaaa0001");
	}
	/**
	 * Always empty, so a station-list lookup finds no lines with this factory.
	 */
	public List getLnInfo(Vector st)
	{
		return new ArrayList();
	}
}
