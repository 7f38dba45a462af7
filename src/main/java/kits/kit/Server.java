/*
 * Starts MainService on a new thread named BigScreenServer with the stored port, so run returns at
 * once while the service works in the background.
 */
package kits.kit;

/**
 * 大屏幕浏览器的通信服务器：在后台线程中运行MainService，
 * 接收"文件信息#参数"打开画面，接收"EXIT"退出。
 */
public class Server {

    int serverPort;

    public Server(int serverPort) {
        this.serverPort = serverPort;
    }

    /**
     * 启动服务线程后立即返回
     */
    public void run() {
        Thread t = new Thread("BigScreenServer") {
            public void run() {
                // Only the MainService constructor is called, and the instance is not kept.
                new MainService(serverPort);
            }
        };
        t.start();
    }
}
