/*
 * Paints a tiled map background. On each paint it reads the map folder and zoom level from the
 * file properties. When the screen scale is 2 or more, it picks a tile directory one to four
 * levels finer. It then works out which 256-pixel tiles cover the visible viewport, reads the
 * uncached ones from disk and draws every cached tile under a matching scale transform. Tiles are
 * cached by file path in allMapHashTable, and changing the level, folder or map type clears the
 * caches and restarts the FlashThread. When no map folder is set, only the background colour is
 * filled.
 */
package syrilia.picture.interaction;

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
import javax.swing.JViewport;

import syrilia.SystemConfig;
import syrilia.picture.FileProperty;

public class BackgroundGoogleMapLay  extends BackgroundMapLay {
    private static final long serialVersionUID = 991010029339333L;
    private FlashThread ft = null;
    /**
     * Tiles per row and column in the chosen tile directory, taken from maxRowCount; it bounds the
     * tile index range computed in getLoadImagesInfo.
     */
    private int mapRowMaxCount = 0;//当前可以显示的图片数，公式：2*2^放大层级
    /**
     * Row count seen at the previous paint; a difference from mapRowMaxCount is how a level change
     * is detected, which empties both caches.
     */
    private int formerMapRowMaxCount = 0;
    

    /**
     * Loaded tiles keyed by file path; paint draws every entry, and the loader stores only tiles
     * whose directory still equals currentScaleLay.
     */
    private Hashtable allMapHashTable = null;
    /**
     * Also keyed by file path and checked before a tile is queued; addAllTempHashTable copies its
     * entries into allMapHashTable.
     */
    private Hashtable tempMapHashTable = null;
    /**
     * Tile directory chosen by the last getLoadImagesInfo call; paint compares it with zoomDirName
     * to pick the transform divisor.
     */
    private String currentScaleLay = null;
    /**
     * These four arrays are indexed by level: entry i gives the directory name, the tiles per row,
     * and the row and column offsets added to tile numbers in file names. They are static, so
     * initGeoMapInfo overwrites them for every instance.
     */
    private static String[] zoomDirName = new String[]{"128x", "64x", "32x",
            "16x", "8x", "4x", "2x", "1x"};
    private static int[] maxRowCount = new int[]{2, 4, 8, 16, 32, 64, 128, 256};
    private static int[] rowStartCount = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    private static int[] columStartCount = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Level index taken from the file properties' start scale; it is -1 until the first paint sets
     * it, and it must lie in 0..7 to index the level arrays.
     */
    private int layNum = -1;
    /**
     * Passed as the image of tiles queued for loading, before their file is read.
     */
    private Image loadingImage = null;
    private String mapDirName = null;
    /**
     * Hides the inherited protected geoMapType, and the methods here read and write this field;
     * index 1 of GEO_MAP_TYPES selects .png tiles and any other value .jpg.
     */
    private String geoMapType = BackgroundMapLay.GEO_MAP_TYPES[0];
    
    public BackgroundGoogleMapLay(DrawPanel drawPanel) {
        super(drawPanel);
        allMapHashTable = new Hashtable();
        tempMapHashTable = new Hashtable();
        // Fills the static level tables and the map type from the file properties before the first
        // paint uses them.
        initGeoMapInfo();
        startFlashThread();
    }
    
    private void startFlashThread() { 	
		System.err.println("==startFlashThread==");
        // Each call creates a new FlashThread; callers stop the current one first, as
        // getLoadImagesInfo and the setters do.
        ft = new FlashThread();
        ft.start();
	}

	public void stopFlashThread() {
        ft.stopThread();
        System.err.println("==stopFlashThread==");
	}
	
