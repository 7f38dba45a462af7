package syrilia.browser.view;

import agency.message.gis.map.resources.Res;
import agency.message.gis.map.tile.DefaultTileFactory;
import agency.message.gis.map.tile.EmptyTileFactory;
import agency.message.gis.map.tile.Tile;
import agency.message.gis.map.tile.TileFactory;
import agency.message.gis.map.tile.TileFactoryInfo;
import agency.message.gis.map.util.GeoPosition;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

import org.apache.log4j.Logger;

/**
 * Background layer that draws map tiles
 */
public class BackgroundGisLay extends BackgroundLay
{
	private Logger log = Logger.getLogger(BackgroundGisLay.class);
    /** are negative values for the y-axis allowed */
    final private boolean isNegativeYAllowed = true;
    
	/** current zoom level */
    private int zoom = 1;

    /** the center position in pixels */
    private Point2D center = new Point2D.Double(0, 0);

    /** Draw the tile boundaries to make it clearer */
    private boolean drawTileBorders = true;

    /** the TileFactory used to grab the Tiles */
    private TileFactory factory;

    /** the coordinates of the center position */
    private GeoPosition addressLocation;

    /** can we pan the map? */
    private boolean panEnabled = true;

    /** can we zoom in and out? */
    private boolean zoomEnabled = true;

    /** should we recenter on mouse click? */
    private boolean recenterOnClickEnabled = true;

    /** the loading image */
    private Image loadingImage;

    /**
     * When true, setCenter clamps the requested center so the viewport stays inside the map's
     * pixel bounds.
     */
    private boolean restrictOutsidePanning = false;

    /** do the tiles wrap on the horizontal axis? */
    private boolean horizontalWrapped = true;
    
	private DrawPanel drawPanel;

	private TileLoadListener tileLoadListener;

