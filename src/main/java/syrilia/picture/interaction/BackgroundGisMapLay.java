/*
 * Paints the drawing's background from cached map tiles that cover the visible part of the scroll
 * viewport. On each paint it works out a zoom layer and a tile range from the screen scale and
 * viewport position, and builds a local path for each tile. A tile missing on disk is fetched from
 * the GIS service and saved. Image files not yet cached are read synchronously and stored in a
 * table keyed by path. The tiles are then drawn under a transform matching the layer. Changing the
 * layer, the map directory or the map type clears the tables and restarts the helper thread.
 */
package syrilia.picture.interaction;

import agency.message.base.DomainManager;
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
import javax.swing.JViewport;

import syrilia.SystemConfig;
import syrilia.util.FloatPoint;

public class BackgroundGisMapLay extends BackgroundMapLay {
  private FlashThread ft = null;

  /**
   * Loaded tiles keyed by file path; paint draws every entry at its stored offset.
   */
  private Hashtable allMapHashTable = null;

  /**
   * Checked together with allMapHashTable when deciding whether a tile still needs loading;
   * FlashThread can copy its entries into allMapHashTable.
   */
  private Hashtable tempMapHashTable = null;

  private String currentScaleLay = null;

  private String lastScaleLay = null;

  /**
   * Zoom layer names; index k stands for a factor of 2^k and is both a directory name and a tile
   * file name prefix.
   */
  private static String[] zoomDirName = {"1x", "2x", "4x", "8x", "16x"};

  private Image loadingImage = null;

  private String mapDirName = null;

  private String geoMapType = "无背景";

  public BackgroundGisMapLay(DrawPanel dp) {
    super(dp);

    allMapHashTable = new Hashtable();
    tempMapHashTable = new Hashtable();
    initGeoMapInfo();
    startFlashThread();

  }

  private void startFlashThread() {
    System.err.println("==startFlashThread==");
    ft = new FlashThread();
    ft.start();
  }

  @Override
  public void stopFlashThread() {
    ft.stopThread();
    System.err.println("==stopFlashThread==");
  }

