package support;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the suite's support library: a file chooser filter by extensions.
 */
public class CustomFileFilter extends FileFilter {

	private final List<String> extensions = new ArrayList<String>();

	private String description;

	/** The extension after the last dot, lower case; null when there is none. */
	public static String getExtension(File f) {
		if (f == null) {
			return null;
		}
		String name = f.getName();
		int i = name.lastIndexOf('.');
		if (i > 0 && i < name.length() - 1) {
			return name.substring(i + 1).toLowerCase();
		}
		return null;
	}

	public void addExtension(String extension) {
		extensions.add(extension.toLowerCase());
	}

	public String[] getExtensions() {
		return extensions.toArray(new String[extensions.size()]);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public boolean accept(File f) {
		return f.isDirectory() || extensions.contains(getExtension(f));
	}
}
