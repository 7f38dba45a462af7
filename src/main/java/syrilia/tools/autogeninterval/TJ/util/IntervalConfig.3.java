package syrilia.tools.autogeninterval.TJ.util;
import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Vector;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.TJ.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.TJ.action.SQLAction_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.util.FileInfo;
import support.SystemConfig;

import uiframework.uiPopupMenu.device.IconTypeParser;

public class IntervalConfig {
	/**
	 * Holds the last rectangle passed to drawYFJD. It is resized at the end of that call.
	 */
	private static FigRectangle yfjd;
	public static boolean isXfmrInterval=false;//是否是主变间隔，true主变间隔，false不是主变间隔
	public static boolean isCB_BUS_Circuitry=false;

	public static void drawYFJD(FigRectangle yfjd0,DrawPanel pnl,String devid){

		if(yfjd0==null){
			return;
		}

		yfjd=yfjd0;

		Vector v=new Vector();

		v=SQLAction_jk.queryYFJDRelaysigByDevId(devid);

		float picx=yfjd.getX();
		float picy=yfjd.getY();

		float startx=yfjd.getLeftTopX();
		float starty=yfjd.getLeftTopY();

		float endy=yfjd.getRightLowY();

		float w=yfjd.getW();
		float h=yfjd.getH();

		float lastx=0;
		float lasty=0;
		float currenty=starty;

		int keywidth=0;
		int keylength=0;
		int hinterval=80;//每个信号左右间隔
		String name="";
		for(int i=0;i<v.size();i++){

			if(v.size()<4){
				// Icons sit at equal fractions of the rectangle width, shifted left by a fixed
				// offset. For example, w=600 with 3 signals puts the first at startx+150-60.
				lastx=startx+w/(v.size()+1)*(i+1)-60;
			}
			else if(v.size()==4){
				if(i==0){
					lastx=startx+w/(v.size()+1)*(i+1)-90;
				}
				if(i==1){
					lastx=startx+w/(v.size()+1)*(i+1)-72;
				}
				if(i==2){
					lastx=startx+w/(v.size()+1)*(i+1)-47;
				}
				if(i==3){
					lastx=startx+w/(v.size()+1)*(i+1)-28;
				}
			}
			else if(v.size()==5){
				if(i==0){
					lastx=startx+w/(v.size()+1)*(i+1)-100;
				}
				if(i==1){
					lastx=startx+w/(v.size()+1)*(i+1)-80;
				}
				if(i==2){
					lastx=startx+w/(v.size()+1)*(i+1)-65;
				}
				if(i==3){
					lastx=startx+w/(v.size()+1)*(i+1)-45;
				}
				if(i==4){
					lastx=startx+w/(v.size()+1)*(i+1)-20;
				}
			}
			else if(v.size()==6){
				if(i==0){
					lastx=startx+w/(v.size()+1)*(i+1)-105;
				}
				if(i==1){
					lastx=startx+w/(v.size()+1)*(i+1)-80;
				}
				if(i==2){
					lastx=startx+w/(v.size()+1)*(i+1)-65;
				}
				if(i==3){
					lastx=startx+w/(v.size()+1)*(i+1)-45;
				}
				if(i==4){
					lastx=startx+w/(v.size()+1)*(i+1)-20;
				}
				if(i==5){
					lastx=startx+w/(v.size()+1)*(i+1)-15;
				}
			}
			else if(v.size()==7){
				if(i==0){
					lastx=startx+w/(v.size()+1)*(i+1)-105;
				}
				if(i==1){
					lastx=startx+w/(v.size()+1)*(i+1)-95;
				}
				if(i==2){
					lastx=startx+w/(v.size()+1)*(i+1)-80;
				}
				if(i==3){
					lastx=startx+w/(v.size()+1)*(i+1)-65;
				}
				if(i==4){
					lastx=startx+w/(v.size()+1)*(i+1)-50;
				}
				if(i==5){
					lastx=startx+w/(v.size()+1)*(i+1)-35;
				}
				if(i==6){
					lastx=startx+w/(v.size()+1)*(i+1)-20;
				}
			}
			else if(v.size()==8){
				if(i==0){
					lastx=startx+w/(v.size()+1)*(i+1)-105;
				}
				if(i==1){
					lastx=startx+w/(v.size()+1)*(i+1)-95;
				}
				if(i==2){
					lastx=startx+w/(v.size()+1)*(i+1)-80;
				}
				if(i==3){
					lastx=startx+w/(v.size()+1)*(i+1)-65;
				}
				if(i==4){
					lastx=startx+w/(v.size()+1)*(i+1)-50;
				}
				if(i==5){
					lastx=startx+w/(v.size()+1)*(i+1)-35;
				}
				if(i==6){
					lastx=startx+w/(v.size()+1)*(i+1)-20;
				}
				if(i==7){
					lastx=startx+w/(v.size()+1)*(i+1)-10;
				}
			}
			else if(v.size()>8){
				System.out.println("远方就地信号个数"+v.size());
				System.out.println("目前不能超过8个远方就地信号");
				return;
			}

			String strSrc="";
			String sigPath=AutoGenIntervalDefines_jk.getYFJDIconPath();
			FileInfo fileInfo=new FileInfo(sigPath);
			FigIcon fi=PicRobotMethod.create_FigIcon(pnl,fileInfo,lastx,starty+5);
			fi.setRecordname(new KeyID(((Relaysig)v.get(i)).getId()).deriveID("value").getKeyID());
			String typeCC = null;
			if (fileInfo != null) {
				typeCC = GConvertFromStr.convertIconTypeFileName(fileInfo.getFileName());
			}
			fi.setIconType(IconTypeParser.getIconType("."+typeCC));


			int fontx=0;
			int fonty=0;
			// When true, the text goes under the icon with a 2-pixel indent. Otherwise it goes to
			// the right of the icon.
			if(AutoGenIntervalDefines_jk.getYFJBDescDisplayPos()){
				fontx=2;
				fonty=(int)fi.getH();
			}
			else{
				fontx=(int)fi.getW();
				fonty=0;
			}
			name=((Relaysig)v.get(i)).getName();
			FontMetrics fm=pnl.getFontMetrics(new Font(AutoGenIntervalDefines_jk.getYFJDFontName(), Font.BOLD, AutoGenIntervalDefines_jk.getYFJDFontSize()));
			// The line count is the measured text width divided by the configured width, rounded
			// up. Lines are then filled greedily, one character at a time, until a line reaches
			// that width, so a line can run one character past it. If the name runs out first, the
			// array is cut down to the lines actually filled. An empty name gives zero lines, and
			// no text is placed.
			String[] strs=new String[(int) Math.ceil((double) fm.stringWidth(name) / AutoGenIntervalDefines_jk.getYFJDWidth())];
			for (int j = 0; j < strs.length; j++) {
				if (name.length() == 0) {
					String[] temp = new String[j];
					for (int k = 0; k < temp.length; k++) {
						temp[k] = strs[k];
					}
					strs = temp;
					continue;
				}
				String str = "";
				str = name.substring(0, 1);
				name = name.substring(1, name.length());
				keywidth = fm.stringWidth(str);
				while ((keywidth < AutoGenIntervalDefines_jk.getYFJDWidth()) && (name.length() != 0)) {
					str = str + name.substring(0, 1);
					keywidth = fm.stringWidth(str);
					name = name.substring(1, name.length());
				}
				strs[j] = str;
			}
			if(!AutoGenIntervalDefines_jk.getYFJBDescDisplayPos()){
				// When the text sits beside the icon, the block of lines is centred on the icon.
				// For example, an icon 40 high with 2 lines of 14 gives fonty=6.
				fonty=((int)fi.getH()-strs.length*fm.getHeight())/2;
			}
			if(strs.length==1){
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty,
						strs[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				// currenty ends up holding the text bottom of the last signal drawn, plus padding.
				currenty =starty+10+fonty+fm.getHeight()+5;
			}
			if(strs.length==2){
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty,
						strs[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight(),
						strs[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				currenty =starty+10+fonty+fm.getHeight()*2+5;
			}
			if(strs.length==3){
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty,
						strs[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight(),
						strs[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight()*2,
						strs[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				currenty =starty+10+fonty+fm.getHeight()*3+5;
			}
			if(strs.length==4){
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty,
						strs[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight(),
						strs[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight()*2,
						strs[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				PicRobotMethod.create_Textbox(pnl, lastx+fontx,
						starty+5+fonty+fm.getHeight()*3,
						strs[3],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor() );
				currenty =starty+10+fonty+fm.getHeight()*4+5;
			}
		}

		// The rectangle never shrinks, but 10 is added to its bottom on every call, even when no
		// text reached it.
		if(yfjd.getRightLowY()>currenty)
			currenty=yfjd.getRightLowY();

		yfjd.setRightLowY(currenty+10);

		yfjd.adjust();
		yfjd.redraw();
	}
	
	
	
	
	//青海变压器保护信号画法，将所有保护信号做成一列，画在两个矩形框内，信号多出来就往下画第二个图画一列
	public static void drawPropntQH(FigRectangle propnt,DrawPanel pnl,String devid,int peerintrno){

		if(propnt==null){
			return;
		}

		Vector v=new Vector();
		// The flag is raised only around the query and cleared right after it.
		isXfmrInterval=true;
		v=SQLAction_jk.query_new_RelaysigNamesByDevId(devid);
		isXfmrInterval=false;
		
		System.out.println("青海变压器保护信号所有:"+v);
		System.out.println("青海变压器第一页保护信号个数："+AutoGenIntervalDefines_jk.getPropntNumInFirstPage());
		
		Vector firstV=new Vector();
		Vector allV=new Vector();
		int count=0;
		for(int i=0;i<v.size();i++){
			Vector v2=(Vector)v.get(i);
			firstV=new Vector();
			firstV.add(v2.get(0));
			int j=1;
			for(j=1;j<=5;j++){
				Vector v3=(Vector)v2.get(j);
				// Index 0 of each row is kept as is. Columns 1 to 5 are taken whole while the
				// running total stays within the first-page limit. For example, with a limit of 10
				// and columns of 4, 4 and 4, the third column is cut to 2.
				if(count+v3.size()<=AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
					firstV.add(v3);
					count+=v3.size();
				}
				else{//应该在此处将信号分开
					Vector v4=new Vector();
					int k=0;
					for(k=0;k<v3.size();k++){
						if(count<AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
							v4.add(v3.get(k));
							count++;
						}
						else{
							break;
						}
					}
					firstV.add(v4);
					break;
				}
			}
			// Columns that are not reached are filled with empty lists, so every row keeps six
			// entries.
			for(int k=j;k<=5;k++){
				Vector v5=new Vector();
				firstV.add(v5);
			}
			// The row that reaches the limit is not added here. It is added once after the loop,
			// so it is never added twice.
			if(count>=AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
				break;
			}
			allV.add(firstV);
		}
		if(count>=AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
			allV.add(firstV);
		}
		System.out.println("青海变压器第一页保护信号："+allV);
		// A configured column count overrides the caller's peerintrno.
		if(AutoGenIntervalDefines_jk.getPropntCol()!=null){
			peerintrno=AutoGenIntervalDefines_jk.getPropntCol();
		}
		// In region QH the QH-specific layout is drawn. Every other region uses the general one.
		if(SystemConfig.getLocalRegion().equals("QH")){
			drawPropnt4QH(propnt,pnl,devid,peerintrno,allV);
		}
		else{
		    drawPropnt(propnt,pnl,devid,peerintrno,allV);
		}
	}
	
	//青海项目，变压器间隔保护信号放两页
	public static boolean isNeedDrawPropnt2QH(String devid){
		Vector v=new Vector();
		v=SQLAction_jk.query_new_RelaysigNamesByDevId(devid);
		int count=0;
		for(int i=0;i<v.size();i++){
			Vector v2=(Vector)v.get(i);
			for(int j=1;j<=5;j++){
				Vector v3=(Vector)v2.get(j);
				for(int k=0;k<v3.size();k++){
					count++;
				}
			}
		}
		// Every signal in columns 1 to 5 of every row is counted. Reaching the first-page limit
		// exactly already counts as needing a second page.
		if(count>=AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
			return true;
		}
		else{
			return false;
		}
	}
	
	//青海项目，画变压器间隔保护信号放在第二页的情况
	public static void drawPropnt2QH(FigRectangle propnt,DrawPanel pnl,String devid,int peerintrno){

		if(propnt==null){
			return;
		}

		Vector v=new Vector();
		isXfmrInterval=true;
		v=SQLAction_jk.query_new_RelaysigNamesByDevId(devid);
		isXfmrInterval=false;
		
		Vector v3=new Vector();
		Vector allV=new Vector();
		int count=0;
		for(int i=0;i<v.size();i++){
			Vector v2=(Vector)v.get(i);
			Vector allY=new Vector();
			int flag=1;
			boolean isAdd=false;
			for(int j=1;j<=5;j++){
				Vector v4=(Vector)v2.get(j);
				// This skips exactly the signals the first page kept: the first
				// getPropntNumInFirstPage() signals in row and column order. It keeps only the
				// ones after them, in the same six-entry row shape.
				if(count+v4.size()<AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){
					allY.add(new Vector());
					count = count + v4.size();
				}
				else{
					Vector v5=new Vector();
					for(int k=0;k<v4.size();k++){
						if(count<AutoGenIntervalDefines_jk.getPropntNumInFirstPage()){//未达到第一页信号个数的不放，达到后的信号放第二页
							
						}
						else{
							v5.add(v4.get(k));
						}
						count++;
					}
					if(v5.size()>0){
						isAdd=true;
					}
					allY.add(v5);//allY里面为前五列信号类型
				}
			}
			v3=new Vector();
			// Rows with no signal left for the second page are left out completely.
			if(isAdd){
			    v3.add(v2.get(0));//v3为整行放进去的数据
			    for(int j=0;j<allY.size();j++){
				    v3.add(allY.get(j));
			    }
			    allV.add(v3);//为整页数据
			}
		}
		System.out.println("青海变压器第二页保护信号："+allV);
		// The second page takes its column count from its own setting, not from the first page's.
		if(AutoGenIntervalDefines_jk.getXfmr2PropntCol()!=null){
			peerintrno=AutoGenIntervalDefines_jk.getXfmr2PropntCol();
		}
		
		
		if(SystemConfig.getLocalRegion().equals("QH")){
		    drawPropnt4QH(propnt,pnl,devid,peerintrno,allV);
		} else {
			drawPropnt(propnt,pnl,devid,peerintrno,allV);
		}
	}

	//原始信号画法
	public static void drawPropnt(FigRectangle propnt,DrawPanel pnl,String devid,int peerintrno){

		if(propnt==null){
			return;
		}

		Vector v=new Vector();
		v=SQLAction_jk.query_new_RelaysigNamesByDevId(devid);//关联信号
		if(AutoGenIntervalDefines_jk.getPropntCol()!=null){
			peerintrno=AutoGenIntervalDefines_jk.getPropntCol();
		}
        
		// For a transformer interval, the second-page column setting takes precedence over the
		// general one.
		if(isXfmrInterval ){
			if(AutoGenIntervalDefines_jk.getXfmr2PropntCol()!=null){
				peerintrno=AutoGenIntervalDefines_jk.getXfmr2PropntCol();
			}
		}
		
		drawPropnt(propnt, pnl, devid, peerintrno, v);
		
		// Both flags are cleared after drawing, so they do not carry into the next call.
		isXfmrInterval=false;
		isCB_BUS_Circuitry = false;
	}
	
	/**
	 * Here the caller's peerintrno is used as given, with no configured override. Only
	 * isXfmrInterval is cleared afterwards.
	 */
	public static void drawPropntSC500kVCB(FigRectangle propnt,DrawPanel pnl,String devid,int peerintrno) {
		if(propnt==null){
			return;
		}

		Vector v=new Vector();
		v=SQLAction_jk.query_new_RelaysigNamesByDevId(devid);//关联信号


		drawPropnt(propnt, pnl, devid, peerintrno, v);
		
		isXfmrInterval=false;
	}
}
