package syrilia.browser.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import syrilia.dynamic.HisDataLinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;

/**
 * 表示历史数据点的数据获取器。
 */
public class HisGetData {

    private Manager manager = null;

    private Timer timer = null;

    /**
     * The dynamic linkage bound with a number of data elements or variable.
     */
    private ArrayList<HisDataLinkage> allHisDataLinkages = null;

    /**
     * Indicates whether to stop the works.
     */
    private boolean isStop = false;

    // 用以指示第一次刷新是更新所引关联所有图元，而不仅仅更新流动与闪现的图元。
    private boolean bNeedRefreshAll = true;

    /**
     * Creates the data getter for the given manager.
     * 
     * @param manager
     */
    public HisGetData(Manager manager) {
        this.manager = manager;
        initialize();
    }

    /**
     * It depends on the initialize method to generate an combination of all
     * dynamic linkages. This method will be call in its constructor.
     */
    private void initialize() {
        allHisDataLinkages = manager.getAllVisibledHisDataLinkages();
    }

    /**
     * Starts to get the necessary data for the historical data linkages.
     */
    public void startGetData() {
        // times up every minute.
        timer = new Timer(60 * 1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                execute();
            }
        });
        // First run after 100 ms, then every 60 s. Swing Timer delivers its actions on the event
        // dispatch thread, so execute runs there. Each startGetData call creates a new Timer, and
        // stopGetData stops only the latest one.
        timer.setInitialDelay(100);
        timer.start();
    }

    /**
     * Stops to get the necessary data for the dynamic linkages.
     */
    public void stopGetData() {
        // make the original dynamic linkages empty.
        allHisDataLinkages.clear();
        // invokes the timer.stop method.
        timer.stop();
        // Must follow startGetData, because timer is null before it. The list is cleared first, so
        // a tick already queued finds no linkages and only redraws.
        setStop(true);
    }

    /**
     * Executes a group of works included requesting data for each element in
     * each dynamic linkage and updating the appropriate pictures.
     */
    public void execute() {
        long time1 = System.currentTimeMillis();
        // requests data for each dynamic linkage.
        System.out.println("开始历史数据点查询......");
        for (int i = 0; i < allHisDataLinkages.size(); i++) {
            HisDataLinkage hisDataLinkage = allHisDataLinkages.get(i);
            // A failing linkage is printed and skipped, so the others still request data.
            try {
                hisDataLinkage.requstData(manager.getDrawPanel().getDomainName());
                System.out.println(i + ". 返回历史数据点 " + hisDataLinkage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        long time2 = System.currentTimeMillis();
        // Integer division truncates, so 2500 ms prints as 2 seconds.
        System.out.println("结束历史数据点查询，用时：" + (time2 - time1) / 1000L + "秒");
        // updates Pictures.
        updatePicture();
    }

    /**
     * Updates the necessary pictures.
     */
    private void updatePicture() {

        manager.updateFigHisDataProperty();
        // The first pass rebuilds the whole view buffer. Every later pass takes the partial path
        // below.
        if (bNeedRefreshAll) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    manager.getRedrawManager().redrawViewBuffer();
                    manager.getDrawPanel().repaint();
                }
            });
            bNeedRefreshAll = false;
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // 无闪烁动化图形且无需刷新潮流方向，或不局部重绘时，更新整个画面
                    if (!haveBlinkFig() && !manager.getRedrawManager().isNeedUpdatePowerFlow()
                            || manager.getLayManager().isAllRefresh()) {
                        manager.redraw();
                        manager.getDrawPanel().repaint();
                    } else {
                        manager.redraw();
                    }
                }
            });
        }
    }

    /**
     * 当前图形中有闪烁动化
     * 
     * @return
     */
    private boolean haveBlinkFig() {
        ArrayList allFig = manager.getAllFigs();

        for (int i = 0; i < allFig.size(); i++) {
            Fig fig = (Fig) allFig.get(i);
            // For a group, only its direct children are checked, not the group's own flag or
            // deeper nesting.
            if (fig instanceof FigPrimitive) { // 成组的图形
                ArrayList figs = ((FigPrimitive) fig).getFigs();
                if (figs != null) {
                    for (int j = 0; j < figs.size(); j++) {
                        fig = (Fig) figs.get(j);
                        if (fig.isBlink()) {
                            return true;
                        }
                    }
                }
            } else {
                if (fig.isBlink()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }
}
