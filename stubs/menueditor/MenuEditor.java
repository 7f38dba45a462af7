package menueditor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import javax.swing.KeyStroke;

import menueditor.prop.MenuItemIconProperty;
import menueditor.prop.MenuItemKeyStrokeProperty;
import menueditor.prop.MenuItemOtherProperty;
import menueditor.prop.MenuItemShortCutProperty;
import menueditor.prop.MenuItemViewCtrlProperty;
import menueditor.prop.actionprops.BeanShellScriptProperty;

import support.DataClient;
import syrilia.util.FileInfo;

/**
 * Stand-in for the menu editor: reads a menu file into an EditMenu tree. The file is a zip
 * archive whose first entry is the menu text, or the menu text itself, in UTF-8:
 *
 * <pre>
 * # a comment; blank lines are skipped
 * menu 文件                 opens a menu inside the current one (the top level at first)
 *   intoolbox = 1           properties follow the line of their menu or item
 *   item 新建
 *     handler = syrilia.picture.CommandPool
 *     method = newFile
 *     param = a             each param line adds one string parameter, in order
 *     key = ctrl N          a javax.swing.KeyStroke.getKeyStroke text
 *     icon = new.gif        a file in the class path's /syrilia/images/
 *     tip = 新建一幅画面
 *     shortcut = true
 *   sep                     a separator
 * end                       closes the current menu
 * </pre>
 *
 * Properties: {@code tip} the long description (tool tip); {@code icon} ("icon"); {@code key}
 * ("KeyStroke"); {@code handler} the class that runs the item ("ViewControllerName": a class with
 * a public no-argument constructor whose public method(frame, String...) the editors call, or a
 * browser view controller); {@code method} and {@code param} (the "OtherProperties" MethodName,
 * paracount and para0, para1 ...); {@code shortcut} ("addshortcut": also on the command bar or
 * tool bar); {@code script} a BeanShell script the item runs; {@code contexts} and {@code apps}
 * comma-separated names the item is limited to. Any other key goes into "OtherProperties" as
 * is, e.g. {@code intoolbox = 1} puts a menu's items into the editors' tool box. Every menu and
 * item has the "KeyStroke", "ViewControllerName", "OtherProperties" and "addshortcut" properties,
 * empty unless set. The editors run every item of their menu through its handler and method, so
 * each needs both; a tool box menu holds items only (no separators).
 */
public class MenuEditor {

    private MenuEditor() {
    }

    /** Fetches the file from the file server into localDir and reads it from there. */
    public static EditMenu loadMenu(FileInfo file, String localDir) throws Exception {
        String path = file.getAbsolutePath();
        DataClient.downloadFile(path, localDir, 0);
        return loadMenu(new File(localDir, path));
    }

