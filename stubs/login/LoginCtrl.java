package login;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import support.SystemConfig;

/**
 * Stand-in for the platform's sign-in: it checks no password. The user signed in gets the role,
 * operations, stations and pictures that the working folder's login.properties gives that user
 * name ("user.NAME.role", "user.NAME.operations", "user.NAME.sid", "user.NAME.files"), and nothing
 * else; "default_user" names the user of the sign-in dialog.
 */
public class LoginCtrl {

	private static LoginCtrl instance;

	private MMIUser loginUser;

	private LoginCtrl() {
	}

	public static synchronized LoginCtrl getInstance() {
		if (instance == null) {
			instance = new LoginCtrl();
		}
		return instance;
	}

	static Properties config() {
		Properties p = new Properties();
		try (InputStreamReader r = new InputStreamReader(
				SystemConfig.getWorkDirConfigFileInputStream("login.properties"), "UTF-8")) {
			p.load(r);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return p;
	}

	/**
	 * Signs the user in, whatever the password; false for an empty user name. The third argument
	 * is not used here.
	 */
	public synchronized boolean login(String userName, String password, String unused) {
		if (userName == null || userName.trim().length() == 0) {
			return false;
		}
		loginUser = new MMIUser(userName.trim(), config());
		return true;
	}

	public synchronized void logout() {
		loginUser = null;
	}

	/** The user signed in; a program started without the console runs as "default_user". */
	public synchronized MMIUser getLoginMMIUser() {
		if (loginUser == null) {
			login(config().getProperty("default_user"), null, null);
		}
		return loginUser;
	}

	public synchronized String getLoginMMIUserName() {
		MMIUser user = getLoginMMIUser();
		return user == null ? null : user.getUserName();
	}
}
