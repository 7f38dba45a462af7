/*
 * Produces a primitive figure's database linkage by cloning the linkage saved in its primitive
 * file and naming the record linkages after key values. Both overloads run the same steps and
 * differ only in the lay manager type. Each scans the lays for figID, loads the file through
 * PrimHolder, and clones the saved linkage. It sets the id and app name, then gives every record
 * linkage the name keywordValue. When moreTableKeyWordName holds exactly one entry fewer than the
 * record list, records from index 1 on are renamed from it in order, so record 0 always keeps
 * keywordValue.
 */
package syrilia.dynamic;

import agency.util.PrimitiveFile;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.browser.control.LayManager;
import syrilia.fig.FigPrimitive;
import syrilia.picture.interaction.FigLay;
import syrilia.primitive.SavedFile;
import syrilia.util.PrimHolder;

public class RecordStoreForPrimitive extends RecordStore {

	private static final long serialVersionUID = 991010029339333L;
	
	/**
	 * Becomes the record name of every record linkage; it is empty when the no-argument
	 * constructor is used.
	 */
	String keywordValue;
	//需要扩展多表时的关键字即多个keyID
	private Vector moreTableKeyWordName = new Vector(); 
	
	public RecordStoreForPrimitive() {
		super();
		keywordValue = "";
	}
	
	
	/**
	 * 构造方法
	 * @param keywordValue
	 */
	public RecordStoreForPrimitive(String keywordValue) {
		// Delegates with figID 0 and an empty template name.
		this(0,"",keywordValue);
	}
	
	/**
	 * 构造方法
	 * @param figID
	 * @param bobTemplateName
	 * @param keywordValue
	 */
	public RecordStoreForPrimitive(long figID,String bobTemplateName,String keywordValue) {
		super(figID,bobTemplateName);
		this.keywordValue = keywordValue;
	}

	/**
     * 创建数据库关联
     */
	public DBlinkage createDBLinkage(String contextname,LayManager layManager){
		DBlinkage dblinkage = null;
		DBRecordlinkage dbr = null;
		ArrayList figlays = layManager.getFigLays();
		for(int i=0;i<figlays.size();i++){    //过滤Lay
			// The figure is looked up in each lay by boxed figID; a later lay holding it
			// overwrites the result of an earlier one.
			FigPrimitive figprimitive = (FigPrimitive)((FigLay)((figlays).get(i))).getIndexFigs().get(new Long(figID));
			if(figprimitive!=null){
				try{
					PrimitiveFile pmf = PrimHolder.getPrimitiveFile(contextname,figprimitive.getFileInfo());
					if(pmf!=null){
						SavedFile saveFile = (SavedFile)pmf.getFile();
						DBlinkage dbLinkageInFile = saveFile.getDblinkage();
						// A file without a saved linkage leaves the result as it was, which is
						// null unless an earlier lay produced one.
						if(dbLinkageInFile != null)
						{
							dblinkage = (DBlinkage) dbLinkageInFile.clone();
							dblinkage.setId(figID);
							dblinkage.setAppName(bobTemplateName);
							Vector recordLinkageList = dblinkage.getDBRecordlinkageList();
							for(int j=0;j<recordLinkageList.size();j++)
							{								
								dbr = (DBRecordlinkage)recordLinkageList.get(j);
								// Names every record first, so records the multi-table step does
								// not reach still carry keywordValue.
								dbr.setRecordName(keywordValue);		
							}
							
							//扩展多表
							if(
								moreTableKeyWordName!=null 
								&& moreTableKeyWordName.size() == recordLinkageList.size()-1
							  )
							{
								// With 3 record linkages and names [a, b], records 1 and 2 become
								// a and b, while record 0 stays keywordValue.
								for(int j=1;j<recordLinkageList.size();j++)
								{								
									dbr = (DBRecordlinkage)recordLinkageList.get(j);
									dbr.setRecordName(moreTableKeyWordName.get(j-1).toString());		
								}
							}
						}
					}
				}catch(Exception e){
					// Failures are printed and the scan continues with the next lay.
					e.printStackTrace();
				}
			}
		}
		return dblinkage;
	}
	
    
    /**
     * Same steps as the browser overload, for the picture lay manager.
     */
    public DBlinkage createDBLinkage(String contextname,syrilia.picture.interaction.LayManager pictureLayManager){
        DBlinkage dblinkage = null;
        DBRecordlinkage dbr = null;
        ArrayList figlays = pictureLayManager.getFigLays();
        for(int i=0;i<figlays.size();i++){    //过滤Lay
            FigPrimitive figprimitive = (FigPrimitive)((FigLay)((figlays).get(i))).getIndexFigs().get(new Long(figID));
            if(figprimitive!=null){
                try{
                    PrimitiveFile pmf = PrimHolder.getPrimitiveFile(contextname,figprimitive.getFileInfo());
                    if(pmf!=null){
                        SavedFile saveFile = (SavedFile)pmf.getFile();
                        DBlinkage dbLinkageInFile = saveFile.getDblinkage();
                        if(dbLinkageInFile != null)
                        {
                            dblinkage = (DBlinkage) dbLinkageInFile.clone();
                            dblinkage.setId(figID);
                            dblinkage.setAppName(bobTemplateName);
                            Vector recordLinkageList = dblinkage.getDBRecordlinkageList();
                            for(int j=0;j<recordLinkageList.size();j++)
                            {                               
                                dbr = (DBRecordlinkage)recordLinkageList.get(j);
                                dbr.setRecordName(keywordValue);     
                            }
                            
                            //扩展多表
                            if(
                                moreTableKeyWordName!=null 
                                && moreTableKeyWordName.size() == recordLinkageList.size()-1
                              )
                            {
                                for(int j=1;j<recordLinkageList.size();j++)
                                {                               
                                    dbr = (DBRecordlinkage)recordLinkageList.get(j);
                                    dbr.setRecordName(moreTableKeyWordName.get(j-1).toString());     
                                }
                            }
                    }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return dblinkage;
    }

	
    public String getKeywordValue() {
        return keywordValue;
    }
    public void setKeywordValue(String keywordValue) {
        this.keywordValue = keywordValue;
    }
	


	public Vector getMoreTableKeyWordNamesVec() {
		return moreTableKeyWordName;
	}
	/**
	 * Passing null turns off the multi-table renaming in both createDBLinkage overloads.
	 */
	public void setMoreTableKeyWordNamesVec(
			Vector moreTableKeyWordName) {
		this.moreTableKeyWordName = moreTableKeyWordName;
	}

	
}
