/*
 * Loads named picture schedules from the database into a lazily created singleton and runs them as
 * slideshows on browsers. createPictureScheduleTask gives each browser at most one
 * PictureScheduleTask, built on a copy of the scheme and sharing the manager's single daemon
 * Timer. play schedules the first item. Each timer task then shows its item on the Swing event
 * thread and schedules the next item after its own duration, wrapping to the first. Pause and stop
 * are flags that the next firing task checks, and stop also unregisters the task from the manager.
 */
package syrilia.browser.manager;

import agency.MidLayerAccessException;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.SwingUtilities;

import syrilia.Browser;
import syrilia.PicGlobals;
import syrilia.browser.PictureSchedule;
import syrilia.browser.event.BrowserEvent;
import syrilia.util.FileInfo;
import syrilia.util.SQLResult;

import support.DataClient;

public class BrowserScheduleManager
{
    /**
     * Created on the first getInstance call; the constructor loads the schemes, so that first call
     * queries the database.
     */
    private static BrowserScheduleManager instance = null;

    private ArrayList schemeList = null;
    private Vector runningSchemeList = null;

    public static synchronized BrowserScheduleManager getInstance()
    {
        if (instance == null)
            instance = new BrowserScheduleManager();
        return instance;
    }

    private BrowserScheduleManager()
    {
        initSchemes();
    }

    public int getSchemeCount()
    {
        return schemeList.size();
    }

    public PictureSchedule getScheme(int index)
    {
        return (PictureSchedule) schemeList.get(index);
    }

    public synchronized void reloadSchemes()
    {
        // initSchemes returns at once while the list is set, so it is cleared first to force a
        // fresh query; tasks already created keep their own schemes.
        schemeList = null;
        initSchemes();
    }

