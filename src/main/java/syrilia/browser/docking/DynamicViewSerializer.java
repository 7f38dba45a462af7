/*
 * Saves docking views as their class name and rebuilds them by reflection when a layout is read
 * back. writeView writes only the class name. readView reads that name, builds the view through
 * its public constructor that takes an IBrowser, and then lets parameterised views read their own
 * data from the same stream. Before a rebuilt topic view refreshes, setChangeArgs can overwrite
 * its parameters with user values, using the alias and defined-argument maps, which callers set
 * beforehand. The refresh then runs on a new background thread, or on the Swing event thread for
 * customised topic views.
 */
package syrilia.browser.docking;

import bsh.Interpreter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.infonode.docking.View;
import net.infonode.docking.ViewSerializer;

import syrilia.IBrowser;
import syrilia.browser.docking.topics.BrowserView;

/**
 * 动态View序列化器，按保存的类名反射创建View
 */
public class DynamicViewSerializer implements ViewSerializer{

    //父面板
    private IBrowser browser;

    //当前别名对象,Map的key是参数，Vector中的每个参数是AliaObject对象
    private Map aliasArgs = null;

    //用户输入的参数,key是mask,value就是用户输入的值
    private Map definedArgs = null;
    
    /**
     * Keeps the browser so that every rebuilt view gets it as its constructor argument.
     */
    public DynamicViewSerializer(IBrowser browser) {
        this.browser = browser;
    }

    /**
     * Reads the UTF class name first, then any parameter data for parameterised views. If
     * createDynamicView fails, view is null, neither instanceof test matches, and null is
     * returned.
     */
    public View readView(ObjectInputStream in) throws IOException {
        String className = in.readUTF();
        View view = createDynamicView(className);
        try {
            // Parameter data is read right after the class name, so the stream must be positioned
            // where this view's data was written.
            if(view instanceof DockingViewParamed){
                ((DockingViewParamed)view).deSerializeViewParams(in);
                // BrowserView instances only read their parameters back. All other parameterised
                // views also get argument substitution and a refresh.
                if(!(view instanceof BrowserView)) {
                    // User arguments are applied only when both maps are set and non-empty;
                    // otherwise the view keeps the values it has just read.
                    if (!(getDefinedArgs() != null && getDefinedArgs().size() != 0
                      && getAliasArgs() != null && getAliasArgs().size() != 0)) {
                    } else {
                        // Runs before the refresh below, so the refresh already sees the
                        // substituted values.
                        this.setChangeArgs((DockingViewParamed) view);
                    }
                    
                    
                    final BrowserTopicView btv = (BrowserTopicView)view;
                    
                    // Plain topic views refresh on a named background thread, so reading the
                    // layout does not wait for their data. Customised topic views are queued on
                    // the Swing event thread instead and run after the current event is handled.
                    if(!(view instanceof CustomizeTopicView ) ){
                    	Thread tmd = new Thread("读取小主题――DynamicViewSerializer"){
                            public void run(){
                            	btv.refreshView();
                            }
                        };
                        tmd.start();
                      
                    }else{
                    	javax.swing.SwingUtilities.invokeLater(new Runnable(){
        					@Override
        					public void run() {
        						btv.refreshView();
        					}
     					   
     				   });    
                    	
                    }           
                }
                
            }
            else if(view instanceof DockingTableViewerTopickView) {
                ((DockingTableViewerTopickView)view).deSerializeViewParams(in);
            }

        } catch (ClassNotFoundException e) {
            // A missing class during parameter reading is only printed; the view built so far is
            // still returned.
            e.printStackTrace();
        }
    	return view;
    }

    /**
     * Loads the class with this class's loader without initialising it, checks through asSubclass
     * that it is a View, and calls its (IBrowser) constructor. Every reflective failure is printed
     * and gives null. For example, a name that is not a View throws ClassCastException from
     * asSubclass.
     */
    private View createDynamicView(String className){
        View view = null;
        
        Interpreter interpreter = new Interpreter();
        try {
        		//将browser作为参数传递给该view
        		Class<? extends View> viewClass = Class.forName(className, false,
        				DynamicViewSerializer.class.getClassLoader()).asSubclass(View.class);
        		view = viewClass.getConstructor(IBrowser.class).newInstance(browser);
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * A null view writes nothing, so no class name is written to the stream for it.
     */
    public void writeView(View view, ObjectOutputStream out) throws IOException {

        if (view == null)
            return;

        writeViewClassName(view, out);
    }

    /**
     * getName gives the binary class name, which is the form Class.forName in createDynamicView
     * accepts.
     */
    private void writeViewClassName(View view, ObjectOutputStream out) throws IOException {
        out.writeUTF(view.getClass().getName());
    }

    /**
     * 把定制的可变参数实例化
     * @param instanceView  当前读入的小主题View
     */
    public void setChangeArgs(DockingViewParamed instanceView){
        // Each mask in aliasArgs that has a user value in definedArgs is applied to every
        // AliaObject whose view name equals this view's name. Example: mask m1 with value 5 and
        // aliases (A, p) and (B, q), read into a view named A, sets only p to 5.
        String instanceName = instanceView.getName();

        Set keySet = getAliasArgs().keySet();

        for(Iterator aliIter = keySet.iterator();aliIter.hasNext();){
            String mask = (String) aliIter.next();
            // A null entry in definedArgs counts as not defined, so that mask never overwrites a
            // parameter.
            if(getDefinedArgs().get(mask) != null){//这样才有定制的信息
                Object value = getDefinedArgs().get(mask);
                Vector aliaObjects = (Vector)getAliasArgs().get(mask);

                for(int i=0;i<aliaObjects.size(); i++){
                    AliaObject aObject = (AliaObject)aliaObjects.get(i);

                    String viewName = aObject.getViewName();
                    String paraName = aObject.getParaName();
                    // The name match is exact and case-sensitive. Several aliases may target the
                    // same view, and each sets its own parameter.
                    if(viewName.equals(instanceName)){
                        instanceView.setParaValue(paraName, value);
                    }
                }
                
            }
        }
    }

    /**
     * Both maps stay null until they are set. readView checks them before calling setChangeArgs,
     * but a direct caller of setChangeArgs needs both to be non-null.
     */
    public Map getAliasArgs() {
        return aliasArgs;
    }

    public void setAliasArgs(Map aliasArgs) {
        this.aliasArgs = aliasArgs;
    }

    public Map getDefinedArgs() {
        return definedArgs;
    }

    public void setDefinedArgs(Map definedArgs) {
        this.definedArgs = definedArgs;
    }

}
