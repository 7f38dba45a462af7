package syrilia.tools;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Permission;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.Test;

import syrilia.fig.FigTextbox;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;

/**
 * O7 KeySetReplaceTool: the set and the config file are chosen in its dialog, and every marker
 * text box of the set's pictures gets Dialog bold 12; the pictures are saved back.
 */
public class KeySetReplaceToolTest {

	@Test
	public void markerTextOfTheChosenSetIsResetAndSaved() throws Exception {
		File wd = testsupport.WorkDir.use();
		File pic = new File(wd, "fileserver/filetran/adtime/grid/dis/plant/p1.pic");
		pic.getParentFile().mkdirs();
		SavedFile sf = new SavedFile();
		ArrayList<FigLay> lays = new ArrayList<FigLay>();
		FigLay lay = new FigLay(null, "lay0");
		FigTextbox tb = new FigTextbox(1, 10, 10, 100, 30, java.awt.Color.WHITE, 1f, 0, null);
		tb.setIndentifierInfoObject(IdentifierInfoObject.createIIO("Serif", 20, Font.PLAIN, java.awt.Color.RED, 1, 2, "x1"));
		lay.addFig(tb);
		lays.add(lay);
		sf.setFigLays(lays);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(pic))) {
			out.writeObject(sf);
		}
		final File conf = new File(wd, "replace.txt");
		try (FileOutputStream out = new FileOutputStream(conf)) {
			out.write("grid/dis/p1.pic grid/dis/p2.pic\n".getBytes("GB2312"));
		}

		// The user fills in the config file, presses OK and confirms with Yes.
		Timer user = new Timer(200, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof KeySetReplaceDialog && w.isShowing()) {
					JTextField path = find((Container) w, JTextField.class);
					if (path.getText().equals("")) {
						path.setText(conf.getPath());
						// later, so this tick ends and the timer can answer the confirmation
						javax.swing.SwingUtilities.invokeLater(find((Container) w, JButton.class)::doClick);
					}
				} else if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = find((Container) w, JOptionPane.class);
					if (pane != null) {
						pane.setValue(JOptionPane.YES_OPTION);
					}
				}
			}
		});
		user.start();
		try {
			run();
		} finally {
			user.stop();
		}

		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(pic))) {
			FigLay saved = (FigLay) ((SavedFile) in.readObject()).getFigLays().get(0);
			FigTextbox box = (FigTextbox) saved.getFlats().get(0).getFigs().get(0);
			assertEquals(new Font("Dialog", Font.BOLD, 12), box.getFont());
		}
	}

	/** Runs the tool's main, which ends with System.exit. */
	@SuppressWarnings("removal")
	static void run() {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			KeySetReplaceTool.main(new String[0]);
		} catch (SecurityException e) {
			// the tool has finished and asked to exit
		} finally {
			System.setSecurityManager(before);
		}
	}

	/** The first component of that type, depth first (the OK button is the first button). */
	static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T t = find((Container) k, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
