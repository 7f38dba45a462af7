/*
 * Loads lists of view names from picturedata.properties and combines them according to on/off
 * selection flags. readProperties reads the file through SystemConfig, decodes every value again
 * as GB2312, and splits each view rule on semicolons into one Vector per category. Callers set the
 * flags through the setters, and getViewName then returns the common names followed by the names
 * that appear both in a selected RTU list and in a selected other-category list. readProperties
 * must run before getViewName or any view getter, because the view Vectors stay null until then.
 * Public static colours give each category a fixed display colour.
 */
package syrilia.picture.picturedataunite;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import support.SystemConfig;

public class ConMsg {
	/**
	 * Selection flags, all false on construction; only the setters change them, and getViewName
	 * reads them to decide which category lists take part.
	 */
	private boolean rut1,rut2,rut3,rut4,upai,updi,dc,pd,sp,propnt;//标识
	/**
	 * One list of view names per category, filled only by readProperties; entries keep file order
	 * and may repeat.
	 */
	private Vector commonView,rut1View,rut2View,rut3View,rut4View,upaiView,updiView,dcView,pdView,spView,propntView;
	
	public static Color RTU1 = new Color(250,187,124);//RTU1的颜色
	public static Color RTU2 = new Color(198,166,155);//RTU2的颜色
	public static Color RTU3 = new Color(121,186,114);//RTU3的颜色
	public static Color RTU4 = new Color(122,236,245);//RTU4的颜色
	public static Color UPAI = new Color(145,159,221);//UPAI的颜色
	public static Color UPDI = new Color(223,131,250);//UPDI的颜色
	public static Color DC = new Color(224,117,168);//DC的颜色
	public static Color PD = new Color(157,125,176);//PD的颜色
	public static Color SP = new Color(196,60,107);//SP的颜色
	public static Color PROPNT = new Color(78,177,165);//PROPNT的颜色
	
