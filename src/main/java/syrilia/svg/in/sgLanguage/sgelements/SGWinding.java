/*
 * Stores a transformer winding's TrId and WindType and registers windings in a static list shared
 * by every instance. A winding draws nothing itself, because genPic returns null. Loading code
 * adds windings with addWinding, SGTransformer later pulls its own with getWindList, and
 * clearWindList empties the registry between loads.
 */
package syrilia.svg.in.sgLanguage.sgelements;

import java.util.ArrayList;

import org.jdom.Element;

import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;

public class SGWinding extends SGDevice {
    private static ArrayList windList = new ArrayList();
    private String windType;
    private String TrId = null;

    public SGWinding(Element e) {
        super(e);
        this.TrId = e.getAttributeValue("TrId");
        this.windType = e.getAttributeValue("WindType");
    }

    @Override
    public Fig genPic(DrawPanel drawPanel) {
        return null;
    }

    public static void addWinding(SGWinding win) {
        windList.add(win);
    }

    public static void clearWindList() {
        windList.clear();
    }

    /**
     * Returns a new list each call, in registration order. A winding added twice appears twice.
     * Every registered winding needs a non-null TrId, because equals is called on it.
     */
    public static ArrayList getWindList(String TrId) {
        ArrayList al = new ArrayList();
        for (int i = 0; i < windList.size(); i++) {
            SGWinding win = (SGWinding) windList.get(i);
            if (win.getTrId().equals(TrId))
                al.add(win);
        }
        return al;
    }

    public String getTrId() {
        return TrId;
    }

    public void setTrId(String trId) {
        TrId = trId;
    }

    public String getWindType() {
        return windType;
    }

    public void setWindType(String windType) {
        this.windType = windType;
    }
}
