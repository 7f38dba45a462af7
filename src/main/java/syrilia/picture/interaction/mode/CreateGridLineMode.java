package syrilia.picture.interaction.mode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import syrilia.fig.FigGrid;
import syrilia.fig.FigGridLine;
import syrilia.picture.interaction.DrawPanel;

/**
 * There is no mouse handling here. Grid lines are built by calls to createrow and createcol.
 */
public class CreateGridLineMode extends CreateMode {

	FigGridLine newFigcomp;

	public CreateGridLineMode(DrawPanel target) {
		super(target);
		unselectedFigs = drawPanel.getManager().getSelectManager().getUnselectedFigs();
	}

	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(),
				applicationProperty.getScreenScale());
		g2d.transform(applicationProperty.getAt());
		if (newFigcomp != null) {
			newFigcomp.paint(g2d);
		}
	}

	/**
	 * 根据给定信息创建横向网格线
	 * @param startx 		起点横坐标
	 * @param endx 			终点横坐标
	 * @param y 			纵坐标
	 * @param index 		第几行 
	 * @param color  		颜色
	 * @param linewidth 	线宽
	 * @param linestyle 	线型
	 * @return 生成的网格线
	 */
	public FigGridLine createrow(float startx, float endx, float y, int index, Color color, float linewidth, int linestyle, FigGrid grid) {
		// A row uses the same y at both ends, and 0 marks it as a row (createcol passes 1). The
		// line is indexed and recorded here but not passed to addFig or put in the unselected
		// list.
		newFigcomp = new FigGridLine(drawPanel.getFileProperty().getIdCount(), startx, y, endx, y, color, linewidth, linestyle, grid, 0, index, drawPanel);
		newFigcomp.adjust();
		drawPanel.getManager().getIndexFigs().put(
				new Long(newFigcomp.getId()), newFigcomp);
		// Recording the create action after indexing means the id being recorded is already in the
		// index.
		super.rememberCreateAct(selectedFigs, unselectedFigs, newFigcomp.getId());
		return newFigcomp;
	}

	/**
	 * 根据给定信息创建纵向向网格线
	 * @param starty  		起点纵坐标
	 * @param endy 			终点纵坐标
	 * @param x 			横坐标
	 * @param index 		第几列
	 * @param color 		颜色
	 * @param linewidth 	线宽
	 * @param linestyle 	线型
	 * @return 生成的网格线
	 */
	public  FigGridLine createcol(float starty, float endy, float x, int index, Color color, float linewidth, int linestyle, FigGrid grid) {
		newFigcomp = new FigGridLine(drawPanel.getFileProperty().getIdCount(), x, starty, x, endy, color, linewidth, linestyle, grid, 1, index, drawPanel);
		newFigcomp.adjust();
		drawPanel.getManager().getIndexFigs().put(
				new Long(newFigcomp.getId()), newFigcomp);
		super.rememberCreateAct(selectedFigs, unselectedFigs, newFigcomp.getId());
		return newFigcomp;
	}
}
