/*
 * Moves a TransformGroup in X and Y as the mouse is dragged, and replaces the event handling that
 * MouseTranslate would use. processStimulus reads the wakeup criteria. For AWT events it handles
 * only the last event of each batch. For behavior posts it takes events from the inherited mouseq
 * queue under its lock and collapses consecutive drags. Each chosen event goes to myDoProcess,
 * which relies on processMouseEvent to update the inherited button state, turns the pixel delta
 * from x_last and y_last into a translation, and then notifies transformChanged and the stored
 * callback.
 */
package mirorio.event;

import com.sun.j3d.utils.behaviors.mouse.MouseBehaviorCallback;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOnBehaviorPost;
import javax.vecmath.Vector3d;

/**
 * 扩展MouseTranslate类，自定义平移变换.
 *
 */
public class CustomMouseTranslate extends MouseTranslate {

  // Movement multipliers

  private double x_factor = .02;
  /**
   * Screen y grows downward, so myDoProcess negates dy: dragging 10 pixels down moves the group by
   * -0.2 in y.
   */
  private double y_factor = .02;

  // Translation vector used for the transformation
  private Vector3d translation = new Vector3d();

  // Mouse behavior callback
  private MouseBehaviorCallback callback = null;

  /**
   * Creates a translate behavior with no flags set.
   */
  public CustomMouseTranslate() {
    // With flags set to 0, MANUAL_WAKEUP is clear, so myDoProcess acts while a button is pressed
    // rather than on wakeUp.
    super(0);
  }

  @Override
  public void setupCallback(MouseBehaviorCallback callback) {
    super.setupCallback(callback);
    // The callback is also kept here because myDoProcess calls it itself after each translation it
    // applies.
    this.callback = callback;
  }


  /**
   * Process mouse events
   * @param criteria WakeupCondition generated from mouse events
   */
  @Override
  public void processStimulus(final Enumeration criteria) {
    WakeupCriterion criterion;
    AWTEvent[] events;

    while (criteria.hasMoreElements()) {
      criterion = (WakeupCriterion) criteria.nextElement();
      if (criterion instanceof WakeupOnAWTEvent) {
        events = ((WakeupOnAWTEvent) criterion).getAWTEvent();
        // Handling only the last event of a batch still moves the whole distance, because dx and
        // dy are measured from the x_last and y_last of the previously handled event.
        if (events.length > 0) {
          //只取最后一个事件
          myDoProcess((MouseEvent) events[events.length - 1]);
        }
      } else if (criterion instanceof WakeupOnBehaviorPost) {
        while (true) {
          MouseEvent evt;
          // access to the queue must be synchronized
          synchronized (mouseq) {
            if (mouseq.isEmpty()) {
              break;
            }

            // Runs of drag events shrink to the newest one, and any other event is passed on
            // unchanged.
            evt = (MouseEvent) mouseq.remove(0);
            // skip to the last MOUSE_DRAGGED event
            while ((evt.getID() == MouseEvent.MOUSE_DRAGGED)
                   && !mouseq.isEmpty()
                   && (((MouseEvent) (mouseq.get(0))).getID()
                       == MouseEvent.MOUSE_DRAGGED)) {
              evt = (MouseEvent) mouseq.remove(0);

            }
          }
          myDoProcess(evt);
        }
      }

    }
    // Rearms the behavior for the next mouse input; without this it would stop receiving events.
    wakeupOn(mouseCriterion);

  }

  /**
   * Do the actual work of processing a mouse event
   */
  private void myDoProcess(MouseEvent evt) {

    processMouseEvent(evt);

    if ((buttonPress && ((flags & MANUAL_WAKEUP) == 0))
        || (wakeUp && ((flags & MANUAL_WAKEUP) != 0))) {

      int id = evt.getID();
      if ((id == MouseEvent.MOUSE_DRAGGED) && !evt.isAltDown()
          && !evt.isMetaDown()) {

        x = evt.getX();
        y = evt.getY();
        int dx = x - x_last;
        int dy = y - y_last;
        // A step of 50 pixels or more on either axis, or a pending reset, moves nothing; for
        // example, dx = 60 is ignored. x_last and y_last are still updated below, so the next drag
        // is measured from this point.
        if (!reset && (Math.abs(dy) < 50) && (Math.abs(dx) < 50)) {
          transformGroup.getTransform(currXform);

          // Update Transform X value
          translation.x = dx * x_factor;
          translation.y = -dy * y_factor;
          transformX.set(translation);

          // Multiplying matrix by vector appears to post-multiply
          // need to pre-multiply so reverse order
          if (invert) {
            // With inverted input the translation is applied in the group's local frame; otherwise
            // it is applied in the parent frame.
            currXform.mul(currXform, transformX);
          } else {
            currXform.mul(transformX, currXform);
          }

          transformGroup.setTransform(currXform);

          transformChanged(currXform);

          if (callback != null) {
            callback.transformChanged(MouseBehaviorCallback.TRANSLATE,
                                      currXform);
          }
        }
        else {
          reset = false;
        }

        x_last = x;
        y_last = y;
      } else if (id == MouseEvent.MOUSE_PRESSED) {
        // A press sets the anchor that the first drag's delta is measured from.
        x_last = evt.getX();
        y_last = evt.getY();
      }
    }
  }
}
