/*
 * Builds a tool box from a menu archive. The menu tree is loaded from a file named after the local
 * region. Each top-level submenu whose OtherProperties set intoolbox to "1" or "true" becomes one
 * tab of an outlook bar on the left. Inside a tab, each child item with a ViewControllerName
 * property becomes a button. The button carries the controller name, MethodName and numbered
 * parameters to a listener bound to the draw panel's base frame. The content is built once, from
 * the constructor.
 */
package syrilia.primitive;

import com.l2fprod.common.swing.JOutlookBar;
import com.l2fprod.common.swing.PercentLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

import menueditor.EditMenu;
import menueditor.EditMenuItem;
import menueditor.MenuEditor;
import menueditor.prop.MenuItemIconProperty;
import menueditor.prop.MenuItemOtherProperty;
import menueditor.prop.MenuItemViewCtrlProperty;

import syrilia.primitive.interaction.DrawPanel;
import syrilia.util.FileInfo;

import support.SystemConfig;
import support.TempDir;

public class FigToolBoxPanel extends JPanel implements DockableComponent {
	public final static String dockableID = "FigToolBoxPanel";
	public final static String MENUFILENAME = "primedit.editor.menu.zip";
	private DrawPanel drawPanel;
	Logger log = Logger.getLogger(FigToolBoxPanel.class.getName());

	public FigToolBoxPanel(DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
		this.setLayout(new BorderLayout());
		init();
	}

	/**
	 * Any exception from loading or building is printed and swallowed, so an unreadable menu file
	 * leaves the panel with nothing in its center.
	 */
	private void init() {
		try {
			this.add(buildPanel(loadMenuFile()), BorderLayout.CENTER);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private JPanel buildPanel(EditMenu menu) {
		JPanel pane = new JPanel();
		// With a null layout the pane never sizes its children, so the resize listener stretches
		// the outlook bar to fill the pane on every resize.
		pane.setLayout(null);
		final JOutlookBar outlook = new JOutlookBar(JOutlookBar.LEFT);
		pane.add(outlook);
		pane.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				outlook.setBounds(0, 0, pane.getWidth(), pane.getHeight());
				outlook.revalidate();
			}
		});
		for (EditMenuItem item : menu.getChildren()) {
			if (item instanceof EditMenu) {
				// 如果没有属性 就没有显示
				MenuItemOtherProperty othPro = (MenuItemOtherProperty) item
						.getProperty("OtherProperties");
				// A missing value comes back as the null default, and that submenu is skipped.
				String isInToolBox = othPro.getProperty("intoolbox", null);
				if (isInToolBox != null
						&& (isInToolBox.equals("1") || isInToolBox
								.equals("true"))) {
					JPanel tmpPanel = new JPanel();
					tmpPanel.setOpaque(false);
					tmpPanel.setLayout(new PercentLayout(PercentLayout.VERTICAL,
							0));
					build(tmpPanel, (EditMenu) item);
					JScrollPane scroll = outlook.makeScrollPane(tmpPanel);
					outlook.addTab(item.getText(), scroll);

				}
			}
		}

		return pane;
	}

	@Override
	public void addNotify() {
		super.addNotify();
		this.getParent().getParent()
				.setMinimumSize(new java.awt.Dimension(100, 100));
	}

	/**
	 * Children without a ViewControllerName property get no button; the icon is optional and stays
	 * null when absent.
	 */
	private void build(JPanel tmpPanel, EditMenu submenu) {
		for (int i = 0; i < submenu.getChildCount(); i++) {
			EditMenuItem child = submenu.getChild(i);

			MenuItemIconProperty iconProperty;
			Icon icon = null;
			if (child.getProperty("icon") != null) {
				iconProperty = (MenuItemIconProperty) child
						.getProperty("icon");
				icon = iconProperty.getIcon();
			}
			String tooltp = child.getLongDescr();
			String text = child.getText();
			MenuItemViewCtrlProperty property = (MenuItemViewCtrlProperty) child
					.getProperty("ViewControllerName");
			if (property != null) {
				String viewCtrlName = property.getText().trim();
				MenuItemOtherProperty othPro = (MenuItemOtherProperty) child
						.getProperty("OtherProperties");
				// 由MethodName得出 用户选择的功能
				String methodName = othPro.getProperty("MethodName", null)
						.trim();

				// paracount defaults to "0", so no parameters are read; a paracount of "2" reads
				// para0 and para1 into a two-slot array.
				int paraCount = Integer.parseInt(othPro.getProperty("paracount",
						"0").trim());
				String[] parameters = new String[paraCount];
				for (int j = 0; j < paraCount; j++) {
					parameters[j] = othPro.getProperty("para" + j, null).trim();

				}
				JButton button = new JButton(text, icon);
				try {
					// The UI class name is looked up under the UIManager key OutlookButtonUI; if
					// that fails, the trace is printed and the button keeps its default UI.
					button.setUI((ButtonUI) Class.forName(
							(String) UIManager.get("OutlookButtonUI"))
							.newInstance());

				} catch (Exception e) {
					e.printStackTrace();
				}
				button.setToolTipText(tooltp);

				// 监听按钮事件
				button.addActionListener(new FackActionListener(viewCtrlName,
						methodName, parameters, drawPanel.getBaseFrame()));
				tmpPanel.add(button);
			}
		}
	}

	private EditMenu loadMenuFile() throws Exception {
		Object o;
		String filenamestr;
		// The literal string "null" means no region; a region R yields the file name
		// "R.primedit.editor.menu.zip".
		if (SystemConfig.getLocalRegion().equals("null")) {
			filenamestr = MENUFILENAME;
		} else {
			filenamestr = SystemConfig.getLocalRegion() + "." + MENUFILENAME;
		}
		FileInfo menuFile = new FileInfo(filenamestr);
		// The loaded object is cast to EditMenu, so any other result throws and is handled in
		// init.
		o = MenuEditor.loadMenu(menuFile, TempDir.WORKINGDRI);
		return (EditMenu) o;
	}

	public String getDockableID() {
		return dockableID;
	}

}
