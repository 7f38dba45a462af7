/*
 * Gates application start-up behind a password and a command-line option. checkPermission blocks
 * on a modal password dialog. Only if the typed text matches the stored constant is args[0]
 * matched against the option strings, to print version or launch help, enter a console debug loop
 * driven by ClassTools, open the registry dialog or run a patch upgrade through PackTools. Except
 * for -pack, which always returns false, every matched or unmatched option ends with a console
 * yes/no prompt. The boolean result tells the caller whether to go on starting the program.
 */
package syrilia.tools;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPasswordField;

import version.Version;

public class CmdTranslate {
    /**
     * Options are compared with equals, so they are case-sensitive; for example "-Help" falls
     * through to the invalid-argument branch.
     */
    private static final String help = "-help";
    private static final String cmdVersion = "-version";
    private static final String cmdHelp = "-cmdhelp";
    private static final String cmdDebug = "-debug";
    private static final String cmdPack = "-pack";
    private static final String cmdRegEdit = "-regedit";
    /**
     * EXIT and HELP are typed at the debug prompt, not passed as program arguments, and are
     * compared without trimming.
     */
    private static final String EXIT = "exit";//退出调试模式命令
    private static final String HELP = "help";
    /**
     * Only inserted into the printed example command lines; it does not change this JVM's heap
     * settings.
     */
    private static final String JVMParameters = "-Xms64m -Xmx128m";

    /**
     * Compared by equals with the text typed into the password dialog in checkPermission.
     */
    private static final String password = "PASSWORD_PLACEHOLDER";//命令行密码

    /**
     * args must hold at least one element; args[0] is read only after the password succeeds, so an
     * empty array fails with an index exception at that point rather than before the prompt.
     */
    public static boolean cmdTranslate(String args[]){
        if(!checkPermission()) return false;//判断用户输入的密码是否正确
        String command = args[0];
        if (command.equals(cmdVersion)){
            System.out.println();
            System.out.println("版本信息");
            System.out.println("当前版本：" + Version.VERSION);
            System.out.println("修改时间：" + Version.MODIFYTIME);
        }else if (command.equals(cmdHelp)){
            System.out.println();
            System.out.println("命令提示");
            System.out.println("画面浏览器：  java " + JVMParameters + " -cp app.jar syrilia.App");
            System.out.println("画面编辑器：  java " + JVMParameters + " -cp app.jar syrilia.SyriLia");
            System.out.println("画素编辑器：  java " + JVMParameters + " -cp app.jar syrilia.PrimitiveEditor");
            System.out.println("图元编辑器：  java " + JVMParameters + " -cp app.jar syrilia.MetaEditor");
        }else if (command.equals(cmdDebug)){
            System.out.println();
            System.out.println("版本调试");
            debugMode();
        }else if (command.equals(help)) {
            System.out.println();
            System.out.println("帮助信息          java " + JVMParameters + " -cp app.jar syrilia.App -help");
            System.out.println("版本信息          java " + JVMParameters + " -cp app.jar syrilia.App -version");
            System.out.println("命令提示          java " + JVMParameters + " -cp app.jar syrilia.App -cmdhelp");
            System.out.println("调试信息          java " + JVMParameters + " -cp app.jar syrilia.App -debug");
            System.out.println("补丁升级          java " + JVMParameters + " -cp app.jar syrilia.App -pack");
            System.out.println("注册表编辑        java " + JVMParameters + " -cp app.jar syrilia.App -regedit");
        } else if (command.equals(cmdRegEdit)){
            System.out.println();
            System.out.println("注册表编辑器");
            regEditMode();
        } else if (command.equals(cmdPack)){
            System.out.println();
            System.out.println("补丁升级");
            packMode();
            System.out.println("系统退出！");
            // Returns false without the run prompt, so the program never starts after an upgrade
            // attempt, whether it ran, was declined or failed the directory check.
            return false;
        } else {
            System.out.println();
            System.out.println("无效参数!");
            System.out.println("帮助信息          java " + JVMParameters + " -cp app.jar syrilia.App -help");
        }

        System.out.println();
        System.out.println("运行程序吗？（Yes/No）");
        System.out.println();

        // Trimmed and lowercased, so " YES " is accepted; any other answer, including an empty
        // line, stops start-up.
        String inputString = ClassTools.getInputString().trim().toLowerCase();
        if(!inputString.equals("yes") && !inputString.equals("y")){
            System.out.println("系统退出！");
            return false;
        }else {
            System.out.println("系统启动！");
        }

        return true;
    }

