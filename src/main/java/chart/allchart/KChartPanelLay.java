/*
 * Draws a transparent overlay on a chart panel that shows a vertical cursor line at the chart item
 * nearest the mouse and writes that item's values beside it. The static factory builds the
 * overlay: a layer panel holding a LinePanel and a CurveAreaLoca, placed over the chart panel.
 * draw() stores the mouse position and display bounds, then repaints the chart panel. That repaint
 * reaches LinePanel.paintComponent, which calls addValue to look up the nearest entities, set
 * lineX and draw the labels, and then draws the line at lineX.
 */
package chart.allchart;

import chart.kdataset.CustomKDataset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Line2D;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import org.jfree.chart.custom.ChartPanel;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * 分时序列图的黑线显示
 *
 */
public class KChartPanelLay {
	
	/**
	 * 父容器
	 */
	private AbstractXYPanel axPanel;
	
	/**
	 * Last entity visited by addValue's first loop; draw() and the curve-area branch use its
	 * centre x to place the line.
	 */
	private ChartEntity selectedEntity = null;
	/**
	 * 图形层
	 */
	private JPanel JLayPanel;
	
	/**
	 * Mouse x stored by draw(); paintComponent passes it to addValue as the position to search
	 * from.
	 */
	private int x;
	/**
	 * 显示最大Y值(等同于MINY + DataArea_Height, 已经计算好)
	 * 显示区域的左上角为坐标原点
	 * 右下方Y值大
	 */
	private int maxY;
	/**
	 * 显示最小(MIN_Y, 已经计算好)
	 */
	private int minY;
	/**
	 * 显示最大X值(等同于MINX + DataArea_Width, 已经计算好)
	 */
	private int maxX;
	/**
	 * 线
	 */
	private transient LinePanel linePanel; 
	/**
	 * 线经过图形的中点的横坐标值
	 * 默认为0
	 */
	private int lineX = 0;
	/**
	 * Shared through the layer panel; addValue redraws it only while curveAreaLocaBoolean is set.
	 */
	CurveAreaLoca curveAreaLoca = null;
	private boolean curveAreaLocaBoolean;
	/**
	 * Left edge handed to curveAreaLoca.draw; its right edge is the current lineX.
	 */
	private int entityX;
	/**
	 * Private, so instances come only from getKChartPanelLay, and building one immediately
	 * attaches the overlay to the parent's chart panel.
	 */
	private KChartPanelLay(AbstractXYPanel axPanel){
		this.axPanel = axPanel;
		initChartPanelLay();
	}
	
	public void setCurveAreaLocaBoolean(boolean curveAreaLocaBoolean,int x) {
		this.curveAreaLocaBoolean = curveAreaLocaBoolean;
		this.entityX = x;
	}
	
	public boolean getCurveAreaLocaBoolean() {
		return curveAreaLocaBoolean;
	}
	
	public static KChartPanelLay getKChartPanelLay(AbstractXYPanel axPanel){
		return new KChartPanelLay(axPanel);
	}
	
	/**
	 * 获取父容器
	 * @return
	 */
	private AbstractXYPanel getAxPanel(){
		return this.axPanel;
	}
	
	
	/**
	 * Truncates rather than rounds, working on the plain decimal text: 3.14159 with precision 2
	 * gives "3.14", 2.5 with precision 3 gives "2.500", -1.7 with precision 0 gives "-1". A
	 * negative precision returns String.valueOf, which may use exponent form.
	 */
	public static String formateByPrecision(double value, int precision){
		String valueString = String.valueOf(value);
		String integerpart = getIntegerPartFromDouble(value);
		String radixpoint = getRadixPoint();
		String decimalpart = getDecimalPartFromDouble(value);
		if(precision == 0){
			return integerpart;
		}else if(precision < 0){
			return valueString;
		}else if(precision <= decimalpart.length()){
			return integerpart + radixpoint + decimalpart.substring(0, precision);
		}else{
			return integerpart + radixpoint + decimalpart + getSomeSameStr((precision - decimalpart.length()), "0");
		}
	}
	
	
	/**
	 * Repeats sign n times; n of zero or less gives an empty string.
	 */
	private static String getSomeSameStr(int n, String sign){
		String str = "";
		for(int i = 0 ; i < n ;i ++){
			str = str + sign;
		}
		return str;
	}
	
