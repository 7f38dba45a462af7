/*
 * Serializes an empty SavedFile as breaker.prim under power/ele/switch on the file server, then
 * runs StructGen in primitive mode. The checks cover the written library object and the set
 * structure read back from it. Its first set must be power, and the primitive must sit under the
 * key made of power, switch and the file name, which leaves out the ele level.
 */
package syrilia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.junit.Test;

import agency.util.PrimitiveFile;
import agency.util.SetStructs;
import agency.util.StoreSetStructs;
import syrilia.primitive.SavedFile;

/** StructGen: the primitive sets on the file server become the symbol library the editors load. */
public class StructGenTest {

	@Test
	public void primitiveStructForTheLibrary() throws Exception {
		File wd = testsupport.WorkDir.use();
		File sub = new File(wd, "fileserver/filetran/adtime/power/ele/switch");
		sub.mkdirs();
		SavedFile prim = new SavedFile();
		// An empty figure list and index table are enough for the object to serialize and be
		// picked up as a primitive.
		prim.setFigs(new ArrayList());
		prim.setIndexfigs(new Hashtable());
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(sub, "breaker.prim")))) {
			out.writeObject(prim);
		}

		StructGen.main(new String[] { "primitive", "false" });

		assertTrue(new File(wd, "fileserver/filetran/" + StructGen.primitiveObjectName).isFile());
		SetStructs lib = new StoreSetStructs().getSetStruct();
		assertEquals("power", lib.getPrimitiveSetNames().get(0));
		assertTrue(lib.getSetnamesandprimitives().get("power switch breaker.prim") instanceof PrimitiveFile);
	}
}