  @Override
  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D) g.create();

    // Read from the file property on each paint, so a value given through setMapDirName lasts only
    // until the next paint.
    mapDirName = drawPanel.getFileProperty().getGeoMapDir();
    //==地图目录为空时只填充背景颜色
    if (mapDirName != null && !mapDirName.trim().equals("")) {
      // Works out the tiles and reads their images before drawing, so tiles loaded in this pass
      // are drawn in the same call.
      ArrayList loadImagesInfo = getLoadImagesInfo();
      loadMapImage(loadImagesInfo);

      AffineTransform tr = new AffineTransform();
      double screenScale = getApplicationProperty().getScreenScale();

      // Tiles are stored in pixels of the chosen layer, so the transform divides the screen scale
      // by the layer factor: a screen scale of 3 picks "2x" and draws each 256-pixel tile at 1.5,
      // i.e. 384 pixels.
      if (currentScaleLay != null && currentScaleLay.equals(zoomDirName[1])) {
        tr.scale(screenScale / 2, screenScale / 2);
        g2.transform(tr);
      } else if (currentScaleLay != null && currentScaleLay.equals(zoomDirName[2])) {
        tr.scale(screenScale / 4, screenScale / 4);
        g2.transform(tr);
      } else if (currentScaleLay != null && currentScaleLay.equals(zoomDirName[3])) {
        tr.scale(screenScale / 8, screenScale / 8);
        g2.transform(tr);
      } else if (currentScaleLay != null && currentScaleLay.equals(zoomDirName[4])) {
        tr.scale(screenScale / 16, screenScale / 16);
        g2.transform(tr);
      } else {
        tr.scale(screenScale, screenScale);
        g2.transform(tr);
      }

      // Filled after the transform, so the background sits under the tiles in the same
      // coordinates.
      paintBottomBackground(g2);

      Enumeration keys = allMapHashTable.keys();
      while (keys.hasMoreElements()) {
        Object key = keys.nextElement();
        BackgroundGisMapLay.MapImage mi = (BackgroundGisMapLay.MapImage)
            allMapHashTable.get(key);
        if (mi != null) {
          g2.drawImage(mi.getImage(), mi.getX(), mi.getY(), null);
        }

      }
    }
    else
      paintBottomBackground(g2);
  }

  /**
   * Fills a rectangle of layer width and height times the screen scale with the file's background
   * color, in whatever coordinates g2 uses at the time.
   */
  private void paintBottomBackground(Graphics2D g2){
    //==先填充背景颜色
    double screenScale = getApplicationProperty().getScreenScale();
    int layW = (int) (drawPanel.getManager().getLayManager().getCurrentLayWidth() * screenScale);
    int layH = (int) (drawPanel.getManager().getLayManager().getCurrentLayHeight() * screenScale);
    g2.setColor(drawPanel.getFileProperty().getBackgroundColor());
    g2.fillRect(0, 0, layW, layH);
  }

  private void loadMapImage(ArrayList loadImagesInfo) {
    if (loadImagesInfo.size() != 0) {
      System.err.println("当前刷新加载的图片数量:" + loadImagesInfo.size());
    }
    LoadMapImageThread lmit = new LoadMapImageThread(loadImagesInfo);
    // run() is called directly rather than start(), so the images are read on the calling thread
    // before paint goes on.
    lmit.run();
  }

  public void threadsStop() {
    ft.stopThread();
  }

  /**
   * Returns the tiles that overlap the visible area, padded by one tile on each side, and not yet
   * cached. The visible width and height are capped at the viewport size and held at 1 or more.
   */
  private ArrayList getLoadImagesInfo() {
    ArrayList result = new ArrayList();
    JViewport viewPort = (drawPanel.getBaseFrame()
                          .getScrollPanel().getViewport());

    //==求缩放坐标系数
    float screen_scale = getApplicationProperty().getScreenScale();
    //==求左上角坐标点
    double xx1 = viewPort.getViewPosition().getX();
    double yy1 = viewPort.getViewPosition().getY();
    //原图的宽高
    float org_map_width = 
        drawPanel.getManager().getLayManager().getCurrentLayWidth() *
        getApplicationProperty().getScreenScale();
    float org_map_height = 
        drawPanel.getManager().getLayManager().getCurrentLayHeight() *
        getApplicationProperty().getScreenScale();
    //不超过可视区域的宽高
    if (viewPort.getWidth() < org_map_width) {
      org_map_width = viewPort.getWidth();
    }
    if (viewPort.getHeight() < org_map_height) {
      org_map_height = viewPort.getHeight();
    }

    if (org_map_width <= 1.0f) {
      org_map_width = 1.0f;
    }

    if (org_map_height <= 1.0f) {
      org_map_height = 1.0f;
    }

    int map_width = (int) (org_map_width);

    int map_height = (int) (org_map_height);

    //缩放比例
    currentScaleLay = zoomDirName[0];

    // Picks the layer so the remaining scale falls in [1,2): a scale of 5 becomes 1.25 on "4x".
    // Below 2 or at 32 and above, "1x" is kept with the scale unchanged.
    if (screen_scale >= 2 && screen_scale < 4) {
      screen_scale = screen_scale / 2;
      currentScaleLay = zoomDirName[1];
    } else if (screen_scale >= 4 && screen_scale < 8) {
      screen_scale = screen_scale / 4;
      currentScaleLay = zoomDirName[2];
    } else if (screen_scale >= 8 && screen_scale < 16) {
      screen_scale = screen_scale / 8;
      currentScaleLay = zoomDirName[3];
    } else if (screen_scale >= 16 && screen_scale < 32) {
      screen_scale = screen_scale / 16;
      currentScaleLay = zoomDirName[4];
    }

    // Cached tiles belong to one layer, so a change of layer drops them all. The first call only
    // records the layer.
    if (lastScaleLay != null && !lastScaleLay.equals(currentScaleLay)) {
      allMapHashTable.clear();
      tempMapHashTable.clear();

      stopFlashThread();
      startFlashThread();
      lastScaleLay = currentScaleLay;
    } else {
      lastScaleLay = currentScaleLay;
    }
    // Tile index = pixel offset / (256 * remaining scale), less one for padding. With x at 1000
    // and scale 1.25, 1000/320 - 1 = 2.125 gives 2; a width of 800 gives an end of 1800/320 + 1 =
    // 6.625, i.e. 6, so rows 2 to 5 are covered.
    int startRow = (int) (xx1 / (256 * screen_scale) - 1);
    if (startRow < 0) {
      startRow = 0;
    }
    int startColum = (int) (yy1 / (256 * screen_scale) - 1);
    if (startColum < 0) {
      startColum = 0;
    }

    int endRow = (int) ( (xx1 + map_width) / (256 * screen_scale) + 1);
    //==注意在边缘尽量大一下
    int endColum = (int) ( (yy1 + map_height) / (256 * screen_scale) + 1);

    result = calNeedLoadMapImage(startRow, startColum, endRow, endColum,
                                 currentScaleLay);
    return result;
  }

  /**
   * Tile i runs along x and tile j along y, with the end index exclusive. Each tile is built and
   * checked in its own try, so a failure on one tile is printed and the loop goes on to the next.
   */
  private ArrayList calNeedLoadMapImage(int startRow, int startColum, int endRow,
                                        int endColum, String currentScaleLay) {
    ArrayList result = new ArrayList();
    //地球赤道周长(米)
    double xImageWidth = 4.0075016685578E07;
    double yImageHeight = 4.0075016685578E07;
    int scaleLevel = drawPanel.getFileProperty().getGisMapLevel();

    // The layer name without its trailing "x" is the factor ("4x" gives 4); times the file's GIS
    // level it gives the number of tiles across the circumference. Level 8 on "2x" gives 16 tiles,
    // each about 2,504,688.5 metres wide.
    double xLengh = Integer.parseInt(currentScaleLay.substring(0,
        currentScaleLay.length() - 1));
    xLengh = xLengh * scaleLevel;

    double yLengh = xLengh;
    double xImageSpan = xImageWidth / xLengh;
    double yImageSpan = yImageHeight / yLengh;

    // The drawing's top-left point is converted with GisTool.WGSToGoogle and becomes the origin
    // from which tile bounds are offset.
    Point2D journalPoint = GisTool.WGSToGoogle(new Point2D.Double(
        drawPanel.getFileProperty().getLeftTopX(),
        drawPanel.getFileProperty().getLeftTopY())); //绘图区域左上角为坐标0,0

    Double g_x = new Double(journalPoint.getX());
    Double g_y = new Double(journalPoint.getY());

    String mapLocalPath = null;
    String returnPicString = "";
    for (int i = startRow; i < endRow; i++) {
      String result_i = "";
      String result_t = "";
      // Pads indices to three digits, e.g. 7 becomes "007"; the path is resource dir/GisMap/map
      // dir/map type/layer/column/layer+column+row plus the level and tile origin in parentheses,
      // then ".png".
      DecimalFormat df = new DecimalFormat("000");
      result_t = df.format(i);
      for (int j = startColum; j < endColum; j++) {
        result_i = df.format(j);
        returnPicString = new StringBuffer(SystemConfig.getSystemResourceDir()).
            append("GisMap").
            append(File.separatorChar).
            append(mapDirName).
            append(File.separatorChar).
            append(geoMapType).
            append(File.separatorChar).
            append(currentScaleLay).
            append(File.separatorChar).
            append(result_i).
            append(File.separatorChar).
            append(currentScaleLay).
            append(result_i).
            append(result_t).
            append("(" + scaleLevel + "x" + (g_x.doubleValue() + xImageSpan * i)
                   + "x" + (g_y.doubleValue() - yImageSpan * j) + ")").
            append(".png").toString();

        try {

          // Pixel offset of the tile inside the layer, later used by paint as the draw position.
          int btx = i * 256;
          int bty = j * 256;
          // 本地不存在该图片时向GIS服务请求并保存到本地
          mapLocalPath = returnPicString;
          File f = new File(mapLocalPath);
          if (!f.exists()) {
            GisConfig gc = new GisConfig();
            ArrayList layerNameList = new ArrayList();

            // The service layer name follows the map type's position in GEO_MAP_TYPES; types other
            // than indices 1 to 3 get "World".
            if (geoMapType.equals(GEO_MAP_TYPES[1])) {
              layerNameList.add(0, "ChinaXZ");
            } else if (geoMapType.equals(GEO_MAP_TYPES[2])) {
              layerNameList.add(0, "ChinaWX");
            } else if (geoMapType.equals(GEO_MAP_TYPES[3])) {
              layerNameList.add(0, "ChinaDL");
            } else {
              layerNameList.add(0, "World");
            }

            gc.setLayerNames(layerNameList);

           // x grows with i and y falls with j, so the tile spans span*i to span*(i+1) east of the
           // origin and span*j to span*(j+1) south of it.
           gc.setLeft_buttom(new FloatPoint(g_x.doubleValue() + xImageSpan * i,
                                            g_y.doubleValue() - yImageSpan * (j + 1)));
           gc.setRight_top(new FloatPoint(g_x.doubleValue() + xImageSpan * (i + 1),
                                          g_y.doubleValue() - yImageSpan * j));

            gc.setOutPutSize(new Dimension(256, 256));
            byte[] retBytes = GISClient.getMapImageByteArray(
                DomainManager.getLocalDomain(), gc);
            // Creates the missing directories for the tile before writing the returned bytes as
            // the file.
            if (!(new File(mapLocalPath)).getParentFile().exists()) {
              (new File(mapLocalPath)).getParentFile().mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(new File(mapLocalPath));
            fos.write(retBytes);
            fos.flush();
            fos.close();
          }

          boolean preHaveFlag = false;
          if (allMapHashTable.get(mapLocalPath) != null) {
            preHaveFlag = true;
          } else if ((tempMapHashTable.get(mapLocalPath)) != null) {
            preHaveFlag = true;
          }

          // A tile already in either table is skipped; a new one is returned with loadingImage as
          // its image until its file is read.
          if (!preHaveFlag) {
            BackgroundGisMapLay.MapImage mi = new BackgroundGisMapLay.MapImage(
                btx, bty, mapLocalPath, currentScaleLay, loadingImage);
            result.add(mi);
          }

        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    }

    return result;
  }

  public String getMapDirName() {
    return mapDirName;
  }

  /**
   * Cached tiles are keyed by paths under the old directory, so both tables are cleared and the
   * helper thread is restarted before the new name is stored.
   */
  public void setMapDirName(String mapDirName) {
    allMapHashTable.clear();
    tempMapHashTable.clear();

    stopFlashThread();
    startFlashThread();

    this.mapDirName = mapDirName;
  }

  @Override
  public String getMapChildDirName() {
    return geoMapType;
  }

  /**
   * Sets the type and, like setMapDirName, drops cached tiles and restarts the helper thread,
   * since the type is part of every tile path.
   */
  @Override
  public void setMapChildDirName(String mapChildDirName) {
    this.geoMapType = mapChildDirName;

    allMapHashTable.clear();
    tempMapHashTable.clear();

    stopFlashThread();
    startFlashThread();
  }

  @Override
  public void initGeoMapInfo(){
    String dirName=drawPanel.getFileProperty().getGeoMapType();
    this.geoMapType = dirName;
  }

  private class LoadMapImageThread extends Thread {

    private ArrayList imageInfoList = null;

    public LoadMapImageThread(ArrayList imageInfoList) {
      this.imageInfoList = imageInfoList;
    }

    @Override
    public void run() {
      for (int i = 0; i < imageInfoList.size(); i++) {
        MapImage mi = (MapImage) imageInfoList.get(i);
        try {
          BufferedImage bi=ImageIO.read(new File(mi.getFilePath()));
          MapImage smi = new MapImage(mi.getX(), mi.getY(), mi.getFilePath(),
                              mi.getMapScale(), bi);
        // Only images whose layer matches the current one are stored, so tiles built for an
        // earlier layer stay out of the table.
        if (smi.getMapScale().equals(currentScaleLay)) {
          allMapHashTable.put(smi.getFilePath(), smi);

         }
        } catch (IOException e) {
          System.err.println("image " + mi.getFilePath() + "  not found!");
        }
      }
    }
}
  private class FlashThread extends Thread {

    private final long sleepTime = 2000;

    private boolean isRun = true;

    public FlashThread() {
    }

    @Override
    public void run() {
    }

    /**
     * Copies each temp entry into allMapHashTable, replacing any entry with the same key; locks
     * this FlashThread instance.
     */
    private synchronized void addAllTempHashTable() {
      Enumeration it = tempMapHashTable.keys();
      while (it.hasMoreElements()) {
        Object key = it.nextElement();
        allMapHashTable.put(key, tempMapHashTable.get(key));
      }
    }

    public void stopThread() {
      isRun = false;
    }

  }

  /**
   * One tile: its pixel offset in the layer, its image, its file path (also the table key) and its
   * layer name.
   */
  private class MapImage {

    private int x = 0;

    private int y = 0;

    private Image image = null;

    private String filePath;

    private String mapScale;

    public MapImage(int x, int y, String filePath, String mapScale,
                    Image image) {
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

}
