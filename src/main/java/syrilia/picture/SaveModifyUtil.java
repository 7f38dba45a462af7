/*
 * Writes one audit row to the relational database when a picture file is updated: it gathers the
 * current time, login user name, host name and picture name, builds a readable message from them,
 * and inserts it with fixed table, application and status values through DataClient.RDBCommand. If
 * gathering the data fails, nothing is inserted; if the insert fails, the SQL is printed with the
 * error.
 */
package syrilia.picture;

import agency.MidLayerAccessException;

import java.text.SimpleDateFormat;
import java.util.Date;

import login.LoginCtrl;

import support.DataClient;

/**
 * 完成图形修改记录保存。
 */
public class SaveModifyUtil {

    public static void saveGraphModify(BaseFrame mainFrame) {

        String g_tableName = "model_op";
        String g_appNo = "1600000";
        String g_tableNameChn = "94";
        String g_status = "7";

        String g_columnId = "0";
        String g_procname = "SyriLia";
        String g_customergroup = "0";
        String g_confirmStatus = "4";
        String g_userId = "4";

        String g_recContent;
        String g_fresh_dfig_file_name;
        String g_userName;
        String g_hostName;
        String g_time;
        try {
            Date dt0 = new Date();
            g_fresh_dfig_file_name = mainFrame.getPictureName();
            g_userName = (LoginCtrl.getInstance()).getLoginMMIUser().
                getUserName();
            DataClient.getCurrentNodeID();
            g_hostName = DataClient.getLocalHostName();
            // The same formatted time goes into both the message text and the occur_time column,
            // so the two always agree for one row.
            SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
            g_time = formatter.format(dt0.getTime());
            g_recContent = g_time + " " + g_userName + "用户在" + g_hostName +
                "上通过" + g_procname + "更新图形文件" +
                g_fresh_dfig_file_name;
        } catch (Exception e) {
            System.out.println("记录图形修改-准备基础数据时出现异常:");
            e.printStackTrace();
            return;
        }
        String g_sql = null;
        // 内容中的单引号需转义，避免破坏SQL语句
        g_sql = "INSERT INTO HISDB.ALARM." + g_tableName +
            "(occur_time,user_id,app_no,table_name_chn,status,content,column_id," +
            	"proc_name,customized_group,confirm_status) VALUES ('" +
                g_time + "'," + g_userId + ",'" + g_appNo + "','" +
                g_tableNameChn + "'," + g_status + ",'" + g_recContent.replace("'", "''") + "'," +
                g_columnId + ",'" + g_procname + "'," + g_customergroup + "," +
                g_confirmStatus + ")";
        try {
            DataClient.RDBCommand(g_sql);
        } catch (MidLayerAccessException ex) {
            System.out.println("关系库录入一条厂站图修改数据:" + g_sql + "失败");
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) {
    	// With a null frame, getPictureName throws inside the first try, so this run prints the
    	// preparation error and returns without touching the database.
    	saveGraphModify(null);
    }
}
