/*
 * Supplies the contour figures and their value records for a contour kind.
 * createRecordStoreForFigVirtual walks every figure linkage and finds each record in the
 * configured value table that has the value field. For each, it builds an end-value record and a
 * base-value record, reaching the base record through a foreign key read once from the real-time
 * database. Each pair goes into one DBlinkage carrying the contour figure's id, and the figure is
 * mapped to the pair's positions in the value and benchmark maps that FigContour reads. getDevices
 * lists the same matched figures and caches them.
 */
package syrilia.browser.visual;

import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.IDTool;
import agency.message.base.KeyID;

import context.App;
import context.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import syrilia.browser.manager.ContextManager;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigVirtual;

import support.DataClient;

public class FigDataConverter extends DataEngine{
	
	public FigDataConverter(DrawPanel drawPanel){
		super(drawPanel);
	}

	/**
	 * Yields null; the figure list comes only from the overload that takes a ContourKindBean.
	 */
	public ArrayList<Fig> getDevices() {
		return null;
	}

	public Vector createRecordStoreForFigVirtual(FigVirtual figVir) {
		return null;
	}

	public Vector createRecordStoreForFigVirtual(FigVirtual figVir ,ContourKindBean contourKindBean) {    
				
		HashMap tableDataMap = null;
		Vector resultContainor = new Vector(); 
		// The returned linkage takes the contour figure's id so FigContour can find it among all
		// linkages.
		DBlinkage figVir_DB_Linkage = new DBlinkage();
		//设置figVir图形的ID，DBRecordLinkList
		figVir_DB_Linkage.setId(figVir.getId());
		figVir_DB_Linkage.set_DBRecordlinkageList( new Vector() );
		
		Vector recordContainor ;
		DBlinkage dbLinkage;
		int index  = 0;
		
		ArrayList  allDB_Linkages = this.getDrawPanel().getManager().getLayManager().get_All_DBLinkages();
		Iterator dbLinkageIter = allDB_Linkages.iterator();
		//从所有建立对应关系的图形中找到对应的图形
		while (dbLinkageIter.hasNext()) {
  
			dbLinkage = (DBlinkage) dbLinkageIter.next();   
			recordContainor = dbLinkage.get_DBRecordlinkageList();
			Iterator it_1 = recordContainor.iterator();
			DBRecordlinkage dbRecordlinkage;
			
			//遍历数据记录，找到本figVir对应的数据表单元
			while (it_1.hasNext()) {
				dbRecordlinkage = (DBRecordlinkage) it_1.next();
				if(dbRecordlinkage.getTableID() == contourKindBean.getValueTableId()){
					Vector  fieldlinkageList = dbRecordlinkage.getDbFieldLinkage();
					DBfieldlinkage fieldlinkage;
					
					Iterator it_2 = fieldlinkageList.iterator();
					while (it_2.hasNext()) {
						fieldlinkage = (DBfieldlinkage) it_2.next();
						if(fieldlinkage.getFieldID() == contourKindBean.getValueFieldId()){ 
							// Maps the linkage id back to its figure; linkages with no indexed
							// figure are skipped.
							Fig figAtFigVir =  this.getDrawPanel().getManager().getIndexFigs().get(dbLinkage.getId()); 
							if(figAtFigVir != null){
								try {
									ContextManager cmgr = this.getDrawPanel().getBrowser().getContextManager() ;
			       				 	Context  contx = cmgr.getCurrentContext() ;
									App app = cmgr.getCurrentApp() ;
							
				       			 	String loc_domainname = DomainManager.getLocalDomain() ;
									String currentcontext = contx.getContextName()  ;
				       				String currentdomain = app.getAppName()  ;
									String dbnamedb = null ;
									// A connection URI is opened for every matched record, using
									// the current domain, context and app names.
									String uri = DataClient.RTDBOpen(
											loc_domainname, currentcontext, currentdomain, dbnamedb);
								
									int ValueTableID = contourKindBean.getValueTableId();
									int ValueFieldID = contourKindBean.getValueFieldId() ;		
									int ValueId = dbRecordlinkage.getRecordID();   
									KeyID  keyValue = new KeyID((short)ValueTableID,(short)ValueFieldID,ValueId); 
									
									int foreignFieldId = contourKindBean.getvBaseForeignFieldId();
									
									KeyID foreigKeyValue = new KeyID((short)ValueTableID,(short)foreignFieldId,ValueId);
									
									int tableID = contourKindBean.getvBaseForeignTableId();
									int fieldID = contourKindBean.getBaseValueFieldId(); 							
									
									// The foreign-key table is read once per call, at the first
									// match: one row per record with its id and foreign field,
									// keyed by record id. If that read comes back empty, the map
									// stays empty and the next match reads again.
									if(tableDataMap==null ||
									 tableDataMap.size() == 0){
										tableDataMap = new HashMap();
										Vector limitFieldList = new Vector();     
										limitFieldList.add("id"); 
										limitFieldList.add(foreigKeyValue.getFieldName()); 
							
										Vector baseDomainValueVector = DataClient.RTDBRead(uri, IDTool.getTableName((short)ValueTableID)  , limitFieldList ) ;
										Iterator iter = baseDomainValueVector.iterator();
										while(iter.hasNext()){
											Vector rowVector = (Vector)iter.next();
											DataUnit id = (DataUnit)rowVector.get(0);
											DataUnit ForeignKey = (DataUnit)rowVector.get(1);   
											KeyID keyID = new KeyID(id.getLongData()); 
											tableDataMap.put(keyID.getRecordID(), ForeignKey) ;
										}
									}
									// Follows the foreign key: the linked record id, combined with
									// the base table and field ids, names the base value.
									DataUnit linkID = (DataUnit)tableDataMap.get(ValueId);
									KeyID k = new KeyID(linkID.getLongData());
								  
									KeyID keyID = new KeyID((short)tableID,(short)fieldID,k.getRecordID());

									
									DBRecordlinkage recEndValue = createDBRecordlinkage(keyValue.getKeyID());
									DBRecordlinkage recBaseValue = createDBRecordlinkage(keyID.getKeyID());
							 
									figVir_DB_Linkage.get_DBRecordlinkageList().add(recEndValue);
									figVir_DB_Linkage.get_DBRecordlinkageList().add(recBaseValue);
									
									// Pairs are appended end then base, so the nth successful
									// figure, counting from 0, gets value index 2n and benchmark
									// index 2n+1; the second figure maps to 2 and 3. A figure
									// matched twice keeps its last pair.
									this.getValue().put(figAtFigVir, Integer.valueOf(index));
									this.getBenchMark().put(figAtFigVir, Integer.valueOf(index+1));
									index = index + 2;
									
									
								} catch (Exception e) {
									// Any failure, including a record id missing from the
									// foreign-key map, skips the figure; index advances only on
									// success, so the pairs stay aligned.
									e.printStackTrace();
								}

							}
						}
					}
				}
			}
		}	
		
		//把构建成功的图元请求表加入返回矢量中
		resultContainor.add(figVir_DB_Linkage);
		return resultContainor;
	}
	
