/*
 * Draws a geographic base map behind the drawing panel from 256×256 PNG tiles. On each paint it
 * works out which tile cells the viewport covers and picks a resolution layer (1x to 16x) from the
 * screen scale. It downloads missing tiles from the GIS service into a local folder tree, loads
 * them into a table keyed by file path, and draws them scaled back to screen size. allMapHashTable
 * and tempMapHashTable are shared cache state; changing the map directory, map type or resolution
 * layer clears both and restarts the refresh thread. When the map type is the first entry of
 * GEO_MAP_TYPES, painting is left to the superclass.
 */
package syrilia.browser.view;

import agency.message.gis.GISClient;
import agency.message.gis.GisConfig;
import agency.message.gis.map.util.GisTool;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.media.j3d.TransformGroup;
import javax.swing.JViewport;

import syrilia.SystemConfig;
import syrilia.util.FloatPoint;

/**
 * <p> Title:背景底图的绘制 </p>
 */
public class BackgroundGisMapLay extends BackgroundMapLay {
    //图片刷新线程
    private FlashThread ft = null;
    //存放所有底图图片的散列表
    private Hashtable allMapHashTable = null;
    //存放临时底图图片的散列表
    private Hashtable tempMapHashTable = null;
    //当前的图片层
    private String currentScaleLay = null;
    //上一次的图片层
    private String lastScaleLay = null;
    //放大级别集合
    private static String[] zoomDirName = {"1x", "2x", "4x", "8x", "16x"};
    //加载图片时显示的图片
    private Image loadingImage = null;
    //地图子文件夹名称
    private String mapDirName = null;
    //地理地图底图变换组,用于地理地图的装配
    public TransformGroup topBackTransformGroup = null;
    //所属DrawPanel
    private DrawPanel drawPanel = null;
    //是否正常加载GIS底图
    private boolean isNormal_LoadGisBackgroundLay = true;

    /**
     *
     * @param drawPanel DrawPanel
     */
    public BackgroundGisMapLay(DrawPanel drawPanel) {
        super(drawPanel);
        this.drawPanel = drawPanel;
        // Both tables are created here so that setters and paint can clear or read them from the
        // first call.
        allMapHashTable = new Hashtable();
        tempMapHashTable = new Hashtable();
        //初始化地理地图的基本信息
        initGeoMapInfo();
        // The refresh thread is started only after initGeoMapInfo, so geoMapType is already set
        // when the first paint runs.
        startFlashThread();
    }

    /**
     * 启动图片刷新线程
     */
    private void startFlashThread() {
        System.err.println("****启动绘制地理图线程****");
        // A new FlashThread instance is made on every start; callers that restart stop the old
        // instance first through stopFlashThread.
        ft = new FlashThread();
        ft.start();
    }

    /**
     * 停止图片刷新线程
     */
    @Override
    public void stopFlashThread() {
        // This only clears the run flag of the current FlashThread instance and does not wait for
        // that thread to end.
        ft.stopThread();
        System.err.println("****停止绘制地理图线程****");
    }

    @Override
    public void paint(Graphics g) {
        // The directory is re-read from the file properties on every paint, so it replaces any
        // value given earlier through setMapDirName.
        mapDirName = drawPanel.getFileProperty().getGeoMapDir();
        if (geoMapType.equals(GEO_MAP_TYPES[0])) {
            super.paint(g);
            return;
        } else {
            // With a GIS map type but no tile directory, nothing at all is drawn.
            if (mapDirName == null || mapDirName.trim().equals("")) {
                return;
            }
        }
        //将图画在此画布上
        Graphics2D g2 = (Graphics2D) g.create();
        //获得所需加载底图的信息
        ArrayList needLoadMapInfo = getBrowserBackgroundLoadImagesInfo();

        //加载需要的底图
        loadMapImage(needLoadMapInfo);
        //所有数组*屏幕缩放程度
        double scale = applicationProperty.getScreenScale();
        //声明空的转换
        AffineTransform trans = new AffineTransform();
        // Tiles in layer Nx are stored at N times the base resolution, so the screen scale is
        // divided by N. For example, screen scale 3 uses layer 2x and draws at 1.5, so tile column
        // i at layer pixel i*256 lands at screen pixel i*384. A null or 1x layer uses the screen
        // scale unchanged.
        if (currentScaleLay != null && currentScaleLay.equals(zoomDirName[1])) {
            //2倍底图
            scale = scale / 2;
            trans.scale(scale, scale);
            g2.transform(trans);
        } else if (currentScaleLay != null && currentScaleLay.equals(zoomDirName[2])) {
            //4倍底图
            scale = scale / 4;
            trans.scale(scale, scale);
            g2.transform(trans);
        } else if (currentScaleLay != null && currentScaleLay.equals(zoomDirName[3])) {
            //8倍底图
            scale = scale / 8;
            trans.scale(scale, scale);
            g2.transform(trans);
        } else if (currentScaleLay != null && currentScaleLay.equals(zoomDirName[4])) {
            //16倍底图
            scale = scale / 16;
            trans.scale(scale, scale);
            g2.transform(trans);
        } else {
            //设置转换方法
            trans.scale(scale, scale);
            g2.transform(trans);
        }
        //画底图
        Enumeration enu = allMapHashTable.keys();
        // Every cached tile is drawn, not only those in view. Entries stay until a layer,
        // directory or type change clears the table.
        while (enu.hasMoreElements()) {
            Object obj = enu.nextElement();
            MapImage mapImage = (MapImage) allMapHashTable.get(obj);
            //如果获得的对象为空，继续下次
            if (mapImage == null) {
                // A key with no value is skipped, so the loop draws only real tiles.
                continue;
            } else {
                int x = mapImage.getX();
                int y = mapImage.getY();
                Image image = mapImage.getImage();
                g2.drawImage(image, x, y, null);
            }
        }
    }

