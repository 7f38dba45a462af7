/*
 * Lays out a transformer figure and the figure groups attached to its sides inside the drawing
 * area, then rebuilds the lines that connect them. figsAggrate2FigIcon drives the whole process.
 * adjustTransformer turns and mirrors the transformer so that two of its side ports line up. The
 * find*Rec methods wrap each side's figure list from rectRefs in an OuterRectangle, one scale
 * factor is chosen so the whole arrangement fits picRect, and adjustRect centres and scales each
 * group around the transformer. The placement is mirrored left to right depending on whether the
 * middle group started left of the high group, and that choice is kept in isHRight for getIntTack.
 * Each FigZigLine in the static connectList is then recreated through doCreateConnectLine and
 * picRobotCreateConnectLine, which register it with the panel's managers and action history, and
 * the new lines are stored in rectRefs under "C".
 */
package syrilia.tools.autogeninterval.LN.figsAgg;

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
import syrilia.fig.FigLinkOval;
import syrilia.fig.FigRectangle;
import syrilia.fig.FigZigLine;
import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.action.ActionCreate;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.LayManager;
import syrilia.picture.interaction.Manager;
import syrilia.robot.PicRobotMethod;
import syrilia.svg.in.SVGExchangeAttribute;
import syrilia.tools.autogeninterval.LN.AutoGenIntervalDefines_jk;
import syrilia.tools.autogeninterval.LN.action.SQLAction_jk;
import syrilia.tools.autogeninterval.LN.util.ConnectLineTool;
import syrilia.tools.autogeninterval.LN.util.CopyTool;
import syrilia.tools.autogeninterval.LN.util.IntervalConfigLN;
import syrilia.util.FloatPoint;
import syrilia.util.PortAlgorithm;

/**
 *以本体尺寸为基准的图形聚合
 * */
public class AbsoluteFigsAgg extends AbsFigAgg{
	
	/**
	 * Length in drawing units that adjustBusLength gives each bus line; it also sets the initial
	 * margins extW and extH.
	 */
	private static final int BusLength = 30;
	private static final int HRectRightDistance = 0;
	//所有连线的集合
	public static ArrayList<Fig> connectList = new ArrayList<Fig>();
	/**
	 * Row tags passed to doCreateConnectLine and getIntTack to choose each side's tack pair.
	 * doCreateConnectLine compares the tag with == against H, so callers must pass these exact
	 * constant instances rather than an equal string.
	 */
	private static String H = "H";
	private static String M = "M";
	private static String L = "L";
	private static String Z = "Z";
	/**
	 * Set by figsAggrate2FigIcon when the middle group starts left of the high group. getIntTack
	 * reads it to mirror the high-side tacks, so it must be set before any connecting line is
	 * built.
	 */
	private boolean isHRight = false;
	/**
	 * Extra width and height (30 each, from BusLength) added to the arrangement's totals, so the
	 * fitted scale leaves a margin around the layout.
	 */
	private float extW = BusLength;
	private float extH = BusLength;
	
	
	/**
	 * Keys into rectRefs for the high, middle and low side figure lists. adjustTransformer looks
	 * up the transformer's ports by the same strings.
	 */
	private static String rectH = "hnd";
	private static String rectM = "mnd";
	private static String rectL = "lnd";

	 /**
	  * Key of the optional neutral-point list. When it is absent the neutral rectangle stays empty
	  * and the lines are built without it.
	  */
	 private static String rectZ = "0";		//中性点

	private OuterRectangle bigRect;
    
