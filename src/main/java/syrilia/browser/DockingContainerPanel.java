/*
 * Builds the browser's menus and toolbars from the menu file and hosts dockable panels. The
 * constructor first turns the menu tree into a pool of command facets and groups, then builds the
 * command bar manager on that pool, restores saved menu preferences from an XML file into it and
 * nests a docking panel manager under it. Each leaf menu item becomes a command whose execution
 * runs a Command that reflectively calls a view-controller method with the browser's base frame.
 */
package syrilia.browser;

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
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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

import syrilia.Browser;
import syrilia.picture.DockableComponent;
import syrilia.util.FileInfo;

import support.SystemConfig;
import support.TempDir;

/**
 * 组织复杂的浮动容器(菜单、工具栏、工具箱），主要用于组织菜单和工具条
 */
public class DockingContainerPanel extends TisContainerPanel{

	// Keep all commandbars in the CommandbarFactoryManager !
	private CommandBarFactoryManager commandBarFactoryManager = null;
	// Used to easily handle all command executions.
	private TisCommandSupport commandSupport = new TisCommandSupport();
	// Context保存浮动菜单条配置
	private ISimpleContext context = null;
	// 工具栏Pool
	private ICommandFacetsPool pool ;

	// Keep all dockable panels in the DockingPanelFactoryManager
	private DockablePanelFactoryManager dockingPanelFactoryManager = null;
	private TisDockablePanelFactory dockingPanelFactory;
	private Browser browser = null;
	private static final String configFileName = SystemConfig.getSystemWorkingDir()+"temp/画面浏览器菜单习惯.xml";

	public DockingContainerPanel(Browser browser){
		super();
		this.browser = browser;
		// Initialising the manager things
		initMenuCommandBar();
		// Order matters: initManager hands the pool built by initMenuCommandBar to the command bar
		// manager, and if that build failed the pool is still null.
		initManager();

	}

	private void initManager() {
		// Create the commandbarFactoryManager
		commandBarFactoryManager = new CommandBarFactoryManager(
				"commandbarFM", pool);
		// Links the facets to commandSupport, where build registers a Command listener under each
		// leaf item's facet id.
		commandBarFactoryManager.setObjectConnector(commandSupport);
		// Context is used to restore menu preferences
		// Load the possible Context
		loadContext();
		// Give the context to the createdFactoryManager.
		commandBarFactoryManager.setContext(context);

		// Create a dockingFactoryManager
		dockingPanelFactoryManager = new DockablePanelFactoryManager(
				"dockingFM");
		// The docking manager is nested under the command bar manager, so this panel installs only
		// the command bar manager.
		commandBarFactoryManager
				.addChildDockablePanelFactoryManager(dockingPanelFactoryManager);
		this.setDockablePanelFactoryManager(commandBarFactoryManager);

	}

