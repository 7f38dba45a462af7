/*
 * Delegates drawing to an HDialController; the item only hands it its bounds on each paint and
 * forwards the shown value. Construction fills the controller with a sample data set running from
 * 0 to 9 with ten labels, and a serial with colors and labels at positions 3, 6 and 9. It also
 * sets a 45 degree label rotation and a value of 5. A right press opens a shared style-and-delete
 * menu, and delete also removes the first identity legend found in the editor's layer.
 */
package syrilia.meta.mef;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JPopupMenu;

import syrilia.meta.mef.hdial.HDialController;
import syrilia.meta.mef.hdial.HDialDataSet;
import syrilia.meta.mef.hdial.HDialSerial;

public class ItemHDialView extends Item implements MouseListener,Cloneable,Serializable{
	
	private static final long serialVersionUID = 991010029339333L;
	
	/**
	 * Menu shared by all instances, created on the first plain right press.
	 */
	protected static JPopupMenu POP = null;
	
	private HDialController controller;
		
	private HDialSerial columnSerial;
	
	private HDialDataSet dataSet;
	
	public ItemHDial itemHDial;

	private Vector sss = new Vector();
	
	public void add_add(ItemHDial itemHDial){
		sss.addElement(itemHDial);
	}
	
	public int getViewHeight() {
		return _h;
	}

	public int getViewWidth() {
		return _w;
	}

	public int getViewX() {
		return _x;
	}

	public int getViewY() {
		return _y;
	}
	public ItemHDialView(int x, int y, int width, int height) {
		super(x,y,width,height);
		
		// The controller must exist before initData, which configures it.
		controller = new HDialController();
		initData();	
		this.setFillColor(new Color(217,217,217));
	}
	
	private void initData() {
		// initDataSet also stores the set in the dataSet field, so the field and the controller
		// share one instance; initSerial likewise fills columnSerial.
		HDialDataSet dataSet = initDataSet();
		controller.setDataSet(dataSet);
		controller.setColumnSerial(initSerial(dataSet));
		controller.setLabelRotation(45.0);
		controller.setValue(5.0);
	}
	
	private HDialDataSet initDataSet(){
		dataSet = new HDialDataSet();
		dataSet.setStartValue(0.0);
		dataSet.setEndValue(9.0);
		// A gap count of 10 alongside ten labels, one for each index from 0 to 9.
		dataSet.setGapCount(10);
		dataSet.addLabel(0, "准备数据1");
		dataSet.addLabel(1, "准备数据2");
		dataSet.addLabel(2, "准备数据3");
		dataSet.addLabel(3, "准备数据4");
		dataSet.addLabel(4, "准备数据5");
		dataSet.addLabel(5, "准备数据6");
		dataSet.addLabel(6, "准备数据7");
		dataSet.addLabel(7, "准备数据8");
		dataSet.addLabel(8, "准备数据9");
		dataSet.addLabel(9, "准备数据10");
		return dataSet;
	}
	/**
	 * Both overloads forward straight to the controller; nothing is stored in this item.
	 */
	public void setCurrentShowValue(int shwoValue){
		controller.setValue(shwoValue);
	}
	public void setCurrentShowValue(double showValue){
		controller.setValue(showValue);
	}

	private HDialSerial initSerial(HDialDataSet dataSet) {
		columnSerial=new HDialSerial(dataSet);
		// Colors and labels are attached at positions 3, 6 and 9 of the data set.
		columnSerial.setSerialPaint(3,new Color(4,255,0));
		columnSerial.setSerialPaint(6, new Color(255,251,1));
		columnSerial.setSerialPaint(9, new Color(255,122,35));
		columnSerial.SetSerialLabel(3,"数据整合1");
		columnSerial.SetSerialLabel(6,"预警分析2");
		columnSerial.SetSerialLabel(9, "高级计算3");
		return columnSerial;
	}
	
	public void mouseMoved(MouseEvent e) {
		;
	}

	public void mouseDragged(MouseEvent e) {
		;
	}

	public void mouseClicked(MouseEvent e) {
		;
	}

	public void mouseReleased(MouseEvent evt) {
	}

	
	public void mouseExited(MouseEvent e) {
		;
	}

	public void mouseEntered(MouseEvent e) {
		;
	}
	
	public void setItemHDial(ItemHDial itemHDial) {
		this.itemHDial = itemHDial;
	}

	private static void initPOP() {
		POP = new JPopupMenu("view");
		POP.add(new CmdStyle(25));//"显示属性"
		POP.addSeparator();
		POP.add(new CmdDelete());//"删除"
	}

	public void mousePressed(MouseEvent event) {
	// Compares the whole modifier mask, so only a plain right press opens the menu.
	if (event.getModifiers() == InputEvent.BUTTON3_MASK) {
		//pop出属性菜单
		if (POP == null) initPOP();
		POP.show(_editor.getAwtComponent(), event.getX(), event.getY());
	}
	}
	
	public void paint(Graphics g) {
		// Bounds are pushed on every paint so the controller follows moves and resizes of the
		// item.
		controller.setBounds(new Rectangle(_x, _y, _w, _h));
		controller.paint(g);
	}

	public HDialDataSet getDataSet() {
		return dataSet;
	}

	/**
	 * Changes only this field; the controller keeps the data set it received in initData.
	 */
	public void setDataSet(HDialDataSet dataSet) {
		this.dataSet = dataSet;
	}

	public HDialController getController() {
		return controller;
	}

	public void setController(HDialController controller) {
		this.controller = controller;
	}

	public HDialSerial getColumnSerial() {
		return columnSerial;
	}

	/**
	 * Changes only this field; the controller keeps the serial it received in initData.
	 */
	public void setColumnSerial(HDialSerial columnSerial) {
		this.columnSerial = columnSerial;
	}
	/**
	 * Removes this item from its layer, then deletes the first ItemIdentity in the editor's layer
	 * content, so the dial and one legend go together. Only one legend is deleted, because the
	 * loop stops at the first match.
	 */
	public void delete() {
		if (_layerItem != null) {
			_layerItem.delete(this);
		}
if (!_editor.getLayerManager().getLayerItem().getContent().isEmpty()) 
{
		for(int i=0;i<_editor.getLayerManager().getLayerItem().getContent().size();i++){
			Item delete_item =  (Item)_editor.getLayerManager().getLayerItem().getContent().get(i);
			if(delete_item instanceof ItemIdentity ){//如果这个虚框绑定，那么删除整个虚拟框。
			delete_item.delete();break;	
			}
		}
}
	}
}
