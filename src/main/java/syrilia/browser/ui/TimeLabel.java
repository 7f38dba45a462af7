/*
 * Shows a clock in a Swing label and keeps it current, choosing on each tick which time to
 * display. Browser events of the registered types switch the label between several sources: local
 * system time, a historical replay time, times pushed by playback dialogs or polled from the
 * real-time database, and times read from application tables. The replay and playback state
 * objects sit in static fields, so all labels share them. Each of these objects keeps a main
 * label, and only that label advances its clock or refreshes it from the database. changeText
 * picks the source in a fixed order; the thread started by start() calls it, and so does
 * actionPerformed.
 */
package syrilia.browser.ui;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.Context;

import hispdr.HisPDRDialog;
import hispdr.HisPDRListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;

import pdrplayback.PDRListener;
import pdrplayback.PDRPlaybackDialog;

import syrilia.Browser;
import syrilia.PicGlobals;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.event.HisPDREvent;
import syrilia.browser.event.HisReplayEvent;
import syrilia.browser.event.PDRPlayBackEvent;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.debug.Debug;

import support.CustomUtilities;
import support.DataClient;

/**
 *显示时间的标签.
 * 
 */
public class TimeLabel extends JLabel implements ActionListener, BrowserEventListener, Runnable {
    /**
     * Pattern used for every displayed time. It and date are built in the constructor before the
     * first context event, because changeText and the inner process classes format through them.
     */
    SimpleDateFormat dateformat = null;
    /**
     * A single Date is reused: this label and the inner process objects reset it with setTime, so
     * its value is only the latest time written.
     */
    Date date = null;
    /**
     * run() reads this before each sleep, so a new value from setDelay takes effect once the
     * current sleep ends. setDelay keeps it positive.
     */
    int refreshInterval = 1000;    //1秒钟更新一次
    /**
     * Loop flag for run(). stop() clears it, and the thread leaves its loop after its current
     * sleep.
     */
    boolean bRunning = false;
    /**
     * Only the thread stored here keeps looping. A thread replaced by a later start() exits at its
     * next loop check.
     */
    Thread timeThread = null;
    private Browser browser = null;
    private Context currentContext = null;
    private String contextName = null;
    /**
     * Static, so all labels share one replay state. The process records its main label, and only
     * that label advances the replay clock or queries the database.
     */
    private static HisReplayProcess hisReplayProcess = null;
    /**
     * Static like hisReplayProcess, but the object is an inner instance. Its setCurrentTime checks
     * the context of the browser belonging to the label that created it.
     */
    private static HisPDRProcess hisPDRProcess = null;
    private static PDRPlayBackProcess pdrPlaybackProcess = null;
    /**
     * Per label, unlike the playback states. After any context event at most one of this and
     * dtstimeshowprocess is non-null, and starting either one changes the refresh interval.
     */
    EmsTimeShowProcess emstimeshowprocess = null;
    DtsTimeShowProcess dtstimeshowprocess = null;

    /**
     * 创建一个显示系统时间的label.
     * 
     * @param browser 相应的browser实例
     */
    public TimeLabel(Browser browser) {
        // Delegates with an hours:minutes:seconds pattern and a one-second refresh.
        this("HH:mm:ss", 1000, browser);
    }