	/**
	 * Runs the full layout for one transformer figure refer and the per-side lists in rectRefs,
	 * moving the figures in place and adding the rebuilt lines under "C". The order of steps
	 * matters. adjustTransformer resets and re-rotates refer before calculateRec measures it. The
	 * rectangles must be measured before the scale is derived. isHRight must be decided before the
	 * lines are built.
	 */
	@Override
	public void figsAggrate2FigIcon(Fig refer,HashMap<String,ArrayList<Fig>> rectRefs) {
		
		//1调整待编辑变压器的位置，使其各侧端点位于规范的位置上（上下端有x坐标相等）
		int axis = adjustTransformer(refer);
		
		//2根据变压器本体、辅助装置、周围连线的范围与位置，获得各侧四边形外接矩形
		OuterRectangle pdeRect = calculateRec(refer);
        // Each side rectangle holds the figures of its list. An absent or empty list gives a
        // zero-size rectangle with no figures.
        OuterRectangle hRect = findHRec(rectRefs);
		OuterRectangle mRect = findMRec(rectRefs);
		OuterRectangle lRect = findLRec(rectRefs);
		// A missing low side would add zero height, so it gets a nominal height of 50 to keep room
		// below the transformer in the totals.
		if(lRect.getHeight()==0)
              lRect.setRect(lRect.getX(), lRect.getY(), lRect.getWidth(), 50);
		// Left empty when there is no neutral list, so its width and height count as zero in the
		// totals below.
		OuterRectangle zRect = new OuterRectangle();		//中性点布置的矩形
		if(rectRefs.get(rectZ) != null)
		    zRect = findZRec(rectRefs);
		
		//21获得布局的整体宽度和高度
		
		double editH = pdeRect.getHeight();
		double editW = pdeRect.getWidth();
		// These locals shadow the static key fields rectH, rectM and rectL inside this method.
		// Only rectZ is used as a key after this point, and it is not shadowed.
		double rectH = hRect.getHeight();
		double rectM = mRect.getHeight();
		double rectL = lRect.getHeight();
		// The transformer, middle and low groups count as one vertical stack, while the high group
		// sits beside them, so the needed height is the taller of the high group and that stack,
		// plus the margin. Example: editH 100, rectM 60, rectL 50 and rectH 150 give max(150, 210)
		// + 30 = 240.
		double hsforpml = editH+rectM+rectL;
		double totalHeight = (rectH>hsforpml?rectH:hsforpml)+extH;
		double ws1 = hRect.getWidth();
		double wsm = mRect.getWidth();
		double wsl = lRect.getWidth();
		double wsz = zRect.getWidth();
		
		// Width is the wider of the middle and low groups, plus the wider of transformer and
		// neutral, plus the high group, plus the margin. Example: wsm 80, wsl 120, editW 90, wsz
		// 40 and ws1 100 give 120 + 90 + 100 + 30 = 340.
		double wform = wsm>wsl?wsm:wsl;
		double wfmain = editW>wsz?editW:wsz;
		double totalWidth = wform+wfmain+ws1+extW;
		// wProp holds the height ratio and hProp the width ratio. Taking the smaller makes the
		// arrangement fit in both directions. Example: picRect 600 high and 800 wide with totals
		// 240 and 340 gives 2.5 and about 2.35, so figScale is about 2.35.
		double wProp = picRect.getH() / totalHeight;
		double hProp = picRect.getW() / totalWidth;
		double figScale = wProp<hProp?wProp:hProp;
		
		//3确定各个外接矩形的电压等级，布置方式
		if(mRect.getMinX()<hRect.getMinX())
		{
			// The middle group started left of the high group. The high group therefore goes right
			// of the transformer, and the middle and low groups go to its left. refer is mirrored
			// on the axis adjustTransformer reported: X for 1, Y for 2, not at all for 0.
			isHRight =true ;
			if(axis==1)
				refer.setZoomScaleX(refer.getZoomScaleX()*-1);
			if(axis==2)
				refer.setZoomScaleY(refer.getZoomScaleY()*-1);
			
			float pdeHeight = (float) (pdeRect.getHeight() * figScale);
			float pdeWidth = (float) (pdeRect.getWidth() * figScale);
			
			// adjustRect takes a centre point, so the transformer's centre is placed half its
			// scaled width left of the picture centre, leaving more room on the left for the
			// middle and low groups.
			float pdeX = picRect.getCenterX() - pdeWidth / 2;
			float pdeY = picRect.getCenterY();
			
			//a、布置编辑矩形
			System.out.println("本体：");
			adjustRect(pdeRect, pdeWidth, pdeHeight, pdeX, pdeY);
			
			//b、布置中性点矩形
			float zHeight = 0;
			float zWidth = 0;
            if(rectRefs.get(rectZ) != null) {
                zHeight = (float) (zRect.getHeight() * figScale);
                zWidth = (float) (zRect.getWidth() * figScale);
                float zX = pdeX;
                // The neutral group is centred under the transformer, with a 20 unit gap between
                // the transformer's bottom edge and the neutral's top edge.
                float zY = pdeY + 20 + pdeHeight/2 + zHeight/2;
                System.out.println("中性点：");
                adjustRect(zRect, zWidth, zHeight, zX, zY);
            }
			
			//c、布置中压侧矩形
			float interval = zWidth>pdeWidth?(zWidth/2):(pdeWidth/2);
			// interval is half the width of the wider of transformer and neutral, so the low and
			// high groups clear whichever sticks out further. The middle group goes up and to the
			// left, with its right edge 20 units left of the transformer's left edge and its
			// bottom 80 units above the transformer's top.
			float rectMHeight = (float) (mRect.getHeight() * figScale);
			float rectMWidth = (float) (mRect.getWidth() * figScale);
            float rectX = pdeX - pdeWidth/2  - 20 - rectMWidth/2;
            float rectY = pdeY - pdeHeight/2 - 80 - rectMHeight/2;
            System.out.println("中压侧：");
			adjustRect(mRect, rectMWidth, rectMHeight, rectX, rectY);
			
			//d、布置低压侧矩形
            float rectLHeight = (float) (lRect.getHeight() * figScale);
            float rectLWidth = (float) (lRect.getWidth() * figScale);
            // The low group goes below and to the left. Its right edge is 20 units left of the
            // wider of transformer and neutral, and its top is 80 units below the transformer's
            // bottom.
            rectX = pdeX - interval  - 20 - rectLWidth/2;
            rectY = pdeY + pdeHeight/2 + 80 + rectLHeight / 2;
            System.out.println("低压侧：");
            adjustRect(lRect, rectLWidth, rectLHeight, rectX, rectY);
			
			//e、布置高压侧矩形
			float rectHHeight = (float) (hRect.getHeight() * figScale);
			float rectHWidth = (float) (hRect.getWidth() * figScale);
            // The high group goes to the right at the transformer's height, with its left edge 20
            // units beyond the wider of transformer and neutral.
            rectX = pdeX + interval + 20 + rectHWidth/2;
            rectY = pdeY ;
            System.out.println("高压侧：");
            adjustRect(hRect, rectHWidth, rectHHeight, rectX, rectY);
		}
		else
		{
            // Mirror image of the branch above. The transformer centre lies half its width right
            // of the picture centre, the middle and low groups go to its right, the high group
            // goes to its left, and refer is not mirrored.
            isHRight =false;
			//a、布置编辑矩形
			float pdeHeight = (float) (pdeRect.getHeight() * figScale);
			float pdeWidth = (float) (pdeRect.getWidth() * figScale);
			float pdeX = picRect.getCenterX() + pdeWidth/2;
			float pdeY = picRect.getCenterY();
			adjustRect(pdeRect, pdeWidth, pdeHeight, pdeX, pdeY);
			
			//b、布置中性点矩形
			float zHeight = 0;
			float zWidth = 0;
			if(rectRefs.get(rectZ) != null) {
			zHeight = (float) (zRect.getHeight() * figScale);
			zWidth = (float) (zRect.getWidth() * figScale);
			float zX = pdeX;
			float zY = pdeY + 20 + pdeHeight/2 + zHeight/2;
			System.out.println("中性点：");
			adjustRect(zRect, zWidth, zHeight, zX, zY);
			}
			
			//c、布置中压侧矩形
			float interval = zWidth>pdeWidth?(zWidth/2):(pdeWidth/2);
			float rectMHeight = (float) (mRect.getHeight() * figScale);
			float rectMWidth = (float) (mRect.getWidth() * figScale);
			// The middle group goes up and to the right, with its left edge 20 units past the
			// transformer's right edge and its bottom 80 units above the transformer's top.
			adjustRect(mRect, rectMWidth, rectMHeight, pdeX + pdeWidth / 2 + 20 + rectMWidth / 2,
					pdeY - pdeHeight / 2 - 80 - rectMHeight / 2);
			
			//d、布置低压侧矩形
			float rectLHeight = (float) (lRect.getHeight() * figScale);
			float rectLWidth = (float) (lRect.getWidth() * figScale);

			// The low group goes below and to the right, clearing the wider of transformer and
			// neutral by 20 units.
			adjustRect(lRect, rectLWidth, rectLHeight, pdeX + interval + 20 + rectLWidth / 2,
					pdeY + pdeHeight / 2 + 80 + rectLHeight / 2);
			
			//e、布置高压侧矩形
			float rectHHeight = (float) (hRect.getHeight() * figScale);
			float rectHWidth = (float) (hRect.getWidth() * figScale);
			// The high group goes to the left at the transformer's height, clearing the wider of
			// transformer and neutral by 20 units.
			adjustRect(hRect, rectHWidth, rectHHeight, pdeX - interval - 20 - rectHWidth/2, pdeY);
		}
		
		
		//2布置各连线
		if(rectRefs.get(rectZ) != null)
			rectRefs.put("C", createConnectLine(hRect, mRect, lRect, zRect, pdeRect));
		else
			rectRefs.put("C", createConnectLineNoRectZ(hRect, mRect, lRect, pdeRect));

	}
	
