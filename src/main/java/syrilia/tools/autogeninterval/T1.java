/*
 * Writes fixed field values into records of the "relaysig" table through DataClient.RTDBUpdate,
 * one call per record, using hard-coded record ids held as strings in Vectors. The work runs as a
 * series of blocks. The first two blocks loop over the same eighteen ids: one sets flags and
 * pri_flags, the other sets protector. Later blocks set name, pnt_type and flags on further small
 * id groups, and the last block sets bay_pic_flag and pri_flags on twelve more ids. Every call
 * gets the same class-name string and two Vectors filled in matching order. A failed call is
 * caught and ignored, so later records are still written.
 */
package syrilia.tools.autogeninterval;

import agency.MidLayerAccessException;

import java.util.Vector;

import support.DataClient;

/**
 * Holds only the entry point and has no fields, so every run starts from the literals in main and
 * nothing carries over between runs.
 */
public class T1 {

    /**
     * Ignores args and runs each block top to bottom in a single thread. The id groups never
     * overlap, except the first two loops, and those two write different fields. So no field of
     * any record is written twice in one run, and reordering the blocks changes only the order of
     * console output.
     */
    public static void main(String[] args) {

        // Eighteen ids for the first two loops. The loops pick a value by the position of the id
        // in this Vector, so inserting or removing an entry shifts every later id into a different
        // band or device group.
        Vector pointIds = new Vector();
        pointIds.add("122160139892424720");
        pointIds.add("122160139892424721");
        pointIds.add("122160139892424722");
        pointIds.add("122160139892424723");
        pointIds.add("122160139892424724");
        pointIds.add("122160139892424725");
        pointIds.add("122160139892424726");
        pointIds.add("122160139892424727");
        pointIds.add("122160139892424728");
        pointIds.add("122160139892424729");
        pointIds.add("122160139892424730");
        pointIds.add("122160139892424731");
        pointIds.add("122160139892424732");
        pointIds.add("122160139892424733");
        pointIds.add("122160139892424734");
        pointIds.add("122160139892424735");
        pointIds.add("122160139892424736");
        pointIds.add("122160139892424737");
        // Splits positions into bands by the first matching upper bound. Positions 0-3 get
        // pri_flags "1", 4-7 get "2", 8-12 get "3", 13-15 get "4", and 16-17 get "5"; flags is "1"
        // in every band. For example, i = 10 fails i < 4 and i < 8, then matches i < 13, so it
        // receives "3".
        for (int i = 0; i < pointIds.size(); i++) {
            if (i < 4) {
                // This string is the first argument of every RTDBUpdate call in the file. It is
                // redeclared inside each branch here because each branch is its own scope.
                String class_name = "local,realtime,scada,null";
                // The names list and the values list are built in the same order, so the first
                // name is sent alongside the first value and the second alongside the second.
                // Adding a field means adding to both lists at the same position.
                Vector field_names = new Vector();
                field_names.add("flags");
                field_names.add("pri_flags");

                Vector field_values = new Vector();
                field_values.add("1");
                field_values.add("1");
                // If RTDBUpdate throws MidLayerAccessException, the empty catch drops it. Nothing
                // is printed for that id, and the loop moves on to the next position.
                try {
                    // The arguments are the class string, the table name "relaysig", the record id
                    // (the Vector holds Strings, so toString gives the id unchanged), and the two
                    // field lists.
                    DataClient.RTDBUpdate(class_name, "relaysig", pointIds.get(i).toString(), field_names, field_values);
                    // Reached only when the call returns without throwing, so the count of these
                    // lines shows how many updates went through.
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            } else if (i < 8) {
                // Second band, positions 4-7: same flags value as the first band, but pri_flags
                // "2".
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("flags");
                field_names.add("pri_flags");

                Vector field_values = new Vector();
                field_values.add("1");
                field_values.add("2");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", pointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }

            } else if (i < 13) {
                // Third band, positions 8-12, five ids in all: pri_flags "3".
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("flags");
                field_names.add("pri_flags");

                Vector field_values = new Vector();
                field_values.add("1");
                field_values.add("3");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", pointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            } else if (i < 16) {
                // Fourth band, positions 13-15: pri_flags "4".
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("flags");
                field_names.add("pri_flags");

                Vector field_values = new Vector();
                field_values.add("1");
                field_values.add("4");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", pointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            } else {
                // Remaining positions 16 and 17 land here, because each earlier bound has rejected
                // them. pri_flags "5".
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("flags");
                field_names.add("pri_flags");

                Vector field_values = new Vector();
                field_values.add("1");
                field_values.add("5");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", pointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }

        }


        //手动分别关联装置
        for (int i = 0; i < pointIds.size(); i++) {
            // Three independent if statements rather than an else-if chain. Their index sets are
            // disjoint, so each position gets at most one protector write. Position 10 appears in
            // none of the sets, so that id gets no protector update in this loop.
            if (i == 0 || i == 4 || i == 5 || i == 6 || i == 9 || i == 17) {
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                // Only one field is sent here, so the names list and the values list each hold a
                // single entry.
                field_names.add("protector");


                Vector field_values = new Vector();
                // Written as a literal string. Every id in this first set receives the same
                // protector value.
                field_values.add("装置1");

                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", pointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            // Positions 1, 2 and 3 form the second device group.
            if (i == 1 || i == 2 || i == 3) {
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("protector");


                Vector field_values = new Vector();
                // The value differs from the first group only in the text of the literal. Records
                // in this group are told apart from those in the first group solely by this
                // string.
                field_values.add("装置2");

                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", pointIds.get(i).toString(), field_names, field_values);
                   System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            // Eight positions form the third group. They are listed out of numeric order, but only
            // membership matters, because each test is a plain equality check.
            if (i == 11 || i == 12 || i == 13 || i == 14 || i == 15 || i == 8 || i == 7 || i == 16) {
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("protector");

                Vector field_values = new Vector();
                field_values.add("装置3");
                try {
                    // Same call shape as the earlier blocks: class string, table, id, and the
                    // single-entry field lists.
                    DataClient.RTDBUpdate(class_name, "relaysig", pointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }

        }

        //名称
        Vector namePointIds = new Vector();
        // Four ids that each get their own name text. The loop then picks one branch per position
        // with an equality test.
        namePointIds.add("122160139892424707");
        namePointIds.add("122160139892424708");
        namePointIds.add("122160139892424709");
        namePointIds.add("122160139892424710");
        // Each position 0-3 matches exactly one if. An id appended to namePointIds without a
        // matching branch would be visited but never written.
        for (int i = 0; i < namePointIds.size();i++) {
            if(i == 0){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                // This block and the name blocks after it send three fields in this order: name,
                // pnt_type and flags. The values list must follow that same order.
                field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 // The name text for position 0. Within this block only this string changes from
                 // branch to branch; pnt_type "11" and flags "0" stay the same.
                 field_values.add("韩屯变220kV韩大甲线2251空气压力降低闭锁压板");
                 field_values.add("11");
                 field_values.add("0");
                try {
                    // The record id comes from namePointIds, not pointIds, so these four writes
                    // touch records separate from the first two loops.
                    DataClient.RTDBUpdate(class_name, "relaysig", namePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            // Position 1: same pnt_type and flags, with its own name text.
            if(i == 1){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("韩屯变220kV韩大甲线2251SF6气压低报警信号压板");
                 field_values.add("11");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", namePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            // Position 2 follows the same pattern.
            if(i == 2){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("韩屯变220kV韩大甲线2251SF6气压低闭锁压板");
                 field_values.add("11");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", namePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            // Position 3 is the last id in namePointIds, so it is the last write of this block.
            if(i == 3){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("韩屯变220kV韩大甲线2251电机运转压板");
                 field_values.add("11");
                 field_values.add("0");
                try {
                    // The extra space after the opening parenthesis does not change the call.
                    DataClient.RTDBUpdate( class_name, "relaysig", namePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
        }

        //名称通讯状态
        Vector typePointIds = new Vector();
        // Four more ids, written with the same three fields. Every record in this group gets
        // pnt_type "6" instead of "11".
        typePointIds.add("122160139892424711");
        typePointIds.add("122160139892424712");
        typePointIds.add("122160139892424713");
        typePointIds.add("122160139892424714");
        // Same one-branch-per-position scheme as the block above, with four branches for four ids.
        for (int i = 0; i < typePointIds.size();i++) {

            if(i == 0){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 // The name text for position 0. The other three branches append a digit to the
                 // same text so each record carries a distinct name.
                 field_values.add("韩屯变220kV韩大甲线2251通讯状态");
                 field_values.add("6");
                 field_values.add("0");
                try {
                    // Same class string and table; the id comes from typePointIds.
                    DataClient.RTDBUpdate( class_name, "relaysig", typePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            // Position 1 gets the base text with "1" appended.
            if(i == 1){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("韩屯变220kV韩大甲线2251通讯状态1");
                 field_values.add("6");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", typePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            // Position 2 gets the base text with "2" appended.
            if(i == 2){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("韩屯变220kV韩大甲线2251通讯状态2");
                 field_values.add("6");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", typePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }

            // Position 3 is the last of the four ids.
            if(i == 3){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("韩屯变220kV韩大甲线2251通讯状态3");
                 field_values.add("6");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", typePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
        }
        //名称远方就地
        Vector distantPointIds = new Vector();
        // Five ids, one more than the neighbouring groups, and the loop below has five matching
        // branches. pnt_type is "7" for all of them.
        distantPointIds.add("122160139892424715");
        distantPointIds.add("122160139892424716");
        distantPointIds.add("122160139892424717");
        distantPointIds.add("122160139892424718");
        distantPointIds.add("122160139892424719");
        // Positions 0-4 each match one if, so all five ids are written once.
        for (int i = 0; i < distantPointIds.size();i++) {
            if(i == 0){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
               field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 // This name text does not begin with the prefix used by the earlier name blocks.
                 // It is the literal written for position 0.
                 field_values.add("220kV韩大甲线2251远方就地");
                 field_values.add("7");
                 field_values.add("0");
                try {
                    // The id comes from distantPointIds.
                    DataClient.RTDBUpdate(class_name, "relaysig", distantPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            // Position 1 gets the base text with "1" appended.
            if(i == 1){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("220kV韩大甲线2251远方就地1");
                 field_values.add("7");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", distantPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            // Position 2 follows the same pattern.
            if(i == 2){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("220kV韩大甲线2251远方就地2");
                 field_values.add("7");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", distantPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }

            // Position 3 follows the same pattern.
            if(i == 3){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("220kV韩大甲线2251远方就地3");
                 field_values.add("7");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", distantPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            // Position 4 is reached only because distantPointIds has five entries. Removing one
            // would leave this branch unreached without any error.
            if(i == 4){
                String class_name = "local,realtime,scada,null";
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("220kV韩大甲线2251远方就地4");
                 field_values.add("7");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", distantPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
        }
        //主变保护压板

        //保护压板
        Vector mainPointIds = new Vector();
        // Four ids for the transformer protection plates block. They are written with pnt_type
        // "11", the same value as the first name block.
        mainPointIds.add("122160139892424927");
        mainPointIds.add("122160139892424928");
        mainPointIds.add("122160139892424929");
        mainPointIds.add("122160139892424930");

        // The class string is declared once here at method scope and shared by every remaining
        // block. This compiles because the earlier inner-block declarations with the same name are
        // already out of scope at this point.
        String class_name = "local,realtime,scada,null";
        // Uses an else-if chain where earlier blocks used separate ifs. With equality tests on
        // distinct values, both forms give one write per position.
        for (int i = 0; i < mainPointIds.size();i++) {
            if(i == 0){

                Vector field_names = new Vector();
                field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 // The name for position 0. The later branches append 1, 2 and 3 to the same text.
                 field_values.add("韩屯变一号变压器保护压板");
                 field_values.add("11");
                 field_values.add("0");
                try {
                    // The id comes from mainPointIds.
                    DataClient.RTDBUpdate(class_name, "relaysig", mainPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            else if(i == 1){
                // This branch and the later else-if branches drop the blank line and the local
                // class string, relying on the shared declaration instead.
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 // Position 1 gets the base text with "1" appended.
                 field_values.add("韩屯变一号变压器保护压板1");
                 field_values.add("11");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", mainPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            else if(i == 2){
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 // Position 2 follows the same pattern.
                 field_values.add("韩屯变一号变压器保护压板2");
                 field_values.add("11");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", mainPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }

            else if(i == 3){
                // Position 3 is the last id in mainPointIds.
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("韩屯变一号变压器保护压板3");
                 field_values.add("11");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", mainPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
        }

        //保护通讯状态

        Vector mainCommPointIds = new Vector();
        // Four ids for protection communication status. They use pnt_type "6", matching the
        // earlier communication-status block.
        mainCommPointIds.add("122160139892424931");
        mainCommPointIds.add("122160139892424932");
        mainCommPointIds.add("122160139892424933");
        mainCommPointIds.add("122160139892424934");

        // Four else-if branches cover positions 0-3 of mainCommPointIds, one write each.
        for (int i = 0; i < mainCommPointIds.size();i++) {
            if(i == 0){

                Vector field_names = new Vector();
                field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 // Base name text for position 0. The following branches append a digit.
                 field_values.add("韩屯变一号变压器保护通讯状态");
                 field_values.add("6");
                 field_values.add("0");
                try {
                    // The id comes from mainCommPointIds.
                    DataClient.RTDBUpdate( class_name, "relaysig", mainCommPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            else if(i == 1){
                // Position 1 gets the base text with "1" appended.
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("韩屯变一号变压器保护通讯状态1");
                 field_values.add("6");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", mainCommPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            else if(i == 2){
                // Position 2 follows the same pattern.
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("韩屯变一号变压器保护通讯状态2");
                 field_values.add("6");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", mainCommPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }

            else if(i == 3){
                // Position 3 is the last of this group.
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("韩屯变一号变压器保护通讯状态3");
                 field_values.add("6");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", mainCommPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
        }

        //保护远方就地
        Vector mainRemotePointIds = new Vector();
        // Four ids for protection remote/local. They use pnt_type "7", matching the earlier
        // remote/local block.
        mainRemotePointIds.add("122160139892424935");
        mainRemotePointIds.add("122160139892424936");
        mainRemotePointIds.add("122160139892424937");
        mainRemotePointIds.add("122160139892424938");
        // The loop bound is taken from mainCommPointIds, while the ids are read from
        // mainRemotePointIds. Both hold four entries, so positions 0-3 are visited and each id
        // here is written once. Changing the length of either Vector changes how many of these
        // branches run.
        for (int i = 0; i < mainCommPointIds.size();i++) {
            if(i == 0){

                Vector field_names = new Vector();
                field_names.add("name");
                field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 // Base name text for position 0. The following branches append 1, 2 and 3.
                 field_values.add("一号变压器保护远方就地");
                 field_values.add("7");
                 field_values.add("0");
                try {
                    // The id is read from mainRemotePointIds at the same position i.
                    DataClient.RTDBUpdate( class_name, "relaysig", mainRemotePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            else if(i == 1){
                // Position 1 gets the base text with "1" appended.
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("一号变压器保护远方就地1");
                 field_values.add("7");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", mainRemotePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
            else if(i == 2){
                // Position 2 follows the same pattern.
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("一号变压器保护远方就地2");
                 field_values.add("7");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", mainRemotePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }

            else if(i == 3){
                // Position 3 is the last write of this group.
                Vector field_names = new Vector();
                field_names.add("name");
               field_names.add("pnt_type");
                field_names.add("flags");
                Vector field_values = new Vector();
                 field_values.add("一号变压器保护远方就地3");
                 field_values.add("7");
                 field_values.add("0");
                try {
                    DataClient.RTDBUpdate( class_name, "relaysig", mainRemotePointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
        }


        //间隔关联图索引
        Vector bayPointIds = new Vector();
        // Twelve ids for linking bays to diagram indexes. The loop below assigns pri_flags by
        // position band, like the first loop.
        bayPointIds.add("122160139892425020");
        bayPointIds.add("122160139892425021");
        bayPointIds.add("122160139892425022");
        bayPointIds.add("122160139892425023");
        bayPointIds.add("122160139892425024");
        bayPointIds.add("122160139892425025");
        bayPointIds.add("122160139892425026");
        bayPointIds.add("122160139892425027");
        bayPointIds.add("122160139892425028");
        bayPointIds.add("122160139892425029");
        bayPointIds.add("122160139892425030");
        bayPointIds.add("122160139892425031");
        // Bands run in order. Positions 0-3 get pri_flags "1", 4-5 get "2", 6-9 get "3", and 10-11
        // get "4"; bay_pic_flag is always "1". For example, i = 7 fails i < 4 and i < 6, then
        // matches i < 10, so it gets "3".
        for(int i = 0; i < bayPointIds.size();i++){

            if(i < 4 ){
                Vector field_names = new Vector();
                // Unlike the first loop, the first field sent here is bay_pic_flag rather than
                // flags. The second field is still pri_flags.
                field_names.add("bay_pic_flag");
                field_names.add("pri_flags");
                Vector field_values = new Vector();
                 field_values.add("1");
                 field_values.add("1");
                try {
                    // The shared class string from above is used. The id comes from bayPointIds.
                    DataClient.RTDBUpdate(class_name, "relaysig", bayPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }

            }
            else if(i < 6){
                // Second band: two positions, 4 and 5.
                Vector field_names = new Vector();
                field_names.add("bay_pic_flag");
                field_names.add("pri_flags");
                Vector field_values = new Vector();
                 field_values.add("1");
                 field_values.add("2");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", bayPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }

            else if(i < 10){
                // Third band: positions 6 through 9.
                Vector field_names = new Vector();
                field_names.add("bay_pic_flag");
                field_names.add("pri_flags");
                Vector field_values = new Vector();
                 field_values.add("1");
                 field_values.add("3");
                try {
                    DataClient.RTDBUpdate(class_name, "relaysig", bayPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }

            else if(i < 13){
                // The bound 13 is above the list length of 12, so this branch takes positions 10
                // and 11. An id added at position 13 or later would match no branch and would not
                // be written.
                Vector field_names = new Vector();
                field_names.add("bay_pic_flag");
                field_names.add("pri_flags");
                Vector field_values = new Vector();
                 field_values.add("1");
                 field_values.add("4");
                try {
                    // Same call shape as the earlier bands, with pri_flags "4".
                    DataClient.RTDBUpdate(class_name, "relaysig", bayPointIds.get(i).toString(), field_names, field_values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException ex) {
                }
            }
        }
        // Printed once after every block has run, whether or not any update threw. It shows only
        // that the method reached its end.
        System.out.println("完成");
    }
}
