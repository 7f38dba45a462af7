/*
 * Builds one table cell as a panel with a black strip on each side and a centre panel. The centre
 * holds a text label, or for column 4 a DirectControlMonitoringBarPanel built from the value and
 * barHightGap. Two shared sizes, the left strip width and the bar width, are read once from
 * anyPanelSetting.properties when the class loads. The constructor falls back to defaults for them
 * when needed, stores its arguments and then calls init, which does all the layout.
 */
package syrilia.browser.infopanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;

import support.SystemConfig;

public class TableInsertPanel extends JPanel{
	private static final long serialVersionUID = -4381897079884558060L;

	private int width = 0;//宽度
	private int height = 0;//高度
	private JPanel labL = new JPanel();//首
	private JPanel labR = new JPanel();//尾
	private boolean flag = false;//区分边框
	private Color black = Color.BLACK;
	private Color c = Color.BLACK;//光变的颜色
	private Color fc = Color.WHITE;//字体颜色
	private String value = "";//标签
	private Font f = new Font("微软雅黑",Font.PLAIN,22);//字体大小
	private int alignment = 0;
	private int column = 1;
	private int barHightGap = 0;
	private static int barWidth = 0;
	private static int leftBarSpace = 0;

	/**
	 * 读配置文件
	 */
	private static Properties properties = SystemConfig.getConfigFileProperties("anyPanelSetting.properties");
	static {
		// Appending "" turns a missing key (null) into the text "null", which the check below
		// tests for; a present but non-numeric value makes Integer.valueOf throw, so the class
		// fails to load.
		String leftBarSpaceStr = (String)properties.get("leftBarSpace")+"";
		if(!leftBarSpaceStr.equals("null")){
			leftBarSpace = Integer.valueOf(leftBarSpaceStr);
		}else {
			System.out.println("mmiexec/conf/cfgfiles/anyPanelSetting.properties,配置文件缺少leftBarSpace属性");
		}

		String barWidthStr = (String)properties.get("barWidth")+"";
		if(!barWidthStr.equals("null")){
			barWidth = Integer.valueOf(barWidthStr);
		}else {
			System.out.println("mmiexec/conf/cfgfiles/anyPanelSetting.properties,配置文件缺少barWidth属性");
		}
	}

	/**
	 * 绘制
	 * 
	 */
	public TableInsertPanel(int width,int height,boolean flag,Object value,Color fc,Font f,int alignment,int column,int barHightGap) {
		this.width = width;
		this.height = height;
		this.flag = flag;
		this.value=(String)value;
		this.fc=fc;
		this.f=f;
		this.alignment=alignment;
		this.column=column;
		this.barHightGap = barHightGap;
		// Both fields are static, so these defaults change the value seen by every later instance;
		// this includes the reset of barWidth when it is not narrower than the cell. With width
		// 200 and barWidth 11, the bar panel below is 189 wide.
		if (leftBarSpace == 0){
			leftBarSpace = 50;//默认长度
		}
		if (barWidth == 0 || barWidth >= this.width){
			barWidth = 11;
		}
		init();
	}

	private void init(){
		JPanel jp = new JPanel();
		// With no layout manager, the children show only through the setBounds calls in the
		// branches below.
		jp.setLayout(null);
		JLabel lbl = new JLabel(value);
		Color col = Color.BLACK;
		if(flag){
			//判断边框的颜色？
			jp.setBackground(black);
			this.setBackground(black);
			lbl.setBackground(black);
			col = black;
		}else{
			jp.setBackground(c);//及底边框
			this.setBackground(c);
			lbl.setBackground(c);//文本背景
			col = c;
		}
		lbl.setFont(f);//设置字体
		lbl.setForeground(fc);
		
		lbl.setHorizontalAlignment(alignment);
		if(column==0){//参数输入框
			labL.setBackground(black);
			labL.setPreferredSize(new Dimension(5, height));//布局首两侧间距
			labR.setBackground(black);
			labR.setPreferredSize(new Dimension(3,height));//布局尾部两侧间距
			// Width minus 8 equals the room left by the 5 and 3 pixel side strips; the last branch
			// subtracts 30 instead, with 3 and 3 pixel strips.
			lbl.setBounds(new Rectangle(0, 0, width-8, height));//jlabel距离左边框
			jp.add(lbl);
		}else if(column==4){//直流控制监控界面

			labL.setBackground(black);
			labL.setPreferredSize(new Dimension(leftBarSpace, height));//布局首两侧间距
			labR.setBackground(black);
			labR.setPreferredSize(new Dimension(5,height));//布局尾部两侧间距
			DirectControlMonitoringBarPanel path = new DirectControlMonitoringBarPanel(width-barWidth, height, col, value, barHightGap);//进度条外边框长度

			path.setBounds(0, 0, width-barWidth, height);//jlabel距离左边框
			System.out.println(width-barWidth);//DEBUG
			jp.add(path);
		}else{//其他
			labL.setBackground(black);
			labL.setPreferredSize(new Dimension(3, height));//布局首两侧间距
			labR.setBackground(black);
			labR.setPreferredSize(new Dimension(3,height));//布局尾部两侧间距
			lbl.setBounds(new Rectangle(0, 0, width-30, height));//jlabel距离左边框
			jp.add(lbl);	
		}	
		// BorderLayout gives each side strip its preferred width and the centre panel the rest of
		// the cell.
		this.setLayout(new BorderLayout());
		this.add(labL,BorderLayout.WEST);
		this.add(labR,BorderLayout.EAST);	
		this.add(jp);
	}
}
