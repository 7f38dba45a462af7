/*
 * Stores a layer's figures grouped into Flat objects held in an ordered list, with one flat marked
 * current by a short index. The add methods that take no index write into that current flat. The
 * query methods walk the flats in list order and skip any flat whose exist flag is false; the
 * "visible" variants also skip hidden flats, and the figure lists are then sorted by Z. Deleting
 * by index or object only clears a flat's exist flag, while deleteCurrentFlat takes the flat out
 * of the list. Connection queries go to a ConnectAnalyzer built from the draw panel; that field is
 * transient, so Java serialization leaves it out.
 */
package syrilia.picture.interaction;

import chart.allchart.AbstractPanel;

import java.awt.Graphics;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;

import syrilia.browser.control.FigStructureVisitor;
import syrilia.connect.Connector;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.HisDBLink;
import syrilia.dynamic.HisDataLinkage;
import syrilia.dynamic.RecordStore;
import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.fig.FigChart;
import syrilia.fig.FigPanel;
import syrilia.fig.FigSwing;

/**
 * <p>Title: FigLay</p>
 *
 * <p>Description: 存储图形信息层，本层的数据结构为：
 * figLay-->flats-->Fig</p>
 *
 */
public class FigLay extends Lay implements Serializable, Cloneable{
	private static final long serialVersionUID = 991010029339333L;
  /**
   * 图层的名称
   */
  private String name = null;
  /**
   * 图层的最小缩放比
   */
  private float minZoomScale = 0.5f;
  /**
   * 图层的的最大缩放比
   */
  private float maxZoomScale = 5;
  /**
   * 图元组的集合
   */
  private ArrayList<Flat> flats = new ArrayList<Flat>();
  /**
   * 需要存储的Fig的集合,键值为图元的唯一id值，对应于图形集合的索引值
   */
  private Hashtable<Long,Fig> indexfigs = new Hashtable<Long,Fig>();
  /**
   * 当前图元组的索引号
   */
  private short currentFlatNumber = 0;
  /**
   * 图元组创建标号
   */
  private short createFlatNumber = 2;
  /**
   * 存在标志
   */
  private boolean existFlag = true;
  
  /**
   * Zoom bounds that the two-argument constructor passes. They differ from the field initializers
   * (0.5 and 5), which stay in place only when the constructor taking fileName is used.
   */
  public static final float defaultMaxZoomScale = 16.0f;
  public static final float defaultMinZoomScale = 0.1f;
  /**
   * 节点的连线分析器
   */
  private transient ConnectAnalyzer connectAnalyzer = null;

  /**
   * Delegates with the defaults, giving a zoom range of 0.1 to 16.
   */
  public FigLay(DrawPanel drawPanel, String name) {
    this(drawPanel, name, defaultMinZoomScale, defaultMaxZoomScale);
  }

  public FigLay(DrawPanel drawPanel, String name,
                float minZoomScale, float maxZoomScale) {
    super(drawPanel);
    // The analyzer is created for each construction path, since the field is transient and
    // getConnectedFigsBy* dereference it.
    this.connectAnalyzer = new ConnectAnalyzer(drawPanel);
    // The name is assigned before the first Flat is built, so that flat takes the layer's name and
    // currentFlatNumber 0 points at it.
    this.name = name;
    this.minZoomScale = minZoomScale;
    this.maxZoomScale = maxZoomScale;
    this.flats.add(new Flat(this.name));
  }
  

  /**
   * Runs Lay's no-argument constructor and sets drawPanel directly. The name and fileName
   * arguments are not stored, so this.name is still null when the first flat is created.
   */
  public FigLay(DrawPanel drawPanel, String name, String fileName) {
    this.drawPanel = drawPanel;
    this.connectAnalyzer = new ConnectAnalyzer(drawPanel);
    this.flats.add(new Flat(this.name));
  }

  public void paint(Graphics g) {

  }

  /**
   * 向当前图元组中加入图形
   * @param fig Fig
   */
  public void addFig(Fig fig) {
    // Goes through getCurrentFlat; on an empty flat list that returns null and this call throws
    // NullPointerException.
    getCurrentFlat().addFig(fig);
  }
  
