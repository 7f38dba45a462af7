/*
 * Reports JVM heap usage as a one-line text summary, and can start one background thread that
 * repeats that summary at a fixed interval. Each tick of the thread calls calJVMmemoryStatus, adds
 * the run time kept in the static countTime, prints the line to standard error and, if asked,
 * appends it to a file through Tool.writeToFile.
 */
package optimize;

import java.io.File;

import syrilia.PicGlobals;

/**
 *<p>Title:ScoutTool</p>
 *<p>Description:监控工具类</p>
 * 
 */
public class ScoutTool {

	private  static final String MEMORY="memory";//存储内存状态信息的目录名
	/**
	 * Set by the first call only; while it is non-null, later calls start nothing.
	 */
	private static Thread monitorThread=null;
	/**
	 * Seconds summed from the sleep interval rather than read from a clock.
	 */
	private static long countTime=0;//记录程序已经运行的时间
	/** 
	 *<p>calJVMmemoryStatus</p>
	 *<p>Description:计算jvm已经使用的内存百分比以及当前时间</p>
	 * 
	 */
	public static String calJVMmemoryStatus() {
		//计算内存使用状况
		long freeMemory=Tool.conversionBtoM(Runtime.getRuntime().freeMemory());
		long maxMemory=Tool.conversionBtoM(Runtime.getRuntime().maxMemory());
		long totalMemory=Tool.conversionBtoM(Runtime.getRuntime().totalMemory());
		long usedMemory=totalMemory-freeMemory;
		// The percentage is taken against the maximum heap, not the allocated total: used 200, max
		// 1024 gives 19.53, shown as 19% because the cast truncates.
		double percentMemory = (usedMemory / (double)maxMemory) * 100;
		StringBuilder temSB=new StringBuilder();
		temSB.append("内存状况:使用");
		temSB.append((int)percentMemory).append("% ");
		temSB.append("(").append(usedMemory).append("/").append(maxMemory).append(")");
		temSB.append(" 最大").append(maxMemory);
		temSB.append(",分配").append(totalMemory);
		temSB.append(",使用").append(usedMemory);
		temSB.append(",空闲").append(freeMemory);		
		temSB.append("  ").append(Tool.getCurrentTimeString());
		return temSB.toString();
	}
	/** 
	 *<p>startShowJVMmemoryStatusThread</p>
	 *<p>Description:开启一个线程打印JVM内存使用情况</p>
	 *@param countTime2 时间间隔:单位毫秒ms
	 *@param needwritefile 是否将数据写入磁盘文件
	 * 
	 */
	public static void startShowJVMmemoryStatusThread(final long countTime2,final boolean needwritefile){
		if (monitorThread==null) {
			monitorThread=new Thread("PrintJVMmemory"){
				
 private	File dir=new File(PicGlobals.getWorkingDir(), MEMORY);
// The file name is fixed when the thread object is built, so every tick appends to the same file.
private File file=new File(dir, MEMORY+System.currentTimeMillis()+".txt");
private String filepath=file.getAbsolutePath();


private String printStr=null;
				public void run() {
					if (dir!=null&&(!dir.exists())) {
						dir.mkdir();
					}
					while (true) {
						try {
							Thread.sleep(countTime2);
						} catch (Exception e) {
						}
						printStr=calJVMmemoryStatus();
						
						// Integer division: a 1500 ms interval adds 1 s per tick, and one under
						// 1000 ms adds nothing.
						countTime+=(countTime2/1000);
						
						// For example, countTime 3725 prints as 1小时2分钟5秒.
						printStr+=" 共用时: "+countTime/3600+"小时"+(countTime%3600)/60+"分钟"+(countTime%60)+"秒";
						System.err.println(printStr);
						if (needwritefile) {
							Tool.writeToFile(filepath, printStr);
						}
						
					}
				}
			};
			monitorThread.start();
		}
	}

	 
	
}
