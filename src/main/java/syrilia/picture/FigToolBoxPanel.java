/*
 * Dockable tool box that turns a zipped editor menu definition into an outlook-style bar of
 * buttons for a DrawPanel. The menu file name depends on the local region and on whether the base
 * frame is in bay mode. Each child menu flagged intoolbox becomes a tab, and each item in such a
 * menu becomes a button. Each button gets a FackActionListener built from the item's view
 * controller name, method name and numbered parameters together with the base frame. Any exception
 * while loading or building the menu is printed, and the panel is then left without its bar.
 */
package syrilia.picture;

import com.l2fprod.common.swing.JOutlookBar;
import com.l2fprod.common.swing.PercentLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

import menueditor.EditMenu;
import menueditor.EditMenuItem;
import menueditor.MenuEditor;
import menueditor.prop.MenuItemIconProperty;
import menueditor.prop.MenuItemOtherProperty;
import menueditor.prop.MenuItemViewCtrlProperty;

import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FileInfo;

import support.SystemConfig;
import support.TempDir;

/**
 * 类说明: 集合Fig的工具箱面板,支持Dock操作
 */
public class FigToolBoxPanel extends JPanel implements DockableComponent {
	
	//工具框面板ID
	public static final String dockableID = "FigToolBoxPanel";
	
	// 引用工具框所在的DrawPanel
	private DrawPanel drawPanel;
	
	Logger log = Logger.getLogger(FigToolBoxPanel.class.getName());
	
	/**
	 * drawPanel must be set before init, since loading the menu and wiring the buttons both read
	 * its base frame.
	 */
	public FigToolBoxPanel(DrawPanel drawPanel) {
		this.drawPanel =drawPanel;
		setLayout(new BorderLayout());
		init();
	}
	
	private void init(){
		try {
            // 加载 编辑器菜单 数据
            EditMenu em = loadMenuFile();

			this.add(buildPanel(em), BorderLayout.CENTER);
						
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//构建工具框面板
	private JPanel buildPanel(EditMenu em) {		
		final JPanel panel = new JPanel();
		// Null layout, so the bar is sized by hand in the resize listener below to fill the panel.
		panel.setLayout(null);
		final JOutlookBar bar = new JOutlookBar(JTabbedPane.LEFT);
		panel.add(bar);
		panel.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent event) {
				bar.setBounds(0, 0, panel.getWidth(), panel.getHeight());
				bar.revalidate();
			}
		});
		JScrollPane scroll;
		JPanel panel2;
		for (Iterator iter = em.getChildren().iterator(); iter.hasNext();) {
		    Object obj = iter.next();
		    // Only child menus become tabs; plain items at the top level are skipped.
		    if(obj instanceof EditMenu){
		        EditMenuItem emi = (EditMenuItem)obj;
		        MenuItemOtherProperty propertyOther = (MenuItemOtherProperty)emi.getProperty("OtherProperties");
		        String intoolbox = propertyOther.getProperty("intoolbox", null);
		    	// A menu appears as a tab only when its intoolbox property is "1" or "true"; a
		    	// missing property hides it.
		    	if(intoolbox != null && (intoolbox.equals("1") || intoolbox.equals("true"))){
			        panel2 = new JPanel();
                    panel2.setOpaque(false);
                    // The vertical percent layout stacks the buttons one per row.
                    panel2.setLayout(new PercentLayout(PercentLayout.VERTICAL, 0));
                    build(panel2, (EditMenu) emi);  
                    scroll = bar.makeScrollPane(panel2);
                    bar.addTab(emi.getText(), scroll);	
		    	}
           }
        }
		return panel;
	}
	
	public void addNotify() {
		//设置外层容器的最小尺寸
		super.addNotify();
		// Reaches two levels up the parent chain once added and sets that container's minimum size
		// to 100 by 100.
		getParent().getParent().setMinimumSize(new Dimension(100, 100));
	}

	//把编辑菜单中的编辑菜单项转化为按钮并添加到面板上
	private void build(JPanel panel, EditMenu menu) {
		for (int i = 0; i < menu.getChildCount(); i++) {
			EditMenuItem emi = menu.getChild(i);
			
			//设置按钮图标
			Icon icon = null;
			if(emi.getProperty("icon") != null){
			   icon = 	((MenuItemIconProperty) emi.getProperty("icon")).getIcon();
			}
			//工具提示
			String tip = emi.getLongDescr();
			//按钮文字
			String text = emi.getText();
			
			//按钮反射调用 ViewController 所需要的数据
			String vcName = ((MenuItemViewCtrlProperty)emi.getProperty("ViewControllerName")).getText().trim();
			
			MenuItemOtherProperty emiop = (MenuItemOtherProperty)emi.getProperty("OtherProperties");
			String methodName = emiop.getProperty("MethodName", null).trim();
			// paracount defaults to "0", so an item without it gets an empty parameter array; with
			// paracount 2, the keys para0 and para1 are read.
			int paraCount = Integer.parseInt(emiop.getProperty("paracount","0").trim());
			String paras [] = new String[paraCount];
			for(int pc=0;pc<paraCount;pc++){
				paras[pc] = emiop.getProperty("para" + pc, null).trim();
			}
			JButton btn = new JButton(text, icon);
			//工具箱面板 里面的按钮高亮
			try{
               // The button UI class name comes from the look-and-feel defaults under
               // OutlookButtonUI; if it can't be loaded, the exception is printed and the button
               // keeps its default UI.
               btn.setUI((ButtonUI) Class.forName((String)UIManager.get("OutlookButtonUI")).newInstance());
			}catch(Exception e){ 
               e.printStackTrace();
			}
			btn.setToolTipText(tip);
			// Each button gets its own listener built from this item's controller name, method
			// name, parameters and the base frame.
			btn.addActionListener(new FackActionListener(vcName,methodName,paras,drawPanel.getBaseFrame()));
			panel.add(btn);
		}
	}	

	private EditMenu loadMenuFile() throws Exception {
		EditMenu em = null;
		String fn=null;
		// A region equal to the text "null" means no prefix; otherwise the region and a dot are
		// prepended, for example region R in bay mode gives R.bayedit.editor.menu.zip.
		if(SystemConfig.getLocalRegion().equals("null")){
			if("bay".equals(drawPanel.getBaseFrame().getDisOrBay())){
				fn = "bayedit.editor.menu.zip";
			}else{
				fn = "picedit.editor.menu.zip";
			}
		}else{
			if("bay".equals(drawPanel.getBaseFrame().getDisOrBay())){
				fn = SystemConfig.getLocalRegion()+"."+"bayedit.editor.menu.zip";
			}else{
				fn = SystemConfig.getLocalRegion()+"."+"picedit.editor.menu.zip";
			}
		}
				
        em = MenuEditor.loadMenu(new FileInfo(fn), TempDir.WORKINGDRI);
        return em;
	}
	
	// 获取工具箱组件ID
	public String getDockableID() {
		return dockableID;
	}


}
