/*
 * Draws a background of 256-pixel map tiles behind the drawing panel, in the main scrolled view,
 * the navigator view, the magnifier and a 3D scene. Each 2D paint reads the map directory and zoom
 * level from the file property and works out which tile columns and rows cover the area. It builds
 * file paths for the tiles not yet cached, reads them on the calling thread into allMapHashTable
 * keyed by path, and draws every cached tile under a scale transform. The level name, row count
 * and previous row count are fields shared by the painting methods and the inner loader classes;
 * when the row count changes, or the directory or map type is set, both tile tables are cleared
 * and the flash thread is replaced. The 3D path builds a slab and a transform group that a
 * separate thread fills with one textured quad per tile.
 */
package syrilia.browser.view;

import com.sun.j3d.utils.geometry.Box;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Texture2D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JViewport;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

import syrilia.SystemConfig;
import syrilia.browser.glasspanel.GeoMapClassPanel;
import syrilia.browser.visual.FigContour;
import syrilia.picture.FileProperty;
import syrilia.util.FloatPoint;

/**
 * 描述：谷歌 地图背景类
 */
public class BackgroundGoogleMapLay extends BackgroundMapLay {
	// 启动缓冲线程类实例
	private BackgroundGoogleMapLay.FlashThread ft = null;

	// 地图图片总行数
	private int mapRowMaxCount = 0;

	// 地图图片前一次总行数
	private int formerMapRowMaxCount = 0;

	// 浏览器已加载的所有地图图片
	private Hashtable allMapHashTable = null;

	// 临时缓冲的地图图片
	private Hashtable tempMapHashTable = null;

	// 当前比例级条目录名
	private String currentScaleLay = null;

	// 地图文件级所在目录名
	private static String[] zoomDirName = new String[] { "128x", "64x", "32x", "16x", "8x", "4x", "2x", "1x" };

	// 各地图片总行数
	private int[] maxRowCount = new int[] { 2, 4, 8, 16, 32, 64, 128, 256 };

