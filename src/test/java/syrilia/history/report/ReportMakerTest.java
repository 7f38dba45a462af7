/*
 * Starts the whole application once, takes its first picture frame and walks the report wizard,
 * from the report maker's first menu item, through its steps. Each click that opens the next step
 * is queued with invokeLater, and showing() polls Window.getWindows for that step's dialog. Field
 * edits run through invokeAndWait, so they are done before the next click is queued. The tests
 * check three things: the finished report survives a serialize-and-load round trip of the
 * picture's saved file; going back from step five adds no second copy of the data columns; and
 * formula cells keep the data-source rows aligned.
 */
package syrilia.history.report;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import syrilia.SyriLia;
import syrilia.filemanager.converter.ObjectPicConverter;
import syrilia.picture.BaseFrame;
import syrilia.picture.CommandPool;
import syrilia.picture.SavedFile;

/** A report made with the wizard is kept in the picture's saved file and comes back on loading. */
public class ReportMakerTest {

	private static BaseFrame frame;

	@BeforeClass
	public static void start() throws Exception {
		testsupport.WorkDir.use();
		SyriLia.main(new String[0]);
		frame = (BaseFrame) SyriLia.baseFrameVector.get(0);
	}

	/**
	 * Sleeps before each look, so a dialog opened by a queued click has time to show; gives up
	 * with an AssertionError after 100 tries of 100 ms.
	 */
	private static <T extends Window> T showing(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * Runs on the event thread and waits, so edits are in place before the next step is clicked.
	 */
	private static void now(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks a button that opens the next modal step. */
	private static void click(final AbstractButton b) {
		// Queued rather than waited on, because the click opens the next step's dialog and the
		// test thread must stay free to find it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/** Starts a new report and fills steps one to three: title 日报, index column 时间 for hours 1 and 2. */
	private static ReportWizardStep4Dialog toStep4() throws Exception {
		now(new Runnable() {
			public void run() {
				new CommandPool().reportMaker(frame);
				// Fresh report data, so each test starts from an empty report whatever an earlier
				// test left in the report maker.
				frame.rmf.reportData = new ReportData();
			}
		});
		// The first item of the first menu starts a new report through the wizard.
		click(frame.rmf.getJMenuBar().getMenu(0).getItem(0));
		final ReportWizardDialog wizard = showing(ReportWizardDialog.class);
		now(new Runnable() {
			public void run() {
				wizard.wizardLabel_mousePressed(null);
			}
		});
		click(wizard.okButton);
		final ReportWizardStep1Dialog step1 = showing(ReportWizardStep1Dialog.class);
		now(new Runnable() {
			public void run() {
				step1.titleTextField.setText("日报");
			}
		});
		click(step1.nextButton);
		final ReportWizardStep2Dialog step2 = showing(ReportWizardStep2Dialog.class);
		now(new Runnable() {
			public void run() {
				// Step two takes its default parameters.
				step2.defaulParamButton.doClick();
			}
		});
		click(step2.nextButton);
		final ReportWizardStep3Dialog step3 = showing(ReportWizardStep3Dialog.class);
		now(new Runnable() {
			public void run() {
				step3.indexColTitleTextField.setText("时间");
				step3.cellColTitleTextField.setText("时");
				// Adds two index rows, hours 1 and 2, through the input field and the add button.
				for (String hour : new String[] {"1", "2"}) {
					step3.inputTextField.setText(hour);
					step3.addButton.doClick();
				}
			}
		});
		click(step3.nextButton);
		return showing(ReportWizardStep4Dialog.class);
	}

	/** Waits until the finished wizard's report is in the report maker. */
	private static ReportData made() throws Exception {
		// Polls, up to 50 times at 100 ms, until the report data has a title, which marks the
		// wizard's result as stored.
		for (int i = 0; i < 50 && frame.rmf.reportData.tableTitle == null; i++)
			Thread.sleep(100);
		return frame.rmf.reportData;
	}

	@Test
	public void makesAReportKeptInThePicture() throws Exception {
		final ReportWizardStep4Dialog step4 = toStep4();
		now(new Runnable() {
			public void run() {
				step4.dataColTitleTextField.setText("负荷");
				step4.addColButton.doClick();
			}
		});
		click(step4.okButton);
		assertEquals("日报", made().tableTitle.getTitle());
		// Two columns: the index column "时间" and the one data column "负荷" added at step four.
		assertEquals(2, frame.rmf.reportData.tabledata.reportTableCols.size());

		// Writes and reads back the saved file through object streams, so the check covers what a
		// serialized file keeps rather than live references.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(ObjectPicConverter.makeSavedFile(frame.getDrawPanel()));
		oos.close();
		final SavedFile saved = (SavedFile) new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
		// Clears the report, so the title asserted below can only come from loading the saved
		// file.
		frame.rmf.reportData = new ReportData();
		now(new Runnable() {
			public void run() {
				ObjectPicConverter.loadSavedFile(frame.getDrawPanel(), saved);
			}
		});
		assertEquals("日报", frame.rmf.reportData.tableTitle.getTitle());
	}

	@Test
	public void backFromTheLastStepKeepsOneCopyOfTheDataColumns() throws Exception {
		final ReportWizardStep4Dialog step4 = toStep4();
		now(new Runnable() {
			public void run() {
				step4.dataColTitleTextField.setText("负荷");
				step4.addColButton.doClick();
			}
		});
		// Goes to step five and back, then finishes; the data column added once must still count
		// once, giving two columns with the index column.
		click(step4.nextButton);
		click(showing(ReportWizardStep5Dialog.class).preButton);
		click(showing(ReportWizardStep4Dialog.class).okButton);
		assertEquals(2, made().tabledata.reportTableCols.size());
	}

	@Test
	public void formulaCellKeepsTheRowsOfTheDataSourcesInLine() throws Exception {
		final ReportWizardStep4Dialog step4 = toStep4();
		now(new Runnable() {
			public void run() {
				step4.dataColTitleTextField.setText("负荷");
				step4.addColButton.doClick();
				// Selects the one data column and adds two cells under it, "有功" and "无功".
				step4.dataColList.setSelectedIndex(0);
				for (String cell : new String[] {"有功", "无功"}) {
					step4.cellColTitleComboBox.setSelectedItem(cell);
					step4.addButton.doClick();
				}
			}
		});
		click(step4.okButton);
		TableCol col = (TableCol) made().tabledata.reportTableCols.get(1);
		// ids[i][j] is the source id of cell i in row j: cell 0 takes P1 and P2, cell 1 takes Q1
		// and a formula.
		String[][] ids = {{"P1", "P2"}, {"Q1", "=sum(col)"}};
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 2; j++)
				((FigTableData) ((CellCol) col.cellCols.get(i)).cellData.tableDatas.get(j)).setDBId(ids[i][j]);
		// Grouped by row, one id per cell: row 0 gives [P1, Q1], and row 1 gives [P2, null]
		// because the formula cell adds no source but keeps its place.
		assertEquals("[[P1, Q1], [P2, null]]", frame.rmf.reportData.getDataSourceVector().toString());
	}
}
