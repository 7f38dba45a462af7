/*
 * Opens the SrcCodeChangeTool frame, and on the event thread pastes source into the left pane,
 * clicks 转换 and reads the right pane.
 */
package syrilia.tools;

import static org.junit.Assert.assertEquals;
import static testsupport.Swing.onEdt;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.Test;

/** SrcCodeChangeTool: "转换" joins the source's lines without indentation and blank lines. */
public class SrcCodeChangeToolTest {

	@Test
	public void convertPastedSource() throws Exception {
		testsupport.WorkDir.use();
		SrcCodeChangeTool.main(new String[0]);
		JFrame frame = testsupport.Swing.window(JFrame.class, "源文件转换工具（处理多行的问题）");
		String out = onEdt(() -> {
			JScrollPane left = testsupport.Swing.find(frame, JScrollPane.class, null);
			testsupport.Swing.find(left, JEditorPane.class, null).setText("  int a;\n\n\t// note\n");
			testsupport.Swing.find(frame, javax.swing.JButton.class, "转换").doClick();
			// The right pane is taken as the second child of the left pane's parent.
			JScrollPane right = (JScrollPane) left.getParent().getComponent(1);
			return testsupport.Swing.find(right, JEditorPane.class, null).getText();
		});
		// For example, "  int a;\n\n\t// note\n" gives "\nint a;\n // note". The indentation and
		// the blank line are gone, and the output starts with a line break.
		assertEquals("\nint a;\n // note", out);
		frame.dispose();
	}
}
