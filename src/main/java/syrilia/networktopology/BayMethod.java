/*
 * Finds other existing bays on the panel that match the selected one. A match needs the voltage,
 * station name and dispatch number taken from the input vector, and a saved database bay name
 * equal to the selected bay's.
 */
package syrilia.networktopology;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.picture.PicTool;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.DrawPanel;

public class BayMethod {
	private DrawPanel drawPanel;

	private FigBay selectedBay;

	private Vector bayVec;

	/**
	 * Entries are read by position: station name at 0, voltage text at 1, dispatch number at 2.
	 * All are trimmed before comparing.
	 */
	private Vector vecInputInfo;

	public BayMethod(DrawPanel drawPanel, FigBay selectedBay, Vector vecInputInfo) {
		this.drawPanel = drawPanel;
		this.selectedBay = selectedBay;
		this.vecInputInfo=vecInputInfo;
	}

	/**
	 * 重复间隔测试工具  
	 */
	public Vector repeatBayTestTool() {
		// A new result vector is made for each call. An empty panel returns it empty.
		bayVec=new Vector();
		SavedFile savedFile = PicTool.getBaySavedFile(drawPanel,selectedBay);
		if (drawPanel.getManager().getLayManager().getAllFigs().isEmpty()) {
			return bayVec;
		}
		ArrayList allfigs = drawPanel.getManager().getLayManager().getAllFigs();
		for (int i = 0; i < allfigs.size(); i++) {
			Fig aFig = (Fig) allfigs.get(i);
			if(!aFig.getExistFlag()){
				continue;
			}
			if(aFig instanceof FigBay){
				FigBay bay=(FigBay)aFig;
				SavedFile bSavedFile = PicTool.getBaySavedFile(drawPanel,bay);
				// Bays are compared by id, so the selected bay is never counted as its own
				// duplicate.
				if(bay.getId()!=selectedBay.getId()){
					String stName=vecInputInfo.get(0).toString().trim();
					String volStr=vecInputInfo.get(1).toString().trim();
					String dispatchNumber=vecInputInfo.get(2).toString().trim();
					System.err.println("传入公共编码是 "+dispatchNumber+stName+volStr);
					if(compareVoltage(bay,volStr)&&compareStName(bay,stName)&&compareDispatchNumber(bay,dispatchNumber)){//比对电压，厂站名，以及场站号
						// A bay whose saved database name is null never matches.
						if(bSavedFile.getDbBayName()!=null&&bSavedFile.getDbBayName().equals(savedFile.getDbBayName())){//数据库间隔名字与保存的时候间隔名字是否一致
							bayVec.add(bay);
						}
					}
				}
			}
		}
		return bayVec;
	}
	/**
	 * 比对电压
	 */
	public boolean compareVoltage(FigBay bay, String volStr){
		// The voltage is compared as the text of the number, and a zero voltage never matches.
		if((String.valueOf(bay.get__voltage()).equals(volStr)) && (bay.get__voltage()!=0) ){
			return true;
		}
		return false;
	}
	/**
	 * 比对当前间隔的厂站名为sbName的间隔
	 */
	public boolean compareStName(FigBay bay,String sbName){
		// A null station name or dispatch number counts as a mismatch.
		if (bay.getEquipStName() == null) {
			return false;
		}
		return bay.getEquipStName().equals(sbName) && (bay.getEquipStName() != null);
	}
	/**
	 * 比对当前间隔的场站号为dispatchNumber的间隔
	 */
	public boolean compareDispatchNumber(FigBay bay,String dispatchNumber){
		if(bay.getDispatchNumber()==null){
			return false;
		}else if(bay.getDispatchNumber().equals(dispatchNumber)){
			return true;
		}else{
			return false;
		}
	}
}
