/*
 * Builds a watermark text for a drawing panel and shows it as translucent labels centred on that
 * panel's glass pane. The text is chosen from the panel's domain name, the current application's
 * name and display text, the loaded file's name, and keys read from sys_VersionConfig.properties.
 * paintWaterOnGP first removes the labels left by any earlier call, then exits unless the policy
 * value is 1. Otherwise it composes the main, context and domain texts and sizes a font from the
 * viewport width. The partition, interval and policy values are static, so they are shared by
 * every instance and are loaded once per class load.
 */
package syrilia.browser.control;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JViewport;

import syrilia.browser.glasspanel.TopGlassPanel;
import syrilia.browser.view.DrawPanel;

import support.SystemConfig;
import support.interoper.ServiceManager;
import support.version.VersionConfigure;

/**
 *@description 图形编辑器水印处理类,画面水印依据配置文件的preFix和内容现实
 */
public class WaterFontManager {
	private JLabel label=null;
	private JLabel domainLabel=null;
	private DrawPanel drawPanel=null;
	private JLabel contextLabel=null;
	/**
	 * A value of -1 means the policy has not been read yet; getWaterFontPolicyType reads it lazily
	 * and caches it.
	 */
	private static int waterFontPolicyType = -1;//水印策略配置：0不显示水印，1显示水印
	private static final String configWaterFontPolicyType = "App_Browser_IsShowWaterFont";
	private static String partitionName="";
	private static String intervalAppName = "";
	private static String intervalShowContent = "";
	static{
		// If the file or a key is missing, the field stays as the empty string; an exception is
		// only printed, so the defaults remain.
		try{
			Properties pro=SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
			partitionName=(pro!=null&&pro.getProperty("partition")!=null) ? pro.getProperty("partition"):"";
			intervalAppName=(pro!=null&&pro.getProperty("intervalAppName")!=null) ? pro.getProperty("intervalAppName"):"";
			intervalShowContent=(pro!=null&&pro.getProperty("intervalShowContent")!=null) ? pro.getProperty("intervalShowContent"):"";
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Every query and all painting go through this panel, so it must not be null.
	 */
	public WaterFontManager(DrawPanel drawPanel){
		this.drawPanel=drawPanel;
	}

	/**
	 * @description 判断是否地调
	 * @return 地调返回值true,否则返回值false
	 */
	public boolean isLocal(){
		boolean islocal=true;
		// A domain name of exactly "local" marks local dispatch; any other name goes to the branch
		// that uses substring(6).
		if(!drawPanel.getDomainName().equals("local")){
			islocal=false;
		}
		return islocal;
	}

	/**
	 * @description 判断载入的文件是否属于SCADA应用模块。
	 * @return SCADA模块的文件返回值true,否则返回值false
	 */
	public boolean isScada(){
		boolean isScada=true;
		//获得当前编辑器的父结点（即：应用程序）
		if(!drawPanel.getBrowser().getCurrentApp().getAppName().equals("scada")){
			isScada = false;
		}
		return isScada;
	}
	
	/**
	 * 传入间隔分析文件名称后，判断是否为间隔分析模块 
	 * */
	public boolean isScadaCase(){
		boolean isCase = false;
		String fname = drawPanel.getFileInfo().getFileName();
		String appName = drawPanel.getBrowser().getCurrentApp().getAppName();
		// An empty intervalAppName switches the interval case off completely.
		if(intervalAppName.equals("")){
			return isCase;
		}
		// Both conditions must hold: the app name matches and the file name contains
		// ".interval.pic.g".
		if(appName.equals(intervalAppName)&&fname.contains(".interval.pic.g")){
			isCase = true;
		}
		return isCase;
	}
	

	/**
	 * @description 载入的文件是否属于场站模块
	 * @return 场站模块的文件返回值true,否则返回值false
	 */
	public boolean isStOrLwc(){
		String fileName = drawPanel.getFileInfo().getFileName();
		boolean isStOrLwc =true;
		// Only file names that contain ".fac.pic.g" or ".ln.pic.g" count as station files.
		if (fileName.contains(".fac.pic.g") || fileName.contains(".ln.pic.g"))
		{
			//属于变电站模块的文件
			isStOrLwc = true;
		}else{
			isStOrLwc = false;
		}
		return isStOrLwc;
	}
	
	/**
	 * 判断文件是否需要现实特定的水印内容
	 */
	public String isMatchRule(){
		String fileName = drawPanel.getFileInfo().getFileName();
		//判断是否采用应用名称现实水印
		String showContent = "";
		// Unlike the static fields, matchRule is read again from the file on every call.
		Properties pro=SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
		String matchRule=(pro!=null&&pro.getProperty("matchRule")!=null) ? pro.getProperty("matchRule"):"";
		String[] tmp=null;
		if(matchRule.equals("")){
			return showContent;
		}
		// Rules are comma-separated "fragment:text" pairs, and the first fragment found in the
		// file name wins; for example "a.g:X,b.g:Y" on file "b.g" gives "Y". Entries without ":"
		// are skipped.
		if(matchRule.contains(",")){
			 tmp = matchRule.split(",");
			 for(String rule : tmp){
				 if(rule.contains(":")){
					String[] tmprule = rule.split(":");
					if(fileName.contains(tmprule[0])){
						return tmprule[1];
					}
				 }
			 }
		}else{
			if(matchRule.contains(":")){
				String[] tmprule = matchRule.split(":");
				if(fileName.contains(tmprule[0])){
					return tmprule[1];
				}
			}
		}
		return showContent;
	}


	/**
	 * @description 根据画面内容获取水印现实内容
	 * @return 水印内容
	 */
	public String getPaintText(){
		String paintText = "";
		// For non-local domains, substring(6) drops the first six characters, so domain names are
		// expected to have at least six. A non-SCADA station file gets the display text, a newline
		// and the domain in parentheses, which paintWaterOnGP later splits off at "(".
		if(isLocal()){//处理地调
			if(isScada())
				paintText = "";			//地调SCADA水印处理
			else{						//地调非SCADA水印     
				if(isStOrLwc())			//判断是否场站模块  地调非SCADA 场站显示模块
					paintText = drawPanel.getBrowser().getCurrentApp().getAppDisplay(); 		
				else					//地调非SCADA 非场站不显示水印
					paintText = "";				
			}
		}else{							//处理分调
			if(isScada()){				//是否SCADA模块
				if(drawPanel.getDomainName().equals("substation"))
					paintText = "";		//分调主网分区不予显示水印
				else					//分调SCADA 显示 (地区调度)
					paintText = drawPanel.getDomainName().substring(6);
			}
			else{						//分调非SCADA 
				if(isStOrLwc())			//分调且为非SCADA场站 显示（模块显示）（地区调度）
					paintText = drawPanel.getBrowser().getCurrentApp().getAppDisplay()+"\n"+"("+drawPanel.getDomainName().substring(6)+")";
				else					//分调非SCADA 非场站 (显示分调)
					paintText = drawPanel.getDomainName().substring(6);
			}
		}
		return paintText;
	}

	/**
	 * 给指定graphPanel添加水印
	 */	
	public void paintWaterOnGP(){

		TopGlassPanel gp=drawPanel.getGlassPanel();

		// The old labels are removed before the policy check, so every call clears what an earlier
		// call added.
		if(label!=null){
			label.setText("");
			gp.remove(label);
			label=null;
		}

		if(domainLabel!=null){
			domainLabel.setText("");
			gp.remove(domainLabel);
			domainLabel=null;
		}

		if(contextLabel!=null){
			contextLabel.setText("");
			gp.remove(contextLabel);
			contextLabel=null;
		}

		if (getWaterFontPolicyType() != 1) return;

		String pText="";
		String smallText = "";
		String hostBakInvokeStr = "";
		try{
			smallText = isMatchRule();
			Properties pro=SystemConfig.getConfigFileProperties("sys_VersionConfig.properties");
			//备调检测标识
			hostBakInvokeStr=(pro!=null&&pro.getProperty("hostbakinvoke")!=null) ? pro.getProperty("hostbakinvoke"):"";
			// The backup check runs only when hostbakinvoke is set and is not "0". If an exception
			// occurs, smallText keeps whatever value it held at that point.
			if(!hostBakInvokeStr.equals("")&&!hostBakInvokeStr.equals("0")){//需进行备调检测
				if(ServiceManager.lookupService("HostBackService").invoke("hostBack",null).toString().equals("备调")){
					if(smallText.equals("")){
						smallText = "备 调";
					}else{
						smallText = "备 调 " + " " + smallText;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// The text from getPaintText takes precedence; smallText becomes the main text only when
		// that text is empty.
		if(getPaintText().equals("")){
			pText = smallText;
		}else{
			pText = getPaintText();
		}
		// An interval-analysis file replaces both choices with intervalShowContent.
		if(isScadaCase()){
			pText = intervalShowContent;
		}
		String tempAllText = "";
		tempAllText = partitionName + pText;
		if(tempAllText.equals("")) return;
		//括号起的部分以小号字体单独显示
		String domainText = "";
		pText = tempAllText;

		// Everything from the first "(" onward moves to the domain label; for example "ABC(xyz)"
		// gives "ABC" and "(xyz)".
		if(pText.contains("(")){
			int location = pText.indexOf("(");
			domainText = pText.substring(location);
			pText = pText.substring(0,location);
		}

		JViewport vp=drawPanel.getBrowser().getDrawScrollPane().getViewport();
		int drawScrollWidth = vp.getWidth();
		//按视口宽度确定字号比例
		int ds=10;
		if(drawScrollWidth >= 3000){
			ds=32;
		}else if(drawScrollWidth>=2000&&drawScrollWidth<3000){
			ds=22;
		}else if(drawScrollWidth>=1000&&drawScrollWidth<2000){
			ds=12;
		}
		Font f=new Font("新宋体",Font.BOLD,drawScrollWidth/ds);
		if(gp!=null){
			// The graphics context is used only to measure text bounds; the labels do the drawing.
			Graphics2D g2 = (Graphics2D)gp.getGraphics().create();
			g2.setFont(f);
			TextLayout tl=new TextLayout(pText, f, g2.getFontRenderContext()); 
			int width=(int)tl.getBounds().getWidth();
			int height=(int)tl.getBounds().getHeight();

			//Label
			getTextLabel().setFont(f);
			getTextLabel().setText(pText);
			// The label is centred horizontally, raised 50 px above the centre, and padded 50 px
			// wider than the measured text.
			getTextLabel().setBounds((gp.getWidth())/2-width/2,(gp.getHeight())/2-height/2-50,width+50,height-0);
			//GlassPane
			gp.add(getTextLabel());

			// The context label appears only when the main text came from getPaintText, so
			// smallText is never shown twice. Its y position is centre + height/2 - 380, which
			// puts it above the main label.
			if(!smallText.equals("")&&(!getPaintText().equals(""))){
				g2.setFont(f);
				tl=new TextLayout(smallText, f, g2.getFontRenderContext());
				int contextWidth=(int)tl.getBounds().getWidth();
				int contextHeight=(int)tl.getBounds().getHeight();
				getContextLabel().setFont(f);
				getContextLabel().setText(smallText);
				getContextLabel().setBounds((gp.getWidth())/2-contextWidth/2,(gp.getHeight())/2+(height/2)-380,contextWidth+100,contextHeight-0);
				gp.add(getContextLabel());
			}

			if(!domainText.equals("")){
				// The domain text uses a font 30 points smaller and sits just below the middle of
				// the main text.
				f = f.deriveFont((float)(f.getSize()-30));
				g2.setFont(f);
				tl = new TextLayout(domainText, f, g2.getFontRenderContext());
				int domainWidth=(int)tl.getBounds().getWidth();
				int domainHeight=(int)tl.getBounds().getHeight();
				getDomainLabel().setFont(f);
				getDomainLabel().setText(domainText);
				getDomainLabel().setBounds((gp.getWidth())/2-domainWidth/2,(gp.getHeight())/2+(height/2),domainWidth+100,domainHeight-0);
				gp.add(getDomainLabel());
			}

			g2 = null;
		}
	}

	public JLabel getTextLabel(){
		if(label==null){
			label=new JLabel();
			// White at alpha 60 of 255 keeps the watermark faint.
			label.setForeground(new Color(255,255,255,60));
			label.setOpaque(false);
		}

		return label;
	}
	
	public JLabel getContextLabel(){
		if(contextLabel==null){
			contextLabel=new JLabel();
			contextLabel.setForeground(new Color(255,255,255,60));
			contextLabel.setOpaque(false);
		}
		return contextLabel;
	}

	public JLabel getDomainLabel(){
		if(domainLabel==null){
			domainLabel = new JLabel();
			domainLabel.setForeground(new Color(255,255,255,60));
			domainLabel.setOpaque(false);
		}

		return domainLabel;
	}



	public static Color getWaterColor(Color color){

		int x=100;
		// Each channel moves 100 away from its value: the method subtracts 100 unless the result
		// would go below zero, adds 100 in that case, and caps the result at 255. Pure black uses
		// 250 instead. For example (30,200,120) gives (130,100,20), and black gives (250,250,250).
		if(color.getRed()==0&&color.getGreen()==0&&color.getBlue()==0){
			x=250;
		}

		int r=(color.getRed()-x<0)?(color.getRed()+x):(color.getRed()-x);
		r=(r>=255)?255:r;
		int g=(color.getGreen()-x<0)?(color.getGreen()+x):(color.getGreen()-x);
		g=(g>=255)?255:g;
		int b=(color.getBlue()-x<0)?(color.getBlue()+x):(color.getBlue()-x);
		b=(b>=255)?255:b;
		return new Color(r,g,b);
	}

	public static int getWaterFontPolicyType() {
		if (waterFontPolicyType == -1){
			String value = VersionConfigure.getInstance().getVersionInfo(configWaterFontPolicyType).getValue().toString();
			try {
				// A non-numeric value becomes 0, and only 1 lets paintWaterOnGP draw anything.
				waterFontPolicyType = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				waterFontPolicyType = 0;
			}
		}
		return waterFontPolicyType;
	}
}
