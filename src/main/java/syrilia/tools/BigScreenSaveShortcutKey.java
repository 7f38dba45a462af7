/*
 * Captures the layout of every open browser frame as a named scheme and stores it in the XML file
 * fullSreenScheme.xml under the working directory's layoutfiles folder. It also writes one
 * serialized .cclt file for each frame that has a root container. savefangan walks the frames in
 * index order and fills parallel lists that share that index. It packs those lists into a
 * GuardModeItemBean held in a static field and hands the bean to saveElement, which replaces any
 * scheme of the same name and rewrites the whole file. deleteScheme removes schemes by name from
 * the same file.
 */
package syrilia.tools;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JViewport;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

import syrilia.Browser;
import syrilia.browser.control.tooltip.ToolTipShowProperty;
import syrilia.browser.docking.topics.GuardModeItemBean;
import syrilia.browser.manager.BrowserBaseFrameManager;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.ScreenTool;

import support.SystemConfig;

public class BigScreenSaveShortcutKey {

    /**
     * Holds the bean built by the latest savefangan call; being static, it is shared by every
     * instance and replaced on each save.
     */
    private static GuardModeItemBean guardModeItem;


    /**
     * Reports failure if any expected .cclt file is absent after writing, or if saveElement
     * returns false. The frame count is read again on each loop and again inside saveElement, so
     * frames must not be added or removed during a save, or the lists and the count will disagree.
     */
    public void savefangan(String name) {

        // 准备要存的cclt文件
        List cclnames = new ArrayList();
        // Stays true unless a .cclt file that was meant to be written is absent afterwards.
        boolean ccltSaved = true;
        // One timestamp serves the whole save, and frame i gets time + i, so names within one save
        // are distinct: a timestamp of 1000 gives 1000.cclt and 1001.cclt for two frames.
        long time = new Date().getTime();
        for (int i = 0; i < BrowserBaseFrameManager.getInstance().getBaseFrameCount(); i++) {
            cclnames.add(String.valueOf(time + i) + ".cclt");
        }

        // Every list below is filled once per frame, in frame order, so index i describes frame i
        // in each of them; saveElement reads them back by that index.
        List fileNameList = new ArrayList();
        List applicationNameList = new ArrayList();
        List xPosPercentList = new ArrayList();
        List yPosPercentList = new ArrayList();
        List widthPercentList = new ArrayList();
        List heightPercentList = new ArrayList();
        List zoomScaleList = new ArrayList();
        List xMoveList = new ArrayList();
        List yMoveList = new ArrayList();
        List browserNames = new ArrayList();
        List domainNames = new ArrayList();
        List contextNames = new ArrayList();
        List openTypes = new ArrayList();

        // 小数格式化到五位
        DecimalFormat df = new DecimalFormat("0.00000");
        for (int i = 0; i < BrowserBaseFrameManager.getInstance().getBaseFrameCount(); i++) {
            BrowserBaseFrame bBaseFrame = BrowserBaseFrameManager.getInstance().getBrowserBaseFrameAt(i);

            Browser browser = bBaseFrame.getBrowser();
            String applicationName = browser.getContextManager().getCurrentApp().getAppName(); // 应用名称
            String fileName = browser.getDrawPanel().getFileInfo().getFileName(); // 文档名称

            // 如果有cclt保存cclt文件
            String cclName = (String) cclnames.get(i);
            if (!"".equals(cclName) && cclName != null) {
                if (browser.getRootContainer() != null) {
                    // saveCCLTFile only prints a failed write; a missing file then marks the
                    // whole save as failed.
                    saveCCLTFile(cclName, browser);
                    if (!new File(SystemConfig.getSystemWorkingDir() + "layoutfiles/" + cclName).exists()) {
                        ccltSaved = false;
                    }
                } else {
                    // A frame without a root container keeps an empty cclt name in its slot, so
                    // the lists stay aligned and its XML entry names no layout file.
                    cclnames.set(i, "");
                }
            }

            // 获取领域，环境名字
            String domainName = bBaseFrame.getDomainManager().getDomainName();
            String contextName = browser.getContextManager().getCurrentContext().getContextName();

            // Domain and context names are taken per frame, from that frame's domain manager and
            // its browser's current context.
            domainNames.add(domainName);
            contextNames.add(contextName);

            // 是小窗口还是全屏显示
            openTypes.add(String.valueOf(ToolTipShowProperty.getInstance().getFullScreenDisp()));
            // 获取应用程序切换名字
            applicationNameList.add(applicationName); // 应用

            // 获取文档切换名字
            fileNameList.add(fileName);

            // 缩放因子
            String zoomScale =
                String.valueOf(browser.getApplicationProperty().getScreenScale());
            // The zoom factor is stored as plain String.valueOf text, not through the five-decimal
            // format.
            zoomScaleList.add(zoomScale);

            // 窗口横向位置占屏幕分辨率百分比
            Dimension dim = ScreenTool.getAllScreenSize();
            // Window position and size are stored as fractions of the combined screen size from
            // ScreenTool rather than in pixels: a frame at x 960 on a 1920-wide area gives 0.5.
            double screenWidth = dim.getWidth();
            double screenHeight = dim.getHeight();
            double xPosPercent =
                bBaseFrame.getContainer().getX() / screenWidth;
            double yPosPercent =
                bBaseFrame.getContainer().getY() / screenHeight;
            double widthPercent =
                bBaseFrame.getContainer().getWidth() / screenWidth;
            double heightPercent =
                bBaseFrame.getContainer().getHeight() / screenHeight;

            // 文档展示位置
            JViewport viewport =
                browser.getDrawPanel().getBrowser().getDrawScrollPane().getViewport();
            //获取viewport中的viewPosition信息,左上角点的位置
            double xMove = viewport.getViewPosition().getX();
            double yMove = viewport.getViewPosition().getY();

            // The "0.00000" pattern always yields five decimals, so 1/3 becomes "0.33333".
            xPosPercentList.add(df.format(xPosPercent));
            yPosPercentList.add(df.format(yPosPercent));
            widthPercentList.add(df.format(widthPercent));
            heightPercentList.add(df.format(heightPercent));
            // Scroll offsets stay in pixels, not fractions, but use the same pattern, so 120
            // becomes "120.00000".
            xMoveList.add(df.format(xMove));
            yMoveList.add(df.format(yMove));

            // Concatenating "" turns a null name into the text "null", which is then mapped to an
            // empty string; a browser really named "null" is stored as empty too.
            String browserName = browser.getName() + "";
            if (browserName.equals("null")) {
                browserName = "";
            }
            browserNames.add(browserName);
        }
        // A new bean is built on every save and replaces the static one.
        guardModeItem = new GuardModeItemBean();
        guardModeItem.setName(name);

        guardModeItem.setCcltNameList(cclnames);
        guardModeItem.setAppSwitchNameList(applicationNameList);
        guardModeItem.setgFileNameList(fileNameList);
        guardModeItem.setxPosPercentList(xPosPercentList);
        guardModeItem.setyPosPercentList(yPosPercentList);
        guardModeItem.setWidthPercentList(widthPercentList);
        guardModeItem.setHeightPercentList(heightPercentList);
        guardModeItem.setZoomScaleList(zoomScaleList);
        guardModeItem.setxMoveList(xMoveList);
        guardModeItem.setyMoveList(yMoveList);
        guardModeItem.setBrowserNameList(browserNames);
        guardModeItem.setDomainSwitchNameList(domainNames);
        guardModeItem.setContextSwitchNameList(contextNames);
        guardModeItem.setOpenTypeList(openTypes);

        // 保存完毕
        if (ccltSaved && saveElement(guardModeItem)) {
            JOptionPane.showMessageDialog(null, "保存成功!",
                                          "保存布局",
                                          JOptionPane.WARNING_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(null, "保存失败!",
                                          "保存布局",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * 保存布局文件
     */
    private boolean saveElement(GuardModeItemBean guardModeItem) {
        // The leading // matches schemeRoot at any depth; in a file this class created it is the
        // document root itself.
        String rootNodePath = "//schemeRoot";

        // 找到schemeItem节点(注意一定要使用此xpath查询 schemeRoot下所有方案项必须是schemeItem)
        String schemeItemNodePath = "//schemeRoot/schemeItem";
        boolean saveSuccess = false;

        try {
            // 判断目录是否存在
            File dictionary =
                new File(SystemConfig.getSystemWorkingDir(),
                         "layoutfiles");
            // mkdirs also creates missing parent folders; its result is not checked, and a failure
            // surfaces as an IOException from createNewFile.
            if (!dictionary.exists()) {
                dictionary.mkdirs();
            }
            File file =
                new File(SystemConfig.getSystemWorkingDir() + "layoutfiles/" +
                         "fullSreenScheme.xml");
            // A newly created file is empty, so it is treated below as a new document.
            if (!file.exists()) {
                file.createNewFile();
            }
            SAXBuilder builder = new SAXBuilder();
            Document document = null;
            Element rootElement = null;
            int frameCount =
                BrowserBaseFrameManager.getInstance().getBaseFrameCount();
            // With no frames, this returns false before anything is parsed or written, so existing
            // schemes are kept.
            if (frameCount == 0) {
                return false;
            }
            // A zero-length file gets a fresh schemeRoot document instead of being parsed, because
            // parsing empty input would throw JDOMException.
            if (file.length() == 0) {
                Element root = new Element("schemeRoot");
                document = new Document(root);
            } else {
                document = builder.build(file);
            }
            rootElement = document.getRootElement();
            // The file's root must be schemeRoot; otherwise this is null, and the addContent call
            // below throws a NullPointerException that neither catch handles.
            Element schemeRootNode =
                (Element) XPath.selectSingleNode(rootElement, rootNodePath);

            List schemeItemNodes =
                XPath.selectNodes(rootElement, schemeItemNodePath);
            Iterator schemeItemIter = schemeItemNodes.iterator();

                // 查找是否有重名文件名
                while (schemeItemIter.hasNext()) {
                    Element temp = (Element) schemeItemIter.next();

                    String fileTitle = temp.getAttributeValue("name");
                    // 删除该同名schemeItem
                    if (guardModeItem.getName().equals(fileTitle)) {
                        // 删除同名节点
                        temp.getParentElement().removeContent(temp);
                    }
                }

                // The new scheme is appended after all existing items under schemeRoot.
                Element schemeItemNode = new Element("schemeItem");
                // 名称
                schemeItemNode.setAttribute("name", guardModeItem.getName());

                // 各窗口的保存信息
                List gFileNameList = guardModeItem.getgFileNameList();
                List ccltNameList = guardModeItem.getCcltNameList();
                List applicationNameList = guardModeItem.getAppSwitchNameList();
                List xPosPercentList = guardModeItem.getxPosPercentList();
                List yPosPercentList = guardModeItem.getyPosPercentList();
                List widthPercentList = guardModeItem.getWidthPercentList();
                List heightPercentList = guardModeItem.getHeightPercentList();
                List zoomScaleList = guardModeItem.getZoomScaleList();
                List xMoveList = guardModeItem.getxMoveList();
                List yMoveList = guardModeItem.getyMoveList();
                List browserNames = guardModeItem.getBrowserNameList();
                List domainSwitchNames = guardModeItem.getDomainSwitchNameList();
                List contexSwitchNames = guardModeItem.getContextSwitchNameList();
                List openTypeList = guardModeItem.getOpenTypeList();
                String openType = "";
                List fileNodes = new ArrayList();
                // Index i is read from every list, so each list needs at least frameCount entries.
                // savefangan supplies exactly that while the count is unchanged; otherwise get
                // throws IndexOutOfBoundsException, which is not caught here.
                for (int i = 0; i < frameCount; i++) {
                    // If the file name list is empty, no fileItem is added and the scheme element
                    // carries only its name.
                    if (gFileNameList != null &&
                        gFileNameList.size() != 0) {
                        Element fileNode = new Element("fileItem");

                        // 文档名称
                        String gFileName = (String) gFileNameList.get(i);
                        // cclt文件名
                        String ccltName = (String) ccltNameList.get(i);
                        // 应用程序切换名字
                        String applicationName =
                            (String) applicationNameList.get(i);
                        // 窗口横向位置占屏幕分辨率百分比
                        String xPosPercent = (String) xPosPercentList.get(i);
                        // 窗口纵向位置占屏幕分辨率百分比
                        String yPosPercent = (String) yPosPercentList.get(i);
                        // 窗口横向长度占屏幕分辨率百分比
                        String widthPercent = (String) widthPercentList.get(i);
                        // 窗口纵向长度占屏幕分辨率百分比
                        String heightPercent = (String) heightPercentList.get(i);

                        // 缩放因子
                        String zoomScale = (String) zoomScaleList.get(i);
                        String xMove = (String) xMoveList.get(i);
                        String yMove = (String) yMoveList.get(i);
                        String browserName = (String) browserNames.get(i);
                        String domainSwitchName = (String) domainSwitchNames.get(i);
                        String contextSwitchName = (String) contexSwitchNames.get(i);
                        // Each entry holds the same global full-screen setting, read once per
                        // frame in savefangan.
                        openType = (String) openTypeList.get(i);

                        // 文档名
                        fileNode.setAttribute("gFileName", gFileName);
                        // cclt名
                        fileNode.setAttribute("ccltName", ccltName);
                        // 领域，环境切换名
                        fileNode.setAttribute("domainSwithName", domainSwitchName);
                        fileNode.setAttribute("contextSwithName", contextSwitchName);
                        // 切换方案名
                        fileNode.setAttribute("appSwitchName", applicationName);
                        // 窗口缩放因子
                        fileNode.setAttribute("zoomScale", zoomScale);
                        // 窗口横向位置占屏幕分辨率百分比
                        fileNode.setAttribute("xPosPercent", xPosPercent);
                        // 窗口纵向位置占屏幕分辨率百分比
                        fileNode.setAttribute("yPosPercent", yPosPercent);
                        // 窗口横向长度占屏幕分辨率百分比
                        fileNode.setAttribute("widthPercent", widthPercent);
                        // 窗口纵向长度占屏幕分辨率百分比
                        fileNode.setAttribute("heightPercent", heightPercent);
                        // 窗口滚动条位置
                        fileNode.setAttribute("xMove", xMove);
                        fileNode.setAttribute("yMove", yMove);
                        // 浏览器名字
                        fileNode.setAttribute("browserName", browserName);
                        // 打开浏览器的类型
                        fileNode.setAttribute("openType", openType);
                        fileNodes.add(fileNode);
                    }
                }
                if (fileNodes != null && fileNodes.size() > 0) {
                    for (Object fileSchemeItemNode : fileNodes) {
                        schemeItemNode.addContent((Element) fileSchemeItemNode);
                    }
                }

                // Nothing is added to the tree until all fileItems are built, so an exception in
                // the loop leaves the document and the file unchanged.
                schemeRootNode.addContent(schemeItemNode);

            // 格式化输出到文件
            Format format = Format.getPrettyFormat();
            XMLOutputter outputer = new XMLOutputter(format);
            // FileOutputStream truncates the file, so the whole document, old schemes included, is
            // written anew.
            outputer.output(document, new FileOutputStream(file));
            // A save with no frames returns before the file is rewritten and is reported as a
            // failure.
            saveSuccess = frameCount > 0 ? true : false;
        } catch (JDOMException e) {
            e.printStackTrace();
            saveSuccess = false;
        } catch (IOException e) {
            e.printStackTrace();
            saveSuccess = false;
        }

        return saveSuccess;
    }

    // 保存cclt文件
    private static void saveCCLTFile(String cclName, Browser browser) {
        // The container is serialized into memory before the target file is opened, so if
        // write(oos) throws, no file is created by this call.
        try {
            String filePath =
                SystemConfig.getSystemWorkingDir() + "layoutfiles/" + cclName; // 文件路径
            ByteArrayOutputStream baos =
                new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);


            browser.getRootContainer().write(oos);
            // Closing the object stream flushes its buffered data into baos; toByteArray below
            // would miss that data without it.
            oos.close();

            File ccltFile = new File(filePath);
            FileOutputStream fos = new FileOutputStream(ccltFile);
            try {
                fos.write(baos.toByteArray());
            } finally {
                // Closed in finally, so the handle is released even when the write fails.
                fos.close();
            }
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the target after any IOException makes savefangan's existence check see the
            // file as missing and report failure.
            new File(SystemConfig.getSystemWorkingDir() + "layoutfiles/" + cclName).delete();
        }
    }


    /***
     * 根据名称删除方案
     */
    public boolean deleteScheme(String name) {
        // Returns true once the file is rewritten, including when no scheme matched.
        boolean saveSuccess = false;
        try {
            File file =
                new File(SystemConfig.getSystemWorkingDir() + "layoutfiles/" +
                         "fullSreenScheme.xml");
            // 找到schemeItem节点(注意一定要使用此xpath查询 schemeRoot下所有方案项必须是schemeItem)
            String schemeItemNodePath = "//schemeRoot/schemeItem";
            SAXBuilder builder = new SAXBuilder();
            Document document = null;
            Element rootElement = null;

            // A missing file also has length 0, so it is written out anew holding only schemeRoot;
            // if the layoutfiles folder is absent, FileOutputStream throws and false is returned.
            if (file.length() == 0) {
                Element root = new Element("schemeRoot");
                document = new Document(root);
            } else {
                document = builder.build(file);
            }

            rootElement = document.getRootElement();

            List schemeItemNodes =
                XPath.selectNodes(rootElement, schemeItemNodePath);
            Iterator schemeItemIter = schemeItemNodes.iterator();

            // 查找是否有重名文件名
            while (schemeItemIter.hasNext()) {
                Element temp = (Element) schemeItemIter.next();

                String fileTitle = temp.getAttributeValue("name");
                // 删除该同名schemeItem
                if (name.equals(fileTitle)) {
                    // 删除同名节点
                    temp.getParentElement().removeContent(temp);
                }
            }

            // 格式化输出到文件
            Format format = Format.getPrettyFormat();
            XMLOutputter outputer = new XMLOutputter(format);
            outputer.output(document, new FileOutputStream(file));
            // Set only after the output call returns without an exception.
            saveSuccess = true;
        } catch (JDOMException e) {
            e.printStackTrace();
            saveSuccess = false;
        } catch (IOException e) {
            e.printStackTrace();
            saveSuccess = false;
        }
        return saveSuccess;
    }
}
