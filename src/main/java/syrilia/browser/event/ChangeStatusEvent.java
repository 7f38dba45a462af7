package syrilia.browser.event;

import syrilia.Browser;

/**
 * 嵌入式面板状态发生变化时产生此事件。
 * 通过{@link #getChangeStatus()}获取面板变化类型。
 */
public class ChangeStatusEvent extends BrowserEvent {
    /** 未发生变化 */
    public static final int UNCHANGED = 0;
    /** 发生变化 */
    public static final int CHANGED = 1;

    /**
     * 创建一个事件实例
     * @param browser 事件发送地浏览器
     * @param changeStatus 嵌入式面板变化类型，为{@link #UNCHANGED}或
     * {@link #CHANGED}
     */
    public ChangeStatusEvent(Browser browser, int changeStatus) {
        // The status is boxed into eventData and unboxed by getChangeStatus. Values other than
        // UNCHANGED or CHANGED are not rejected.
        super(browser, CHANGE_STATUS_EVENT, new Integer(changeStatus));
    }

    /**
     * 获取面板变化类型
     * @return 返回<code>UNCHANGED</code>或<code>CHANGED</code>
     */
    public int getChangeStatus() {
        return ((Integer)getEventData()).intValue();
    }
}
