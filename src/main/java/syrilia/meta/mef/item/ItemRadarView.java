/*
 * Draws a circle filled with the fill colour and outlined with the line colour, its diameter being
 * the shorter side of the item's bounds. Moving the item also moves every ItemCake in the editor's
 * item layer by the same offset. Deleting it also deletes the first ItemIdentity found in that
 * layer. A plain right press shows a popup menu with style and delete commands that is shared by
 * every instance.
 */
package syrilia.meta.mef.item;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JPopupMenu;

import syrilia.meta.mef.CmdDelete;
import syrilia.meta.mef.CmdStyle;
import syrilia.meta.mef.Globals;
import syrilia.meta.mef.Item;
import syrilia.meta.mef.ItemCake;
import syrilia.meta.mef.ItemIdentity;

public class ItemRadarView extends Item implements MouseListener, Serializable{

	private static final long serialVersionUID = 991010029339333L;

	private boolean showValue = false;
	
	private int radius;
	
	/**
	 * Built once when the class loads and shared by every instance.
	 */
	protected static JPopupMenu POP = new JPopupMenu("view");
	static{
		POP.add(new CmdStyle(14));
		POP.addSeparator();
		POP.add(new CmdDelete());
	}

	public ItemRadarView(int x, int y, int w, int h) {
		super(x, y, w, h);
		
	}

	public boolean isResizable() {
		return true;
	}
	
	public boolean OK() {
		if (!super.OK()) {
			return false;
		}
		return true;
	}

	public void paint(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Holds the shorter side, which is used as both the oval's width and height, so it is a
		// diameter; for example, 120x80 gives 80. It is set only while painting and stays 0 until
		// the first paint.
		radius = getWidth()<getHeight()?getWidth():getHeight();
		g.setColor(getFillColor());
		g.fillOval(_x, _y, radius, radius);
		g.setColor(_lineColor);
		g.drawOval(_x, _y, radius, radius);


	}
	

	// methods for MouseListener
	public void mouseMoved(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent event) {
		// Equality with BUTTON3_MASK means only a right press with no modifier keys shows the
		// menu.
		if (event.getModifiers() == InputEvent.BUTTON3_MASK) {
			POP.show(_editor.getAwtComponent(), event.getX(), event.getY());
		}
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	
	protected void calcBounds(){
		
	}

	public void delete() {
		if(_layerItem != null){
            _layerItem.delete(this);
        }
		// After removing itself, the item deletes at most one ItemIdentity, the first in layer
		// order, because of the break below.
		if(_editor.getLayerManager().getLayerItem().getContent().isEmpty()){
			return;
		}else{
			for(int i=0;i< _editor.getLayerManager().getLayerItem().getContent().size();i++){
				Item findItem=(Item) _editor.getLayerManager().getLayerItem().getContent().get(i);
				if(findItem instanceof ItemIdentity 
						){
					findItem.delete();
					break;
	            }
			}
		}
	}

	@Override
	public void translate(int dx, int dy) {
		getBounds();
		_x += dx;
		_y += dy;
		
		//找到所有饼图内的中心，移动
		ArrayList itemContainer = Globals.getEditor().getLayerManager().getLayerItem().getContent();

        for (int i = 0; i < itemContainer.size(); i++) {
            
        	Item item = (Item) itemContainer.get(i);
		
        	if(item instanceof ItemCake){
            	item.translate(dx, dy);
            }
        }
	}
	
	/**
	 * Returns the top-left corner of the circle's bounding square, not its centre.
	 */
	public int get_sun_x(){
		return _x;
	}
	
	public int get_sun_y(){
		return _y;
	}
	
	public int get_sun_radius(){
		return radius;
	}

	public int getDiameter() {
		return radius;
	}

	public boolean isShowValue() {
		return showValue;
	}

	public void setShowValue(boolean showValue) {
		this.showValue = showValue;
	}
	
	
}
