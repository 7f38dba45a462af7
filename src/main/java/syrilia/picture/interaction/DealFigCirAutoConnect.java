/*
 * Automatically connects the end nodes of a single selected circuitry figure to nearby connectors
 * or other circuitry figures, and removes auto-created connect lines that a move has stretched.
 * autoConnectCircuitry takes the first and last node points. For each one it looks for an existing
 * Connector within the configured connect distance, falling back to another FigCircuitry, and has
 * PicKit form a connect line unless the circuitry already has a connected point near that node.
 * cirMove clears the exist flag of any auto-created line on the circuitry whose extent exceeds dis
 * on either axis, and reports whether it did so. Both entry points act only when exactly one fig
 * is selected.
 */
package syrilia.picture.interaction;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

import kits.picture.PicKit;

import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectPoint;
import syrilia.picture.FCPTool;
import syrilia.picture.PicTool;
import syrilia.picture.PictureApplicationProperty;
import syrilia.util.FloatPoint;

public class DealFigCirAutoConnect{

    /**
     * Tolerance in drawing units. A node is already connected if a connected point lies closer
     * than this on both axes, and an auto-created line wider or taller than this is removed.
     */
    private static final int dis = 20;

	/**
	 * Counts the points that exist, are visible and carry a connect line whose own exist flag is
	 * set.
	 */
	private static int getConnectLineNumber(Vector connectPoints){
		int num = 0;
		for(int i=0; i<connectPoints.size(); i++){
			FigConnectPoint cp = (FigConnectPoint)connectPoints.get(i);
			if(cp.getExistFlag() && cp.isVisible() && cp.getConnectLine()!=null && cp.getConnectLine().getExistFlag()){
				num ++ ;
			}
		}
		return num;
	}
	
	
	/**
	 * Fig fig 与 Fig related 是否已连接
	 */
	private static boolean isConnected(Fig fig, Fig related, DrawPanel drawPanel){
		// First check: if either fig is a Connector, test whether one of its ports is among the
		// other fig's connection points. Otherwise it collects the live connect lines at each
		// fig's points and returns true if any line is shared.
		boolean flag = false;		
			
		ArrayList connectPointFigs = FCPTool.getAllExistPortFigs(drawPanel);
		
		Vector portFig = PicTool.getAllConnectPointOnPrimitive(fig, connectPointFigs);
		Vector potentialPortFig = PicTool.getAllConnectPointOnPrimitive(related, connectPointFigs); 
		
		Vector lr = new Vector();
		Vector prl = new Vector();
		FigConnectPoint cp;
		int i;
		/*判断是否已经连接1 通过判断连接器*/
		if(fig instanceof Connector){
			Connector con = ((Connector)fig);
			if(potentialPortFig.contains(con.getDstPort()) || potentialPortFig.contains(con.getSrcPort())){
				flag = true;
			}
		}
		if(!flag && related instanceof Connector){
			Connector con = ((Connector)related);
			if(portFig.contains(con.getDstPort()) || portFig.contains(con.getSrcPort())){
				flag = true;
			}
		}
		
		/*判断是否已经连接2 通过判断连接线*/
		if(!flag){
			for(i=0; i<portFig.size(); i++){
				cp = (FigConnectPoint)portFig.get(i);
				if(cp.getExistFlag() && cp.isVisible() && cp.getConnectLine() != null && cp.getConnectLine().getExistFlag()){
					lr.add(cp.getConnectLine());
				}
			}
			
			for(i=0; i<potentialPortFig.size(); i++){
				cp = (FigConnectPoint)potentialPortFig.get(i);
				if(cp.getExistFlag() && cp.isVisible() && cp.getConnectLine()!= null && cp.getConnectLine().getExistFlag()){
					prl.add(cp.getConnectLine());
				}
				
			}
			
			for(i=0; i<lr.size(); i++){
				if(prl.contains(lr.get(i))){
					return true;
				}
			}
		}
		return flag;
	}
	
	
	/**
	 * Only the first and last node points are processed, and clones of them are passed rather than
	 * the stored points.
	 */
	private static void dealFigCircuitry(FigCircuitry cir, DrawPanel drawPanel){
		FloatPoint p1 = cir.getNodePoints().get(0);
		FloatPoint p2 = cir.getNodePoints().get(cir.getNodePoints().size()-1);

		dealFigCircuitryNode(cir, (FloatPoint)(p1.clone()), drawPanel);
		dealFigCircuitryNode(cir, (FloatPoint)(p2.clone()), drawPanel);
	}
		
	private static Connector getNearestConnector(FloatPoint p, DrawPanel drawPanel){
		Connector con = null;
		Fig _con = searchConnectorByEdge(p, drawPanel);
		if(_con != null){
			con = (Connector)_con;
		}
		return con;
	}

    private static FigCircuitry getNearestFigCircuitry(FloatPoint p, Fig cir, DrawPanel drawPanel){
        FigCircuitry con = null;
        Fig _con = searchFigCircuitryByEdge(p, drawPanel, cir);
        if(_con != null){
            con = (FigCircuitry)_con;
        }
        return con;
    }

    /**
     * Returns the first existing FigCircuitry other than without, in manager order, whose
     * selection test hits the point within the configured connect distance; returns null if there
     * is none.
     */
    private static Fig searchFigCircuitryByEdge(FloatPoint xy, DrawPanel drawPanel, Fig without) {
        ArrayList figs = drawPanel.getManager().getAllFigs();
        float distance = PictureApplicationProperty.getApplicationProperty().getConnectDistance();
        Fig fig = null;
        for (ListIterator it = figs.listIterator(); it.hasNext();) {
            fig = (Fig) it.next();
            if (!fig.getExistFlag() || !(fig instanceof FigCircuitry) || fig==without){
                continue;
            }
            if (fig.isSelectOn(xy.getX(), xy.getY(), distance)){
                return fig;
            }
        }
        return null;
    }
	