  public void addFig(Fig fig, int targetFlatIndex){
	  // targetFlatIndex is a raw list position that also counts flats whose exist flag is false.
	  // An index outside the list throws IndexOutOfBoundsException.
	  Flat flat = this.getFlats().get(targetFlatIndex);
	  flat.addFig(fig);
  }
  
  public void addFig(Fig fig, int targetFlatIndex, int targetFigIndex)
  {
	  Flat flat = this.getFlats().get(targetFlatIndex);
	  // What targetFigIndex means inside the flat is up to Flat.addFig(Fig, int).
	  flat.addFig(fig, targetFigIndex);
  }

  public void addDBLinkage(DBlinkage dblink) {
    getCurrentFlat().addDBLinkage(dblink);
  }

  public void addFigElement(FigElement figAttribute) {
    getCurrentFlat().addFigElement(figAttribute);
  }

  public void addRecordStore(RecordStore lay) {
    getCurrentFlat().addRecordStore(lay);
  }

  public void createFlat() {
    // The counter starts at 2, so the first call makes "Untitled-2" and leaves the counter at 3.
    Flat flat = new Flat("Untitled-" + createFlatNumber);
    createFlatNumber++;
    flats.add(flat);
    // The new flat becomes current. It was just appended, so its position is normally the last
    // index.
    this.currentFlatNumber = (short) flats.indexOf(flat);
  }

  public void addFlat(Flat flat, short createNumber) {
    // Overwrites the name counter so that later createFlat calls continue from the caller's
    // number. The current flat index is left unchanged.
    this.createFlatNumber = createNumber;
    this.flats.add(flat);
  }

  public void deleteFlat(short n) {
    Flat flat = flats.get(n);
    // Only marks the flat; it stays in the list, so the indices of the others do not shift and the
    // queries below skip it.
    flat.setExist(false);
  }

  public void deleteFlat(Flat flat) {
    flat.setExist(false);
  }

  /**
   * 删除当前图层
   */
  public void deleteCurrentFlat() {
    // Removes the current flat from the list. Later flats shift down
    // by one, and getCurrentFlat clamps currentFlatNumber if it now points past the end.
    Flat flat = getCurrentFlat();
    // With an empty list getCurrentFlat returns null and remove(null) finds nothing to remove.
    flats.remove(flat);
  }
  
  /**
   * 清空当前图层中的图形
   */
  public void clearCurrentFlat(){
	  // Reads currentFlatNumber directly, without the clamping that getCurrentFlat applies.
	  Flat flat = flats.get(this.currentFlatNumber);
	  flat.clearAll();
  }
  
  /**
   * 清空所有图层的图形
   */
  public void clearAllFlats(){
	  // Clears every flat in the list, including flats whose exist flag is false.
	  for(int i=0; i<flats.size(); i++){
		  Flat flat = flats.get(i);
		  flat.clearAll();
	  }
  }

  public String getFlatName(short n) {
    // These per-index accessors take a list position that counts non-existent flats, so an index
    // matches the order in which flats were added or inserted.
    Flat flat = flats.get(n);
    return flat.getName();
  }

  public void setFlatName(short n, String name) {
    Flat flat = flats.get(n);
    flat.setName(name);
  }

  public boolean isFlatVisible(short n) {
    Flat flat = flats.get(n);
    return flat.isVisible();
  }

  public void setFlatVisible(short n, boolean b) {
    Flat flat = flats.get(n);
    flat.setVisible(b);
  }

  public boolean isFlatExist(short n) {
    Flat flat = flats.get(n);
    return flat.isExist();
  }

  public void setFlatExist(short n, boolean b) {
    Flat flat = flats.get(n);
    flat.setExist(b);
  }

