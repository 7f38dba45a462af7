/*
 * Supplies a DataEngine's device list from the draw panel's laid-out figures. getDevices collects
 * every FigTextbox or FigDTextbox whose isContourFig flag is set and keeps the result in the
 * inherited devices field. Both record-store methods and the ContourKindBean variant of getDevices
 * return null.
 */
package syrilia.browser.visual;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.FigDTextbox;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigVirtual;

public class TextDataConverter extends DataEngine{

    public TextDataConverter(DrawPanel dp) {
        super(dp);
    }

    @Override
    public ArrayList getDevices() {
        // The list is built only on the first call; figures added to the layout afterwards are not
        // picked up until devices is reset to null.
        if(devices==null){
            devices=new ArrayList();
            for(syrilia.fig.Fig fig:this.getDrawPanel().getManager().getLayManager().getAllFigs()){
                if(fig instanceof FigTextbox && ((FigTextbox)fig).isContourFig){
                    devices.add(fig);
                }
                if(fig instanceof FigDTextbox && ((FigDTextbox)fig).isContourFig){
                    devices.add(fig);
                }
            }
        }
        return devices;
    }

    @Override
    public <Fig> Vector createRecordStoreForFigVirtual(FigVirtual fv) {
        return null;
    }

    @Override
    public <Fig> Vector createRecordStoreForFigVirtual(FigVirtual fv, ContourKindBean cb) {
        return null;
    }

    @Override
    public ArrayList getDevices(ContourKindBean cb) {
        return null;
    }
}
