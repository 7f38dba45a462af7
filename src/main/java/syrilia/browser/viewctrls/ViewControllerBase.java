/*
 * Base for menu and toolbar controllers. getComponent builds a widget through the overridable
 * createComponent, records it, and wires this object as its action listener, so a subclass's
 * actionPerformed handles its clicks. update hands a context object to updateComponent for each
 * recorded widget. isUserValid checks the logged-in user through the login service and DataClient.
 */
package syrilia.browser.viewctrls;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DataUnit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import login.MMIUser;

import menueditor.EditMenu;
import menueditor.EditMenuItem;
import menueditor.prop.ViewController;

import syrilia.IBrowser;

import support.DataClient;
import support.interoper.ServiceManager;
import support.interoper.ServiceNotFoundException;

public abstract class ViewControllerBase implements ViewController,
		ActionListener {
	/**
	 * Every non-null widget that getComponent has returned, in creation order.
	 */
	protected ArrayList createdComponents = new ArrayList();

	protected IBrowser browser = null;

	// 在createComponent函数中可以处理emi属性了
	protected EditMenuItem emi = null;

	public ViewControllerBase(IBrowser browser, EditMenuItem emi) {
		this.browser = browser;

		this.emi = emi;
	}

	public ViewControllerBase(IBrowser browser) {
		this.browser = browser;
	}

	/**
	 * Only buttons, menu items and combo boxes get this object as their listener. Any other
	 * component is recorded but not wired. A null result is neither recorded nor wired.
	 */
	public JComponent getComponent(EditMenuItem emi, int type) {
		JComponent jc = createComponent(emi, type);
		if (jc != null) {
			createdComponents.add(jc);
			if (jc instanceof AbstractButton)
				((AbstractButton) jc).addActionListener(this);
			else if (jc instanceof JComboBox) {
				((JComboBox) jc).addActionListener(this);
			}
		}
		return jc;
	}

	/**
	 * Type 0 gives a JMenu for an EditMenu and a JMenuItem otherwise. Type 1 gives the hover
	 * button. Any other type gives null.
	 */
	protected JComponent createComponent(EditMenuItem emi, int type) {
		switch (type) {
		case 0:

			if (emi instanceof EditMenu)
				return new JMenu();
			else
				return new JMenuItem();
		case 1:
			// borderless button whose border shows only on hover
			final JButton button = new JButton();

			button.setContentAreaFilled(false);
			button.setBorderPainted(false);
			button.addMouseListener(new MouseAdapter() {

				public void mouseEntered(MouseEvent e) {

					((JButton) (e.getSource())).setBorderPainted(true);

				}

				public void mouseExited(MouseEvent e) {

					((JButton) (e.getSource())).setBorderPainted(false);
				}
			});
			return button;
		default:
		}
		return null;
	}

	/**
	 * 
	 * @description 判断用户名与密码是否合法
	 * @return 1:user valid,2:userpassword invalid;
	 */
	public int isUserValid() {
		// Stays -1 if the service lookup fails or no user with a non-empty name is logged in.
		int returnValue = -1;
		try {
			MMIUser user = (MMIUser) ServiceManager.lookupService(
					"loginService").invoke("getLoginMMIUser", null);
			if (user != null && !"".equals(user.getUserName())) {
				java.util.List list = DataClient.isUserValid(user.getUserName(),
						null, null, DataClient.getLocalHostName(), null, false);
				// A server value of 0 or 2 counts as valid and returns 1. Any other value, for
				// example 3, returns 2.
				int value = (int) ((DataUnit) list.get(0)).getLongData();
				if (value != 0 && value != 2) {
					// user invalid;
					returnValue = 2;
				} else {
					// user valid;
					returnValue = 1;
				}
			}
		} catch (ServiceNotFoundException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (DataFaultException e) {
			e.printStackTrace();
		} catch (ServiceConnectionException e) {
			e.printStackTrace();
		} catch (LocatorException e) {
			e.printStackTrace();
		} catch (ProxyFaultException e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * Each recorded widget is passed to updateComponent along with the same context object.
	 */
	public void update(Object contextObject) {
		for (int i = 0; i < createdComponents.size(); i++) {
			updateComponent((JComponent) createdComponents.get(i), contextObject);
		}
	}

	/**
	 * No-op hook that subclasses override to refresh a widget.
	 */
	protected void updateComponent(JComponent comp, Object contextObject) {

	}

	public void actionPerformed(ActionEvent ae) {
	}
}
