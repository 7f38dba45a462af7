/*
 * Runs a standalone socket peer on port 9999 that serves exactly one client. It reads lines until
 * <FILEEND> and keeps the last one that parses as an integer. It then sends, every five seconds, a
 * block of that many plus one numbered lines.
 */
package syrilia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

public class StartVirtueMiddlemmi {
  private static int port=9999;
  private static String data1="1";
  private static String data0="0";
  public static final boolean USEVIRTUEMIDDLEMMI=false;
  public static final int VIRTUEMIDDLEMMIPORT=9999;
  public StartVirtueMiddlemmi() {

  }
  public static void main(String[] args) {
    int count=-1;
    try {
      ServerSocket ss = new ServerSocket(port);
      Socket s2 = ss.accept();
      BufferedReader args1 = new BufferedReader(new InputStreamReader(s2.getInputStream()));
      PrintStream ps=new PrintStream(s2.getOutputStream());
      String str;
      // Reading stops at <FILEEND> or at end of stream. Non-numeric lines are printed but leave
      // count unchanged.
      while( (str=args1.readLine())!=null){
        if(str.equals("<FILEEND>")){
          break;
        }
        try{
          count=Integer.parseInt(str);
        }
        catch(Exception e){
        }
        System.out.println("--------"+str);  
      }
      int sleeptime=0;
      count++;
      if(count<=0){
        s2.close();
        ss.close();
        System.out.println("count===" + count);
        System.out.println("EXIT");
       System.exit(0);
      }
      while(true){
        sleeptime++;
        ps.println("<FILEBEGINEVENT>");
        for(int i=0;i<count;i++){
          String line=i+"  "+data0+"  "+9;
          if(i==0||i==3||i==5||i==7){
            line=i+"  "+data0+"  "+9;
          }
          ps.println(line);
          System.out.println(""+line);
        }
        ps.println("<FILEEND>");
        try {
          Thread.currentThread().sleep(5000);
        }
        catch (Exception ex) {
        }
      }
    }
    catch (IOException e) {
    }
    System.out.println("count===" + count);
    System.out.println("EXIT");
   System.exit(0);
  }
}
