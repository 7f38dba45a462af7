package syrilia.fig;

import agency.message.gis.map.resources.Res;
import agency.message.gis.map.tile.DefaultTileFactory;
import agency.message.gis.map.tile.Tile;
import agency.message.gis.map.tile.TileFactory;
import agency.message.gis.map.tile.TileFactoryInfo;
import agency.message.gis.map.util.GeoPosition;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import org.jdesktop.swingx.painter.Painter;
import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.mode.GISEditMode;
import syrilia.picture.interaction.mode.Mode;
import syrilia.util.Algorithm;

/**
 * A rectangle figure that shows map tiles inside its bounds. center is held in world pixels at the
 * current zoom.
 */
public class FigGis extends FigRectangle {

	private static Logger log = Logger.getLogger(FigGis.class);
	private final boolean isNegativeYAllowed = true;
	private int zoom = 1;
	private Point2D center = new Point2D.Double(0,0);
	private boolean drawTileBorders = false;
	private TileFactory factory;
	private Painter<FigGis> overlay;
	private boolean panEnabled = true;
	private boolean zoomEnabled = true;
	private Image loadingImage;
	private boolean restrictOutsidePanning = true;
	private boolean horizontalWrapped = false;
	private Rectangle viewBounds = new Rectangle(0,0,512,512);
	private DrawPanel drawPanel;
	private GISEditMode gisEditMode = null;

	public FigGis(long id,float leftTopX, float leftTopY,
			float rightLowX, float rightLowY,
			OuterLink link) {
		super(id,leftTopX,leftTopY,rightLowX,rightLowY,Color.WHITE,1.0F,1,link);
		this.shapeID = 98;
		// link must be a DrawPanel; any other type throws ClassCastException here.
		drawPanel = (DrawPanel) link;
		drawPanel.addMouseListener(mouseInputListener);
		drawPanel.addMouseMotionListener(mouseInputListener);
		drawPanel.addMouseWheelListener(zoomWheelListener);
		drawPanel.addKeyListener(keyListener);
		gisEditMode = new GISEditMode(drawPanel);
		gisEditMode.setFigGis(this);
		URL url = Res.get("loading.png");
		try {
			// If reading fails, the stack trace is printed and the loading image stays unset.
			setLoadingImage(ImageIO.read(url));
		} catch (IOException e) {
			e.printStackTrace();
		}
		setViewBounds(new Rectangle(0,0,(int) (getRightLowX()-getLeftTopX()),(int) (getRightLowY()-getLeftTopY())));
		// The view bounds must be set first, since setCenter clamps against them. The factory must
		// be set before setZoom and setCenterPosition, which both read it.
		factory = new DefaultTileFactory(info);
		setTileFactory(factory);
		setZoom(15);
		// This comes after setZoom because setCenterPosition converts with the current zoom.
		setCenterPosition(new GeoPosition(31.162318994858165,100.93034849916));
		setFigColorAlpha((float) 0.8);
	}
	// 是否选中
	public boolean isSelectOn(float x, float y, float maxDis){
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(x, y);
		// The select point is rotated and scaled about the figure center into the figure's
		// unrotated, unscaled frame before the box test.
		if(rotateScale!=0){
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		}
		if(zoomScale!=1){
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		}
		// The hit square is maxDis/zoomScale wide so the tolerance stays constant on screen.
		// maxDis 6 at zoomScale 2 gives a 3-unit square around the point.
		_selectRectangle.setRect(selectPoint.getX()-maxDis/zoomScale/2, selectPoint.getY()-maxDis/zoomScale/2, maxDis/zoomScale, maxDis/zoomScale);
		boolean intersects = _selectRectangle.intersects(leftTopX, leftTopY,
				Math.abs(rightLowX - leftTopX),
				Math.abs(rightLowY - leftTopY));
		if (needFill()) {
			return intersects;
		} else {
			if (intersects){
				return true;
			}
		}
		return false;
	}
	/**
	 * Paints the map.
	 */
	public void paint(Graphics g) {
		// Working on a copy keeps the composite, translate and clip from leaking into the caller's
		// Graphics.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getFigColorAlpha()));
		// From here on, tiles and overlays draw relative to the figure's top-left corner.
		g2.translate(getLeftTopX(), getLeftTopY());
		// The view bounds are refreshed on each paint so they follow a resized figure; setCenter
		// clamps against them.
		setViewBounds(new Rectangle(0,0,(int) (getRightLowX()-getLeftTopX()),(int) (getRightLowY()-getLeftTopY())));
		g2.setClip(getViewBounds());
		int zoom = getZoom();
		Rectangle viewportBounds = getViewportBounds();
		drawMapTiles(g2, zoom, viewportBounds);
		// draw the overlays
		drawOverlays(zoom, g2, viewportBounds);
	}

