/*
 * Saves primitive drawings by passing the panel and the file name to PrimGExporter.exportG and
 * returning whatever it produces.
 */
package syrilia.filemanager.converter;

import java.io.InputStream;

import syrilia.primitive.SavedFile;
import syrilia.primitive.interaction.DrawPanel;
import syrilia.svg.out.PrimGExporter;

public class GPrimConverter implements PrimFileConverter {
	
	@Override
	public SavedFile open(InputStream in) {
		return null;
	}

	@Override
	public Object save(DrawPanel drawPanel, String fileName) {
		return PrimGExporter.exportG(drawPanel,fileName);
	}

}