    /**
     * Creates a new TimeLabel object.
     * 
     * @param s 时间显示格式
     * @param tempinterval 采用毫秒表示的刷新间隔
     * @param browser 相应的browser实例
     */
    public TimeLabel(String s, int tempinterval, Browser browser) {
        //每隔几毫秒更新一下时间标签
        this.browser = browser;

        // A null browser falls back to the browser of the top base frame, which therefore must
        // already exist.
        if (this.browser == null) {
            this.browser = BrowserBaseFrameManager.getInstance().getTopBrowserBaseFrame().getBrowser();
        }

        // Runs before the synthetic event below. That event may start an application process that
        // sets its own interval (8000 or 2000 ms), and calling setDelay afterwards would overwrite
        // it.
        setDelay(tempinterval);
        // 9:历史回放 10:PDR回放 15:历史反演 11、12:上下文及应用的变化
        BrowserEventManager.getInstance().addBrowserEventListener(this, null,
            9);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null,
            10);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null,
            15);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null,
            11);
        BrowserEventManager.getInstance().addBrowserEventListener(this, null,
            12);
        // Built before the synthetic event and the first tick, because every branch of changeText
        // formats through date and dateformat.
        date = new Date(System.currentTimeMillis());
        dateformat = new SimpleDateFormat(s);

        // Feeds a synthetic type-12 event for this label's browser, so the current context and
        // application pick the time source before the first tick.
        browserEventPerformed(new BrowserEvent(this.browser, 12));

        // sysBarInfoDisplay selects bold white text, otherwise plain black; both are 16 points.
        if (this.browser.sysBarInfoDisplay) {
            setForeground(Color.WHITE);
            setFont(getFont().deriveFont(Font.BOLD, 16));
        } else {
            setForeground(Color.BLACK);
            setFont(getFont().deriveFont(Font.PLAIN, 16));
        }
    }

    /**
     * 实现接口ActionListener，内容为：将显示当前时间的文本框更新为当前时间.
     * 
     * @param actionevent 激活Listener的事件
     */
    public void actionPerformed(ActionEvent actionevent) {
        // A label no longer on screen unregisters from all browser events and stops updating here.
        // This does not end a thread started by start().
        if (!isShowing()) {
            //如果已经自关闭了，不需要再更新时间
            BrowserEventManager.getInstance().removeBrowserEventListener(this);

            return;
        }

        changeText();
    }

    /**
     * Picks the time source in a fixed order: a running historical replay, then the PDR context,
     * then the replay context, then a running EMS or DTS application process, then the system
     * clock. For example, while a replay runs its time wins even in the PDR context. Only the PDR
     * and system-clock branches pass the time on to the browser.
     */
    private void changeText() {
        currentContext = browser.getContextManager().getCurrentContext();
        contextName = currentContext.getContextName();

        // A stopped replay falls through to the context checks, so on the next tick after a stop
        // the label returns to the normal sources.
        if ((hisReplayProcess != null) && (!hisReplayProcess.stopped)) {
            String timeString = hisReplayProcess.getReplayTime(this);

            // A null string means no running row matched this host and nothing was cached earlier.
            // The time is then computed from the replay start plus the elapsed steps.
            if (timeString == null) {
                date.setTime(hisReplayProcess.getTime(this));
                setText(dateformat.format(date));
            } else {
                setText(timeString);
            }
        } else if (contextName.equals(Context.PDR)) {
            // Without a playback process the PDR context shows local time. With one, the process
            // supplies either a time polled from the database or the last time pushed through
            // setCurrentTime.
            if (pdrPlaybackProcess == null) {
                date.setTime(System.currentTimeMillis());
                setText(dateformat.format(date));

                //将时间通知给browserframe
                browser.setCurrentTime(date);
            } else {
                date.setTime(pdrPlaybackProcess.getTime(this));
                setText(dateformat.format(date));

                //将时间通知给browserframe
                browser.setCurrentTime(date);
            }
        } else if (contextName.equals("replay")) {
            // Same choice as for the PDR context, but the resulting time is not passed to the
            // browser.
            if (hisPDRProcess == null) {
                date.setTime(System.currentTimeMillis());
            } else {
                date.setTime(hisPDRProcess.getTime(this));
            }

            setText(dateformat.format(date));
        } else if ((emstimeshowprocess != null) && (!emstimeshowprocess.stopped)) {
            // Application text is shown exactly as returned; it already falls back to local time
            // when nothing can be read.
            setText(emstimeshowprocess.getText());
        } else if ((dtstimeshowprocess != null) && (!dtstimeshowprocess.stopped)) {
            setText(dtstimeshowprocess.getText());
        } else {
            date.setTime(System.currentTimeMillis());
            setText(dateformat.format(date));

            //将时间通知给browserframe
            browser.setCurrentTime(date);
        }
    }

    /**
     * 设置显示时间的刷新频度.
     * 
     * @param tempinterval 采用毫秒表示的时间间隔
     */
    public void setDelay(int tempinterval) {
        // Zero or negative intervals fall back to 1000 ms. For example, a speed of -2 gives 1000 /
        // -2 = -500, which is reset to one second.
        if (tempinterval <= 0) {
            refreshInterval = 1000;
        } else {
            refreshInterval = tempinterval;
        }
    }

    /**
     * 启动刷新时间的Label.
     */
    public void start() {
        // A new thread is created only if none is alive or the current one was stopped. A stopped
        // thread that is still sleeping then exits, so repeated start() calls do not stack threads.
        if ((timeThread == null) || !timeThread.isAlive() || !bRunning) {
            timeThread = new Thread(this, "TimeLabelThread");
            bRunning = true;
            timeThread.start();
        }
    }

    /**
     * 停止刷新时间的Label.
     */
    public void stop() {
        // Only clears the flag. The thread finishes its current sleep, then exits without another
        // update.
        bRunning = false;
    }

    /**
     * 系统时间刷新过程.
     */
    public void run() {
        // The identity check means an older thread replaced by start() stops updating the label as
        // soon as it wakes.
        while (bRunning && (timeThread == Thread.currentThread())) {
            changeText();

            // An interrupt only cuts the sleep short; the loop condition is then checked again.
            try {
                Thread.sleep(refreshInterval);
            } catch (InterruptedException ignore) {
            }
        }
    }

    public void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
    }

    /**
     * 关闭lable的功能，去除时间label上的所有Listener.
     */
    public void removeListeners() {
        // Removes this label from every browser event registration made in the constructor. The
        // refresh thread keeps running until stop().
        BrowserEventManager.getInstance().removeBrowserEventListener(this);
    }

    /**
     * implement interface <code>BrowserEventListener</code>.
     * 
     * @param event browser event fired
     */
    public void browserEventPerformed(BrowserEvent event) {
        // Types 9 and 15 go to the replay handlers and types 11 and 12 to context handling. Every
        // other type is cast to PDRPlayBackEvent, which matches because the constructor registers
        // no types beyond these five.
        if (event.getEventType() == 9) {
            hisReplay((HisReplayEvent) event);
        } else if ((event.getEventType() == 12) ||
                (event.getEventType() == 11)) {
            // 主要是前后应用和上下文的变化处理的
            if (browser.getIBrowser().equals(event.getBrowser())) {
                // Context events from other browsers are ignored. For this browser, the context
                // and application name are read fresh on each event.
                currentContext = browser.getContextManager().getCurrentContext();
                this.contextName = currentContext.getContextName();

                // 当前应用名
                String appName = event.getBrowser().getCurrentApp().getAppName();

                // The first match wins. A PDR or replay context only creates its playback process
                // and leaves any application process untouched. The process gets a null event, so
                // its time is 0 until a database read succeeds. Otherwise the application name
                // selects an EMS process, a DTS process or neither.
                if (contextName.equals(Context.PDR) && (pdrPlaybackProcess == null)) {
                    pdrPlaybackProcess = new PDRPlayBackProcess(this, null);
                } else if (contextName.equals("replay") && (hisPDRProcess == null)) {
                    hisPDRProcess = new HisPDRProcess(this, null);
                } else if (appName.equals("rtnet") || appName.equals("pwrflow") ||
                        appName.equals("study") || appName.equals("ca")) {
                    // The DTS process is stopped before the EMS one starts. Otherwise its stop()
                    // would reset the interval to 1000 ms after the new 8000 ms setting.
                    if (dtstimeshowprocess != null) {
                        dtstimeshowprocess.stop();
                        dtstimeshowprocess = null;
                    }

                    // A new EMS process replaces any earlier one without stopping it; start() sets
                    // an 8-second refresh.
                    emstimeshowprocess = new EmsTimeShowProcess(appName);
                    emstimeshowprocess.start();
                } else if (appName.equals("dts")) {
                    if (emstimeshowprocess != null) {
                        emstimeshowprocess.stop();
                        emstimeshowprocess = null;
                    }

                    // start() sets a 2-second refresh; the EMS process was stopped first for the
                    // same ordering reason.
                    dtstimeshowprocess = new DtsTimeShowProcess();
                    dtstimeshowprocess.start();
                } else {
                    // Other applications stop whichever process exists, and each stop() resets the
                    // refresh to 1000 ms.
                    if (emstimeshowprocess != null) {
                        emstimeshowprocess.stop();
                        emstimeshowprocess = null;
                    }

                    if (dtstimeshowprocess != null) {
                        dtstimeshowprocess.stop();
                        dtstimeshowprocess = null;
                    }
                }
            }
        } else if (event.getEventType() == 15) {
            hisPDRPlay((HisPDREvent) event);
        } else {
            pdrPlayBack((PDRPlayBackEvent) event);
        }
    }

    //负责处理历史回放事件; 1启动 2暂停 3继续 4停止 5调速 6关闭
    private void hisPDRPlay(HisPDREvent event) {
        // Event types 1 to 6 as listed above; any other value is ignored.
        switch (event.getType()) {
        case 1:
            // A start reuses a live process. A new one is built only when none exists or the last
            // was stopped, so a start after a stop takes a fresh start time from the event.
            if ((hisPDRProcess == null) || hisPDRProcess.isStopped) {
                hisPDRProcess = new HisPDRProcess(this, event);
            }

            // With a dialog, the process is registered as its listener and stored. This turns off
            // database polling in getTime, so the shown time changes only through setCurrentTime.
            if (event.getHisPDRDialog() != null) {
                event.getHisPDRDialog().setHisPDRListener(hisPDRProcess);
                hisPDRProcess.setHisPDRDialog(event.getHisPDRDialog());
            }

            // Also sets the refresh interval from the event speed.
            hisPDRProcess.startHisPDR(this, event);

            break;

        case 2:
            if ((hisPDRProcess != null) && !hisPDRProcess.isStopped) {
                hisPDRProcess.pauseHisPDR();
            }

            break;

        case 3:
            if ((hisPDRProcess != null) && !hisPDRProcess.isStopped) {
                hisPDRProcess.startHisPDR(this, event);
            }

            break;

        case 4:
            // Stop runs even on an already stopped process. It only detaches the main label and
            // resets the interval; the process is kept until case 6 or the next start.
            if (hisPDRProcess != null) {
                hisPDRProcess.stopHisPDR(this, event);
            }

            break;

        case 5:
            if ((hisPDRProcess != null) && !hisPDRProcess.isStopped) {
                hisPDRProcess.changeSpeed(this, event);
            }

            break;

        case 6://窗口完全关闭掉
            // Detaches the label before dropping the shared reference, so a dialog still holding
            // the process can no longer write into a label through setCurrentTime.
            if (hisPDRProcess != null) {
                hisPDRProcess.mainTimeLabel = null;
            }

            hisPDRProcess = null;
            break;
        }
    }

    private void hisReplay(HisReplayEvent event) {
        switch (event.getType()) {
        case 1:
            // Unlike the other two handlers, replay has no close case; a stopped process stays
            // until the next start replaces it.
            if ((hisReplayProcess == null) || hisReplayProcess.stopped) {
                hisReplayProcess = new HisReplayProcess(this, event);
            }

            // Resumes and sets the interval to 1000/speed ms, so the one-second steps added per
            // tick run faster than real time when speed is above 1.
            hisReplayProcess.startHisReplay(this, event);

            break;

        case 2:
            if ((hisReplayProcess != null) && !hisReplayProcess.stopped) {
                hisReplayProcess.pauseHisReplay();
            }

            break;

        case 3:
            if ((hisReplayProcess != null) && !hisReplayProcess.stopped) {
                hisReplayProcess.startHisReplay(this, event);
            }

            break;

        case 4:
            if (hisReplayProcess != null) {
                hisReplayProcess.stopHisReplay(this, event);
            }

            break;

        case 5:
            if ((hisReplayProcess != null) && !hisReplayProcess.stopped) {
                hisReplayProcess.changeSpeed(this, event);
            }

            break;
        }
    }

    private void pdrPlayBack(PDRPlayBackEvent event) {
        PDRPlayBackEvent event1 = event;

        switch (event.getType()) {
        case 1:
            // Follows the same steps as hisPDRPlay: reuse a live process, attach the dialog as its
            // listener, then start at the event speed.
            if ((pdrPlaybackProcess == null) || pdrPlaybackProcess.stopped) {
                pdrPlaybackProcess = new PDRPlayBackProcess(this, event1);
            }

            if (event1.getPlaybackDialog() != null) {
                event1.getPlaybackDialog().setPdrListener(pdrPlaybackProcess);
                pdrPlaybackProcess.setPlaybackDialog(event1.getPlaybackDialog());
            }

            pdrPlaybackProcess.startPlayBack(this, event1);

            break;

        case 2:
            if ((pdrPlaybackProcess != null) && !pdrPlaybackProcess.stopped) {
                pdrPlaybackProcess.pausePlayBack();
            }

            break;

        case 3:
            if ((pdrPlaybackProcess != null) && !pdrPlaybackProcess.stopped) {
                pdrPlaybackProcess.startPlayBack(this, event1);
            }

            break;

        case 4:
            if (pdrPlaybackProcess != null) {
                pdrPlaybackProcess.stopPlayBack(this, event1);
            }

            break;

        case 5:
            if ((pdrPlaybackProcess != null) && !pdrPlaybackProcess.stopped) {
                pdrPlaybackProcess.changeSpeed(this, event1);
            }

            break;

        case 6://窗口完全关闭掉
            if (pdrPlaybackProcess != null) {
                pdrPlaybackProcess.mainTimeLabel = null;
            }

            pdrPlaybackProcess = null;

            break;
        }
    }

    /**
     * Replay clock shared through a static field. Its time is either a string read from the
     * real-time database or the event start time plus whole seconds counted per tick. Only the
     * label given to the constructor advances the count or refreshes the string, so any other
     * label just echoes the stored values.
     */
    private static class HisReplayProcess {
        private String replayTime = null;
        private HisReplayEvent event = null;
        /**
         * Milliseconds added to the start time. It grows by 1000 on each main-label tick while not
         * paused.
         */
        private int timePassed = 0;
        private boolean paused = false;
        private boolean stopped = false;
        private TimeLabel mainTimeLabel = null;

        public HisReplayProcess(TimeLabel mainTimeLabel, HisReplayEvent event) {
            this.mainTimeLabel = mainTimeLabel;
            this.event = event;
        }

        private void changeSpeed(TimeLabel timeLabel, HisReplayEvent event) {
            // Interval is 1000 / speed ms: speed 2 gives 500 and speed 0.5 gives 2000. Speed 0
            // gives float infinity, which the int cast turns into Integer.MAX_VALUE.
            timeLabel.setDelay((int) (1000.0F / event.getSpeed()));
        }

        public long getTime(TimeLabel timeLabel) {
            // Returns the value before incrementing. With start T and three unpaused main-label
            // ticks, the label shows T, T+1s, T+2s.
            long timeToShow = event.getStartTime().getTime() + timePassed;

            if (!paused && (mainTimeLabel == timeLabel)) {
                timePassed += 1000;
            }

            return timeToShow;
        }

        public String getReplayTime(TimeLabel timeLabel) {
            // Only the main label queries the database; other labels get the last cached string,
            // which may be null.
            if (mainTimeLabel == timeLabel) {
                DataClient dc = DataClient.getDataClient();
                Vector valueVect;
                String dbid = null;
                // Each returned row is read by position in this column order. Index 0 is the
                // displayed value, index 1 must equal "run", and index 2 must match the local host
                // name.
                String[] itemName = { "cursendtm", "tbstatus", "nodename" };
                Vector nameVect = new Vector(Arrays.asList(itemName));

                //然后从rtdb上面实时读出时间
                try {
                    dbid = dc.RTDBOpen("", "web1", Context.REALTIME, "replay", "hispdr");
                    valueVect = dc.RTDBRead(dbid, "tbname", nameVect);

                    if (Debug.DEBUG_TIMELABEL_SENDRECEIVE) {
                        StringBuffer b = new StringBuffer();
                        b.append("系统信息栏时间调试――历史数据回放――发送：").append(dbid)
                         .append(',').append("tbname").append('(').append(nameVect)
                         .append(")   接收:");
                        b.append(valueVect);
                        System.out.println(b.toString());
                    }

                    // The first running row for this host supplies the time. If no row matches,
                    // the previous cached value is kept.
                    for (int i = 0; i < valueVect.size(); i++) {
                        if (((Vector) valueVect.get(i)).get(1).equals("run") &&
                                ((Vector) valueVect.get(i)).get(2).equals(dc.getLocalHostName())) {
                            replayTime = ((Vector) valueVect.get(i)).get(0).toString();

                            break;
                        }
                    }
                } catch (MidLayerAccessException e) {
                    // On a database error the previous cached value is returned unchanged.
                    e.printStackTrace();
                }

                return replayTime;
            } else {
                return replayTime;
            }
        }

        private void stopHisReplay(TimeLabel timeLabel, HisReplayEvent event) {
            // Detaching the main label means later getTime calls no longer advance timePassed, and
            // getReplayTime only returns the cache.
            stopped = true;
            mainTimeLabel = null;
            timeLabel.setDelay(1000);
        }

        private void pauseHisReplay() {
            // Pausing freezes timePassed, but getReplayTime still reads the database.
            paused = true;
        }

        private void startHisReplay(TimeLabel timeLabel, HisReplayEvent event) {
            // Used for both start and resume. timePassed is kept, so resuming continues from the
            // paused time.
            paused = false;
            stopped = false;
            timeLabel.setDelay((int) (1000.0F / event.getSpeed()));
        }
    }

    ///REPLAY模式下的历史浏览的处理类
    private class HisPDRProcess implements HisPDRListener {
        /**
         * When set, getTime stops polling the database.
         */
        private HisPDRDialog hisPDRDialog = null;
        private HisPDREvent event = null;
        private int timePassed = 0;
        private boolean isPaused = false;
        private boolean isStopped = false;
        private TimeLabel mainTimeLabel = null;
        /**
         * Last known time in ms: the event start time, a value polled in checkTime, or one passed
         * to setCurrentTime.
         */
        private long currentTime = 0;
        private int count = 0;
        /**
         * Database handle opened lazily in checkTime, so the first poll pays the open cost.
         */
        private String dbid = null;
        /**
         * The single attribute requested from the configuration row.
         */
        private Vector attrVect = new Vector(1);

        public HisPDRProcess(TimeLabel mainTimeLabel, HisPDREvent event) {
            this.mainTimeLabel = mainTimeLabel;
            this.event = event;
            attrVect.add("start_time");

            if (event != null) {
                currentTime = event.getStartTime().getTime();
            }
        }

        /**
         * Polls only while running without a dialog. When paused or driven by a dialog, it returns
         * the stored time unchanged.
         */
        public long getTime(TimeLabel timeLabel) {
            if (!isPaused && (hisPDRDialog == null)) {
                checkTime();
            }

            long curTime = currentTime;

            count++;

            return curTime;
        }

        /**
         * Opens the handle if needed, reads one value and converts seconds to ms, so a stored
         * "120" becomes 120000. An empty result or a failed open leaves currentTime unchanged.
         */
        private void checkTime() {
            Vector valueVect;

            if (dbid == null) {
                //首先要得到实时库的ID
                try {
                    dbid = DataClient.RTDBOpen("sys0", "manager", null);
                } catch (Exception e) {
                    e.printStackTrace();

                    return;
                }
            }

            //然后从rtdb上面实时读出时间
            try {
                valueVect = DataClient.RTDBRead(dbid, "sys_cfg",
                        "sys0", attrVect);

                if ((valueVect == null) || valueVect.isEmpty()) {
                    return;
                }

                String currentTimeStr = (String) valueVect.get(0);

                if (Debug.DEBUG_TIMELABEL_SENDRECEIVE) {
                    StringBuffer b = new StringBuffer();
                    b.append("系统信息栏时间调试――历史反演――发送：").append(dbid)
                     .append(",sys_cfg,sys0(")
                     .append(attrVect).append(")   接收:");
                    b.append(valueVect);
                    System.err.println(b.toString());
                }

                // A non-numeric string throws here, which is caught below and also resets dbid.
                currentTime = Long.parseLong(currentTimeStr) * 1000;
            } catch (Exception e) {
                e.printStackTrace();

                //出错了就清空
                dbid = null;
            }
        }

        private void changeSpeed(TimeLabel timeLabel, HisPDREvent event) {
            timeLabel.setDelay((int) (1000.0F / event.getSpeed()));
        }

        private void stopHisPDR(TimeLabel timeLabel, HisPDREvent event) {
            isStopped = true;
            mainTimeLabel = null;
            timeLabel.setDelay(1000);
        }

        private void pauseHisPDR() {
            isPaused = true;
        }

        private void startHisPDR(TimeLabel timeLabel, HisPDREvent event) {
            isPaused = false;
            isStopped = false;
            timeLabel.setDelay((int) (1000.0F / event.getSpeed()));
        }

        /**
         * Always stores the time. It is written to the main label only while one is attached and
         * the creating label's browser is in the replay context, so a detached or closed process
         * cannot change the display.
         */
        public void setCurrentTime(long time) {
            currentTime = time;

            if ((mainTimeLabel != null) &&
                    browser.getContextManager().getCurrentContext().getContextName().equals("replay")) {
                mainTimeLabel.date.setTime(time);
                mainTimeLabel.setText(mainTimeLabel.dateformat.format(mainTimeLabel.date));
            }
        }

        public void hisPDRPauseAction() {
        }

        public void hisPDRStartAction() {
        }

        public void hisPDRStopAction() {
        }

        public HisPDRDialog getHisPDRDialog() {
            return hisPDRDialog;
        }

        public void setHisPDRDialog(HisPDRDialog hisPDRDialog) {
            this.hisPDRDialog = hisPDRDialog;
        }
    }

    ///PDR模式下的历史浏览的处理类
    private class PDRPlayBackProcess implements PDRListener {
        /**
         * Same role as hisPDRDialog: once set, getTime stops polling the database.
         */
        private PDRPlaybackDialog playbackDialog = null;
        private PDRPlayBackEvent event = null;
        private int timePassed = 0;
        private boolean paused = false;
        private boolean stopped = false;
        private TimeLabel mainTimeLabel = null;
        private long currentTime = 0;
        private int count = 0;
        private String dbid = null;
        private Vector attrVect = new Vector(1);

        public PDRPlayBackProcess(TimeLabel mainTimeLabel,
            PDRPlayBackEvent event) {
            this.mainTimeLabel = mainTimeLabel;
            this.event = event;
            attrVect.add("start_time");

            if (event != null) {
                currentTime = event.getStartTime().getTime();
            }
        }

        public long getTime(TimeLabel timeLabel) {
            if (!paused && (playbackDialog == null)) {
                checkTime();
            }

            long curTime = currentTime;

            count++;

            return curTime;
        }

        /**
         * Same steps as HisPDRProcess.checkTime, preceded by a call to PicGlobals.getLinuxSocket
         * whose result is not used here.
         */
        private void checkTime() {
            PicGlobals.getLinuxSocket();

            if (dbid == null) {
                //首先要得到实时库的ID
                try {
                    dbid = DataClient.RTDBOpen("sys0", "manager", null);
                } catch (Exception e) {
                    e.printStackTrace();

                    return;
                }
            }

            //然后从rtdb上面实时读出时间
            try {
                Vector valueVect = DataClient.RTDBRead(dbid, "sys_cfg",
                        "sys0", attrVect);

                if ((valueVect == null) || valueVect.isEmpty()) {
                    return;
                }

                // Converts seconds to ms, so 45 becomes 45000.
                currentTime = Long.parseLong((String) valueVect.get(0)) * 1000;
            } catch (Exception e) {
                e.printStackTrace();

                //出错了就清空
                dbid = null;
            }
        }

        private void changeSpeed(TimeLabel timeLabel, PDRPlayBackEvent event) {
            timeLabel.setDelay((int) (1000.0F / event.getSpeed()));
        }

        private void stopPlayBack(TimeLabel timeLabel, PDRPlayBackEvent event) {
            stopped = true;
            mainTimeLabel = null;
            timeLabel.setDelay(1000);
        }

        private void pausePlayBack() {
            paused = true;
        }

        private void startPlayBack(TimeLabel timeLabel, PDRPlayBackEvent event) {
            paused = false;
            stopped = false;
            timeLabel.setDelay((int) (1000.0F / event.getSpeed()));
        }

        /**
         * Writes to the label only while a main label is attached and the browser is in the PDR
         * context.
         */
        public void setCurrentTime(long time) {
            currentTime = time;

            if ((mainTimeLabel != null) &&
                    browser.getContextManager().getCurrentContext().getContextName()
                               .equals(Context.PDR)) {
                mainTimeLabel.date.setTime(time);
                mainTimeLabel.setText(mainTimeLabel.dateformat.format(mainTimeLabel.date));
            }
        }

        public PDRPlaybackDialog getPlaybackDialog() {
            return playbackDialog;
        }

        public void setPlaybackDialog(PDRPlaybackDialog playbackDialog) {
            this.playbackDialog = playbackDialog;
        }

        public void pausePDRaction() {
        }

        public void startPDRaction() {
        }

        public void stopPDRaction() {
        }
    }

    private class EmsTimeShowProcess {
        /**
         * Starts stopped; changeText uses this process only after start().
         */
        private boolean stopped = true;
        /**
         * Defaults match the first mapping in the one-argument constructor, which overwrites all
         * five fields.
         */
        private String appName = "rtnet";
        private String dbName = "sedb";
        private String tableName = "sedbglob";
        private String attrName = "tse0";
        private String keyName = "0";

        public EmsTimeShowProcess() {
        }

        /**
         * Maps the application name to a database, table and attribute. Names other than the three
         * listed, including "study", get the defaults.
         */
        public EmsTimeShowProcess(String app) {
            if (app.equals("rtnet")) {
                appName = "rtnet";
                dbName = "sedb";
                tableName = "sedbglob";
                attrName = "tse0";
                keyName = "0";
            } else if (app.equals("pwrflow")) {
                appName = "pwrflow";
                dbName = "psbob";
                tableName = "global";
                attrName = "title";
                keyName = "0";
            } else if (app.equals("ca")) {
                appName = "ca";
                dbName = "cadb";
                tableName = "caglobal";
                attrName = "laexti";
                keyName = "0";
            } else {
                appName = "rtnet";
                dbName = "sedb";
                tableName = "sedbglob";
                attrName = "tse0";
                keyName = "0";
            }
        }

        public EmsTimeShowProcess(String appName, String dbName,
            String tableName, String attrName, String keyName) {
            this.appName = appName;
            this.dbName = dbName;
            this.tableName = tableName;
            this.attrName = attrName;
            this.keyName = keyName;
        }

        /**
         * These call the enclosing label's setDelay: start raises the refresh interval to 8
         * seconds and stop returns it to 1 second.
         */
        private void start() {
            stopped = false;
            setDelay(8000);
        }

        private void stop() {
            stopped = true;
            setDelay(1000);
        }

        /**
         * Starts from the formatted local time and replaces it with the first value read from the
         * configured table row. A read error, an empty result or an empty string keeps the local
         * time.
         */
        public String getText() {
            Context context;
            String timetext = "";
            Vector valuevect = null;

            date.setTime(System.currentTimeMillis());
            timetext = dateformat.format(date);

            String key = null;
            StringBuffer sb = new StringBuffer();
            context = browser.getContextManager().getCurrentContext();
            // The database key joins the context name, application and database name with commas.
            sb.append(context.getContextName()).append(',').append(appName)
              .append(',').append(dbName).append(',').append(key);
            key = sb.toString();

            Vector nameVect = new Vector();
            nameVect.add(attrName);

            if ((key == null) || key.equals("")) {
                return timetext;
            }

            try {
                valuevect = CustomUtilities.RTDBRead(key, tableName,
                        keyName, nameVect);
                if (Debug.DEBUG_TIMELABEL_SENDRECEIVE) {
                    StringBuffer b = new StringBuffer();
                    b.append("系统信息栏时间调试――EMS应用――发送：").append(key)
                     .append(",sys_cfg,sys0(").append(nameVect).append(")   接收:");
                    b.append(valuevect);
                    System.out.println(b.toString());
                }
            } catch (Exception e) {
                //这儿不需要打印出错而不显示的原因(ems应用)
            }

            // Only the first value is used, shown through its toString text.
            if ((valuevect != null) && (valuevect.size() > 0)) {
                timetext = valuevect.get(0).toString();
            }

            if (timetext.equals("")) {
                timetext = dateformat.format(date);
            }

            return timetext;
        }
    }

    private class DtsTimeShowProcess {
        /**
         * Starts stopped; start() sets a 2-second refresh and stop() restores 1 second.
         */
        private boolean stopped = true;
        private String appName = "dts";
        private String dbName = "dtsdb";
        private String tableName = "dglobal";
        private String attrName = "simclock";

        public DtsTimeShowProcess() {
        }

        public DtsTimeShowProcess(String appName, String dbName,
            String tableName, String attrName, String keyName) {
            this.appName = appName;
            this.dbName = dbName;
            this.tableName = tableName;
            this.attrName = attrName;
        }

        private void start() {
            stopped = false;
            setDelay(2000);
        }

        private void stop() {
            stopped = true;
            setDelay(1000);
        }

        /**
         * Shows the formatted local time unless the simulation clock can be read. That value is
         * taken as seconds, so 60 becomes 60000 ms, then formatted through the shared date.
         */
        public String getText() {
            Context context;
            String timetext = "";
            Vector valuevect = null;
            
            date.setTime(System.currentTimeMillis());
            timetext = dateformat.format(date);

            //读取仿真时间
            StringBuffer sb = new StringBuffer();
            String key = null;

            context = browser.getContextManager().getCurrentContext();
            // Key built from the local domain, context name and application name, joined by
            // commas.
            sb.append(DomainManager.getLocalDomain()).append(',').append(context.getContextName())
              .append(',').append(appName).append(',').append(key);
            key = sb.toString();

            Vector nameVect = new Vector();
            nameVect.add(attrName);

            if ((key == null) || key.equals("")) {
                return timetext;
            }

            try {
                // The row key is produced by KeyID from fixed arguments.
                String dbid = new KeyID((short) 2800, (short) 0, 1).getKeyID();
            	valuevect = DataClient.RTDBRead(key, tableName, dbid, nameVect);

                if (Debug.DEBUG_TIMELABEL_SENDRECEIVE) {
                    StringBuffer b = new StringBuffer();
                    b.append("系统信息栏时间调试――DTS应用――发送：").append(key)
                     .append(',').append(tableName).append(',').append(dbid).append('(').
                     append(nameVect).append(")   接收:");
                    b.append(valuevect);
                    System.out.println(b.toString());
                }
            } catch (Exception e) {
            }

            // The first element is cast to DataUnit; its long value is treated as seconds and
            // multiplied by 1000.
            if ((valuevect != null) && (valuevect.size() > 0)) {
                long tt = ((DataUnit) valuevect.get(0)).getLongData() * 1000L;
                date.setTime(tt);
                timetext = dateformat.format(date);
            }
            
            return timetext;
        }
    }
}
