/*
 * Runs a blocking TCP server on PORT that accepts one connection at a time, reads one line, splits
 * it on '#' into commands of the form frame:context:app:pic, and asks the numbered browser frame
 * to open each picture. The constructor stays inside init's endless accept loop; only an
 * IOException ends it, and that exception is printed and swallowed.
 */
package galrinor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.util.FileInfo;

/*
 * 接收客户端命令并响应
 * 
 */
public class ReceiveCommand {

	public ReceiveCommand() {
		try {
			init();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
	public final static int PORT = 9040;
	public void init() throws IOException {
		   //初始化服务器Socket
		  ServerSocket serverSocket = new ServerSocket(PORT);
		  while (true) {
		   Socket s = serverSocket.accept();		   
		   BufferedReader bfread = new BufferedReader(new InputStreamReader(s.getInputStream()));
           String msg = bfread.readLine();
           if (msg!=null)  {
        	   String[] commands = msg.split("#");
        	   for (int i=0;i<commands.length;i++) {
        		   String command = commands[i];
        		   // Commands with fewer than four colon-separated fields are skipped; any fields
        		   // after the fourth are ignored.
        		   if (command.split(":").length < 4) continue;
        		   String frame = command.split(":")[0];
        		   try {
        			   // Parsed only to reject non-numeric frame numbers; for example,
        			   // 'a:realtime:scada:x' is skipped.
        			   Integer.parseInt(frame);
        		   } catch (NumberFormatException e) {
        			   continue;
        		   }
        		   String context = command.split(":")[1];
        		   String app = command.split(":")[2];
        		   String pic = command.split(":")[3];
        		   // Frame numbers are 1-based: frame 2 with three frames open uses index 1, and
        		   // numbers above the count are ignored.
        		   if (Integer.valueOf(frame).intValue()<=BrowserBaseFrameManager.getInstance().getBaseFrameCount()) {
        			   BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(Integer.valueOf(frame).intValue()-1)
        			   		.getBrowser().openPicture(new FileInfo(pic), context, app);
        		   } 
        	   }
           }	   
           // Only the first line of each connection is handled, and the socket is closed before
           // the next accept.
           s.close();
		  }
	}

}