    public static EditMenu loadMenu(File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
            ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(data));
            if (zin.getNextEntry() == null)
                throw new IOException("empty menu archive: " + file);
            data = zin.readAllBytes();
        }
        return read(new String(data, StandardCharsets.UTF_8), file.getName());
    }

    public static EditMenu loadMenu(InputStream in) throws IOException {
        return read(new String(in.readAllBytes(), StandardCharsets.UTF_8), "menu");
    }

    private static EditMenu read(String text, String source) throws IOException {
        EditMenu root = new EditMenu(source);
        List<EditMenu> open = new ArrayList<EditMenu>();
        open.add(root);
        EditMenuItem current = null;
        String[] lines = text.split("\r?\n");
        for (int n = 0; n < lines.length; n++) {
            String line = lines[n].trim();
            if (line.length() == 0 || line.startsWith("#"))
                continue;
            EditMenu menu = open.get(open.size() - 1);
            String word = line.split("\\s+", 2)[0];
            String rest = line.substring(word.length()).trim();
            if (word.equals("menu") || word.equals("item")) {
                current = word.equals("menu") ? new EditMenu(rest) : new EditMenuItem(rest);
                current.setProperty("KeyStroke", new MenuItemKeyStrokeProperty(null));
                current.setProperty("ViewControllerName", new MenuItemViewCtrlProperty(""));
                current.setProperty("OtherProperties", new MenuItemOtherProperty());
                current.setProperty("addshortcut", new MenuItemShortCutProperty(false));
                menu.add(current);
                if (current instanceof EditMenu)
                    open.add((EditMenu) current);
            } else if (line.equals("sep")) {
                menu.add(new SepItem());
                current = null;
            } else if (line.equals("end") && open.size() > 1) {
                open.remove(open.size() - 1);
                current = null;
            } else if (line.indexOf('=') > 0 && current != null) {
                int eq = line.indexOf('=');
                set(current, line.substring(0, eq).trim(), line.substring(eq + 1).trim(), source, n + 1);
            } else {
                throw new IOException(source + ":" + (n + 1) + ": not understood: " + line);
            }
        }
        return root;
    }

    private static void set(EditMenuItem item, String key, String value, String source, int line)
            throws IOException {
        MenuItemOtherProperty other = (MenuItemOtherProperty) item.getProperty("OtherProperties");
        if (key.equals("tip")) {
            item.setLongDescr(value);
        } else if (key.equals("icon")) {
            item.setProperty("icon", new MenuItemIconProperty(value));
        } else if (key.equals("key")) {
            KeyStroke ks = KeyStroke.getKeyStroke(value);
            if (ks == null)
                throw new IOException(source + ":" + line + ": bad key: " + value);
            item.setProperty("KeyStroke", new MenuItemKeyStrokeProperty(ks));
        } else if (key.equals("handler")) {
            item.setProperty("ViewControllerName", new MenuItemViewCtrlProperty(value));
        } else if (key.equals("method")) {
            other.setProperty("MethodName", value);
        } else if (key.equals("param")) {
            int count = Integer.parseInt(other.getProperty("paracount", "0"));
            other.setProperty("para" + count, value);
            other.setProperty("paracount", String.valueOf(count + 1));
        } else if (key.equals("shortcut")) {
            item.setProperty("addshortcut", new MenuItemShortCutProperty(Boolean.parseBoolean(value)));
        } else if (key.equals("script")) {
            BeanShellScriptProperty script = new BeanShellScriptProperty();
            script.setValue(value);
            item.setProperty("script", script);
        } else if (key.equals("contexts") || key.equals("apps")) {
            String[] names = value.split("\\s*,\\s*");
            item.setShownIn(key.equals("contexts") ? names : item.contexts(),
                    key.equals("apps") ? names : item.apps());
        } else {
            other.setProperty(key, value);
        }
    }

    /** Adds a "帮助" menu at the end unless the menu has one. */
    public static EditMenu initHelpMenu(EditMenu menu) {
        if (helpMenu(menu) == null)
            menu.add(new EditMenu("帮助"));
        return menu;
    }

    /** Adds an "关于" item, which shows the browser's about dialog, to the "帮助" menu. */
    public static EditMenu initAboutMenu(EditMenu menu) {
        EditMenu help = helpMenu(initHelpMenu(menu));
        for (EditMenuItem item : help.getChildren())
            if ("关于".equals(item.getText()))
                return menu;
        EditMenuItem about = new EditMenuItem("关于");
        BeanShellScriptProperty script = new BeanShellScriptProperty();
        script.setValue("new syrilia.browser.control.AboutInfoDialog(null).setVisible(true);");
        about.setProperty("script", script);
        about.setProperty("OtherProperties", new MenuItemOtherProperty());
        help.add(about);
        return menu;
    }

    private static EditMenu helpMenu(EditMenu menu) {
        for (EditMenuItem item : menu.getChildren())
            if (item instanceof EditMenu && "帮助".equals(item.getText()))
                return (EditMenu) item;
        return null;
    }
}
