package syrilia.tools.autogeninterval.LN.util;
import agency.message.base.KeyID;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;
import syrilia.colormanager.ColorManager;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.LN.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.LN.bean.LNIntervalCfgBean;
import syrilia.tools.autogeninterval.LN.bean.TxztBean;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Builds interval drawing figures: a measurement table inside a rectangle and a row of status
 * icons with wrapped labels.
 */
public class IntervalConfigLN
{
	private static Map<String,String> map = new HashMap<String, String>();
	
	/**
	 * The drawing code checks for this type to choose the label-plus-value cell layout. The
	 * overrides only delegate to the base class.
	 */
	static class TranBodyMeasureTableBean extends MeasureTableBean
	{
		private String text;

		public TranBodyMeasureTableBean()
		{
		}

		@Override
		public String getKeyid()
		{
			return super.getKeyid();
		}

		@Override
		public void setKeyid(String keyid)
		{
			super.setKeyid(keyid);
		}

		@Override
		public LNIntervalCfgBean getMeasureBean()
		{
			return super.getMeasureBean();
		}

		@Override
		public void setMeasureBean(LNIntervalCfgBean measureBean)
		{
			super.setMeasureBean(measureBean);
		}

		/**
		 * @return the text
		 */
		public String getText()
		{
			return text;
		}

		/**
		 * @param text the text to set
		 */
		public void setText(String text)
		{
			this.text = text;
		}
		
	}
	
	/**
	 * A table cell. The attribute name defaults to two spaces, so unset cells draw blank text.
	 */
	static class MeasureTableBean
	{
		private String keyid = "";
		private LNIntervalCfgBean measureBean = new LNIntervalCfgBean();
		
		public MeasureTableBean()
		{
			this.measureBean.setAttrName("  ");
		}

		/**
		 * @return the keyid
		 */
		public String getKeyid()
		{
			return keyid;
		}

		/**
		 * @param keyid the keyid to set
		 */
		public void setKeyid(String keyid)
		{
			this.keyid = keyid;
		}

		/**
		 * @return the measureBean
		 */
		public LNIntervalCfgBean getMeasureBean()
		{
			return measureBean;
		}

