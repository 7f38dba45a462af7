/*
 * Shows a borderless startup window holding an image, with an optional progress bar beneath it.
 * Building and showing happen inside the constructor, so the window is already visible when a
 * factory method returns. A background thread then pushes the stored value and title into the bar
 * every 60 ms, adding 1 each time, until dispose clears the running flag. The auto-dispose variant
 * also starts a thread that calls dispose after five seconds.
 */
package syrilia.individuation;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

import syrilia.BigScreenManager;
import syrilia.UtilIcon;
import syrilia.util.ScreenTool;

public class SplashWindow {
	/** 该参数设置splash的图片大小,已设置大尺寸大屏幕 */
	public static int IMAGESIZEWIDTH = 1280;
	public static int IMAGESIZEHEIGHT = 1024;
	/** 显示窗体 */
	private JWindow window;
	/** 循环控制 */
	private boolean running = true;
	/** 初始化进度条控制 */
	private JProgressBar progressbar;
	/** 进度条的值 */
	private int progressbarValue = 0;
	/** 进度条的标题 */
	private String progressbarTitle = "正在初始化";
	/** 进度条最小尺寸 */
	private final int progressMinWidth = BigScreenManager.isBigScreen() ? 1024 : 250;
	private final int progressMinHeight = BigScreenManager.isBigScreen() ? 100 : 20;
	/** 图片名字 */
	private String imageName = null;
	/** 是否显示进度条 */
	private boolean showProgressbar = true;
	/** 默认启动图片 */
	private final String defaultSplashImageName = "editsplash.jpg";
	/** 自动释放启动界面控制(用在是否手动消除启动界面) */
	private boolean isAutoDispose = false;
	/** 指定关闭时间 */
	private final int sleeptime = 5000;
	private JFrame owner = null;

	/**
	 * Uses the default image with no progress bar, and the window closes itself after sleeptime.
	 */
	public static SplashWindow showAutoDisposeSplashWindow(JFrame owner) {
		return new SplashWindow(false, true, owner);
	}

	public static SplashWindow showSplashWindow(String imageFileName, boolean showProgressbar) {
		return new SplashWindow(imageFileName, showProgressbar);
	}

	private SplashWindow(boolean showProgressbar, boolean isAutoDispose, JFrame owner) {
		this.owner = owner;
		this.imageName = this.defaultSplashImageName;
		this.showProgressbar = showProgressbar;
		this.isAutoDispose = isAutoDispose;
		this.jbinit();
	}

	/**
	 * Clearing running ends the progress thread's loop within one 60 ms tick.
	 */
	public void dispose() {
		window.dispose();
		running = false;
	}

	private SplashWindow(String imageFileName, boolean showProgressbar) {
		this.imageName = imageFileName;
		this.showProgressbar = showProgressbar;
		this.jbinit();
	}

	/**
	 * 更新进度条
	 */
	private void updateProgressBar() {
		progressbar.setValue(progressbarValue);
		progressbar.setString(progressbarTitle);
	}

	public void setProgressBarTitle(String title) {
		this.progressbarTitle = title;
	}

	/**
	 * 设置进度条值
	 * 
	 * @param value
	 *            int
	 */
	public void setProgressBarValue(int value) {
		// The progress thread picks this value up on its next tick and keeps adding 1 from there.
		// JProgressBar keeps the displayed value within 0 to 100.
		this.progressbarValue = value;
	}

	/**
	 * 增加进度条的值
	 * 
	 * @param value
	 *            int
	 */
	public void addProgressBarValue(int value) {
		this.progressbarValue += value;
	}

	/**
	 * 整个窗口的布局
	 */
	private void jbinit() {
		window = new JWindow(owner);
		progressbar = new JProgressBar(0, 100);
		Container window_container = window.getContentPane();
		window_container.setLayout(new java.awt.BorderLayout());

		Image imgLocal = UtilIcon.createImage(imageName);
		/* 设置画板 */
		ImageCanvas canvas = new ImageCanvas(imgLocal);
		window_container.add(canvas, BorderLayout.CENTER);

		JPanel progressPanel = new JPanel();
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setVgap(1);
		progressPanel.setLayout(flowLayout);

		if (showProgressbar) {
			window_container.add(progressPanel, BorderLayout.SOUTH);
		}
		// The bar is always created and updated, even when its panel is not added, so the update
		// thread needs no showProgressbar check.
		progressPanel.add(progressbar);

		progressbar.setValue(progressbarValue);
		progressbar.setString(progressbarTitle);
		progressbar.setStringPainted(true);
		/* 设置进度条尺寸 */
		if (!BigScreenManager.isBigScreen()) {
			// The bar width is the image width capped at 250. For example, a 400-pixel image gives
			// a 250 x 20 bar, and a 200-pixel image gives a 200 x 20 bar.
			Dimension tempd = new Dimension(Math.min(imgLocal.getWidth(canvas), progressMinWidth),
					progressMinHeight);
			progressbar.setPreferredSize(tempd);
			progressbar.setMinimumSize(tempd);
			progressbar.setMaximumSize(tempd);
			window.setSize(imgLocal.getWidth(canvas), imgLocal.getHeight(canvas));
			/* 居中显示 */
			ScreenTool.AutoShowAtCurrentScreenCenter(window, null);
		}
		else {
			Dimension tempd = new Dimension(progressMinWidth, progressMinHeight);
			progressbar.setPreferredSize(tempd);
			progressbar.setMinimumSize(tempd);
			progressbar.setMaximumSize(tempd);
			window.setSize(imgLocal.getWidth(canvas), imgLocal.getHeight(canvas));
			window.setSize(IMAGESIZEWIDTH, IMAGESIZEHEIGHT);
			Toolkit tk = Toolkit.getDefaultToolkit();
			Dimension screenSize = tk.getScreenSize();
			// The window is centred on the default toolkit's full screen size.
			window.setLocation( (screenSize.width - window.getWidth()) / 2,
					(screenSize.height - window.getHeight()) / 2);
		}
		window.show();
		window.toFront();

		/* 更新进度条线程 */
		new Thread() {
			public void run() {
				// Starting from 0 and adding one step per 60 ms, the bar reaches 100 after about 6
				// seconds unless a caller sets the value.
				while (running) {
					updateProgressBar();
					addProgressBarValue(1);
					try {
						sleep(60);
					}
					catch (Exception ee) {
					}
				}
			}
		}.start();

		this.startAutoDisposeThread();
	}

	private void startAutoDisposeThread() {
		if (isAutoDispose) {
			// Exceptions from the sleep are swallowed, so an interrupt makes dispose run early.
			new Thread() {
				public void run() {
					try {
						sleep(sleeptime);
					}
					catch (Exception ee) {
					}
					dispose();
				}
			}.start();
		}
	}
}
