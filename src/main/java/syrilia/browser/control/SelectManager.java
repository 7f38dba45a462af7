/*
 * Keeps the figure selection for a drawing panel as two lists, selected and unselected, and offers
 * bulk operations: select all, select by shape, invert, clear, plus point and rectangle hit
 * testing. Each bulk operation rebuilds selectedFigs, then calls updateUnselectedFigsBySelectedFig
 * to recompute the complement from the manager's visible figures, then asks the manager to redraw
 * and the panel to repaint. Hit testing turns screen pixels into figure coordinates by dividing by
 * the screen scale times the width or height scale. The listener callbacks are empty, and the
 * rectangle-point and drawing-flag fields are only stored and handed out.
 */
package syrilia.browser.control;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import syrilia.browser.model.BrowserProperty;
import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;
import syrilia.util.FloatPoint;

public class SelectManager implements MouseListener,MouseMotionListener,KeyListener {


	/**
	 * Live selection list, returned by reference from getSelectedFigs; list order is the reverse
	 * of the source list for the bulk selectors.
	 */
	private ArrayList selectedFigs = new ArrayList();
	/**
	 * Complement of selectedFigs among existing visible figures; it is only accurate right after
	 * updateUnselectedFigsBySelectedFig runs.
	 */
	private ArrayList unselectedFigs = new ArrayList();
	private DrawPanel drawPanel = null;
	/**
	 * Two-slot arrays whose entries start as null; this class only stores and returns them.
	 */
	private FloatPoint[] drawRectPoints = new FloatPoint[2];
	private FloatPoint[] drawRectPointsBefore = new FloatPoint[2];
	private boolean drawFigs = true;

	public SelectManager(DrawPanel drawPanel) {
		this.drawPanel = drawPanel;
	}

