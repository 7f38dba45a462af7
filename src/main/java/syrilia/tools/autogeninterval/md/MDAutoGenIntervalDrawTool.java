/*
 * Static helpers that add figures to a DrawPanel for the maximum-age interval chart: a centred
 * title, styled text boxes, a record-bound text box, an icon figure and clickable poke figures.
 * All fonts, colours and line styles come from MDAutoGenIntervalDefinesTool getters, so appearance
 * is changed there rather than here. Both createFigPoke overloads give a FigPoke a key-set
 * property whose value pairs a fixed action label with an OpenPictureProperty aimed at the flag
 * path. One overload attaches it to existing figures matched by a relation value; the other
 * creates a new FigPoke first.
 */
package syrilia.tools.autogeninterval.md;

import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;

import menueditor.prop.KeySetProperty;
import menueditor.prop.actionprops.OpenPictureProperty;

import syrilia.fig.Fig;
import syrilia.fig.FigIcon;
import syrilia.fig.FigPoke;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobot;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.util.FileInfo;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * 实现最大年龄连续取值制图中相关图元的加入工作
 */

public class MDAutoGenIntervalDrawTool {
	public MDAutoGenIntervalDrawTool() {
	}
	public static void main(String[] args) {
	}



	/**
	 *画图名标题
	 * @param p DrawPanel
	 * @param title String
	 */
	public static void drawTitle(DrawPanel p, String title) {
		System.out.println("title "+title);
		// The font is built from the same title settings later passed to create_Textbox, so the
		// measured width matches the drawn text.
		Font font = new Font(MDAutoGenIntervalDefinesTool.getTitleFontName(),
			MDAutoGenIntervalDefinesTool.getTitleIsBOLD() ? Font.BOLD : Font.PLAIN,
			MDAutoGenIntervalDefinesTool.getTitleFontSize());
		FontMetrics fm = p.getFontMetrics(font);
		int width = fm.stringWidth(title);
		System.out.println("title x="+(p.getFileProperty().getDrawPanelWidth() - width)/2.0F);
		// The x position centres the title horizontally as (panel width - text width) / 2; for
		// example, an 800-wide panel and 200-wide text give x = 300. The y position is taken from
		// settings.
		PicRobotMethod.create_Textbox(p ,
									  (p.getFileProperty().getDrawPanelWidth() - width)/2.0F,
									  MDAutoGenIntervalDefinesTool.getTitleY(), title,
									  MDAutoGenIntervalDefinesTool.getTitleFontName(),
									  MDAutoGenIntervalDefinesTool.getTitleFontSize(),
									  MDAutoGenIntervalDefinesTool.getTitleIsBOLD(),
									  MDAutoGenIntervalDefinesTool.getTitleIsITALIC(),
									  MDAutoGenIntervalDefinesTool.getTitleIsVertical(),
									  MDAutoGenIntervalDefinesTool.getTitleFontColor());	 }

	/**
	 * 画文本框
	 * @param p DrawPanel
	 * @param x float
	 * @param y float
	 * @param text String
	 */
	public static void createTextbox(DrawPanel p, float x, float y, String text) {
		PicRobotMethod.create_Textbox(p , x, y, text,
									  MDAutoGenIntervalDefinesTool.getMDFontName(),
									  MDAutoGenIntervalDefinesTool.getMDFontSize(),
									  MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
									  MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
									  MDAutoGenIntervalDefinesTool.getMDIsVertical(),
									  MDAutoGenIntervalDefinesTool.getMDFontColor());
	}