	/**
	 * 获取各个图形
	 */
	public ArrayList getDevices(ContourKindBean contourKindBean) {
		// Built only on the first call; later calls return the cached list whatever bean they
		// pass.
		if(devices == null){
			devices = new ArrayList();
			DBlinkage dbLinkage;
			ArrayList  allDB_Linkages = this.getDrawPanel().getManager().getLayManager().get_All_DBLinkages();
			Iterator dbLinkageIter = allDB_Linkages.iterator();
			Vector recordContainor ;
			while (dbLinkageIter.hasNext()) {
				dbLinkage = (DBlinkage) dbLinkageIter.next();
				recordContainor = dbLinkage.get_DBRecordlinkageList();
				Iterator it_1 = recordContainor.iterator();
				DBRecordlinkage dbRecordlinkage;
				//遍历数据记录，找到本figVir对应的数据单元表
				while (it_1.hasNext()) {
					dbRecordlinkage = (DBRecordlinkage) it_1.next();
					if(dbRecordlinkage.getTableID() == contourKindBean.getValueTableId()){
						Vector  fieldlinkageList = dbRecordlinkage.getDbFieldLinkage();
						DBfieldlinkage fieldlinkage;
						Iterator it_2 = fieldlinkageList.iterator();
						while (it_2.hasNext()) {
							fieldlinkage = (DBfieldlinkage) it_2.next();
							if(fieldlinkage.getFieldID() == contourKindBean.getValueFieldId()){
								Fig figAtFigVir =  this.getDrawPanel().getManager().getIndexFigs().get(dbLinkage.getId());
								if(figAtFigVir != null){
									// A figure is added once per matching field, so it can appear
									// more than once.
									devices.add(figAtFigVir );
								}
							}
						}
					}
				}
			}			

		}
		return devices;
	}

}
