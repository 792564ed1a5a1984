/*
 * Keeps a file path in filename, and that property's onChange keeps name equal to the path's last
 * segment. The constructor registers the three properties, sets the icon URL, marks the editor
 * unmodified and revalidates. listFiles reads the directory named by filename and wraps each entry
 * in a new FileEditor through setFile.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.property.ImageProperty;
import com.ixrovio.editor.property.StringProperty;

import java.io.File;

import test.ImageUrls;

/**
 * This is an editor that can hold some information about a file, we are mainly
 * interested in the filename.
 */
public class FileEditor extends Editor {
	protected final StringProperty name = new StringProperty("name");

	protected final ImageProperty image = new ImageProperty("image");

	protected final StringProperty filename = new StringProperty("filename") {
		protected void onChange() {
			// Searching the bare separator for its last segment would give an empty name, so the
			// root shows the separator itself as its name.
			if (getString().equals(File.separator)) {
				name.setString(File.separator);
				return;
			}
			// Example: with "/" as separator, "/home/a.txt" gives lastSlash 5 and name "a.txt"; a
			// path without any separator becomes the name unchanged.
			int lastSlash = getString().lastIndexOf(File.separator);
			if (lastSlash != -1) {
				name.setString(getString().substring(lastSlash + 1));
			} else {
				name.setString(getString());
			}
		};
	};

	public FileEditor() {
		editorInit();
	}

	private void editorInit() {
		this.add(name);
		this.add(filename);
		this.add(image);
		image.initURL(ImageUrls.UNIT16);
		setModified(false);
		revalidate();
	}

	public void setFile(File file) {
		setFilename(file.getAbsolutePath());
	}

	public void setFilename(String filename) {
		this.filename.setString(filename);
	}

	public String getFilename() {
		return filename.toString();
	}

	private static final FileEditor[] EMPTY_LIST = new FileEditor[] {};

	public FileEditor[] listFiles() {
		File dir = new File(filename.getString());
		if (!dir.isDirectory()) {
			return EMPTY_LIST;
		}
		File[] files = dir.listFiles();
		// A null array means the directory could not be read, so this case also yields the shared
		// empty array.
		if (files == null) {
			return EMPTY_LIST;
		}
		FileEditor[] result = new FileEditor[files.length];
		for (int i = 0; i < files.length; i++) {
			FileEditor fileEd = new FileEditor();
			fileEd.setFile(files[i]);
			result[i] = fileEd;
		}
		return result;
	}
}
