package syrilia.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.l2fprod.common.propertysheet.Property;

import syrilia.SyriLia;
import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.properitysheet.FigPropertySheetPanel;
import testsupport.Swing;

/** E17: a selected figure in the property sheet and in the figure property dialog; the picture's properties. */
public class FigPropertyTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	private static void click(DrawPanel dp, int x, int y) {
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
				InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	private static FigPropertySheetPanel sheet(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof FigPropertySheetPanel)
				return (FigPropertySheetPanel) k;
			if (k instanceof Container && sheet((Container) k) != null)
				return sheet((Container) k);
		}
		return null;
	}

	@Test
	public void editsASelectedRectangle() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				CommandPool cp = new CommandPool();
				DrawPanel dp = frame.getDrawPanel();
				cp.CreateRectangle(frame);
				click(dp, 100, 100);
				click(dp, 300, 200);
				cp.toNormSelectMode(frame);
				click(dp, 100, 150);
				Fig fig = (Fig) dp.getManager().getSelectedFigs().get(0);

				FigPropertySheetPanel panel = sheet(frame.getContentPane());
				assertNotNull(panel);
				Property x = null;
				for (Property p : panel.getProperties())
					if (p.getName().equals("leftTopX"))
						x = p;
				assertEquals(100f, ((Number) x.getValue()).floatValue(), 0.01);
				x.setValue(Float.valueOf(120));
				assertEquals(120f, fig.getLeftTopX(), 0.01);

				cp.changeFigProperty(frame);
				frame.mfpd.reclengh.setText("300");
				frame.mfpd.ok.doClick();
				assertEquals(300f, fig.getRightLowX() - fig.getLeftTopX(), 0.01);
			}
		});
	}

	@Test
	public void resizesANewPicture() throws Exception {
		SwingUtilities.invokeLater(() -> new CommandPool().changePicProperty(frame));
		final ModPicturePropertyDialog dialog = Swing.window(ModPicturePropertyDialog.class, "画面属性");
		Swing.onEdt(() -> {
			dialog.width_value.setText("2400");
			dialog.height_value.setText("1800");
			return null;
		});
		Swing.click(dialog, "确定");
		Swing.onEdt(() -> null);
		assertEquals(false, dialog.isShowing());
		assertEquals(2400f, frame.getDrawPanel().getFileProperty().getDrawPanelWidth(), 0.01);
		assertEquals(1800f, frame.getDrawPanel().getFileProperty().getDrawPanelHeight(), 0.01);
	}
}
