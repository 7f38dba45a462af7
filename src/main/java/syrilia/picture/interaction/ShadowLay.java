package syrilia.picture.interaction;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import syrilia.fig.Fig;

/**
* 左键拖动时，画阴影
*/
public class ShadowLay extends Lay {
	/**
	 * Maps each original figure to the layer number it lives on. The keys are the originals, never
	 * the painted copies.
	 */
	private Hashtable originalFig_layNum=null;
	/**
	 *
	 *@param _originalFig_layNum 原图元与其层号,key是原图
	 *@param _drawPanel 绘图板
	 */
	public ShadowLay(Hashtable _originalFig_layNum,DrawPanel _drawPanel){
	    super(_drawPanel);
		originalFig_layNum=_originalFig_layNum;
	}
	public void paint(Graphics g) {
		Graphics2D g2=(Graphics2D)g.create();
		// Uses the shared transform as it currently stands. Hashtable enumeration has no fixed
		// order, so shadows are drawn in no set sequence.
		g2.transform((getApplicationProperty().getAt()));
		//取层次和缩放比例
		Enumeration figs=originalFig_layNum.keys();
		Fig orig,tempFig=null;
		int layNum;
		while(figs.hasMoreElements())
		{
			orig=(Fig)figs.nextElement();
			layNum=((Integer)originalFig_layNum.get(orig)).intValue();
            //avoid modifying the original fig
            tempFig=(Fig)orig.clone();
            paintShadowFig(g2,tempFig,layNum);
		}
	}
	/*
	 *根据originalLayNum和layNum的差别画不同缩放比例的阴影
	 */
	private void paintShadowFig(Graphics2D g2, Fig fig, int layNum)
	{
		fig.setLineStyle((byte) 3);
		ArrayList figLays = drawPanel.getManager().getLayManager().getFigLays();
		short currentLayNum=drawPanel.getManager().getLayManager().getCurrentFigLayNumber();
		float rate=1;
		// Nothing is drawn for a figure on the current layer. Otherwise rate multiplies or divides
		// by the maxZoomScale of layers counted down from the higher of the two. For example, current 2
		// and layNum 4, with layers 4 and 3 at max 2, give rate 0.25. The copy then moves by its
		// centre times (1 - rate), so centre x 100 gives -75.
		int differNum=layNum-currentLayNum;
		if(differNum==0)return;
		else if(differNum>0)
		{
			int num=layNum;
			for(int i=differNum;i>0;--i)
			{
				rate=rate/((FigLay)figLays.get(num--)).getMaxZoomScale();
			}
			fig.setZoomScale(rate);
			fig.move(-((fig.getW() / 2.0f + fig.getX()) * (1.0f - rate)),
								-((fig.getH() / 2.0f + fig.getY()) * (1.0f - rate)));
		}

		else if(differNum<0)
		{
			int num=currentLayNum;
			for(int i=differNum;i<0;++i)
			{
				rate=rate*((FigLay)figLays.get(num--)).getMaxZoomScale();
			}
			fig.setZoomScale(rate);
			fig.move((fig.getW() / 2.0f + fig.getX()) * (rate - 1),
								(fig.getH() / 2.0f + fig.getY()) * (rate - 1));
		}
		fig.paint(g2);
	}
	}
