/*
 * Shows an EditorPanel for the IEditor held by an editor property, like EditorContainerPanel, but
 * caches one panel per editor class and reuses it for every editor of that class, setting its
 * IEditor on each update. There is no default factory: until setEditorPanelFactory is called the
 * content stays empty. Changing the factory clears the cache and reconnects the property so the
 * current editor is shown again through the new factory. Remembered focus is keyed by the editor
 * shown in the shared panel rather than by the panel.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;
import java.util.HashMap;
import java.util.WeakHashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * A panel with {@link IEditor}s which creates an {@link EditorPanel} for it can
 * be automatically selected by an {@link IEditorPanelFactory2} and displayed.
 */
public class EditorContainerPanel2 extends JPanel {
	private static String PROPERTY_PANEL_EDITOR = "panelEditor";
	private static String PROPERTY_PANEL = "panel";

	private IEditorProperty property = null;

	/**
	 * The binder passes the property resolved from its editor and name; it must be an
	 * IEditorProperty for the cast.
	 */
	private PropertyComponentBinder binder = new PropertyComponentBinder() {
		protected void setProperty(IProperty property) {
			EditorContainerPanel2.this.setProperty((IEditorProperty) property);
		}
	};

	/**
	 * Both events lead to refreshProperty, which acts only when the editor object changed.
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

	private IEditorPanelFactory2 factory;

	/**
	 * Maps an editor Class, or null for no editor, to its panel with strong references, so panels
	 * stay until the factory changes.
	 */
	private HashMap panelsForEditorClasses = new HashMap();

	private boolean updateLater = false;

	BorderLayout borderLayout1 = new BorderLayout();

	Border border1;

	JPanel contentPanel = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Default constructor.
	 */
	public EditorContainerPanel2() {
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
		this.add(this.contentPanel, BorderLayout.CENTER);
	}

	public void setEditorPanelFactory(IEditorPanelFactory2 factory) {
		this.factory = factory;
		// Disconnect must precede connect, which throws while connected; connecting then calls
		// setPanelEditor with the property's editor, rebuilding through the new factory, while a
		// null property instead clears the editor.
		this.panelsForEditorClasses.clear();
		this.disconnectProperty();
		this.connectProperty();
	}

	public IEditorPanelFactory2 getEditorPanelFactory() {
		// Null until a factory is set; nothing is looked up.
		return this.factory;
	}

	// #################################
	// Property binding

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

	public void setProperty(IEditorProperty property) {
		// Disconnecting first avoids the exception in connectProperty; only a null replacement
		// needs the editor cleared here.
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

	private void refreshProperty() {
		if (this.property == null) {
			setPanelEditor(null);
			return;
		}
		IEditor ed = this.property.getEditor();
		// Same editor object, so nothing to rebuild.
		if (ed == getPanelEditor()) {
			return;
		}
		setPanelEditor(ed);
	}

	/**
	 * True while the listener is registered on property.
	 */
	private boolean propertyConnected = false;

	private boolean isPropertyConnected() {
		return this.propertyConnected;
	}

	private void disconnectProperty() {
		// No property means no listener; the shown editor is cleared instead.
		if (this.property == null) {
			setPanelEditor(null);
			return;
		}
		if (this.propertyConnected) {
			this.property.removePropertyListener(this.propertyListener);
			this.propertyConnected = false;
		}
	}

	private void connectProperty() {
		if (this.propertyConnected) {
			throw new RuntimeException(getClass().getName()
					+ ": Can't reconnect to EditorProperty while still connected. "
					+ "Call disconnect() first.");
		}
		if (this.property == null) {
			return;
		}
		// Shows the current editor before listening for later changes.
		IEditor ed = property.getEditor();
		setPanelEditor(ed);
		this.property.addPropertyListener(this.propertyListener);
		this.propertyConnected = true;
	}

	// #################################

	public void setPanelEditor(IEditor editor) {
		IEditor oldValue = this.panelEditor;
		this.panelEditor = editor;

		// When deferred, listeners see the panelEditor event before the panel is updated, and
		// updatePanel reads panelEditor when it runs.
		if (this.updateLater) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					updatePanel();
				}
			});
		} else {
			updatePanel();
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
	 * Shows the panel for the class of the current panel editor.
	 */
	private void updatePanel() {
		EditorPanel oldPanel = null;
		// Saved before setIEditor below, while the panel still holds the previous editor, so the
		// focus is stored under that editor.
		if (containsFocus()) {
			this.storeSubcomponentFocus();
		}

		this.contentPanel.removeAll();
		if (this.factory != null) {
			// A null editor gives a null class key, which the HashMap accepts, so the factory is
			// asked once for the no-editor panel.
			Class editorClass = this.panelEditor == null ? null : this.panelEditor.getClass();
			this.panel = this.getPanelFor(editorClass);
			// The panel is shared by class; e.g. switching from editor A to editor B of the same
			// class keeps the panel and calls setIEditor(B).
			this.panel.setIEditor(this.panelEditor);
			// Always CENTER; unlike EditorContainerPanel there is no layout location setting.
			this.contentPanel.add(this.panel, BorderLayout.CENTER);
		} else {
			this.panel = null;
		}

		firePropertyChange(PROPERTY_PANEL, oldPanel, this.panel);
		this.validate();
		this.repaint();
	}

	public IEditor getPanelEditor() {
		return panelEditor;
	}

	private EditorPanel getPanelFor(Class editorClass) {
		EditorPanel result = (EditorPanel) this.panelsForEditorClasses.get(editorClass);
		if (result == null) {
			// Created once per class and kept for later editors of that class.
			result = this.factory.createPanelFor(editorClass);
			this.panelsForEditorClasses.put(editorClass, result);
		}
		return result;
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
		if (this.panel == null) {
			return;
		}

		IEditor ed = this.panel.getIEditor();
		Component mostRecentFocusOwner = null;
		if (ed != null) {
			// Keyed by the editor now in the shared panel, so returning to editor A restores the
			// component that had focus while A was shown.
			mostRecentFocusOwner = (Component) recentFocusOwner.get(ed);
		}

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
	 * Chooses this panel if it is the current focus cycle root, else its focus cycle root
	 * ancestor, else itself, and makes that root globally current.
	 */
	private Container findTraversalRoot() {
		//
		// Search traversal root
		//
		Container currentFocusCycleRoot = KeyboardFocusManager.getCurrentKeyboardFocusManager().getCurrentFocusCycleRoot();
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
			KeyboardFocusManager.getCurrentKeyboardFocusManager().setGlobalCurrentFocusCycleRoot(root);
		}
		return root;
	}

	protected void storeSubcomponentFocus() {
		if (this.panel == null) {
			return;
		}

		Component mostRecentFocusOwner = getFocusOwner();
		IEditor ed = this.panel.getIEditor();
		// The key may be null when the panel has no editor; the stored owner is null when focus is
		// outside the panel.
		recentFocusOwner.put(ed, mostRecentFocusOwner);
	}

	/**
	 * Weak keys, so saved focus goes once its editor is unreferenced.
	 */
	WeakHashMap recentFocusOwner = new WeakHashMap();

	protected Component getFocusOwner() {
		Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// Focus outside the current panel counts as none.
		if (focusOwner != null && !SwingUtilities.isDescendingFrom(focusOwner, this.panel)) {
			focusOwner = null;
		}
		return focusOwner;
	}

	protected boolean containsFocus() {
		boolean result;

		Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		result = (focusOwner != null && SwingUtilities.isDescendingFrom(focusOwner, this.panel));

		return result;
	}
}