	/**
	 * Builds bigRect with width w and height h, centred on the figure's centre.
	 */
	private void initBigRect(FigRectangle fig,double w,double h){
		
		bigRect = new OuterRectangle((float)(fig.getCenterX()-w/2),(float)(fig.getCenterY()-h/2),
				(float)w,(float)h);
	}
	
	
	/**
	 * Recreates each FigZigLine in connectList as a new line routed from the side group it touches
	 * towards the transformer group. lowddRect receives the low rectangle, tagged L, and lowRect
	 * receives the neutral rectangle, tagged Z. Entries that are not FigZigLine, and lines with no
	 * end in any of the four rectangles, produce nothing.
	 */
	private ArrayList<Fig> createConnectLine(OuterRectangle highRect,OuterRectangle midRect,
			OuterRectangle lowddRect,OuterRectangle lowRect,OuterRectangle pdeRect)
	{
        ArrayList<Fig> figs = new ArrayList<>();
		for(int i=0;i<connectList.size();i++)
		{
			Fig figTemp = connectList.get(i);
			if(figTemp instanceof FigZigLine)
			{
                FigZigLine y = (FigZigLine) figTemp;
                FigConnectPoint src = y.getSrcPort();
                FigConnectPoint dst = y.getDstPort();
                
                Fig owner1 = y.getSrcOwner();
                Fig owner2 = y.getDstOwner();
                
                // A port owned by a FigLinkOval is moved onto the oval's current centre before
                // routing, so the route starts where the oval now lies after the layout.
                if(owner1 instanceof FigLinkOval) {
                    src.move(owner1.getCenterX() - src.getCenterX(), owner1.getCenterY() - src.getCenterY());
                    src.adjust();
                }
                
                if(owner2 instanceof FigLinkOval) {
                    dst.move(owner2.getCenterX() - dst.getCenterX(), owner2.getCenterY() - dst.getCenterY());
                    dst.adjust();
                }
                
				// The source end is tested against the rectangles first, in the order high,
				// middle, low, neutral. Only if it matches none is the destination end tested, and
				// the line is then built reversed, so the first point always lies in the side
				// group. A line with both ends in groups is built once, from the first match.
				if(highRect.getFigs().contains(src) || highRect.getFigs().contains(owner1))
				{
					//从src到dst的连线
					figs.addAll(doCreateConnectLine(src, dst, highRect, pdeRect, H));
				}
				else if(midRect.getFigs().contains(src) || midRect.getFigs().contains(owner1))
				{
					//从src到dst的连线
					figs.addAll(doCreateConnectLine(src, dst, midRect, pdeRect, M));
				}
				else if(lowddRect.getFigs().contains(src) || lowddRect.getFigs().contains(owner1))
				{
					//从src到dst的连线
					figs.addAll(doCreateConnectLine(src, dst, lowddRect, pdeRect, L));
				}
				else if(lowRect.getFigs().contains(src) || lowRect.getFigs().contains(owner1))
				{
					//从src到dst的连线
					figs.addAll(doCreateConnectLine(src, dst, lowRect, pdeRect, Z));
				}
				else if(highRect.getFigs().contains(dst) || highRect.getFigs().contains(owner2))
				{
					//从dst到src的连线
					figs.addAll(doCreateConnectLine(dst, src, highRect, pdeRect, H));
				}
				else if(midRect.getFigs().contains(dst) || midRect.getFigs().contains(owner2))
				{
					//从dst到src的连线
					figs.addAll(doCreateConnectLine(dst, src, midRect, pdeRect, M));
				}
				else if(lowddRect.getFigs().contains(dst) || lowddRect.getFigs().contains(owner2))
				{
					//从dst到src的连线
					figs.addAll(doCreateConnectLine(dst, src, lowddRect, pdeRect, L));
				}else if(lowRect.getFigs().contains(dst) || lowRect.getFigs().contains(owner2))
				{
					//从dst到src的连线
					figs.addAll(doCreateConnectLine(dst, src, lowRect, pdeRect, Z));
				}
			}
		}
		
		return figs;
		
	}

    /**
     * Same as createConnectLine for a transformer without a neutral list. Only the high, middle
     * and low rectangles are tested, so lines touching only neutral figures are not rebuilt.
     */
    private ArrayList<Fig> createConnectLineNoRectZ(OuterRectangle highRect,OuterRectangle midRect,
                                         OuterRectangle lowddRect,OuterRectangle pdeRect)
    {
        ArrayList<Fig> figs = new ArrayList<>();
        for(int i=0;i<connectList.size();i++)
        {
            Fig figTemp = connectList.get(i);
            if(figTemp instanceof FigZigLine)
            {
                FigZigLine y = (FigZigLine) figTemp;
                FigConnectPoint src = y.getSrcPort();
                FigConnectPoint dst = y.getDstPort();
                
                Fig owner1 = y.getSrcOwner();
                Fig owner2 = y.getDstOwner();
                
                if(owner1 instanceof FigLinkOval) {
                    src.move(owner1.getCenterX() - src.getCenterX(), owner1.getCenterY() - src.getCenterY());
                    src.adjust();
                }
                
                if(owner2 instanceof FigLinkOval) {
                    dst.move(owner2.getCenterX() - dst.getCenterX(), owner2.getCenterY() - dst.getCenterY());
                    dst.adjust();
                }
                
                if(highRect.getFigs().contains(src) || highRect.getFigs().contains(owner1))
                {
                    //从src到dst的连线
                    figs.addAll(doCreateConnectLine(src, dst, highRect, pdeRect, H));
                }
                else if(midRect.getFigs().contains(src) || midRect.getFigs().contains(owner1))
                {
                    //从src到dst的连线
                    figs.addAll(doCreateConnectLine(src, dst, midRect, pdeRect, M));
                }
                else if(lowddRect.getFigs().contains(src) || lowddRect.getFigs().contains(owner1))
                {
                    //从src到dst的连线
                    figs.addAll(doCreateConnectLine(src, dst, lowddRect, pdeRect, L));
                }
                else if(highRect.getFigs().contains(dst) || highRect.getFigs().contains(owner2))
                {
                    //从dst到src的连线
                    figs.addAll(doCreateConnectLine(dst, src, highRect, pdeRect, H));
                }
                else if(midRect.getFigs().contains(dst) || midRect.getFigs().contains(owner2))
                {
                    //从dst到src的连线
                    figs.addAll(doCreateConnectLine(dst, src, midRect, pdeRect, M));
                }
                else if(lowddRect.getFigs().contains(dst) || lowddRect.getFigs().contains(owner2))
                {
                    //从dst到src的连线
                    figs.addAll(doCreateConnectLine(dst, src, lowddRect, pdeRect, L));
                }
            }
        }
        return figs;

    }

	
	/**
	 * Builds the point list of one new line. It runs from the side-group port pre, out to the side
	 * group's bounding border along tacks[0], through a crossover point, onto the transformer
	 * group's border along tacks[1], and into the transformer-side port next. Border and crossover
	 * points come from ConnectLineTool, using the bounds of each group's figures. The method
	 * returns a one-element list holding the created line, which is null when
	 * picRobotCreateConnectLine rejects the ports.
	 */
	private ArrayList<Fig> doCreateConnectLine(FigConnectPoint src,FigConnectPoint dst
			,OuterRectangle rect,OuterRectangle pdeRect,String rowType)
	{
		
		int[] tacks = getIntTack(rowType);
		float[] rectBounds = CopyTool.getFigsBounds(rect.getFigs());
		float[] pdeBounds = CopyTool.getFigsBounds(pdeRect.getFigs());
		ArrayList<FloatPoint> conList = new ArrayList<FloatPoint>();
		FloatPoint pre = new FloatPoint(src.getX(), src.getY());
		FloatPoint next = new FloatPoint(dst.getX(), dst.getY());
		FloatPoint srcPoint = ConnectLineTool.getBorderPointByTack(rectBounds, new float[]{src.getX(),src.getY()}, tacks[0]);
		FloatPoint nextPoint = ConnectLineTool.getBorderPointByTack(pdeBounds, new float[]{dst.getX(),dst.getY()}, tacks[1]);
		FloatPoint lowPoint = ConnectLineTool.getCrossoverPoint(pre, srcPoint, next, nextPoint, rectBounds, pdeBounds);
		FloatPoint lowPoint0 = null;
		FloatPoint nextPoint0 = null;
		//为高压侧 需要时右，但是默认元件是左，故需要改变坐标。获取相对的坐标点：
		if(rowType==H)
		{
			// Only high-side lines are checked for overlap. If the first leg from pre to srcPoint
			// crosses a figure of the high group, the exit point is retried with tack 0 and the
			// crossover point is recomputed.
			boolean isCreasing = false;
			int defaultTack = 0;
			if(checkIsCreasing(rect,pre,srcPoint))
			{
				//将起点由布局后的位置设置为原本的位置
				srcPoint = ConnectLineTool.getBorderPointByTack(rectBounds, new float[]{src.getX(),src.getY()}, defaultTack);
				lowPoint = ConnectLineTool.getCrossoverPoint(pre, srcPoint, next, nextPoint, rectBounds, pdeBounds);
			}
			
			// If the leg still crosses, the exit uses the opposite tack, 3 minus tacks[0], which
			// swaps 0 with 3 and 1 with 2. The line then detours through two extra points outside
			// the group's bounds, lowPoint0 and nextPoint0, and the crossover point is recomputed
			// from them.
			defaultTack = 0;
			if(checkIsCreasing(rect,pre,srcPoint))
			{
				//仍有交叉时，改用反向的出线方向并绕行
				srcPoint = ConnectLineTool.getBorderPointByTack(rectBounds, new float[]{src.getX(),src.getY()}, 3-tacks[0]);	
				lowPoint0 = ConnectLineTool.getBorderPointNotInBorderByTack(rectBounds, new float[]{srcPoint.getX(),srcPoint.getY()},defaultTack);
				nextPoint0 = ConnectLineTool.getBorderPointNotInBorderByTack(rectBounds, new float[]{lowPoint0.getX(),lowPoint0.getY()},3-tacks[1]);
				lowPoint = ConnectLineTool.getCrossoverPoint(lowPoint0, nextPoint0, next, nextPoint, rectBounds, pdeBounds);
				
			}
		}
		
		// Point order is pre, srcPoint, the detour pair if any, lowPoint, nextPoint, next. The
		// detour pair is added only when both of its points were computed.
		conList.add(pre);
		conList.add(srcPoint);
		if(lowPoint0 != null && nextPoint0 != null)
		{
			conList.add(lowPoint0);
			conList.add(nextPoint0);
		}
		conList.add(lowPoint);
		conList.add(nextPoint);
		conList.add(next);
		
		// A fresh SVGExchangeAttribute supplies the line's width, style, colours and property
		// maps.
		Fig fig = picRobotCreateConnectLine(drawPanel, src, dst, conList, new SVGExchangeAttribute());
		ArrayList<Fig> conLineAL = new ArrayList<Fig>();
		conLineAL.add(fig);
		return conLineAL;
	}	
	
