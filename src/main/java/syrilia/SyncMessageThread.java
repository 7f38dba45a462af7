/*
 * Listens on port 50000 and handles each connection in turn. It pauses the FactoryScanner, reads
 * one XML message ending at a blank line, and hands its root element to an ExecuteThread that
 * opens pictures in named browser windows. The listener then sleeps 60 seconds before resuming the
 * scanner, so it takes at most one message per minute. Any exception outside the per-message
 * handling ends the loop and the thread.
 */
package syrilia;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import syrilia.browser.control.FactoryScanner;
import syrilia.util.FileInfo;

/**
 * 消息同步线程, 在50000端口监听同步消息,
 * 收到消息后在消息指定的窗口中打开对应的图幅.
 */
public class SyncMessageThread extends Thread {
  
  private ServerSocket server;

  public SyncMessageThread() {
    try {
      // Bound at construction, so the port is taken even before start is called. A failure is only
      // printed.
      server = new ServerSocket(50000);
    } catch (IOException e) {
      e.printStackTrace();
    }
    setName("消息同步线程");
  }

  public void run() {
    while (true) {
      try {
        Socket sc = server.accept();

        // Paired with resume in the finally block, so the scanner restarts even when reading or
        // parsing fails.
        FactoryScanner.getInstance().stop();
        try {

        // 读取消息
        BufferedReader buff = new BufferedReader(new InputStreamReader(sc.getInputStream()));
        StringBuffer strBuff = new StringBuffer();
        String line = null;
        // Lines are joined with no separator, and a blank line or end of stream ends the message.
        while ((line = buff.readLine()) != null) {
          if (line.equals("")) {
            break;
          } else {
            System.out.println(line);
            strBuff.append(line);
          }
        }
        // 解析同步消息
        SAXBuilder sb = new SAXBuilder();
        // 不加载外部实体和外部DTD
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // getBytes uses the platform default charset.
        Document doc = sb.build(new ByteArrayInputStream(strBuff.toString()
            .getBytes()));
        Element rootEl = doc.getRootElement();

        // 启动线程,进行同步控制
        Thread executeThread = new Thread(new ExecuteThread(rootEl));
        executeThread.start();

        try {
          // The scanner stays paused for this whole minute, whether or not the ExecuteThread has
          // finished.
          Thread.sleep(60000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          FactoryScanner.getInstance().resume();
        }
      } catch (Exception e) {
        e.printStackTrace();
        break;
      }
    }
  }

  /**
   * 同步控制线程，收到一个同步消息,在对应窗口上打开消息指定的图幅,达到同步控制的效果
   * 
   */
  class ExecuteThread implements Runnable {

    Element element;

    ExecuteThread(Element element) {
      this.element = element;
    }

    /**
     * Each side opens only when its window name resolves to a Browser and its picture attribute is
     * present. The two sides are independent, so a message carrying only istPic and istWindow
     * opens just that one.
     */
    public void run() {
      // 取数据
      String istPic = element.getAttributeValue("istPic");
      String jstPic = element.getAttributeValue("jstPic");
      String istWindow = element.getAttributeValue("istWindow");
      String jstWindow = element.getAttributeValue("jstWindow");
      Browser istBrowser = BrowserTool.findBrowserByName(istWindow);
      Browser jstBrowser = BrowserTool.findBrowserByName(jstWindow);
      
      try {
        if (istBrowser != null && istPic != null) {
          FileInfo info = new FileInfo(istPic);
          istBrowser.openPicture(info);
        }
        if (jstBrowser != null && jstPic != null) {
          FileInfo info = new FileInfo(jstPic);
          jstBrowser.openPicture(info);
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }catch (Exception e){
        e.printStackTrace();
      }
    }
  }
}
