/*
 * Embeds an AWT canvas and launches an external program that receives the canvas's int ID from
 * JniTool on its command line. setProperties stores the path, program, ID prefix and
 * extra-argument strings. startRefresher builds and runs the launch command, and stopRefresher
 * runs a kill command built from the program name. The scale, transform and image-size methods do
 * nothing.
 */
package jni.ui;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.geom.AffineTransform;
import java.util.StringTokenizer;

import javax.swing.JPanel;

import jni.JniTool;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class JniViewPanel extends EmbeddablePanel 
{
	private static final long serialVersionUID = -240797948236195912L;
	
	/**
	 * These keys are shared with JniViewConfigPanel, which writes the values this panel reads.
	 */
	public final static String KEY_PATH = "PATH";
	public final static String KEY_CMD = "CMD";
	public final static String KEY_JNI = "JNI";
	public final static String KEY_EXT = "EXT";
	
	private String pathStr = null;
	private String cmdStr = null;
	private String jniStr = null;
	private String extStr = null;
	
	private Canvas canvas = new Canvas();

	public JniViewPanel() 
	{
		init();
	}
	
	private void init()
	{
		setLayout(new BorderLayout());
		add(canvas, BorderLayout.CENTER);
	}

	public void initPanelEveryTime() 
	{
	}

	public void restoreScreenScale() 
	{

	}

	public void setAffineTransform(AffineTransform at) 
	{

	}

	public void setImageSize(float width, float height) 
	{

	}

	public void setProperty(String key, Object obj) 
	{

	}

	public void setScale(float sx, float sy) 
	{

	}

	public void setScale(float s) 
	{

	}
	
	/**
	 * A null argument keeps the previous strings. Both start and stop read these fields, so this
	 * must run before startRefresher.
	 */
	public void setProperties(ObjectProperties properties) 
	{
		if(properties != null)
		{	
			this.pathStr = properties.getProperty(KEY_PATH).toString();
			this.cmdStr = properties.getProperty(KEY_CMD).toString();
			this.jniStr = properties.getProperty(KEY_JNI).toString();
			this.extStr = properties.getProperty(KEY_EXT).toString();
		}
	}

	public void startRefresher() 
	{
		start();
	}

	public void stopRefresher() 
	{
		stop();
	}

	private int getComponentID()
	{
		return JniTool.getComponentID(canvas);
	}

	/**
	 * Spaces go only after the program and after the ID. For example, "c:/test/", "run.exe",
	 * "-JWND=", ID 24566 and "size=80" give "c:/test/run.exe -JWND=24566 size=80".
	 */
	private String getTotalCmd()
	{
		StringBuffer cmd = new StringBuffer();
		cmd.append( pathStr    ); 
		cmd.append( cmdStr     );
		cmd.append( " "    );
		cmd.append( jniStr     );
		cmd.append( getComponentID() );
		cmd.append( " "    );
		cmd.append( extStr     );
		return cmd.toString();
	}
	
	/**
	 * Takes the text before the first dot of the program name, so "run.exe" gives "run". An empty
	 * name leaves no token, and nextToken throws.
	 */
	private String getPID()
	{
		String pid = "";
		StringTokenizer tk = new StringTokenizer(cmdStr,".");
		pid = tk.nextToken();
		return pid;
	}
		
	private String getKillCmd() 
	{
		String ret = "";
		// Any os.name containing "window", in any case, selects tskill; every other value selects
		// killpid.
		if ( System.getProperty("os.name").toLowerCase().indexOf("window") != -1)
		{
			ret = "tskill " + getPID();
		}
		else
		{
			ret = "killpid " + getPID();
		}
		return ret;
	}
	
	private void stop() 
	{
		exec(this.getKillCmd());
	}
	
	private void start() 
	{	
		exec(this.getTotalCmd());
	}
	
	/**
	 * The command runs on a new thread that nobody waits for. Its output is never read, and
	 * failures are only printed.
	 */
	private void exec( final String cmd )
	{
		System.err.println(cmd);
		Thread thread = new Thread()
			{
				public void run()
				{
					try 
					{
						Runtime.getRuntime().exec( cmd );
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			};
			
		thread.start();
	}

	public JPanel getEmbeddablePanelConfigPanel() 
	{
		return null;
	}

	public float getScaleX() 
	{
		return 0;
	}

	public float getScaleY() 
	{
		return 0;
	}

	public void setScaleX(float sx) 
	{
		
	}

	public void setScaleY(float sy) 
	{
	
	}

}
