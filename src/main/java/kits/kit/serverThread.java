/*
 * Sends one command to the server and closes the connection: run joins fileinfo and args with '#',
 * writes the result once, flushes and closes the socket. The constructor wraps the socket's
 * streams, and Client starts this thread right after connecting.
 */
package kits.kit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * 发送服务器命令.
 * 
 */
class serverThread extends Thread {

    Socket r;
    BufferedReader in;
    PrintWriter out;
    String fileinfo = "";
    String command = "";
    String[] args = null;

    public serverThread(Socket r, String fileinfo, String[] args) {

        this.r = r;
        this.fileinfo = fileinfo;
        this.args = args;
        try {

            InputStreamReader is = new InputStreamReader(this.r.getInputStream());

            OutputStreamWriter os = new OutputStreamWriter(this.r.getOutputStream());

            this.in = new BufferedReader(is);

            this.out = new PrintWriter(os, true);
        } catch (IOException e) {

            System.out.println(e.getMessage());
        }
    }

    public void run() {

        boolean flag = false;
        // The loop body runs exactly once, since flag is set before it can repeat.
        while (flag == false) {

            //*********获得命令
            try {
                command = this.fileinfo;

                if (this.args != null) {
                    for (int index = 0; index < this.args.length; index++) {
                        // Example: fileinfo "a.jpg" with args {"1", "2"} gives "a.jpg#1#2"; with
                        // null args only fileinfo is sent.
                        this.command += "#" + this.args[index];
                    }
                }
                System.out.println("发送command=" + this.command);
                // No line terminator is written; the receiver's readLine gets the text at end of
                // stream because this side closes the socket right after.
                this.out.print(this.command);
                this.out.flush();
            } catch (Exception e) {

                System.out.println(e.getMessage());
            }
            flag = true;

            //*********关闭连接
            try {
                this.r.close();
                this.r = null;

            } catch (IOException e) {

                System.out.println(e.getMessage());
            }

            this.command = null;
        }

    }
}
