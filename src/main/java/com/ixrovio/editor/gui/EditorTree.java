/*
 * Tree view of an ITreeEditor, shown through an EditorTreeModel that is built only once both the
 * editor and an EditorTreeDefinition are set. The editor comes either directly from setTreeEditor
 * or from an IEditorProperty: its editor is cast to ITreeEditor, and a listener re-reads it on
 * every value or attribute change. If the model also implements TreeSelectionModel, it becomes the
 * selection model and keeps the previous selection mode. Focus changes switch the renderer's
 * selection background.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IListEditor;
import com.ixrovio.editor.ISelectingTreeEditor;
import com.ixrovio.editor.ITreeEditor;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.EditorTreeCellRenderer;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.tree.EditorTreeDefinition;
import com.ixrovio.editor.gui.tree.EditorTreeModel;
import com.ixrovio.editor.gui.tree.SelectingEditorTreeModel;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

public class EditorTree extends JTree {

   /**
    * Gray used as the selection background while the tree lacks focus.
    */
   public final static Color NON_FOCUSED_SELECTION_COLOR = new Color(195,198,195);

   private EditorTreeDefinition treeDef;
   private ITreeEditor treeEd;
   private boolean propertyConnected = false;
   private IEditorProperty property;
   /**
    * Captured from the outgoing selection model in setTreeEditor and reapplied in setModel, so a
    * new model that also selects keeps the user's selection mode.
    */
   private int oldSelectionMode = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION;//default

   private PropertyComponentBinder binder = new PropertyComponentBinder() {
      protected void setProperty(IProperty property) {
         EditorTree.this.setProperty((IEditorProperty)property);
      }
   };

   public EditorTree() {
      setCellRenderer(new EditorTreeCellRenderer());
      this.addFocusListener(new FocusAdapter() {

         @Override
         public void focusGained(FocusEvent e) {
            updateSelectionColor();
         }
         @Override
         public void focusLost(FocusEvent e) {
            updateSelectionColor();
         }

      });
      // The initial call makes the color match the focus state before any focus event arrives.
      updateSelectionColor();
   }

   private void updateSelectionColor() {
      // Renderers that are not a DefaultTreeCellRenderer are left unchanged.
      if(!(getCellRenderer() instanceof DefaultTreeCellRenderer)) {
         return;
      }
      DefaultTreeCellRenderer r = (DefaultTreeCellRenderer) getCellRenderer();
      if (this.hasFocus()) {
         r.setBackgroundSelectionColor((Color)UIManager.getLookAndFeelDefaults().get("Tree.selectionBackground"));
      } else {
         r.setBackgroundSelectionColor(NON_FOCUSED_SELECTION_COLOR);
      }
   }

   /**
    * The same editor returns early, so there is no rebuild and no event. The mode is read before
    * disconnect installs a fresh DefaultTreeSelectionModel; otherwise that default's mode would be
    * captured.
    */
   public void setTreeEditor(ITreeEditor treeEd) {
      if (treeEd == this.treeEd)
         return;
      TreeSelectionModel oldModel = getSelectionModel();
      if(oldModel != null) {
         oldSelectionMode = oldModel.getSelectionMode();
      }
      IListEditor oldTreeEd = this.treeEd;
      if (this.treeEd != null)
         disconnect();
      this.treeEd = treeEd;
      if (this.treeEd != null)
         connect();
      // Listeners get a "treeEditor" change carrying the old and new editor, either of which may
      // be null.
      super.firePropertyChange("treeEditor",oldTreeEd,treeEd);
   }

   public ITreeEditor getTreeEditor() {
      return treeEd;
   }

   /**
    * Without a definition nothing is shown until setEditorTreeDefinition supplies one and calls
    * this again.
    */
   protected void connect() {
      if (treeEd == null)
         return;
      if (treeDef == null)
         return;
      EditorTreeModel model = createEditorTreeModel(treeEd,treeDef);
      setModel(model);
   }

   protected void disconnect() {
      // An empty model clears the old editor's nodes from view. A fresh selection model replaces
      // the old model that may have served as one, so the tree can still select.
      setModel(createTreeModel(new Object[]{}));
      setSelectionModel(new DefaultTreeSelectionModel());
   }

   protected EditorTreeModel createEditorTreeModel(ITreeEditor aTreeEd, EditorTreeDefinition aTreeDef) {
      EditorTreeModel result;
      // A selecting editor gets a SelectingEditorTreeModel; any other tree editor gets the plain
      // EditorTreeModel.
      if (aTreeEd instanceof ISelectingTreeEditor)
         result = new SelectingEditorTreeModel( ( (ISelectingTreeEditor) aTreeEd),
                                                aTreeDef);
      else
         result = new EditorTreeModel(aTreeEd, aTreeDef);
      return result;
   }

   /**
    * There is no equality check: setting a definition always disconnects and, if it is non-null,
    * builds a new model.
    */
   public void setEditorTreeDefinition(EditorTreeDefinition treeDef) {
      if (this.treeDef != null)
         disconnect();
      this.treeDef = treeDef;
      if (this.treeDef != null)
         connect();
   }

   public EditorTreeDefinition getEditorTreeDefinition() {
      return treeDef;
   }

   /**
    * JTree asks this factory for its model listener; the handler returned repaints after each
    * model change.
    */
   protected TreeModelListener createTreeModelListener() {
      return new MyTreeModelHandler();
   }

   public void clearSelection() {
      // JTree.setModel clears the selection; skipping it during the swap keeps the current
      // selection model's state.
      if(pending_setModel) return;
      super.clearSelection();
   }

   /**
    * True only while setModel runs; the finally block resets it even if the super call throws.
    */
   boolean pending_setModel = false;
   public void setModel(TreeModel aModel) {
      pending_setModel = true;
      try {
         super.setModel(aModel);
         // The captured mode is applied before the model is installed as the selection model.
         if(aModel instanceof TreeSelectionModel) {
            TreeSelectionModel selModel = (TreeSelectionModel)aModel;
            selModel.setSelectionMode(oldSelectionMode);
            setSelectionModel(selModel);
         }
      } finally {
         pending_setModel = false;
      }
   }

   /**
    * Returns null for any other model, such as the empty one installed by disconnect.
    */
   public EditorTreeModel getEditorTreeModel() {
      TreeModel mdl = getModel();
      if((mdl != null) && (mdl instanceof EditorTreeModel)) {
         return (EditorTreeModel)mdl;
      }
      return null;
   }

   /**
    * Each callback lets JTree's handler update its state first, then repaints the whole tree.
    */
   protected class MyTreeModelHandler extends TreeModelHandler {
      protected MyTreeModelHandler() {}
      public void treeNodesChanged(TreeModelEvent e) {
         super.treeNodesChanged(e);
         repaint();
      }

      public void treeNodesInserted(TreeModelEvent e) {
         super.treeNodesInserted(e);
         repaint();
      }

      public void treeNodesRemoved(TreeModelEvent e) {
         super.treeNodesRemoved(e);
         repaint();
      }

      public void treeStructureChanged(TreeModelEvent e) {
         super.treeStructureChanged(e);
         repaint();
      }

   }

   /***************************************************************************
    * Property binding
    ***************************************************************************/

   public void setIEditor(IEditor editor) {
      binder.setIEditor(editor);
   }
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
    * The old listener must be removed before connecting, because connectProperty throws while
    * still connected.
    */
   public void setProperty(IEditorProperty property) {
      if (isPropertyConnected())
         disconnectProperty();
      this.property = property;
      connectProperty();
   }
   public IEditorProperty getProperty() {
      return property;
   }

   /***************************************************************************
    * IEditorProperty handling
    ***************************************************************************/

   private transient PropertyListener propertyListener = new WeakPropertyListener() {
      public void valueChange(PropertyValueChangeEvent e) {
         refreshProperty();
      }
      public void attributesChanged(PropertyAttributesChangeEvent evt) {
         refreshProperty();
      }
   };

   private void refreshProperty() {
      if (property == null) {
         setTreeEditor(null);
         return;
      }
      // The cast fails with a ClassCastException if the property's editor is not an ITreeEditor.
      ITreeEditor ed = (ITreeEditor)property.getEditor();
      // An unchanged editor returns here, so the model is not rebuilt on each change event.
      if (getTreeEditor() == ed)
         return;
      setTreeEditor(ed);
   }

   private boolean isPropertyConnected() {
      return propertyConnected;
   }

   private void disconnectProperty() {
      // With no property, the tree editor is cleared and no listener is removed.
      if (property == null) {
         setTreeEditor(null);
         return;
      }
      if (propertyConnected == true) {
         property.removePropertyListener(propertyListener);
         propertyConnected = false;
      }
   }

   private void connectProperty() {
      if (propertyConnected == true)
         throw new RuntimeException(getClass().getName() +
                                    ": Can't reconnect to EditorProperty while still connected. Call disconnect() first.");
      if (property == null)
         return;
      // The editor is installed before the listener is added, so the tree shows the current editor
      // at once.
      ITreeEditor ed = (ITreeEditor) property.getEditor();
      setTreeEditor(ed);
      property.addPropertyListener(propertyListener);
      propertyConnected = true;
   }
}
