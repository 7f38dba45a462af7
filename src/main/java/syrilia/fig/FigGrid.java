/*
 * Models a rectangular grid figure whose horizontal and vertical lines are FigGridLine children
 * kept in two Vectors, on top of the bounding box, rotation and zoom state inherited from Fig. The
 * constructor only sizes the box and leaves both lists empty, so callers fill them through addrow,
 * addcolumn, insertrow or insertcol. Painting, visibility, colour, line style, width, movement and
 * cloning are each applied to the grid and then passed on to every child line. Hit tests map the
 * screen point into the figure's own unrotated, unzoomed frame using the shared scratch fields
 * centerPoint, selectPoint and _selectRectangle. Reshape and edge-change methods map the new
 * center back to display space and re-anchor the whole grid through move. Lines whose exist flag
 * is false stay in their list and keep their index, but painting, the neighbour lookups and the
 * real counts skip them.
 */
package syrilia.fig;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Vector;

import syrilia.util.Algorithm;
import syrilia.util.FloatPoint;

public class FigGrid
		extends Fig {

	/**
	 * After reshape, index i in this list sits at leftTopY plus i spacings, so list order matches
	 * top-to-bottom position; columnlist likewise matches left-to-right.
	 */
	private Vector rowlist ;  //水平网格线
	private Vector columnlist ; //垂直网格线

	public FigGrid(long ID, float leftTopX, float leftTopY, Color originalColor,
								 float lineWidth, int lineStyle, int rows,int columns, int rowheight, int columnwidth) {
		// The box is derived from the counts, for example rows 3, rowheight 20 and leftTopY 10
		// give rightLowY 70.
		super(ID, leftTopX, leftTopY, leftTopX +  columns * columnwidth, leftTopY + rows * rowheight, originalColor,
					lineWidth, lineStyle);
		shapeID = 55;
		// Capacity is rows + 1 because n rows of cells are bounded by n + 1 lines, but the Vectors
		// start empty until lines are added.
		rowlist =  new Vector(rows +1);
		columnlist = new Vector(columns +1);

	}

	public void paint(Graphics g, float zoomscalein,Color color) {

	}

	public void paint(Graphics g, float zoomscalein) {

		// Only child lines are drawn; hidden lines are skipped but keep their slot.
		for(int i=0;i<=rowlist.size()-1;i++){
			Fig tempfig = (Fig)rowlist.get(i);
			if(tempfig.getExistFlag())
				tempfig.paint(g,zoomscalein);
		}
		for(int i=0;i<=columnlist.size()-1;i++){
			Fig tempfig = (Fig)columnlist.get(i);
			if(tempfig.getExistFlag())
				tempfig.paint(g, zoomscalein);
		}
	}

	public Shape getAppearance() {
		throw new UnsupportedOperationException(
			"Method getAppearance() not yet implemented.");
	}

	public boolean isSelectOn(float sx, float sy, float tolerance) {

		boolean select_flag = false;
		// These scratch points and _selectRectangle are fields shared with isHandleSelectOn,
		// reshape and the change methods, so each call overwrites them.
		centerPoint.setPoint(centerX,centerY);
		selectPoint.setPoint(sx,sy);

		// Rotating and zooming the click point about the center puts it in the same frame as the
		// axis-aligned leftTop/rightLow fields, so plain rectangle tests can be used.
		if(rotateScale != 0)
			Algorithm.getRotatePoint(centerPoint, selectPoint,  rotateScale);
		if(zoomScale != 1)
			Algorithm.getZoomPoint(centerPoint, selectPoint,  zoomScale);

		// The tolerance square shrinks with zoom: tolerance 6 at zoomScale 2 gives a side of 3,
		// starting 1.5 left of and above the mapped point.
		_selectRectangle.setRect(selectPoint.getX() - tolerance / zoomScale / 2, selectPoint.getY() -
														 tolerance / zoomScale / 2, tolerance / zoomScale, tolerance / zoomScale);
		select_flag = _selectRectangle.intersects(leftTopX, leftTopY, Math.abs(rightLowX - leftTopX),
																							Math.abs(rightLowY - leftTopY));

		// A hit on any child line wins regardless of fill; the children get the raw sx, sy and
		// apply their own transform.
		for(int i=0;i<=rowlist.size()-1;i++){
			if(((FigLine)rowlist.get(i)).isSelectOn(sx,sy,tolerance))
				return true;
		}
		for(int i=0;i<=columnlist.size()-1;i++){
			if(((FigLine)columnlist.get(i)).isSelectOn(sx,sy,tolerance))
				return true;
		}

		// A filled grid counts a hit anywhere inside its box.
		if(needFill())
			return select_flag;

		// The inner rectangle is the box shrunk by tolerance/zoomScale on every side, e.g. a
		// 0..100 box with tolerance/zoomScale 5 gives 5..95, so an unfilled grid is hit only near
		// its border.
		boolean fill_flag = _selectRectangle.intersects(leftTopX + tolerance / zoomScale, leftTopY +
			tolerance / zoomScale,  Math.abs(rightLowX - leftTopX) - 2 * tolerance / zoomScale,
			Math.abs(rightLowY - leftTopY) - 2 * tolerance / zoomScale);

		if(select_flag && !fill_flag)
			return true;
		else
			return false;
	}

	/**
	 * Handles 1 to 9 form a 3x3 layout: 1 to 3 across the top (left, middle, right), 4 to 6 across
	 * the middle, 7 to 9 across the bottom; the move handles leave out the center handle 5.
	 */
	public void paintMoveHandle(Graphics g) {
		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintRectangleHandle(g2, 1);
		paintRectangleHandle(g2, 2);
		paintRectangleHandle(g2, 3);
		paintRectangleHandle(g2, 4);
		paintRectangleHandle(g2, 6);
		paintRectangleHandle(g2, 7);
		paintRectangleHandle(g2, 8);
		paintRectangleHandle(g2, 9);
	}

	public void paintRotateHandle(Graphics g) {

		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintCircleHandle(g2, 1);
		paintCircleHandle(g2, 2);
		paintCircleHandle(g2, 3);
		paintCircleHandle(g2, 4);
		paintCircleHandle(g2, 6);
		paintCircleHandle(g2, 7);
		paintCircleHandle(g2, 8);
		paintCircleHandle(g2, 9);
	}

	public void paintZoomHandle(Graphics g) {

		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintCircleHandle(g2, 1);
		paintCircleHandle(g2, 2);
		paintCircleHandle(g2, 3);
		paintCircleHandle(g2, 4);
		paintCircleHandle(g2, 6);
		paintCircleHandle(g2, 7);
		paintCircleHandle(g2, 8);
		paintCircleHandle(g2, 9);
	}

	public void paintReshapeHandle(Graphics g) {

		Graphics2D g2 = prepareHandleGraphics2D(g);
		paintRectangleHandle(g2, 1);
		paintRectangleHandle(g2, 2);
		paintRectangleHandle(g2, 3);
		paintRectangleHandle(g2, 4);
		paintRectangleHandle(g2, 5);
		paintRectangleHandle(g2, 6);
		paintRectangleHandle(g2, 7);
		paintRectangleHandle(g2, 8);
		paintRectangleHandle(g2, 9);
		// The selected handle is painted again in cyan over its normal drawing so it stands out.
		if(handleSelected){

			g2.setColor(Color.cyan);
			paintRectangleHandle(g2,whichHandleSelected);
		}
	}

	/**
	 * The selectPoint parameter is shadowed by the field: this.selectPoint holds the mapped click,
	 * while the caller's selectPoint is overwritten with the hit handle's position in display
	 * coordinates.
	 */
	public boolean isHandleSelectOn(FloatPoint selectPoint, float tolerance) {

		centerPoint.setPoint(centerX,centerY);
		this.selectPoint.setPoint(selectPoint);
		if(rotateScale != 0)
			Algorithm.getRotatePoint(centerPoint, this.selectPoint,  rotateScale);
		if(zoomScale != 1)
			Algorithm.getZoomPoint(centerPoint, this.selectPoint,  zoomScale);

		_selectRectangle.setRect(this.selectPoint.getX() - tolerance / zoomScale / 2,
														 this.selectPoint.getY() - tolerance / zoomScale / 2,tolerance / zoomScale,
														 tolerance / zoomScale);

		handleSelected = false;
		// The center handle is tested first, so it wins where it overlaps a side handle on a small
		// grid; handle size is divided by zoomScale to keep a constant on-screen size.
		handleSelected = _selectRectangle.intersects(centerX - applicationProperty.getSelectHandleSize()/
																								 zoomScale / 2, centerY - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, applicationProperty.getSelectHandleSize() / zoomScale,
																								 applicationProperty.getSelectHandleSize() / zoomScale);
		if(handleSelected){
			// The center needs no back-transform because rotation and zoom about the center leave
			// it in place.
			whichHandleSelected = 5;
			selectPoint.setPoint(centerX, centerY);
			return true;
		}

		handleSelected = _selectRectangle.intersects(leftTopX - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, leftTopY - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, applicationProperty.getSelectHandleSize() / zoomScale,
																								 applicationProperty.getSelectHandleSize() / zoomScale);
		if(handleSelected){
			whichHandleSelected = 1;
			selectPoint.setPoint(leftTopX, leftTopY);
			// The inverse transform runs with -rotateScale and 1/zoomScale to return the handle
			// corner from the figure frame to the display point the caller sees.
			if(rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, selectPoint,  -rotateScale);
			if(zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, selectPoint,  1 / zoomScale);
			return true;
		}
		handleSelected = _selectRectangle.intersects(centerX - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, leftTopY - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, applicationProperty.getSelectHandleSize() / zoomScale,
																								 applicationProperty.getSelectHandleSize() / zoomScale);
		if(handleSelected){

			whichHandleSelected = 2;
			selectPoint.setPoint(centerX, leftTopY);
			if(rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, selectPoint,  -rotateScale);
			if(zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, selectPoint,  1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle.intersects(rightLowX - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, leftTopY - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, applicationProperty.getSelectHandleSize() / zoomScale,
																								 applicationProperty.getSelectHandleSize() / zoomScale);
		if(handleSelected){

			whichHandleSelected = 3;
			selectPoint.setPoint(rightLowX, leftTopY);
			if(rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, selectPoint,  -rotateScale);
			if(zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, selectPoint,  1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle.intersects(leftTopX - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, centerY - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, applicationProperty.getSelectHandleSize() / zoomScale,
																								 applicationProperty.getSelectHandleSize() / zoomScale);
		if(handleSelected){

			whichHandleSelected = 4;
			selectPoint.setPoint(leftTopX, centerY);
			if(rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, selectPoint,  -rotateScale);
			if(zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, selectPoint,  1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle.intersects(rightLowX - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2,  centerY - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, applicationProperty.getSelectHandleSize() / zoomScale,
																								 applicationProperty.getSelectHandleSize() / zoomScale);

		if(handleSelected){

			whichHandleSelected = 6;
			selectPoint.setPoint(rightLowX, centerY);
			if(rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, selectPoint,  -rotateScale);
			if(zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, selectPoint,  1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle.intersects(leftTopX - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, rightLowY - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, applicationProperty.getSelectHandleSize() / zoomScale,
																								 applicationProperty.getSelectHandleSize() / zoomScale);

		if(handleSelected){

			whichHandleSelected = 7;
			selectPoint.setPoint(leftTopX, rightLowY);
			if(rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, selectPoint,  -rotateScale);
			if(zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, selectPoint,  1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle.intersects(centerX - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2,  rightLowY - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, applicationProperty.getSelectHandleSize() / zoomScale,
																								 applicationProperty.getSelectHandleSize() / zoomScale);

		if(handleSelected){

			whichHandleSelected = 8;
			selectPoint.setPoint(centerX, rightLowY);
			if(rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, selectPoint,  -rotateScale);
			if(zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, selectPoint,  1 / zoomScale);
			return true;
		}

		handleSelected = _selectRectangle.intersects(rightLowX - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2,  rightLowY - applicationProperty.getSelectHandleSize() /
																								 zoomScale / 2, applicationProperty.getSelectHandleSize() / zoomScale,
																								 applicationProperty.getSelectHandleSize() / zoomScale);
		if(handleSelected){

			whichHandleSelected = 9;
			selectPoint.setPoint(rightLowX, rightLowY);
			if(rotateScale != 0)
				Algorithm.getRotatePoint(centerPoint, selectPoint,  -rotateScale);
			if(zoomScale != 1)
				Algorithm.getZoomPoint(centerPoint, selectPoint,  1 / zoomScale);
			return true;
		}

		// No handle was hit, and handleSelected is left false.
		return false;
	}

	public void reshape(FloatPoint endPoint) {
		// The inherited reshape runs first; the grid-specific bounds change and line spacing
		// follow it.
		super.reshape(endPoint);
		if(handleSelected){
			centerPoint.setPoint(centerX, centerY);
			selectPoint.setPoint(endPoint);
			Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
			Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
			// Only handle 9 moves the bounds here; for any other selected handle the box stays as
			// it is, but the re-anchor and respacing below still run.
			if(whichHandleSelected  == 9){
				if(selectPoint.getX() >= leftTopX && selectPoint.getY() >= leftTopY ){
					rightLowX = selectPoint.getX();
					rightLowY = selectPoint.getY();
				}
				else {
					// The corner cannot pass above or left of leftTop: a point with x at or left
					// of leftTopX collapses only rightLowX to leftTopX and leaves rightLowY
					// unchanged.
					if(selectPoint.getX() <= leftTopX)
						rightLowX = leftTopX ;
					else if(selectPoint.getY() <= leftTopY)
						rightLowY = leftTopY ;
				}
			}
			adjust();
			displayCenterPoint.setPoint(centerX, centerY);
			Algorithm.getRotatePoint(centerPoint, displayCenterPoint, -rotateScale);
			Algorithm.getZoomPoint(centerPoint, displayCenterPoint, 1 / zoomScale);
			// The new center is mapped back through the inverse transform about the old center,
			// and the grid is shifted by the difference so it stays placed consistently with the
			// rotation it had before the resize.
			this.move(displayCenterPoint.getX() - centerX, displayCenterPoint.getY() - centerY);
		}

		for(int i=0;i<=rowlist.size()-1;i++){
			// Every row, hidden or not, is respaced evenly: a height of 100 with 5 rows gives
			// spacing 25, so row i sits at leftTopY + 25 * i and runs to rightLowX.
			float width = (rightLowY - leftTopY)/(getrowcount() -1);
			FigGridLine temp = (FigGridLine)rowlist.get(i);
			temp.setLineBeginY(leftTopY + i * width);
			temp.setLineEndY(leftTopY +  i * width);
			temp.setLineEndX(rightLowX );
			temp.adjust();
		}
		for(int i=0;i<=columnlist.size()-1;i++){
			// Columns get the same even spacing across the width, each running down to rightLowY.
			float width = (rightLowX - leftTopX)/(getcolcount() -1);
			FigLine temp = (FigLine)columnlist.get(i);
			temp.setLineBeginX(leftTopX + i * width);
			temp.setLineEndX(leftTopX +  i * width);
			temp.setLineEndY(rightLowY );
			temp.adjust();
		}
	}

	public void paintRectangleHandle(Graphics2D g2, int whichHandle) {

		super.paintRectangleHandle(g2, whichHandle);

	}


   public void setExistFlag(boolean existFlag){

		 // The exist flag is copied to every column and row line, so hiding the grid hides all its
		 // lines.
		 super.setExistFlag(existFlag);

	   for(int i=0;i<=getcolcount()-1;i++){
	 		Fig fig = (Fig) getcol(i) ;
	 		fig.setExistFlag(existFlag);
	 	}

	 	for(int i=0;i<=getrowcount()-1;i++){
	 		Fig fig = (Fig) getrow(i) ;
	 		fig.setExistFlag(existFlag);
	 	}
	}

	/**
	 * Vector.add at an index shifts the lines at and after that index up by one.
	 */
	public void addrow(int index,FigGridLine fr) {
		rowlist.add(index,fr);
	}

	public void addcolumn(int index,FigGridLine c) {
		columnlist.add(index,c);

	}

	/*
	 *得到列向量
	 * index从0开始
	 */
	public FigGridLine getcol(int index){
		// The index runs from 0 to getcolcount() - 1; any other value makes Vector.get throw.
		return (FigGridLine)columnlist.get(index);
	}

	public FigGridLine getrow(int index){

		return (FigGridLine)rowlist.get(index);
	}

	public int  getrowcount(){

		return rowlist.size();
	}

	public int getcolcount(){

		return columnlist.size();
	}

	/**
	 * Returns the nearest existing column to the left by beginX distance, defaulting to column 0.
	 * For columns at x 0, 20, 40, 60 with index 3 and column 2 hidden, column 1 (distance 40)
	 * beats the starting distance of 60. For index 0, column 0 itself comes back.
	 */
	public FigGridLine getcolbefore(int index){


		FigGridLine cur = getcol(index);
		FigGridLine before = getcol(0);

		float   width = cur.getLineBeginX() - getcol(0).getLineBeginX();
		float minwidth = 0;
		for(int i=0;i<index;i++){

			FigGridLine fr = getcol(i);
			if(!fr.getExistFlag())  //如果为假表示该处没有图元存在
				continue;
			minwidth = cur.getLineBeginX() - fr.getLineBeginX();
			if(minwidth < width){
				width = minwidth ;
				before = fr;
			}
		}
		 return before;

	}

	/**
	 * Mirror of getcolbefore: returns the nearest existing column to the right, or the last column
	 * when none exists after index, including when index is the last column.
	 */
	public FigGridLine getcolnext(int index){

		FigGridLine cur = getcol(index);
		FigGridLine next = getcol(getcolcount() - 1);
		float width = getcol(getcolcount() - 1).getLineBeginX() - cur.getLineBeginX();
		float minwidth = 0;

		for(int i= index + 1; i <= getcolcount() -1;i++){
			FigGridLine fr = getcol(i);
			if(!fr.getExistFlag())  //如果为假表示该处没有图元存在
				continue;
			minwidth = fr.getLineBeginX() - cur.getLineBeginX();
			if(minwidth < width){
				width = minwidth ;
				next = fr;
			}
	 	}
		return next;
	}

	/**
	 * Finds the nearest existing row below index by beginY distance, falling back to the last row,
	 * in the same way as getcolnext.
	 */
	public FigGridLine getrownext(int index) {

		FigGridLine cur = getrow(index);
		FigGridLine next = getrow(getrowcount() - 1);
		float height = getrow(getrowcount() - 1).getLineBeginY() - cur.getLineBeginY();
		float minheight = 0;
		for(int i = index + 1; i <= getrowcount() -1;i++){
			FigGridLine fr = getrow(i);
			if(!fr.getExistFlag())  //如果为假表示该处没有图元存在
				continue;
			minheight = fr.getLineBeginY() - cur.getLineBeginY();
			if(minheight < height)	{
				height  = minheight;
				next = fr;
			}
		}
		return next;
	}

	/**
	 * Finds the nearest existing row above index, falling back to row 0, in the same way as
	 * getcolbefore.
	 */
	public FigGridLine getrowbefore(int index){

		FigGridLine fr = getrow(index);
		FigGridLine next = getrow(0);

		float height =  fr.getLineBeginY() - getrow(0).getLineBeginY();
		float minheight = 0;
		for(int i= 0; i < index;i++){
			FigGridLine temprow = getrow(i);
			if(!temprow.getExistFlag())  //如果为假表示该处没有图元存在
				continue;
			minheight = fr.getLineBeginY() - temprow.getLineBeginY();
			if(minheight < height)	{
				height  = minheight;
				next = temprow;
			}
		}
		return next;
	}

	/*
	 *插入一个行
	 */
	public void insertrow(int index,FigGridLine fr){

		 // Each row from index onward gets numberchange() before the new row pushes it one slot
		 // down; its Y ends are set again from their own values and then adjust() is called.
		 for(int i=index ;i<=getrowcount() - 1; i++){

			FigGridLine    temprow = getrow(i);
			temprow.numberchange();
			temprow.setLineBeginY(temprow.getLineBeginY());
			temprow.setLineEndY(temprow.getLineEndY());

			temprow.adjust();

		}

		// Every column's end Y is set again from its own value and adjusted, without changing the
		// grid bounds.
		for(int j=0;j<=getcolcount() - 1;j++){

			FigGridLine   tempcol = getcol(j);
			tempcol.setLineEndY(tempcol.getLineEndY() );
			tempcol.adjust();

		}

		// The row is added last so the loops above touch only the lines that were already in the
		// list.
		addrow(index,fr);
	}
	/*
	 *插入一个列
	 */
	public void insertcol(int index,FigGridLine fc){

		// The same steps as insertrow, applied to columns from index onward, with every row's end
		// X set again afterwards.
		for(int i=index;i<=getcolcount() - 1; i++){

			FigGridLine	tempcol = getcol(i);
			tempcol.numberchange();
			tempcol.setLineBeginX(tempcol.getLineBeginX());
			tempcol.setLineEndX(tempcol.getLineEndX());
			tempcol.adjust();

		}

		for(int j=0;j<=getrowcount() - 1 ;j++){

			FigGridLine fr = getrow(j);
			fr.setLineEndX(fr.getLineEndX() );
			fr.adjust();
		}
		addcolumn(index,fc);
	}



	public void setOriginalColor(Color color) {
		super.setOriginalColor(color);
		// The colour is applied to the grid itself and then to every line, hidden ones included;
		// setLineStyle and setLineWidth below follow the same pattern.
		for(int i=0;i<=getcolcount()-1;i++){

			Fig temp = (Fig)getcol(i);
			temp.setOriginalColor(color);
		}
		for(int i=0;i<=getrowcount()-1;i++){

			Fig temp = (Fig)getrow(i);
			temp.setOriginalColor(color);
		}
	}

	/**
	 * 设置线条型
	 * @param lineStyle byte
	 */
	public void setLineStyle(byte lineStyle) {
		super.setLineStyle(lineStyle);
		for(int i=0;i<=getcolcount()-1;i++){

			Fig temp = (Fig)getcol(i);
			temp.setLineStyle(lineStyle);
		}
		for(int i=0;i<=getrowcount()-1;i++){

			Fig temp = (Fig)getrow(i);
			temp.setLineStyle(lineStyle);
		}
	}

	/**
	 * 设置线条线宽
	 * @param measure float
	 */
	public void setLineWidth(float measure) {
		super.setLineWidth(measure);
		for(int i=0;i<=getcolcount()-1;i++){

			Fig temp = (Fig)getcol(i);
			temp.setLineWidth(measure);
		}
		for(int i=0;i<=getrowcount()-1;i++){

			Fig temp = (Fig)getrow(i);
			temp.setLineWidth(measure);
		}
	}

	public void zoom(float zoomscale, FloatPoint dragpt) {

	}
	//只改左线
	public void changleft(FloatPoint endPoint){

		// Only leftTopX takes the mapped drag point; the other three edges keep their values. The
		// child lines are shifted by the re-anchoring move but are not respaced as they are in
		// reshape.
		centerPoint.setPoint(centerX,centerY);
		selectPoint.setPoint(endPoint);
		Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		leftTopX = selectPoint.getX();

		adjust();
		displayCenterPoint.setPoint(centerX, centerY);
		Algorithm.getRotatePoint(centerPoint, displayCenterPoint, -rotateScale);
		Algorithm.getZoomPoint(centerPoint, displayCenterPoint, 1 / zoomScale);
		// This re-anchor, shared by the four change methods, shifts the grid by the gap between
		// its new center and where that center maps in display space.
		this.move(displayCenterPoint.getX() - centerX, displayCenterPoint.getY() - centerY);


	}
	//只改右线
	public void changeright(FloatPoint endPoint){

		// Like changleft, but only rightLowX follows the mapped drag point.
		centerPoint.setPoint(centerX,centerY);
		selectPoint.setPoint(endPoint);
		Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		rightLowX = selectPoint.getX();

		adjust();
		displayCenterPoint.setPoint(centerX, centerY);
		Algorithm.getRotatePoint(centerPoint, displayCenterPoint, -rotateScale);
		Algorithm.getZoomPoint(centerPoint, displayCenterPoint, 1 / zoomScale);
		this.move(displayCenterPoint.getX() - centerX, displayCenterPoint.getY() - centerY);


	}
	//只改顶线
	public void changetop(FloatPoint endPoint){

		// Only leftTopY follows the mapped drag point.
		centerPoint.setPoint(centerX,centerY);
		selectPoint.setPoint(endPoint);
		Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		leftTopY = selectPoint.getY();

		adjust();
		displayCenterPoint.setPoint(centerX, centerY);
		Algorithm.getRotatePoint(centerPoint, displayCenterPoint, -rotateScale);
		Algorithm.getZoomPoint(centerPoint, displayCenterPoint, 1 / zoomScale);
		this.move(displayCenterPoint.getX() - centerX, displayCenterPoint.getY() - centerY);


	}
	//只改底线
	public void changebottom(FloatPoint endPoint){

		// Only rightLowY follows the mapped drag point.
		centerPoint.setPoint(centerX,centerY);
		selectPoint.setPoint(endPoint);
		Algorithm.getRotatePoint(centerPoint, selectPoint, rotateScale);
		Algorithm.getZoomPoint(centerPoint, selectPoint, zoomScale);
		rightLowY = selectPoint.getY();

		adjust();
		displayCenterPoint.setPoint(centerX, centerY);
		Algorithm.getRotatePoint(centerPoint, displayCenterPoint, -rotateScale);
		Algorithm.getZoomPoint(centerPoint, displayCenterPoint, 1 / zoomScale);
		this.move(displayCenterPoint.getX() - centerX, displayCenterPoint.getY() - centerY);


	}

	public void rotate(float rotatescale, FloatPoint dragpt) {

	}

	public void move(float adjustX, float adjustY) {

		 // Every child line is moved by the same offset as the grid so that lines and box stay
		 // aligned.
		 for(int i=0;i<=rowlist.size()-1;i++){
			FigLine fl	= (FigLine)rowlist.get(i);
			fl.move(adjustX,adjustY);
		}

		 for(int i=0;i<=columnlist.size()-1;i++){

			FigLine fl	= (FigLine)columnlist.get(i);
			fl.move(adjustX,adjustY);
		 }

		 super.move(adjustX,adjustY);
	 }

	public Object clone() {

		FigGrid fgi  = null;
		// The copy is given new Vectors holding a clone of each line, so later edits to the copy's
		// lines do not reach this grid's lines.
		fgi= (FigGrid)super.clone();
		Vector rectan= new  Vector();
		Vector circle = new  Vector();

		for(int i=0;i<=rowlist.size()-1;i++){

			Fig fe = (Fig)rowlist.get(i);
			FigGridLine fr = (FigGridLine) fe.clone();
			rectan.add(i,fr);

		}

		for(int i=0;i<=columnlist.size()-1;i++){

			Fig fe = (Fig)columnlist.get(i);
			FigGridLine fc = (FigGridLine) fe.clone();
			circle.add(i,fc);
		}

		fgi.setrowlist(rectan);
		fgi.setcollist(circle);

		return fgi;
	}

	/**
	 * The given Vector is stored as it is, not copied, so the caller and the grid share it
	 * afterwards.
	 */
	public void setrowlist(Vector rectan){
		this.rowlist = rectan;
	}

	public void setcollist(Vector circle){

		this.columnlist = circle;
	}

	/**
	 * Unlike getrowcount, only lines whose existFlag is true are counted, so hidden rows are left
	 * out; get_real_colcount does the same for columns.
	 */
	public int get_real_rowcount(){

		int count = 0;

	  Fig  fg = null;

		for(int j=0;j<rowlist.size();j++){

			fg = (Fig)rowlist.get(j);
			if(fg.existFlag)
				count++;
		}
		return count;
	}

	public int get_real_colcount(){

		int count = 0;

		Fig  fg = null;

		for(int j=0;j<columnlist.size();j++){

			fg = (Fig)columnlist.get(j);
			if(fg.existFlag)
				count++;
		}
		return count;
	}


}
