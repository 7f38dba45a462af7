package agency.util;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

import support.FileStore;

/**
 * Stand-in for the file server's StoreSetStructs: the symbol library the editors use, one
 * SetStructs holding the primitive and the template (bay) sets. A new store is read from the file
 * server: the structs that syrilia.util.StructGen writes, filetran/primitive_struct.object and
 * filetran/bay_struct.object; a part whose file is missing stays empty.
 */
public class StoreSetStructs {

	private final SetStructs setStruct = new SetStructs();

	public StoreSetStructs() {
		SetStructs prim = read("filetran/primitive_struct.object");
		if (prim != null) {
			setSetStructForPrimitive(prim);
		}
		SetStructs bay = read("filetran/bay_struct.object");
		if (bay != null) {
			setSetStructForBay(bay);
		}
	}

	private static SetStructs read(String path) {
		if (!FileStore.exists(path)) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(FileStore.read(path)))) {
			return (SetStructs) in.readObject();
		} catch (Exception e) {
			System.err.println("StoreSetStructs: " + path + ": " + e);
			return null;
		}
	}

	public SetStructs getSetStruct() {
		return setStruct;
	}

	public void setSetStructForBay(SetStructs bays) {
		setStruct.takeBays(bays);
	}

	public void setSetStructForPrimitive(SetStructs primitives) {
		setStruct.takePrimitives(primitives);
	}
}
