/*
 * Plays a staggered grow-in animation for a category chart on a Swing timer. setDataset sizes a
 * matrix with one row per frame and one fraction per column, and refreshAll, refreshColumn or
 * clear fill it through initValues. Each tick hands the next row to the AnimateListener and
 * re-sets dataset cell (0,0) to its own value so the chart redraws. setDataset must be called
 * first, since it fixes cols and rows and registers the tick handler.
 */
package chart.embeddablepanel.font.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.Timer;

import org.jfree.data.category.DefaultCategoryDataset;

public class AnimateTimer extends Timer implements ActionListener {
	private static final long serialVersionUID = 5454596446359783660L;
	
    DefaultCategoryDataset dataset;

    /**
     * Amount a column's fraction grows per frame.
     */
    private double step;

    /**
     * Fraction the column to the left must pass before a column starts to grow.
     */
    private double base;

    private AnimateListener listener;

    private double[][] values;

    private int rows, cols;

    /**
     * Next row to send; initValues resets it to 0.
     */
    private int index;

    public AnimateTimer(AnimateListener listener, int delay, double step,
            double base) {
        super(delay, null);
        this.listener = listener;
        this.step = step;
        this.base = base;
    }

    public AnimateTimer(AnimateListener listener) {
        // Defaults: a frame every 50 ms, 5% growth per frame, and each column starts once its left
        // neighbour passes 40%.
        this(listener, 50, 0.05, 0.4);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (checkValues()) {
            listener.setData(values[index++]);
            // Writing the current value back changes no data, but DefaultCategoryDataset fires a
            // change event, so the chart repaints.
            dataset.setValue(dataset.getValue(0, 0).doubleValue(),
                    dataset.getRowKey(0), dataset.getColumnKey(0));
        } else
            stop();

    }

    public void refreshAll() {
        // While the timer runs, the call is ignored rather than restarting the animation.
        if (!isRunning()) {
        	boolean[] nullValuesColumn = new boolean[cols];
        	for (int i = 0; i < cols; i++) {
                nullValuesColumn[i] = false;
            }
            initValues(nullValuesColumn);
            start();
        }
    }

    public void refreshColumn(Comparable name) {
        if (!isRunning()) {
            int index = dataset.getColumnIndex(name), i;
            boolean[] nullValuesColumn = new boolean[cols];
            for (i = 0; i < cols; i++) {
                // Only the named column animates; every other column is flagged and held at 1.0 in
                // all rows.
                nullValuesColumn[i] = !(i == index);
            }
            initValues(nullValuesColumn);
            start();
        }

    }

    public void clear() {
        boolean[] nullValuesColumn = new boolean[cols];
        for (int i = 0; i < cols; i++) {
            nullValuesColumn[i] = false;
        }
        initValues(nullValuesColumn);
    }

    private boolean checkValues() {
        // The first frame always runs; after that, ticks continue while rows remain and the row
        // just sent had a column below 1.0.
        if (index == 0)
            return true;
        return (index < rows && checkRow(index - 1));
    }

    private boolean checkRow(int arg) {
        for (int index = 0; index < cols; index++)
            if (values[arg][index] < 1.0)
                return true;
        return false;
    }

    /**
     * Flagged columns are already full; the array is also updated here as columns reach 1.0. With
     * step 0.05 and base 0.4, column 0 goes 0.05, 0.10 … 0.45 at row 8, and column 1 first gets
     * 0.05 in that row.
     */
    private void initValues(boolean[] nullValuesColumn) {
        int i, j;
        index = 0;
        values = new double[rows][cols];
        for (i = 0; i < rows; i++)
            for (j = 0; j < cols; j++) {
                if (nullValuesColumn[j]) {
                    values[i][j] = 1.0;
                    continue;
                }
                if (j == 0) {
                    if (i == 0) {
                        values[i][j] = step;
                    } else if (values[i - 1][j] < 1.0) {
                        values[i][j] = add(values[i - 1][j], step);
                    } else {
                        values[i][j] = 1.0;
                        nullValuesColumn[j] = true;
                    }
                } else {
                    // A column stays at 0 in row 0 and while its unfinished left neighbour is at
                    // or below base; once the neighbour is flagged full, it grows from row 1.
                    if (i == 0
                            || (!nullValuesColumn[j - 1] && values[i][j - 1] <= base))
                        values[i][j] = 0.0;
                    else if (values[i - 1][j] < 1.0) {
                        values[i][j] = add(values[i - 1][j], step);
                    } else {
                        // Flagging the column makes later rows copy 1.0 and frees the next
                        // column's start test.
                        values[i][j] = 1.0;
                        nullValuesColumn[j] = true;
                    }

                }
            }
    }

    /**
     * Adding through decimal strings keeps steps exact: 0.1 + 0.2 gives 0.3 instead of
     * 0.30000000000000004. Twenty steps of 0.05 therefore land exactly on 1.0 and end the column.
     */
    private double add(double value, double step) {
        return new BigDecimal(Double.toString(value)).add(
                new BigDecimal(Double.toString(step))).doubleValue();
    }

    public void setDataset(DefaultCategoryDataset dataset) {
        this.dataset = dataset;
        this.cols = dataset.getColumnCount();
        // Frames for column 0 to reach 1.0, plus base/step frames of delay for each further
        // column; the defaults with 3 columns give about 20 + 8 × 2 = 36, truncated by the cast.
        rows = (int) (1.0 / step + base / step * (cols - 1));
        clear();
        // The constructor gave Timer a null listener, so ticks reach actionPerformed only after
        // this registration.
        addActionListener(this);
    }
}
