/*
 * Attribute element that identifies a database value by table, field and record numbers. On change
 * it fetches that value through the DBlinkage for the given figure and prints it to standard
 * error. Its setters only store the three numbers and a plane name; the action type goes to the
 * parent class.
 */
package syrilia.dynamic;

import syrilia.browser.view.DrawPanel;
import syrilia.fig.Fig;

public class LnWaveSwingAttr extends ElementPartBase {
    private static final long serialVersionUID = 991010029339333L;

    /**
     * tableName  数字
     */
    private short tableID;

    /**
     * keyName   数字
     */
    private short fieldID;

    private int recordID;

    private String planeName;

    public LnWaveSwingAttr(byte actionType) {
        super(actionType);
    }

    /**
     * 读取数据库字段值并输出到错误流
     *
     * @param record
     * @param fig
     */
    @Override
	public void change(DBlinkage record, Fig fig, DrawPanel drawPanel) {
        String tempStr = "";

        // The lookup runs here for printing and again in the test below, so each change call
        // fetches the value twice.
        System.err.println("===========" +
                           record.fetchDBFieldValue(getTableID(), getFieldID(),
                                                    getRecordID(), fig));

        // The null test has an empty body, so a missing value and a found one end the same way.
        if((tempStr = record.fetchDBFieldValue(getTableID(), getFieldID(),
                                               getRecordID(), fig)) == null) {
        }
    }

    /**
     * tableName  数字
     */
    public short getTableID() {
        return this.tableID;
    }

    public void setTableID(short tableID) {
        this.tableID = tableID;
    }

    /**
     * keyName   数字
     */
    public short getFieldID() {
        return this.fieldID;
    }

    public void setFieldID(short fieldID) {
        this.fieldID = fieldID;
    }

    public int getRecordID() {
        return recordID;
    }

    public void setRecordID(int recordID) {
        this.recordID = recordID;
    }

    @Override
	public String getPlaneName() {
        return this.planeName;
    }

    @Override
	public void setPlaneName(String planeName) {
        this.planeName = planeName;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