    /**
     * 调试模式
     */
    private static void debugMode(){
        System.out.println("\n请输入调试命令（帮助help）：");
        String inputString = null;
        // Each line is read and compared untrimmed, so " exit" does not leave the loop and is
        // instead tokenized as a one-token class name.
        while (!(inputString = ClassTools.getInputString()).equals(EXIT)){
            if (inputString.equals(HELP)){//解析和调用调试命令
                printDebugHelp();
            }else {
                // The default delimiters split on whitespace, and the token count picks the
                // action: 1 is a class name, 2 adds a field name, 3 adds a value to set; an empty
                // line (0 tokens) or 4 or more tokens prints the invalid-command message.
                StringTokenizer st = new StringTokenizer(inputString);
                if (st.countTokens() == 1){//查看指定类的所有属性值
                    ClassTools.showAllParameterValue(st.nextToken());
                }else if (st.countTokens() == 2){//查看指定类的指定属性值
                    ClassTools.showSpecifyParameterValue(st.nextToken(),st.nextToken());
                }else if (st.countTokens() == 3){//设置指定类的指定属性值
                    if (ClassTools.setSpecifyParameterValue(st.nextToken(),st.nextToken(),st.nextToken())){
                        System.out.println("设置成功");
                    }else {
                        System.out.println("设置失败");
                    }
                }else {
                    System.out.println("无效命令");
                }
            }
            System.out.println("\n请输入调试命令（帮助help）：");
        }
    }

    /**
     * 输出调试命令列表
     */
    private static void printDebugHelp(){
        System.out.println("");
        System.out.println("调试帮助");
        System.out.println("查看指定类的所有变量：（类名）");
        System.out.println("查看指定类的指定变量：（类名  变量名）");
        System.out.println("设置指定类的指定变量：（类名  变量名  值）");
        System.out.println("查看帮助：help");
        System.out.println("退出模式：exit");
        System.out.println("");
    }

    /**
     * 补丁升级模式
     */
    private static void packMode(){
        System.out.println("\n");
        System.out.println("警告（1）：在系统升级过程中，请不要对该应用程序目录中的任何文件进行操作！");
        System.out.println("警告（2）：如果该程序长时间无反应，请关闭该程序，并与系统管理员联系！");
        System.out.println("警告（3）：升级前请对原文件和补丁文件进行备份！");
        System.out.println("警告（4）：务必在新建的无用的临时目录下进行升级！");
        System.out.println("警告（5）：临时目录下仅含有执行程序（*.jar）和补丁程序（*.pack）！");
        System.out.println("\n");

        // The upgrade is offered only when the directory check passes, and it still needs a y/yes
        // confirmation.
        if (PackTools.checkCurrentDir()) {
            System.out.println("\n现在进行系统升级吗（Y/N）：");
            String inputString = ClassTools.getInputString().trim().toLowerCase();
            if(!(inputString.equals("yes")) && !(inputString.equals("y"))){
                System.out.println("退出升级模式");
            }else {
                PackTools.packUpgrade(PackTools.getAppName(),PackTools.getPackName(),PackTools.getAppName());//升级操作部分
            }
        }else {
            System.out.println("目录检测失败，请新建一个无用的目录，并且该目录中只存放主程序和补丁程序！");
            System.out.println("退出升级模式");
        }
    }

    /**
     * 注册表编辑模式
     * 查看、设置注册表参数
     */
    private static void regEditMode(){
        System.out.println("\n");
        System.out.println("启动注册表编辑器");
        RegEditDialog.showRegEditDialog();
    }

    /**
     * 命令行输入密码检测
     * @return 合法密码true，非法密码false.
     */
    private static boolean checkPermission(){
        boolean flag = false;
        System.out.println("");
        System.out.println("请输入密码：");
        // Modal with no owner frame, so setVisible(true) below blocks this thread until the dialog
        // is hidden.
        final JDialog dialog = new JDialog((JFrame)null, "请输入密码", true);
        JPasswordField passwordField = new JPasswordField();
        passwordField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Hiding the dialog on Enter releases the blocked setVisible call; closing the
                // window also hides it, because JDialog hides on close by default, and whatever
                // text was typed is then checked.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) dialog.setVisible(false);
            }
        });
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(passwordField, BorderLayout.CENTER);
        dialog.setSize(150, 50);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);

        // getPassword returns a char array, converted here so it can be compared with equals.
        String pwd = new String(passwordField.getPassword());
        if (pwd.equals(password)) flag = true;
        if (flag){
            System.out.println("");
            System.out.println("密码正确！欢迎进入命令行模式！");
            System.out.println("");
        } else {
            System.out.println("");
            System.out.println("密码错误，请与系统管理员联系！");
            System.out.println("");
        }
        return flag;
    }
}
