/*
 * Lays out a drawing inside the inherited picRect from groups of figs stored in figsMap under the
 * high, medium, low and optional neutral keys. Each group is wrapped in an OuterRectangle, scaled
 * by one shared factor and moved to a fixed slot, and the fig passed in is placed beside the
 * picture centre. Comparing the medium group's left edge with the high group's decides which side
 * the high group goes to. That choice is kept in isHRight so getIntTack can mirror the high-side
 * directions later. Each FigZigLine in the static connectList that touches a group is then rebuilt
 * as a five-point line to the central fig, registered with the draw panel's managers and stored in
 * figsMap under "C".
 */
package syrilia.tools.autogeninterval.OLD_LN.figsAgg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import syrilia.ApplicationProperty;
import syrilia.browser.control.tooltip.ToolTipShowProperty;
import syrilia.connect.Connector;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitryEnd;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigEnergyComsumer;
import syrilia.fig.FigIcon;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.action.ActionCreate;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.Manager;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.util.ConnectLineTool;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.tools.autogeninterval.action.SQLAction_jk;
import syrilia.tools.autogeninterval.util.CopyTool;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;

public class AbsoluteFigsAgg extends AbsFigAgg{
	
	/**
	 * Length that each bus line tied to a connect line is cut to. It is also the padding added to
	 * both layout extents before the scale is chosen.
	 */
	private static final int BusLength = 30;
	private static final int HRectRightDistance = 0;
	/**
	 * Shared by every instance and read by createConnectLine, so it must already hold the connect
	 * lines before figsAggrate2FigIcon runs; only its FigZigLine entries are used.
	 */
	public static ArrayList<Fig> connectList = new ArrayList<Fig>();
	/**
	 * Side codes H, M, L and Z select the direction pair in getIntTack.
	 */
	private static String H = "H";
	private static String M = "M";
	private static String L = "L";
	private static String Z = "Z";
	/**
	 * Set by figsAggrate2FigIcon to true when the high group goes to the right edge. getIntTack
	 * reads it, so the layout must run before any line is created.
	 */
	private boolean isHRight = false;
	
