/*
 * Rewrites the leading station code in every record name held by a drawing panel, so a copied
 * picture points at a new station's records. proccess first checks that both codes are non-null
 * and exactly three characters long. It then walks the database linkages and record stores of each
 * flat in each layer, renames primitive and bus line figures, clears circuitry figure record
 * names, and redraws last. Every rename goes through replaceStationName, which changes only names
 * that begin with the old code.
 */
package syrilia.tools;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.RecordStore;
import syrilia.dynamic.RecordStoreForMeta;
import syrilia.dynamic.RecordStoreForPrimitive;
import syrilia.fig.Fig;
import syrilia.fig.FigBusLine;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigPrimitive;
import syrilia.picture.interaction.DrawPanel;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;

public class StationCopyTool {
	/**
	 * Both codes must have exactly this length, so a prefix swap never changes the length of a
	 * name.
	 */
	private static final int STATIONLENGTH=3;
	public static void proccess(DrawPanel drawPanel, String oldStation, String newStation) {
		// On invalid input nothing is renamed; only a message goes to standard error.
		if(checkStation(oldStation)&&checkStation(newStation)){
			proccessDBLinkage(drawPanel, oldStation, newStation);
			proccessDBRecord(drawPanel, oldStation, newStation);
			proccessFigPrimitive(drawPanel, oldStation, newStation);
			proccessFigBusLine(drawPanel, oldStation, newStation);
			proccessFigCircuitry(drawPanel, oldStation, newStation);
			// Runs after every pass so the view is rebuilt from the already renamed data.
			redraw(drawPanel);
		}else{
			System.err.println("station name invalid! ("+oldStation+","+newStation+")");
		}

	}

	private static void redraw(DrawPanel drawPanel) {
		// The manager redraws its content first, then the Swing repaint shows the result.
		drawPanel.getManager().redraw();
		drawPanel.repaint();
	}

	
	private static void proccessFigPrimitive(DrawPanel drawPanel,String oldStation, String newStation){
		// The three figure passes make the same getAllFigs(false) call, and each keeps only its
		// own figure type.
		ArrayList figs=drawPanel.getManager().getAllFigs(false);
		for(int i=0;i<figs.size();i++){
			Fig fig=(Fig) figs.get(i);
			if(fig instanceof FigPrimitive){
				FigPrimitive figPrimitive=(FigPrimitive)fig;
				String value=figPrimitive.getRecordname();
				String newValue=replaceStationName(value, oldStation, newStation);
				figPrimitive.setRecordname(newValue);
			}
		}
	}
	
	private static void proccessFigBusLine(DrawPanel drawPanel,String oldStation, String newStation){
		ArrayList figs=drawPanel.getManager().getAllFigs(false);
		for(int i=0;i<figs.size();i++){
			Fig fig=(Fig) figs.get(i);
			if(fig instanceof FigBusLine){
				FigBusLine figBusLine=(FigBusLine)fig;
				String value=figBusLine.getRecordname();
				String newValue=replaceStationName(value, oldStation, newStation);
				figBusLine.setRecordname(newValue);
			}
		}
	}
	
	private static void proccessFigCircuitry(DrawPanel drawPanel,String oldStation, String newStation){
		ArrayList figs=drawPanel.getManager().getAllFigs(false);
		for(int i=0;i<figs.size();i++){
			Fig fig=(Fig) figs.get(i);
			if(fig instanceof FigCircuitry){
				FigCircuitry figCircuitry=(FigCircuitry)fig;
				// Circuitry figures get no renamed value: their record name is set to null
				// whatever it held.
				figCircuitry.setRecordname(null);
			}
		}
	}
	
	
	
	private static void proccessDBLinkage(DrawPanel drawPanel,String oldStation, String newStation){
		// Walks layer, then flat, then linkage, then each record linkage entry, renaming each
		// entry in place through its setter.
		ArrayList layers=drawPanel.getManager().getLayManager().getFigLays();
		for(int i=0;i<layers.size();i++){
			FigLay layer=(FigLay) layers.get(i);
			for(int j=0;j<layer.getFlats().size();j++){
				Flat flat=layer.getFlats().get(j);
				for(int k=0;k<flat.getDBLinkages().size();k++){
					DBlinkage dbLinkage=flat.getDBLinkages().get(k);
					Vector linkages=dbLinkage.getDBRecordlinkageList();
					for(int l=0;l<linkages.size();l++){
						DBRecordlinkage dbRecordlinkage=(DBRecordlinkage)linkages.get(l);
						String value=dbRecordlinkage.getRecordName();
						String newValue=replaceStationName(value, oldStation, newStation);
						dbRecordlinkage.setRecordName(newValue);
					}
				}
			}
		}
	}
	
	private static void proccessDBRecord(DrawPanel drawPanel,String oldStation, String newStation){
		ArrayList layers=drawPanel.getManager().getLayManager().getFigLays();
		for(int i=0;i<layers.size();i++){
			FigLay layer=(FigLay) layers.get(i);
			for(int j=0;j<layer.getFlats().size();j++){
				Flat flat=layer.getFlats().get(j);
				for(int k=0;k<flat.getRecordStores().size();k++){
					RecordStore recordStore=flat.getRecordStores().get(k);
					if(recordStore instanceof RecordStoreForPrimitive){
						RecordStoreForPrimitive recordStoreForPrimitive=(RecordStoreForPrimitive)recordStore;
						String value=recordStoreForPrimitive.getKeywordValue();
						String newValue=replaceStationName(value, oldStation, newStation);
						recordStoreForPrimitive.setKeywordValue(newValue);
					}else if(recordStore instanceof RecordStoreForMeta){
						RecordStoreForMeta recordStoreForMeta=(RecordStoreForMeta)recordStore;
						String[] values=recordStoreForMeta.getKeywordValueArray();
						// Renamed values are written back into the array returned by
						// getKeywordValueArray; no setter is called for meta stores.
						for(int l=0;l<values.length;l++){
							String newValue=replaceStationName(values[l], oldStation, newStation);
							values[l]=newValue;
						}

					}
				}
			}
		}
	}
	
	private static boolean checkStation(String name){
		return ((name!=null)&&(name.length()==STATIONLENGTH));
	}
	
	private static boolean check(String name, String oldStation){
		// A null name never matches, so replaceStationName returns null unchanged.
		return ((name!=null)&&(name.startsWith(oldStation)));
	}
	
	/**
	 * Only a leading match is replaced: with old "ABC" and new "XYZ", "ABC_L1" becomes "XYZ_L1",
	 * while "L1_ABC" is returned as is.
	 */
	private static String replaceStationName(String name, String oldStation, String newStation){
		if(check(name,oldStation)){
			return newStation+name.substring(oldStation.length());
		}else{
			return name;
		}
	}
	
}
