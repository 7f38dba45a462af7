/*
 * Tests drive KeySetReplaceTool.main from start to finish. Each test writes a serialized SavedFile
 * picture under the work directory's fileserver/filetran/adtime tree and a GB2312 config file.
 * runWith then plays the user with a Swing Timer: it fills the tool dialog's path field, clicks
 * its first button and answers every later option pane with Yes. run turns the tool's System.exit
 * into a SecurityException so that main returns to the test. readFigs then deserializes the
 * picture again so the test can check the figures the tool saved.
 */
package syrilia.tools;

import static org.junit.Assert.assertEquals;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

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

import syrilia.fig.FigPoke;
import syrilia.fig.FigTextbox;
import syrilia.fig.IdentifierInfoObject;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;
import syrilia.util.FileInfo;

/**
 * KeySetReplaceTool: the set and the config file are chosen in its dialog, and every marker
 * text box of the set's pictures gets Dialog bold 12; the pictures are saved back.
 */
public class KeySetReplaceToolTest {

	@Test
	public void markerTextOfTheChosenSetIsResetAndSaved() throws Exception {
		File wd = testsupport.WorkDir.use();
		FigTextbox tb = new FigTextbox(1, 10, 10, 100, 30, java.awt.Color.WHITE, 1f, 0, null);
		// The marker starts as Serif 20 plain red, so a Dialog bold 12 font after the run can only
		// have come from the tool.
		tb.setIndentifierInfoObject(IdentifierInfoObject.createIIO("Serif", 20, Font.PLAIN, java.awt.Color.RED, 1, 2, "x1"));
		File pic = writePicture(wd, tb);
		// The set named in the config's lines is grid, the same set whose picture was just
		// written.
		runWith(writeConfig(wd, "grid/dis/p1.pic grid/dis/p2.pic\n"));

		// Index 0 is the single text box written above, read back from the first flat of the first
		// layer.
		FigTextbox box = (FigTextbox) readFigs(pic).get(0);
		assertEquals(new Font("Dialog", Font.BOLD, 12), box.getFont());
	}

	/** Only the chosen set is rewritten: set "agrid" (chosen, first in the list) leaves set "grid" as it was. */
	@Test
	public void onlyTheChosenSetIsRewritten() throws Exception {
		File wd = testsupport.WorkDir.use();
		File chosen = new File(wd, "fileserver/filetran/adtime/agrid/dis/plant/p1.pic");
		chosen.getParentFile().mkdirs();
		// writePicture always writes grid/dis/plant/p1.pic, so the marker with id 2 is moved to
		// the agrid path. The next writePicture call then writes a fresh grid picture holding
		// marker 1.
		java.nio.file.Files.move(writePicture(wd, marker(2)).toPath(), chosen.toPath());
		File other = writePicture(wd, marker(1));
		// The font is taken from the saved file before the run, so the comparison does not depend
		// on what a new FigTextbox reports.
		Font before = ((FigTextbox) readFigs(other).get(0)).getFont();
		try {
			runWith(writeConfig(wd, "grid/dis/p1.pic grid/dis/p2.pic\n"));

			assertEquals(new Font("Dialog", Font.BOLD, 12), ((FigTextbox) readFigs(chosen).get(0)).getFont());
			assertEquals(before, ((FigTextbox) readFigs(other).get(0)).getFont());
		} finally {
			// the other tests choose set "grid", the first in the list
			chosen.delete();
			// File.delete removes only empty directories, so the picture goes first and then the
			// directories, deepest first.
			new File(wd, "fileserver/filetran/adtime/agrid/dis/plant").delete();
			new File(wd, "fileserver/filetran/adtime/agrid/dis").delete();
			new File(wd, "fileserver/filetran/adtime/agrid").delete();
		}
	}

	/**
	 * Builds a marker text box of the given id with a Serif 20 plain red identifier; id 2 gets the
	 * identifier text "x2".
	 */
	static FigTextbox marker(long id) {
		FigTextbox tb = new FigTextbox(id, 10, 10, 100, 30, java.awt.Color.WHITE, 1f, 0, null);
		tb.setIndentifierInfoObject(IdentifierInfoObject.createIIO("Serif", 20, Font.PLAIN, java.awt.Color.RED, 1, 2, "x" + id));
		return tb;
	}

