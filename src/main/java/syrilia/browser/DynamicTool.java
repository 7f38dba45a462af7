/*
 * Static helpers that manage named Flats on the panel's current fig layer. getFlat finds a flat or
 * creates it lazily. addFig puts a fig both into a flat and into the layer's id index.
 * removeAllFigs empties a flat and removes those index entries again. commit redraws the browser
 * and restarts data collection so the changes take effect.
 */
package syrilia.browser;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.IBrowser;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.RecordStore;
import syrilia.fig.Fig;
import syrilia.fig.FigVirtual;
import syrilia.picture.interaction.Flat;

/**
 * 动态组画页面处理、管理接口。
 */
public class DynamicTool {

	/**
	 * 返回一个Flat，若没有得到，则新产生，并加入到面板中去。
	 * 
	 * @param drawpanel
	 * @param flatname
	 */
	protected static Flat getFlat(DrawPanel drawpanel, String flatname) {
		Flat flat = null;
		// Searches the flats linearly by name and takes the first match; a missing flat is created
		// and appended, so every helper here can add a flat as a side effect.
		ArrayList allflats = drawpanel.getManager().getLayManager().getCurrentFigLay().getFlats();
		for (int i = 0; i < allflats.size(); i++) {
			Flat aflat = (Flat) allflats.get(i);
			if (aflat.getName().equals(flatname)) {
				flat = aflat;
				break;
			}
		}
		if (flat == null) {
			flat = createFlat(drawpanel, flatname);
		}
		return flat;
	}

	private static Flat createFlat(DrawPanel drawpanel, String flatname) {
		Flat flat = new Flat(flatname);
		drawpanel.getManager().getLayManager().getCurrentFigLay().getFlats().add(flat);
		return flat;
	}

	private static void addToFlat(DrawPanel drawpanel, Fig fig, String flatname) {
		Flat flat = getFlat(drawpanel, flatname);

		flat.addFig(fig);
	}

	protected static void addFig(DrawPanel drawpanel, Fig fig, String flatname) {
		addToFlat(drawpanel, fig, flatname);

		// The layer index is keyed by the fig id as a Long, the same key removeAllFigs uses to
		// remove it.
		addToCurrentLayIndex(drawpanel, fig);
	}

	protected static void addRecordStore(DrawPanel drawpanel, RecordStore recordstore, String flatname) {
		Flat flat = getFlat(drawpanel, flatname);
		flat.addRecordStore(recordstore);
	}

	private static void addToCurrentLayIndex(DrawPanel drawpanel, Fig fig) {
		drawpanel.getManager().getLayManager().getCurrentFigLay().getIndexFigs().put(new Long(fig.getId()), fig);
	}

	/**
	 * remove all figs on this Flat.
	 */
	protected static void removeAllFigs(DrawPanel drawpanel, String flatname) {
		Flat flat = getFlat(drawpanel, flatname);
		flat.getRecordStores().clear();
		flat.getDBLinkages().clear();
		flat.getFigElements().clear();
		flat.getHisDBLink().clear();
		flat.getPrimitiveRuleLists().clear();

		// Index entries are removed while the fig list is still intact, and virtual figs are
		// destroyed; the flat itself stays on the layer, empty.
		for (int i = 0; i < flat.getFigs().size(); i++) {
			Fig fig = flat.getFigs().get(i);
			drawpanel.getManager().getLayManager().getCurrentFigLay().getIndexFigs().remove(new Long(fig.getId()));
			if (fig instanceof FigVirtual) { // if is a virtual fig.
				FigVirtual virtualfig = (FigVirtual) fig;
				virtualfig.destroy();
			}
		}
		flat.getFigs().clear();
	}

	/**
	 * 获得本flat的所有图形。
	 */
	protected static Vector getFlatAllFigs(DrawPanel drawPanel, String flatname) {
		Vector vec = new Vector();
		// Returns a new Vector, so changing it leaves the flat's list untouched, although the fig
		// objects are shared.
		vec.addAll(getFlat(drawPanel, flatname).getFigs());
		return vec;
	}

	/**
	 * 完成显示界面的更新，并重新读取数据，启动监视。
	 */
	public static void commit(IBrowser drawpanel) {
		// The redraw runs before the DB linkage update and the data restart.
		draw(drawpanel);
		reStartGetData(drawpanel);
	}

	private static void draw(IBrowser drawframe) {
		drawframe.redrawAndRepaint();
	}

	private static void reStartGetData(IBrowser drawframe) {
		drawframe.getBrowserExtTool().updateDBlinkageAndRestartGetData();
	}

}
