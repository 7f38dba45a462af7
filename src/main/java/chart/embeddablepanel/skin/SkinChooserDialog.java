/*
 * Modal dialog that records whether embeddable panels use a skin and, if so, which .skn file from
 * the server's data/graph/skin directory. The constructor builds the radio buttons, chooser button
 * and file label, then restores an earlier choice from skinConfig.xml in TempDir.SKIN_ROOT through
 * changeUI. The radio selection and skinFile are the shared state: the chooser and changeUI write
 * them, and saveConfigFile turns them into a one-element GBK XML file when OK is pressed. Cancel
 * and a successful OK both end through close.
 */
package chart.embeddablepanel.skin;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;
import agency.message.base.DomainManager;
import agency.message.fileserv.FileServ;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import support.DataClient;
import support.TempDir;

import uiframework.widgets.remoteFileChooser.RemoteFileChooser;

/**
 * 皮肤读取对话框
 */
public class SkinChooserDialog extends JDialog {

    private static final long serialVersionUID = -8925055294783092552L;

    private static final String TITLE = "嵌入面板皮肤选择器";
    private static final int DEFAULT_WIDTH = 400;
    private static final int DEFAULT_HEIGTH = 200;

    private JRadioButton noSkin;
    private JRadioButton useSkin;
    private JButton chooseButton;
    private RemoteFileChooser remoteFileChooser;
    /**
     * Path picked in the remote chooser or read from the config; while it is null saveConfigFile
     * writes an empty skinFile attribute.
     */
    private File skinFile;
    private JLabel skinName;

    // 皮肤配置文件
    public static final File CONFIG_FILE = new File("data/graph/skin", "skinConfig.xml");

