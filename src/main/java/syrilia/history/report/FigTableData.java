/*
 * A text box figure for one table data cell, holding its shown value, a database id and a data
 * type that starts as the normal kind. The constructor appends the value to the inherited text
 * list. setData later replaces that list with the new value, so the drawn text follows the stored
 * data.
 */
package syrilia.history.report;

import java.awt.Color;
import java.awt.Font;

import syrilia.fig.FigLine;
import syrilia.fig.FigTextbox;
import syrilia.fig.OuterLink;

public class FigTableData extends FigTextbox {
    private static final long serialVersionUID = 991010029339333L;
    String data=null;
    String dbId;
    String dataType=DATA_NORMAL;
    public static String DATA_NORMAL="normal";
    public static String DATA_SPECIFIC="specific";
    
    public static String DATA_SPECIFIC_MAX="max";
    public static String DATA_SPECIFIC_MIN="min";
    public static String DATA_SPECIFIC_SUM="sum";
    public static String DATA_SPECIFIC_SELF="self";
    
    public FigLine figTabledataTopLine;
    public FigLine figTabledataRightLine;
    /**
     * Lists the four specific kinds. These constants are non-final statics, so reassigning one
     * changes it for every class that reads it.
     */
    public static String[] specificTypes={DATA_SPECIFIC_MAX,DATA_SPECIFIC_MIN,DATA_SPECIFIC_SUM,DATA_SPECIFIC_SELF};
    
    public FigTableData(long id, float x, float y,float w ,float h,Color color, float lineWidth,
                         int lineStyle, Font font, String data,OuterLink link) {
    	super(id,x,y,w,h,color,lineWidth,lineStyle,link);
    	this.getTexts().add(data);
    	this.setFont(font);
    	this.data=data;
    }
    
    
    public String getFigData() {
        return data;
    }
    
    public String getDBId(){
    	return dbId;
    }
    
    public void setDBId(String dbid){
    	this.dbId=dbid;
    }
    
    public void setData(String data) {
        	this.data=data;
        	// Clearing first leaves exactly one text line, the current value, instead of piling up
        	// old ones.
        	getTexts().clear();
        	getTexts().add(this.data);
    }
    
}
