/*
 * Builds per-zone tile-grid parameters and answers lookups by zone name. At construction the zone
 * strings come from geomap.properties, or, when geobackmode.properties sets geobackmode to "1",
 * from scanning the GeoMap directory tree; any exception on that path falls back to
 * geomap.properties. Each zone string has four colon-separated bracketed parts: eight max-row
 * counts, eight row starts, eight column starts and a start layer, which parseGeoMapData turns
 * into a GeoMapData stored by zone. The getters return null, or 0 for the start layer, for an
 * unknown zone.
 */
package syrilia.browser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import support.SystemConfig;

public class GeoMapPropertiesParser {
	
	/**
	 * Zone names in Properties key order; getAllZoneList returns this list itself.
	 */
	private ArrayList allZoneList = new ArrayList();
	private HashMap allGeoDataHashMap =new HashMap();
	
	public GeoMapPropertiesParser(){
		initGeoMapData();		
	}
	
	private void initGeoMapData(){
		Properties temp = SystemConfig.getConfigFileProperties("geobackmode.properties"); 
		Properties geoproper = null;
		try{
		  // A missing geobackmode key makes toString throw NullPointerException, which the catch
		  // turns into reading geomap.properties.
		  if("1".equals(temp.get("geobackmode").toString())){
			  geoproper = autoProperties();
		  }else{
			  geoproper = SystemConfig.getConfigFileProperties("geomap.properties");
		  }
		}catch(Exception e){
		  geoproper = SystemConfig.getConfigFileProperties("geomap.properties");		
		}
			
		if(geoproper!=null){
			initZoneNameList(geoproper);
			initAllGeoMapDataHashMap(geoproper);
		}			
	}
	
