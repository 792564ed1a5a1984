package test.editor;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.SortingMapEditor;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.property.ImageProperty;
import com.ixrovio.editor.property.StringProperty;

import java.io.File;

import test.ImageUrls;

/**
 * Represents a file in a list of files; as a directory it holds the files of
 * the underlying directory as FileListEditor children.
 */
public class FileListEditor extends SortingMapEditor {

	/** The type of file, folder or file */
	private boolean isDirectory = false;

	/** The "name" of the file (i.e. what is shown in the ui) */
	protected final StringProperty name = new StringProperty("name") {
		public void setString(String string) {
			super.setString(string);
		};
	};

	protected final StringProperty filename = new StringProperty("filename") {
		protected void onChange() {
			// This follows the same naming rule as FileEditor: a path that is only the separator
			// is named by it, otherwise the name is the part after the last separator.
			if (getString().equals(File.separator)) {
				name.setString(File.separator);
				return;
			}
			int lastSlash = getString().lastIndexOf(File.separator);
			if (lastSlash != -1) {
				name.setString(getString().substring(lastSlash + 1));
			} else {
				name.setString(getString());
			}
		}
	};

	protected final ImageProperty image = new ImageProperty("image");

	protected final Operation refreshChildrenFiles = new Operation(
			"refreshChildrenFiles") {
		public void execute() throws Exception {
			refreshChildrenFiles();
		}
	};

	private static final ValidationState INVALID_REMOVE = new ValidationState(
			"Select files to remove first");

	protected final Operation removeSelected = new Operation("removeSelected") {
		public ValidationState validate() {
			// Returning null means valid, so removal is enabled only while at least one file is
			// selected.
			if (hasSelection()) {
				return null;
			}
			return INVALID_REMOVE;
		}

		public void execute() throws Exception {
			removeSelected();
		}
	};

	private static final ValidationState INVALID_MOVE_UP = new ValidationState(
			"Select single file to move up first");

	private static final ValidationState INVALID_MOVE_UP_FURTHER = new ValidationState(
			"Can't move up further");

	protected final Operation moveUpSelected = new Operation("moveUpSelected") {
		public ValidationState validate() {
			// Moving up needs exactly one selected row, and that row must not be the first one.
			if (getSelectionSize() != 1) {
				return INVALID_MOVE_UP;
			}
			if (getFirstSelectedRow() == 0) {
				return INVALID_MOVE_UP_FURTHER;
			}
			return null;
		}

		public void execute() throws Exception {
			moveUpSelected();
		}
	};

	private static final ValidationState INVALID_MOVE_DOWN = new ValidationState(
			"Select single file to move down first");

	private static final ValidationState INVALID_MOVE_DOWN_FURTHER = new ValidationState(
			"Can't move down further");

	protected final Operation moveDownSelected = new Operation(
			"moveDownSelected") {
		public ValidationState validate() {
			if (getSelectionSize() != 1) {
				return INVALID_MOVE_DOWN;
			}
			// The last row is size() - 1, so it cannot move down further.
			if (getFirstSelectedRow() == size() - 1) {
				return INVALID_MOVE_DOWN_FURTHER;
			}
			return null;
		}

		public void execute() throws Exception {
			moveDownSelected();
		}
	};

	private static final ValidationState INVALID_READD = new ValidationState(
			"Select single file to re-add");

	protected final Operation reAdd = new Operation("reAdd") {
		public ValidationState validate() {
			// Re-adding works on a single editor, so exactly one row must be selected.
			if (getSelectionSize() != 1) {
				return INVALID_READD;
			}
			return null;
		}

		public void execute() throws Exception {
			reAdd();
		}
	};

	/**
	 * This becomes true only after a directory was listed; a plain file or an unreadable directory
	 * stays unloaded and is tried again on each loadChildrenFilesOnce call.
	 */
	boolean loaded = false;

	public FileListEditor() {
		editorInit();
	}

