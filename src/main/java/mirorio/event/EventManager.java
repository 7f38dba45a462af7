/*
 * Adds picking mouse behaviors and a key behavior to a Java 3D scene graph for a drawing panel.
 * The constructor takes the DrawPanel and FigShapeManager from the given UniverseRedrawManager.
 * eventListen is the public entry point. It attaches one MouseEventManager under locale for each
 * of the moved, pressed and released ids. It then puts a new TransformGroup holding a
 * KeyEventManager between universe and locale, so locale ends up as a child of that group.
 */
package mirorio.event;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.TransformGroup;

import syrilia.browser.view.DrawPanel;

import mirorio.base.FigShapeManager;
import mirorio.base.UniversePanel;
import mirorio.base.UniverseRedrawManager;

/**
 * 事件管理类.
 *
 */
public class EventManager {

   /**
    * DrawPanel组件.
    */
   private DrawPanel drawPanel = null;

   private UniverseRedrawManager universeRedrawManager = null;

   private FigShapeManager figShapeManager = null;

   /**
    * Both collaborators are read from the redraw manager, so it must already hold its DrawPanel
    * and FigShapeManager.
    */
   public EventManager(UniverseRedrawManager universeRedrawManager) {

      this.universeRedrawManager = universeRedrawManager;

      this.drawPanel = universeRedrawManager.getDrawPanel();

      this.figShapeManager = universeRedrawManager.getFigShapeManager();

   }

   /**
    * Library添加Mouse事件监听.
    * @param locale BranchGroup
    */
   private void addMouseListener(final BranchGroup locale) {

      // Each MouseEventManager wakes on a single event id, so one behavior is attached for each
      // id.
      addTypeMouseListener(locale, MouseEvent.MOUSE_MOVED); //只是移动mouse而没有按鼠标键
      addTypeMouseListener(locale, MouseEvent.MOUSE_PRESSED); // 按下鼠标键
      addTypeMouseListener(locale, MouseEvent.MOUSE_RELEASED); //放开鼠标键

   }

   /**
    * Library添加Key事件监听.
    * @param universe BranchGroup
    * @param locale BranchGroup
    */
   private void addKeyListener(final BranchGroup universe,
                               final BranchGroup locale) {

      addTypeKeyListener(universe, locale, KeyEvent.KEY_PRESSED);

   }

   /**
    * Library添加全部事件监听.
    * @param universe BranchGroup
    * @param locale BranchGroup
    */
   public void eventListen(final BranchGroup universe,
                           final BranchGroup locale) {

      // The mouse behaviors are placed under locale before addKeyListener moves locale beneath the
      // key TransformGroup.
      addMouseListener(locale);

      addKeyListener(universe, locale);

   }

   /**
    * 添加一种类型的Mouse事件监听.
    * @param object BranchGroup
    * @param eventType int
    */
   private void addTypeMouseListener(final BranchGroup object,
                                     final int eventType) {

      // The panel must be a UniversePanel; otherwise this cast throws ClassCastException.
      final Canvas3D canvas3D = ( ( UniversePanel ) drawPanel ).getCanvas3D();

      final MouseEventManager mouse = new MouseEventManager(canvas3D, object,
         new BoundingSphere(), drawPanel, eventType);

      // This replaces the bounds the constructor already set with a default sphere centred at the
      // origin.
      mouse.setSchedulingBounds(new BoundingSphere());

      object.addChild(mouse);

   }

   /**
    * 添加一种类型的Key事件监听.
    * @param universe BranchGroup
    * @param locale BranchGroup
    * @param eventType int
    */
   private void addTypeKeyListener(final BranchGroup universe,
                                   final BranchGroup locale,
                                   final int eventType) {

      final Canvas3D canvas3D = ( ( UniversePanel ) drawPanel ).getCanvas3D();

      // This group becomes the new parent of locale, so the key behavior and the whole picked
      // subtree sit beneath it.
      final TransformGroup keyTrans = new TransformGroup();

      final KeyEventManager  key = new KeyEventManager(canvas3D,
         keyTrans, drawPanel,
         eventType);



      key.setSchedulingBounds(new BoundingSphere());

      keyTrans.addChild(key);

      // locale must have no parent yet, because Java 3D rejects adding a node that already has a
      // parent.
      keyTrans.addChild(locale);

      universe.addChild(keyTrans);

   }

}