    /**
     * 加载底图图片
     * @param needLoadMapInfo ArrayList
     */
    private void loadMapImage(ArrayList needLoadMapInfo) {
        if (needLoadMapInfo.size() != 0) {
        }
        LoadMapImageThread loadMapImageThread = new LoadMapImageThread(needLoadMapInfo);
        // run() is called directly rather than start(), so tiles are read on the painting thread
        // and are already in allMapHashTable when paint draws the table.
        loadMapImageThread.run();
    }

    /**
     * 停止所有图片加载线程
     */
    public void threadsStop() {
        // Same effect as stopFlashThread, without the log line.
        ft.stopThread();
    }

    /**
     * 获得屏幕中需要加载的图片信息
     * @return ArrayList
     */
    private ArrayList getBrowserBackgroundLoadImagesInfo() {
        double x = 0, y = 0;
        float tempLayWidth = 0, tempLayHeight = 0;
        int currentLayWidth = 0, currentLayHeight = 0, w = 0, h = 0, startX = 0, endX = 0, startY = 0, endY = 0;
        ArrayList imageInfoList = new ArrayList();
        // The view position is in screen pixels of the scrolled drawing panel, the same units as
        // the scaled layer size below.
        JViewport jv = drawPanel.getBrowser().getDrawScrollPane().getViewport();

        //窗口的缩放程度
        float screenScale = applicationProperty.getScreenScale();
        //窗口的宽度缩放程度
        float widthScale = applicationProperty.getWidthScale();
        //窗口的高度缩放程度
        float highScale = applicationProperty.getHighScale();

        //窗口中的x程度
        x = jv.getViewPosition().getX();
        //窗口中的y程度
        y = jv.getViewPosition().getY();

        // The layer size is in unscaled units; it is multiplied by the screen scale and by the
        // per-axis scales to get its size on screen.
        tempLayWidth = drawPanel.getManager().getLayManager().getCurrentLayWidth();
        tempLayHeight = drawPanel.getManager().getLayManager().getCurrentLayHeight();
        //当前图形的宽度
        currentLayWidth = (int) (tempLayWidth * screenScale * widthScale);
        //当前图形的高度
        currentLayHeight = (int) (tempLayHeight * screenScale * highScale);

        //将当前层的宽度和高度与viewport的宽度和长度比较，取较小者
        //判断图形宽度
        w = Math.min(jv.getWidth(), currentLayWidth);
        //判断图形高度
        h = Math.min(jv.getHeight(), currentLayHeight);

        // The span is clamped to at least 1 pixel, so a viewport that is not yet laid out, or an
        // empty layer, still gives a positive range.
        w = Math.max(w, 1);
        h = Math.max(h, 1);

        //根据放大比例判断加载哪些屏幕缩放级别图片
        if (screenScale >= 1 && screenScale < 2) {
            //标准底图
            currentScaleLay = "1x";
        } else if (screenScale >= 2 && screenScale < 4) {
            //2倍底图
            screenScale = screenScale / 2;
            // Inside each band the screen scale is divided by the layer factor, so the remaining
            // factor stays in [1,2); for example, 3 becomes 1.5 for layer 2x. Scales below 1, or
            // at 32 and above, fall back to 1x without division.
            currentScaleLay = "2x";
        } else if (screenScale >= 4 && screenScale < 8) {
            //4倍底图
            screenScale = screenScale / 4;
            currentScaleLay = "4x";
        } else if (screenScale >= 8 && screenScale < 16) {
            //8倍底图
            screenScale = screenScale / 8;
            currentScaleLay = "8x";
        } else if (screenScale >= 16 && screenScale < 32) {
            //16倍底图
            screenScale = screenScale / 16;
            currentScaleLay = "16x";
        } else {
            //标准底图
            currentScaleLay = "1x";
        }

        // When the layer changes, both caches are emptied and the thread is restarted, so tiles
        // whose positions belong to the old layer's grid are not drawn at the new scale.
        if (lastScaleLay != null && !lastScaleLay.equals(currentScaleLay)) {
            //如果放大级别改变，则先清空当前所有图片
            allMapHashTable.clear();
            tempMapHashTable.clear();
            //停止图片刷新线程
            stopFlashThread();
            //重新启动刷新图片线程
            startFlashThread();
            //重新设定放大级别
            lastScaleLay = currentScaleLay;
        } else if (lastScaleLay == null) {
            //如果上次放大级别为空，则把当前放大级别直接设定为上次放大级别
            lastScaleLay = currentScaleLay;
        }
        //判断最左上图片层坐标
        startX = (int) (x / (256.0F * screenScale) - 1);
        // A tile covers 256 times the remaining factor on screen, and the range is widened by one
        // tile on each side. For example, factor 1.5 gives 384-pixel tiles; view x 1000 with width
        // 800 gives startX (int)(2.60-1)=1 and endX (int)(4.69+1)=5, so columns 1 to 4 are asked
        // for. The start is clamped at 0, and the end is exclusive.
        if (startX < 0) {
            startX = 0;
        }
        //判断最左上图片层坐标
        startY = (int) (y / (256.0F * screenScale) - 1);
        if (startY < 0) {
            startY = 0;
        }

        //判断最右下图片层坐标
        endX = (int) ((x + w) / (256.0F * screenScale) + 1);

        //判断最右下图片层坐标
        endY = (int) ((y + h) / (256.0F * screenScale) + 1);

        // Only cells not already cached come back, so a repaint with no scrolling usually returns
        // an empty list.
        imageInfoList = calNeedLoadMapImage(startX, startY, endX, endY, currentScaleLay);
        return imageInfoList;
    }

