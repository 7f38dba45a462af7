/*
 * Reads DV, ST and Ln rows from the psbob_realtime tables over the oraweihu database link through
 * DataClient.RDBCommand. Each result row, a Vector, becomes a List of Strings in the column order
 * of its select. Station picture rows come instead from FileAccess socket calls, rebuilt into a
 * map on each lookup. Query text is built by concatenation, with escapeSql doubling single quotes.
 * RDBCommand logs each statement to stderr and returns an empty Vector when the data layer throws
 * MidLayerAccessException, so a failed query looks like an empty result.
 */
package syrilia.tools.autotide.data;

import agency.FileAccess;
import agency.MidLayerAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import syrilia.tools.autotide.item.STItem;

import support.DataClient;

/**
 * 获取相关信息
 *
 */
public class TideDataFactory extends DataFactory {
    /**
     * Database link name appended after @ to every table in the queries.
     */
    public static final String ORANAME = "oraweihu";
	private static DataFactory factory = null;

	private TideDataFactory() {
	}

	public static synchronized DataFactory getInstance() {
		if (factory == null) {
			factory = new TideDataFactory();
		}
		return factory;

	}

	public List getDVInfo() {
		Vector ret = RDBCommand("select id,descr from psbob_realtime.dv@" + ORANAME);
		List list = new ArrayList();
		List temp;
		// Each value goes through toString, so a null column in any row throws
		// NullPointerException.
		for(int m=0;m<ret.size();m++){
			Vector vec= (Vector)ret.get(m);
			String id=vec.get(0).toString();
			String descr =vec.get(1).toString();
			temp = new ArrayList();
			temp.addAll(Arrays.asList(new String[] {
					id, descr}));
			list.add(temp);
		}
		return list;
	}

	public List getSTInfo(String DVId) {
		// Filters on OO_DV, so DVId must be a DV id; each row keeps that DV in its fourth column.
		Vector ret = RDBCommand("select id,descr,abb,OO_DV from psbob_realtime.st@"+ORANAME+" where OO_DV ='"+escapeSql(DVId)+"'");
		List list = new ArrayList();
		List temp;
		for(int m=0;m<ret.size();m++){
			Vector vec= (Vector)ret.get(m);
			String id=vec.get(0).toString();
			String descr =vec.get(1).toString();
			String abb=vec.get(2).toString();
			String dv=vec.get(3).toString();
			temp = new ArrayList();
			temp.addAll(Arrays.asList(new String[] {
					id, descr, abb,dv}));
			list.add(temp);
		}
		System.err.println("stlist======"+list);
		return list;

	}

	public List getLnInfo(String stId) {
		// The filter is on OO_DV, so the argument must be a DV id, as main passes, and every line
		// in that DV is returned.
		Vector ret = RDBCommand("select id,descr,st,zst,kvlevel,OO_DV from psbob_realtime.ln@"+ORANAME+" where OO_DV ='"+escapeSql(stId)+"'");
		List list = new ArrayList();
		List temp;
		for(int m=0;m<ret.size();m++){
			Vector vec= (Vector)ret.get(m);
			String id=vec.get(0).toString();
			String descr =vec.get(1).toString();
			String st =vec.get(2).toString();
			String zst =vec.get(3).toString();
			String kvlevel =vec.get(4).toString();
			String dv =vec.get(5).toString();
			temp = new ArrayList();
			temp.addAll(Arrays.asList(new String[] {
					id, descr, st,zst,kvlevel,dv}));
			list.add(temp);
		}
		System.err.println("lnlist======"+list);
		return list;
	}
	/**
	 * Keeps lines whose st is one of the given STItems and whose zst is also in the list, so both
	 * ends lie inside the set. For example, with stations {A, B}, line A to B is kept and A to C
	 * is dropped. One query runs per station, and any element that is not an STItem throws
	 * ClassCastException.
	 */
	public List getLnInfo(Vector st) {
		Vector stringBuffer = new Vector();
		String station;
		Vector vec;
		for(int i=0;i<st.size();i++){
			station=((STItem)st.get(i)).getId();
			Vector ret =RDBCommand("select id,descr,st,zst,kvlevel,OO_DV from psbob_realtime.ln@"+ORANAME+" where st ='"+escapeSql(station)+"'");
			for(int m=0;m<ret.size();m++){
				vec=((Vector)ret.get(m));
				// Column 3 is zst; the break stops a row being added twice when several items
				// share its id.
				String stt=vec.get(3).toString();
				for(int k=0;k<st.size();k++){
					if(stt.equals(((STItem)st.get(k)).getId())) {
							stringBuffer.add(ret.get(m));
							break;
					}
				}
			}
		}
		// Second pass turns the kept rows into [id, descr, st, zst, kvlevel, dv] string lists.
		List list = new ArrayList();
		List temp;
		for(int m=0;m<stringBuffer.size();m++){
			Vector vece= (Vector)stringBuffer.get(m);
			String id=vece.get(0).toString();
			String descr =vece.get(1).toString();
			String sst =vece.get(2).toString();
			String zst =vece.get(3).toString();
			String kvlevel =vece.get(4).toString();
			String dv =vece.get(5).toString();
			temp = new ArrayList();
			temp.addAll(Arrays.asList(new String[] {
					id, descr, sst,zst,kvlevel,dv}));
			list.add(temp);
		}
		System.err.println("lnlist======"+list);
		return list;
	}