	/**
	 * Reports whether the segment from lastPoint to newPoint crosses any figure of rect other than
	 * a port, stopping at the first hit. A rectangle with no figures gives false.
	 */
	private boolean checkIsCreasing(OuterRectangle rect,FloatPoint lastPoint,FloatPoint newPoint)
	{
		boolean isInter = false;
		for(int i=0;i<rect.getFigs().size();i++)
		{
			Fig fig = rect.getFigs().get(i);
			if(!(fig instanceof FigConnectPoint))
			{
				//若该已存在的图形与新连线存在交点，则不成功
				if(fig instanceof FigZigLine)
				{
					FigZigLine line = (FigZigLine) fig;
					ArrayList<FloatPoint> nodes = line.getNodePoints();
					// A FigZigLine with exactly two nodes is tested as one segment between its two
					// ports. A line with fewer nodes is not tested.
					if(nodes.size() == 2)
					{
						FigConnectPoint dst = line.getDstPort();
						FigConnectPoint src = line.getSrcPort();
				        isInter = checkIsIntersect(new FloatPoint(src.getX(), src.getY()), new FloatPoint(dst.getX(), dst.getY()), lastPoint, newPoint);
				        if(isInter)
				        	break;
					}
					else if(nodes.size() > 2)
					{
						// For n nodes, n-1 segments are tested, with the first node replaced by
						// the source port and the last by the destination port. Example with 4
						// nodes: src to node1, node1 to node2, node2 to dst.
						for(int j=0;j<nodes.size()-1;j++)
						{
							FigConnectPoint dst = line.getDstPort();
							FigConnectPoint src = line.getSrcPort();
							if(j == 0)
								isInter = checkIsIntersect(new FloatPoint(src.getX(), src.getY()), nodes.get(j+1), lastPoint, newPoint);
							else if(j+1==nodes.size()-1)
								isInter = checkIsIntersect(nodes.get(j), new FloatPoint(dst.getX(), dst.getY()), lastPoint, newPoint);
							else
								isInter = checkIsIntersect(nodes.get(j), nodes.get(j+1), lastPoint, newPoint);
					        if(isInter)
					        	break;
						}
					}
				}
				else
				{
					// Any other figure is tested only through its left-top to right-low diagonal,
					// so a segment that crosses the figure's box without crossing that diagonal is
					// not detected.
					isInter = checkIsIntersect(new FloatPoint(fig.getLeftTopX(), fig.getLeftTopY()), 
							new FloatPoint(fig.getRightLowX(), fig.getRightLowY()), lastPoint, newPoint);
				}
				if(isInter)
					break;
			}
		}
		return isInter;
		
	}
	
	/**
	 * Tests segment a against segment b, which must be vertical or horizontal; a slanted b always
	 * gives false. For a vertical b, a counts as crossing when b's x lies strictly between a's end
	 * x values and at least one end of a has a y strictly inside b's y span. A horizontal b uses
	 * the same test with the axes swapped. Example: b from (5,0) to (5,10) and a from (0,3) to
	 * (10,3) gives 0<5<10 and 0<3<10, so the result is true; with a at y 12 it is false. All
	 * comparisons are strict, so ends that only touch do not count.
	 */
	private boolean checkIsIntersect(FloatPoint aStart,FloatPoint aEnd,FloatPoint bStart,FloatPoint bEnd)
	{
		boolean isIntersect = false;
		//b竖直
		if(bStart.getX() == bEnd.getX())
		{
			if(aStart.getX() < bStart.getX() && bStart.getX() < aEnd.getX() ||
					aEnd.getX() < bStart.getX() && bStart.getX() < aStart.getX())
			{
				if(bStart.getY() < aStart.getY() && aStart.getY() < bEnd.getY())
					isIntersect = true;
				if(bEnd.getY() < aStart.getY() && aStart.getY() < bStart.getY())
					isIntersect = true;
				if(bStart.getY() < aEnd.getY() && aEnd.getY() < bEnd.getY())
					isIntersect = true;
				if(bEnd.getY() < aEnd.getY() && aEnd.getY() < bStart.getY())
					isIntersect = true;
				
			}
			else if(aStart.getX() < bStart.getX() && bStart.getX() < aEnd.getX())
			{
				if(bStart.getY() < aStart.getY() && aStart.getY() < bEnd.getY())
					isIntersect = true;
				if(bEnd.getY() < aStart.getY() && aStart.getY() < bStart.getY())
					isIntersect = true;
				if(bStart.getY() < aEnd.getY() && aEnd.getY() < bEnd.getY())
					isIntersect = true;
				if(bEnd.getY() < aEnd.getY() && aEnd.getY() < bStart.getY())
					isIntersect = true;
			}
		}
		//b水平
		if(bStart.getY() == bEnd.getY())
		{
			if(aStart.getY() < bStart.getY() && bStart.getY() < aEnd.getY() ||
					aEnd.getY() < bStart.getY() && bStart.getY() < aStart.getY())
				{
					if(bStart.getX() < aStart.getX() && aStart.getX() < bEnd.getX())
						isIntersect = true;
					if(bEnd.getX() < aStart.getX() && aStart.getX() < bStart.getX())
						isIntersect = true;
					if(bStart.getX() < aEnd.getX() && aEnd.getX() < bEnd.getX())
						isIntersect = true;
					if(bEnd.getX() < aEnd.getX() && aEnd.getX() < bStart.getX())
						isIntersect = true;
				}
		}
		
		return isIntersect;
		
		
	}
	
