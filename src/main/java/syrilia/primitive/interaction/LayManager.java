/*
 * Manages the drawing layers for one DrawPanel: a background layer, a grid layer and a list of
 * named FigLays, one of which is current by name. paint draws the background, then every
 * non-current FigLay, then the current one, then the grid on top. Many accessors delegate to the
 * current FigLay and require one to be set. When the file's icon type changes, updataIconType
 * rebuilds the FigLays from the matching IconType, creating one layer per plane name, and resets
 * the current layer and flat to the first. Replacing the layer list or rebuilding from an icon
 * type notifies Observable observers.
 */
package syrilia.primitive.interaction;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Observable;

import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.util.FloatPoint;

import uiframework.uiPopupMenu.device.IconType;
import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 *每个Lay管理器支持一副图片
 *管理器负责管理图片中的不同的层。
 */

public class LayManager extends Observable implements KeyListener, MouseListener, MouseMotionListener {
  /**
   * 对应图片文件的画板
   */
  DrawPanel drawPanel = null;
  /**
   * 应用程序属性
   */
  PrimitiveApplicationProperty applicationProperty = null;
  /**
   * 背景Lay
   */
  BackgroundLay backgroundLay = null;

  /**
   * 网格Lay
   */
  GridLay gridLay = null;
  /**
   * 普通的FigLay。
   */
  private ArrayList<FigLay> figLays = new ArrayList<FigLay>();


  String cbType = null;
  /**
   * 单管模块类型
   */
  String singTermType = null;
  /**
   * 是否是完全矢量的模式，默认完全
   */
  private boolean completeCodeMode = true;
  /**
   * 是否显示所以的端口，如果显示，参数为true
   */
  private boolean showAllPorts = true;

  /**
   * 当前FigLay 名称
   */
  private String currentFigLayName = null;
  /**
   * 所有的Icon Type
   */
  private HashMap<String, IconType> iconTypes = null;

  /**
   * Refreshed from the file property on every getCurrentIconType() call, together with
   * currentIconType.
   */
  private String currentIconTypeName = null;
  /**
   * 当前的IconType
   */
  private IconType currentIconType = null;
  /**
   * applicationProperty is not set here and stays null until setApplicationProperty is called.
   */
  public LayManager(DrawPanel drawPanel) {
    this.drawPanel = drawPanel;
    this.backgroundLay = new BackgroundLay(drawPanel);
    this.gridLay = new GridLay(drawPanel);
    initIconTypeInfo();
  }

  /**
   * Icon types are keyed by type name; if two share a name, the later one in the parser's list
   * replaces the earlier.
   */
  private void initIconTypeInfo() {
    this.iconTypes = new HashMap<String, IconType>();
    ArrayList<IconType> types =  IconTypeParser.getIconTypes();
    for(IconType t : types){
      iconTypes.put(t.getType_name(),t);
    }
  }

  /**
   * 绘制图形：绘制最底层的背景Lay
   */
  public void paint(Graphics graphics) {
    // Draw order sets stacking: the background at the bottom, the non-current layers through
    // paint2, the current layer above them, and the grid last so it lies over all figures.
    backgroundLay.paint(graphics);
    //绘制不是当前图层的其他层。
    ArrayList<FigLay> layers = getOtherFigLays();
    // The null check is needed because getOtherFigLays returns null, not an empty list, when no
    // other layer exists.
    if(layers != null){
      for(FigLay lay : layers){
        lay.paint2(graphics);//绘制其他图层。
      }
    }
    if(getFigLay() !=null){
      getFigLay().paint(graphics);
    }
    gridLay.paint(graphics);
  }

  /**
   * Observable's setChanged is protected; overriding it as public lets other classes mark a change
   * before calling notifyObservers.
   */
  public void setChanged() {
    super.setChanged();
  }

  public void notifyObservers() {
    super.notifyObservers();
  }

  public ArrayList getAllVisibledFigs() {
    // This and the other current-layer delegates below call getFigLay() without a null check, so a
    // current layer must exist first.
    return getFigLay().getAllVisibledFigs();
  }

