/*
 * Looks up keys in tab-separated text resources loaded beside this class and returns fields from
 * the first line whose key column matches the trimmed key. Read errors are printed and the result
 * so far is returned.
 */
package util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <p>Description:读Txt文本数据交换文件 </p>
 */
public class ReadTxt {
    /**
     * Relative names resolve against the package of ReadTxt on the class path.
     */
    private static String stPath = "trans_st.txt";
    private static String lnPath = "trans_ln.txt";

    public ReadTxt() {

    }
    /**
     *读取txt换文件   trans_ln 换元件
     *@param   key    Cadance  DB  Name
     *@return  ReadBean   将字串切割传回类
     */
    public static ReadBean readLn(String key) {
        // Matches column 0; a matching line must have at least six columns, giving keyid from
        // column 5, keyid1 from 3 and keyid2 from 4. With no match the result is the blank bean
        // made for the last line, or null for an empty resource.
        ReadBean read = null;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    ReadTxt.class.getResourceAsStream(lnPath)));
            String str = "";
            while ((str = br.readLine()) != null) {
                String s[] = str.split("\t");
                read = new ReadBean();
                if (s[0].trim().equals(key.trim())) {
                    read.setKeyid(s[5]);
                    read.setKeyid1(s[3]);
                    read.setKeyid2(s[4]);
                    break;
                }
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return read;
    }

    /**
     *读取txt转换文件    trans_st 换站
     * @param   key   Path_ID
     * @return  String
     *
     */
    public static String readSt(String key) {
        // Matches column 2 and returns column 0 trimmed, or null when no line matches; every line
        // read needs at least three columns.
        String trans = null;
        try {
            BufferedReader br1 = new BufferedReader(new InputStreamReader(
                    ReadTxt.class.getResourceAsStream(stPath)));
            String str = "";
            while ((str = br1.readLine()) != null) {
                String s[] = str.split("\t");
                if (s[2].trim().equals(key.trim())) {
                    trans = s[0].trim();
                    break;
                }
            }
            br1.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return trans;
    }
}
