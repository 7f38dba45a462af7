/*
 * Contract for locate animations: start, stop, cancel or keep repeating them, and paint their
 * current frame.
 */
package syrilia.browser;

import java.awt.Graphics;

import syrilia.fig.Fig;

/**
 * 定位接口
 * 
 */
public interface LocateThreadInterface
{
    public void startLocate(Fig fig);


    public void stopLocate();


    public void cancelLocate();


    public void isKeepLocate(boolean isKeepRepeat);


    public void paintLocateComponent(Graphics graphics);

}
