package login;

import java.awt.Frame;
import java.io.Serializable;

import javax.swing.SwingUtilities;

import support.interoper.Operate;
import support.interoper.ServiceManager;

/**
 * Stand-in for the platform's basic service of a program, registered as "NAME.basic" (the
 * console's as "mmiconsole.basic"): "isAlive" answers true, "toFront" brings the program's
 * windows to the front.
 */
public class BasicServices implements Operate {

	private final String serviceName;

	public BasicServices(String programName) {
		this(programName, false, false);
	}

	/** The first flag is not used here; the second marks the console. */
	public BasicServices(String programName, boolean unused, boolean console) {
		this.serviceName = (console ? "mmiconsole" : programName) + ".basic";
	}

	public boolean register() {
		return ServiceManager.registerService(serviceName, this);
	}

	public Serializable invoke(String methodName, Serializable arg) {
		if ("isAlive".equals(methodName)) {
			return Boolean.TRUE;
		}
		if ("toFront".equals(methodName)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					for (Frame f : Frame.getFrames()) {
						if (f.isVisible()) {
							f.toFront();
						}
					}
				}
			});
			return Boolean.TRUE;
		}
		return null;
	}
}
