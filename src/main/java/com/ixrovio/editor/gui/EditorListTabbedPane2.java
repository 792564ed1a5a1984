/*
 * Shows a collection of editors in a layout picked by the collection's size. A null or empty
 * collection gets an empty panel, one editor gets a single factory-built panel, and two or more
 * get a tabbed pane. The collection editor comes either straight from setCollectionEditor or
 * through the binder, which follows an editor property and swaps in its editor when the property's
 * value changes. Every setter that affects the layout runs disconnect, which drops the list
 * listener and tears down the shown panels, and then connect, which rebuilds only once both a
 * collection editor and a panel factory are set. Size changes reported by the list listener
 * rebuild the layout only when the count crosses a layout boundary.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IMutableCollectionEditor;
import com.ixrovio.editor.event.ListEditorEvent;
import com.ixrovio.editor.event.ListEditorListener;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakListEditorListener;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Control to edit a collection of IEditors.
 *
 * <ul>
 * <li> If the editor is null, then the given JPanel emptyPanel will be applied (if defined) or an empty JPanel
 * <li> If the editor's size is 1, then a single page will be generated
 * <li> If the editor's size is > 1, then an editor tabbed pane will be generated
 * <li> The user has to define a editor panel factory for correct operation
 * </ul>
 *
 */
public  class EditorListTabbedPane2 extends JPanel
{
  
  /**
   * Property currently followed by the binder; the value listener is registered on it so a new
   * editor in the property can replace the shown collection.
   */
  IEditorProperty edProp = null;
  PropertyComponentBinder binder = new PropertyComponentBinder()
  {
    // Moves the listener from the old property to the new one, then uses the property's editor as
    // the collection editor; that editor must be an IMutableCollectionEditor or the cast fails. A
    // null property clears the collection and tears down the panels.
    protected void setProperty(IProperty property)
    {
      if (edProp != null)
      {
        edProp.removePropertyListener(listener);
      }
      edProp = (IEditorProperty)property;
      if (edProp != null)
      {
        edProp.addPropertyListener(listener);
        setCollectionEditor((IMutableCollectionEditor)edProp.getEditor());
      }
      else
      {
        setCollectionEditor(null);
      }
    }
  };
  PropertyListener listener = new WeakPropertyListener()
  {
    
    public void valueChange(PropertyValueChangeEvent e)
    {
      IMutableCollectionEditor colEd = (IMutableCollectionEditor)edProp.getEditor();
      // Returning when the editor is unchanged avoids a full disconnect and rebuild on value
      // events that keep the same collection.
      if (getCollectionEditor() == colEd)
      {
        return;
      }
      setCollectionEditor(colEd);
    }
    
    public void attributesChanged(PropertyAttributesChangeEvent e)
    {
    }
  };

  /**
   * Its size picks the layout; the list listener is registered on it while connected.
   */
  private IMutableCollectionEditor collectionEditor;
  private IEditorPanelFactory factory;
  private String tabHeaderPropertyName;
  /**
   * Only the panel for the current layout is non-null; the destroy methods reset both to null.
   */
  private EditorListTabbedPane multiPane;
  private EditorPanel singlePane;
  private int tabPlacement = javax.swing.JTabbedPane.TOP;
  /**
   * Read only when the tabbed pane is built, so a change shows after the next rebuild.
   */
  private boolean showPopup = false;

  private transient ListEditorListener collectionEditorListener = new WeakListEditorListener()
  {
    public void editorsAdded( ListEditorEvent evt )
    {
      // The layout changes when the new size lands on 1 or 2, or when tabs are now needed but not
      // yet shown. Larger counts with tabs already shown stay inside the tabbed pane, which was
      // given the same collection editor.
      if (collectionEditor.size() <= 2 || multiPane == null)
      {
        refreshGui();
      }
    }

    public void editorsRemoved( ListEditorEvent evt )
    {
      // Only a drop to one or zero editors changes the layout. For example, 3 to 2 keeps the tabs,
      // while 2 to 1 switches to a single panel.
      if (collectionEditor.size() <= 1)
      {
        refreshGui();
      }
    }

    public void editorsChanged( ListEditorEvent e )
    {
    }

    public void editorsReplaced( ListEditorEvent evt )
    {
      // With one editor shown, a replacement updates the existing panel through the factory
      // instead of rebuilding. This relies on singlePane having been built by buildSinglePanel.
      if (collectionEditor.size() == 1)
      {
        refreshSinglePanel();
      }
    }
  };

