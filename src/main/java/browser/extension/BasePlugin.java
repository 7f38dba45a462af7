/*
 * Base for plugins that carry an enabled flag and are started and stopped with a Bundle of
 * parameters.
 */
package browser.extension;

public abstract class BasePlugin {
	private boolean isEnable;

    public void setEnable(boolean is) {
        this.isEnable = is;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public abstract void start(Bundle Bundle) throws Exception;
    public abstract void stop(Bundle Bundle) throws Exception;

}
