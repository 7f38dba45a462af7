/*
 * Loads picture shortcut bindings from the SysConfig.pickeymap table into a list shared by the
 * whole class and binds each keystroke in the browser's root pane, for the focused window, to an
 * action that opens its picture. The constructor first collects the accelerators of the configured
 * menu items by walking the menu configuration with a visitor, then loads the keymap list (skipped
 * when the shared list already exists) and registers it. reloadPictureKeymap unbinds the old
 * keystrokes, discards the list, reads the table again and binds the new ones. Callers can also
 * look a picture up by alias or take cloned copies of the list.
 */
package syrilia.browser.manager;

import agency.exception.DataFaultException;

import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import menueditor.Builder;
import menueditor.EditMenu;
import menueditor.EditMenuItem;
import menueditor.SepItem;
import menueditor.prop.MenuItemKeyStrokeProperty;

import syrilia.Browser;
import syrilia.browser.PictureKeymap;
import syrilia.util.FileInfo;

import support.DataClient;

public class BrowserKeymapManager
{
    /**
     * Static, so the table is read once for all instances; a second BrowserKeymapManager reuses
     * the list and binds it on its own root pane.
     */
    private static ArrayList keymapList = null;
    private Browser browser = null;
    /**
     * Keeps the menu item texts in visiting order, while menuAccelerators maps each text to its
     * keystroke; a repeated text appears twice here but only once in the map, whose count
     * getMenuAcceleratorCount reports.
     */
    private ArrayList menuItems = null;
    private HashMap menuAccelerators = null;

    public BrowserKeymapManager(Browser browser)
    {
        this.browser = browser;
        initMenuAcceleratorInfo();
        initPictureKeymap();
        registerPictureKeymap();
    }

    private void initMenuAcceleratorInfo()
    {
        menuItems = new ArrayList();
        menuAccelerators = new HashMap();
        browser.getMenuConfig().build(new MenuVisitor());
    }

