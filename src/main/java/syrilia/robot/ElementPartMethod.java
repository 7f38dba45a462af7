/*
 * Builds dynamic attribute parts for a figure from a KeyID's table, field and record ids and
 * attaches them to that figure's FigElement in the current flat of the panel's current lay. Each
 * public create method returns without doing anything when the table id is 0. Otherwise it sets
 * the priority and plane name it is given and passes the part to one of two addElementPartToFig
 * overloads. The three-argument overload finds the element by figure id. The KeyID overload, used
 * by the create methods with a trailing boolean, finds it through the static tempMap, whose
 * entries persist across calls until clearMap runs.
 */
package syrilia.robot;

import agency.message.base.IDTool;
import agency.message.base.KeyID;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

import syrilia.dynamic.ArrowDirectAttribute;
import syrilia.dynamic.DynamicColorAttribute;
import syrilia.dynamic.DynamicCustomColorAttibute;
import syrilia.dynamic.DynamicDataAttribute;
import syrilia.dynamic.DynamicFlatAttribute;
import syrilia.dynamic.DynamicFormattedField;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.StatusAttribute;
import syrilia.dynamic.TopoAttribute;
import syrilia.dynamic.VoltageAttribute;
import syrilia.fig.Fig;
import syrilia.picture.interaction.DrawPanel;
import syrilia.primitive.DynamicShowBean;

import uiframework.tools.textFormater.TextFormater;

public class ElementPartMethod
{
    /**
     * Maps a KeyID string to the FigElement that the KeyID overload of addElementPartToFig made
     * for it; all callers share it, and only clearMap empties it.
     */
    private static Map<String, FigElement> tempMap = new HashMap<String, FigElement>();

    public static void createDFAToFigPrimitive(KeyID keyID, Fig f, int order, DrawPanel dp)
    {
        short tableID = keyID.getTableID();
        // A table id of 0 means there is no bound record, so no part is created or attached.
        if (tableID == 0)
            return;
        DynamicFlatAttribute current_dfa = createDFA(tableID, keyID.getFieldID(), keyID.getRecordID());
        // The caller's order becomes the priority; the flat attribute is given no plane name.
        current_dfa.setPriority(order);
        addElementPartToFig(current_dfa, dp, f);
    }

    public static void createDCAToFig(KeyID keyID, Fig f, int order, String shh, DrawPanel dp)
    {
        // With field id 0 the key's field is not used: the "status" attribute id of the key's
        // table, looked up in the panel's base domain, is used instead.
        if (keyID.getFieldID() == 0)
        {
            short tableID = keyID.getTableID();
            if (tableID == 0)
                return;
            String baseDomain = dp.getBaseFrame().getDomainManager().getDomainName();
            DynamicColorAttribute current_dca = createDCA(tableID, 
                    IDTool.getAttrID(baseDomain, "status", IDTool.getTableName(baseDomain, tableID)), 
                    keyID.getRecordID());
            current_dca.setPriority(order);
            current_dca.setPlaneName(shh);
            addElementPartToFig(current_dca, dp, f);
            
        }
        else
        {
            short tableID = keyID.getTableID();
            if (tableID == 0)
                return;
            // Otherwise the key's own field id is used, with the same priority and plane name.
            DynamicColorAttribute current_dca = createDCA(tableID, keyID.getFieldID(), keyID.getRecordID());
            current_dca.setPriority(order);
            current_dca.setPlaneName(shh);
            addElementPartToFig(current_dca, dp, f);
        }

    }

    public static void createDffToFigText(TextFormater textformat, KeyID keyID, Fig f, String temp, DrawPanel dp)
    {

        short tableID = keyID.getTableID();
        if (tableID == 0)
            return;
        // The formatted field takes the text formatter and the temp string; no priority is set on
        // it.
        addElementPartToFig(createDFF(textformat, tableID, keyID.getFieldID(), keyID.getRecordID(), temp), dp, f);

    }

    public static void createTPAToFig(KeyID keyID, Fig f, int order, String shh, DrawPanel dp)
    {
        short tableID = keyID.getTableID();
        if (tableID == 0)
            return;
        // The field id is the "tpcolor" attribute of the key's table name, so the key's own field
        // id is ignored.
        TopoAttribute current_tpa = createTPA(tableID, IDTool.getAttrID("tpcolor", keyID.getTableName()), keyID.getRecordID());
        current_tpa.setPriority(order);
        current_tpa.setPlaneName(shh);
        addElementPartToFig(current_tpa, dp, f);
    }

    public static void createTPAToFig(KeyID keyID, Fig f, int order, String shh, DrawPanel dp, boolean ismapped)
    {
        short tableID = keyID.getTableID();
        if (tableID == 0)
            return;
        TopoAttribute current_tpa = createTPA(tableID, IDTool.getAttrID("tpcolor", keyID.getTableName()), keyID.getRecordID());
        current_tpa.setPriority(order);
        current_tpa.setPlaneName(shh);
        // Same as the overload above except that the part is attached through the KeyID map, so
        // every part for the same key lands in one element.
        addElementPartToFig(current_tpa, dp, f, keyID);
    }
    
