/*
 * Checks that the -debug option of CmdTranslate stays locked behind the password dialog, and that
 * ClassTools can set and show a public static field by name. A helper thread waits for the
 * password dialog, types a wrong password and hides the dialog. cmdTranslate therefore returns
 * false without starting anything.
 */
package syrilia.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import syrilia.util.StructGen;

/**
 * CmdTranslate (syrilia.App -debug ...): the options stay behind the password; behind it, the
 * debug mode shows and sets a class's public static fields.
 */
public class CmdTranslateTest {

	@Test
	public void wrongPasswordStartsNothingAndDebugSetsAField() throws Exception {
		testsupport.WorkDir.use();
		// The helper is started before cmdTranslate, because cmdTranslate waits for the dialog to
		// close. Hiding the dialog ends that wait.
		new Thread(() -> {
			try {
				JDialog d = testsupport.Swing.window(JDialog.class, "请输入密码");
				SwingUtilities.invokeLater(() -> {
					testsupport.Swing.find(d, JPasswordField.class, null).setText("not-the-password");
					d.setVisible(false);
				});
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}).start();
		assertFalse(CmdTranslate.cmdTranslate(new String[] { "-debug" }));

		// the debug commands "class field value" and "class field"
		assertTrue(ClassTools.setSpecifyParameterValue("syrilia.util.StructGen", "debug", "true"));
		assertTrue(StructGen.debug);
		// Showing the field by class and field name reports success.
		assertTrue(ClassTools.showSpecifyParameterValue("syrilia.util.StructGen", "debug"));
	}
}
