/*
 * Dialog panel that collects a window title, a table file and a table name, then builds a table
 * view by reflection and docks it into the browser's root container. confirmActionProformed checks
 * the two required fields and creates the view class by name through its IBrowser constructor. It
 * passes the strings in through looked-up String setters and hands the result to addWindow.
 * addWindow and addToRootWindow choose where the view goes, using getDockingWindow,
 * containsBrowserView and getFirstTabWindow to walk the docking tree. confirmActionProformed reads
 * two text fields directly, so it relies on the constructor having run initialize.
 */
package syrilia.browser.ui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;

import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.BrowserView;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 内嵌数据库表格视图配置界面
 */
public class AddDbTableView extends UIPlainDialogPanel{
	
	private JLabel jLabelFileName = null;
	
	private JTextField jTextFieldFileName = null;
	
	/**
	 * Browser given to the constructor; it is passed to the reflected view's constructor and
	 * supplies the root container the view is docked into.
	 */
	Browser browser;

	private JLabel jLabelTableName = null;

	private JTextField jTextFieldTableName = null;

	private JLabel jLabelTitle = null;
	
	private JTextField jTextFieldTitle = null;

	/**
	 * 构造函数
	 * 
	 * @param browser RealSpace Browser
	 */
	public AddDbTableView(Browser browser)
	{
		this.browser = browser;
		// initialize must run here because it creates the text fields that confirmActionProformed
		// later reads directly through the fields.
		initialize();
	}
	
	private void initialize() {
		jLabelTitle = new JLabel();
		jLabelTitle.setBounds(new Rectangle(28, 37, 86, 31));
		jLabelTitle.setText("窗口标题：");
		jLabelTableName = new JLabel();
		jLabelTableName.setBounds(new Rectangle(28, 183, 82, 31));
		jLabelTableName.setText("表格名：");
		jLabelFileName = new JLabel();
		jLabelFileName.setBounds(new Rectangle(28, 107, 85, 31));
		jLabelFileName.setText("表格文件：");
		
		// With a null layout each component is placed only by its setBounds rectangle. The 500 by
		// 266 size holds them all; the text fields end at x = 130 + 315 = 445.
		this.setLayout(null);
		this.setSize(new Dimension(500, 266));

		this.add(jLabelFileName, null);
		this.add(getJTextFieldFileName(), null);
		this.add(jLabelTableName, null);
		this.add(getJTextFieldTableName(), null);
		this.add(jLabelTitle, null);
		this.add(getJTextFieldTitle(), null);
	}

	/**
	 * This method initializes jTextFieldFileName	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldFileName() {
		// The field is created on the first call only, so initialize and the confirm handler work
		// on the same instance.
		if (jTextFieldFileName == null) {
			jTextFieldFileName = new JTextField();
			jTextFieldFileName.setBounds(new Rectangle(130, 109, 315, 34));
		}
		return jTextFieldFileName;
	}
	
	public void confirmActionProformed(ActionEvent e) {
		// The superclass handler runs before validation, so it runs even when a required field is
		// empty and this method returns early.
		super.confirmActionProformed(e);
		
		// trim makes whitespace-only input count as empty. An empty file or table name shows an
		// error and returns before any view is created.
		if (jTextFieldFileName.getText().trim().equals(""))
		{
			JOptionPane.showMessageDialog(this, "表格文件不能为空", "警告信息", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if (jTextFieldTableName.getText().trim().equals(""))
		{
			JOptionPane.showMessageDialog(this, "表格名不能为空", "警告信息", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// The view class is loaded by name, so it must be on the classpath, be a View and have a
		// public constructor taking IBrowser. The setter names below are resolved on its runtime
		// class.
		String ClassName = "syrilia.browser.docking.DockingTableViewerTopickView";
		View view = null;
		try {
			view = (View)Class.forName(ClassName).getConstructor(IBrowser.class).newInstance(browser);
			// Each setter is looked up with one String parameter, and the one-element paramObject
			// array is reused as the argument list for every invoke.
			Class[] paramClass = new Class[1];
	        paramClass[0] = String.class;
	        Method method = view.getClass().getMethod("setTitle", paramClass);
	        String[] paramObject = new String[1];
	        paramObject[0] = null;
	        String title;
	        // A blank title falls back to the trimmed table name. For example, title "  " with
	        // table name "alarm" gives the title "alarm".
	        if (this.getJTextFieldTitle().getText().trim().equals(""))
	        	title = getJTextFieldTableName().getText().trim();
	        else
	        	title = getJTextFieldTitle().getText().trim();
	        paramObject[0] = title;
	        method.invoke(view, paramObject);
	        
			method = view.getClass().getMethod("setTableFileName", paramClass);
			paramObject[0] = null;
	        String tableFileName = getJTextFieldFileName().getText().trim();
	        paramObject[0] = tableFileName;
	        method.invoke(view, paramObject);
	        
			method = view.getClass().getMethod("setTableName", paramClass);
			paramObject[0] = null;
	        String tableName = getJTextFieldTableName().getText().trim();
	        paramObject[0] = tableName;
	        method.invoke(view, paramObject);
	        
			// setOk receives the value left in paramObject[0] by the last assignment, which is the
			// trimmed table file name.
			method = view.getClass().getMethod("setOk", paramClass);
			paramObject[0] = null;
	        String Ok = "noneed";
	        paramObject[0] = Ok;
	        paramObject[0] = tableFileName;
	        method.invoke(view, paramObject);
	        
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}

		// The view is docked only when construction succeeded.
		if (view != null)
		{
			addWindow(view, browser.getRootContainer());	
		}
	}
	
	/**
	 * 获取对话框的标题。 
	 * 
	 * @return 对话框标题。
	 */
	public String getTitle()
	{
		return "表格动态嵌入";
	}
	