    public static void createVTAToFig(KeyID keyID, Fig f, int order, String shh, DrawPanel dp)
    {
        short tableID = keyID.getTableID();
        if (tableID == 0)
            return;
        // The field id is the "bv_id" attribute of the key's table name.
        VoltageAttribute current_vta = createVTA(tableID, IDTool.getAttrID("bv_id", keyID.getTableName()), keyID.getRecordID());
        current_vta.setPriority(order);
        current_vta.setPlaneName(shh);
        addElementPartToFig(current_vta, dp, f);
    }

    public static void createVTAToFig(KeyID keyID, Fig f, int order, String shh, DrawPanel dp, boolean ismapped)
    {
        short tableID = keyID.getTableID();
        if (tableID == 0)
            return;
        VoltageAttribute current_vta = createVTA(tableID, IDTool.getAttrID("bv_id", keyID.getTableName()), keyID.getRecordID());
        current_vta.setPriority(order);
        current_vta.setPlaneName(shh);
        // Attaches through the KeyID map, as the keyed topo overload does.
        addElementPartToFig(current_vta, dp, f, keyID);
    }
    
    public static void createSTAToFig(KeyID keyID, Fig f, int order, String shh, DrawPanel dp)
    {
        short tableID = keyID.getTableID();
        if (tableID == 0)
            return;
        // The "status" attribute is looked up by table name alone, unlike the domain-qualified
        // lookup in createDCAToFig.
        StatusAttribute current_sta = createSTA(tableID, IDTool.getAttrID("status", keyID.getTableName()), keyID.getRecordID());
        current_sta.setPriority(order);
        current_sta.setPlaneName(shh);
        addElementPartToFig(current_sta, dp, f);
    }

    public static void createSTAToFig(KeyID keyID, Fig f, int order, String shh, DrawPanel dp, boolean ismapped)
    {
        short tableID = keyID.getTableID();
        if (tableID == 0)
            return;
        StatusAttribute current_sta = createSTA(tableID, IDTool.getAttrID("status", keyID.getTableName()), keyID.getRecordID());
        current_sta.setPriority(order);
        current_sta.setPlaneName(shh);
        addElementPartToFig(current_sta, dp, f, keyID);
    }
    
    public static void createADAToFig(KeyID keyID, Fig f, int order, DrawPanel dp)
    {
        short tableID = keyID.getTableID();
        if (tableID == 0)
            return;
        // The arrow direction part keeps the key's own field id.
        ArrowDirectAttribute current_ada = createADA(tableID, keyID.getFieldID(), keyID.getRecordID());
        current_ada.setPriority(order);
        addElementPartToFig(current_ada, dp, f);
    }

    public static void createADAToFig(KeyID keyID, Fig f, int order, DrawPanel dp, boolean ismapped)
    {
        short tableID = keyID.getTableID();
        if (tableID == 0)
            return;
        ArrowDirectAttribute current_ada = createADA(tableID, keyID.getFieldID(), keyID.getRecordID());
        current_ada.setPriority(order);
        // Attaches through the KeyID map, so parts sharing this key join one element.
        addElementPartToFig(current_ada, dp, f, keyID);
    }

    public static void createDynamiData(KeyID keyID, Fig f, DrawPanel dp)
    {
        short tableID = keyID.getTableID();
        if (tableID == 0)
            return;
        DynamicDataAttribute current_dda = createDDA(tableID, keyID.getFieldID(), keyID.getRecordID());
        // The data attribute also carries the full key string; no priority or plane name is set.
        current_dda.setKeyID(keyID.getKeyID());
        addElementPartToFig(current_dda, dp, f);
    }

    /**
     * Needs no KeyID and makes no table check. It always attaches one custom colour part at the
     * given order with the flag true, and adds a second at order+2 with the flag false only if the
     * figure has a show bean named ColorSetConditionText. Example: order 3 gives priority 3, plus
     * 5 when such a bean is found.
     */
    public static void createDCCAToFig(Fig f, int order, String shh, DrawPanel dp)
    {
        DynamicCustomColorAttibute current_dcca = new DynamicCustomColorAttibute((byte) 11);
        current_dcca.setPriority(order);
        current_dcca.setPlaneName(shh);
        current_dcca.setPriorityGTColorSet(true);
        addElementPartToFig(current_dcca, dp, f);
        for (DynamicShowBean dsb : f.getDynamicShowBeans())
        {
            if (DynamicCustomColorAttibute.ColorSetConditionText.equals(dsb.getVarName()))
            {
                current_dcca = new DynamicCustomColorAttibute((byte) 11);
                current_dcca.setPriority(order+2);
                current_dcca.setPlaneName(shh);
                current_dcca.setPriorityGTColorSet(false);
                addElementPartToFig(current_dcca, dp, f);
                // The break keeps it to one extra part even when several beans match.
                break;
            }
        }
        

    }