    public void paint(Graphics graphics) {
        Graphics2D g2d = (Graphics2D) graphics.create();
        // Re-read on every paint, so the file properties decide which map folder is shown.
        mapDirName = drawPanel.getFileProperty().getGeoMapDir();
        if(mapDirName!=null && !mapDirName.trim().equals("")) {
        	 // The level and the load list must be set up before the transform is chosen, because
        	 // getLoadImagesInfo assigns currentScaleLay, which the branches below test.
        	 setCurrentMapLayNum();
             loadMapImage(getLoadImagesInfo());
             
             double sx = getApplicationProperty().getScreenScale();
             AffineTransform at = new AffineTransform();
             // A directory k levels finer than layNum holds 2^k times as many tiles per row, so it
             // is drawn at sx divided by 2^k. Example: sx = 3 and layNum = 2 select zoomDirName[3]
             // and a scale of 1.5, so tile column i starts at screen x = i * 384. The bounds tests
             // keep layNum + k inside the array; every other case draws at sx.
             if (currentScaleLay != null &&
                     layNum + 1 < zoomDirName.length &&
                     currentScaleLay.equals(zoomDirName[layNum + 1])) { //2
                 double scale = sx / 2;
                 at.scale(scale, scale);
                 g2d.transform(at);
             } else if (currentScaleLay != null &&
                        layNum + 2 < zoomDirName.length &&
                        currentScaleLay.equals(zoomDirName[layNum + 2])) { //4
                 double scale = sx / 4;
                 at.scale(scale, scale);
                 g2d.transform(at);
             } else if (currentScaleLay != null &&
                        layNum + 3 < zoomDirName.length &&
                        currentScaleLay.equals(zoomDirName[layNum + 3])) { //8
                 double scale = sx / 8;
                 at.scale(scale, scale);
                 g2d.transform(at);
             } else if (currentScaleLay != null &&
                        layNum + 4 < zoomDirName.length &&
                        currentScaleLay.equals(zoomDirName[layNum + 4])) { //16
                 double scale = sx / 16;
                 at.scale(scale, scale);
                 g2d.transform(at);
             } else { //1
                 at.scale(sx, sx);
                 g2d.transform(at);
             }
       
             // Filled first so that areas without a loaded tile show the background colour.
             paintBottomBackground(g2d);
             
             Object key = null;
             MapImage mapImage = null;
             
             // Tiles of one level sit at distinct multiples of 256 and do not overlap, so the
             // table's unordered enumeration does not change the picture.
             Enumeration myEnum = allMapHashTable.keys();
             while( myEnum.hasMoreElements() ) {
             	key = myEnum.nextElement();
             	mapImage = ( MapImage ) allMapHashTable.get( key );
             	if(mapImage != null) {
             		g2d.drawImage(mapImage.getImage(),
             				mapImage.getX(),
             				mapImage.getY(), null);
             	}
             }
        }else {
        	paintBottomBackground(g2d);
        }
    }
    
    //绘制底图背景颜色
    private void paintBottomBackground(Graphics2D g2d) {
    	// Fills the lay's width and height times the screen scale with the file's background
    	// colour, in the coordinates of the given graphics.
    	double sx = getApplicationProperty().getScreenScale();
        
        int w = (int) (drawPanel.getManager().getLayManager().
                       getCurrentLayWidth() * sx);
        int h = (int) (drawPanel.getManager().getLayManager().
                        getCurrentLayHeight() * sx);
        g2d.setColor(drawPanel.getFileProperty().getBackgroundColor());

        g2d.fillRect(0, 0,
                     w,
                     h);
    }
    
    private void loadMapImage(ArrayList loadImageList) {
    	if(loadImageList.size()!=0)
    	System.err.println("当前刷新加载的图片数量:" + loadImageList.size());
        
        LoadMapImageThread loadImageThread = new LoadMapImageThread(
                loadImageList);
        // Calling run directly reads the files on the calling thread, so the tiles are stored in
        // allMapHashTable before paint draws them.
        loadImageThread.run();
    }

    public void threadsStop() {
        ft.stopThread();
    }

    //设置地图缩放级别
    public void setCurrentMapLayNum() {
        // Takes the start scale from the file properties as the level index; it is not range
        // checked here.
        layNum = drawPanel.getFileProperty().getStartScale();
    }
    
