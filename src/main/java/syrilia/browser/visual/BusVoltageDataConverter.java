/*
 * Gathers bus figures and their record keys for a virtual figure. Both
 * createRecordStoreForFigVirtual and getDevices walk every DBlinkage from the layout manager and
 * keep table 410 records that carry field 30 and whose linkage id maps to an indexed figure. For
 * each match the record builder adds two record linkages, the measured key then a voltage-level
 * key read through custom info. It also stores their positions in getValue() and getBenchMark()
 * under the figure. getDevices applies the same filter and caches the matching figures in the
 * inherited devices list.
 */
package syrilia.browser.visual;

import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.App;
import context.Context;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.browser.manager.ContextManager;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.FigVirtual;

import support.custominfo.CustomInfoManager;

public class BusVoltageDataConverter extends DataEngine {

	public BusVoltageDataConverter(DrawPanel drawPanel) {
		super(drawPanel);
	}

	@Override
	public Vector createRecordStoreForFigVirtual(FigVirtual virtualFig) {
		Vector result = new Vector();
		DBlinkage emltLinkage = new DBlinkage();
		emltLinkage.setId(virtualFig.getId());
		emltLinkage.set_DBRecordlinkageList(new Vector());
		// Each matched figure takes two consecutive slots, value at the even index and benchmark
		// at the next odd one; the second match gets 2 and 3.
		int indexValue = 0;    //index of the record pair belonging to each fig
		
		
		for (DBlinkage dbLinkage : getDrawPanel().getManager().getLayManager().get_All_DBLinkages()) {
			for(DBRecordlinkage dbRecordLinkage:dbLinkage.get_DBRecordlinkageList()){
				// The same 410 and 30 filter appears in getDevices, so both must change together
				// or the device list and record slots stop lining up.
				if(dbRecordLinkage.getTableID() == 410){
					for(DBfieldlinkage dbFieldLink : dbRecordLinkage.getDbFieldLinkage()){
						if(dbFieldLink.getFieldID() == 30){
							syrilia.fig.Fig fig = getDrawPanel().getManager().getIndexFigs().get(dbLinkage.getId());
							// Figures missing from getIndexFigs are skipped and do not advance
							// indexValue.
							if(fig != null){
								//two records
								KeyID kid = new KeyID(dbRecordLinkage.getTableID(),dbFieldLink.getFieldID(),dbRecordLinkage.getRecordID());
								ContextManager ctxmanager = getDrawPanel().getBrowser().getContextManager();
								Context currContext=ctxmanager.getCurrentContext();
								App currApp=ctxmanager.getCurrentApp();
								String contextName = currContext.getContextName();
								String applicationName = currApp.getAppName();
								// The custom info lookup uses the record's key with field 0 under
								// "busbarsection" and reads its long "bv_id". The next two lines
								// rebuild that key with field 4 to form the voltage-level key.
								long voltageLevel = CustomInfoManager.getReloadCustomInfo(DomainManager.getLocalDomain(), contextName, applicationName, "busbarsection", new KeyID(dbRecordLinkage.getTableID(),(short)0,dbRecordLinkage.getRecordID()).getKeyID()).getValue("bv_id").getLongData();
								KeyID kid2 = new KeyID(voltageLevel);
								KeyID voltageLevelID = new KeyID(kid2.getTableID(),(short)4,kid2.getRecordID());
								
								// The measured record is added before the voltage record, which is
								// the order the indexValue and indexValue+1 slots below assume.
								DBRecordlinkage dbRecordLinkage1 = createDBRecordlinkage(kid.getKeyID());
								DBRecordlinkage dbRecordLinkage2 = createDBRecordlinkage(voltageLevelID.getKeyID());
								emltLinkage.get_DBRecordlinkageList().add(dbRecordLinkage1);
								emltLinkage.get_DBRecordlinkageList().add(dbRecordLinkage2);
								
								getValue().put(fig, indexValue);
								getBenchMark().put(fig, indexValue+1);
								indexValue = indexValue + 2;
							}
						}
					}
				}
			}
		}
		// Always returns a single linkage carrying the virtual figure's id, even when nothing
		// matched and its record list is empty.
		result.add(emltLinkage);
		return result;
	}
	
	@Override
	public ArrayList<syrilia.fig.Fig> getDevices() {
		// Built once and cached, so later calls return the same list even if the linkages change.
		// A figure matched by several records appears once per match.
		if(devices == null){
			devices = new ArrayList<syrilia.fig.Fig>();		
			for (DBlinkage dbLinkage : getDrawPanel().getManager().getLayManager().get_All_DBLinkages()) {
				for(DBRecordlinkage dbRecordLinkage:dbLinkage.get_DBRecordlinkageList()){
					if(dbRecordLinkage.getTableID() == 410){
						for(DBfieldlinkage dbFieldLink : dbRecordLinkage.getDbFieldLinkage()){	
							if(dbFieldLink.getFieldID() == 30){
								syrilia.fig.Fig fig = getDrawPanel().getManager().getIndexFigs().get(dbLinkage.getId());
								if(fig != null){
									devices.add(fig);
								}
							}
						}
					}
				}
			}
		}
		return devices;
	}

	@Override
	public ArrayList getDevices(ContourKindBean kindBean) {
		return null;
	}

	@Override
	public Vector createRecordStoreForFigVirtual(FigVirtual virtualFig,
			ContourKindBean kindBean) {
		return null;
	}

}
