/*
 * Applies a patch pack to a main program jar that sit together in the working directory.
 * packUpgrade runs three steps in a fixed order: deCompress extracts the jar and then the pack
 * with the jar tool and deletes both archives, formNewApplicaitonFile packs the extracted tree
 * into a new jar, and deleteAllElseFile removes everything but that new jar. checkCurrentDir and
 * the two name getters read the same directory listing and expect one .jar and one .pack in it.
 * invokeCmd runs each external command and throws a RuntimeException when one fails, which stops
 * the upgrade.
 */
package syrilia.tools;

import agency.util.CompressTool;

import java.io.File;
import java.io.InputStream;

import support.SystemConfig;

/**
 * 系统升级工具。
 *
 * 该工具用补丁包对旧的主程序进行升级。
 */
public class PackTools
{

    private static final String currentDir = SystemConfig.getSystemWorkingDir();
    private static final String jarExtend = ".jar";
    private static final String packExtend = ".pack";

    private static void deCompress(String appName, String packName)
    {
        File appFile = new File(currentDir, appName);
        File packFile = new File(currentDir, packName);
        // The pack is extracted after the jar so that any entry present in both overwrites the
        // jar's copy; swapping these two lines would let the old entries win.
        invokeCmd("jar xvf " + appName);
        invokeCmd("jar xvf " + packName);
        // Both archives are deleted before repacking so that the "jar cvf ... ." step does not
        // pack the old jar and the pack into the new jar.
        CompressTool.deleteSpecifyDirOrFile(appFile);
        CompressTool.deleteSpecifyDirOrFile(packFile);
    }

    private static void invokeCmd(String cmd)
    {
        try
        {
            Process p = Runtime.getRuntime().exec(cmd);
            InputStream i = p.getInputStream();
            byte[] b = new byte[100];
            // Reading stdout to end of stream is the only wait for the command, and it keeps the
            // verbose listing from filling the pipe. A non-zero exit code or any failure is thrown,
            // so later steps do not run.
            while (i.read(b) > 0)
            {
            }
            if (p.waitFor() != 0)
            {
                throw new IllegalStateException("命令执行失败: " + cmd);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException("命令执行失败: " + cmd, e);
        }
    }

    private static void formNewApplicaitonFile(String newAppName)
    {
        // The trailing "." packs the whole current directory, so at this point it should hold only
        // the extracted entries.
        final String cmd = "jar cvf " + newAppName + "  .";
        invokeCmd(cmd);
    }

    private static void deleteAllElseFile(String newAppName)
    {
        File newAppFile = new File(currentDir, newAppName);
        File[] otherFiles = new File(currentDir).listFiles();
        for (int i = 0; i < otherFiles.length; i++)
        {
            File f = otherFiles[i];
            // The paths compare equal because listFiles builds each entry from the same directory
            // that newAppFile uses, so only the new jar survives.
            if (!f.getPath().equals(newAppFile.getPath()))
            {
                CompressTool.deleteSpecifyDirOrFile(f);
            }
        }
    }

    /**
     * 检查该目录下是否有且只有两个文件，一个是jar，一个是.pack。
     */
    public static boolean checkCurrentDir()
    {
        boolean b = false;
        File[] fs = new File(currentDir).listFiles();
        // listFiles gives no set order, so both name orders are accepted below; two directories,
        // or any third entry, give false.
        if (fs.length == 2)
        {
            File f1 = fs[0];
            File f2 = fs[1];
            if (f1.isFile() && f2.isFile())
            {
                if (f1.getName().endsWith(jarExtend) && f2.getName().endsWith(packExtend))
                {
                    b = true;
                } else if (f1.getName().endsWith(packExtend) && f2.getName().endsWith(jarExtend))
                {
                    b = true;
                } else
                {
                    b = false;
                }
            }
        }
        return b;
    }

    public static String getAppName()
    {
        File[] fs = new File(currentDir).listFiles();
        String f1 = fs[0].getName();
        String f2 = fs[1].getName();
        // This relies on checkCurrentDir having returned true, because f2 is returned whenever f1
        // is not a jar: for example, [a.pack, b.jar] gives b.jar.
        if (f1.endsWith(jarExtend))
        {
            return f1;
        } else
        {
            return f2;
        }
    }

    public static String getPackName()
    {
        File[] fs = new File(currentDir).listFiles();
        String f1 = fs[0].getName();
        String f2 = fs[1].getName();
        if (f1.endsWith(packExtend))
        {
            return f1;
        } else
        {
            return f2;
        }
    }

    public static void packUpgrade(String appName, String packName, String newAppName)
    {
        System.out.println("正在对主程序进行补丁升级");
        deCompress(appName, packName);
        System.out.println("正在生成新的主程序");
        formNewApplicaitonFile(newAppName);
        System.out.println("正在清理目录");
        deleteAllElseFile(newAppName);
        System.out.println("系统升级完毕");
        System.out.println("新程序为" + new File(currentDir, newAppName).getPath());
        System.out.println("请重新启动程序，并检查版本号加以确认！");
    }
}