	private void editorInit() {
		// The item class is looked up by name once and kept in a static field that all instances
		// share.
		setItemClass(fileListEditorClass == null ? (fileListEditorClass = classForName("test.editor.FileListEditor"))
				: fileListEditorClass);

		this.add(name);
		this.add(filename);
		this.add(refreshChildrenFiles);
		this.add(image);

		this.add(removeSelected);
		this.add(moveUpSelected);
		this.add(moveDownSelected);
		this.add(reAdd);

		image.initWriteable(false);
		filename.initWriteable(false);
		name.initWriteable(false);

		chooseImage();
		setModified(false);
		revalidate();
	}

	public void setFile(File file) {
		// isDirectory must be set before chooseImage so the icon matches. The filename is set last
		// so its onChange derives the name.
		this.isDirectory = file.isDirectory();
		chooseImage();
		setFilename(file.getAbsolutePath());
	}

	public void setFilename(String filename) {
		this.filename.setString(filename);
	}

	public String getFilename() {
		return filename.toString();
	}

	public void refreshChildrenFiles() {
		refreshChildrenFiles.check();
		refreshChildrenFiles(0);
	}

	public boolean isDirectory() {
		return isDirectory;
	}

	/**
	 * Operation validity depends on the selection, so every selection change revalidates.
	 */
	protected void onSelectionChange() {
		super.onSelectionChange();
		// changed the set of valid operations
		revalidate();
	}

	private void chooseImage() {
		if (isDirectory) {
			image.setURL(ImageUrls.FOLDER16);
		} else {
			image.setURL(ImageUrls.FILE16);
		}
	}

	/**
	 * @param dept
	 *            0 - only the direct children of this node are in the structure
	 *            1 - only the direct and their direct children are in the
	 *            structure
	 */
	public void refreshChildrenFiles(int dept) {
		// Old children are cleared first, so a plain file or unreadable directory ends up with no
		// children.
		clear();

		File dir = new File(filename.getString());
		if (!dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			FileListEditor fileListEd = new FileListEditor();
			fileListEd.setFile(files[i]);
			// Each level lowers dept by one. With dept 1 this adds the children and their
			// children; with dept 0 it adds the children only.
			if (dept > 0) {
				fileListEd.refreshChildrenFiles(dept - 1);
			}
			// the same object is used as key and value
			put(fileListEd, fileListEd);
		}
		loaded = true;
	}

	public void loadChildrenFilesOnce() {
		if (loaded) {
			return;
		}
		// Loading two levels means the children already hold their own children when this node is
		// shown.
		refreshChildrenFiles(1);
	}

	/* ********************** optional operations *********************** */
	/**
	 * Removes the selected files from this folder. If no file is selected the
	 * operation is disabled.
	 */
	public void removeSelected() {
		removeSelected.check();
		// Keys and values are the same editors, so removing the selected keys removes the selected
		// files.
		removeAllKeys(getSelectedKeySet());
	}

	/**
	 * Swaps the single selected file with its predecessor. If not exactly one
	 * file is selected or it is the first one, the operation is disabled.
	 */
	public void moveUpSelected() {
		moveUpSelected.check();
		int row = getFirstSelectedRow();
		// validate rules out row 0, so row - 1 is always a valid row here.
		swap(row, row - 1);
	}

	/**
	 * Swaps the single selected file with its successor. If not exactly one
	 * file is selected or it is the last one, the operation is disabled.
	 */
	public void moveDownSelected() {
		moveDownSelected.check();
		int row = getFirstSelectedRow();
		swap(row, row + 1);
	}

	/**
	 * Removes the single selected editor and puts it in again, keeping it
	 * selected.
	 */
	public void reAdd() {
		reAdd.check();
		int row = getFirstSelectedRow();
		IEditor ed = get(row);
		// The editor is deselected before removal and selected again after put, so the same editor
		// stays selected wherever put places it.
		selectEditor(ed, false);
		remove(row);
		put(ed, ed);
		selectEditor(ed, true);
	}
	/**
	 * This is filled on the first construction through classForName.
	 */
	static Class fileListEditorClass;

	/**
	 * Method used for Class objects initialization.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked exception is wrapped in an Error so field initializers can call this
			// without a try block.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}

	}
}