	/**
	 * Treats each subdirectory of user.home\bin\mmires\GeoMap as one zone named after it, and
	 * computes its value from the first entry listFiles returns inside it, starting at layer 0. A
	 * missing GeoMap directory makes listFiles return null, and the resulting exception is caught
	 * by initGeoMapData.
	 */
	public Properties autoProperties() throws Exception{
		String geomapPath = System.getProperty("user.home")+"\\bin\\mmires\\GeoMap";
		Properties properties = new Properties();
		File geomap = new File(geomapPath);
		String value = "";
		
		File[] files = geomap.listFiles();
		for(File file:files){
			if(file.isDirectory()){
				File file1 = file.listFiles()[0];
				value = getGeoMapData(file1,0);
				properties.put(file.getName(), value);
			}
		}
		return properties;
	}
	/**
	 * Builds one zone string from a region directory of level directories, each holding numbered
	 * column directories of .png or .jpg images. Levels lay through 7 of the sorted list are read,
	 * so at least eight level directories are needed; array slots below lay stay 0.
	 */
	public String getGeoMapData(File region, int lay) throws Exception{
		int max = 8;
		int n=0;
		int[] maxRow = new int[max]; 
		int[] rowStart = new int[max];
		int[] colStart =new int[max];
		int addRow=0;
		int addCol=0;
		String errorInformation = "";

		File[] files  = region.listFiles();
		File[] subFiles =null;
		File rowDir= null;
		File colDir= null;
		File olerowDir = null;
		File olecolDir = null;
		List listColTotal = null;
		List listRowSort = new ArrayList();
		
		for(File file:files){
			if(file.isDirectory()){
				// Every subdirectory name must contain "x"; otherwise an Exception naming the
				// directory is thrown.
				if(file.getName().indexOf("x")<0){
					errorInformation = "目录"+file.getAbsolutePath()+"命名不符合规范。\n自动计算配置参数失败！";
					throw new Exception(errorInformation);
				}
				listRowSort.add(file);
			}
		}
		Collections.sort(listRowSort, new Comparator() {
            public int compare(Object o1, Object o2) {
            	File fl = (File)o1;
                File fl2 = (File)o2;               
                // Sort key is the name minus its last character, so "12x" gives 12; larger numbers
                // come first.
                return Integer.parseInt(fl2.getName().toString().substring(0, fl2.getName().toString().length() - 1))
				- Integer.parseInt(fl.getName().toString().substring(0, fl.getName().toString().length() - 1));
            }
        });
		
		for(int i = lay;i<max;i++){	
			rowDir = (File)listRowSort.get(i);
			olerowDir = rowDir;
			String parent = rowDir.getName().toString();
			files  = rowDir.listFiles();		
			listColTotal = new ArrayList();
			for(File file:files){
				if(file.isDirectory()){
					listColTotal.add(file);
				}
			}
			Collections.sort(listColTotal, new Comparator() {
	            public int compare(Object o1, Object o2) {
	            	File fl = (File)o1;
	                File fl2 = (File)o2;               
	                return Integer.parseInt(fl.getName().toString())  - Integer.parseInt(fl2.getName().toString());
	            }
	        });
			int num=0;
			// Sorted column directory numbers must be consecutive: 5,6,7 passes, 5,7 throws.
			for(int k=0;k<listColTotal.size()-1;k++){
				File fl = (File)listColTotal.get(k);
				File fl2 = (File)listColTotal.get(k+1);
				if((Integer.parseInt(fl2.getName().toString()) -Integer.parseInt(fl.getName().toString()))!=1){
					errorInformation = "目录"+rowDir.getName()+"中存在不连续的子目录命名，不符合规范。\n自动计算配置参数失败！";
					throw new Exception(errorInformation);
				}
			}
			maxRow[i] = listColTotal.size();
			colDir = (File)listColTotal.get(0);
			olecolDir = colDir;
			// n is 2 to the power i - lay, e.g. 4 two levels past lay; addRow and addCol stay 0,
			// so rowStart[i] is just the lowest column directory number.
			n=1;
			for(int k=0;k<i-lay;k++){
				n=n*2;
			}
			rowStart[i] = Integer.parseInt(colDir.getName())+n*addRow;
			String parent_child = parent + colDir.getName().toString();
			files = colDir.listFiles();
			int rowIndex = parent_child.length();
			List listInColDir = new ArrayList();
			for(File file:files){
				if(file.getName().endsWith(".png")||file.getName().endsWith(".jpg")){	
					// Each image name must contain both its column directory name and its level
					// directory name, or an Exception is thrown.
					if(file.getName().indexOf(file.getParentFile().getName())<0||file.getName().indexOf(file.getParentFile().getParentFile().getName())<0){
						errorInformation =  "文件"+file.getAbsolutePath()+"命名错误，应该以“"+
						file.getParentFile().getParentFile().getName()+file.getParentFile().getName()+"”开头。\n自动计算配置参数失败！";
						throw new Exception(errorInformation);
					}
					listInColDir.add(file);				
				}
			}
			Collections.sort(listInColDir, new Comparator() {
	            public int compare(Object o1, Object o2) {
	            	File fl = (File)o1;
	                File fl2 = (File)o2;   
	            	String strName = fl.getName().toString();				
					String strName2 = fl2.getName().toString();
	                // Images sort by the number between the first "x" and the four-character
	                // extension: "12x001007.png" sorts by 1007.
	                return Integer.parseInt(strName.substring(strName.indexOf("x")+1, strName.length() - ".png".length())) 
	                - Integer.parseInt(strName2.substring(strName2.indexOf("x")+1, strName2.length() - ".png".length())); 
	            }
	        });
			File zhongjian = (File)listInColDir.get(0);
			String colimaor = zhongjian.getName().toString();
			// The column start skips three more characters past the first "x": for "12x001007.png"
			// it reads "007", giving 7, from the lowest-sorted image.
			colimaor = colimaor.substring(colimaor.indexOf("x")+4, colimaor.length() - ".png".length());
			colStart[i] = Integer.parseInt(colimaor)+n*addCol;	
			
		}
		// Output has the form [m0,...,m7]:[r0,...,r7]:[c0,...,c7]:[lay], the form parseGeoMapData
		// reads back.
		String maxRow_str = "[";
		String rowStart_str = "";
		String columStart_str="";
		
		for(int i=0;i<max;i++){
			if(i!=max-1){
				maxRow_str += maxRow[i] + ",";
			}else{
				maxRow_str +=maxRow[i]+"]";
			}
		}
		maxRow_str = maxRow_str+":[";
		for(int i=0;i<max;i++){
				if(i!=max-1){
					rowStart_str += rowStart[i] + ",";
				}else{
					rowStart_str += rowStart[i] + "]";
				}
			}	
		rowStart_str = rowStart_str+":[";
		for(int i=0;i<max;i++){
				if(i!=max-1){
					columStart_str +=colStart[i] + ",";
				}else{
					columStart_str +=colStart[i] + "]";
				}
			}
		columStart_str = columStart_str + ":[" + lay + "]";
		
		return maxRow_str+rowStart_str+columStart_str;
	}
	
	private void initAllGeoMapDataHashMap(Properties geoMapProperties){		
		Enumeration enu = geoMapProperties.keys();
		while (enu.hasMoreElements()) {
			String zoneName = (String)enu.nextElement();			
			GeoMapData tempGeoMapData = parseGeoMapData((String)geoMapProperties.get(zoneName));
			allGeoDataHashMap.put(zoneName,tempGeoMapData);
		}	
	}
	
	private void initZoneNameList(Properties geoMapProperties){
		
		Enumeration enu = geoMapProperties.keys();
		while (enu.hasMoreElements()) {
			String zoneName = (String)enu.nextElement();
			allZoneList.add(zoneName);
		}	
		
	}
	
