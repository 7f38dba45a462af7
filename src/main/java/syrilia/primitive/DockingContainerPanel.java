/*
 * Builds the editor's docking container, whose menus and command bars come from a zipped menu
 * definition. The menu tree becomes a command pool, and each leaf item runs a Command on the
 * BaseFrame. The window layout context is read from an XML layout file, with fallbacks. Panels
 * such as the property sheet and the tool box are created once, docked by their dockable id, and
 * shown again by that same id.
 */
package syrilia.primitive;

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

import syrilia.primitive.interaction.select.SelectManager;
import syrilia.primitive.properitysheet.FigPropertySheetPanel;
import syrilia.util.FileInfo;

import support.SystemConfig;
import support.TempDir;

/**
 * Holds the pool, the command connector and the layout context. The constructor builds the pool
 * before the managers that depend on it.
 */
public class DockingContainerPanel extends TisContainerPanel {
	private FigPropertySheetPanel figPropertySheetPanel = null;
	private FigToolBoxPanel figToolPanel = null;
	private CommandBarFactoryManager commandBarFactoryManager = null;
	// 连接器
	private TisCommandSupport commandSupport = new TisCommandSupport();
	// 配置对象
	private ISimpleContext context = null;
	// 命令池
	private ICommandFacetsPool pool;

	private DockablePanelFactoryManager dockingPanelFactoryManager = null;

	private BaseFrame baseFrame = null;
	private final static String configFileName = TempDir.PRIM_EDITOR_ROOT
			+ "图元编辑器布局习惯.xml";
	private final static String defaultConfigFileName = TempDir.PRIM_EDITOR_ROOT
			+ "Default.图元编辑器布局习惯.xml";

	/**
	 * initMenuCommandBar must run before initManager, because the command bar manager is built
	 * from the pool field.
	 */
	public DockingContainerPanel(BaseFrame dc) {
		super();
		baseFrame = dc;
		initMenuCommandBar();
		initManager();
	}

	/**
	 * The docking manager is added as a child of the command bar manager, and only the command bar
	 * manager is installed on the container. dockingIn later hands the child manager to each panel
	 * factory.
	 */
	private void initManager() {
		commandBarFactoryManager = new CommandBarFactoryManager("commandbarFM",
				pool);
		// 设置commandBarFactoryManager的连接器
		commandBarFactoryManager.setObjectConnector(commandSupport);
		// 装载配置对象
		loadContext();
		commandBarFactoryManager.setContext(context);

		dockingPanelFactoryManager = new DockablePanelFactoryManager(
				"dockingFM");
		commandBarFactoryManager.addChildDockablePanelFactoryManager(dockingPanelFactoryManager);
		setDockablePanelFactoryManager(commandBarFactoryManager);

	}

