/*
 * Holds five on/off switches for rain, snow, moon, stars and sun, all false by default, with a
 * getter and setter for each. Setting a flag only stores it; this class builds and removes nothing
 * in the scene. Callers read the flags back to decide which effects to show.
 */
package mirorio.specific;

/**
 * SpecificManager 在此类中对天气，日月星辰进行控制
 *
 */
public class SpecificManager {
    /** 是否下雨 */
    private boolean isRaining = false;
    /** 是否下雪 */
    private boolean isSnowing = false;
    /** 是否有月亮 */
    private boolean isMoonShowing = false;
    /** 是否繁星满天 */
    private boolean isStarsShowing = false;
    /** 是否阳光普照 */
    private boolean isSunShowing = false;

    public boolean isRaining() {
        return isRaining;
    }

    public void setRaining(boolean raining) {
        isRaining = raining;
    }

    public boolean isSnowing() {
        return isSnowing;
    }

    public void setSnowing(boolean snowing) {
        isSnowing = snowing;
    }

    public boolean isMoonShowing() {
        return isMoonShowing;
    }

    public void setMoonShowing(boolean moonShowing) {
        isMoonShowing = moonShowing;
    }

    public boolean isStarsShowing() {
        return isStarsShowing;
    }

    public void setStarsShowing(boolean starsShowing) {
        isStarsShowing = starsShowing;
    }

    public boolean isSunShowing() {
        return isSunShowing;
    }

    public void setSunShowing(boolean sunShowing) {
        isSunShowing = sunShowing;
    }
}
