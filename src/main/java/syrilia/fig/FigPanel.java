/*
 * Hosts an embeddable panel component inside a rectangle figure, choosing the panel kind by a type
 * string whose configuration supplies the resizable and self-paint flags. createEmbeddablePanel
 * builds the configured class by reflection. paint does one of three things: it lays out an
 * attached live component over the figure's scaled bounds, delegates to a detached self-painting
 * panel, or falls back to the rectangle outline with a name-type label. toElement writes
 * type-specific XML. For chart types it serializes the panel properties to a uniquely named file
 * under the working directory and uploads it through DataClient.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import org.jdom.Element;

import syrilia.browser.docking.CustomizeTopicView;
import syrilia.browser.docking.DockingDrawPanelTopicView;
import syrilia.browser.embedpanel.AnyEmbedPanel;
import syrilia.browser.embedpanel.AnyEmbedPanelProEditor;
import syrilia.browser.model.BrowserProperty;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FileInfo;

import support.DataClient;
import support.ObjectProperties;
import support.SystemConfig;
import support.embedinterface.EmbeddablePanel;

/**
 * 嵌入式面板图元
 */
public class FigPanel extends FigRectangle implements BrowserPropertyContainer {

	private static final long serialVersionUID = -9019401832711015062L;
	
	/**
	 * Display names of panel types; toElement compares the current type against these to choose
	 * the XML element name and attributes.
	 */
	public static String TableViewer = "表格浏览器";

	public static String HisTableViewer = "历史表格浏览器";

	public static String AnyEmbedPanel_2 = "任意面板";
	
	public static String CurveEmbedPanel = "曲线";

	/**
	 * Types whose properties are serialized to a separate file and written as a jFreeChartPanel
	 * element by toElement; the list is unmodifiable, so a new chart type must be added here.
	 */
	public static final List<String> JFREECHART_TYPES = Collections.unmodifiableList(Arrays.asList(
			"jfreechart曲线面板",
			"jfreechart气泡面板",
			"jfreechart饼图面板",
			"jfreechart立体分类圆柱图",
			"jfreechart水平柱图",
			"jfreechart水平分类柱图",
			"jfreechart圆环",
			"jfreechart同比增长曲线",
			"jfreechart分类棱柱",
			"雷达图",
			"jfreechart雷达图",
			"jfreechartK线面板",
			"jfreechart分类圆柱",
			"能源发电增长图",
			"能源装机增长图",
			"jfreechart能源装机曲线图",
			"jfreechart面积曲线面板",
			"jfreechart变电容量增长曲线面板",
			"jfreechart线路长度增长曲线面板",
			"jfreechart8760曲线面板",
			"jfreechart面积曲线面板P4",
			"jfreechart实时柱图"
			));

	/**
	 * Type written by toElement as a browser element with optional url and runTime attributes.
	 */
	public static final String BROWSER_PANEL="web浏览器";
	private String _name;

	/**
	 * Current panel type; set_type also refreshes the resizable and self-paint flags from the
	 * type's configuration.
	 */
	private String _type = null;

	private boolean isResizable = true;

	private boolean isSelfPaint = false;

	/**
	 * Transient, so after deserialization it is null and paint falls back to drawing the outline
	 * until a panel is attached again.
	 */
	private transient EmbeddablePanel embeddablepanel = null;

	/**
	 * Kept across serialization and deep-copied by clone, unlike the live panel.
	 */
	private ObjectProperties embeddablepanelproperties = null;

	/**
	 * Transient scaling settings; when null, paint uses a scale of 1 on both axes.
	 */
	private transient BrowserProperty appPro = null;

	/*
	 * 泛型Panel用以绘制矩形框的形状
	 */
	protected static Rectangle2D rectangle2d = new Rectangle2D.Float();
	/** 表单皮肤属性*/
	private ObjectProperties skinProperties;

	/*
	 * 构造函数！
	 */
	public FigPanel(long id, float x, float y, float w, float h, Color colorannexed, float linewidth, int dash, String name, OuterLink link) {
		super(id, x, y, w, h, colorannexed, linewidth, dash ,link);
		shapeID = 90;
		this._name = name;
		// Field initializers run after super() returns, so _type is null here and a type is always
		// assigned: the PAS key when the PAS flag is on, otherwise the configured default.
		if (this._type == null) {
			if(StaticFinals.PASPanelFlag){
				this.set_type(StaticFinals.strKeyID);
			}else{
				this.set_type(EmbeddablePanelConfig.getDefaultType());
			}
		}
	}

	public ObjectProperties getEmbeddablePanelProperties() {
		return embeddablepanelproperties;
	}

