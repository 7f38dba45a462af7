/*
 * Listens for realtime AUTO_ALARM_PUSH events and, for each AutoAlarmPushStru, starts worker
 * threads for that event's device id and index time. FlowInfoScannerThread polls POWERFLOW_CHANGE
 * every 10 s until change rows appear, re-adds the matching circuitry figures to the top browser's
 * redraw manager and stores the circuitry figures in buff. Unless DEBUG is set, AlarmRemoveThread
 * waits for the alarm to be acknowledged in ALARM_BRIEF, then removes those figures from
 * redrawing, resumes FactoryScanner, drops the buff entry and interrupts the scan thread. The
 * threads share only buff and the flowInfoThread field, which each new event overwrites.
 */
package syrilia.browser;

import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import syrilia.Browser;
import syrilia.browser.control.FactoryScanner;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmPushStru;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigImage;
import syrilia.fig.FigTextbox;

import support.DataClient;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.MidEventListener;

public class FlowInfoScanner implements MidEventListener{

	/**
	 * Figures per alarm, keyed "devId_indexTime" (dev 12, time 34 gives "12_34"); filled by the
	 * scan thread, read and cleared by the remove thread.
	 */
	private Map<String, List<Fig>> buff = new HashMap<String, List<Fig>>();
	private Thread flowInfoThread;
	private Thread alarmRemoveThread;
	
	/**
	 * When true, only the scan thread starts, so nothing ever removes the figures or the buff
	 * entry.
	 */
	private static boolean DEBUG = false;
	
	
	public synchronized void putObj(String key,List<Fig> list){
		buff.put(key, list);
	}
	
	public synchronized List<Fig> removeObj(String key){
		
		return buff.remove(key);
	}
	
	
	
	/**
	 * Registers with a FlowInfoScannerCStruct whose event info selects REALTIME events named
	 * AUTO_ALARM_PUSH; the dispatcher then calls midEventPerformed.
	 */
	public FlowInfoScanner() {
		super();
		FlowInfoScannerCStruct fisCstruct = new FlowInfoScannerCStruct();
		fisCstruct.setEventInfo(new MidEventInfo(Context.REALTIME, null,
				null, "AUTO_ALARM_PUSH", 1));
		
		MidEventDispatcher.getInstance().addMidEventListener(this, fisCstruct);
	}

	@Override
	public void midEventPerformed(MidEvent midEvent) {
		AutoAlarmPushStru fisCstruct = null;
		if(midEvent instanceof AutoAlarmPushStru){
			fisCstruct = (AutoAlarmPushStru)midEvent;
			flowInfoThread=new Thread(new FlowInfoScannerThread(fisCstruct));
			flowInfoThread.start();
			if(!DEBUG){ 
			alarmRemoveThread=new Thread(new AlarmRemoveThread(fisCstruct));
			alarmRemoveThread.start();
			}
		  }
		

	}

	class FlowInfoScannerThread implements Runnable {
		
		
		AutoAlarmPushStru fisCstruct;
		
		public FlowInfoScannerThread(AutoAlarmPushStru fisCstruct) {
			super();
			this.fisCstruct = fisCstruct;
		}


