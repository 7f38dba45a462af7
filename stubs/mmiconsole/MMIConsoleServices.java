package mmiconsole;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;

import support.SystemConfig;
import support.interoper.Operate;
import support.interoper.ServiceManager;

/**
 * Stand-in for the console's service "mmiconsole": "getCodeBase" gives the URL that applets'
 * class paths are relative to, the working folder here.
 */
public class MMIConsoleServices implements Operate {

	private static MMIConsoleServices instance;

	private MMIConsoleServices() {
	}

	public static synchronized MMIConsoleServices getInstance() {
		if (instance == null) {
			instance = new MMIConsoleServices();
		}
		return instance;
	}

	public boolean register() {
		return ServiceManager.registerService("mmiconsole", this);
	}

	public Serializable invoke(String methodName, Serializable arg) {
		if ("getCodeBase".equals(methodName)) {
			try {
				return new File(SystemConfig.getSystemWorkingDir()).toURI().toURL();
			} catch (MalformedURLException e) {
				return null;
			}
		}
		return null;
	}
}