	private float extW = BusLength;
	private float extH = BusLength;
	/**
	 * Keys of figsMap for the four groups; the high, medium and low lists must be present, while
	 * the neutral list is optional.
	 */
	private static String rectH = "hnd";  //保存高压侧元件
	private static String rectM = "mnd";  //保存中压侧元件
	private static String rectL = "lnd";  //保存低压侧元件
	private static String rectZ = "0";  //保存中性点元件
	/**
	 * Assigned only by initBigRect.
	 */
	private OuterRectangle bigRect;

	
	@Override
	public void figsAggrate2FigIcon(Fig o, HashMap<String, ArrayList<Fig>> figsMap) {
		OuterRectangle ownFig = calculateRec(o);
		OuterRectangle hRect = findHRec(figsMap);
		OuterRectangle mRect = findMRec(figsMap);
		OuterRectangle lRect = findLRec(figsMap);
		// Without a neutral list, zRect stays a default OuterRectangle, its width enters ozW as it
		// is, and no neutral slot is filled.
		OuterRectangle zRect = new OuterRectangle();
		if(figsMap.get(rectZ) != null){
			zRect = findZRec(figsMap);
		}
		
		// The height needed is the taller of the high group alone and the central fig stacked on
		// the medium and low groups, plus BusLength.
		double mlH = mRect.getHeight() + lRect.getHeight();
		double oH = ownFig.getHeight();
		double hH = hRect.getHeight();
		double hmlOH = oH + mlH;
		double extH = (hH > hmlOH ? hH : hmlOH);
		extH += BusLength;
		
		// The width needed is the wider of medium and low, plus the wider of central and neutral,
		// plus the high group, plus BusLength.
		double mW = mRect.getWidth();
		double lW = lRect.getWidth();
		double oW = ownFig.getWidth();
		double zW = zRect.getWidth();
		double mlW = (mW > lW ? mW : lW);
		double ozW = (oW > zW ? oW : zW);
		double extW = mlW + ozW;
		extW += hRect.getWidth();
		extW += BusLength;
		
		// One factor, the smaller of the two fits, keeps every group's proportions. Example:
		// picRect 600 by 400, hH 100, oH 80, mH 60, lH 50 gives extH = max(100, 190) + 30 = 220;
		// mW 120, lW 100, oW 90, zW 0, hW 70 gives extW = 120 + 90 + 70 + 30 = 310; hScale is 1.82
		// and wScale 1.94, so defScale is 1.82.
		double hScale = picRect.getH()/extH;
		double wScale = picRect.getW()/extW;
		double defScale = hScale < wScale ? hScale : wScale;
		if(mRect.getMinX() < hRect.getMinX()){//根据中压侧与高压侧的位置关系判断高压侧是否在右侧
			isHRight = true;
			float hrH = (float) (defScale * mRect.getHeight());    //中压侧高
			float hrWidth = (float) (defScale * mRect.getWidth());   //中压侧宽
			// x and y are centres, so adding half the scaled size puts the group's top-left on
			// picRect's top-left corner.
			float x = picRect.getLeftTopX() + hrWidth / 2f;
			float y = picRect.getLeftTopY() + hrH / 2f;
			System.out.println("中压侧：");
			adjustRect(mRect, hrWidth, hrH, x, y);
			
			float mlrH = (float) (defScale * lRect.getHeight());  //低压侧高
			float mlrLength = (float) (defScale * lRect.getWidth());  //低压侧宽
			float mlrX = picRect.getLeftTopX() + mlrLength / 2f;
			float mlry = picRect.getRightLowY() - mlrH / 2f;
			System.out.println("低压侧：");
			adjustRect(lRect, mlrLength, mlrH, mlrX, mlry);
			
			float oldH = (float) (defScale * hRect.getHeight());   //高压侧高
			float oldW = (float) (defScale * hRect.getWidth());   //高压侧宽
			float odlx = picRect.getRightLowX() - oldW / 2f;
			// This is the vertical centre of the band left between the medium slot at the top and
			// the low slot at the bottom.
			float oldy = picRect.getLeftTopY() + hrH +(picRect.getH() - hrH - mlrH) / 2f;
			System.out.println("高压侧：");
			adjustRect(hRect, oldW, oldH, odlx, oldy);
			
			float ool12H = (float) (defScale * ownFig.getHeight());   //本体高
			float ool12W = (float) (defScale * ownFig.getWidth());   //本体宽
			// The centre is shifted left by half its width, so the central fig's right edge sits
			// on the picture's vertical centre line, in the same row as the high group.
			float ool12x = picRect.getCenterX() - ool12W / 2f;
			float ool12y = picRect.getLeftTopY() + hrH +(picRect.getH() - hrH - mlrH) / 2f;
			System.out.println("本体：");
			adjustRect(ownFig, ool12W, ool12H, ool12x, ool12y);
			
			if(figsMap.get(rectZ) != null){
				float zRecth = (float) (defScale * zRect.getHeight());
				float zRectw = (float) (defScale * zRect.getWidth());
				float zRectx = picRect.getCenterX() - ool12W / 2f;
				// Same x as the central fig; its half height plus the neutral half height makes
				// the neutral group's top touch the central fig's bottom.
				float zRecty = ool12y + ool12H/2f+zRecth/2f;
				System.out.println("中性点：");
				adjustRect(zRect, zRectw, zRecth, zRectx, zRecty);
			}
		} else {
			// Mirrored layout: medium at the top-right, low at the bottom-right, high against the
			// left edge, and the central fig with its left edge on the centre line.
			isHRight = false;
			float hrH = (float) (defScale * mRect.getHeight());    //中压侧高
			float hrLength = (float) (defScale * mRect.getWidth());   //中压侧宽
			float x = picRect.getRightLowX() - hrLength / 2f;
			float y = picRect.getLeftTopY() + hrH / 2f;
			adjustRect(mRect, hrLength, hrH, x, y);
			
			float mlrH = (float) (defScale * lRect.getHeight());  //低压侧高
			float mlrLength = (float) (defScale * lRect.getWidth());  //低压侧宽
			float mlrX = picRect.getRightLowX() - mlrLength / 2f;
			float mlry = picRect.getRightLowY() - mlrH / 2f;
			adjustRect(lRect, mlrLength, mlrH, mlrX, mlry);
			
			float oldH = (float) (defScale * hRect.getHeight());   //高压侧高
			float oldW = (float) (defScale * hRect.getWidth());   //高压侧宽
			float odlx = picRect.getLeftTopX() + oldW / 2f;
			// Here the high group is centred on the whole picture height, not on the band between
			// medium and low used in the other branch.
			float oldy = picRect.getCenterY();
			adjustRect(hRect, oldW, oldH, odlx, oldy);
			
			float ool12H = (float) (defScale * ownFig.getHeight());   //本体高
			float ool12W = (float) (defScale * ownFig.getWidth());   //本体宽
			float ool12x = picRect.getCenterX() + ool12W / 2f;
			float ool12y = picRect.getCenterY();
			adjustRect(ownFig, ool12W, ool12H, ool12x, ool12y);
			
			if(figsMap.get(rectZ) != null){
				float zRecth = (float) (defScale * zRect.getHeight());
				float zRectw = (float) (defScale * zRect.getWidth());
				float zRectx = picRect.getCenterX() + ool12W / 2f;
				float zRecty = ool12y + ool12H/2f+zRecth/2f;
				System.out.println("中性点：");
				adjustRect(zRect, zRectw, zRecth, zRectx, zRecty);
			}
		}
		
		
		ArrayList<Fig> connectLine = new ArrayList<Fig>();   //保存以后的联络线
		// The new lines replace any earlier value under key "C". The neutral group is tested only
		// when its list exists.
		if(figsMap.get(rectZ) != null){
			connectLine = createConnectLine(hRect, mRect, lRect, zRect, ownFig);
			figsMap.put("C", connectLine);
		} else {
			connectLine = createConnectLineNoRectZ(hRect, mRect, lRect, ownFig);
			figsMap.put("C", connectLine);
		}
	}