	//根据面板的状态选取不同的tack
	private int[] getIntTack(String rowType)
	{
		// Returns the tack pair defined for the row. For the high row, when the high group is on
		// the left (isHRight false), each entry other than -1 becomes 3 minus itself, so {1, 0}
		// becomes {2, 3}; this writes into the array returned by getHTack. Any other rowType
		// returns null.
		int[] tacks = null;
		if(H.equals(rowType))
		{
			tacks = AutoGenIntervalDefines_jk.getHTack();
			if(!isHRight)
			{
				if(tacks[0] != -1)
					tacks[0] = 3 - tacks[0];
				if(tacks[1] != -1)
					tacks[1] = 3 - tacks[1];
			}
		}
		else if(M.equals(rowType))
		{
			tacks = AutoGenIntervalDefines_jk.getMTack();
		}
		else if(L.equals(rowType))
		{
			tacks = AutoGenIntervalDefines_jk.getLTack();
		}
		else if(Z.equals(rowType))
		{
			tacks = AutoGenIntervalDefines_jk.getZTack();
		}
		return tacks;
	}
	
	//生成复合线
    private Fig picRobotCreateConnectLine(DrawPanel dp,FigConnectPoint srcPort,FigConnectPoint dstPort,
            ArrayList<FloatPoint> vdx,SVGExchangeAttribute svgAttr)
    {
        // Creates and registers a FigZigLine between the two ports along the given points. It
        // returns null and registers nothing when the ports' owners share an id or the ports
        // themselves share an id. The selected and unselected lists are fetched before the line is
        // added and are handed to the ActionCreate.
        FigZigLine fzl = null;
        Fig f1 = srcPort.getOwner();
        Fig f2 = dstPort.getOwner();
        ApplicationProperty ap = PictureApplicationProperty.getApplicationProperty();
        Manager manager = dp.getManager();
        LayManager layManager = manager.getLayManager();
        
        ArrayList<Fig> beforeActionSelectFigs = manager.getSelectedFigs();
        ArrayList<Fig> beforeActionUseFigs = manager.getUnselectedFigs();
        
        if(srcPort!=null && dstPort!=null && (f1.getId()!=f2.getId()) 
                && (srcPort.getId()!=dstPort.getId()) )
        {
            // PicRobotMethod repositions the ports before the line is built from them.
            PicRobotMethod.modifyPointLocation(srcPort, dstPort);
            // The panel's id counter supplies the new line's id. The drawing colour is the
            // application's current colour, while the original stroke and fill colours come from
            // svgAttr.
            fzl = new FigZigLine(dp.getFileProperty().getIdCount(),
                    srcPort,dstPort,ap.getCurrentColor(),svgAttr.getLineWidth(),
                    svgAttr.getLineStyle(),dp);
            fzl.setOriginalColor(svgAttr.getStokeColor());
            fzl.setOriginalFillColor(svgAttr.getFillColor());
            //图形接口
            fzl.setPropertiesOnMap(svgAttr.getpropertiesOnMap());
            fzl.setFigsRelationship(svgAttr.getFigsRelationship());
            fzl.setZoomScaleType(svgAttr.getZoomScaleType());
            fzl.setWDBType(svgAttr.getWriteDbType());
            fzl.setVolType(svgAttr.getVolType());
            fzl.setVolTypeLists(svgAttr.getVolTpyeLists());
            
            // Nodes are made free-moving before the routed points are assigned, and reshaping is
            // then set to the line's default.
            fzl.setFreeMoveNode(true); //设置为自由移动节点
            fzl.setNodePoints(vdx);
            fzl.setReshape(fzl.getDefaultReshape() );
           //把线加入未选图元、变更连线及当前图层，并记录创建动作
            if(fzl!=null){
            //给新的连接线编号节点名
               fzl.set_defaultNodeName(layManager.get_node_name());
               fzl.set_nodeName(fzl.get_defaultNodeName());
               // The line is added to each collection the panel uses: the front of the unselected
               // list, the changed connects, the current layer, the id index and
               // layManager.connectLine. A create action is recorded between these steps.
               manager.getUnselectedFigs().add(0,fzl);
               manager.getSelectManager().getChangedConnects().add(fzl);
               layManager.getCurrentFigLay().addConnector(fzl);
               rememberCreateAct(dp,fzl,beforeActionSelectFigs,beforeActionUseFigs);
               layManager.getIndexFigs().put(new Long(fzl.getId()), fzl);
               layManager.connectLine.add(fzl);
               ((Connector)fzl).setDrawPanel(dp);
            }
        }
      //以图元编号生成连线图元名称
        if(fzl!=null)
            fzl.setFigName("" + (34000000l + fzl.getId()));
        // The name set just before is 34000000 plus the id as text, so id 125 gives "34000125".
        // The width is then reapplied from svgAttr unless the tooltip property keeps original
        // connect line widths.
        ToolTipShowProperty tipProp = ToolTipShowProperty.getInstance();
        if (fzl != null && !tipProp.isConnectLineOriginalWidth()) {
            fzl.setLineWidth(svgAttr.getLineWidth());
        }
        return fzl;
    }
    //取此瞬间的选择、无选择的图元，记忆创建动作后的图元状态
    private void rememberCreateAct(DrawPanel dp,Fig fig,
            ArrayList<Fig> beforeActionSelectFigs,ArrayList<Fig> beforeActionUseFigs){
        //记住此时动作的副本
        ActionCreate action = new ActionCreate(beforeActionSelectFigs, beforeActionUseFigs, fig.getId(), dp);
        // Adds the create action, built from the lists fetched before creation and the new
        // figure's id, to the panel's action manager.
        dp.getManager().getActionManager().addAction(action);
    }
    //WidthHeightRatio
    private double getWHRatio()
    {
    	// Returns picRect's width over its height; 800 by 600 gives about 1.33.
    	float h = picRect.getH();
    	float w = picRect.getW();
    	//计算窗体的宽高比
    	double whRatio = w / h;
    	
    	return whRatio;
    	
    }
	
	/**
	 * Centres the figures' combined bounds on (x, y), scales them to rectWidth by rectHeight
	 * around that point, then centres them again so the result sits on (x, y) after scaling.
	 */
	private void adjustRect(OuterRectangle rect,float rectWidth,float rectHeight,float x,float y)
	{
        moveFigsToBorder(rect.getFigs(), x, y);
        CopyTool.ajustFigToScale(rect.getFigs(), rectWidth, rectHeight, x, y);
        moveFigsToBorder(rect.getFigs(), x, y);
	}
	
	/**
	 * Resizes the low side's bus lines to BusLength, then wraps the list in a rectangle built from
	 * its bounds {minX, minY, maxX, maxY}, with width bounds[2]-bounds[0] and height
	 * bounds[3]-bounds[1]. A missing or empty list gives a zero rectangle at the origin with no
	 * figures.
	 */
	private OuterRectangle findLRec(HashMap<String,ArrayList<Fig>> rectRefs)
	{
		ArrayList<Fig> list = rectRefs.get(rectL);
		if(list != null && list.size() != 0){
			adjustBusLength(list, BusLength);
			float[] bounds = CopyTool.getFigsBounds(list);
			OuterRectangle rect = getRealOuterRectangle(bounds[0], bounds[1], bounds[2] - bounds[0], bounds[3] - bounds[1]);
			rect.getFigs().addAll(list);
			return rect;
		}
		else
		{
			return new OuterRectangle(0,0,0,0);
		}
	}

