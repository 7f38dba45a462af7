/*
 * Manages one reference meter among the FigMeta figures of type 3 and shares its current database
 * value with all of them. setRefPoint and normalMode change which meter is the reference, then
 * refresh the layer's DB linkages and restart data acquisition. setAllMeterRefvalue reads the
 * reference meter's linkage value and pushes it to every type-3 meter. A static complete-redraw
 * flag is only stored and returned here.
 */
package syrilia.tools;

import java.util.ArrayList;

import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigMeta;

public class MetaRefPointTool {

	private static boolean isCompleteRedrawMode=true;
	
	/**
	 * Collects FigMeta figures whose type is 3; other figures are ignored.
	 */
	private static ArrayList getAllMeterFig(DrawPanel dp){
		ArrayList result=new ArrayList();
		ArrayList f=dp.getManager().getAllFigs();
		for(int i=0;i<f.size();i++){
			Fig figure=(Fig)f.get(i);
			if(figure instanceof FigMeta){
				FigMeta fm=(FigMeta)figure;
                if(fm.getType()==3){
                    result.add(figure);
                }				
			}		
		}			
		return result;
	}

	public static void setRefPoint(FigMeta figM,DrawPanel dp){
		if(figM!=null){
			ArrayList allMeters=getAllMeterFig(dp);
            for(int i=0;i<allMeters.size();i++){
            	FigMeta fig=(FigMeta)allMeters.get(i);
            	// Exactly the given meter becomes the reference; if figM is not a type-3 meter,
            	// none does.
            	fig.setIsRefPoint(fig==figM);
            }
            
            reStartGetData(dp);
		}
	}
	
	public static void normalMode(DrawPanel dp){
		ArrayList allMeters=getAllMeterFig(dp);
        for(int i=0;i<allMeters.size();i++){
        	FigMeta fig=(FigMeta)allMeters.get(i);
        	fig.setIsRefPoint(false);
        }
        
        reStartGetData(dp);
	}
	
	/**
	 * Linkages are refreshed before acquisition is stopped and started again.
	 */
	private static void  reStartGetData(DrawPanel dp){
        dp.getManager().getLayManager().updateDBLinkages();
        dp.getManager().get_GetData().stopGetData();
        dp.getManager().get_GetData().startGetData();	
	}
	

	/**
	 * Returns the first FigMeta flagged as reference, of any type, or null.
	 */
	private static FigMeta getRefFigMeta(DrawPanel dp){
		FigMeta refFigMeta=null;
		ArrayList f=dp.getManager().getAllFigs();
		for(int i=0;i<f.size();i++){
			Fig figure=(Fig)f.get(i);
			if(figure instanceof FigMeta){
				FigMeta fm=(FigMeta)figure;
				if(fm.getIsRefPoint()){
					return fm;
				}
            }		
		}		
		return refFigMeta;
	}
	
	/**
	 * Matches the linkage to the figure by id; returns null when fm is null or nothing matches.
	 */
	private static DBlinkage getRefFigDBlinkage(FigMeta fm,DrawPanel dp){
		DBlinkage refLinkage=null;
		if(fm!=null){
			ArrayList dbL=dp.getManager().getLayManager().get_All_DBLinkages();
			for(int i=0;i<dbL.size();i++){
				DBlinkage dbLinkage=(DBlinkage)dbL.get(i);
			    if(dbLinkage.getId()==fm.getId()){
			    	return dbLinkage;
			    }
			}			
		}		
		return refLinkage;
	}
	
	/**
	 * Reads the first field of the first record as a float; a missing linkage, an empty list, or a
	 * null or unparsable value yields 0.
	 */
	private static float getDBlinkageValue(DBlinkage db){
		float result=0.0f;
		if(db!=null){
			try{
				DBfieldlinkage dbL=(db.getDBRecordlinkageList().get(0)).getDbFieldLinkage().get(0);
				String value=dbL.getFieldValue();
				result=Float.parseFloat(value);
			}catch(Exception e){
				
			}					
		}
		return result;
	}

	private static float getCurrentRefValue(DrawPanel dp){
		float result=0.0f;
		FigMeta fm=getRefFigMeta(dp);
		DBlinkage dbl=getRefFigDBlinkage(fm, dp);
		result=getDBlinkageValue(dbl);
		
		return result;
	}
	
	public static void setAllMeterRefvalue(DrawPanel dp){
		float value=getCurrentRefValue(dp);
		ArrayList allAnalogMeters=getAllMeterFig(dp);
        for(int i=0;i<allAnalogMeters.size();i++){
        	FigMeta fig=(FigMeta)allAnalogMeters.get(i);
        	fig.setRefValue(value);
        }
	}
	
	public static boolean isCompleteRedrawMode() {
		return isCompleteRedrawMode;
	}

	public static void setCompleteRedrawMode(boolean isCompleteRedrawMode) {
		MetaRefPointTool.isCompleteRedrawMode = isCompleteRedrawMode;
	}
}
