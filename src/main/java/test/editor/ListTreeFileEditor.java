package test.editor;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.ListTreeEditor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.IntProperty;
import com.ixrovio.editor.property.StringProperty;

import java.io.File;

/**
 * A extension of the ListTreeEditor that shows a file tree built of
 * FileListEditors, starting at a root directory.
 */
public class ListTreeFileEditor extends ListTreeEditor {

	/** Automatically load files from this directory */
	protected final StringProperty rootDir = new StringProperty("rootDir");

	/**
	 * Depth of the subdirectories that should be automatically included into
	 * the tree on reload.
	 */
	protected final IntProperty depth = new IntProperty("depth");

	/**
	 * The size() of this editor, updated in onChange().
	 */
	protected final IntProperty size = new IntProperty("size");

	/** the currently selected FileListEditor */
	protected final EditorProperty selectedFile = new EditorProperty(
			"selectedFile", fileListEditorClass == null ? (fileListEditorClass = classForName("test.editor.FileListEditor"))
					: fileListEditorClass);

	protected final Operation reload = new Operation("reload") {
		public void execute() throws Exception {
			reload();
		}

		public ValidationState validate() {
			return null;
		}
	};

	protected final Operation unsetRoot = new Operation("unsetRoot") {
		public void execute() throws Exception {
			unsetRoot();
		}
	};

	public ListTreeFileEditor() {
		editorInit();
	}

	private void editorInit() {
		setItemClass(fileListEditorClass == null ? (fileListEditorClass = classForName("test.editor.FileListEditor"))
				: fileListEditorClass);

		this.add(rootDir);
		this.add(depth);
		this.add(size);
		this.add(selectedFile);
		this.add(reload);
		this.add(unsetRoot);

		// This default is set before setModified(false), so it does not count as a change.
		// Subclasses can supply another start directory.
		rootDir.setString(getInitialRootDirString());

		setModified(false);
		revalidate();
	}

	protected String getInitialRootDirString() {
		String userHome = System.getProperty("user.home");
		return userHome;
	}

	public void reload() {
		reload.check();
		FileListEditor root = new FileListEditor();
		root.setFile(new File(rootDir.getString()));
		// The whole subtree is built before setRoot, so the tree receives a root that is already
		// filled.
		root.refreshChildrenFiles(depth.toInt());
		setRoot(root);
	}

	protected void onSelectionChange() {
		super.onSelectionChange();

		int row = getFirstSelectedRow();
		if (row == -1) {
			selectedFile.setEditor(null);
		} else {
			IEditor ed = get(row);
			// Children of a selected file editor are loaded lazily and only once. Any other
			// selected editor leaves selectedFile unchanged.
			if (ed instanceof FileListEditor) {
				FileListEditor fed = (FileListEditor) ed;
				fed.loadChildrenFilesOnce();
				selectedFile.setEditor(ed);
			}
		}
	}

	protected void onChange() {
		super.onChange();
		// we are changing while loading
		if (size == null) {
			return;
		}
		this.size.setInt(size());
	}

	/** A FileListEditor is a leaf if it is not a directory */
	public boolean isLeaf(IEditor ed) {
		// Directories are never leaves, even empty or not yet loaded ones, so they can always be
		// expanded to trigger loading.
		if (ed instanceof FileListEditor) {
			FileListEditor fed = (FileListEditor) ed;
			return !fed.isDirectory();
		}
		return super.isLeaf(ed);
	}

	public void unsetRoot() {
		unsetRoot.check();
		setRoot(null);
	}

	static Class fileListEditorClass;

	/**
	 * Method used for Class objects initialization.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}

	}

}
