package syrilia.browser.view;

/**
 * <p>
 * 主要是为了世界地图的背景显示加载
 * </p>
 */
public abstract class BackgroundMapLay extends BackgroundLay {

	/**
	 * 地图类型数组
	 */
	public final static String[] GEO_MAP_TYPES = { "无背景", "行政图", "卫星图",
			"地理图" };

	/**
	 * 地图类型
	 */
	protected String geoMapType = GEO_MAP_TYPES[0];

	/**
	 * 构造函数
	 *
	 * @param drawPanel
	 *            显示区Panel
	 */
	public BackgroundMapLay(DrawPanel drawPanel) {
		super(drawPanel);
	}

	/**
	 * 地图加载详细信息需加载
	 */
	public void initGeoMapInfo() {

	}

	/**
	 * 获得地图文件夹名称
	 */
	@Override
	public String getMapChildDirName() {
		// The map type doubles as the map folder name. It starts as GEO_MAP_TYPES[0] and is stored
		// without any check.
		return this.geoMapType;
	}

	/**
	 * 设置地图文件夹名称
	 *
	 * @param geoMapType
	 */
	@Override
	public void setMapChildDirName(String geoMapType) {
		this.geoMapType = geoMapType;
	}

	/**
	 * 停止读取图层进度条闪动
	 */
	public void stopFlashThread() {

	}
}