    //若要跟换地图风格，可以调整该方法
    private ArrayList getLoadImagesInfo() {
        // Builds the list of tiles that cover the visible part of the view and are not cached yet.
        // As a side effect it sets currentScaleLay and mapRowMaxCount, and it clears the caches
        // when the level changes.
        ArrayList loadImagesList = new ArrayList();

        //获得滚动视图端口
        JViewport jViewport = drawPanel.getBaseFrame().getScrollPanel().
                              getViewport();

        //获得当前放大层级
        float sx = getApplicationProperty().getScreenScale();
        
        //滚动偏移量
        double startX = jViewport.getViewPosition().getX();
        double startY = jViewport.getViewPosition().getY();

        //当前画板实际宽高
        float w = drawPanel.getManager().getLayManager().getCurrentLayWidth() *
                  getApplicationProperty().getScreenScale();
        float h = drawPanel.getManager().getLayManager().getCurrentLayHeight() *
                  getApplicationProperty().getScreenScale();

        
        //实际画板比显示视图大 取显示视图的宽高
        if (jViewport.getWidth() < w) {
            w = jViewport.getWidth();
        }
        if (jViewport.getHeight() < h) {
            h = jViewport.getHeight();
        }
        
        // A width or height below 1 is raised to 1.
        if(w>1){
        	w = w;
        }else{
        	w = 1;
        }
        
        if(h>1){
        	h = h;
        }else{
        	h = 1;
        }

        int width = (int) w;
        int height = (int) h;


        //获得当前地图copy层级 如：2x
        currentScaleLay = zoomDirName[layNum];
        mapRowMaxCount = maxRowCount[layNum];

        // Screen scales of 2 or more switch to a finer directory and divide sx by the same power
        // of two, so each branch leaves sx in [1, 2). Example: sx = 5 and layNum = 3 choose
        // zoomDirName[5], maxRowCount[5] tiles per row and sx = 1.25. Scales of 32 or more, or a
        // level too near the end of the array, keep layNum and the full sx.
        if(sx >= 2 && sx < 4 && layNum + 1 < zoomDirName.length){
        	currentScaleLay = zoomDirName[layNum + 1];
        	mapRowMaxCount =maxRowCount[layNum+1];        	
        	sx = sx / 2;
        }else if(sx>= 4 && sx < 8 && layNum + 2 < zoomDirName.length){
        	currentScaleLay = zoomDirName[layNum + 2];
        	mapRowMaxCount =maxRowCount[layNum+2];        	
        	sx = sx / 4;
        }else if(sx>= 8 && sx < 16 && layNum + 3 < zoomDirName.length){
        	currentScaleLay = zoomDirName[layNum + 3];
        	mapRowMaxCount =maxRowCount[layNum+3];        	
        	sx = sx / 8;
        }else if(sx>= 16 && sx < 32 && layNum + 4 < zoomDirName.length){
        	currentScaleLay = zoomDirName[layNum + 4];
        	mapRowMaxCount =maxRowCount[layNum+4];        	
        	sx = sx / 16;
        }

        //如果地图层级发生改变
        if(formerMapRowMaxCount != mapRowMaxCount){
        	allMapHashTable.clear();
            tempMapHashTable.clear();
            stopFlashThread();  //停止原来的线程
            startFlashThread(); //创建线程
           
            formerMapRowMaxCount = mapRowMaxCount;
        }

        // A tile spans 256 * sx screen pixels. The first index is pulled back by one and the last
        // pushed forward by one, so a margin tile is loaded on each side, and the results are then
        // clamped to 0 and mapRowMaxCount. Example: sx = 1.25, startX = 1000 and width 800 give x0
        // = 2 and x1 = 6, so columns 2 to 5 are requested.
        int y0 = (int) (startY / (256*sx) - 1);
        if (y0 < 0) {
            y0 = 0;
        }
        int x0 = (int) (startX / (256*sx)- 1);
        if(x0 < 0){
        	x0 = 0;
        }
        int y1 = (int) ((startY + height) / (256*sx) + 1);
        if (y1 > mapRowMaxCount) {
        	y1 = mapRowMaxCount;
        }
        int x1 = (int) ((startX + width) / (256*sx) + 1);

        if (x1 > mapRowMaxCount) {
        	x1 = mapRowMaxCount;
        }
        
        
        // The end indexes are exclusive.
        return calNeedLoadMapImage(x0, y0, x1, y1, currentScaleLay);
    }
    