		/**
		 * @param measureBean the measureBean to set
		 */
		public void setMeasureBean(LNIntervalCfgBean measureBean)
		{
			this.measureBean = measureBean;
		}
	}
	
	
	private static void drawTranMeasureTableData(DrawPanel canvas, FigRectangle figRect, Vector<Vector<MeasureTableBean>> beanslist, int dataRowNum)
	{
		int rowNum     = beanslist.size();
		int cellOfRowNum = beanslist.get(0).size();
		
		float qrHeight = 50.0f;
		float qrWidth = 100.0f;
		// Column 0 is fixed at qrWidth and the other columns share the rest, so beanslist needs a
		// non-empty row 0 with at least two cells, and dataRowNum must be above zero. Example: W
		// 500 and 5 cells give cellWidth 100.
		float cellWidth    = (figRect.getW()-qrWidth)/(cellOfRowNum-1);
		float measureDataH = (figRect.getH()-qrHeight)/dataRowNum;
		
		SVGExchangeAttribute exAttr = new SVGExchangeAttribute();
		float hsplit = figRect.getW();
		// vsplit is read before the rectangle is resized below, so the vertical lines use the
		// height the rectangle had on entry.
		float vsplit = figRect.getH();
		
		float lastX = figRect.getLeftTopX();
		float lastY = figRect.getLeftTopY();
		float tableX = figRect.getLeftTopX(),tableY=figRect.getLeftTopY();
		
		/*实例化线型，粗细，颜色*/
		exAttr.setStokeColor(new Color(0,255,255));
		exAttr.setLineWidth(1f);
		exAttr.setLineStyle(1);
		//绘制表格横线
		for(int i=0;i<=rowNum;i++)
		{
			PicRobot.create_Line(canvas, tableX, lastY, (tableX+hsplit), lastY, exAttr);
			if(i==0)
			{
				lastY += qrHeight;
			}
			else
			{
				lastY += measureDataH;
			}
		}
		// The horizontal line loop leaves lastY one step below the last line it drew, so
		// subtracting measureDataH puts the rectangle's bottom on that last line. Example: top 0,
		// H 250, dataRowNum 2 and 3 rows give measureDataH 100, lines at 0, 50, 150 and 250, lastY
		// 350 and bottom 250.
		figRect.setRightLowY(lastY-measureDataH);
		figRect.adjust();
		figRect.redraw();
		
		lastX = tableX;
		lastY = tableY;
		//绘制表格纵线
		for(int i=0;i<=cellOfRowNum;i++)
		{
			PicRobot.create_Line(canvas, lastX, tableY, lastX, (tableY+vsplit), exAttr);
			if(i==0)
			{
				lastX += qrWidth;
			}
			else
			{
				lastX += cellWidth;
			}
		}
		
		Vector<MeasureTableBean> rowBeans = null;
		
		float beginX = tableX,beginY = tableY;
		float startY = tableY;
		
		/*画表头*/
		for(int col=0;col<beanslist.get(0).size();col++)
		{
			beginY = tableY;
			String headTitle = "  ";
			MeasureTableBean beanObj = beanslist.get(0).get(col);
			LNIntervalCfgBean curAttr = new LNIntervalCfgBean();
			if(beanObj.getMeasureBean() != null)
			{
				headTitle = beanObj.getMeasureBean().getAttrName();
				curAttr   = beanObj.getMeasureBean();
			}
			// fontHeight is the slack left in the header row after the font size. Half of it is
			// the top offset. Example: size 20 in a 50 px row starts the text 15 px down.
			float fontHeight = qrHeight-Integer.parseInt(curAttr.getFontSize());
			// The font size is parsed with Integer.parseInt, so a non-numeric size throws
			// NumberFormatException.
			FontMetrics metrics =canvas.getFontMetrics(new Font(curAttr.getFontName(),Font.PLAIN,Integer.parseInt(curAttr.getFontSize())));
			if(col==0)
			{
				PicRobotMethod.create_Textbox(canvas, tableX+(qrWidth-SwingUtilities.computeStringWidth(metrics, headTitle))/2, beginY+ fontHeight/2, headTitle,curAttr.getFontName(),Integer.parseInt(curAttr.getFontSize()), curAttr.isFontBold(), curAttr.isFontItalic(),curAttr.isFontVertical(), 7);
			}
			else
			{
				PicRobotMethod.create_Textbox(canvas, 
											tableX+qrWidth+(col-1)*cellWidth+(cellWidth-SwingUtilities.computeStringWidth(metrics, headTitle))/2, 
											beginY+ fontHeight/2, 
											headTitle,
											curAttr.getFontName(),Integer.parseInt(curAttr.getFontSize()),
											curAttr.isFontBold(), curAttr.isFontItalic(),
											curAttr.isFontVertical(), 7);
			}
		}
		tableX=beginX;
		float srcY = startY+qrHeight;
		/*画表格主体的第一列*/
		for(int row=1;row<beanslist.size();row++)
		{
			beginX = tableX;
			rowBeans = beanslist.get(row);
			String headTitle = "  ";
			MeasureTableBean beanObj = rowBeans.get(0);
			LNIntervalCfgBean curAttr = new LNIntervalCfgBean();
			if(beanObj.getMeasureBean() != null)
			{
				headTitle = beanObj.getMeasureBean().getAttrName();
				curAttr   = beanObj.getMeasureBean();
			}
			float fontHeight = measureDataH-Integer.parseInt(curAttr.getFontSize());
			FontMetrics metrics = null;
			//数据部分
			metrics = canvas.getFontMetrics(new Font(curAttr.getFontName(),Font.PLAIN,Integer.parseInt(curAttr.getFontSize())));
			// metrics is built from the first column's font and is also used to measure "**" in
			// the data cells of this row.
			FigTextbox textBox = PicRobotMethod.create_Textbox(canvas, tableX+(qrWidth-SwingUtilities.computeStringWidth(metrics, headTitle))/2, srcY+measureDataH*(row-1)+fontHeight/2, headTitle,curAttr.getFontName(),Integer.parseInt(curAttr.getFontSize()), curAttr.isFontBold(), curAttr.isFontItalic(),curAttr.isFontVertical(), 7);
			textBox.setOriginalColor(curAttr.getFontColor());
			/*画表头右侧遥测数据*/
			tableX += qrWidth;
			for(int col=1;col<rowBeans.size();col++)
			{
				FigDTextbox figDTextbox = null;
				beanObj = rowBeans.get(col);
				if(beanObj instanceof TranBodyMeasureTableBean)
				{
					String measureKeyID = beanObj.getKeyid();
					LNIntervalCfgBean measureBean = beanObj.getMeasureBean();
					// Only cells with a null keyid are skipped. The default keyid "" still gets a
					// value textbox.
					if(measureKeyID != null)
					{
						
						// In this layout the label sits 20 px in from the cell's left edge and the
						// "**" value sits near the right edge. The value takes its colours from
						// measureBean, while the label takes its colour from the row's first cell.
						FigTextbox t = PicRobotMethod.create_Textbox(canvas, tableX+(col-1)*cellWidth+20, srcY+measureDataH*(row-1)+fontHeight/2, measureBean.getAttrName(),measureBean.getFontName(),Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(),measureBean.isFontVertical(), 7);
						t.setOriginalColor(curAttr.getFontColor());
						
						figDTextbox = PicRobotMethod.create_DTextbox(canvas, tableX+(col-1)*cellWidth+cellWidth-30-SwingUtilities.computeStringWidth(metrics, "**")/2, srcY+measureDataH*(row-1)+fontHeight/2, "**",measureBean.getFontName(),Integer.parseInt(measureBean.getFontSize()), measureBean.isFontBold(), measureBean.isFontItalic(),measureBean.isFontVertical());
						figDTextbox.setOriginalColor(measureBean.getFontColor());
						
						figDTextbox.setStatusColor(measureBean.getFontColor());
						figDTextbox.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
						figDTextbox.setBlinkUpColor(measureBean.getFontColor());
						figDTextbox.setBlinkDownColor(measureBean.getFontColor());
						
						
						figDTextbox.setStatusFillColor(measureBean.getFontColor()); 					
						figDTextbox.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(measureBean.getFontColor()));
						
						figDTextbox.setAlignStyle(32);
						figDTextbox.setRecordname(measureKeyID);
						figDTextbox.setDotLength(2);
					}
				}
				else
				{
					String measureKeyID = beanObj.getKeyid();
					LNIntervalCfgBean measureBean = beanObj.getMeasureBean();
					if(measureKeyID != null)
					{
						
						// In this layout the value is centred in the cell and uses measureBean's
						// font name and size, but its style and colours come from the row's first
						// cell.
						figDTextbox = PicRobotMethod.create_DTextbox(canvas, tableX+(col-1)*cellWidth+(cellWidth-SwingUtilities.computeStringWidth(metrics, "**"))/2, srcY+measureDataH*(row-1)+fontHeight/2, "**",measureBean.getFontName(),Integer.parseInt(measureBean.getFontSize()), curAttr.isFontBold(), curAttr.isFontItalic(),curAttr.isFontVertical());
						figDTextbox.setOriginalColor(curAttr.getFontColor());
						
						figDTextbox.setStatusColor(curAttr.getFontColor());
						figDTextbox.setStrokeWhichColor(ColorManager.getColorConfigManager().getIndex(curAttr.getFontColor()));
						figDTextbox.setBlinkUpColor(curAttr.getFontColor());
						figDTextbox.setBlinkDownColor(curAttr.getFontColor());
						
						
						figDTextbox.setStatusFillColor(curAttr.getFontColor()); 					
						figDTextbox.setFillWhichColor(ColorManager.getColorConfigManager().getIndex(curAttr.getFontColor()));
						
						figDTextbox.setAlignStyle(32);
						figDTextbox.setRecordname(measureKeyID);
						figDTextbox.setDotLength(2);
					}
				}
				
				
			}
			tableX=beginX;
		}
	}
	
	private static void initTXZT(Vector<TxztBean> txztBeans)
	{
		txztBeans.clear();
		TxztBean aTxztBean = new TxztBean();
		aTxztBean.setId("122160141620478175");
		aTxztBean.setName("通讯状态测试");
		for(int i=0; i< 2; i++)
		{
			// The same TxztBean object is added twice, so both entries share one state.
			txztBeans.add(aTxztBean);
		}
	}
	public static void drawTXZT(FigRectangle rect, DrawPanel dsv, HashMap<String, ArrayList<Fig>> circuitryMap, String elecCoreID)
	{
	  

	  if(rect == null)
	    return;

	  Vector<TxztBean> txztBeans = new Vector<TxztBean>();

		HashMap<String, Vector<TxztBean>> txztLineMap = new HashMap<String, Vector<TxztBean>>();
		
		txztLineMap = queryTXZTRelaysigByDevId(elecCoreID);
		// If the query returns nothing, the rectangle is left untouched.
		if(txztLineMap.isEmpty() == true)
			return;
		for (Iterator it = txztLineMap.keySet().iterator(); it.hasNext();)
		{
			String lineID = (String) it.next();
			Vector<TxztBean> txztBean = txztLineMap.get(lineID);
			if(txztBean != null && !txztBean.isEmpty())
				txztBeans.addAll(txztBean);
		}
		
		
		rect.getX();
		float y1 = rect.getY();
		
		ArrayList<Fig> porFigList = dsv.getManager().getAllFigs();
		for (int i = 0; i < porFigList.size(); i++)
		{
			if (porFigList.get(i) instanceof FigTextbox)
			{
				FigTextbox figTextbox = (FigTextbox) porFigList.get(i);
				// The first textbox with this title moves the start to just below it. Otherwise
				// the rectangle's own y is used.
				if ("通讯状态".equals(figTextbox.getTextString()))
				{
					y1 = figTextbox.getRightLowY();
					break;
				}
			}
		}
		
		//Vector to store the Txzt need to be displayed on the PIC.
		Vector<TxztBean> beans = new Vector<TxztBean>();
		
		//all cbreakers
		ArrayList<Fig> cbreakers = circuitryMap.get("CBreaker");
		for(int i=0; i < cbreakers.size(); i++)
		{
			FigIcon cb = (FigIcon)cbreakers.get(i);
			
	        try {

	        	String cbKeyID = (new KeyID(cb.getRecordname())).deriveID(null).getKeyID();
	        	for(int j =0 ; j < txztBeans.size(); j++)
				{
					// A bean is added once for every figure whose key matches, and beans keeps
					// this order. Breakers come first, then the others, and that is the
					// left-to-right drawing order.
					if(txztBeans.get(j).getOo_dev().equals(cbKeyID))
					{
						beans.add(txztBeans.get(j));
					}
				}
	            
	        }catch(Exception e) {
	            e.printStackTrace();
	        }             
			
		}
		
		ArrayList<Fig> others = circuitryMap.get("Other");
		for(int i=0; i < others.size(); i++)
		{
			Fig p = others.get(i);
			try {
				if(p instanceof FigIcon )
				{
					String typeName =((FigIcon)p).getIconType().getType_name();
					if(typeName.indexOf("变压器") != -1)
					{
						//通讯遥信
						ArrayList<String> strs = getTransformerInfo(p, elecCoreID);
						// Only a result of exactly two strings is used, and its second entry is
						// the key compared against getOo_dev().
						if(strs.size() == 2)
						{
							String transformerBankKeyID = strs.get(1);
							for(int j =0 ; j < txztBeans.size(); j++)
							{
								if(txztBeans.get(j).getOo_dev().equals(transformerBankKeyID))
								{
									beans.add(txztBeans.get(j));
								}
							}
						}
					}
				}
				else if(p instanceof FigCircuitryEnd){
					FigCircuitryEnd ce = (FigCircuitryEnd) p;
					String ceKeyID = (new KeyID(ce.getRecordname())).deriveID(null).getKeyID();
		        	for(int j =0 ; j < txztBeans.size(); j++)
					{
						if(txztBeans.get(j).getOo_dev().equals(ceKeyID))
						{
							beans.add(txztBeans.get(j));
						}
					}
	
				}
				else if(p instanceof FigCircuitry){
					FigCircuitry fc = (FigCircuitry) p;
					//本体状态
					String circuitryKeyID = "";
					String bayKeyID = elecCoreID;
					
					circuitryKeyID = SQLAction_jk.getStSelfKey(fc, new KeyID(bayKeyID));
					for(int k =0 ; k < txztBeans.size(); k++)
					{
						if(txztBeans.get(k).getOo_dev().equals(circuitryKeyID))
						{
							beans.add(txztBeans.get(k));
						}
					}
					
				}
			}catch(Exception e) {
	            e.printStackTrace();
	        }   
		}
			
		// The row starts 10 px right of the rectangle's left edge and 15 px below y1.
		drawTxztLine(dsv, beans, rect.getLeftTopX()+10, y1+15, rect.getRightLowX(), rect.getRightLowY(), rect);

		
		rect.adjust();
		rect.redraw();
	}
	
	
	public static FloatPoint drawTxztLine(DrawPanel dsv,Vector<TxztBean> txzts,float x1,float y1,float x2, float y2, FigRectangle rect)
	{
		FloatPoint point = new FloatPoint();
		float minX = x1;
		float minY = y1;
		float maxY =0;
		float returnStartX = 0;
		int width;
		
		
		Iterator<TxztBean> it = txzts.iterator();
		HashMap<FigIcon,ArrayList<FigTextbox> > iconText = new HashMap<FigIcon, ArrayList<FigTextbox>>();		
		
		//取配置文件中的宽度
		width  = AutoGenIntervalDefines_jk.getTXZTWidth();
		
		
		
		while(it.hasNext())
		{
			TxztBean txzt = it.next();
			
			//图元
			String txztPath = AutoGenIntervalDefines_jk.getTXZTIconPath();
			FileInfo fileInfo = new FileInfo(txztPath.trim());
			FigIcon figIcon = PicRobotMethod.create_FigIcon(dsv, fileInfo,minX, y1);
			// The icon's record name is the bean id with "value" derived onto it.
			figIcon.setRecordname((new KeyID(txzt.getId())).deriveID("value").getKeyID());
			String typenamestr = null;
			if(fileInfo != null)
    			typenamestr = GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
    		figIcon.setIconType(IconTypeParser.getIconType("."+typenamestr));
			iconText.put(figIcon, new ArrayList<FigTextbox>());
			
			//图元下面的文字
			
			minY = y1+figIcon.getH() + 10;
			
			String text = txzt.getName();
			// For a name shaped like "a/b.c.d/e.f" only the piece between the second and third dot
			// after the first slash is kept, which gives "d/e" here.
			if(true == Pattern.matches(".+/.+\\..+\\..+/.+\\..+", text))
			{
				String firstTemp = text.substring(text.indexOf("/")+1);
				String secondTemp = firstTemp.substring(firstTemp.indexOf(".")+1);
				String thirdTemp = secondTemp.substring(secondTemp.indexOf(".")+1);
				text = thirdTemp.substring(0,thirdTemp.indexOf("."));
			}
			
			
			
			FigTextbox figTextbox = null;
			
			FontMetrics metrics = dsv.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getTXZTFontName(),Font.BOLD,AutoGenIntervalDefines_jk.getTXZTFontSize()));
			
			// There is one slot per width-sized share of the label's pixel width, rounded up.
			// Example: a 250 px label with width 100 gives 3 slots. An empty label gives 0 slots
			// and no textbox.
			String[] sourceStrings = new String[(int) Math.ceil((double) metrics.stringWidth(text) / (double) width)];
			for (int c = 0; c < sourceStrings.length; c++)
			{
				// The text ran out before every slot was filled, so the array is cut to the lines
				// actually built.
				if(text.length() == 0)//避免string setText()  of null
				{
					String[] som = new String[c];
					for(int k=0;k<som.length;k++)
					{
						som[k] = sourceStrings[k];
					}
					sourceStrings = som;
					break;
				}
				String temp = text.substring(0, 1);
				text = text.substring(1, text.length());
				int temWidth = metrics.stringWidth(temp);
				// Characters are added while the line is still narrower than width, so a line can
				// end up to one character wider than width.
				while (temWidth < width && text.length()!=0)
				{
					temp += text.substring(0, 1);					
					temWidth = metrics.stringWidth(temp);
					text = text.substring(1, text.length());
				}
				sourceStrings[c] = temp;
			}
			
			if(sourceStrings.length > 2)
			{
				System.out.println();
			}
			
			if (sourceStrings.length == 1)
			{
				figTextbox = PicRobotMethod.create_Textbox(dsv, minX, minY,
						sourceStrings[0],
						AutoGenIntervalDefines_jk.getTXZTFontName(),
						AutoGenIntervalDefines_jk.getTXZTFontSize(),
						AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
						AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
						AutoGenIntervalDefines_jk.getTXZTIsVertical(),
						AutoGenIntervalDefines_jk.getTXZTFontColor());
				
				returnStartX = figTextbox.getCenterX();
				
				if(metrics.getHeight() > maxY)
					maxY = metrics.getHeight();
				iconText.get(figIcon).add(figTextbox);
			}
			if(sourceStrings.length==2)
			{
				figTextbox = PicRobotMethod.create_Textbox(dsv, minX, minY,
					sourceStrings[0],
					AutoGenIntervalDefines_jk.getTXZTFontName(),
					AutoGenIntervalDefines_jk.getTXZTFontSize(),
					AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
					AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
					AutoGenIntervalDefines_jk.getTXZTIsVertical(),
					AutoGenIntervalDefines_jk.getTXZTFontColor());
				FigTextbox figTextbox2 = PicRobotMethod.create_Textbox(dsv, minX, minY+2+metrics.getHeight(),
					sourceStrings[1],
					AutoGenIntervalDefines_jk.getTXZTFontName(),
					AutoGenIntervalDefines_jk.getTXZTFontSize(),
					AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
					AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
					AutoGenIntervalDefines_jk.getTXZTIsVertical(),
					AutoGenIntervalDefines_jk.getTXZTFontColor());
				
				returnStartX = figTextbox.getCenterX();
				
				
				// Two lines reserve 12 px plus two font heights, and three lines reserve 24 px
				// plus three font heights. Labels that wrap to four or more lines get no textbox.
				if(12+2*metrics.getHeight()>maxY)
					maxY = 12+2*metrics.getHeight();
				iconText.get(figIcon).add(figTextbox);
				iconText.get(figIcon).add(figTextbox2);
			
			}
			if(sourceStrings.length==3)
			{
				figTextbox = PicRobotMethod.create_Textbox(dsv, minX, minY,
					sourceStrings[0],
					AutoGenIntervalDefines_jk.getTXZTFontName(),
					AutoGenIntervalDefines_jk.getTXZTFontSize(),
					AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
					AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
					AutoGenIntervalDefines_jk.getTXZTIsVertical(),
					AutoGenIntervalDefines_jk.getTXZTFontColor());
				FigTextbox figTextbox2 = PicRobotMethod.create_Textbox(dsv, minX, minY+12+metrics.getHeight(),
					sourceStrings[1],
					AutoGenIntervalDefines_jk.getTXZTFontName(),
					AutoGenIntervalDefines_jk.getTXZTFontSize(),
					AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
					AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
					AutoGenIntervalDefines_jk.getTXZTIsVertical(),
					AutoGenIntervalDefines_jk.getTXZTFontColor());
				FigTextbox figTextbox3 = PicRobotMethod.create_Textbox(dsv, minX, minY+12+metrics.getHeight()*2,
					sourceStrings[2],
					AutoGenIntervalDefines_jk.getTXZTFontName(),
					AutoGenIntervalDefines_jk.getTXZTFontSize(),
					AutoGenIntervalDefines_jk.getTXZTIsBOLD(),
					AutoGenIntervalDefines_jk.getTXZTIsITALIC(),
					AutoGenIntervalDefines_jk.getTXZTIsVertical(),
					AutoGenIntervalDefines_jk.getTXZTFontColor());
				
				returnStartX = figTextbox.getCenterX();
				
				if(24+3*metrics.getHeight()>maxY)
					maxY = 24+3*metrics.getHeight();
				iconText.get(figIcon).add(figTextbox);
				iconText.get(figIcon).add(figTextbox2);
				iconText.get(figIcon).add(figTextbox3);
			}
			
			// Each bean takes a column of width plus a 20 px gap.
			minX+=(width+20);
			// The icon is moved sideways so its centre lines up with the centre of its first label
			// line.
			float figIconX = figIcon.getCenterX();
			if(returnStartX != 0)
			{
				figIcon.move(returnStartX - figIconX, 0);
			}
			
		}
		// minX - 20 is the right edge of the last column. Shifting every icon and its labels by
		// half the spare space centres the group between x1 and x2. Example: x1 10, three beans of
		// width 100 and x2 500 give an edge of 350 and a shift of 75.
		if((x2-(minX-20))>10){
			float delt_x = (x2-(minX-20))/2;
			
			for(Iterator<FigIcon> figIt = iconText.keySet().iterator();figIt.hasNext();){
				Fig figIcon = figIt.next();
				figIcon.move(delt_x, 0);
				
				ArrayList<FigTextbox> texboxs = iconText.get(figIcon);
				for (int i = 0; i < texboxs.size(); i++ )
					texboxs.get(i).move(delt_x, 0);
				
			}
		}
		// The returned y is the bottom of the tallest label block. With no beans it is just (x1,
		// y1).
		point.setPoint(x1, minY+maxY);
		return point;

	}

}
