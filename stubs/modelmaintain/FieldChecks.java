package modelmaintain;

import java.awt.Component;
import java.nio.charset.Charset;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Stand-in: the checks of a value typed into a record table, by the field's type ("char[n]",
 * "varchar(n)", "int", "float" ...). A failed check is shown to the user and gives false.
 */
class FieldChecks {

    private static final Pattern LENGTH = Pattern.compile("[\\[(](\\d+)[\\])]");

    private FieldChecks() {
    }

    /** Plain text may not hold the characters MyFunc.OTHER_FIELE_RULE forbids. */
    static boolean legalText(Component owner, int row, int col, String name, String value) {
        for (char ch : value.toCharArray())
            if (MyFunc.OTHER_FIELE_RULE.indexOf(ch) >= 0)
                return fail(owner, row, col, name, "不能含有字符“" + ch + "”");
        return true;
    }

    /** A character field's value fits its length (in GBK bytes). */
    static boolean length(Component owner, int row, int col, String type, String value, String name) {
        Matcher m = LENGTH.matcher(type);
        if (type.toLowerCase().contains("char") && m.find()) {
            Charset gbk = Charset.isSupported("GBK") ? Charset.forName("GBK") : Charset.defaultCharset();
            int max = Integer.parseInt(m.group(1));
            if (value.getBytes(gbk).length > max)
                return fail(owner, row, col, name, "长度超过 " + max);
        }
        return true;
    }

    /** A float field's value is a number. */
    static boolean isFloat(Component owner, int row, int col, String type, String value, String name) {
        String t = type.toLowerCase();
        if (value.length() > 0 && (t.startsWith("float") || t.startsWith("double") || t.startsWith("number"))) {
            try {
                Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return fail(owner, row, col, name, "应为数值");
            }
        }
        return true;
    }

    /** An integer field's value is an integer. */
    static boolean isInt(Component owner, int row, int col, String type, String value, String name) {
        String t = type.toLowerCase();
        if (value.length() > 0 && (t.startsWith("int") || t.startsWith("short") || t.startsWith("long"))) {
            try {
                Long.parseLong(value);
            } catch (NumberFormatException e) {
                return fail(owner, row, col, name, "应为整数");
            }
        }
        return true;
    }

    /** The Chinese name of the field at index i, or its name. */
    static String name(int i, Vector chnames, Vector names) {
        if (chnames != null && i < chnames.size())
            return String.valueOf(chnames.get(i));
        return names != null && i < names.size() ? String.valueOf(names.get(i)) : "";
    }

    private static boolean fail(Component owner, int row, int col, String name, String error) {
        JOptionPane.showMessageDialog(owner, new String[] {"行=" + (row + 1) + "         列=" + (col + 1),
                "字段：" + name, "错误：" + error + "，请重新填写后再执行此操作！"}, "系统提示", JOptionPane.WARNING_MESSAGE);
        return false;
    }
}
