/*
 * Registers a picture's record fields for periodic mid-layer data and passes each delivered batch
 * to a receiver on the Swing event thread. pictureInformation holds the picture identity and
 * refresh group. startGetBOBData replaces any running MMIDataObserver with a new one built from it
 * and the table-to-records map, and stores a newly allocated call id. Batches arrive through
 * refreshData: a single two-entry error row stops the observer and reports the exception, while
 * other batches are queued as PictureRefresher tasks. The first batch after construction or after
 * a reported exception is delivered as full data, and later ones as changes.
 */
package syrilia.browser.control;

import agency.MMIRefresher;
import agency.MidLayerAccessException;
import agency.exception.LocatorException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import support.MMIDataObserver;
import support.MMITool;

public class DefaultMMIRefresher implements MMIRefresher {
	
	public static boolean DEBUG = false;
	
	private MMIReceiverInterface defaultMMIReceiver = null;

	/**
	 * Starts true and is set again by reportException; PictureRefresher clears it after delivering
	 * a full batch.
	 */
	private boolean bNeedRefreshAll = true;

	/**
	 * Handed unchanged to each new MMIDataObserver as the set of records to read.
	 */
	private LinkedHashMap<Short, Vector> tableName_recordLinkages = null;

	private MMIInformation pictureInformation = null;

	private String nodeName = null;

	/** 中间层的取数：按刷新周期读取登记的记录域 */
	private MMIDataObserver observer = null;
	
	public static final String ERROR = "error";
	
	public MMIInformation getPictureInformation() {
		return pictureInformation;
	}

	public void setPictureInformation(MMIInformation pictureInformation) {
		this.pictureInformation = pictureInformation;
	}

	public DefaultMMIRefresher(String nodeName, String domainName,
			String contextName, String pictureName,int groupID, String subSysName,
			String userID, LinkedHashMap<Short, Vector> tableName_recordLinkages,
			MMIReceiverInterface defaultMMIReceiver) {

		this.nodeName = nodeName;
		
		
		this.tableName_recordLinkages = tableName_recordLinkages;
		
		pictureInformation = new MMIInformation();
		pictureInformation.setSysName(domainName);
		pictureInformation.setSetName(contextName);
		pictureInformation.setPicName(pictureName);
		pictureInformation.setFlushCycle(groupID);
		pictureInformation.setAppName(subSysName);
		// A null receiver is replaced by one that ignores every call, so later uses of
		// defaultMMIReceiver need no null check.
		if(defaultMMIReceiver == null){
			this.defaultMMIReceiver = new MMIReceiverInterface() {
				
				@Override
				public void receivedMMIData(Vector changedData) {					
				}
				
				@Override
				public void receivedMMIAllData(Vector changedData) {
					
				}
				
				@Override
				public void reportException(MidLayerAccessException exception) {
					
				}
			};
		}else
			this.defaultMMIReceiver = defaultMMIReceiver;
	}

	public boolean startGetBOBData() {

		MMIInformation SingleMMIInfrm = (MMIInformation) pictureInformation
				.clone();

		SingleMMIInfrm.setCommand((byte) 1);
		
		if(DEBUG){
			System.out.println("发送数据，数据封面：" + SingleMMIInfrm);
			System.out.println("发送数据，数据体：" + tableName_recordLinkages);
		}
		
		int callID = -1;
		// Stopping first keeps at most one observer per refresher.
		stopGetBOBData();
		observer = new MMIDataObserver(SingleMMIInfrm, (LinkedHashMap) tableName_recordLinkages) {
			public void refreshData(Vector data) {
				DefaultMMIRefresher.this.refreshData(data);
			}
		};
		try {
			observer.start();
			// If start or allocation throws LocatorException, callID stays -1, so the method
			// returns false, the receiver gets the exception and the next batch counts as full.
			callID = (int) MMITool.allocCallID();
			pictureInformation.setCallID(callID);
		} catch (LocatorException e) {
			reportException(new MidLayerAccessException(e.getMessage()));
		}
		
		if(callID != -1 ){
			return true;
		}
		else
			return false;
	}

	public boolean stopGetBOBData() {
		MMIInformation SingleMMIInfrm = (MMIInformation) pictureInformation.clone();

		SingleMMIInfrm.setCommand((byte) 4);
		// With no observer this does nothing; the result is always true.
		if (observer != null) {
			observer.stop();
			observer = null;
		}
		
		return true;
	}

	public void reportException(MidLayerAccessException exception) {
		defaultMMIReceiver.reportException(exception);
		bNeedRefreshAll = true;
	}

	@SuppressWarnings("unchecked")
	public void refreshData(Vector changedData) {
	
		// Null or empty batches are dropped.
		if(changedData != null && changedData.size() > 0) {
		if(changedData.size() == 1){
			Vector sigleVec = (Vector) changedData.get(0);
			// A one-row batch whose row has two entries is read as a status row of kind and
			// message. An error kind logs a timestamped line with the picture identity and call
			// id, stops the observer and reports. Any other kind is discarded. A single row of
			// another size falls through and is delivered as data.
			if(sigleVec.size() == 2){
				String type = (String) sigleVec.get(0);
				String error = (String) sigleVec.get(1);
				
				if(type.equals("错误：")){
					StringBuffer tempBuffer = new StringBuffer(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
					tempBuffer.append(" 画面《" + 
							(pictureInformation.getSysName() + "," + 
							pictureInformation.getSetName() + "," + 
							pictureInformation.getPicName() + "," + 
							pictureInformation.getCallID())+"》"  
							+" 服务器《" + "" + "》 出现错误：" + error);
										
					System.err.println(tempBuffer.toString());
					
					stopGetBOBData();
					
					reportException(new MidLayerAccessException(error));
					
				}else if(type.equals("清除：")){
				}
				
				
				return;
				
			}
			
		}
		// invokeLater makes every receiver callback run on the event thread.
		SwingUtilities.invokeLater(new PictureRefresher(changedData));
		}
		
	}
	
	public long getCallID() {
		return pictureInformation.getCallID();
	}

	
	
	public boolean restartGetBOBData(){
		MMIInformation SingleMMIInfrm = (MMIInformation) pictureInformation
				.clone();

		SingleMMIInfrm.setCommand((byte) 1);
		
		return true;
	}
	
	/**
	 * One-shot task for a single batch, queued by refreshData.
	 */
	public class PictureRefresher implements Runnable {
		
		private transient Vector vChangedData;
		
		public PictureRefresher() {
			vChangedData = null;
		}
		
		public PictureRefresher(Vector aChangedData) {
			vChangedData = aChangedData;
		}
		
		public void setChangedData(Vector aChangedData) {
			vChangedData = aChangedData;
		}
		
		public void run() {
			// After reportException, for example, the next batch goes to receivedMMIAllData and
			// the ones after it go to receivedMMIData.
			if (bNeedRefreshAll) {
				defaultMMIReceiver.receivedMMIAllData(vChangedData);
				bNeedRefreshAll = false;
			} else {
				defaultMMIReceiver.receivedMMIData(vChangedData);
			}
			
			vChangedData = null;
		}
	}
	
}
