package modelmaintain.tool;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in: conversions of masked (bit-coded) field values. A field's mask is the list of its
 * bits in order (bit 0 first), each a Hashtable whose "descr" names it; a value is the number
 * whose set bits are named, or the names joined with ",". Type 1 turns names into the number,
 * type 2 the number into names.
 */
public class MaskChangeTool {

    private MaskChangeTool() {
    }

    /** For each field's mask, the names of its bits (an empty Vector for no mask). */
    public static Vector getMaskMsg(Vector maskbyte) {
        Vector result = new Vector();
        if (maskbyte == null)
            return result;
        for (Object mask : maskbyte) {
            Vector names = new Vector();
            if (mask instanceof Vector)
                for (Object bit : (Vector) mask)
                    names.add(bit instanceof Hashtable ? String.valueOf(((Hashtable) bit).get("descr")) : String.valueOf(bit));
            result.add(names);
        }
        return result;
    }

    /** Converts a value; one that cannot be converted is returned as it is. */
    public static String getValue(int type, String content, Vector mask) {
        String converted = convert(type, content, mask);
        return converted == null ? content : converted;
    }

    /** Null when the value converts, else a message naming its cell. */
    public static String GetErrMsg(int type, int row, int column, String content, Vector mask) {
        return convert(type, content, mask) != null ? null
                : "行:" + (row + 1) + "  列:" + (column + 1) + "  值“" + content + "”不能转换";
    }

    private static String convert(int type, String content, Vector mask) {
        Vector names = (Vector) getMaskMsg(new Vector(java.util.Collections.singletonList(mask))).get(0);
        String v = content == null ? "" : content.trim();
        if (type == 1) {
            long bits = 0;
            if (v.length() > 0)
                for (String name : v.split("[,，]")) {
                    int i = names.indexOf(name.trim());
                    if (i < 0)
                        return null;
                    bits |= 1L << i;
                }
            return String.valueOf(bits);
        }
        try {
            long bits = v.length() == 0 ? 0 : Long.parseLong(v);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < names.size(); i++)
                if ((bits & (1L << i)) != 0)
                    sb.append(sb.length() > 0 ? "," : "").append(names.get(i));
            return sb.toString();
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
