/*
 * Builds an in-memory JDOM Document for the icon being edited and returns it without writing it
 * anywhere. The first pass over the layers gathers dynamic-display beans, panel-level ones first
 * and then those of each visible figure. It numbers these beans in order and writes each number
 * back into its bean. The second pass runs after that numbering and serializes each layer's
 * visible figures and pins through toIconElement. DyConditions are added to the icon before any
 * Layer element.
 */
package syrilia.svg.out;

import java.util.ArrayList;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.primitive.DynamicShowBean;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.primitive.interaction.FigLay;
import syrilia.primitive.interaction.Flat;

import uiframework.uiPopupMenu.device.IconType;

/**
 * 将draw面板内图元对象输出成.g文件 
 */
public class PrimGExporter {
    public PrimGExporter() {
    }
    
    /**
     * 导出面板内所有对象信息，生成.g文档
     * @param drawPanel 
     */
    public static Document exportG(DrawPanel drawPanel,String id) {
        IconType iconType = drawPanel.getManager().getLayManager().getCurrentIconType();
        //构造根节点
        Element gEle = new Element("G");
        Element iconElement = new Element("Icon");
        // setName renames the element created as "Icon", so the tag written is the icon type's
        // name.
        iconElement.setName(iconType.getIconName());
        iconElement.setAttribute("id",id);
        iconElement.setAttribute("state",iconType.getStateNames().size()+"");
        // Panel width and height are truncated to int before being turned into text.
        iconElement.setAttribute("w",(int)(drawPanel.getFileProperty().getDrawPanelWidth())+"");
        iconElement.setAttribute("h",(int)(drawPanel.getFileProperty().getDrawPanelHeight())+"");
        
            
        //返回图元层
        ArrayList figLays = drawPanel.getManager().getLayManager().getFigLays();
        Flat flat = null;
        Fig fig = null;
        
        
        
        //获取动态属性信息,添加在DyConditions节点里
        ArrayList dyBeans = new ArrayList();
        ArrayList figDyBeans = drawPanel.getManager().getDynamicShowManager().getDynamicShowBeans();
        // Panel-level beans are added first, so they get the lowest ids. With two panel beans and
        // one figure bean, the ids are 0, 1 and 2.
        if(figDyBeans.size()>0)
            dyBeans.addAll(figDyBeans);
        for (int i = 0; i < figLays.size(); i++) {
            FigLay figLay = (FigLay)figLays.get(i);
            ArrayList flats = figLay.getFlats();
            for (int j = 0; j < flats.size(); j++) {
                flat = (Flat)flats.get(j);
                // Only visible figures are scanned, so conditions on hidden figures are not
                // exported.
                ArrayList<Fig> flatChildren = flat.getVisibleFigs();
                for (Fig flatChild : flatChildren) {
                    //如果子图元有动态属性
                    ArrayList childDyShows = flatChild.getDynamicShowBeans();
                    if (childDyShows.size()>0){
                        dyBeans.addAll(childDyShows);
                    }
                }
            }     
        }

        //导出动态属性信息到元素中
        Element dyConditionsElement = new Element("DyConditions");
        for (int i = 0; i < dyBeans.size(); i++) {
            DynamicShowBean dyBean = (DynamicShowBean)dyBeans.get(i);
            
            Element dyConditionElement = new Element("dyCondition");
            dyConditionElement.setAttribute("id",i+"");
            // setId changes the bean itself, so its id matches the id attribute of its dyCondition
            // element.
            dyBean.setId(i);
            
            dyConditionElement.setAttribute("dyShowName", dyBean.getDyShowName());
            dyConditionElement.setAttribute("condition", dyBean.getConditionText());
            dyConditionElement.setAttribute("lineColor", dyBean.getLineColor() + "");
            dyConditionElement.setAttribute("fillColor", dyBean.getFillColor() + "");
            // Boolean flags are written as "1" or "0".
            dyConditionElement.setAttribute("isBlink", (dyBean.isTwinkling()? "1":"0"));
            dyConditionElement.setAttribute("frequency", dyBean.getTklFrequency() + "");
            dyConditionElement.setAttribute("upColor", dyBean.getUpColor() + "");
            dyConditionElement.setAttribute("downColor", dyBean.getDownColor() + "");
            dyConditionElement.setAttribute("isfigDyShow", (dyBean.isIsfigDyBean() ? "1":"0"));
            dyConditionElement.setAttribute("isfigVisible", (dyBean.isIsfigVisible() ? "1":"0"));
            dyConditionsElement.addContent(dyConditionElement);
        }
        iconElement.addContent(dyConditionsElement);
        
        //获得figlays数据，存放在layer里
        for (int i = 0; i < figLays.size(); i++) {
            FigLay figLay = (FigLay)figLays.get(i);
            Element layerEle = new Element("Layer");
            // The layer id is the layer's position in the list returned by getFigLays.
            layerEle.setAttribute("id",i+"");
            ArrayList flats = figLay.getFlats();
            for (int j = 0; j < flats.size(); j++) {
                flat = (Flat)flats.get(j);
                
                if(flat.isCustomFlat()){
                    // The attribute name uses only the flat index j. A custom flat at the same
                    // index in a later layer replaces the earlier value, because setAttribute
                    // overwrites an attribute of the same name.
                    iconElement.setAttribute(new Attribute("dysta" + j, flat.getName() +":"+ flat.getDynamicCondition()));
                }
                ArrayList<Fig> flatChildren = flat.getVisibleFigs();
                Fig gFig = null;
                for (Fig flatChild : flatChildren) {
                    Element aler = flatChild.toIconElement(drawPanel);
                    // sta records the index of the flat that holds the figure within its layer.
                    aler.setAttribute("sta",j+"");                    
                    layerEle.addContent(aler);
                }
            }
            //添加普通图层内的Pin
            ArrayList layPins = figLay.getAllVisibleLayPins();
            for(int k=0;k<layPins.size();k++){
                Fig pin = (Fig)layPins.get(k);
                Element pinEle = pin.toIconElement(drawPanel);
                // Pins come after all flats in the layer. Their index is their position in the pin
                // list, and their sta is always "0".
                pinEle.setAttribute("index",k+"");
                pinEle.setAttribute("sta","0");
                layerEle.addContent(pinEle);
            }
            iconElement.addContent(layerEle);
        }
        
        
        //将Icon元素加入根节点
        gEle.addContent(iconElement);
        
        //构造文档
        Document doc = new Document();
        doc.setRootElement(gEle);      
        
        // The caller is responsible for writing or otherwise using the returned document.
        return doc;
    }
}
