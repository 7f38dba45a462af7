/*
 * Stores one saved screen position per drawing file as tag elements with name, x and y in the
 * substation_tag.xml config file. Each call parses the whole file, and the calls that change it
 * rewrite it whole. One static read-write lock lets reads run together, while a change holds the
 * file alone from parse to rewrite. Errors are printed and swallowed, so callers get no exception.
 */
package syrilia.browser.tagInfo;

import java.awt.Point;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import support.SystemConfig;

public class TagInfoTools{
	/**
	*配置文件名
	*/
	public static final String  FILE_PATH = "substation_tag.xml"; 
	
	/**
	 * The lock is static, so the guard covers every caller in this JVM but not other processes
	 * that use the file.
	 */
	private static ReadWriteLock lock = new ReentrantReadWriteLock();
	
	/**
	 * 读取xml中位置信息
	 * @param fileName
	 * @return Point
	 */
	public static Point readXMl( String fileName) {		
		SAXReader reader = null;
		Document document = null;
		InputStream is = null;
		Point p = null;
		try {
			 lock.readLock().lock();
			 is = SystemConfig.getConfigFileInputStream(FILE_PATH);
			 reader = new SAXReader();
			 // External entities are turned off, so the file is parsed without fetching anything
			 // it references.
			 reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 document = reader.read(is);
			 Element root = document.getRootElement();
			 List rs = root.elements( "tag" );
			 for(int i=0;i<rs.size();i++){
				  Element e = (Element) rs.get(i);
				  String s1 = e.attribute("name").getText();
				  if(s1.equals( fileName)){				      
				         p = new Point();
				         String x = e.attribute("x").getText();
				         String y = e.attribute("y").getText();
				         // Point.setLocation rounds the doubles to ints, so a stored "30.6" gives
				         // x 31.
				         p.setLocation( Double.parseDouble( x ), Double.parseDouble( y ) );
				      }		      
			 }			
			 is.close();	
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			 lock.readLock().unlock(); 
		}
		return p;				
	}
	
	/**
	 * 写xml
	 * @param fileName
	 * @param x
	 * @param y
	 */
	public static void writeXML( String fileName, String x, String y){
		SAXReader reader = null;
		Document document = null;
		InputStream is = null;	
		try {
			 lock.writeLock().lock(); 
			 is = SystemConfig.getConfigFileInputStream(FILE_PATH);
			 reader = new SAXReader();
			 reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 document = reader.read(is);
			 
			 Element root = document.getRootElement();
			 List rs = root.elements( "tag" );
			 if(rs.size()!=0){
				 boolean b = true;
				 for(int i=0;i<rs.size();i++){
			    	  Element e = (Element) rs.get(i);
			    	  String s1 = e.attribute("name").getText();
			    	  if(s1.equals( fileName)){
			    		 e.attribute("x").setText( x );
				    	 e.attribute("y").setText( y );
				    	 b = false;
			    	  }
				 }
				 if(b){
					 Element e = root.addElement( "tag" );				 
					 e.addAttribute( "name", fileName );
					 e.addAttribute( "x", x );
					 e.addAttribute( "y", y );
				 }
				}else{//如果根节点下面没有tag元素，则直接添加一个
					Element e = root.addElement( "tag" );				 
					e.addAttribute( "name", fileName );
					e.addAttribute( "x", x );
					e.addAttribute( "y", y );
							
				}	
			  is.close();			      
			  // Written while the write lock is still held, so no reader or other writer sees the
			  // file between parse and rewrite.
			  writer( document);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			 lock.writeLock().unlock();
		}
	}	
	
	/**
	 * 删除xml的一个元素
	 * @param fileName
	 */
	public static void removeXML( String fileName) {
		SAXReader reader = null;
		Document document = null;
		InputStream is = null;		
		try {
			 lock.writeLock().lock(); 
			 is = SystemConfig.getConfigFileInputStream(FILE_PATH);
			 reader = new SAXReader();
			 reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			 reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			 document = reader.read(is);
			 Element root = document.getRootElement();
			 List rs = root.elements( "tag" );
			 for(int i=0;i<rs.size();i++){
				  Element e = (Element) rs.get(i);
				  String s1 = e.attribute("name").getText();
				  if(s1.equals( fileName))
				      root.remove( e );		      
			}			
			 is.close();			      
		     writer( document);					
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			 lock.writeLock().unlock();
		}
	}		
		
	/**
	 * 将文档写回配置文件
	 * @param document
	 * @throws Exception
	 */
	public static void writer(Document document) throws Exception{		
		        OutputFormat format = OutputFormat.createPrettyPrint(); // 输出格式化工具
	            format.setEncoding( "UTF-8" );				
				OutputStream os = SystemConfig.getConfigFileOutputStream( FILE_PATH );
				XMLWriter writer = new XMLWriter(os, format);//设定输出文件
				writer.write( document );//输出Document对象document的内容到目标文件
				writer.flush();
				writer.close();
				os.close();		
	}

}
