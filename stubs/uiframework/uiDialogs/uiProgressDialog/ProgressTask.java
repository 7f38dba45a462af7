package uiframework.uiDialogs.uiProgressDialog;

/**
 * Stand-in for the outside UI library's dialogs: work run behind a UIProgressDialog, which it
 * can tell what it is doing (setTaskName).
 */
public abstract class ProgressTask {

    public abstract void run(UIProgressDialog progressDialog);
}
