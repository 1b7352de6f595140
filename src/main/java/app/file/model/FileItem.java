package app.file.model;

import java.io.File;
import java.io.Serializable;

/**
 * Serializable so a whole item can be put into an Intent extra when a file is opened.
 */
public class FileItem implements Serializable {

	public String path;
	public String name;
	public long lastModified;
	public long size;
	public long lastOpened;
	public int mode = 0;
	public int viewType = 1;
	public int position = 0;

	public FileItem() {
	}

	public File getFile() {
		return new File(path);
	}

}
