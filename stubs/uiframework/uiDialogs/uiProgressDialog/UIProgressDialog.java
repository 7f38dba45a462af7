package uiframework.uiDialogs.uiProgressDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Stand-in for the outside UI library's dialogs: runs a task on a worker thread behind a dialog
 * with a progress bar and the task's name. executeForeground waits for the task, the dialog
 * blocking the window; executeBackground returns at once and shows the dialog only when the task
 * outlasts the delay.
 */
public class UIProgressDialog extends JDialog {

    private JLabel taskLabel = new JLabel();

    private JProgressBar bar = new JProgressBar();

    private volatile boolean finished = false;

    private UIProgressDialog(Window owner, String title, String taskName, boolean indeterminate, boolean alwaysOnTop) {
        super(owner, title, Dialog.ModalityType.MODELESS);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setAlwaysOnTop(alwaysOnTop);
        bar.setIndeterminate(indeterminate);
        taskLabel.setText(taskName);
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(taskLabel, BorderLayout.NORTH);
        panel.add(bar, BorderLayout.CENTER);
        setContentPane(panel);
        pack();
        setSize(Math.max(getWidth(), 320), getHeight());
        setLocationRelativeTo(owner);
    }

    /** Shows what the task is doing now; may be called from the task's thread. */
    public void setTaskName(final String taskName) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                taskLabel.setText(taskName);
            }
        });
    }

    /** Runs the task and returns when it has finished; the window is blocked meanwhile. */
    public static void executeForeground(final Runnable task, Component parent, String title, String taskName,
            boolean indeterminate, boolean alwaysOnTop) {
        executeForeground(new ProgressTask() {
            public void run(UIProgressDialog progressDialog) {
                task.run();
            }
        }, parent, title, taskName, indeterminate, alwaysOnTop);
    }

    public static void executeForeground(final ProgressTask task, Component parent, String title, String taskName,
            boolean indeterminate, boolean alwaysOnTop) {
        final UIProgressDialog dialog = new UIProgressDialog(windowOf(parent), title, taskName, indeterminate,
                alwaysOnTop);
        if (!SwingUtilities.isEventDispatchThread()) {
            task.run(dialog);
            return;
        }
        dialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    task.run(dialog);
                } finally {
                    dialog.finish();
                }
            }
        });
        worker.start();
        if (!dialog.finished) {
            dialog.setVisible(true);
        }
    }

    /** Starts the task and returns; the dialog appears when the task runs longer than delay ms. */
    public static void executeBackground(final ProgressTask task, Component parent, String title, String taskName,
            boolean indeterminate, boolean alwaysOnTop, final long delay) {
        final UIProgressDialog dialog = new UIProgressDialog(windowOf(parent), title, taskName, indeterminate,
                alwaysOnTop);
        Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    task.run(dialog);
                } finally {
                    dialog.finish();
                }
            }
        });
        worker.start();
        javax.swing.Timer timer = new javax.swing.Timer((int) delay, new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                if (!dialog.finished) {
                    dialog.setVisible(true);
                }
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    private void finish() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                finished = true;
                dispose();
            }
        });
    }

    private static Window windowOf(Component parent) {
        if (parent == null) {
            return null;
        }
        return parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
    }
}
