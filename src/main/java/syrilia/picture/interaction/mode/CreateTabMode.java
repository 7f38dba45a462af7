/*
 * Places a table with one left click: a FigGrid is created at the snapped point and registered
 * like any new figure. It is then filled with horizontal and vertical FigGridLine objects. The row
 * and column counts and spacings come from the constructor and are reused on every click. The mode
 * stays active until a right click returns to the default mode.
 */
package syrilia.picture.interaction.mode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import syrilia.fig.FigGrid;
import syrilia.fig.FigGridLine;
import syrilia.picture.interaction.DrawPanel;
import syrilia.util.FloatPoint;

public class CreateTabMode extends CreateMode {

    public static final int DEFAULT_COLUMN_WIDTH = 120;
    public static final int DEFAULT_ROW_HEITHT = 40;

    FloatPoint tempPoint = new FloatPoint();//作图起点，也就是左上角的逻辑坐标
    FigGridLine newFigcomp = null;
    FigGrid figgrid = null;
    int rowcount = 0;
    int columncount = 0;
    /**
     * rowwidth is the vertical spacing between horizontal lines, despite its name; colwidth is the
     * horizontal spacing between vertical lines.
     */
    int rowwidth = 0;
    int colwidth = 0;
    /**
     * Passed to FigGridLine as 0 for horizontal lines and 1 for vertical ones.
     */
    int rowcolflag = 0;
    int number = 0;

    public CreateTabMode(DrawPanel dp, int rc, int cc, int rw, int cw) {
	super(dp);
	unselectedFigs = dp.getManager().getSelectManager().getUnselectedFigs();

	rowcount = rc;
	columncount = cc;
	rowwidth = rw;
	colwidth = cw;
    }

    @Override
    public void mousePressed(MouseEvent e) {

	if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {


	    tempPoint.setX(e.getX() / applicationProperty.getScreenScale());
	    tempPoint.setY(e.getY() / applicationProperty.getScreenScale());
	    drawPanel.getManager().snap(tempPoint);

	    newFig = new FigGrid(drawPanel.getFileProperty().getIdCount() , tempPoint.getX() , tempPoint.getY() , applicationProperty.getCurrentColor(), applicationProperty.getCurrentLineWidth(), applicationProperty.getCurrentLineStyle() , rowcount , columncount , rowwidth , colwidth);
	    figgrid = (FigGrid) newFig;

            newFig.set_defaultNodeName(
                drawPanel.getManager().getLayManager().get_node_name());
            newFig.set_nodeName(newFig.get_defaultNodeName());

	    newFig.adjust();

	    drawPanel.getManager().addFig(newFig);
	    unselectedFigs.add(0, newFig);
	    drawPanel.getManager().getIndexFigs().put(new Long(newFig.getId()), newFig);
	    super.rememberCreateAct(selectedFigs, unselectedFigs, newFig.getId());

	    // Lines span the grid's corners as set by adjust, so they are built after adjust and after
	    // the grid's create action is recorded.
	    float x11=newFig.getLeftTopX();
	    float x12=newFig.getRightLowX();
	    float y1=newFig.getLeftTopY();
	    // rowcount rows need rowcount+1 lines: with 3 rows spaced 40 apart, the lines sit at top,
	    // top+40, top+80 and top+120.
	    for(int i=0;i<=rowcount;i++)//行
	        {

		    rowcolflag=0;
		    newFigcomp = new FigGridLine (drawPanel.getFileProperty().getIdCount() ,x11 , y1 , x12 ,y1 , applicationProperty.getCurrentColor(), applicationProperty.getCurrentLineWidth(), applicationProperty.getCurrentLineStyle() , figgrid , rowcolflag , i, drawPanel);
		    y1=y1+rowwidth;
		    // Lines are only attached to figgrid by index; they are not added to the manager or to
		    // indexFigs here.
		    figgrid.addrow(i,newFigcomp);

		    newFigcomp.adjust();
		    newFigcomp=null;
		}//end行
	    float x2=newFig.getLeftTopX();
	    float y2=newFig.getLeftTopY();
	    float y3=newFig.getRightLowY();
	    for(int i=0;i<=columncount;i++)//列
	        {
		    rowcolflag=1;
		     newFigcomp = new FigGridLine(drawPanel.getFileProperty().getIdCount(), x2, y2, x2, y3, applicationProperty.getCurrentColor(), applicationProperty.getCurrentLineWidth(), applicationProperty.getCurrentLineStyle(), figgrid, rowcolflag, i, drawPanel);
		    x2=x2+colwidth;
		     figgrid.addcolumn(i ,newFigcomp);
		    newFigcomp.adjust();
		    newFigcomp=null;
		}//end列

	    newFig = null;
	    drawPanel.getManager().redraw();
	    drawPanel.repaint();
	  }


	if ((e.getModifiers() & InputEvent.BUTTON2_MASK) != 0) {}

	if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
	    drawPanel.getManager().backToDefaultMode();
	}
    }
    @Override
    public void paint(Graphics g) {
	Graphics2D g2 = (Graphics2D) g.create();
	applicationProperty.getAt().setToScale(applicationProperty.getScreenScale(), applicationProperty.getScreenScale());
	g2.transform(applicationProperty.getAt());
	if (newFig != null) {
	    newFig.paint(g2);
	}
    }

}
