/*
 * Finds a figure on the drawing panel from a display string and scrolls it into view as the only
 * selected figure. The public locateFig first tries to read a key id from the string, then falls
 * back to a figure number. It looks the figure up in the panel manager's figure list and passes it
 * to the private locateFig, which moves the viewport and rewrites the selection. When neither form
 * parses or no figure matches, it returns without scrolling or changing the selection.
 */
package syrilia.networktopology;

import agency.message.base.KeyID;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JViewport;

import syrilia.fig.Fig;
import syrilia.fig.FigBay;
import syrilia.picture.BaseFrame;
import syrilia.picture.interaction.DrawPanel;

public class FigLocator {
	public FigLocator() {
	}

	/**
	 * 将视图滚动到指定图元并选中该图元
	 */
	private static void locateFig(BaseFrame frame, Fig fig) {
		float scaleX = frame.getApplicationProperty().getScreenScale();
		JViewport viewPort = frame.getDrawScrollPanel().getViewport();
		Point point = new Point();

		// The screen scale multiplies both centre coordinates; e.g. centre (500, 300) at scale 2
		// gives (1000, 600).
		float ptX = fig.getCenterX() * scaleX;
		float ptY = fig.getCenterY() * scaleX;
		int widthX = viewPort.getWidth();
		int heightY = viewPort.getHeight();
		// Puts the figure at the viewport's middle: with viewport width 400, x = 1000 - 200 = 800;
		// integer halving drops the remainder of an odd size.
		int x = Math.round(ptX - widthX / 2);
		int y = Math.round(ptY - heightY / 2);
		
		DrawPanel drawPanel = frame.getDrawPanel();
		// When the viewport is at least as wide as the panel, x is replaced by the screen-position
		// difference, and the range checks below then always bring it to 0; y is handled the same
		// way at the next check.
		if (widthX >= drawPanel.getWidth()) {
			//viewport的大小大于drawpanel,修正x
			x = (int) Math.round(viewPort.getLocationOnScreen().getX() - drawPanel.getLocationOnScreen().getX());
		}
		if (heightY >= drawPanel.getHeight()) {
			//viewport的大小大于drawpanel,修正y
			y = (int) Math.round(viewPort.getLocationOnScreen().getY() - drawPanel.getLocationOnScreen().getY());		
		}
		
		// Keeps the view inside the panel: with panel width 1000 and viewport 400, x = 800 becomes
		// 600, and the next check raises any negative result to 0.
		if (x + widthX > drawPanel.getWidth()) {
			//修正x的范围
			x = Math.round(drawPanel.getWidth()) - widthX;
		}
		if (x < 0) {
			x = 0;
		}
		
		if (y + heightY > drawPanel.getHeight()) {
			//修正y的范围
			y = Math.round(drawPanel.getHeight()) - heightY;			
		}
		if (y < 0) {
			y = 0;
		}
		
		point.setLocation(x, y);
		viewPort.setViewPosition(point);
		//设置fig为选中
		ArrayList selectedFigs = frame.getDrawPanel().getManager().
				getSelectManager().getSelectedFigs();
		// Clearing before adding leaves this figure as the only entry in the selected list.
		selectedFigs.clear();
		selectedFigs.add(fig);
		frame.getDrawPanel().getManager().getSelectManager().
				updateUnselectedFigsBySelectedFig();
		// After the selection changes, the manager redraws and the panel repaints; then the select
		// manager is marked changed before its observers are notified.
		frame.getDrawPanel().getManager().redraw();
		frame.getDrawPanel().repaint();
		frame.getDrawPanel().getManager().getSelectManager().setChanged();
		frame.getDrawPanel().getManager().getSelectManager().notifyObservers();

	}

	public static void locateFig(BaseFrame frame, String str) {
		Fig findFig = null;
		// A key id takes precedence; the figure-number form is tried only when no token yields a
		// key id.
		String keyStr = parseKeyId(str);
		if(keyStr != null) {
			findFig = findFig(frame, keyStr);
		}else {
			String fignumberStr = parseFigId(str);
			if(fignumberStr == null) {
				return;
			}
			findFig = findFigByFigId(frame, fignumberStr);
		}
		System.out.println("findFig = " + findFig);
		if (findFig == null) {
			return;
		}

		locateFig(frame, findFig);
	}
	