	public void	selectAllFigsInCurrentFlat()
	{
		this.selectedFigs.clear();
		// Only the current flat of the current layer is scanned here, unlike
		// selectAllFigsInVisibleFlats, which takes every figure from the manager.
		ArrayList figs = this.drawPanel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs();
		//首先按照倒序得到selectedFigs
		for(int i = figs.size();i > 0; i--)
		{

			if (((Fig)figs.get(i - 1)).getExistFlag())
			{
				this.selectedFigs.add(figs.get(i - 1));
			}
		}
		//然后的到unselectedFigs 和 selectedFigs 相反
		this.updateUnselectedFigsBySelectedFig();
		this.drawPanel.getManager().redraw();
		this.drawPanel.repaint();

	}
	public void	selectAllFigsInVisibleFlats()
	{
		this.selectedFigs.clear();
		ArrayList figs = this.drawPanel.getManager().getAllFigs();
		//首先按照倒序得到selectedFigs
		for(int i = figs.size();i >0;i--)
		{
			if (((Fig)figs.get(i - 1)).getExistFlag())
			{
				this.selectedFigs.add(figs.get(i - 1));
			}
		}
		//然后的到unselectedFigs 和 selectedFigs 相反
		this.updateUnselectedFigsBySelectedFig();
		this.drawPanel.getManager().redraw();
		this.drawPanel.repaint();
	}
	public void	selectSameShapeFigsInCurrentFlat()
	{
		if (this.selectedFigs.size() == 0)
		{
			JOptionPane.showMessageDialog(null, "要使用类型选择，请先选择一个图元对象！", "提示",JOptionPane.YES_OPTION);
			return;
		}
		if (this.selectedFigs.size() > 1)
		{
			JOptionPane.showMessageDialog(null, "要使用类型选择，请不要选择多个图元对象！\n请选择一个图元对象！", "提示",JOptionPane.YES_OPTION);
			return;
		}
		// The single selected figure becomes the template, so it must be read before the list is
		// cleared.
		Fig selectedFig = (Fig)this.selectedFigs.get(0);
		this.selectedFigs.clear();
		ArrayList figs = this.drawPanel.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigs();
		//首先按照倒序得到selectedFigs
		if(selectedFig.getShapeID() == 111)
		{
			for(int i = figs.size();i >0;i--)
			{
				if ((((Fig)figs.get(i - 1)).getExistFlag() && ((Fig)figs.get(i - 1)).getShapeID() == 111) && (((FigPrimitive)figs.get(i - 1)).getFileInfo() == ((FigPrimitive)selectedFig).getFileInfo()))
				{
					this.selectedFigs.add(figs.get(i - 1));
				}
			}
		}
		else
		{
			for(int i = figs.size();i > 0;i--)
			{
				if (((Fig)figs.get(i - 1)).getExistFlag() && ((Fig)figs.get(i - 1)).getShapeID() == selectedFig.getShapeID())
				{
					this.selectedFigs.add(figs.get(i - 1));
				}
			}
		}
		//然后的到unselectedFigs 和 selectedFigs 相反
		this.updateUnselectedFigsBySelectedFig();
		this.drawPanel.getManager().redraw();
		this.drawPanel.repaint();
	}
	public void	selectSameShapeFigsInVisibleFlats()
	{
		if (this.selectedFigs.size() == 0)
		{
			JOptionPane.showMessageDialog(null, "要使用类型选择，请先选择一个图元对象！", "提示",JOptionPane.YES_OPTION);
			return;
		}
		if (this.selectedFigs.size() > 1)
		{
			JOptionPane.showMessageDialog(null, "要使用类型选择，请不要选择多个图元对象！\n请选择一个图元对象！", "提示",JOptionPane.YES_OPTION);
			return;
		}
		Fig selectedFig = (Fig)this.selectedFigs.get(0);
		this.selectedFigs.clear();
		ArrayList figs = this.drawPanel.getManager().getAllFigs();
		//首先按照倒序得到selectedFigs
		if(selectedFig.getShapeID() == 111)
		{
			for(int i = figs.size();i > 0;i--)
			{
				if ((((Fig)figs.get(i - 1)).getExistFlag() && ((Fig)figs.get(i - 1)).getShapeID() == 111) && (((FigPrimitive)figs.get(i - 1)).getFileInfo() == ((FigPrimitive)selectedFig).getFileInfo()))
				{
					this.selectedFigs.add(figs.get(i - 1));
				}
			}
		}
		else
		{
			for(int i = figs.size();i > 0;i--)
			{
				if (((Fig)figs.get(i - 1)).getExistFlag() && ((Fig)figs.get(i - 1)).getShapeID() == selectedFig.getShapeID())
				{
					this.selectedFigs.add(figs.get(i - 1));
				}
			}
		}
		//然后的到unselectedFigs 和 selectedFigs 相反
		this.updateUnselectedFigsBySelectedFig();
		this.drawPanel.getManager().redraw();
		this.drawPanel.repaint();
	}
	public void	reverseSelectionInVisibleFlats()
	{
		this.selectedFigs.clear();
		ArrayList figs = this.drawPanel.getManager().getAllFigs();
		// unselectedFigs still holds the old complement here because it is recomputed only
		// afterwards; calling the update first would make the inversion select nothing.
		for(int i = figs.size(); i > 0;i--)
		{
			// Only figures present in the old complement are picked, so the result is limited to
			// existing visible figures even though getAllFigs is scanned.
			if (this.unselectedFigs.contains((FigPrimitive)figs.get(i - 1)))
			{
				this.selectedFigs.add(figs.get(i - 1));
			}
		}
		this.updateUnselectedFigsBySelectedFig();
		this.drawPanel.getManager().redraw();
		this.drawPanel.repaint();
	}
	public void	reverseSelectionSameShapeInVisibleFlats()
	{
		if (this.selectedFigs.size() == 0)
		{
			JOptionPane.showMessageDialog(null, "要使用类型选择，请先选择一个图元对象！", "提示",JOptionPane.YES_OPTION);
			return;
		}
		// Unlike the same-shape selectors, several selected figures are allowed; only the first
		// one serves as the template.
		Fig selectedFig = (Fig)this.selectedFigs.get(0);
		this.selectedFigs.clear();
		ArrayList figs = this.drawPanel.getManager().getAllFigs();
		//首先按照倒序得到selectedFigs
		if(selectedFig.getShapeID() == 111)
		{
			for(int i = figs.size();i > 0;i--)
			{
				// Same shape test as the selectors above, additionally restricted to figures that
				// were unselected, so previously selected matches drop out.
				if (((((Fig)figs.get(i - 1)).getExistFlag() && ((Fig)figs.get(i - 1)).getShapeID() == 111) && (((FigPrimitive)figs.get(i - 1)).getFileInfo() == ((FigPrimitive)selectedFig).getFileInfo())) && this.unselectedFigs.contains((FigPrimitive)figs.get(i - 1)))
				{
					this.selectedFigs.add(figs.get(i - 1));
				}
			}
		}
		else
		{
			for(int i =  figs.size(); i > 0;i--)
			{
				if ((((Fig)figs.get(i - 1)).getExistFlag() && ((Fig)figs.get(i - 1)).getShapeID() == selectedFig.getShapeID()) && this.unselectedFigs.contains((FigPrimitive)figs.get(i - 1)))
				{
					this.selectedFigs.add(figs.get(i - 1));
				}
			}
		}
		//然后的到unselectedFigs 和 selectedFigs 相反
		this.updateUnselectedFigsBySelectedFig();
		this.drawPanel.getManager().redraw();
		this.drawPanel.repaint();

	}
	public void	updateUnselectedFigsBySelectedFig()
	{
		// Built from visible figures only, so figures outside visible flats never appear in either
		// list.
		ArrayList allFigs = this.drawPanel.getManager().getAllVisibledFigs();
		this.unselectedFigs.clear();

		for(int i = allFigs.size();i > 0; i--)
		{
			// Non-existing figures are skipped, so they are neither selected nor unselected.
			if (((Fig)allFigs.get(i - 1)).getExistFlag() && !this.selectedFigs.contains(allFigs.get(i - 1)))
			{

				this.unselectedFigs.add(allFigs.get(i - 1));
			}
		}
	}
	public void	clearSelection()
	{
		this.selectedFigs.clear();
		this.updateUnselectedFigsBySelectedFig();
		this.drawPanel.getManager().redraw();
		this.drawPanel.repaint();
	}


