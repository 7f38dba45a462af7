/*
 * Starts the conversion tool's window, pastes numbered source into its left editor, presses 转换 on
 * the event thread and reads the result from the right editor.
 */
package mirorio.tool;

import static org.junit.Assert.assertEquals;
import static testsupport.Swing.onEdt;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.Test;

/** SrcTool3D: "转换" strips the line-number heads and blank lines of a pasted 3D source. */
public class SrcTool3DTest {

	@Test
	public void convertPastedSource() throws Exception {
		testsupport.WorkDir.use();
		SrcTool3D.main(new String[0]);
		JFrame frame = testsupport.Swing.window(JFrame.class, "3D源文件转换工具（处理行头的问题）");
		String out = onEdt(() -> {
			JScrollPane left = testsupport.Swing.find(frame, JScrollPane.class, null);
			JEditorPane src = testsupport.Swing.find(left, JEditorPane.class, null);
			// The input has a number head, a blank line, and a head behind leading spaces; the
			// expected text keeps a leading newline and drops the blank line, the spaces and both
			// heads.
			src.setText("001:Shape3D s;\n\n  002:// root\n");
			((javax.swing.AbstractButton) testsupport.Swing.find(frame, javax.swing.JButton.class, "转换")).doClick();
			// The right pane is taken as the second child of the left scroll pane's parent, so
			// this lookup depends on that layout order.
			JScrollPane right = (JScrollPane) left.getParent().getComponent(1);
			return testsupport.Swing.find(right, JEditorPane.class, null).getText();
		});
		assertEquals("\nShape3D s;\n// root", out);
		frame.dispose();
	}
}
