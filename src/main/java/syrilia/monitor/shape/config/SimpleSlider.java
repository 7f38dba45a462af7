/*
 * Slider that draws ticks and labels and snaps to the tick marks. For example, SimpleSlider(0,
 * 100, 5, 25) stops every 5 and labels 0, 25, 50, 75 and 100.
 */
package syrilia.monitor.shape.config;

import javax.swing.JSlider;

public class SimpleSlider extends JSlider {
    public SimpleSlider(int min,int max, int minorTickSpacing, int majorTickSpacing){
        super(min,max);
        init(minorTickSpacing,majorTickSpacing);
    }

    private void init(int minorTickSpacing, int majorTickSpacing){
         // The Metal look and feel reads this client property to fill the track.
         this.putClientProperty("JSlider.isFilled", Boolean.TRUE);
        setPaintLabels(true);
        setPaintTicks(true);
        setPaintTrack(true);
        //滑块只停在刻度上
         setSnapToTicks(true);
        //设置刻度间的间隔
        setMinorTickSpacing(minorTickSpacing);
        //设置带数字的刻度间的间隔
        setMajorTickSpacing(majorTickSpacing);
    }
}