	/**
	 * Same search as searchFigCircuitryByEdge but for Connector figures, with no fig excluded.
	 */
	private static Fig searchConnectorByEdge(FloatPoint xy, DrawPanel drawPanel) {
		ArrayList figs = drawPanel.getManager().getAllFigs();
		float distance = PictureApplicationProperty.getApplicationProperty().getConnectDistance();
		Fig fig = null;
		for (ListIterator it = figs.listIterator(); it.hasNext();) {
			fig = (Fig) it.next();
			if (!fig.getExistFlag() || !(fig instanceof Connector)){
				continue;
			}
			if (fig.isSelectOn(xy.getX(), xy.getY(), distance)){
				return fig;
			}
		}
		return null;
	}
	
	
	/**
	 * True when any live connected point of cir lies strictly within dis of p on both axes. With p
	 * = (100, 100), a point at (105, 98) matches, while (120, 100) does not, since 20 is not less
	 * than 20.
	 */
	private static boolean isAlreadyConnect(FigCircuitry cir, FloatPoint p, DrawPanel drawPanel){
		boolean flag = false;
		Vector connectPoints = PicTool.getAllConnectPointOnPrimitive(cir,FCPTool.getAllExistPortFigs(drawPanel));
		FigConnectPoint cp;
		for(int i=0; i<connectPoints.size(); i++){
			cp = (FigConnectPoint)connectPoints.get(i);
			if(cp.getExistFlag() && cp.isVisible() && cp.getConnectLine()!=null && cp.getConnectLine().getExistFlag()){
				if(Math.abs(cp.getX()-p.getX())<dis && Math.abs(cp.getY()-p.getY())<dis){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Always accepts, so the circuitry fallback is gated only by isAlreadyConnect.
	 */
	private static boolean checkFigCirPointNode(FigCircuitry target, FloatPoint p, DrawPanel drawPanel){
        return true;
	}
	
	/**
	 * A connector takes priority. If a connector is found but the node is already connected,
	 * nothing is created and no circuitry fallback is tried. Both branches create one connect
	 * point on each figure at p and pass line type 1.
	 */
	private static void dealFigCircuitryNode(FigCircuitry cir, FloatPoint p, DrawPanel drawPanel){
		Connector con=getNearestConnector(p, drawPanel);
        FigCircuitry figcircuitry =null;
		if(con!=null && !isAlreadyConnect(cir, p, drawPanel)){
			PicKit.autoFormConnectLine(drawPanel, PicKit.createConnectPoint((Fig)(con), p, drawPanel), PicKit.createConnectPoint(cir, p, drawPanel), (byte) 1);
		}
        else if(con ==null){
            figcircuitry =getNearestFigCircuitry(p,cir, drawPanel);
            if(figcircuitry!=null){
                if(!isAlreadyConnect(cir, p, drawPanel) && checkFigCirPointNode(figcircuitry, p, drawPanel)){
                    PicKit.autoFormConnectLine(drawPanel, PicKit.createConnectPoint(figcircuitry, p, drawPanel), PicKit.createConnectPoint(cir, p, drawPanel), (byte) 1);
                }
            }
        }
	}
	
	/**
	 * Every live connect line on the circuitry is cast to Connector, and only those flagged as
	 * auto-created are returned.
	 */
	private static Vector getFigCirAutoCreatedConnectLine(FigCircuitry cir, DrawPanel drawPanel){
		Vector lines = new Vector();
		
		Vector connectPoints = PicTool.getAllConnectPointOnPrimitive(cir, FCPTool.getAllExistPortFigs(drawPanel));
		FigConnectPoint cp;
		Connector con;
		for(int i=0; i<connectPoints.size(); i++){
			cp = (FigConnectPoint)connectPoints.get(i);
			if(cp.getExistFlag() && cp.isVisible() && cp.getConnectLine()!=null && cp.getConnectLine().getExistFlag()){
				con = (Connector)cp.getConnectLine();
				if(con.getIsAutoCreated()){
					lines.add(con);
				}
			}
		}
		return lines;
	}
	
	/**
	 * Acts only when exactly one fig is selected and the given fig is a FigCircuitry.
	 */
	public static void autoConnectCircuitry(Fig fig, DrawPanel drawPanel){
		if(drawPanel.getManager().getSelectedFigs().size()!=1 || !(fig instanceof FigCircuitry)){
			return;
		}
		FigCircuitry cir = (FigCircuitry)fig;
		dealFigCircuitry(cir, drawPanel);
	}
	
	/**
	 * A line from (0, 0) to (25, 5) is removed because its 25 width exceeds dis; a 15 by 15 line
	 * stays. A true result tells the caller that at least one line was removed.
	 */
	public static boolean cirMove(Fig fig, DrawPanel drawPanel){
        boolean needReLayout =false;

		if(drawPanel.getManager().getSelectedFigs().size()!=1 || !(fig instanceof FigCircuitry)){
			return needReLayout;
		}
		// 自动生成的连接线被拉长后失效
		Vector lines = getFigCirAutoCreatedConnectLine((FigCircuitry)fig, drawPanel);
		Fig line;
		for(int i=0; i<lines.size(); i++){
			line = (Fig)lines.get(i);
			if((Math.abs(line.getRightLowX()-line.getLeftTopX())>dis || Math.abs(line.getRightLowY()-line.getLeftTopY())>dis)) {
				line.setExistFlag(false);
                needReLayout =true;
            }
		}
        return needReLayout;
	}
}