	/**
	 * Returns the digits after the point, or an empty string when the plain text has none.
	 */
	private static String getDecimalPartFromDouble(double value){
		String valueString = getPlainString(value);
		int index = valueString.indexOf(getRadixPoint());
		if(index==-1) {
			return "";
		}else {
			return valueString.substring(index+1, valueString.length());
		}
	}
	
	
	private static String getRadixPoint(){
		return ".";
	}
	
	/**
	 * BigDecimal.valueOf uses Double.toString and toPlainString removes any exponent (1.0E-5
	 * becomes "0.000010"); NaN and infinities cannot be turned into a BigDecimal, so their text is
	 * returned unchanged.
	 */
	private static String getPlainString(double value){
		if(Double.isNaN(value) || Double.isInfinite(value)){
			return String.valueOf(value);
		}
		return BigDecimal.valueOf(value).toPlainString();
	}
	
	/**
	 * Keeps the sign, so the integer part of a negative value is cut toward zero.
	 */
	private static String getIntegerPartFromDouble(double value){
		String valueString = getPlainString(value);
		int index = valueString.indexOf(getRadixPoint());
		if(index==-1){
			return valueString;
		}
		return valueString.substring(0, index);
	}
	
	
	/**
	 * 初始化图层面板
	 */
	private void initChartPanelLay(){
		// The layer has no layout manager, so its children keep whatever bounds are set on them;
		// both start at 0×0 here.
		this.JLayPanel = getJLayPanel();
		JLayPanel.setSize(0, 0);
		
		linePanel = getLinePanel();
		linePanel.setSize(0, 0);
		linePanel.setOpaque(false);
		//将画线的panel添加到图层上
		JLayPanel.add(linePanel);
		
		//将图层面板显示
		JLayPanel.setLayout(null);
		JLayPanel.setOpaque(false);
		
		curveAreaLoca = getCurveAreaLocaPanel();
		curveAreaLoca.setOpaque(false);
		curveAreaLoca.setLayout(null);
		curveAreaLoca.setSize(0, 0);
		JLayPanel.add(curveAreaLoca);
		JLayPanel.repaint();
		// Putting the layer in CENTER of a BorderLayout makes it fill the chart panel and paint
		// above the chart.
		this.getAxPanel().getChartPanel().setLayout(new BorderLayout());
		this.getAxPanel().getChartPanel().add(JLayPanel,BorderLayout.CENTER);
	}
	
	/**
	 * Lazily created and then reused, so every caller gets the same instance that
	 * initChartPanelLay attached.
	 */
	public CurveAreaLoca getCurveAreaLocaPanel() {
		if(curveAreaLoca == null) {
			curveAreaLoca = new CurveAreaLoca();
		}
		return curveAreaLoca;
	}
	
	public JPanel getJLayPanel(){
		if(JLayPanel == null){
			JLayPanel = new JPanel();
		}
		return JLayPanel;
	}
	
	public LinePanel getLinePanel(){
		if(linePanel == null){
			linePanel = new LinePanel();
		}
		return linePanel;
	}
	
	/**
	 * 点击容器绘制一条黑线
	 * @param showMax 鼠标横坐标
	 * @param maxY 显示区域最大Y值
	 * @param minY 显示区域最小Y值
	 * @param maxX 显示区域最大X值
	 */
	public void draw(int showMax , int maxY, int minY, int maxX){
		// If an entity was selected on an earlier paint, the line snaps to its centre before the
		// repaint runs addValue again.
		this.x = showMax;
		this.maxY = maxY;
		this.minY = minY;
		this.maxX = maxX;
		if(this.selectedEntity != null){
			lineX = (int) this.selectedEntity.getArea().getBounds().getCenterX();
		}
		this.getAxPanel().getChartPanel().repaint();
	}
	
	/**
	 * 显示画线的容器
	 *
	 */
	 public class LinePanel extends JPanel{
		