	public void readProperties(){
		Properties pro = new Properties();
		String file = "picturedata.properties";
		String code = "";
		InputStream in = null;
		in = SystemConfig.getConfigFileInputStream(file);
			try {
				pro.load(in);
				// Properties.load reads the file as ISO-8859-1, so each value's bytes are
				// recovered in that charset and decoded as GB2312 to restore Chinese text stored
				// in that encoding.
				String decode = "GB2312";
	            String encode = "ISO8859-1";  
	            if (decode == null || decode.length() == 0) {  
	              decode = "ISO8859-1"; 
	            }
	            if (!encode.equals(decode)) {  
	              for (Enumeration e = pro.keys(); e.hasMoreElements(); ) {  
	                String key = (String) e.nextElement();  
	                String val = pro.getProperty(key);  
	                  
	                val = new String(val.getBytes(encode), decode);  
	                pro.setProperty(key, val);  
	              }  
	            }  
				
	            //公用视图
	            String name = pro.getProperty("common_viewrule");
				// split drops trailing empty strings, so a value of a;b; yields the two names a
				// and b.
				String[] spName = name.split(";");
				commonView = this.getView(spName);
				//RTU1视图
				name = pro.getProperty("rtu1_viewrule");
				spName = name.split(";");
				rut1View = this.getView(spName);
				//RTU2视图
				name = pro.getProperty("rtu2_viewrule");
				spName = name.split(";");
				rut2View = this.getView(spName);
				//RTU3视图
				name = pro.getProperty("rtu3_viewrule");
				spName = name.split(";");
				rut3View = this.getView(spName);
				//RTU4视图
				name = pro.getProperty("rtu4_viewrule");
				spName = name.split(";");
				rut4View = this.getView(spName);
				//UPAI视图
				name = pro.getProperty("upai");
				spName = name.split(";");
				upaiView = this.getView(spName);
				//UPDI视图
				name = pro.getProperty("updi");
				spName = name.split(";");
				updiView = this.getView(spName);
				//SP视图
				name = pro.getProperty("sp");
				spName = name.split(";");
				spView = this.getView(spName);
				//PD视图
				name = pro.getProperty("pd");
				spName = name.split(";");
				pdView = this.getView(spName);
				//DC视图
				name = pro.getProperty("dc");
				spName = name.split(";");
				dcView = this.getView(spName);
				//PROPNT视图
				name = pro.getProperty("propnt");
				spName = name.split(";");
				propntView = this.getView(spName);
				
			} catch (IOException e) {
				
			}finally{
				// The stream is closed whether or not loading succeeded.
				if(in!=null)
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		
		/**
	     * 根据规则返回相应的显示名称
	     *
	     * @param row String[]
	     * @return Vector
	     */
	    private Vector getView(String[] row) {
	      // Copies the pieces in order without removing duplicates; getViewName removes them when
	      // it merges the lists.
	      Vector result = new Vector();
	      for (int i = 0; i < row.length; i++) {
	    	  result.add(row[i]);
	      }
	      return result;
	    }
	    
	    //以下get()；is();set()方法之更换名称
		public boolean isDc() {
			return dc;
		}
		public void setDc(boolean dc) {
			this.dc = dc;
		}
		public boolean isPd() {
			return pd;
		}
		public void setPd(boolean pd) {
			this.pd = pd;
		}
		public boolean isRut1() {
			return rut1;
		}
		public void setRut1(boolean rut1) {
			this.rut1 = rut1;
		}
		public boolean isRut2() {
			return rut2;
		}
		public void setRut2(boolean rut2) {
			this.rut2 = rut2;
		}
		public boolean isRut3() {
			return rut3;
		}
		public void setRut3(boolean rut3) {
			this.rut3 = rut3;
		}
		public boolean isRut4() {
			return rut4;
		}
		public void setRut4(boolean rut4) {
			this.rut4 = rut4;
		}
		public boolean isSp() {
			return sp;
		}
		public void setSp(boolean sp) {
			this.sp = sp;
		}
		public boolean isUpai() {
			return upai;
		}
		public void setUpai(boolean upai) {
			this.upai = upai;
		}
		public boolean isUpdi() {
			return updi;
		}
		public void setUpdi(boolean updi) {
			this.updi = updi;
		}
		
		/**
		 * 根据勾选的RTU和其它类别的变化来获取视图名数组
		 * @return Vector(数组)
		 */
		public Vector getViewName(){
			Vector viewName = new Vector();
			Vector vectorRuteName = new Vector();
			Vector vectorOtherName = new Vector();
			// The common names always come first, each kept once.
			for(int i=0;i<commonView.size();i++){
				if(!viewName.contains(commonView.get(i))){
					viewName.add(commonView.get(i));
				}
			}
			//rtu选择串连在一起
			if(rut1){
				for(int i=0;i<rut1View.size();i++){
				if(!vectorRuteName.contains(rut1View.get(i))){
					vectorRuteName.add(rut1View.get(i));
				}
				}
			}
			if(rut2){
				for(int i=0;i<rut2View.size();i++){
				if(!vectorRuteName.contains(rut2View.get(i))){
					vectorRuteName.add(rut2View.get(i));
				}
				}
			}
			if(rut3){
				for(int i=0;i<rut3View.size();i++){
				if(!vectorRuteName.contains(rut3View.get(i))){
					vectorRuteName.add(rut3View.get(i));
				}
				}
			}
			if(rut4){
				for(int i=0;i<rut4View.size();i++){
				if(!vectorRuteName.contains(rut4View.get(i))){
					vectorRuteName.add(rut4View.get(i));
				}
				}
			}
			//其它选择串连在一起
			if(upai){
				for(int i=0;i<upaiView.size();i++){
				if(!vectorOtherName.contains(upaiView.get(i))){
					vectorOtherName.add(upaiView.get(i));
				}
				}
			}
			if(updi){
				for(int i=0;i<updiView.size();i++){
				if(!vectorOtherName.contains(updiView.get(i))){
					vectorOtherName.add(updiView.get(i));
				}
				}
			}
			if(sp){
				for(int i=0;i<spView.size();i++){
				if(!vectorOtherName.contains(spView.get(i))){
					vectorOtherName.add(spView.get(i));
				}
				}
			}
			if(pd){
				for(int i=0;i<pdView.size();i++){
				if(!vectorOtherName.contains(pdView.get(i))){
					vectorOtherName.add(pdView.get(i));
				}
				}
			}
			if(dc){
				for(int i=0;i<dcView.size();i++){
				if(!vectorOtherName.contains(dcView.get(i))){
					vectorOtherName.add(dcView.get(i));
				}
				}
			}
			//propnt
			if(propnt){
				for(int i=0;i<propntView.size();i++){
				if(!vectorOtherName.contains(propntView.get(i))){
					vectorOtherName.add(propntView.get(i));
				}
				}
			}
			//合并在一起
			for(int i=0;i<vectorRuteName.size();i++){
				if(vectorOtherName.contains(vectorRuteName.get(i))&&!viewName.contains(vectorRuteName.get(i))){
					viewName.add(vectorRuteName.get(i));
				}
			}
			return viewName;
			
		}

		/**
		 * Returns the stored Vector itself, so changes a caller makes to it also change what
		 * getViewName uses.
		 */
		public Vector getDcView() {
			return dcView;
		}

		public Vector getPdView() {
			return pdView;
		}

		public Vector getSpView() {
			return spView;
		}

		public Vector getUpaiView() {
			return upaiView;
		}

		public Vector getUpdiView() {
			return updiView;
		}

		public Vector getRut1View() {
			return rut1View;
		}

		public Vector getRut2View() {
			return rut2View;
		}

		public Vector getRut3View() {
			return rut3View;
		}

		public Vector getRut4View() {
			return rut4View;
		}

		public boolean isPropnt() {
			return propnt;
		}

		public void setPropnt(boolean propnt) {
			this.propnt = propnt;
		}

		public Vector getPropntView() {
			return propntView;
		}
}
