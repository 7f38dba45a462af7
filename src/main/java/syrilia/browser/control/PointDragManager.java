/*
 * On a mouse press, this scans the visible database linkages for the first one whose figure is
 * under the pointer, or is a meta-object figure, and picks one of its record linkages. If that
 * record names a key in the "analog" or "point" table, it stores the key and naming fields, reads
 * the record's "descr" value from the real-time database, swaps the cursor and puts the draw panel
 * into point-drag mode. A later release restores the saved cursor, leaves drag mode and clears the
 * key. The getters let other code read the picked state between press and release.
 */
package syrilia.browser.control;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JViewport;

import mainwin.action.ToolsRTDB;

import syrilia.browser.model.BrowserProperty;
import syrilia.browser.model.ResourceStorage;
import syrilia.browser.view.DrawPanel;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigMeta;
import syrilia.util.FloatPoint;

public class PointDragManager
{
    private DrawPanel drawPanel = null;
    private BrowserProperty applicationProperty = null;
    /**
     * The cursor in place before the drag; it is non-null only while a drag is active.
     */
    private Cursor oldCursor = null;
    private String keyValue = null; //соответствует значению ключевого поля
    private String tableName = null;
    private String pointDescr = null;
    private String dbName = null;
    private String bobName = null;
    private String sysName = null;

    /**
     * The panel must already belong to a browser, because the constructor reads both the
     * application property and the scroll pane's viewport through it.
     */
    public PointDragManager(DrawPanel drawPanel)
    {
        this.drawPanel = drawPanel;
        applicationProperty = drawPanel.getBrowser().getApplicationProperty();
        viewport= drawPanel.getBrowser().getDrawScrollPane().getViewport();
    }


    /**
     * Linkages are checked in list order, and the first one that yields an "analog" or "point" key
     * returns at once. Pointer coordinates are divided by the screen scale before hit testing, so
     * x=300 at scale 1.5 is tested as 200.
     */
    public void mousePressed(MouseEvent event)
    {
        //получаем список динамических линков
        Hashtable hash=drawPanel.getManager().getIndexFigs();
        ArrayList allDBLinkages = drawPanel.getManager().getAllVisibledDBLinkages();

        for (int i = 0; i < allDBLinkages.size(); i++)
        {
            DBlinkage dlin = (DBlinkage) allDBLinkages.get(i);

            // The figure index is keyed by the linkage id boxed as a Long.
            Fig fig = (Fig)hash.get(new Long(dlin.getId()));

            if ((fig instanceof FigMeta) || (fig.isSelectOn(event.getX()/ applicationProperty.getScreenScale(), event.getY()/ applicationProperty.getScreenScale(), applicationProperty.getSelectRectangleSize())))
            {
                // With the default of 0, figures that are not meta objects always use their first
                // record linkage.
                int selectedPropertyIndex = 0; //выбранное поле
                //фигура метаобъекта
                if (fig.getShapeID() == 88)
                {
                    // A meta figure picks its field from the raw event coordinates and the scales.
                    // A result of -1 means no field lies at the point, so this linkage is skipped.
                    selectedPropertyIndex = ((FigMeta) fig).
                                            getDBRecordLinkageIndexAtPoint(event.getX(), event.getY(), applicationProperty.getScreenScale(), applicationProperty.getWidthScale(), applicationProperty.getHighScale());
                }

                if (selectedPropertyIndex != -1)
                {
                    DBRecordlinkage  pdesc = dlin.getDBRecordlinkageList().get(selectedPropertyIndex);

                    String ke = pdesc.getRecordName(); //значение отобранной переменной
                    String tab = pdesc.getTableName(); //таблица отобранной переменной
                    String appName = pdesc.getAppName(); //приложение
                    String dbname = dlin.getDBName(); //имя базы данных
                    // This holds the same app name as appName, and it is what getAppName returns.
                    String bobName = pdesc.getAppName(); //имя приложения
                    String sysName = pdesc.getSysName(); //имя системы
                    setSysName(sysName); //имя системы
                    setDbName(dbname); //имя базы данных
                    setBobName(bobName); //имя приложения
                    setTableName(tab); //таблица отобранной переменной

                    //проверяем: если параметр таблицы analog или point
                    if (tab.equals("analog") && ke != null)
                    {
                        //устанавливаем значение ключа
                        setKeyValue(ke);
                        //формируем список параметров, которые нужно опросить
                        Vector pr=createPropertyVect(new String[]{"descr"});
                        //получаем значения указанных полей из базы
                        String[] res = ToolsRTDB.getItemValByKey(sysName,appName,dbname,null,"analog",pr,keyValue);
                        // Only the first value is used, which matches the single "descr" field
                        // requested. On a null result, pointDescr keeps whatever it held before.
                        if(res!=null)
                        {
                          pointDescr=res[0];
                          setPointDescr(pointDescr);
                        }

                        // The cursor is saved only when none is held, so a repeated press without
                        // a release keeps the original cursor.
                        if (oldCursor == null)
                            oldCursor = drawPanel.getCursor(); //старый курсор

                        //устанавливаем новый курсор
                        drawPanel.setCursor(ResourceStorage.cursorClick);
                        //переключаем приложения в режим перетаскивания точек
                        drawPanel.setBPointDragMode(true);
                        // Point-drag and key-set drag are kept exclusive, so entering point drag
                        // turns key-set drag off.
                        drawPanel.setBKeySetDragMode(false);
                        // Returning here ends the scan, so later linkages under the pointer are
                        // ignored.
                        return;
                    }

                    // This branch matches the analog branch but queries the "point" table. For
                    // other table names, the naming fields are still overwritten, but no drag
                    // starts and the scan continues.
                    if (tab.equals("point") && ke != null)
                    {
                        //устанавливаем значение ключа
                        setKeyValue(ke);
                        //формируем список параметров, которые нужно опросить
                        Vector pr=createPropertyVect(new String[]{"descr"});
                        //получаем значения указанных полей из базы
                        String[] res = ToolsRTDB.getItemValByKey(sysName,appName,dbname,null,"point",pr,keyValue);
                        if(res!=null)
                        {
                          pointDescr=res[0];
                          setPointDescr(pointDescr);
                        }

                        if (oldCursor == null)
                            oldCursor = drawPanel.getCursor(); //старый курсор

                        //устанавливаем новый курсор
                        drawPanel.setCursor(ResourceStorage.cursorClick);
                        //переключаем приложения в режим перетаскивания точек
                        drawPanel.setBPointDragMode(true);
                        drawPanel.setBKeySetDragMode(false);
                        return;
                    }

                }

            }
        }
    }