	private static String parseFigId(Object obj) {
		System.out.println(obj);
		String fignumberStr=null;
		if(obj != null) {
			// Needs at least four parts around the separator of three full-width dashes; the
			// trimmed fourth part, such as "12", is returned as text, not as the parsed int.
			String[] str=obj.toString().split("－－－");
			if(str.length < 4) {
				return null;
			}
			fignumberStr=str[3].trim();
			try {
				// Parsing only validates; a fourth part such as "abc", or one outside int range,
				// makes the method return null.
				Integer.parseInt(fignumberStr);
			}catch(Exception e) {
				//不能解释成为编号，则认为不是图元对象
				return null;
			}
		}
		
		return fignumberStr;
	}

	private static String parseKeyId(Object obj) {
		System.out.println(obj);
		String keyStr=null;
		if(obj != null) {
			// Splitting on single spaces leaves empty tokens between repeated spaces; these fail
			// to parse and are skipped like any other non-numeric token.
			String[] str=obj.toString().split(" ");
			for(int i=0;i<str.length;i++) {
				String tmpStr=str[i].trim();
				try {
					Long tmplong = Long.valueOf(tmpStr);
					KeyID kid=new KeyID(tmplong.longValue());
					// The first number whose KeyID has a non-zero table id is taken; numbers with
					// table id 0 are passed over.
					if(kid.getTableID() != 0) {
						//得到了keyid串
						keyStr=kid.getKeyIDLong()+"";
						break;
					}
				}catch(Exception e) {
					//无法转换为keyid，继续遍历搜索
				}
			}
			
		}
		if(null != keyStr) {
			System.out.println("find keyid=" + keyStr);
		}
		
		return keyStr;
	}

	private static Fig findFigByFigId(BaseFrame frame, String figNumber) {
		ArrayList<Fig> allfigs = frame.getDrawPanel().getManager().getAllFigs();
		Fig figFind = null;
		// Linear scan; the first figure whose id, as decimal text, equals figNumber is returned.
		for (Fig f : allfigs) {
			figFind = f;
			String diagramBOB = figFind.getId() + "";
			if (figNumber.equals(diagramBOB)) {
				return figFind;
			}
		}

		return null;
	}
	
	private static Fig findFig(BaseFrame frame, String keyid) {
		KeyID key = new KeyID(keyid);
		ArrayList<Fig> allfigs = frame.getDrawPanel().getManager().getAllFigs();
		Fig fig = null;
		for (Fig f : allfigs) {
			fig = f;
			if (fig.getRecordname() != null) {
				KeyID key2 = new KeyID(fig.getRecordname());
				// Both record name and target go through deriveID(null) before their long values
				// are compared.
				if (key2.deriveID(null).getKeyIDLong()
						== key.deriveID(null).getKeyIDLong()) {
					return fig;
				}
				
				//从链接关系中查找
				ArrayList bshbobList = new ArrayList();
				if(bshbobList.size() > 0) {
					for(Iterator it = bshbobList.iterator(); it.hasNext(); ) {
						Long tmpLong = (Long) it.next();
						KeyID key3 = new KeyID(tmpLong.longValue());
						KeyID mykeyid=key3.deriveID(null);
						if(mykeyid.getKeyIDLong() == key.deriveID(null).getKeyIDLong()) {
							return fig;
						}
					}
				}
			}
			// 找套
			if (fig instanceof FigBay) {
				FigBay figBay = (FigBay) fig;
				for (Fig bayFig : figBay.getBayFigs()) {
					if (bayFig.getExistFlag() && bayFig.getRecordname() != null
							&& bayFig.getRecordname().trim().length() > 0) {
						KeyID key2 = new KeyID(bayFig.getRecordname());
						if (key2.deriveID(null).getKeyIDLong()
								== key.deriveID(null).getKeyIDLong()) {
							return bayFig;
						}
					}
				}
			}

		}

		return null;
	}

}
