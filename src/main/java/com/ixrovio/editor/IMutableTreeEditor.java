package com.ixrovio.editor;

/**
 * A mutable Tree is a special interface that describes an Tree
 * data model. It normally ist used to define an interface for models
 * that acts as model for any JTree instance.
 *
 */
public interface IMutableTreeEditor extends ITreeEditor 
{

  /**
   * Adds  the given TreeEditorUtil.Node at the given index
   * to the given newParent.
   * This method NOTIFIES a TreeEditorEventListener that the tree 
   * has changed.
   */
  public void addChild(IEditor newParent, IEditor newChild, int atIndex);
  
  /**
   * Adds  the given child TreeEditorUtil.Node at the end of the 
   * list of children of the given parent
   * to this parents list of children.
   * This method NOTIFIES a IlongIndex.TreeEditorEventListener that 
   * the tree has changed.
   */
  public void addChild(IEditor newParent, IEditor newChild);
  
  /**
   * Adds  the given children TreeEditor.Node at the end of the 
   * list of children of the given parent
   * to this parents list of children.
   * This method NOTIFIES a IlongIndex.TreeEditorEventListener that 
   * the tree has changed.
   */
  public void addChildren(IEditor parent, IEditor[] newChildren);

  /**
   * Adds all elements of the given tree under the given parent.
   */
  public void addTree(IEditor parent, ITreeEditor any);
  
  
  /**
   * Adds the given Treeeditor with given root as new sub element under
   * the given parent.
   */
  public void addSubtree(IEditor parent, ITreeEditor any, IEditor root);

  /**
   * Adds the given Treeeditor with given root as new sub element under
   * the given parent.
   * Furthermore it sets the optionally given selected boolean to the added
   * child
   */
  public void addSubtree(IEditor parent, ITreeEditor any, IEditor root, boolean selected);

  /**
   * Removes the given child from the given parent and returns nothing.
   */
  public void removeChild(IEditor parent, IEditor child);

  /**
   * Removes the child at the given index under the parent and returns it.
   */
  public IEditor removeChild(IEditor parent, int index);

  /**
   * Delets all child elements for the given parent node
   */
  public void removeChildren(IEditor parent);
  
  /**
   * removes all children of the currently existing nodes 
   */
  public void clear();

}
