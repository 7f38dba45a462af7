/*
 * Defines saving a bay drawing from a DrawPanel and opening it into a SavedFile, from one stream
 * or from a drawing stream plus a device-info stream.
 */
package syrilia.filemanager.converter;

import java.io.InputStream;
import java.io.OutputStream;

import syrilia.picture.SavedFile;
import syrilia.picture.interaction.DrawPanel;

public interface BayFileConverter {
	
	public Object save(DrawPanel drawPanel,OutputStream outputStream) throws Exception;
	public SavedFile open(InputStream in)  throws Exception;
	public SavedFile open(InputStream inputStream, InputStream deviceInfoInput)  throws Exception;

	
	
}
