/*
 * Static UTF-8 text helpers. One appends a string to a file after creating its directory through
 * DirUtil. The other reads a file's non-blank lines, trimmed, into a list the caller supplies.
 */
package syrilia.picture.picturedataunite.tline;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * 文本文件工具：追加文本、按行读入。
 */
public class FileUtil {

    /** 把content追加到文件末尾，文件或目录不存在时先建立。 */
    public static void appendTxt(String content, String file) throws IOException {
        DirUtil.mkDir(file);
        // The true flag opens the file in append mode, so existing content stays and the new text
        // follows it directly; no newline is added.
        Writer w = new OutputStreamWriter(new FileOutputStream(new File(file), true), "UTF-8");
        try {
            w.write(content);
        } finally {
            // Closing in finally releases the file even when writing throws, and the IOException
            // still reaches the caller.
            w.close();
        }
    }

    /** 把文件的各个非空行（去掉首尾空白）加入list。 */
    public static void readTxtList(String file, List<String> list) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                // Lines holding only whitespace are dropped and the rest are trimmed; e.g. "  a  "
                // is added as "a". The list is not cleared first, so earlier entries stay.
                if (line.trim().length() > 0) {
                    list.add(line.trim());
                }
            }
        } finally {
            r.close();
        }
    }
}
