/*
 * Builds fixed sample rows of DataUnit values laid out like query results for lines, their
 * segments and the segment ends. mockAcline returns three line rows. mockAclinesegment returns one
 * row per segment count read from an AclineInfo. mockAclineend returns two end rows for an
 * AclinesegmentInfo. Each row is a Vector with a fixed column order, so readers must pick columns
 * by position. Child ids are built by joining the parent id text with an offset number.
 */
package syrilia.picture.picturedataunite.tline;

import agency.message.base.DataUnit;

import java.util.Vector;

public class AutoTLineMock {
    public static Vector<Vector<DataUnit>> mockAcline() {
        Vector<Vector<DataUnit>> temp = new Vector<Vector<DataUnit>>();

        // Row i gets id 10000+i and segment count 3+i. For example, i=0 gives "10000" with count
        // 3, and i=2 gives "10002" with count 5.
        for (int i = 0; i < 3; i++) {
            Vector<DataUnit> line = new Vector<DataUnit>();
            DataUnit aclineId = new DataUnit("" + (10000 + i));
            DataUnit name = new DataUnit("测试T线" + String.valueOf(i));
            DataUnit aclnsegNum = new DataUnit("" + (3 + i));

            // The column order is id, name, segment count.
            line.add(aclineId);
            line.add(name);
            line.add(aclnsegNum);
            temp.add(line);

        }
        return temp;

    }

    public static Vector<Vector<DataUnit>> mockAclinesegment(AclineInfo aclineInfo) {
        // If the count is zero or negative, the loop never runs and an empty vector is returned.
        int aclnsegNum = aclineInfo.getAclnsegNum();

        Vector<Vector<DataUnit>> temp = new Vector<Vector<DataUnit>>();
        for (int i = 0; i < aclnsegNum; i++) {
            Vector<DataUnit> line = new Vector<DataUnit>();
            // The parent id is joined as text, not added as a number. For example, id 10001 with
            // i=0 gives "1000120000".
            DataUnit aclineSegmentId = new DataUnit(aclineInfo.getId() + "" + (20000+i));
            DataUnit name = new DataUnit("测试线路" + String.valueOf(i));
            // Every segment row gets the same pair of values in these two columns, and the second
            // is always one greater than the first.
            DataUnit endA_TP_ID = new DataUnit("" + 138040472723L);
            DataUnit endA_TP_ID1 = new DataUnit("" + (138040472723L + 1));
            DataUnit aclineId = new DataUnit(aclineInfo.getId());

            line.add(aclineSegmentId);
            line.add(name);
            line.add(endA_TP_ID);
            line.add(endA_TP_ID1);
            line.add(aclineId);
            temp.add(line);

        }
        return temp;
    }

    public static Vector<Vector<DataUnit>> mockAclineend(AclinesegmentInfo aclinesegmentInfo) {
        Vector<Vector<DataUnit>> temp = new Vector<Vector<DataUnit>>();
        // Each segment always gets exactly two ends.
        int count = 2;
        for (int i = 0; i < count; i++) {
            Vector<DataUnit> line = new Vector<DataUnit>();
            DataUnit id = new DataUnit(aclinesegmentInfo.getId()+""+(30000+i));
            DataUnit name = new DataUnit("测试线端" + String.valueOf(i));
            DataUnit tp_id = new DataUnit( "" + 138040472723L);
            DataUnit aclineSegmentId = new DataUnit(aclinesegmentInfo.getId());
            DataUnit base_voltage = new DataUnit(String.valueOf(1000000));
            // The first end (i=0) gets 5 in this column and the second gets 1.
            DataUnit terminal = new DataUnit(String.valueOf(i==0?5:1));

            line.add(id);
            line.add(name);
            line.add(tp_id);
            line.add(aclineSegmentId);
            line.add(base_voltage);
            line.add(terminal);
            temp.add(line);

        }
        return temp;
    }
}
