/*
 * Checks that PrimUpgradeTool adds topology flags to a line primitive. The test serializes a
 * primitive SavedFile to grid/ele/line/ln.prim holding one rectangle, an empty element list and a
 * linkage with one record for table "ln" that has no fields. It runs the tool's main through
 * BayToolsTest.runExiting and reads the file back. It then checks the record's new fields and the
 * element built for the rectangle, with its two colour conditions.
 */
package syrilia.tools;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import syrilia.dynamic.ConditionColorAttribute;
import syrilia.dynamic.ConditionalTest;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicConditionalAttribute;
import syrilia.dynamic.FigElement;
import syrilia.fig.Fig;
import syrilia.fig.FigRectangle;
import syrilia.primitive.SavedFile;

/** PrimUpgradeTool: a line primitive of a set gets the AMBIG and UNKNOWN flags with their colour conditions. */
public class PrimUpgradeToolTest {

	@Test
	public void addsTopologyFlagsToLinePrimitives() throws Exception {
		File wd = testsupport.WorkDir.use();
		File prim = new File(wd, "fileserver/filetran/adtime/grid/ele/line/ln.prim");
		prim.getParentFile().mkdirs();
		SavedFile sf = new SavedFile();
		ArrayList<Fig> figs = new ArrayList<Fig>();
		// Figure id 1 is the id that the tool's new element is expected to carry.
		figs.add(new FigRectangle(1, 0, 0, 10, 10, Color.WHITE, 1, 0, null));
		sf.setFigs(figs);
		// The element list starts empty, so any element read back was added by the tool.
		sf.setFigElements(new ArrayList());
		DBRecordlinkage record = new DBRecordlinkage();
		record.setTableName("ln");
		DBlinkage link = new DBlinkage();
		link.set_DBRecordlinkageList(new Vector(Arrays.asList(record)));
		sf.setDblinkage(link);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(prim))) {
			out.writeObject(sf);
		}

		BayToolsTest.runExiting(() -> PrimUpgradeTool.main(new String[0]));

		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(prim))) {
			SavedFile saved = (SavedFile) in.readObject();
			// The record had no field linkages before the run; the tool adds one for each flag,
			// two in all.
			assertEquals(2, saved.getDblinkage().get_DBRecordlinkageList().get(0).getDbFieldLinkage().size());
			FigElement element = (FigElement) saved.getFigElements().get(0);
			assertEquals(1, element.getId());
			// AMBIG is added first, then UNKNOWN in front of it
			DynamicConditionalAttribute unknown = (DynamicConditionalAttribute) element.getElementPart().get(0);
			DynamicConditionalAttribute ambig = (DynamicConditionalAttribute) element.getElementPart().get(1);
			assertEquals("topflags$UNKNOWN", ((ConditionalTest) unknown.getConditionTest().get(0)).getFieldName());
			// UNKNOWN colours the line yellow when its condition holds, and AMBIG colours it red.
			assertEquals(Color.yellow, ((ConditionColorAttribute) unknown.getIsTrueConditionAttribute()).getLineColor());
			assertEquals("topflags$AMBIG", ((ConditionalTest) ambig.getConditionTest().get(0)).getFieldName());
			assertEquals(Color.RED, ((ConditionColorAttribute) ambig.getIsTrueConditionAttribute()).getLineColor());
		}
	}
}
