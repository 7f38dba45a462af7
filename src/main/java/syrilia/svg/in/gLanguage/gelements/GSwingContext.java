/*
 * Parses a CCUI swings-context element into two lists, script function descriptors and data
 * descriptors, and later converts both into a CCUISyriLiaContext. The constructor does all parsing
 * in one pass over the child elements. genPic only calls genPic on each stored descriptor, so it
 * can run repeatedly, and each call yields a fresh context with fresh vectors.
 */
package syrilia.svg.in.gLanguage.gelements;

import java.util.Vector;

import org.jdom.Element;

import syrilia.picture.interaction.CCUISyriLiaContext;
import syrilia.picture.interaction.DrawPanel;
import syrilia.svg.in.gLanguage.gelements.ccui.GAbstractDataDescriptor;
import syrilia.svg.in.gLanguage.gelements.ccui.GAbstractFuctionDescriptor;
import syrilia.svg.in.gLanguage.gelements.ccui.GDefaultFunctionDescriptor;
import syrilia.svg.in.gLanguage.gelements.ccui.GEventFuctionDescriptor;
import syrilia.svg.in.gLanguage.gelements.ccui.GLinearDataDescriptor;
import syrilia.svg.in.gLanguage.gelements.ccui.GPlanarDataDescriptor;
import syrilia.svg.in.gLanguage.gelements.ccui.GSingleDataDescriptor;
import syrilia.svg.tools.ParserTool;

/**
 * 用于表示从ccui得到的swingsContext的解析标签
 *
 */
public class GSwingContext {
	
	
	/**
	 * 用于存储脚本对象
	 * */
	protected Vector<GAbstractFuctionDescriptor> gscriptFunctions = new Vector<GAbstractFuctionDescriptor>();
	
	/**
	 * 用于存储数据对象
	 * */
	protected Vector<GAbstractDataDescriptor> gdataDescriptors = new Vector<GAbstractDataDescriptor>();


	
	public GSwingContext(Element element){

		
		//得到标签包含的所有子标签的数目
		int elementCount = ParserTool.getSubElementCount(element);
		for(int i=0;i<elementCount;i++){
			Element subElement = ParserTool.getElement(element,i);
			
			//需要做的就是把xml中的描述转换为cui中swingscontext中存储的脚本对象和数据对象
            //非根结点中的标签名称有 <ui_event_fuction_descriptor id="39" 
			//<ui_default_fuction_descriptor id="5"
			//<ui_data_descriptor_planar id="1" 
			
			if(subElement.getName().equals("ui_event_fuction_descriptor")){
				
				//新建一个此类的对象
				GEventFuctionDescriptor gEventFuctionDescriptor = new GEventFuctionDescriptor(subElement);
				
				//添加到Vector
				this.gscriptFunctions.add(gEventFuctionDescriptor);
				
				
			}else if(subElement.getName().equals("ui_default_fuction_descriptor")){
				
				//新建一个此类的对象
				GDefaultFunctionDescriptor gDefaltFunctionDescriptor = new GDefaultFunctionDescriptor(subElement);
				
				//添加到Vector
				this.gscriptFunctions.add(gDefaltFunctionDescriptor);				
				
			}else if(subElement.getName().equals("ui_data_descriptor_planar")){

				//新建一个此类的对象
				GPlanarDataDescriptor gDataDescriptor = new GPlanarDataDescriptor(subElement);
				
				//添加到Vector
				this.gdataDescriptors.add(gDataDescriptor);				
				
			}else if(subElement.getName().equals("ui_data_descriptor_single")){
				this.gdataDescriptors.add(new GSingleDataDescriptor(subElement));
			}else if(subElement.getName().equals("ui_data_descriptor_linear")){
				this.gdataDescriptors.add(new GLinearDataDescriptor(subElement));
			}
			
		}
	
	}
	
	
	public CCUISyriLiaContext genPic(DrawPanel dparent){
		
		CCUISyriLiaContext ccuiContext = new CCUISyriLiaContext();
		
		//存储脚本对象和变量
		Vector uiscriptFunctions = new Vector();
		// The raw Vectors hold whatever each descriptor's genPic returns, in parse order, so the
		// context sees functions and data in document order.
		for(GAbstractFuctionDescriptor gFuctionDescriptor : this.gscriptFunctions){
			
			/** genPic使用默认参数 */
			uiscriptFunctions.add(gFuctionDescriptor.genPic());
		}
		ccuiContext.setScriptFunctions(uiscriptFunctions);
		
		Vector uidataDescriptors = new Vector();
		for(GAbstractDataDescriptor gdataDescriptor : this.gdataDescriptors){
			
			uidataDescriptors.add(gdataDescriptor.genPic());
		}
		ccuiContext.setDataDescriptors(uidataDescriptors);		
		
		return ccuiContext;
	}
	
	
}
