/*
 * Reads and writes picture drawings in the G XML format, with the same steps as the bay converter
 * but a picture panel from FakeDrawPanelPool and StartGParser's picture conversion in
 * GPicParser.EDITOR mode. Save hands the panel to SimpleGExporter.exportG and returns its result.
 */
package syrilia.filemanager.converter;

import java.io.InputStream;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

import syrilia.SpecialTagTool;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.FakeDrawPanelPool;
import syrilia.svg.in.gLanguage.GPicParser;
import syrilia.svg.in.gLanguage.StartGParser;
import syrilia.svg.out.SimpleGExporter;

public class GPicConverter implements PicFileConverter {

	/**
	 * Returns a fresh SAXBuilder on each call with external general entities, external parameter
	 * entities and external DTD loading switched off, so the parse uses only the stream's own
	 * content.
	 */
	private static SAXBuilder createBuilder() {
		SAXBuilder builder = new SAXBuilder();
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return builder;
	}

	@Override
	public SavedFile open(InputStream in) throws Exception {
		DrawPanel drawPanel = FakeDrawPanelPool.getNewFakeDrawPanelForPic();
		SAXBuilder builder = createBuilder();
		Document doc = builder.build(in);
		return StartGParser.convertToPictureSavedFile(drawPanel,doc,GPicParser.EDITOR);
	}
	
	@Override
	public SavedFile open(InputStream inputStream,
			InputStream deviceInfoInput) throws Exception {
		
		DrawPanel drawPanel = FakeDrawPanelPool.getNewFakeDrawPanelForPic();
		SAXBuilder builder = createBuilder();
		Document doc1 = builder.build(inputStream);
		Document doc2 = builder.build(deviceInfoInput);
		// Merges the drawing document with the base-info document, drawing first, so that one
		// conversion pass builds the SavedFile.
		Document doc = SpecialTagTool.mergeDocument(doc1,doc2);
		
		return StartGParser.convertToPictureSavedFile(drawPanel,doc,GPicParser.EDITOR);
	}


	@Override
	public Object save(DrawPanel drawPanel,OutputStream outputStream) throws Exception {
		return SimpleGExporter.exportG(drawPanel);
	}

}
