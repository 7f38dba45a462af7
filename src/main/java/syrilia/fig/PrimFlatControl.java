/*
 * Sorts figures into named layers (flats) and controls which layers are visible. The constructor
 * builds one layer per Flat, holding the given figures whose id matches one in that flat. getFigs
 * joins the figures of visible layers in layer order. showFlat shows only the layers with a given
 * name, or only the first layer when the name is null.
 */
package syrilia.fig;

import java.util.ArrayList;

import syrilia.primitive.interaction.Flat;

/**
 * 有更多的内部调用，可以采用内部类的方式，也就是要么接口实现总调用，接口实现后，都写到内部类中。
 *
 */
public class PrimFlatControl implements FlatControl {
	private ArrayList primFlats = new ArrayList(); //加其内部类就可以了。
	
	
	public PrimFlatControl(ArrayList figs, ArrayList flats) {
		super();
		init(figs, flats);
	}
	/**
	 * 初始化图层。
	 * figs: 图元列表；flats: 图元文件的平面(Flat), 给出名字和其中图元的id。
	 */	
	private void init(ArrayList figs, ArrayList flats)
	{
		// one layer per flat, holding the figures with the ids of its own; one unnamed layer with
		// every figure when no flats are given
		for(int i=0; i<flats.size(); i++)
		{
			Flat flat = (Flat)flats.get(i);
			ArrayList own = new ArrayList();
			for(int j=0; j<figs.size(); j++)
			{
				for(Fig f : flat.getFigs())
				{
					// A figure is added once per matching entry in the flat, so a repeated id in
					// the flat adds it more than once.
					if(f.getId() == ((Fig)figs.get(j)).getId())
						own.add(figs.get(j));
				}
			}
			primFlats.add(new PrimFlat(flat.getName(), true, own));
		}
		if(primFlats.isEmpty())
		{
			// This layer keeps the passed list itself, since setFigs stores the reference without
			// copying.
			primFlats.add(new PrimFlat("", true, figs));
		}
	}
	
	public ArrayList getFigs() {
		ArrayList figs = new ArrayList();
		for(int i=0; i<primFlats.size();i++)
		{
			PrimFlat flat = (PrimFlat)primFlats.get(i);
			if(flat.isVisible())
			{
				// A figure held by two visible layers appears twice in the result.
				figs.addAll(flat.getFigs());
			}			
		}				
		return figs;
	}	
	

	
	public void showFlat(String flatName) {
		if(flatName != null)
		{
			for(int i=0;i<primFlats.size();i++)
			{
				PrimFlat flat = (PrimFlat)primFlats.get(i);				
				// With layers a and b, showFlat("b") hides a and shows b; a name no layer has
				// hides every layer.
				flat.setVisible(flat.getFlatName().equals(flatName));
			}
		}else
		{
			for(int i=0;i<primFlats.size();i++)
			{
				PrimFlat flat = (PrimFlat)primFlats.get(i);	
				// With a null name only the first layer stays visible, which is the single unnamed
				// layer when no flats were given.
				if(i == 0)
					flat.setVisible(true);
				else
					flat.setVisible(false);
			}			
		}
	}

	public ArrayList getAllFlatNames() {
		ArrayList flatNames = new ArrayList();
		for(int i=0; i<primFlats.size();i++)
		{
			PrimFlat flat = (PrimFlat)primFlats.get(i);
			flatNames.add(flat.getFlatName());
		}	
		return flatNames;
	}

	/**
	 * One layer: its name, its visibility and its figure list, all set at construction.
	 */
	private class PrimFlat {
		private ArrayList figs = new ArrayList();
		private boolean isVisible = true;
		private String flatName = null;
		private PrimFlat(String flatName, boolean visible, ArrayList figs) {
			super();
			setFlatName(flatName);
			setVisible(visible);
			setFigs(figs);
		}
		private boolean isVisible() {
			return isVisible;
		}
		private void setVisible(boolean display) {
			this.isVisible = display;
		}
		private String getFlatName() {
			return flatName;
		}
		private void setFlatName(String flatName) {
			this.flatName = flatName;
		}
		private ArrayList getFigs() {
			return figs;
		}
		private void setFigs(ArrayList figs) {
			this.figs = figs;
		}			
	}
}
