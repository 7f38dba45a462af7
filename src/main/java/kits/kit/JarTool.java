/*
 * Builds jar archives from a file or directory tree and extracts them again, plus small file
 * helpers. compressRarFile opens a JarOutputStream and calls compress, which recurses through the
 * tree and names each entry with getRelativelyFilePath so names start at the root's own name.
 * Decompress reads entries in order and converts separators with processJarEntryNameByOS. It drops
 * any entry whose target falls outside the destination, then creates directories or copies file
 * bytes. Every method prints and swallows its exceptions, so callers get no failure signal.
 */
package kits.kit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * 压缩/解压缩为Rar的工具类.
 * window下正常的文件路径为:"path1\path2\file.properties",而Rar中文件路径为"path1/path2/file.properties".
 */

public class JarTool {
    /* 设置压缩内容缓存 */
    private static final int length = 100;
    /* 设置文件和文件夹编码 */
    private static final String CHARSET = "GB2312";

    /**
     * 将spec指定的文件压缩到sourcePath指定的源文件中.
     * 
     * @param sourcePath
     *            要得到的压缩文件(如:/1.rar)
     * @param spec
     *            要对哪一个文件或者文件夹(如:/domainName)进行压缩.
     * @param isIncludeSpecifyDir
     *            保留参数,当前未使用(压缩结果中始终包含spec这一层).
     */
    public static void compressRarFile(String sourcePath, File spec, boolean isIncludeSpecifyDir) {
        try {
            // FileOutputStream overwrites any existing file at sourcePath; finish writes the
            // archive's central directory before close releases the file.
            JarOutputStream jarOut = new JarOutputStream(new FileOutputStream(sourcePath));
            // spec is passed as both the starting node and the root, so every entry name is
            // measured from spec's parent directory.
            compress(jarOut, spec, spec, isIncludeSpecifyDir);
            jarOut.finish();
            jarOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取dir相对于parentDir所在目录的路径.如:dir="C:\Temp\A\B",parentDir="C:\Temp",
     * 则返回的相对路径为:"Temp\A\B".
     * 
     * @param dir
     *            要获取相对路径的文件或目录
     * @param parentDir
     *            压缩的根文件或目录
     * @return
     */
    private static String getRelativelyFilePath(File dir, File parentDir, boolean isIncludeSpecifyDir) {
        // With parentDir "/data/site" the prefix is "/data", so dir "/data/site/img/a.png" yields
        // "/site/img/a.png", keeping the root's name and a leading separator; a root with no
        // parent uses an empty prefix and the whole path is returned.
        String specifyParentDir = parentDir.getParent() == null ? "" : parentDir.getParent();
        int index = dir.getPath().indexOf(specifyParentDir);
        return dir.getPath().substring(index + specifyParentDir.length());
    }

    /**
     * 压缩文件和文件夹.
     * 
     * @param jarOut
     *            JarOutputStream对象.
     * @param dir
     *            要压缩的文件(或文件夹).
     * @param parentDir
     *            要压缩的文件.
     */
    private static void compress(JarOutputStream jarOut, File dir, File parentDir, boolean isIncludeSpecifyDir) {
        String separator = File.separator;
        // A file becomes exactly one entry; anything else is treated as a directory and walked.
        if (dir.isFile()) {
            try {
                // 压缩文件
                int count, bufferLen = length;
                // Content is copied through a 100-byte buffer until read reports end of file.
                byte data[] = new byte[bufferLen];
                FileInputStream bis = new FileInputStream(dir);
                /*----BEGIN----添加文件到压缩包----*/
                String relativelyPath = getRelativelyFilePath(dir, parentDir, isIncludeSpecifyDir);
                jarOut.putNextEntry(new JarEntry(new String(relativelyPath.getBytes(), CHARSET)));
                /*----END----添加文件到压缩包----*/
                while ((count = bis.read(data, 0, bufferLen)) > 0) {
                    jarOut.write(data, 0, count);
                }
                jarOut.flush();
                // closeEntry ends this entry's data so the next putNextEntry starts a fresh one.
                jarOut.closeEntry();
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // 压缩目录
                File[] files = dir.listFiles();
                // A directory with no children would otherwise leave no trace in the archive, so
                // it gets its own entry whose name ends in the separator.
                if (files.length == 0) { // 空目录情况
                    String relativelyPath = getRelativelyFilePath(dir, parentDir, isIncludeSpecifyDir);
                    relativelyPath += separator;
                    jarOut.putNextEntry(new JarEntry(new String(relativelyPath.getBytes(), CHARSET)));
                    jarOut.flush();
                    jarOut.closeEntry();
                }
                for (int i = 0; i < files.length; i++) {
                    // Children keep the same parentDir, so all names stay relative to the original
                    // root however deep the recursion goes.
                    compress(jarOut, files[i], parentDir, isIncludeSpecifyDir);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对文件或文件夹进行解压缩处理(同名情况下,直接覆盖原内容).
     * 
     * @param needUnZipSourceFile
     *            需要解压缩到目标目录的文件源(如:/1.rar).
     * @param desDirParentDir
     *            unzip File到desDirParentDir目录下面(如:/domainName).
     */
    public static void Decompress(String needUnZipSourceFile, File desDirParentDir) {
        try {
            // Entries come strictly in stream order and getNextJarEntry returns null after the
            // last; a manifest stored first is consumed by JarInputStream itself and is not
            // returned as an entry.
            JarInputStream innerJarFile = new JarInputStream(new FileInputStream(new File(needUnZipSourceFile)));
            JarEntry htmlEntry;
            while ((htmlEntry = innerJarFile.getNextJarEntry()) != null) {/* 获得htmlEntry对象 */
                // The stored name, which starts with a separator when made by compress, is
                // converted to the local separator before being appended to the destination path.
                String desDirStr = desDirParentDir + File.separator + processJarEntryNameByOS(htmlEntry.getName());
                File desDir = new File(desDirStr);
                // isWithinDir compares canonical paths, so a name whose ".." segments resolve
                // outside desDirParentDir is skipped without creating anything.
                if (!isWithinDir(desDir, desDirParentDir)) {
                    innerJarFile.closeEntry();
                    continue;
                }
                if (htmlEntry.isDirectory()) {
                    if (!desDir.exists()) { // 当目录在rar中解压缩时不建立空文件夹的情况
                        desDir.mkdirs();
                    }
                } else {
                    if (!desDir.exists()) { // 当文件在rar中解压缩时不存在文件夹的情况
                        // Missing parent directories are made first because createNewFile fails
                        // when the parent does not exist.
                        if (!desDir.getParentFile().exists()) {
                            desDir.getParentFile().mkdirs();
                        }
                        desDir.createNewFile();
                    }
                }

                if (!htmlEntry.isDirectory()) {/* 验证是否htmlEntry中获得的是一个目录 */
                    byte[] buf = new byte[length];
                    // FileOutputStream truncates an existing file, which is how a same-named file
                    // gets overwritten.
                    FileOutputStream out = new FileOutputStream(desDir);
                    int numBytes = 0;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies exactly one entry.
                    while ((numBytes = innerJarFile.read(buf)) > 0) {
                        out.write(buf, 0, numBytes);
                    }
                    out.flush();
                    out.close();
                }
                innerJarFile.closeEntry(); // 释放当前的entry
            }
            innerJarFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断file是否位于baseDir目录之内.
     */
    private static boolean isWithinDir(File file, File baseDir) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The separator is appended before the prefix test so a sibling such as "/out/dir2" does
        // not pass for base "/out/dir"; the base itself passes through the equals check.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * 删除文件或文件夹.
     * 
     * @param deleteFile
     *            源file.
     */
    public static void deleteSpecifyDirOrFile(File deleteFile) {
        try {
            // Children are removed first because File.delete does not remove a directory that
            // still has contents.
            if (deleteFile.isDirectory()) {
                File[] deleteFiles = deleteFile.listFiles();
                for (int i = 0; i < deleteFiles.length; i++) {
                    /*----BEGIN----删除文件夹的子目录----*/
                    deleteSpecifyDirOrFile(deleteFiles[i]);
                    /*----END----删除文件夹的子目录----*/
                }
                deleteFile.delete();
            } else {
                deleteFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String processJarEntryNameByOS(String value) {
        String retStr = "";
        // Windows is detected by "window" appearing anywhere in the lowercased os.name.
        String osName = System.getProperty("os.name").toLowerCase();
        if (osName.indexOf("window") != -1) {
            // On Windows every '/' becomes '\', elsewhere every '\' becomes '/', so the result
            // always uses the local separator.
            retStr = value.replace((char) 47, (char) 92);
        } else { // 非windows
            retStr = value.replace((char) 92, (char) 47);
        }
        return retStr;
    }

    /**
     * 创建dir指定目录.
     * 
     * @param dir
     *            指定目录.
     * @return true:创建成功或者dir已经存在.false:创建指定dir失败.
     */
    public static boolean createSpecifyDir(File dir) {
        boolean retBoolean = true;
        if (!dir.exists()) {
            // mkdirs also creates missing ancestors; false means the directory could not be
            // created.
            retBoolean = dir.mkdirs();
        }
        return retBoolean;
    }

    /**
     * 将spec指定的文件压缩到sourcePath指定的源文件中.
     * 
     * @param sourcePath
     *            要得到的压缩文件(如:/1.rar).
     * @param spec
     *            要对哪一个文件或者文件夹(如:/domainName)进行压缩.
     * @param isIncludeSpecifyDir
     *            保留参数,当前未使用(压缩结果中始终包含spec这一层).
     * @param manifest
     *            压缩文件清单Manifest.
     */
    public static void compressRarFile(String sourcePath, File spec, boolean isIncludeSpecifyDir, Manifest manifest) {
        try {
            // The JarOutputStream constructor writes the manifest as the archive's first entry,
            // ahead of everything compress adds.
            JarOutputStream jarOut = new JarOutputStream(new FileOutputStream(sourcePath), manifest);
            compress(jarOut, spec, spec, isIncludeSpecifyDir);
            jarOut.finish();
            jarOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        // Expects the archive path first and the source path second; fewer than two arguments
        // throws ArrayIndexOutOfBoundsException.
        String rarFileName = args[0]; // 要生成的压缩文件
        File rarFile = new File(args[1]); // 要压缩的文件或目录
        boolean containRootPath = true;
        compressRarFile(rarFileName, rarFile, containRootPath);
    }
}