    /**
     * Each PictureKeymap is cloned so callers can edit the copies; if one clone fails, the loop
     * stops and the list returned holds only the copies made before it.
     */
    public ArrayList clonePictureKeymapList()
    {
        ArrayList list = new ArrayList();
        try
        {
            for(int i=0;i<keymapList.size();i++)
                list.add(((PictureKeymap)keymapList.get(i)).clone());
        }
        catch(CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    public int getMenuAcceleratorCount()
    {
        return menuAccelerators.size();
    }

    public String getMenuItemNameAt(int index)
    {
        return (String)menuItems.get(index);
    }

    /**
     * Looks up the text at that index in menuItems, then its keystroke by text, so repeated texts
     * all yield the last keystroke stored for them.
     */
    public KeyStroke getMenuAccelerator(int index)//菜单项加速器
    {
        return (KeyStroke)menuAccelerators.get(getMenuItemNameAt(index));
    }

    public int getPictureKeymapCount()
    {
        return keymapList.size();
    }

    public PictureKeymap getPictureKeymapAt(int index)
    {
        return (PictureKeymap)keymapList.get(index);
    }

    /**
     * Returns the file of the first entry in id order whose alias matches; entries without an
     * alias never match, and no match gives null.
     */
    public FileInfo findPictureByAlias(String alias)
    {
        if(alias==null)
            throw new NullPointerException();
        
        for (int i= 0; i < keymapList.size(); i++)
        {
            PictureKeymap pk = (PictureKeymap)keymapList.get(i);
            if(pk.getPictureAlias()!=null && pk.getPictureAlias().equals(alias))
                return pk.getFileInfo();
        }
        return null;//没找到
    }

    public void reloadPictureKeymap()
    {
        // Unbinding must happen while the old list is still present, because
        // unregisterPictureKeymap finds the keystrokes to remove through that list.
        unregisterPictureKeymap();
        keymapList = null;
        initPictureKeymap();
        registerPictureKeymap();
    }

    private void initPictureKeymap()
    {
        // Makes loading a no-op once the shared list exists; reloadPictureKeymap sets it to null
        // first to force a new read.
        if(keymapList!=null)
            return;

        keymapList = new ArrayList();

        Vector vtmp = null;
        Vector row = null;
        try
        {
            DataClient.getDataClient();
            vtmp = DataClient.RDBCommand("select id,fileinfo,alias,keycode,modifiers from SysConfig.pickeymap order by id" );

            for (int i = 0;i < vtmp.size();i++)
            {
                row = (Vector)vtmp.get(i);

                // Columns follow the select order: id, fileinfo, alias, keycode, modifiers.
                int id = Integer.parseInt(row.get(0).toString());
                String fileInfoStr = row.get(1).toString();
                String alias = row.get(2).toString();
                // The text "null" is turned into a real null, so findPictureByAlias skips such
                // rows.
                if("null".equals(alias))
                    alias = null;
                int keyCode = Integer.parseInt(row.get(3).toString());
                int modifiers = Integer.parseInt(row.get(4).toString());

                PictureKeymap pictureKeymap = new PictureKeymap();
                pictureKeymap.setID(id);
                pictureKeymap.setFileInfo(new FileInfo(fileInfoStr));
                pictureKeymap.setPictureAlias(alias);
                // The stored key code and modifier mask are combined into a KeyStroke, which is
                // the key used for binding.
                pictureKeymap.setKeyStroke(KeyStroke.getKeyStroke(keyCode, modifiers));

                keymapList.add(pictureKeymap);
            }//for

        }//try
        catch(DataFaultException dfe)
        {
            System.out.println("+++++++++++DataFaultException+++++++++++");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void registerPictureKeymap()
    {
        InputMap map = browser.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = browser.getRootPane().getActionMap();
        int itemCount = getPictureKeymapCount();
        for(int i=0;i<itemCount;i++)
        {
            PictureKeymap pictureKeymap = getPictureKeymapAt(i);
            KeyStroke ks = pictureKeymap.getKeyStroke();
            if(ks!=null)
            {
                // The PictureKeymap object itself is the action key linking the InputMap entry to
                // its OpenPictureAction, and unregisterPictureKeymap removes both with the same
                // keys.
                map.put(ks, pictureKeymap);
                actionMap.put(pictureKeymap, new OpenPictureAction(pictureKeymap));
            }
        }//for
    }

    private void unregisterPictureKeymap()
    {
        InputMap map = browser.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = browser.getRootPane().getActionMap();
        int itemCount = getPictureKeymapCount();
        for(int i=0;i<itemCount;i++)
        {
            PictureKeymap pictureKeymap = getPictureKeymapAt(i);
            KeyStroke ks = pictureKeymap.getKeyStroke();
            if(ks!=null)
            {
                map.remove(ks);
                actionMap.remove(pictureKeymap);
            }
        }//for
    }

    /******************************************************
     *              内部类定义
     ******************************************************/
    private class MenuVisitor extends Builder
    {
        /**
         * Builds nothing; the visitor only records, for each menu item, its text and the keystroke
         * from its KeyStroke property.
         */
        public Object buildEditMenu(Object parent, EditMenu item)
        {
            return null;
        }

        public void refreshEditMenu(Object user, EditMenu item)
        {
            ;//ignore
        }

        public Object buildEditMenuItem(Object parent, EditMenuItem item)
        {
            MenuItemKeyStrokeProperty pro = (MenuItemKeyStrokeProperty)item.getProperty("KeyStroke");
            KeyStroke keyStroke = pro == null ? null : pro.getMenuItemKeyStroke();
            // An item with a KeyStroke property is recorded even when that property holds no
            // keystroke, in which case null is stored for its text.
            if(pro != null)//存在快捷键描述
            {
                menuItems.add(item.getText());
                menuAccelerators.put(item.getText(), keyStroke);
            }
            return null;
        }

        public void refreshEditMenuItem(Object user, EditMenuItem item)
        {
            ;//ignore
        }

        public Object buildSeparator(Object parent, SepItem item)
        {
            return null;
        }

        public void refreshSeparator(Object user, SepItem item)
        {
            ;//ignore
        }
    }

/******************************************************************************/
/* Inner class to do the work of opening the picture *
 ******************************************************************************/
    private class OpenPictureAction extends AbstractAction
    {
        PictureKeymap keymap = null;

        public OpenPictureAction(PictureKeymap keymap)
        {
            this.keymap = keymap;
        }

        /**
         * Opens the picture bound to this keystroke; a missing file shows an error dialog, and
         * other exceptions are not caught here.
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                browser.openPicture(keymap.getFileInfo());
            }
            catch(FileNotFoundException ex)
            {
                JOptionPane.showMessageDialog(browser, "打开画面时出错!", "错误",
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
