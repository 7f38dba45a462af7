package mirorio.event;

import com.sun.j3d.utils.behaviors.keyboard.KeyNavigatorBehavior;

import java.util.Enumeration;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;

import syrilia.browser.view.DrawPanel;

/**
 * Key事件的控制类.
 *
 */
class KeyEventManager  extends KeyNavigatorBehavior {

    /**
     * 事件类型
     */
    private int eventType = 0;

    /**
     * DrawPanel组件
     */
    private DrawPanel drawPanel = null;

    /**
     * Construct a key behavior for the given event type.
     * @param c  The Canvas3D to monitor for key events
     * @param transformGroup The transformGroup to operate on.
     * @param drawPanel The DrawPanel
     * @param eventType The AWT event id to wake up on
     */
    public KeyEventManager(final Canvas3D c,
                           final TransformGroup transformGroup,
                           final DrawPanel drawPanel,
                           final int eventType) {
        // Listens for key events on canvas c, with transformGroup as the navigation target.
        super(c, transformGroup);

        this.drawPanel = drawPanel;

        this.eventType = eventType;

    }

    /**
     * Sets the behavior to wake up on the configured event type.
     */
    @Override
    public void initialize() {
        super.initialize();

        // Both calls reach Behavior.wakeupOn; the condition set by the later one is the one in
        // force.
        wakeupOn( new WakeupOnAWTEvent( eventType ) );

        super.wakeupOn( new WakeupOnAWTEvent( eventType ) );


    }

    /**
     * Replaces KeyNavigatorBehavior's handling: the first criterion's events are read, nothing is
     * moved, and the behavior re-arms.
     */
    public void processStimulus(final Enumeration criteria) {
        WakeupCriterion wakeup;



        wakeup = (WakeupCriterion) criteria.nextElement();

        ( (WakeupOnAWTEvent) wakeup).getAWTEvent();

        // Re-arming is needed on every stimulus, or the behavior wakes only once.
        wakeupOn( new WakeupOnAWTEvent( eventType ) );

        super.wakeupOn( new WakeupOnAWTEvent( eventType ) );

    } //End of process Stimulus method

}
