/*
 * Lists the properties of an IEditor as read-only rows, each holding a dotted path and the
 * property's class name, so one can be picked. setIEditor stores the editor and filter and
 * triggers refresh, which rebuilds every row; addEntry descends into IEditorProperty values
 * through their default editors as far as the exposeDepth option allows. Changing exposeDepth
 * rebuilds the list, and apply copies the single selected row's path into propertyName.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.SortingListEditor;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.OptionProperty;
import com.ixrovio.editor.property.StringProperty;

import java.util.StringTokenizer;

public class PropertyListEditor extends SortingListEditor {
	protected static ValidationState SELECT_SINGLE_ROW = new ValidationState(
			"Select a single property to apply first");

	protected static OptionSet OPTIONSET_EXPOSE_DEPTH = new OptionSet();
	static {
		for (int i = 0; i < 10; i++) {
			// Depth choices 0 through 9, each keyed by an Integer so getExposeDepth can cast the
			// selected id back, with its digit as label.
			OPTIONSET_EXPOSE_DEPTH.setValue(new Integer(i), "" + i);
		}
	}

	/**
	 * One list row; both fields are mandatory and read-only, so the row only displays a path such
	 * as "a.b" and the class name set by addEntry.
	 */
	public class RowEd extends Editor {
		protected final StringProperty propertyName = new StringProperty("propertyName");

		protected final StringProperty classname = new StringProperty("classname");

		public RowEd() {
			editorInit();
		}

		private void editorInit() {
			add(propertyName);
			add(classname);
			propertyName.initMandatory(true);
			classname.initMandatory(true);
			propertyName.initWriteable(false);
			classname.initWriteable(false);
			setModified(false);
			revalidate();
		}

		public void setPropertyName(String propertyName) {
			this.propertyName.setString(propertyName);
		}

		public String getPropertyName() {
			return propertyName.getString();
		}

		public void setClassname(String classname) {
			this.classname.setString(classname);
		}

		public String getClassname() {
			return classname.getString();
		}
	}

	public interface PropertyFilter {
		public boolean acceptProperty(IProperty p);

	}

	private IEditor editor;

	/**
	 * Stays false until editorInit has finished, so refresh returns early for any exposeDepth
	 * change raised while the editor is still being set up.
	 */
	private boolean refresh_enabled = false;

	private PropertyFilter filter;

	// //////////////////////////////////////////////////////////////////////
	// FIELDS
	// //////////////////////////////////////////////////////////////////////

	protected final OptionProperty exposeDepth = new OptionProperty("exposeDepth") {
		public void onChange() {
			if(hasError())
				return;
			PropertyListEditor.this.refresh();
		}

	};
	protected final StringProperty propertyName = new StringProperty("propertyName");

	protected final Operation apply = new Operation("apply") {
		public ValidationState validate() {
			// Any selection other than exactly one row fails validation with SELECT_SINGLE_ROW,
			// since apply() reads a single row.
			if (PropertyListEditor.this.getSelectionSize() != 1)
				return SELECT_SINGLE_ROW;
			return null;
		}

		public void execute() throws Exception {
			PropertyListEditor.this.apply();
		}

	};

	// //////////////////////////////////////////////////////////////////////
	// IMPLEMENTATION
	// //////////////////////////////////////////////////////////////////////
	public PropertyListEditor() {
		editorInit();
	}

	private void editorInit() {
		add(exposeDepth);
		add(propertyName);
		add(apply);
		propertyName.initWriteable(false);
		exposeDepth.initMandatory(true);
		propertyName.initMandatory(true);
		exposeDepth.initOptions(OPTIONSET_EXPOSE_DEPTH, true);
		setModified(false);
		revalidate();
		refresh_enabled = true;
	}

	public void setIEditor(IEditor editor, String initialPropertyName, PropertyFilter filter) {
		this.editor = editor;
		this.filter = filter;
		propertyName.setString(initialPropertyName);
		refresh();
	}

	public IEditor getIEditor() {
		return editor;
	}

	public int getExposeDepth() {
		return ((Integer) exposeDepth.getId()).intValue();
	}

	public String getPropertyName() {
		return propertyName.toString();
	}

	private void refresh() {
		if (!refresh_enabled)
			return;
		// Rows are cleared first, so a missing editor or null name list leaves the list empty; a
		// name whose getProperty is null makes addEntry throw IllegalArgumentException out of
		// refresh.
		clear();
		if (getIEditor() == null)
			return;
		String[] names = getIEditor().getPropertyNames();
		if (names == null)
			return;
		IProperty[] prop = new IProperty[names.length];
		for (int i = 0; i < names.length; i++) {
			prop[i] = getIEditor().getProperty(names[i]);
			addEntry(prop[i], names[i]);
		}
	}

	private void addEntry(IProperty property, String path) {
		if (property == null)
			throw new IllegalArgumentException("property == null for path=" + path);
		if (path == null)
			throw new IllegalArgumentException("path == null for property=" + property);
		if (property instanceof IEditorProperty) {
			// Depth is the count of dot-separated segments: "a" counts 1, "a.b" counts 2. Children
			// are added only while it is at most getExposeDepth(), so depth 1 shows "a.x" but not
			// the children of "a.x", and depth 0 shows no children.
			final int depthCounter = new StringTokenizer(path, ".").countTokens();
			IEditorProperty editorProperty = (IEditorProperty) property;
			IEditor editor = editorProperty.createDefaultEditor();
			if (editor != null) { // recursion
				IProperty[] prop = editor.getProperties();
				for (int i = 0; i < prop.length && depthCounter <= getExposeDepth(); i++) {
					addEntry(prop[i], path + "." + prop[i].getName());
				}
			}
		}
		// Child rows are added before the parent's own row, and the parent row is still subject to
		// acceptProperty.
		if (!acceptProperty(property))
			return;
		// adding property
		RowEd row = new RowEd();
		row.setPropertyName(path);
		row.setClassname(property.getClass().getName());
		add(row);
		if (path.equals(getPropertyName())) {
			selectEditor(row, true);
		}
	}

	protected boolean acceptProperty(IProperty property) {
		// A supplied filter fully replaces the default rule, which hides IEditorProperty values
		// and keeps all others, so nested editors then appear only through their children.
		if (filter != null)
			return filter.acceptProperty(property);
		if (property instanceof IEditorProperty)
			return false;
		return true;
	}

	protected void onSelectionChange() {
		revalidate();
	}

	public void apply() {
		apply.check();
		final int row = getFirstSelectedRow();
		RowEd ed = (RowEd) get(row);
		propertyName.setString(ed.getPropertyName());
	}

}