	// 各地图片起始行数
	private int[] rowStartCount = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };

	// 各地图片起始列数
	private int[] columStartCount = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Index into zoomDirName, maxRowCount and scaleRuler, set from the file property's start scale
	 * by setCurrentMapLayNum. It stays -1 until then, and any value outside 0 to 7 makes those
	 * array reads throw. The painting methods may pick a finer level at layNum plus 1 to 4, but
	 * they never change layNum itself.
	 */
	private int layNum = -1;

	// 加载中地图替换图片
	private Image loadingImage = null;

	// 地图所在的目录名
	private String mapDirName = null;

	// 地图所在的子目录名
	private String geoMapType = "无背景";

	// 3D模式下背景透明体
	public TransformGroup topBackTransformGroup = null;

	// 给定地图左上角经度，单位：度
	private float leftTopLongitude = 55.774258f;

	// 给定地图左上角纬度，单位：度
	private float letfTopLatitude = 67.50069f;

	// 给定底图比例共8级：1:1000km , 1 : 500km ,1 : 250km ,1 : 125km ,1 :
	// 62.5km ,1 : 31.25km ,1 : 15.625km ,1 : 8km
	private float[] scaleRuler = new float[] { 1000f, 500f, 250f, 125f, 62.5f, 31.25f, 15.625f, 8f };

	/**
	 * Source of the file property, the browser viewport, the layer sizes and the magnifier panel.
	 */
	private DrawPanel drawPanel = null;

	/**
	 * 谷歌地图背景图层构造器
	 */
	public BackgroundGoogleMapLay(DrawPanel drawPanel) {
		super(drawPanel);
		// The panel must be stored before initGeoMapInfo, which reads the file property through
		// it; when that property is null, the default start rows, columns and row counts stay in
		// place.
		this.drawPanel = drawPanel;
		allMapHashTable = new Hashtable();
		tempMapHashTable = new Hashtable();
		initGeoMapInfo();
		// 启动缓冲线程
		startFlashThread();
	}

	/**
	 * 启动缓冲图片线程
	 */
	private void startFlashThread() {
		// Each call makes a new thread and overwrites ft, so the previous instance can only be
		// stopped if stopFlashThread ran first.
		System.err.println("****启动绘制地理图线程****");
		ft = new FlashThread();
		ft.start();
	}

	/**
	 * 停止缓冲线程
	 */
	@Override
	public void stopFlashThread() {
		// Only clears the running flag of the current thread and does not wait for the thread to
		// end.
		ft.stopThread();
		System.err.println("****停止绘制地理图线程****");
	}

	@Override
	public void paint(Graphics g) {
		// The directory is re-read from the file property on every paint, overwriting any value
		// set through setMapDirName.
		this.mapDirName = this.drawPanel.getFileProperty().getGeoMapDir();
		// When the map type equals the first entry of GEO_MAP_TYPES, tile drawing is skipped and
		// the superclass paints the background.
		if (this.geoMapType.equals(GEO_MAP_TYPES[0])) {
			super.paint(g);
		} else {
			// With no directory, or one made only of spaces, nothing at all is drawn.
			if ((this.mapDirName == null) || (this.mapDirName.trim().equals(""))) {
				return;
			}
			// A copy is used so that the scale transforms below do not reach the caller's
			// Graphics.
			Graphics2D g2 = (Graphics2D) g.create();
			// The level must be set before the visible range is computed. That step indexes the
			// level arrays with layNum and stores the chosen level name in currentScaleLay, which
			// the branches below compare against.
			setCurrentMapLayNum();
			loadMapImage(getBrowserBackgroundLoadImagesInfo());
			double screenScale = this.applicationProperty.getScreenScale();
			AffineTransform at = new AffineTransform();
			// Tiles of a finer level sit on a pixel grid 2, 4, 8 or 16 times larger, so the paint
			// scale is divided by the same factor the range step used. Example: screenScale 3 at
			// layNum 2 gives currentScaleLay "16x", which equals zoomDirName[3]; the transform
			// then scales by 1.5 and the label shows scaleRuler[3], 125. The bounds checks keep
			// layNum plus the step inside the eight levels.
			if ((this.layNum + 1 < zoomDirName.length) && (this.currentScaleLay != null) && (this.currentScaleLay.equals(zoomDirName[(this.layNum + 1)]))) {

				double scale1 = screenScale / 2.0D;
				at.scale(scale1, scale1);
				g2.transform(at);
				updateScaleRuler(this.scaleRuler[(this.layNum + 1)]);
			} else if ((this.layNum + 2 < zoomDirName.length) && (this.currentScaleLay != null) && (this.currentScaleLay.equals(zoomDirName[(this.layNum + 2)]))) {

				double scale1 = screenScale / 4.0D;
				at.scale(scale1, scale1);
				g2.transform(at);
				updateScaleRuler(this.scaleRuler[(this.layNum + 2)]);
			} else if ((this.layNum + 3 < zoomDirName.length) && (this.currentScaleLay != null) && (this.currentScaleLay.equals(zoomDirName[(this.layNum + 3)]))) {

				double scale1 = screenScale / 8.0D;
				at.scale(scale1, scale1);
				g2.transform(at);
				updateScaleRuler(this.scaleRuler[(this.layNum + 3)]);
			} else if ((this.layNum + 4 < zoomDirName.length) && (this.currentScaleLay != null) && (this.currentScaleLay.equals(zoomDirName[(this.layNum + 4)]))) {

				double scale1 = screenScale / 16.0D;
				at.scale(scale1, scale1);
				g2.transform(at);
				updateScaleRuler(this.scaleRuler[(this.layNum + 4)]);
			} else {
				// Base level, used when screenScale is below 2 or at 32 or more, or when the finer
				// level would pass "1x". Tiles are scaled by the full screenScale, and the label
				// shows the start level's ruler.
				at.scale(screenScale, screenScale);
				g2.transform(at);
				updateScaleRuler(this.scaleRuler[this.layNum]);
			}
			// Every tile in the table is drawn, not only those in the visible range. Each one is
			// placed at its unscaled position, 256 pixels per column and per row.
			Enumeration enumeration = this.allMapHashTable.keys();
			while (enumeration.hasMoreElements()) {
				Object key = enumeration.nextElement();
				MapImage mapImage = (MapImage) this.allMapHashTable.get(key);
				if (mapImage != null) {
					g2.drawImage(mapImage.getImage(), mapImage.getX(), mapImage.getY(), null);
				}
			}
		}
	}

	private void loadMapImage(ArrayList paramArrayList) {
		if (paramArrayList.size() == 0) {
		}

		// run() is invoked directly rather than start(), so every listed file is read on the
		// calling thread and is already in allMapHashTable when the draw loop runs. An empty list
		// returns at once.
		new BackgroundGoogleMapLay.LoadMapImageThread(paramArrayList).run();
	}

	/**
	 * 线程停止
	 */
	public void threadsStop() {
		// Same effect as stopFlashThread, without the log line.
		this.ft.stopThread();
	}

	/**
	 * 据文件属性设置当前地图级别
	 */
	public void setCurrentMapLayNum() {
		// The start scale must lie between 0 and 7, because it indexes scaleRuler here and the
		// level arrays later. The label set here shows the start level; paint replaces it when a
		// finer level is chosen.
		this.layNum = this.drawPanel.getFileProperty().getStartScale();
		updateScaleRuler(this.scaleRuler[this.layNum]);
	}

	/**
	 * 据浏览器背景获得当前比例尺下需要加载的M视景范围内的地图
	 * 
	 * @return ArrayList
	 */
	private ArrayList getBrowserBackgroundLoadImagesInfo() {
		// Turns the viewport position and size into a range of tile columns and rows at the level
		// that suits the current screen scale, and returns only the tiles not yet cached.
		ArrayList resultList = new ArrayList();

		JViewport mG = this.drawPanel.getBrowser().getDrawScrollPane().getViewport();

		float screenScale = this.applicationProperty.getScreenScale();

		double SLocX = 0.0D;
		double SLocY = 0.0D;
		int tEndX = 0;
		int tEndY = 0;

		// The view position is the top-left of the visible area in scaled panel pixels, which is
		// why it is divided by 256 times the scale below.
		SLocX = mG.getViewPosition().getX();
		SLocY = mG.getViewPosition().getY();

		float picMaxWidth = 0.0F;
		float picMaxHeight = 0.0F;
		float hvWidth = 0;
		float hvHeight = 0;

		// 绘图面板总宽总高
		float drawMaxWidth = (this.drawPanel.getManager().getLayManager().getCurrentLayWidth()
				* screenScale * applicationProperty.getWidthScale());
		float drawMaxHeight = (this.drawPanel.getManager().getLayManager().getCurrentLayHeight()
				* screenScale * applicationProperty.getHighScale());
		// 滚动面板可视宽高
		picMaxWidth = mG.getWidth();
		picMaxHeight = mG.getHeight();

		// 可视宽高与绘图窗对比
		hvWidth = (picMaxWidth > drawMaxWidth) ? drawMaxWidth : picMaxWidth;
		hvHeight = (picMaxHeight > drawMaxHeight) ? drawMaxHeight : picMaxHeight;

		hvWidth = (hvWidth < 1) ? 1 : hvWidth;
		hvHeight = (hvHeight < 1) ? 1 : hvHeight;

		int endDrawX = (int) (hvWidth);
		int endDrawY = (int) (hvHeight);
		int endDrawX3D = (int) (hvWidth);
		int endDrawY3D = (int) (hvHeight);
		// The base level and its row count are set first, and they are kept when no band below
		// matches.
		this.currentScaleLay = zoomDirName[this.layNum];
		// 地图图片总行数
		this.mapRowMaxCount = this.maxRowCount[this.layNum];

		// Each doubling band of the screen scale switches to the next finer level and divides the
		// scale by that factor, so tiles are never stretched by 2 or more. For example,
		// screenScale 3 at layNum 2 uses "16x" with 16 rows and an effective scale of 1.5. A band
		// whose level would pass the finest one is skipped, and at 32 or above no band applies.
		if ((screenScale >= 2) && (screenScale < 4) && (layNum + 1 < zoomDirName.length)) {
			screenScale /= 2;

			this.currentScaleLay = zoomDirName[(this.layNum + 1)];
			// 地图图片总行数
			this.mapRowMaxCount = this.maxRowCount[(this.layNum + 1)];
		} else if ((screenScale >= 4) && (screenScale < 8) && (layNum + 2 < zoomDirName.length)) {
			screenScale /= 4;

			this.currentScaleLay = zoomDirName[(this.layNum + 2)];
			// 地图图片总行数
			this.mapRowMaxCount = this.maxRowCount[(this.layNum + 2)];
		} else if ((screenScale >= 8) && (screenScale < 16) && (layNum + 3 < zoomDirName.length)) {
			screenScale /= 8;

			this.currentScaleLay = zoomDirName[(this.layNum + 3)];
			// 地图图片总行数
			this.mapRowMaxCount = this.maxRowCount[(this.layNum + 3)];
		} else if ((screenScale >= 16) && (screenScale < 32) && (layNum + 4 < zoomDirName.length)) {
			screenScale /= 16;

			this.currentScaleLay = zoomDirName[(this.layNum + 4)];
			// 地图图片总行数
			this.mapRowMaxCount = this.maxRowCount[(this.layNum + 4)];
		}
		// A changed row count means a different level, whose tile positions do not match the
		// cached ones. Both tables are therefore emptied and the flash thread replaced before any
		// new tiles are listed. The test compares counts only, so two levels configured with equal
		// counts would not trigger it.
		if (this.formerMapRowMaxCount != this.mapRowMaxCount) {
			this.allMapHashTable.clear();
			this.tempMapHashTable.clear();
			// 当地图切换时，重新启动缓冲线程
			stopFlashThread();
			this.startFlashThread();
			this.formerMapRowMaxCount = this.mapRowMaxCount;
		}
		// The start tile is the view offset divided by the scaled tile size, minus one and clamped
		// at 0, which gives a one-tile margin; the end adds one. Example: view x 1000 and scale
		// 1.5 give 1000/384 - 1 = 1.6, so column 1. With width 800, (1000 + 800)/384 + 1 = 5.7, so
		// the end is 5 and columns 1 to 4 are listed.
		int tStartX = (int) ((SLocX) / (256 * screenScale) - 1.0D);
		int tStartY = (int) ((SLocY) / (256 * screenScale) - 1.0D);
		tStartX = (tStartX < 0) ? 0 : tStartX;
		tStartY = (tStartY < 0) ? 0 : tStartY;

		if (screenScale < 2) {
			tEndX = (int) (((SLocX + endDrawX3D) / (256 * screenScale)) + 1.0D);
			tEndY = (int) (((SLocY + endDrawY3D) / (256 * screenScale)) + 1.0D);
		} else {
			tEndX = (int) (((SLocX + (endDrawX)) / (256 * screenScale)) + 1.0D);
			tEndY = (int) (((SLocY + endDrawY) / (256 * screenScale)) + 1.0D);
		}
		// The end is capped at the level's row count on both axes, because each level is treated
		// as a square grid of mapRowMaxCount tiles.
		tEndX = (tEndX > this.mapRowMaxCount) ? this.mapRowMaxCount : tEndX;
		tEndY = (tEndY > this.mapRowMaxCount) ? this.mapRowMaxCount : tEndY;

		resultList = calNeedLoadMapImage(tStartX, tStartY, tEndX, tEndY, this.currentScaleLay);

		return resultList;
	}

	/**
	 * Uses the same range logic as the main view, but around point p inside the magnifier window.
	 * The scale is the screen scale times the magnifier zoom, capped at the current figure layer's
	 * maximum zoom.
	 */
	private ArrayList getMagnifierLoadImagesInfo(FloatPoint p) {
		ArrayList resultList = new ArrayList();
		BrowserMagnifierPanel bmp = this.drawPanel.getBrowser().getBrowserMagnifierPanel();
		// 显示比例
		float screenScale = this.applicationProperty.getScreenScale();
		if (bmp != null) {
			screenScale *= bmp.getZoomLevelScale();
			if (screenScale > this.drawPanel.getManager().getLayManager().getCurrentFigLay().getMaxZoomScale()) {
				screenScale = this.drawPanel.getManager().getLayManager().getCurrentFigLay().getMaxZoomScale();
			}
		}
		// p is converted by the ratio of the magnified scale to the plain screen scale, then
		// shifted by half the window so the window is centred on it. Example: p.x 500, screen
		// scale 1, zoom 2 and window width 200 give 500 * 2 / 1 - 100 = 900. The 2-to-4 band then
		// picks the next finer level at scale 1, so the start column is (int)(900/256 - 1) = 2.
		double SLocX = p.getX() * screenScale / this.applicationProperty.getScreenScale() - bmp.getWIDTH() / 2;
		double SLocY = p.getY() * screenScale / this.applicationProperty.getScreenScale() - bmp.getHEIGHT() / 2;
		int tStartX = 0;
		int tStartY = 0;
		int tEndX = 0;
		int tEndY = 0;
		int endDrawX3D = bmp.getWIDTH();
		int endDrawY3D = bmp.getHEIGHT();
		this.currentScaleLay = zoomDirName[this.layNum];
		// 地图图片总行数
		this.mapRowMaxCount = this.maxRowCount[this.layNum];
		if ((screenScale >= 2) && (screenScale < 4) && (layNum + 1 < zoomDirName.length)) {
			screenScale /= 2;
			this.currentScaleLay = zoomDirName[(this.layNum + 1)];
			// 地图图片总行数
			this.mapRowMaxCount = this.maxRowCount[(this.layNum + 1)];
		} else if ((screenScale >= 4) && (screenScale < 8) && (layNum + 2 < zoomDirName.length)) {
			screenScale /= 4;
			this.currentScaleLay = zoomDirName[(this.layNum + 2)];
			// 地图图片总行数
			this.mapRowMaxCount = this.maxRowCount[(this.layNum + 2)];
		} else if ((screenScale >= 8) && (screenScale < 16) && (layNum + 3 < zoomDirName.length)) {
			screenScale /= 8;
			this.currentScaleLay = zoomDirName[(this.layNum + 3)];
			// 地图图片总行数
			this.mapRowMaxCount = this.maxRowCount[(this.layNum + 3)];
		} else if ((screenScale >= 16) && (screenScale < 32) && (layNum + 4 < zoomDirName.length)) {
			screenScale /= 16;
			this.currentScaleLay = zoomDirName[(this.layNum + 4)];
			// 地图图片总行数
			this.mapRowMaxCount = this.maxRowCount[(this.layNum + 4)];
		}
		// The level fields are shared with the main view, so switching between magnifier and main
		// painting empties both tables whenever their row counts differ.
		if (this.formerMapRowMaxCount != this.mapRowMaxCount) {
			this.allMapHashTable.clear();
			this.tempMapHashTable.clear();
			// 当地图切换时，重新启动缓冲线程
			stopFlashThread();
			this.startFlashThread();
			this.formerMapRowMaxCount = this.mapRowMaxCount;
		}

		tStartX = (int) ((SLocX) / (256 * screenScale)  -1.0D);
		tStartX = (tStartX < 0) ? 0 : tStartX;
		tStartY = (int) ((SLocY) / (256 * screenScale) -1.0D);
		tStartY = (tStartY < 0) ? 0 : tStartY;
		tEndX = (int) (((SLocX + endDrawX3D) / (256 * screenScale)) + 1.0D);
		tEndY = (int) (((SLocY + endDrawY3D) / (256 * screenScale)) + 1.0D);
		tEndX = (tEndX > this.mapRowMaxCount) ? this.mapRowMaxCount : tEndX;
		tEndY = (tEndY > this.mapRowMaxCount) ? this.mapRowMaxCount : tEndY;
		resultList = calNeedLoadMapImage(tStartX, tStartY, tEndX, tEndY, this.currentScaleLay);
		return resultList;
	}

	private ArrayList getNavigatorLoadImagesInfo() {
		ArrayList resultList = new ArrayList();
		int tStartX = 0;
		int tStartY = 0;
		int tEndX = 0;
		int tEndY = 0;
		// The navigator always uses the start level and lists its whole grid, from 0 to
		// mapRowMaxCount on both axes, whatever the screen scale. If the main view has moved to a
		// finer level, the differing row count empties both tables and replaces the flash thread.
		this.currentScaleLay = zoomDirName[this.layNum];
		// 地图图片总行数
		this.mapRowMaxCount = this.maxRowCount[this.layNum];
		if (this.formerMapRowMaxCount != this.mapRowMaxCount) {
			this.allMapHashTable.clear();
			this.tempMapHashTable.clear();
			// 当地图切换时，重新启动缓冲线程
			stopFlashThread();
			this.startFlashThread();
			this.formerMapRowMaxCount = this.mapRowMaxCount;
		}

		tStartX = 0;
		tStartY = 0;
		tEndX = this.mapRowMaxCount;
		tEndY = this.mapRowMaxCount;
		resultList = calNeedLoadMapImage(tStartX, tStartY, tEndX, tEndY, this.currentScaleLay);
		return resultList;
	}

	/**
	 * 计算需要加载的地图文件
	 * 
	 * @param tStartX
	 *            int 开始x方向地图行
	 * @param tStartY
	 *            int 开始y方向地图行
	 * @param tEndX
	 *            int 结束x方向地图行
	 * @param tEndY
	 *            int 结束y方向地图行
	 * @param currentScaleLay
	 *            String 地图目录（不同的比例尺所在的目录的名称）
	 * @return ArrayList
	 */
	private ArrayList calNeedLoadMapImage(int tStartX, int tStartY, int tEndX, int tEndY, String currentScaleLay) {

		ArrayList resultList = new ArrayList();
		// 内部循环
		int nowPicRowCount = getMapStartRow(currentScaleLay);
		int nowPicColumCount = getMapStatrColum(currentScaleLay);
		// The outer loop runs over columns (x) and the inner loop over rows (y); both end bounds
		// are exclusive.
		for (int j = tStartX; j < tEndX; j++) { // 横排循环
			String eizis5H = "";
			String eizi3H = "";
			// Pads to at least three digits: column 7 with offset 100 gives "107", and 5 with
			// offset 0 gives "005". Numbers above 999 keep all their digits.
			DecimalFormat df = new DecimalFormat("000");
			eizi3H = df.format(j + nowPicColumCount);
			// 地图文件名由比例尺目录名、行号和列号组成
			for (int i = tStartY; i < tEndY; i++) { // 竖列循环
				eizis5H = df.format(i + nowPicRowCount);
				Image im = null;
				String fName;
				// Only the second entry of GEO_MAP_TYPES uses PNG tiles; every other type uses
				// JPEG.
				if (this.geoMapType.equals(GEO_MAP_TYPES[1])) {
					fName = ".png";
				} else {
					fName = ".jpg";
				}
				// 每一行的名字
				String mapImageLayFileName = new StringBuffer(SystemConfig.getSystemResourceDir()).append("GeoMap")
						.append(File.separatorChar)
						.append(this.mapDirName).append(File.separatorChar).append(this.geoMapType)
						.append(File.separatorChar)
						.append(currentScaleLay).append(File.separatorChar).append(eizis5H).append(File.separatorChar)
						.append(currentScaleLay)
						.append(eizis5H)
						.append(eizi3H).append(fName).toString();
				try {
					// 判断图片是否已经加载过
					int X_X = 256 * j;
					int Y_Y = 256 * i;

					boolean isExist = true;
					// The full path is the cache key. A tile present in either table is left out,
					// so repeated paints only request the missing ones.
					if ((this.allMapHashTable.get(mapImageLayFileName) != null)
							|| (this.tempMapHashTable.get(mapImageLayFileName) != null)) {
						isExist = true;
					} else {
						isExist = false;
					}

					if (!isExist) {
						// The entry carries loadingImage; the loader later stores a new MapImage
						// with the decoded image under the same path.
						resultList.add(new MapImage(X_X, Y_Y, mapImageLayFileName, currentScaleLay, loadingImage));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return resultList;
	}

	/**
	 * @return Returns the mapDirName.
	 */
	public String getMapDirName() {
		return this.mapDirName;
	}

	/**
	 * @param mapDirName
	 *            The mapDirName to set.
	 */
	public void setMapDirName(String mapDirName) {
		// Changing the directory empties both tile tables and replaces the flash thread. paint and
		// draw3DBackground still overwrite this field from the file property.
		this.mapDirName = mapDirName;
		this.allMapHashTable.clear();
		this.tempMapHashTable.clear();
		stopFlashThread();
		this.startFlashThread();
	}

	@Override
	public Group draw3DBackground(FigContour drawContour) {
		// Returns at once with a dark grey slab the size of the drawing panel, an optional
		// boundary, and an empty transform group. A background thread fills that group with
		// textured tile quads, so tiles appear in the scene as they are read.
		BranchGroup BG = new BranchGroup();
		BG.setCapability(17);
		if (this.drawPanel.isDrawBackgroundBorder()) {
			BG.addChild(visual3dbackgroundlay.draw3DBackgroundBoundary());
		}

		// 画布中画矩形体
		// 绘图面版总宽总高
		int width = (int) this.drawPanel.getFileProperty().getDrawPanelWidth();
		// Box takes half-extents, so halving the panel size gives a slab as wide and deep as the
		// panel, flat in y and centred on the origin. Integer division drops the half on odd
		// sizes.
		int Height = (int) this.drawPanel.getFileProperty().getDrawPanelHeight();
		// 变成矩形体
		Appearance ap2 = new Appearance();
		Material material2 = new Material();
		Color3f cr2 = new Color3f(Color.DARK_GRAY);
		material2.setDiffuseColor(cr2);
		material2.setSpecularColor(cr2);
		material2.setShininess(128.0F);

		ap2.setMaterial(material2);

		Transform3D transspe = new Transform3D();
		// The slab sits at y -8, one unit under the tile quads. The quads end up at -7: the group
		// offset of -1 plus the quad's own -6.
		transspe.setTranslation(new Vector3f(0, -8, 0));
		TransformGroup transgroupspe = new TransformGroup(transspe);
		transgroupspe.addChild(new Box(width / 2, 0, Height / 2,
				3, ap2));

		BG.addChild(transgroupspe);

		// 变成透明体
		Transform3D t3DT2 = new Transform3D();
		t3DT2.setTranslation(new Vector3f(0.0f, -1.0f, 0.0f));
		topBackTransformGroup = new TransformGroup(t3DT2);
		topBackTransformGroup.setCapability(14);
		topBackTransformGroup.setCapability(13);

		Appearance ap1 = new Appearance();
		ap1.setCapability(3);

		Material material1 = new Material();
		Color bgColor = this.drawPanel.getFileProperty()
				.getBackgroundColor();
		Color3f ca1 = new Color3f(bgColor);
		material1.setDiffuseColor(ca1);
		material1.setSpecularColor(ca1);
		material1.setShininess(70.0F);

		ap1.setMaterial(material1);

		// Read before the thread starts, because calNeedLoadMapImage builds the tile paths from
		// it.
		this.mapDirName = this.drawPanel.getFileProperty().getGeoMapDir();

		load3DMapBackgrondThread l3p = new load3DMapBackgrondThread();
		// The group must be handed over before start, because the thread adds children to its own
		// copy of this reference.
		l3p.setTrans(this.topBackTransformGroup);
		l3p.start();
		BG.addChild(topBackTransformGroup);
		return BG;
	}

	/**
	 * 地图起始行
	 * 
	 * @param zoomDirname
	 *            String
	 * @return int
	 */
	private int getMapStartRow(String zoomDirname) {
		// Linear search by level name; returns -1 when the name is not one of the eight levels.
		int startRowCount = -1;
		for (int i = 0; i < zoomDirName.length; i++) {
			if (zoomDirName[i].equals(zoomDirname)) {
				startRowCount = this.rowStartCount[i];
				break;
			}
		}
		return startRowCount;
	}

	/**
	 * 地图起始列数
	 * 
	 * @param zoomDirname
	 *            String
	 * @return int
	 */
	private int getMapStatrColum(String zoomDirname) {
		int startColumCount = -1;
		for (int i = 0; i < zoomDirName.length; i++) {
			if (zoomDirName[i].equals(zoomDirname)) {
				startColumCount = this.columStartCount[i];
				break;
			}
		}
		return startColumCount;
	}

	/**
	 * @return Returns the geoMapType.
	 */
	@Override
	public String getMapChildDirName() {
		return this.geoMapType;
	}

	/**
	 * @param geoMapType
	 *            The geoMapType to set.
	 */
	@Override
	public void setMapChildDirName(String geoMapType) {
		// Changing the map type changes both the path and the file extension, so both tables are
		// emptied and the flash thread replaced.
		this.geoMapType = geoMapType;
		this.allMapHashTable.clear();
		this.tempMapHashTable.clear();
		stopFlashThread();
		this.startFlashThread();
	}

	public float getLeftTopLongitude() {
		return this.leftTopLongitude;
	}

	public void setLeftTopLongitude(float leftTopLongitude) {
		this.leftTopLongitude = leftTopLongitude;
	}

	public float getLetfTopLatitude() {
		return this.letfTopLatitude;
	}

	public void setLetfTopLatitude(float letfTopLatitude) {
		this.letfTopLatitude = letfTopLatitude;
	}

	public float[] getScaleRuler() {
		return this.scaleRuler;
	}

	public void setScaleRuler(float[] scaleRuler) {
		this.scaleRuler = scaleRuler;
	}

	public int getLayNum() {
		return this.layNum;
	}

	/**
	 * 更新比例尺
	 * 
	 * @param ruler
	 *            float
	 */
	private void updateScaleRuler(float ruler) {
		// The label is only updated when the scroll component is a JRootPane whose glass pane is a
		// GeoMapClassPanel; otherwise nothing happens. String.valueOf on a float keeps the decimal
		// part, so 1000f shows as "比例尺 1:1000.0 公里" and 62.5f as "比例尺 1:62.5 公里".
		JComponent jc = this.drawPanel.getBrowser().getAddDrawScrollComponent();
		if (jc instanceof JRootPane) {
			JRootPane jrp = (JRootPane) jc;
			if (jrp.getGlassPane() instanceof GeoMapClassPanel) {
				((GeoMapClassPanel) jrp.getGlassPane()).getJScaleRulerLabel()
						.setText("比例尺 1:" + String.valueOf(ruler) + " 公里");
			}
		}
	}

	/**
	 * 初始化地图级别信息
	 */
	@Override
	public void initGeoMapInfo() {
		// Each list holds numbers as strings, one per level in zoomDirName order, and overwrites
		// the defaults by index. A list shorter than eight leaves the rest at their defaults. More
		// than eight entries throw ArrayIndexOutOfBoundsException, and a non-numeric entry throws
		// NumberFormatException. The map type is also taken from the file property here.
		FileProperty fp = this.drawPanel.getFileProperty();
		if (fp != null) {
			ArrayList rowList = fp.getStartRowList();
			for (int i = 0; i < rowList.size(); i++) {
				int row = Integer.parseInt((String) rowList.get(i));
				this.rowStartCount[i] = row;
			}
			ArrayList columList = fp.getStartColumList();
			for (int i = 0; i < columList.size(); i++) {
				int columCount = Integer.parseInt((String) columList.get(i));
				this.columStartCount[i] = columCount;
			}
			ArrayList countList = fp.getColumRowMaxNumList();
			for (int i = 0; i < countList.size(); i++) {
				int maxcount = Integer.parseInt((String) countList.get(i));
				this.maxRowCount[i] = maxcount;
			}
			this.geoMapType = fp.getGeoMapType();
		}
	}

	/**
	 * A new instance is made whenever the level, directory or map type changes. It carries the
	 * running flag that stopThread clears and the step that merges the temporary table into the
	 * main one.
	 */
	private class FlashThread extends Thread {

		// 缓冲间隔，1秒
		private final long sleepTime = 1000;

		// 是否可以线程启动
		private boolean isRun = true;

		/**
		 * 线程构造器
		 */
		public FlashThread() {
		}

		@Override
		public void run() {
		}

		/**
		 * 将临时缓存加到原先平台缓存中
		 */
		private synchronized void addAllTempHashTable() {
			// Copies every non-null entry of the temporary table into the main table under the
			// same key, and leaves the temporary table as it is. The lock is this thread object,
			// not either table.
			Enumeration enu = BackgroundGoogleMapLay.this.tempMapHashTable.keys();
			while (enu.hasMoreElements()) {
				Object obj = enu.nextElement();
				if (obj != null) {
					if (BackgroundGoogleMapLay.this.tempMapHashTable.get(obj) != null) {
						BackgroundGoogleMapLay.this.allMapHashTable.put(obj, BackgroundGoogleMapLay.this.tempMapHashTable.get(obj));
					}
				}
			}
		}

		/**
		 * 停止线程运行
		 */
		public void stopThread() {
			// Only clears the flag; the thread is neither interrupted nor joined.
			isRun = false;
		}
	}

	/**
	 * 描述：地图图片类
	 */
	private class MapImage {
		// 图片坐标X
		private int x = 0;

		// 图片坐标Y
		private int y = 0;

		// 地图图片
		private Image image;

		// 图片路径
		private String filePath = null;

		// 图片比例尺
		private String mapScale = null;

		/**
		 * @param x
		 *            图片坐标X
		 * @param y
		 *            图片坐标Y
		 * @param filePath
		 *            图片路径
		 * @param mapScale
		 *            图片比例尺
		 * @param image
		 *            图片
		 */
		public MapImage(int x, int y, String filePath, String mapScale, Image image) {
			// x and y are the tile's top-left corner in the unscaled pixel grid of its level.
			// filePath doubles as the cache key, and mapScale records the level name the tile was
			// requested for.
			this.x = x;
			this.y = y;
			this.image = image;
			this.filePath = filePath;
			this.mapScale = mapScale;
		}

		/**
		 * @return 返回 image。
		 */
		public Image getImage() {
			return this.image;
		}

		/**
		 * @param image
		 *            要设置的 image。
		 */
		public void setImage(Image image) {
			this.image = image;
		}

		/**
		 * @return 返回 x。
		 */
		public int getX() {
			return this.x;
		}

		/**
		 * @param x
		 *            要设置的 x。
		 */
		public void setX(int x) {
			this.x = x;
		}

		/**
		 * @return 返回 y。
		 */
		public int getY() {
			return this.y;
		}

		/**
		 * @param y
		 *            要设置的 y。
		 */
		public void setY(int y) {
			this.y = y;
		}

		/**
		 * @return 返回 "x,y"。
		 */
		@Override
		public String toString() {
			return this.x + "," + this.y;

		}

		/**
		 * @return 返回 filePath。
		 */
		public String getFilePath() {
			return this.filePath;
		}

		/**
		 * @param filePath
		 *            要设置的 filePath。
		 */
		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}

		/**
		 * @return 返回 mapScale。
		 */
		public String getMapScale() {
			return this.mapScale;
		}

		/**
		 * @param mapScale
		 *            要设置的 mapScale。
		 */
		public void setMapScale(String mapScale) {
			this.mapScale = mapScale;
		}
	}

	/**
	 * 加载图片
	 * 
	 */
	private class LoadMapImageThread extends Thread {
		// 这批图片文件集合
		private ArrayList imageInfoList = null;

		/**
		 * 构造器
		 * 
		 * @param imageInfoList
		 *            图片文件集合
		 */
		public LoadMapImageThread(ArrayList imageInfoList) {
			this.imageInfoList = imageInfoList;
		}

		@Override
		public void run() {
			// Each file is read with ImageIO and wrapped in a fresh MapImage with the same
			// position, path and level.
			for (int i = 0; i < this.imageInfoList.size(); i++) {
				MapImage mapImage = (MapImage) this.imageInfoList.get(i);
				// A file that cannot be read is skipped with no message and stays uncached, so the
				// next paint lists it again.
				try {
					BufferedImage currentBI = ImageIO.read(new File(mapImage.getFilePath()));
					MapImage currentImage = new MapImage(mapImage.getX(), mapImage.getY(), mapImage.getFilePath(), mapImage.getMapScale(),
							(Image) currentBI);
					// A tile is kept only if its level still matches currentScaleLay, so tiles
					// requested before a level switch are dropped.
					if (currentImage.getMapScale().equals(BackgroundGoogleMapLay.this.currentScaleLay)) {
						BackgroundGoogleMapLay.this.allMapHashTable.put(currentImage.getFilePath(), currentImage);
					}
				} catch (IOException e) {
				}
			}
		}

	}
	
	private class load3DMapBackgrondThread extends Thread {
		
		private TransformGroup topBackTransformGroup=null;

		@Override
		public void run() {

			// 加载背景图片源程序开始
			BackgroundGoogleMapLay.this.geoMapType = GEO_MAP_TYPES[1];
			// Sets layNum from the start scale, so the level bands below step from it as in the 2D
			// view.
			setCurrentMapLayNum();
			currentScaleLay = zoomDirName[layNum];
			// 地图图片总行数
			BackgroundGoogleMapLay.this.mapRowMaxCount = maxRowCount[layNum];
			float screenScale = applicationProperty.getScreenScale();
			float picMaxWidth = 0.0f;
			float picMaxHeight = 0.0f;
			int tStartX = 0;
			int tStartY = 0;
			int tEndX = 0;
			int tEndY = 0;

			// Same bands as the 2D view; each finer choice also removes any children already added
			// to the group.
			if ((screenScale >= 2) && (screenScale < 4) && (layNum + 1 < zoomDirName.length)) {
				screenScale = screenScale / 2;
				BackgroundGoogleMapLay.this.currentScaleLay = zoomDirName[layNum + 1];
				// 地图图片总行数
				BackgroundGoogleMapLay.this.mapRowMaxCount = maxRowCount[layNum + 1];
				topBackTransformGroup.removeAllChildren();
			} else if ((screenScale >= 4) && (screenScale < 8) && (layNum + 2 < zoomDirName.length)) {
				screenScale = screenScale / 4;
				BackgroundGoogleMapLay.this.currentScaleLay = zoomDirName[layNum + 2];
				// 地图图片总行数
				BackgroundGoogleMapLay.this.mapRowMaxCount = maxRowCount[layNum + 2];
				topBackTransformGroup.removeAllChildren();
			} else if ((screenScale >= 8) && (screenScale < 16) && (layNum + 3 < zoomDirName.length)) {
				screenScale = screenScale / 8;
				BackgroundGoogleMapLay.this.currentScaleLay = zoomDirName[layNum + 3];
				// 地图图片总行数
				BackgroundGoogleMapLay.this.mapRowMaxCount = maxRowCount[layNum + 3];
				topBackTransformGroup.removeAllChildren();
			} else if ((screenScale >= 16) && (screenScale < 32) && (layNum + 4 < zoomDirName.length)) {
				screenScale = screenScale / 16;
				BackgroundGoogleMapLay.this.currentScaleLay = zoomDirName[layNum + 4];
				// 地图图片总行数
				BackgroundGoogleMapLay.this.mapRowMaxCount = maxRowCount[layNum + 4];
				topBackTransformGroup.removeAllChildren();
			}
			float scaleWidth = applicationProperty.getWidthScale();
			float scaleHeight = applicationProperty.getHighScale();
			// 获取绘图层缩放后的宽高
			picMaxWidth = drawPanel.getManager().getLayManager().getCurrentLayWidth() * screenScale * scaleWidth;
			picMaxHeight = drawPanel.getManager().getLayManager().getCurrentLayHeight() * screenScale * scaleHeight;
			tStartX = 0;
			tStartY = 0;
			// Example: a layer 1000 wide at scale 1 and width scale 1 gives (int)(1000/256 + 1) =
			// 4, so columns 0 to 3. This end is not capped at the level's row count.
			tEndX = (int) (picMaxWidth / 256 + 1);
			tEndY = (int) (picMaxHeight / 256 + 1);
			// The list is filtered against the 2D tile tables, so tiles already cached for 2D
			// painting get no quad here.
			ArrayList imageInfoList = calNeedLoadMapImage(tStartX, tStartY, tEndX, tEndY, BackgroundGoogleMapLay.this.currentScaleLay);

			for (int i = 0; i < imageInfoList.size(); i++) {
				MapImage mapImage = (MapImage) imageInfoList.get(i);
				BufferedImage currentBI = null;
				try {
					currentBI = ImageIO.read(new File(mapImage.getFilePath()));
					// Each tile gets its own texture and appearance, sized to the decoded image,
					// and one quad in its own branch group.
					ImageComponent2D image1 = new ImageComponent2D(
							2, currentBI,
							true, false);
					Texture2D texture = new Texture2D(1,
							6, currentBI.getWidth(), currentBI.getHeight());
					texture.setImage(0, image1);
					texture.setMagFilter(3);
					texture.setMinFilter(3);

					texture.setBoundaryModeS(4);
					texture.setBoundaryModeT(4);
					Appearance ap1 = new Appearance();
					ap1.setTexture(texture);
					// 线的外观
					LineAttributes lineattr = new LineAttributes();
					lineattr.setLineWidth(0.0f);
					lineattr.setLineAntialiasingEnable(true);
					ap1.setLineAttributes(lineattr);

					BranchGroup tempBG = generateChildMapGroup(mapImage.getX(),
							mapImage.getY(), ap1);
					this.topBackTransformGroup.addChild(tempBG);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// 加载背景图片源程序结束
		}

		private BranchGroup generateChildMapGroup(int x, int y, Appearance ap1) {
			// A scale below 1 is treated as 1, so quads are never larger than 256 units.
			float drawScale = applicationProperty.getScreenScale();
			if (drawScale < 1) {
				drawScale = 1;
			}
			BranchGroup BG = new BranchGroup();
			Shape3D shape = creatBackgroundQuadArray(ap1);

			Transform3D trans = new Transform3D();
			int width = (int) drawPanel.getFileProperty().getDrawPanelWidth();
			int height = (int) drawPanel.getFileProperty().getDrawPanelHeight();
			float drawX = x / 256;
			float drawZ = y / 256;
			// 以画布中心为原点平移图块
			Vector3f scale = new Vector3f((x + 128) / drawScale - (width / 2), 0, (y + 128) / drawScale
					- (height / 2));
			trans.setTranslation(scale);
			TransformGroup tg = new TransformGroup(trans);
			tg.addChild(shape);
			BG.addChild(tg);
			return BG;
		}

		private Shape3D creatBackgroundQuadArray(Appearance ap1) {
			float drawScale = applicationProperty.getScreenScale();
			if (drawScale < 1) {
				drawScale = 1;
			}
			Point3f[] points2 = new Point3f[4];
			float y = -6.0f;
			// The side is 256 divided by the same floored scale used for the translation, which
			// keeps adjacent tiles touching.
			float tempWidth = 256 / drawScale;
			float tempHeight = 256 / drawScale;
			// 四边形的四个顶点
			points2[0] = new Point3f(-tempWidth / 2, y, -tempHeight / 2.0f);
			points2[1] = new Point3f(-tempWidth / 2, y, tempHeight / 2.0f);
			points2[2] = new Point3f(tempWidth / 2, y, tempHeight / 2.0f);
			points2[3] = new Point3f(tempWidth / 2, y, -tempHeight / 2.0f);

			QuadArray quad2 = new QuadArray(4, 33);
			quad2.setCoordinates(0, points2);
			TexCoord2f texCoord = new TexCoord2f(); // 定义纹理坐标类
			texCoord.set(0.0f, 1.0f); // 左上角为(0,0)右上角为(1,0),左下角为(0,1)右下角为(1,1)
			quad2.setTextureCoordinate(0, 0, texCoord); // 设置四边形的第一个顶点纹理坐标
			texCoord.set(0.0f, 0.0f);
			quad2.setTextureCoordinate(0, 1, texCoord); // 设置四边形的第二个顶点纹理坐标
			texCoord.set(1.0f, 0.0f);
			quad2.setTextureCoordinate(0, 2, texCoord); // 设置四边形的第三个顶点纹理坐标
			texCoord.set(1.0f, 1.0f);
			quad2.setTextureCoordinate(0, 3, texCoord); // 设置四边形的第四个顶点纹理坐标

			Shape3D s2 = new Shape3D(quad2, ap1);

			return s2;
		}

		/**
		 * Must be called before start, because run uses this reference without a null check.
		 */
		public void setTrans(TransformGroup topBackTransformGroup) {
			this.topBackTransformGroup = topBackTransformGroup;
		}
	}

	@Override
	public void paintForDisplay(Graphics g) {
		// Navigator painting loads the whole start-level grid and draws every cached tile at its
		// unscaled position. It applies no transform of its own, so scaling is left to the
		// caller's Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		this.mapDirName = this.drawPanel.getFileProperty().getGeoMapDir();
		if (this.geoMapType.equals(GEO_MAP_TYPES[0])) {
			super.paintForDisplay(g);
		} else {
			if ((this.mapDirName == null) || (this.mapDirName.trim().equals(""))) {
				return;
			}
			setCurrentMapLayNum();
			loadMapImage(getNavigatorLoadImagesInfo());

			Enumeration enumeration = this.allMapHashTable.keys();
			while (enumeration.hasMoreElements()) {
				Object key = enumeration.nextElement();
				MapImage mapImage = (MapImage) this.allMapHashTable.get(key);
				if (mapImage != null) {
					g2.drawImage(mapImage.getImage(), mapImage.getX(), mapImage.getY(), null);
				}
			}
		}
	}

	@Override
	public void paintForMagnifier(Graphics g, FloatPoint p) {
		// Magnifier painting centres the tile range on p, and the transform divides the magnified
		// scale by the factor of the level the range step chose. No scale label is updated here.
		Graphics2D g2 = (Graphics2D) g.create();
		this.mapDirName = this.drawPanel.getFileProperty().getGeoMapDir();
		if (this.geoMapType.equals(GEO_MAP_TYPES[0])) {
			super.paintForMagnifier(g, p);
		} else {
			if ((this.mapDirName == null) || (this.mapDirName.trim().equals(""))) {
				return;
			}
			setCurrentMapLayNum();
			loadMapImage(getMagnifierLoadImagesInfo(p));
			BrowserMagnifierPanel bmp = this.drawPanel.getBrowser().getBrowserMagnifierPanel();
			// The same magnified scale as the range step, capped at the layer's maximum zoom, so
			// the two stay in step. Example: screen scale 1.5 and zoom 2 give 3, which picks the
			// next finer level and draws it at 1.5.
			double screenScale = this.drawPanel.getApp().getScreenScale() * bmp.getZoomLevelScale();
			if (screenScale > this.drawPanel.getManager().getLayManager().getCurrentFigLay().getMaxZoomScale()) {
				screenScale = this.drawPanel.getManager().getLayManager().getCurrentFigLay().getMaxZoomScale();
			}

			AffineTransform at = new AffineTransform();
			if ((this.layNum + 1 < zoomDirName.length) && (this.currentScaleLay != null) && (this.currentScaleLay.equals(zoomDirName[(this.layNum + 1)]))) {

				double scale1 = screenScale / 2.0D;
				at.scale(scale1, scale1);
				g2.transform(at);
			} else if ((this.layNum + 2 < zoomDirName.length) && (this.currentScaleLay != null) && (this.currentScaleLay.equals(zoomDirName[(this.layNum + 2)]))) {

				double scale1 = screenScale / 4.0D;
				at.scale(scale1, scale1);
				g2.transform(at);
			} else if ((this.layNum + 3 < zoomDirName.length) && (this.currentScaleLay != null) && (this.currentScaleLay.equals(zoomDirName[(this.layNum + 3)]))) {

				double scale1 = screenScale / 8.0D;
				at.scale(scale1, scale1);
				g2.transform(at);
			} else if ((this.layNum + 4 < zoomDirName.length) && (this.currentScaleLay != null) && (this.currentScaleLay.equals(zoomDirName[(this.layNum + 4)]))) {

				double scale1 = screenScale / 16.0D;
				at.scale(scale1, scale1);
				g2.transform(at);
			} else {
				at.scale(screenScale, screenScale);
				g2.transform(at);
			}
			Enumeration enumeration = this.allMapHashTable.keys();
			while (enumeration.hasMoreElements()) {
				Object key = enumeration.nextElement();
				MapImage mapImage = (MapImage) this.allMapHashTable.get(key);
				if (mapImage != null) {
					g2.drawImage(mapImage.getImage(), mapImage.getX(), mapImage.getY(), null);
				}
			}
		}
	}

}
