/*
 * Stand-in for the outside ccui library (not available): makes names "prefix1", "prefix2", ...
 * that the picture's name checker does not know yet, and records the named member there.
 */
package ccui.widgets;

import ccui.design.NameChecker;

public class NameGenerator {

    private final int type;

    private final String prefix;

    private final NameChecker checker;

    private NameGenerator(int type, String prefix, NameChecker checker) {
        this.type = type;
        this.prefix = prefix == null ? "" : prefix;
        this.checker = checker;
    }

    public static NameGenerator getInstance(int type, String prefix, NameChecker checker) {
        return new NameGenerator(type, prefix, checker);
    }

    public String generateName(Object obj, int type) {
        int n = 1;
        while (checker != null && checker.exists(prefix + n, type)) {
            n++;
        }
        if (checker != null) {
            checker.add(obj, type);
        }
        return prefix + n;
    }
}