	/**
	 * 画记录名字
	 * @param p DrawPanel
	 * @param recordName String
	 * @param x float
	 * @param y float
	 */
	public static void createDTextbox(DrawPanel p, String recordName, float x, float y) {
		// The visible text is a literal "*" and the record name is set on the returned figure;
		// unlike createTextbox, no font colour is passed.
		PicRobotMethod.create_DTextbox(p, x, y, "*",
			MDAutoGenIntervalDefinesTool.getMDFontName(),
			MDAutoGenIntervalDefinesTool.getMDFontSize(),
			MDAutoGenIntervalDefinesTool.getMDIsBOLD(),
			MDAutoGenIntervalDefinesTool.getMDIsITALIC(),
			MDAutoGenIntervalDefinesTool.getMDIsVertical())
			.setRecordname(recordName);
	}
	/**
	 * Places an icon loaded from path at (x, y), stores the record name after passing it through
	 * KeyID, and sets the icon type from the file name.
	 */
	public static void createFigIcon(DrawPanel p, String recordname, String path, float x, float y) {
		FileInfo fi = new FileInfo(path);
		FigIcon fig = PicRobotMethod.create_FigIcon(p, fi, x, y);
		fig.setRecordname(new KeyID(recordname).getKeyID());
		//自动识别图元的IconType
		String iconFileName = null;
		if (fi != null){
		   iconFileName = GConvertFromStr.convertIconTypeFileName(fi.getFileName());
		}
		// A dot is prepended so the converted name is handed to IconTypeParser in extension form.
		fig.setIconType(IconTypeParser.getIconType("." + iconFileName));
	}

	/**
	 * Walks every figure on the panel, skipping any without a relationship or without an entry
	 * under the fixed key. Each FigPoke whose entry's text equals value gets a fresh open-picture
	 * property for flag; matching figures of other types are left unchanged.
	 */
	public static void createFigPoke(DrawPanel p, String flag, String value) {
		ArrayList al = p.getManager().getAllFigs();
		Fig fig = null;
		for (int i = 0; i < al.size(); i++) {
			fig = (Fig) al.get(i);
			if(fig.getFigsRelationship() == null) {
				continue;
			}
			Object c_object = fig.getFigsRelationship().getRelationHash().get("\u56fe\u4f8b\u5c5e\u6027");
			if (c_object == null) {
				continue;
			}
			if (c_object.toString().equals(value)) {
				if (fig instanceof FigPoke) {
					FigPoke figPoke = (FigPoke) fig;
					KeySetProperty ksp = new KeySetProperty();
					OpenPictureProperty openProp = new OpenPictureProperty();
					openProp.setFileInfo(new FileInfo(flag));
					// The two placeholder objects are overwritten at once: slot 0 holds the action
					// label, slot 1 holds the property that carries the target file.
					Object[] oo = new Object[] {new Object(), new Object()};
					oo[0] = "\u6253\u5f00\u753b\u9762";
					oo[1] = openProp;
					ksp.setValue(oo);
					figPoke.setKeySetProperty(ksp);
				}
			}
		}
	}

	public static void createFigPoke(DrawPanel p, String flag, float x1, float y1, float x2, float y2) {
		// The poke is created over the rectangle given by the two corner points, with null as the
		// last argument.
		FigPoke fig = PicRobot.create_FigPoke(p, x1, y1, x2, y2, null);
		KeySetProperty ksp = new KeySetProperty();
		OpenPictureProperty openProp = new OpenPictureProperty();
		openProp.setFileInfo(new FileInfo(flag));
		Object[] oo = new Object[] {new Object(), new Object()};
		oo[0] = "\u6253\u5f00\u753b\u9762";
		oo[1] = openProp;
		ksp.setValue(oo);
		fig.setKeySetProperty(ksp);
                        // The STIMFP settings set line width, brush, colour, render style and
                        // original fill colour after the action is attached.
                        fig.setLineWidth(MDAutoGenIntervalDefinesTool.getSTIMFPLineWidth());
                        fig.setBrushStyle(MDAutoGenIntervalDefinesTool.getSTIMFPBrushStyle());
                        fig.setColor(MDAutoGenIntervalDefinesTool.getSTIMFPColor());
                        fig.setRenderStyle(MDAutoGenIntervalDefinesTool.getSTIMFPRenderStyle());
                        fig.setOriginalFillColor(MDAutoGenIntervalDefinesTool.getSTIMFPOriginalFillColor());
	}
}
