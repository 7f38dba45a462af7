/*
 * Implements PrimFileConverter with open and save both returning null, whatever they are given.
 */
package syrilia.filemanager.converter;

import java.io.InputStream;

import syrilia.primitive.SavedFile;
import syrilia.primitive.interaction.DrawPanel;

public class ObjectPrimConverter implements PrimFileConverter {
	@Override
	public SavedFile open(InputStream in) {
		return null;
	}

	@Override
	public Object save(DrawPanel drawPanel,String fileName) {
		return null;
	}

}