    //若要跟换地图风格，可以调整该方法
    //返回计算出需要加载的图片
    private ArrayList calNeedLoadMapImage(int startCol, int startRow,
    		int endCol, int endRow, String scale) { 	
    	// Walks columns startCol..endCol-1 and rows startRow..endRow-1, and queues a MapImage at
    	// (i * 256, j * 256) for each tile path found in neither table.
    	ArrayList loadImageList = new ArrayList();

    	String dir1 = "";
    	String dir2 = "";
    	DecimalFormat df = new DecimalFormat("000");
    	
    	// The offsets are added only to the numbers in the file name, not to the drawing position.
    	int currentStartRow = getMapStartRow(scale);
    	int currentStartColum = getMapStatrColum(scale);
        for (int i = startCol; i < endCol; i++) {
            
        	// Tile numbers are padded to at least three digits: column 5 with offset 100 gives
        	// 105, and column 7 with offset 0 gives 007.
        	dir1 = df.format(i+currentStartColum);
        	
            for (int j = startRow; j < endRow; j++) {
                String key = null;

                dir2 = df.format(j+currentStartRow);
                
                String fileExtension = null;
                if(geoMapType.equals(BackgroundMapLay.GEO_MAP_TYPES[1]))
                	fileExtension = ".png";
                else
                	fileExtension = ".jpg";
                
                // Path layout: the system resource directory followed by GeoMap, the map folder,
                // the map type, the tile directory and the row folder, then a file name joining
                // directory name, row and column with the extension, such as 4x/012/4x012105.jpg
                // for row 12 and column 105.
                String filePath = new StringBuffer(SystemConfig.getSystemResourceDir())
            			.append("GeoMap").append(File.separatorChar)
            			.append(mapDirName).append(File.separatorChar)
            			.append(geoMapType).append(File.separatorChar)
            			.append(scale).append(File.separatorChar)
            			.append(dir2).append(File.separatorChar)
            			.append(scale).append(dir2).append(dir1).append(fileExtension).toString();
                
                try {
                    // The full path is the cache key, so a tile is queued again only after the
                    // tables are cleared or when an earlier read of it failed.
                    key = filePath;
                    int x = i * 256;
                    int y = j * 256;
                    boolean isLoaded = true;
                    //判断该图片是否需要加载
                    if (allMapHashTable.get(key) == null &&
                        tempMapHashTable.get(key) == null) {
                        isLoaded = false;
                    }

                    if (!isLoaded) {
                        loadImageList.add(new MapImage(x, y, filePath,
                        	scale, this.loadingImage));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return loadImageList;
    }
    
    public String getMapDirName(){
        return mapDirName;
    }
    
    public void setMapDirName(String dirName){
    	// Cached tiles belong to the previous folder, so both tables are emptied and the
    	// FlashThread is restarted before the name changes.
    	allMapHashTable.clear();
        tempMapHashTable.clear();
        stopFlashThread();  //停止原来的线程；
        startFlashThread(); //创建线程；
        
        mapDirName = dirName;
    }
    
    //获得地图行偏移数
    private int getMapStartRow(String mapScaleDir){
    	// Returns the configured row offset for a directory name, or -1 when the name is not in
    	// zoomDirName; getMapStatrColum does the same for columns.
    	int currentStartRow = -1;
    	for(int i=0;i<zoomDirName.length;i++){
    		if(zoomDirName[i].equals(mapScaleDir)){
    			currentStartRow = rowStartCount[i];
    			break;
    		}
    	}
    	return currentStartRow;
    }
    
    //获得地图列偏移数
    private int getMapStatrColum(String mapScaleDir){
    	int currentStatrColum = -1;
    	for(int i=0;i<zoomDirName.length;i++){
    		if(zoomDirName[i].equals(mapScaleDir)){
    			currentStatrColum = columStartCount[i];
    			break;
    		}
    	}
    	return currentStatrColum;
    }
    
    public String getMapChildDirName() {
		return geoMapType;
	}

	public void setMapChildDirName(String mapChildDirName) {
		this.geoMapType = mapChildDirName;
		// The map type is part of every tile path and picks the extension, so cached tiles are
		// dropped.
		allMapHashTable.clear();
        tempMapHashTable.clear();
        stopFlashThread(); // 停止原来的线程；
        startFlashThread(); // 创建线程；
	}
	
    //初始化地理图地图参数
	public void initGeoMapInfo(){
		// Entry i of each property list replaces level i of the static tables, and shorter lists
		// leave later levels at their previous values. Each list must hold at most eight numeric
		// strings, or parsing or indexing throws.
		FileProperty fileProperty = drawPanel.getFileProperty();
		
		ArrayList mapStartRowList = fileProperty.getStartRowList();
		if(mapStartRowList!=null && !mapStartRowList.isEmpty()){
			for(int i=0; i<mapStartRowList.size(); i++){
				int rowNum = Integer.parseInt((String) mapStartRowList.get(i));
				rowStartCount[i] = rowNum;
			}
		}
		
		ArrayList mapStartColumList = fileProperty.getStartColumList();
		if(mapStartColumList!=null && !mapStartColumList.isEmpty()){
			for(int i=0; i<mapStartColumList.size(); i++){
				int rowNum = Integer.parseInt((String) mapStartColumList.get(i));
				columStartCount[i] = rowNum;
			}
		}
		
		ArrayList columnRowMaxList = fileProperty.getColumRowMaxNumList();
		if(columnRowMaxList!=null && !columnRowMaxList.isEmpty()){
			for(int i=0; i<columnRowMaxList.size(); i++){
				int rowNum = Integer.parseInt((String) columnRowMaxList.get(i));
				maxRowCount[i] = rowNum;
			}
		}
		
		// Replaces the map type set by the field initializer.
		geoMapType = fileProperty.getGeoMapType();
	}

    /**
     * Thread with a stop flag; getLoadImagesInfo and the setters stop it and start a new one
     * whenever the caches are cleared.
     */
    private class FlashThread extends Thread {
        private final long sleepTime = 2000;
        private boolean isRun = true;

        public FlashThread(){
        }

        public void run() {
        }

        /**
         * Copies every tempMapHashTable entry into allMapHashTable, replacing tiles with the same
         * path; it locks only this thread object.
         */
        private synchronized void addAllTempHashTable() {
            Enumeration myEnum = tempMapHashTable.keys();
            Object key = null;

            while (myEnum.hasMoreElements()) {
                key = myEnum.nextElement();

                allMapHashTable.put(key, tempMapHashTable.get(key));
            }
        }

        public void stopThread() {
            // Only clears the flag; it neither interrupts nor joins the thread.
            isRun = false;
        }

    }

    /**
     * Reads the queued tile files in list order and stores each decoded image under its path.
     */
    private class LoadMapImageThread extends Thread {
        private ArrayList imageInfoList = null;

        public LoadMapImageThread(ArrayList imageInfoList) {
            this.imageInfoList = imageInfoList;
        }

        public void run() {
            for (int i = 0; i < imageInfoList.size(); i++) {
                BufferedImage image = null;
                MapImage mapImage = (MapImage) imageInfoList.get(i);

                try {
                    image = ImageIO.read(new File(mapImage.getFilePath()));
                    MapImage tempMapImage = new MapImage(mapImage.getX(),
                        mapImage.getY(), mapImage.getFilePath(),
                        mapImage.getMapScale(), image);
                    
                    // The level can change between queuing and reading, so a tile from another
                    // directory is discarded instead of stored.
                    if(tempMapImage.getMapScale().equals(currentScaleLay)){
                    	allMapHashTable.put(tempMapImage.getFilePath(), tempMapImage);
                    }
                } catch (IOException e) {
                    // A missing or unreadable file is only logged; since it is not cached, the
                    // next paint queues it again.
                    System.err.println("image " + mapImage.getFilePath() +
                                       "  not found!");
                }
            }
        }
    }

    /**
     * Tile record holding the drawing position in tile pixels, the file path that also serves as
     * cache key, the directory name, and the image. The image is the queued placeholder until the
     * loader builds a copy with the decoded image.
     */
    private class MapImage {
        private int x;
        private int y;
        private Image image;
        private String filePath;
        private String mapScale;
        
        public MapImage(int x, int y, String filePath, String mapScale,  Image image) {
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

        /**
         * Gives the position as x,y, without the path.
         */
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
