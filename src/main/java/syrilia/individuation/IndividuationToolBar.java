/*
 * Swing toolbar whose user can pick, through a right-click menu, which of its registered
 * components are shown and in what order. Every add or addSeparator records the component in a
 * registry, so taking it off the bar hides it without losing it. Hidden components are those that
 * are registered but not on the bar. The layout is rebuilt either from the configuration dialog
 * or, through initToolBarEveryTime, from a stored preference of newline-separated component
 * titles, where titles come from tooltips. On normal screens the bar also grows or shrinks its
 * fixed height in steps of 30 pixels, so wrapped rows stay visible.
 */
package syrilia.individuation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import syrilia.BigScreenManager;
import syrilia.SystemConfig;

/**
 * <p>Title: 图像浏览和打印系统</p>
 * <p>Description: 个性化JToolBar,可以指定component是某显示
 * 例如此类中JToolBar的所有按钮组件都是显示的</p>
 */

public abstract class IndividuationToolBar
    extends JToolBar
    implements ActionListener, MouseListener {

  /**
   * Registry of every component ever added, kept in first-added order with no duplicates. It
   * survives removeAll, so it is the pool that both the dialog and the preference import choose
   * from.
   */
  private Vector allComponent = new Vector();
  /**工具条名称*/
  private String toolBarName = null;
  /**右键菜单组*/
  private JPopupMenu popupMenu = new JPopupMenu();
  /**工具条的最大宽度,默认为-1不设置最大*/
  protected int maxWidth = -1;
  /**工具条的最小宽度,默认为-1不设置最小*/
  protected int minWidth = -1;
  /**每个组建的高度*/
  private final int singleHeight = 30;
  /**此工具条依附的窗体*/
  private JFrame owner = null;

  /**
   * 构造器
   * @param toolBarName String
   */
  public IndividuationToolBar(String toolBarName, JFrame owner) {
    this.owner = owner;
    this.toolBarName = toolBarName;
    this.setFloatable(false);
    this.setRollover(true);

    FlowLayout flowLayout = null;
    // Big screens centre the items with 20-pixel gaps; otherwise the items pack to the left with
    // no gaps.
    if (!BigScreenManager.isBigScreen()) {
      flowLayout = new FlowLayout(FlowLayout.LEFT, 0, 0);
    }
    else {
      flowLayout = new FlowLayout(FlowLayout.CENTER, 20, 0);
    }
    this.setLayout(flowLayout);

    /**右键菜单组*/
    JMenuItem configToolBarItem = new JMenuItem("自定义工具栏");
    configToolBarItem.addActionListener(this);
    // This is a static, global setting: popups created from now on use heavyweight windows, so
    // this menu can appear above native AWT components.
    JPopupMenu.setDefaultLightWeightPopupEnabled(false);
    popupMenu.add(configToolBarItem);

    this.addMouseListener(this);

    // Each resize checks again whether the last visible item still fits. A height change made
    // there resizes the bar again, so the check repeats until the height settles.
    this.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        toolbarResizeAction();
      }
    });
  }

  /**
   * 注册可用的组件,主要是用作必用组件设置以及对于全部组件的登记
   * @param com Component
   */
  private void registerComponent(Component com) {
    // The contains guard keeps one entry per component, even though resetToolBar re-adds the
    // components through add.
    if (!allComponent.contains(com)) {
      allComponent.add(com);
    }
  }

  /**
   * 添加一分隔符,并且记录下来
   */
  public void addSeparator() {
    JToolBar.Separator separator = new Separator();
    this.add(separator);
    this.registerComponent(separator);
  }

  /**
   * 添加一分隔符,并且记录下来
   * @param size Dimension
   */
  public void addSeparator(Dimension size) {
    JToolBar.Separator separator = new Separator(size);
    this.registerComponent(separator);
    this.add(separator);
  }

  /**
   * 添加组件,并且记录下来
   * @param com Component
   * @return Component
   */
  public Component add(Component com) {
    // Registration comes before super.add, so every component that reaches the bar through these
    // overloads is also in the registry.
    this.registerComponent(com);
    return super.add(com);
  }

  /**
   * 添加组件,并且记录下来
   * @param comp Component
   * @param constraints Object
   */
  public void add(Component comp, Object constraints) {
    this.registerComponent(comp);
    super.add(comp, constraints);
  }

  /**
   * 添加组件,并且记录下来
   * @param comp Component
   * @param constraints Object
   * @param index int
   */
  public void add(Component comp, Object constraints, int index) {
    this.registerComponent(comp);
    super.add(comp, constraints, index);
  }

  /**
   * 获得当前展现在工具栏上的组件以及顺序性
   * @return Vector
   */
  private Vector getCurrentShowComponentsOnToolBar() {
    Vector showCom = new Vector();
    // The order follows the bar's current component order, and the dialog receives this as the
    // shown list.
    for (int i = 0; i < this.getComponentCount(); i++) {
      Component temp=this.getComponentAtIndex(i);       
      showCom.add(temp);  
    }
    return showCom;
  }

  /**
   * 获得当前隐藏的组件列表
   * @return Vector
   */
  private Vector getCurrentHideComponentsOnToolBar() {
    Vector hideCom = new Vector();
    Vector showCom = this.getCurrentShowComponentsOnToolBar();
    // The result keeps registry order. For example, registry [A, B, C] with bar [C, A] yields
    // hidden [B].
    for (int k = 0; k < this.allComponent.size(); k++) {
      Object temp = this.allComponent.get(k);
      if (!showCom.contains(temp)) {
        hideCom.add(temp);
      }
    }
    return hideCom;
  }

  /**
   * 弹出组件配置对话框，如果配置修改了，则刷新toolbar的组件显示
   */
  public void showComponentConfigDialog() {
    JFrame owner = (JFrame) SwingUtilities.getAncestorOfClass(Frame.class,
        IndividuationToolBar.this);
    ConfigComponentDialog dialog = new ConfigComponentDialog(this.
        getCurrentShowComponentsOnToolBar(),
        this.getCurrentHideComponentsOnToolBar(),
        IndividuationToolBar.this,
        owner);
    dialog.show();
    // The bar is rebuilt only when the dialog reports OK; otherwise the current layout is left
    // untouched.
    if (dialog.isOK()) {
      //重新设置
      resetToolBar(dialog.getShowComponentsVector());
      //修改配置信息大小调整
      toolbarResizeAction();
    }
  }

  /**
   * 重新设置工具栏
   * @param components Vector
   */
  private void resetToolBar(Vector components) {
    // Components that are left out of the list are detached here but stay in the registry, which
    // is what makes them hidden rather than lost.
    this.removeAll();
    for (int i = 0; i < components.size(); i++) {
      this.add( (Component) components.get(i));
    }
    // validate re-runs the flow layout so that the new order is positioned before the repaint.
    this.validate();
    this.repaint();
  }

  /**
   * 获得工具条名字
   * @return String
   */
  public String getToolBarName() {
    return this.toolBarName;
  }

  /**
   * 根据组件类型的不同来返回名称(为了使处理单一化)
   * @param com Component
   * @return String
   */
  public static String getTitleByType(Object com) {
    // Titles are tooltips, so a component without a tooltip yields null. Every separator shares
    // one fixed title, and anything that is not a JComponent gets a fixed placeholder title.
    String title = null;
    if (com instanceof JButton) {
      title = ( (JButton) com).getToolTipText();
    }
    else if (com instanceof JLabel) {
      title = ( (JLabel) com).getToolTipText();
    }
    else if (com instanceof JScrollPane) {
      title = ( (JScrollPane) com).getToolTipText();
    }
    else if (com instanceof JComboBox) {
      title = ( (JComboBox) com).getToolTipText();
    }
    else if (com instanceof JToggleButton) {
      title = ( (JToggleButton) com).getToolTipText();
    }
    else if (com instanceof JToolBar.Separator) {
      /**分隔符直接赋值*/
      title = "分割符";
    }
    else if (com instanceof JPanel) {
      title = ( (JPanel) com).getToolTipText();
    }
    else if (com instanceof JComponent) {
      title = ( (JComponent) com).getToolTipText();
    }
    else {
      title = "未知类型组件";
    }
    return title;
  }

  /**
   * 根据配置文件中读到的组件名称来找到真正的组件,同时排除已经加入到工具条组件列表中相同的项
   * @param configname String
   * @param showVector Vector
   * @return Object
   */
  private Object getObjectByConfigFile(String configname, Vector showVector) {
    // Skipping components that are already chosen lets repeated titles map to successive
    // components. For example, two separator lines in the config select the first and then the
    // second registered separator.
    for (int i = 0; i < allComponent.size(); i++) {
      Object temp = allComponent.get(i);
      if (configname.equals(getTitleByType(temp))) {
        if (showVector.contains(temp)) {
          continue;
        }
        else {
          return temp;
        }
      }
    }
    return null;
  }

  /**
   * 从配置文件中读取本工具条的所有组件,同时对于组件进行排序
   * @return Vector
   */
  private Vector importConfigFile() {
    // The entry is keyed by the toolbar name and defaults to empty, and an empty entry yields an
    // empty list.
    String con = SystemConfig.getSystemPreferences().get(this.toolBarName, "");
    Vector showVector = new Vector();
    // Both carriage return and newline act as delimiters, so CRLF and LF text split the same way
    // and blank lines produce no tokens.
    StringTokenizer stringTokenizer = new StringTokenizer(con, "\r\n");
    while (stringTokenizer.hasMoreTokens()) {
      String tempName = stringTokenizer.nextToken();
      if (tempName == null) {
        continue;
      }
      Object temp = this.getObjectByConfigFile(tempName, showVector);
      // A title with no matching unused component is dropped silently.
      if (temp != null) {
        showVector.add(temp);
      }
    }
    return showVector;
  }

  /**
   * 对于工具条的每次初始化设置
   */
  public void initToolBarEveryTime() {
    Vector showVector = importConfigFile();
    // An empty result, from no saved entry or no matches, keeps the bar as built instead of
    // clearing it.
    if (!showVector.isEmpty()) {
      resetToolBar(showVector);
    }
  }

  /**
   * 获得默认所有的组件
   * @return Vector
   */
  public Vector getDefaultAllComponents() {
    // The live registry field is returned directly, so a caller's changes alter the registry
    // itself.
    return allComponent;
  }

  // --------------------------------------------接口实现: ActionListener----------------------------------------

  /**
   * 监听JToolBar上的右键事件
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    // Within this class, the popup's customize item is the only registered action source, so any
    // action opens the dialog.
    this.showComponentConfigDialog();
  }

  // --------------------------------------------接口实现: MouseListener--------------------------------------

  public void mouseClicked(MouseEvent e) {

  }

  public void mousePressed(MouseEvent e) {

  }

  /**
   * 右键监听，显示JToolBar的右键菜单
   * @param e MouseEvent
   */
  public void mouseReleased(MouseEvent e) {
    // BUTTON3_MASK marks the right button, and the menu opens at the release point in toolbar
    // coordinates.
    if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
      popupMenu.show(IndividuationToolBar.this, e.getX(), e.getY());
    }
  }

  public void mouseEntered(MouseEvent e) {

  }

  public void mouseExited(MouseEvent e) {

  }

  /**
   * 判断Toolbar大小调整
   * 该方法期望toolbar的大小始终能够覆盖全部的组件且组件刚好全部排列过来
   */

  private void toolbarResizeAction() {
    // Height stepping runs only on normal screens, and only when an owner window was given.
    if (BigScreenManager.isBigScreen() == true) {
      return;
    }
    if (owner == null) {
      return;
    }
    Component[] allcoms = this.getComponents();
    Component com = this.findLastVisibleCom();
    if (com == null) {
      return;
    }
    Dimension newDimension = null;
    // The bottom edge of the last visible item decides the change. For example, at height 30 an
    // item at y 30 with height 25 gives 55 > 30, so the bar grows to 60. At height 60, if that
    // item's bottom is at 25, then 25 <= 30 and the bar shrinks back to 30.
    if (com.getLocation().y + com.getHeight() > this.getHeight()) {
      //超越本Toolbar的高度,采用加高的方法
      newDimension = new Dimension(this.getWidth(), this.getHeight() + singleHeight);

    }
    else if (com.getLocation().y + com.getHeight() <= this.getHeight() - singleHeight) {
      newDimension = new Dimension(this.getWidth(), this.getHeight() - singleHeight);
    }

    if (newDimension == null) {
      return;
    }
    // All four sizes are pinned so that the parent's layout manager uses exactly this height.
    this.setSize(newDimension);
    this.setPreferredSize(newDimension);
    this.setMinimumSize(newDimension);
    this.setMaximumSize(newDimension);
  }

  /**
   * 找到当前可见的最后一个组件.
   * 如果没有可见的组件则返回null
   * @return Component
   */
  private Component findLastVisibleCom() {
    Component result = null;
    Component[] components = this.getComponents();
    if (components == null) {
      return result;
    }
    // The scan runs backwards, so the result is the visible component that comes last in the bar's
    // order.
    for (int i = components.length - 1; i > -1; i--) {
      Component com = components[i];
      if (com.isVisible()) {
        result = com;
        break;
      }
    }
    return result;
  }

  /**
   * 判断标题是否有效,是否可以用来唯一对应某一组件(如果标题为空则不予执行记录)
   * 如果有不合法处返回false
   * @param components Vector
   * @return boolean
   */
  public static boolean checkTitleValid(Vector components) {
    boolean result = true;
    Vector v = new Vector();
    for (int i = 0; i < components.size(); i++) {
      /**分隔符的方开*/
      String title = getTitleByType(components.get(i));
      // A null or empty title fails the whole list, separators included, because such a component
      // could not be matched by title when the configuration is read back.
      if (title == null || title.length() == 0) {
        result = false;
        break;
      }
      // Separators skip the uniqueness check because they all share one title and are matched in
      // order of appearance.
      if (components.get(i) instanceof Separator) {
        continue;
      }
      if (v.contains(title)) {
        return false;
      }
      else {
        v.add(title);
      }

    }
    return result;
  }

  /**首选宽度限制在minWidth与maxWidth之间(-1表示不限制)*/
  public Dimension getPreferredSize() {
    // Only the width is clamped. For example, maxWidth 400 turns a preferred 520 into 400, and
    // minWidth 100 turns 60 into 100, while the height stays as computed.
    Dimension dimen = super.getPreferredSize();
    int width = (int) super.getPreferredSize().getWidth();
    if(maxWidth!=-1){
      if(width>maxWidth){
        width = maxWidth;
      }
      
    }  
    if(minWidth!=-1){
      if(width<minWidth){
      	width = minWidth;
      }
    }
    dimen.setSize(width, dimen.getHeight());
    return dimen;    
    
  }
}
