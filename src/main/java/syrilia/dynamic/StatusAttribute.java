/*
 * Colours a figure from a status value read from the database. change fetches the value stored at
 * the table, field and record IDs through the DBlinkage. It resolves the status type from the menu
 * name of that table and field. It asks the status info set for the drawing panel's domain and
 * context for the matching StatusInfo, then applies that info's stroke, blink and fill colours.
 * For a FigIcon, only the figures on flats named planeName are recoloured; any other figure is
 * recoloured directly. The inherited isColorNull flag records whether a status colour was applied.
 */
package syrilia.dynamic;

import agency.message.base.KeyID;
import agency.message.base.MenuTool;

import java.util.Iterator;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.StaticFinals;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.Flat;

import support.custominfo.InfoManager;
import support.custominfo.StatusInfo;
import support.custominfo.StatusInfoSet;

public class StatusAttribute extends ElementPartBase {

	private static final long serialVersionUID = 991010029339333L;
	private short tableID;
	private short fieldID;
	private int recordID;
	/**
	 * Picks the flats inside an icon that get recoloured; a null planeName matches no flat.
	 */
	private String planeName;
    
    public StatusAttribute(byte type){
        super(type);
    }
    
    //tableID
	public short getTableID() {
		return tableID;
	}
	public void setTableID(short tableID) {
		this.tableID = tableID;
	}
    
	//fieldID
	public short getFieldID() {
		return fieldID;
	}
	public void setFieldID(short fieldID) {
		this.fieldID = fieldID;
	}
    
	//recordID
	public int getRecordID() {
		return recordID;
	}
	public void setRecordID(int recordID) {
		this.recordID = recordID;
	}
    
    /**
     * planeName getter
     * @return
     */
    public String getPlaneName() {
        return planeName;
    }
    
    /**
     * planename setter
     * @param s
     */
    public void setPlaneName(String s) {
        planeName = s;
    }
	
    /**
     * 根据statusinfo对元件相应的特征进行改变
     */
    public void change(DBlinkage dblinkage,Fig fig,DrawPanel drawpanel){
        String value = "";
        int typeValue;
        StatusInfoSet statusInfoSet;
        // A missing value sets isColorNull and returns, leaving the figure's colours as they were.
        value = dblinkage.fetchDBFieldValue(getTableID(),getFieldID(),getRecordID(),fig);
        if(value == null)
        {
            isColorNull = true;
            return ;
        }
        try{          
        	// Record 0 is used only to reach the menu name for this table and field. A null menu
        	// name returns without changing colours or isColorNull.
        	KeyID menuFieldId = new KeyID(tableID,fieldID,0);
            String type = menuFieldId.getMenuName();
        	if(type == null)return;
            // Maps the menu name to a number through the status-type menu; this number and the
            // parsed value select the StatusInfo.
            typeValue = MenuTool.getActualValue("状态类型",type);
            statusInfoSet = (StatusInfoSet)(Object)InfoManager.getInfoSet(drawpanel.getDomainName(),drawpanel.getContextName(),StatusInfo.getInfoName());
            // The value must be an integer string such as "3". Anything else throws
            // NumberFormatException, which is printed while the colours and isColorNull stay
            // unchanged.
            int errorStatus = Integer.parseInt(value);
            StatusInfo info = statusInfoSet.getPriorityStatusInfo(typeValue,errorStatus);
            
            if(info != null)
            {
                setFigStrokeColor(fig,info);
                setFigFillColor(fig,info);
                isColorNull = false;
            }           
            else
            {
                // With no matching info, stroke and fill revert to the default colour and
                // isColorNull is set.
                fig.setStrokeWhichColor(StaticFinals.DEFAULT_COLOR);
                fig.setFillWhichColor(StaticFinals.DEFAULT_COLOR);               
                isColorNull = true;                
            } 
        }catch(NumberFormatException nfe){
            nfe.printStackTrace();
        }
	}
	
    
    /**
     * 设置fig的线条颜色及闪烁颜色
     * @param fig
     */
    private void setFigStrokeColor(Fig fig,StatusInfo info){
        //如果为图标对象
        if(fig instanceof FigIcon){
            // Inner figures of an icon receive the status, stroke-selector and blink colours only.
            // The blink flag and blink colour selectors set in the else branch are not applied to
            // them.
            FigIcon figIcon = (FigIcon)fig;
            Iterator lays = figIcon.getFigLays().iterator();
            while(lays.hasNext()){
                FigLay lay = (FigLay)lays.next();
                for(Iterator it = lay.getFlats().iterator();it.hasNext();){
                    Flat flat = (Flat)it.next();
                    // Flats are matched by exact name, so only the flat called planeName in each
                    // lay is touched.
                    if(!flat.getName().equals(planeName))
                        continue;
                    Iterator tmpfigs = flat.getFigs().iterator();
                    while(tmpfigs.hasNext()){
                        Fig tmpFig = (Fig)tmpfigs.next();
                        tmpFig.setStatusColor(info.getStrokeColor());
                        tmpFig.setStrokeWhichColor(info.getShowWhichStrokeColor());                       
                        tmpFig.setBlinkUpColor(info.getBlinkUpColor());
                        tmpFig.setBlinkDownColor(info.getBlinkDownColor());
                    }
                }
            }
        }else{
            // A plain figure also receives the blink flag and which blink colours to show.
            fig.setStatusColor(info.getStrokeColor());
            fig.setStrokeWhichColor(info.getShowWhichStrokeColor());
            fig.setBlink(info.isBlink());
            fig.setBlinkUpWhichColor(info.getBlinkUpWhichColor());
            fig.setBlinkDownWhichColor(info.getBlinkDownWhichColor());           
            fig.setBlinkUpColor(info.getBlinkUpColor());
            fig.setBlinkDownColor(info.getBlinkDownColor());
        }
    }
    
    /**
     * 设置fig的填充颜色
     * @param fig
     */
    private void setFigFillColor(Fig fig,StatusInfo info){
        //如果为图标对象
        if(fig instanceof FigIcon){
            FigIcon figIcon = (FigIcon)fig;
            Iterator lays = figIcon.getFigLays().iterator();
            while(lays.hasNext()){
                FigLay lay = (FigLay)lays.next();
                for(Iterator it = lay.getFlats().iterator();it.hasNext();){
                    Flat flat = (Flat)it.next();
                    if(!flat.getName().equals(planeName))
                        continue;
                    Iterator tmpfigs = flat.getFigs().iterator();
                    while(tmpfigs.hasNext()){
                        Fig tmpFig = (Fig)tmpfigs.next();
                        // Both the fill colour and which fill colour to show are copied from the
                        // StatusInfo onto each figure on the matching flat.
                        tmpFig.setStatusFillColor(info.getFillColor());
                        tmpFig.setFillWhichColor(info.getShowWhichFillColor());
                    }
                }
            }
        }else{
            fig.setStatusFillColor(info.getFillColor());
            fig.setFillWhichColor(info.getShowWhichFillColor());
        }
    }    
}