	/** A hot spot opening an old picture of the config opens the new one; the others go to log.txt. */
	@Test
	public void hotSpotsOpenTheNewPictureAndUnlistedOnesAreLogged() throws Exception {
		File wd = testsupport.WorkDir.use();
		// One hot spot opens a picture that the config lists and the other opens a picture it does
		// not list.
		File pic = writePicture(wd, poke(2, "old.sys.pic.g"), poke(3, "other.sys.pic.g"));
		// Each config line pairs an old path with a new one. The directory parts before the file
		// name make the set, so display/fac/new.fac.pic.g gives set "display fac" and file
		// new.fac.pic.g.
		File conf = writeConfig(wd, "display/sys/old.sys.pic.g  display/fac/new.fac.pic.g\n");
		runWith(conf);

		ArrayList figs = readFigs(pic);
		assertEquals("new.fac.pic.g", target((FigPoke) figs.get(0)).getFileName());
		assertEquals("display fac", target((FigPoke) figs.get(0)).getFullSetName());
		// The unlisted hot spot keeps its old target.
		assertEquals("other.sys.pic.g", target((FigPoke) figs.get(1)).getFileName());
		// The log line is the set name followed by the file name. Carriage returns are stripped so
		// the check holds for either line ending.
		assertEquals("display sys other.sys.pic.g\n",
				new String(java.nio.file.Files.readAllBytes(new File(wd, "log.txt").toPath())).replace("\r", ""));
	}

	/**
	 * Builds a hot spot whose key set pairs the "打开画面" action with an OpenPictureProperty pointing
	 * at the given picture.
	 */
	static FigPoke poke(long id, String picture) {
		FigPoke poke = new FigPoke(id, 10, 10, 50, 50, java.awt.Color.RED, 1f, 0, null);
		OpenPictureProperty open = new OpenPictureProperty();
		open.setFileInfo(new FileInfo(picture));
		KeySetProperty keySet = new KeySetProperty();
		keySet.setValue(new Object[]{"打开画面", open});
		poke.setKeySetProperty(keySet);
		return poke;
	}

	static FileInfo target(FigPoke poke) {
		// Relies on the OpenPictureProperty being element 0 of the key set data, as poke builds
		// it.
		return ((OpenPictureProperty) poke.getKeySetProperty().getKeySetData().get(0)).getFileInfo();
	}

	/** Picture p1.pic of set grid, subset plant, holding the figures on one layer. */
	static File writePicture(File wd, syrilia.fig.Fig... figs) throws Exception {
		// The path is fixed, so every call overwrites the same grid picture.
		File pic = new File(wd, "fileserver/filetran/adtime/grid/dis/plant/p1.pic");
		pic.getParentFile().mkdirs();
		SavedFile sf = new SavedFile();
		ArrayList<FigLay> lays = new ArrayList<FigLay>();
		FigLay lay = new FigLay(null, "lay0");
		for (syrilia.fig.Fig f : figs) {
			lay.addFig(f);
		}
		lays.add(lay);
		sf.setFigLays(lays);
		// Java serialization of the whole SavedFile, the same form readFigs reads back.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(pic))) {
			out.writeObject(sf);
		}
		return pic;
	}

	static File writeConfig(File wd, String lines) throws Exception {
		File conf = new File(wd, "replace.txt");
		try (FileOutputStream out = new FileOutputStream(conf)) {
			// The test lines are ASCII, so their GB2312 bytes are the same as plain ASCII.
			out.write(lines.getBytes("GB2312"));
		}
		return conf;
	}

	static ArrayList readFigs(File pic) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(pic))) {
			// Only layer 0 and its flat 0 are read; the figures added by writePicture end up
			// there.
			FigLay saved = ((SavedFile) in.readObject()).getFigLays().get(0);
			return saved.getFlats().get(0).getFigs();
		}
	}

	/** The user fills in the config file, presses OK and confirms with Yes; the tool runs. */
	static void runWith(final File conf) {
		// The timer fires every 200 ms on the event thread while main waits in the tool's dialog.
		// It keeps firing after OK is pressed, so it can also answer the confirmation that
		// follows.
		Timer user = new Timer(200, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof KeySetReplaceDialog && w.isShowing()) {
					JTextField path = find((Container) w, JTextField.class);
					// The field is filled only while it is empty, so OK is clicked once even
					// though the timer keeps ticking.
					if (path.getText().equals("")) {
						path.setText(conf.getPath());
						// later, so this tick ends and the timer can answer the confirmation
						javax.swing.SwingUtilities.invokeLater(find((Container) w, JButton.class)::doClick);
					}
				} else if (w instanceof JDialog && w.isShowing()) {
					// Any other showing dialog that holds an option pane gets Yes. Setting the
					// pane's value closes a dialog built around it.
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
			// The timer is stopped even when the tool fails, so it cannot click dialogs opened by
			// later tests.
			user.stop();
		}
	}

	/** Runs the tool's main, which ends with System.exit. */
	@SuppressWarnings("removal")
	static void run() {
		// The current manager is saved so that the finally block can put it back once the tool has
		// run.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allowing every other permission leaves the tool's file and window work unaffected;
			// only exit is refused.
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				// The exception unwinds out of main at the point where the tool would end the JVM.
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
		// The search goes depth first and returns null when no component matches. runWith relies
		// on the dialog's OK button being the first JButton found.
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
