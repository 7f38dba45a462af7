/*
 * Rebuilds a meta figure's database linkage from the template kept in its meta file, rewriting the
 * record linkages with IDs decoded from an array of key strings. Each createDBLinkage overload
 * scans every lay for a figure indexed under figID. It loads that figure's meta file through
 * PrimHolder and clones the editor's linkage. It stamps the clone with figID and the template
 * name, then writes one key into each record linkage. The picture overload picks one of three
 * key-to-slot schemes by figure type. A later matching lay overwrites an earlier result, and the
 * method returns null when no lay yields a linkage.
 */
package syrilia.dynamic;

import agency.message.base.KeyID;
import agency.util.MetaFile;

import java.util.ArrayList;

import syrilia.browser.control.LayManager;
import syrilia.fig.FigMeta;
import syrilia.meta.mef.Editor;
import syrilia.picture.interaction.FigLay;
import syrilia.util.PrimHolder;

public class RecordStoreForMeta extends RecordStore{
	private static final long serialVersionUID = 991010029339333L;
	
	/**
	 * Each entry is decoded by KeyID into record, table and field IDs; its position in the array
	 * decides which record linkage it fills.
	 */
	String[] keywordValueArray; //keyID数组
	
	public RecordStoreForMeta() {
		super();
	}
	
    
	public RecordStoreForMeta(String[] keywordValueArray) {
		// Delegates with figID 0 and an empty template name, so a linkage built from this store
		// carries those values until they are set.
		this(0,"",keywordValueArray);
	}

    /**
	 * 构造方法
	 * @param figID
	 * @param bobTemplateName
	 * @param keywordValueArray
	 */
	public RecordStoreForMeta(long figID,String bobTemplateName,String[] keywordValueArray) {
		super(figID,bobTemplateName);
		this.keywordValueArray = keywordValueArray;
	}
	
