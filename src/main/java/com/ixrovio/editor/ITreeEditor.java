package com.ixrovio.editor;

import com.ixrovio.editor.event.TreeEditorEventListener;

/**
 * A Tree is a special interface that describes an Tree
 * data model. It normally ist used to define an interface for models
 * that acts as model for any JTree instance.
 *
 */
public interface ITreeEditor extends IListEditor 
{

  /**
   * Returns the root element of the tree.
   * 
   * @return the root of the tree.
   */
  public IEditor getRoot();  
  

  /**
   * Returns the child at the given index of the given TreeEditorUtil.Node.
   * 
   * @param parent is the parent with the child
   * @param index specifies the child of the parent
   * 
   * @return the selected child of the parent
   *
   */
  public IEditor getChild(IEditor parent, int index);


  /**
   * Returns an Collection of Editors containing all
   * direct Component of this Editor.
   *
   * @return the children of the given parent  
   */
  public java.util.Collection getChildren(IEditor parent);
  
  /**
   * Returns the number of children for the given parent.
   * 
   * @param parent - is the parent with children
   *   
   * @return the number of children of the given parent.
   */
  public int getChildCount(IEditor parent);
  
  /**
   * Returns the parent of the given editor or null
   * if the given editor is the root of this tree
   * @param child the child, who's parent ist requested
   */
  public IEditor getParent(IEditor child);

  /**
   * Returns an EditorTreePath rooted at the roots of this tree object
   * and ending with the selected node.
   * If the given editor is not part of this Tree, null is returned!    
   * @return an EditorTreePath
   */  
  public EditorTreePath getPathTo(IEditor editor); 
  
  /**
   * returns true if the given IEditor is a leafNode, otherwise false.
   */
  public boolean isLeaf(IEditor editor);
  
  
  /** 
   * Returns the index of child in the given parent 
   * within this tree or -1 if parent doesnt contain this 
   * editor.
   * 
   * @param parent - the parent editor that should contain the child 
   *    element
   * @param child - the child, that shall be find
   * 
   * @return the index of the given child element inside the list
   *    of all children of the parent element or -1, if the parent
   *    element isn't part of this tree or the child element 
   *    isn't part of the child editors of the given parent.
   *    
   */
  public int getIndexOfChild(IEditor parent, IEditor child);
  
  /**
   * Adds the specified TreeEditorEventListener.<br/>
   * 
   * TreeEditorEventListener only are an event if any modification of this tree occurs.<br/>
   * 
   * @see #removeTreeEditorEventListener
   * 
   * @param listener
   */
  public void addTreeEditorEventListener(TreeEditorEventListener listener);
  
  
  /** 
   * Removes the specified TreeEditorEventListener.<br/>
   *
   * @see #addTreeEditorEventListener(TreeEditorEventListener)
   * 
   * @param listener
   */
  public void removeTreeEditorEventListener(TreeEditorEventListener listener);
  
}
