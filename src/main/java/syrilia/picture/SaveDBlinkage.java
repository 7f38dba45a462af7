/*
 * Rebuilds the database linkage entries of a picture from the dynamic attributes on its elements.
 * makeDBlinkage walks every layer, every flat on it, and every database linkage of each flat,
 * pairing the linkage with the fig elements of that flat whose id equals its own. Each non-KeySet
 * part of a matched element that reports a recognised type code contributes its table, record and
 * field ids. The linkage's record entry for that table and record is looked up and created if
 * missing, and that entry gets a field entry when its add-field check allows it. All results are
 * written into the DBlinkage objects held by the flats, so the caller sees them through those same
 * objects.
 */
package syrilia.picture;

import java.util.ArrayList;
import java.util.Vector;

import syrilia.dynamic.ArrowDirectAttribute;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.dynamic.DynamicColorAttribute;
import syrilia.dynamic.DynamicDataAttribute;
import syrilia.dynamic.DynamicFlatAttribute;
import syrilia.dynamic.DynamicFormattedField;
import syrilia.dynamic.ElementPartBase;
import syrilia.dynamic.FigElement;
import syrilia.dynamic.StatusAttribute;
import syrilia.dynamic.TopoAttribute;
import syrilia.dynamic.VoltageAttribute;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;
import syrilia.util.KeySet;

public class SaveDBlinkage {
    /**
     * Empties the record-linkage list of one linkage in place, dropping every record entry and the
     * field entries held under them.
     */
    private static void clearDBlinkage(DBlinkage argDblinkage)
    {
        argDblinkage.get_DBRecordlinkageList().clear();
    }