	/**
	 * Same as findLRec for the neutral list under key rectZ.
	 */
	private OuterRectangle findZRec(HashMap<String,ArrayList<Fig>> rectRefs)
	{
		ArrayList<Fig> list = rectRefs.get(rectZ);
		if(list != null && list.size() != 0){
			adjustBusLength(list, BusLength);
			float[] bounds = CopyTool.getFigsBounds(list);
			OuterRectangle rect = getRealOuterRectangle(bounds[0], bounds[1], bounds[2] - bounds[0], bounds[3] - bounds[1]);
			rect.getFigs().addAll(list);
			return rect;
		}
		else
		{
			return new OuterRectangle(0,0,0,0);
		}
	}

	/**
	 * Same as findLRec for the middle list under key rectM.
	 */
	private OuterRectangle findMRec(HashMap<String,ArrayList<Fig>> rectRefs)
	{
		ArrayList<Fig> list = rectRefs.get(rectM);
		if(list != null && list.size() != 0){
			adjustBusLength(list, BusLength);
			float[] bounds = CopyTool.getFigsBounds(list);
			OuterRectangle rect = getRealOuterRectangle(bounds[0], bounds[1], bounds[2] - bounds[0], bounds[3] - bounds[1]);
			rect.getFigs().addAll(list);
			return rect;
		}
		else
		{
			return new OuterRectangle(0,0,0,0);
		}
	}
	
	/**
	 * Same as findLRec for the high list under key rectH.
	 */
	private OuterRectangle findHRec(HashMap<String,ArrayList<Fig>> rectRefs)
	{
		
		ArrayList<Fig> list = rectRefs.get(rectH);
		if(list != null && list.size() != 0){
			adjustBusLength(list, BusLength);
			float[] bounds = CopyTool.getFigsBounds(list);
			OuterRectangle rect = getRealOuterRectangle(bounds[0], bounds[1], bounds[2] - bounds[0], bounds[3] - bounds[1]);
			rect.getFigs().addAll(list);
			return rect;
		}
		else
		{
			return new OuterRectangle(0,0,0,0);
		}
		
	}
	
	/**
	 * Measures the list's bounds without its bus lines by removing them, measuring, and adding
	 * them back. The list keeps the same figures, but its bus lines end up at the end of the list.
	 */
	public float[] getBoundsWithoutBusLine(ArrayList<Fig> list)
	{
		ArrayList<Fig> busbars = new ArrayList<Fig>();
		for(Fig fig:list)
		{
			if(fig instanceof FigBusLine)
			{
				busbars.add(fig);
			}
		}
		list.removeAll(busbars);
		float[] bounds = CopyTool.getFigsBounds(list);
		list.addAll(busbars);
		
		return bounds;
	}
	
	/**
	 * 获得各图元的调度号，以图元id为键，无调度号的图元对应null
	 * */
	public Map<String, String> getFigInfo(ArrayList<Fig> list)
	{
		// Keyed by the figure id as a string, so a later figure with the same id overwrites the
		// earlier entry.
		Map<String, String> figInfo = new HashMap<String, String>();
		String dispatchNumber = "";
		for(int i=0;i<list.size();i++)
		{
			Fig fig = list.get(i);
			if(fig.getId() == 159) {
				System.out.println();
			}
			float centerX = 0;
			float centerY = 0;
			
			// Reset for each figure, so a figure without a dispatch number maps to null instead of
			// keeping the previous figure's value.
			dispatchNumber = null;
			// For icons, the trimmed table name decides the lookup. Breakers go through
			// IntervalConfigLN, using the first key when the icon type postfix is "xck" and the
			// record name otherwise. Transformers use the first key and compensators the record
			// name through SQLAction_jk. Disconnectors get none. Any other icon whose file info
			// contains 网门 is looked up as baydoor.
			if(fig instanceof FigIcon)			//图标
			{
				FigIcon fi = (FigIcon) fig;
				if(fi.gettablename().trim().equals("breaker"))  //开关
				{
					centerX = fi.getCenterX();
					centerY = fi.getCenterY();
					if("xck".equals(fi.getIconType().getType_postfix())) {
						dispatchNumber = IntervalConfigLN.getDispatchNumber("breaker", fi.getKeysList().get(0).toString());
					} else {
					    dispatchNumber = IntervalConfigLN.getDispatchNumber("breaker", fi.getRecordname());
					}
				}
				else if(fi.gettablename().trim().equals("powertransformer"))
				{
					centerX = fi.getCenterX();
					centerY = fi.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("powertransformer", fi.getKeysList().get(0).toString());
				}
				else if(fi.gettablename().trim().equals("disconnector") || fi.gettablename().trim().equals("grounddisconnector"))
				{
					//刀闸不取调度号
				}
				else if(fi.gettablename().trim().equals("compensator_p"))
				{
					centerX = fi.getCenterX();
					centerY = fi.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("compensator_p", fi.getRecordname());
				}else if(fi.getFileInfo().indexOf("网门") >= 0){
					centerX = fi.getCenterX();
					    centerY = fi.getCenterY();
				    dispatchNumber = SQLAction_jk.getDispatchNumber("baydoor", fi.getRecordname());
				}

			}
			else if(fig instanceof FigBusLine)		//母线
			{
				// Bus lines, line ends and energy consumers are looked up by record name only when
				// their table name matches exactly, without trimming.
				FigBusLine busbar = (FigBusLine) fig;
				if(busbar.gettablename().equals("busbarsection"))
				{
					centerX = busbar.getLineEndX();  //TODO 此处是否是bug,应是LineBeginX?全部拖出，再
					                                 //测试下后面通过编辑连线图元，添加新的连接点，再试下
					centerY = busbar.getLineEndY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("busbarsection", busbar.getRecordname());
				}
				
			}
			else if(fig instanceof FigCircuitryEnd)
			{
				FigCircuitryEnd end = (FigCircuitryEnd) fig;
				if(end.gettablename().equals("aclineend"))
				{
					centerX = end.getCenterX();
					centerY = end.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("aclineend", end.getRecordname());
				}
			}
			else if(fig instanceof FigEnergyComsumer)
			{
				FigEnergyComsumer end = (FigEnergyComsumer) fig;
				if(end.gettablename().equals("energyconsumer"))
				{
					centerX = end.getCenterX();
					centerY = end.getCenterY();
					dispatchNumber = SQLAction_jk.getDispatchNumber("energyconsumer", end.getRecordname());
				}
			}

			figInfo.put(""+fig.getId(),dispatchNumber);
		}
		
		return figInfo;
	}
	
