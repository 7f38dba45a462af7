/*
 * Converts SG XML files into diagrams on off-screen draw panels and, in batch mode, exports each
 * one as a pretty-printed GBK .g file. loadSGFile registers the panel in FakeDrawPanelPool, runs
 * parser, then refreshes the panel. parser drives SGPicParser through parsing, picture generation,
 * placement, connection lines, formatting and extra labels. main reads the -s and -d options, and
 * convertDir loops over the .xml files of a directory.
 */
package syrilia.svg.in.sgLanguage;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.FakeDrawPanelPool;
import syrilia.robot.SVGRobotTool;
import syrilia.svg.out.SimpleGExporter;

public class StartSGParser {
    public static void loadSGFile(DrawPanel fakeDrawPanel, String sgFilePath) {
        System.out.println("======loadSGFile=====" + sgFilePath);
        // Registering the panel first lets convertDir fetch the same panel back from the pool for
        // export.
        FakeDrawPanelPool.setFakeDrawPanelForPic(fakeDrawPanel);
        parser(new String[]{sgFilePath}, fakeDrawPanel);
        SVGRobotTool.update(fakeDrawPanel);
    }

    public static void parser(String args[], DrawPanel fakeDrawPanel) {
        SAXBuilder saxBuilder = new SAXBuilder();
        // 不解析外部实体
        saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        try {
            File inputFile = new File(args[0]);
            long start = System.currentTimeMillis();
            Document documentToParse = saxBuilder.build(inputFile);
            
            System.out.println("JDOM解析器时间" + (System.currentTimeMillis() - start));

            //创建SGParser来处理
            SGPicParser sgPicParser = SGPicParser.getInstance();
            // The shared parser is cleared before and after use so that state from a previous file
            // does not leak into this one.
            sgPicParser.clear();

            sgPicParser.setDocument(documentToParse);
            
            //解析主方法
            sgPicParser.parse(); 
            
            //转换为G
            sgPicParser.genPic(fakeDrawPanel);
            //定位图元
            sgPicParser.calLocate(fakeDrawPanel);
            //生成连接线
            sgPicParser.genConnectLine(fakeDrawPanel);
            //格式化
            sgPicParser.format(fakeDrawPanel);
            
            //添加一些额外的字件
            sgPicParser.addtional(fakeDrawPanel);
            sgPicParser.clear();
        } catch (JDOMException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String args[]) {
    		String sgFilePath = null;
    		String exportGFilePath = null;
    		for (int i = 0; i < args.length; i++) {
    			// Options are glued to their values, e.g. -sin gives the source directory in.
    			if (args[i].startsWith("-s")) {
    				sgFilePath = args[i].substring(2);
    			} else if (args[i].startsWith("-d")) {
    				exportGFilePath = args[i].substring(2);
    			}
    		}
    		convertDir(sgFilePath, exportGFilePath);
	}

	private static void convertDir(String sgFilePath, String exportGFilePath) {
		File srcDir = null;
		File dstDir = null;
		// With only -s, output goes next to the inputs. With no -s, a directory chooser picks both
		// source and destination, and any -d is ignored.
		if (sgFilePath != null && exportGFilePath == null) {
			srcDir = new File(sgFilePath);
			dstDir = new File(sgFilePath);
		} else if (sgFilePath == null) {
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fc.showOpenDialog(null);
			srcDir = fc.getSelectedFile();
			dstDir = fc.getSelectedFile();
		} else if (sgFilePath != null && exportGFilePath != null) {
			srcDir = new File(sgFilePath);
			dstDir = new File(exportGFilePath);
		}
		FileFilter f = new FileFilter() {
			public boolean accept(File file) {
				boolean bCanShow = false;
				if(file.getName().endsWith(".xml")) {
					bCanShow = true;
				}
				return bCanShow;
			}
			public String getDescription() {
				return null;
			}
		};
		for (int i = 0; i < srcDir.listFiles(f).length; i++) {
			File model = srcDir.listFiles(f)[i];
			try {
				loadSGFile(FakeDrawPanelPool.getNewFakeDrawPanelForPic(), model.getAbsolutePath());
				String modelFileName = model.getName().replaceAll("\\.", "_");
				Document document = SimpleGExporter.exportG(FakeDrawPanelPool.getFakeDrawPanelForPic());
				// The output name is built by turning dots into underscores and cutting at the
				// last _xml. For example, st1.xml becomes st1_xml, then st1, then
				// st1_500kV.fac.pic.g.
				try (FileOutputStream fos = new FileOutputStream(dstDir.getPath() + "/" + modelFileName.substring(0, modelFileName.lastIndexOf("_xml")) + "_500kV.fac.pic.g")) {
					XMLOutputter output = new XMLOutputter();
					output.setFormat(Format.getPrettyFormat().setEncoding("GBK"));
					output.output(document, fos);
				}
			} catch (Exception e) {
				System.err.println(model.getAbsolutePath());
				e.printStackTrace();
			}
		}
	}
}
