/*
 * Entry point that sets the working directory, applies the default fonts, opens the meter window
 * with no owner and starts its data thread.
 */
package syrilia.monitor;

import syrilia.PicGlobals;
import syrilia.monitor.WAMS.MeterFrame;
import syrilia.monitor.shape.utilities.Arithmetic;

/*
 * start the Application
 */
public class StartApplication {
	public StartApplication() {
	}

	public static void main(String[] args) {
		System.setProperty("user.dir", PicGlobals.getWorkingDir());
		Arithmetic.setDefaultFonts();
		MeterFrame frame = new MeterFrame(null,"即时表计监视图");
		frame.show();
		// Called after show; start launches the receiving thread only while the frame is not
		// already running.
		frame.start();
	}
}