    /**
     * 计算需要加载的图片信息
     * @param startX int
     * @param startY int
     * @param endX int
     * @param endY int
     * @param currentScaleLay String
     * @return ArrayList
     */
    private ArrayList calNeedLoadMapImage(int startX, int startY, int endX, int endY,
                                          String currentScaleLay) {
        ArrayList needCalMapImageInfo = new ArrayList(); //存放计算结果
        StringBuffer pathTemp1 = null, pathTemp2 = null; //用于存放图片路径
        String imagePath = ""; //图片路径
        String imageFilePath = "";
        String imageName = "";
        int i, j;
        //标准世界地图的宽和高经度应换算为Google后的坐标（多少米）
        double width = 4.0075016685578E07;
        double height = 4.0075016685578E07;
        //缩放级别变量
        int zoom = drawPanel.getFileProperty().getGisMapLevel();
        //打开文件的放大级别
        zoom = zoom * Integer.parseInt(currentScaleLay.substring(0, currentScaleLay.length() - 1));
        double widthUniform;
        double heigthUniform;
        // The world extent is split into zoom cells per axis. zoom is the file's GIS level times
        // the layer factor parsed from its name ("16x" minus the trailing x gives 16). For
        // example, level 4 with layer 2x gives 8 cells, each one eighth of the extent.
        widthUniform = width / zoom;
        heigthUniform = height / zoom;
        // The file's top-left corner is converted by GisTool from WGS coordinates into the
        // projected units the cell sizes use; lon and lat hold that converted x and y.
        Point2D leftTopLocalPoint = GisTool.WGSToGoogle(new Point2D.Double(drawPanel.getFileProperty().getLeftTopX(), drawPanel.getFileProperty().getLeftTopY()));
        Double lon = leftTopLocalPoint.getX();
        Double lat = leftTopLocalPoint.getY();

        for (i = startX; i < endX; i++) {
            pathTemp1 = new StringBuffer("");
            pathTemp2 = new StringBuffer("");
            //格式化
            DecimalFormat df = new DecimalFormat("000");
            String indexTemp1 = df.format(i);
            String fileNameCurrentZoom = "";

            for (j = startY; j < endY; j++) {

                // Tiles are stored under the resource dir in GisMap/<map dir>/<map
                // type>/<layer>/<row>/, with one folder per row index j.
                String indexTemp2 = df.format(j);
                //根据网格中图标进行确定在哪个文件夹下
                //------------------------------------------------------
                imageFilePath = new StringBuffer(SystemConfig.getSystemResourceDir())
                                .append("GisMap")
                                .append(File.separatorChar).append(mapDirName).append
                                (File.separatorChar)
                                .append(geoMapType).append(File.separatorChar)
                                .append(currentScaleLay).append(File.separatorChar)
                                .append(indexTemp2).append(File.separatorChar).toString();

                // The name joins the layer, row and column with the GIS level and the cell's
                // top-left projected corner, so the same cell under a different base point or
                // level maps to a different file.
                imageName = new StringBuffer(currentScaleLay + indexTemp2).append(indexTemp1)
                            .append("(" + drawPanel.getFileProperty().getGisMapLevel() + "x" + (lon + widthUniform * i) + "x" + (lat - heigthUniform * j) + ")")
                            .append(".png").toString();
                imagePath = new StringBuffer(imageFilePath).append(imageName).toString();

                try {
                    // Positions are layer pixels at a fixed 256 per cell, matching the 256 used
                    // when the visible range was computed.
                    int xTemp = i * 256;
                    int yTemp = j * 256;
                    int width1;
                    int height1;
                    //为了方便计算地图区域大小，预定每个图标大小为256*256
                    width1 = 256;
                    height1 = 256;

                    File file = new File(imagePath);
                    // A missing file is fetched once from the GIS service and saved to disk; later
                    // paints find the file and skip the request.
                    if (!file.exists()) {
                        //如果不存在，则下载
                        GisConfig config = new GisConfig();
                        //设置图层
                        ArrayList ll = new ArrayList();
                        // Types at index 1 to 3 pick a matching layer name; any other type asks
                        // for "World".
                        if (geoMapType.equals(GEO_MAP_TYPES[1])) {
                            //如果选择中国行政图
                            ll.add("ChinaXZ");
                        } else if (geoMapType.equals(GEO_MAP_TYPES[2])) {
                            ll.add("ChinaWX");
                        } else if (geoMapType.equals(GEO_MAP_TYPES[3])) {
                            ll.add("ChinaDL");
                        } else {
                            ll.add("World");
                        }
                        config.setLayerNames(ll);
                        // The row index grows southward from the top-left corner, so the bottom
                        // edge uses row j+1 and the top edge uses row j.
                        config.setLeft_buttom(new FloatPoint(lon + widthUniform * i, lat - heigthUniform * (j + 1)));
                        config.setRight_top(new FloatPoint(lon + widthUniform * (i + 1), lat - heigthUniform * j));
                        config.setOutPutSize(new Dimension(width1, height1));
                        byte[] mapBytes = GISClient.getMapImageByteArray(agency.message.base.DomainManager.getLocalDomain(), config);
                        // The row folder is created on the first download into it.
                        if (!new File(imagePath).getParentFile().exists()) {
                            new File(imagePath).getParentFile().mkdirs();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(new File(imagePath));
                        fileOutputStream.write(mapBytes);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    boolean flag1 = false;
                    // A path already in either table is not listed again. Each new entry carries
                    // loadingImage until LoadMapImageThread replaces it with the decoded image.
                    if (allMapHashTable.get(imagePath) != null || tempMapHashTable.get(imagePath) != null) {
                        flag1 = true;
                    }
                    if (!flag1) {
                        //如果散列表中不存在此图片，则直接加载
                        needCalMapImageInfo.add(new MapImage(xTemp, yTemp, imagePath,
                                currentScaleLay, loadingImage));
                    }
                } catch (Exception ex) {
                    // Any failure (service call, file write or index parse) marks GIS loading as
                    // abnormal and returns the cells gathered so far; the rest are tried on the
                    // next paint.
                    ex.printStackTrace();
                    setNormal_LoadGisBackgroundLay(false);
                    return needCalMapImageInfo;
                }
            }
        }
        return needCalMapImageInfo;
    }

    /**
     * 图片刷新线程
     */
    private class FlashThread extends Thread {
        //睡眠时间
        private final long sleepTime = 1000;
        //是否继续运行
        private boolean isRun = true;

        public FlashThread() {
        }

        @Override
        public void run() {
        }

        /**
         * 将所有下载完成的图片添加进散列表
         */
        private synchronized void addAllTempHashTable() {
            // Copies each non-null temp entry into allMapHashTable, replacing any entry with the
            // same path. The lock is the FlashThread instance, not the outer layer.
            Enumeration enu = tempMapHashTable.keys();
            while (enu.hasMoreElements()) {
                Object obj = enu.nextElement();
                if (obj != null && tempMapHashTable.get(obj) != null) {
                    allMapHashTable.put(obj, tempMapHashTable.get(obj));
                }
            }
        }

        /**
         * 停止此线程
         */
        public void stopThread() {
            // Setting the flag has effect only if run checks it; a restart always makes a fresh
            // instance with the flag true.
            isRun = false;
        }
    }

    /**
     * 加载图片线程
     */
    private class LoadMapImageThread extends Thread {
        private ArrayList imageInfoList = null;

        public LoadMapImageThread(ArrayList imageInfoList) {
            this.imageInfoList = imageInfoList;
        }

        @Override
        public void run() {
            // Each listed file is decoded and stored under its path. A tile whose layer no longer
            // equals currentScaleLay is dropped, so a read that spans a layer change does not mix
            // resolutions. Files that fail to read stay uncached and are listed again on the next
            // paint.
            for (int i = 0; i < imageInfoList.size(); i++) {
                MapImage mapImageInfo = (MapImage) imageInfoList.get(i);
                try {
                    BufferedImage image1 = ImageIO.read(new File(mapImageInfo.getFilePath()));

                    MapImage mapImage = new MapImage(mapImageInfo.getX(), mapImageInfo.getY(),
                            mapImageInfo.getFilePath(), mapImageInfo.getMapScale(), image1);
                    if (mapImage.getMapScale().equals(currentScaleLay)) {
                        allMapHashTable.put(mapImage.getFilePath(), mapImage);
                    }
                } catch (IOException ex1) {
                    //读取失败的图片跳过
                }
            }
        }
    }

    /**
     * 地图图片类，用于存放地图图片和其位置
     */
    private class MapImage {
        //存放图片
        private Image image;
        //定位图片的x
        private int x;
        //定位图片的y
        private int y;
        //图片路径
        private String filePath;
        //缩放级别
        private String mapScale;

        /**
         * x and y are layer pixel positions (column*256, row*256), not screen pixels, and mapScale
         * is the layer name such as "2x".
         */
        public MapImage(int x, int y, String filePath, String mapScale, Image image) {
            this.x = x;
            this.y = y;
            this.image = image;
            this.filePath = filePath;
            this.mapScale = mapScale;
        }

        public Image getImage() {
            return image;
        }

        public void setImage(Image image) {
            this.image = image;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        @Override
        public String toString() {
            return x + "," + y;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getMapScale() {
            return mapScale;
        }

        public void setMapScale(String mapScale) {
            this.mapScale = mapScale;
        }
    }

    public String getMapDirName() {
        return mapDirName;
    }

    /**
     * Clears both caches and restarts the refresh thread so that tiles from the old directory are
     * not drawn. paint still overwrites this field from the file properties on its next call.
     */
    public void setMapDirName(String mapDirName) {
        this.mapDirName = mapDirName;
        //清空底图图片散列表
        allMapHashTable.clear();
        tempMapHashTable.clear();
        //停止图片刷新线程
        stopFlashThread();
        //重新启动刷新图片线程
        startFlashThread();
    }

    @Override
    public String getMapChildDirName() {
        // The map type doubles as the child folder name in each tile path.
        return geoMapType;
    }

    @Override
    public void setMapChildDirName(String geoMapType) {
        // Gets the same cache reset as setMapDirName, since tile paths include the type folder.
        this.geoMapType = geoMapType;
        //清空底图图片散列表
        allMapHashTable.clear();
        tempMapHashTable.clear();
        //停止图片刷新线程
        stopFlashThread();
        //重新启动刷新图片线程
        startFlashThread();
    }

    @Override
    public void initGeoMapInfo() {
        // Reads the type without clearing the caches, so it suits construction before any tile is
        // loaded.
        this.geoMapType = drawPanel.getFileProperty().getGeoMapType();
    }

    /**
     * calNeedLoadMapImage sets this to false on any failure; in this class only the setter can set
     * it back to true.
     */
    public boolean isNormal_LoadGisBackgroundLay() {
        return isNormal_LoadGisBackgroundLay;
    }

    public void setNormal_LoadGisBackgroundLay(boolean isNormal_LoadGisBackgroundLay) {
        this.isNormal_LoadGisBackgroundLay = isNormal_LoadGisBackgroundLay;
    }

}