	private void drawOverlays(int zoom, Graphics graphics, Rectangle viewportBounds) {
		if (overlay != null) {
			int width = viewportBounds.width;
			int height = viewportBounds.height;
			overlay.paint(((Graphics2D) graphics), this, width, height);
		}
	}
	/**
	 * Sets the overlay painter which will paint on top of the map tiles.
	 * 
	 * @param painter
	 *            the painter to use
	 * @see #getOverlayPainter()
	 */
	public void setOverlayPainter(Painter<FigGis> painter) {
		overlay = painter;
		drawPanel.repaint();
	}

	/**
	 * Returns the painter which will paint on top of the map tiles.
	 * 
	 * @return the painter to use
	 * @see #setOverlayPainter(org.jdesktop.swingx.painter.Painter)
	 */
	public Painter<FigGis> getOverlayPainter() {
		return overlay;
	}

	protected void drawMapTiles(Graphics g, int zoom, Rectangle viewportBounds) {
		// what is the tile size
		int tileSize = getTileFactory().getTileSize();
		// determine the first tile x,y to be drawn
		// and how many tiles to draw
		int numWide = (viewportBounds.width / tileSize) + 2; // extra tile for
																// modulus
		int numHigh = (viewportBounds.height / tileSize) + 2; // extra tile for
																// modulus

		TileFactoryInfo info = getTileFactory().getInfo();

		// x is to the left edge of the viewportBounds.x
		int x = (int) Math.floor(viewportBounds.getX() / (double) info.getTileSize());

		// y is to the top edge of the viewportBounds.y
		int y = (int) Math.floor(viewportBounds.getY() / (double) info.getTileSize());

		// The loop runs numWide+1 columns so partial tiles on both edges are covered. A 512-wide
		// viewport with 256-pixel tiles gives up to 5 columns. Only tiles that intersect the clip
		// are fetched.
		for (int i = 0; i <= numWide; i++) {
			for (int j = 0; j <= numHigh; j++) {
				int tileX = i + x;
				int tileY = j + y;
				// r is the tile rectangle relative to the figure's top-left corner, after the
				// translate in paint.
				Rectangle r = new Rectangle(tileX * tileSize - viewportBounds.x, tileY * tileSize - viewportBounds.y, tileSize, tileSize);
				// paint always sets a clip before calling this, so the clip bounds are non-null on
				// that path.
				Rectangle clip = g.getClipBounds();

				if (clip.intersects(r)) {
					Tile tile = getTileFactory().getTile(tileX, tileY, zoom);
					// Each paint registers the load listener on each visible tile. The listener
					// triggers a repaint once the tile finishes loading.
					tile.addUniquePropertyChangeListener("loaded", tileLoadListener);

					int ox = tileX * getTileFactory().getTileSize() - viewportBounds.x;
					int oy = tileY * getTileFactory().getTileSize() - viewportBounds.y;
					if (tile.isLoaded()) {
						g.drawImage(tile.getImage(), ox, oy, null);
					} else {
						// not loaded, we'll paint a loading tile
						// null observer because we know it's already loaded
						int offsetX = (getTileFactory().getTileSize() - getLoadingImage().getWidth(null)) / 2;
						int offsetY = (getTileFactory().getTileSize() - getLoadingImage().getHeight(null)) / 2;
						g.setColor(Color.GRAY);
						g.fillRect(ox, oy, tileSize, tileSize);
						g.drawImage(getLoadingImage(), ox + offsetX, oy + offsetY, null);
					}

					if (isDrawTileBorders()) {
						g.setColor(Color.black);
						g.drawRect(ox, oy, tileSize, tileSize);
						g.setColor(Color.white);
						g.drawRect(ox + 1, oy + 1, tileSize, tileSize);
						String text = tileX + ", " + tileY + ", " + getZoom();
						g.setColor(Color.red);
						g.drawString(text, ox + 10, oy + 30);
					}
				}
			}
		}
	}
	/**
	 * Returns the bounds of the current viewport according to the current zoom,
	 * centered at the current center point.
	 * 
	 * @return bounds the bounds of the current viewport according to the
	 *         current zoom
	 */
	public Rectangle getViewportBounds() {
		return calculateViewportBounds(getCenter());
	}

