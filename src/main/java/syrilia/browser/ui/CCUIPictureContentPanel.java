/*
 * Panel that shows the Swing-backed figures of one picture file and starts data fetching for them.
 * The file and contexts come from the constructors or setters. initialize then clears the panel,
 * sizes it to the file's draw panel and builds a component for each FigSwing in every existing
 * Flat of the current FigLay. It then starts a fresh GetFigSwingData. The script context is
 * created on demand by getScriptContext or initialize, and disposing stops any running fetch.
 */
package syrilia.browser.ui;

import ccui.design.CCUIEditingContext;
import ccui.design.CCUIEditingContextContainer;
import ccui.script.ScriptContext;
import ccui.script.ScriptContextContainer;
import ccui.script.ScriptContextFactoryImpl;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JPanel;

import syrilia.browser.control.BrowserUIComponentBuilder;
import syrilia.browser.control.GetFigSwingData;
import syrilia.fig.Fig;
import syrilia.fig.FigSwing;
import syrilia.picture.SavedFile;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;

/**
 * 画面文件内容的显示面板。
 * 
 * 面板中创建所有UI构件并启动数据获取。
 * 
 * 若提供的脚本上下文为空，则会自动生成一个ScriptContext实例；
 * 还需要提供有效的设计时上下文实例。
 * 
 */
public class CCUIPictureContentPanel extends JPanel implements ScriptContextContainer, CCUIEditingContextContainer{
	private static final long serialVersionUID = -3797333042972095005L;

	private ScriptContext scriptContext = null;
	
	private CCUIEditingContext editingContext = null;
	
	private SavedFile savedFile = null;
	
	private GetFigSwingData getFigSwingData = null;
	
	/**
	 * Starts at -1; this class only stores it for callers through the getter and setter.
	 */
	private int returnFlag = -1;
	
	/**
	 * 构造函数。
	 * 
	 * @param scriptContext 脚本上下文
	 * 
	 * @param editingContext 设计时上下文
	 * 
	 */
	public CCUIPictureContentPanel(ScriptContext scriptContext, CCUIEditingContext editingContext)
	{
		// Delegates with no saved file, so initialize builds nothing until setSavedFile supplies
		// one.
		this(scriptContext, editingContext, null);
	}
	
	/**
	 * 构造函数。
	 * 
	 * @param scriptContext 脚本上下文
	 * 
	 * @param editingContext 设计时上下文
	 * 
	 * @param savedFile 文件内容
	 * 
	 */
	public CCUIPictureContentPanel(ScriptContext scriptContext, CCUIEditingContext editingContext, SavedFile savedFile)
	{
		super();
		
		this.scriptContext = scriptContext;
		this.editingContext = editingContext;
		this.savedFile = savedFile;
	}
	
	/**
	 * 得到脚本上下文实例。
	 * 
	 * @return 脚本上下文实例，为空时自动创建。
	 * 
	 */
	public ScriptContext getScriptContext()
	{
		// The context is created once and then reused, so callers and the builder in initialize
		// share one instance.
		if (this.scriptContext == null)
			this.scriptContext = ScriptContextFactoryImpl.getInstance().createScriptContext();
		return this.scriptContext;
	}
	
	/**
	 * 是否支持脚本上下文。
	 * 
	 * @return 总是true。
	 * 
	 */
	public boolean isScriptContextSupported()
	{
		return true;
	}
	
	/**
	 * 得到设计时上下文实例。
	 * 
	 * @return 设计时上下文实例。
	 * 
	 */
	public CCUIEditingContext getCCUIEditingContext()
	{
		return this.editingContext;
	}
	
	/**
	 * 设置设计时上下文实例。
	 * 
	 * @param editingContext 设计时上下文实例。
	 * 
	 */
	public void setCCUIEditingContext(CCUIEditingContext editingContext)
	{
		this.editingContext = editingContext;
	}
	
	/**
	 * 得到文件内容实例。
	 * 
	 * @return 文件内容实例。
	 * 
	 */
	public SavedFile getSavedFile()
	{
		return this.savedFile;
	}
	
	/**
	 * 设置文件内容实例。
	 * 
	 * @param savedFile 文件内容实例。
	 * 
	 */
	public void setSavedFile(SavedFile savedFile)
	{
		this.savedFile = savedFile;
	}
	
	/**
	 * 根据文件内容初始化本面板。
	 * 
	 */
	public void initialize()
	{
		// Clearing components and stopping the previous fetcher lets initialize be called again
		// after setSavedFile without stale components or two fetchers running.
		this.removeAll();
		if (getFigSwingData != null)
			getFigSwingData.stopGetData();
		// No layout manager is set, so the built components keep the bounds they are given rather
		// than being rearranged.
		this.setLayout(null);
		if (this.scriptContext == null)
			this.scriptContext = ScriptContextFactoryImpl.getInstance().createScriptContext();
		if (this.savedFile != null)
		{
			BrowserUIComponentBuilder builder = new BrowserUIComponentBuilder(null);
			// The draw panel size is cast to int, which truncates; for example, a width of 800.7
			// becomes 800.
			this.setPreferredSize(new Dimension((int)this.savedFile.getFileProperty().getDrawPanelWidth(),
					(int)this.savedFile.getFileProperty().getDrawPanelHeight()));
			this.setSize(new Dimension((int)this.savedFile.getFileProperty().getDrawPanelWidth(),
					(int)this.savedFile.getFileProperty().getDrawPanelHeight()));
			// Only the flats of the current FigLay, chosen by getCurrentFigLayNumber, are built.
			ArrayList flats = this.savedFile.getFigLays().get(this.savedFile.getCurrentFigLayNumber()).getFlats();
			for (int i = 0; i < flats.size(); i++)
			{
				Flat flat = (Flat)flats.get(i);
				// Flats that do not exist are skipped. A built component is visible only when its
				// figure and its flat are both visible, so a hidden flat hides all its components.
				if (flat.isExist())
				{
					ArrayList figs = ((Flat)flats.get(i)).getFigs();
					for (int j = 0; j < figs.size(); j++)
					{
						Fig fig = (Fig)figs.get(j);
						if (fig instanceof FigSwing)
						{
							FigSwing figSwing = (FigSwing)fig;
							try {
								builder.buildUIComponent(this, figSwing.getUIComponent(), this.scriptContext, editingContext);
								if (figSwing.getUIComponent().getAddingComponent() != null)
									figSwing.getUIComponent().getAddingComponent().setVisible(figSwing.getUIComponent().isVisible() && flat.isVisible());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
			if (getFigSwingData != null)
				getFigSwingData.stopGetData();
			// A new fetcher is created only when a file is present. With a null file the panel
			// stays empty, and the earlier fetcher has already been stopped.
			getFigSwingData = new GetFigSwingData(editingContext);
			getFigSwingData.startGetData();
		}
	}

	public void disposing()
	{
		// Stops data fetching without removing the built components.
		if (getFigSwingData != null)
			getFigSwingData.stopGetData();	
	}

	public int getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(int returnFlag) {
		this.returnFlag = returnFlag;
	}

	public GetFigSwingData getGetFigSwingData() {
		return getFigSwingData;
	}

}
