/*
 * Adjusts each toolbar component: for a button, every listener that is a RunBeanShellScriptAction
 * gets the browser's BeanShell namespace. refreshJComponent does nothing.
 */
package syrilia.browser.view;

import ccui.script.ScriptContextBeanShell;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

import menueditor.EditMenuItem;
import menueditor.prop.Modifier;
import menueditor.prop.action.RunBeanShellScriptAction;

import syrilia.Browser;

class BrowserToolbarModifier implements Modifier{
	Browser browser = null;
	
	
	public BrowserToolbarModifier(Browser b){
		browser = b;
	}
	
	public void modifyJComponent(JComponent j, EditMenuItem m){
		if(j instanceof AbstractButton){
			ActionListener[] aa = ((AbstractButton)j).getActionListeners();
			for(int i=0;i<aa.length;i++){
				if(aa[i] instanceof RunBeanShellScriptAction){
					RunBeanShellScriptAction a = (RunBeanShellScriptAction)aa[i];
					// The namespace is set only when the browser's script context is a
					// ScriptContextBeanShell; otherwise the listeners are left unchanged.
					if(browser.getScriptContext() instanceof ScriptContextBeanShell){
						a.setNameSpace(((ScriptContextBeanShell)browser.getScriptContext()).getNameSpace());
					}
				}
			}
		}
	}
	
	public void refreshJComponent(JComponent  j, EditMenuItem m){
	}

	public Browser getBrowser() {
		return browser;
	}

	/**
	 * modifyJComponent reads this field on each call, so calls made after a change use the new
	 * browser.
	 */
	public void setBrowser(Browser browser) {
		this.browser = browser;
	}
	
}
