/*
 * Displays and edits an IListEditor as a Swing table, keeping the model, selection, column layout
 * and persisted settings in step with the bound list. setListEditor tears down any previous
 * binding through disconnect, then connect wraps the list in a sorting, selecting or basic table
 * model chosen by the list's interfaces, installs it through setModel and registers the
 * table-model, selection, status-message and sorting listeners. The columnDefinitions array,
 * indexed by model column, drives calculateColumnWidths, which spreads the free viewport width
 * when auto-resize is off; after column moves and resizes it is stored through TableSettings under
 * uniqueTableName. A bound IEditorProperty, set directly or through the PropertyComponentBinder,
 * rebinds the table whenever the property's value or attributes change. Tab and Shift+Tab can be
 * routed to a row-major search that skips non-editable cells and wraps around the table.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IListEditor;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.ISelectingListEditor;
import com.ixrovio.editor.ISortingListEditor;
import com.ixrovio.editor.event.CellEditorActionEvent;
import com.ixrovio.editor.event.CellEditorActionListener;
import com.ixrovio.editor.event.ListEditorSortingEvent;
import com.ixrovio.editor.event.ListEditorSortingListener;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.gui.comp.ActionFactory;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.gui.table.BasicListEditorTableModel;
import com.ixrovio.editor.gui.table.ComponentWrapperPanel;
import com.ixrovio.editor.gui.table.EditorTableTransferHandler;
import com.ixrovio.editor.gui.table.ListEditorTableCellEditor;
import com.ixrovio.editor.gui.table.ListEditorTableCellRenderer;
import com.ixrovio.editor.gui.table.SelectingListEditorTableModel;
import com.ixrovio.editor.gui.table.SortingHeaderRenderer;
import com.ixrovio.editor.gui.table.SortingListEditorTableModel;
import com.ixrovio.editor.gui.table.TableSettings;
import com.ixrovio.editor.gui.table.TableSettingsData;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;
import com.ixrovio.gui.KScrollPane;
import com.ixrovio.gui.KTable;
import com.ixrovio.gui.KTableColumn;
import com.ixrovio.gui.KTableFooterEvent;
import com.ixrovio.gui.KTableFooterListener;
import com.ixrovio.gui.KTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This is an advanced JTable for data bindings with IEditor.
 */
public   class EditorTable extends KTable
{
  /**
   * Default gray for the selection background while the table lacks keyboard focus; each table
   * copies it into its own field, and the focus listener switches between that field and the
   * look-and-feel color.
   */
  public static final Color NON_FOCUSED_SELECTION_COLOR  = new Color(195,198,195);
  
  private Color  non_focused_selection_color = NON_FOCUSED_SELECTION_COLOR;
  
  private boolean enabledDuringDesignTime = false;
  /**
   * Guards columnMarginChanged against recursion, because the widths it sets fire further margin
   * events that would reenter it.
   */
  private boolean reentrantCall           = false; 
  /**
   * Starts false so that the constructor's setSortable(true) passes the equality check and
   * actually installs the header click listener.
   */
  private boolean sortable                = false;

  /**
   * Created the first time sorting is enabled while a header exists, and dropped again when
   * sorting is disabled; it turns left clicks on the header into sortBy calls.
   */
  private transient MouseListener headerMouseListener = null;
  
  /**
   * The currently bound list; null means the table shows the empty default model that disconnect
   * installs.
   */
  protected IListEditor listEditor;
  /**
   * -1 means setSelectionMode was never called; any other value is reapplied by connect to the new
   * model's row and column selection models.
   */
  protected int          selMode = -1;
  
  private IEditorProperty property;
  /**
   * True only between connectProperty and disconnectProperty, while propertyListener is registered
   * on property.
   */
  private boolean          propertyConnected;
  /**
   * Key for persisted column settings; while null, storeTableSettings and loadTableSettings do
   * nothing.
   */
  private String uniqueTableName;
  /**
   * When true, processKeyBinding sends Tab and Shift+Tab to the editable-cell search instead of
   * JTable's default cell traversal.
   */
  private boolean keyFocusTraversalOnlyToEditableCells = true;
  /**
   * Read once, when the table is built, from the global Utilities setting; it decides whether
   * popup-trigger clicks show the copy menu.
   */
  private boolean                     enableCutCopyPopupMenu = Utilities.isTableCutCopyPopupEnabled();
  

  
  /**
   * Rebinds the table to the property's current editor whenever the property's value or attributes
   * change; refreshProperty skips the rebuild when the editor is the same.
   */
  private  transient PropertyListener propertyListener = new WeakPropertyListener()
  {
    public void valueChange(PropertyValueChangeEvent e)
    {
      refreshProperty();
    }

    public void attributesChanged(PropertyAttributesChangeEvent evt)
    {
      refreshProperty();
    }
  };

  /**
   * Copies footer values reported by a KTableModel into the matching KTableColumn; setModel
   * registers it on each new KTableModel and removes it from the outgoing one.
   */
  private transient KTableFooterListener footerListener = new KTableFooterListener()
    {
      public void changed(KTableFooterEvent evt)
      {
        TableColumnModel cols = getColumnModel();
        // The event names a model column; the column model is indexed by view.
        TableColumn col = cols.getColumn(convertColumnIndexToView(evt.getColumn()));
        // Columns of other types carry no footer value and are left unchanged.
        if (col instanceof KTableColumn)
        {
          KTableColumn kcol = (KTableColumn) col;
          kcol.setFooterValue(evt.getNewValue());
        }
      }
    };

  /**
   * Repaints the header after the list's sort order changes, so the header is redrawn for the new
   * sort state.
   */
  private ListEditorSortingListener sortingListener = new ListEditorSortingListener()
    {
      public void sortingChanged(ListEditorSortingEvent evt)
      {
        JTableHeader th = getTableHeader();
        if (th != null) th.repaint();
      }
    };
  
  
  
  
  /**
   * Added to the enclosing viewport in configureEnclosingScrollPane and removed in
   * myUnconfigureEnclosingScrollPane; it recomputes column widths whenever the viewport is
   * resized.
   */
  private transient ComponentListener parentComponentListener = new ComponentAdapter()
    {
      public void componentResized(ComponentEvent e)
      {
        calculateColumnWidths();
      }
    };


  /**
   * Copy-on-write list: add and remove replace the Vector with a modified clone, so
   * fireCellActionPerformed can walk the instance it read without locking.
   */
  private transient Vector cellEditorActionListeners;
  /**
   * Per-column settings indexed by model column index; connect, calculateColumnWidths and
   * columnMarginChanged all read entries through model indexes.
   */
  protected TableModelColumnDefinition[] columnDefinitions;
  String noResultMessage=null;
  boolean showNoResultMessage = true;
  

