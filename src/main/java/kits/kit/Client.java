/*
 * Opens a socket to host and serverPort and hands it to serverThread, which sends fileinfo and
 * args as one '#'-joined command; a connection failure shows errmsg in a dialog.
 */
package kits.kit;

import java.net.Socket;

import javax.swing.JOptionPane;

public class Client {

    public static void sendMessageToServer(String fileinfo,
            String[] args, String host, int serverPort, String errmsg) {
        Socket r = null;
        try {
            System.out.println("serverName=  " + host + " serverPort=" + serverPort);
            r = new Socket(host, serverPort);
            serverThread thr = new serverThread(r, fileinfo, args);
            thr.start();

        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, errmsg);
        }
    }
}
