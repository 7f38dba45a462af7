/*
 * Implements a bay figure: a composite drawing element that owns a list of child figures and acts
 * for them as one unit. Painting, hit tests, moving, rotating, zooming and several property
 * setters are forwarded to each child, and children's informers are sent "move" so linked
 * observers follow. Handle selection has two levels: the center handle selects the whole bay;
 * otherwise the first equipment, text box or icon child whose handle is hit is remembered, and
 * reshape later acts on that child alone. Static helpers clone figures from a saved file or from a
 * bay, rewire connectors onto the clones and carry rules across. toElement writes the bay as a
 * "Bay" XML element.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import kits.system.RunParameter;

import org.jdom.Element;

import syrilia.connect.Connector;
import syrilia.dynamic.RecordStoreForBay;
import syrilia.dynamic.Rule;
import syrilia.dynamic.dynamicBlink.GeneralBlink;
import syrilia.networktopology.Equipment;
import syrilia.picture.AppTool;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.robot.PicRobotMethod;
import syrilia.util.Algorithm;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

public class FigBay extends Fig implements AutoClingAble{

	/**
	 * Set and cleared only through setChecking; paintChecking draws CheckingText only while this
	 * is true.
	 */
	private boolean isChecking=false;//是否正在校验
	private String CheckingText=null;//校验的情况
	
	
	private static final long serialVersionUID = 991010029339333L;
	
	/**
	 * Child figures of the bay; painting, hit tests and transforms visit them in list order, and
	 * getBayFigs hands out this same list.
	 */
	protected ArrayList<Fig> bayFigs = new ArrayList<Fig>();
		
	/**
	 * Path-like text whose last "/" segment toElement parses for the devref and type attributes,
	 * so it must be set before serialising.
	 */
	private String  fileInfo = null;//保存Bay元件所在文件信息

	/**
	 * A clone gets a fresh, empty store instead of sharing this one.
	 */
	RecordStoreForBay recordStoreForBay = new RecordStoreForBay();//查询人员在表格中的输入
	
	/**
	 * Set by isHandleSelectOn when a child's handle, not the bay's center handle, is hit, and
	 * reset to null at the start of every handle test; reshape uses it to stretch only that child.
	 */
	Fig isSelectOnInterFig = null;//鼠标选中BAY上的哪个元件，便将此元件赋值给本变量
	
	
	//电网重构功能使用
	//变电站库地址
	private String equipStName = null;
	//调度号
	private String dispatchNumber = null;
	
	/**
	 * save fig which chose automatically cling on the fig 保存自动粘连于该图元上的图元及连接关系
	 */
	private Vector autoClingVector = new Vector();

	/**auto cling figs.*/
	private Vector<Fig> autoClingFigs = new Vector<Fig>();
	/**
	 * Written out as the keyid attribute by toElement when not null.
	 */
	private String	recordname = null;	
	
	public FigBay(long id, float leftTopX, float leftTopY, float rightLowX,
			 float rightLowY, String figInfo
			 ,
			ArrayList<Fig> bayFigs, OuterLink outerLink) {
		// The current line style is passed for both style arguments, and the colour is fixed to
		// white.
		super(id, leftTopX, leftTopY, rightLowX, rightLowY, Color.WHITE,
				applicationProperty.getCurrentLineStyle(), applicationProperty.getCurrentLineStyle(), outerLink);

		fileInfo = figInfo;
		// The caller's list is stored as is, so later changes made through either reference are
		// seen by both.
		this.bayFigs = (ArrayList) bayFigs;
		
		this.shapeID=89;
	}
	
	
	@Override
	public void paint(Graphics g, float scale, Color color) {
		// display all components of bay
		for (int i = 0; i < bayFigs.size(); i++) {
			Fig fig = bayFigs.get(i);
			// Hidden children and children whose exist flag is false are skipped; the rest are
			// painted at the outer scale times the bay's own zoomScale, so a bay zoomed by 2 drawn
			// at scale 1.5 paints its children at 3.
			if (fig.isVisible() && fig.getExistFlag())
				fig.paint(g, scale * zoomScale, color);
		}
		// Drawn after the children so the checking text appears on top of them.
		paintChecking(g);
	}

	@Override
	public void paint(Graphics g, float scale) {
		// display all components of bay
		for (int i = 0; i < bayFigs.size(); i++) {
			Fig fig = bayFigs.get(i);
			if (fig.isVisible() && fig.getExistFlag())
				fig.paint(g, scale * zoomScale);
		}
		paintChecking(g);
	}

	@Override
	public Shape getAppearance() {
		// Width and height come from the two corners, e.g. (10,20) to (110,70) gives a 100 by 50
		// rectangle.
		return new Rectangle2D.Float(leftTopX, leftTopY, rightLowX - leftTopX,
				rightLowY - leftTopY);
	}

	@Override
	public boolean isSelectOn(float x, float y, float tolerance) {
		boolean flag = false;
		// The bay counts as hit only if some child is hit; empty space between children does not
		// select it, and an empty bay is never hit.
		for (int i = 0; i < bayFigs.size(); i++) {
			if (bayFigs.get(i).isSelectOn(x, y, tolerance)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	public void reshape(FloatPoint movePoint) {
		// Handle 5 is the center handle: the whole bay moves by the offset from its center to the
		// pointer, e.g. center (50,50) and pointer (60,45) give move(10,-5).
		if (handleSelected && whichHandleSelected == 5)
			move(movePoint.getX() - centerX, movePoint.getY() - centerY);
		// 选中的是BAY内部的元件，则只对该元件进行拉伸
		else if (handleSelected && isSelectOnInterFig != null){
			isSelectOnInterFig.reshape( movePoint );
			
			
			if( isSelectOnInterFig.getInformer() != null )// 跟着那些被闭锁的设备移动
				isSelectOnInterFig.getInformer().notifyObservers("move");

		    // move(0,0) moves nothing but runs the bay's move path, which sends "move" to every
		    // child's informer, so lines attached to other children are refreshed too.
		    move(0, 0);//刷新：move(0,0)不会有任何实际的移动
		}
	}

	@Override
	public void paintReshapeHandle(Graphics g) {
		// Nine square handles are drawn; number 5 is the center one that isHandleSelectOn tests
		// and reshape uses to move the whole bay.
		Graphics2D g2 = prepareHandleGraphics2D(g);

		// paint left up handle
		paintRectangleHandle(g2, 1);
		// paint left middle handle
		paintRectangleHandle(g2, 2);
		// paint left bottom handle
		paintRectangleHandle(g2, 3);
		// paint middle up handle
		paintRectangleHandle(g2, 4);
		// paint center handle
		paintRectangleHandle(g2, 5);
		// paint middle bottom handle
		paintRectangleHandle(g2, 6);
		// paint right up handle
		paintRectangleHandle(g2, 7);
		// paint right middle handle
		paintRectangleHandle(g2, 8);
		// paint right bottom handle
		paintRectangleHandle(g2, 9);
	}

	@Override
	public void paintMoveHandle(Graphics g) {
		paintAllHandle(g);
	}

	@Override
	public void paintRotateHandle(Graphics g) {
		// Rotation offers only the filled center handle.
		Graphics2D g2 = prepareHandleGraphics2D(g);
		/*
		 * paint center handle
		 */

		paintFillRectangleHandle(g2, 5);

	}

	@Override
	public void paintZoomHandle(Graphics g) {
		paintAllHandle(g);
	}

	private void paintAllHandle(Graphics g) {
		Graphics2D g2 = prepareHandleGraphics2D(g);

		// paint circle handles 1-4 and 6-9
		paintCircleHandle(g2, 1);
		paintCircleHandle(g2, 2);
		paintCircleHandle(g2, 3);
		paintCircleHandle(g2, 4);
		paintCircleHandle(g2, 6);
		paintCircleHandle(g2, 7);
		paintCircleHandle(g2, 8);
		paintCircleHandle(g2, 9);

	}

	public boolean isHandleSelectOn(FloatPoint point,
									float tolerance) {
		// The pointer is mapped back through the bay's rotation and zoom around its center, so the
		// handle can be tested in the bay's unrotated, unzoomed frame.
		centerPoint.setPoint(centerX, centerY);
		selectPoint.setPoint(point);
		if (rotateScale != 0)
			Algorithm.getRotatePoint(centerPoint, selectPoint,
					rotateScale);
		if (zoomScale != 1.0f)
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		// The hit square is the tolerance divided by zoom, centered on the mapped point: tolerance
		// 6 at zoomScale 2 gives a 3 by 3 square.
		_selectRectangle.setRect(selectPoint.getX() - tolerance
				/ zoomScale / 2.0f, selectPoint.getY() - tolerance
				/ zoomScale / 2.0f, tolerance / zoomScale, tolerance
				/ zoomScale);
		// Clears any earlier selection, on the bay and on its icon children, before testing, so a
		// miss leaves nothing selected.
		setHandleSelected(false);
		this.isSelectOnInterFig = null;
		// center handle
		handleSelected = _selectRectangle.intersects(centerX
				- applicationProperty.getSelectHandleSize() / zoomScale
				/ 2.0f, centerY
				- applicationProperty.getSelectHandleSize() / zoomScale
				/ 2.0f, applicationProperty.getSelectHandleSize()
				/ zoomScale, applicationProperty.getSelectHandleSize()
				/ zoomScale);
		if (handleSelected) {
			whichHandleSelected = 5;
			// 选中点置为BAY中心点
			point.setPoint(centerX, centerY);
			return true;
		}//点中BAY元件中心句柄
		else {
			//如果点选至BAY内部的含元件，则那个元件为选中的对象
			
			
			for( int i = 0 ; i < bayFigs.size() ; i++ ) {
				
				Fig fig = bayFigs.get(i);
				// Only equipment, text box and icon children are offered for handle selection; the
				// first one hit wins, and each is tested with the caller's original point, not the
				// mapped one.
				if( fig instanceof Equipment || fig instanceof FigTextbox || fig instanceof FigIcon){
					
					handleSelected = fig.isHandleSelectOn(point, tolerance);

					if( handleSelected == true ){
						// Any value other than 5 works here, because reshape then takes the branch
						// that stretches isSelectOnInterFig.
						whichHandleSelected = 0 ;//随意，只有不为5即可
						
						this.isSelectOnInterFig = fig;

						return true;
					}
				}
			}
			return false;
		}
	}
	
	public ArrayList<Fig> getBayFigs() {
		// Returns the live list, not a copy; adding or removing through it changes the bay itself.
		return bayFigs;
	}

	public void setBayFigs(ArrayList<Fig> bayFigs) {
		this.bayFigs = bayFigs;
	}

	@Override
	public void setHandleSelected(boolean handleSelected) {
		// Written through the class name, so this is a static field shared by every figure; among
		// the children only FigIcon instances get the flag.
		FigBay.handleSelected = handleSelected;
		for (Fig fIcon : bayFigs) {
			if (fIcon instanceof FigIcon)
				fIcon.setHandleSelected(handleSelected);
		}
	}

	/**
	 * getCloneFigs.
	 * 
	 * @param savedFile
	 *            SavedFile
	 * @param drawPanel
	 *            DrawPanel
	 * @return ArrayList
	 */
	public static ArrayList cloneFigBay(SavedFile savedFile,
			DrawPanel drawPanel) {
		// Always returns a two-element list: the cloned figures, then their valid connect points;
		// both lists are empty when the file or its connect points are null.
		ArrayList result = new ArrayList();
		ArrayList cloneFigs = new ArrayList();
		ArrayList cloneConnectPoints = new ArrayList();
		Hashtable clonedHashtable = new Hashtable();
		if (savedFile == null || savedFile.getConnectPoints() == null) {
			result.add(cloneFigs);
			result.add(cloneConnectPoints);
			return result;
		}
		// 提取图元对应的规则
		Hashtable clonedHashtablePrim = formFigRuleHashtable(savedFile);

		// Only the first figure layer of the saved file is cloned.
		ArrayList figList = savedFile.getFigLays().get(0).getAllFigs();
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			// First pass: clone every figure, give it a new blink behaviour and new ids from the
			// panel, and copy an icon's rule by looking up the original icon in the rule table.
			Fig cloneFig = (Fig) fig.clone();
			cloneFig.setBlinkBehavior(new GeneralBlink(cloneFig));
			cloneFig.setAllFigId(drawPanel);
			if(cloneFig instanceof FigIcon) {
				setPrimRule((FigIcon)cloneFig,(FigIcon)fig,clonedHashtablePrim); 
			}
			
			// Maps each original to its clone so the connector pass can find the clones of a
			// connector's ends.
			clonedHashtable.put(fig, cloneFig);
			cloneFigs.add(cloneFig);
		}

		// Second pass: point each cloned connector at the clones of its end figures instead of the
		// originals.
		for (int i = 0; i < figList.size(); i++) {
			Fig fig = (Fig) figList.get(i);
			if (fig instanceof Connector) {

				Connector connector = (Connector) fig;
				Fig srcOwner = connector.getSrcOwner(); // channel's srcOwner
				Fig dstOwner = connector.getDstOwner();
				FigConnectPoint srcPort = connector.getSrcPort(); // channel's srcOwner's connectpoint
				FigConnectPoint dstPort = connector.getDstPort();

				Connector cloneConeector = (Connector) clonedHashtable
						.get(connector);

				// A connector is left as it was cloned when its own clone, either end's clone, or
				// the clone's port at the stored index cannot be found.
				if (cloneConeector == null)
					continue;

				Fig cloneSrcOwner = srcOwner == null ? null : (Fig) clonedHashtable.get(srcOwner);
				if (cloneSrcOwner == null)
					continue;
				Fig cloneDstOwner = dstOwner == null ? null : (Fig) clonedHashtable.get(dstOwner);
				if (cloneDstOwner == null)
					continue;
				// The port on the clone is found with the cloned connector's stored index, and the
				// index is then set again from the original owner's port so the two agree.
				FigConnectPoint cloneSrcPort = cloneSrcOwner
						.getConnectPointByIndex(cloneConeector.getSrcIndex());
				if (cloneSrcPort == null)
					continue;

				FigConnectPoint cloneDstPort = cloneDstOwner
						.getConnectPointByIndex(cloneConeector.getDstIndex());
				if (cloneDstPort == null)
					continue;

				cloneConeector.setSrcOwner(cloneSrcOwner);
				cloneConeector
						.setSrcIndex(srcOwner.getConnectPointIndex(srcPort));
				cloneConeector.setSrcPort(cloneSrcPort);
				// Each port also gets a back link to the connector, so the link is known from both
				// sides.
				cloneSrcPort.setConnectLine((Fig) cloneConeector);
				cloneConeector.setDstIndex(dstOwner.getConnectPointIndex(dstPort));
				cloneConeector.setDstOwner(cloneDstOwner);
				cloneConeector.setDstPort(cloneDstPort);
				cloneDstPort.setConnectLine((Fig) cloneConeector);
			}
		}

		// Third pass: collects connect points only after the connectors have been rewired.
		for (int i = 0; i < cloneFigs.size(); i++)
			cloneConnectPoints.addAll(((Fig) cloneFigs.get(i))
					.getValidConnectPoints());

		result.add(cloneFigs);
		result.add(cloneConnectPoints);
		return result;
	}


	
	@Override
	public void move(float dX, float dY) {
		// Offsets are cast to int, so fractions are truncated toward zero: move(2.7, -1.5) moves
		// by (2, -1).
		super.move((int) dX, (int) dY);
		for (int i = 0; i < bayFigs.size(); i++) {
			Fig fig = bayFigs.get(i);
			fig.move((int) dX, (int) dY);
			if( fig.getInformer() != null ){
				fig.getInformer().notifyObservers("move");//由于同时选中了多个BAY句柄并整体移动时，未能实现与连线的联动。
			}
		}
	}

	@Override
	public void rotate(float scale, FloatPoint point) {
		// The step is reduced into (-2π, 2π); adding 2π keeps the running angle non-negative
		// before the final modulo, e.g. angle 0 and step -π/2 give 3π/2.
		scale = (float) (scale % (2 * Math.PI));
		rotateScale += scale + Math.PI * 2;
		
		rotateScale = (float) (rotateScale % (2 * Math.PI));

		for (int i = 0; i < bayFigs.size(); i++) {
			Fig fig = bayFigs.get(i);
			// Children turn by the reduced step only, without the added 2π, around the given
			// point.
			fig.rotate(scale, point);
			if( fig.getInformer() != null ){
				fig.getInformer().notifyObservers("move");//由于同时选中了多个BAY句柄并整体移动时，未能实现与连线的联动。
			}
		}
		
		//如果BAY元件含有Zig-Zag连线，则对其进行旋转调整
		AppTool.proccessZigLineRotate(bayFigs); 
		
		// Runs after every child has been rotated and the zig-zag lines adjusted.
		adjust();
	}

	@Override
	public void zoom(float scale, FloatPoint point) {
		Iterator it = bayFigs.iterator();
		while (it.hasNext()) {
			Fig fig = (Fig) it.next();
			// Each child is zoomed about the same point and then sends "move" so attached lines
			// follow.
			fig.zoom(scale, point);
			if( fig.getInformer() != null ){
				fig.getInformer().notifyObservers("move");//BAY元件缩放时，会造成BAY元件与联动的连线连接不上。
			}
		}
		adjust();
	}
	

	@Override
	public void zoom(float scale, FloatPoint point, boolean relative) {
		Iterator it = bayFigs.iterator();
		while (it.hasNext()) {
			Fig fig = (Fig) it.next();
			// Unlike the two-argument zoom, this one sends no "move" to the children's informers.
			fig.zoom(scale, point, relative);
		}
		adjust();

	}

	@Override
	public Vector<FigConnectPoint> getFigAllExistConnectPoints(){
		Vector<FigConnectPoint> v = new Vector<FigConnectPoint>();
		// The bay contributes none of its own points; only the children's lists are joined, with
		// no null check, unlike getFigBayAllConnectPointsArrayList.
		for (Fig fig : bayFigs){
			v.addAll(fig.getConnectPointsArrayList());
		}
			
		return v;
	}
	
	@Override
	public Object clone() {
	    FigBay _newFig = (FigBay) super.clone();
	    ArrayList<Fig> newFigList = new ArrayList<Fig>();
	    // The copy gets its own child list and record store, so changing it does not touch the
	    // original bay.
	    _newFig.setRecordStoreForBay(new RecordStoreForBay());
	    Vector autoClingFigs = new Vector();
	    _newFig.setBayFigs(newFigList);
	    for (int i = 0; i < getBayFigs().size(); i++) {
	      Fig item = this.getBayFigs().get(i);
	      Fig cloneFig = (Fig) item.clone();
	      // 进行关系重载
	      newFigList.add(cloneFig);
	      // A child is auto-clinging in the copy only if the original child was in this bay's
	      // autoClingFigs.
	      if (this.autoClingFigs.contains(item)) {
	        autoClingFigs.add(cloneFig);
	      }
	    }

	    if (this.autoClingVector != null) {
	      // Vector.clone copies the vector but not its elements, so both bays share the same
	      // entries.
	      _newFig.setAutoClingVector( (Vector) autoClingVector.clone());
	    }
	    _newFig.setAutoClingFigs(autoClingFigs);

	    return _newFig;
	  }
	
	/**
	   * 查找与图元id对应的规则
	   *
	   * @param item FigIcon
	   * @param list ArrayList
	   * @return Rule
	   */
	  public static Rule getFigRule(FigIcon item, ArrayList<Rule> list) {
	    // Linear search that returns the first rule whose id matches the icon's id, or null if
	    // none does.
	    Rule result = null;
	    for (int j = 0; j < list.size(); j++) {
	      Rule tmpRule = list.get(j);
	      if (tmpRule.getid() == item.getId()) {
	        result = tmpRule;
	        break;
	      }
	    }
	    return result;
	  }

	  private static Hashtable<FigIcon, Rule> formFigRuleHashtable(SavedFile savedFile) {
	    // Maps each original icon to its rule from the first layer's current primitive rule list.
	    Hashtable<FigIcon, Rule> ruleHashtable = new Hashtable<FigIcon, Rule> ();

	    ArrayList<Rule> primRules = (savedFile.getFigLays().
	                                 get(0)).
	        getCurrentFlat().getPrimitiveRuleLists();
	    ArrayList<Fig> figList = savedFile.getFigLays().get(0).getAllFigs();
	    Iterator<Fig> ite = figList.iterator();
	    while (ite.hasNext()) {
	      Fig currFig = ite.next();
	      if (currFig instanceof FigIcon) {
	        FigIcon icon = (FigIcon) currFig;
	        Rule rule = getFigRule(icon, primRules);
	        // Icons without a rule are left out, since a Hashtable cannot store a null value.
	        if (rule != null) {
	          ruleHashtable.put(icon, rule);
	        }
	      }
	    }

	    return ruleHashtable;
	  }

	  private static void setPrimRule(FigIcon item, FigIcon tmp,
	                                  Hashtable<FigIcon, Rule> rule) {
	    // Hashtable.get returns null for an icon that is not a key, so such a clone ends up with a
	    // null rule.
	    item.setRule(rule.get(tmp));
	  }

	  public ArrayList<FigConnectPoint> getFigBayAllConnectPointsArrayList(
	  ) {
	    // Like getFigAllExistConnectPoints, but null entries are dropped.
	    ArrayList<FigConnectPoint> res = new ArrayList<FigConnectPoint>();
	    FigConnectPoint point;

	    for (Fig aFig : getBayFigs()) {
	      Iterator<FigConnectPoint>
	          it = aFig.getConnectPointsArrayList().iterator();

	      while (it.hasNext()) {
	        point = it.next();
	        if (point != null) {
	          res.add(point);
	        }
	      }
	    }
	    return res;
	  }
	  
	
	  /**
	   * for template
	   * @param figBay FigBay
	   * @param drawPanel DrawPanel
	   * @return ArrayList
	   */
	  public static ArrayList cloneFigBayAndHashTable(FigBay figBay,
	      DrawPanel drawPanel) {
		// Cloned figures get new ids from the panel.
		return cloneFigBayAndHashTable(figBay, drawPanel, true);
	  }
	  
	  /**
	   * 模板无ID(Template_id)
	   * @param figBay
	   * @param drawPanel
	   * @return
	   */
	  public static ArrayList cloneFigBayAndHashTableWithoutID(FigBay figBay, DrawPanel drawPanel){
		// Cloned figures keep whatever ids clone() gave them, because no new ids are assigned.
		return   cloneFigBayAndHashTable(figBay, drawPanel, false);	  
	  }
	  
	  private static ArrayList cloneFigBayAndHashTable(FigBay figBay,
			      DrawPanel drawPanel, boolean haveId) {
			    // Returns five entries in this order: cloned figures, their valid connect points,
			    // the original-to-clone table, the clones of auto-clinging figures, and a map from
			    // clone name to original name.
			    ArrayList resultList = new ArrayList();
			    ArrayList cloneFigs = new ArrayList();
			    ArrayList cloneConnectPoints = new ArrayList();
			    Hashtable<Fig, Fig> clonedHashtable = new Hashtable<Fig, Fig> ();
			    // Rules here come from each icon's current rule, not from a saved file's rule
			    // list.
			    Hashtable<FigIcon, Rule> primRuleTable = formFigRuleHashtable(figBay);
			    //复制后的图形名称和原始图形名称对应表
			    HashMap<String,String> figNameMap = new HashMap<String,String>();
			    
				Vector<Fig> autoClingFigs = new Vector<Fig>();
				Vector<Fig> autoClingFigTemplates = figBay.getAutoClingFigs();
			    ArrayList figList = (ArrayList) figBay.getBayFigs();
			    for (int i = 0; i < figList.size(); i++) {
			      Fig fig = (Fig) figList.get(i);
			      Fig cloneFig = (Fig) fig.clone();
			      if(haveId){
			    	  cloneFig.setAllFigId(drawPanel);
			      }
			     
			      if (cloneFig instanceof FigIcon) {
			        setPrimRule( (FigIcon) cloneFig, (FigIcon) fig, primRuleTable);
			      }

			      clonedHashtable.put(fig, cloneFig);
			      cloneFigs.add(cloneFig);
			      if(cloneFig instanceof FigIcon) {
			    	  ( (FigIcon) cloneFig).setIconType(( (FigIcon) fig).getIconType());
			      }
			      
			      // String.valueOf turns a null name into the text "null", so figures with no name
			      // still get an entry.
			      figNameMap.put(String.valueOf(cloneFig.getFigName()), String.valueOf(fig.getFigName()));
			      
			      // 清空复制图形的键列表，并重新设置规则
			      if( cloneFig instanceof FigIcon ){
			    	  ((FigIcon)cloneFig).getKeysList().clear();
					  setPrimRule( (FigIcon) cloneFig, (FigIcon) fig, primRuleTable);
			      }
			      
			      
					/* judge if cur fig has autoCingFigs : 看该图元上是否
					 * 有自动粘连的设备，有的话则将该设备的复制图形也自动粘连现上面去，keep 其自动粘连关系
					 */
					if(autoClingFigTemplates.contains(fig)){
						autoClingFigs.add(cloneFig);
					}
			    }
			    
			    for (int i = 0; i < figList.size(); i++) {
			      Fig fig = (Fig) figList.get(i);
			      if (fig instanceof Connector) {
			        Connector connector = (Connector) fig;
			        Connector cloneConeector = (Connector) clonedHashtable.get(
			            connector);
			        Fig srcOwner = connector.getSrcOwner(); // channel's srcOwner
			        Fig dstOwner = connector.getDstOwner();
			        Fig cloneSrcOwner = srcOwner == null ? null : clonedHashtable.get(srcOwner);
			        Fig cloneDstOwner = dstOwner == null ? null : clonedHashtable.get(dstOwner);
			        FigConnectPoint srcPort = connector.getSrcPort(); // channel's srcOwner's connectpoint
			        FigConnectPoint dstPort = connector.getDstPort();

			        // A connector with an end that has no owner in this bay is skipped and keeps
			        // its links.
			        if (cloneSrcOwner == null || cloneDstOwner == null)
			          continue;
			        // The clone's ports are found with the indexes the cloned connector carries,
			        // before those indexes are set again from the originals.
			        FigConnectPoint cloneSrcPort = cloneSrcOwner.getConnectPointByIndex(
			            cloneConeector.getSrcIndex());
			        FigConnectPoint cloneDstPort = cloneDstOwner.getConnectPointByIndex(
			            cloneConeector.getDstIndex());

			        // Rewires both ends onto the clones and links each port back to the connector.
			        cloneConeector.setSrcOwner(cloneSrcOwner);
			        cloneConeector.setDstOwner(cloneDstOwner);
			        cloneConeector.setSrcIndex(srcOwner.getConnectPointIndex(
			            srcPort));

			        cloneConeector.setDstIndex(dstOwner.getConnectPointIndex(
			            dstPort));
			        cloneConeector.setSrcPort(cloneSrcPort);
			        cloneConeector.setDstPort(cloneDstPort);
			        cloneSrcPort.setConnectLine((Fig) cloneConeector);
			        cloneDstPort.setConnectLine((Fig) cloneConeector);
			      }
			    }

			    for (int i = 0; i < cloneFigs.size(); i++) {
			      cloneConnectPoints.addAll(((Fig) cloneFigs.get(i)).
			                                getValidConnectPoints());
			    }

			    resultList.add(cloneFigs);
			    resultList.add(cloneConnectPoints);
			    // Lets callers map any original figure to its clone after the copy.
			    resultList.add(clonedHashtable);
			    resultList.add(autoClingFigs);
			    resultList.add(figNameMap);
			    return resultList;


			  }
	  private static Hashtable<FigIcon, Rule> formFigRuleHashtable(FigBay figBay) {
		    Hashtable<FigIcon, Rule> ruleHashtable = new Hashtable<FigIcon, Rule> ();

		    // Builds the rule table from the bay's own icons, keyed by the original icon; icons
		    // without a rule are left out.
		    ArrayList figList = figBay.getBayFigs();
		    for (int i = 0; i < figList.size(); i++) {
		      Fig fig = (Fig) figList.get(i);
		      if (fig instanceof FigIcon) {
		        FigIcon icon = (FigIcon) fig;
		        Rule rule = icon.getRule();
		        if (rule != null) {
		          ruleHashtable.put(icon, rule);
		        }
		      }
		    }

		    return ruleHashtable;
		  }

	    public void setRotateScale(float scale) {
	        // The difference must be taken before super.setRotateScale replaces rotateScale:
	        // current 0.5 and new 2.0 give a child rotation of 1.5.
	        float offset = (float)(scale % (2 * Math.PI)) - this.rotateScale;
	        super.setRotateScale(scale);

	        // 子元件按角度差同步旋转，保持与Bay一致
	        Iterator it = bayFigs.iterator();
	        while (it.hasNext()) {
	            Fig fig = (Fig) it.next();
	            // Children turn about the bay center, not the point given to rotate.
	            fig.rotate(offset, new FloatPoint(centerX, centerY));
	        }
	    }

	    public void setZoomScale(float scale) {
	        // Children get the ratio of the new zoom to the current one, taken before super
	        // changes it: current 2 and new 3 zoom them by 1.5.
	        float offset = scale / this.zoomScale;
	        super.setZoomScale(scale);

	        Iterator it = bayFigs.iterator();
	        while (it.hasNext()) {
	            Fig fig = (Fig) it.next();
	        fig.zoom(offset, new FloatPoint(centerX, centerY));
	        }
	    }


	    public void setAllBayfigsBaySign()
	    {
	        Iterator it = bayFigs.iterator();
	        while (it.hasNext()) {
	            Fig fig = (Fig) it.next();
	            // Marks each child as a bay sub-figure owned by this bay's id; children added
	            // later are not marked until this runs again.
	            fig.setIsBaySubFig( true );
	            fig.setBayOwnerId( this.getId() );
	        }
	    }
	    
	    public RecordStoreForBay getRecordStoreForBay() {
			return recordStoreForBay;
		}
	    
		public void setRecordStoreForBay(RecordStoreForBay recordStore){
			this.recordStoreForBay = recordStore;
		}
	    
		public String getBayFileInfo() {
			return fileInfo;
		}
		
		
		public String getEquipStName() {
			return equipStName;
		}

		public void setEquipStName(String equipStName) {
			this.equipStName = equipStName;
		}

		public void setChecking(boolean isChecking,String CheckingText) {
			// Checking texts collect across calls, joined by commas: "A" then "B" gives "A,B".
			if(isChecking){
				this.isChecking = isChecking;
				if(this.CheckingText==null){
					this.CheckingText = CheckingText;
				}
				else this.CheckingText += ","+CheckingText;
				
			}
			else {
				this.isChecking = isChecking;
				// Turning checking off clears the gathered text too.
				this.CheckingText = null;
			}
		}

		public void setDispatchNumber(String dispatchNumber) {
			this.dispatchNumber = dispatchNumber;
		}

		public String getDispatchNumber() {
			return dispatchNumber;
		}

		public void paintChecking(Graphics g) {
			//显示文字高度
			Graphics2D	g2 = (Graphics2D)g;
			FontMetrics	fm = g2.getFontMetrics( g2.getFont() );
			// Ascent minus descent is used as the text height, and the text is drawn that far
			// above the bay's getY.
			int textHigh = fm.getAscent() - fm.getDescent();
			// Drawn only while checking and only when the run type is 2.
			if( isChecking && RunParameter.getCurrentRunType() == 2){
				g.setColor( originalColor );
				g.drawString(CheckingText,(int)getX(),(int)getY()-textHigh);
			}
		}
		
		
		@Override
		public boolean isAreaSelectOn(float aX1, float aY1, float aX2, float aY2) {
			// True only if every child lies in the area; an empty bay counts as selected.
			boolean res = true;
			for(int i=0;i<bayFigs.size();i++){
				if(!bayFigs.get(i).isAreaSelectOn(aX1,aY1,aX2,aY2)){
					res = false;
					break;
				}
			}
			return res;
		}
		
	    public void setWriteDBType( int type )
	    {
	        super.setWDBType( type );
	        // 同时完成对所有子图元的设定
	        for( Fig iter : bayFigs )
	        {
	            iter.setWDBType( type );
	        }
	    }

		@Override
		public void setAutoClingVector(Vector autoClingVector) {
			this.autoClingVector = autoClingVector;
		}


		@Override
		public Vector getAutoClingVector() {
			return autoClingVector;
		}


		@Override
		public void setAutoClingFigs(Vector<Fig> autoClingFigs) {
			this.autoClingFigs = autoClingFigs;
		}


		@Override
		public Vector<Fig> getAutoClingFigs() {
			return autoClingFigs;
		}


		public Fig getCenterEquipment(){
			Fig fig= null;
			// Returns the first Equipment child whose center flag is 1, or null if there is none.
			for(int i=0;i<bayFigs.size();i++){
		    	Fig item =bayFigs.get(i);
		    	if(item instanceof Equipment &&((Equipment)item).getCenterEquipmentFlag()==1){
		    		fig=item;
		    		break;
		    	}
		    }
			return fig;
		}
		
		public String getCenterEquipmentIdInModel(){
			String id=null;
			Fig fig= getCenterEquipment();
			if(fig!=null){
				// Null when the bay has no center equipment.
				id=((Equipment)fig).getIdInModel();
			}
			return id;
		}

		@Override
	    public void setIsShowSwitchLook( boolean isShowSwitchLook )
	    {
	        super.setIsShowSwitchLook( isShowSwitchLook );
	        // The switch look setting is passed on to every child.
	        for (Fig iter : bayFigs)
	        {
	            iter.setIsShowSwitchLook( isShowSwitchLook );
	        }
	    }
		
		
		@Override
		public void precisionFormat(){
			// Only the children are formatted; the bay's own coordinates are left unchanged.
			for(int i = 0;i<bayFigs.size();i++){
				Fig item = bayFigs.get(i);
				item.precisionFormat();
			}
		}
		
		/**
		 * @return the recordname
		 */
		public String getRecordname() {
			return recordname;
		}


		/**
		 * @param recordname the recordname to set
		 */
		public void setRecordname(String recordname) {
			this.recordname = recordname;
		}
		
		
		
		@Override
	    public Element  toElement( 
	    		final DrawPanel dpObj )
	    {		
			//获得图元所有属性
			Element element = super.toElement(dpObj);
			
			// Keeps all attributes written by super.toElement and only renames the element.
			element.setName("Bay");

			//图元其他属性
			//Bay所属端子库名称
			String[] strArray = getBayFileInfo().split("/");
			FileInfo fileInfoObj = new FileInfo(strArray[strArray.length -1]);
    		String refVal = "#"+ fileInfoObj.getFileName() + ":" + fileInfoObj.getTitleName();

			element.setAttribute("devref",refVal);
			
			//BAY的类型
			element.setAttribute("type",fileInfoObj.getSubSetName());
			
			//bay单线图配置信息
			String bayConfig = PicRobotMethod.getBayConfigString(this);
			// Written always; keyid and stationid below are written only when set.
			element.setAttribute("conf",bayConfig);
			
			//keyid
			if(getRecordname() != null) {
				element.setAttribute("keyid", getRecordname());
			}

			//电压等级
			element.setAttribute("voltype", Integer.toString(get__voltage()));
			
			//Key组名
			String devicegroup = PicRobotMethod.getBayEquipKeyString(dpObj, this);
			element.setAttribute("devicegroup", devicegroup);
			
			//电站名称
			if(getEquipStName() != null) {
				element.setAttribute("stationid", getEquipStName());
			}
			
			
			return element;
		}
		public String getFileInfo() {
			return fileInfo;
		}

		public void setFileInfo(String fileInfo) {
			this.fileInfo = fileInfo;
		}
		
		@Override
		public ArrayList<String> getVisaulRole() {
			ArrayList<String> result = new ArrayList<String>();
			List figsVisualRole = getBayFigs();
			if(figsVisualRole!=null){
				for(int i=0;i<figsVisualRole.size();i++){
					List visaulRole = ((Fig)figsVisualRole.get(i)).getVisaulRole();
					if(visaulRole!=null){
						String visual="";
						for(int j=0;j<visaulRole.size();j++){
							// Each child with a role list gives "idInModel:role1;role2", e.g. id
							// E1 with roles a and b gives "E1:a;b"; an empty list gives "E1:".
							visual = visual +(String)visaulRole.get(j);
							if(j+1<visaulRole.size()){
								visual = visual+";";
							}
						}
						result.add(((Fig)figsVisualRole.get(i)).getIdInModel()+":"+visual);
					}
				}
			}
			return result;
		}
		
		@Override
		public void setVisaulRole(ArrayList<String> visualRoles) {
			if(getBayFigs()==null||visualRoles==null)
				return;
			for(int i=0;i<visualRoles.size();i++){
				// Null and blank entries are skipped; every other entry must contain a colon, or
				// indexing [1] fails.
				if(visualRoles.get(i)==null||visualRoles.get(i).trim().equals(""))
					continue ;
				String id = visualRoles.get(i).split("\\:")[0];
				// The -1 limit keeps an empty role part, so "E1:" yields a list holding one empty
				// string.
				ArrayList<String> roles = new ArrayList<String>(Arrays.asList(visualRoles.get(i).split("\\:", -1)[1].split(";")));
				Iterator iter = getBayFigs().iterator();
				while(iter.hasNext()){
					Fig fig = (Fig)iter.next();
					// Every child with a matching model id gets the same list instance.
					if(fig.getIdInModel().equals(id))
						fig.setVisaulRole(roles);
				}
			}
		}
		@Override
		public void setFigName(String FigName) {
			super.setFigName(FigName);
			ArrayList<Fig> list = getBayFigs();
			for(int i=0; i<list.size(); i++){
				Fig tmpFig = list.get(i);
				// Each child records the bay's new name as its owner name.
				tmpFig.setBayOwnName(FigName);
			}
		}
		
}
