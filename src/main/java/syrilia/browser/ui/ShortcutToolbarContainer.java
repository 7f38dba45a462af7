/*
 * Builds a horizontal JToolBar from the tbarcustomize.xml config file. Each child of the root
 * element is a group, and each child of a group becomes one button. Button attributes supply the
 * tooltip, icon path, text, the picture to open, and context and bob ids. Each button gets a
 * ButtonListener that opens its picture in the browser. A parse or I/O error is printed, and the
 * toolbar keeps the buttons already added.
 */
package syrilia.browser.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.Browser;
import syrilia.util.FileInfo;

import support.SystemConfig;

/** 快捷工具条. 从tbarcustomize.xml中初始化工具条 */
public class ShortcutToolbarContainer {
	private JToolBar toolbar = new JToolBar("快捷工具栏");
	
	public ShortcutToolbarContainer(Browser browser) {
		toolbar.setOrientation(SwingConstants.HORIZONTAL);
		toolbar.setRollover(true);
		
		// 从配置文件tbarcustomize.xml初始化工具条
		try{
			InputStream is = SystemConfig.getConfigFileInputStream("tbarcustomize.xml");
			SAXBuilder builder = new SAXBuilder();
			// 不解析外部实体
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(is);
			Element root = doc.getRootElement();
			Iterator itChild = root.getChildren().iterator();
			// 遍历每个button-bar
			while(itChild.hasNext()){
				Element bbar = (Element) itChild.next();
				List children = bbar.getChildren();
				// 遍历该button-bar中的每个button
				Iterator itBbar = children.iterator();
				while(itBbar.hasNext()){
					Element button = (Element) itBbar.next();
					Attribute descr = button.getAttribute("descr");
					Attribute icon = button.getAttribute("icon");
					Attribute text = button.getAttribute("text");
					Attribute display = button.getAttribute("display");
					Attribute displayattr = button.getAttribute("displayattr");
					Attribute context = button.getAttribute("context");
					Attribute bob = button.getAttribute("bob");
					// A missing descr, icon, text, display or displayattr attribute becomes an
					// empty string. A missing context or bob stays null. Present values are
					// trimmed.
					String desc = "", ico = "", txt = "", disp = "", dispattr = "";
					String cont = null, bo = null;
					if (descr != null) {
						desc = descr.getValue();
						if (desc != null)
							desc = desc.trim();
					}
					if (icon != null) {
						ico = icon.getValue();
						if (ico != null)
							ico = ico.trim();
					}
					if (text != null) {
						txt = text.getValue();
						if (txt != null)
							txt = txt.trim();
					}
					if (display != null) {
						disp = display.getValue();
						if (disp != null) {
							disp = disp.trim();
						} 
					}
					if (displayattr != null) {
						dispattr = displayattr.getValue();
						if (dispattr != null) {
							dispattr = dispattr.trim();
						}
					}
					if(context != null) {
						cont = context.getValue();
						// A blank context or bob becomes null. A non-blank value is kept
						// untrimmed.
						if(cont != null && cont.trim().length() == 0) {
							cont = null;
						}
					}
					if(bob != null) {
						bo = bob.getValue();
						if(bo != null && bo.trim().length() == 0) {
							bo = null;
						}
					}
					// 生成按钮并添加到工具条
					JButton btn = makeButton(desc, ico, txt, disp, dispattr);
					btn.addActionListener(new ButtonListener(browser, 
						dispattr, disp, cont, bo));
					toolbar.add(btn);
				}
			}
			
			is.close();
		} catch(JDOMException e){
			e.printStackTrace();
		} catch(IOException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 生成按钮.
	 * @return JButton
	 */
	// 生成按钮
	public static JButton makeButton(String descr, String icon, String text, String display, String displayattr) {
		JButton btn = new JButton();
		// The icon is used only when the trimmed path names a resource found through
		// Class.getResource, which resolves relative to this class's package unless the path
		// starts with "/".
		boolean hasIcon = false;
		boolean hasText = false;
		
		// 判断有无icon
		if(icon != null && 
		(icon.trim().length() > 0) && 
		(ShortcutToolbarContainer.class.getResource(icon.trim()) != null) && 
		(new ImageIcon(ShortcutToolbarContainer.class.getResource(icon))) != null) {
			ImageIcon btn_icon = new ImageIcon(ShortcutToolbarContainer.class.getResource(icon));
			hasIcon = true;
			btn.setIcon(btn_icon);
		}
		
		// 判断有无text
		if(text != null && text.trim().length() > 0) {
			hasText = true;
			btn.setText(text);
		}
		
		// 如果既无icon也无text, 显示display
		if(! hasIcon && ! hasText) {
			// With neither an icon nor text, the display value becomes the label.
			btn.setText(display);
		}
		
		// 添加button描述
		btn.setToolTipText(descr);
		
		return btn;
	}

	public JToolBar getToolBar() {
		return toolbar;
	}
	
	/** 按钮被点击后显示显示节点display指定的画面 */
	public static class ButtonListener implements ActionListener {
		Browser browser;
		String displayattr, display, contextID = null, bobID = null;
		/**
		 * This constructor leaves contextID and bobID null.
		 */
		public ButtonListener(Browser browser, String displayattr, String display) {
			this.browser = browser;
			this.display = display;
			this.displayattr = displayattr;
		}
		public ButtonListener(Browser browser, String displayattr, String display, String contextID, String bobID) {
			this.browser = browser;
			this.display = display;
			this.displayattr = displayattr;
			this.contextID = contextID;
			this.bobID = bobID;
		}
		public void actionPerformed(ActionEvent e) {
			FileInfo fi;
			try {
				// A FileInfo is built from display on every click. If it throws
				// FileNotFoundException, no picture opens and the stack trace is printed.
				fi = new FileInfo(display);
				browser.openPicture(fi, contextID, bobID);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}
}
