package chart.embeddablepanel.bar.support;

import chart.embeddablepanel.FuJianDaPingActionControlThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.Timer;

import org.jfree.data.category.DefaultCategoryDataset;

public class AnimateTimer extends Timer implements ActionListener {
	DefaultCategoryDataset dataset;
	private double step; // increment per frame
	private double base; // progress a column must pass before the next one starts
	private AnimateListener listener;
	private double[][] values; // precomputed frames, one row per tick
	private int rows;
	private int cols;
	private int index; // next frame to deliver
	private boolean increaseState;

	public boolean isIncreaseState() {
		return increaseState;
	}

	public void setIncreaseState(boolean increaseState) {
		this.increaseState = increaseState;
	}

	public AnimateTimer(AnimateListener listener, int delay, double step, double base) {
		// setDataset adds the action listener; each call there adds another.
		super(delay, null);
		this.listener = listener;
		this.step = step;
		this.base = base;
	}

	public AnimateTimer(AnimateListener listener) {
		// Defaults: 20 ms frames, 50 frames per column, and the next column starts once this one
		// passes 0.4.
		this(listener, 20, 1 / Double.valueOf(50), 0.4);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (checkValues()) {
			listener.setData(values[index++]);
			// Writing cell (0,0) back unchanged fires a dataset change so the chart repaints.
			dataset.setValue(dataset.getValue(0, 0).doubleValue(), dataset.getRowKey(0), dataset.getColumnKey(0));
		} else {
			stop();
			// The shared running flag is cleared once every precomputed row was delivered or all values reached 1.
			if (index == rows || !checkRow(index - 1)) {
				FuJianDaPingActionControlThread.getInstanceControlThread().setHasRunningAction(false);
			}
		}
	}

	public void refreshAll() {
		if (!isRunning()) {
			// With all columns flagged, every frame is all 1s, so only one frame is delivered.
			boolean[] columnFlags = new boolean[cols];
			for (int i = 0; i < columnFlags.length; i++) {
				columnFlags[i] = true;
			}
			initValues(columnFlags);
			start();
		}
	}

	/**
	 * Animates only the given column; all others stay fully shown.
	 * 
	 * @param colKey
	 */
	public void refreshColumn(Comparable colKey) {
		if (!isRunning()) {
			// An unknown key gives -1, which flags every column.
			int index = dataset.getColumnIndex(colKey);
			boolean[] columnFlags = new boolean[cols];
			for (int i = 0; i < columnFlags.length; i++) {
				columnFlags[i] = i != index;
			}
			initValues(columnFlags);
			start();
		}
	}

	public void clear() {
		boolean[] columnFlags = new boolean[cols];
		for (int i = 0; i < columnFlags.length; i++) {
			columnFlags[i] = false;
		}
		initValues(columnFlags);
	}

	private boolean checkValues() {
		if (index == 0) {
			return true;
		} else {
			if (index < rows) {
				if (checkRow(index - 1)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}

	private boolean checkRow(int row) {
		for (int i = 0; i < cols; i++) {
			if (values[row][i] < 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the animation frames. Columns flagged true stay at 1; the others grow
	 * by step each frame, and unless increaseState is set a column only starts once
	 * its left neighbour has passed base.
	 * 
	 * @param columnFlags
	 */
	private void initValues(boolean[] columnFlags) {
		index = 0;
		values = new double[rows][cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if (columnFlags[c]) {
					values[r][c] = 1;
				} else {
					if (c == 0) {
						if (r == 0) {
							values[r][c] = step;
						} else {
							if (values[r - 1][c] < 1) {
								values[r][c] = add(values[r - 1][c], step);
							} else {
								values[r][c] = 1;
								// Once finished, a column stays at 1 and its right neighbour's
								// gate opens.
								columnFlags[c] = true;
							}
						}
					} else {
						if (isIncreaseState()) {
							if (r == 0) {
								values[r][c] = step;
							} else {
								if (values[r - 1][c] < 1) {
									values[r][c] = add(values[r - 1][c], step);
								} else {
									values[r][c] = 1;
									columnFlags[c] = true;
								}
							}
						} else {
							if (r == 0) {
								values[r][c] = 0;
							} else {
								// Column c-1 of this row must be filled first. With defaults,
								// column 0 is 0.42 at row 20, where column 1 starts, giving a
								// 20-frame lag.
								if (columnFlags[c - 1] || (values[r][c - 1] > base)) {
									if (values[r - 1][c] < 1) {
										values[r][c] = add(values[r - 1][c], step);
									} else {
										values[r][c] = 1;
										columnFlags[c] = true;
									}
								} else {
									values[r][c] = 0;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Adds two doubles via BigDecimal to avoid floating point drift.
	 * 
	 * @param i
	 * @param j
	 * @return
	 */
	private double add(double i, double j) {
		// Going through decimals makes fifty 0.02 steps sum to exactly 1.0, so growth stops at 1.
		BigDecimal b1 = new BigDecimal(Double.toString(i));
		BigDecimal b2 = new BigDecimal(Double.toString(j));
		return b1.add(b2).doubleValue();
	}

	public void setDataset(DefaultCategoryDataset dataset) {
		this.dataset = dataset;
		this.cols = dataset.getColumnCount();
		// With defaults and 3 columns: 50 + 20 * 2 = 90 frames.
		this.rows = (int) (1 / step + base / step * (cols - 1)); // frames needed for all columns to finish
		clear();
		addActionListener(this);
	}

}