    /**
     * Takes a list of FigLay objects; the raw list is cast entry by entry, so any other entry type
     * raises ClassCastException. Nothing is cleared first, so entries built by an earlier run stay
     * and new ones are added beside them. Any exception escapes, leaving the linkages partly
     * filled.
     */
    public static void makeDBlinkage(ArrayList flatLayers) {
        // Layers, flats, linkages and elements are all walked by index in list order, so record
        // entries are appended in the order their first attribute is met.
        for (int k = 0; k < flatLayers.size(); k++) {
            FigLay figlay = (FigLay) flatLayers.get(k);
            for (int m = 0; m < figlay.getFlats().size(); m++) {
                Flat flat = figlay.getFlats().get(m);

                // Both lists are read once per flat, and the linkage loop sits outside the element
                // loop, so the work per flat is linkages times elements and every element sharing
                // a linkage's id is visited for it.
                ArrayList list11 = flat.getDBLinkages();
                ArrayList list = flat.getFigElements();

                for (int n = 0; n < list11.size(); n++) {
                    // Each linkage is matched only against elements of this same flat, never
                    // against another flat's elements.
                    DBlinkage dblinkage = (DBlinkage) list11.get(n);

                    for (int j = 0; j < list.size(); j++) {

                        FigElement figelement = (FigElement) list.get(j);
                        // The match is on equal ids only; an element with no matching linkage
                        // contributes nothing, and a linkage with no matching element keeps
                        // whatever entries it already had.
                        if (dblinkage.getId() == figelement.getId()) {

                            // The parts come from a raw Vector and are all cast to ElementPartBase
                            // before any type check, so a part of another class stops the pass
                            // with ClassCastException.
                            Vector vector = figelement.getElementPart();
                            // Parts are visited in Vector order, so within one element an earlier
                            // part creates the record entry that a later part naming the same
                            // record reuses.
                            for (int i = 0; i < vector.size(); i++) {
                                ElementPartBase elementpartbase = (ElementPartBase)
                                    vector.get(i);
                                // KeySet parts are skipped before their type code is read, so
                                // whatever code they report never reaches the branches below.
                                if (elementpartbase instanceof KeySet) {
                                    continue;
                                }

                                // The type code selects the cast. A dynamic condition
                                // (DCAEDialog) also reports code 3 and adds nothing. Codes other
                                // than 1, 3, 4, 5, 6, 7, 8 and 10 add nothing.
                                if (elementpartbase.getTypeCode() ==
                                    3 && elementpartbase instanceof DynamicColorAttribute) {
                                    // Only this branch also checks the class; the other codes cast
                                    // directly and would throw ClassCastException for a part of a
                                    // different class reporting that code.
                                    DynamicColorAttribute dyncoloratt = (
                                        DynamicColorAttribute)
                                        elementpartbase;
                                    // Table and field ids are shorts while the record id is an
                                    // int; the same three reads, record lookup and field add
                                    // repeat in every branch below, so a change to the linkage
                                    // layout has to be made in all eight.
                                    short tableid = dyncoloratt.getTableID();
                                    short fieldid = dyncoloratt.getFieldID();
                                    int recordid = dyncoloratt.getRecordID();

                                    // The lookup on table and record id comes before any creation,
                                    // so attributes naming a record already found share its entry.
                                    // For example, a colour attribute on table 12, record 300,
                                    // field 5 and a formatted field on table 12, record 300, field
                                    // 7 end with one record entry for 12 and 300 holding field
                                    // entries 5 and 7, if the add-field check passes for both.
                                    DBRecordlinkage dbrecordlinkage

                                        = dblinkage.getDBRecordLinkage(
                                        tableid, recordid);
                                    if (dbrecordlinkage == null) {
                                        // A new record entry is given its table and record ids
                                        // before it is appended, so later lookups in this pass can
                                        // match it.
                                        dbrecordlinkage = new DBRecordlinkage();
                                        dbrecordlinkage.setTableID(tableid);
                                        dbrecordlinkage.setRecordID(recordid);

                                        dblinkage.get_DBRecordlinkageList().
                                            add(dbrecordlinkage);
                                    }

                                    // The field entry is added only when getAddFieldFlag returns
                                    // true for this field id; when it returns false a record entry
                                    // created just above stays in the list with no field entry
                                    // from this part.
                                    if (dbrecordlinkage.getAddFieldFlag(fieldid)) {
                                        DBfieldlinkage dbfield_linkage_obj = new
                                            DBfieldlinkage();
                                        dbfield_linkage_obj.setFieldID(fieldid);
                                        dbrecordlinkage.getDbFieldLinkage().add(
                                            dbfield_linkage_obj);
                                    }

                                } else if (elementpartbase.getTypeCode() ==
                                           1) {
                                    // Code 1 is read as a DynamicFormattedField; every step after
                                    // the cast matches the code 3 branch.
                                    DynamicFormattedField dynamicformattedfield
                                        = (DynamicFormattedField) elementpartbase;
                                    short tableid = dynamicformattedfield.getTableID();
                                    short fieldid = dynamicformattedfield.getFieldID();
                                    int recordid = dynamicformattedfield.
                                        getRecordID();

                                    DBRecordlinkage dbrecordlinkage

                                        = dblinkage.getDBRecordLinkage(
                                        tableid, recordid);
                                    if (dbrecordlinkage == null) {
                                        dbrecordlinkage = new DBRecordlinkage();

                                        dbrecordlinkage.setTableID(tableid);
                                        dbrecordlinkage.setRecordID(recordid);
                                        dblinkage.get_DBRecordlinkageList().add(
                                            dbrecordlinkage);

                                    }

                                    // Same add-field check as above: one DBfieldlinkage per
                                    // accepted field id, appended to the record entry's field
                                    // list.
                                    if (dbrecordlinkage.getAddFieldFlag(fieldid)) {
                                        DBfieldlinkage dbfield_linkage_obj = new
										DBfieldlinkage();
                                        dbfield_linkage_obj.setFieldID(fieldid);
                                        dbrecordlinkage.getDbFieldLinkage().add(
                                            dbfield_linkage_obj);
                                    }

                                } else if (elementpartbase.getTypeCode() ==
                                           4) {
                                    // Code 4 is read as a DynamicFlatAttribute and feeds its ids
                                    // through the same lookup-or-create and add-field steps.
                                    DynamicFlatAttribute dynflatatt =
                                        (DynamicFlatAttribute) elementpartbase;
                                    short tableid = dynflatatt.
                                        getTableID();
                                    short fieldid = dynflatatt.
                                        getFieldID();
                                    int recordid = dynflatatt.getRecordID();

                                    DBRecordlinkage dbrecordlinkage
                                        =
                                        dblinkage.getDBRecordLinkage(tableid,
                                        recordid);

                                    // Here too a missing record entry is created and appended to
                                    // the linkage's list before its field is considered.
                                    if (dbrecordlinkage == null) {
                                        dbrecordlinkage = new DBRecordlinkage();

                                        dbrecordlinkage.setTableID(tableid);
                                        dbrecordlinkage.setRecordID(recordid);
                                        dblinkage.get_DBRecordlinkageList().add(
                                            dbrecordlinkage);

                                    }

                                    if (dbrecordlinkage.getAddFieldFlag(fieldid)) {
                                        DBfieldlinkage dbfield_linkage_obj = new
                                            DBfieldlinkage();
                                        dbfield_linkage_obj.setFieldID(fieldid);
                                        dbrecordlinkage.getDbFieldLinkage().add(
                                            dbfield_linkage_obj);
                                    }

                                } else if (elementpartbase.getTypeCode() ==
                                           5) {
                                    // Code 5 is read as a TopoAttribute; the steps after the cast
                                    // match the branches above.
                                    TopoAttribute dyn_topatt = (TopoAttribute)
                                        elementpartbase;
                                    short tableid = dyn_topatt.getTableID();
                                    short                        fieldid = dyn_topatt.
                                        getFieldID();
                                    int recordid = dyn_topatt.getRecordID();

                                    DBRecordlinkage dbrecordlinkage

                                        =
                                        dblinkage.getDBRecordLinkage(tableid,
                                        recordid);

                                    if (dbrecordlinkage == null) {
                                        dbrecordlinkage = new DBRecordlinkage();

                                        dbrecordlinkage.setTableID(tableid);
                                        dbrecordlinkage.setRecordID(recordid);
                                        dblinkage.get_DBRecordlinkageList().add(
                                            dbrecordlinkage);

                                    }

                                    if (dbrecordlinkage.getAddFieldFlag(fieldid)) {
                                        DBfieldlinkage dbfield_linkage_obj = new
                                            DBfieldlinkage();
                                        dbfield_linkage_obj.setFieldID(fieldid);
                                        dbrecordlinkage.getDbFieldLinkage().add(
                                            dbfield_linkage_obj);
                                    }

                                } else if (elementpartbase.getTypeCode() ==
                                           6) {
                                    // Code 6 is read as a VoltageAttribute, with the same
                                    // handling.
                                    VoltageAttribute dyn_volatt = (
                                        VoltageAttribute)
                                        elementpartbase;
                                    short tableid = dyn_volatt.getTableID();
                                    short                        fieldid = dyn_volatt.
                                        getFieldID();
                                    int recordid = dyn_volatt.getRecordID();

                                    DBRecordlinkage dbrecordlinkage

                                        =
                                        dblinkage.getDBRecordLinkage(tableid,
                                        recordid);

                                    // Every branch appends new record entries to the end of the
                                    // linkage's list, never inserting or replacing, so existing
                                    // entries keep their positions.
                                    if (dbrecordlinkage == null) {
                                        dbrecordlinkage = new DBRecordlinkage();

                                        dbrecordlinkage.setTableID(tableid);
                                        dbrecordlinkage.setRecordID(recordid);
                                        dblinkage.get_DBRecordlinkageList().add(
                                            dbrecordlinkage);

                                    }

                                    if (dbrecordlinkage.getAddFieldFlag(fieldid)) {
                                        DBfieldlinkage dbfield_linkage_obj = new
                                            DBfieldlinkage();
                                        dbfield_linkage_obj.setFieldID(fieldid);
                                        dbrecordlinkage.getDbFieldLinkage().add(
                                            dbfield_linkage_obj);
                                    }

                                } else if (elementpartbase.getTypeCode() ==
                                           8) {
                                    // Code 8 is read as a StatusAttribute and tested before code
                                    // 7; the codes are exclusive, so this order does not change
                                    // the result.
                                    StatusAttribute dyn_stat_e = (
                                        StatusAttribute)
                                        elementpartbase;
                                    short tableid = dyn_stat_e.getTableID();
                                    short fieldid = dyn_stat_e.getFieldID();
                                    int recordid = dyn_stat_e.getRecordID();

                                    DBRecordlinkage dbrecordlinkage

                                        =
                                        dblinkage.getDBRecordLinkage(tableid,
                                        recordid);

                                    if (dbrecordlinkage == null) {
                                        dbrecordlinkage = new DBRecordlinkage();

                                        dbrecordlinkage.setTableID(tableid);
                                        dbrecordlinkage.setRecordID(recordid);
                                        dblinkage.get_DBRecordlinkageList().add(
                                            dbrecordlinkage);

                                    }

                                    if (dbrecordlinkage.getAddFieldFlag(fieldid)) {
                                        DBfieldlinkage dbfield_linkage_obj = new
                                            DBfieldlinkage();
                                        dbfield_linkage_obj.setFieldID(fieldid);
                                        dbrecordlinkage.getDbFieldLinkage().add(
                                            dbfield_linkage_obj);
                                    }

                                } else if (elementpartbase.getTypeCode() ==
                                           7) {
                                    // Code 7 is read as an ArrowDirectAttribute, with the same
                                    // handling.
                                    ArrowDirectAttribute dyn_arrdir = (
                                        ArrowDirectAttribute)
                                        elementpartbase;
                                    short tableid = dyn_arrdir.getTableID();
                                    short                        fieldid = dyn_arrdir.
                                        getFieldID();
                                    int recordid = dyn_arrdir.getRecordID();

                                    DBRecordlinkage dbrecordlinkage

                                        =
                                        dblinkage.getDBRecordLinkage(tableid,
                                        recordid);

                                    if (dbrecordlinkage == null) {
                                        dbrecordlinkage = new DBRecordlinkage();

                                        dbrecordlinkage.setTableID(tableid);
                                        dbrecordlinkage.setRecordID(recordid);
                                        dblinkage.get_DBRecordlinkageList().add(
                                            dbrecordlinkage);

                                    }

                                    if (dbrecordlinkage.getAddFieldFlag(fieldid)) {
                                        DBfieldlinkage dbfield_linkage_obj = new
                                            DBfieldlinkage();
                                        dbfield_linkage_obj.setFieldID(fieldid);
                                        dbrecordlinkage.getDbFieldLinkage().add(
                                            dbfield_linkage_obj);
                                    }

                                } else if (elementpartbase.getTypeCode() ==
                                           10) {
                                    // Code 10 is read as a DynamicDataAttribute, the last branch
                                    // tested for each part.
                                    DynamicDataAttribute dyndataatt = (
                                        DynamicDataAttribute)
                                        elementpartbase;
                                    short tableid = dyndataatt.getTableID();
                                    short                        fieldid = dyndataatt.
                                        getFieldID();
                                    int recordid = dyndataatt.getRecordID();

                                    DBRecordlinkage dbrecordlinkage

                                        =
                                        dblinkage.getDBRecordLinkage(tableid,
                                        recordid);

                                    if (dbrecordlinkage == null) {
                                        dbrecordlinkage = new DBRecordlinkage();

                                        dbrecordlinkage.setTableID(tableid);
                                        dbrecordlinkage.setRecordID(recordid);
                                        dblinkage.get_DBRecordlinkageList().add(
                                            dbrecordlinkage);

                                    }

                                    if (dbrecordlinkage.getAddFieldFlag(fieldid)) {
                                        DBfieldlinkage dbfield_linkage_obj = new
                                            DBfieldlinkage();
                                        dbfield_linkage_obj.setFieldID(fieldid);
                                        dbrecordlinkage.getDbFieldLinkage().add(
                                            dbfield_linkage_obj);
                                    }

                                }

                            }

                        }
                    }

                }

            }
        }
    }
}
