/*
 * Static helpers for an FTP server using Apache Commons Net. Each public call opens its own
 * connection with connectForDel, works on it, and closes it with logout then disconnect. Transfers
 * and listings go through connect, which adds passive mode and binary file type. Get, put and list
 * catch every exception, print it, and return nothing or an empty Vector. The delete methods let
 * exceptions reach the caller. The private overloads take an already connected client and do the
 * actual I/O.
 */
package syrilia.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * ftp工具
 */
public class FTPTool
{
    /**
     * Bytes copied per read and write in getFile and putFile.
     */
    private static final int BUFFERLENGTH = 512;

    /**
     * Shared formatter that turns listing timestamps into text for listFileProperties.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    public static void delFile(String ip, String username, String password,
                               Vector filenames) throws Exception
    {
        // Delete needs no data connection, so neither passive mode nor binary type is set. Each
        // deleteFile result is ignored, and exceptions propagate to the caller.
        FTPClient client = connectForDel(ip, username, password);
        for (int i = 0; i < filenames.size(); i++)
        {
            client.deleteFile(filenames.get(i).toString());
        }
        closeFTP(client);
    }

    /**
     * 获得远端文件，存于本地
     */
    public static void getFile(String ip,
                               String username,
                               String password,
                               String remoteName,
                               String localName)
    {
        try
        {
            // Any failure, from connect through close, is only printed. The caller cannot tell
            // whether the file arrived.
            FTPClient client = connect(ip, username, password);
            getFile(client, remoteName, localName);
            closeFTP(client);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 放本地文件到远端
     */
    public static void putFile(String ip,
                               String username,
                               String password,
                               String remoteName,
                               String localName)
    {
        try
        {
            FTPClient client = connect(ip, username, password);
            putFile(client, remoteName, localName);
            closeFTP(client);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 获取文件名（不包含路径）列表
     * @param ip String
     * @param username String
     * @param password String
     * @param path String
     * @return Vector
     */
    public static Vector listFileNames(String ip,
                                       String username,
                                       String password,
                                       String path)
    {
        // Stays empty when the connection or the listing fails, because the exception is caught
        // below.
        Vector files = new Vector();
        try
        {
            FTPClient client = connect(ip, username, password);
            files = listFileNames(client, path);
            closeFTP(client);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return files;
    }

    /**
     * 获取文件属性列表，每个文件的属性为一个Vector，依次序为文件名,修改时间,文件长度
     * @param ip String
     * @param username String
     * @param password String
     * @param path String
     * @return Vector
     */
    public static Vector listFileProperties(String ip,
                                            String username,
                                            String password,
                                            String path)
    {
        // As with listFileNames, failure yields an empty Vector rather than an exception.
        Vector files = new Vector();
        try
        {
            FTPClient client = connect(ip, username, password);
            files = listFileProperties(client, path);
            closeFTP(client);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return files;
    }

    //------------------------------------------------- private method --

    /**
     * 连接到ftp服务器
     * @param ip String
     * @param uid String
     * @param pwd String
     * @return FTPClient
     * @throws Exception
     */
    private static FTPClient connect(String ip, String uid, String pwd) throws
        Exception
    {
        FTPClient client = connectForDel(ip, uid, pwd);
        // In passive mode the client opens the data connections. Binary type keeps file bytes
        // unchanged, with no line-ending translation.
        client.enterLocalPassiveMode();
        //Set to binary transfer mode
        client.setFileType(FTP.BINARY_FILE_TYPE);
        return client;
    }

    /**
     * 关闭连接
     * @param client FTPClient
     * @throws Exception
     */
    private static void closeFTP(FTPClient client) throws Exception
    {
        // QUIT is sent before the socket closes.
        client.logout();
        client.disconnect();
    }

    /**
     * 从服务器上获得文件存于本地
     */
    private static void getFile(FTPClient client, String remoteFile,
                                String localFile) throws Exception
    {
        // The stream must be fully read and closed, then completePendingCommand must read the
        // transfer-complete reply, before the client can send another command.
        InputStream in = client.retrieveFileStream(remoteFile);
        FileOutputStream out = new FileOutputStream(localFile);
        byte[] buf = new byte[BUFFERLENGTH];
        int readCount = 0;
        // read returns -1 at end of stream, which ends the loop.
        while ((readCount = in.read(buf)) > 0)
        {
            out.write(buf, 0, readCount);
        }
        out.flush();
        out.close();
        in.close();
        client.completePendingCommand();
    }

    /**
     * 把本地文件上传到服务器上
     */
    public static void putFile(FTPClient client, String remoteFile,
                               String localFile) throws Exception
    {
        // Public, so a caller can pass a client it connected itself. That client needs binary type
        // for byte-exact uploads, because connect is private.
        OutputStream out = client.storeFileStream(remoteFile);
        FileInputStream in = new FileInputStream(localFile);
        byte[] buf = new byte[BUFFERLENGTH];
        int readCount = 0;
        while ((readCount = in.read(buf)) > 0)
        {
            out.write(buf, 0, readCount);
        }
        out.flush();
        out.close();
        in.close();
        // Reads the server's final reply for the upload, which is required before the client is
        // reused.
        client.completePendingCommand();
    }

    /**
     * 获取文件路径下面的文件名集合
     * @param client FTPClient
     * @param path String
     * @return Vector
     * @throws Exception
     */
    private static Vector listFileNames(FTPClient client, String path) throws
        Exception
    {
        Vector vec = new Vector();
        //List the files in the directory
        for (String s : client.listNames(path))
        {
            // Strips any directory the server includes, so "/pub/a.txt" becomes "a.txt".
            vec.add(new File(s).getName());
        }
        return vec;
    }

    /**
     * 获得文件属性集合，每个参数为Vector向量
     * @param client FTPClient
     * @param path String
     * @return Vector
     * @throws Exception
     */
    private static Vector listFileProperties(FTPClient client, String path) throws
        Exception
    {
        Vector vec = new Vector();
        //List the files in the directory
        File f;
        for (FTPFile rf : client.listFiles(path))
        {
            f = new File(rf.getName());
            String filename = f.getName();
            // The timestamp is rendered in local time as "yyyy-MM-dd HH:mm:ss", and the size
            // becomes a string, for example 1024 becomes "1024".
            String filemodify = dateFormat.format(rf.getTimestamp().getTime());
            String filelength = String.valueOf(rf.getSize());
            Vector vec1 = new Vector();
            vec1.add(filename);
            vec1.add(filemodify);
            vec1.add(filelength);
            vec.add(vec1);
        }
        return vec;
    }

    private static FTPClient connectForDel(String ip, String uid, String pwd) throws
        Exception
    {
        FTPClient ftp = new FTPClient();
        //用户名和密码
        String username = uid;
        String password = pwd;
        //服务器
        String server = ip;
        ftp.connect(server);
        ftp.login(username, password);
        // This is the reply to the login command. isPositiveCompletion is true only for 2xx codes.
        int reply = ftp.getReplyCode();
        if (!FTPReply.isPositiveCompletion(reply))
        {
            // On refusal the client is disconnected and the refusal printed, but the client is
            // still returned.
            ftp.disconnect();
            System.err.println("FTP server refused connection.");
        }
        return ftp;
    }

    public static boolean delFile(String ip, String username,
                                  String password, String filename) throws
        Exception
    {
        FTPClient client = connectForDel(ip, username, password);
        // deleteFile returns true when the server reports the deletion as successful.
        boolean deleted = client.deleteFile(filename);
        closeFTP(client);
        return deleted;
    }

    public static void main(String[] args)
    {
    }
}
