/*
 * Builds the browser's main toolbar, which cannot float, from an EditMenu for the browser's
 * current context and app, then clears the text of every button child. An inner builder makes each
 * item's component, using a view controller's component when the item names one and the default
 * otherwise. The menu and builder are kept in fields so refreshToolBar can rebuild for other
 * context and app ids. getComponent and refreshComponent let callers find a child by name and swap
 * it in place.
 */
package syrilia.browser.view;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;

import menueditor.EditMenu;
import menueditor.EditMenuItem;
import menueditor.SepItem;
import menueditor.ToolBarBuilder;
import menueditor.prop.MenuItemViewCtrlProperty;
import menueditor.prop.ViewController;

import org.kdmmi.QuaquaManager;

import syrilia.Browser;
import syrilia.browser.viewctrls.VCManager;
import syrilia.individuation.IndividuationToolBar;

public class BrowserToolBar extends IndividuationToolBar{
	private Browser browser;
	
	private EditMenu menu;
	
	private BrowserToolBarBuilder b;
	
	/**
	 * Unlike the two-argument constructor, this one sets the inherited width limits and the Quaqua
	 * title style property, and never makes the bar transparent.
	 */
	public BrowserToolBar(Browser b, EditMenu menu, int maxWidth, int minWidth){
		super("画面浏览器主工具栏",b.getAncestorFrame());
		putClientProperty("Quaqua.ToolBar.style","title");
		this.browser = b;
		this.maxWidth = maxWidth;
		this.minWidth = minWidth;
		initToolBar(menu);
		// Only when getPlafStyle returns something other than 3 are the system control background
		// and an empty border applied.
		if(QuaquaManager.getPlafStyle()!=3){
        	this.setBackground(SystemColor.control);
        	this.setBorder(BorderFactory.createEmptyBorder());
        }
		this.setFloatable(false);
		// Text is cleared after building, so each button shows without a label.
		int count = this.getComponentCount();
		for(int i=0;i<count;i++){
			Component cc = this.getComponent(i);
			if(cc instanceof AbstractButton){
				((AbstractButton)cc).setText("");
			}
		}
		// Runs after building and text clearing, so it sees the finished children.
		initToolBarEveryTime();
	}
	
	public BrowserToolBar(Browser b, EditMenu menu){
		super("画面浏览器主工具栏",b.getAncestorFrame());
		this.browser = b;
		initToolBar(menu);
		if(QuaquaManager.getPlafStyle()!=3){
        	this.setBackground(SystemColor.control);
        	this.setBorder(BorderFactory.createEmptyBorder());
        }else{
			this.setOpaque(false);
		}
		this.setFloatable(false);
		int count = this.getComponentCount();
		for(int i=0;i<count;i++){
			Component cc = this.getComponent(i);
			if(cc instanceof AbstractButton){
				((AbstractButton)cc).setText("");
			}
		}
		initToolBarEveryTime();
	}

	private void initToolBar(EditMenu menu){
		this.menu = menu;
		// The builder is kept so refreshToolBar passes the same builder to menu.refreshChildren.
		b = new BrowserToolBarBuilder();
		// The current context name and app name select which children the menu builds.
		menu.buildChildren(b, browser.getContextManager().getCurrentContext().getContextName(),
				browser.getContextManager().getCurrentApp().getAppName());
		System.out.println(browser.getContextManager().getCurrentApp().getAppName());
		b.updateToolBar();
	}
	
	public void refreshToolBar(String contextID, String appID){
		menu.refreshChildren(b, contextID, appID);
		// Refreshing resets the background but not the border, and clears the text again because
		// new buttons may have been added.
		if(QuaquaManager.getPlafStyle()!=3){
        	this.setBackground(SystemColor.control);
        }
		this.setFloatable(false);
		int count = this.getComponentCount();
		for(int i=0;i<count;i++){
			Component cc = this.getComponent(i);
			if(cc instanceof AbstractButton){
				((AbstractButton)cc).setText("");
			}
		}
	}
	
	/**
	 * Returns the first child whose name equals name and skips unnamed children; returns null when
	 * none matches.
	 */
	public Component getComponent(String name){
		int count = this.getComponentCount();
		for(int i=0;i<count;i++){
			Component cc = this.getComponent(i);
			if(cc.getName()!=null&& cc.getName().equals(name)){
				return cc;
			}
		}
		return null;
	}
	
	public void refreshComponent(Component oldType, Component newType){
		// The index is read before removal so newType takes the same slot; if oldType is not a
		// child, the index is -1 and add appends newType at the end.
		int index = this.getComponentIndex(oldType);
		this.remove(oldType);
		this.add(newType,index);
	}
	
	class BrowserToolBarBuilder extends ToolBarBuilder{

		public BrowserToolBarBuilder(){
			super(new BrowserToolbarModifier(browser),BrowserToolBar.this);
		}
		
		
		/**
		 * Returns null for every separator.
		 */
		public Object buildSeparator(Object p, SepItem s) {
			return null;
		}

		protected JComponent createToolBarComponent(EditMenuItem m){
			// A non-empty ViewControllerName text asks VCManager for a controller; when it gives
			// none, or the text is missing or empty, the default component is built.
			MenuItemViewCtrlProperty mvcp = (MenuItemViewCtrlProperty)m.getProperty("ViewControllerName");
			if(mvcp!=null&&mvcp.getText()!=null&&!mvcp.getText().equals("")){
				ViewController vc = VCManager.getInstance().createVC(browser,m,mvcp.getText());
				if(vc!=null){
					return vc.getComponent(m,1);
				}else{
					return super.createToolBarComponent(m);				
				}
			}else{
				return super.createToolBarComponent(m);
			}
		}

		public Object buildEditMenu(Object p, EditMenu e) {
			return null;
		}
	}
	
	
}