    private void initSchemes()
    {
        if (schemeList != null)
            return;

        // 初始化 schemes:
        schemeList = new ArrayList();
        try
        {
            DataClient ds = PicGlobals.getLinuxSocket();

            // 所有的 scheme name:
            String cmd = "select distinct schemename from SysConfig.picschedule";
            Vector tmp = DataClient.RDBCommand(cmd);
            SQLResult res = new SQLResult(tmp, null);

            // 逐个加载 schemes:
            PictureSchedule ps = null;
            while (res.next())
            {
                // A scheme that fails to load is skipped and the rest still load; a failure of the
                // name query leaves the list empty rather than null.
                try
                {
                    String schemeName = res.getString(1);
                    ps = new PictureSchedule(schemeName);
                    ps.load(ds);
                    schemeList.add(ps);
                }
                catch (MidLayerAccessException ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        catch (MidLayerAccessException ex)
        {
            ex.printStackTrace();
        }

    }

    public ArrayList cloneSchemeList()
    {
        ArrayList retList = new ArrayList();
        // A clone failure ends the loop, so the caller gets only the copies made before it.
        try
        {
            for (int i = 0; i < schemeList.size(); i++)
            {
                PictureSchedule scheme = (PictureSchedule) schemeList.get(i);
                retList.add(scheme.clone());
            }
        }
        catch (CloneNotSupportedException ex)
        {
            ex.printStackTrace();
        }
        return retList;
    }

    // 与 Browser 是多对一的关系:
    private ArrayList taskList = null;
    private Timer timer = null;

    public synchronized PictureScheduleTask createPictureScheduleTask(
            Browser browser,
            String schemeName)
    {
        // 一个画面只能有一个任务:
        if (taskList == null)
            taskList = new ArrayList();

        // Browsers are matched by identity; if this browser already has a task, null is returned
        // and no new task is made.
        for (int i = 0; i < taskList.size(); i++)
        {
            PictureScheduleTask task = (PictureScheduleTask) taskList.get(i);
            if (task.getBrowser() == browser)
                return null;
        }

        // 按名称查找 scheme:
        for (int i = 0; i < schemeList.size(); i++)
        {
            PictureSchedule scheme = (PictureSchedule) schemeList.get(i);
            // The first scheme whose name matches wins; an unknown name gives null.
            if (scheme.getName().equals(schemeName))
            {
                // One timer is shared by all tasks; as a daemon it does not keep the JVM running.
                if (timer == null)
                    timer = new Timer(true);
                PictureScheduleTask task = new PictureScheduleTask(timer, browser, scheme);
                taskList.add(task);
                return task;
            }
        }

        return null;
    }

    public void destroyPictureScheduleTask(PictureScheduleTask task)
    {
        // stop sets the stopped flag before calling back here, so this check keeps the two methods
        // from calling each other endlessly.
        if (task.isStopped() == false)
            task.stop();
        taskList.remove(task);
    }

    public static class PictureScheduleTask
    {
        // 与 BrowserScheduleManager 是多对一的关系:
        private Timer timer = null;
        // 与 Browser 是一对一的关系:
        private Browser browser = null;
        private boolean taskPaused = false;
        private boolean taskStopped = false;
        /**
         * Item task that fired while paused and was not shown; play resumes from it.
         */
        private Task pausedTask = null;
        private PictureSchedule ps = null;
        // 与 Item 是一对多的关系:
        private ArrayList taskList = new ArrayList();

        private PictureScheduleTask(Timer timer, Browser browser,
                                    PictureSchedule ps)
        {
            try
            {
                this.timer = timer;
                this.browser = browser;
                // The task works on the clone returned here rather than on the manager's shared
                // scheme object.
                this.ps = (PictureSchedule) ps.clone();
            }
            catch (CloneNotSupportedException ex)
            {
                ex.printStackTrace();
            }

            createTaskList();
        }

        private void createTaskList()
        {
            taskList.clear();

            int itemCount = ps.getItemCount();
            for (int i = 0; i < itemCount; i++)
            {
                PictureSchedule.Item item = ps.getItem(i);
                Task task = new Task(i, item);
                taskList.add(task);
            }
        }

        public Browser getBrowser()
        {
            return browser;
        }

        public synchronized void play()
        {
            // With no items play does nothing; a stopped task cannot be restarted and throws
            // instead.
            if (taskList == null || taskList.size() < 1)
                return;

            if (taskStopped)
                throw new IllegalStateException("Task has stopped");

            if (taskPaused == false)
            {
                BrowserEvent evt = new BrowserEvent(browser, 4, this);
                browser.fireBrowserEvent(evt);

                // 从始开始:
                Task task = (Task) taskList.get(0);
                // Each schedule uses a fresh Task, because java.util.Timer rejects a TimerTask
                // that was already scheduled.
                timer.schedule(task.cloneTask(), 0);
            }
            else
            {
                // A set pausedTask means the chain halted at that item, so it is rescheduled at
                // once; without one, no item fired during the pause, so only the flag is cleared
                // and any pending item task continues the chain when it fires.
                if (pausedTask != null)
                {
                    taskPaused = false;

                    BrowserEvent evt = new BrowserEvent(browser, 6, this);
                    browser.fireBrowserEvent(evt);

                    // 从停止处开始
                    timer.schedule(pausedTask.cloneTask(), 0);
                    pausedTask = null;
                }
                else
                {
                    taskPaused = false;

                    BrowserEvent evt = new BrowserEvent(browser, 6, this);
                    browser.fireBrowserEvent(evt);
                }
            }
        }

        public synchronized void pause()
        {
            this.taskPaused = true;

            BrowserEvent evt = new BrowserEvent(browser, 5, this);
            browser.fireBrowserEvent(evt);
        }

        public synchronized boolean isPaused()
        {
            return this.taskPaused;
        }

        public synchronized void stop()
        {
            // The flag makes any pending item task end the chain when it fires; no timer task is
            // cancelled here.
            this.taskStopped = true;

            BrowserScheduleManager manager = BrowserScheduleManager.
                                             getInstance();
            manager.destroyPictureScheduleTask(this);

            BrowserEvent evt = new BrowserEvent(browser, 7, this);
            browser.fireBrowserEvent(evt);
        }

        public synchronized boolean isStopped()
        {
            return this.taskStopped;
        }

        private class Task
            extends TimerTask
        {
            private int index = -1;
            private PictureSchedule.Item item = null;

            public Task(int index, PictureSchedule.Item item)
            {
                this.index = index;
                this.item = item;
            }

            public Task cloneTask()
            {
                return new Task(index, item);
            }

            public void run()
            {
                // 检查暂停与终止:
                synchronized (PictureScheduleTask.this)
                {
                    // Paused: remember this item so that play shows it next. Stopped: drop any
                    // remembered item and end the chain without scheduling more.
                    if (taskPaused)
                    {
                        pausedTask = this;
                        return;
                    }

                    if (taskStopped)
                    {
                        pausedTask = null;
                        return;
                    }
                }

                // 处理操作:
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        openPicture(item.getFileInfo());
                    }
                });

                // 然后启动下一个Task:
                int taskListPos = index + 1;
                // Opening is queued to the event thread, while the next item is scheduled here on
                // the timer thread. Wrap example: with three items, index 2 gives 3, which equals
                // the size and becomes 0.
                if (taskListPos == taskList.size())
                    taskListPos = 0;

                Task nextTask = (Task) taskList.get(taskListPos);
                // Item i stays up for its own duration in seconds before the next one shows; a
                // duration of 5 gives a 5000 ms delay, computed as a long.
                timer.schedule(nextTask.
                               cloneTask(),
                               item.getDuration() * 1000L);
            }

            private void openPicture(FileInfo fi)
            {
                try
                {
                    browser.openPicture(fi);
                }
                catch (FileNotFoundException ex)
                {
                    // A missing file is only logged; the next item is scheduled independently, so
                    // the slideshow goes on.
                    System.err.println("打开文件 " + fi + " 失败!");
                }
            }
        }
    }

    public static void test(Browser browser)
    {
        // Needs at least one loaded scheme and no existing task for this browser, since the result
        // of createPictureScheduleTask is used without a null check.
        BrowserScheduleManager manager = getInstance();

        PictureScheduleTask task = manager.createPictureScheduleTask(browser,
                manager.getScheme(0).getName());

        task.play();
    }

}
