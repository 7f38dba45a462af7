/*
 * Fills in the dynamic text boxes of a fig after the fig is bound to a record. For each box it
 * sets a key id, a number of decimal places, a sign display and a reversal flag, all taken from
 * the attribute table rows for the fig's type. findTextBoxByPid gathers the boxes and anayleTypeId
 * maps the fig's class to a type id string, whose rows AutoUpPicTool.readConsumer then supplies. A
 * box is matched to a row by the part of its parent id after the last '@'. For line figs whose row
 * has table number 415, the key id comes instead from a database lookup of the line end at the
 * current station.
 */
package syrilia.picture.interaction.DragAndDropManager;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigTextbox;
import syrilia.picture.AutoUpPicFig;
import syrilia.picture.AutoUpPicTool;
import syrilia.picture.interaction.DrawPanel;

import support.DataClient;

/**
 * 类描述：自动加装元件属性的实体类
 * 
 */
public class AutoRelevanceAttribute {

	
	/**
	 * 绘制元素加装元素属性
	 * @param selfFig
	 * @param drawPanel
	 */
	public static void autoRelevanceAttribute(Fig selfFig,DrawPanel drawPanel)
	{
		if(selfFig != null )
		{
			List<FigTextbox>  textArray = null;
			try {
				// If the search throws, textArray stays null and the method returns below without
				// changing any box.
				textArray = findTextBoxByPid(drawPanel, selfFig.getFigName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//分析图元类型
			String  typeID = anayleTypeId(selfFig);
			//取出属性表信息
			ArrayList<AutoUpPicFig> array = AutoUpPicTool.readConsumer(typeID);
			//判断传入图元是否有文本或属性表中无该图元信息时无返回
			if(textArray == null || array == null ) 
				return; 
			for(FigTextbox fig:textArray) 
			{
				if(fig instanceof FigDTextbox)  //判断fig是否为FigDTextBox类型
				{
					FigDTextbox figDText = (FigDTextbox)fig;
					AutoUpPicFig   autoUpfig = null; 
					//匹配属性
					for(AutoUpPicFig picFig:array)
					{
						// For a parent id such as "A@7" the suffix "7" is compared with the row
						// id; with no '@', lastIndexOf gives -1 and the whole id is compared.
						if(fig.getParentId().substring(fig.getParentId().lastIndexOf("@")+1,fig.getParentId().length()).equals(picFig.getID()))
						{
							autoUpfig  = picFig;
							break;
						}
					}
					//向fig加属性
					if(autoUpfig == null )  continue;
					// Type ids "2" and "3" get no attributes even when a row matches.
					if(typeID.equals("2") || typeID.equals("3")) continue; //结束当前循环 从下一个元素循环
					if(typeID.equals("102"))
					{
						//判断属性表名是否为aclineend 
						if(autoUpfig.getTableNo() == 415)
						{
							//过滤代码
							String station_id = drawPanel.getBaseFrame().getStationName();
							// Without a station name the line-end query cannot be scoped to a
							// station, so this box is skipped.
							if(station_id == null || station_id.equals("")) continue;
							KeyID keyId = new KeyID(selfFig.getRecordname());
							
							//调试
							System.out.println(station_id);
							// The segment id is the fig's record name key with deriveID(null), and
							// single quotes in the station name are doubled before they go into
							// the SQL text.
							String sql = "select id from ems.ems.aclineend a where a.aclnseg_id = '"
							+keyId.deriveID(null).getKeyID()+"' and a.st_id='"+station_id.replace("'", "''")+"'";
							
							//调试
							System.out.println(sql);
							//执行sql语句并取得返回值
							String tempText = null;
							try {
								// Reads the first column of the first row. On an access error or when
								// no row is returned the value stays null and the box is skipped.
								tempText = ((DataUnit)((Vector) DataClient.RDBCommand(sql).get(0)).get(0)).toString();
							} catch (MidLayerAccessException e) {
								e.printStackTrace();
							} catch (IndexOutOfBoundsException e) {
								tempText = null;
							}
							if(tempText != null)
							{
								// The found line-end id plus the row's field name becomes the
								// box's key, so the box shows the line end's value rather than the
								// segment's.
								KeyID keyId_end = new KeyID(tempText);
								
								figDText.setKeyIdInfo(keyId_end.deriveID(autoUpfig.getFieldName()).getKeyID());
							}else
							{
								continue;
							}
						}else
						{
							// Rows other than 415, and all other types below, derive the key from
							// the fig's own record name and the row's field name.
							figDText.setKeyIdInfo(new KeyID(selfFig.getRecordname()).deriveID(autoUpfig.getFieldName()).getKeyID());
						}
					}else
					{
						figDText.setKeyIdInfo(new KeyID(selfFig.getRecordname()).deriveID(autoUpfig.getFieldName()).getKeyID());
					}
					
		
					//为FigTextBox add参数//动态文本框为文本框的一个子类, 在实例化之前需判断其父类是绘图元素还是属性表
					figDText.setDotLength(autoUpfig.getPoint());
					figDText.setShowSign(autoUpfig.getPlusminus());
					// Reversal is on only when the row's reverse value is exactly 1; any other
					// value turns it off.
					figDText.setIsSign_opp(autoUpfig.getReverse() == 1);
				}
			}
		}
	}
	/**
	 * 通过PID查找对应的FigTextBox
	 * @param drawPan
	 * @param pid
	 * @return  List<FigTextbox>
	 */
	public static List<FigTextbox> findTextBoxByPid(DrawPanel drawPan,String pid)
	{
		// Scans every fig on the panel, so the cost grows with the drawing size.
		ArrayList<Fig> array =  drawPan.getManager().getAllFigs();
		List<FigTextbox> vector = new ArrayList();
		for(Fig fig:array)
		{
			if(fig instanceof FigTextbox)
			{
				String FigPid = ((FigTextbox)fig).getParentId();
				String tempStr = ""; 
				//截取子串 
				for(int i=0;i< FigPid.length();i++)
				{
					char ch = FigPid.charAt(i);
					if(ch != '@')
					{
						tempStr = tempStr+ch;
						continue;
					}
					break;
				}
				// Boxes with a null or empty fig name are left out even when their prefix matches.
				if(pid.equals(tempStr) &&fig.getFigName() != null && !fig.getFigName().equals(""))
				{
					vector.add((FigTextbox)fig);
				}
			}
		}
		return vector;
	}
	
	/**
	 * 分类图元类型
	 * @param fig
	 * @return String
	 */
	private static String anayleTypeId(Fig fig)
	{
		// Icons report their own type id; the other kinds listed get fixed ids, and any other fig
		// gives null.
		if(fig instanceof FigIcon)
		{
			return ((FigIcon)fig).getIconType().getType_id();
		}else if(fig instanceof FigCircuitry)
		{
			return "102";
		}else if(fig instanceof FigBusLine)
		{
			return "101";
		}else if(fig instanceof FigCircuitryEnd)
		{
			return "103";
		}else if(fig instanceof FigEnergyComsumer)
		{
			return "104";
		}
		return null;
	}
	
	/**
	 * @param args
	 * @throws MidLayerAccessException
	 */
	public static void main(String[] args) throws MidLayerAccessException {
		KeyID s = new KeyID("116812245911994635");
		KeyID ss = new KeyID("116812288861667595");
		KeyID sss = new KeyID("116812417710686475");
		KeyID kk = new KeyID("116812117062975755");
		System.out.println(s.getFieldName());
		System.out.println(ss.getFieldName());
		System.out.println(sss.getFieldName());
		System.out.println(kk);
		
	}

}
