/*
 * A MouseRotate that rotates its transform group only while the right button drags without Alt,
 * and reports each new transform to a registered callback. processStimulus handles direct AWT
 * wakeups by processing only the newest event. Posted wakeups drain the shared queue, merging runs
 * of drags. Rotation relies on inherited state: x_last and y_last record the previous position,
 * and reset skips one step.
 */
package mirorio.event;

import com.sun.j3d.utils.behaviors.mouse.MouseBehaviorCallback;
import com.sun.j3d.utils.behaviors.mouse.MouseRotate;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOnBehaviorPost;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

//自定义由鼠标事件产生的旋转,加入回调
public class CustomMouseRotate extends MouseRotate {
	/**
	 * Angles in radians from the latest drag step.
	 */
	private double x_angle;
	private double y_angle;

	/**
	 * Radians per pixel, so a 100-pixel drag turns 0.2 radians.
	 */
	private double x_factor = .002;

	private double y_factor = .002;

	private MouseBehaviorCallback callback = null;

	/**
	 * Creates a default MouseRotate behavior.
	 */
	public CustomMouseRotate() {
		// Flags of 0 leave MANUAL_WAKEUP off, so rotation runs only while processMouseEvent
		// reports a button press.
		super(0);
	}

	/**
	 * Registers the callback notified on each rotation.
	 */
	public void setupCallback(MouseBehaviorCallback callback) {
		// Also keeps its own reference so that myDoProcess can notify the callback.
		super.setupCallback(callback);
		this.callback = callback;
	}

	/**
	 * Handles the wakeup criteria and processes the pending mouse events.
	 */
	public void processStimulus(Enumeration criteria) {
		WakeupCriterion genericEvt;
		AWTEvent[] events;
		MouseEvent evt;

		while (criteria.hasMoreElements()) {
			genericEvt = (WakeupCriterion) criteria.nextElement();
			if (genericEvt instanceof WakeupOnAWTEvent) {
				events = ((WakeupOnAWTEvent) genericEvt).getAWTEvent();
				if (events.length > 0) {
					// Only the last event in the batch is handled; earlier ones are dropped.
					evt = (MouseEvent) events[events.length - 1];
					myDoProcess(evt);
				}
			} else if (genericEvt instanceof WakeupOnBehaviorPost) {
				while (true) {
					// access to the queue must be synchronized
					synchronized (mouseq) {
						if (mouseq.isEmpty())
							break;
						evt = (MouseEvent) mouseq.remove(0);

						// consolidate MOUSE_DRAG events
						while ((evt.getID() == MouseEvent.MOUSE_DRAGGED)
								&& !mouseq.isEmpty()
								&& ((MouseEvent) mouseq.get(0)).getID() == MouseEvent.MOUSE_DRAGGED) {
							// Consecutive drags collapse into the newest one. Because dx is
							// measured from x_last, that single step still covers the full
							// movement.
							evt = (MouseEvent) mouseq.remove(0);
						}
					}
					myDoProcess(evt);
				}
			}
		}
		// Must re-arm each time, or the behaviour stops receiving events.
		wakeupOn(mouseCriterion);
	}

	/**
	 * 仿照MouseRotate的处理过程，仅在按住右键拖动时旋转
	 * 
	 * @param evt
	 */
	void myDoProcess(MouseEvent evt) {
		int id;
		int dx, dy;

		// Updates buttonPress and wakeUp before they are tested.
		processMouseEvent(evt);

		if (((buttonPress) && ((flags & MANUAL_WAKEUP) == 0))
				|| (wakeUp && ((flags & MANUAL_WAKEUP) != 0))) {
			id = evt.getID();

			// For AWT mouse events, isMetaDown reports the right button.
			if ((id == MouseEvent.MOUSE_DRAGGED) && evt.isMetaDown()&& !evt.isAltDown()) {

				x = evt.getX();
				y = evt.getY();

				dx = x - x_last;
				dy = y - y_last;

				// When reset is set, this drag only records the position and clears the flag, so
				// no jump is applied.
				if (!reset) {

					// Vertical motion turns about X and horizontal about Y. For example, dy = 50
					// gives 0.1 radians.
					x_angle = dy * y_factor;
					y_angle = dx * x_factor;

					transformX.rotX(x_angle);
					transformY.rotY(y_angle);

					transformGroup.getTransform(currXform);

					Matrix4d mat = new Matrix4d();

					currXform.get(mat);

					// Translation is saved, zeroed for the rotation, and restored below, so the
					// object turns about its own origin rather than the parent's.
					currXform.setTranslation(new Vector3d(0.0, 0.0, 0.0));

					// invert multiplies on the right, turning about local axes; otherwise it
					// multiplies on the left, turning about parent axes.
					if (invert) {
						currXform.mul(currXform, transformX);
						currXform.mul(currXform, transformY);
					} else {
						currXform.mul(transformX, currXform);
						currXform.mul(transformY, currXform);
					}

					Vector3d objTrans = new Vector3d(mat.m03, mat.m13, mat.m23);
					currXform.setTranslation(objTrans);

					transformGroup.setTransform(currXform);
					transformChanged(currXform);
					// 通过回调跟踪配置值
					if (callback != null) {
						// The callback receives 0 as the operation id along with the new
						// transform.
						callback.transformChanged(0, currXform);
					}

				} else
					reset = false;
				x_last = x;
				y_last = y;

			} else if (id == MouseEvent.MOUSE_PRESSED) {
				// A press records the start point, so the first drag step is measured from it.
				x_last = evt.getX();
				y_last = evt.getY();
			}
		}
	}
}