		private static final long serialVersionUID = -5888795723983424890L;
		/**
		 * 线对象
		 */
		private Line2D line;
		
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// addValue gets a copy from create(), so its bold font and colours do not carry over
			// to the line drawn below.
			Graphics2D g2 = (Graphics2D)g;
			/**
			 * 需要通过它来标记选中点
			 */
			this.addValue((Graphics2D) g2.create(),x,minY,maxY);
				// In curve-area mode the line is solid purple; otherwise XOR mode with orange
				// flips pixels, so the line shows against any background.
				if(curveAreaLocaBoolean) {
					g2.setColor(new Color(128,0,128));
				}else {
					g2.setXORMode(Color.ORANGE);
				}
			//在MOVE状态下显示出来的黑线为上次的灰色 
			
			if(line == null){
				line = new Line2D.Float();
			}
			// lineX is the value addValue has just set during this same paint.
			line.setLine(lineX, minY, lineX, maxY);
			g2.draw(line);
		}
		
		/**
		 * Uses a new formatter on each call and the default time zone.
		 */
		public String getTimeStr(Date d){
			String str = "";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			str = sdf.format(d);
			return str;
		}
		public String getAllTimeStr(Date d){
			String str = "";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			str = sdf.format(d);
			return str;
		}
		
		/**
		 * Returns b minus a.
		 */
		public float subtration(float a,float b) {
			return b-a;
		}
		