    /**
     * Create a new map background layer on the given panel
     */
    public BackgroundGisLay( DrawPanel drawPanel )
    {
    	super(drawPanel);
    	this.tileLoadListener = new TileLoadListener();
    	this.drawPanel = drawPanel;
        // just a default tile factory
        factory = new EmptyTileFactory();

        // Listeners go on the draw panel, which receives the mouse, wheel and key events.
        PanMouseInputListener pml = new PanMouseInputListener();
        // With recentering off, every mouse press records a drag start instead.
        this.setRecenterOnClickEnabled(false);
        drawPanel.addMouseListener(pml);
        drawPanel.addMouseMotionListener(pml);
        drawPanel.addMouseWheelListener(new ZoomMouseWheelListener());

        drawPanel.addKeyListener(new PanKeyListener());

        // If reading fails, the stack trace is printed and construction continues without a
        // loading image.
        URL url = Res.get("loading.png");
        try {
            this.setLoadingImage(ImageIO.read(url));
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        TileFactoryInfo info = new TileFactoryInfo(10, 14, 18, 256, true, true, "kd", "x", "y", "z") {

            @Override
            public String getTileUrl(int x, int y, int zoom) {
                // The zoom in the path counts down from 18, so zoom 13 requests segment 5.
                int invertZoom = 18 - zoom;
                return this.baseURL + "/" + invertZoom + "/" + x + "/" + y;
            }
        };
        
        // setTileFactory resets the zoom to the factory's default. setZoom(13) must follow it, and
        // the center must be set after the zoom so the pixel center is computed at zoom 13.
        this.setTileFactory(new DefaultTileFactory(info));
        // This only gates mouse dragging. The arrow keys in PanKeyListener still pan.
        this.setPanEnabled(false);
        this.setZoom(13);
        this.setCenterPosition(new GeoPosition(30.76, 108.53));

        // This only gates the mouse wheel and double-click. setZoom and the +/- keys ignore it.
        this.setZoomEnabled(false);
    }

    @Override
    public void paint(Graphics g) {
        //figure out how many tiles to paint
        int zoom = this.getZoom();

        //figure out the visible viewport
        Rectangle viewportBounds = this.getViewportBounds();

        drawMapTiles(g, zoom, viewportBounds);
    }

    /**
     * Draws every tile that touches the viewport. For an 800x600 viewport and 256-pixel tiles,
     * numWide is 3+2 and numHigh is 2+2. The inclusive loops then cover 6 columns and 5 rows,
     * which leaves room for partly visible tiles when the viewport is not tile-aligned.
     */
    protected void drawMapTiles(Graphics g, int zoom, Rectangle viewportBounds) {
        int tileSize = this.getTileFactory().getTileSize();
        Dimension mapSize = this.getTileFactory().getMapSize(zoom);
        //calculate the "visible" viewport area in tiles
        int numWide = viewportBounds.width / tileSize + 2;
        int numHigh = viewportBounds.height / tileSize + 2;
        
        TileFactoryInfo info = this.getTileFactory().getInfo();
        
        //fetch the tiles from the factory and attach the tileLoadListener
        int minX = (int) Math.floor(viewportBounds.getX() / info.getTileSize());
        // floor rather than truncation, so a negative origin maps to the tile before it: x -10
        // gives tile -1, not 0.
        int minY = (int) Math.floor(viewportBounds.getY() / info.getTileSize());
        for (int x = 0; x <= numWide; x++) {
            for (int y = 0; y <= numHigh; y++) {
                int tileX = x + minX;
                int tileY = y + minY;
            	Rectangle rect = new Rectangle((tileX * tileSize) - viewportBounds.x, (tileY * tileSize) - viewportBounds.y, tileSize, tileSize);
            	
                Tile tile = this.getTileFactory().getTile(tileX, tileY, zoom);
                tile.addUniquePropertyChangeListener("loaded", this.tileLoadListener);
                
                //calculate the "base" position on screen where the tile should go
                int ox = tileX * this.getTileFactory().getTileSize() - viewportBounds.x;
                int oy = tileY * this.getTileFactory().getTileSize() - viewportBounds.y;
                
                // Only rows with tileY below the map height in tiles are drawn. Other rows stay
                // blank, though borders are still drawn over them.
                if(!isTileOnMap(tileX, tileY, mapSize)){
                    if (tile.isLoaded()) {
                        g.drawImage(tile.getImage(), ox, oy, null);
                    } else {
                        // Centers the loading image in the tile. A 64-pixel image in a 256-pixel
                        // tile sits 96 pixels in.
                        int offX = (this.getTileFactory().getTileSize() - this.getLoadingImage().getWidth(null)) / 2;
                        int offY = (this.getTileFactory().getTileSize()- this.getLoadingImage().getHeight(null)) / 2;
                        g.setColor(Color.GRAY);
                        g.fillRect(ox, oy, tileSize, tileSize);
                        g.drawImage(this.getLoadingImage(), ox + offX, oy + offY, null);
                    }                	
                }

                // Two outlines one pixel apart, black then white, keep the grid visible on both
                // dark and light tiles. The label reads "x, y, zoom". This flag defaults to true.
                if (this.isDrawTileBorders()) {
                    g.setColor(Color.BLACK);
                    g.drawRect(ox, oy, tileSize, tileSize);
                    g.setColor(Color.WHITE);
                    g.drawRect(ox + 1, oy + 1, tileSize, tileSize);
                    String text = tileX + ", " + tileY + ", " + this.getZoom();
                    g.setColor(Color.RED);
                    g.drawString(text, ox + 10, oy + 30);
                }
            }
        }     
    }

    private boolean isTileOnMap(int x, int y, Dimension mapSize){
    	if(y < mapSize.getHeight()){
    		return false;
    	}else{
    		return true;
    	}
    }
    
    /**
     * Get the bounds of the current map viewport in pixels.
     * This takes the center position in pixels and calculates a rectangle
     * around it based on the draw panel's size. The center position is in the
     * center of that rectangle.
     * @return a rectangle of the viewport centered on the center position
     */
    public java.awt.Rectangle getViewportBounds() {
        return calculateViewportBounds(this.getCenter());
    }

    /**
     * Calculates the viewport for an arbitrary center
     */
    private Rectangle calculateViewportBounds(Point2D center) {
        // Viewport in map pixels: the panel size minus insets, placed so the center is in the
        // middle. An 800x600 panel with no insets around center (1000, 700) gives (600, 400, 800,
        // 600).
        Insets insets = this.drawPanel.getInsets();
        int width = this.drawPanel.getWidth() - insets.left - insets.right;
        int height = this.drawPanel.getHeight() - insets.top - insets.bottom;
        double centerX = center.getX() - width / 2;
        double centerY = center.getY() - height / 2;

        return new java.awt.Rectangle((int) centerX, (int) centerY, width, height);
    }

    public void setRecenterOnClickEnabled(boolean recenterOnClickEnabled) {
        boolean oldConstraints = this.isRecenterOnClickEnabled();
        this.recenterOnClickEnabled = recenterOnClickEnabled;
    }

    public boolean isRecenterOnClickEnabled() {
        return recenterOnClickEnabled;
    }

    /**
     * Ignores the current zoom, and any zoom outside the factory's range when info is present. The
     * center is scaled by the ratio of the map sizes so the same map point stays centered; going
     * from a map 8 wide to 16 wide doubles center x.
     */
    public void setZoom(int zoom) {
        if (zoom == this.zoom)
            return;
        TileFactoryInfo info = getTileFactory().getInfo();
        if (info != null
                && (zoom < info.getMinimumZoomLevel() || zoom > info.getMaximumZoomLevel()))
            return;
        // The old zoom is kept because the map sizes at both levels are needed for the ratio.
        int oldzoom = this.zoom;

        Point2D oldcenter = this.getCenter();
        //zoom the map
        Dimension oldMapSize = this.getTileFactory().getMapSize(oldzoom);
        this.zoom = zoom;
        Dimension newMapSize = this.getTileFactory().getMapSize(zoom);
        this.setCenter(new Point2D.Double(
           oldcenter.getX() * (newMapSize.getWidth() / oldMapSize.getWidth()),
           oldcenter.getY() * (newMapSize.getHeight() / oldMapSize.getHeight())
        ));
    }

    /**
     * Sets the zoom level, keeping the map point under the given position in place.
     * @param zoom the new zoom level
     * @param mousePos the position on the panel to zoom around
     */
    public void setZoom(int zoom, Point mousePos) {
        // Keeps the map point under mousePos at the same spot on screen. With center x 1000, the
        // cursor at map x 800 and a ratio of 2, the point moves to 1600 and the center to 1800.
        if (zoom == this.zoom)
            return;
        TileFactoryInfo info = getTileFactory().getInfo();
        if (info != null
                && (zoom < info.getMinimumZoomLevel() || zoom > info.getMaximumZoomLevel()))
            return;
        int oldzoom = this.zoom;

        Point2D oldcenter = this.getCenter();
        Rectangle vp = this.getViewportBounds();
        // mousePos is taken relative to the viewport origin; the panel's insets are not
        // subtracted.
        double topx = vp.getX() + mousePos.getX();
        double topy = vp.getY() + mousePos.getY();
        double centerDx = oldcenter.getX() - topx;
        double centerDy = oldcenter.getY() - topy;

        //zoom the map
        Dimension oldMapSize = this.getTileFactory().getMapSize(oldzoom);
        this.zoom = zoom;
        Dimension newMapSize = this.getTileFactory().getMapSize(zoom);

        this.setCenter(new Point2D.Double(
           topx * (newMapSize.getWidth() / oldMapSize.getWidth()) + centerDx,
           topy * (newMapSize.getHeight() / oldMapSize.getHeight()) + centerDy
        ));
    }
    
    public int getZoom() {
        return zoom;
    }

    public GeoPosition getAddressLocation() {
        return addressLocation;
    }

    /**
     * Sets the address location and centers the map on it.
     * @param coord the new address location
     */
    public void setAddressLocation(GeoPosition coord) {
        GeoPosition old = this.getAddressLocation();
        this.addressLocation = coord;
        // Converted at the current zoom; later zoom changes rescale the center through setZoom.
        this.setCenter(this.getTileFactory().geoToPixel(coord, getZoom()));
    }

    /**
     * Recenters the map on the address location
     */
    public void recenterToAddressLocation() {
        this.setCenter(this.getTileFactory().geoToPixel(this.getAddressLocation(), getZoom()));
    }

    public boolean isDrawTileBorders() {
        return drawTileBorders;
    }
    
    public void setDrawTileBorders(boolean paintBorders) {
        boolean oldValue = isDrawTileBorders();
        this.drawTileBorders = paintBorders;
    }

    public boolean isPanEnabled() {
        return panEnabled;
    }

    /**
     * Sets whether panning is enabled or not
     * @param panEnabled true to allow panning
     */
    public void setPanEnabled(boolean panEnabled) {
        boolean old = isPanEnabled();
        this.panEnabled = panEnabled;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    /**
     * Sets whether zooming with the mouse is enabled or not
     * @param zoomEnabled true to allow zooming
     */
    public void setZoomEnabled(boolean zoomEnabled) {
        boolean old = isZoomEnabled();
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Convenience method to center the map on a given GeoPosition
     * @param gp the GeoPosition to center the map on
     */
    public void setCenterPosition(GeoPosition gp) {
        GeoPosition old = getCenterPosition();
        // Converted at the current zoom, so set the zoom first when both change.
        this.setCenter(this.getTileFactory().geoToPixel(gp, zoom));
        getCenterPosition();
    }

    /**
     * Get the current true world geographic coordinates for the center of
     * the map.
     * @return the real world coordinates for the center of the map.
     */
    public GeoPosition getCenterPosition() {
        return getTileFactory().pixelToGeo(this.getCenter(), zoom);
    }

    /**
     * Gets the current tile factory
     * @return the TileFactory which provides the tile images for the maps
     */
    public TileFactory getTileFactory() {
        return factory;
    }

    public void setTileFactory(TileFactory factory) {
        this.factory = factory;
        // The range check in setZoom now uses the new factory's info. If the default equals the
        // current zoom, setZoom returns early and the center is left unscaled.
        setZoom(factory.getInfo().getDefaultZoomLevel());
    }
    
    public Image getLoadingImage() {
        return loadingImage;
    }

    
    public void setLoadingImage(Image loadingImage) {
        this.loadingImage = loadingImage;
    }

    public Point2D getCenter() {
        return this.center;
    }

    public void setCenter(Point2D center) {
        Point2D oldCenter = getCenter();
        // All checks use the viewport computed from the requested center. Later checks override
        // earlier ones, so a map smaller than the viewport ends up centered on its middle.
        // Horizontal clamps are skipped while the map wraps horizontally.
        if (this.isRestrictOutsidePanning()) {
            Insets insets = this.drawPanel.getInsets();
            int height = this.drawPanel.getHeight() - insets.top - insets.bottom;
            int width = this.drawPanel.getWidth() - insets.left - insets.right;
            Rectangle viewportBounds = calculateViewportBounds(center);

            //check if we are trying to pan outside the valid range
            //top-bottom
            if (viewportBounds.getY() < 0) {
                double cap = height / 2;
                center = new Point2D.Double(center.getX(), cap);
            }

            if(!isHorizontalWrapped() && viewportBounds.getX() < 0) {
               double cap = width / 2;
               center = new Point2D.Double(cap,center.getY());
            }

            Dimension mapSize = this.getTileFactory().getMapSize(this.getZoom());
            // The map size is in tiles, so it is multiplied by the tile size to get pixels.
            int mapHeight = (int) mapSize.getHeight()
                    * this.getTileFactory().getTileSize();
            int mapWidth = (int) mapSize.getWidth()
                    * this.getTileFactory().getTileSize();
            if (viewportBounds.getY() + viewportBounds.getHeight() > mapHeight) {
                double cap = mapHeight - height / 2;
                center = new Point2D.Double(center.getX(), cap);
            }

            if (!isHorizontalWrapped()
                    && viewportBounds.getX() + viewportBounds.getWidth() > mapWidth) {
                double cap = mapWidth - width / 2;
                center = new Point2D.Double(cap,center.getY());
            }

            //bound by the minimum map size
            if (mapHeight < viewportBounds.getHeight()) {
                double cap = mapHeight / 2;
                center = new Point2D.Double(center.getX(), cap);
            }

            if (!isHorizontalWrapped() && mapWidth < viewportBounds.getWidth()) {
                double cap = mapWidth / 2;
                center = new Point2D.Double(cap,center.getY());
            }
        }
        Point point = new Point(5, 6);
        GeoPosition position = getCenterPosition();
        
        
        // This is the only place the center field is assigned.
        this.center = center;
    }

    /**
     * Does nothing with fewer than two positions. Otherwise it recenters on the positions'
     * bounding box and raises the zoom number one step at a time until the box fits the viewport.
     * It stops at zoom 15 or after 30 rounds.
     */
    public void calculateZoomFrom(Set<GeoPosition> positions) {
        //need at least two positions
        if (positions.size() < 2)
            return;
        int zoom = this.getZoom();
        //calculate the GeoPosition bounds
        Rectangle2D rect = generateBoundingRect(positions, zoom);

        int maxZoom = 15;
        int curZoom = 0;
        //step the zoom level up until the bounds fit into the viewport
        while (!getViewportBounds().contains(rect)) {
            //put the center of the rect at the center of the map
            Point2D.Double centerPoint =  new Point2D.Double(rect.getX() + rect.getWidth() / 2, rect.getY() + rect.getHeight() / 2);
            setCenterPosition(getTileFactory().pixelToGeo(centerPoint, zoom));

            curZoom++;
            if (curZoom > 30 || getViewportBounds().contains(rect))
                break;
            zoom++;
            if (zoom > maxZoom)
                break;

            setZoom(zoom);
            //recalculate rect for new zoom level
            rect = generateBoundingRect(positions, zoom);
        }
    }

    private Rectangle2D generateBoundingRect( Set<GeoPosition> wp, int zoom )
    {
        // wp must not be empty. The rectangle starts with zero size at the first point, and add
        // grows it to cover each position.
        Point2D topleft = getTileFactory().geoToPixel(wp.iterator().next(), zoom);
        Rectangle2D rect = new java.awt.geom.Rectangle2D.Double(topleft.getX(),
                topleft.getY(), 0, 0);
        for (GeoPosition w : wp) {
            Point2D location = getTileFactory().geoToPixel(w, zoom);
            rect.add(location);
        }

        return rect;
    }

    private class ZoomMouseWheelListener implements MouseWheelListener {
        public void mouseWheelMoved(MouseWheelEvent e) {
            if (isZoomEnabled()) {
                log.info("滚轮缩放");
                // The wheel rotation is added directly, so one notch with rotation +1 raises the
                // zoom number by one around the cursor.
                setZoom((getZoom() + e.getWheelRotation()), e.getPoint());
            }
        }
    }

    private class PanMouseInputListener implements MouseInputListener {
        /**
         * Drag anchor: set on press and cleared on release.
         */
        Point prev;

        public void mousePressed(MouseEvent evt) {
            if (isRecenterOnClickEnabled()
                    && (SwingUtilities.isMiddleMouseButton(evt) || (SwingUtilities
                            .isLeftMouseButton(evt) && evt.getClickCount() == 2))) {
                // Recenters on a middle click or a left double-click, but only when enabled. In
                // that case no drag anchor is recorded.
                recenterMap(evt);
            } else {
                prev = evt.getPoint();
            }
        }

        /**
         * recenters the map based on the mouse click
         * @param e the mouse event
         */
        private void recenterMap(MouseEvent e) {
            Rectangle bounds = getViewportBounds();
            double x = bounds.getX() + e.getX();
            double y = bounds.getY() + e.getY();
            setCenter(new Point2D.Double(x, y));
        }

        public void mouseDragged(MouseEvent e) {
            if (isPanEnabled()) {
                Point current = e.getPoint();

                // The center moves opposite to the mouse so the map follows the pointer: moving
                // right 10 pixels lowers center x by 10.
                double x = getCenter().getX() - (current.x - prev.x);
                double y = getCenter().getY() - (current.y - prev.y);

                // Check if we have reached the maximum Y-Axis
                int maxY = (int) (getTileFactory().getMapSize(getZoom())
                        .getHeight() * getTileFactory().getTileSize());
                if(y>maxY) {
                    y = maxY;
                }
                // Updated on every event so each drag step uses only the latest movement.
                prev = current;

                setCenter(new Point2D.Double(x, y));
                drawPanel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            }
        }

        public void mouseReleased(MouseEvent evt) {
            prev = null;
            drawPanel.setCursor(Cursor.getDefaultCursor());
        }

        public void mouseMoved(MouseEvent evt) {
            // request focus so the panel receives key events
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    drawPanel.requestFocusInWindow();
                }
            });
        }

        public void mouseClicked(MouseEvent evt) {
            if (SwingUtilities.isLeftMouseButton(evt)
                    && evt.getClickCount() == 2) {
                if (isZoomEnabled()) {
                    // Lowers the zoom number by one around the cursor.
                    setZoom(getZoom() - 1, evt.getPoint()); // mouse zoom
                }
            }
        }

        public void mouseEntered(MouseEvent evt) {
        }

        public void mouseExited(MouseEvent evt) {
        }
    };