    private static ArrowDirectAttribute createADA(short TableID, short FieldID, int RecordID)
    {
        // Each factory below fills the table, field and record ids on a new attribute built with a
        // fixed type byte; none of them checks the ids.
        ArrowDirectAttribute temp_ada;
        temp_ada = new ArrowDirectAttribute((byte) 7);
        temp_ada.setTableID(TableID);
        temp_ada.setFieldID(FieldID);
        temp_ada.setRecordID(RecordID);
        return temp_ada;

    }

    private static DynamicFlatAttribute createDFA(short TableID, short FieldID, int RecordID)
    {
        DynamicFlatAttribute temp_dfa;
        temp_dfa = new DynamicFlatAttribute((byte) 4);
        temp_dfa.setTableID(TableID);
        temp_dfa.setFieldID(FieldID);
        temp_dfa.setRecordID(RecordID);
        return temp_dfa;

    }

    public static DynamicColorAttribute createDCA(short TableID, short FieldID, int RecordID)
    {
        DynamicColorAttribute current_dca;
        current_dca = new DynamicColorAttribute((byte) 3);
        current_dca.setTableID(TableID);
        current_dca.setFieldID(FieldID);
        current_dca.setRecordID(RecordID);

        return current_dca;
    }

    public static TopoAttribute createTPA(short TableID, short FieldID, int RecordID)
    {
        TopoAttribute current_tpa;
        current_tpa = new TopoAttribute((byte) 5);
        current_tpa.setTableID(TableID);
        current_tpa.setFieldID(FieldID);
        current_tpa.setRecordID(RecordID);
        return current_tpa;
    }

    private static DynamicFormattedField createDFF(TextFormater textformat, short TableID, short FieldID, int RecordID, String temp)
    {
        DynamicFormattedField temp_dff;
        temp_dff = new DynamicFormattedField((byte) 1);
        // setAll takes the formatter, the table and field ids and the text; the record id is set
        // on its own afterwards.
        temp_dff.setAll(textformat, TableID, FieldID, temp);
        temp_dff.setRecordID(RecordID);
        return temp_dff;
    }

    public static VoltageAttribute createVTA(short TableID, short FieldID, int RecordID)
    {
        VoltageAttribute current_vta;
        current_vta = new VoltageAttribute((byte) 6);
        current_vta.setTableID(TableID);
        current_vta.setFieldID(FieldID);
        current_vta.setRecordID(RecordID);
        return current_vta;
    }

    static StatusAttribute createSTA(short TableID, short FieldID, int RecordID)
    {
        StatusAttribute current_sta;
        current_sta = new StatusAttribute((byte) 8);
        current_sta.setTableID(TableID);
        current_sta.setFieldID(FieldID);
        current_sta.setRecordID(RecordID);
        return current_sta;
    }
    
    public static DynamicDataAttribute createDDA(short TableID, short FieldID, int RecordID)
    {
        DynamicDataAttribute current_dda;
        current_dda = new DynamicDataAttribute((byte) 10);
        current_dda.setTableID(TableID);
        current_dda.setFieldID(FieldID);
        current_dda.setRecordID(RecordID);
        return current_dda;
    }
    
    /**
     * Scans the current flat's element list and adds the part to the first element with the
     * figure's id. With no match, a new element is added through the same iterator, which sits at
     * the end after the full scan, so it is appended without a concurrent modification error.
     */
    public static void addElementPartToFig(ElementPartBase epb, DrawPanel dp, Fig f)
    {
        boolean flag = false;
        ListIterator ite = dp.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigElements().listIterator();
        while (ite.hasNext())
        {
            FigElement fe = (FigElement) ite.next();
            if (fe.getId() == f.getId())
            {
                fe.getElementPart().add(epb);
                flag = true;
                break;
            }
        }
        if (!flag)
        {
            FigElement fe = new FigElement(f.getId());
            fe.getElementPart().add(epb);
            ite.add(fe);
        }
    }

    /**
     * Looks the element up by key string only, not by figure id, so a later call with the same key
     * adds to the cached element even if a different figure or flat is current. On a miss, the new
     * element is added through a fresh iterator, which puts it at the head of the list, and is
     * then cached for the key.
     */
    public static void addElementPartToFig(ElementPartBase epb, DrawPanel dp, Fig f, KeyID keyID)
    {
        ListIterator ite = dp.getManager().getLayManager().getCurrentFigLay().getCurrentFlat().getFigElements().listIterator();
        if (tempMap.get(keyID.getKeyID()) != null)
        {
            tempMap.get(keyID.getKeyID()).getElementPart().add(epb);
        }
        else
        {
            FigElement fe = new FigElement(f.getId());
            fe.getElementPart().add(epb);
            ite.add(fe);
            tempMap.put(keyID.getKeyID(), fe);
        }
        
    }
    
    /**
     * Forgets all cached elements so that the next keyed attach makes new ones; elements already
     * placed in flats stay where they are.
     */
    public static void clearMap()
    {
        tempMap.clear();
    }
}
