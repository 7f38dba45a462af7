package agency.message.fileadm.DataModle;

/** Stand-in for the file server's file information: a file's name and version (its time, in seconds). */
public class InfoFile {

	private final String fileName;

	private final long version;

	public InfoFile(String fileName, long version) {
		this.fileName = fileName;
		this.version = version;
	}

	public String getFileName() {
		return fileName;
	}

	public long getVersion() {
		return version;
	}
}