	/**
	 * 获取面板中提示信息所在子区域信息 。 
	 * 
	 * 重写UIPlainDialogPanel的方法
	 * 
	 * @return 提示信息。
	 */
	public String getTitlePanelContent()
	{
		return "窗体标题可填写也可以不填写，但表格文件和表格名必须填写";
	}
	
	/**
	 * 获取面板中附加信息所在子区域信息 。 
	 * 
	 * 重写UIPlainDialogPanel的方法
	 * 
	 * @return 附加信息。
	 */
	public String getTitleAddtionalInfo()
	{
		return "当不填写窗体标题时，窗体标题取自于表格名";
	}
	
	/**
	 * 获取面板的标题。 
	 * 
	 * 重写UIPlainDialogPanel的方法
	 * 
	 * @return 面板标题。
	 */
	public String getTitlePanelTitle()
	{
		return "编辑嵌入表格配置";
	}
	
	/**
	 * 添加一个新的页面
	 *
	 * @param window Docking 视图
	 * @param rootContainer 根窗口容器
	 */
	private void addWindow(View window, RootContainer rootContainer) {
		// Nothing happens without a root container, or when the view already belongs to this one.
		if(rootContainer == null || window.getRootWindow() == rootContainer)
			return;

		// A view with no root window is restored first; if that alone puts it into this root
		// container, placement is done. Otherwise, including when the view is in another root, it
		// is inserted explicitly.
		if(window.getRootWindow() == null) {
			window.restore();
			if(window.getRootWindow() == rootContainer)
				return;
		}

		addToRootWindow(window, rootContainer);
	}
	
	/**
	 * 将页面插入到根窗口
	 *
	 * @param window Docking 视图
	 * @param rootContainer 根窗口容器
	 */
	private void addToRootWindow(View window, RootContainer rootContainer) {
		if(rootContainer == null)
			return;

		// An empty root takes the view as its only window. A split root gets the view as a new
		// tab. Any other root is wrapped in a horizontal split, with the view on the left taking
		// 25 percent.
		DockingWindow rootWindow = rootContainer.getWindow();

		if(rootWindow == null)
			rootContainer.setWindow(window);
		else {
			if(rootWindow instanceof SplitWindow) {
				// getDockingWindow prefers a child subtree with no BrowserView, so where possible
				// the new view is tabbed apart from the browser view.
				DockingWindow docWindow = getDockingWindow(rootWindow);
				if(docWindow instanceof TabWindow)
					((TabWindow)docWindow).addTab(window);
				else {
					// If the chosen child is not itself a tab window, the first tab window inside
					// it is used. If none is found, the root is split as in the non-split case.
					TabWindow tabWindow = getFirstTabWindow(docWindow);
					if(tabWindow != null)
						tabWindow.addTab(window);
					else
						rootContainer.setWindow(new SplitWindow(true, 0.25f, window, rootWindow));
				}
			}
			else
				rootContainer.setWindow(new SplitWindow(true, 0.25f, window, rootWindow));
		}
	}

	/**
	 * 查找第一个不包含Browser View视图的子窗口，找不到时返回第一个子窗口
	 *
	 * @param window Docking window视图
	 */
	private DockingWindow getDockingWindow(DockingWindow window) {
		if(window == null || window.getChildWindowCount() == 0)
			return window;

		// The first child is the default, so a window is still returned when every child holds a
		// BrowserView. With children [A holding one, B not], B is returned; if both hold one, A is
		// returned.
		DockingWindow downWindow = window.getChildWindow(0);

		for(int i = 0; i < window.getChildWindowCount(); ++i) {
			DockingWindow curDownWindow = window.getChildWindow(i);
			if(!containsBrowserView(curDownWindow)) {
				downWindow = curDownWindow;
				break;
			}
		}

		return downWindow;
	}

	/**
	 *
	 * @param window Docking window容器
	 * @return 是否包含Browser View视图
	 */
	private boolean containsBrowserView(DockingWindow window) {
		// A leaf decides by its own type. A window with children counts as containing a
		// BrowserView when any child subtree does, checked depth first with an early return.
		if(window.getChildWindowCount() != 0) {
			for(int i = 0; i < window.getChildWindowCount(); ++i)
				if(containsBrowserView(window.getChildWindow(i)))
					return true;
		}
		else
			return window instanceof BrowserView;

		return false;
	}
	
	private TabWindow getFirstTabWindow(DockingWindow w) {
		if(w == null)
			return null;

		// A window with exactly one child matches only if it is itself a TabWindow, and its child
		// is not searched. Windows with several children are searched depth first in child order,
		// and a leaf gives null.
		if(w.getChildWindowCount() == 1) {
			if(w instanceof TabWindow)
				return (TabWindow)w;
			return null;
		}

		for(int i = 0; i < w.getChildWindowCount(); ++i) {
			TabWindow tw = getFirstTabWindow(w.getChildWindow(i));
			if(tw != null)
				return tw;
		}

		return null;
	}
	/**
	 * This method initializes jTextFieldTableName	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldTableName() {
		if (jTextFieldTableName == null) {
			jTextFieldTableName = new JTextField();
			jTextFieldTableName.setBounds(new Rectangle(130, 184, 315, 34));
		}
		return jTextFieldTableName;
	}
	/**
	 * This method initializes jTextFieldTitle	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldTitle() {
		// The title field sits on the top row at y = 37, level with jLabelTitle, and shares the
		// 130 x-offset and 315 width of the other fields.
		if (jTextFieldTitle == null) {
			jTextFieldTitle = new JTextField();
			jTextFieldTitle.setBounds(new Rectangle(130, 37, 315, 34));
		}
		return jTextFieldTitle;
	}
	
}
