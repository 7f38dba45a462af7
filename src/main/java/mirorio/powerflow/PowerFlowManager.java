/*
 * Holds display settings for animated power-flow cones. It turns a power value into a ratio, then
 * turns that ratio into an animation interval and a cone radius. The show type decides which
 * conversion varies: the interval changes with the ratio only in the speed modes, and the radius
 * only in the size modes. Cone radius and density are static, so every instance shares them.
 * Speed, show type and color belong to each instance, and speed is kept between 0.5 and 8.
 */
package mirorio.powerflow;

import java.awt.Color;

/**
 *  描述： 功率流动方向的配置
 */
public class PowerFlowManager {

    public final static byte SHOWTYPE_SIMPLE_MODE = 0;

    public final static byte SHOWTYPE_SPEED_MODE = 1;

    public final static byte SHOWTYPE_SIZE_MODE = 2;

    public final static byte SHOWTYPE_SPEEDSIZE_MODE = 3;

    public final static byte DEFUALT_SHOWTYPE = SHOWTYPE_SIZE_MODE;

    /**
     * Multiplier for ratios at or below IGNORE_VALUE, so those cones get radius zero.
     */
    private final static float MIN_RADIUS = 0.0f; // 锥体的最小半径

    private final static float MAXSPEED = 8.0f;

    private final static float MINSPEED = 0.5f;

    private static float coneDenstiry = 5;

    private static float coneRadius = 8f;

    private byte showType = DEFUALT_SHOWTYPE;

    private boolean densityMode = false;

    private float speed = 1.5f;

    private Color color = Color.RED;

    /**
     * Threshold shared by all three conversions: power magnitudes up to 28 (2800 × 0.01) skip the
     * stepped ratios, and ratios below it mean no visible flow.
     */
    public final static float IGNORE_VALUE = 0.01f;

    static {
        // Runs once at class load; initProperty has an empty body, so the statics keep their
        // initial values.
        initProperty();
    }

    private static void initProperty() {
    }

    public PowerFlowManager() {
        checkSpeed();
    }

    /**
     * Clamps speed into [0.5, 8]. For example, setSpeed(10) stores 8 and setSpeed(0) stores 0.5,
     * which keeps the speed factor in ratioToSpeed nonzero.
     */
    private void checkSpeed() {
        this.speed = Math.min(MAXSPEED, this.speed);
        this.speed = Math.max(MINSPEED, this.speed);
    }

    public boolean isDensityMode() {
        return densityMode;
    }

    public void setDensityMode(boolean densityMode) {
        this.densityMode = densityMode;
    }

    public byte getShowType() {
        return showType;
    }

    public void setShowType(byte showType) {
        this.showType = showType;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        checkSpeed();
    }

    public static float getConeRadius() {
        return coneRadius;
    }

    public static void setConeRadius(float radius) {
        PowerFlowManager.coneRadius = radius;
    }

    public static float getConeDenstiry() {
        return coneDenstiry;
    }

    public static void setConeDenstiry(float denstiry) {
        PowerFlowManager.coneDenstiry = denstiry;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * 功率流动速度控制,将功率值转化为锥体间距的比率
     *
     * @param power
     *            String
     * @return float
     */
    public float valueToRatio(String power) {
        // The sign is dropped, so flow direction plays no part in the ratio; non-numeric text
        // throws NumberFormatException.
        float value = Math.abs(Float.parseFloat(power));
        float ratio = 0;
        // Above 28, the ratio rises by 0.2 for each 560 units. For example, 1200 first falls under
        // 1680 at i = 2, giving 0.6, while 2800 or more matches no step and stays at 1.
        if ((value) / 2800 > IGNORE_VALUE) {
            ratio = 1f;
            for (int i = 0; i < 5; i++) {
                if (560 * (i + 1) > value) {
                    ratio = 0.2f * (i + 1);
                    break;
                }
            }
        }
        // Nonzero values up to 28 get 0.1, so only zero maps to a ratio of 0.
        if (Math.abs(value) > 0.0f && ratio == 0) {
            ratio = 0.1f;
        }
        return ratio;
    }

    /**
     * Converts a ratio into an animation interval; ratios below the ignore
     * value yield one hour.
     */
    public long ratioToSpeed(float ratio) {
        // Modes without speed variation force the ratio to 1, so their interval depends only on
        // the speed setting.
        if (getShowType() == PowerFlowManager.SHOWTYPE_SIZE_MODE
                || getShowType() == PowerFlowManager.SHOWTYPE_SIMPLE_MODE) {
            ratio = 1f;
        }
        // With the default speed 1.5, ratio 1 gives 300 / 7.5 = 40 and ratio 0.2 gives 300 / 1.5 =
        // 200. Ratio 0 divides to infinity, which the check below replaces.
        long speed = (long) ((1 / (5 * this.speed * ratio)) * 300);
        if (ratio < IGNORE_VALUE) {
            speed = 3600 * 1000;
        }
        return speed;
    }

    public float ratioToConeRadius(float ratio) {
        float coneRadius = getConeRadius();
        // Example with a radius of 8: ratio 0.1 gives 4, 0.6 gives 5.6, 1 gives 8, and 0 gives 0.
        if (getShowType() == PowerFlowManager.SHOWTYPE_SIZE_MODE
                || getShowType() == PowerFlowManager.SHOWTYPE_SPEEDSIZE_MODE) { // 锥体半径=锥体大小
            if (ratio <= IGNORE_VALUE) {
                coneRadius = getConeRadius() * PowerFlowManager.MIN_RADIUS;

            }
            else if (ratio <= 0.2000f && ratio > IGNORE_VALUE) {
                coneRadius = getConeRadius() * 0.50f;
            }
            else if (ratio <= 0.4000f && ratio > 0.2000f) {
                coneRadius = getConeRadius() * 0.60f;
            }
            else if (ratio <= 0.6000f && ratio > 0.4000f) {
                coneRadius = getConeRadius() * 0.70f;
            }
            else if (ratio <= 0.8000f && ratio > 0.6000f) {
                coneRadius = getConeRadius() * 0.80f;
            }
            else if (ratio < 1.0f && ratio > 0.8000f) {
                coneRadius = getConeRadius() * 0.90f;
            }
            else if (ratio >= 1.0f) {
                coneRadius = getConeRadius() * 1.00f;
            }
        }
        else {
            // Any other show type uses the full shared radius, whatever the ratio.
            coneRadius = getConeRadius();
        }
        return coneRadius;
    }
}