  public FigLay getFigLay() {
    // Linear scan by name; the first match wins. It returns null when currentFigLayName is null or
    // names no layer.
    for(FigLay lay : this.figLays){
      if(lay.getName().equals(currentFigLayName)){
        return lay;
      }
    }
    return null;
  }
  /**
   *返回Picture中的所有FigLay.除了当前的FigLays
   * @return ArrayList
   */
  public ArrayList<FigLay>  getOtherFigLays(){
    // The list is created only on the first non-current layer, so the result is null when the
    // manager has no layers or only the current one.
    ArrayList<FigLay> layers = null;
    for(FigLay lay : this.figLays){
      if(lay.getName().equals(currentFigLayName)) continue;
      if(layers == null) layers = new ArrayList<FigLay>();
      layers.add(lay);
    }
    return layers;
  }
  /**
   *  根据名称获取FigLay
   * @param name String
   * @return FigLay
   */
  public FigLay getFigLay(String name) {
    for(FigLay lay : this.figLays){
      if(lay.getName().equals(name)){
        return lay;
      }
    }
    return null;

  }

  private void checkLayName(String layName) {
    // Creates and appends a layer only when no layer of that name exists, so layers added through
    // this path never repeat a name.
    FigLay lay = getFigLay(layName);
    if(lay==null){
      lay = new FigLay(drawPanel);
      lay.setName(layName);
      figLays.add(lay);
    }
  }

  public ArrayList<Fig> getAllFigs() {
    // Collects figs from every flat of every layer, not just the current one, in list order.
    ArrayList<Fig> fs = new ArrayList<Fig>();
    for(FigLay lay : getFigLays()){
      for(Flat flat : lay.getFlats()){
        fs.addAll(flat.getFigs());
      }
    }
    return fs;
  }

  public Hashtable getIndexFigs() {
    return getFigLay().getIndexFigs();
  }

  public void setIndexFigs(Hashtable indexFigs) {
    if(getFigLay()!=null){
      getFigLay().setIndexFigs(indexFigs);
    }
  }

  public DBlinkage getDBLinkage() {
    return getFigLay().getDBLinkage();
  }

  public void setDBLinkage(DBlinkage dbLinkage) {
    getFigLay().setDBLinkage(dbLinkage);
  }

  public ArrayList getAllFigElements() {
    return getFigLay().getFigElements();
  }

  public void setAllFigElements(ArrayList figElements) {
    getFigLay().setFigElements(figElements);
  }