    private final class TileLoadListener implements PropertyChangeListener {

        public TileLoadListener() {
            super();
        }

        public void propertyChange(PropertyChangeEvent evt) {
            if("loaded".equals(evt.getPropertyName())) {
                if(Boolean.TRUE.equals(evt.getNewValue())&&((Tile)evt.getSource()).getZoom()==getZoom()) {
                }
            }

        }
    }

    private class PanKeyListener extends KeyAdapter {
        /** number of pixels to offset */
        private static final int OFFSET = 10;

        @Override
        public void keyPressed(KeyEvent e) {
            int deltaX = 0;
            int deltaY = 0;
            
            // + and = lower the zoom number, while - and keypad subtract raise it. None of these
            // keys check isZoomEnabled or isPanEnabled.
            switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                deltaX = -OFFSET;
                break;
            case KeyEvent.VK_RIGHT:
                deltaX = OFFSET;
                break;
            case KeyEvent.VK_UP:
                deltaY = -OFFSET;
                break;
            case KeyEvent.VK_DOWN:
                deltaY = OFFSET;
                break;
            case KeyEvent.VK_ADD:
                setZoom(getZoom() - 1);
                break;
            case KeyEvent.VK_EQUALS:
                setZoom(getZoom() - 1);
                break;
            case KeyEvent.VK_MINUS:
                setZoom(getZoom() + 1);
                break;
            case KeyEvent.VK_SUBTRACT:
                setZoom(getZoom() + 1);
                break;
            }
            //panning
            if(deltaX != 0 || deltaY != 0){
                // Pans from the viewport's center, which can differ from getCenter() by the
                // fraction lost when the bounds are truncated to int.
                Rectangle bounds = getViewportBounds();
                double x = bounds.getCenterX() + deltaX;
                double y = bounds.getCenterY() + deltaY;
                setCenter(new Point2D.Double(x, y));
            }

        }
    }

    public boolean isRestrictOutsidePanning() {
        return restrictOutsidePanning;
    }

    public void setRestrictOutsidePanning(boolean restrictOutsidePanning) {
        this.restrictOutsidePanning = restrictOutsidePanning;
    }

    public boolean isHorizontalWrapped() {
        return horizontalWrapped;
    }

    public void setHorizontalWrapped(boolean horizontalWrapped) {
        this.horizontalWrapped = horizontalWrapped;
    }
}
