/*
 * Parses a titled border from a JDOM element and produces a ccui TitledBorderDescriptor. The
 * constructor reads an optional inner border from a single child element, choosing the descriptor
 * class by element name and recursing for nested titled borders. It then reads the title,
 * placement, font and colour attributes, which genPic copies across.
 */
package syrilia.svg.in.gLanguage.gelements.ccui;

import ccui.component.borderdescriptor.BorderDescriptor;
import ccui.component.borderdescriptor.TitledBorderDescriptor;

import java.awt.Color;
import java.awt.Font;

import org.jdom.Element;

import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.svg.tools.ParserTool;

// 带标题的边框
public class GTitledBorderDescriptor implements GBorderDescriptor{

	private GBorderDescriptor gborder; //边框
	private String title; //标题
	private int titleJustification = 0; //标题排列
	private int titlePosition = 0; //标题位置
	private Font titleFont; //标题字体
	private Color titleColor; //标题颜色
	
	@SuppressWarnings("unchecked")
	public GTitledBorderDescriptor(Element e){
		// The inner border is read only when there is exactly one child. Zero children, two or
		// more, or an unrecognised name leave gborder null, and genPic then sets no inner border.
		if(ParserTool.getSubElementCount(e) == 1){
			Element e1 = ParserTool.getElement(e,0);
			if(e1.getName().equals("ui_empty_border_descriptor")){
				gborder = new GEmptyBorderDescriptor(e1);
			}
			else if(e1.getName().equals("ui_enched_border_descriptor")){
				gborder = new GEtchedBorderDescriptor(e1);
			}
			else if(e1.getName().equals("ui_bevel_border_descriptor")){
				gborder = new GBevelBorderDescriptor(e1);
			}
			else if(e1.getName().equals("ui_compound_border_descriptor")){
				gborder = new GCompoundBorderDescriptor(e1);
			}
			else if(e1.getName().equals("ui_titled_border_descriptor")){
				gborder = new GTitledBorderDescriptor(e1);
			}
			else if(e1.getName().equals("ui_matter_border_descriptor")){
				gborder = new GMatteBorderDescriptor(e1);
			}
		}
		title = e.getAttributeValue("ui_titled_border_title");
		titleJustification = Integer.parseInt(e.getAttributeValue("ui_titled_border_title_justification"));
		titlePosition = Integer.parseInt(e.getAttributeValue("ui_titled_border_title_position"));
		// The font is built only when both ff and fs are present, always in plain style with fs as
		// the point size. Otherwise titleFont stays null and genPic passes that null on.
		if((e.getAttributeValue("ff") != null) && (e.getAttributeValue("fs") != null)){
			String ff = e.getAttributeValue("ff");
			int fs = Integer.parseInt(e.getAttributeValue("fs"));
			titleFont = new Font(ff,Font.PLAIN,fs);
		}
		titleColor = GConvertFromStr.convertColor(e.getAttributeValue("ui_titled_border_title_color"));
	}
	
	@Override
	public BorderDescriptor genPic() {
		TitledBorderDescriptor temp = new TitledBorderDescriptor();
		if(gborder != null){
			temp.setBorder(gborder.genPic());
		}
		temp.setTitle(title);
		temp.setTitleJustification(titleJustification);
		temp.setTitlePosition(titlePosition);
		temp.setTitleFont(titleFont);
		temp.setTitleColor(titleColor);
		return temp;
	}

}