  /**
   * True while setModel runs, so that clearSelection can leave alone a model that also serves as
   * the selection model.
   */
  private boolean pending_setModel = false; 

  
  /**
   * Contructor including one argument which indicates if the tabels should
   * be enabled for editing during design time.
   *
   * @param enabledDuringDesignTime
   */
  public EditorTable(boolean enabledDuringDesignTime)
  {
    setSurrendersFocusOnKeystroke(true);
    
    this.enabledDuringDesignTime = enabledDuringDesignTime;
    // Installs the header sort listener; this only takes effect because sortable starts out false.
    setSortable(true);
    
    // Registers the list editor renderer for String columns; stringClass is resolved on first use.
    createDefaultCellRenderer();
    
    // The table starts unfocused, so it begins with the non-focused selection color.
    setSelectionBackground(non_focused_selection_color);
    setRowHeight( 22 );
    
    setSurrendersFocusOnKeystroke(true);

    addFocusListener( new FocusAdapter() {

      public void focusGained(FocusEvent e)
      {
        setSelectionBackground( UIManager.getColor("Table.selectionBackground") );
      }

      public void focusLost(FocusEvent e)
      {
        setSelectionBackground(non_focused_selection_color);
      }
    } );
    
    
    // Removes the Escape binding held in the parent of the ancestor input map, so Escape no longer
    // reaches the action inherited from that map.
    getInputMap( WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).getParent().remove( KeyStroke.getKeyStroke("ESCAPE") );
    
    registerDefaultKeyboardActions();
    addDefaultMouseListeners();
    // Copy and paste go through EditorTableTransferHandler instead of JTable's default handler.
    setTransferHandler(new EditorTableTransferHandler());
  }  
  
  
  
