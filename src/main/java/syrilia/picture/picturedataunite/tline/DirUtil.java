/*
 * Makes sure the directory that would hold a given path exists, treating the last path segment as
 * a file name. If the path already exists, it only reports whether it is writable.
 */
package syrilia.picture.picturedataunite.tline;

import java.io.File;

public class DirUtil {
    /**
     * 创建路径
     *
     * @param path [
     *             类型: String
     *             ]
     * @return boolean [
     *         类型: boolean
     *         ]
     */
    public static boolean mkDir(String path) {
        // Backslashes become forward slashes so the slash searches below also work on
        // Windows-style paths.
        path = path.replaceAll("\\\\", "/");
        File f = new File(path);
        // An existing file or directory is never created again; the result is just canWrite().
        if (f.exists()) {
            if (!f.canWrite()) {
                return false;
            } else {
                return true;
            }
        } else {
            Object obj = null;
            int i = path.indexOf("/");
            int j = path.lastIndexOf("/");
            // A path whose only slash is the leading one, such as "/a.txt", is rejected.
            if (j == 0) {
                return false;
            } else if (j == 1) {
                obj = new File(File.separator);
                return ((File) obj).mkdirs() || ((File) obj).isDirectory();
            } else if (i == j) {
                // With one slash, such as "C:/a.txt", the trailing slash is kept, so the directory
                // made is "C:/".
                return (new File(path.substring(0, j + 1))).mkdirs() || new File(path.substring(0, j + 1)).isDirectory();
            } else {
                // For "C:/data/out/a.txt" this creates "C:/data/out". It also returns true when
                // that directory already existed.
                return (new File(path.substring(0, j))).mkdirs() || new File(path.substring(0, j)).isDirectory();
            }
        }
    }

}
