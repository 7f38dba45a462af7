/*
 * Keeps one shared registry that maps names to view controller classes. createVC resolves a name
 * through the registry or, failing that, by loading the class. It then tries the no-argument
 * constructor first and falls back to an (IBrowser, EditMenuItem) constructor.
 */
package syrilia.browser.viewctrls;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import menueditor.EditMenuItem;
import menueditor.prop.ViewController;

import syrilia.Browser;
import syrilia.IBrowser;

/**
 * 类VCManager.java的实现描述：管理ViewController的类
 * 
 */
public class VCManager {

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static VCManager instance = null;

	/**
	 * Registering a name again replaces the earlier class.
	 */
	private HashMap registeredVCS = new HashMap();

	public static synchronized VCManager getInstance() {
		if (instance == null) {
			instance = new VCManager();
		}

		return instance;
	}

	private VCManager() {

	}

	public void registerVC(String name, Class viewController) {
		registeredVCS.put(name, viewController);
	}

	public void unregisterVC(String name) {
		registeredVCS.remove(name);
	}

	/**
	 * A name that is not registered is treated as a fully qualified class name. An unknown class
	 * yields null.
	 */
	public ViewController createVC(Browser browser, EditMenuItem emi, String className) {
		Class clazz = (Class) registeredVCS.get(className);
		if (clazz == null) {
			try {
				clazz = Class.forName(className);
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
		return createVC(browser, emi, clazz);
	}

	/**
	 * The no-argument path ignores browser and emi. If that fails, every failure of the fallback
	 * constructor returns null.
	 */
	public ViewController createVC(Browser browser, EditMenuItem emi, Class clazz) {

		try {
			Object instance = clazz.newInstance();
			return (ViewController) instance;
		} catch (InstantiationException | IllegalAccessException e) {
			// no usable no-arg constructor: fall back to (IBrowser, EditMenuItem)
			try {
				Constructor ctor = clazz.getConstructor(new Class[]{IBrowser.class, EditMenuItem.class});
				return (ViewController) ctor.newInstance(new Object[]{browser.getIBrowser(), emi});
			} catch (NoSuchMethodException e1) {
				return null;
			} catch (InvocationTargetException e1) {
				return null;
			} catch (IllegalArgumentException e1) {
				return null;
			} catch (IllegalAccessException e1) {
				return null;
			} catch (InstantiationException e1) {
				return null;
			}

		}
	}

}