    /**
     * Release acts only after a press started a drag. The description, table and names stay set
     * after release, and key-set drag mode is left unchanged.
     */
    public void mouseReleased(MouseEvent event)
    {
        //если ключ заполнен
        if ((oldCursor != null) && (keyValue!=null))
        {
            drawPanel.setCursor(oldCursor);
            //переключаем приложения в стандартный (обычный) режим
            drawPanel.setBPointDragMode(false);
            oldCursor = null;
            // Clearing the key makes the guard false, so a second release does nothing.
            setKeyValue(null);
        }
    }

    /**
     * Dragging needs no handling, because the mode is set on press and cleared on release.
     */
    public void mouseDragged(MouseEvent s)
    {
    }

    public void mouseMoved(MouseEvent s)
    {
    }

    /**
     * The array is copied in order into a Vector sized to its length.
     */
    private Vector createPropertyVect(String[] prop)
    {
      Vector ret = new Vector(prop.length);
      for(int i=0; i<prop.length;i++) ret.add(prop[i]);
      return ret;
    }


    /**
     * This is the viewport of the browser's draw scroll pane, assigned in the constructor.
     */
    JViewport viewport;
    FloatPoint tempPoint = new FloatPoint();
    FloatPoint anchorPoint = new FloatPoint();
    FloatPoint rectLeftTopPoint = new FloatPoint();
    Point scrollTo = new Point();


    public String getKeyValue()
    {
      return keyValue;
    }

    public void setKeyValue(String keyValue)
    {
      this.keyValue = keyValue;
    }



    public String getPointDescr()
    {
      return pointDescr;
    }

    public void setPointDescr(String pointDescr)
    {
      this.pointDescr = pointDescr;
    }

    public String getSysName()
    {
      return sysName;
    }

    public void setSysName(String sysName)
    {
      this.sysName = sysName;
    }

    /**
     * This returns the app name of the record linkage picked by the last matching press.
     */
    public String getAppName()
    {
      return bobName;
    }

    public void setBobName(String bobName)
    {
      this.bobName = bobName;
    }

    /**
     * This returns the database name of the linkage picked by the last matching press.
     */
    public String geDbName()
    {
      return dbName;
    }

    public void setDbName(String dbName)
    {
      this.dbName = dbName;
    }

    public String getTableName()
    {
      return tableName;
    }

    public void setTableName(String tableName)
    {
      this.tableName = tableName;
    }
}