	/**
	 * Calculates the bounds of a viewport with center centered at the specified
	 * point for the current zoom.
	 * 
	 * @param center
	 *            the center of the viewport
	 * @return the bounds of the viewport centered at the specified point for
	 *         the current zoom
	 */
	private Rectangle calculateViewportBounds(Point2D center) {
		// The viewport is a figure-sized rectangle in world pixels centered on center, and w / 2
		// uses integer division. Example: center (1000,800) and size 400x300 give
		// (800,650,400,300).
		int w = (int) (getRightLowX()-getLeftTopX());
		int h = (int) (getRightLowY()-getLeftTopY());
		double rx = center.getX() - w / 2;
		double ry = center.getY() - h / 2;
		return new Rectangle((int) rx, (int) ry, w, h);
	}

	/**
	 * Sets the zoom level.
	 * 
	 * @param zoom
	 *            the new zoom level
	 */
	public void setZoom(int zoom) {
		// update the focus point if necessary
		if (zoom == this.zoom) {
			// An unchanged zoom returns without repainting.
			return;
		}
		TileFactoryInfo info = getTileFactory().getInfo();
		if (info != null) {
			if (zoom < info.getMinimumZoomLevel() || zoom > info.getMaximumZoomLevel()) {
				return;
			}
		}

		int oldzoom = this.zoom;
		Point2D oldCenter = getCenter(); // keep the center during zoom
		Dimension oldMapSize = getTileFactory().getMapSize(oldzoom);
		this.zoom = zoom;

		Dimension mapSize = getTileFactory().getMapSize(zoom);
		// Scaling by the ratio of map sizes keeps the same geographic point centered. Example: if
		// the map is 4 tiles wide before and 8 after, center x 1000 becomes 2000.
		setCenter(new Point2D.Double(oldCenter.getX() * (mapSize.getWidth() / oldMapSize.getWidth()), oldCenter.getY() * (mapSize.getHeight() / oldMapSize.getHeight())));
		drawPanel.repaint();
	}
	/**
	 * Sets the zoom level.
	 * 
	 * @param zoom
	 *            the new zoom level
	 * @param point
	 *            the point at which zooming will be centered
	 */
	public void setZoomByLocation(int zoom, Point point) {
		// update the focus point if necessary
		if (zoom == this.zoom) {
			return;
		}
		TileFactoryInfo info = getTileFactory().getInfo();
		if (info != null) {
			if (zoom < info.getMinimumZoomLevel() || zoom > info.getMaximumZoomLevel()) {
				return;
			}
		}

		int oldzoom = this.zoom;
		Point2D oldCenter = getCenter();
		Rectangle viewport = getViewportBounds();
		double sx = viewport.getX() + point.getX();
		double sy = viewport.getY() + point.getY();
		// dx, dy is the offset from the world point under the cursor to the center. It is not
		// scaled, so the scaled cursor point stays at the same place in the view. Example: center
		// (1000,800), cursor point (900,700) and ratio 2 give center (1900,1500).
		double dx = oldCenter.getX() - sx;
		double dy = oldCenter.getY() - sy;

		Dimension oldMapSize = getTileFactory().getMapSize(oldzoom);
		this.zoom = zoom;

		Dimension mapSize = getTileFactory().getMapSize(zoom);
		setCenter(new Point2D.Double(sx * (mapSize.getWidth() / oldMapSize.getWidth()) + dx, sy * (mapSize.getHeight() / oldMapSize.getHeight()) + dy));
		if(drawPanel.getManager()!=null)drawPanel.getManager().redraw();
		drawPanel.repaint();
	}
	/**
	 * Returns the current zoom level of the map
	 * 
	 * @return the current zoom level
	 */
	public int getZoom() {
		return zoom;
	}
	/**
	 * Whether or not tile borders should be drawn on screen
	 * 
	 * @return true if the tile borders should be drawn. False if not
	 */
	public boolean isDrawTileBorders() {
		return drawTileBorders;
	}

