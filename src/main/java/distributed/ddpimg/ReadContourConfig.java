/*
 * Loads contourconfig.properties on first use and keeps it for later calls. Exposes the distribute
 * flag, contour and redraw block sizes, the task role, the file list, and host lists with
 * percentages. Numeric getters print parse failures and return 0 or false. distributeIpBlock turns
 * a block count into per-host counts, each returned as a two-element list holding the address and
 * the count as a string.
 */
package distributed.ddpimg;

import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import syrilia.SystemConfig;
import syrilia.util.FileInfo;

public class ReadContourConfig {
	private static final String FILENAME = "contourconfig.properties";
	private static Properties prop = null;
	/**
	 * One configured host: its address and the share of blocks, in percent, it should receive.
	 */
	private static class IPItem {
		private String ip = null;
		private int percent = 0;
		
		public IPItem(String ip, int percent){
			this.ip = ip;
			this.percent = percent;
		}
		public String getIp() {
			return ip;
		}
		public void setIp(String ip) {
			this.ip = ip;
		}
		public int getPercent() {
			return percent;
		}
		public void setPercent(int percent) {
			this.percent = percent;
		}			
		
		public String toString(){
			return ip+"="+percent+"%";
		}
	}	
	/**
	 * Cached parsed host list, valid only for the property key held in ipListType.
	 */
	private static ArrayList ipList = null;
	private static String ipListType = null;
	
	private static void readProperties(){
		prop = SystemConfig.getConfigFileProperties(FILENAME);
	}
	
	private static Properties getProperties(){
		// prop is never reset, so changes made to the file after the first load are not seen.
		if(prop == null) readProperties();		
		return prop;
	}
	
	public static boolean getDistributeFlag(){
		boolean flag = false;
		try {
			// A missing or non-numeric value makes parseInt throw, which is caught, leaving false;
			// only a value that parses to 1 enables distribution.
			flag = Integer.parseInt(getProperties().getProperty("Distribute_Flag"))==1;
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
	}
	
	public static int getBlockW(){
		int blockW = 0;
		try {
			// Returns 0 when BlockW is absent or is not an integer; the other size getters behave
			// the same way.
			blockW = Integer.parseInt(getProperties().getProperty("BlockW"));
		}catch(Exception e){
			e.printStackTrace();
		}
		return blockW;
	}
	public static int getBlockH(){
		int blockH = 0;
		try {
			blockH = Integer.parseInt(getProperties().getProperty("BlockH"));
		}catch(Exception e){
			e.printStackTrace();
		}
		return blockH;
	}	
	/**
	 * The list is built on the first call for a type and then returned for later calls with the
	 * same type.
	 */
	private static ArrayList getIPList(String type){		
		// The property value holds entries separated by ';', each an address, ',' and a percentage
		// such as 40%, with the text after '%' dropped. Switching between IP_Address and
		// Draw_IP_Address rebuilds the cache, so calls that alternate between them reparse it each
		// time.
		if(ipList == null || !type.equals(ipListType)){
			ipListType = type;
			ipList = new ArrayList();
			String ip = getProperties().getProperty(type);
			String[] arrIP = ip.split(";");
			
			for(int i=0;i<arrIP.length;i++){
				String[] temp = arrIP[i].split(",");
				String ipStr = temp[0];
				int p = Integer.parseInt(temp[1].split("%")[0]);
				IPItem ipItem = new IPItem(ipStr,p);
				ipList.add(ipItem);
			}
		}
		return ipList;
	}

	public static String getTask() {
		String task = null;
		try {
			task = getProperties().getProperty("Task");
		}catch(Exception e){
			e.printStackTrace();
		}
		return task;
	}
	
	public static boolean getIsClient(){
		boolean isClient = false;
		String task = getTask();
		// No Task key, or any value other than exactly "client", means not a client.
		if(task!=null&&task.equals("client")){
			isClient = true;
		}
		return isClient;
	}
		
	public static String getFile() {
		String file = null;
		try {
			file = getProperties().getProperty("File");
		}catch(Exception e){
			e.printStackTrace();
		}
		return file;
	}
	public static boolean getFileIsExist(FileInfo info){
		String filePool = getFile();
		// File holds names separated by ';'; a match needs one of them to equal info.toString()
		// exactly.
		StringTokenizer st = new StringTokenizer(filePool, ";");
		
		Vector files = new Vector();
		while(st.hasMoreTokens()) files.add(st.nextToken());
		boolean isExist = false;
		
		for(int i=0;i<files.size();i++){
			if(files.get(i).toString().equals(info.toString())){				
				isExist = true;
				break;
			}
		}		
		return isExist;
	}

	public static int getDrawBlockW(){
		int blockW = 0;
		try {
			blockW = Integer.parseInt(getProperties().getProperty("Draw_BlockW"));
		}catch(Exception e){
			e.printStackTrace();
		}
		return blockW;
	}
	public static int getDrawBlockH(){
		int blockH = 0;
		try {
			blockH = Integer.parseInt(getProperties().getProperty("Draw_BlockH"));
		}catch(Exception e){
			e.printStackTrace();
		}
		return blockH;
	}	
	
	public static ArrayList contourDDPIpBlock(int len){
		return distributeIpBlock(len,"IP_Address");
	}
		
	public static ArrayList redrawIpBlock(int len){
		return distributeIpBlock(len,"Draw_IP_Address");
	}
	public static ArrayList distributeIpBlock(int len, String type){
		ArrayList ipArr = getIPList(type);
		ArrayList retArr = new ArrayList();
		
		IPItem ipItem = null;
		int count = 0;
		// Hosts are processed in the order they appear in the property string.
		for(int i=0;i<ipArr.size();i++){
			ipItem = (IPItem)ipArr.get(i);
			String ip = ipItem.getIp();
			int p = ipItem.getPercent();
			// Shares are truncated, and the last host gets len minus the earlier hosts' truncated
			// counts, so the counts sum to len; len 10 with 33%, 33% and 34% gives 3, 3, then 10 -
			// 6 = 4.
			int num = (int) (len*(p/100.0f));
			
			ArrayList arrNums = new ArrayList();			
			if(i==ipArr.size()-1) {
				arrNums.add(ip);
				arrNums.add(String.valueOf(len-count));
				
			}else {
				arrNums.add(ip);
				arrNums.add(String.valueOf(num));
			}			
			retArr.add(arrNums);	
			count+=num;
		}
		return retArr;
	}
}
