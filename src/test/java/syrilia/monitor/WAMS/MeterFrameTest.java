/*
 * Drives the meter monitor window and two number fields through Swing. The first test starts the
 * monitor, polls for history data, stops it, presses 重置 and expects a zero count, then opens 配置,
 * sets the field showing 100.0 to 250 and expects that as the meter's maximum. The second checks
 * that a LongTextField and an empty DoubleTextField are laid out and revalidated like ordinary
 * components. Button clicks run through invokeAndWait, so each assertion after them sees their
 * effect.
 */
package syrilia.monitor.WAMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import syrilia.monitor.shape.config.DoubleTextField;
import syrilia.monitor.shape.config.LongTextField;
import syrilia.monitor.shape.config.MeterConfigDialog;
import syrilia.monitor.shape.meta.Meter;
import syrilia.monitor.shape.utilities.Arithmetic;

/** The meter monitor as StartApplication starts it: watch, reset the statistics, configure. */
public class MeterFrameTest {

	@Test
	public void watchResetAndConfigure() throws Exception {
		testsupport.WorkDir.use();
		Arithmetic.setDefaultFonts();
		MeterFrame frame = new MeterFrame(null, "即时表计监视图");
		frame.setVisible(true);
		frame.start();
		Meter meter = find(frame, Meter.class, null);
		// Polls at most 50 times at 100 ms, about five seconds, and stops as soon as any history
		// value has arrived.
		for (int i = 0; i < 50 && meter.getViewMeter().getHistoryDataCount() == 0; i++) {
			Thread.sleep(100);
		}
		assertTrue(meter.getViewMeter().getHistoryDataCount() > 0);
		double v = meter.getViewMeter().getHistoryMaxValue();
		assertTrue(v >= -100 && v < 100);

		frame.stop();
		Thread.sleep(2200);
		SwingUtilities.invokeAndWait(() -> find(frame, AbstractButton.class, "重置").doClick());
		assertEquals("0", meter.getHistoryDataCount());

		SwingUtilities.invokeAndWait(() -> find(frame, AbstractButton.class, "配置").doClick());
		MeterConfigDialog dialog = null;
		// Keeps the last showing MeterConfigDialog among all windows; if there is none, dialog
		// stays null and the next check fails.
		for (Window w : Window.getWindows()) {
			if (w instanceof MeterConfigDialog && w.isShowing()) {
				dialog = (MeterConfigDialog) w;
			}
		}
		assertNotNull(dialog);
		// Copied into a local that is never reassigned, because the lambda below cannot capture
		// dialog, which is assigned in the loop.
		MeterConfigDialog d = dialog;
		SwingUtilities.invokeAndWait(() -> {
			find(d, DoubleTextField.class, "100.0").setText("250");
			find(d, AbstractButton.class, "确定").doClick();
		});
		assertEquals(250.0, meter.getViewMeter().getMaxKDvalue(), 0);
		assertTrue(!d.isVisible());
		frame.dispose();
	}

	@Test
	public void numberFieldsKeepTheLayoutState() throws Exception {
		JFrame f = new JFrame();
		LongTextField number = new LongTextField("5", 5);
		DoubleTextField empty = new DoubleTextField("", 5);
		f.getContentPane().add(number, BorderLayout.NORTH);
		f.getContentPane().add(empty, BorderLayout.SOUTH);
		SwingUtilities.invokeAndWait(() -> {
			f.pack();
			f.setVisible(true);
		});
		SwingUtilities.invokeAndWait(() -> {
			// laid out although it holds no number
			assertTrue(empty.isValid());
			number.invalidate();
			assertFalse(number.isValid());
			f.validate();
			assertTrue(number.isValid());
		});
		f.dispose();
	}

	/** The first component of the type, with the text when one is given. */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(
					child instanceof AbstractButton ? ((AbstractButton) child).getText()
							: ((javax.swing.text.JTextComponent) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