	/**
	 * Set to true to have tile borders drawn
	 * 
	 * @param drawTileBorders
	 *            true if the borders should be drawn.
	 */
	public void setDrawTileBorders(boolean drawTileBorders) {
		this.drawTileBorders = drawTileBorders;
		if(drawPanel.getManager()!=null)drawPanel.getManager().redraw();
		drawPanel.repaint();
	}
	/**
	 * Gets the state of map panning (via mouse dragging)
	 * 
	 * @return true if panning via the mouse is enabled, otherwise false.
	 */
	public boolean isPanEnabled() {
		return panEnabled;
	}

	/**
	 * Sets the state of map panning (via mouse dragging).
	 * 
	 * @param panEnabled
	 *            Set to "true" to enable panning via the mouse, "false" to
	 *            disable this behavior.
	 */
	public void setPanEnabled(boolean panEnabled) {
		this.panEnabled = panEnabled;
	}
	/**
	 * Gets the state of map zooming (via using the mouse scroll wheel)
	 * 
	 * @return true if zooming via the mouse wheel is enabled, otherwise false.
	 */
	public boolean isZoomEnabled() {
		return zoomEnabled;
	}

	/**
	 * Sets the state of map zooming (via using the mouse scroll wheel).
	 * 
	 * @param zoomEnabled
	 *            Set to "true" to enable zooming via the mouse wheel, "false"
	 *            to disable this behavior.
	 */
	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}
	/**
	 * Convenience method to center the map on a certain position
	 * 
	 * @param position
	 *            the position in GeoPosition coordinates
	 */
	public void setCenterPosition(GeoPosition position) {
		setCenter(getTileFactory().geoToPixel(position, zoom));
		if(drawPanel.getManager()!=null)drawPanel.getManager().redraw();
		drawPanel.repaint();
	}
	/**
	 * 
	 * @return the current center position in GeoPosition coordinates
	 */
	public GeoPosition getCenterPosition() {
		return getTileFactory().pixelToGeo(getCenter(), zoom);
	}

	/**
	 * Gets the current tile factory used to access the map
	 * data.
	 *
	 * @return the tile factory
	 */
	public TileFactory getTileFactory() {
		return factory;
	}

	/**
	 * Use the specified tile factory as the source for map tiles and switches
	 * to its default zoom level.
	 *
	 * @param tileFactory
	 *            the new tile factory to use
	 */
	public void setTileFactory(TileFactory tileFactory) {
		this.factory = tileFactory;
		// The factory is assigned before setZoom because setZoom reads it. If the default level
		// equals the current zoom, nothing changes.
		setZoom(tileFactory.getInfo().getDefaultZoomLevel());
	}
	/**
	 * Gets the static image to be used while tiles are loading.
	 * 
	 * @return the static image to be used while tiles are loading
	 */
	public Image getLoadingImage() {
		return loadingImage;
	}

	/**
	 * Sets the static image to use when painting loading tiles
	 * 
	 * @param loadingImage
	 *            the static image to use when a tile is loading
	 */
	public void setLoadingImage(Image loadingImage) {
		this.loadingImage = loadingImage;
	}

	/**
	 * Returns the <em>center</em> oriented center point of the map view.
	 *
	 * @return the center point.
	 * @see #getViewportBounds()
	 */
	public Point2D getCenter() {
		return center;
	}
	/**
	 * Sets the <em>center</em> oriented center point of the map view.
	 * 
	 * @param center
	 *            point to set center to
	 */
	public void setCenter(Point2D center) {
		// Clamping keeps the viewport inside the map. Every check tests the rect built from the
		// incoming center, and later checks overwrite earlier ones, so when the map is smaller
		// than the view the last two checks center it. Example: a view 400 wide with center x 150
		// gives rect x -50, so center x becomes 200.
		if (isRestrictOutsidePanning()) {
			int h = getViewBounds().height;
			int w = getViewBounds().width;
			Rectangle rect = calculateViewportBounds(center);
			if (rect.getY() < 0) {
				double d = h / 2;
				center = new Point2D.Double(center.getX(), d);
			}
			if (!isHorizontalWrapped() && rect.getX() < 0) {
				double d = w / 2;
				center = new Point2D.Double(d, center.getY());
			}

			Dimension mapSize = getTileFactory().getMapSize(getZoom());
			// getMapSize is counted in tiles, so it is multiplied by the tile size to get pixels;
			// 4 tiles of 256 give 1024.
			int mapHeight = (int) mapSize.getHeight() * getTileFactory().getTileSize();
			if (rect.getY() + rect.getHeight() > mapHeight) {
				double d = mapHeight - h / 2;
				center = new Point2D.Double(center.getX(), d);
			}
			int mapWidth = (int) mapSize.getWidth() * getTileFactory().getTileSize();
			if (!isHorizontalWrapped() && rect.getX() + rect.getWidth() > mapWidth) {
				double d = mapWidth - w / 2;
				center = new Point2D.Double(d, center.getY());
			}
			if (mapHeight < rect.getHeight()) {
				double d = mapHeight / 2;
				center = new Point2D.Double(center.getX(), d);
			}
			if (!isHorizontalWrapped() && mapWidth < rect.getWidth()) {
				double d = mapWidth / 2;
				center = new Point2D.Double(d, center.getY());
			}
		}
		this.center = center;
		drawPanel.repaint();
	}
	/**
	 * Sets the view bounds of the map. viewBounds should not be confused with
	 * the viewportBounds. It is the part of the figure the map is clipped to
	 * and is used to restrict panning outside the map.
	 * 
	 * @param viewBounds
	 *            the new view bounds
	 */
	public void setViewBounds(Rectangle viewBounds) {
		this.viewBounds = viewBounds;
	}
	/**
	 * Get the view bounds of the map.
	 * 
	 * @see #setViewBounds(Rectangle)
	 * @return the view bounds
	 */
	public Rectangle getViewBounds() {
		return viewBounds;
	}
	/**
	 * Calculates zoom level to fit the supplied GeoPositions
	 * 
	 * @param positions
	 *            a set of {@code GeoPosition}
	 *
	 */
	public void calculateZoomFrom(Set<GeoPosition> positions) {
		// Fewer than two positions give no extent to fit, so nothing changes.
		if (positions.size() < 2)
			return;

		int zoom = getZoom();

		// Get the bounds for the positions at the current zoom
		Rectangle2D bounds = generateBoundingRect(positions, zoom);
		int count = 0;
		// Loop until the viewport contains the bounds

		while (!getViewportBounds().contains(bounds)) {
			// Set the center of the bounds since the zoom operation keeps the
			// center
			Point2D.Double center = new Point2D.Double(bounds.getX() + (bounds.getWidth() / 2), bounds.getY() + (bounds.getHeight() / 2));

			setCenterPosition(getTileFactory().pixelToGeo(center, zoom));
			
			// The loop runs at most 30 times and the zoom never goes past 15, so it always ends.
			count++;
			if (count > 30) {
				break;
			}
			// If the bounds of the viewport don't contain the bounds of all the
			// positions then zoom out (up to zoom 15)
			if (!getViewportBounds().contains(bounds)) {
				zoom++;

				if (zoom > 15) {
					break;// FIXME this is a magic Number
				}
				this.setZoom(zoom);
				// Pixel coordinates depend on zoom, so the bounds are recomputed for the new
				// level.
				bounds = generateBoundingRect(positions, zoom);
			} else {
				break;
			}
		}
	}
	/**
	 * Returns the smallest bounding rectangle in pixel coordinates that
	 * contains all the positions
	 * 
	 * @param positions
	 *            a set of Geopositions
	 * @param zoom
	 *            a zoom level to calculate for
	 * @return the smallest rectangular bounds for the positions
	 */
	private Rectangle2D generateBoundingRect(Set<GeoPosition> positions, int zoom) {
		// Get the min and max for all the positions

		Point2D point = getTileFactory().geoToPixel(positions.iterator().next(), zoom);
		// The rectangle starts at the first point with zero size so it is not anchored at the
		// origin. An empty set throws NoSuchElementException, which the size check in
		// calculateZoomFrom avoids.
		Rectangle2D bounds = new Rectangle2D.Double(point.getX(), point.getY(), 0, 0);

		for (GeoPosition pos : positions) {
			point = getTileFactory().geoToPixel(pos, zoom);
			bounds.add(point);
		}

		return bounds;
	}
	/**
	 * These initializers run after the superclass constructor and before the constructor body, so
	 * the listeners are already set when the constructor registers them.
	 */
	private MouseInputListener mouseInputListener = new PanMouseInputListener();
	private MouseWheelListener zoomWheelListener = new ZoomMouseWheelListener();
	private KeyListener keyListener = new PanKeyListener();
	private TileLoadListener tileLoadListener = new TileLoadListener();
	private boolean modeEdit = false;
	/**
	 * Switches the GIS edit mode on or off.
	 * @param value
	 *            true to enter the GIS edit mode, false to go back to the default mode
	 */
	public void setModeEdit(boolean value) {
		modeEdit = value;
		if(drawPanel.getManager()!=null)drawPanel.getManager().redraw();
		drawPanel.repaint();
		// Entering the mode routes panel input to gisEditMode; leaving it restores the default
		// mode.
		if(value)drawPanel.getManager().getModeManager().setCurrentMode(gisEditMode);
		else drawPanel.getManager().backToDefaultMode();
	}
	public boolean isModeEdit() {
		return modeEdit;
	}
	public MouseInputListener getMouseInputListener() {
		return mouseInputListener;
	}
	
	public MouseWheelListener getZoomWheelListener() {
		return zoomWheelListener;
	}
	
	public KeyListener getKeyListener() {
		return keyListener;
	}
	/**
	 * Gets the state of restrictToOutsidePanning state. If outside panning is not restricted,
	 * it is possible to pan outside of the map area. 
	 *
	 * @return true if the panning is restricted, otherwise false.
	 */
	public boolean isRestrictOutsidePanning() {
		return restrictOutsidePanning;
	}
	/**
	 * Sets the restrictToOutsidePanning state.
	 *
	 * @param restrictOutsidePanning Set to "true" to restrict panning via the mouse,
	 *                                  "false" to disable this behavior.
	 */
	public void setRestrictOutsidePanning(boolean restrictOutsidePanning) {
		this.restrictOutsidePanning = restrictOutsidePanning;
	}
	/**
	 * 
	 * @return true if horizontal wrapping is enabled, otherwise false.
	 */
	public boolean isHorizontalWrapped() {
		return horizontalWrapped;
	}
	/**
	 * Sets horizontal wrapping state.
	 * 
	 * @param horizontalWrapped
	 *            Set to "true" to wrap horizontally.
	 */
	public void setHorizontalWrapped(boolean horizontalWrapped) {
		this.horizontalWrapped = horizontalWrapped;
	}
	/**
	 * Listener used to look for "loaded" events of tiles
	 */
	private final class TileLoadListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// after the tile is loaded, we need to repaint it
			if ("loaded".equals(evt.getPropertyName()) && Boolean.TRUE.equals(evt.getNewValue())) {
				// are we still at this zoom level?
				if (((Tile) evt.getSource()).getZoom() == getZoom()) {
					// only if the tile is the correct zoom...
					drawPanel.getManager().redraw();
					drawPanel.repaint();
				}
			}
		}
	}
	/**
	 * Handles pan operations via mouse dragging
	 */
	private class PanMouseInputListener implements MouseInputListener {
		Point prev;

		@Override
		public void mousePressed(MouseEvent evt) {
			// All input listeners ignore events unless the GIS edit mode is on.
			if(!isModeEdit())return;
			prev = evt.getPoint();
		}
		@Override
		public void mouseDragged(MouseEvent evt) {
			if(!isModeEdit())return;
			if (isPanEnabled()) {
				// get the current position
				Point current = evt.getPoint();
				// The screen drag distance is divided by the screen scale to get map pixels. A
				// 20-pixel drag at scale 2 moves the center by 10.
				double x = getCenter().getX() - (current.x - prev.x)/drawPanel.getManager().getApplicationProperty().getScreenScale();
				double y = getCenter().getY() - (current.y - prev.y)/drawPanel.getManager().getApplicationProperty().getScreenScale();
				// constrain y, but x can continue forever
				int mh = (int) (getTileFactory().getMapSize(getZoom()).getHeight() * getTileFactory().getTileSize());
				// Only the lower edge is limited here; setCenter clamps further when outside
				// panning is restricted.
				if (y > mh)
					y = mh;

				prev = current;
				setCenter(new Point2D.Double(x, y));
				drawPanel.getManager().redraw();
				drawPanel.repaint();
			}
		}

		@Override
		public void mouseReleased(MouseEvent evt) {
			if(!isModeEdit())return;
			prev = null;
		}

		@Override
		public void mouseMoved(MouseEvent evt) {
		}

		@Override
		public void mouseClicked(MouseEvent evt) {
			if(!isModeEdit())return;
			if (SwingUtilities.isMiddleMouseButton(evt)) {
				// A middle click recenters on a fixed position at the current zoom.
				setCenterPosition(new GeoPosition(28.0, 104.0));
			}

		}

		@Override
		public void mouseEntered(MouseEvent evt) {
		}

		@Override
		public void mouseExited(MouseEvent evt) {
		}
	}
	

	private class ZoomMouseWheelListener implements MouseWheelListener {
		@Override
		public void mouseWheelMoved(MouseWheelEvent e) {
			if(!isModeEdit())return;
			if (isZoomEnabled()) {
				// This converts the wheel position to figure-local coordinates, which
				// setZoomByLocation adds to the viewport origin.
				float x = (e.getX()-getLeftTopX())/drawPanel.getManager().getApplicationProperty().getScreenScale();
				float y = (e.getY()-getLeftTopY())/drawPanel.getManager().getApplicationProperty().getScreenScale();
				// Each wheel step changes the zoom level by the rotation. Values outside the
				// allowed range are dropped by setZoomByLocation.
				setZoomByLocation(getZoom() + e.getWheelRotation(), new Point((int)x,(int)y));
			}
		}
	}

	/**
	 * Handles pan operations via the keyboard
	 */
	private class PanKeyListener extends KeyAdapter {
		private static final int OFFSET = 10;

		@Override
		public void keyPressed(KeyEvent evnt) {
			if(!isModeEdit())return;
			int dx = 0;
			int dy = 0;
			switch (evnt.getKeyCode()) {
			case KeyEvent.VK_LEFT:
				dx = -OFFSET;
				break;
			case KeyEvent.VK_RIGHT:
				dx = OFFSET;
				break;
			case KeyEvent.VK_UP:
				dy = -OFFSET;
				break;
			case KeyEvent.VK_DOWN:
				dy = OFFSET;
				break;
			}

			if (dx == 0 && dy == 0) {
				return;
			}

			Rectangle rect = getViewportBounds();

			// Each press moves the view by 10 world pixels. Keys other than the arrows returned
			// above.
			double x = rect.getCenterX() + dx;
			double y = rect.getCenterY() + dy;

			setCenter(new Point2D.Double(x, y));
			drawPanel.repaint();
		}
	}
	public static TileFactoryInfo info = null;
	static{
		// Zoom is allowed from 9 to 15 out of 17 levels, with 256-pixel tiles. setZoom ignores
		// values outside 9..15.
		info = new TileFactoryInfo(9, 15, 17, // min, max, total map zoom levels
				256, // tile size (px)
				true, true, // x/y r2l & t2b
				"kd", "x", "y", "z") {
			public String getTileUrl(int x, int y, int zoom) {
				// zoom = total zoom levels - z
				zoom = 17 - zoom;
				return this.baseURL + "/" + zoom + "/" + x + "/" + y;
			}
		};
	}
	@Override
	public Element toElement(DrawPanel drawPanel) {
		Element fig = super.toElement(drawPanel);
		fig.setName("GIS");
		return fig;
	}
	public Mode getGisEditMode() {
		return gisEditMode;
	}
}
