/*
 * Runs a blocking socket server that turns each received one-line command either into opening a
 * file in a browser frame or into shutting the process down. The constructor binds serverPort and
 * loops on accept, starting one inner serverThread per connection, so it does not return while the
 * loop runs. Each handler reads a single line and then always closes its connection. An EXIT
 * command from the local machine sets run to false and calls closeServer, which ends the JVM.
 */
package kits.kit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;
import java.util.Vector;

import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.util.FileInfo;

class MainService {

    int serverPort = 5000;
    ServerSocket rServer = null;
    /**
     * Holds only the most recently accepted socket, which is the one closeServer closes.
     */
    Socket r; //rServer accept

    Thread receiveThread = null; //receive request
    boolean run = true;

    public MainService(int serverPort) {
        this.serverPort = serverPort;
        try {

            this.rServer = new ServerSocket(this.serverPort);
            System.out.println("服务器socket" + this.rServer);
            // run is checked only after accept returns, so the loop cannot stop while it is
            // waiting for a connection.
            while (run) {

                r = rServer.accept();
                System.out.println("********服务器收到命令********");

                // Inside MainService this name resolves to the inner class below, not to the
                // package-level serverThread that Client uses to send.
                receiveThread = new serverThread(r);
                receiveThread.start();
            }

        } catch (IOException e) {
            System.out.println(e.getMessage());
        }

    }

    public void closeServer() throws IOException {

        if (r != null) {
            r.close();
            r = null;
        }


        if (this.rServer != null) {
            this.rServer.close();
            this.rServer = null;
        }
        System.out.print("&&&&&&&&&over app manager&&&&&&&&&&&&&&");
        // System.exit ends every running handler thread as well, so nothing after closeServer in
        // the calling handler runs.
        System.exit(0);

    }

    class serverThread extends Thread {

        Socket r;
        BufferedReader in;
        PrintWriter out;

        public serverThread(Socket r) {
            this.r = r;
            try {
                InputStreamReader is = new InputStreamReader(this.r.getInputStream());
                OutputStreamWriter os = new OutputStreamWriter(this.r.getOutputStream());

                this.in = new BufferedReader(is);

                this.out = new PrintWriter(os, true);
            } catch (IOException e) {
                System.out.println(e.getMessage());
            }
        }

        public void openPicture(String filename) {

            // The command has the form fileinfo#arg#arg, as built by the sending serverThread; the
            // first trimmed token becomes the FileInfo and the rest are collected into argarr.
            StringTokenizer str = new StringTokenizer(filename, "#");

            String fileinfo = str.nextToken().trim();
            Vector args = new Vector();

            while (str.hasMoreTokens()) {
                args.add(str.nextToken().trim());
            }
            String[] argarr = new String[args.size()];
            args.toArray(argarr);
            FileInfo fi = new FileInfo(fileinfo);
            BrowserBaseFrameManager bfm = BrowserBaseFrameManager.getInstance();
            // Nothing is opened when BrowserBaseFrameManager has no instance.
            if (bfm != null) {
                bfm.createNewBaseFrame(null, fi);
            }
        }

        public void run() {

            String command = null;
            boolean flag = false;
            while (flag == false) {
                //*********读取来自客户请求的命令

                try {

                    // The sender writes without a line terminator and closes its socket at once,
                    // so readLine returns that text at end of stream; null means the peer sent
                    // nothing.
                    command = this.in.readLine();
                    System.out.println("********收到客户端命令:" + command);

                } catch (IOException e) {
                    System.out.println(e.getMessage());
                }
                //*********对命令进行合法性检查
                if (command != null && command.equals("") != true) {
                    if (command.equals("EXIT")) {
                        // EXIT is obeyed only when the peer address is loopback or equals this
                        // socket's local address; otherwise it is ignored and the connection
                        // simply closes.
                        if (this.r.getInetAddress().isLoopbackAddress()
                                || this.r.getInetAddress().equals(this.r.getLocalAddress())) {
                            MainService.this.run = false;
                            try {
                                MainService.this.closeServer();
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        //*********处理命令
                        this.openPicture(command);
                    }
                }
                // The loop body therefore runs exactly once per connection.
                flag = true;

                //*********关闭客户端连接
                try {
                    this.r.close();
                } catch (IOException e) {
                    System.out.println(e.getMessage());
                }

                command = null;
            }

        }
    }
}
