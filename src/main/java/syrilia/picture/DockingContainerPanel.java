/*
 * Builds the editor's docked workspace from a menu archive chosen by the frame's mode ("bay" or
 * not) and the local region. The constructor first turns the menu recursively into a pool of
 * command facets and groups, wiring each leaf item to a Command that runs against the frame. While
 * it builds, groupMap gathers, per group key, the facets-tag text that the saved layout should
 * list. initManager then gives the pool to the command bar manager and loads the layout context:
 * the saved XML file (its group entries rewritten from groupMap and saved back), else a default
 * file, else an empty context. The property sheet and tool box panels are created on demand and
 * docked through dockingIn.
 */
package syrilia.picture;

import eu.troyer.base.context.simple.ISimpleContext;
import eu.troyer.base.context.simple.SimpleContext;
import eu.troyer.base.text.DefaultMultiLanguageTextFacets;
import eu.troyer.base.text.IMultiLanguageTextFacets;
import eu.troyer.model.commands.TisCommandModel;
import eu.troyer.model.commands.TisCommandSupport;
import eu.troyer.view.docking.DockablePanelFactoryInfo;
import eu.troyer.view.docking.DockablePanelFactoryManager;
import eu.troyer.view.docking.IDockablePanel;
import eu.troyer.view.docking.TisContainerPanel;
import eu.troyer.view.docking.TisDockablePanelFactory;
import eu.troyer.view.docking.commandbar.CommandBarFactoryManager;
import eu.troyer.view.docking.commandbar.CommandFacets;
import eu.troyer.view.docking.commandbar.CommandFacetsGroup;
import eu.troyer.view.docking.commandbar.CommandFacetsPool;
import eu.troyer.view.docking.commandbar.ICommandFacetsGroup;
import eu.troyer.view.docking.commandbar.ICommandFacetsPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.KeyStroke;

import menueditor.EditMenu;
import menueditor.EditMenuItem;
import menueditor.MenuEditor;
import menueditor.SepItem;
import menueditor.prop.MenuItemIconProperty;
import menueditor.prop.MenuItemKeyStrokeProperty;
import menueditor.prop.MenuItemOtherProperty;
import menueditor.prop.MenuItemShortCutProperty;
import menueditor.prop.MenuItemViewCtrlProperty;

import syrilia.picture.interaction.SelectManager;
import syrilia.picture.properitysheet.FigPropertySheetPanel;
import syrilia.util.FileInfo;

import support.SystemConfig;
import support.TempDir;

public class DockingContainerPanel extends TisContainerPanel {

    /**
     * Both panels are created on first use by createPropertiesSheet and createFigToolBoxPanel and
     * stay null until then, so the matching show methods must run after them.
     */
    private FigPropertySheetPanel figPropertySheetPanel = null;
    private FigToolBoxPanel figToolPanel = null;

    /**
     * ＣｏｍｍａｎｄＢａｒ的工厂管理对象
     */
    private CommandBarFactoryManager commandBarFactoryManager = null;

    /**
     * ＣｏｍｍａｎｄＢａｒ的执行体支持
     */
    private TisCommandSupport commandSupport = new TisCommandSupport();

    /**
     * 配置文件上下文
     */
    private ISimpleContext context = null ;

    /**
     * Filled by initMenuCommandBar before initManager reads it; stays null if loading or
     * converting the menu throws.
     */
    private ICommandFacetsPool pool ;

    /**
     *  Docking控制的工程管理器
     */
    private DockablePanelFactoryManager dockingPanelFactoryManager = null;

    private BaseFrame baseFrame = null;

    /**
     * Key is the toString of a DockablePanelFactoryInfo carrying a group id and the instance id
     * "group" or "1group"; value is one or more tab-separated <facets id="..."/> tags. build fills
     * it and updateCustom copies each value into the matching layout property, following the map's
     * entry order.
     */
    private LinkedHashMap<String,String> groupMap = new LinkedHashMap<String,String>();
    /**
     * Computed once when the class loads. The region prefix is left out only when getLocalRegion
     * returns the literal text "null"; for a region "abc" the name is root + "abc.画面编辑器布局习惯.xml".
     * The bay file name below never takes a region prefix.
     */
    private static final String configFileName =
        TempDir.PICTURE_EDITOR_ROOT +
        (SystemConfig.getLocalRegion().equals("null") ? "" :
         (SystemConfig.getLocalRegion() + "."))
        + "画面编辑器布局习惯.xml";