  // *******************************
  // **** Constructors
  // *******************************

  private static class DefaultEditorPanelFactory implements IEditorPanelFactory
  {
    /**
     * Fallback factory; its panels show only a message text read from the Utilities properties,
     * not a real editor view.
     */
    public EditorPanel createPanelFor( IEditor editor )
    {
      DefaultEditorPanel panel = new DefaultEditorPanel();
      panel.setIEditor(editor);
      return panel;
    }

    public void updatePanelFor( EditorPanel panel, IEditor editor )
    {
      IEditor old = panel.getIEditor();
      // Identity check, so the panel is rebound only when a different editor instance is passed.
      if (old != editor)
      {
        panel.setIEditor(editor);
      }
    }
  }

  private static class DefaultEditorPanel extends EditorPanel
  {
    JLabel label = new JLabel("");

    public DefaultEditorPanel()
    {
      String errorText = Utilities.getProperties().getProperty("EditorListTabbedPane2.errortext.no_factory_defined");
      label.setText(errorText);
      label.setHorizontalAlignment(SwingConstants.CENTER);
      setLayout(new BorderLayout());
      add(label, BorderLayout.CENTER);
    }

  }

  private JPanel mainPanel = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private BorderLayout borderLayout2 = new BorderLayout();

  /**
   * Use setCollectionEditor() and setEditorPanelFactory(...) to configure this EditorListTabbedPane2.
   */
  public EditorListTabbedPane2()
  {
    // The null collection makes every connect return early, so the default factory is set but
    // nothing is built until a collection editor arrives.
    this(null, null, null, javax.swing.JTabbedPane.TOP, false);
    setEditorPanelFactory(createDefaultEditorPanelFactory());
  }

  /**
   * Constructor that combines all arguments
   */
  public EditorListTabbedPane2( IMutableCollectionEditor collectionEditor, IEditorPanelFactory factory,
                                String tabHeaderPropertyName, int tabPlacement, boolean showPopup )
  {
    this(collectionEditor, factory, tabHeaderPropertyName, tabPlacement, showPopup, null);
  }

  /**
   * Constructor that combines all arguments
   */
  public EditorListTabbedPane2( IMutableCollectionEditor collectionEditor, IEditorPanelFactory factory,
                                String tabHeaderPropertyName, int tabPlacement, boolean showPopup, JPanel emptyPanel )
  {
    // Assigned before the setters below because those setters run connect, which may already build
    // a layout from these values.
    this.emptyPanel = emptyPanel;
    this.showPopup = showPopup;
    this.tabPlacement = tabPlacement;
    // Each setter disconnects and reconnects. When both a collection and a factory are given, the
    // layout is built twice here: once after the factory and once after the header name.
    setCollectionEditor(collectionEditor);
    setEditorPanelFactory(factory);
    setTabHeaderPropertyName(tabHeaderPropertyName);
  }

  // *******************************
  // **** Properties
  // *******************************

  public void setIEditor(IEditor editor)
  {
    binder.setIEditor(editor);
  }

  public IEditor getIEditor()
  {
    return binder.getIEditor();
  }

  public void setPropertyName(String propertyName)
  {
    binder.setPropertyName(propertyName);
  }

  public String getPropertyName()
  {
    return binder.getPropertyName();
  }

  public IEditorPanelFactory createDefaultEditorPanelFactory()
  {
    return new DefaultEditorPanelFactory();
  }

  public void setEditorPanelFactory( IEditorPanelFactory factory )
  {
    disconnect();
    this.factory = factory;
    connect();
  }

  /**
   * Returns the current factory.
   */
  public IEditorPanelFactory getEditorPanelFactory()
  {
    return this.factory;

  }

  public void setTabHeaderPropertyName( String propertyName )
  {
    disconnect();
    tabHeaderPropertyName = propertyName;
    connect();
  }

  public String getTabHeaderPropertyName()
  {
    return tabHeaderPropertyName;
  }

  public void setCollectionEditor( IMutableCollectionEditor collectionEditor )
  {
    disconnect();
    this.collectionEditor = collectionEditor;
    connect();
  }

  /**
   * @return the collectionEditor the user has defined as a bean property.
   */
  public IMutableCollectionEditor getCollectionEditor()
  {
    return collectionEditor;
  }

