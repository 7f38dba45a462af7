/*
 * A docking View that keeps an ordered list of named TopicViewPara parameters and stores them with
 * its saved layout. The addPara overloads append parameters. The lookup and update methods scan
 * the list in order, compare each stored name after trimming it, and stop at the first match, so
 * only the earliest of several parameters with the same name is ever read or changed. write
 * serializes the view, the parameter Vector and the window settings into a buffer, then writes the
 * buffer's length followed by its bytes.
 */
package syrilia.browser.docking;

import java.awt.Color;
import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;

import net.infonode.docking.View;
import net.infonode.docking.internal.WriteContext;

import org.kdmmi.QuaquaManager;

public class DockingViewParamed extends View {
    
    protected HashMap viewParamsToWrite = new HashMap();

    
    private String name = "";
    

    /**
     * Creates a View containing a component.
     * 
     * @param title the title of the view
     * @param icon the icon of the view
     * @param component the component inside the view
     */
   
    public DockingViewParamed(String title, Icon icon, Component component) {
        super(title, icon, component);
        
        if (QuaquaManager.getPlafStyle() == 3) {
            setBorder(BorderFactory.createLineBorder(new Color(152, 152, 152), 1));
        }
    }

    /**
     * Order matters here: lookups return the first matching entry. Each element is cast to
     * TopicViewPara when read, so any other element type causes a ClassCastException.
     */
    private Vector customizeArgs = new Vector();
    
    public void addPara(String paraName) {
        TopicViewPara para = new TopicViewPara(paraName);
        customizeArgs.add(para);
    }
    public void addPara(String paraName,Class paraClass) {
        TopicViewPara para = new TopicViewPara(paraName,paraClass);
        customizeArgs.add(para);
    }

    public void addPara(String paraName, String paraDescr) {
        TopicViewPara para = new TopicViewPara(paraName, paraDescr);
        customizeArgs.add(para);
    }

    public void addPara(String paraName, String paraDescr, Object value) {
        TopicViewPara para = new TopicViewPara(paraName, paraDescr, value);
        customizeArgs.add(para);
    }
    
    public void addPara(String paraName, String paraDescr,Class paraClass) {
        TopicViewPara para = new TopicViewPara(paraName,paraDescr,paraClass);
        customizeArgs.add(para);
    }
    
    public void addPara(String paraName, String paraDescr, Object value,Class paraClass) {
        TopicViewPara para = new TopicViewPara(paraName, paraDescr, value, paraClass);
        customizeArgs.add(para);
    }

    public void addPara(TopicViewPara para) {
        customizeArgs.add(para);
    }

    /**
     * Names come back in insertion order. Duplicates are kept, and the returned names are not
     * trimmed.
     */
    public Vector getAllParaName() {
        Vector v = new Vector();
        for (int i = 0; i < getCustomizeArgs().size(); i++) {
            TopicViewPara para = (TopicViewPara) getCustomizeArgs().get(i);
            v.add(para.getParaName());
        }
        return v;
    }

    /**
     * Only the stored name is trimmed, not the argument. A parameter stored as "width " matches
     * "width", but a query for "width " finds nothing. When no parameter matches, the result is an
     * empty string.
     */
    public String getParaDescr(String paraName) {
        String paraDescr = "";
        for (int i = 0; i < getCustomizeArgs().size(); i++) {
            TopicViewPara para = (TopicViewPara) getCustomizeArgs().get(i);
            String tempParaDescr = para.getParaDescr();
            if (para.getParaName().trim().equals(paraName)) {
                paraDescr = tempParaDescr;
                break;
            }
        }
        return paraDescr;
    }

     /**
      * Returns null both when no parameter has this name and when the matching parameter holds
      * null.
      */
     public Object getParaValue(String paraName) {
        Object value = null;
        for (int i = 0; i < getCustomizeArgs().size(); i++) {
            TopicViewPara para = (TopicViewPara) getCustomizeArgs().get(i);            
            String tempParaName = para.getParaName();
            Object tempValue = para.getValue();
            if (tempParaName.trim().equals(paraName)) {
                value = tempValue;
                break;
            }
        }
        return value;
    }

     /**
      * Updates only the first parameter with this name. An unknown name changes nothing and adds
      * no new parameter.
      */
     public void setParaValue(String paraName, Object value) {
        for (int i = 0; i < getCustomizeArgs().size(); i++) {
            TopicViewPara para = (TopicViewPara) getCustomizeArgs().get(i);
            if (para.getParaName().trim().equals(paraName)) {
                para.setValue(value);
                break;
            }
        }
    }

    /**
     * Returns the live Vector, not a copy. Changes made through it affect later lookups and what
     * write serializes.
     */
    public Vector getCustomizeArgs() {
        return customizeArgs;
    }

    public void setCustomizeArgs(Vector customizeArgs) {
        this.customizeArgs = customizeArgs;
    }

    /**
     * 添加浮动窗体窗口参数
     * @param key
     * @param value
     */
    public void addViewParam(Object key,Object value)
    {
        viewParamsToWrite.put(key, value);
    }
    public void clearViewParam()
    {
        viewParamsToWrite.clear();
    }

    protected void write(ObjectOutputStream out, WriteContext context) throws IOException  
    {
        // Buffering first gives the exact byte count, which is written ahead of the data so a
        // reader can take exactly that many bytes. The three writes below must be read back in the
        // same order.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        
        try
        {
            context.getViewSerializer().writeView(this, oos);
            oos.writeObject(customizeArgs);//序列化存储自定义附加参数
            getWindowItem().writeSettings(oos, context);
        }
        finally
        {
            // Closing flushes the object stream's internal buffer into baos. Without it,
            // baos.size() could miss data that is still buffered.
            oos.close();
        }

        // A four-byte length prefix comes before the serialized bytes.
        out.writeInt(baos.size());
        System.out.println("ByteArrayOutputStream.size:"+baos.size());
        baos.writeTo(out);

    }
    
    protected void deSerializeViewParams(ObjectInputStream in) throws IOException,ClassNotFoundException
    {
        HashMap hm = (HashMap)in.readObject();
    }

     /**
     * Returns the name of this view.
     *
     * @return   the name of this view.
     */
    public String getName() {
        return this.name;
    }
    
    public void setName(String name) {
        this.name = name;
    }



// ----------------------- toString() method -----------------------
      
    /**
     * Returns this View's name, or the default representation if the name is null.
     *
     * @return  the string representation of this <code>View</code>.
     */
    public String toString() {
       // The name starts as an empty string, so this returns "" until setName is called. Only
       // setName(null) falls through to the inherited toString.
       if(getName() != null)
           return getName();
        return super.toString();
    }
}
