/*
 * Holds one PDF entry's path, name, timestamps, size and flag fields, and getFile builds a new
 * File from path on each call.
 */
package app.file.model;

import java.io.File;
import java.io.Serializable;

public class FileItem implements Serializable {

	public String path;
	public String name;
	public long lastModified;
	public long size;
	public long lastOpened;
	public int favorite = 0;
	public int page = 1;
	public int recent = 0;

	public FileItem() {
	}

	public File getFile() {
		return new File(path);
	}

}