  private void jbInit()
  {
    setLayout(borderLayout1);
    mainPanel.setLayout(borderLayout2);
    this.add(mainPanel, BorderLayout.CENTER);
  }

  protected void connect()
  {
    // Both are required; without either, no listener is registered and the panel stays empty after
    // the preceding destroyGui.
    if ((collectionEditor == null) || (factory == null))
    {
      return;
    }
    if (tabHeaderPropertyName == null)
    {
      // A null header name only produces this warning, and building continues.
      System.err.println("tabHeaderPropertyName not defined for " + "EditorListTabbedPane2");
    }
    collectionEditor.addListEditorListener(collectionEditorListener);
    buildGui();
  }

  protected void disconnect()
  {
    if (collectionEditor != null)
    {
      collectionEditor.removeListEditorListener(collectionEditorListener);
    }
    destroyGui();
  }

  private void refreshGui()
  {
    destroyGui();
    buildGui();
  }

  private void destroyGui()
  {
    // This also removes mainPanel from this component; buildGui adds it again through jbInit.
    this.removeAll();
    this.mainPanel.removeAll();
    destroyEmptyPanel();
    destroySinglePanel();
    destroyMultiPanel();
    validate();
    repaint();
  }

  /**
   * Size 0 or a null collection gives the empty panel, 1 gives a single panel, and 2 or more give
   * the tabbed pane.
   */
  private void buildGui()
  {
    // Sets the layout and adds mainPanel again on each build, since destroyGui removed it.
    jbInit();
    if ((collectionEditor == null) || (collectionEditor.size() == 0))
    {
      mainPanel.add(buildEmptyPanel(), BorderLayout.CENTER);
    }
    else
    {
      if (collectionEditor.size() == 1)
      {
        mainPanel.add(buildSinglePanel(), BorderLayout.CENTER);
      }
      else
      {
        mainPanel.add(buildMultiPanel(), BorderLayout.CENTER);
      }
    }
    validate();
    repaint();
  }

  JPanel emptyPanel = null;

  protected JPanel buildEmptyPanel()
  {
    // A custom empty panel given to the constructor is reused on each rebuild; otherwise a fresh
    // blank JPanel is created.
    if (emptyPanel != null)
    {
      return emptyPanel;
    }
    JPanel result = new JPanel();
    return result;
  }

  protected void destroyEmptyPanel()
  {
  }

  protected JPanel buildSinglePanel()
  {
    // Precondition: the collection holds exactly one editor, as buildGui checked.
    IEditor editor = (IEditor)collectionEditor.get(0);
    singlePane = factory.createPanelFor(editor);
    return singlePane;
  }

  protected void destroySinglePanel()
  {
    if (singlePane == null)
    {
      return;
    }
    // Unbinds the panel from its editor before the reference is dropped.
    singlePane.setIEditor(null);
    singlePane = null;
  }

  protected void refreshSinglePanel()
  {
    IEditor editor = (IEditor)collectionEditor.get(0);
    // The factory decides whether to rebind; the default factory rebinds only if the editor
    // instance differs.
    factory.updatePanelFor(singlePane, editor);
  }

  protected JPanel buildMultiPanel()
  {
    multiPane = new EditorListTabbedPane(tabPlacement);
    multiPane.setEditorPanelFactory(factory);
    // The tabbed pane shares this pane's collection editor, which is why size changes among two or
    // more editors need no rebuild here.
    multiPane.setCollectionEditor(collectionEditor);
    multiPane.setTabHeaderPropertyName(tabHeaderPropertyName);
    multiPane.setShowPopup(showPopup);
    return multiPane;
  }

  protected void destroyMultiPanel()
  {
    if (multiPane == null)
    {
      return;
    }
    // Clearing the collection editor, factory and header name releases the tabbed pane's hold on
    // the shared collection before it is dropped.
    multiPane.setCollectionEditor(null);
    multiPane.setEditorPanelFactory(null);
    multiPane.setTabHeaderPropertyName(null);
    multiPane = null;
  }

  public void setTabPlacement( int tabPlacement )
  {
    this.tabPlacement = tabPlacement;
    // Rebuilds at once so the new placement applies if the tabbed pane is shown.
    refreshGui();
  }

  public void setShowPopup( boolean show )
  {
    // Only stored; the tabbed pane picks it up at its next build.
    this.showPopup = show;
  }

}