  /**
   * 获得所有可见图元组的图形
   * @return ArrayList
   */
  public ArrayList<Fig> getAllVisibledFigs() {
    // Besides collecting figures, this also switches Swing visibility: embedded chart views and
    // panels are shown for figs in shown flats and hidden for every fig in the other flats.
    ArrayList<Fig> list = new ArrayList<Fig>();
    for (int i = 0; i < this.flats.size(); i++) {
      Flat flat = this.flats.get(i);
      if (flat.isExist() && flat.isVisible()) {
        ArrayList figs = flat.getFigs();
        for (int j = 0; j < figs.size(); j++) {
          Fig fig = (Fig) figs.get(j);
          // A fig with its exist flag false in a shown flat is neither returned nor has its
          // components touched.
          if (fig.getExistFlag()) {
            if (fig instanceof FigChart) {
              FigChart fl = (FigChart) fig;
              if (fl.getChartController().getChartView() instanceof AbstractPanel)
                ( (AbstractPanel) fl.getChartController().getChartView()).
                    setVisible(true);
            }
            if(fig instanceof FigPanel){
            	// The fig itself and its embedded panel are both made visible here, but the hidden
            	// branch below hides only the embedded panel.
            	fig.setVisible(true);
                if(((FigPanel)fig).getEmbeddablepanel()!=null)
                	((FigPanel)fig).getEmbeddablepanel().setVisible(true);
            }
            list.add(fig);
          }
        }
      }
      else{
    	  // This branch ignores each fig's exist flag, so even removed figs get their embedded
    	  // views hidden.
    	  ArrayList figs = flat.getFigs();
          for (int j = 0; j < figs.size(); j++) {
              Fig fig = (Fig) figs.get(j);
              if (fig instanceof FigChart) {
                  FigChart fl = (FigChart) fig;
                  if (fl.getChartController().getChartView() instanceof AbstractPanel)
                    ( (AbstractPanel) fl.getChartController().getChartView()).
                        setVisible(false);
              }
              if(fig instanceof FigPanel){
                  if(((FigPanel)fig).getEmbeddablepanel()!=null)
                  	((FigPanel)fig).getEmbeddablepanel().setVisible(false);
              }
          }
      }
    }
    //按Z-Order排序
    Collections.sort(list,new Comparator() {
		// Ascending Z, so lower Z comes first. Collections.sort is stable, so Z values 3, 1, 3
		// become 1, 3, 3 with the two 3s kept in flat-then-insertion order.
		public int compare(Object o1, Object o2) {
			Fig fig1 = (Fig) o1;
			Fig fig2 = (Fig) o2;
			Integer z1 = fig1.getZ();
			Integer z2 = fig2.getZ();
			return (z1.intValue() - z2.intValue());
		}

	});
    return list;
  }

  /**
   * 获取所有可见的图形存储信息
   * @return ArrayList
   */
  public ArrayList<RecordStore> getAllVisibledRecordStores() {
    // The results are gathered in flat order and are not sorted.
    ArrayList<RecordStore> list = new ArrayList<RecordStore>();
    for (int i = 0; i < this.flats.size(); i++) {
      Flat flat = this.flats.get(i);
      if (flat.isVisible() && flat.isExist()) {
        list.addAll(flat.getRecordStores());

      }
    }
    return list;
  }

  /**
   * 获取所有的图形
   * @return ArrayList
   */
  public ArrayList<Fig> getAllFigs() {
    // The same filter as getAllVisibledFigs but without the visibility check and without touching
    // any Swing component.
    ArrayList<Fig> list = new ArrayList<Fig>();
    for (int i = 0; i < this.flats.size(); i++) {
      Flat flat = this.flats.get(i);
      if (flat.isExist()) {
        ArrayList figs = flat.getFigs();
        for (int j = 0; j < figs.size(); j++) {
          Fig fig = (Fig) figs.get(j);
          if (fig.getExistFlag()) {
            list.add(fig);
          }
        }
      }
    }
    //按Z-Order排序
    Collections.sort(list,new Comparator() {
		public int compare(Object o1, Object o2) {
			Fig fig1 = (Fig) o1;
			Fig fig2 = (Fig) o2;
			Integer z1 = fig1.getZ();
			Integer z2 = fig2.getZ();
			return (z1.intValue() - z2.intValue());
		}

	});
    return list;
  }
  
  /**
   * Unlike getAllFigs, this first resets each fig's exist flag to true, which is a lasting change
   * to the fig, and it does not sort by Z.
   */
  public ArrayList<Fig> getAllFigs1() {
	    ArrayList<Fig> list = new ArrayList<Fig>();
	    for (int i = 0; i < this.flats.size(); i++) {
	      Flat flat = this.flats.get(i);
	      if (flat.isExist()) {
	        ArrayList figs = flat.getFigs();
	        for (int j = 0; j < figs.size(); j++) {
	          Fig fig = (Fig) figs.get(j);
	          fig.setExistFlag(true);//重置图元的存在标志
	          if (fig.getExistFlag()) {
	            list.add(fig);
	          }
	        }
	      }
	    }
	    return list;
  }

