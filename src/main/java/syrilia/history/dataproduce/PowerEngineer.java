/*
 * Builds and runs history queries for one date, then reshapes the results into rows. The
 * constructor splits the yyyy-MM-dd date and fixes a cutoff six days before now. Each colSql call
 * compares the date with that cutoff to choose hisdb..CCBase or a table picked by year parity and
 * quarter. historyDatas drives the work: it either queries the 24 hourly columns for each id, or
 * runs SQL supplied by the caller for each cell after rewriting its Ddate literal.
 * PicGlobals.getAllData executes every statement.
 */
package syrilia.history.dataproduce;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import syrilia.PicGlobals;
import syrilia.history.report.Param;

/**
 * <p>Description: 这里传递进来的date是你要查找的日期，Vector里装的是你要查找的厂站或者区域的名字 </p>
 *
 *
 */
public class PowerEngineer
    extends DataEngineer {
  private Vector col;
  private String id = null;
  private String date = null;
  //fields of db
  //在传递进来的时间中，确定你要查找的日期，是在哪个数据库，哪个表中。这些数据表1-4是按月分的
  //0-23个小时是列。也就是24个v..的字段
  private static String DBSpring = "spring";
  private static String DBSummer = "summer";
  private static String DBAutumn = "autumn";
  private static String DBWinter = "winter";
  private int year;
  private String month;
  private String day;
  private String db;
  private String table;
  private int index; //日期中第一个"-"的位置
  private int next; //日期中第二个"-"的位置
  private Date currentDate;
  private Date seachDate;
  private Date sixBeforeCurrentDate;
  private String idFlag = null; //附加在id后面的标志
  public static String dateField = "Ddate";
  private String colSqlContents = "v00,v01,v02,v03,v04,v05,v06,v07,v08,v09,v10,v11,v12,v13,v14,v15,v16,v17,v18,v19,v20,v21,v22,v23";

  public PowerEngineer(String date, Vector vec) {
    this.date = date;
    //如果在当前系统日期的前六天内，你查找的就是hisdb..CCBase
    //如果不在前六天内，你要查找的就是另一个数据库。注意，这个数据库在各个年的单双数情况下都有不同！
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    try {
      // A parse failure is only printed and leaves seachDate null, while the dash-based split
      // below still runs on the raw string.
      seachDate = simpleDateFormat.parse(date);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    index = date.indexOf("-");
    year = Integer.parseInt(date.substring(0, index));
    next = date.indexOf("-", index + 1);
    month = date.substring(index + 1, next);
    day = date.substring(next + 1);
    currentDate = new Date(System.currentTimeMillis());
    sixBeforeCurrentDate = new Date(System.currentTimeMillis() -
                                    1000 * 60 * 60 * 24 * 6);
  }

  //将要执行的sql确定下来
  private void createColSql() {
    // The search date parses to midnight, so when it is mid-afternoon now, a date six days back
    // falls before the cutoff and uses the dated tables, while five days back uses CCBase.
    if (seachDate.after(sixBeforeCurrentDate)) { //查的是6天之内的数据
      createColSqlDuringSixdays();
    }
    else { //查的是6天之前的数据
      createColSqlOutsideSixdays();
    }
  }

  private String colSql() {
    createColSql();
    return sql;
  }

  //把语句中Ddate字段后面单引号里的日期换成当前要查的日期
  private String createCellModeSql(String cellSql) {
    int index = cellSql.indexOf(dateField);
    if (index == -1) {
      return null; //不是要查询此表中这个字段日期的语句
    }
    else {
      // Replaces whatever sits between the first pair of single quotes after Ddate with the
      // searched date, so only the first Ddate literal changes.
      int firstPosition = cellSql.indexOf("'", index + 1) + 1; //得到第一个单引号
      int secondPosition = cellSql.indexOf("'", firstPosition + 1);
      StringBuffer sb = new StringBuffer(cellSql);
      sb.replace(firstPosition, secondPosition, quoteLiteral(this.date));
      return sb.toString();
    }
  }

  //单引号加倍后才能放进SQL语句的字符串常量中
  private static String quoteLiteral(String value) {
    // Doubling each quote keeps the value inside the SQL string literal; for example, O'B becomes
    // O''B.
    return value == null ? null : value.replace("'", "''");
  }

  private void createColSqlDuringSixdays() {
    this.idFlag = "ANA";
    // Appends to the current id, so id must be reset before each call or the suffix repeats.
    id += idFlag;
    sql = "select " + colSqlContents;
    sql += (" from hisdb..CCBase" + " where id = '" + quoteLiteral(id) + "' and Ctime = '00'" +
            " and Ddate = '" + quoteLiteral(this.date) + "'");
  }

  private void createColSqlOutsideSixdays() {
    this.idFlag = "ANA";
    id = id + idFlag;
    // Odd years read hisdb1 and even years read hisdb2.
    if (year % 2 == 1) { //来自hisdb1数据库
      db = "hisdb1";
    }
    else {
      db = "hisdb2";
    }
    // Month "07" maps to autumn and so to PDBase3. The month must be 1–12, with or without a
    // leading zero, because any other text makes getDbMon return null and the equals call throw.
    if (getDbMon(month).equals(DBSpring)) {
      table = "PDBase1";
    }
    if (getDbMon(month).equals(DBSummer)) {
      table = "PDBase2";
    }
    if (getDbMon(month).equals(DBAutumn)) {
      table = "PDBase3";
    }
    if (getDbMon(month).equals(DBWinter)) {
      table = "PDBase4";
    }
    sql = "select " + colSqlContents;
    sql +=
        (" from " + db + ".." + table + " where id = '" + quoteLiteral(id) + "' and Ctime = '00'" + " and Ddate = '" + quoteLiteral(this.date) + "'");
  }

  private String getDbMon(String date) {
    String result = null;
    if (date.equals("01") || date.equals("02") || date.equals("03") ||
        date.equals("1") || date.equals("2") || date.equals("3")) {
      result = DBSpring;
    }
    if (date.equals("04") || date.equals("05") || date.equals("06") ||
        date.equals("4") || date.equals("5") || date.equals("6")) {
      result = DBSummer;
    }
    if (date.equals("07") || date.equals("08") || date.equals("09") ||
        date.equals("7") || date.equals("8") || date.equals("9")) {
      result = DBAutumn;
    }
    if (date.equals("10") || date.equals("11") || date.equals("12")) {
      result = DBWinter;
    }
    return result;
  }

  //返回维数正常的v数据
  //在没数据的情况下填入Null!
  public Vector historyDatas(Vector vec, String str,String  s ) {
    Vector dataValue = new Vector();
    int colLength = vec.size();
    // In column mode, vec.get(0) is a list of ids, and each id gets one query.
    if (str.equals(Param.getDataModeByCol)) {
      Vector idValue = (Vector) vec.get(0);
      for (int i = 0; i < idValue.size(); i++) {
        // Resetting id here stops colSql from stacking the ANA suffix across ids.
        id = idValue.get(i).toString();
        Vector v = PicGlobals.getAllData(colSql());
        if (v.size() == 0) { //没有数据，填入Null！个数有colLength!
          for (int j = 0; j < colLength; j++) {
            // The padding length is the size of the outer vector, not the 24 hourly columns.
            v.add("Null");
          }
          dataValue.add(v);
        }
        else {
          dataValue.add(v.get(0));
        }
      }
    }
    else if (str.equals(Param.getDataModeByCell)) {
      Vector dateAreaValue = new Vector();
      Vector v = null;
      Object o = null;
      // In cell mode, each element of vec is a list of SQL strings, and each list yields a list of
      // first-column values or the text null.
      for (int i = 0; i < vec.size(); i++) {
        Vector eachRow = (Vector) vec.get(i);
        v = new Vector();
        for (int j = 0; j < eachRow.size(); j++) {
          String currentSql;
          Object os = eachRow.get(j);
          String usedSql = os.toString();
          //将Sql中的Date修改后再取数据
          try {
            currentSql = createCellModeSql(usedSql);
            // A null rewrite, a statement shorter than six characters or a failed query all land
            // in the catch and give "null"; non-select statements give "null" too.
            if (currentSql.substring(0, 6).toLowerCase().equals("select")) {
              Vector result = PicGlobals.getAllData(currentSql);
              if (result.size() == 0) {
                v.add("null");
              }
              else {
                String s1 = ( (Vector) result.get(0)).get(0).toString();
                v.add(s1);
              }
            }
            else {
              v.add("null");
            }
          }
          catch (Exception ex) {
            v.add("null");
          }
        } //each row done,取出的值都在V中了。
        dateAreaValue.add(v);
      }
      int realColLength = vec.size();
      // The count comes from the last row, so every row must have the same length. The result is
      // transposed: 3 rows of 24 statements give 24 lines of 3 values.
      int maxRow = v.size();
      //然后完成这个V中的数据到dateValue中的转换
      for (int line = 0; line < maxRow; line++) {
        Vector lineOfOneTime = new Vector();
        for (int convertCol = 0; convertCol < realColLength; convertCol++) {
          Vector eachLine = (Vector) dateAreaValue.get(convertCol);
          String oneDate = eachLine.get(line).toString();
          lineOfOneTime.add(oneDate);
        }
        dataValue.add(lineOfOneTime);
      }
    }
    return dataValue;
  }

}