		/**
		 * 绘制选中点的数据
		 * @param g 图形对象
		 * @param mouseX 鼠标横坐标
		 * @param minY 显示区域最小Y值
		 * @param maxY 显示区域最大Y值
		 */
		public void addValue(Graphics2D g,int mouseX, int minY, int maxY) {
			// Changes the font only on the copied graphics passed in by paintComponent.
			Font oldF = g.getFont();
			g.setFont(new Font(oldF.getFontName(), Font.BOLD, 16));
			if(getAxPanel().getChartPanel() == null){
				return;
			}
			ChartPanel chartPanel = getAxPanel().getChartPanel();
			// The first renderer of subplot 0 chooses the mode: an area renderer means volume
			// bars, which changes label anchoring and colour below.
			XYItemRenderer xyte = getAxPanel().getSubPlot(0).getRenderer(0);
			boolean isVolumeRenderer = false;
			if(xyte instanceof XYAreaRenderer){
				isVolumeRenderer = true;
			}
			int seriesCount = getAxPanel().getSubPlot(0).getSeriesCount();
			List result = new ArrayList();
			// Element 0 of the result is an x value as a String and the remaining elements are
			// chart entities, so a size of one or less means no entity was found.
			result = AbstractPanel.getNearestEntityForPointList(mouseX, minY, getAxPanel().getChartPanel());
			if(result.isEmpty() || result.size() <= 1){
				//没有找到点
				return;
			}
			lineX = Integer.parseInt((String) result.get(0));
			Insets insets = chartPanel.getInsets();
			ChartEntity chartEntity = (ChartEntity) result.get(1);
			// Entity bounds are in unscaled chart space and are mapped to panel pixels: centre
			// 200, scaleX 1.5 and left inset 5 give 305.
			lineX = (int) chartEntity.getArea().getBounds().getCenterX();
			lineX = (int)((double)lineX * chartPanel.getScaleX() + insets.left);
			if(curveAreaLocaBoolean) {
				if(selectedEntity != null) {
					lineX = (int) selectedEntity.getArea().getBounds().getCenterX();
					lineX = (int)((double)lineX * chartPanel.getScaleX() + insets.left);
				}
				// The curve area spans from entityX to lineX horizontally and covers the full
				// display height maxY−minY.
				curveAreaLoca.draw(entityX,KChartPanelLay.this.minY,lineX,KChartPanelLay.this.maxY-KChartPanelLay.this.minY);
				curveAreaLoca.repaint();
			}
			
			//重新设置点的位置
			result.remove(0);
			//是否包含分时数据
			boolean constainsK = false;
			//选中其中一个点,取点数据
			for (int i = 0; i < result.size(); i++) {
				Object obj = result.get(i);
				// Writes the field, so the last entity visited becomes the selection that draw()
				// uses next time.
				selectedEntity = (ChartEntity) obj;
				if(!(selectedEntity instanceof XYItemEntity)){
					continue;
				}
				XYItemEntity xyItem = (XYItemEntity) selectedEntity;
				// The first TimeSeriesCollection item stops this loop and sends control to the
				// time-series labelling below; items with other datasets are skipped.
				if(!(xyItem.getDataset() instanceof CustomKDataset)){
					if(xyItem.getDataset() instanceof TimeSeriesCollection){
						constainsK = true;
						break;
					}
					continue;
				}
				CustomKDataset dataset = (CustomKDataset)xyItem.getDataset();
				int itemIndex = xyItem.getItem();
				double max = dataset.getHighValue(xyItem.getSeriesIndex(), itemIndex);
				double min = dataset.getLowValue(xyItem.getSeriesIndex(), itemIndex);
				double average = dataset.getAverageValue(xyItem.getSeriesIndex(), itemIndex);
				String highTime = dataset.getHighTime(xyItem.getSeriesIndex(), itemIndex);
				String lowTime = dataset.getLowTime(xyItem.getSeriesIndex(), itemIndex);
				Date d = dataset.getDate()[itemIndex];
				String timeStr1 = getTimeStr(d);
				// Labels start 10 px right of the line. If the date text would pass maxX, both
				// date labels move to its left by width+15: lineX 500, fw1 120 and maxX 600 give
				// 630 > 600, so they start at 375.
				int addX = 10;
				int x = KChartPanelLay.this.lineX + addX;
				g.setPaint(Color.orange);
				double gapMaxMin = max - min;
				FontMetrics fontMetrics = g.getFontMetrics();
				int fw1 = fontMetrics.stringWidth(" " + timeStr1 + " " + highTime +"("+ KChartPanelLay.formateByPrecision(gapMaxMin, KChartPanelLay.this.getAxPanel().getPreNum())+")");
				int fw2 = fontMetrics.stringWidth(" " + KChartPanelLay.formateByPrecision(average, KChartPanelLay.this.getAxPanel().getPreNum()) + " ");
				int yarAddX1 = x;
				int yarAddX2 = x;
				if(x + fw1 > KChartPanelLay.this.maxX){
					yarAddX1 = x - fw1 - 15;
					yarAddX2 = x - fw1 - 15;
					x = x - fw2 - 15;
				}
				// Average goes at the item's centre height, high 20 px above its top and low 20 px
				// below its bottom; date, high time and range are written at the top edge, date
				// and low time at the bottom edge.
				g.drawString(" " + KChartPanelLay.formateByPrecision(average, KChartPanelLay.this.getAxPanel().getPreNum()) + " ", x
						, (int)xyItem.getArea().getBounds().getCenterY());
				g.setColor(Color.green);
				g.drawString(" " + KChartPanelLay.formateByPrecision(max, KChartPanelLay.this.getAxPanel().getPreNum()), x,
						(int) xyItem.getArea().getBounds().getMinY() - 20);
				g.drawString(" " + KChartPanelLay.formateByPrecision(min, KChartPanelLay.this.getAxPanel().getPreNum()), x,
						(int) xyItem.getArea().getBounds().getMaxY() + 20);
				g.drawString(" " + timeStr1 + " " + highTime + "(" + KChartPanelLay.formateByPrecision(gapMaxMin, KChartPanelLay.this.getAxPanel().getPreNum()) + ")",
						yarAddX1, KChartPanelLay.this.minY + 10);
				g.drawString(" " + timeStr1 + " " + lowTime + " ",
						yarAddX2, KChartPanelLay.this.maxY);
				
			}//end for(循环K线数据集)
			
			
			if(!constainsK){
				//不包含分时数据
				return;
			}
			
			// Measured before deduplication: if stacking one label per entity at 15 px steps still
			// stays above maxY, labels are later stacked downward, otherwise upward.
			int lowy = KChartPanelLay.this.maxY;
			int xyItemHeight = 15;
			int topy = (int) ((XYItemEntity)result.get(result.size() - 1)).getArea().getBounds().getCenterY() + (result.size() - 1)*(xyItemHeight);
			boolean lowup = false;
			if(lowy - topy > 0){
				lowup = true;
			}
			//数据太多用第一个点就可以显示出来了
			boolean firstOnce = false;
			//去除重复的点
			CustomList list = new CustomList();
			// Removes repeated entities through CustomList.contains; a repeat seen once the list
			// already holds seriesCount entries ends the scan.
			for (int i = 0; i < result.size(); i++) {
				XYItemEntity m_xyItem = (XYItemEntity)result.get(i);
				if(list.contains(m_xyItem)){
					if(list.size() == seriesCount){
						//证明有两条以上的重复线
						break;
					}
					//不添加
					continue;
				}
				list.add(m_xyItem);
			}
			result.clear();
			result.addAll(list);
			//计算值的差

			int addVlaue = 1;
			int xyItemTemp = 0;
			String xDontTextValue = "";
			Map<String, String> hm = new HashMap<String, String>();
			// In smoothing mode the first series shows its value and each later one shows its
			// difference from the previous one: 10.5, 11.0, 10.2 become 10.5, 0.5, -0.8. The
			// results are keyed by series index text followed by item index text.
			if(getAxPanel().isSoothValueBoolean()) {
				List<String> xy = new ArrayList<String>();
				List<String> xyItemValue = new ArrayList<String>();
				List<String> xyId = new ArrayList<String>();
				for (int i = 0; i < result.size(); i++) {
					XYItemEntity m_xyItem = (XYItemEntity)result.get(i);
					TimeSeriesCollection dataset = (TimeSeriesCollection) m_xyItem.getDataset();
					int itemIndex = m_xyItem.getItem();
					xy.add(KChartPanelLay.formateByPrecision(dataset.
							getStartYValue(m_xyItem.getSeriesIndex(), itemIndex), KChartPanelLay.this.getAxPanel().getPreNum()));
					xyItemValue.add(String.valueOf(itemIndex));
					xyId.add(String.valueOf(m_xyItem.getSeriesIndex()));
				}
				String[] values = new String[xy.size()];
				// The last series' value, later printed in the highlighted box under the top time
				// label.
				xDontTextValue = KChartPanelLay.formateByPrecision(Double.parseDouble(xy.get(xy.size()-1).toString()),KChartPanelLay.this.getAxPanel().getPreNum());
				values[xyItemTemp] = xy.get(xyItemTemp).toString();
				for (int i = 0; i < xy.size()-1; i++) {
					xyItemTemp = xyItemTemp + addVlaue;
					values[xyItemTemp] = new BigDecimal(xy.get(i+1).toString()).subtract(new BigDecimal(xy.get(i).toString())).toPlainString();
				}
				List<String> vs = Arrays.asList(values);
				for (int i = 0; i < vs.size(); i++) {
					hm.put(xyId.get(i).toString() + xyItemValue.get(i).toString(), KChartPanelLay.formateByPrecision(Double.parseDouble(vs.get(i).toString()),KChartPanelLay.this.getAxPanel().getPreNum()));
				}
			}
			//处理距离
			for (int i = 0; i < result.size(); i++) {
				// This local shadows the selectedEntity field, so the field is not changed in this
				// loop.
				XYItemEntity selectedEntity = (XYItemEntity) result.get(i / addVlaue);
				int drawY=0;
				if(isVolumeRenderer){
					drawY = (int) selectedEntity.getArea().getBounds().getMinY();
				}else{
					drawY = (int) selectedEntity.getArea().getBounds().getCenterY();
				}
				// Looks for any later label whose centre lies within 9 px of this one. Once
				// firstOnce is set it stays set, so this label and all later ones are stacked.
				if(result.size() > 1){
					for (int j = i+1; j < result.size(); j++) {
						XYItemEntity xyItem = (XYItemEntity) result.get(j);
						if(!firstOnce){
							int otherY = (int) xyItem.getArea().getBounds().getCenterY();
							for (int k = 0; k < 10; k++) {
								if(drawY == (otherY - k)){
									firstOnce = true;
									break;
								}
								if(drawY == (otherY + k)){
									firstOnce = true;
									break;
								}
							}
						}
						if(firstOnce){
							break;
						}
					}
				}
				// More entities than series also forces stacking.
				if(result.size() > seriesCount){
					firstOnce = true;
				}
				
				// Stacked labels start from the first entity's centre and step 15 px per index:
				// centre 200 at i=2 gives 230 downward or 170 upward. Volume labels keep their
				// bar-top y.
				if(firstOnce){
					//重新设置Y轴坐标
					if(!isVolumeRenderer){
						drawY = (int) ((XYItemEntity) result.get(0)).getArea().getBounds()
						.getCenterY();
						if(lowup){
							drawY = drawY + i*xyItemHeight;
						}else{
							drawY = drawY - i*xyItemHeight;
						}
					}
				}
				
				TimeSeriesCollection dataset = (TimeSeriesCollection) selectedEntity.getDataset();
				int itemIndex = selectedEntity.getItem();
				double d = dataset.getStartXValue(selectedEntity.getSeriesIndex(), itemIndex);
				String timeStr1 = getAllTimeStr(new Date((long) d));
				String valueStr = "";
				int drawX = KChartPanelLay.this.lineX + 10;
				// Uses the series' first gradient colour; on volume bars it is inverted, so
				// (200,50,0) becomes (55,205,255) and stays readable on the bar.
				GradientPaint gp = (GradientPaint) KChartPanelLay.this.getAxPanel().getSeriesColor(0, 0, selectedEntity.getSeriesIndex());
				if(isVolumeRenderer){
					Color c = gp.getColor1();
					int colorRed = 255-c.getRed();
					int colorGreen = 255-c.getGreen();
					int colorBlue = 255-c.getBlue();
					g.setColor(new Color(colorRed, colorGreen, colorBlue));
				}else{
					g.setColor(gp.getColor1());
				}
				// Looks up the same series+item key built in the smoothing block.
				if(KChartPanelLay.this.getAxPanel().isSoothValueBoolean()){
					valueStr = hm.get(String.valueOf(selectedEntity.getSeriesIndex()) + String.valueOf(selectedEntity.getItem())).toString();
				}else{
					valueStr = KChartPanelLay.formateByPrecision(dataset.
							getStartYValue(selectedEntity.getSeriesIndex(), itemIndex), KChartPanelLay.this.getAxPanel().getPreNum());
				}
				Insets insets1 = chartPanel.getInsets();
				// Maps chart-space y to panel pixels the same way lineX was mapped, and the value
				// is drawn 15 px below it.
				int y = (int)((double)drawY * chartPanel.getScaleY() + insets1.top);
				FontMetrics fontMetrics = g.getFontMetrics();
				int fw1 = fontMetrics.stringWidth(timeStr1);
				int fw2 = fontMetrics.stringWidth(valueStr);
				int yarAddX1 = drawX;
				int yarAddX2 = drawX;
				// The same flip to the left of the line as for the K-line labels when the time
				// text would pass maxX.
				if(drawX + fw1 > KChartPanelLay.this.maxX){
					yarAddX1 = drawX - fw1 - 15;
					yarAddX2 = drawX - fw1 - 15;
					drawX = drawX - fw2 - 15;
				}
				g.drawString(valueStr, drawX, y + 15);
				g.setColor(Color.green);
				g.drawString(timeStr1, yarAddX1, KChartPanelLay.this.minY + 10);
				g.drawString(timeStr1, yarAddX2, KChartPanelLay.this.maxY);
				//以后可以考虑小旗的方式
				if(KChartPanelLay.this.getAxPanel().isSoothValueBoolean()){
					// Pale box 13 px high under the top time label, the width of the last-series
					// value text, which is then written inside it.
					int fw3 = fontMetrics.stringWidth(xDontTextValue);
					g.setColor(new Color(255, 255, 193));
					g.fillRect(yarAddX2, KChartPanelLay.this.minY + 13, fw3, 13);
					g.setColor(Color.black);
					g.drawString(xDontTextValue, yarAddX2, KChartPanelLay.this.minY + 25);
				}
			}
		}
	}
}
