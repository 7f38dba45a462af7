/*
 * A serialisable record of a layout's main picture: its file, arguments, context and BOB ids,
 * window position and size, viewport, scale, layer, flats, display flags and selected device.
 * setArgs(String, Object) maps a ViewParaManager parameter key to the matching setter, and
 * LayoutManagerUtilities.setMainArgs uses it to apply customised alias values. getTopicViewParas
 * lists the same keys with a label and a value class. A parameter must appear in both to be
 * offered and also settable.
 */
package syrilia.browser.ui.windowlayout;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;

import syrilia.browser.docking.TopicViewPara;
import syrilia.browser.docking.ViewParaManager;

/**
 * 记录主画面信息
 */
public class TopicMainPictureInfo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps layouts serialised earlier readable after compatible edits;
	 * changing it makes ObjectInputStream reject older files.
	 */
	private static final long serialVersionUID = 939445598041383852L;

	/**
	 * 记录主画面的缺省值
	 * */
	String fileInfo = null;
	private String graphicDeviceId = null; // 画面上关联的缺省设备
	private Point frameLocationPoint = null;
	private Dimension dimension = null;
	private Point viewLocationPoint = null;
	/**
	 * A freshly created instance, such as the one built when the main file changes, starts from
	 * scale 1.0, layNumber -1 and topicMode 0 until these are set.
	 */
	private float scale = 1.0f;
	private Vector args = null;
	String contextId = null;
	String bobId = null;
	private int layNumber = -1;
	private Vector flats = null;
	private boolean isFullScreen = false;
	private int topicMode = 0;
	private boolean is3Dshow = false;

	private String deviceKey = null;
	private String deviceType = null;

	public Vector getArgs() {
		return args;
	}

	public void setArgs(Vector args) {
		this.args = args;
	}

	public String getBobId() {
		return bobId;
	}

	public void setBobId(String bobId) {
		this.bobId = bobId;
	}

	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	public Dimension getDimension() {
		return dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public Vector getFlats() {
		return flats;
	}

	public void setFlats(Vector flats) {
		this.flats = flats;
	}

	public Point getFrameLocationPoint() {
		return frameLocationPoint;
	}

	public void setFrameLocationPoint(Point frameLocationPoint) {
		this.frameLocationPoint = frameLocationPoint;
	}

	public String getGraphicDeviceId() {
		return graphicDeviceId;
	}

	public void setGraphicDeviceId(String graphicDeviceId) {
		this.graphicDeviceId = graphicDeviceId;
	}

	public boolean isIs3Dshow() {
		return is3Dshow;
	}

	public void setIs3Dshow(boolean is3Dshow) {
		this.is3Dshow = is3Dshow;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public int getLayNumber() {
		return layNumber;
	}

	public void setLayNumber(int layNumber) {
		this.layNumber = layNumber;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public int getTopicMode() {
		return topicMode;
	}

	public void setTopicMode(int topicMode) {
		this.topicMode = topicMode;
	}

	public Point getViewLocationPoint() {
		return viewLocationPoint;
	}

	public void setViewLocationPoint(Point viewLocationPoint) {
		this.viewLocationPoint = viewLocationPoint;
	}

	public String getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	
	/**
	 * Keys matching no branch are ignored. Each value is cast to its setter's type, so a value of
	 * the wrong class throws ClassCastException. A null Boolean, Integer or Float throws
	 * NullPointerException when it is unboxed for a primitive field, and a null key throws at the
	 * first equals.
	 */
	public void setArgs(String key, Object arg) {
		if (key.equals(ViewParaManager.MAIN_FILEINFO)) {
			this.setFileInfo((String) arg);
		} else if (key.equals(ViewParaManager.MAIN_ARGS)) {
			this.setArgs((Vector) arg);
		} else if (key.equals(ViewParaManager.MAIN_BOB_ID)) {
			this.setBobId((String) arg);
		} else if (key.equals(ViewParaManager.MAIN_CONTEXT_ID)) {
			this.setContextId((String) arg);
		} else if (key.equals(ViewParaManager.MAIN_DIMENSION)) {
			this.setDimension((Dimension) arg);
		} else if (key.equals(ViewParaManager.MAIN_FLATS)) {
			this.setFlats((Vector) arg);
		} else if (key.equals(ViewParaManager.MAIN_FRAMELOCATIONPOINT)) {
			this.setFrameLocationPoint((Point) arg);
		} else if (key.equals(ViewParaManager.MAIN_GRAPHICDEVICEID)) {
			this.setGraphicDeviceId((String) arg);
		} else if (key.equals(ViewParaManager.MAIN_IS3DSHOW)) {
			this.setIs3Dshow((Boolean) arg);
		} else if (key.equals(ViewParaManager.MAIN_ISFULLSCREEN)) {
			this.setFullScreen((Boolean) arg);
		} else if (key.equals(ViewParaManager.MAIN_LAYNUMBER)) {
			this.setLayNumber((Integer) arg);
		} else if (key.equals(ViewParaManager.MAIN_SCALE)) {
			this.setScale((Float) arg);
		} else if (key.equals(ViewParaManager.MAIN_TOPICMODE)) {
			this.setTopicMode((Integer) arg);
		} else if (key.equals(ViewParaManager.MAIN_VIEWLOCATIONPOINT)) {
			this.setViewLocationPoint((Point) arg);
		} else if (key.equals(ViewParaManager.MAIN_DEVICEKEY)) {
			this.setDeviceKey((String) arg);
		} else if (key.equals(ViewParaManager.MAIN_DEVICETYPE)) {
			this.setDeviceType((String) arg);
		}

	}

	/**
	 * Each call builds a new Vector holding one TopicViewPara per key that setArgs handles, in a
	 * fixed order, each with its key, a display label and the class recorded for its value.
	 */
	public static Vector getTopicViewParas() {
		Vector v = new Vector();
		TopicViewPara tvp = new TopicViewPara(ViewParaManager.MAIN_FILEINFO, "主画面路径", String.class);
		TopicViewPara tvp1 = new TopicViewPara(ViewParaManager.MAIN_ARGS, "主画面参数", Vector.class);

		TopicViewPara tvp2 = new TopicViewPara(ViewParaManager.MAIN_BOB_ID, "主画面应用名", String.class);
		TopicViewPara tvp3 = new TopicViewPara(ViewParaManager.MAIN_CONTEXT_ID, "主画面场景名", String.class);
		TopicViewPara tvp4 = new TopicViewPara(ViewParaManager.MAIN_FLATS, "所有平面", Vector.class);

		TopicViewPara tvp5 = new TopicViewPara(ViewParaManager.MAIN_FRAMELOCATIONPOINT, "窗口位置", Point.class);
		TopicViewPara tvp6 = new TopicViewPara(ViewParaManager.MAIN_GRAPHICDEVICEID, "设备名称", Point.class);
		TopicViewPara tvp7 = new TopicViewPara(ViewParaManager.MAIN_IS3DSHOW, "是否3d显示", Boolean.class);
		TopicViewPara tvp8 = new TopicViewPara(ViewParaManager.MAIN_ISFULLSCREEN, "是否满屏显示", Boolean.class);
		TopicViewPara tvp9 = new TopicViewPara(ViewParaManager.MAIN_LAYNUMBER, "层号", Integer.class);
		TopicViewPara tvp10 = new TopicViewPara(ViewParaManager.MAIN_SCALE, "放大倍数", Float.class);
		TopicViewPara tvp11 = new TopicViewPara(ViewParaManager.MAIN_TOPICMODE, "布局模式", Integer.class);
		TopicViewPara tvp12 = new TopicViewPara(ViewParaManager.MAIN_VIEWLOCATIONPOINT, "视口位置", Point.class);
		TopicViewPara tvp13 = new TopicViewPara(ViewParaManager.MAIN_DIMENSION, "窗口大小", Dimension.class);
		TopicViewPara tvp14 = new TopicViewPara(ViewParaManager.MAIN_DEVICEKEY, "选中的设备id", String.class);
		TopicViewPara tvp15 = new TopicViewPara(ViewParaManager.MAIN_DEVICETYPE, "选中的设备类型", String.class);
		
		v.add(tvp);
		v.add(tvp1);
		v.add(tvp2);
		v.add(tvp3);
		v.add(tvp4);
		v.add(tvp5);
		v.add(tvp6);

		v.add(tvp7);
		v.add(tvp8);
		v.add(tvp9);
		v.add(tvp10);
		v.add(tvp11);
		v.add(tvp12);
		v.add(tvp13);
		v.add(tvp14);
		v.add(tvp15);
		return v;
	}

	public String getDeviceKey() {
		return deviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

}
