/*
 * Standalone entry point that shows a DBSetDialog for the realtime scada/psbob context, using
 * database "ln" when run from main.
 */
package galnomex;

import context.Context;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.Vector;

public class StartDialog {

	public static void main(String args[]) {
		showDialog(null,"ln",true);

	}

	static void showDialog(Frame parent, String dbName, boolean isShow) {

		DBSetDialog dbDialog = new DBSetDialog(Context.REALTIME, "scada",
				"psbob", dbName, isShow);
	Vector v=new Vector();
	v.addElement("yjdbus22005");
	v.addElement("");
	v.addElement("");
	v.addElement("");
	v.addElement("test38");
        dbDialog.setSize(300,200);

		dbDialog.show();
		dbDialog.validate();
		// Centred after show() using the 300x200 size set above; on a 1024x768 screen it is placed
		// at (362, 284).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		dbDialog.setLocation( (screenSize.width - dbDialog.getSize().width) / 2,
							 (screenSize.height - dbDialog.getSize().height) / 2);
        

	}
}