	public String[] getKeywordValueArray() {
		return keywordValueArray;
	}
	public void setKeywordValue(String[] keywords) {
		keywordValueArray = keywords;
	}

    
    /**
     * 创建数据库关联
     */
	public DBlinkage createDBLinkage(String contextname,LayManager layManager){
		DBlinkage dblinkage = null;
		KeyID key = null;
		ArrayList figlays = layManager.getFigLays();
		for(int i=0;i<figlays.size();i++){    //过滤Lay
			// The lay is fetched again from the manager rather than from figlays, and the figure
			// is looked up by the boxed figID.
			FigMeta figmeta = (FigMeta)((layManager.getFigLays()).get(i)).getIndexFigs().get(new Long(figID));
			if(figmeta!=null){
				try{
					MetaFile pmf = PrimHolder.getMetaFile(contextname,figmeta.getFileInfo());
					if(pmf!=null){
						Editor metaEditor = (Editor)pmf.getFile();
						// The clone receives the id and app name, so those two settings are not
						// written onto the editor's own linkage object.
						dblinkage = (DBlinkage)(metaEditor.getDBlinkage()).clone();
						dblinkage.setId(figID);
						dblinkage.setAppName(bobTemplateName);
						// Key j overwrites record linkage j, so the template must hold at least as
						// many record linkages as there are keys. If it holds fewer, get throws,
						// the catch below prints it, and the partly rewritten linkage is still
						// returned. Each record's field linkages are replaced by a single new one.
						for(int j=0;j<keywordValueArray.length;j++){
							key = new KeyID(keywordValueArray[j]);
							DBRecordlinkage dbr = dblinkage.getDBRecordlinkageList().get(j);
							dbr.setRecordID(key.getRecordID());
							dbr.setTableID(key.getTableID());
							dbr.getDbFieldLinkage().clear();
							DBfieldlinkage dbf = new DBfieldlinkage();
							dbf.setFieldID(key.getFieldID());
							dbr.getDbFieldLinkage().add(dbf);
						}
					}
				}catch(Exception e){
					// A failure is printed and the scan moves on to the next lay, keeping any
					// linkage already built.
					e.printStackTrace();
				}
			}
		}
		return dblinkage;
	}
	
    
    public DBlinkage createDBLinkage(String contextname,syrilia.picture.interaction.LayManager pictureLayManager){
        DBlinkage dblinkage = null;
        KeyID key = null;
        ArrayList figlays = pictureLayManager.getFigLays();
        for(int i=0;i<figlays.size();i++){    //过滤Lay
            // Same lookup as the browser overload, but against the picture lay manager.
            FigMeta figmeta = (FigMeta)((pictureLayManager.getFigLays()).get(i)).getIndexFigs().get(new Long(figID));
            if(figmeta!=null){
                try{
                    MetaFile pmf = PrimHolder.getMetaFile(contextname,figmeta.getFileInfo());
                    if(pmf!=null){
                        Editor metaEditor = (Editor)pmf.getFile();
                        dblinkage = (DBlinkage)(metaEditor.getDBlinkage()).clone();
                        dblinkage.setId(figID);
                        dblinkage.setAppName(bobTemplateName);
                        
                        //类型1：按前一关键字的限定数跳跃定位记录关联
                        if(figmeta.getType()==1 )
                        {
                            // count is the slot index of the previous key. The slot for key j
                            // skips past the limit of key j-1 plus one. With limits 2 and 1, keys
                            // 0, 1 and 2 land in slots 0, 3 and 5.
                            int count=0;
                            for(int j=0;j<keywordValueArray.length;j++){
                                key = new KeyID(keywordValueArray[j]);
                                DBRecordlinkage dbr = null;
                                if( j - 1 >= 0)
                                {
                                    int limitedNum = figmeta.getLimitByNameNum(j-1);
                                    dbr =dblinkage.getDBRecordlinkageList().get(count+limitedNum+1);
                                    count+=limitedNum+1;
                                }else
                                {
                                    dbr = dblinkage.getDBRecordlinkageList().get(j);
                                }
                                
                                // This branch has no per-key try. A bad key or a slot past the end
                                // of the list ends the whole mapping, and the outer catch prints
                                // it.
                                dbr.setRecordID(key.getRecordID());
                                dbr.setTableID(key.getTableID());
                            
                                // The first field linkage takes the key's own field ID. Each
                                // further field linkage gets the ID that KeyID.deriveID produces
                                // from that linkage's field name. Every targeted record therefore
                                // needs at least one field linkage.
                                dbr.getDbFieldLinkage().get(0).setFieldID(key.getFieldID());
                                if(dbr.getDbFieldLinkage().size() > 1)
                                    for(int k=1; k<dbr.getDbFieldLinkage().size(); k++)
                                    {
                                        DBfieldlinkage dbreFieldLink = dbr.getDbFieldLinkage().get(k);
                                        dbreFieldLink.setFieldID(key.deriveID(dbreFieldLink.getFieldName()).getFieldID());
                                    }      
                            }
                            
                        }
                        else
                        //类型3和7：为每个关键字新建记录关联
                        if( figmeta.getType()==3 || figmeta.getType()==7 )
                        {
                            // For types 3 and 7, each key is appended as a new record linkage
                            // after any record linkages already in the template. The keys do not
                            // overwrite slots.
                            for(int j=0;j<keywordValueArray.length;j++){
                                try
                                {
                                    key = new KeyID(keywordValueArray[j]);
                                    DBRecordlinkage dbr = new DBRecordlinkage();
                                    dbr.setRecordID(key.getRecordID());
                                    dbr.setTableID(key.getTableID());
                                    DBfieldlinkage dbfieldlinkage = new DBfieldlinkage();
                                    dbfieldlinkage.setFieldID(key.getFieldID());
                                    dbr.getDbFieldLinkage().add(dbfieldlinkage);
                                    dblinkage.getDBRecordlinkageList().add(dbr);
                                    
                                    if(dbr.getDbFieldLinkage().size() > 1)
                                    for(int k=1; k<dbr.getDbFieldLinkage().size(); k++)
                                    {
                                        DBfieldlinkage dbreFieldLink = dbr.getDbFieldLinkage().get(k);
                                        dbreFieldLink.setFieldID(key.deriveID(dbreFieldLink.getFieldName()).getFieldID());
                                    }
                                }catch(Exception e)
                                {
                                    // A failing key is printed and skipped; later keys are still
                                    // appended.
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            // Other types map positionally, key j to slot j, with the same field
                            // handling as type 1. Each key has its own try, so one bad key does
                            // not stop the rest.
                            for(int j=0;j<keywordValueArray.length;j++){
                                try
                                {
                                    key = new KeyID(keywordValueArray[j]);
                                    DBRecordlinkage dbr = dblinkage.getDBRecordlinkageList().get(j);
                                    dbr.setRecordID(key.getRecordID());
                                    dbr.setTableID(key.getTableID());
                                    
                                    dbr.getDbFieldLinkage().get(0).setFieldID(key.getFieldID());
                                    if(dbr.getDbFieldLinkage().size() > 1)
                                    for(int k=1; k<dbr.getDbFieldLinkage().size(); k++)
                                    {
                                        DBfieldlinkage dbreFieldLink = dbr.getDbFieldLinkage().get(k);
                                        dbreFieldLink.setFieldID(key.deriveID(dbreFieldLink.getFieldName()).getFieldID());
                                    }  
                                }catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                                                
                        
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        // May be null, or the linkage from the last lay whose meta file loaded.
        return dblinkage;
    }
}
