/*
 * Reads a parsed SG XML document into a list of SG shape objects and tallies how many of each kind
 * it met. parse walks the root's children, skips all but Voltage elements, and dispatches each
 * child of a Voltage by element name to the matching SG class. Some devices get a fixed local name
 * and icon type. Windings go to a static list on SGWinding rather than into sgshapes. setDocument
 * must be called before parse.
 */
package syrilia.svg.in.sgLanguage;

import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;

import syrilia.svg.in.sgLanguage.sgelements.SGACLineEnd;
import syrilia.svg.in.sgLanguage.sgelements.SGBay;
import syrilia.svg.in.sgLanguage.sgelements.SGDevice;
import syrilia.svg.in.sgLanguage.sgelements.SGGenerator;
import syrilia.svg.in.sgLanguage.sgelements.SGTransformer;
import syrilia.svg.in.sgLanguage.sgelements.SGWinding;
import syrilia.svg.in.sgLanguage.sgelements.SGbus;
import syrilia.svg.tools.ParserTool;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Des: 新方法解析SG文件
 *用来协助厂站接线的处理
 */
public class NewSGPicParser {
    /**
     * Created lazily by getInstance and shared by all callers, so sgshapes and the document
     * persist between uses.
     */
    private static NewSGPicParser instance = null;
    private Document documentToParse = null; //整个文档
    private ArrayList sgshapes = new ArrayList();
    
    //============ 记录个数 ==============
    private static String stationName = null;
    /**
     * The counters are static and nothing here resets them, so repeated parses keep adding to
     * them; generators and windings are not counted.
     */
    private static int bayTotal = 0;
    private static int aclineTotal = 0;
    private static int busTotal = 0;
    private static int transformerTotal = 0;    
    private static int gkDiscTotal = 0;//挂空隔离开关
    private static int CompensatorPTotal = 0;//补偿器
    //==================================

    public static NewSGPicParser getInstance(){
        if(instance==null)
            instance = new NewSGPicParser();
        return instance;
    }

    public void setDocument(Document documentToParse){
        this.documentToParse = documentToParse;
    }

    @SuppressWarnings("unchecked")
	public void parse(){
    	
            // Throws NullPointerException if setDocument was not called first, since
            // documentToParse starts as null.
            Element root = documentToParse.getRootElement();
            stationName = root.getAttributeValue("name");
            int count = ParserTool.getSubElementCount(root);
            for(int i = 0;i<count;i++){
                Element SubElement = ParserTool.getElement(root,i);
                // Children other than Voltage are skipped, as are unrecognised element names
                // inside a Voltage.
                if(!SubElement.getName().equals("Voltage")){
                    continue;
                }
                else{
                    String voltage =SubElement.getAttributeValue("name");
                    // Clearing here limits the static winding list to the current voltage level,
                    // so windings from an earlier Voltage element do not carry over.
                    SGWinding.clearWindList();
                    int numSubNode = ParserTool.getSubElementCount(SubElement);
                    for(int j = 0;j<numSubNode;j++){
                        Element subNode = ParserTool.getElement(SubElement,j);
                        if(subNode.getName().equals("Bus")){//busbar
                        	busTotal++;
                            SGbus busbar = new SGbus(subNode);
                            sgshapes.add(busbar);
                        }
                        else if(subNode.getName().equals("Bay")){//bay
                        	bayTotal++;
                            SGBay bayShape = new SGBay(subNode);
                            // Every bay gets the same two-part subset and local name, whatever its
                            // content.
                            bayShape.setSubSetName("two-part");
                            bayShape.setLocalName("sgd_two-part1.two-part.bay.g");
                            sgshapes.add(bayShape);
                        }
                        else if(subNode.getName().equals("ACLine")){//acline
                        	aclineTotal ++;
                            SGACLineEnd aclineShape = new SGACLineEnd(subNode);
                            sgshapes.add(aclineShape);
                        }
                        else if(subNode.getName().equals("Generator")){//发电机
                            SGGenerator generator = new SGGenerator(subNode);
                            generator.setLocalName("sgd_fdj1.fdj.icn.g");
                            generator.setIconType(IconTypeParser.getIconType(".fdj"));
                            sgshapes.add(generator);
                        }
                        else if(subNode.getName().equals("Winding")){//the winding
                            SGWinding wind = new SGWinding(subNode);
                            SGWinding.addWinding(wind);
                        }
                        else if(subNode.getName().equals("TransFormer")){//变压器
                        	transformerTotal ++;
                            SGTransformer transfomaer = new SGTransformer(subNode);
                            sgshapes.add(transfomaer);
                        }
                        else if(subNode.getName().equals("CompensatorP")){//补偿器
                        	CompensatorPTotal ++;
                        	// Compensators and hanging disconnectors both use the generic SGDevice
                        	// and differ only by icon type and local name.
                        	SGDevice compensatorP = new SGDevice(subNode);
                        	compensatorP.setIconType(IconTypeParser.getIconType(".dk"));
                        	compensatorP.setLocalName("sgd_sdk1.sdk.icn.g");
                            sgshapes.add(compensatorP);
                        }
                        else if(subNode.getName().equals("GkDisc")){//挂空隔离开关
                        	gkDiscTotal ++;
                        	SGDevice gkDisc = new SGDevice(subNode);
                        	gkDisc.setIconType(IconTypeParser.getIconType(".gld"));
                        	gkDisc.setLocalName("sgd_dz1.gld.icn.g");
                            sgshapes.add(gkDisc);
                        }
                    }
                }
            }
    }
}
