package syrilia.tools.autogeninterval.shunyi.util;
import agency.message.base.KeyID;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigTextbox;
import syrilia.picture.interaction.DrawPanel;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.gLanguage.GConvertFromStr;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.pack.Relaysig;
import syrilia.tools.autogeninterval.shunyi.action.SQLAction_jk;
import syrilia.util.FileInfo;
import syrilia.util.FloatPoint;

import uiframework.uiPopupMenu.device.IconTypeParser;

/**
 * Lays out yaobie signals of a device inside a rectangle and grows the rectangle to fit them.
 */
public class IntervalConfig {

	/**
	 * 绘制遥别
	 */
	public static FloatPoint drawYB(FigRectangle prnRect, DrawPanel jg,
			String prnID) {
		FloatPoint yPoint = new FloatPoint(0, 0);
		if (prnRect == null)
			return yPoint;
		Vector positions = new Vector();
		Vector ybRelaysig = SQLAction_jk.queryYBRelaysigByDevId(prnID);
		positions.addAll(ybRelaysig);
		// 判断是否存在遥别
		if (positions.size() == 0) {
			return yPoint;
		}
		float startX = prnRect.getLeftTopX();
		// The first icon sits 20 below the rectangle top. Each later one starts 20 below the
		// previous signal's lowest bottom.
		float startY = prnRect.getLeftTopY() + 20;
		float oldStartY = startY;
		float rightLowY = startX;
		int slsdistance = 80;
		float slsdistanceicon = 35;
		float slsdistancetxt = 30;
		int addwidth = 0;
		// 存储图标与图标旁的文本框的集合之间的映射。
		HashMap textMap = new HashMap();
		// 遥别不为空的情况
		for (int i = 0; i < positions.size(); i++) {
			String txt2 = "";

			String picString = AutoGenIntervalDefines_jk.getYBIconPath();
			FileInfo fs = new FileInfo(picString);
			FigIcon icon = PicRobotMethod.create_FigIcon(jg, fs, startX
					+ slsdistanceicon, startY);
			icon.setRecordname(new KeyID(((Relaysig) positions.get(i)).getId())
					.deriveID("value").getKeyID());
			// 图标类型
			String in = null;
			if (fs != null) {
				in = GConvertFromStr.convertIconTypeFileName(fs.getFileName());

			}
			icon.setIconType(IconTypeParser.getIconType("." + in));

			// 向映射中存储图标和文本框之间的映射关系
			ArrayList textList = new ArrayList();
			textMap.put(icon, textList);
			// 遥别名称
			String txt = (((Relaysig) positions.get(i)).getName());

			Font font = new Font(AutoGenIntervalDefines_jk.getYFJDFontName(),
					Font.BOLD, AutoGenIntervalDefines_jk.getYFJDFontSize());
			FontMetrics fm1 = jg.getFontMetrics(font);
			// 文本框个数
			int count = (int) Math.ceil((double) fm1.stringWidth(txt)
					/ AutoGenIntervalDefines_jk.getYFJDWidth());

			String[] txtbox1;
			txtbox1 = new String[count];

			// Greedy split: characters are added until the chunk reaches the box width, so a chunk
			// can end wider than the box. That can use up the text early. For example, at width
			// 100, four 90 px characters make count 4 but fill only 2 boxes. The array is then cut
			// to the boxes filled, which also ends the loop.
			for (int k = 0; k < txtbox1.length; k++) {
				if (txt.length() == 0) {
					String[] txtbox2 = new String[k];
					for (int s = 0; s < txtbox2.length; s++) {
						txtbox2[s] = txtbox1[s];
					}
					txtbox1 = txtbox2;
				} else {
					String newtext = txt.substring(0, 1);
					txt = txt.substring(1, txt.length());
					int length = fm1.stringWidth(newtext);
					while (length < AutoGenIntervalDefines_jk.getYFJDWidth()
							&& txt.length() != 0) {
						newtext = newtext + txt.substring(0, 1);
						txt = txt.substring(1, txt.length());
						length = fm1.stringWidth(newtext);
					}
					txtbox1[k] = newtext;
				}
			}
			int y1;
			int x2;
			
			// 描述文本框位置方向
			if (AutoGenIntervalDefines_jk.getYBDescDisplayPos() == true) {
				int x = (int) slsdistanceicon;
				int yy = (int) icon.getH();
				y1 = yy;
				x2 = x;
			} else {
				int x = (int) ((int) icon.getW() + slsdistanceicon);
				int y = ((int) icon.getH() - txtbox1.length * fm1.getHeight())
						/ 2;

				y1 = y;
				x2 = x;
			}
			// Running Y for this signal's boxes. Each box goes its height plus 15 below the one
			// before.
			float dy = startY;
			
			// 一行
			if (txtbox1.length == 1) {
				FigTextbox box = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, dy + y1, txtbox1[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				dy = dy + y1 + box.getH() + 15;
				((ArrayList) textMap.get(icon)).add(box);
				// The lower of the icon bottom and the last box bottom bounds this signal. The
				// next signal starts from it.
				if (icon.getRightLowY() > box.getRightLowY()) {
					rightLowY = (icon.getRightLowY());
				} else {
					rightLowY = (box.getRightLowY());
				}
			}
			// 两行
			if (txtbox1.length == 2) {
				FigTextbox txtb1 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, dy + y1, txtbox1[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				float o = dy + y1 + (txtb1.getH()) + 15;

				FigTextbox txtb2 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, o, txtbox1[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

				dy = o + txtb1.getH() + 15;

				((ArrayList) textMap.get(icon)).add(txtb1);
				((ArrayList) textMap.get(icon)).add(txtb2);
				if (icon.getRightLowY() > txtb2.getRightLowY()) {
					rightLowY = (icon.getRightLowY());
				} else {
					rightLowY = (txtb2.getRightLowY());
				}

			}
			// 三行
			if (txtbox1.length == 3) {

				float ys1 = dy + y1;
				FigTextbox txtb1 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys1, txtbox1[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

				float ys2 = ys1 + (txtb1.getH()) + 15;
				FigTextbox txtb2 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys2, txtbox1[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

				float ys3 = ys2 + txtb2.getH() + 15;

				FigTextbox txtb3 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys3, txtbox1[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

				dy = txtb3.getH() + ys3 + 15;

				((ArrayList) textMap.get(icon)).add(txtb1);
				((ArrayList) textMap.get(icon)).add(txtb2);
				((ArrayList) textMap.get(icon)).add(txtb3);
				if (icon.getRightLowY() > txtb3.getRightLowY()) {
					rightLowY = (icon.getRightLowY());
				} else {
					rightLowY = (txtb3.getRightLowY());
				}
			}
			// 四行
			if (txtbox1.length == 4) {

				float ys1 = dy + y1;

				FigTextbox txtb1 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys1, txtbox1[0],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());

				float ys2 = ys1 + (txtb1.getH()) + 15;
				FigTextbox txtb2 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys2, txtbox1[1],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				float ys3 = ys2 + txtb2.getH() + 15;

				FigTextbox txtb3 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys3, txtbox1[2],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				float ys4 = ys3 + txtb3.getH() + 15;

				FigTextbox txtb4 = PicRobotMethod.create_Textbox(jg, startX
						+ x2 + slsdistancetxt, ys4, txtbox1[3],
						AutoGenIntervalDefines_jk.getYFJDFontName(),
						AutoGenIntervalDefines_jk.getYFJDFontSize(),
						AutoGenIntervalDefines_jk.getYFJDIsBOLD(),
						AutoGenIntervalDefines_jk.getYFJDIsITALIC(),
						AutoGenIntervalDefines_jk.getYFJDIsVertical(),
						AutoGenIntervalDefines_jk.getYFJDFontColor());
				dy = txtb4.getH() + ys4 + 15;
				((ArrayList) textMap.get(icon)).add(txtb1);
				((ArrayList) textMap.get(icon)).add(txtb2);
				((ArrayList) textMap.get(icon)).add(txtb3);
				((ArrayList) textMap.get(icon)).add(txtb4);
				if (icon.getRightLowY() > txtb4.getRightLowY()) {
					rightLowY = (icon.getRightLowY());
				} else {
					rightLowY = (txtb4.getRightLowY());
				}
			}
			startY = rightLowY + 20;
		}
	
		// Read before resizing so the returned Y is the growth of the rectangle.
		float oldRightLowY = prnRect.getRightLowY();
		// 设置调整后的矩形的最后一个节点的坐标
		prnRect.setRightLowY(rightLowY + 10);
		// 调整矩形大小
		prnRect.adjust();
		// 重新刷新界面
		prnRect.redraw();
		yPoint = new FloatPoint();
		yPoint.setX(0);
		yPoint.setY(prnRect.getRightLowY() - oldRightLowY);
		return yPoint;
	}
	
	/**
	 * 查询打印报文的其他量测
	 */
	public static Vector queryPrnptOtherMeasure(String prnID) {
		return new Vector();
	}

}
