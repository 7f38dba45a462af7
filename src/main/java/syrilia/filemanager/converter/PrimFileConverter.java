/*
 * Defines saving a primitive DrawPanel under a selected library name and opening a primitive
 * SavedFile.
 */
package syrilia.filemanager.converter;

import java.io.InputStream;

import syrilia.primitive.SavedFile;
import syrilia.primitive.interaction.DrawPanel;

public interface PrimFileConverter {
	
	public Object save(DrawPanel drawPanel,String selectedLibrary);
	public SavedFile open(InputStream in) ;
	
}
