/*
 * Opens a layout with caller-supplied arguments, either from a local file path or from a remote
 * set, sub-set and file name. The remote constructor does its whole job at construction time. It
 * builds a new frame browser from the local domain's default context, BOB id and page file info,
 * opens a picture in it, and passes the argument map to LoadViewLayout through a ViewLayoutPara.
 * The fields only record the chosen source and the arguments, and plain accessors expose them.
 */
package syrilia.browser.ui.windowlayout;

import agency.message.base.DomainManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.PicGlobals;
import syrilia.browser.control.LoadViewLayout;
import syrilia.browser.docking.topics.ialarm.util.ViewLayoutPara;
import syrilia.util.FileInfo;

/**
 * 根据定制的参数打开布局
 * 
 */
public class LoadLayoutByArgs {
	private boolean localOrRemote = false;
	private String localFilepath;
	private String remote_set;
	private String remote_subSet;
	private String remote_fileName;
	// 自定义的参数
	private Map definedArgs;

	/**
	 * Stores the arguments and opens a stream on localPath; a missing file is only printed and
	 * construction still completes.
	 */
	public LoadLayoutByArgs(boolean localOrRemote, String localPath, Map args) {
		this.localOrRemote = localOrRemote;
		this.localFilepath = localPath;
		this.definedArgs = args;
		// 首先得到本地的这个布局对象文件
		File file = new File(localPath);
		try {
			FileInputStream inputStream = new FileInputStream(file);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public LoadLayoutByArgs(boolean localOrRemote, String set, String subSet, String fileName, Map args) {
		this.localOrRemote = localOrRemote;
		this.remote_set = set;
		this.remote_subSet = subSet;
		this.remote_fileName = fileName;
		this.definedArgs = args;

		// Context id, BOB id and service URL all come from the same local domain, so the new
		// browser uses that domain's defaults.
		String contextId = PicGlobals.getDefaultContextId(DomainManager.getLocalDomain());
		String bobId = null;
		bobId = PicGlobals.getDefaultBOBId(DomainManager.getLocalDomain());
		String serviceURL = DomainManager.getLocalDomain();
		FileInfo fileInfo = PicGlobals.getDefaultPageFileInfo();
		IBrowser browser = IBrowserManager.getInstance().getNewFrameBrowser(contextId, bobId, serviceURL, fileInfo, 0);
		FileInfo finfo = null;
		try {
			finfo = new FileInfo("全景潮流图11.geo.pic.g");
			// A FileNotFoundException from opening the picture is only printed, and the view
			// layout is still loaded into the browser afterwards.
			browser.openPicture(finfo);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		IBrowser main = browser;
		LoadViewLayout loadView = new LoadViewLayout(main);
		// The constructor argument, not the definedArgs field, feeds the load, so calling
		// setDefinedArgs later has no effect on it.
		ViewLayoutPara para = new ViewLayoutPara(args, "newtest");

		loadView.loadView(para);

	}

	/**
	 * Sample run: a single mainFile entry is passed to the remote constructor, which performs the
	 * whole load.
	 */
	public static void main(String[] args) {
		Map maps = new HashMap();
		maps.put("mainFile", "复龙.fac.pic.g");
		
		LoadLayoutByArgs layoutArgs = new LoadLayoutByArgs(false, "layout","cclt", "openbyargs.cclt", maps);
	}

	public boolean isLocalOrRemote() {
		return localOrRemote;
	}

	public void setLocalOrRemote(boolean localOrRemote) {
		this.localOrRemote = localOrRemote;
	}

	public String getLocalFilepath() {
		return localFilepath;
	}

	public void setLocalFilepath(String localFilepath) {
		this.localFilepath = localFilepath;
	}

	public String getRemote_set() {
		return remote_set;
	}

	public void setRemote_set(String remote_set) {
		this.remote_set = remote_set;
	}

	public String getRemote_subSet() {
		return remote_subSet;
	}

	public void setRemote_subSet(String remote_subSet) {
		this.remote_subSet = remote_subSet;
	}

	public String getRemote_fileName() {
		return remote_fileName;
	}

	public void setRemote_fileName(String remote_fileName) {
		this.remote_fileName = remote_fileName;
	}

	public Map getDefinedArgs() {
		return definedArgs;
	}

	public void setDefinedArgs(Map definedArgs) {
		this.definedArgs = definedArgs;
	}
}
