/*
 * Number rule holding an add-or-subtract flag and a byte amount, which getResultStr describes in
 * Chinese; subtract with 5 gives "规则：数字规则： 减 5". changeKey returns "1" for any key without using
 * either setting.
 */
package syrilia.dynamic;

import java.io.Serializable;

public class NumberRule implements ChangeKey , Serializable{
    private static final long serialVersionUID = 991010029339333L;

    boolean  arithmetic = true;
    byte  number =0;

    /**
     * 算法
     *
     * @return boolean
     * true 加 ；false 减
     */
    public boolean getArithmetic() {
        return arithmetic;
    }

    public void setArithmetic(boolean arithmetic) {
        this.arithmetic = arithmetic;
    }

    /**
     * 数字规则中的数字
     *
     * @return byte
     */
    public byte getNumber() {
        return number;
    }

    public void setNumber(byte number) {
        this.number = number;
    }

    public String changeKey(String keyValue) {
        return "1";
    }

    public String getResultStr() {
        String sign ;
        if (getArithmetic())
            sign =  "加";
        else
            sign =  "减";

        return "规则：数字规则： " + sign + " " + getNumber();
    }
}