  /**
   * 获得要存文件的实例
   * @return FigLay
   */
  public FigLay getSaveFigLay(DrawPanel connectdrawPanel) {
    FigLay saveFigLay = null;
    try
    {
      // super.clone copies the layer. The copy then receives a new flat list and a new index
      // table, so the list and table held by this layer are not handed to it.
      saveFigLay = (FigLay)super.clone();
    }
    catch(CloneNotSupportedException ce)
    {
      System.out.println("figLay can not clone");
      ce.printStackTrace();
      // Clone failure yields null after the stack trace is printed.
      return saveFigLay;
    }
    Hashtable<Long,Fig> indexfigs = new Hashtable<Long,Fig>();
    ArrayList<Flat> flats2 = new ArrayList<Flat>();
    for (int i = 0; i < this.flats.size(); i++) {
      Flat flat = this.flats.get(i);
      if (flat.isExist()) {
        // Each existing flat builds its save copy from this layer's index table and fills the new
        // one passed beside it; flats marked non-existent are dropped.
        Flat saveFlat = flat.getSaveFlat(this.indexfigs, indexfigs, connectdrawPanel);
        flats2.add(saveFlat);
      }
    }
    saveFigLay.setFlats(flats2);
    saveFigLay.setIndexFigs(indexfigs);
    return saveFigLay;
  }
  
  public void getSavePrimitiveFiles(ArrayList<String> fileNames){
	  // Appends to the caller's list, flat by flat in list order, skipping non-existent flats.
	  for (int i = 0; i < this.flats.size(); i++) {
	      Flat flat = this.flats.get(i);
	      if (flat.isExist()) {     
	        flat.getSavePrimitiveFiles(fileNames);
	      }
	  }
  }

  /**
   * 获取所有的可见的数据链
   * @return ArrayList
   */
  public ArrayList<DBlinkage> getAllVisibledDBLinkages() {
    // The three getAllVisibled*Link* queries share one rule: only flats that are both visible and
    // existing contribute, in list order.
    ArrayList<DBlinkage> list = new ArrayList<DBlinkage>();
    for (int i = 0; i < this.flats.size(); i++) {
      Flat flat = this.flats.get(i);
      if (flat.isVisible() && flat.isExist()) {
        list.addAll(flat.getDBLinkages());
      }
    }
    return list;
  }
  
  public void addHisDBLink(HisDBLink hdbl){
	  // Goes to the current flat, with the same null case as addFig when no flats exist.
	  this.getCurrentFlat().addHisDBLink(hdbl);
  }
  
  /**
   * 遍历所有可见图元组，获取其中的历史数据链
   * @return ArrayList
   */
  public ArrayList<HisDBLink> getAllVisibledHisDBLink() {
    ArrayList<HisDBLink> list = new ArrayList<HisDBLink>();
    for (int i = 0; i < this.flats.size(); i++) {
      Flat flat = this.flats.get(i);
      if (flat.isVisible() && flat.isExist()) {
        list.addAll(flat.getHisDBLink());
      }
    }
    return list;
  }
  
  public ArrayList<HisDataLinkage> getAllVisibledHisDataLinkages(){
	  ArrayList<HisDataLinkage> list = new ArrayList<HisDataLinkage>();
	  for(int i = 0; i < this.flats.size(); i++){
		  Flat flat = this.flats.get(i);
		  if(flat.isVisible() && flat.isExist()){
			  list.addAll(flat.getHisDataLinkages());
		  }
	  }
	  return list;
  }  

  public void getSaveImageFiles(ArrayList<String> fileNames) {
    for (int i = 0; i < this.flats.size(); i++) {
      Flat flat = this.flats.get(i);
      if (flat.isExist()) {
        flat.getSaveImageFiles(fileNames);
      }
    }
  }

