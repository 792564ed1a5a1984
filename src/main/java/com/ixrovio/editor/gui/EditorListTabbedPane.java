/*
 * Shows each editor of a mutable collection editor as a tab holding an EditorPanel, and keeps the
 * tabs in step with additions, removals, replacements and row selection. A PropertyComponentBinder
 * resolves a bound editor property to a collection editor and passes it to setCollectionEditor.
 * That method detaches the old editor, attaches list and selection listeners to the new one and
 * rebuilds the tabs through reload. editorView holds one panel per editor in the same order as the
 * tabs, and every list event updates it and the tab pane together. Selection flows both ways, and
 * pending_reload stops the tab side from writing back while reload rebuilds.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IListEditor;
import com.ixrovio.editor.IMutableCollectionEditor;
import com.ixrovio.editor.ISelectingListEditor;
import com.ixrovio.editor.event.ListEditorEvent;
import com.ixrovio.editor.event.ListEditorListener;
import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakListEditorListener;
import com.ixrovio.editor.event.WeakListEditorSelectionListener;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.AdjustingHelper;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;
import com.ixrovio.util.OrderedMap;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;

public class EditorListTabbedPane extends JPanel {

  /**
   * The editor property currently bound; the property listener is moved to it whenever the binder
   * switches property.
   */
  IEditorProperty edProp = null;

  PropertyComponentBinder binder = new PropertyComponentBinder() {
    // Unhooks the listener from the previous property before hooking the new one, so only the
    // bound property notifies this pane. It then shows that property's editor, cast to a mutable
    // collection editor, or clears the tabs when there is no property.
    protected void setProperty(IProperty iProperty) {
      if (edProp != null) {
        edProp.removePropertyListener(listener);
      }
      edProp = (IEditorProperty) iProperty;
      if (edProp != null) {
        edProp.addPropertyListener(listener);
        setCollectionEditor((IMutableCollectionEditor) edProp.getEditor());
      } else {
        setCollectionEditor(null);
      }
    }
  };

  /**
   * When the bound property's value changes, reconnects to its current editor; the identity check
   * skips a full disconnect and reload when the same collection editor is reported again.
   */
  PropertyListener listener = new WeakPropertyListener() {
    public void valueChange(PropertyValueChangeEvent evt) {
      IMutableCollectionEditor colEd = (IMutableCollectionEditor) edProp.getEditor();
      if (getCollectionEditor() == colEd)
        return;
      setCollectionEditor(colEd);
    }

    public void attributesChanged(PropertyAttributesChangeEvent evt) {
    }
  };

  public EditorListTabbedPane() {
    this(JTabbedPane.TOP);
  }

  /**
   * The tab pane is built first because jbInit adds it to the layout and registers the popup mouse
   * listener on it; an exception during setup is printed rather than thrown.
   */
  public EditorListTabbedPane(int tabPlacement) {
    try {
      pane = new EditorTabbedPane(tabPlacement) {
        // keeps the row selection of the collection editor in sync with the selected tab
        public void setSelectedIndex(int index) {
          super.setSelectedIndex(index);
          // Adding and removing tabs in reload moves the tab selection, for example onto the first
          // tab added; while pending_reload is set this must not change the collection's row
          // selection.
          if (pending_reload) {
            return;
          }
          if (index >= 0 && getCollectionEditor() instanceof ISelectingListEditor) {
            EditorPanel panel = (EditorPanel) getComponentAt(index);
            ISelectingListEditor ed = (ISelectingListEditor) getCollectionEditor();
            // The row index is the panel's position in editorView, which mirrors the collection
            // order. The row is changed only when it is not already selected, so the select event
            // this triggers finds its tab already shown and does not loop.
            int rowIndex = editorView.indexOf(panel);
            if (rowIndex >= 0
                && rowIndex < ed.size()
                && !ed.isRowSelected(rowIndex)) {
              ed.clearSelection();
              ed.selectRow(rowIndex, true);
            }
          }
        }
      };
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setTabPlacement(int tabPlacement) {
    pane.setTabPlacement(tabPlacement);
  }
  
  /** sets the IEditor this component will use */
  public void setIEditor(IEditor editor) {
    binder.setIEditor(editor);
  }

  /** gets the IEditor this component is bound to */
  public IEditor getIEditor() {
    return binder.getIEditor();
  }

  public void setPropertyName(String propertyName) {
    binder.setPropertyName(propertyName);
  }

  public String getPropertyName() {
    return binder.getPropertyName();
  }

  /**
   * Replacing the factory rebuilds every tab so that all panels come from the new factory.
   */
  public void setEditorPanelFactory(IEditorPanelFactory factory) {
    this.factory = factory;
    reload();
  }

  public IEditorPanelFactory getEditorPanelFactory() {
    return factory;
  }

  /**
   * pending_reload is true only while reload is running.
   */
  private boolean showPopup = true;
  private boolean pending_reload = false;

  private IMutableCollectionEditor collectionEditor;
  private IEditorPanelFactory factory;
  private transient AdjustingHelper adjustingHelper = new AdjustingHelper() {
    public void adjustingFinished() {      
    }    
  };
  protected JPopupMenu popup = new JPopupMenu();
  protected transient MouseListener mouseListener = new MouseAdapter() {
    public void mouseReleased(MouseEvent e) {
      checkPopup(e);
    }

    public void mousePressed(MouseEvent e) {
      checkPopup(e);
    }

    public void mouseClicked(MouseEvent e) {
      checkPopup(e);
    }

    // Reacts only to the platform popup trigger, which may arrive on press, release or click,
    // hence all three handlers call this. The menu opens only when the pointer is over the
    // selected tab's header, so its actions apply to that tab.
    private void checkPopup(MouseEvent e) {
      if (showPopup) {
        if (e.isPopupTrigger() && pane.getSelectedIndex() >= 0) {
          if (pane.getUI().getTabBounds(pane,
                                             pane.getSelectedIndex()).contains(e.getX(),
                                                  e.getY())) {
            popup.show(e.getComponent(), e.getX(), e.getY());
          }
        }
      }
    }
  };
  private EditorTabbedPane pane;
  private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Position i holds the panel for collection row i, and tab i shows that same panel.
     */
    private transient OrderedMap editorView = new OrderedMap();

  private transient ListEditorListener collectionEditorListener = new
      WeakListEditorListener() {
    // For each index from begin to end inclusive, creates a panel, places it in editorView at that
    // index by put then moveTo, and inserts its tab at the same index. With begin 2 and end 3,
    // rows 2 and 3 become tabs 2 and 3, and later tabs shift right by two. Editors without a
    // header property get the title "untitled".
    public void editorsAdded(ListEditorEvent evt) {
      int start = evt.getIntervalBegin();
      int end = evt.getIntervalEnd();
      for (int i = start; i <= end; i++) {
        IEditor editor = (IEditor) collectionEditor.get(i);
        EditorPanel panel = createPanelFor(editor);
        editorView.put(editor, panel);
        editorView.moveTo(editor, i);
        IStringProperty headerProperty = (IStringProperty) editor.getProperty(
            getTabHeaderPropertyName());
        panel.setHeaderProperty(headerProperty);
        panel.addPropertyChangeListener("header", pane.headerListener);
        String header = "untitled";
        if (headerProperty != null) {
          header = headerProperty.getString();
        }
        pane.add(panel, header, i);
      }
    }

    // Walks from end down to begin so that removing index i never shifts an index still to be
    // removed; removing 1..2 removes 2, then 1. The size check skips indices the view does not
    // hold, and each panel is detached from its editor once it leaves the pane.
    public void editorsRemoved(ListEditorEvent evt) {
      int start = evt.getIntervalBegin();
      int end = evt.getIntervalEnd();
      for (int i = end; i >= start; i--) {
        if (editorView.size() > i) {
          EditorPanel panel = (EditorPanel) editorView.get(i);
          panel.removePropertyChangeListener("header", pane.headerListener);
          pane.remove(panel);
          editorView.remove(i);
          panel.setIEditor(null);
        }
      }
    }

    // Remembers the editor of the first selected row before rebuilding, since removing and
    // re-adding tabs moves the tab selection and, through setSelectedIndex, can change the
    // selected rows.
    public void editorsReplaced(ListEditorEvent evt) {
      int start = evt.getIntervalBegin();
      int end = evt.getIntervalEnd();
      IEditor selected = null;
      if (collectionEditor instanceof ISelectingListEditor) {
        int index = ((ISelectingListEditor) collectionEditor).getFirstSelectedRow();
        if (index != -1) {
          selected = (IEditor) collectionEditor.get(index);
        }
      }
      // Old tabs are removed from the top down, then new ones are inserted in ascending order, so
      // every insert index already exists when it is used.
      for (int i = end; i >= start; i--) {
        EditorPanel panel = (EditorPanel) editorView.get(i);
        panel.removePropertyChangeListener("header", pane.headerListener);
        pane.remove(panel);
        editorView.remove(i);
      }
      for (int i = start; i <= end; i++) {
        IEditor editor = (IEditor) collectionEditor.get(i);
        EditorPanel panel = createPanelFor(editor);
        IStringProperty headerProperty = (IStringProperty) editor.getProperty(
            getTabHeaderPropertyName());
        panel.setHeaderProperty(headerProperty);
        panel.addPropertyChangeListener("header", pane.headerListener);
        String header = "untitled";
        if (headerProperty != null) {
          header = headerProperty.getString();
        }
        editorView.put(editor, panel);
        editorView.moveTo(editor, i);
        pane.add(panel, header, i);
      }
      // Selection is put back on the remembered editor at its current index, which may differ from
      // its index before the replacement.
      if (selected != null) {
        ISelectingListEditor sel = (ISelectingListEditor)collectionEditor;
        sel.clearSelection();
        sel.selectRow(collectionEditor.indexOf(selected), true);
      }
      validate();
      repaint();
    }

    public void editorsChanged(ListEditorEvent evt) {
    }
  };

  private transient ListEditorSelectionListener collectionEditorSelectionListener = new
      WeakListEditorSelectionListener() {
    // A tab pane has a single selected tab, so only the first index of the interval is shown;
    // deselection leaves the current tab as it is.
    public void select(ListEditorSelectionEvent evt) {
      selectEditor(evt.getIntervalBegin());
    }

    public void deselect(ListEditorSelectionEvent evt) {

    }
  };


  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.add(pane, BorderLayout.CENTER);
    addPopup();
    pane.addMouseListener(mouseListener);
  }

  public IMutableCollectionEditor getCollectionEditor() {
    return collectionEditor;
  }

  /**
   * The old editor is kept only for the property change event. Listeners leave the old editor
   * before the new one is attached, so its later events no longer reach this view. A null editor
   * leaves the pane with no tabs, because disconnect has already cleared them.
   */
  public void setCollectionEditor(IMutableCollectionEditor collectionEditor) {
    IListEditor oldIListEditor = this.collectionEditor;
    if (this.collectionEditor != null) {
      disconnect();
    }
    this.collectionEditor = collectionEditor;
    connect();
    firePropertyChange("collectionEditor", oldIListEditor,
                       collectionEditor);
  }

  /**
   * Listeners are attached before the rebuild, so changes made after the rebuild are also caught.
   */
  protected void connect() {
    if (collectionEditor == null) {
      return;
    }
    collectionEditor.addListEditorListener(collectionEditorListener);
    if (collectionEditor instanceof ISelectingListEditor) {
      ((ISelectingListEditor) collectionEditor).addListEditorSelectionListener(
          collectionEditorSelectionListener);
    }
    reload();
  }

  /**
   * Clears the tabs and removes the header listener from every panel; unlike editorsRemoved, the
   * panels keep their editors.
   */
  protected void disconnect() {
    collectionEditor.removeListEditorListener(collectionEditorListener);
    if (collectionEditor instanceof ISelectingListEditor) {
      ((ISelectingListEditor) collectionEditor).
        removeListEditorSelectionListener(
          collectionEditorSelectionListener);
    }
    int len = editorView.size();
    pane.removeAll();
    for (int i = 0; i < len; i++) {
      Object o = editorView.get(i);
      ( (EditorPanel) o).removePropertyChangeListener("header",
          pane.headerListener);
    }
    editorView.clear();
  }

  /**
   * Rebuilds all tabs from scratch in collection order, titles each tab with its panel's name and
   * sets the header property name on each panel. The finally block clears pending_reload on every
   * exit path.
   */
  protected void reload() {
    pending_reload = true;
    try {
      pane.removeAll();
      int len = editorView.size();
      for (int i = 0; i < len; i++) {
        Object o = editorView.get(i);
        ( (EditorPanel) o).removePropertyChangeListener("header",
            pane.headerListener);
      }
      editorView.clear();
      if (collectionEditor == null) {
        return;
      }
      int size = collectionEditor.size();
      for (int i = 0; i < size; i++) {
        IEditor editor = collectionEditor.get(i);
        EditorPanel panel = createPanelFor(editor);
        if (panel == null) {
          return;
        }
        panel.setHeaderPropertyName(getTabHeaderPropertyName());
        panel.addPropertyChangeListener("header", pane.headerListener);

        editorView.put(editor, panel);
        pane.add(panel, panel.getName());
      }
      // Cleared before the selection is restored; the overridden setSelectedIndex then finds the
      // row already selected and leaves it unchanged.
      pending_reload = false;
      if (collectionEditor instanceof ISelectingListEditor) {
        int selectedRow = ( (ISelectingListEditor) collectionEditor).
            getFirstSelectedRow();
        if (selectedRow != -1) {
          selectEditor(selectedRow);
        }
      }
    } finally {
      pending_reload = false;
    }
  }

  /**
   * The index is both a collection row and an editorView position; a panel that is not currently
   * in the pane is ignored.
   */
  private void selectEditor(int index) {
    Object o = editorView.get(index);
    EditorPanel panel = (EditorPanel) o;
    if (panel != null && pane.indexOfComponent(panel) != -1) {
      pane.setSelectedComponent(panel);
    }
  }

  /**
   * Without a factory, a plain EditorPanel bound to the editor is used.
   */
  public EditorPanel createPanelFor(IEditor editor) {
    if (factory != null) {
      return factory.createPanelFor(editor);
    } else {
      EditorPanel panel = new EditorPanel();
      panel.setIEditor(editor);
      return panel;
    }
  }

  /**
   * Without a factory this does nothing.
   */
  public void updatePanelFor(EditorPanel panel, IEditor editor) {
    if (factory != null) {
      factory.updatePanelFor(panel, editor);
    }
  }

  public void setTabHeaderPropertyName(String tabHeaderPropertyName) {
    pane.setTabHeaderPropertyName(tabHeaderPropertyName);
    // Rebuilds the tabs through reload so that headers use the new property name.
    reload();
  }

  public String getTabHeaderPropertyName() {
    return pane.getTabHeaderPropertyName();
  }

  protected void closeAll() {
    // Goes from the last index down so each remove leaves the remaining indices valid; the tabs
    // are removed by editorsRemoved when the collection reports each removal. The editor is read
    // once, as a listener may disconnect this pane while it shrinks.
    IMutableCollectionEditor editor = collectionEditor;
    for (int i = editorView.size() - 1; i >= 0; i--) {
      editor.remove(i);
    }
  }

  /**
   * Removes the collection row whose editor belongs to the selected tab; the tab itself goes away
   * through editorsRemoved.
   */
  protected void closeSelected() {
    EditorPanel panel = (EditorPanel) pane.getSelectedComponent();
    ( (IMutableCollectionEditor) collectionEditor).remove(collectionEditor.
        indexOf(
        panel.getIEditor()));
  }

  public EditorPanel getSelectedEditorPanel() {
    return (EditorPanel) pane.getSelectedComponent();
  }

  public void setShowIcon(boolean showIcon) {
    pane.setShowIcon(showIcon);
  }

  public boolean isShowIcon() {
   return pane.isShowIcon();
  }

  public void setShowPopup(boolean showPopup) {
    this.showPopup = showPopup;
  }

  protected String getItemCloseString() {
    return "$close";
  }

  protected String getItemCloseAllString() {
    return "$close all";
  }

  /**
   * The icons are loaded once per class from resources located beside this class.
   */
  private static ImageIcon iconClose =
      new ImageIcon(Toolkit.getDefaultToolkit().getImage(EditorListTabbedPane.class.getResource(
          "images/stock_close16.gif")));

  private static ImageIcon iconCloseAll =
      new ImageIcon(Toolkit.getDefaultToolkit().getImage(EditorListTabbedPane.class.getResource(
          "images/stock_closeAll16.gif")));

  /**
   * Called once from jbInit. The labels come from overridable getters read during construction, so
   * a subclass changes them by overriding those getters.
   */
  private void addPopup() {
    JMenuItem itemClose = new JMenuItem(getItemCloseString());
    JMenuItem itemCloseAll = new JMenuItem(getItemCloseAllString());

    itemClose.setIcon(iconClose);
    itemCloseAll.setIcon(iconCloseAll);

    itemClose.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        closeSelected();
      }
    });
    itemCloseAll.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        closeAll();
      }
    });

    popup.add(itemClose);
    popup.add(itemCloseAll);
  }

  public boolean isShowPopup() {
    return showPopup;
  }

  public EditorTabbedPane getEditorTabbedPane() {
    return pane;
  }
}
