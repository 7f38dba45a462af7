/*
 * Implements the AWT image producer protocol with a linked list of generator threads, one for each
 * registered consumer. Adding a consumer starts its thread; removing one marks it unused and
 * unlinks it. The list is guarded by this object's lock. The abort flag is volatile, so running
 * generators see it without taking the lock.
 */
package syrilia.browser.visual;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;

/**
 * 按行计算像素的图像源。子类在 computeRow 中填写一行的 RGB 像素；每个图像使用者由一个
 * SyntheticImageGenerator 线程送出像素。
 */
public abstract class SyntheticImage implements ImageProducer {

	/** 各使用者的生成线程，经 next 链接 */
	private SyntheticImageGenerator root;

	protected int width;

	protected int height;

	/** 像素的颜色模型，computeRow 填写的是默认 RGB 值 */
	protected ColorModel cm = ColorModel.getRGBdefault();

	/** 置为 true 时生成线程在下一行前中止 */
	protected volatile boolean aborted = false;

	protected SyntheticImage(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * 计算第 y 行的像素。
	 */
	protected abstract void computeRow(int y, int[] pixels);

	/**
	 * 静态图像只送出一帧；否则生成线程反复送出各帧。
	 */
	protected boolean isStatic() {
		return true;
	}

	public synchronized void addConsumer(ImageConsumer ic) {
		// A consumer already served by a generator still in use is not added again, so repeated
		// startProduction calls start no extra threads.
		for (SyntheticImageGenerator g = root; g != null; g = g.next) {
			if (g.useful && g.ic == ic) {
				return;
			}
		}
		// New generators are pushed onto the head of the list and started at once.
		root = new SyntheticImageGenerator(ic, root, this);
		root.start();
	}

	public synchronized boolean isConsumer(ImageConsumer ic) {
		for (SyntheticImageGenerator g = root; g != null; g = g.next) {
			if (g.useful && g.ic == ic) {
				return true;
			}
		}
		return false;
	}

	public synchronized void removeConsumer(ImageConsumer ic) {
		SyntheticImageGenerator prev = null;
		for (SyntheticImageGenerator g = root; g != null; g = g.next) {
			// Only the first generator found for this consumer is removed.
			if (g.ic == ic) {
				g.useful = false;
				if (prev == null) {
					root = g.next;
				} else {
					prev.next = g.next;
				}
				return;
			}
			prev = g;
		}
	}

	/**
	 * Registering the consumer is all that is needed, because addConsumer already starts delivery
	 * to it.
	 */
	public void startProduction(ImageConsumer ic) {
		addConsumer(ic);
	}

	public void requestTopDownLeftRightResend(ImageConsumer ic) {
		// 像素本来就按自上而下、从左到右的顺序送出
	}
}
