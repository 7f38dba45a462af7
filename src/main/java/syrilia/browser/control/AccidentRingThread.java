/*
 * Background thread that wakes every interval milliseconds (30000 by default) and starts a
 * SwingWorker. The worker fetches data for each accident-signal figure, then clears their local
 * data, and on completion asks the manager to redraw and repaint the draw panel. The loop runs
 * until setRunning(false) is seen at the next wake-up or the thread is interrupted.
 */
package syrilia.browser.control;

import java.util.ArrayList;

import org.kdmmi.util.SwingWorker;

import syrilia.fig.accidentsignal.FigAccidentSignalObj;

/**
 *
 * 事故信号响铃线程
 *
 */
public class AccidentRingThread extends Thread {

    private Manager manager;
    private int interval;
    private boolean running = true;

    private ArrayList allSignalFig;

    public AccidentRingThread(Manager manager, ArrayList allSigs) {

        super("事故信号线程");
        this.manager = manager;
        this.allSignalFig = allSigs;
        this.interval = 30000;
    }

    @Override
    public void run() {

        try {

            while (isRunning()) {
                //启动刷新
                this.startRefresh();
                // Interrupting the sleep ends the loop through the empty catch, with no final
                // refresh.
                Thread.sleep(this.interval);
            }
        } catch (InterruptedException ex) {
        }
    }

    private void getAllData() {
        // Every figure fetches its data before any local data is removed; removeLocalData runs in
        // a second pass over the same list.
        for (int i = 0; i < allSignalFig.size(); i++) {
            FigAccidentSignalObj sig = (FigAccidentSignalObj) allSignalFig.get(i);
            sig.getData();
        }
        
        for (int i = 0; i < allSignalFig.size(); i++) {
            FigAccidentSignalObj sig = (FigAccidentSignalObj) allSignalFig.get(i);
            sig.removeLocalData();
        }

    }

    //getter and setter
    public Manager getManager() {
        return manager;
    }

    public void setManager(Manager m) {
        this.manager = m;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int val) {
        this.interval = val;
    }

    public void startRefresh() {

        // With no list there is nothing to refresh, so no worker is started.
        if (this.allSignalFig == null) {
            return;
        }

        // construct does the fetch and logs how long it took; finished then redraws with the new
        // data.
        SwingWorker sw = new SwingWorker() {

            @Override
            public Object construct() {
                long start = System.currentTimeMillis();
                //获取信号数据
                getAllData();
                long end = System.currentTimeMillis();
                System.err.println(Thread.currentThread() + " data time: "
                        + (end - start));
                
                return null;
            }

            @Override
            public void finished() {
                manager.redraw();
                manager.getDrawPanel().repaint();
            }
        };

        sw.start();

    }

    public void setRunning(boolean flag) {
        this.running = flag;
    }

    public boolean isRunning() {
        return this.running;
    }
}
