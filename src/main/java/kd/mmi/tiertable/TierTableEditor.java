/*
 * Runs a menu-driven editor for tier table sets. A three-step wizard creates table sets, which are
 * loaded and saved as serialized TierTableTreeNode trees under TableSetRootPath. An open set is
 * shown as a tree beside a CutomizationPanel for the selected node. The static DataClient and
 * DBMethod are handed to the wizard, so one of the setupMidLayer methods must run before a new
 * table set is started. curTableSetName ties together open, save, preview and the frame title.
 */
package kd.mmi.tiertable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import kd.mmi.tiertable.editor.TableSetMaintainDialog;
import kd.mmi.tiertable.editor.TableSetOpenDialog;
import kd.mmi.tiertable.editor.TierTableTreeNode;
import kd.mmi.tiertable.shared.MyScreenCenterJDialog;
import kd.mmi.tiertable.shared.OptionPanel;
import kd.mmi.tiertable.wizard.AbstractWizard;
import kd.mmi.tiertable.wizard.CutomizationPanel;
import kd.mmi.tiertable.wizard.Wizard1;
import kd.mmi.tiertable.wizard.Wizard2;
import kd.mmi.tiertable.wizard.Wizard3;

import support.DataClient;
import support.SystemConfig;

public final class TierTableEditor  
	extends JPanel
	implements 	TreeSelectionListener 
{
	
	/**
	 * This is shared by all instances and is replaced together with ls each time either
	 * setupMidLayer method runs.
	 */
	public static DBMethod dbm;
	public static DataClient ls;
	
	private JFrame mainFrame;
	
	private JMenu mFile = new JMenu( "TableSet" );
	private JMenuItem mNew = new JMenuItem("New..."); 
	private JMenuItem mOpen = new JMenuItem( "Open...");
	private JMenuItem mSave = new JMenuItem( "Save" );
	private JMenuItem mMaintain = new JMenuItem( "Maintain...");
	private JMenuItem mExit = new JMenuItem( "Exit");

	private JMenu mViewPreview = new JMenu( "View" );
	private JMenuItem mPreview = new JMenuItem( "Preivew" );

	private JMenu mOption = new JMenu( "Option" );
	private JMenuItem mMidLayer = new JMenuItem( "MidLayer" );
	
	private JMenu mHelp = new JMenu( "Help" );
	private JMenuItem mTopics = new JMenuItem( "Topics" );
	private JMenuItem mAbout = new JMenuItem( "About..." );
	
	private JTree tree;
	private JPanel rightPanel;
	private JSplitPane splitPane;
	
	/**
	 * The root of the loaded table set; saveTierTable writes this object.
	 */
	private TierTableTreeNode root;
	/**
	 * Holds the panel for the last selected node, so its saveAll can run before it is replaced.
	 */
	private CutomizationPanel lastW2RP;

	private String curTableSetName;
	/**
	 * Working directory plus "tiertable" and a separator; table set names are resolved as files
	 * inside this directory.
	 */
	public static String TableSetRootPath = SystemConfig.getSystemWorkingDir() + "tiertable" + File.separator;
	
	public TierTableEditor(JFrame f) {
		mainFrame = f;
		setLayout(new BorderLayout());
	}
	
	/**
	 * A failure to get the client is ignored, so ls keeps its previous value (null on first use),
	 * and dbm is still built around it.
	 */
	public static void setupMidLayer() 
	{
		try 
		{
			ls = DataClient.getDataClient();
		} 
		catch (Exception e) {}
		
		dbm = new DBMethod(ls);
	}

	/**
	 * 按中间层选项中的主机和端口连接中间层。
	 */
	public static void setupMidLayer(String host, int port)
	{
		ls = new DataClient(host, port);
		dbm = new DBMethod(ls);
	}
	
	/**
	 * The system look and feel is set before any component exists, and failures are ignored. The
	 * connection is made before the frame is built.
	 */
	public static void main(String[] args) 
	{
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {}
    
        setupMidLayer();        
        
        JFrame frame = new JFrame("Tier Table Editor");
        TierTableEditor paf = new TierTableEditor(frame);
    	frame.setJMenuBar(paf.buildMenu());
    	frame.getContentPane().add(paf);
    	frame.pack();
    	
    	// Clips the packed size to the screen, then centers the frame. For example, a 600 by 500
    	// frame on a 1920 by 1080 screen is placed at (660, 290).
    	Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    	Dimension frameSize = frame.getSize();
    	if (frameSize.height > d.height) frameSize.height = d.height;
    	if (frameSize.width > d.width) frameSize.width = d.width;
    	frame.setLocation((d.width - frameSize.width)/2, (d.height - frameSize.height)/2);
    	
    	frame.setVisible(true);
	}
	
	/**
	 * Gives pack a fixed size, because the panel is empty until a table set is opened.
	 */
	public Dimension getPreferredSize() 
	{
		return new Dimension(600,500);
	}	
	
	public void newTierTable()
	{
		// All three steps are registered with AbstractWizard before the first one is shown. Only
		// Wizard3 receives this editor.
		AbstractWizard wizard1 = new Wizard1(mainFrame, dbm);
		Wizard2 wizard2 = new Wizard2(mainFrame);
		Wizard3 wizard3 = new Wizard3(mainFrame, this);
		
		AbstractWizard.addFrame(wizard1);
		AbstractWizard.addFrame(wizard2);
		AbstractWizard.addFrame(wizard3);
		wizard1.setVisible(true);
	}	
	
    public void openTierTable() 
    {
    	TableSetOpenDialog d = 
    		new TableSetOpenDialog(mainFrame, "Please select a tableset");
    	d.setVisible(true);
    	
    	String tableSetPath = d.getResult();
    	// Returns at once if the result is null or is the very same String object as the current
    	// name.
    	if (tableSetPath == null || tableSetPath == curTableSetName) return;
    	
    	try 
    	{
			System.out.println(TableSetRootPath + tableSetPath);
    		// The tree is read before curTableSetName and the title change, so a failure leaves
    		// the previous name and view in place.
    		File fileIn = new File( TableSetRootPath, tableSetPath );
			FileInputStream fis = new FileInputStream(fileIn);
			ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(fis));
			root = (TierTableTreeNode)in.readObject();
			fis.close();
			curTableSetName = tableSetPath;
			setTitle();
	
		} 
    	catch (FileNotFoundException fne)
		{
			System.out.println("got an FileNotFoundException");
			return;
		}
		catch (ClassNotFoundException cle)
		{
			System.out.println("got an ClassNotFoundException");
			return;
		}
    	catch (IOException ioe)
    	{
    		System.out.println("got an IOException: " + ioe.getMessage());	
    		return;
    	}
    	finally
    	{
    		// Runs on every way out of the try, including the returns in the catch blocks.
    		d.dispose();
    	}
    	
    	openTierTable( root );
    }
	
    /**
     * Rebuilds the whole view. A new tree and an empty right panel go into a split pane that
     * replaces every child of this panel, with the divider 100 pixels from the left.
     */
    public void openTierTable( TierTableTreeNode root )
    {
    	this.root = root;
    	
    	tree = new JTree(root); 	
    	JScrollPane treeView = new JScrollPane(tree);
		treeView.setMinimumSize(new Dimension(1, 1));
    	tree.addTreeSelectionListener(this);

		rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());
		JScrollPane rightRootPane = new JScrollPane(rightPanel);
		rightRootPane.setMinimumSize(new Dimension(1, 1));
	
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeView, rightPanel);
		splitPane.setDividerLocation(100);
	
		this.removeAll();
		add("Center", splitPane);
    	validate();
    }
        
    /**
     * Needs curTableSetName to be set, either by opening a table set or by setCurTableSetName,
     * because the whole tree is written over that file.
     */
    public void saveTierTable() 
    {
    	try
    	{
    		// same location that openTierTable() reads from
    		FileOutputStream fos = new FileOutputStream(new File(TableSetRootPath, curTableSetName));
    		ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(fos));
    		out.writeObject(root);
    		out.flush();
    		fos.close();
    	}
    	catch (FileNotFoundException fne)
    	{
    		System.out.println("got an FileNotFoundException");
    	}
    	catch (IOException ioe)
		{
			ioe.printStackTrace();
			System.out.println("got an IOException: " + ioe.getMessage());	
		}
    }
    
    public void valueChanged(TreeSelectionEvent e)
    {
    	TierTableTreeNode dtcl = (TierTableTreeNode)e.getPath().getLastPathComponent();

    	// Only openTierTable(root) adds this listener, so rightPanel already exists here. The
    	// previous panel's saveAll runs before that panel is replaced.
    	if(lastW2RP != null) lastW2RP.saveAll();
    	
    	lastW2RP = new CutomizationPanel( dtcl );
    	rightPanel.removeAll();
    	rightPanel.add("Center", lastW2RP);
    	rightPanel.validate();
    }
    
	private JMenuBar buildMenu()
	{
		JMenuBar mb = new JMenuBar();

		mFile.add(mNew);
		mFile.add(mOpen);
		mFile.add(mSave);
		mFile.addSeparator();
		mFile.add(mMaintain);
		mFile.addSeparator();
		mFile.add(mExit);

		
		mViewPreview.add(mPreview);
		
		mOption.add(mMidLayer);

		mb.add(mFile);
		mb.add(mOption);
		mb.add(mViewPreview);
		
		//add Listener for menu
    	mNew.addActionListener(new ActionListener() 
    	{
    		public void actionPerformed(ActionEvent e) 
    		{
    			newTierTable();
    		}
    	}); 
    	mOpen.addActionListener(new ActionListener() 
    	{
    		public void actionPerformed(ActionEvent e) 
    		{
    			openTierTable();
    		}
    	});  	
    	mSave.addActionListener(new ActionListener() 
    	{
    		public void actionPerformed(ActionEvent e) 
    		{
    			saveTierTable();
    		}
    	});
    	mMaintain.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent e)
    		{
    			JDialog d = new TableSetMaintainDialog(mainFrame, "Table Set Maintenance");
    			d.setVisible(true);
    			d.dispose();
    		}
    	});
    	mExit.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent e)
    		{
    			System.exit(0);
    		}
    	});
    	mPreview.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent e)
    		{
    			// Preview opens only when a table set name is known, and that name is passed as
    			// the only argument to TierTableViewer.main.
    			if (curTableSetName != null && !"".equals(curTableSetName))
    			{
    				TierTableViewer.main(new String[]{curTableSetName});
    			}
    			mainFrame.validate();
    			System.gc();
    		}
    	});
    	mMidLayer.addActionListener(new ActionListener()
    	{
    		public void actionPerformed(ActionEvent e)
    		{
    			// The dialog is modal, so setVisible blocks until it closes, and only then does
    			// dispose run.
    			JDialog d = new MyScreenCenterJDialog(mainFrame, "Option", true);
    			d.getContentPane().add(new OptionPanel(d));
    			
    			d.pack();
    			
    			d.setModal(true);
    			d.setVisible(true);
    			d.dispose();
    		}
    	});
		// The glue pushes the Help menu to the right end of the bar.
		mb.add(Box.createHorizontalGlue());

		mHelp.add(mTopics);
		mHelp.add(mAbout);

		mb.add(mHelp);
		
		return mb;
	}
	
	/**
	* Sets the curTableSetName and updates the frame title.
	*/
	public void setCurTableSetName(String curTableSetName) 
	{
		this.curTableSetName = curTableSetName;
		setTitle();
	}
	
	private void setTitle()
	{
		// The title is "Tier Table Editor --- " followed by the name, and it shows null until a
		// table set is named.
		mainFrame.setTitle("Tier Table Editor --- " + curTableSetName);
	}
}
