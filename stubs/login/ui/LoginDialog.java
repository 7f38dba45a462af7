package login.ui;

import java.awt.Frame;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import agency.MidLayerAccessException;

import login.LoginCtrl;
import support.SystemConfig;

/**
 * Stand-in for the sign-in dialog: it asks nothing and signs in the user that "default_user" of
 * the working folder's login.properties names.
 */
public class LoginDialog {

	public LoginDialog(Frame owner, String title) {
	}

	/** True when a user is signed in afterwards. */
	public boolean login() throws MidLayerAccessException {
		Properties p = new Properties();
		try (InputStreamReader r = new InputStreamReader(
				SystemConfig.getWorkDirConfigFileInputStream("login.properties"), "UTF-8")) {
			p.load(r);
		} catch (IOException e) {
			throw new MidLayerAccessException("login.properties", e);
		}
		LoginCtrl ctrl = LoginCtrl.getInstance();
		ctrl.login(p.getProperty("default_user"), null, "true");
		return ctrl.getLoginMMIUser() != null;
	}
}
