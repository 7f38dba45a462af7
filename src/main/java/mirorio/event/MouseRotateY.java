package mirorio.event;

import com.sun.j3d.utils.behaviors.mouse.MouseBehavior;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

/**
 * Mouse drags rotate the transform group about the Y axis while keeping its translation in place.
 */
public class MouseRotateY extends MouseBehavior {

  double y_angle;
  double y_factor;

  /**
   * Creates a mouse rotate behavior given the transform group.
   * @param transformGroup The transformGroup to operate on.
   */
  public MouseRotateY(final TransformGroup transformGroup) {
    super(transformGroup);
  }

  /**
   * Creates a default mouse rotate behavior.
   * Note that this constructue should only be used
   * when the MouseRotate will set the transform group
   * later by calling the mouseRotate.setTransformGroup method.
   * In addition, the rotate transform group must be set
   * by calling setTransformGroup before this mouse rotate is enabled.
   */
  public MouseRotateY() {
    // The transform group must be set with setTransformGroup before this behavior is enabled.
    super(0);
  }

  /**
   * Creates a mouse rotate behavior with the given flags.
   * @param flags  Behavior flags, e.g. INVERT_INPUT for an inverted rotation.
   */
  public MouseRotateY(final int flags) {
    super(flags);
  }

  /**
   * Initialize the behavior
   * Initialize the matrices and variables used in this behavior.
   */
  @Override
  public void initialize() {
    super.initialize();
    y_angle = 0.0;
    // 0.03 rad per pixel: a 100-pixel drag turns 3 rad. INVERT_INPUT negates this and also
    // switches the multiplication order below.
    y_factor = .03;

    if ((flags & INVERT_INPUT) == INVERT_INPUT) {
      invert = true;
      y_factor *= -1.0;
    }
  }

  /**
   * Return the y-axis movement multiplier.
   */
  public double getYFactor() {
    return y_factor;
  }

  /**
   * Set the factor for scaling mouse movement to rotation
   */
  public void setFactor(final double factor) {
    // initialize resets y_factor to .03, so a factor set before the behavior goes live is
    // overwritten.
    y_factor = factor;
  }

  /**
   * Process mouse events and, on a drag, rotate the transform group
   * about the Y axis while keeping its translation.
   * @param criteria  WakeupCondition generated from mouse events.
   */
  public void processStimulus(final Enumeration criteria) {
    WakeupCriterion wakeup;

    AWTEvent[] event;
    int id;
    int dx;

    while (criteria.hasMoreElements()) {
      wakeup = (WakeupCriterion) criteria.nextElement();
      if (wakeup instanceof WakeupOnAWTEvent) {
        event = ( (WakeupOnAWTEvent) wakeup).getAWTEvent();

        // Every event in the batch is handled in order, with no coalescing.
        for (int i = 0; i < event.length; i++) {
          processMouseEvent( (MouseEvent) event[i]);

          if ((buttonPress && ( (flags & MANUAL_WAKEUP) == 0))
              || (wakeUp && ( (flags & MANUAL_WAKEUP) != 0))) {

            id = event[i].getID();

            // AWT sets the Meta flag for right-button drags and Alt for middle-button drags, so
            // excluding both leaves left-button drags.
            if ( (id == MouseEvent.MOUSE_DRAGGED) //鼠标左键
                && ( (MouseEvent) event[i]).isMetaDown() == false
                && ( (MouseEvent) event[i]).isAltDown() == false) {

              x = ( (MouseEvent) event[i]).getX();

              dx = x - x_last;
              // Unlike CustomMouseTranslate, there is no size limit on dx here.
              if (!reset) {

                y_angle = dx * y_factor;

                transformY.rotY(y_angle);

                transformGroup.getTransform(currXform);

                // Copied before the translation is zeroed, so the original translation can be put
                // back afterwards.
                Matrix4d mat = new Matrix4d();
                currXform.get(mat);

                // Rotating with translation zeroed spins the object about its own origin. For
                // example, translation (1, 2, 3) is restored unchanged afterwards.
                currXform.setTranslation(new Vector3d(0.0, 0.0, 0.0)); //平移向量清零

                // Multiplying matrix by matrix appears to post-multiply
                // need to pre-multiply so reverse order
                if (invert) {
                  currXform.mul(currXform, transformX);
                  currXform.mul(currXform, transformY);

                } else {
                  // Pre-multiplying applies the rotation in the parent frame; the inverted branch
                  // post-multiplies, applying it in the local frame.
                  currXform.mul(transformX, currXform);
                  currXform.mul(transformY, currXform);

                }
                Vector3d vt = new Vector3d(mat.m03, mat.m13, mat.m23);
                currXform.setTranslation(vt); //恢复平移向量

                transformGroup.setTransform(currXform);

              } else { // when reset, we do not rotate but we have to update x_last and y_last.
                // Otherwise, we will have a sudden rotation once going out of the reset state
                reset = false;
              }
              // x_last advances on every qualifying drag, so the next dx is relative to this
              // event.
              x_last = x;
            } else if (id == MouseEvent.MOUSE_PRESSED) {
              x_last = ( (MouseEvent) event[i]).getX();
            }

          }

        }

      }
    }
    // Re-arm; without it the behavior stops after one stimulus.
    wakeupOn(mouseCriterion);
  }

}