  /**
   * Enter in the focused table is fired again as an action event with the table as its source, but
   * only while a selecting list has a selection.
   */
  protected void registerDefaultKeyboardActions()
  {
    registerKeyboardAction( new ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        // Lists that are not ISelectingListEditor have no selection, so Enter does nothing for
        // them; the local variable below shadows the field.
        if (!(listEditor instanceof ISelectingListEditor)) return;
        ISelectingListEditor listEditor = (ISelectingListEditor)EditorTable.this.listEditor;
          
        if (listEditor != null && listEditor.hasSelection())
        {
          ActionEvent newEvent = new ActionEvent( EditorTable.this, e.getID(), e.getActionCommand(), e.getModifiers() ); 
          fireActionPerformed(newEvent);
        }
      }
      
    }, KeyStroke.getKeyStroke("ENTER"), WHEN_FOCUSED );
  }
  
  protected void addDefaultMouseListeners()
  {
    addMouseListener( new MouseAdapter() {
      
      public void mouseClicked(MouseEvent e)
      {
        // A double click is fired as an action event under the same rule as Enter: a selecting
        // list with a selection, and an empty action command.
        if (e.getClickCount() == 2)
        {
          if (!(listEditor instanceof ISelectingListEditor)) return;
          ISelectingListEditor listEditor = (ISelectingListEditor)EditorTable.this.listEditor;
          
          if (listEditor != null && listEditor.hasSelection())
          {
            ActionEvent newEvent = new ActionEvent( EditorTable.this, e.getID(), "", e.getModifiers() );             
            fireActionPerformed(newEvent);
          }
        }
      }
      
      public void mouseReleased(MouseEvent e)
      {
        // The popup is checked on press and release, as platforms report the trigger on one of
        // them, and only when the cut/copy popup is enabled.
        if((enableCutCopyPopupMenu)&&(e.isPopupTrigger())) showCopyPopup( e );  
      }

      // Delegates to mouseReleased so that the popup-trigger test also runs when the button is
      // pressed.
      public void mousePressed(MouseEvent e)
      {
        mouseReleased( e );
      }
      
    } );
  }
  
  /**
   * Editing during design time stays disabled.
   */
  public EditorTable()
  {
    this(false);
  }
  /**
   * THIS METHOD MUST NOT BE USED AS IN A JAVA EDITOR TABLE
   * YOU INSTEAD MUST PROVIDE AN IListEditor
   */
  public void setModel(TableModel model)
  {
     pending_setModel = true;
     try
     {
        // Detaches the footer listener from the outgoing model so that it stops updating this
        // table's columns.
        if (getModel() != null && getModel() instanceof KTableModel) {
          ( (KTableModel) getModel()).removeTableFooterListener(footerListener);
        }
        if (model instanceof KTableModel) {
          KTableModel tm = (KTableModel) model;
          super.setModel(tm);
          pending_setModel = false;
          // A model that is also its own ListSelectionModel becomes the table's row selection
          // model, so row selection is kept in the model itself.
          if (model instanceof ListSelectionModel) 
            super.setSelectionModel( ( (ListSelectionModel) tm));
          tm.addTableFooterListener(footerListener);
          // super.setModel has just recreated the columns, so the sorting header renderer and the
          // widths must be set up again.
          setupHeaderRenderer();
          calculateColumnWidths();
        }
        else
          super.setModel(model);
        }
     finally
     {
         pending_setModel = false;
     }
  }
  
  
  public void clearSelection()
  {
      if ( pending_setModel && getModel() instanceof ListSelectionModel)
        // workaround: too prevent that sub classes clear the selection of a
        // ListSelectionModel when the model is set.
        return;
      super.clearSelection();
  }
  
  
  
  
  /**
   * Adds a list editor cell editor for String columns on top of JTable's default editors.
   */
  protected void createDefaultEditors()
  {
    super.createDefaultEditors();
    defaultEditorsByColumnClass.put( stringClass == null ?
                                     (stringClass = EditorTable.classForName("java.lang.String")) :
                                     stringClass
                                     , new ListEditorTableCellEditor() );
  }
  
  protected void createDefaultCellRenderer()
  {
    setDefaultRenderer( stringClass == null ? 
                        (stringClass = EditorTable.classForName("java.lang.String") ) :
                        stringClass,
                        new ListEditorTableCellRenderer() );
  }
  
  /**
   * Remembered in selMode so that connect and setListEditor can apply it to the selection models
   * of models created later.
   */
  public void setSelectionMode( int selectionMode )
  {
    selMode = selectionMode;
    super.setSelectionMode(selectionMode);
  }
  

  /**
   * This method lets the user set the IListEditor to bind to
   * with default table setup.
   *
   * @param newList an object that implements the interface <code>IListEditor</code>
   *
   * @see IListEditor
   * @java.beans.property
   *         bound=true
   *         preferred=true
   *         attribute=visualUpdate "true"
   *         expert=true
   *    
   */
  public void setListEditor(IListEditor newList)
  {
    IListEditor oldList = listEditor;
    
    if (listEditor != null) disconnect();
    
    listEditor = newList;

    if (listEditor != null)
    {
      // Only a first binding gets an empty definition array; later calls keep what disconnect
      // saved from the previous view, including its order and widths.
      if( columnDefinitions == null )
        columnDefinitions = new TableModelColumnDefinition[ 0 ];
      
      connect();      
      // Throws IllegalStateException when the list's existing selection cannot be represented in
      // selMode.
      if (newList instanceof ISelectingListEditor) validateSelectionMode();
    }

    super.firePropertyChange("listEditor", oldList,newList);
    
    revalidate();
  }
  
  /**
   * This method lets the user set the IListEditor to bind to.
   * Please not that the selection mode of the selection model of 
   * the internaly used BasicListEditorTableModel, SortingListEditorTableModel
   * or SelectingListEditorTableModel is preset to selMode if this filed is set.
   *
   * @param newList an object that implements the interface <code>IListEditor</code>
   * @param defs a list with additionale table column settings as defined in the 
   *             class TableModelColumnDefinition
   *
   * @see IListEditor
   * @see TableModelColumnDefinition
   * @java.beans.property
   *         bound=true
   *         preferred=true
   *         attribute=visualUpdate "true" 
   *         expert=true
   *    
   */
  public void setListEditor(IListEditor newList, TableModelColumnDefinition[] defs)
  {
    IListEditor oldList = listEditor;
    
    if (listEditor != null) disconnect();
    
    listEditor = newList;
    // The given definitions replace whatever disconnect just saved from the previous view; connect
    // builds the columns from them.
    columnDefinitions = defs;    
    
    if (listEditor != null)
    {
      connect();      
      
      if ( selMode != -1 )
      {
        getSelectionModel().setSelectionMode( selMode );
        getColumnModel().getSelectionModel().setSelectionMode( selMode );
      }
      
      if (newList instanceof ISelectingListEditor) validateSelectionMode();
    }

    super.firePropertyChange("listEditor", oldList,newList);
    
    revalidate();
  }  
  
  /**
   * Checks that the list's current selection fits selMode. More than one selected editor is
   * rejected under single selection. Under single-interval selection, each selected editor, in the
   * order getSelectedEditors returns them, must sit exactly one list index after the previous one:
   * indexes 3,4,5 pass, while 3,5 throw. With selMode unset (-1) or multiple-interval, nothing is
   * checked.
   */
  private void validateSelectionMode()
  {   
    IListEditor sel = null;
    
    if( listEditor instanceof ISelectingListEditor )
    	sel = ((ISelectingListEditor)listEditor).getSelectedEditors();
    
    if( sel == null )
      return;
    
    if ((sel.size() > 1)&&(selMode!=ListSelectionModel.MULTIPLE_INTERVAL_SELECTION))
    {
      if (selMode == ListSelectionModel.SINGLE_SELECTION)
        throw new IllegalStateException("Can't apply multiple row selection to single selection model.");
      else if (selMode == ListSelectionModel.SINGLE_INTERVAL_SELECTION)
      {
       int len = sel.size();
       for (int i = 1; i < len; i++)
       {
         int index1 = listEditor.indexOf(sel.get(i-1));
         int index2 = listEditor.indexOf(sel.get(i));
         if (index2-index1!=1)
           throw new IllegalStateException("Can't apply multiple interval selection to single interval selection model.");
       }
      }
    }
  }
  
  /** 
   * Returns the bound IListEditor
   *  
   * @return IListEditor the bound ListEditor.
   */
  public IListEditor getListEditor() { return listEditor; }
  
  /**
   * Picks the most specific model: a sorting list gets SortingListEditorTableModel even if it also
   * selects, then comes the selecting model, then the basic one. setModel has to run first,
   * because the alignment loop and getCellRect below work on the new columns and rows.
   */
  protected void connect()
  {
    BasicListEditorTableModel model = null;
    
    if ( listEditor instanceof ISortingListEditor )
        model = new SortingListEditorTableModel( (ISortingListEditor)listEditor, columnDefinitions, true );
    else if ( listEditor instanceof ISelectingListEditor )
        model = new SelectingListEditorTableModel( (ISelectingListEditor)listEditor, columnDefinitions, true );
    else
        model = new BasicListEditorTableModel( listEditor, columnDefinitions, true );
  
    setModel( model );
    
    model.addTableModelListener(tableModelListener);
    if (model instanceof ListSelectionModel)
    {  
      ((ListSelectionModel)model).addListSelectionListener(listSelectionListener);
    }

    listEditor.addPropertyListener(propertyListenerForStatusMessage);
    
    
    // Alignments are stored per model column; convertColumnIndexToView finds each column's current
    // view position.
    for( int i = 0; i < columnDefinitions.length; i++ )
    {
      int visIndex = convertColumnIndexToView(i);
      TableColumn col = getColumnModel().getColumn( visIndex ); 
      
      if( col instanceof KTableColumn )
      {
          KTableColumn kcol = (KTableColumn)col;
          kcol.setAlignment( columnDefinitions[i].getAlignment() );
      }
    }
    
    
    // Scrolls so that the first selected row is visible as soon as the list is bound.
    if( listEditor instanceof ISelectingListEditor )
    {
    	int sel = ((ISelectingListEditor)listEditor).getFirstSelectedRow();
    
    	if( sel   != -1 )
    	{
    		Rectangle cellRect = getCellRect( sel, 0, false );
    	
    		if( cellRect != null )
                    scrollRectToVisible(cellRect);
        }
    }
      
    if( listEditor instanceof ISortingListEditor )
        ((ISortingListEditor)listEditor).addListEditorSortingListener( sortingListener );

    // The new model can bring its own selection model, so the selection mode set by the user is
    // applied again.
    if ( selMode != -1 )
    {
      getSelectionModel().setSelectionMode( selMode );
      getColumnModel().getSelectionModel().setSelectionMode( selMode );
    }
    
  }

  /**
   * Saves the current view layout back into columnDefinitions before tearing down, so the next
   * connect recreates the columns in the order the user left them.
   */
  protected void disconnect()
  {
    TableModel oldModel = getModel();
    
    if (oldModel != null)
    {
      columnDefinitions = convertViewToColumnDefinitions();
      oldModel.removeTableModelListener(tableModelListener);
      
      if (oldModel instanceof ListSelectionModel)
      {
        ( (ListSelectionModel) oldModel).removeListSelectionListener(listSelectionListener);
      }
      // A fresh selection model replaces the old one, which may have been the old model itself.
      setSelectionModel( createDefaultSelectionModel() );
    }
    
    // Installing the empty default model also runs setModel's footer-listener removal.
    setModel( createDefaultDataModel() );
    
    if( listEditor != null )
    {
        listEditor.removePropertyListener(propertyListenerForStatusMessage);
        
        if( listEditor instanceof ISortingListEditor )
            ((ISortingListEditor)listEditor).removeListEditorSortingListener(sortingListener);
    }
  }

  
  /**
   * This method let you switch the dysplay of the no result message on or off.
   * The no result message is shown when the list of elements is empty.
   *
   * @param show
   *
   * @java.beans.property
   *         bound=true
   *         preferred=false
   *         attribute=visualUpdate "false" 
   *         expert=true
   * 
   */
  public void showNoResultMessage( boolean show )
  {
  	// Only setNoResultMessage reads this flag, so changing it does not update a status text that
  	// is already shown.
  	showNoResultMessage = show;
  }
  
  /**
   * Returns weather the no-result message is currently getting displayed or not.
   *
   * @return weather the message is displayed.
   */
  public boolean isShowingNoResultMessage()
  {
  	return showNoResultMessage;
  }
  
  /**
   * This method is used to set the no-result message string.
   *
   * @param message the message to display.
   *
   * @java.beans.property
   *         preferred=false
   *         expert=true
   * 
   */
  public void setNoResultMessage( String message )
  {
    // The message is stored even when the table is not inside a KScrollPane; it becomes visible
    // only as that scroll pane's status text.
    noResultMessage = message;
    
    // the parent is the view (JViewPort)
    Container c = getParent();
    if(!(c instanceof JViewport))
    	return;
    
    Container gp = c.getParent();
    
    if(!(gp instanceof KScrollPane))
    	return;
    
    KScrollPane p = (KScrollPane)gp;
    
    // The status text appears only when showing is enabled and the list is empty. Without a bound
    // list editor the table has no rows and counts as empty.
    p.setStatusText(showNoResultMessage && (getListEditor() == null || getListEditor().size() == 0)?noResultMessage:null);
  }
  
  public String getNoResultMessage() { return noResultMessage; }  
  
  /**
   * Called by the column model on every width change. During an interactive resize with
   * auto-resize off, the resized column and every column to its left are marked fixed at their
   * current widths. The columns to the right are then redistributed and the layout is persisted.
   */
  public void columnMarginChanged( ChangeEvent e )
  {
    super.columnMarginChanged(e);
    // Skips the changes that this method or calculateColumnWidths cause themselves.
    if ( reentrantCall || pending_calculateColumnWidths)
        return;

    reentrantCall = true;
    try
    {
      TableColumn resizingColumn = null;
      if ( tableHeader != null )
      	resizingColumn = tableHeader.getResizingColumn();
      
      if ( resizingColumn != null && autoResizeMode == AUTO_RESIZE_OFF )
      {
          int resizingColModelIndex = resizingColumn.getModelIndex();
          int resizingColumnViewIndex = convertColumnIndexToView( resizingColModelIndex );
          // Example: when view column 2 is dragged, view columns 0, 1 and 2 each store their
          // present width and become fixed.
          for( int viewIndex = 0; viewIndex <= resizingColumnViewIndex; viewIndex++ )
          {
          	int colModelIndex = convertColumnIndexToModel( viewIndex ); 
          	
            TableColumn col = getColumnModel().getColumn( viewIndex );
          	
          	columnDefinitions[colModelIndex].setColumnWidth( col.getWidth() );
            columnDefinitions[colModelIndex].setColumnWidthIsFixed( true );
          }
          
      }
      /* All changes have been done, calculate fixed column widths */
      calculateColumnWidths();
      // store column-data (fixed/width ...)
      storeTableSettings();
    }
    finally
    {
      reentrantCall = false;
    }
  }

  /**
   * Nothing is stored at design time or without a table name; the saved definitions are in view
   * order.
   */
  private void storeTableSettings()
  {
    if ( Beans.isDesignTime() == true )
      return;
    if ( uniqueTableName == null )
      return;
        TableSettings.get().store(uniqueTableName,
                                  convertViewToColumnDefinitions());
  }

  /**
   * Returns null at design time or without a name; otherwise it returns whatever TableSettings
   * holds for the name, which can itself be null.
   */
  private TableSettingsData loadTableSettings() throws Exception
  {
    if ( Beans.isDesignTime() == true )
      return null;
    if ( uniqueTableName == null )
      return null;
      //Return the TableSettings from the persistent storage.
      TableSettingsData data = TableSettings.get().load(getUniqueTableName());
      return data;
  }

  public void columnMoved(TableColumnModelEvent e)
  {
    super.columnMoved(e);

    // don't need to do anything when there isn't a unique id
    if ( uniqueTableName == null )
      return;

    // An event whose from and to indexes are equal leaves the order unchanged, so it does not
    // cause a save.
    if ( e.getFromIndex() != e.getToIndex() )
    {
      storeTableSettings();
    }

  }

  /**
   * Set while calculateColumnWidths runs, so that the margin events caused by its own width
   * changes are ignored.
   */
  boolean pending_calculateColumnWidths = false;
  
  /**
   * Calculate the width of the columns.
   */
  protected void calculateColumnWidths()
  {
    if ( pending_calculateColumnWidths)
        return;
    
    //If there is no data or definition available return.
    if ( listEditor == null)
      return;
    
    //We work only in auto resize mode off.
    if ( getAutoResizeMode() != AUTO_RESIZE_OFF)
      return;

    //No colomuns default - return
    if ( columnDefinitions == null )
      return;

    //Not visible - return
    if ( getParent() == null )
      return;

    if(!(getParent() instanceof JViewport) )
      return;
    
    try
    {
        pending_calculateColumnWidths = true;
        
        TableColumnModel tableColumnModel = getColumnModel();
        int numOfCols =  tableColumnModel.getColumnCount();
        
        // If there are no columns, return
        if(numOfCols == 0)
          return;
        
        // get width of the view-port
        int viewWidth = ((JViewport)getParent()).getSize().width;
        
        /* View index of the column currently being resized */
        int resizingColumnViewIndex =-1;
        if ( tableHeader != null )
        {
            TableColumn resizingColumn = tableHeader.getResizingColumn();
            if ( resizingColumn != null )
        	resizingColumnViewIndex = convertColumnIndexToView( resizingColumn.getModelIndex() );
          }
        
        int preferedcolumnswidth  = 0;
        
        int columnstoadjust = 0;
        
        // Calculate prefered size of all columns
        for( int viewIndex = 0; viewIndex < numOfCols; viewIndex++ )
        {
            TableColumn col = tableColumnModel.getColumn( viewIndex );
            int modelIndex = col.getModelIndex();

            // Columns at or left of the resizing column, and fixed ones, count here with their
            // current width.
            if ( viewIndex > resizingColumnViewIndex && columnDefinitions[modelIndex].getColumnWidthIsFixed() == false )
            {
              columnstoadjust++;
              preferedcolumnswidth += columnDefinitions[modelIndex].getColumnWidth();
            }
            else
              preferedcolumnswidth += tableColumnModel.getColumn( viewIndex ).getWidth();
        }

        /* calculate the differnce */
        int diff = viewWidth - preferedcolumnswidth;

        /* Calculate the delta adjustment per column if diff is bigger than zero */
        int delta = 0;
        
        // When the columns already fill or overflow the viewport, delta stays 0 and the flexible
        // columns fall back to their preferred widths, so the table scrolls horizontally.
        if (( diff > 0 )&&(columnstoadjust>0))
            delta = (int) (((float)diff )/ (float)columnstoadjust);

        /* Assign the new width to all columns after the resizing column */
        for( int viewIndex = resizingColumnViewIndex+1; viewIndex < numOfCols; viewIndex++ )
        {
            TableColumn col = tableColumnModel.getColumn( viewIndex );
            int modelIndex = col.getModelIndex();

            if (columnDefinitions[modelIndex].getColumnWidthIsFixed() == false)
            {
              int prefWidth = columnDefinitions[modelIndex].getColumnWidth();
              setColumnWidth( viewIndex, prefWidth + delta );
            }
            else
            {
              int prefWidth = columnDefinitions[modelIndex].getColumnWidth();
              setColumnWidth( viewIndex, prefWidth );
            }
          }

        // The last column gets the remaining width
        int totalColWidth = tableColumnModel.getTotalColumnWidth();
        int rest = viewWidth - totalColWidth;

        // Integer division and fixed columns can leave unused space, and the last column absorbs
        // it.
        if (rest > 0 )
        {
          TableColumn lastColumn = tableColumnModel.getColumn( numOfCols -1 );
          setColumnWidth( numOfCols - 1, lastColumn.getWidth() + rest );
        }
      }
      finally
      {
      	pending_calculateColumnWidths=false;
      }
  }

  /**
   * Set the column width for the given view column.
   *
   * @param columnViewIndex
   * @param width
   */
  private void setColumnWidth(int columnViewIndex, int width)
  {
    TableColumn col = getColumnModel().getColumn(columnViewIndex);
  	int minw = col.getMinWidth();
  	int maxw = col.getMaxWidth();
  	
  	// An unchanged width is skipped, which avoids needless margin events.
  	if( col.getWidth() == width )
  		return;
  	
  	col.setMinWidth( width );
  	col.setMaxWidth( width );
  	col.setWidth( width );
  	if( minw > width )
  		col.setMinWidth( width );
  	else
	  	col.setMinWidth( minw );
  	col.setMaxWidth( maxw );
  }

  public void removeNotify()
  {
    super.removeNotify();
    // Counterpart of configureEnclosingScrollPane: removes the viewport resize listener when the
    // table leaves its container.
    myUnconfigureEnclosingScrollPane();
  }

  /**
   * Returns the top visible row of the table by calculating the first
   * row out of the bounding rectangle of the current view.
   *
   * @return the top visible row..
   */
  private int getTopVisibleRow()
  {   
    if( !( getParent() instanceof JViewport ))
        return 0;
    
    JViewport port = (JViewport)getParent();
    
    // rowAtPoint gives -1 when the view position lies below the last row.
    return rowAtPoint( port.getViewPosition() );
    
  }  

  /**
   * Tests the point just below the visible area; when no row is there, it returns the last row
   * index, which is -1 for an empty table.
   */
  private int getBottomVisibleRow()
  {
    if( !( getParent() instanceof JViewport ))
        return 0;
        
    JViewport port = (JViewport)getParent();
        
    int y = port.getViewPosition().y;
    
    y = (int) (y + port.getExtentSize().getHeight());

    int row = rowAtPoint( new Point(0,y) );
    
    return row > -1 ? row: getRowCount()-1;
  }

  /**
   * Counts only whole rows: a visible height of 100 with a row height of 22 gives 4. It returns 0
   * when the row height is not positive.
   */
  public int getVisibleRowCount()
  {
    double h = (int) getVisibleRect().getHeight();

    double rowh = getRowHeight();
    
    int incr =0;    
    if (rowh > 0.) incr = (int) (h / rowh);    
   
    return incr;
  }
  
  protected void myUnconfigureEnclosingScrollPane()
  {
    Container p = getParent();
    
    if (p instanceof JViewport)
    {
        Container gp = p.getParent();
        if (gp instanceof JScrollPane)
        {
        	JScrollPane scrollPane = (JScrollPane)gp;
                // Make certain we are the viewPort's view and not, for
                // example, the rowHeaderView of the scrollPane -
                // an implementor of fixed columns might do this.
                JViewport viewport = scrollPane.getViewport();
                if (viewport == null ||
                viewport.getView() != this)
                {
                    return;
                }
                viewport.removeComponentListener(parentComponentListener);

        }
    }
    
  }
  
  /**
   * Besides the header setup done by JTable, listens for viewport resizes and lays out the columns
   * for the current viewport width right away.
   */
  protected void configureEnclosingScrollPane()
  {
	super.configureEnclosingScrollPane();

        Container p = getParent();
        if (p instanceof JViewport)
        {
            Container gp = p.getParent();
            if (gp instanceof JScrollPane)
            {
                JScrollPane scrollPane = (JScrollPane) gp;
                // Make certain we are the viewPort's view and not, for
                // example, the rowHeaderView of the scrollPane -
                // an implementor of fixed columns might do this.
                JViewport viewport = scrollPane.getViewport();
                if (viewport == null ||
                    viewport.getView() != this)
                {
                    return;
                }
                viewport.addComponentListener(parentComponentListener);
                calculateColumnWidths();
            }
        }

  }

  public void setNonFocusedSelectionColor(Color color)
  {
    // Takes effect on the next focus loss; the background currently shown is not changed.
    non_focused_selection_color = color;
  }

	/**
	 * One SortingHeaderRenderer instance is shared by all named columns. getColumn looks a column
	 * up by identifier, which for auto-created columns is the header name, so unnamed columns are
	 * skipped.
	 */
	protected void setupHeaderRenderer()
	{
      int columns = getColumnCount();
      
      TableCellRenderer defaultHeaderRenderer = new SortingHeaderRenderer();

      for( int i = 0; i < columns; i++ )
      {
    	String name = getColumnName(i);
    	
    	if( name == null || "".equals( name ) )
    		continue;
    	
        TableColumn column = getColumn( name );

        column.setHeaderRenderer( defaultHeaderRenderer );
      }
  }
	
    /**
     * Sets the sortable attribute.
     *
     * @param sortable
     */ 
  public void setSortable( boolean sortable )
  {
    // The value is recorded even when there is no header yet, but the click listener is only added
    // or removed if a header exists at call time.
    if( this.sortable == sortable ) return;
      
    this.sortable = sortable;
    
    JTableHeader th = getTableHeader();

    if( th == null ) return;
    
    if( sortable )
    {
      if( headerMouseListener == null )
      {
        headerMouseListener = new MouseAdapter() {
        
          public void mouseClicked( MouseEvent e )
          {
              // Only left clicks sort, and the click also pulls focus into the table.
              if (e.getButton() != MouseEvent.BUTTON1) return;
              
              if(!hasFocus())
              {
                setRequestFocusEnabled(true);
                requestFocus();
              }
            
            TableColumnModel columnModel = getColumnModel();
            int viewColumn = columnModel.getColumnIndexAtX( e.getX() );
            
            if( viewColumn < 0 ) return;
            
            // sortBy takes a model column index, so the view column under the mouse is converted
            // first.
            int column = convertColumnIndexToModel( viewColumn );
          
            TableModel model = getModel();
            
            // Only a sorting model can sort; for any other model, the click just refreshes the
            // header.
            if( model instanceof SortingListEditorTableModel )
                ((SortingListEditorTableModel)model).sortBy( column );
            
            th.revalidate();
            th.repaint();
          }
        };
      }
    
      th.addMouseListener( headerMouseListener );
    }
    else if( headerMouseListener != null )
    {
      th.removeMouseListener( headerMouseListener );
      headerMouseListener = null;
    }
  }
  
  /**
   * Unknown listeners are ignored; otherwise the Vector is replaced by a clone without the
   * listener, so a fire already in progress keeps its old list.
   */
  public synchronized void removeCellEditorActionListener(CellEditorActionListener l)
  {
    if (cellEditorActionListeners == null ||
        !cellEditorActionListeners.contains(l)) return;
        
    @SuppressWarnings("unchecked")
    Vector<CellEditorActionListener> v = (Vector<CellEditorActionListener>) cellEditorActionListeners.clone();
        v.removeElement(l);
        cellEditorActionListeners = v;
  }
  
  /**
   * Duplicates are ignored, and the first Vector is created with capacity 2.
   */
  public synchronized void addCellEditorActionListener(CellEditorActionListener l)
  {
    @SuppressWarnings("unchecked")
    Vector<CellEditorActionListener> v = cellEditorActionListeners == null
                        ? new Vector<CellEditorActionListener>(2)
                        : (Vector<CellEditorActionListener>) cellEditorActionListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      cellEditorActionListeners = v;
    }
  }

  
  /**
   * Broadcasts the specified <code>CellEditorActionEvent</code> to all of the
   * <code>CellEditorActionListener</code>s which have been
   * registered on this object by a call to
   * <code>addCellEditorActionListener</code>.
   */
  public void fireCellActionPerformed(CellEditorActionEvent e)
  {
    
    // Walks the Vector that was read once at the start, so listeners added or removed during
    // delivery affect only the next event.
    if (cellEditorActionListeners != null)
    {
      Vector listeners = cellEditorActionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
      {        
        ((CellEditorActionListener) listeners.elementAt(i)).cellActionPerformed(e);
      }
    }
    
  }
  
  /**
   * Merges saved settings into the current definitions. Definitions named in the saved data come
   * first, in saved order and with saved widths written into the existing definition objects,
   * followed by the rest in their current order; saved names with no match are ignored. Example:
   * current A,B,C and saved C(80),A(120) give C,A,B. When a table name is set, the data is
   * reloaded, and a load failure is reported while the passed data stays in use.
   */
  private TableModelColumnDefinition[] getColumnDefinitions(TableSettingsData data)
  {
    if (uniqueTableName != null)
    {
      try
      {
        data = loadTableSettings();
      }
      catch (Exception ex)
      {
        Utilities.getGlobalExceptionHandler().handleException("Unable to load Table settings", ex);
      }
    }
    if (data == null || data.column == null)
      return null;
  
    ArrayList list = new ArrayList();
    ArrayList list2 = new ArrayList();
    int i;
    int j;
  
    for (i = 0; i < data.column.length; i++)
    {
      for (j = 0; j < columnDefinitions.length; j++)
      {
        if (data.column[i].propertyName.equals(columnDefinitions[j].
                                               getPropertyName()))
        {
          columnDefinitions[j].setColumnWidth(data.column[i].columnWidth);
          list.add(columnDefinitions[j]); //Append to the end of list.
          break;
        }
      }
    }
    int len = list.size();
  
    for (j = 0; j < columnDefinitions.length; j++)
    {
      for (i = 0; i < len; i++)
        if (
            ( (TableModelColumnDefinition) list.get(i)).getPropertyName().
            equals(
                columnDefinitions[j].getPropertyName()))
        {
          break;
        }
      // The inner loop ran to the end without a match, so this definition is not in the saved
      // data.
      if (i == len)
      {
        list2.add(columnDefinitions[j]);
      }
    }
      list.addAll(list2.subList(0, list2.size()));
  
      return (TableModelColumnDefinition[]) list.toArray(new
          TableModelColumnDefinition[list.size()]);
  }
  
  /**
   * Rebuilds the table with new definitions. An existing setup is torn down first; disconnect's
   * saved view is then overwritten by the new array. The list is reconnected only if both the
   * definitions and a list exist.
   */
  private void internalSetColumnDefinitions(TableModelColumnDefinition[] columnDefinitions)
    {
      TableModelColumnDefinition[] oldColumnDefinitions = this.columnDefinitions;
  
      if (this.columnDefinitions != null)
      {
        disconnect();
      }
      this.columnDefinitions = columnDefinitions;  
  
      if (this.columnDefinitions != null && listEditor != null)
      {
        connect();
      }
      super.firePropertyChange("columnDefinitions", oldColumnDefinitions,
                               this.columnDefinitions);
  }

  /**
   * 
   * Sets the column definition to enable special handling of columns
   * such as the special widht or the column mapping.
   * The actual operation of this call depends on weather the unique id
   * is set or not. In case of an unique id is set (not null) the internal
   * image of the specifid table is loaded from persistent storage and
   * applied. If no such informatin is found the location of the columns
   * is set as in specified in the passed in parameter <code>columnDefinitions</code>.
   *
   * @param columnDefinitions the column definitions as given. 
   * @java.beans.property
   *         bound=true
   *         preferred=false
   *         expert=true
   * 
   */  
  public void setColumnDefinitions( TableModelColumnDefinition[] columnDefinitions )
  {
    internalSetColumnDefinitions(columnDefinitions);
    // When saved settings exist, they reorder and resize the definitions just set, which
    // disconnects and connects a second time.
    this.applyTableSettings();
  }
  
  public TableModelColumnDefinition[] getColumnDefinitions() { return columnDefinitions; }
  
  /**
   * Returns clones of the definitions in view order, so each result index equals a view position.
   * Only as many entries are returned as both the column model and the definitions hold.
   */
  public TableModelColumnDefinition[] convertViewToColumnDefinitions()
  {
      calculateColumnWidths();
      
      TableColumnModel tblColModel = getColumnModel();
      
      int colCount = Math.min(tblColModel.getColumnCount(), columnDefinitions == null?0:columnDefinitions.length);
      
      TableModelColumnDefinition[] result = new TableModelColumnDefinition[colCount];
      
      for( int visIndex = 0; visIndex < colCount; visIndex++ )
      {
        // Reports an inconsistent column state together with the indexes involved, instead of
        // failing with a bare index error.
        if (tblColModel.getColumnCount() <= visIndex) throw new IllegalStateException("tblColModel.getColumnCount() <= visIndex. "
          +"tblColModel.getColumnCount()="+tblColModel.getColumnCount()+"; visIndex="+visIndex+" colCount="+colCount);

        int mdlIndex = convertColumnIndexToModel(visIndex);

        if (mdlIndex < 0 || mdlIndex >= columnDefinitions.length) throw new IllegalStateException("mdlIndex must be between 0 and "+(columnDefinitions.length-1)+
          " but was "+mdlIndex+". The visIndex was "+visIndex+". The colCount was "+colCount);
        
        TableModelColumnDefinition def = columnDefinitions[mdlIndex];
        
        result[visIndex] = (TableModelColumnDefinition)def.clone();
        
      }
      
      return result;
  }
  
  public String getPropertyNameAtPoint( Point point )
  {
      int col =  columnAtPoint( point );
      rowAtPoint( point );
            
      // Definitions are indexed by model column, so the view column under the point is converted
      // first.
      col = convertColumnIndexToModel( col );
      
      return columnDefinitions[col].getPropertyName();      
  }
  
  public IEditor getEditorAtPoint( Point point )
  {
      int row =  rowAtPoint( point );
      
      // Passes the table row under the point directly to the list as its index.
      return getListEditor().get( row );
  }

  

  public boolean isEnabledDuringDesignTime()
  {
    return this.enabledDuringDesignTime;
  }

  public void scrollSelectedEdToVisible()
  {
    scrollSelectedEdToVisible( true );
  }

  /**
   * topMost selects the first selected row, otherwise the last. Nothing happens without a
   * selecting list or without a selection.
   */
  public void scrollSelectedEdToVisible( boolean topMost )
  {
    if( getListEditor() == null )
      return;

    if( !( getListEditor() instanceof ISelectingListEditor ))
      return;

    int   sel;
    if( topMost )
      sel = ((ISelectingListEditor)getListEditor()).getFirstSelectedRow();
    else
      sel = ((ISelectingListEditor)getListEditor()).getLastSelectedRow();

    if( sel == -1 ) return;

    Rectangle r = getCellRect( sel, 0, true );

    scrollRectToVisible( r );
  }
  
  /**
   * Disconnecting first clears the bound list and removes the listener from the old property.
   * connectProperty then binds to the new property's editor; a null property registers nothing.
   */
  public void setProperty(IEditorProperty property)
  {
    if (isPropertyConnected()) disconnectProperty();
    
    this.property = property;
    
    connectProperty();
  }
  
  public IEditorProperty getProperty()
  {
    return property;
  }
  
  /**
   * Rebinds only when the property now holds a different editor, so events that carry the same
   * editor do not rebuild the table model. The property's editor must be an IListEditor, or the
   * cast fails.
   */
  private void refreshProperty()
  {
    if (property == null)
    {
      setListEditor(null);
      return;
    }
    IListEditor ed = (IListEditor)property.getEditor();
    if (getListEditor() == ed)
    {
      return;
    }
    setListEditor(ed);
  }
  
  private boolean isPropertyConnected()
  {
    return propertyConnected;
  }
  
  private void disconnectProperty()
  {
    if (property == null) 
    {
      setListEditor(null);
      return;
    }
    
    // The list is cleared before the listener is removed; propertyConnected then allows
    // connectProperty again.
    if (propertyConnected)
    {
      setListEditor(null);
      property.removePropertyListener(propertyListener);      
      propertyConnected = false;
    }
    
  }
  
  private void connectProperty()
  {
    // Must not run while connected, which is why setProperty disconnects first.
    if (propertyConnected) throw new RuntimeException(getClass().getName()+": Can't reconnect to EditorProperty while still connected. "+
      "Call disconnect() first.");

    if (property == null) return;

    IListEditor ed = (IListEditor)property.getEditor();    
    
    setListEditor(ed);
    
    property.addPropertyListener(propertyListener);

    propertyConnected = true;
  }
  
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

  public void setKeyFocusTraversalOnlyToEditableCells(boolean enabled)
  {
    keyFocusTraversalOnlyToEditableCells = enabled;
  }
  
  public boolean getKeyFocusTraversalOnlyToEditableCells()
  {
    return keyFocusTraversalOnlyToEditableCells;
  }
  
  /**
   * With the option on, Tab moves forward and Shift+Tab backward to the next editable cell, and
   * the key press is consumed. Other Tab events return false without the default handling. Every
   * other key goes to JTable's handling.
   */
  protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
  {
    if (!getKeyFocusTraversalOnlyToEditableCells()) return defaultProcessKeyBinding(ks, e, condition, pressed);

    if (KeyEvent.VK_TAB == ks.getKeyCode())
    {
      if (KeyEvent.KEY_PRESSED == e.getID())
      {
        if (!e.isShiftDown())       
        {     
          transferCellSelection(true);
          return true;
        }
        else       
        {
          transferCellSelection(false);
          return true;
        }
      }
      else
      {
        return false;
      }
    }
    else
    {
      return defaultProcessKeyBinding(ks, e, condition, pressed);
    }
  }
  
  /**
   * Final, so that subclasses overriding processKeyBinding can still reach JTable's own key
   * handling.
   */
  protected final boolean defaultProcessKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
  {
    return super.processKeyBinding(ks, e, condition, pressed);
  }
  
  public void transferCellSelectionTo(int row, int col)
  {
    boolean isEditing = isEditing();
    // An active edit is committed before the selection moves, so the typed value is kept;
    // changeSelection then replaces the selection with the single cell.
    if (isEditing) getCellEditor().stopCellEditing();
    changeSelection(row,col,false,false);
  }
  
  public void selectFirstEditableCell(boolean forward)
  {
    // Without an anchor row, row 0 is used and made the anchor. The search starts at the first or
    // last column of that row and wraps through the whole table.
    int row = selectionModel.getAnchorSelectionIndex();
    if (row < 0 && getRowCount() > 0)
    {
      row = 0;
      selectionModel.setAnchorSelectionIndex(row);
    }

    int col = forward ? 0 : getModel().getColumnCount()-1;
    Point nextEditableCell = findNextEditableCell(row, col, forward);
    if (nextEditableCell == null) return;

    transferCellSelectionTo(nextEditableCell.y, nextEditableCell.x);
    
  }
  
  /**
   * Runs each time JTable installs or removes an editor. It preselects the editor's text so that
   * typing replaces the cell content; wrapper panels get select() instead.
   */
  public void setCellEditor(TableCellEditor anEditor)
  {
    super.setCellEditor(anEditor);
    Component comp = getEditorComponent();
    if (comp != null && comp instanceof JTextField)
    {
      final JTextField tf = (JTextField)comp;
      tf.selectAll();
    }
    if (comp != null && comp instanceof ComponentWrapperPanel)
    {
      final ComponentWrapperPanel panel = (ComponentWrapperPanel)comp;
      panel.select();
    }
    if (comp != null && comp instanceof EditorCalendarComponent)
    {
      final EditorCalendarComponent panel = (EditorCalendarComponent)comp;
      panel.getEditorTextField().selectAll();
    }

  }
  
  public void transferCellSelection(boolean forward)
  {
    int row = selectionModel.getAnchorSelectionIndex();
    if (row < 0 && getRowCount() > 0)
    {
      row = 0;
      selectionModel.setAnchorSelectionIndex(row);
    }

    // The search starts one column after, or before, the anchor column. Example with 3 columns,
    // anchor at row 1 column 2, moving forward: start index 1*3+3=6, which is row 2 column 0, so
    // the search continues on the next row.
    int col = columnModel.getSelectionModel().getAnchorSelectionIndex();
    int startCol = forward ? col+1 : col-1;
    Point nextEditableCell = findNextEditableCell(row, startCol, forward);
    if (nextEditableCell == null) return;

    transferCellSelectionTo(nextEditableCell.y, nextEditableCell.x);
    
  }
  
  protected Point findNextEditableCell(int row, int col, boolean forward)
  {
    TableModel model = getModel();

    final int numCols = model.getColumnCount();
    final int numRows = model.getRowCount();

    if (row < 0 && col < 0) return null;
    if (row > numRows && col > numCols) return null;

    // Flattens row and view column into a row-major index, so a column just out of range rolls
    // onto the neighbouring row; backward from column 0, the index lands on the previous row's
    // last column.
    int idx = row * numCols + col;
    
    Point nextEditableCell = findNextEditableCell(idx, forward);
    
    return nextEditableCell;
  }
  
  /**
   * Walks the flattened index in the chosen direction. Each index splits into a view column (idx %
   * numCols) and a row; editability is asked of the model with the model column, and the result is
   * a Point of (view column, row). If nothing is found before the end, the search restarts once
   * from the opposite end; that restart starts at index 0 or at the last cell, so it cannot
   * restart again, and null means no cell is editable.
   */
  protected Point findNextEditableCell(int cellIndex, boolean forward)
  {
    TableModel model = getModel();
    final int numCols = model.getColumnCount();
    final int numRows = model.getRowCount();
    final int maxIdx = numCols*numRows-1;

    final int stepIdx = forward ? 1 : -1;
    
    for(int idx = cellIndex; 0 <= idx && idx <= maxIdx; idx += stepIdx)
    {
    
      int visc = idx % numCols;
      int c = convertColumnIndexToModel(visc);
      int r = idx / numCols;
      if (model.isCellEditable(r, c)) return new Point(visc, r);
    }

    if (forward && cellIndex > 0)
    {
      return findNextEditableCell(0, true);
    }
    else if (!forward && cellIndex < numRows*numCols-1)
    {
      return findNextEditableCell(numRows*numCols-1, false);
    }
    
    return null;
  }
  
  /**
   * Takes a view column. The cast requires the current model to be a BasicListEditorTableModel.
   */
  protected IStringProperty getProperty(int row, int col)
  {
    int realColumn = convertColumnIndexToModel(col);
    BasicListEditorTableModel model = (BasicListEditorTableModel)getModel();
    return model.getPropertyAt(row,realColumn);
  }
  
  protected IOperation getOperation(int row, int col)
  {
    int realColumn = convertColumnIndexToModel(col);
    BasicListEditorTableModel model = (BasicListEditorTableModel) getModel();
    return model.getOperationyAt(row, realColumn);
  }
  
  /**
   * Registered on the bound list, this mirrors its statusMessage string property into the
   * no-result message; an empty string becomes null.
   */
  protected transient PropertyListener propertyListenerForStatusMessage = new WeakPropertyListener()
  {
    public void valueChange(PropertyValueChangeEvent e)
    {
      if(!("statusMessage".equals(e.getProperty().getName())) || !(e.getProperty() instanceof IStringProperty))
        return;
      IStringProperty stringProperty = (IStringProperty)e.getProperty();
      setNoResultMessage(" ");
      setNoResultMessage("".equals(stringProperty.getString())? null : stringProperty.getString());
    }
    
    public void attributesChanged(PropertyAttributesChangeEvent e)
    {
    }
    
  };

  /**
   * Runs the internal editing check before the subclass hook, so the hook sees any cancelled edit
   * already settled.
   */
  protected transient TableModelListener tableModelListener = new TableModelListener()
  {
    public void tableChanged(TableModelEvent e)
    {
      internalOnTableChanged(e);
      onTableChanged(e);
    }
    
  };
  /**
   * Hook for subclasses; it does nothing here.
   */
  protected void onTableChanged(TableModelEvent e) { }
  /**
   * After any model change, an active cell edit is cancelled when its cell no longer exists, or
   * when a ListEditorTableCellEditor no longer holds the property now found at that cell. Other
   * cell editors keep editing.
   */
  private void internalOnTableChanged(TableModelEvent e)
  {
    TableCellEditor cellEd = getCellEditor();
    boolean mustCancelCellEditing;
    if (cellEd != null)
    {
      int editingColumn = getEditingColumn();
      int editingRow = getEditingRow();
      
      if (getColumnCount() <= editingColumn)
      {
        mustCancelCellEditing = true;
      }
      else if (getRowCount() <= editingRow)
      {
        mustCancelCellEditing = true;
      }
      else if (cellEd instanceof ListEditorTableCellEditor)
      {
        ListEditorTableCellEditor listEdCellEd = (ListEditorTableCellEditor)cellEd;
        IPropertyComponent comp = listEdCellEd.getIPropertyComponent();
        if (comp == null)
        {
          mustCancelCellEditing = true;
        }
        else
        {
          IProperty cellEdProperty = comp.getIProperty();
          if (cellEdProperty == null)
          {
            mustCancelCellEditing = true;
          }
          else if (cellEdProperty != getProperty(editingRow, editingColumn)) 
          { 
            mustCancelCellEditing = true;
          }
          else
          {
            mustCancelCellEditing = false;
          }
        }
      }
      else
      {
        mustCancelCellEditing = false;
      }

      if (mustCancelCellEditing) cellEd.cancelCellEditing();
      
    }

    // With rows present, setNoResultMessage passes null as the scroll pane's status text, which
    // hides it; the stored message becomes the empty string.
    if (listEditor != null && listEditor.size() > 0)
    {
      setNoResultMessage("");
    }
  };
  
  /**
   * Registered only on models that are also ListSelectionModels; it forwards to the
   * onSelectionChanged hook.
   */
  protected transient ListSelectionListener listSelectionListener = new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        onSelectionChanged(e);
      }
    };
  protected void onSelectionChanged(ListSelectionEvent e)
  {
    
  }
  
  /**
   * When the binder supplies a property, this override casts it to IEditorProperty and binds the
   * table through setProperty.
   */
  private PropertyComponentBinder binder = new PropertyComponentBinder()
    {
      protected void setProperty(IProperty property)
        {
          EditorTable.this.setProperty( (IEditorProperty) property);
      }
  };
  
  /**
   * Sets the unique table name. This is used to store persistently
   * various properties of a table, such as the column width. Common
   * properties of a table such as column mapping needs to be implemented
   * in a different way. 
   *
   * @param uniqueTableName the table name to be used. 
   * @java.beans.property
   *         preferred=false
   *         expert=true
   * 
   */  
  public void setUniqueTableName(String uniqueTableName)
  {
    this.uniqueTableName = uniqueTableName;
    // Setting the name after the definitions loads the saved layout at once; if the name is set
    // first, setColumnDefinitions applies the settings instead.
    this.applyTableSettings();
  }

  public String getUniqueTableName()
  {
    return uniqueTableName;
  }

  /**
   * Failures while loading or applying settings are reported to the global exception handler and
   * are not thrown.
   */
  protected void applyTableSettings()
  {
    if ( Beans.isDesignTime() == true )
      return;
    try
    {
      if ( uniqueTableName == null )
        return;
      if(getColumnDefinitions()==null)
        return;
  
      TableSettingsData data = loadTableSettings();
      if ( data == null )
        return;
  
      // getColumnDefinitions(data) loads the settings again, because a name is set.
      internalSetColumnDefinitions(getColumnDefinitions(data));
    }
    catch ( Exception ex )
    {
      Utilities.getGlobalExceptionHandler().handleException( "Unable to load Table settings", ex );
    }
  }
  
  /**
   * Builds a new popup for each trigger, holding copy-cell and copy-rows actions for this table,
   * and shows it at the mouse position.
   */
  protected void showCopyPopup( MouseEvent e )
  {
    JPopupMenu popup = new JPopupMenu();
    
    popup.add( ActionFactory.createCopyCellAction( this ) );
    popup.add( ActionFactory.createCopyRowsAction( this ) );
    
    popup.show( this, e.getX(), e.getY() );
  }
  
  

  /**
   * Resolves the String class for the default editor and renderer registrations, throwing an error
   * instead of a checked exception.
   */
  private static Class classForName(String className)
  {  
    Class result;
    try
    {
      result = Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // instead of adding a ExceptionHandler, we wrap the ClassNotFoundException
      // to a NoClassDefFoundError which is a Error
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
    
    return result;
  }
  
  /**
   * Shared cache, filled on first use by createDefaultEditors or createDefaultCellRenderer,
   * whichever runs first.
   */
  private static Class stringClass;
  
}
