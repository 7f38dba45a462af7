/*
 * Registers Swing components as drag sources or drop targets using AWT drag and drop. A sender
 * gets a default gesture recogniser that starts a drag carrying the fixed string
 * "chartTransferData". The recogniser is stored as a client property under CHARTDGR so
 * removeDropSender can find and detach it later. A receiver's drop accepts a copy, extracts a
 * string or a single dropped file, and prints it to standard error. Its dragOver prints the
 * location only when DropContext holds a context; DropContext is one static, unsynchronised holder
 * shared by all components.
 */
package chart.tools;

import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;

public class DropTool {

	private final static String CHARTDGR = "CHARTDGR";
	/**
	 * 注册拖拽的接收方
	 * @param com
	 * @param dta
	 */
	private static void registorDropReceiver(JComponent com,DropTargetAdapter dta){
		// The target is created without a component; setDropTarget then binds it to com.
		DropTarget dt = new DropTarget(null,dta);
		com.setDropTarget(dt);
	}
	/**
	 * 注册拖拽的发送方
	 * @param com
	 */
	private static void registorDropSender(JComponent com,DragGestureListener dgl){
		// The recogniser reacts to both copy and move gestures on com.
		DragGestureRecognizer dgre = 
			DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(com,DnDConstants.ACTION_COPY_OR_MOVE,dgl);
		saveDragGestureRecognizer(com,dgre);
	}
	 private static void saveDragGestureRecognizer(JComponent com,DragGestureRecognizer dgre){
	        com.putClientProperty(CHARTDGR, dgre);
	 }
	 private static void removeDragGestureRecognizer(DragGestureRecognizer dgre){
		if(dgre != null){
			// Clearing the component detaches the recogniser, so com no longer starts drags.
			dgre.setComponent(null);
		}
	 }
	 public static void removeDropSender(JComponent com){
		 // If com was never registered the property is null and nothing is removed.
		 DragGestureRecognizer dgre = (DragGestureRecognizer)com.getClientProperty(CHARTDGR);
		 removeDragGestureRecognizer(dgre);
	 }
	/**
	 * 注册拖拽的接收方
	 * @param com
	 */
	public static void registorDropReceiver(final JComponent com){
		
		registorDropReceiver(com,new DropTargetAdapter(){
			public void dragOver(DropTargetDragEvent dtde) {
				DragSourceContext dc = DropContext.getContext();
				
				if(dc == null){
					return;
				}
					Point location = dtde.getLocation();
					System.err.println("point=1====="+location);
			}

			public void drop(DropTargetDropEvent dtde){
				
				dtde.acceptDrop(DnDConstants.ACTION_COPY);
				Point point = dtde.getLocation();
				Object data = getDropData(dtde);
				System.err.println("data=1=="+data);
			}
		});
	}
	private static Object getDropData(DropTargetDropEvent dtde)
    {
        Object data = null;
       
        // Flavours are tried in the transferable's order, and the first string flavour wins. A
        // file list counts only when it holds exactly one file; otherwise the result is null. A
        // failure on one flavour is printed and the loop goes on.
        DataFlavor[] flavors = dtde.getTransferable().getTransferDataFlavors();
        for(int i = 0; i < flavors.length; i++)
        {
            DataFlavor df = flavors[i];
            try {
				if(df.equals(DataFlavor.stringFlavor)){
            	
            	return dtde.getTransferable().getTransferData(df);
            		
				
            }
            if(df.equals(DataFlavor.javaFileListFlavor)) {
                List list = (List)dtde.getTransferable().getTransferData(df);
                if(list != null && list.size() == 1) {
                    return list.get(0);
                }  
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        }
            
        return data;
    }
	/**
	 * 注册拖拽的发送方
	 * @param com
	 */
	public static void registorDropSender(JComponent com){
	
		DragGestureListener dgl = new DragGestureListener(){
			
			public void dragGestureRecognized(DragGestureEvent dge) {
				Point point = dge.getDragOrigin();
				// StringSelection offers the string flavour, so a receiver registered here gets
				// "chartTransferData" back from getDropData.
				dge.startDrag (DragSource.DefaultLinkDrop, new StringSelection("chartTransferData"),
						new DragSourceAdapter (){
							public void dragOver (DragSourceDragEvent dsde){
							   
								Point point = dsde.getLocation();
						}
				} );
			}
		};
		registorDropSender(com,dgl);
	}

	
	public static class DropContext{
		/**
		 * Static, so a single context is shared by every registered component and thread.
		 */
		private static DragSourceContext context = null;
		public static void setContext(DragSourceContext dc){
			context = dc;
		}
		public static DragSourceContext getContext(){
			return context ;
		}
	}
	
	/**
	 * Transferable offering one custom flavour, named by DATESIGN, for String data.
	 */
	private static class TransferData implements Transferable,ClipboardOwner
	{

		 private static final String DATESIGN = "CHARTJCC";
		
		 private static final int STRING = 0;

		 private static final DataFlavor flavors[] = { new DataFlavor(java.lang.String.class, DATESIGN)};
		 private String data =  null;
		 
		public TransferData(String data){
			this.data=data;
		}
		public DataFlavor[] getTransferDataFlavors() {
			
			 // A copy is returned so callers cannot alter the shared flavour array.
			 return flavors.clone();
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			  for(int i = 0; i < flavors.length; i++)
		            if(flavor.equals(flavors[i]))
		                return true;

		        return false;
		}

		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			 // STRING indexes the only entry in flavors; any other flavour throws
			 // UnsupportedFlavorException.
			 if(flavor.equals(flavors[STRING]))
		            return data;
		        else
		            throw new UnsupportedFlavorException(flavor);
		}

		@Override
		public void lostOwnership(Clipboard clip, Transferable transferable) {
			
		}
			
	}
	
}