	/**
	 * Resizes each bus line in figs to busLength, centred on its first connect point whose
	 * connecting line is also in figs; buses without such a point are left alone. A bus whose
	 * begin and end x are equal counts as vertical and is resized along y; any other bus is
	 * resized along x. busLength/2 is integer division, so with 30 and a port at y 200 a vertical
	 * bus spans 185 to 215. All of that bus's connect points then get their relative position
	 * recomputed against the new shape. Returns true if at least one bus changed.
	 */
	public boolean adjustBusLength(ArrayList<Fig> figs,int busLength)
	{
		boolean  isAdjusted = false;
		ArrayList<FigBusLine> busbars = new ArrayList<FigBusLine>();
		for(Fig bus:figs)
		{
			if(bus instanceof FigBusLine)
			{
				busbars.add((FigBusLine) bus);
			}
		}
		for(FigBusLine busbar:busbars)
		{
			ArrayList<FigConnectPoint> aps = busbar.getConnectPointsArrayList();
			for(FigConnectPoint ap:aps)
			{
					if(figs.contains(ap.getConnectLine()))
					{
						float centerX = ap.getCenterX();
						float centerY = ap.getCenterY();
						if(busbar.getLineBeginX() == busbar.getLineEndX())		// 竖直线
						{
							busbar.setLineBeginY(centerY - busLength/2);
							busbar.setLineEndY(centerY + busLength/2);
							busbar.setLeftTopY(centerY - busLength/2);
							busbar.setRightLowY(centerY + busLength/2);
							busbar.setCenterY(centerY);
							busbar.adjust();
						}
						else		// 横放
						{
							busbar.setLineBeginX(centerX - busLength/2);
							busbar.setLineEndX(centerX + busLength/2);
							busbar.setLeftTopX(centerX - busLength/2);
							busbar.setRightLowX(centerX + busLength/2);
							busbar.setCenterX(centerX);
							busbar.adjust();
						}
						for(FigConnectPoint fcp1:busbar.getConnectPointsArrayList())
						{
							if(fcp1 != null)
								fcp1.setRelativePoint(PortAlgorithm.adjustPort(new FloatPoint(fcp1.getCenterX(),
													fcp1.getCenterY()), fcp1.getOwner()));
						}
						isAdjusted = true;
						// Only the first matching port positions a bus; its other ports are not
						// used for placement.
						break;
					}
			}
		}
		return isAdjusted;
		
		
	}
	
	/**
	 * Moves all figures by one offset so the centre of their combined bounds lands on (divestX,
	 * divestY). Example: bounds x from 100 to 200 and target x 50 give centre 150 and offset 100,
	 * so every figure moves by -100 and the bounds become 0 to 100.
	 */
	public static void moveFigsToBorder(ArrayList<Fig> figs,float divestX,float divestY)
	{
		float[] divestFigs = CopyTool.getFigsBounds(figs);
		
		float xbaseL = divestX;
		float ybaseL = divestY;
		
		float xbaseF = (divestFigs[0] + divestFigs[2]) / 2;
		float ybaseF = (divestFigs[1] + divestFigs[3]) / 2;
		float distanceX = xbaseF - xbaseL;
		float distanceY = ybaseF - ybaseL;
			
			//先移动连线，再移动其他图元
			for(int i=0;i<figs.size();i++)
			{
				Fig fig = figs.get(i);
				if(fig instanceof Connector)
				{
					fig.move(-distanceX, -distanceY);
				}
				
			}
			for(int i=0;i<figs.size();i++)
			{
				Fig fig = figs.get(i);
				if(!(fig instanceof Connector))
				{
					fig.move(-distanceX, -distanceY);
				}
			
			}
		
	}
	
