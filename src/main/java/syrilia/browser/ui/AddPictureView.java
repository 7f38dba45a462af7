/*
 * Dialog panel that collects an optional window title and a required picture file, builds a
 * floating picture view by reflection and docks it into the browser's root container.
 * confirmActionProformed checks the file field, creates the view through its IBrowser constructor
 * and passes the strings in through looked-up String setters. It switches the topic layout from
 * mode 0 to mode 1, then calls addWindow. addWindow, addToRootWindow and the tree helpers place
 * the view in the docking tree. The constructor must run initialize before confirm, because the
 * handler reads jTextFieldFileName directly.
 */
package syrilia.browser.ui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.JButton;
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
 * 内嵌浮动画面视图配置界面
 */
public class AddPictureView extends UIPlainDialogPanel{
	
	private JLabel jLabelFileName = null;
	
	private JTextField jTextFieldFileName = null;
	
	private JButton jButtonSel = null;

	/**
	 * Browser given to the constructor; it supplies the view's constructor argument, the topic
	 * layout manager and the root container.
	 */
	Browser browser;

	private JLabel jLabelTitle = null;

	private JTextField jTextFieldTitle = null;
	
	/**
	 * 构造函数
	 */
	public AddPictureView(Browser browser)
	{
		this.browser = browser;
		// initialize creates the text fields read by the confirm handler, so it must run before
		// any confirm.
		initialize();
	}
	
	private void initialize() {
		jLabelTitle = new JLabel();
		jLabelTitle.setBounds(new Rectangle(18, 57, 76, 30));
		jLabelTitle.setText("窗体标题：");
		jLabelFileName = new JLabel();
		jLabelFileName.setBounds(new Rectangle(20, 152, 76, 30));
		jLabelFileName.setText("画面文件：");
		
		// With a null layout only the setBounds rectangles place components. The 442 by 250 size
		// holds the selector button, which ends at x = 364 + 40 = 404.
		this.setLayout(null);
		this.setSize(new Dimension(442, 250));

		this.add(jLabelFileName, null);
		this.add(getJTextFieldFileName(), null);
		this.add(getJButtonSel(), null);
		this.add(jLabelTitle, null);
		this.add(getJTextFieldTitle(), null);
	}

	/**
	 * This method initializes jTextFieldFileName	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldFileName() {
		// The field is created on the first call only, so the layout and the confirm handler share
		// one instance.
		if (jTextFieldFileName == null) {
			jTextFieldFileName = new JTextField();
			jTextFieldFileName.setBounds(new Rectangle(100, 146, 247, 37));
		}
		return jTextFieldFileName;
	}

	/**
	 * This method initializes jButtonSel	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonSel() {
		// The button sits right of the file field, at x = 364 past the field's end at 100 + 247 =
		// 347, and vertically within its 146 to 183 band.
		if (jButtonSel == null) {
			jButtonSel = new JButton();
			jButtonSel.setBounds(new Rectangle(364, 154, 40, 23));
			jButtonSel.setText(".........");
		}
		return jButtonSel;
	}
	
	public void confirmActionProformed(ActionEvent e) {
		// The superclass handler runs before validation, so it runs even when the file field is
		// empty and the method returns early.
		super.confirmActionProformed(e);
		
		// Only the picture file is required. Whitespace-only input counts as empty because of
		// trim.
		if (jTextFieldFileName.getText().trim().equals(""))
		{
			JOptionPane.showMessageDialog(this, "画面文件不能为空", "警告信息", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// The view class is loaded by name and built through its IBrowser constructor, and
		// reflection failures are only printed. setTitle then receives the trimmed title field
		// text.
		String ClassName = "syrilia.browser.docking.topics.FloatPictureView";
		View view = null;
		try {
			view = (View)Class.forName(ClassName).getConstructor(IBrowser.class).newInstance(browser);
			Class[] paramClass = new Class[1];
	        paramClass[0] = String.class;
	        // Unlike the table dialog there is no fallback, so a blank title field gives setTitle
	        // an empty string.
	        Method method = view.getClass().getMethod("setTitle", paramClass);
	        String[] paramObject = new String[1];
	        paramObject[0] = null;
	        paramObject[0] = getJTextFieldTitle().getText().trim();
	        method.invoke(view, paramObject);
	        
			method = view.getClass().getMethod("setFileName", paramClass);
			paramObject[0] = null;
	        String tableFileName = getJTextFieldFileName().getText().trim();
	        paramObject[0] = tableFileName;
	        method.invoke(view, paramObject);
	
			// setOk receives the value left in paramObject[0] by the last assignment, which is the
			// trimmed file name.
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

		// 单窗口布局下切换为浮动布局
		if (view != null && browser.getTopicLayoutManager().getTopicMode() == 0)
		{
			// Mode 1 is set only when the current mode is 0; any other mode is left unchanged.
			browser.getTopicLayoutManager().setTopicMode(1);	
		}
		addWindow(view, browser.getRootContainer());
	}
	
	/**
	 * 获取对话框的标题。 
	 * 
	 * @return 对话框标题。
	 */
	public String getTitle()
	{
		return "画面动态嵌入";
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
		return "窗体标题可填写也可以不填写，但画面文件必须填写";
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
		return "编辑嵌入画面配置";
	}
	
	/**
	 * 添加一个新的页面
	 *
	 * @param window Docking 视图
	 * @param rootContainer 根窗口容器
	 */
	private void addWindow(View window, RootContainer rootContainer) {
		// Nothing happens without a root container, or when the view is already part of it.
		if(rootContainer == null || window.getRootWindow() == rootContainer)
			return;

		// A view with no root window is restored first; if restoring alone brings it into this
		// root container, nothing more is done.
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

		// An empty root takes the view directly. A split root gets the view as a new tab. Any
		// other root is wrapped in a horizontal split, with the view on the left at a 0.25
		// divider.
		DockingWindow rootWindow = rootContainer.getWindow();

		if(rootWindow == null)
			rootContainer.setWindow(window);
		else {
			if(rootWindow instanceof SplitWindow) {
				// The search picks a child subtree without a BrowserView where one exists, so the
				// view is tabbed away from the browser view.
				DockingWindow docWindow = getDockingWindow(rootWindow);
				if(docWindow instanceof TabWindow)
					((TabWindow)docWindow).addTab(window);
				else {
					// If no tab window is found under the chosen child, the whole root is wrapped
					// in a new split instead.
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

		// The first child is the default result. For example, with children [A holding a
		// BrowserView, B not], B is returned; if every child holds one, A is returned.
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
		// Only leaves are type-checked; a window with children is reported as containing a
		// BrowserView if any descendant leaf is one.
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

		// A one-child window matches only if it is a TabWindow. Windows with more children are
		// searched depth first, and leaves return null.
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
	 * This method initializes jTextFieldTitle	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldTitle() {
		if (jTextFieldTitle == null) {
			jTextFieldTitle = new JTextField();
			// The title field is on the top row at y = 54, level with jLabelTitle at y = 57, and
			// uses the same 100 x-offset and 247 width as the file field.
			jTextFieldTitle.setBounds(new Rectangle(100, 54, 247, 37));
		}
		return jTextFieldTitle;
	}
}
