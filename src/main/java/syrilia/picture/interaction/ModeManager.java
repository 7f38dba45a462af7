/*
 * Holds the active editing mode, which starts as NormSelectMode, and passes painting, key presses
 * and mouse clicks, presses, releases, drags and moves to it. Key typed, key released, mouse
 * entered and mouse exited events are ignored. setCurrentMode only replaces the reference and
 * never calls quit on the old mode, so callers such as Manager.backToDefaultMode do that first.
 */
package syrilia.picture.interaction;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import syrilia.picture.PictureApplicationProperty;
import syrilia.picture.interaction.mode.Mode;
import syrilia.picture.interaction.mode.NormSelectMode;

public class ModeManager
	implements java.awt.event.KeyListener,
		   java.awt.event.MouseListener,
		   java.awt.event.MouseMotionListener {

    /**
     * Must never be null: every forwarded event and paint call uses it without a check.
     */
    Mode currentMode;
    DrawPanel drawPanel;

    /**
     * Stays null until setApplicationProperty is called; the constructor does not set it.
     */
    PictureApplicationProperty applicationProperty = null;

    public ModeManager(DrawPanel drawPanel) {
	this.drawPanel = drawPanel;
	currentMode = new NormSelectMode(drawPanel);	//开始时默认的操作模式正常
    }

    public void paint (Graphics g){
	currentMode.paint(g);
    }
    
    public Mode getCurrentMode(){
	return this.currentMode;
    }
    public void setCurrentMode(Mode currentMode){
	this.currentMode = currentMode;
    }
    
    public DrawPanel getDrawPanel() {
	return drawPanel;
    }
    public void setDrawPanel(DrawPanel drawPanel) {
	this.drawPanel = drawPanel;
    }
    
    public PictureApplicationProperty getApplicationProperty() {
	return applicationProperty;
    }
    public void setApplicationProperty(PictureApplicationProperty
				       applicationProperty) {
	this.applicationProperty = applicationProperty;
    }
    
    @Override
    public void keyTyped(KeyEvent event) {}

    @Override
    public void keyPressed(KeyEvent event) {
	currentMode.keyPressed(event);
    }

    @Override
    public void keyReleased(KeyEvent event) {}

    @Override
    public void mouseClicked(MouseEvent event) {
	currentMode.mouseClicked(event);
    }
    
    @Override
    public void mousePressed(MouseEvent event) {
	currentMode.mousePressed(event);
    }
    
    @Override
    public void mouseReleased(MouseEvent event) {
	currentMode.mouseReleased(event);
    }
    
    @Override
    public void mouseEntered(MouseEvent event) {}
  
    @Override
    public void mouseExited(MouseEvent event) {}

    @Override
    public void mouseDragged(MouseEvent event) {
    	currentMode.mouseDragged(event);
    }
    
    @Override
    public void mouseMoved(MouseEvent event) {
        currentMode.mouseMoved(event);
    }
}
