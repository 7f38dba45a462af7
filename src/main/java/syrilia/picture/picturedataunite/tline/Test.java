/*
 * Console check that prints a string with its asterisks escaped, then runs a fixed SQL query
 * through DataClient and prints the returned rows.
 */
package syrilia.picture.picturedataunite.tline;

import java.util.Vector;

import support.DataClient;

public class Test {

    public static void main(String[] args) {
        String aa = "116530644854505848@nd*!nd";
        // The pattern matches a literal asterisk, and the replacement inserts a backslash before
        // it, so "a*b" becomes "a\*b".
        String b = aa.replaceAll("\\*", "\\\\*");
        System.out.println(b);

        String sql = null;
        sql = "select ID,NAME,ACLNSEG_NUM from EMS.EMS.acline where ACLNSEG_NUM >= 3";
        try {
            // Query failures are printed and not rethrown.
            Vector vector = DataClient.RDBCommand(sql);
            System.out.println(vector);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
