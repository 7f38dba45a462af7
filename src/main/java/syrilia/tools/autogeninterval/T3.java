/*
 * Writes fixed field values into "relaysig" records through DataClient.RTDBUpdate, making one call
 * per record id. Every call passes the same table string. Eighteen ids (...720 to ...737) first
 * get flags set to 1 and a pri_flags level from 1 to 5 chosen by their position. They then get a
 * protector string, also chosen by position. Three more id lists (...707 to ...719) each get a
 * name string, a pnt_type and flags of 0. The passes share no state beyond the id vectors, each
 * call builds its own field and value vectors, and a failed call is caught so the run moves on to
 * the next id.
 */
package syrilia.tools.autogeninterval;

import agency.MidLayerAccessException;

import java.util.Vector;

import support.DataClient;

/**
 * Holds only main and has no fields, so each run starts from the literal ids and values written
 * below and keeps nothing between runs.
 */
public class T3 {

    /**
     * Runs five update passes in a fixed order. Each RTDBUpdate call names record type "relaysig",
     * one id, a vector of field names and a vector of values built in matching order.
     */
    public static void main(String[] args) {

        // Raw Vector holding the 18 ids as strings. Positions 0 to 17 are the indexes the next two
        // loops test, so inserting, removing or reordering an id changes which pri_flags and
        // protector it receives.
        Vector elementTmp = new Vector<>();//用于存放元素局部变量

        //赋值元素
        elementTmp.add("122160139892424720");
        elementTmp.add("122160139892424721");
        elementTmp.add("122160139892424722");
        elementTmp.add("122160139892424723");
        elementTmp.add("122160139892424724");

        elementTmp.add("122160139892424725");
        elementTmp.add("122160139892424726");
        elementTmp.add("122160139892424727");
        elementTmp.add("122160139892424728");
        elementTmp.add("122160139892424729");
        elementTmp.add("122160139892424730");
        elementTmp.add("122160139892424731");
        elementTmp.add("122160139892424732");
        elementTmp.add("122160139892424733");
        elementTmp.add("122160139892424734");
        elementTmp.add("122160139892424735");
        elementTmp.add("122160139892424736");
        elementTmp.add("122160139892424737");

        // Assigns pri_flags by position bands. The tests run in order and the first true one wins:
        // positions 0–3 get 1, 4–7 get 2, 8–12 get 3, 13–15 get 4, and 16 and up get 5. For
        // example, i = 10 fails i < 4 and i < 8 but passes i < 13, so id ...730 gets pri_flags 3.
        // The band sizes are 4, 4, 5, 3 and 2, which adds up to the 18 ids.
        for (int i = 0; i < elementTmp.size(); i++) {
            if (i < 4) {
                // The table argument is a single comma-separated string, passed unchanged to every
                // call in this file.
                String tableName = "local,realtime,scada,null";
                // Names and values are added in the same order, so flags lines up with the first
                // value "1" and pri_flags with the second.
                Vector fieldNames = new Vector<>();
                fieldNames.add("flags");
                fieldNames.add("pri_flags");
                Vector values = new Vector();
                values.add("1");
                values.add("1");
                try {
                    // toString turns the stored id into the record key. The five branches differ
                    // only in the second value, the pri_flags level.
                    DataClient.RTDBUpdate(tableName, "relaysig", elementTmp.get(i).toString(), fieldNames, values);
                    // This print runs only after RTDBUpdate returns. If the call throws
                    // MidLayerAccessException, the empty catch below skips the print and the loop
                    // goes on to the next index.
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            } else if (i < 8) {
                // Band for positions 4 to 7, ids ...724 to ...727.
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("flags");
                fieldNames.add("pri_flags");
                Vector values = new Vector();
                values.add("1");
                values.add("2");
                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", elementTmp.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }

            } else if (i < 13) {
                // Band for positions 8 to 12, ids ...728 to ...732, the largest band.
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("flags");
                fieldNames.add("pri_flags");
                Vector values = new Vector();
                values.add("1");
                values.add("3");
                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", elementTmp.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }

            } else if (i < 16) {
                // Band for positions 13 to 15, ids ...733 to ...735.
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("flags");
                fieldNames.add("pri_flags");
                Vector values = new Vector();
                values.add("1");
                values.add("4");
                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", elementTmp.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }

            } else {
                // Reached for any position of 16 or more. With 18 ids that means ids ...736 and
                // ...737, and any id appended to the vector later would also land here.
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("flags");
                fieldNames.add("pri_flags");
                Vector values = new Vector();
                values.add("1");
                values.add("5");
                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", elementTmp.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }

            }
        }



        // Second pass over the same 18 ids. It writes only protector, so the flags and pri_flags
        // from the first pass are left alone. The three index sets are disjoint, so each id gets
        // at most one protector write even though the tests are separate ifs, not else-if.
        // Position 10 (id ...730) is in none of the sets and gets no protector write.
        for (int i = 0; i < elementTmp.size(); i++) {
            // Six ids get the first protector string: positions 0, 4, 5, 6, 9 and 17.
            if (i == 0 || i == 4 || i == 5 || i == 6 || i == 9 || i == 17) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                // A single field paired with a single value, so this call changes only that one
                // column of the record.
                fieldNames.add("protector");

                Vector values = new Vector();
                values.add("装置1");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", elementTmp.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }

            // Three ids get the second protector string: positions 1 to 3, ids ...721 to ...723.
            if (i == 1 || i == 2 || i == 3) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("protector");

                Vector values = new Vector();
                values.add("装置2");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", elementTmp.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
            // Eight ids get the third protector string: positions 7, 8 and 11 to 16. The test
            // lists them out of order, which does not change the result.
            if (i == 11 || i == 12 || i == 13 || i == 14 || i == 15 || i == 8 || i == 7 || i == 16) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("protector");

                Vector values = new Vector();
                values.add("装置3");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", elementTmp.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }

        }

        // First named group: four ids, ...707 to ...710, each with its own name string in the loop
        // below.
        Vector relaysig1 = new Vector();
        //赋值1
        relaysig1.add("122160139892424707");
        relaysig1.add("122160139892424708");
        relaysig1.add("122160139892424709");
        relaysig1.add("122160139892424710");

        //relaysig set name
        for (int i = 0; i < relaysig1.size(); i++) {
            // Each if matches exactly one position, so the loop makes one call per id, each with a
            // distinct name. All four ids share pnt_type "11" and flags "0".
            if (i == 0) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                // Three fields in the order name, pnt_type, flags, matching the order of the three
                // values added next.
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("韩屯变220kV韩大甲线2251空气压力降低闭锁压板");
                values.add("11");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig1.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
            if (i == 1) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("韩屯变220kV韩大甲线2251SF6气压低报警信号压板");
                values.add("11");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig1.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
            if (i == 2) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("韩屯变220kV韩大甲线2251SF6气压低闭锁压板");
                values.add("11");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig1.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
            if (i == 3) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("韩屯变220kV韩大甲线2251电机运转压板");
                values.add("11");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig1.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
        }

        // Second named group, ids ...711 to ...714. It is built the same way as the first group
        // but with pnt_type "6". After the first name, the names differ only by a trailing digit.
        Vector relaysig2 = new Vector();
        //赋值2
        relaysig2.add("122160139892424711");
        relaysig2.add("122160139892424712");
        relaysig2.add("122160139892424713");
        relaysig2.add("122160139892424714");

        //relaysig set name
        for (int i = 0; i < relaysig2.size(); i++) {
            // Only positions 0 to 3 have branches, so an id added to relaysig2 beyond position 3
            // would match none of them and get no update.
            if (i == 0) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("韩屯变220kV韩大甲线2251通讯状态");
                values.add("6");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig2.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
            if (i == 1) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("韩屯变220kV韩大甲线2251通讯状态1");
                values.add("6");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig2.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
            if (i == 2) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("韩屯变220kV韩大甲线2251通讯状态2");
                values.add("6");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig2.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
            if (i == 3) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("韩屯变220kV韩大甲线2251通讯状态3");
                values.add("6");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig2.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
        }


        // Third named group: five ids, ...715 to ...719, with pnt_type "7". Together the three
        // named groups cover ...707 to ...719, the ids just below the 18 handled in the first two
        // passes.
        Vector relaysig3 = new Vector();
        //赋值3
        relaysig3.add("122160139892424715");
        relaysig3.add("122160139892424716");
        relaysig3.add("122160139892424717");
        relaysig3.add("122160139892424718");
        relaysig3.add("122160139892424719");

        //relaysig set name
        for (int i = 0; i < relaysig3.size(); i++) {
            // Same three-field update as the other groups. The blank lines before the values
            // vector do not change the call.
            if (i == 0) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");


                Vector values = new Vector();
                values.add("220kV韩大甲线2251远方就地");
                values.add("7");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig3.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
            if (i == 1) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("220kV韩大甲线2251远方就地1");
                values.add("7");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig3.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
            if (i == 2) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("220kV韩大甲线2251远方就地2");
                values.add("7");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig3.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
            if (i == 3) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("220kV韩大甲线2251远方就地3");
                values.add("7");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig3.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
            // Last branch, for position 4, the fifth id ...719. After this call main returns, and
            // the printed lines are its only output.
            if (i == 4) {
                String tableName = "local,realtime,scada,null";
                Vector fieldNames = new Vector<>();
                fieldNames.add("name");
                fieldNames.add("pnt_type");
                fieldNames.add("flags");

                Vector values = new Vector();
                values.add("220kV韩大甲线2251远方就地4");
                values.add("7");
                values.add("0");

                try {
                    DataClient.RTDBUpdate(tableName, "relaysig", relaysig3.get(i).toString(), fieldNames, values);
                    System.out.println("relaysig=======");
                } catch (MidLayerAccessException e) {
                }
            }
        }
    }

}