    public SkinChooserDialog(Frame frame) {
        // Modal, so showing the dialog blocks the caller until it is closed.
        super(frame, true);
        setTitle(TITLE);
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGTH);
        setLayout(new BorderLayout());
        add(createMainPanel(), BorderLayout.CENTER);
        add(createButtonPanel(), BorderLayout.SOUTH);
        setLocationByPlatform(true);
        // Loading comes last because changeUI writes to the radio buttons, chooseButton and
        // skinName, which exist only after createMainPanel has run.
        loadConfigFile();
    }

    private JPanel createMainPanel() {
        JPanel panel = new JPanel();
        noSkin = new JRadioButton("无皮肤");
        // No skin is the default, and it stays selected when no config file is found.
        noSkin.setSelected(true);

        useSkin = new JRadioButton("使用皮肤");
        ButtonGroup group = new ButtonGroup();
        group.add(noSkin);
        group.add(useSkin);

        chooseButton = new JButton("选择皮肤...");
        chooseButton.setEnabled(!noSkin.isSelected());
        // Only noSkin has a listener: selecting useSkin deselects noSkin through the ButtonGroup,
        // which fires this change too, so one listener keeps the button's enabled state in step
        // with both radios.
        noSkin.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                chooseButton.setEnabled(!noSkin.isSelected());
            }
        });
        
        skinName = new JLabel();

        chooseButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The remote chooser is created on the first click and reused after that, keeping
                // its last directory.
                if (remoteFileChooser == null) {
                    // 初始化远程文件选择器
                    initRemoteFileChooser();
                }
                int result = remoteFileChooser.showOpenDialog(SkinChooserDialog.this);
                // Only a result of 0 stores the selection; any other result leaves skinFile and
                // the label as they were.
                if (result == 0) {
                    // 选择了文件
                    skinFile = remoteFileChooser.getSelectedFile();
                    skinName.setText(skinFile.getName());
                }
            }
        });

        panel.add(noSkin);
        panel.add(useSkin);
        panel.add(chooseButton);
        panel.add(skinName);
        return panel;
    }

    private void initRemoteFileChooser() {
        remoteFileChooser = new RemoteFileChooser();
        remoteFileChooser.setCurrentDirectory("data/graph/skin");
        remoteFileChooser.setDefaultDirectory("data/graph/skin");
        // Browsing is limited to the skin directory as its only root, and the filter shows files
        // ending in .skn, matched without regard to case.
        remoteFileChooser.setRoots(Arrays.asList("data/graph/skin"));
        remoteFileChooser.setFileFilter(new FileNameExtensionFilter("皮肤文件", "skn"));
    }

    private JPanel createButtonPanel() {
        JPanel panel = new JPanel();
        JButton okButton = new JButton("确定");
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // 保存配置文件到本地
                    saveLocalFile(CONFIG_FILE);
                    // Reached only when saving succeeded; on failure the message is shown and the
                    // dialog stays open.
                    close();
                } catch (Exception e1) {
                    JOptionPane.showMessageDialog(SkinChooserDialog.this, "保存配置文件失败", "错误", JOptionPane.ERROR_MESSAGE);
                    e1.printStackTrace();
                }

            }
        });

        JButton cancelButton = new JButton("取消");
        cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        panel.add(okButton);
        panel.add(cancelButton);
        return panel;
    }
    
    /**
     * 保存配置文件到远程服务器
     */
    private void saveRemoteFile(File file) throws Exception {
        // 保存到本地
        File tempFile = saveLocalFile(file);
        // 上传到远程服务器
        FileServ.saveFile(file.getPath(), tempFile, -1, 0);
    }

    private File saveLocalFile(File file) throws IOException {
        // 保存到本地
        File tempFile = new File(TempDir.SKIN_ROOT, file.getName());
        // The temp file is returned so a caller can pass the written file on.
        saveConfigFile(tempFile);
        return tempFile;
    }

    /**
     * 保存配置文件
     */
    private void saveConfigFile(File file) throws IOException {
        Writer fw = null;
        try {
            // Missing parent directories are created so the FileOutputStream below can open the
            // file.
            if (!file.getParentFile().isDirectory()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"GBK\"?>");
            // skinFile is written even when no skin is selected, so the last chosen path survives;
            // with a skin selected and the file data/graph/skin/a.skn the result is <skin
            // useSkin="true" skinFile="data/graph/skin/a.skn" />.
            sb.append("<skin").append(" useSkin=\"").append(String.valueOf(!noSkin.isSelected())).append("\"")
                    .append(" skinFile=\"").append(skinFile == null ? "" : escapeXml(skinFile.getPath()))
                    .append("\"").append(" />");
            // The writer's encoding matches the GBK declaration in the header, so the parser
            // decodes non-ASCII characters in the path the same way they were written.
            fw = new OutputStreamWriter(new FileOutputStream(file), "GBK");
            fw.write(sb.toString());
        } catch (Exception e) {
            // Any failure is wrapped so callers handle a single IOException type.
            throw new IOException(e);
        } finally {
            // The writer is flushed and closed whether or not the write succeeded.
            if (fw != null) {
                fw.flush();
                fw.close();
            }

        }
    }

    /**
     * 转义属性值中的XML特殊字符
     */
    private static String escapeXml(String text) {
        // & is replaced first so the entities added by later replacements are not escaped again:
        // a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * 创建不解析外部实体的XML解析器
     */
    private static SAXBuilder createSafeBuilder() {
        SAXBuilder bulder = new SAXBuilder();
        // Turning off external general and parameter entities keeps the parser from resolving
        // entity references to outside resources while reading a config.
        bulder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        bulder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return bulder;
    }

    /**
     * 判断远程文件是否存在
     */
    private boolean isRemoteFileExist(File file) throws DataFaultException, ServiceConnectionException,
            LocatorException, ProxyFaultException {
        String domainName = DomainManager.getDomainName();
        // The file server reports a missing file as info with an empty file name, which this
        // treats as absent.
        return !FileServ.getInfoFile(domainName, file.getPath()).getFileName().equals("");
    }

    private void loadConfigFile() {
        // Only CONFIG_FILE's name is used, combined with TempDir.SKIN_ROOT, matching where
        // saveLocalFile writes; without that file the dialog keeps its defaults.
        File file = new File(TempDir.SKIN_ROOT, CONFIG_FILE.getName());
        // 判断本地文件是否存在
        if (file.exists()) {
            // 本地配置文件存在直接载入
            loadLocalConfigFile(file);
        }
    }

    private void loadLocalConfigFile(File file) {
        SAXBuilder bulder = createSafeBuilder();
        try {
            Document document = bulder.build(new FileInputStream(file));
            changeUI(document);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(SkinChooserDialog.this, "载入配置文件失败", "错误", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * 载入远程配置文件
     */
    private void loadRemoteConfigFile() {
        try {
            // 判断远程文件是否存在
            if (isRemoteFileExist(CONFIG_FILE)) {
                // The config is read as bytes from the current domain's file server at
                // CONFIG_FILE's path and parsed the same way as the local file.
                byte[] bytes = DataClient.getByteFile(DomainManager.getDomainName(), CONFIG_FILE.getPath());
                SAXBuilder bulder = createSafeBuilder();
                Document document = bulder.build(new ByteArrayInputStream(bytes));
                changeUI(document);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(SkinChooserDialog.this, "载入配置文件失败", "错误", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void changeUI(Document document) {
        Element root = document.getRootElement();
        if (root != null) {
            // The root name is compared ignoring case; any other root leaves the dialog unchanged.
            if ("skin".equalsIgnoreCase(root.getName())) {
                String useSkinState = root.getAttributeValue("useSkin");
                if (useSkinState != null && !useSkinState.equals("")) {
                    // parseBoolean yields true only for "true" in any case, so any other non-empty
                    // value selects no skin; a missing or empty attribute keeps the current
                    // selection.
                    if (Boolean.parseBoolean(useSkinState)) {
                        useSkin.setSelected(true);
                    } else {
                        noSkin.setSelected(true);
                    }
                    chooseButton.setEnabled(!noSkin.isSelected());
                }
                
                String skinFilePath = root.getAttributeValue("skinFile");
                // An empty skinFile, as written when none was chosen, leaves skinFile and the
                // label untouched.
                if(skinFilePath != null && !skinFilePath.equals("")) {
                	skinFile = new File(skinFilePath);
                	skinName.setText(skinFile.getName());
                }
            }
        }
    }
    
    private void close() {
        // With a parent the dialog is only disposed; without one the whole process exits.
        if (getParent() != null) {
            this.dispose();
        } else {
            System.exit(0);
        }
    }
}
