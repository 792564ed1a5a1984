package test.editor;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.SelectingTreeEditor;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.IntProperty;
import com.ixrovio.editor.property.StringProperty;

import java.io.File;

/**
 * A tree of FileEditors rooted at rootDir, loaded down to depth levels on reload.
 */
public class FileTreeEditor extends SelectingTreeEditor {

	/** Automatically load files from this path */
	protected final StringProperty rootDir = new StringProperty("rootDir");

	/**
	 * Depth of the subbdirectories that should be automatically included into
	 * the tree on reload.
	 */
	protected final IntProperty depth = new IntProperty("depth");

	/**
	 * The size() of this editor, updated in onChange().
	 */
	protected final IntProperty size = new IntProperty("size");

	/** the currently selected FileEditor */
	protected final EditorProperty selectedFile = new EditorProperty(
			"selectedFile", fileEditorClass == null ? (fileEditorClass = classForName("test.editor.FileEditor"))
					: fileEditorClass);

	protected final Operation reload = new Operation("reload") {
		public void execute() throws Exception {
			reload();
		}

		public ValidationState validate() {
			return null;
		}
	};

	protected final Operation removeSelected = new Operation("removeSelected") {
		public ValidationState validate() {
			if (hasSelection()) {
				IEditor ed = get(getFirstSelectedRow());
				// The root has no parent to be removed from, so it cannot be removed.
				if (getRoot() == ed) {
					return new ValidationState("Can't remove root file");
				}
				return null;
			}
			return new ValidationState("Select file to remove first");
		}

		public void execute() {
			removeSelected();
		};
	};

	protected final Operation addFile = new Operation("addFile") {
		public ValidationState validate() {
			if (hasSelection()) {
				return null;
			}
			return new ValidationState("Select folder in which to add a file first");
		}

		public void execute() throws Exception {
			addFile();
		}
	};
	
	protected final Operation clear = new Operation("clear") {
		public void execute() throws Exception {
			clear();
		}
	};

	public FileTreeEditor() {
		editorInit();
	}

	private void editorInit() {
		// this operation is known to this editor
		this.add(reload);

		this.add(rootDir);
		this.add(depth);
		this.add(size);
		this.add(selectedFile);
		this.add(removeSelected);
		this.add(addFile);
		this.add(clear);

		size.initWriteable(false);
		size.initMandatory(false);

		// By default a reload builds three levels below the root.
		depth.initInt(3);

		if (fileEditorClass == null)
			fileEditorClass = classForName("test.editor.FileEditor");
		setItemClass(fileEditorClass);
		setModified(false);
		revalidate();
	}

	protected void onChange() {
		// we are changing while loading
		if (size == null) {
			return;
		}
		this.size.setInt(size());
	}

	protected void onSelectionChange() {
		super.onSelectionChange();
		int row = getFirstSelectedRow();
		// Row -1 means nothing is selected, so selectedFile is cleared. Only a FileEditor can be
		// the selected file; the plain root before the first reload leaves it unchanged.
		if (row == -1) {
			selectedFile.setEditor(null);
		} else if (get(row) instanceof FileEditor) {
			selectedFile.setEditor(get(row));
		}
	}
	public void setRootDir(String rootDir) {
		this.rootDir.setString(rootDir);
	}
	public String getRootDir() {
		return rootDir.toString();
	}

	public void reload() {
		// A plain reload() is always silent.
		reload(true);
	}
	public void reload(boolean silent) {
		reload.check();

		clear();
		File rootdir = new File(rootDir.getString());
		FileEditor rootEd = new FileEditor();
		rootEd.setFile(rootdir);
		setRoot(rootEd);

		// build the tree in a separate editor and add it as a subtree
		if (silent) {
			// In silent mode the full tree is built in a separate editor and added here with a
			// single addSubtree call. The helper reloads with silent false, so the recursion stops
			// after one level.
			FileTreeEditor other = new FileTreeEditor();
			other.depth.setInt(depth.toInt());
			other.rootDir.setString(rootDir.toString());
			other.reload(false);
			IEditor oRootEd = other.getRoot();
			other.getChildren(oRootEd).iterator();
			addSubtree(rootEd, other, oRootEd, false);
		} else {
			populateFromDir(rootEd, depth.toInt());
		}
	}

	protected void populateFromDir(FileEditor dirEd, int depth) {
		// Depth counts levels below dirEd: depth 3 adds children, grandchildren and
		// great-grandchildren, and depth 0 adds nothing.
		if (depth <= 0) {
			return;
		}
		// listFiles gives an empty array for a plain file, so the recursion ends there.
		FileEditor[] eds = dirEd.listFiles();
		addChildren(dirEd, eds);
		for (int i = 0; i < eds.length; i++) {
			populateFromDir(eds[i], depth - 1);
		}
	}

	public void removeSelected() {
		removeSelected.check();
		int row = getFirstSelectedRow();
		IEditor ed = get(row);
		IEditor parent = getParent(ed);
		// validate excludes the root, so the selected editor always has a parent.
		removeChild(parent, ed);
	}

	/** 
	 * Add a new FileEditor to the first selected node in the Tree.
	 */
	public void addFile() {
		addFile.check();
		int row = getFirstSelectedRow();
		// The new FileEditor goes under the selected node, whether it is a file or a folder, and
		// starts without a filename.
		IEditor parent = get(row);
		FileEditor newEd = new FileEditor();
		addChild(parent, newEd);
	}
	
	public void clear() {
		super.clear();
	}



	static Class fileEditorClass;

	/**
	 * Method used for Class objects initialisation.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}

	}

}
