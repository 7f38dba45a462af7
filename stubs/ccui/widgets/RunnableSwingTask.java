/*
 * Stand-in for the outside ccui library (not available): runs a task on the Swing thread.
 */
package ccui.widgets;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

public class RunnableSwingTask {

    /** Mode 0 queues the task; any other mode waits until it has run. */
    public static void runSwingTask(Runnable task, int mode) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else if (mode == 0) {
            SwingUtilities.invokeLater(task);
        } else {
            try {
                SwingUtilities.invokeAndWait(task);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            }
        }
    }
}