  public boolean isPrimitive() {
    // True when the current layer has at least one fig element.
    if(getFigLay().getFigElements().size() != 0) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * 捕捉栅格
   * @param point FloatPoint：要捕捉的点
   */
  public void snap(FloatPoint point) {
    // The snapping rule itself lives in GridLay.
    gridLay.snap(point);
  }

  public DrawPanel getDrawPanel() {
    return drawPanel;
  }

  public void setDrawPanel(DrawPanel drawPanel) {
    this.drawPanel = drawPanel;
  }

  public PrimitiveApplicationProperty getApplicationProperty() {
    return applicationProperty;
  }

  public void setApplicationProperty(PrimitiveApplicationProperty applicationProperty) {
    this.applicationProperty = applicationProperty;
  }

  public GridLay getGridLay() {
    return gridLay;
  }

  public void setGridLay(GridLay gridLay) {
    this.gridLay = gridLay;
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mouseDragged(MouseEvent e) {
  }

  public void mouseMoved(MouseEvent e) {
  }

  public void setIsCompleteCodeMode(boolean value){
    this.completeCodeMode = value;
  }

  public boolean getIsCompleteCodeMode(){
    return this.completeCodeMode;
  }

  public void setShowAllPorts(boolean value){
    this.showAllPorts = value;
  }

  public boolean isShowAllPorts(){
    return this.showAllPorts;
  }

  /**
   * 设置控制管类型。值为对应的字符串
   * @param cbType String
   */
  public void setCbType(String cbType) {
    this.cbType = cbType;
  }
  /**
   * 获取控制管类型
   * @return cbType
   */
  public String getCbType() {return this.cbType;}
  /**
   * 设置单管的类型
   * @param singTermType String
   */
  public void setSingTermType(String singTermType) {
    this.singTermType = singTermType;
  }
  /**
   * 获取单管的类型
   * @return String
   */
  public String getSingTermType() {return this.singTermType;}

  public String getCurrentFigLayName() {
    return currentFigLayName;
  }
  /**
   * 设置当前的FigLayName
   * @param currentFigLayName String
   */
  public void setCurrentFigLayName(String currentFigLayName) {
    // A null name is ignored and leaves the current layer unchanged. The layer is ensured to exist
    // before its figs are gathered, and the current mode then gets the figs of all layers.
    if(currentFigLayName!=null){
      this.currentFigLayName = currentFigLayName;
      checkLayName(currentFigLayName);
      this.getDrawPanel().getManager().getCurrentMode().setFigs(this.getAllFigs());
    }

  }

  public ArrayList<FigLay> getFigLays() {
    return figLays;
  }

  public void setFigLays(ArrayList<FigLay> figLays) {
    // Stores the given list itself, then notifies observers of the replacement.
    this.figLays = figLays;
    this.setChanged();
    this.notifyObservers();
  }
  /**
   * 从Lay管理器创建SavedLay类
   */
  public ArrayList<SavedLay> createSavedLay() {
    // Produces one SavedLay per FigLay, in list order.
    ArrayList<SavedLay> lays = new ArrayList<SavedLay>();
    for(FigLay lay : this.getFigLays()){
      lays.add(lay.createSavedLay());
    }
    return lays;
  }

  /**
   * 获取当前Lay的高
   * @return float
   */
  public float getCurrentLayHeight() {
    // Height and width come from the file property, so they are the same whatever layer is
    // current.
    return this.drawPanel.getFileProperty().getDrawPanelHeight();
  }
  /**
   * 获取当前Lay的宽
   * @return float
   */
  public float getCurrentLayWidth() {
    return this.drawPanel.getFileProperty().getDrawPanelWidth();
  }
  /**
   *更改IconType：设置图层。
   *从相应的IconType获取图层。
   */
  public void updataIconType() {
    // Runs only when the file property flags an icon-type change. Layers and dynamic show beans
    // are cleared only if the new type resolves to a known IconType.
    if(this.drawPanel.getFileProperty().isIconTypeChange()){
      if(getCurrentIconType()!=null){
        this.getFigLays().clear();
        this.drawPanel.getManager().getDynamicShowManager().getDynamicShowBeans().clear();
        setLayInfoFromIconType(this.getCurrentIconType());
      }
      // The flag is reset even when the type is unknown, so later calls do nothing until it is
      // raised again.
      this.drawPanel.getFileProperty().setIconTypeChange(false);
      this.setChanged();
      this.notifyObservers();
    }
  }

  private void setLayInfoFromIconType(IconType type) {
    if(type!=null){
      int maxPinsNum = 0;
      // Each plane name becomes a FigLay through setCurrentFigLayName. If there are no plane
      // names, the loop body, including its division, never runs.
      for(String planeName : (ArrayList<String>) type.getPlaneNames()) {
        setCurrentFigLayName(planeName);
        FigLay lay = getFigLay(planeName);
        // Integer division splits the type's pins evenly across planes and drops the remainder.
        // For example, 10 pins over 3 planes gives 3 per layer.
        maxPinsNum = type.getMax_pin()/type.getPlaneNames().size();
        lay.setMaxLayPinsNum(maxPinsNum);
        //获取各个State的信息。
        for(String stateName : (ArrayList<String>) type.getStateNames()) {
          // Each state name is passed to the layer's setCurrentFlatName in order.
          lay.setCurrentFlatName(stateName);
        }
      }
      // After the rebuild, the first layer and its first flat are made current.
      initCurrentStartLayInfo();
    }
  }

  public IconType getCurrentIconType() {
    // Re-reads the type name from the file property on each call; the result is null when that
    // name is not in iconTypes.
    this.currentIconTypeName = this.drawPanel.getFileProperty().getIconType();
    this.currentIconType = iconTypes.get(currentIconTypeName);
    return currentIconType;
  }
  /**
   *初始化Lay管理器的当前FigLayName
   * 设置当前的FigLay为第一个
   */
  public void initCurrentStartLayInfo() {
    ArrayList<FigLay> lays = this.getFigLays();
    // Makes the first layer in the list current, then that layer's first flat if it has any.
    if(lays!=null && lays.size()>0){
      FigLay lay = lays.get(0);
      this.setCurrentFigLayName(lay.getName());
      ArrayList<Flat> flats = lay.getFlats();
      if(flats!=null && flats.size()>0){
        this.getFigLay().setCurrentFlatName(flats.get(0).getName());
      }
    }
  }
  /**
   * 初始化当前Lay的起始Flat ：选择第一个Flat
   */
  public void initCurrentLayStartFlat() {
    FigLay lay = this.getFigLay();
    if(lay!=null){
      ArrayList<Flat> flats = lay.getFlats();
      if(flats!=null && flats.size()>0){
        this.getFigLay().setCurrentFlatName(flats.get(0).getName());
      }else{
        // A layer with no flats gets a null current flat name.
        this.getFigLay().setCurrentFlatName(null);
      }
    }
  }
}