	//获得在一个Point上的最优选择图元
	public Fig getBestFigOnPoint(java.awt.Point point, ArrayList figs)
	{
		Fig bestFig = null;
		// The returned list is never null; when no figure is hit, the loop does not run and null
		// is returned.
		ArrayList figDis = getFigsOnPoint(point, figs);
		if (figDis != null)
		{
			double minDis = Double.MAX_VALUE;
			//获得一个在点上，最近的图元
			for(int i = 0; i < figDis.size(); i++)
			{
				FigDisItem fdi = (FigDisItem)figDis.get(i);
				Fig item = fdi.fig;
				double dis = fdi.distance;
				// Strict comparison keeps the earliest figure in list order when two distances
				// tie.
				if (dis < minDis)
				{
					bestFig = item;
					minDis = dis;
				}
			}
		}
		return bestFig;
	}

	//获取在一个Point上的候选选择图元
	private ArrayList getFigsOnPoint(java.awt.Point point,ArrayList figs)
	{
		BrowserProperty bp = drawPanel.getBrowser().getApplicationProperty();
		// Example: screenScale 2 and widthScale 1.5 give scaleX 3, so a mouse x of 300 px maps to
		// 100 figure units.
		float scaleX = bp.getScreenScale() * bp.getWidthScale();
		float scaleY = bp.getScreenScale() * bp.getHighScale();
		ArrayList result = new ArrayList();
		for(int i = 0; i < figs.size(); i++)
		{
			Fig fig = (Fig)figs.get(i);
			if (fig.getExistFlag())
			{
				float mousex = (float)point.getX() / scaleX;
				float mousey = (float)point.getY() / scaleY;
				// The tolerance is scaled by scaleX for both axes; with selectRectangleSize 6 and
				// scaleX 3 it is 2 figure units.
				if (fig.isSelectOn(mousex, mousey,bp.getSelectRectangleSize() / scaleX))
				{
					// Distance is measured to the figure's centre in figure coordinates, which
					// getBestFigOnPoint uses to rank overlapping hits.
					double d = Point2D.distance(mousex,mousey,fig.getCenterX(),fig.getCenterY());

					FigDisItem fig_dis = this.new FigDisItem(fig,d);
					result.add(fig_dis);
				}
			}
		}
		return result;
	}