    private static final String configFileNameForBay = TempDir.PICTURE_EDITOR_ROOT
        + "模板编辑器布局习惯.xml";

    /**
     * Fallback layouts read by loadDefaultContext when the user's own layout file cannot be
     * loaded.
     */
    private static final String defaultConfigFileName =
        TempDir.PICTURE_EDITOR_ROOT + "Default." + "画面编辑器布局习惯.xml";

    private static final String defaultConfigFileNameForBay =
        TempDir.PICTURE_EDITOR_ROOT + "Default." + "模板编辑器布局习惯.xml";

    /**
     * The order matters: initManager hands the pool to the command bar manager, and its
     * loadContext rewrites the layout from groupMap, so the menu must already be built.
     */
    public DockingContainerPanel(BaseFrame baseFrame) {
        this.baseFrame = baseFrame;
        initMenuCommandBar();
        initManager();
    }

    /**
     * initManager
     */
    private void initManager() {
        commandBarFactoryManager = new CommandBarFactoryManager(
                "commandbarFM", pool);
        commandBarFactoryManager.setObjectConnector(commandSupport);
        // The context must be loaded before setContext hands it over; loading also runs
        // updateCustom, which depends on groupMap being filled by build.
        loadContext();
        commandBarFactoryManager.setContext(context);

        dockingPanelFactoryManager = new DockablePanelFactoryManager(
                "dockingFM");
        // The docking manager is attached as a child of the command bar manager, and only the
        // command bar manager is set on the container; dockingIn later builds its panel factories
        // on this child.
        commandBarFactoryManager.addChildDockablePanelFactoryManager(
                dockingPanelFactoryManager);
        setDockablePanelFactoryManager(commandBarFactoryManager);
    }

