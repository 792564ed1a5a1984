/*
 * Shows, inside a content panel, the EditorPanel made for whichever IEditor an editor property
 * currently holds. A PropertyComponentBinder resolves an IEditor plus a property name to a
 * property and hands it to setProperty, which moves the listener from the old property to the new
 * one. Value or attribute events flow through refreshProperty into setPanelEditor, which rebuilds
 * the content at once or later on the Swing event thread. Panels are cached per editor instance,
 * and a cached panel is updated by the factory rather than recreated. Before each rebuild, the
 * focused component inside the current panel is remembered per panel so restoreSubcomponentFocus
 * can return to it.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.lang.ref.SoftReference;
import java.util.WeakHashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A panel with {@link IEditor}s which creates an {@link EditorPanel} for it can
 * be automatically selected by an {@link IEditorPanelFactory} and displayed.
 */
public class EditorContainerPanel extends JPanel implements IPropertyComponent {
	/**
	 * Property change names fired by setPanelEditor and rebuild respectively.
	 */
	private static String PROPERTY_PANEL_EDITOR = "panelEditor";

	private static String PROPERTY_PANEL = "panel";

	private IEditorProperty property = null;

	/**
	 * The binder calls this with whatever property its editor and name resolve to; the cast
	 * requires that property to be an IEditorProperty.
	 */
	private PropertyComponentBinder binder = new PropertyComponentBinder() {
		protected void setProperty(IProperty property) {
			EditorContainerPanel.this.setProperty((IEditorProperty) property);
		}
	};

	/**
	 * Both kinds of event go through refreshProperty, which rebuilds only when the property now
	 * holds a different editor object.
	 */
	private transient PropertyListener propertyListener = new WeakPropertyListener() {
		public void valueChange(PropertyValueChangeEvent e) {
			refreshProperty();
		}

		public void attributesChanged(PropertyAttributesChangeEvent evt) {
			refreshProperty();
		}
	};

	private IEditor panelEditor;

	private IEditorPanelFactory factory;

	/**
	 * Maps IEditor instances to SoftReferences of their EditorPanels; an entry goes once its
	 * editor is no longer referenced elsewhere, and a cleared reference makes getPanelFor create
	 * the panel again.
	 */
	private WeakHashMap panelsForEditors = new WeakHashMap();

	private boolean updateLater = false;

	BorderLayout borderLayout1 = new BorderLayout();

	Border border1;

