/*
 * Draws, hit-tests and serializes a closed figure whose outline is a chain of cubic Bezier curves
 * through the node points inherited from FigPolygon, ending with a curve from the last node back
 * to the first. computeControlPoints turns the nodes into two control points per segment and
 * stores them in controlPoints; adjust runs it before recomputing the bounding box. paint,
 * getAppearance and isAreaSelectOn read the stored points without recomputing them, so adjust,
 * isSelectOn or deserialization must have run since the nodes last changed. The scratch points and
 * the path quasi are static, so all instances share them, and each method resets quasi before
 * building on it. With two nodes, drawing and hit-testing use a straight line instead.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import org.jdom.Element;

import syrilia.picture.interaction.DrawPanel;
import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

/**
 * 类描述：由节点计算控制点的光滑闭合贝塞尔曲线类.
 */
public class FigPolygonQuasi extends FigPolygon
{

	private static final long serialVersionUID = 991010029339333L;

	/**
	 * Divisor applied to every handle length in computeCurrentControlPoints. Larger values give
	 * shorter handles, which pull the outline closer to the straight polygon. A value of 0 makes
	 * that division, done in double arithmetic, produce infinite coordinates rather than throw.
	 */
	protected short smoothness = 2;

	/**
	 * Holds two entries per segment: index 2i is the control leaving node i and 2i+1 the control
	 * arriving at node i+1. The closing segment from node n-1 to node 0 uses 2n-2 and 2n-1. The
	 * field is transient, so readObject rebuilds it. The list only grows, so after nodes are
	 * removed its trailing entries stay unused.
	 */
	protected transient ArrayList controlPoints = new ArrayList();

	/**
	 * 直线上第一个节点的后控制点
	 */
	protected static FloatPoint control1 = new FloatPoint();

	/**
	 * 直线上最终节点的前控制点
	 */
	protected static FloatPoint control2 = new FloatPoint();

	/**
	 * Outgoing control at the middle node of the triple computed last. computeControlPoints swaps
	 * this reference with control1 before each triple, so the previous outgoing control becomes
	 * control1 and this object is free to be overwritten.
	 */
	protected static FloatPoint nextControl1 = new FloatPoint();

	/**
	 * Used only to swap the control1 and nextControl1 references.
	 */
	protected static FloatPoint tempPoint;

	/**
	 * Single path shared by paint, isSelectOn, isAreaSelectOn and getAppearance; each resets it
	 * before building, so its contents last only until the next such call.
	 */
	protected static GeneralPath quasi = new GeneralPath();

	/**
	 * prePoint, curPoint and nextPoint are reassigned to the node list's own objects in
	 * computeCurrentControlPoints and are only read there.
	 */
	protected static FloatPoint prePoint = new FloatPoint();

	protected static FloatPoint curPoint = new FloatPoint();

	protected static FloatPoint nextPoint = new FloatPoint();

	/**
	 * 初始化类<code>FigPolygonQuasi</code>的构造函数.
	 */
	public FigPolygonQuasi( long id, float x, float y, float width, float height,
			Color color, float lineWidth, int lineStyle,
			short smoothness, OuterLink link )
	{
		super( id, x, y, width, height, color, lineWidth, lineStyle, link );
		this.smoothness = smoothness;
		shapeID = 43;
	}