    /**
     * 根据用户编程环境加载相应菜单文件，
     * 转化成CommandBar文件
     * 初始化CommandBar文件
     */
    private void initMenuCommandBar() {
        // Any failure is only printed, so the panel is still constructed, with a null pool and no
        // menu commands.
        try {
            EditMenu menu = loadMenuFile(); //装载主菜单
            //将menu文件解析成ICommandFacetsPool
            pool = createPool(menu);

        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  根据用户选择的环境(画面还是模板)加载相应的主菜单文件
     *  并返回主菜单EditMenu对象
     * @return MainMenu : EditMenu
     * @throws Exception
     */
    private EditMenu loadMenuFile() throws Exception {
        //判断当前界面打开对象是画面编辑还是模板编辑
        EditMenu menu;
        // The archive name follows the same region rule as the layout files: in non-bay mode with
        // region "abc" it is "abc.picedit.editor.menu.zip", otherwise "picedit.editor.menu.zip".
        // Either is read from the working directory.
        if ("bay".equals(baseFrame.getDisOrBay())) {
            String menuFileName;
            if(SystemConfig.getLocalRegion().equals("null")){
              menuFileName = "bayedit.editor.menu.zip";
            }
            else{
              menuFileName = SystemConfig.getLocalRegion()+"."+"bayedit.editor.menu.zip";
            }
            menu = MenuEditor.loadMenu(
               new FileInfo(menuFileName), TempDir.
               WORKINGDRI);
            return menu;
        }
        else {
            String menuFileName;
            if(SystemConfig.getLocalRegion().equals("null")){
              menuFileName = "picedit.editor.menu.zip";
            }
            else
            {
              menuFileName = SystemConfig.getLocalRegion()+"."+"picedit.editor.menu.zip";
            }
            menu = MenuEditor.loadMenu(
               new FileInfo(menuFileName), TempDir.
               WORKINGDRI);
            return menu;
        }
    }

    /**
     *  将菜单项递归构建成pool中的CommandFacets和CommandFacetsGroup
     * @param item EditMenuItem
     * @param pool ICommandFacetsPool
     * @param group ICommandFacetsGroup 菜单项所属的组
     * @param shortcutGroup ICommandFacetsGroup 菜单项所属的工具条
     * @throws Exception
     */
    private void build(EditMenuItem item, ICommandFacetsPool pool,
                       ICommandFacetsGroup group, ICommandFacetsGroup shortcutGroup) throws
        Exception {
        // A submenu becomes three objects: a facet with id parentId + "-" + text, added to the
        // parent group; a managed group with that same id that holds its children; and a group
        // "CommandBar:" + that id that collects children flagged as shortcuts. Recursion passes
        // both new groups down. For root "主菜单" and submenu "Edit" the ids are "主菜单-Edit" and
        // "CommandBar:主菜单-Edit". Ids come only from texts, so siblings with equal text get equal
        // ids.
        if ((Object) item instanceof EditMenu) {
            //当前的菜单
            EditMenu menu = (EditMenu) (Object) item;
            //建立Facets,主要用来存放子等级的菜单
            String facetsId = group.getId() + "-" +menu.getText();

              //对groupmap进行赋值
              DockablePanelFactoryInfo info = new
              DockablePanelFactoryInfo();
              info.setDockableId(group.getId());
              info.setFactoryId(group.getId());
              info.setInstanceId("group");
              String str = info.toString();
              // An existing entry is extended with a tab and one more tag. Because it is removed
              // and put back, the LinkedHashMap moves it to the end, so entries are ordered by
              // their last update, not their first.
              if (groupMap.get(str) != null) {
                  String value = groupMap.get(str);
                  value +=
                      "\t" + "<facets id="+"\""+facetsId+"\"/>";
                      groupMap.remove(str);
                      groupMap.put(str, value);
              }
              else {
                 groupMap.put(str,"<facets id="+"\""+facetsId+"\"/>");
              }
            // The facet shares its id with managedGroup, and setManagedGroup links the two so the
            // facet opens the group holding this submenu's children.
            CommandFacets facets = new CommandFacets(facetsId, menu.getText(), menu.getText());
            //将此Facets加入Pool中
            pool.addCommandFacets(facets);
            group.addCommandFacets(facets);
            //建立Facets对应的CommandBar
            ICommandFacetsGroup managedGroup = new CommandFacetsGroup(facetsId,
                menu.getText());
            pool.addCommandFacetsGroup(managedGroup);
            managedGroup.setStyle(4);
            managedGroup.setInitialPosition(8);
            managedGroup.setVisibility(6);

            String cbarid = "CommandBar:" + group.getId() + "-" + menu.getText();
            ICommandFacetsGroup cbar = new CommandFacetsGroup(cbarid,menu.getText());
            pool.addCommandFacetsGroup(cbar);
            //建立对应的图标
            cbar.setStyle(1);
            cbar.setInitialPosition(8);
            cbar.setVisibility(1);
            //建立Facets对应CommandBar的map
            facets.setManagedGroup(managedGroup);
            //支持快捷方式
            facets.setStub(true);

            // getChildren is cast through a raw ArrayList, so it must return an ArrayList or this
            // line throws ClassCastException.
            ArrayList<EditMenuItem> children = (ArrayList<EditMenuItem>) (ArrayList) menu.getChildren();
            //当前菜单的全部子菜单
            for (EditMenuItem child : children) {
                build(child, pool, managedGroup,cbar);
            }
        }
        else if ((Object) item instanceof SepItem) {
            //分隔符不做处理
        }
        else if (item instanceof EditMenuItem) {
            // A leaf item's icon comes from the classpath folder /syrilia/images/; the URL stays
            // null when the item has no icon property or the resource is absent.
            URL iconURL = null;
            if (item.getProperty("icon") != null) {
                MenuItemIconProperty menuIconProperty = (MenuItemIconProperty)
                    item.getProperty("icon");
                iconURL = DockingContainerPanel.class.getResource(
                    "/syrilia/images/" + menuIconProperty.getIconFileName());
            }
            String text = item.getLongDescr();
            String facetsId = group.getId() + "-" + item.getText();
            CommandFacets facets = new CommandFacets(facetsId, item.getText(), text , iconURL);
            pool.addCommandFacets(facets);
            //设置快捷方式
            MenuItemKeyStrokeProperty keyStrokeProperty = null;
            // The item must carry a "KeyStroke" property object; only the stroke inside it may be
            // null, which leaves the facet without a shortcut.
            keyStrokeProperty = (MenuItemKeyStrokeProperty) item.getProperty("KeyStroke");
            if(keyStrokeProperty.getMenuItemKeyStroke()!=null){
            KeyStroke key = keyStrokeProperty.getMenuItemKeyStroke();
            facets.setShortcutKey(key.getKeyCode());
            facets.setShortcutModifiers(key.getModifiers());
            }
            //视中心控制器
            String controller = ( (MenuItemViewCtrlProperty) item.getProperty("ViewControllerName")).getText().trim();

            //其他属性
            MenuItemOtherProperty other = (MenuItemOtherProperty) item.
                getProperty("OtherProperties");
            //执行方法
            String method = other.getProperty("MethodName",null).trim();
            //参数表（附参数格个数）
            int paracount = (Integer.parseInt(other.getProperty("paracount",
                "0").trim()));
            //参数数组
            String[] para = new String[paracount];
            // paracount defaults to "0" when the property is absent, and each of para0 …
            // para(paracount-1) must exist, because trim on a missing one throws. With paracount
            // 2, para0 and para1 are read. The Command built from them is registered as the
            // execution listener for this facet's id.
            for (int i = 0; i < paracount; i++) {
                int paranum = i;
                para[paranum] = (other.getProperty("para" + paranum,
                                                   null)).trim();
            }
            //建立执行命令
            Command comm = new Command(controller, method, para, baseFrame);
            //增加
            ((TisCommandModel) (Object) commandSupport.getCommandSupportFor(facets.getId())).
                addCommandExecutionListener(comm);

            //是否增加到工具条
            if ( ( (MenuItemShortCutProperty) item.getProperty("addshortcut")).getFlag() && shortcutGroup != null) {
                //菜单项的工具条
                shortcutGroup.addCommandFacets(facets);

                //对groupmap进行赋值
                DockablePanelFactoryInfo info = new
                    DockablePanelFactoryInfo();
                // The item is placed on a tool bar only when its shortcut flag is set and a bar
                // was passed in; first-level items get a null bar from createPool, so they never
                // reach one.
                info.setDockableId(shortcutGroup.getId());
                info.setFactoryId(shortcutGroup.getId());
                info.setInstanceId("group");
                String str = info.toString();
                if (groupMap.get(str) != null) {
                    String value = groupMap.get(str);
                    value +=
                        "\t" + "<facets id="+"\""+facets.getId()+"\"/>";
                        groupMap.remove(str);
                        groupMap.put(str, value);
                }
                else {
                   groupMap.put(str,"<facets id="+"\""+facets.getId()+"\"/>");
                }

            }
                //增加到菜单面板，对groupmap进行赋值
                DockablePanelFactoryInfo info = new
                DockablePanelFactoryInfo();
                // Every leaf is also recorded under the parent group with instance id "1group", a
                // key separate from the "group" key used for submenus and shortcuts.
                info.setDockableId(group.getId());
                info.setFactoryId(group.getId());
                info.setInstanceId("1group");
                String str = info.toString();
                if (groupMap.get(str) != null) {
                    String value = groupMap.get(str);
                    value += "\t" + "<facets id="+"\""+facets.getId()+"\"/>";
                    groupMap.remove(str);
                    groupMap.put(str, value);
                }
                else {
                    groupMap.put(str,"<facets id="+"\""+facets.getId()+"\"/>");
                }
            group.addCommandFacets(facets);
        }
    }

    /**
     *  将主菜单EditMenu转化成ICommandFacetsPool
     *
     * @param menu EditMenu
     * @throws Exception
     * @return ICommandFacetsPool
     */
    protected ICommandFacetsPool createPool(EditMenu menu) throws Exception {
        // Default executability is set before build asks commandSupport for any command model. The
        // first level is built with a null shortcut group, so the root group has no tool bar.
        commandSupport.setDefaultExecuteable(true);
        ICommandFacetsPool pool = new CommandFacetsPool();
        //构建主菜单
        CommandFacetsGroup rootMenu = new CommandFacetsGroup("主菜单", "主菜单");
        rootMenu.setStyle(2);
        rootMenu.setInitialPosition(8);
        rootMenu.setVisibility(1);
        pool.addCommandFacetsGroup(rootMenu);
        //主菜单的第一等级的菜单
        ArrayList<EditMenuItem> children = (ArrayList<EditMenuItem>) (ArrayList) menu.getChildren();
        for (EditMenuItem child : children) { //遍历第一等级的全部子菜单
            build(child, pool, rootMenu,null);
        }
        //删除空的CommandBar
        removeVoidCbar(pool);
        return pool;
    }

    /**
     *  删除pool中的空的CommandFacetsGroup
     * @param pool ICommandFacetsPool
     */
    public void removeVoidCbar(ICommandFacetsPool pool) {
        // Only groups whose id contains "CommandBar" and that hold no facets are removed; len is
        // lowered after each removal to match the shortened size.
        List list = pool.getCommandFacetsGroupList();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            CommandFacetsGroup cfg = (CommandFacetsGroup) list.get(i);
            if (cfg.getId().contains("CommandBar") &&
                cfg.getCommandFacetsCount() == 0) {
                pool.removeCommandFacetsGroup(i);
                len--;
            }
        }
    }

    /**
     *  设置运行时CommandFacets是否可执行
     * @param commandId String
     * @param item boolean
     */
    public void setExecuteable(String commandId, boolean item) {
        // Finds the command model registered for the id and sets whether that command can run.
        TisCommandModel commandModel=commandSupport.getCommandSupportFor(commandId);
        commandModel.setCommandExecuteable(commandId, item);
    }

    /**
     * 保存配置信息文件
     */
    protected void saveContext() {
        // The target file follows the same mode choice as loadContext, and any export failure is
        // ignored without a message.
        try {
            if ("bay".equals(baseFrame.getDisOrBay())) {
                context.exportXML(new FileOutputStream(configFileNameForBay));
            }
            else {
                context.exportXML(new FileOutputStream(configFileName));
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * 加载配置信息文件，失败则加载Default配置信息文件
     * 若都失败则新建配置信息
     */
    protected void loadContext() {
        // Fallback order: user file, then default file, then an empty SimpleContext. Only the user
        // file goes through updateCustom, which also saves it; an exception raised inside
        // updateCustom lands in the same catch and replaces the context with the default.
        try {
            if ("bay".equals(baseFrame.getDisOrBay())) {
                context = SimpleContext.importXML(new FileInputStream(configFileNameForBay));
            }
            else {
                context = SimpleContext.importXML(new FileInputStream(configFileName));
            }
            updateCustom();
        }
        catch (Exception ex) {
            context = loadDefaultContext();
            if (context == null) {
                System.out.println("首次使用" + ("bay".equals(baseFrame.getDisOrBay())?"模板":"画面") +"编辑器――加载简单布局文件成功");
                context = new SimpleContext();
            }
            else{
              System.out.println("首次使用" + ("bay".equals(baseFrame.getDisOrBay())?"模板":"画面") +"编辑器――加载默认布局文件成功");
            }
        }
    }

    /**
     * 加载默认的平台配置信息文件
     * @return SimpleContext
     */
    private ISimpleContext loadDefaultContext() {
        // Returns null when the default file is missing, which tells loadContext to start from an
        // empty context.
        try {
            if ("bay".equals(baseFrame.getDisOrBay())) {
                return SimpleContext.importXML(
                    new FileInputStream(defaultConfigFileNameForBay));
            }
            else {
                return SimpleContext.importXML(
                    new FileInputStream(defaultConfigFileName));
            }
        }

        catch (FileNotFoundException ex) {
            ex.printStackTrace();
            System.err.println("Default." + ("bay".equals(baseFrame.getDisOrBay())?"模板":"画面") +"编辑器布局习惯.xml不存在！");
        }
        return null;
    }

    /**
     *  将控件对象封装成TisPanel停靠在系统容器中
     * @param panel DockableComponent
     * @param facets IMultiLanguageTextFacets
     */
    public void dockingIn(DockableComponent panel, IMultiLanguageTextFacets facets) {
        // The panel's dockable id is used as the factory id and as both ids in the info, so show
        // can later find the same panel by that id alone. The panel must be a Component, since it
        // is cast to one and placed in the center of the content panel.
        TisDockablePanelFactory factory = new
            TisDockablePanelFactory(panel.getDockableID(),
                                    facets,
                                    dockingPanelFactoryManager);
        DockablePanelFactoryInfo info = new DockablePanelFactoryInfo(panel.
            getDockableID(), panel.getDockableID());
        factory.addDockablePanelFactoryInfo(info, JPanel.class);
        IDockablePanel d = factory.createDockablePanel(info);
        if (d != null) {
            d.getContentPanel().setLayout(new BorderLayout());
            d.getContentPanel().add((Component) panel, BorderLayout.CENTER);
        }
        showDockablePanel(info, true);
    }

    /**
     * 显示停靠面板
     * @param panel DockableComponent
     */
    public void show(DockableComponent panel) {
        // Builds a new info from the dockable id; it matches the panel only if that panel was
        // docked earlier through dockingIn with the same id.
        showDockablePanel(new DockablePanelFactoryInfo(panel.getDockableID(),
            panel.getDockableID()), true);
    }

    /**
     * 新建图形属性编辑面板
     */
    public void createPropertiesSheet() {
        // The sheet is created and docked only once; every call then binds it to the frame's
        // current draw panel and refreshes it from that panel's selection manager.
        if (figPropertySheetPanel == null) {
            figPropertySheetPanel = new FigPropertySheetPanel(baseFrame.
                getDrawPanel());
            IMultiLanguageTextFacets facets = new
                DefaultMultiLanguageTextFacets();
            facets.setTextFacet("label", "图形属性编辑");
            baseFrame.getDockingContainerPanel().dockingIn(
                figPropertySheetPanel, facets);
        }
        SelectManager selectManager = baseFrame.getDrawPanel().getManager().
            getSelectManager();
        figPropertySheetPanel.setDrawPanel(baseFrame.getDrawPanel());
        figPropertySheetPanel.update(selectManager, null);
    }

    /**
     * 显示图形属性编辑面板
     */
    public void showPropertiesSheet() {
        baseFrame.getDockingContainerPanel().show(figPropertySheetPanel);
    }

    /**
     * 新建图形工具栏
     */
    public void createFigToolBoxPanel() {
        // Created and docked only once; later calls do nothing, and showFigToolBoxPanel brings the
        // existing panel back.
        if (figToolPanel == null) {
            figToolPanel = new FigToolBoxPanel(baseFrame.getDrawPanel());
            IMultiLanguageTextFacets facets = new
                DefaultMultiLanguageTextFacets();
            facets.setTextFacet("label", "图形工具栏");
            baseFrame.getDockingContainerPanel().dockingIn(
                figToolPanel, facets);
        }
    }

    /**
     * 显示图形工具栏
     */
    public void showFigToolBoxPanel() {
        baseFrame.getDockingContainerPanel().show(figToolPanel);
    }

    /**
     *  根据已有用户编程环境，更新配置文件中相应的groupid对应的Commandfacets
     */
    public void updateCustom(){
        // For each layout property and each groupMap key contained in its name, the text from the
        // first "<facets" up to "</group>" is replaced by the map value. Example: value <group
        // id="g"><facets id="a"/></group> with map value <facets id="b"/> becomes <group
        // id="g"><facets id="b"/></group>. A matched value must contain both markers in that
        // order, or substring throws. The rebuilt context replaces the old one and is saved.
        SimpleContext newContext = new SimpleContext();
        Vector v = new Vector(context.getStringPropertyNames());
        for(int i =0;i<v.size();i++){
            String str  = v.get(i).toString();
            String value =context.getStringProperty(str);
            String newvalue;
            Iterator it = groupMap.keySet().iterator();
            while(it.hasNext()){
              String groupStr = it.next().toString();
              String groupValue =groupMap.get(groupStr);
              if(str.contains(groupStr)){
                newvalue = value.replace(value.substring(value.indexOf("<facets"),value.indexOf("</group>")),groupValue);
                value = newvalue;
              }
            }
            newContext.setStringProperty(str,value);
        }
        context =newContext;
        saveContext();
    }
}
