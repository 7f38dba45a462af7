/*
 * Transferable carrying up to three pieces of picture data for drag and drop. A flavor's position
 * in the static flavors array selects the matching slot of data, and lookups match by
 * DataFlavor.equals.
 */
package syrilia.browser.docking;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;

import syrilia.util.KeySet;

/**
 * 从画面拖出的数据：依次为关键字集、图元列表和字符串，接收方按 KEYSET、FIGS、STRING 三种格式读取。
 */
public class TransferData implements Transferable {

	private static final DataFlavor[] flavors = { new DataFlavor(KeySet.class, "KEYSET"),
			new DataFlavor(ArrayList.class, "FIGS"), new DataFlavor(String.class, "STRING") };

	/** 与 flavors 一一对应的数据 */
	private Object[] data;

	/**
	 * data must hold its entries in flavor order: key set, figure list, string.
	 */
	public TransferData(Object[] data) {
		this.data = data;
	}

	public DataFlavor[] getTransferDataFlavors() {
		// A copy is returned so callers cannot change the shared static array.
		return flavors.clone();
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (int i = 0; i < flavors.length; i++) {
			if (flavor.equals(flavors[i])) {
				return true;
			}
		}
		return false;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		for (int i = 0; i < flavors.length; i++) {
			if (flavor.equals(flavors[i])) {
				return data[i];
			}
		}
		throw new UnsupportedFlavorException(flavor);
	}
}
