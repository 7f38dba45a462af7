/*
 * Helpers that scan every figure on a DrawPanel and match figures on one key of their relation
 * hash, either to find a template figure or to attach an open-picture action to matching FigPoke
 * figures.
 */
package syrilia.tools.autogeninterval.omda;

import java.util.ArrayList;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.fig.Fig;
import syrilia.fig.FigPoke;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FileInfo;

/** OO图-自动生成工具-omda图生成一些重复操作的方法类 */
public class OmdaAutoGenIntervalDrawTool {

	/** 按figsRelationship中"间隔图模板属性"的值获取对应的fig(有多个时取最后一个)
	 * @param drawPanel DrawPanel对象
	 * @param relationship_name 值
	 * @return Fig对象，没有为null
	 */
	public static Fig getFigForDraw(DrawPanel drawPanel,String relationship_name){
		Fig fig = null;
		// 获得fig集合
		ArrayList allfigs = drawPanel.getManager().getAllFigs();
		// The loop does not stop at a match, so when several figures match, the last one in list
		// order is returned.
		for (int j = 0; j < allfigs.size(); j++) {
			Fig figTemp = (Fig) allfigs.get(j);
			if(figTemp.getFigsRelationship()!=null&&figTemp.getFigsRelationship().getRelationHash().get("间隔图模板属性")!=null
					&&figTemp.getFigsRelationship().getRelationHash().get("间隔图模板属性").toString().equals(relationship_name)
					){
				fig = figTemp;
			}
		}
		return fig;
	}
	
	/**
	 * 对关联属性str的值等于fileName的FigPoke，设置打开画面的{@link KeySetProperty}
	 * @param drawPane 画面对象
	 * @param str 关联属性名
	 * @param value 要打开的画面文件，用于{@link OpenPictureProperty}的FileInfo
	 * @param fileName 比较的关联属性值
	 */
	public static void createFigPoke(DrawPanel drawPane,String str,String value,String fileName){
		ArrayList<Fig> figures = drawPane.getManager().getAllFigs();
		for(Fig fig : figures){
			if(fig.getFigsRelationship()!=null&&fig.getFigsRelationship().getRelationHash().get(str)!=null){
				// Only FigPoke figures are changed. Each match gets a new KeySetProperty, which
				// replaces any it had before.
				if(fig.getFigsRelationship().getRelationHash().get(str).toString().equals(fileName)&&fig instanceof FigPoke){
					FigPoke figPoke = (FigPoke)fig;
					KeySetProperty propKeySet = new KeySetProperty();
					
					// 打开画面
					OpenPictureProperty prop = new OpenPictureProperty();
					FileInfo fileInfo = new FileInfo(value);
					
					prop.setFileInfo(fileInfo);
					
					// The placeholder objects are overwritten at once; the value is the pair of
					// action label and OpenPictureProperty.
					Object[] values = {new Object(),new Object()};
					values[0] = "打开画面";
					values[1] = prop;
					
					propKeySet.setValue(values);
					
					figPoke.setKeySetProperty(propKeySet);
				}
			}
		}
	}
}