	/**
	 * Builds bigRect centred on figRect's centre with the given size; the casts turn the double
	 * sizes into floats.
	 */
	private void initBigRect(FigRectangle figRect, double width, double height) {
		bigRect =  new OuterRectangle((float)(figRect.getCenterX() - width / 2), (float)(figRect.getCenterY() - height / 2), (float)width, (float)height);
	}

	/**
	 * The source port is tested against H, M, L and Z in turn before the destination port. The
	 * first group matched decides the side, and the matched port is passed first, as the group
	 * end. Lines that touch no group produce nothing.
	 */
	private ArrayList<Fig> createConnectLine(OuterRectangle hRect,
			OuterRectangle mRect, OuterRectangle lRect,
			OuterRectangle zRect, OuterRectangle ownFig) {
		ArrayList<Fig> newConnectLine = new ArrayList<Fig>();
		for (Fig fig : connectList) {
			if(fig instanceof FigZigLine){
				FigZigLine figZigLine = (FigZigLine)fig;
				FigConnectPoint srcPort = figZigLine.getSrcPort();
				FigConnectPoint dstPort = figZigLine.getDstPort();
		        
				if(hRect.getFigs().contains(srcPort)){   //判断连接点在矩形框中
					ArrayList<Fig> createConnectLine = doCreateConnectLine(srcPort, dstPort, hRect, ownFig, H);
					newConnectLine.addAll(createConnectLine);
				} else if(mRect.getFigs().contains(srcPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(srcPort, dstPort, mRect, ownFig, M);
					newConnectLine.addAll(createConnectLine);
				} else if(lRect.getFigs().contains(srcPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(srcPort, dstPort, lRect, ownFig, L);
					newConnectLine.addAll(createConnectLine);
				} else if(zRect.getFigs().contains(srcPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(srcPort, dstPort, zRect, ownFig, Z);
					newConnectLine.addAll(createConnectLine);
				} else if(hRect.getFigs().contains(dstPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(dstPort, srcPort, hRect, ownFig, H);
					newConnectLine.addAll(createConnectLine);
				} else if(mRect.getFigs().contains(dstPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(dstPort, srcPort, mRect, ownFig, M);
					newConnectLine.addAll(createConnectLine);
				} else if(lRect.getFigs().contains(dstPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(dstPort, srcPort, lRect, ownFig, L);
					newConnectLine.addAll(createConnectLine);
				} else if(zRect.getFigs().contains(dstPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(dstPort, srcPort, zRect, ownFig, Z);
					newConnectLine.addAll(createConnectLine);
				}
			}
		}
		return newConnectLine;
	}
	
	/**
	 * Same matching as createConnectLine but without the neutral group; used when figsMap has no
	 * neutral list.
	 */
	private ArrayList<Fig> createConnectLineNoRectZ(OuterRectangle hRect,
			OuterRectangle mRect, OuterRectangle lRect,
			OuterRectangle ownFig) {
		ArrayList<Fig> newConnectLine = new ArrayList<Fig>();
		for (Fig fig : connectList) {
			if(fig instanceof FigZigLine){
				FigZigLine figZigLine = (FigZigLine)fig;
				FigConnectPoint srcPort = figZigLine.getSrcPort();
				FigConnectPoint dstPort = figZigLine.getDstPort();
		        
				if(hRect.getFigs().contains(srcPort)){   //判断连接点在矩形框中
					ArrayList<Fig> createConnectLine = doCreateConnectLine(srcPort, dstPort, hRect, ownFig, H);
					newConnectLine.addAll(createConnectLine);
				} else if(mRect.getFigs().contains(srcPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(srcPort, dstPort, mRect, ownFig, M);
					newConnectLine.addAll(createConnectLine);
				} else if(lRect.getFigs().contains(srcPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(srcPort, dstPort, lRect, ownFig, L);
					newConnectLine.addAll(createConnectLine);
				} else if(hRect.getFigs().contains(dstPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(dstPort, srcPort, hRect, ownFig, H);
					newConnectLine.addAll(createConnectLine);
				} else if(mRect.getFigs().contains(dstPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(dstPort, srcPort, mRect, ownFig, M);
					newConnectLine.addAll(createConnectLine);
				} else if(lRect.getFigs().contains(dstPort)){
					ArrayList<Fig> createConnectLine = doCreateConnectLine(dstPort, srcPort, lRect, ownFig, L);
					newConnectLine.addAll(createConnectLine);
				}
			}
		}
		return newConnectLine;
	}
	
	/**
	 * oldSrcPort lies in outerRect and oldDstPort on the central fig. tacks[0] picks the border of
	 * the group's bounds the line leaves through, and tacks[1] the border of the central fig's
	 * bounds it enters through.
	 */
	private ArrayList<Fig> doCreateConnectLine(FigConnectPoint oldSrcPort, FigConnectPoint oldDstPort, OuterRectangle outerRect, OuterRectangle ownFig, String tack) {
		int[] tacks = getIntTack(tack);
		ArrayList<Fig> behindFig = outerRect.getFigs();
		float[] behindRect = CopyTool.getFigsBounds(behindFig);
		float[] ownFigRect = CopyTool.getFigsBounds(ownFig.getFigs());
		// Port positions are read now, so the groups must already be scaled and moved by
		// figsAggrate2FigIcon.
		float[] srcPortPonits = new float[]{oldSrcPort.getX(), oldSrcPort.getY()};
		float[] dstPortPonits = new float[]{oldDstPort.getX(), oldDstPort.getY()};
		
		FloatPoint srcPortPoint = new FloatPoint(srcPortPonits[0], srcPortPonits[1]);
		FloatPoint dstPortPoint = new FloatPoint(dstPortPonits[0], dstPortPonits[1]);
		
		FloatPoint srcPoint = ConnectLineTool.getBorderPointByTack(behindRect, srcPortPonits, tacks[0]);
		FloatPoint dstPoint = ConnectLineTool.getBorderPointByTack(ownFigRect, dstPortPonits, tacks[1]);
		FloatPoint crossoverPoint = ConnectLineTool.getCrossoverPoint(srcPortPoint, srcPoint, dstPortPoint, dstPoint, behindRect, ownFigRect);
		// Node order: group port, group border point, crossover point, central border point,
		// central port.
		ArrayList<FloatPoint> nodePoints = new ArrayList<FloatPoint>();
		nodePoints.add(srcPortPoint);
		nodePoints.add(srcPoint);
		nodePoints.add(crossoverPoint);
		nodePoints.add(dstPoint);
		nodePoints.add(dstPortPoint);
		SVGExchangeAttribute svgateAttribute = new SVGExchangeAttribute();
		Fig createFig = picRobotCreateConnectLine(drawPanel, oldSrcPort, oldDstPort, nodePoints, svgateAttribute);
		// The list always has one element, the helper's result as returned.
		ArrayList<Fig> newConnectList = new ArrayList<Fig>();
		newConnectList.add(createFig);
		return newConnectList;
	}
	
	/**
	 * Returns the direction pair for a side code, or null for any other code. When the high group
	 * is on the left, each high direction other than -1 becomes 3 minus itself, so 1 becomes 2 and
	 * 0 becomes 3; this changes the array returned by getHTack in place.
	 */
	private int[] getIntTack(String name){
		int[] tackArray = null;
		if(H.equals(name)){
			tackArray = AutoGenIntervalDefines_jk.getHTack();
			if(!isHRight){
				//高压侧在左侧时，方向取镜像
				int firstTack = tackArray[0];
				int lastTack = tackArray[1];
				if(firstTack != -1){
					tackArray[0] = 3 - firstTack;
				}
				if(lastTack != -1){
					tackArray[1] = 3 - lastTack;
				}
			}
		}
		if(M.equals(name)){
			tackArray = AutoGenIntervalDefines_jk.getMTack();
		}
		if(L.equals(name)){
			tackArray = AutoGenIntervalDefines_jk.getLTack();
		}
		if(Z.equals(name)){
			tackArray = AutoGenIntervalDefines_jk.getZTack();
		}
		return tackArray;
	}
	
	/**
	 * Builds the line only when both ports are set, their owners have different ids, and the ports
	 * themselves have different ids; otherwise it returns null and registers nothing.
	 */
	private Fig picRobotCreateConnectLine(DrawPanel drawPanel, FigConnectPoint sourcePort, FigConnectPoint targetPort, ArrayList<FloatPoint> nodePoints, SVGExchangeAttribute svgateAttribute) {
		FigZigLine createMode = null;
		Fig sourceOwner = sourcePort.getOwner();
		Fig targetOwner = targetPort.getOwner();
		
		ApplicationProperty applicationProperty = PictureApplicationProperty.getApplicationProperty();
		Manager manager = drawPanel.getManager();
		LayManager layManager = manager.getLayManager();
		ArrayList selectedFigs = manager.getSelectedFigs();
		ArrayList unselectedFigs = manager.getUnselectedFigs();
		if (sourcePort != null && targetPort != null
			&&(sourceOwner.getId() != targetOwner.getId())
			&&(sourcePort.getId() != targetPort.getId())){
			PicRobotMethod.modifyPointLocation(sourcePort, targetPort);
		
			// The id comes from the file property's id counter, the colour from the current
			// application colour, and the width and style from a fresh SVGExchangeAttribute.
			createMode = new FigZigLine(drawPanel.getFileProperty()
					.getIdCount(), sourcePort, targetPort, 
					applicationProperty.getCurrentColor(), 
					svgateAttribute.getLineWidth(), svgateAttribute.getLineStyle(), drawPanel);
		
			createMode.setOriginalColor(svgateAttribute
					.getStokeColor());
			createMode.setOriginalFillColor(svgateAttribute.getFillColor());

			createMode.setPropertiesOnMap(svgateAttribute
					.getpropertiesOnMap());
			createMode.setFigsRelationship(svgateAttribute
					.getFigsRelationship());
			createMode.setZoomScaleType(svgateAttribute
					.getZoomScaleType());
			createMode
					.setWDBType(svgateAttribute.getWriteDbType());
			createMode.setVolType(svgateAttribute.getVolType());
			createMode.setVolTypeLists(svgateAttribute
					.getVolTpyeLists());
			createMode.setFreeMoveNode(true);
			// The computed route becomes the node points, then the reshape is reset to the line's
			// default.
			createMode.setNodePoints(nodePoints);
			createMode.setReshape(createMode.getDefaultReshape());
		}
		
		// Registration: a node name from the lay manager, insertion at the front of the unselected
		// figs, marking as a changed connect, and addition to the current layer. Then a create
		// action is recorded, the line is indexed by id and appended to the lay manager's line
		// list.
		if (createMode != null) {
			createMode.set_defaultNodeName(layManager.get_node_name());
			createMode.set_nodeName(createMode.get_defaultNodeName());
			manager.getUnselectedFigs().add(0, createMode);
			manager.getSelectManager().getChangedConnects()
			.add(createMode);
	    	layManager.getCurrentFigLay().addConnector(createMode);
		
			rememberCreateAct(drawPanel, createMode, selectedFigs,
					unselectedFigs);
	       
			layManager.getIndexFigs().put(new Long(createMode.getId()), createMode);
			layManager.connectLine.add(createMode);
			((Connector) createMode).setDrawPanel(drawPanel);
		}
		if (createMode != null) {
			// The numeric sum is made first and then turned into a string, so id 12 gives the name
			// "34000012".
			createMode.setFigName(34000000L + createMode.getId() + "");
		}
		ToolTipShowProperty toolTipShowProperty = ToolTipShowProperty
				.getInstance();
		// Unless the tooltip setting keeps original connect-line widths, the width is set again
		// from the attribute.
		if (createMode != null
				&& !toolTipShowProperty
						.isConnectLineOriginalWidth()) {
			createMode.setLineWidth(svgateAttribute.getLineWidth());
		}
    	return createMode;
    }
	
	/**
	 * Adds an ActionCreate for the new fig, built from the given selection lists, to the panel's
	 * action manager.
	 */
	private void rememberCreateAct(DrawPanel drawPanel, Fig create, ArrayList selectedFigs, ArrayList unselectedFigs) {
		ActionCreate createAct = new ActionCreate(selectedFigs,
				unselectedFigs, create.getId(), drawPanel);
	
		drawPanel.getManager().getActionManager().addAction(
				createAct);
	}

	/**
	 * Width over height of picRect; 600 by 400 gives 1.5. A zero height gives an infinite or NaN
	 * result from float division.
	 */
	private double getWHRatio() {
		float figsH = picRect.getH();
		float figsW = picRect.getW();
		return figsW/figsH;
	}

	/**
	 * x and y are the target centre, not a corner. The second move puts the bounds' centre back on
	 * (x, y) after scaling, so the result does not depend on where the scale step anchors the
	 * figs.
	 */
	private void adjustRect(OuterRectangle highRectangle, float hrWidth, float hrH , float x, float y) {
		ArrayList<Fig> figs = highRectangle.getFigs();
		moveFigsToBorder(figs, x, y);
		CopyTool.ajustFigToScale(figs, hrWidth, hrH, x, y);
		moveFigsToBorder(figs, x, y);
	}
	
	/**
	 * Bus lines are shortened before measuring, so the rectangle reflects the adjusted buses. The
	 * list must exist in figsMap, or the loops in adjustBusLength throw. Bounds are read as min x,
	 * min y, max x, max y.
	 */
	private OuterRectangle findLRec(HashMap<String, ArrayList<Fig>> figsMap) {
		ArrayList<Fig> lFigs = figsMap.get(rectL);
		adjustBusLength(lFigs, BusLength);
		float[] mRect = CopyTool.getFigsBounds(lFigs);
		float recH = mRect[3]-mRect[1];
		float recW = mRect[2]-mRect[0];
		OuterRectangle rec1 = getRealOuterRectangle(mRect[0], mRect[1], recW, recH);
		ArrayList<Fig> allFigs = rec1.getFigs();
		allFigs.addAll(lFigs);
		return rec1;
	}
	
	/**
	 * Same as findLRec for the neutral list; called only when that key exists.
	 */
	private OuterRectangle findZRec(HashMap<String, ArrayList<Fig>> figsMap) {
		ArrayList<Fig> lFigs = figsMap.get(rectZ);
		adjustBusLength(lFigs, BusLength);
		float[] mRect = CopyTool.getFigsBounds(lFigs);
		float recH = mRect[3]-mRect[1];
		float recW = mRect[2]-mRect[0];
		OuterRectangle rec1 = getRealOuterRectangle(mRect[0], mRect[1], recW, recH);
		ArrayList<Fig> allFigs = rec1.getFigs();
		allFigs.addAll(lFigs);
		return rec1;
	}
	/**
	 * Same as findLRec for the medium list.
	 */
	private OuterRectangle findMRec(HashMap<String, ArrayList<Fig>> figsMap) {
		ArrayList<Fig> mFigs = figsMap.get(rectM);
		adjustBusLength(mFigs, BusLength);
		float[] mRect = CopyTool.getFigsBounds(mFigs);
		float recH = mRect[3]-mRect[1];
		float recW = mRect[2]-mRect[0];
		OuterRectangle rec1 = getRealOuterRectangle(mRect[0], mRect[1], recW, recH);
		ArrayList<Fig> allFigs = rec1.getFigs();
		allFigs.addAll(mFigs);
		return rec1;
	}
	
	/**
	 * Same as findLRec for the high list.
	 */
	private OuterRectangle findHRec(HashMap<String, ArrayList<Fig>> figsMap) {
		ArrayList<Fig> hFigs = figsMap.get(rectH);
		adjustBusLength(hFigs, BusLength);
		float[] hRect = CopyTool.getFigsBounds(hFigs);
		float recH = hRect[3]-hRect[1];
		float recW = hRect[2]-hRect[0];
		OuterRectangle rec = getRealOuterRectangle(hRect[0], hRect[1], recW, recH);
		ArrayList<Fig> allFigs = rec.getFigs();
		allFigs.addAll(hFigs);
		return rec;
	}
	

	/**
	 * Bus lines are removed from the list, the rest is measured, and the bus lines are added back.
	 * The caller's list is changed: its bus lines end up at the tail.
	 */
	public float[] getBoundsWithoutBusLine(ArrayList<Fig> figs) {
		ArrayList<Fig> busLines = new ArrayList<Fig>();
		for (Fig fig : figs) {
			if(fig instanceof FigBusLine){
				busLines.add(fig);
			}
		}
		figs.removeAll(busLines);
		float[] bounds = CopyTool.getFigsBounds(figs);
		figs.addAll(busLines);
		return bounds;
	}
	
	
	/**
	 * Maps each fig's id, as a string, to a dispatch number chosen by fig class and table name.
	 * Figs that match no rule map to null, and a repeated id keeps the last value.
	 */
	public Map<String, String> getFigInfo(ArrayList<Fig> allFigs) {
		Map<String, String> figIdRecMap = new HashMap<String, String>();
		for(int i = 0; i < allFigs.size(); i++){
			Fig fig = allFigs.get(i);
			if(fig.getId() == 159L) {
				System.out.println();
			}
			String recordName = null;
			if (fig instanceof FigIcon) {
				FigIcon figicon = (FigIcon) fig;
				if (figicon.gettablename().trim().equals("breaker")) {
					float x = figicon.getCenterX();
					float y = figicon.getCenterY();
					// For the xck icon type the lookup key is the icon's first key; otherwise it
					// is the record name.
					if("xck".equals(figicon.getIconType().getType_postfix())) {
						recordName = IntervalConfigLN.getDispatchNumber("breaker", figicon.getKeysList().get(0).toString());
					} else {
						recordName = IntervalConfigLN.getDispatchNumber("breaker", figicon.getRecordname());
					}
				}
				else if (figicon.gettablename().trim().equals("powertransformer")) {
					float x = figicon.getCenterX();
					float y = figicon.getCenterY();
					recordName = SQLAction_jk.getDispatchNumber("powertransformer", figicon.getKeysList().get(0).toString());

				} else if (figicon.gettablename().trim().equals("disconnector")||
						   figicon.gettablename().trim().equals("grounddisconnector")){
					 // 刀闸不取调度号
				
				} else if (figicon.gettablename().trim().equals("compensator_p")) {
					float x = figicon.getCenterX();
					float y = figicon.getCenterY();
					recordName = SQLAction_jk.getDispatchNumber("compensator_p", figicon.getRecordname());

				} else if (figicon.getFileInfo().indexOf("网门")>= 0) {
					float x = figicon.getCenterX();
					float y = figicon.getCenterY();
					//网门用记录名来寻找网门号
					recordName = SQLAction_jk.getDispatchNumber("baydoor", figicon.getRecordname());

				}
			} else if (fig instanceof FigBusLine) {
				FigBusLine figbus = (FigBusLine) fig;
				// Bus, line-end and consumer table names are compared without trim, unlike the
				// icon table names.
				if (figbus.gettablename().equals("busbarsection")) {
					float x = figbus.getLineEndX();
					float y = figbus.getLineEndY();
					recordName = SQLAction_jk.getDispatchNumber("busbarsection", figbus.getRecordname());
				}

			} else if (fig instanceof  FigCircuitryEnd) {
				FigCircuitryEnd figCircuitryEnd = (FigCircuitryEnd) fig;
				if (figCircuitryEnd.gettablename().equals("aclineend")) {
					float x = figCircuitryEnd.getCenterX();
					float y = figCircuitryEnd.getCenterY();
					recordName = SQLAction_jk.getDispatchNumber("aclineend", figCircuitryEnd.getRecordname());
				} 
			} else if (fig instanceof FigEnergyComsumer) {
				FigEnergyComsumer figEnergyComsumer = (FigEnergyComsumer) fig;
				if (figEnergyComsumer.gettablename().equals("energyconsumer")) {
					float x = figEnergyComsumer.getCenterX();
					float y = figEnergyComsumer.getCenterY();
					recordName = SQLAction_jk.getDispatchNumber("energyconsumer", figEnergyComsumer.getRecordname());
				}
			}
			figIdRecMap.put(fig.getId()+"", recordName);
		}
		return figIdRecMap;
	}
	

	
	/**
	 * 调整母线的长短，把与联络线相连的母线长度调整到instanceLength
	 * @param srcAllFigs
	 * @param instanceLength
	 * @return 是否进行了调整
	 */
	public boolean adjustBusLength(ArrayList<Fig> srcAllFigs, int instanceLength) {
		// Each bus is centred on the x of its first port whose connect line is in srcAllFigs; y is
		// left alone. With 30, instanceLength/2 is 15, so a port at x 200 gives 185 to 215, and an
		// odd length loses one to integer division. After a change, every non-null port of that
		// bus gets a new relative point. Returns true if any bus changed.
		boolean isAdjust = false;
		ArrayList<FigBusLine> sameLengthLine = new ArrayList<FigBusLine>();
		for (Fig fig : srcAllFigs) {
			if(fig instanceof FigBusLine){
				FigBusLine busLine = (FigBusLine)fig;
				sameLengthLine.add(busLine);
			}
		}
		for (FigBusLine sameLengthLine2 : sameLengthLine) {
			for (FigConnectPoint ports : sameLengthLine2.getConnectPointsArrayList()) {
				if(srcAllFigs.contains(ports.getConnectLine())){
					float portX = ports.getCenterX();
					sameLengthLine2.setLineBeginX(( portX - instanceLength/2 ));
					sameLengthLine2.setLineEndX(portX + instanceLength/2 );

					sameLengthLine2.setLeftTopX( portX - instanceLength/2 );
					sameLengthLine2.setRightLowX( portX + instanceLength/2 );
					sameLengthLine2.setCenterX( portX );
					sameLengthLine2.adjust();
					for (FigConnectPoint connectPoint : sameLengthLine2.getConnectPointsArrayList()) {
						if( connectPoint == null ) {
							continue;
						}
						FloatPoint port = new FloatPoint(connectPoint.getCenterX(), connectPoint.getCenterY());
						FloatPoint adjustPort = PortAlgorithm.adjustPort(port, connectPoint.getOwner());
						connectPoint.setRelativePoint( adjustPort );
					}
					isAdjust = true;
					// Stops at the first matching port, so each bus is resized at most once.
					break;
				}
			}
		}
		return isAdjust;
	}
	
	/**
	 * 将figs的中心移动到(coords0, coords01)
	 * @param coords0 目标中心点的横坐标
	 * @param coords01 目标中心点的纵坐标
	 */
	public static void moveFigsToBorder(ArrayList figs, float coords0,
			float coords01) {
		// Each fig is shifted by the offset from the bounds' centre to the target: bounds 10,20 to
		// 50,60 with target 100,100 move every fig by 70 in x and 60 in y. Connectors move in a
		// first pass and all other figs in a second, each exactly once.
		float[] coords = CopyTool.getFigsBounds(figs);
        float moveX2 =coords0 ;
        float moveY2 = coords01 ;
        
        float X2 =(coords[0]+coords[2])/2 ;
        float Y2 = (coords[1]+coords[3])/2 ;
        float offsetX2 = X2 - moveX2;
        float offsetY2 = Y2 - moveY2;
        for (int i = 0; i < figs.size(); i++) {
        	Fig fig = (Fig) figs.get(i);
			if(fig instanceof Connector){
				fig.move(-offsetX2, -offsetY2);
			}
		}
        
        for (int i = 0; i < figs.size(); i++) {
        	Fig fig = (Fig) figs.get(i);
			if(!(fig instanceof Connector)) {
				fig.move(-offsetX2, -offsetY2);
			}
		}
	}
}
