package uiframework.widgets.remoteFileChooser;

/**
 * Stand-in for the outside UI library's remote file chooser: a file type read from
 * filetypeinfo.xml (description, extension and the folder files of that type are stored in).
 */
public class FileTypeInfo {

    private String typeDescription;

    private String extensionName;

    private String storePath;

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public String getExtensionName() {
        return extensionName;
    }

    public void setExtensionName(String extensionName) {
        this.extensionName = extensionName;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }
}
