package mainwin;

import login.LoginCtrl;
import login.MMIUser;

/** Stand-in for the main window's globals: the signed-in user. */
public class Globals {

	private Globals() {
	}

	public static MMIUser getMMIUser() {
		return LoginCtrl.getInstance().getLoginMMIUser();
	}
}
