package login;

import java.awt.Frame;

/** Stand-in for the console's services as the sign-in package hands them on: mmiconsole's. */
public class MMIConsoleServices {

	private static MMIConsoleServices instance;

	private MMIConsoleServices() {
	}

	/** The console window is not used here. */
	public static synchronized MMIConsoleServices getInstance(Frame console) {
		if (instance == null) {
			instance = new MMIConsoleServices();
		}
		return instance;
	}

	public boolean register() {
		return mmiconsole.MMIConsoleServices.getInstance().register();
	}
}
