/*
 * Holds one shared DragSourceContext in a static field for later reads by other code.
 */
package syrilia.tools;

import java.awt.dnd.DragSourceContext;

/**
 * 一个简单的类保存记录的拖拽的DragSourceContext上下文
 */
public class DropContext {

	private static DragSourceContext context = null ;
	
	public static void setContext(DragSourceContext context) {
		DropContext.context = context;
	}
	
	public static DragSourceContext getContext() {
		return context;
	}
	
}