	/**
	 * Strips each part's first and last character as brackets and splits on commas; list entries
	 * stay Strings and only the fourth part is parsed to an int. Fewer than four parts throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private GeoMapData parseGeoMapData(String str) {
		GeoMapData geoMapData = new GeoMapData();
		String[] geoMapStr = str.split(":");
		String tempGeoMapStrMaxRow =  geoMapStr[0];
		String[] returnGeoStrMaxRow = tempGeoMapStrMaxRow.substring(1, tempGeoMapStrMaxRow.length()-1).split(",");
		ArrayList tempGeoArrListMaxRow = new ArrayList();
		for(int i=0;i<returnGeoStrMaxRow.length;i++){
			tempGeoArrListMaxRow.add(returnGeoStrMaxRow[i]);
		}
		geoMapData.setMaxRowCount(tempGeoArrListMaxRow);	
		
		String tempGeoMapStrRowStart =  geoMapStr[1];
		String[] returnGeoStrRowStart = tempGeoMapStrRowStart.substring(1, tempGeoMapStrRowStart.length()-1).split(",");
		ArrayList tempGeoArrListRowStart = new ArrayList();
		for(int i=0;i<returnGeoStrRowStart.length;i++){
			tempGeoArrListRowStart.add(returnGeoStrRowStart[i]);
		}
		geoMapData.setRowStartCount(tempGeoArrListRowStart);
		
		String tempGeoMapStrColumStart =  geoMapStr[2];
		String[] returnGeoStrColumStart = tempGeoMapStrColumStart.substring(1, tempGeoMapStrColumStart.length()-1).split(",");
		ArrayList tempGeoArrListColumStart = new ArrayList();
		for(int i=0;i<returnGeoStrColumStart.length;i++){
			tempGeoArrListColumStart.add(returnGeoStrColumStart[i]);
		}
		geoMapData.setColumStartCount(tempGeoArrListColumStart);

		String tempGeoMapStartLay =  geoMapStr[3];
		String returnGeoStartLay = tempGeoMapStartLay.substring(1, tempGeoMapStartLay.length()-1);
		geoMapData.setStartLay(Integer.parseInt(returnGeoStartLay));
		
		return geoMapData;
	}
	
	public ArrayList getAllZoneList(){
		return allZoneList;
	}
	
	/**
	 * Returns the zone's stored list itself, or null for an unknown zone; the next two getters
	 * work the same way.
	 */
	public ArrayList getMaxRowCountListByName(String zoneName){
		GeoMapData tempGeo = (GeoMapData)allGeoDataHashMap.get(zoneName);
		ArrayList arrListMaxRow = null;
		if(tempGeo!=null){
			arrListMaxRow = tempGeo.getMaxRowCount() ;
		}
		return arrListMaxRow;
	}
	
public ArrayList getRowStartCountListByName(String zoneName){
	GeoMapData tempGeo = (GeoMapData)allGeoDataHashMap.get(zoneName);
	ArrayList arrListRowStart = null;
	if(tempGeo!=null){
		arrListRowStart = tempGeo.getRowStartCount() ;
	}
	return arrListRowStart;
	}
	
	public ArrayList getColumStartListCountByName(String zoneName){
		GeoMapData tempGeo = (GeoMapData)allGeoDataHashMap.get(zoneName);
		ArrayList arrListColumStart = null;
		if(tempGeo!=null){
			arrListColumStart = tempGeo.getColumStartCount() ;
		}
		return arrListColumStart;
	}
	
	
	public int getStartLayByName(String zoneName){
		GeoMapData tempGeo = (GeoMapData)allGeoDataHashMap.get(zoneName);
		int startLayTemp =0;
		if(tempGeo!=null){
			startLayTemp =tempGeo.getStartLay();
		}
		return startLayTemp;
	}
	
	/**
	 * Prints the column starts of one zone as a manual check.
	 */
	public static void main(String[] args) {
		GeoMapPropertiesParser test = new GeoMapPropertiesParser();
		ArrayList tmep = test.getColumStartListCountByName("东北");
		System.err.println("list== "+tmep);
	}
	
	/**
	 * One zone's parsed lists and start layer; the constructor defaults are replaced through the
	 * setters by parseGeoMapData.
	 */
	private class GeoMapData{
		private ArrayList maxRowCount ;
		private ArrayList rowStartCount;
		private ArrayList columStartCount;
		private int startLay;
		
		public GeoMapData(){
			maxRowCount = new ArrayList();
			rowStartCount = new ArrayList();
			columStartCount = new ArrayList();
			startLay = 0;
		}
		public ArrayList getMaxRowCount() {
			return maxRowCount;
		}
		public void setMaxRowCount(ArrayList maxRowCount) {
			this.maxRowCount = maxRowCount;
		}
		public ArrayList getRowStartCount() {
			return rowStartCount;
		}
		public void setRowStartCount(ArrayList rowStartCount) {
			this.rowStartCount = rowStartCount;
		}
		public ArrayList getColumStartCount() {
			return columStartCount;
		}
		public void setColumStartCount(ArrayList columStartCount) {
			this.columStartCount = columStartCount;
		}
		public int getStartLay() {
			return startLay;
		}
		public void setStartLay(int startLay) {
			this.startLay = startLay;
		}
	}
}