		@Override
		public void run() {
			
			
			Browser browser = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame()
			.getBrowser();
			
			// Polls every 10 s until the change query returns rows, then processes once and
			// returns. If the alarm is acknowledged first, an empty list is stored and it returns.
			// An interrupt during the sleep is only printed, so polling goes on.
			while (true) {
				Vector<Vector<DataUnit>> vector = queryInfo(fisCstruct.getDev_id(), fisCstruct.getIndex_time());
				

				if (vector != null && vector.size() > 0) {
					Map<String,Vector<DataUnit>> map=new HashMap<String,Vector<DataUnit>>();
					// Column 1 is MEAS_ID in sqlFactoryFun's select order; only rows whose KeyID
					// table id is 415 or 427 are kept, keyed by that id string.
					for(Vector<DataUnit> rowData:vector){
						KeyID keyID=new KeyID(rowData.get(1).toString());
						if(keyID.getTableID()==415 || keyID.getTableID()==427){
							map.put(rowData.get(1).toString(),rowData);
						}
					}
					
					ArrayList<Fig> figs = browser.getDrawPanel().getManager().getAllFigs();
					
					List<Fig> changedList=new ArrayList<Fig>();
					// recordname1 is a comma-separated list of measurement ids; each id found in
					// the map removes and re-adds the figure in the redraw manager. Every
					// circuitry figure with a non-null list goes into changedList, matched or not,
					// so the remove thread later clears all of them.
					for(Fig fig:figs){
						if(fig instanceof FigCircuitry && ((FigCircuitry)fig).getRecordname1()!=null){
							String[] split = ((FigCircuitry)fig).getRecordname1().split(",");
							double changed=0;
							for(String fl:split){
								
								if(map.get(fl)!=null){
									changed +=Double.valueOf(map.get(fl).get(4).toString());
									browser.getDrawPanel().getManager().getRedrawManager().removeFig(fig);
									browser.getDrawPanel().getManager().getRedrawManager().addFig(fig);
								}
							}
							changedList.add(fig);
						}
					}
					
					String key = fisCstruct.getDev_id() + "_" + fisCstruct.getIndex_time();
					putObj(key, changedList);
					
					return;
				} else {
					Vector<Vector<DataUnit>> ack = queryStatus(fisCstruct.getDev_id(), fisCstruct.getIndex_time());
					if (ack != null && ack.size() > 0) {
						// The empty list still creates the buff entry, which lets
						// AlarmRemoveThread finish when acknowledgement comes before any change
						// rows.
						putObj(fisCstruct.getDev_id() + "_" + fisCstruct.getIndex_time(), new ArrayList<Fig>());
						return;
					}
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}
		
		/**
		 * Returns the first FigImage whose parentId is non-null, has no '@' and parses to
		 * parentId, else null; a non-numeric parentId without '@' makes Long.valueOf throw
		 * NumberFormatException.
		 */
		private FigImage findFigImageById(ArrayList<Fig> figs, long parentId) {
			FigImage fig = null;

			for (Fig f : figs) {
				if (!(f instanceof FigImage)) {
					continue;
				}

				if (((FigImage) f).getParentId() != null
						&& !((FigImage) f).getParentId().contains("@")
						&& (parentId == Long.valueOf(((FigImage) f).getParentId()))) {
					fig = (FigImage) f;
					break;
				}

			}
			return fig;
		}
		
		/**
		 * Same search as findFigImageById, over FigTextbox figures.
		 */
		private FigTextbox findFigTextById(ArrayList<Fig> figs, long parentId) {
			FigTextbox fig = null;

			for (Fig f : figs) {
				if (!(f instanceof FigTextbox)) {
					continue;
				}

				if (((FigTextbox) f).getParentId() != null
						&& !((FigTextbox) f).getParentId().contains("@")
						&& (parentId ==Long.valueOf(((FigTextbox) f).getParentId()))) {
					fig = (FigTextbox) f;
					break;
				}

			}
			return fig;
		}

	}

	class AlarmRemoveThread implements Runnable{
		
		
		AutoAlarmPushStru fisCstruct;
		
		public AlarmRemoveThread(AutoAlarmPushStru fisCstruct) {
			super();
			this.fisCstruct = fisCstruct;
		}


		@Override
		public void run() {
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			
			Browser browser = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame()
			.getBrowser();
			while(true){
				Vector<Vector<DataUnit>> vector = queryStatus(fisCstruct.getDev_id(), fisCstruct.getIndex_time());
				String key = fisCstruct.getDev_id() + "_" + fisCstruct.getIndex_time();
				
				// An acknowledgement is acted on only once buff holds the key; until then polling
				// continues every 10 s.
				if(vector != null && vector.size()>0){
					List<Fig> list = buff.get(key);
					if (list!=null){
						for(Fig fig :list){
							browser.getDrawPanel().getManager().getRedrawManager().removeFig(fig);
						}
						FactoryScanner.getInstance().resume();
						removeObj(key);
						flowInfoThread.interrupt();
						return;
					}
				}
				
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}
	}

	/**
	 * Selects columns in a fixed order that run() depends on, with MEAS_ID at index 1, for rows
	 * whose RELA_ID equals recordId.
	 */
	private String sqlFactoryFun(String recordId){
		StringBuilder sql = new StringBuilder();

		sql.append("SELECT RELA_ID");
		sql.append(",MEAS_ID");
		sql.append(",MEAS_DESCR");
		sql.append(",PRE_VALUE");
		sql.append(",AFTER_VALUE");
		sql.append(",FAULT_TIME");		
		sql.append(",NUM");
		sql.append(" FROM IALARM.POWERFLOW_CHANGE");
		sql.append(" WHERE");

		sql.append(" RELA_ID=");
		sql.append("'"+recordId+"'");
		
		return sql.toString();
	}
	
	/**
	 * A non-empty result, rows with ACK_STATUS '1', means acknowledged. A failing query is printed
	 * and yields null, which callers treat like no rows.
	 */
	private  Vector<Vector<DataUnit>> queryStatus(long devId,long indexTime) {
		
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ACK_STATUS");
		sql.append(" FROM IALARM.ALARM_BRIEF");
		sql.append(" WHERE");
		
		sql.append(" DEV_ID=");
		sql.append("'"+devId+"'");
		
		sql.append(" AND INDEX_TIME=");
		sql.append("'"+indexTime+"'");
		
		sql.append(" AND ACK_STATUS=");
		sql.append("'1'");
		
		Vector<Vector<DataUnit>> vec = null;
		try {
			vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql
					.toString(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vec;
	}
	
	/**
	 * Builds the "devId_indexTime" record id, prints the SQL and returns null if the query throws.
	 */
	private  Vector<Vector<DataUnit>> queryInfo(long devId,long indexTime) {
		
		String recordId=devId+"_"+indexTime;
		
		String sql = sqlFactoryFun(recordId);
		
		System.out.println("sql=============="+sql);
		
		Vector<Vector<DataUnit>> vec = null;
		try {
			vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql
					, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vec;
	}
	

	
}