	// 初始化菜单和命令栏
	private void initMenuCommandBar() {
		// If reading or parsing fails, the stack trace is printed and pool stays null.
		try {
			pool = createPool(loadMenuFile());
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 加载菜单文件
	private EditMenu loadMenuFile() throws Exception {
		EditMenu menu = null;
		String menuFileName;
		// When the region reads "null", the plain archive name is used. A region such as "en"
		// gives "en.primedit.editor.menu.zip".
		if (SystemConfig.getLocalRegion().equals("null"))
			menuFileName = "primedit.editor.menu.zip";
		else
			menuFileName = SystemConfig.getLocalRegion() + "."
					+ "primedit.editor.menu.zip";
		menu = MenuEditor.loadMenu(new FileInfo(menuFileName),
				TempDir.WORKINGDRI);
		return menu;
	}

	// 由子菜单建立命令菜单项commandFacets，
	// 由子工具按钮建立命令创建命令栏commandFacetsGroup.并连接到命令执行事件
	private void build(EditMenuItem menu, ICommandFacetsPool pool,
			ICommandFacetsGroup parent, ICommandFacetsGroup sCbar)
			throws Exception {
		// Menus and items get ids built from the parent id and their text. For example, top-level
		// menu "File" gets "主菜单-File", its bar gets "CommandBar:主菜单-File", and its item "Open"
		// gets "主菜单-File-Open". Text that repeats under one parent therefore gives duplicate ids.
		if (menu instanceof EditMenu) {
			EditMenu eMenu = (EditMenu) menu;
			String id = parent.getId() + "-" + eMenu.getText();
			// The menu entry is a stub facet that manages the sub group. Children are added to sub
			// as menu entries and to cbar as tool buttons.
			CommandFacets menuCommandFacets = new CommandFacets(id, eMenu
					.getText(), eMenu.getText());
			pool.addCommandFacets(menuCommandFacets);
			parent.addCommandFacets(menuCommandFacets);
			ICommandFacetsGroup sub = new CommandFacetsGroup(id, eMenu.getText());
			pool.addCommandFacetsGroup(sub);
			sub.setStyle(4);
			sub.setInitialPosition(8);
			sub.setVisibility(6);
			String cbarid = "CommandBar:" + parent.getId() + "-"
					+ eMenu.getText();
			ICommandFacetsGroup cbar = new CommandFacetsGroup(cbarid, eMenu
					.getText());
			pool.addCommandFacetsGroup(cbar);
			cbar.setStyle(1);
			cbar.setInitialPosition(8);
			cbar.setVisibility(1);
			menuCommandFacets.setManagedGroup(sub);
			menuCommandFacets.setStub(true);
			ArrayList alist = eMenu.getChildren();
			for (Iterator itr = alist.iterator(); itr.hasNext();) {
				EditMenuItem menuItem = (EditMenuItem) itr.next();
				build(menuItem, pool, sub, cbar);
			}
		} else if (menu instanceof SepItem) {
		} else if (menu instanceof EditMenuItem) {
			URL iconis = null;
			if (menu.getProperty("icon") != null) {
				MenuItemIconProperty iconProperty = (MenuItemIconProperty) menu
						.getProperty("icon");
				// The icon file name is resolved as a classpath resource under /syrilia/images. If
				// the resource is missing, the URL stays null.
				iconis = DockingContainerPanel.class.getResource("/syrilia/images/"
						+ iconProperty.getIconFileName());
			}
			String descr = menu.getLongDescr();// 描述
			String id = parent.getId() + "-" + menu.getText();
			CommandFacets menuCommandFacets = new CommandFacets(id, menu
					.getText(), descr, iconis);
			pool.addCommandFacets(menuCommandFacets);
			// 快捷键
			MenuItemKeyStrokeProperty keyProperty = (MenuItemKeyStrokeProperty) menu
					.getProperty("KeyStroke");
			if (keyProperty.getMenuItemKeyStroke() != null) {
				KeyStroke key = keyProperty.getMenuItemKeyStroke();
				menuCommandFacets.setShortcutKey(key.getKeyCode());
				menuCommandFacets.setShortcutModifiers(key.getModifiers());
			}
			// 选择视图控制类
			MenuItemViewCtrlProperty viewCtrlProperty = (MenuItemViewCtrlProperty) menu
					.getProperty("ViewControllerName");

			String viewCtrl = viewCtrlProperty.getText().trim();
			// 选择视图控制类的方法
			MenuItemOtherProperty otherProperty = (MenuItemOtherProperty) menu
					.getProperty("OtherProperties");
			// The method name and each para value are required: MethodName and paraN are read with
			// a null default and then trimmed.
			String method = otherProperty.getProperty("MethodName", null)
					.trim();
			// 方法的参数个数,整型字符串
			String countStr = otherProperty.getProperty("paracount", "0")
					.trim();
			// paracount defaults to 0, so no parameters are read. With "2", values holds the
			// trimmed para0 and para1.
			int count = Integer.parseInt(countStr);
			// 参数的值
			String[] values = new String[count];
			for (int i = 0; i < count; i++) {
				values[i] = otherProperty.getProperty("para" + i, null).trim();
			}
			// 连接控制器的方法
			TisCommandModel model = commandSupport
					.getCommandSupportFor(menuCommandFacets.getId());
			// Running this facet's command calls the method named in the menu, on the named view
			// controller, with these string values and the BaseFrame.
			model.addCommandExecutionListener(new Command(viewCtrl, method,
					values, baseFrame));
			// 初始化工具按钮
			MenuItemShortCutProperty shortCutProperty = (MenuItemShortCutProperty) menu
					.getProperty("addshortcut");
			// Top-level items are built with a null sCbar and go to no tool bar.
			if (shortCutProperty.getFlag() && sCbar != null)
				sCbar.addCommandFacets(menuCommandFacets);
			// Every item is added to its parent menu, whether or not it also got a tool button.
			parent.addCommandFacets(menuCommandFacets);
		}
	}

	// 根据菜单对象建立命令池
	protected ICommandFacetsPool createPool(EditMenu menu) throws Exception {
		// Commands default to executable, so every built command starts enabled until
		// setExecuteable changes it.
		commandSupport.setDefaultExecuteable(true);
		ICommandFacetsPool pool = new CommandFacetsPool();
		// The root group "主菜单" is the id prefix for every command and group built below it. Its id
		// lacks "CommandBar", so removeVoidCbar leaves it in place.
		ICommandFacetsGroup group = new CommandFacetsGroup("主菜单", "主菜单");
		group.setStyle(2);
		group.setInitialPosition(8);
		group.setVisibility(1);
		pool.addCommandFacetsGroup(group);
		ArrayList alist = menu.getChildren();
		for (Iterator itr = alist.iterator(); itr.hasNext();) {
			EditMenuItem menuItem = (EditMenuItem) itr.next();
			build(menuItem, pool, group, null);
		}
		// Drops command bar groups that received no tool buttons, after the whole tree has been
		// built.
		removeVoidCbar(pool);
		return pool;
	}

	// 清空命令池中显示用工具按钮组中工具按钮数为0的所有组别(不包括主菜单)
	public void removeVoidCbar(ICommandFacetsPool pool) {
		// Removal is by index inside the forward loop, and size is reduced after each removal so
		// the bound follows the shrinking list.
		List mList = pool.getCommandFacetsGroupList();
		int size = mList.size();
		for (int i = 0; i < size; i++) {
			CommandFacetsGroup cgroup = (CommandFacetsGroup) mList.get(i);
			if (cgroup.getId().contains("CommandBar")) {
				if (cgroup.getCommandFacetsCount() == 0) {
					pool.removeCommandFacetsGroup(i);
					size--;
				}
			}
		}
	}

	// 设置菜单某命令的可执行性
	public void setExecuteable(String command, boolean enable) {
		// The command string is the facet id built in build, for example "主菜单-File-Open".
		TisCommandModel model = commandSupport
				.getCommandSupportFor(command);
		model.setCommandExecuteable(command, enable);
	}

	// 保存上下文
	protected void saveContext() {
		try {
			// Writes to the user's layout file. Any failure is ignored, and the file stream is not
			// closed here.
			context.exportXML(new FileOutputStream(configFileName));
		} catch (Exception ex) {
		}
	}

	// 装载上下文
	protected void loadContext() {
		try {
			// Falls back in order: the user's layout file, then the default layout file, then an
			// empty SimpleContext.
			context = SimpleContext
					.importXML(new FileInputStream(configFileName));
		} catch (Exception ex) {
			context = loadDefaultContext();
			if (context == null) {
				System.out.println("首次使用图元编辑器――加载简单布局文件成功");
				context = new SimpleContext();
			} else
				System.out.println("首次使用图元编辑器――加载默认布局文件成功");
		}
	}

	/**
	 * Returns null only when the default file is missing, which tells loadContext to use an empty
	 * context.
	 */
	private ISimpleContext loadDefaultContext() {
		try {
			return SimpleContext.importXML(new FileInputStream(
					defaultConfigFileName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.err.println("Default.图元编辑器布局习惯.xml不存在！");
			return null;
		}
	}

	// 使component组件停靠于容器中
	public void dockingIn(DockableComponent component,
			IMultiLanguageTextFacets textFacets) {
		// The dockable id serves as both the factory id and the info ids. show can then reach the
		// same panel by building a fresh info from that id. The component must be a
		// java.awt.Component for the cast below.
		TisDockablePanelFactory factory = new TisDockablePanelFactory(component
				.getDockableID(), textFacets, dockingPanelFactoryManager);
		DockablePanelFactoryInfo dfInfo = new DockablePanelFactoryInfo(
				component.getDockableID(), component.getDockableID());
		// The content panel is a JPanel, and it receives the component in its CENTER.
		factory.addDockablePanelFactoryInfo(dfInfo, JPanel.class);
		IDockablePanel dockable = factory.createDockablePanel(dfInfo);
		if (dockable != null) {
			dockable.getContentPanel().setLayout(new BorderLayout());
			dockable.getContentPanel().add((Component) component,
					BorderLayout.CENTER);
		}
		// Shows the panel even when the factory returned null, in which case no component was
		// added.
		this.showDockablePanel(dfInfo, true);
	}

	public void show(DockableComponent component) {
		// The panel must already have been registered through dockingIn, because only the id is
		// passed here.
		this.showDockablePanel(new DockablePanelFactoryInfo(component
				.getDockableID(), component.getDockableID()), true);
	}

	// 创建属性编辑器窗口并更新其内容
	public void createPropertiesSheet() {
		// The sheet is created and docked once. Later calls only rebind the draw panel and refresh
		// the sheet from the current selection.
		if (figPropertySheetPanel == null) {
			figPropertySheetPanel = new FigPropertySheetPanel(baseFrame
					.getDrawPanel());
			IMultiLanguageTextFacets textFacets = new DefaultMultiLanguageTextFacets();
			textFacets.setTextFacet("label", "属性编辑器");
			baseFrame.getDockingContainerPanel().dockingIn(
					figPropertySheetPanel, textFacets);
		}
		SelectManager manager = baseFrame.getDrawPanel().getManager()
				.getSelectManager();
		figPropertySheetPanel.setDrawPanel(baseFrame.getDrawPanel());
		// Fills the sheet from the draw panel's current SelectManager selection.
		figPropertySheetPanel.update(manager, null);
	}

	public void showPropertiesSheet() {
		// Expects createPropertiesSheet to have run, since it reads the sheet's dockable id.
		baseFrame.getDockingContainerPanel().show(figPropertySheetPanel);
	}

	public void createFigToolBoxPanel() {
		// Created and docked once. Repeat calls do nothing.
		if (figToolPanel == null) {
			figToolPanel = new FigToolBoxPanel(baseFrame.getDrawPanel());
			IMultiLanguageTextFacets textFacets = new DefaultMultiLanguageTextFacets();
			textFacets.setTextFacet("label", "工具箱");
			baseFrame.getDockingContainerPanel().dockingIn(figToolPanel,
					textFacets);
		}
	}

	public void showFigToolBoxPanel() {
		// Expects createFigToolBoxPanel to have run first.
		baseFrame.getDockingContainerPanel().show(figToolPanel);
	}
}