	/**
	 * Finds a rotation of the transformer that lines up two of its side ports, applies it together
	 * with mirroring, and returns the axis of the result: 1 for a rotation nearest 0 or 180
	 * degrees, 2 for nearest 90 or 270, and 0 when no alignment was found. Rotation and scale are
	 * reset first. The search reads port coordinates after each setRotateAngle, so it depends on
	 * the ports following the figure's rotation.
	 */
	private int adjustTransformer(Fig fig)
	{
		float angle = 0;
		ArrayList<FigConnectPoint> cp = fig.getConnectPointsArrayList();
        FigConnectPoint fcpHigh = null;
        FigConnectPoint fcpMiddle = null;
        FigConnectPoint fcpLow = null;
        // Ports are matched by field name; if a name appears more than once, the last match wins.
        for(FigConnectPoint fcp:cp)
        {
        	if(fcp.getFieldName().equals("hnd"))
        		fcpHigh = fcp;
        	if(fcp.getFieldName().equals("mnd"))
        		fcpMiddle = fcp;
        	if(fcp.getFieldName().equals("lnd"))
        		fcpLow = fcp;
        }
        
        //根据HMN测点有无判别类型
        int type=0;		//1:按y坐标对齐;2:按x坐标对齐
        // type 1 aligns the chosen pair's y coordinates and type 2 their x coordinates; type stays
        // 0 when no pair qualifies.
        boolean isModified = false;
        fig.setRotateAngle(0);
		fig.setZoomScaleX(1);
		fig.setZoomScaleY(1);
        //只有高、低压绕组
        if(fcpHigh != null && fcpLow != null && fcpMiddle == null)
        {
        	System.out.println("*********************旋转前hnd坐标为：("+fcpHigh.getX()+","+fcpHigh.getY()+")");
        	System.out.println("*********************旋转前lnd坐标为：("+fcpLow.getX()+","+fcpLow.getY()+")");
        	// With only high and low ports, the figure is turned one degree at a time up to 360. A
        	// y difference under 1 records the angle but the search continues, so a later degree
        	// in that band replaces it. An exact match records the angle and stops.
        	if(!((fcpLow.getY() - 1 > fcpHigh.getY()) && (fcpHigh.getY() > fcpLow.getY() + 1)))
        	{
        		//逐度旋转，寻找高低压侧y坐标对齐的角度
            	for(int i = 1;i <= 360;i++)
            	{
            		// Rotation starts from the 0 set above and grows by one each step, so after
            		// step i the angle is i.
            		fig.setRotateAngle(fig.getRotateAngle() + 1);
            		if((fcpLow.getY() - 1 < fcpHigh.getY()) && (fcpHigh.getY() < fcpLow.getY() + 1))
            		{
            			isModified = true;
            			angle = i;
            			System.out.println("***********************逆时针旋转成功");
            			System.out.println("***********************逆时针旋转角度为："+i+"时，高压侧与低压侧y坐标相差不多");
            			System.out.println("***********************旋转后hnd坐标为：("+fcpHigh.getX()+","+fcpHigh.getY()+")");
                    	System.out.println("***********************旋转后lnd坐标为：("+fcpLow.getX()+","+fcpLow.getY()+")");
            		}
            		if(fcpLow.getY() == fcpHigh.getY())
            		{
            			isModified = true;
            			angle = i;
            			System.out.println("***********************逆时针旋转成功");
            			System.out.println("***********************逆时针旋转角度为："+i);
            			System.out.println("***********************旋转后hnd坐标为：("+fcpHigh.getX()+","+fcpHigh.getY()+")");
                    	System.out.println("***********************旋转后lnd坐标为：("+fcpLow.getX()+","+fcpLow.getY()+")");
            			break;
            		}
                	
            	}
        	}
        		
        }
          //有高、中、低压侧及中性点
        else
        {
            // Otherwise, ports within 3 units of each other decide the pair. y closeness is tried
            // first for high-low, high-middle and middle-low, then x closeness in the same order.
            // High-low gives type 1 and the other pairs give type 2. Example: high y 100 and low y
            // 102 give type 1.
            float range = 3;
            FigConnectPoint fcpSrc = null;
            FigConnectPoint fcpDst = null;
        	System.out.println("*********************旋转前hnd坐标为：("+fcpHigh.getX()+","+fcpHigh.getY()+")");
        	System.out.println("*********************旋转前mnd坐标为：("+fcpMiddle.getX()+","+fcpMiddle.getY()+")");
        	System.out.println("*********************旋转前lnd坐标为：("+fcpLow.getX()+","+fcpLow.getY()+")");
        	//情况1：高中压侧处于一条水平直线上，与低压侧不在同一条直线
        	//情况2：高与低\中与低压侧处于一条水平直线上
        	//情况3：均不满足时，不做旋转
        	boolean isLH = (fcpHigh.getY() - range < fcpLow.getY()) && (fcpLow.getY() < fcpHigh.getY() + range);
    		boolean isMH = (fcpHigh.getY() - range < fcpMiddle.getY()) && (fcpMiddle.getY() < fcpHigh.getY() + range);
    		boolean isLM = (fcpLow.getY() - range < fcpMiddle.getY()) && (fcpMiddle.getY() < fcpLow.getY() + range);
    		boolean isLH1 = (fcpHigh.getX() - range < fcpLow.getX()) && (fcpLow.getX() < fcpHigh.getX() + range);
	    	boolean isMH1 = (fcpHigh.getX() - range < fcpMiddle.getX()) && (fcpMiddle.getX() < fcpHigh.getX() + range);
	    	boolean isLM1 = (fcpLow.getX() - range < fcpMiddle.getX()) && (fcpMiddle.getX() < fcpLow.getX() + range);
    		if(isLH)
    		{
    			//type = 1 情况2
    			type = 1;
    			fcpSrc = fcpHigh;
    			fcpDst = fcpLow;
    		}
    		else if(isMH)
    		{
    			//type = 2 情况1
    			type = 2;
    			fcpSrc = fcpHigh;
    			fcpDst = fcpMiddle;
    		}
    		else if(isLM)
    		{
    			//type = 2 情况2
    			type = 2;
    			fcpSrc = fcpMiddle;
    			fcpDst = fcpLow;
    		}
    		else if(isLH1)
    		{
    			//type = 1 情况2
    			type = 1;
    			fcpSrc = fcpHigh;
    			fcpDst = fcpLow;
    		}
    		else if(isMH1)
    		{
    			//type = 2 情况1
    			type = 2;
    			fcpSrc = fcpHigh;
    			fcpDst = fcpMiddle;
    		}
    		else if(isLM1)
    		{
    			//type = 2 情况2
    			type = 2;
    			fcpSrc = fcpMiddle;
    			fcpDst = fcpLow;
    		}
            
            if(type == 1)
            {
            	// Angles are set directly from 0 to 360 inclusive. As above, the band test keeps
            	// the last angle within 1 unit, and the exact test stops early.
            	for(int i = 0;i <= 360;i++)
            	{
            		fig.setRotateAngle(i);

            		if(fcpSrc.getY() == fcpDst.getY())
            		{
            			isModified = true;
            			angle = i;
            			System.out.println("***********************逆时针旋转成功");
            			System.out.println("***********************逆时针旋转角度为："+i);
            			System.out.println("***********************旋转后hnd坐标为：("+fcpDst.getX()+","+fcpDst.getY()+")");
                    	System.out.println("***********************旋转后lnd坐标为：("+fcpSrc.getX()+","+fcpSrc.getY()+")");
            			break;
            		}
        			if((fcpSrc.getY() - 1 < fcpDst.getY()) && (fcpDst.getY() < fcpSrc.getY() + 1))
                	{
            			isModified = true;
            			angle = i;
            			System.out.println("***********************逆时针旋转成功");
            			System.out.println("***********************逆时针旋转角度为："+i+"时，高压侧与低压侧y坐标相差不多");
            			System.out.println("***********************旋转后hnd坐标为：("+fcpDst.getX()+","+fcpDst.getY()+")");
                    	System.out.println("***********************旋转后lnd坐标为：("+fcpSrc.getX()+","+fcpSrc.getY()+")");
                	}
            	}
            }
            // Same search on x coordinates for type 2 pairs.
            if(type == 2)
            {
            	for(int i = 0;i <= 360;i++)
            	{
            		fig.setRotateAngle(i);

            		if(fcpSrc.getX() == fcpDst.getX())
            		{
            			isModified = true;
            			angle = i;
            			System.out.println("***********************逆时针旋转成功");
            			System.out.println("***********************逆时针旋转角度为："+i);
            			System.out.println("***********************旋转后hnd坐标为：("+fcpDst.getX()+","+fcpDst.getY()+")");
                    	System.out.println("***********************旋转后lnd坐标为：("+fcpLow.getX()+","+fcpLow.getY()+")");
            			break;
            		}
        			if((fcpSrc.getX() - 1 < fcpDst.getX()) && (fcpDst.getX() < fcpSrc.getX() + 1))
                	{
            			isModified = true;
            			angle = i;
            			System.out.println("***********************逆时针旋转成功");
            			System.out.println("***********************逆时针旋转角度为："+i+"时，高压侧与低压侧y坐标相差不多");
            			System.out.println("***********************旋转后hnd坐标为：("+fcpDst.getX()+","+fcpDst.getY()+")");
                    	System.out.println("***********************旋转后lnd坐标为：("+fcpLow.getX()+","+fcpLow.getY()+")");
                	}
            	}
			}
        			
        	
        }
        	//将旋转过的图形设置为最初状态
        fig.setRotateAngle(0);
		// The figure returns to zero rotation and unit scale, so the chosen angle is applied from
		// a known state.
		fig.setZoomScaleX(1);
		fig.setZoomScaleY(1);
        
        
        int direction =0;
    	//计算旋转的角度与方向
    	if(isModified)
    	{
    		//1：水平  2：竖直
            float smallAngle = Math.min(Math.abs(angle), Math.abs(angle - 360));
            float zongAgre = Math.abs(angle-90);
            float diaoAngle = Math.abs(angle-180);
            float diaoZongAngle =Math.abs(angle-270);
            direction = 0;
            	
                float small = 360;
                if(smallAngle < small)
                {
                	small = smallAngle;
                	direction = 1;
                }
                if(zongAgre < small)
                {
                	small = zongAgre;
                	direction = 2;
                }
                if(diaoAngle < small)
                {
                	small = diaoAngle;
                	direction = 1;
                }
                if(diaoZongAngle < small)
                {
                	small = diaoZongAngle;
                	direction = 2;
                }
                
                // Rotation was reset to 0, so this sets it to exactly the found angle.
                fig.setRotateAngle(fig.getRotateAngle()+angle);
                		
            	// Port positions are read after the rotation. If the high port ends right of the
            	// low port, the figure is mirrored along the found axis. If a middle port lies
            	// below the high port, it is mirrored along the other axis.
            	if(fcpHigh.getX() > fcpLow.getX())
            	{
            		//放置在变压器的y轴左侧
                 if(direction == 1)
                 {
                	 fig.setZoomScaleX(fig.getZoomScaleX()*-1);
                 }
                 else
                	 fig.setZoomScaleY(fig.getZoomScaleY()*-1);
            	}
            	
            	if(fcpMiddle != null && fcpMiddle.getY() > fcpHigh.getY())
            	{
            		if(direction == 1)
            			fig.setZoomScaleY(fig.getZoomScaleY()*-1);
            		else
            			fig.setZoomScaleX(fig.getZoomScaleX()*-1);
            	}
    	}
	
    	// figsAggrate2FigIcon uses this value to choose which scale to negate when the high group
    	// goes on the right.
    	return direction;
	}

}
