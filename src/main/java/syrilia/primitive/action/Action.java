/*
 * Abstract command that each undoable drawing edit extends: subclasses keep the figures they
 * touched in _selectFigs and apply or revert their change on a DrawPanel through reDo and unDo.
 */
package syrilia.primitive.action;

import java.util.ArrayList;

import syrilia.primitive.interaction.DrawPanel;

/** 本类是命令模式中的抽象命令，由它衍生出各个具体命令 */
public abstract class Action {
    /** 用于存放本动作处理的各个图元 */
    ArrayList _selectFigs;

    /** 用于记录本动作的名称 */
    protected String actionName;

    /** 本动作是否只在键盘触发时才处理 */
    public boolean keyAction = false;
    /** 对绘图界面进行重做，不同的命令实现不同功能 */
    public abstract void reDo(DrawPanel drawPanel);

    /** 对绘图界面进行撤销，不同的命令实现不同功能 */
    public abstract void unDo(DrawPanel drawPanel);

    /** 获得当前活动的名称 */
    public String getActionName() {
        return actionName;
    }
}
