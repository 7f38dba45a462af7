/*
 * Holds the one active editing mode and forwards paint, key-press and mouse calls to it without
 * handling them itself. Replacing the mode with setCurrentMode redirects all later events at once.
 */
package syrilia.primitive.interaction;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import syrilia.primitive.PrimitiveApplicationProperty;
import syrilia.primitive.interaction.mode.Mode;

/**
 * 模块级别类
 * 
 * 该类包含一个操作模式
 * 所有用户事件中继与监听对象
 * 响应用户事件且不参与处理事件
 * 该类为用户操作模式的总调度接口
 *
 */
public class ModeManager implements KeyListener, MouseListener,  
    MouseMotionListener
{
   
    /**
     * Starts null; paint and each relaying method dereference it, so a mode must be set before any
     * of them runs.
     */
    Mode currentMode;
    
    DrawPanel drawPanel;
    
    /**
     * Not set by the constructor; stays null until its setter is called.
     */
    PrimitiveApplicationProperty applicationProperty = null;
    
    public ModeManager(DrawPanel drawPanel)
    {
        this.drawPanel = drawPanel;
    }
    
    public void paint(Graphics g)
    {
        currentMode.paint(g);
    }
    
    public Mode getCurrentMode()
    {
        return currentMode;
    }
    
    public void setCurrentMode(Mode currentMode)
    {
        this.currentMode = currentMode;
    }
    
    public DrawPanel getDrawPanel()
    {
        return drawPanel;
    }
    
    public void setDrawPanel(DrawPanel drawPanel)
    {
        this.drawPanel = drawPanel;
    }
    public PrimitiveApplicationProperty getApplicationProperty()
    {
        return applicationProperty;
    }
    
    public void setApplicationProperty(PrimitiveApplicationProperty applicationProperty)
    {
        this.applicationProperty = applicationProperty;
    }

    /**
     * Typed keys, like mouse enter and exit below, are ignored.
     */
    public void keyTyped(KeyEvent e)
    {
      
    }

    public void keyPressed(KeyEvent e)
    {
        this.currentMode.keyPressed(e);
    }

    /**
     * Key releases are not relayed to the mode; Manager sends them to the shortcut manager
     * instead.
     */
    public void keyReleased(KeyEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
        this.currentMode.mouseClicked(e);
    }

    public void mousePressed(MouseEvent e)
    {        
        this.currentMode.mousePressed(e);       
    }

    public void mouseReleased(MouseEvent e)
    {
        this.currentMode.mouseReleased(e);
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
        this.currentMode.mouseDragged(e);
    }

    public void mouseMoved(MouseEvent e)
    {
        this.currentMode.mouseMoved(e);
    }
    
}
