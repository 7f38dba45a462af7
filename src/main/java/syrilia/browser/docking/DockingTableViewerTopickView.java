/*
 * Docking view wrapping a table-data panel. When the layout is saved, it writes its parameter map
 * together with the view into a length-prefixed block, and deSerializeViewParams reads the map
 * back.
 */
package syrilia.browser.docking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import kd.dbmmi.dbtable.TableDataViewPanel;

import net.infonode.docking.View;
import net.infonode.docking.internal.WriteContext;

import syrilia.IBrowser;

/**
 * 表格浏览器主题：在停靠视图中嵌入表格浏览面板。视图参数随布局一起保存。
 */
public class DockingTableViewerTopickView extends View {

    protected IBrowser browser;

    /** 随布局保存的视图参数，键为参数名 */
    protected HashMap viewParams = new HashMap();

    public DockingTableViewerTopickView(IBrowser browser) {
        super("表格浏览器", null, new TableDataViewPanel());
        this.browser = browser;
    }

    public IBrowser getIBrowser() {
        return browser;
    }

    /**
     * 与 DockingViewParamed 相同的格式：长度前缀之后依次是视图类名、视图参数和窗口设置。
     */
    protected void write(ObjectOutputStream out, WriteContext context) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        // The order view, parameters, window settings is the order in which a reader must consume
        // them.
        try {
            context.getViewSerializer().writeView(this, oos);
            oos.writeObject(viewParams);
            getWindowItem().writeSettings(oos, context);
        } finally {
            oos.close();
        }
        // The finally block has already closed oos, flushing its buffer, so baos.size() counts
        // every byte. The length lets a reader take exactly this block.
        out.writeInt(baos.size());
        baos.writeTo(out);
    }

    protected void deSerializeViewParams(ObjectInputStream in) throws IOException, ClassNotFoundException {
        HashMap params = (HashMap) in.readObject();
        // A stored null keeps the current empty map.
        if (params != null) {
            viewParams = params;
        }
    }
}
