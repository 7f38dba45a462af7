package modelmaintain.tool;

/**
 * Stand-in: checks of plain field text against a rule (the characters not allowed).
 */
public class CommonTool {

    private CommonTool() {
    }

    public static boolean isOtherFieldLegal(char ch, String rule) {
        return rule == null || rule.indexOf(ch) < 0;
    }

    public static String getOtherFieldErrMsg(String rule, String where, char ch) {
        return where + "  字符“" + ch + "”不允许使用（不允许：" + rule + "）";
    }
}