  /**
   * 取得所有可见图元组中的图形属性
   * @return ArrayList
   */
  public ArrayList<FigElement> getAllVisibledFigElements() {
    ArrayList<FigElement> list = new ArrayList<FigElement>();
    for (int i = 0; i < this.flats.size(); i++) {
      Flat flat = this.flats.get(i);
      // Skips null list entries; the other loops in this class do not check for null.
      if (flat==null)
      {
    	  continue;
      }
      if (flat.isVisible() && flat.isExist()) {
        list.addAll(flat.getFigElements());
      }
    }
    return list;
  }

  /**
   * 取得所有图元组的图形属性
   * @return ArrayList
   */
  public ArrayList<FigElement> getAllFigElements() {
    ArrayList<FigElement> list = new ArrayList<FigElement>();
    for (int i = 0; i < this.flats.size(); i++) {
      Flat flat = this.flats.get(i);
      if (flat==null)
      {
    	  continue;
      }      	
      if (flat.isExist()) {
        list.addAll(flat.getFigElements());
      }
    }
    return list;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public float getMinZoomScale() {
    return minZoomScale;
  }

  public void setMinZoomScale(float minZoomScale) {
    this.minZoomScale = minZoomScale;
  }

  public float getMaxZoomScale() {
    return maxZoomScale;
  }

  public void setMaxZoomScale(float maxZoomScale) {
    this.maxZoomScale = maxZoomScale;
  }

  public ArrayList<Flat> getFlats() {
    return flats;
  }

  public void setFlats(ArrayList<Flat> flats) {
    this.flats = flats;
  }

  /**
   * 获得当前图元组
   * @return Flat
   */
  public Flat getCurrentFlat() {
	// Returns null on an empty list. An index past the end is clamped to the last flat and stored,
	// e.g. 3 flats with current index 2, after deleteCurrentFlat, becomes 1.
	if(flats.size()==0)
	{
		return null;
	}
	// A negative index, such as the -1 that setCurrentFlat(Flat) stores for a flat not in the
	// list, is not corrected here.
	if(this.currentFlatNumber>this.getFlats().size()-1)
	  this.setCurrentFlat(this.getFlats().size()-1);
	return flats.get(this.currentFlatNumber);
  }
  
  /**
   * 获取当前图元组的索引号
   * @return short
   */
  public short getCurrentFlatNumber(){
	  return this.currentFlatNumber;
  }


  /**
   * 设置当前图元组
   * @param flat Flat
   */
  public void setCurrentFlat(Flat flat) {
    // indexOf gives -1 when the flat is not in the list.
    this.currentFlatNumber = (short)flats.indexOf(flat);
  }
  
  public void setCurrentFlat(int i){
	  // No bounds check; the short cast keeps only the low 16 bits of i.
	  this.currentFlatNumber = (short)i;
  }
  
  public Hashtable<Long,Fig> getIndexFigs() {
    return indexfigs;
  }

  public void setIndexFigs(Hashtable<Long,Fig> indexfigs) {
    this.indexfigs = indexfigs;
  }

  public boolean isExist() {
    return existFlag;
  }

  public void setExist(boolean existFlag) {
    this.existFlag = existFlag;
  }

  public short getCreateFlatNumber() {
    return createFlatNumber;
  }

  /**
   * 获取配置文件集合
   * @param fileNames ArrayList
   */
  public void getSaveMetaFiles(ArrayList<String> fileNames) {
    for (int i = 0; i < this.flats.size(); i++) {
      Flat flat = this.flats.get(i);
      if (flat.isExist()) {
        flat.getSaveMetaFiles(fileNames);
      }
    }
  }

  /**
   * 加入连线
   * @param connector Fig
   */
  public void addConnector(Fig connector) {
    // Identical to addFig(Fig); a connector is stored as an ordinary figure of the current flat.
    this.getCurrentFlat().addFig(connector);
  }

  /**
   * 根据传递的图形，寻找其相关联的图形
   * @param fig Fig
   * @param figs 与fig相关联的图形
   * @return  int 连线分析器的分析结果
   */
  public int getConnectedFigsByNode(Fig fig, ArrayList figs) {
	  // The caller's list is emptied first, so it ends up holding only what the analyzer adds. The
	  // int result is defined by the analyzer.
	  figs.clear();
	  return this.connectAnalyzer.analyzeRelationByNode(fig, figs);	  
  }
  
  /**
   * 根据传递的连线，寻找最两端的联接节点，沿着连线继续寻找
   * @param connector Connector
   * @param figs 与connector相关联的图形
   * @return  boolean true:两端都获取到图形
   *                  false:未获取到
   */
  public boolean getConnectedFigsByConnect(Connector connector, ArrayList figs) {
	  figs.clear();
	  // Clears the caller's list before the analyzer fills it, as in getConnectedFigsByNode.
	  return this.connectAnalyzer.analyzeRelationByConnect(connector, figs, connector, null);	  
  }
  
  
  /**
   * 访问者模式实现，遍历所有图元组
   * @param v FigStructureVisitor
   */
  public void visitAllFlats(FigStructureVisitor v){
	  for(int i = 0; i < this.flats.size(); i++){
		  Flat flat = this.flats.get(i);
		  // Every flat is offered, existing or not. The visitor is told the flat before visitFlat
		  // is called, and its figs are walked only when visitFlat returns true.
		  v.setCurrentFlat(flat);
		  if(v.visitFlat(flat)){
			  flat.visitAllFigs(v);
		  }  
	  }
  }
  
  
  /**
   * 取得所有图元组的所有联接线（包含间隔图形组里面的连线）
   * @return ArrayList
   */
  public ArrayList<Connector> getAllConnectFigs(){
	  ArrayList<Connector> connectFigs = new ArrayList<Connector>();
	  // Built on getAllFigs, so only existing flats and figs count and the result follows Z order.
	  ArrayList<Fig> allFigs = this.getAllFigs();
	  for (Fig fig : allFigs)
	  {
		  if (fig instanceof FigBay)
		  {
			  FigBay bay = (FigBay)fig;
			  // Bays are opened one level: connectors inside a bay are collected, but the bay
			  // itself and bays nested in it are not searched.
			  ArrayList<Fig> bayFigs = bay.getBayFigs();
			  for (Fig bayfig : bayFigs)
			  {
				  if (bayfig instanceof Connector)
				  {
					  connectFigs.add((Connector)bayfig);
				  }
			  }
		  }
		  else if (fig instanceof Connector)
				  {
			  		connectFigs.add((Connector)fig);
				  }
	  }
	  return connectFigs;
  }
  
  public ArrayList<FigPanel> getFigPanels()
  {
	  // Checks the flat's exist flag but not the fig's own flag, and the result is not sorted.
	  ArrayList list = new ArrayList();
	    for (int i = 0; i < this.flats.size(); i++) {
	      Flat flat = this.flats.get(i);
	      if (flat.isExist()) {
	        ArrayList figs = flat.getFigs();
	        for (int j = 0; j < figs.size(); j++) {
	          Fig fig = (Fig) figs.get(j);
	          if (fig instanceof FigPanel) {
	            list.add((FigPanel)fig);
	          }
	        }
	      }
	    }
	    return list; 
  }
  
  public ArrayList<FigSwing> getFigSwings()
  {
	  // Same walk as getFigPanels, collecting FigSwing instances instead.
	  ArrayList list = new ArrayList();
	    for (int i = 0; i < this.flats.size(); i++) {
	      Flat flat = this.flats.get(i);
	      if (flat.isExist()) {
	        ArrayList figs = flat.getFigs();
	        for (int j = 0; j < figs.size(); j++) {
	          Fig fig = (Fig) figs.get(j);
	          if (fig instanceof FigSwing) {
	            list.add((FigSwing)fig);
	          }
	        }
	      }
	    }
	    return list; 
  }
  
  public Object clone() {
	  FigLay o = null;
	  ArrayList list = new ArrayList();
	  try {
	   o = (FigLay) super.clone();
	   for (int i = 0; i < o.getFlats().size(); i++) {
	    // Each flat is cloned into a new list, so the copy can change its flats without affecting
	    // this layer; indexfigs is not replaced here.
	    list.add((Flat) (o.getFlats().get(i)).clone());
	   }
	   o.setFlats(list);
	  } catch (CloneNotSupportedException e) {
	   e.printStackTrace();
	  }
	  // Returns null when cloning fails.
	  return o;
  }
}