	/**
	 * Rebuilds the whole picture map on each call, then returns the entries stored under stId, or
	 * null when there are none. Each entry is a String[] of {picture, station description, station
	 * code, "true"}.
	 */
	public List getSTRelativePicInfo(String stId) {
		List list = new ArrayList();
		return (ArrayList)getStationPictureMap().get(stId);
	}
    /**
     * Lists every picture, fetches that picture's station rows, and files each row under every
     * space-separated name in its third column, skipping the literal token "null". A picture whose
     * lookup throws is logged and skipped. Example: on picture X, a row whose third column is "P1
     * P2" adds an entry with X to the list for P1 and another to the list for P2.
     */
    private static HashMap getStationPictureMap() {
        HashMap hashMap = new HashMap();
        Vector vecAllSet = FileAccess.SOCKET_DisplayAllSet(null, "picture",
                                                           null);
        for (int i = 0; i < vecAllSet.size(); i++) {
            String curPic = vecAllSet.get(i).toString();
            Vector vecStName = null;
            try {
                vecStName = FileAccess.SOCKET_DisplayStName(null, curPic,
                    "dis", null);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                continue;
            }
            //代码可能会发生重复
            for (int j = 0; j < vecStName.size(); j++) {
                Vector vecStationInfo = (Vector) vecStName.get(j);
                String stationCode = (String) vecStationInfo.get(0);
                String stationDesc = (String) vecStationInfo.get(1);
                String strNextPic = (String) vecStationInfo.get(2);
                if (strNextPic.equals("FT2")) {
                    System.out.println();
                }
                StringTokenizer st = new StringTokenizer(strNextPic, " ");
                while (st.hasMoreTokens()) {
                    String nextPic = st.nextToken();
                    if (! (nextPic.equals("null"))) {
                        ArrayList list = (ArrayList) hashMap.get(nextPic);
                        if (list == null) {
                            list = new ArrayList(2);
                            hashMap.put(nextPic, list);
                        }
                        //图名，图的描述，该站所在编码
                        list.add(new String[] {
                                 curPic, stationDesc, stationCode, "true"});
                    }
                }
            }
        }
        return hashMap;
    }
	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value) {
		// A null value stays null, and string concatenation then puts the text null inside the
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}
	public static Vector RDBCommand(String sql){
		System.err.println("sql="+sql);
		Vector ret = new Vector();
		try {
			ret = DataClient.RDBCommand(sql);

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Runs the three database lookups against one DV id. The results are discarded; only the
	 * stderr logging of SQL and lists shows them.
	 */
	public static void main(String[] arg) {
		TideDataFactory df = new TideDataFactory();
		df.getDVInfo();
		df.getSTInfo("fuzhoudiqu");
		df.getLnInfo("fuzhoudiqu");

	}
	/**
	 * com picks the component and group the column. com 0 reads algip for group 0 or algzp for
	 * group 1; com 1 reads algiq or algzq. The first column of the first row is returned, null
	 * when no row is found.
	 */
	public String getCirAnalogID(String lnId,int group, int com) {
		// Stays null for any group or com outside 0 and 1, and is then passed to RDBCommand as
		// null.
		String sql=null;
		if(com==0){
			if(group==0){
				sql="select algip from psbob_realtime.ln@" + ORANAME +" where id ='"+escapeSql(lnId)+"'";
			}else if(group==1){
				sql="select algzp from psbob_realtime.ln@" + ORANAME +" where id ='"+escapeSql(lnId)+"'";
			}
		}else if(com==1){
			if(group==0){
				sql="select algiq from psbob_realtime.ln@" + ORANAME +" where id ='"+escapeSql(lnId)+"'";
			}else if(group==1){
				sql="select algzq from psbob_realtime.ln@" + ORANAME +" where id ='"+escapeSql(lnId)+"'";
			}
		}

		Vector ret = RDBCommand(sql);
		// Example: com 1, group 0 for line L runs select algiq ... where id ='L' and returns that
		// first value as text.
		return ret.isEmpty() ? null : ((Vector)ret.get(0)).get(0).toString();
	}
}
