package mirorio.event;

import com.sun.j3d.utils.behaviors.keyboard.KeyNavigatorBehavior;

import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;

/**
 * 用方向键旋转3D场景，用等号键恢复原始状态的键盘控制类.
 */

public class KeybordControlBehavior  extends KeyNavigatorBehavior {
    private TransformGroup  transformGroup = new TransformGroup();
   private TransformGroup  rotYTransformGroup = new TransformGroup();
    private Transform3D     transform3D = new Transform3D();
    private Transform3D     original = new Transform3D();
    private Transform3D     rotateTransform3D = new Transform3D();
    private Transform3D     zoomTransform3D = new Transform3D();
    private Transform3D  rotYTransform3D = new Transform3D();

    /**
     * Creates a keyboard control behavior.
     *
     * @param tg
     * TransformGroup to operate on
     * @param rotYTg
     * TransformGroup reset together with tg
     * @param t_3d
     * initial transform
     */
    public KeybordControlBehavior(TransformGroup tg,TransformGroup rotYTg,Transform3D t_3d ) {
        super(tg);
        transformGroup = tg;
        // The working transform starts from t_3d, but original is read from tg. A reset returns to
        // tg's transform at construction, not to t_3d.
        transform3D.set(t_3d);
        rotYTransformGroup = rotYTg;
        transformGroup.getTransform(original);
    }


    /**
     * This initializes the behavior to wake up on
     * any key pressed event.
     */
    @Override
    public void initialize() {
        super.initialize();
        wakeupOn( new WakeupOnAWTEvent( KeyEvent.KEY_PRESSED ) );
        super.wakeupOn( new WakeupOnAWTEvent( KeyEvent.KEY_PRESSED ) );
    }

    /**
     * This processes KeyPressed events.
     *
     * It does the following:
     * 1) Extracts the keyboard event
     * 2) Checks if it is one of the defined keys
     * 3) Increments the rotation angle and sets the new transform
     */
    public void processStimulus(final Enumeration criteria) {

        WakeupCriterion wakeupCriterion = (WakeupCriterion)criteria.nextElement();
        // Only the first event of the first criterion is used, and it must be a KeyEvent or this
        // cast throws.
        KeyEvent key=(KeyEvent)((WakeupOnAWTEvent)wakeupCriterion).getAWTEvent()[0];

        // Separate ifs, but a key code matches at most one branch.
        if(key.getKeyCode()==KeyEvent.VK_LEFT){         //左键
            // 0.06 rad per press, about 3.4 degrees, so about 105 presses make a full turn.
            // Post-multiplying applies the turn in the group's local frame.
            rotateTransform3D.rotY(-0.06);
            transform3D.mul(rotateTransform3D);
            transformGroup.setTransform(transform3D);
        }
        if(key.getKeyCode()==KeyEvent.VK_RIGHT){        //右键
            rotateTransform3D.rotY(0.06);
            transform3D.mul(rotateTransform3D);
            transformGroup.setTransform(transform3D);
        }
        if(key.getKeyCode()==KeyEvent.VK_UP){           //上键

            rotateTransform3D.rotX(-0.06);
            transform3D.mul(rotateTransform3D);
            transformGroup.setTransform(transform3D);
        }
        if(key.getKeyCode()==KeyEvent.VK_DOWN){         //下键
            rotateTransform3D.rotX(0.06);
            transform3D.mul(rotateTransform3D);
            transformGroup.setTransform(transform3D);
        }
        // The equals key restores both transform groups.
        if(key.getKeyCode()==KeyEvent.VK_EQUALS){       //恢复3D宇宙的原始状态
            reset3DUniverse();
        }



        // Re-arm for the next key press; without it the arrow keys stop working after one event.
        wakeupOn( new WakeupOnAWTEvent( KeyEvent.KEY_PRESSED ) );
        super.wakeupOn( new WakeupOnAWTEvent( KeyEvent.KEY_PRESSED ) );
    }

    /**
     * Accessed from outside the Behavior to change or reset the primary
     * transform3D of the transformGroup
     */
    public void reset3DUniverse() {
        // rotYTransform3D is never changed after construction, so rotYTg is always set back to
        // identity.
        transform3D.set(original);
        transformGroup.setTransform(transform3D);
        rotYTransformGroup.setTransform(rotYTransform3D);

    }


}