	/**
	 * Pushes the new properties to an attached panel together with the current skin properties;
	 * setSkinProperties alone does not push anything to the panel.
	 */
	public void setEmbeddablePanelProperties(ObjectProperties propertiess) {
		this.embeddablepanelproperties = propertiess;
		if (this.embeddablepanel != null) {
			this.embeddablepanel.setProperties(propertiess, skinProperties);
		}
	}

	public EmbeddablePanel getEmbeddablepanel() {
		return embeddablepanel;
	}

	public void set_type(String type) {
		this._type = type;
		if(type != null) {
			// A null type leaves both flags at their previous values.
			EmbeddablePanelConfig config = EmbeddablePanelConfig.getEmbeddablePanelConfig(type);
			this.isResizable = config.isResizable();
			this.isSelfPaint = config.isSelfPaint();
		}
	}

	public String get_type() {
		return _type;
	}

	public void setEmbeddablepanel(EmbeddablePanel embeddablepanel) {
		this.embeddablepanel = embeddablepanel;
	}

	/**
	 * Returns null when the type has no configuration or instantiation fails; reflective errors
	 * are printed, not thrown. A class value such as "a.B*c" is split at the first '*' into class
	 * a.B and the String constructor argument "c".
	 */
	public static EmbeddablePanel createEmbeddablePanel(String refNum) {
		EmbeddablePanel returnPanel = null;
		EmbeddablePanelConfig config = EmbeddablePanelConfig.getEmbeddablePanelConfig(refNum);
		if(config != null){
			String panelClass = config.getPanelClass();
			String instance_name = "";
			try {
				if(panelClass.indexOf("*") == -1) {
					// 根据配置文件，得到嵌入式Panel的全限定类名
					returnPanel = (EmbeddablePanel)Class.forName(panelClass).newInstance();
				} else {
					// 形如 类名*实例名：以实例名为构造参数创建
					instance_name = panelClass.substring(panelClass.indexOf("*") + 1);
					panelClass = panelClass.substring(0, panelClass.indexOf("*"));
					// This inner catch also covers failures of the String constructor path, such
					// as a missing constructor, which the outer catches do not handle.
					try {
						returnPanel = (EmbeddablePanel)Class.forName(panelClass).getConstructor(
								new Class[] { String.class }).newInstance(instance_name);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return returnPanel;
	}

	@Override
	public void paint(Graphics g,float zoomScale) {
		if (embeddablepanel != null) {
			if (embeddablepanel.getParent() != null) {
				float screenScale = 1;
				float widthScale = 1;
				float highScale = 1;
				// Example: getW() 100, zoom 2, screen scale 1.5, width scale 1 gives w = 300; with
				// getCenterX() 200, _centerX = 300 and x = 300 - 150 = 150.
				if (this.getBrowserProperty() != null) {
					screenScale = this.getBrowserProperty().getScreenScale();
					widthScale = this.getBrowserProperty().getWidthScale();
					highScale = this.getBrowserProperty().getHighScale();
				}
				float curZoomScale = getZoomScale();
				float w = this.getW() * curZoomScale * screenScale * widthScale;
				float h = this.getH() * curZoomScale * screenScale * highScale;
				float _centerX = this.getCenterX() * screenScale * widthScale;
				float _centerY = this.getCenterY() * screenScale * highScale;
				int x = (int) (_centerX - w / 2);
				int y = (int) (_centerY - h / 2);
				// This return also skips drawing the outline and label.
				if(SwingUtilities.getAncestorOfClass(DockingDrawPanelTopicView.class, embeddablepanel) instanceof CustomizeTopicView) {
					// 位于CustomizeTopicView中时不调整面板
					return ;
				}
				embeddablepanel.setSize(new Dimension((int) w, (int) h));
				embeddablepanel.setLocation(x, y);
				embeddablepanel.setImageSize(w, h);
				// Each scale setter is called only when its value changed, while setScale is
				// called on every paint.
				if(embeddablepanel.getScaleX() != screenScale * widthScale) {
					embeddablepanel.setScaleX(screenScale * widthScale);
				}
				if(embeddablepanel.getScaleY() != screenScale * highScale) {
					embeddablepanel.setScaleY(screenScale * highScale);
				}
				
				embeddablepanel.setScale(screenScale * widthScale, screenScale * highScale);
				// The live component draws itself, so the outline and label are not painted over
				// it.
				return ;
				
			} else {
				// A detached panel only draws into g when its type is self-painting; otherwise
				// control falls through to the outline.
				if(isSelfPaint) {
					embeddablepanel.paint(g, zoomScale);
					return ;
				}
			}
		}
		super.paint(g, zoomScale);
		// Label is name and type joined by '-', e.g. name P1 and type T gives "P1-T", drawn at the
		// figure centre.
		g.drawString(this._name+"-"+this._type, (int) this.centerX, (int) this.centerY);
	}

	@Override
	public void paint(Graphics g,float zoomScale, Color attchedColor) {
		// The attached color is ignored; painting is the same as the two-argument form.
		this.paint(g, zoomScale);
	}

	/*
	 * 实际画图
	 */
	protected void paintFill(Graphics2D g){
		// Fill scale is a fraction of the box. Example for aspect 4 (bottom up): h = 40 and scale
		// 0.25 fill a band 10 high starting at rightLowY - 10. Aspect values outside 1 to 5 draw
		// neither fill nor label.
		float scale = getFillScale();
	    float w = rightLowX - leftTopX;
	    float h = rightLowY - leftTopY;
	    switch (getFillAspect()) {
		case 1://整体填充
			g.fillRect((int) leftTopX, (int) leftTopY,(int) (rightLowX - leftTopX), (int) (rightLowY - leftTopY));
			  g.drawString(this._name+"-"+this._type, this.centerX, this.centerY);
			break;
		case 2://从上往下填
			g.fillRect((int) leftTopX, (int) leftTopY, (int) w, (int) (h * scale));
			g.drawString(this._name+"-"+this._type, this.centerX, this.centerY);
			break;

		case 3://从左往右填
			g.fillRect((int) leftTopX, (int) leftTopY, (int) (w * scale), (int) h);
			g.drawString(this._name+"-"+this._type, this.centerX, this.centerY);
			break;
		case 4://从下往上填
			g.fillRect((int) leftTopX, (int) (rightLowY - h * scale),(int) w, (int) (h * scale));
			g.drawString(this._name+"-"+this._type, this.centerX, this.centerY);
			break;
		case 5://从右往左填
			g.fillRect((int) (rightLowX - w * scale), (int) leftTopY, (int) (w * scale), (int) h);
			g.drawString(this._name+"-"+this._type, this.centerX, this.centerY);
			break;
		}
	}

	public String getName() {
		return this._name;
	}

	public void setName(String name) {
		this._name = name;
	}

	public Object clone() {
		FigPanel fp = (FigPanel) super.clone();
		// Properties are cloned so the copy can be edited without changing this figure; other
		// fields are as super.clone leaves them.
		if (this.embeddablepanelproperties != null) {
			fp.embeddablepanelproperties = (ObjectProperties) this.embeddablepanelproperties.clone();
		} else {
			fp.embeddablepanelproperties = null;
		}
		return fp;
	}

	public boolean isResizable() {
		return isResizable;
	}

	public boolean isSelfPaint() {
		return isSelfPaint;
	}

	/**
	 * 设置用户配置
	 * @param prop
	 */
	public void setBrowserProperty(BrowserProperty prop) {
		this.appPro = prop;
	}

	/**
	 * 获取用户配置
	 *
	 * @return
	 */
	public BrowserProperty getBrowserProperty() {
		return this.appPro;
	}

	/**
	 * The type must be non-null, and every matched type except the chart group reads its
	 * properties, so these must be set. The branches are separate ifs, so a type matching more
	 * than one of them ends with the element name from the last match.
	 */
	public Element toElement(DrawPanel drawPanel) {
		Element elem = super.toElement(drawPanel);
		String type = this.get_type();
	    if(type.equals(TableViewer)) {
	    	elem.setName("Table");
	    	ObjectProperties stp = this.getEmbeddablePanelProperties();
	    	// Expects a FileInfo under this key; the device reference takes the form "#file:page".
	    	FileInfo finfo = (FileInfo) stp.getProperty("表格文件名");
	    	 String excelName=finfo.getFileName();
	        String excelPage=(String)stp.getProperty("表格页名");
	       String iswitchApp =(String)stp.getProperty("自动切换应用");
	       String ref = "#"+excelName+":"+excelPage;
	       elem.setAttribute("devref", ref);
	       elem.setAttribute("switchapp", iswitchApp);
	       
	    }
	    // 由任意面板属性面板设置的面板（任意面板、信息面板）都存为 AnyPanel
	    if(AnyEmbedPanelProEditor.class.getName().equals(EmbeddablePanelConfig.getEmbeddablePanelConfig(type).getModiPropClass())){
	    	elem.setName("AnyPanel");
	    	ObjectProperties stp = this.getEmbeddablePanelProperties();
	    	String apcn= (String)stp.getProperty(AnyEmbedPanel.CLASS_NAME);
	    	String apxml = (String)stp.getProperty(AnyEmbedPanel.XML_NAME);
	    	elem.setAttribute("apcn", apcn);
		    elem.setAttribute("apxml", apxml);
	    }
	    if(type.equals(CurveEmbedPanel)){
	    	elem.setName("Curve");
	    	ObjectProperties stp = this.getEmbeddablePanelProperties();
	    	String ref = "#"+((String)stp.getProperty(AnyEmbedPanel.CLASS_NAME))+":"+"midhis";		// #XX:midhis
	    	String iswitchApp = (String)stp.getProperty(AnyEmbedPanel.SWITCHApp);
	    	elem.setAttribute("devref", ref);
	    	elem.setAttribute("switchapp", iswitchApp);
	    }
	    if(JFREECHART_TYPES.contains(type)){
	    	// 将jfreechartpanel的属性序列化存盘并上传
	    	elem.setName("jFreeChartPanel");
	    	FileInfo info = getPropObjFileInfo();
	    	// Draws fresh names until none exists locally; each name combines the optional region,
	    	// a timestamp and a random 0 to 999 suffix.
	    	while(new File(SystemConfig.getSystemWorkingDir() + info.getAbsolutePath()).exists()) {
	    		info = getPropObjFileInfo();
	    	}
	    	File propFile = savePropertiesObj(this.getEmbeddablePanelProperties(), info);
	    	if(propFile != null){
	    		try {
					// An upload failure is only logged, and the propObj attribute is still written
					// with the local file name.
					DataClient.saveFile(info.getAbsolutePath(), propFile, -1, 0);
	    		} catch (Exception e) {
					System.err.println("上传属性文件失败");
					e.printStackTrace();
				}
	    		elem.setAttribute("propObj", info.getFileName());//上传后文件名与本地属性文件名一致，保存到文件内。
	    	}
	    	// Written for every chart type, whether or not the properties file was produced.
	    	elem.setAttribute("type", type);
	    }else if(BROWSER_PANEL.equals(type)){
	    	elem.setName("browser");
	    	ObjectProperties stp = this.getEmbeddablePanelProperties();
	    	// Both keys are matched as literal strings, and each attribute is omitted when its
	    	// value is absent.
	    	Object url = stp.getProperty("IEBROWSER_URL_KEY");
	    	if(url != null){
	    		elem.setAttribute("url", url.toString());
	    	}
	    	Object run =stp.getProperty("IEBROWSE_RUNTIME_KEY");
	    	if(run != null){
	    		elem.setAttribute("runTime", run.toString());
	    	}
	    }

		return elem;
	}

	/**
	 * Resolves the path against the system working directory, creates missing parent directories,
	 * and writes obj with Java serialization through a buffered stream. IO errors are logged and
	 * the File is still returned.
	 */
	private File savePropertiesObj(Object obj, FileInfo info) {
		File file =null;
		FileOutputStream fo = null;
		ObjectOutputStream oo = null;
		do {
			file = new File(SystemConfig.getSystemWorkingDir() + info.getAbsolutePath());
			if(!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
		}while(file.exists());
		try {
			file.createNewFile();
			fo = new FileOutputStream(file);
			oo = new ObjectOutputStream(new BufferedOutputStream(fo));
			// obj must be Serializable; otherwise NotSerializableException, an IOException, is
			// caught and logged here.
			oo.writeObject(obj);
			// Closing the object stream flushes the buffer to the file.
			oo.close();
			fo.close();
		} catch (IOException e) {
			System.err.println("生成属性文件失败");
			e.printStackTrace();
		}
		return file;
	}
    /*
     * 生成一个远程文件（属性序列化）名称
     * */
	public static FileInfo getPropObjFileInfo(){
		return new FileInfo(getPropObjFileName());
	}

	/**
	 * The region prefix is added unless the region is the text "null". Month, day, hour, minute
	 * and second are unpadded, followed by milliseconds, then a random number below 1000 and the
	 * suffix ".props.chart.obj".
	 */
	public static String getPropObjFileName(){
		StringBuilder sb = new StringBuilder();
		if(!SystemConfig.getLocalRegion().equals("null")){
			sb.append(SystemConfig.getLocalRegion()).append(".");
		}
		sb.append(new SimpleDateFormat("yyMdHmsSSS").format(new Date())).append((int)(Math.random() * 1000)).append(".");
		sb.append("props").append(".chart.obj");
		return sb.toString();
	}
	/** @return 表单皮肤属性*/
	public ObjectProperties getSkinProperties() {
		return skinProperties;
	}
	/** @param skinProperties 表单皮肤属性*/
	public void setSkinProperties(ObjectProperties skinProperties) {
		this.skinProperties = skinProperties;
	}
}