	private void initMenuCommandBar() {

		try {
			// Any failure, such as a non-numeric paracount, is only printed.
			pool = createPool(loadMenuFile());
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch(Exception e2){
			e2.printStackTrace();
		}
	}

	private EditMenu loadMenuFile() throws Exception {
		FileInfo file = new FileInfo("scada.browser.menu.zip");
		return MenuEditor.loadMenu(file,TempDir.WORKINGDRI);
	}

	/**
	 * Walks the menu tree recursively, building each id from the parent group id and the item
	 * text: a top-level menu File gets "主菜单-File", its item Open gets "主菜单-File-Open", and its
	 * quick bar is "CommandBar:主菜单-File". A menu becomes a facet plus a group for its children and
	 * a quick bar group, a separator is ignored, and a leaf becomes a command facet with icon,
	 * shortcut and a Command listener.
	 */
	private void build(EditMenuItem root, ICommandFacetsPool pool,
			ICommandFacetsGroup group, ICommandFacetsGroup barGroups)
			throws Exception {

		if (root instanceof EditMenu) {

			EditMenu menu = (EditMenu) root;

			// 菜单命令
			String menuId = group.getId() + "-" + menu.getText();
			CommandFacets facets = new CommandFacets(menuId, menu.getText(),
					menu.getText());

			pool.addCommandFacets(facets);
			// 加入到组
			group.addCommandFacets(facets);

			// Create command pool: Menu
			ICommandFacetsGroup facetsGroupMenu = new CommandFacetsGroup(menuId,
					menu.getText());
			pool.addCommandFacetsGroup(facetsGroupMenu);
			facetsGroupMenu.setStyle(4);
			facetsGroupMenu.setInitialPosition(8);
			facetsGroupMenu.setVisibility(6);

			// Add command bar valid for any menu
			String fgCommbar = "CommandBar:" + group.getId() + "-"
					+ menu.getText();
			ICommandFacetsGroup facetsGroupCommandbar = new CommandFacetsGroup(
					fgCommbar, menu.getText());
			pool.addCommandFacetsGroup(facetsGroupCommandbar);
			facetsGroupCommandbar
					.setStyle(1);
			facetsGroupCommandbar
					.setInitialPosition(8);
			facetsGroupCommandbar.setVisibility(1);

			// Put the managed group
			facets.setManagedGroup(facetsGroupMenu);
			facets.setStub(true);

			ArrayList children = menu.getChildren();
			for (int i = 0; i < children.size(); i++) {
				EditMenuItem item = (EditMenuItem) children.get(i);
				// Children go into this menu's group, and this menu's quick bar becomes their
				// barGroups, so quick-access buttons land on the nearest enclosing menu's bar.
				this.build(item, pool, facetsGroupMenu, facetsGroupCommandbar);
			}
		} else if (root instanceof SepItem) {
			// 分割线不处理
		} else if (root instanceof EditMenuItem) {
			// 命令按钮

			// 获得相关属性
			URL imgURL = null;
			if (root.getProperty("icon") != null) {
				MenuItemIconProperty p = (MenuItemIconProperty) root
						.getProperty("icon");
				// Icons are resolved on the classpath under /syrilia/images/; a missing file
				// yields a null URL for the facet.
				imgURL = DockingContainerPanel.class.getResource("/syrilia/images/" + p.getIconFileName());
			}
			String desc = root.getLongDescr();
			String menuId = group.getId() + "-" + root.getText();
			CommandFacets facets = new CommandFacets(menuId, root.getText(),
					desc, imgURL);
			pool.addCommandFacets(facets);
			// 快捷键
			MenuItemKeyStrokeProperty p2 = (MenuItemKeyStrokeProperty) root
					.getProperty("KeyStroke");
			// A null keystroke leaves the facet without a shortcut.
			KeyStroke key = p2.getMenuItemKeyStroke();

			if (key != null) {
				facets.setShortcutKey(key.getKeyCode());
				facets.setShortcutModifiers(key.getModifiers());
			}// endif

			MenuItemViewCtrlProperty p3 = (MenuItemViewCtrlProperty) root
					.getProperty("ViewControllerName");
			String className = p3.getText().trim();
			// 拿到方法名和参数
			MenuItemOtherProperty p4 = (MenuItemOtherProperty) root
					.getProperty("OtherProperties");
			// MethodName has no default, paracount defaults to "0", and argument i comes from para
			// followed by i: paracount "2" with para0 "x" and para1 "y" gives {"x","y"}. A
			// non-numeric paracount throws NumberFormatException out of build.
			String methodName = p4.getProperty("MethodName", null).trim();
			// 参数个数
			int argsCount = Integer.parseInt(p4.getProperty("paracount", "0")
					.trim());
			String[] outArgs = new String[argsCount];
			for (int i = 0; i < argsCount; i++) {

				outArgs[i] = p4.getProperty("para" + i, null).trim();
			}

			// 注册命令
			TisCommandModel commandSupport2 = commandSupport
					.getCommandSupportFor(facets.getId());

			// The base frame is fetched now, at build time, and the Command keeps it for every
			// later execution.
			commandSupport2
					.addCommandExecutionListener(
						new Command(className,methodName,outArgs,browser.getBrowserBaseFrame())
					      );

			// 是否加入到快捷操作中

			MenuItemShortCutProperty p5 = (MenuItemShortCutProperty) root
					.getProperty("addshortcut");
			// Top-level leaf items are built with barGroups null, so they never get a quick-access
			// button.
			if (p5.getFlag() && barGroups != null) {
				barGroups.addCommandFacets(facets);
			}

			// 加入到组
			group.addCommandFacets(facets);
		}
	}

	protected ICommandFacetsPool createPool(EditMenu menu) throws Exception {

		commandSupport.setDefaultExecuteable(true);

		// 构造工具栏Pool
		ICommandFacetsPool pool = new CommandFacetsPool();
		// Create a default CommandFacetsGroup
		ICommandFacetsGroup group = new CommandFacetsGroup("主菜单", "主菜单");
		group.setStyle(2);
		group.setInitialPosition(8);
		group.setVisibility(1);
		pool.addCommandFacetsGroup(group);

		// 录入结构化菜单信息
		ArrayList children = menu.getChildren();
		for (int i = 0; i < children.size(); i++) {
			EditMenuItem item = (EditMenuItem) children.get(i);
			build(item, pool, group, null);
		}
		// A quick bar is created for every menu, so those that received no items are pruned here.
		removeVoidCbar(pool);
		return pool;
	}

	// 删除无用的快捷工具栏
	public void removeVoidCbar(ICommandFacetsPool pool) {

		List<?> list = pool.getCommandFacetsGroupList();
		int size = list.size();
		for (int i = 0; i < size; i++) {

			CommandFacetsGroup cfv = (CommandFacetsGroup) list.get(i);
			// Matches any group whose id contains "CommandBar", which covers the "CommandBar:" ids
			// made in build.
			if (cfv.getId().contains("CommandBar") && cfv.getCommandFacetsCount() == 0) {
				pool.removeCommandFacetsGroup(i);
				size -= 1;
			}// end if
		}// end for
	}// end removeVoidCbar()

	public void setExecuteable(String commandName, boolean b) {

		commandSupport.getCommandSupportFor(commandName)
				.setCommandExecuteable(commandName, b);
	}

	protected void saveContext() {

		try {
			// Write errors are ignored, so a failed save only loses the menu preferences.
			context.exportXML(new FileOutputStream(configFileName));
		} catch (Exception e4) {
		}
	}

	protected void loadContext() {

		try {
			context = SimpleContext.importXML(new FileInputStream(
					configFileName));
		} catch (Exception e) {
			// A missing or unreadable file, as on first run, gives an empty context, so the
			// manager always receives a non-null one.
			context = new SimpleContext();
		}
	}


	/**
	 * Each call creates a new factory labelled "Document Tree", registers the panel's dockable id,
	 * puts the panel at the centre of the new content pane and shows it; the panel must be a
	 * Component because of the cast.
	 */
	public void dockingIn(DockableComponent panel){
		IMultiLanguageTextFacets languageTextFacets = new DefaultMultiLanguageTextFacets();
		languageTextFacets.setTextFacet("label", "Document Tree");
		dockingPanelFactory = new TisDockablePanelFactory(
				"dockingPanelFactory", languageTextFacets,
				dockingPanelFactoryManager);

		DockablePanelFactoryInfo leftDPFInfo = new DockablePanelFactoryInfo(
				"dockingPanelFactory", panel.getDockableID());
		dockingPanelFactory.addDockablePanelFactoryInfo(leftDPFInfo,JPanel.class);
		IDockablePanel dockablePanel = dockingPanelFactory.createDockablePanel(leftDPFInfo);
		if(dockablePanel != null){
			dockablePanel.getContentPanel().setLayout(new BorderLayout());
			dockablePanel.getContentPanel().add((Component)panel,BorderLayout.CENTER);
		}
		showDockablePanel(leftDPFInfo, true);
	}

	public void remove(DockableComponent panel){
		// Matches by factory name and dockable id and uses the factory from the latest dockingIn
		// call, so dockingIn must have run first.
		dockingPanelFactory.removeDockablePanelFactoryInfo(new DockablePanelFactoryInfo("dockingPanelFactory",panel.getDockableID()));
	}

}