	/**
	 * 描述：绘制曲线到具体设备上.
	 * 
	 * @param g
	 *            具体设备
	 * @param drawScale
	 *            放大或缩小的比例
	 */
	public void paint( Graphics g, float drawScale )
	{
		Graphics2D g2d = prepareGraphics2D( g, drawScale );

		if( nodePoints == null ) return;
		if( nodePoints.size() < 2 ) return;

		if( nodePoints.size() == 2 )
		{

			// Two nodes are stroked as one straight segment with coordinates truncated to int, and
			// nothing is filled.
			prepareGraphics2DForStroke( g2d ).drawLine( (int) ( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					(int) ( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ),
					(int) ( ( FloatPoint ) nodePoints.get( 1 ) ).getX( ),
					(int) ( ( FloatPoint ) nodePoints.get( 1 ) ).getY( ) );
		}
		else
		{
			// With 3 nodes the path is: moveTo node 0, a curve to node 1 with controls 0 and 1, a
			// curve to node 2 with controls 2 and 3, then the closing curve. This needs at least
			// 2n entries in controlPoints from an earlier computeControlPoints.
			quasi.reset( );

			quasi.moveTo(
					( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );

			for( int i = 0; i < nodePoints.size( ) - 1; i++ )
			{
				quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * i ) )
						.getX( ), ( ( FloatPoint ) controlPoints.get( 2 * i ) )
						.getY( ),
						( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
								.getX( ),
						( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
								.getY( ),
						( ( FloatPoint ) nodePoints.get( i + 1 ) ).getX( ),
						( ( FloatPoint ) nodePoints.get( i + 1 ) ).getY( ) );
			}

			// The closing segment uses the last pair, 2n-2 and 2n-1, and ends on node 0, so the
			// outline is closed for filling.
			quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * nodePoints
					.size( ) - 2 ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 2 ) )
							.getY( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) )
							.getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) )
							.getY( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );

			// The fill comes first so the stroke is drawn on top of it.
			prepareGraphiscs2DForFill( g2d ).fill( quasi );

			prepareGraphics2DForStroke( g2d ).draw( quasi );
		}
	}

	/**
	 * 描述：使用指定的边框颜色绘制曲线到具体设备上.
	 * 
	 * @param g
	 *            具体设备
	 * @param drawScale
	 *            放大或缩小的比例
	 * @param c
	 *            填充后绘制边框时使用的颜色
	 */
	public void paint( Graphics g, float drawScale, Color c )
	{
		Graphics2D g2d = prepareGraphics2D( g, drawScale, c );

		if( nodePoints == null ) return;
		if( nodePoints.size( ) < 2 ) return;

		if( nodePoints.size( ) == 2 )
		{
			// This line is drawn on g2d as prepareGraphics2D left it, without
			// prepareGraphics2DForStroke.
			g2d.drawLine(
					(int) ( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					(int) ( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ),
					(int) ( ( FloatPoint ) nodePoints.get( 1 ) ).getX( ),
					(int) ( ( FloatPoint ) nodePoints.get( 1 ) ).getY( ) );
		}
		else
		{
			quasi.reset( );

			quasi.moveTo(
					( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );

			for( int i = 0; i < nodePoints.size( ) - 1; i++ )
			{
				quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * i ) )
						.getX( ), ( ( FloatPoint ) controlPoints.get( 2 * i ) )
						.getY( ),
						( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
								.getX( ),
						( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
								.getY( ),
						( ( FloatPoint ) nodePoints.get( i + 1 ) ).getX( ),
						( ( FloatPoint ) nodePoints.get( i + 1 ) ).getY( ) );
			}

			quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * nodePoints
					.size( ) - 2 ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 2 ) )
							.getY( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) )
							.getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) )
							.getY( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );

			// The fill happens only when needFill is true, and the border is then redrawn in c
			// only if isPaintBounds is also true. Without fill, the path is stroked in whatever
			// colour g2d already has.
			if( needFill( ) )
			{
				g2d.fill( quasi );
				if( isPaintBounds( ) )
				{
					g2d.setColor( c );
					g2d.draw( quasi );
				}
			}
			else
			{
				g2d.draw( quasi );
			}
		}
	}

	/**
	 * 根据绘制点重新计算布局坐标功能.
	 */
	public void adjust( )
	{
		// Below three nodes computeControlPoints has no effect, so calling it before the empty
		// check changes nothing.
		computeControlPoints( );

		if( nodePoints.size( ) <= 0 ) return;

		// points[0] is used as scratch while the box is scanned, so afterwards it holds the last
		// node's coordinates.
		points[0].setPoint( ( FloatPoint ) nodePoints.get( 0 ) );

		leftTopX = points[0].getX( );
		leftTopY = points[0].getY( );
		rightLowX = points[0].getX( );
		rightLowY = points[0].getY( );

		// The box spans the node coordinates only, not the control points. Example: nodes (0,0),
		// (10,5) and (4,-3) give leftTop (0,-3) and rightLow (10,5).
		for( int i = 1; i < nodePoints.size( ); i++ )
		{
			points[0].setPoint( ( FloatPoint ) nodePoints.get( i ) );

			leftTopX = leftTopX < points[0].getX( ) ? leftTopX
					: points[0].getX( );
			leftTopY = leftTopY < points[0].getY( ) ? leftTopY
					: points[0].getY( );
			rightLowX = rightLowX > points[0].getX( ) ? rightLowX : points[0]
					.getX( );
			rightLowY = rightLowY > points[0].getY( ) ? rightLowY : points[0]
					.getY( );
		}

		super.adjust( );
	}

	/**
	 * 描述：计算节点的控制点.
	 * <p>
	 * 使用程序中二分角的方法，计算控制点，这样可以使图形既光滑又有张力.
	 */
	protected void computeControlPoints( )
	{
		// For n nodes this fills entries 0 to 2n-1. The loop handles the triples centred on nodes
		// 1 to n-2, then two wrap-around triples centred on node n-1 and node 0 close the loop.
		// Example with n = 3: triple (0,1,2) writes entries 0 and 1, (1,2,0) writes 2 and 3,
		// (2,0,1) writes 4 and 5, and entry 0 is finally rewritten.
		int i, length = nodePoints.size( );

		// Fewer than three nodes leave controlPoints as it was; the drawing methods treat two
		// nodes as a line.
		if( length < 3 ) return;

		if( controlPoints == null )
		{
			controlPoints = new ArrayList( );
		}

		int preIndex = 0, curIndex = 1, nextIndex = 2;

		// Each pass computes the handles around node i+1. After the swap, control1 holds node i's
		// outgoing control from the previous pass, which goes to entry 2i. control2, node i+1's
		// incoming control, goes to 2i+1. On the first pass control1 holds a leftover value, which
		// is why entry 0 is overwritten at the end.
		for( i = 0; i < length - 2; i++, preIndex++, curIndex++, nextIndex++ )
		{
			tempPoint = control1;
			control1 = nextControl1;
			nextControl1 = tempPoint;

			computeCurrentControlPoints( preIndex, curIndex, nextIndex );

			// Entries are appended only when the list is too short; otherwise the existing
			// FloatPoint objects are updated in place.
			if( controlPoints.size( ) < 2 * ( i + 1 ) )
			{
				// 如果控制点数目长度较小，扩大控制点的长度
				controlPoints.add( 2 * i, new FloatPoint( ) );
				controlPoints.add( 2 * i + 1, new FloatPoint( ) );
			}

			( ( FloatPoint ) controlPoints.get( 2 * i ) ).setX( control1.getX( ) );
			( ( FloatPoint ) controlPoints.get( 2 * i ) ).setY( control1.getY( ) );

			( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) ).setX( control2
					.getX( ) );
			( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) ).setY( control2
					.getY( ) );
		}

		// Here i equals n-2, so the triple (n-2, n-1, 0) supplies node n-1's incoming control for
		// the segment ending there.
		tempPoint = control1;
		control1 = nextControl1;
		nextControl1 = tempPoint;

		computeCurrentControlPoints( i, i + 1, 0 );

		if( controlPoints.size( ) < 2 * ( i + 1 ) )
		{
			// 如果控制点数目长度较小，扩大控制点的长度
			controlPoints.add( 2 * i, new FloatPoint( ) );
			controlPoints.add( 2 * i + 1, new FloatPoint( ) );
		}

		( ( FloatPoint ) controlPoints.get( 2 * i ) ).setX( control1.getX( ) );
		( ( FloatPoint ) controlPoints.get( 2 * i ) ).setY( control1.getY( ) );
		( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) ).setX( control2.getX( ) );
		( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) ).setY( control2.getY( ) );

		tempPoint = control1;
		control1 = nextControl1;
		nextControl1 = tempPoint;

		// Triple (n-1, 0, 1) gives node 0's incoming control for the closing segment, stored after
		// node n-1's outgoing control at 2n-2 and 2n-1. It also leaves node 0's outgoing control
		// in nextControl1 for entry 0.
		computeCurrentControlPoints( i + 1, 0, 1 );

		if( controlPoints.size( ) < 2 * ( i + 2 ) )
		{
			controlPoints.add( 2 * ( i + 1 ), new FloatPoint( ) );
			controlPoints.add( 2 * ( i + 1 ) + 1, new FloatPoint( ) );
		}

		( ( FloatPoint ) controlPoints.get( 2 * ( i + 1 ) ) )
				.setX( control1.getX( ) );
		( ( FloatPoint ) controlPoints.get( 2 * ( i + 1 ) ) )
				.setY( control1.getY( ) );
		( ( FloatPoint ) controlPoints.get( 2 * ( i + 1 ) + 1 ) )
				.setX( control2.getX( ) );
		( ( FloatPoint ) controlPoints.get( 2 * ( i + 1 ) + 1 ) )
				.setY( control2.getY( ) );

		// 首段的前控制点由最后一个节点计算得到
		( ( FloatPoint ) controlPoints.get( 0 ) ).setX( nextControl1.getX( ) );
		( ( FloatPoint ) controlPoints.get( 0 ) ).setY( nextControl1.getY( ) );

	}

	/**
	 * 描述：计算点序preIndex、 curIndex、nextIndex三个点的控制点.
	 * 
	 * @param preIndex
	 *            入参, 节点数组中的第一个节点序号
	 * @param curIndex
	 *            整数, 节点数组中的中间点序号
	 * @param nextIndex
	 *            整数, 节点数组中的第三个点序号
	 */
	// 计算pre(i),cur(i+1),next(i+2)的控制点
	protected void computeCurrentControlPoints( final int preIndex,
			final int curIndex, final int nextIndex )
	{
		prePoint = ( FloatPoint ) nodePoints.get( preIndex );
		curPoint = ( FloatPoint ) nodePoints.get( curIndex );
		nextPoint = ( FloatPoint ) nodePoints.get( nextIndex );

		// pA is the direction of the side arriving at curPoint and oA that of the side leaving it,
		// both as given by Algorithm.getAngle.
		float pA = Algorithm.getAngle( prePoint.getX( ), prePoint.getY( ),
				curPoint.getX( ), curPoint.getY( ) );
		float oA = Algorithm.getAngle( curPoint.getX( ), curPoint.getY( ),
				nextPoint.getX( ), nextPoint.getY( ) );
		// d = (oA - pA + 2π) mod 2π is the turn at curPoint. Halving it, and adding π when d is at
		// least π, adds half the signed turn to pA, so nA bisects the arriving and leaving
		// directions. Example: pA = 0, oA = π/2 gives nA = π/4; pA = 0, oA = 3π/2 gives 3π/4 + π =
		// 7π/4, that is -π/4, half of a -π/2 turn.
		float nA = ( float ) ( ( ( float ) ( ( ( oA - pA + 2 * Math.PI ) % ( 2 * Math.PI ) < Math.PI ) ? ( ( oA
				- pA + 2 * Math.PI ) % ( 2 * Math.PI ) / 2 )
				: ( ( oA - pA + 2 * Math.PI ) % ( 2 * Math.PI ) / 2 + Math.PI ) ) + pA ) % ( 2 * Math.PI ) );

		// nnA points the opposite way along that tangent, back toward the previous node, for the
		// incoming handle.
		float nnA = ( float ) ( ( nA + Math.PI ) % ( 2 * Math.PI ) );

		float len1 = ( float ) Math
				.sqrt( ( curPoint.getX( ) - prePoint.getX( ) )
						* ( curPoint.getX( ) - prePoint.getX( ) )
						+ ( curPoint.getY( ) - prePoint.getY( ) )
						* ( curPoint.getY( ) - prePoint.getY( ) ) );
		float len2 = ( float ) Math
				.sqrt( ( curPoint.getX( ) - nextPoint.getX( ) )
						* ( curPoint.getX( ) - nextPoint.getX( ) )
						+ ( curPoint.getY( ) - nextPoint.getY( ) )
						* ( curPoint.getY( ) - nextPoint.getY( ) ) );
		// len is the shorter side, floored at 1.0E-4 so that coincident nodes cannot make len2 /
		// len or len1 / len divide by zero.
		float len = ( len2 < len1 ) ? len2 : len1;

		if( len < 1.0E-4 )
		{
			len = ( float ) 1.0E-4;
		}

		// Each handle is len * sqrt(side / len) / smoothness, which equals sqrt(len * side) /
		// smoothness. Example: len1 = 4, len2 = 16, smoothness = 2 gives len = 4. That makes the
		// outgoing handle 4 * 2 / 2 = 4 along nA and the incoming one 4 * 1 / 2 = 2 along nnA, so
		// the longer side gets the longer handle.
		nextControl1
				.setX( ( float ) ( curPoint.getX( ) + len
						* Math.sqrt( len2 / len ) / smoothness
						* Math.cos( nA ) ) );
		nextControl1
				.setY( ( float ) ( curPoint.getY( ) - len
						* Math.sqrt( len2 / len ) / smoothness
						* Math.sin( nA ) ) );

		control2.setX( ( float ) ( curPoint.getX( ) + len
				* Math.sqrt( len1 / len ) / smoothness * Math.cos( nnA ) ) );
		control2.setY( ( float ) ( curPoint.getY( ) - len
				* Math.sqrt( len1 / len ) / smoothness * Math.sin( nnA ) ) );
	}

	/**
	 * 描述：判断坐标(x ,y)是否在该图片对象范围内功能
	 * 
	 * @param x
	 *            浮点数,x坐标信息
	 * @param y
	 *            浮点数,y坐标信息
	 * @param dotSpace
	 *            浮点数,判断选取范围的大小
	 * @return 布尔值，如果判断选取范围点(x,y)在该图片对象范围内，则返回true; 否则返回false
	 */
	// 判断坐标(x,y)是否在该光滑贝塞尔曲线范围内
	public boolean isSelectOn( final float x, final float y, final float dotSpace )
	{
		// When rotateScale or zoomScale is set, the Algorithm helpers move the probe point about
		// the figure centre before it is tested against the node coordinates.
		centerPoint.setPoint( centerX, centerY );
		selectPoint.setPoint( x, y );

		if( rotateScale != 0 )
		{
			Algorithm.getRotatePoint( centerPoint, selectPoint,
					rotateScale );
		}

		if( zoomScale != 1 )
		{
			Algorithm.getZoomPoint( centerPoint, selectPoint,
					zoomScale );
		}

		// The probe square has side dotSpace / zoomScale and is centred on the point. The (int)
		// casts truncate, and the integer *100/100 keeps that truncated value. Example: x = 10.7,
		// dotSpace = 4, zoomScale = 2 gives left edge (int) 9.7 = 9 and side 2.
		_selectRectangle.setRect( (int) ( selectPoint.getX( ) - dotSpace / zoomScale / 2 ) * 100 / 100,
				(int) ( selectPoint.getY( ) - dotSpace / zoomScale / 2 ) * 100 / 100,
				(int) ( dotSpace / zoomScale ) * 100 / 100,
				(int) ( dotSpace / zoomScale ) * 100 / 100 );

		// The square is already set at this point, so _selectRectangle changes even when the
		// method returns false.
		if( nodePoints == null ) return false;
		if( nodePoints.size( ) < 2 ) return false;

		if( nodePoints.size( ) == 2 )
		{
			// The two-node case tests the segment from points[0] to points[1], not the node list.
			line.setLine( points[0].getX( ), points[0].getY( ), points[1]
					.getX( ), points[1].getY( ) );
			return line.intersects( _selectRectangle );
		}

		// Unlike paint, control points are recomputed here, so hit tests follow the current nodes
		// even before adjust has run.
		computeControlPoints( );
		quasi.reset( );
		quasi.moveTo(
				( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
				( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );

		// A filled figure is tested against its closed outline, so a square anywhere inside it
		// counts as a hit.
		if( needFill( ) )
		{
			for( int i = 0; i < nodePoints.size( ) - 1; i++ )
			{
				quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * i ) )
						.getX( ), ( ( FloatPoint ) controlPoints.get( 2 * i ) )
						.getY( ),
						( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
								.getX( ),
						( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
								.getY( ),
						( ( FloatPoint ) nodePoints.get( i + 1 ) ).getX( ),
						( ( FloatPoint ) nodePoints.get( i + 1 ) ).getY( ) );
			}
			quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * nodePoints
					.size( ) - 2 ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 2 ) )
							.getY( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) )
							.getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) )
							.getY( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );
		}
		else
		{
			// 不填充时沿原路返回，使路径只包含曲线本身
			for( int i = 0; i < nodePoints.size( ) - 1; i++ )
			{
				quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * i ) )
						.getX( ), ( ( FloatPoint ) controlPoints.get( 2 * i ) )
						.getY( ),
						( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
								.getX( ),
						( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
								.getY( ),
						( ( FloatPoint ) nodePoints.get( i + 1 ) ).getX( ),
						( ( FloatPoint ) nodePoints.get( i + 1 ) ).getY( ) );
			}
			quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * nodePoints
					.size( ) - 2 ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 2 ) )
							.getY( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) )
							.getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) )
							.getY( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );

			// After closing at node 0, the path retraces every segment backwards with each control
			// pair swapped and ends on node 0 again. The enclosed area cancels out, so intersects
			// succeeds only when the square touches the curve line itself.
			quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * nodePoints
					.size( ) - 1 ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) )
							.getY( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 2 ) )
							.getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 2 ) )
							.getY( ),
					( ( FloatPoint ) nodePoints.get( nodePoints
							.size( ) - 1 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( nodePoints.size( ) - 1 ) )
							.getY( ) );

			for( int i = nodePoints.size( ) - 2; i >= 0; i-- )
			{
				quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
						.getX( ), ( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
						.getY( ),
						( ( FloatPoint ) controlPoints.get( 2 * i ) ).getX( ),
						( ( FloatPoint ) controlPoints.get( 2 * i ) ).getY( ),
						( ( FloatPoint ) nodePoints.get( i ) ).getX( ),
						( ( FloatPoint ) nodePoints.get( i ) ).getY( ) );
			}
		}

		return quasi.intersects( _selectRectangle );
	}

	/**
	 * 描述：测试曲线是否完全位于所给矩形范围内（与矩形边框不相交）.
	 */
	public boolean isAreaSelectOn( final float centerX, final float centerY,
			final float width, final float height )
	{
		// The centerX and centerY parameters hide the fields of the same name and are used as the
		// rectangle's upper-left corner, as Rectangle2D.setRect expects.
		_selectRectangle.setRect( centerX, centerY, width, height );

		this.centerPoint.setPoint( this.centerX, this.centerY );
		rectanglePoint.setPoint( leftTopX, leftTopY );

		// Neither the node count nor controlPoints is checked or recomputed here. At least one
		// node is needed, plus control points from an earlier computeControlPoints when there are
		// three or more nodes.
		quasi.reset( );
		quasi.moveTo(
				( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
				( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );

		// Two nodes give a single straight segment, and the size > 2 guards skip every curve
		// below.
		if( nodePoints.size( ) == 2 )
		{
			quasi.lineTo( ( ( FloatPoint ) nodePoints.get( 1 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( 1 ) ).getY( ) );
		}

		for( int i = 0; nodePoints.size( ) > 2 && i < nodePoints.size( ) - 1; i++ )
		{
			quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * i ) )
					.getX( ), ( ( FloatPoint ) controlPoints.get( 2 * i ) )
					.getY( ),
					( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) ).getY( ),
					( ( FloatPoint ) nodePoints.get( i + 1 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( i + 1 ) ).getY( ) );
		}

		if( nodePoints.size( ) > 2 )
		{
			quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 2 ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 2 ) ).getY( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) ).getY( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );
			// As in isSelectOn's unfilled branch, the path retraces itself and encloses no area,
			// so only the curve line is tested, even for filled figures.
			quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) ).getY( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 2 ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 2 ) ).getY( ),
					( ( FloatPoint ) nodePoints.get( nodePoints.size( ) - 1 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( nodePoints.size( ) - 1 ) ).getY( ) );
		}

		for( int i = nodePoints.size( ) - 2; nodePoints.size( ) > 2 && i >= 0; i-- )
		{
			quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
					.getX( ), ( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
					.getY( ),
					( ( FloatPoint ) controlPoints.get( 2 * i ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * i ) ).getY( ),
					( ( FloatPoint ) nodePoints.get( i ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( i ) ).getY( ) );
		}

		// The figure counts as inside only if its curve meets the rectangle but none of the four
		// 1-unit strips along its edges. Example: the rectangle (0,0,100,50) checks strips
		// (0,0,100,1), (100,0,1,50), (0,50,100,1) and (0,0,1,50).
		if( quasi.intersects( _selectRectangle ) )
		{
			// 获取上边
			_selectRectangle.setRect( centerX, centerY, width, 1.0f );
			if( quasi.intersects( _selectRectangle ) )
				return false;
			// 获取右边
			_selectRectangle.setRect( centerX + width, centerY, 1.0f,
					height );
			if( quasi.intersects( _selectRectangle ) )
				return false;
			// 获取下边
			_selectRectangle.setRect( centerX, centerY + height, width,
					1.0f );
			if( quasi.intersects( _selectRectangle ) )
				return false;
			// 获取左边
			_selectRectangle.setRect( centerX, centerY, 1.0f, height );
			if( quasi.intersects( _selectRectangle ) )
				return false;
			return true;
		}
		else
			return false;
	}

	/**
	 * 功能：检索样条曲线的平稳程度，值越大曲线越不平稳.
	 */
	public short getSmoothness( )
	{
		return smoothness;
	}

	/**
	 * 功能：设置样条曲线的平稳程度，值越大曲线越不平稳.
	 */
	public void setSmoothness( short sm )
	{
		// No range check is made. The new value takes effect at the next computeControlPoints, run
		// by adjust, isSelectOn or readObject.
		smoothness = sm;
	}

	/**
	 * 重写对象存储方法功能.
	 */
	private void readObject( final ObjectInputStream in ) throws Exception
	{
		// defaultReadObject leaves the transient controlPoints null, so a fresh list is created
		// before the control points are recomputed from the restored nodes.
		in.defaultReadObject( );
		controlPoints = new ArrayList( );

		computeControlPoints( );
	}

	/**
	 * 描述：克隆函数
	 * 
	 * @return 函数返回为复制过程中该样条曲线对象的副本
	 */
	public Object clone( )
	{
		// The copy gets a new list of cloned points, so recomputing either figure never updates
		// the other's list.
		FigPolygonQuasi pq = ( FigPolygonQuasi ) super.clone( );

		pq.controlPoints = new ArrayList( );
		for(int i=0;i<controlPoints.size();i++){
			Object object= controlPoints.get( i ) ;
			object = (( FloatPoint ) object ).clone( );
			pq.controlPoints.add( i, object );
		}
		return pq;
	}

	/**
	 * 功能：获取光滑贝塞尔曲线的外观.
	 */
	public Shape getAppearance( )
	{
		// 必须保证nodePointes中有一定元素
		GeneralPath gp = new GeneralPath( );
		// With at most two nodes the result is a straight line. The first x is used as a float
		// while the other coordinates are cast to int. A single node makes get(1) fail, so callers
		// need at least two.
		if( nodePoints.size( ) <= 2 )
		{
			gp.moveTo( ( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					(int) ( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );
			gp.lineTo( (int) ( ( FloatPoint ) nodePoints.get( 1 ) ).getX( ),
					(int) ( ( FloatPoint ) nodePoints.get( 1 ) ).getY( ) );
		}
		else
		{
			quasi.reset( );

			quasi.moveTo(
					( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );

			for( int i = 0; i < nodePoints.size( ) - 1; i++ )
			{
				quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * i ) )
						.getX( ), ( ( FloatPoint ) controlPoints.get( 2 * i ) )
						.getY( ),
						( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
								.getX( ),
						( ( FloatPoint ) controlPoints.get( 2 * i + 1 ) )
								.getY( ),
						( ( FloatPoint ) nodePoints.get( i + 1 ) ).getX( ),
						( ( FloatPoint ) nodePoints.get( i + 1 ) ).getY( ) );
			}

			quasi.curveTo( ( ( FloatPoint ) controlPoints.get( 2 * nodePoints
					.size( ) - 2 ) ).getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 2 ) )
							.getY( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) )
							.getX( ),
					( ( FloatPoint ) controlPoints.get( 2 * nodePoints.size( ) - 1 ) )
							.getY( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getX( ),
					( ( FloatPoint ) nodePoints.get( 0 ) ).getY( ) );

			// append copies the segments of the shared static path into gp, so the returned shape
			// stays intact when quasi is next reset.
			gp.append( quasi, false );
		}

		return gp;
	}
	
	/**
	 * Reuses the superclass element, renames it PolygonQuasi and adds Smoothness as a decimal
	 * string such as "2".
	 */
	public Element toElement(DrawPanel dp){
		Element e = super.toElement(dp);		
		e.setName("PolygonQuasi");
		e.setAttribute("Smoothness",getSmoothness()+"");
		return e;
	}
	
	/**
	 * Same as toElement, but built on the icon element from the other DrawPanel class.
	 */
	public Element toIconElement(syrilia.primitive.interaction.DrawPanel dp){
		Element e = super.toIconElement(dp);
		e.setName("PolygonQuasi");
		e.setAttribute("Smoothness",getSmoothness()+"");
		return e;
	}
}
