/*
 * Reads and writes bay drawings in the G XML format. Each open call gets a fresh bay panel from
 * FakeDrawPanelPool, parses the XML with JDOM, and passes the panel and document to StartGParser
 * to build the SavedFile. Save hands the panel to SimpleGExporter.exportG and returns its result.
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
import syrilia.svg.in.gLanguage.StartGParser;
import syrilia.svg.out.SimpleGExporter;

public class GBayConverter implements BayFileConverter {

	/**
	 * Builds a new SAXBuilder on each call with external general entities, external parameter
	 * entities and external DTD loading turned off, so the parse reads only the given stream.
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
		DrawPanel drawPanel = FakeDrawPanelPool.getNewFakeDrawPanelForBay();
		SAXBuilder builder = createBuilder();
		Document doc = builder.build(in);
		return StartGParser.convertToBaySavedFile(drawPanel,doc);
	}

	@Override
	public Object save(DrawPanel drawPanel,OutputStream outputStream) throws Exception {
		return SimpleGExporter.exportG(drawPanel);
	}

	@Override
	public SavedFile open(InputStream inputStream, InputStream deviceInfoInput)
			throws Exception {
		DrawPanel drawPanel = FakeDrawPanelPool.getNewFakeDrawPanelForBay();
		SAXBuilder builder = createBuilder();
		Document doc1 = builder.build(inputStream);
		// The same builder parses both streams in turn; the drawing document goes first and the
		// device-info document second into mergeDocument.
		Document doc2 = builder.build(deviceInfoInput);
		Document doc = SpecialTagTool.mergeDocument(doc1,doc2);
		
		return StartGParser.convertToBaySavedFile(drawPanel,doc);
	}
}