	//选择在一个矩形区域的图元
	public void selectFigsInRect(Rectangle rect, ArrayList figs)
	{
		BrowserProperty bp = drawPanel.getBrowser().getApplicationProperty();
		float scaleX = bp.getScreenScale() * bp.getWidthScale();
		float scaleY = bp.getScreenScale() * bp.getHighScale();
		ArrayList result = new ArrayList();
		for(int i = 0; i < figs.size(); i++)
		{
			Fig fig = (Fig)figs.get(i);
			// The rectangle is converted to figure units axis by axis, the same way as the point
			// test.
			if (fig.getExistFlag() && fig.isAreaSelectOn((float)rect.x / scaleX, (float)rect.y / scaleY, (float)rect.width / scaleX, (float)rect.height / scaleY))
			{

				// For shape IDs 127 and 119 the node name is printed to standard output.
				if(fig.getShapeID() == 127)
					System.out.println("选中了线路===================  " + fig.get_nodeName());
				if(fig.getShapeID() == 119)
					System.out.println("选中了母线===================  " + fig.get_nodeName());

				// Matches are appended without clearing and without a contains check, so earlier
				// selections remain and a figure already selected is added again; unselectedFigs
				// is not refreshed here, so callers must call updateUnselectedFigsBySelectedFig.
				this.selectedFigs.add(fig);
			}
		}

	}



	/**
	 * Returns the live list, so changes a caller makes alter the selection directly without
	 * resyncing unselectedFigs.
	 */
	public ArrayList getSelectedFigs() {
		return selectedFigs;
	}

	/**
	 * Replaces the list reference only; unselectedFigs keeps its old contents until the update
	 * method runs.
	 */
	public void setSelectedFigs(ArrayList selectedFigs) {
		this.selectedFigs = selectedFigs;
	}

	/**
	 * Every mouse and key callback in this class has an empty body, so registering it as a
	 * listener changes nothing.
	 */
	public void mouseClicked(MouseEvent e) {

	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public void mousePressed(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {

	}

	public void mouseDragged(MouseEvent e) {

	}

	public void mouseMoved(MouseEvent e) {

	}

	public void keyPressed(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {

	}

	public void keyTyped(KeyEvent e) {

	}


	/**
	 * Pairs a hit figure with its centre distance so getBestFigOnPoint can pick the nearest.
	 */
	private class FigDisItem
	{
		private Fig fig;
		private double distance;
		private FigDisItem(Fig f,double d)
		{
			this.fig = f;
			this.distance = d;
		}
	}

	public ArrayList getUnselectedFigs() {
		return unselectedFigs;
	}

	public void setUnselectedFigs(ArrayList unselectedFigs) {
		this.unselectedFigs = unselectedFigs;
	}

	public FloatPoint[] getDrawRectPoints() {
		return drawRectPoints;
	}

	public void setDrawRectPoints(FloatPoint[] drawRectPoints) {
		this.drawRectPoints = drawRectPoints;
	}

	/**
	 * Default is true; this class only stores the flag.
	 */
	public void setDrawFigs(boolean drawFigs) {
		this.drawFigs = drawFigs;
	}

	public boolean isDrawFigs() {
		return drawFigs;
	}

	public FloatPoint[] getDrawRectPointsBefore() {
		return drawRectPointsBefore;
	}

	public void setDrawRectPointsBefore(FloatPoint[] drawRectPointsBefore) {
		this.drawRectPointsBefore = drawRectPointsBefore;
	}

}
