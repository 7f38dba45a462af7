/*
 * Base visitor for walking layers, flats and figures. The final setters store the layer manager
 * and the layer and flat currently in progress for subclasses. By default visitFigLay and
 * visitFlat return true and visitFig does nothing.
 */
package syrilia.browser.control;

import syrilia.fig.Fig;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;

/**
 * 图元图层结构访问者基类
 *
 */
public class FigStructureVisitor {
	protected LayManager layManager = null;
	protected FigLay currentFigLay = null;
	protected Flat currentFlat = null;

	public final void setLayManager(LayManager layManager){
		this.layManager=layManager;
	}

	public final void setCurrentFigLay(FigLay currentFigLay) {
		this.currentFigLay = currentFigLay;
	}

	public final void setCurrentFlat(Flat currentFlat) {
		this.currentFlat = currentFlat;
	}

	public boolean visitFigLay(FigLay figlay) {
		return true;
	}
	public boolean visitFlat(Flat flat) {
		return true;
	}
	public void visitFig(Fig fig) {
	}

}