	JPanel contentPanel = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Default constructor.
	 */
	public EditorContainerPanel() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		this.border1 = BorderFactory.createCompoundBorder(BorderFactory
				.createLineBorder(new Color(80, 20, 20), 1), BorderFactory
				.createEmptyBorder(5, 5, 5, 5));
		this.setLayout(this.borderLayout1);
		this.contentPanel.setLayout(this.borderLayout2);
		this.contentPanel.setBackground(UIManager.getColor("TabbedPane.shadow"));
		this.add(this.contentPanel, BorderLayout.CENTER);
	}

	public void setEditorPanelFactory(IEditorPanelFactory factory) {
		this.factory = factory;
		// Panels built by the previous factory are dropped, so the next rebuild asks the new
		// factory; the panel already shown stays until then.
		this.panelsForEditors.clear();
	}

	/**
	 * Returns the factory, or the default one provided by
	 * {@link IEditorPanelFactory#REPOSITORY} if none was set.
	 */
	public IEditorPanelFactory getEditorPanelFactory() {
		// Looked up once and kept in the field; setting a null factory makes the next call look it
		// up again.
		if (this.factory == null) {
			this.factory = IEditorPanelFactory.REPOSITORY.getFactory(this);
		}
		return this.factory;
	}

	// #################################
	// IPropertyComponent implementation

	/**
	 * @see com.ixrovio.editor.gui.comp.IPropertyComponent#setIEditor(IEditor)
	 */
	public void setIEditor(IEditor editor) {
		this.binder.setIEditor(editor);
	}

	/**
	 * @see com.ixrovio.editor.gui.comp.IPropertyComponent#getIEditor()
	 */
	public IEditor getIEditor() {
		return this.binder.getIEditor();
	}

	/**
	 * @see com.ixrovio.editor.gui.comp.IPropertyComponent#setPropertyName(String)
	 */
	public void setPropertyName(String propertyName) {
		this.binder.setPropertyName(propertyName);
	}

	/**
	 * @see com.ixrovio.editor.gui.comp.IPropertyComponent#getPropertyName()
	 */
	public String getPropertyName() {
		return this.binder.getPropertyName();
	}

	/**
	 * Disconnecting first is required because connectProperty throws while connected. The shown
	 * editor is cleared only for a null replacement, since connectProperty shows the editor of a
	 * non-null one.
	 */
	public void setProperty(IEditorProperty property) {
		if (isPropertyConnected()) {
			this.disconnectProperty();
			if (property == null) {
				setPanelEditor(null);
			}
		}
		this.property = property;
		connectProperty();
	}

	public IEditorProperty getProperty() {
		return this.property;
	}

	/**
	 * @see com.ixrovio.editor.gui.comp.IPropertyComponent#getIProperty()
	 */
	public IProperty getIProperty() {
		return this.property;
	}

	/**
	 * Identity check: an event that leaves the same editor object in the property causes no
	 * rebuild.
	 */
	private void refreshProperty() {
		if (this.property == null) {
			setPanelEditor(null);
			return;
		}
		IEditor ed = this.property.getEditor();
		if (ed == getPanelEditor()) {
			return;
		}
		setPanelEditor(ed);
	}

	/**
	 * True between connectProperty and disconnectProperty, so the listener is registered at most
	 * once.
	 */
	private boolean propertyConnected = false;

	private boolean isPropertyConnected() {
		return this.propertyConnected;
	}

	private void disconnectProperty() {
		// With no property there is no listener to remove, so the shown editor is cleared instead.
		if (this.property == null) {
			setPanelEditor(null);
			return;
		}
		if (this.propertyConnected) {
			this.property.removePropertyListener(this.propertyListener);
			this.propertyConnected = false;
		}
	}

	/**
	 * Throws if still connected. A null property leaves the panel unconnected; setProperty clears
	 * the shown editor when it replaces a connected property with none.
	 */
	private void connectProperty() {
		if (this.propertyConnected) {
			throw new RuntimeException(getClass().getName()
					+ ": Can't reconnect to EditorProperty while still connected. "
					+ "Call disconnect() first.");
		}
		if (this.property == null) {
			return;
		}
		// The current editor is shown before listening, so the panel is right at once and the
		// listener only handles later changes.
		IEditor ed = property.getEditor();
		setPanelEditor(ed);
		this.property.addPropertyListener(this.propertyListener);
		this.propertyConnected = true;
	}

	// #################################

	public void setPanelEditor(IEditor editor) {
		IEditor oldValue = this.panelEditor;
		this.panelEditor = editor;

		// When deferred, the panelEditor event below fires before the panel is replaced, and the
		// rebuild reads panelEditor when it runs, so several quick calls all end up showing the
		// latest editor.
		if (this.updateLater) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					rebuild();
				}
			});
		} else {
			rebuild();
		}

		firePropertyChange(PROPERTY_PANEL_EDITOR, oldValue, this.panelEditor);
	}

	private EditorPanel panel;

	/**
	 * Return the {@link EditorPanel} currently displayed. Can be null.
	 */
	public EditorPanel getCurrentEditorPanel() {
		return this.panel;
	}

	/**
	 * Rebuilds the content panel for the current panel editor.
	 */
	protected void rebuild() {
		EditorPanel oldPanel = null;

		// Focus must be saved before removeAll, since once the panel is removed its components can
		// no longer hold focus.
		if (containsFocus()) {
			this.storeSubcomponentFocus();
		}

		this.contentPanel.removeAll();
		this.panel = null;
		// If neither a set factory nor the repository supplies one, the content stays empty and
		// panel stays null.
		if (getEditorPanelFactory() != null) {
			this.panel = this.getPanelFor(this.panelEditor);
			// Uses the BorderLayout constraint chosen through setLayoutLocation, CENTER by
			// default.
			this.contentPanel.add(this.panel, this.location);
		}
		firePropertyChange(PROPERTY_PANEL, oldPanel, this.panel);

		validate();
		repaint();
	}

	public IEditor getPanelEditor() {
		return panelEditor;
	}

	/**
	 * Example: the first call for editor A creates panel P and caches a soft reference; a later
	 * call for A finds P and has the factory update it for A; if P has been reclaimed, a new panel
	 * is created and cached.
	 */
	private EditorPanel getPanelFor(IEditor editor) {
		EditorPanel result = null;
		SoftReference ref = (SoftReference) this.panelsForEditors.get(editor);
		if (ref != null) {
			result = (EditorPanel) ref.get();
		}
		if (result == null) {
			result = getEditorPanelFactory().createPanelFor(editor);
			this.panelsForEditors.put(editor, new SoftReference(result));
		} else {
			getEditorPanelFactory().updatePanelFor(result, editor);
		}
		return result;
	}

	// #################################
	// BeanInfo properties

	private String location = BorderLayout.CENTER;

	/**
	 * Set the layout location for the {@link EditorPanel}.
	 * 
	 * @see java.awt.BorderLayout
	 * 
	 * @param location
	 */
	public void setLayoutLocation(String location) {
		this.location = location;
		// Rebuilds at once, whatever updateLater says.
		rebuild();
	}

	/**
	 * Return the layout location for the {@link EditorPanel}.
	 * 
	 * @see java.awt.BorderLayout
	 */
	public String getLayoutLocation() {
		return this.location;
	}

	public boolean isUpdateLater() {
		return updateLater;
	}

	public void setUpdateLater(boolean updateLater) {
		this.updateLater = updateLater;
	}

	// #################################

	// #################################
	// Keyboard focus handling

	public void restoreSubcomponentFocus() {
		// The saved owner is keyed by the panel now shown; without one, the traversal policy's
		// default component within the panel is used.
		Component mostRecentFocusOwner = (Component) recentFocusOwner
				.get(this.panel);

		// If we have no focus owner choose the default
		// component.
		if (mostRecentFocusOwner == null) {
			Container cont = findTraversalRoot();
			FocusTraversalPolicy pol = cont.getFocusTraversalPolicy();
			if (pol != null) {
				mostRecentFocusOwner = pol.getDefaultComponent(this.panel);
			}
		}
		if (mostRecentFocusOwner != null) {
			mostRecentFocusOwner.requestFocus();
		}
	}

	/**
	 * Takes this panel if it is the current focus cycle root, otherwise its nearest focus cycle
	 * root ancestor, else itself, and makes the chosen root the global current cycle root.
	 */
	private Container findTraversalRoot() {
		//
		// Search traversal root
		//
		Container currentFocusCycleRoot = KeyboardFocusManager
				.getCurrentKeyboardFocusManager().getCurrentFocusCycleRoot();
		Container root;

		if (currentFocusCycleRoot == this) {
			root = this;
		} else {
			root = this.getFocusCycleRootAncestor();
			if (root == null) {
				root = this;
			}
		}
		if (root != currentFocusCycleRoot) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.setGlobalCurrentFocusCycleRoot(root);
		}
		return root;
	}

	protected void storeSubcomponentFocus() {
		Component mostRecentFocusOwner = getFocusOwner();
		// Keyed by the panel about to be replaced; the value is null when focus lies outside it.
		recentFocusOwner.put(this.panel, mostRecentFocusOwner);
	}

	/**
	 * Weak keys, so a saved owner disappears with its panel.
	 */
	WeakHashMap recentFocusOwner = new WeakHashMap();

	protected Component getMostRecentFocusOwner(Container parent) {
		return (Component) recentFocusOwner.get(parent);
	}

	protected Component getFocusOwner() {
		Component focusOwner = KeyboardFocusManager
				.getCurrentKeyboardFocusManager().getFocusOwner();
		// A focus owner outside the current panel is reported as null.
		if (focusOwner != null
				&& !SwingUtilities.isDescendingFrom(focusOwner, this.panel)) {
			focusOwner = null;
		}
		return focusOwner;
	}

	protected boolean containsFocus() {
		boolean result;

		Component focusOwner = KeyboardFocusManager
				.getCurrentKeyboardFocusManager().getFocusOwner();
		result = (focusOwner != null && SwingUtilities.isDescendingFrom(
				focusOwner, this.panel));

		return result;
	}
}
