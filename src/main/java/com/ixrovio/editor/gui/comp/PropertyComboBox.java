/*
 * Presents the options of an option property as a Swing combo box whose list and selection are
 * read live from the property through the inner OptionPropertyComboBoxModel rather than copied.
 * setOptionProperty binds a weak property listener, an option-set listener and the shared editor.
 * Changes from the property or its option set are forwarded as list data events through
 * ListDataSupporter, and refresh then updates the tooltip, enabled state and error borders. User
 * selections flow back from the model's setSelectedItem into property.setString. Three pending
 * flags mark when this class is itself firing list events, so setSelectedItem calls that arrive
 * during those events are ignored rather than written back to the property.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.IOptionSet;
import com.ixrovio.editor.event.IOptionSetListener;
import com.ixrovio.editor.event.PropertyAttributesChangeEvent;
import com.ixrovio.editor.event.PropertyListener;
import com.ixrovio.editor.event.PropertyValueChangeEvent;
import com.ixrovio.editor.event.WeakPropertyListener;
import com.ixrovio.editor.property.IOptionProperty;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class PropertyComboBox extends JComboBox {

  
    //~ Instance fields --------------------------------------------------------

		private final OptionPropertyComboBoxModel model;
    /**
     * Created by initUI and handed the property, or null, by connect and disconnect.
     */
    protected OptionPropertyComboBoxEditor editor;
		protected Border errorBorder; ;
    private Border originalBorder;
    private Border originalEditorBorder;
    private static final Border emptyBorder =  BorderFactory.createEmptyBorder(2,2,2,2);;
    
    private boolean hasError = false;
    private boolean connected = false;
    protected IOptionProperty property;
    /**
     * Stays false while JComboBox's own construction installs its default model through the
     * overriding setModel; it becomes true once the property-backed model is in place, and any
     * later setModel call then throws.
     */
    boolean model_initialized = false;
    
    /**
     * Set while this class fires content-change events for property or option updates; the model's
     * setSelectedItem ignores calls made in that window.
     */
    boolean pending_propertyChange = false;
    /**
     * Guards against re-entry, so the contents-changed event fired at the end of setSelectedItem
     * cannot lead to a second property write.
     */
    boolean pending_setSelectedItem = false;
    /**
     * Set while connect or disconnect announce the whole list as added or removed, so selection
     * callbacks from those events do not touch the property.
     */
    boolean pending_updateModel  = false;
    
	private transient PropertyListener propertyListener = new WeakPropertyListener() {

	    public void valueChange(PropertyValueChangeEvent e) {
	      // Only a non-editable combo is told its contents changed; the index pair -1, -1 signals
	      // a selection change rather than a change to particular rows.
	      if (!isEditable()) {
	        pending_propertyChange = true;
	        model.listDataSupporter.fireContentsChanged(-1, -1);
	        pending_propertyChange = false;
	      }
	      refresh();
	    }

	    public void attributesChanged(PropertyAttributesChangeEvent evt) {
	      if (!isEditable()) {
	        pending_propertyChange = true;
	        pending_propertyChange = false;
	      }
	      refresh();
	    }
	  };
	
    /**
     * Mirrors option-set edits as list data events at the same index, so the list updates row by
     * row; each handler ends with refresh to recompute the error and enabled state.
     */
    private transient IOptionSetListener optionSetListener = new IOptionSetListener() {
	    public void changed(IOptionSet source, int index) {
	        // update the entry in the combo box with id index
	        pending_propertyChange = true;
            model.listDataSupporter.fireContentsChanged(index, index);
	        pending_propertyChange = false;
            refresh();
	    }
	    public void removed(IOptionSet source, int index) {
	        // remove the entry from the combo box with id index -- maybe it's not in the combo box
	        model.listDataSupporter.fireIntervalRemoved(index, index);
	        refresh();
	    }
	    public void added(IOptionSet source, int index) {
	        // add the entry at the id index
	        model.listDataSupporter.fireIntervalAdded(index, index);
	        refresh();
	    }
	    public void removedAll(IOptionSet source) {
	        // remove all entries -- but not from the property value!
	       model.listDataSupporter.fireIntervalRemoved(0, model.getSize());
	       refresh();
	    }
	    public void changedAll(IOptionSet source) {
	        pending_propertyChange = true;
	        model.listDataSupporter.fireContentsChanged(0, model.getSize());
	        pending_propertyChange = false;
	        refresh();
	    }
    };


 	public void updateUI(){
 	  
		// Under the Metal look and feel, the arrow button is replaced by one that also draws the
		// error image left of the arrow when the combo is not editable and its property has an
		// error; other looks keep their default UI.
		if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel) {
	    setUI(new MetalComboBoxUI() {
	              protected JButton createArrowButton() {
	                    JButton button = new MetalComboBoxButton(
			                  comboBox, new MetalComboBoxIcon(), 
				                comboBox.isEditable(),
			                  currentValuePane, listBox ) {
			                public void paint(Graphics g){
			                    super.paint(g);
				                	if (!Utilities.getShowErrorIcon()) return;
					                if (comboBox.isEditable()) return;
			                    
			                    PropertyComboBox b = (PropertyComboBox)comboBox;
			                    if (	b.getOptionProperty()!=null
				                    	&& b.getOptionProperty().getError()!=null) {
				                    
				                    Dimension dim  = ErrorImagePainter.getSize();
												            int height =b.getHeight();
												            Insets insets = b.getInsets();
												            // The arrow is treated as a square whose side is the
												            // combo height minus the top and bottom insets, and
												            // the image is placed to its left, vertically
												            // centred. Example: button width 150, height 24,
												            // insets of 2, image 16 wide: buttonSize 20, w 130,
												            // x 114.
												            int buttonSize = height - (insets.top + insets.bottom);
												            
												            int w = getWidth() - buttonSize;
												
												            int x
												            	= w - dim.width;
												            int y = (height - dim.height)/2;
					                    
					                    ErrorImagePainter.paintErrorImage(g
						                    	, x
						                    	, y
						                    	, b.hasFocus()
						                    	, this);

			                    }
			                }
	                };
					        button.setMargin(new Insets(0, 1, 1, 3));
									return button;
	              }
              });
	     } else {
		     super.updateUI();
	     }
        // After every UI change, initUI rereads the borders and installs a fresh editor and
        // renderer; disconnect followed by connect then rebinds that editor to the property and
        // re-announces the list to the new UI.
        initUI();
        disconnect();
        connect();
    }
    private void  initUI(){
	    	// The borders supplied by the look and feel are recorded so refresh can restore them
	    	// when an error clears.
	    	originalBorder = getBorder();
	    	if (getEditor()==null) return;
		    if (getEditor().getEditorComponent() instanceof JComponent) {
			    originalEditorBorder =  ((JComponent)getEditor().getEditorComponent()).getBorder();
		    }
        // The error border copies the combo border's insets, or 2 on each side when there is none,
        // so showing it does not change the layout.
        Insets insets 
        	= originalBorder != null 
        		? originalBorder.getBorderInsets(this)
        		: new Insets(2,2,2,2);

        
	      errorBorder = new ErrorBorder() {
					  public Insets getBorderInsets(Component c) {
					  	return new Insets(insets.top,insets.left,insets.bottom,insets.right);
					  } 
	      };
		    
        
        editor
        	= UIObjectFactory.getInstance().createComboBoxEditor();
		    this.setEditor(editor);

        
        BasicComboBoxRenderer.UIResource renderer = new BasicComboBoxRenderer.UIResource() {
	        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		        Component c = super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
		        if(!(c instanceof JComponent)) {
		        	return c;
		        }
		        // Popup rows, index 0 and up, get the empty border; index -1 is the cell painted
		        // in the closed combo, which gets the error border when the property has an error
		        // and the option is on.
		        if (index!=-1) {
		        	((JComponent)c).setBorder(emptyBorder);
		        } else {
			        // look at property
			        if (property!=null) {
			        	if (property.hasError() && Utilities.getShowErrorBorder()) {
			        	  ((JComponent)c).setBorder(errorBorder);
			        	}
			        }
		        }
		        return c;
	        }
        };
        this.setRenderer(renderer);
	        
 

        
    }

    /**
     * Bound to Backspace and Delete: selects the first item equal to the empty string; if no such
     * item exists, nothing changes.
     */
    private final ActionListener clearAction = new ActionListener() {

        public void actionPerformed(ActionEvent e) {
            int items = getItemCount();
            for (int i = 0; i < items; i++) {
                Object item = getItemAt(i);
                if ("".trim().equals(item)) {
                    setSelectedIndex(i);
                    break;
                }
            }
        }
    };


    //~ Constructors -----------------------------------------------------------

    /**
     * Creates a new <code>PropertyComboBox</code> instance.
     */
    public PropertyComboBox() {
        super();

        // Disabled until a property is bound; refresh then applies the property's writeable flag.
        setEnabled(false);
        
        // The property-backed model is installed once here, and model_initialized then makes later
        // setModel calls throw.
        model = createModel();
        setModel(model);
        model_initialized = true;
        
	
        registerKeyboardAction(clearAction
        	,KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE,0)
        	,JComponent.WHEN_FOCUSED);
        
             
        registerKeyboardAction(clearAction
        	,KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0)
        	,JComponent.WHEN_FOCUSED);
        
 
    }

    public void setEditable(boolean b){
   		super.setEditable(b);
   		// refresh reruns so that borders, tooltip and enabled state are reapplied after switching
   		// modes.
   		refresh();
    }
    
    
    public void setModel(ComboBoxModel aModel){
    	 if (model_initialized) {
        	throw new UnsupportedOperationException("setModel is not supported.");
    	 } else {
    	 	super.setModel(aModel);
    	 }
    }
    protected OptionPropertyComboBoxModel createModel(){
	    return new OptionPropertyComboBoxModel();
	    
    }

    public void setOptionProperty(IOptionProperty property) {
        // Provisional enabled state; connect's refresh sets the final one, and a null property
        // leaves the combo disabled.
        this.setEnabled(property != null);

        if (isConnected()) disconnect();
        this.property = property;
        
        connect();
    }

    public IOptionProperty getOptionProperty() {
        return property;
    }

    /**
     * Checks whether this component is connected to the
     * property model.
     */
    private boolean isConnected() {
        return connected;
    }

    /**
     * Releases all references to the property model.
     * Thereby this component becomes disconnected
     * from the model.
     */
    private void disconnect() {
        if (property == null) return;
        // The editor is unbound whenever a property is set, even if this component is not
        // connected.
        editor.setStringProperty(null);
        if (connected) {
            property.removePropertyListener(propertyListener);
            property.getOptions().removeIOptionSetListener(optionSetListener);
            // Size is read before connected goes false, because getSize returns 0 once
            // disconnected; the removal event covers rows 0 to size-1, for example 0 to 4 for five
            // options, and an empty list sends no event.
            int size = model.getSize();
            connected = false;
            pending_updateModel = true;
            if (size>0) {
                model.listDataSupporter.fireIntervalRemoved(0, size-1);
            }                   
            pending_updateModel = false;
       } 
    }


    /**
     * Connects this component with the
     * property model.
     */
    private void connect() {

        if (connected) {
            throw new RuntimeException(getClass().getName() + ": " +
                "Can't reconnect to StringProperty while still connected. " +
                "Call disconnect() first.");
        }
        if (property == null) return;
        
        editor.setStringProperty(property);
        property.addPropertyListener(propertyListener);
        property.getOptions().addIOptionSetListener(optionSetListener);
        connected = true;
        // Size is read after connected becomes true, since getSize returns 0 before that; with
        // five options, listeners hear rows 0 to 4 added.
        int size = model.getSize();
        pending_updateModel = true;
        if (size>0) {
            model.listDataSupporter.fireIntervalAdded(0, size-1);
        } 
        pending_updateModel = false;
            
        refresh();

    }

    /**
     * Refreshes the state of this component to represent the state
     * of the property model.
     */
    protected void refresh() {
        // A disconnected combo is disabled, because there is no property to edit.
        if (!isConnected()) {
        	this.setEnabled(false);
        	return;
        }
        String error      = property.getError();
        setHasError(error!=null);        
        String descritpion = property.getDescription();

        // The tooltip shows the error when one exists and the description otherwise.
        setToolTipText(error == null ? descritpion : error);
				setEnabled(property.isWriteable());       


        // When the editor component is a JComponent, the error border goes on it and on the
        // renderer; otherwise it goes on the combo itself. Each border change happens only with
        // the error border option on.
        if ((getEditor().getEditorComponent() instanceof JComponent)) {
          JComponent comp = (JComponent)getEditor().getEditorComponent();
        	if (Utilities.getShowErrorBorder()) {
	          comp.setBorder(
		           error == null 
		             ? originalEditorBorder
		             : errorBorder);
        	}
					if (getRenderer() instanceof JComponent) {
						JComponent renderer = (JComponent) getRenderer();
					 if (renderer!=null && Utilities.getShowErrorBorder()) {
					 		renderer.setBorder(
								error == null 
										? emptyBorder
										: errorBorder);
					 }
					}
        } else {
					if (Utilities.getShowErrorBorder()) super.setBorder(error == null ? originalBorder : errorBorder);
        }

    }
    @Override
    public void paint(Graphics g){
    	super.paint(g);
    	paintErrorIcon(g);
    }
    protected void paintErrorIcon(Graphics g) {  
    	if (!Utilities.getShowErrorIcon()) return;
    	// Editable combos get no image here, and the Metal arrow painter skips them too.
    	if (isEditable()) return;

    	if (getHasError()) {
	        Dimension dim   = ErrorImagePainter.getSize();
            int height =getHeight();
            Insets insets = getInsets();
            // Same geometry as the Metal button painter: the arrow is taken as a square of the
            // inner height, and the image sits just to its left, vertically centred. Example:
            // width 150, height 24, insets of 2 and a 16-pixel image give buttonSize 20 and x =
            // 130 - 16 = 114.
            int buttonSize = height - (insets.top + insets.bottom);
            
            int w = getWidth() - buttonSize;

            
            int x
            	= w - dim.width;
            int y = (height - dim.height)/2;
	        
        															
	        ErrorImagePainter.paintErrorImage(g
	        	, x
	        	, y
	        	, hasFocus()
	        	, this);
        }
    }
    private void setHasError(boolean error) {
    	this.hasError = error;
    	repaint();
       }
    public boolean getHasError() {
    	return hasError;
       }
    //~ Inner Classes ----------------------------------------------------------


class  OptionPropertyComboBoxModel implements ComboBoxModel {

    /**
     * Fires list events with this model as their source; the enclosing combo's listeners call it
     * directly to announce option changes.
     */
    public final ListDataSupporter listDataSupporter =
    	new ListDataSupporter(this);

    public OptionPropertyComboBoxModel() {
    }

    /** Set the value of the selected item. The selected item may be null.
     *
     * @param anItem    The list object to select or null to clear the
     *                  selection
     */
    public void setSelectedItem(Object anItem) {
    	// update property
    	if (!isConnected()) return;
    	// A set pending flag means the call comes from an event this class is firing itself, so
    	// the property must not be written again.
    	if (pending_propertyChange) return;
    	if (pending_setSelectedItem) return;
    	if (pending_updateModel) return;
    	    	
    	pending_setSelectedItem = true;
    	// A null selection is stored as an empty string; any other item is written through
    	// toString.
    	if (anItem instanceof String) {
        property.setString(anItem.toString());
    		
    	} else {
    		if (anItem==null) anItem = "";
        property.setString(anItem.toString());
    	}
    	// The -1, -1 contents event tells listeners that the selection changed, so the combo
    	// rereads getSelectedItem from the property.
    	listDataSupporter.fireContentsChanged(-1, -1);
    	pending_setSelectedItem = false;
    }


    /** Return the selected item
     * @return The selected item or null if there is no selection
     */
    public Object getSelectedItem() {
    	if (!isConnected()) return null;
    	
        // The selection is read from the property on each call rather than stored in the model.
        return property.getString();
    }


    /*
     * @return the length of the list
     */
    public int getSize() {
    	if (!isConnected()) return 0;
        // Returns 0 while disconnected, which connect and disconnect rely on when sizing their add
        // and remove events.
        return property.getOptions().size();
    }


    /**
     * @param index
     *
     * @return the value at the specified index
     */
    public Object getElementAt(int index) {
    	if (!isConnected()) return null;
    	// Index -1, as used for no selection, yields null instead of being passed to the option
    	// set.
    	if (index==-1) return null;
        return property.getOptions().getText(index);
    }


    public void addListDataListener(ListDataListener l) {
        listDataSupporter.addListDataListener(l);
    }


    public void removeListDataListener(ListDataListener l) {
        listDataSupporter.removeListDataListener(l);
    }



}
/**
 * Copy-on-write listener list: add and remove replace the vector with a modified clone, so the
 * fire methods can iterate the current vector without locking. Adding a listener that is already
 * present does nothing.
 */
class ListDataSupporter {
    Object source;

    private transient Vector listDataListeners;

    public ListDataSupporter(Object source) {
        this.source = source;
    }
    public synchronized void addListDataListener(ListDataListener l) {
        Vector v = listDataListeners == null
                ? new Vector(2)
                : (Vector) listDataListeners.clone();
        if (!v.contains(l)) {
            v.addElement(l);
            listDataListeners = v;
        }
    }

    public synchronized void removeListDataListener(ListDataListener l) {
        if (listDataListeners != null && listDataListeners.contains(l)) {
            Vector v = (Vector) listDataListeners.clone();
            v.removeElement(l);
            listDataListeners = v;
        }
    }

    public void fireContentsChanged(int index0, int index1) {
        if (listDataListeners != null) {

            ListDataEvent e = new ListDataEvent(source,
                    ListDataEvent.CONTENTS_CHANGED,
                    index0, index1);

            // The vector reference is read once, so a listener added during dispatch lands in a
            // new vector and does not receive this event.
            Vector listeners = listDataListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListDataListener) listeners.elementAt(i)).contentsChanged(e);
            }
        }
    }

    public void fireIntervalAdded(int index0, int index1) {
        if (listDataListeners != null) {
            ListDataEvent e = new ListDataEvent(source,
                    ListDataEvent.INTERVAL_ADDED,
                    index0, index1);
            Vector listeners = listDataListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListDataListener) listeners.elementAt(i)).intervalAdded(e);
            }
        }
    }
    public void fireIntervalRemoved(int index0, int index1) {
        if (listDataListeners != null) {
            ListDataEvent e = new ListDataEvent(source,
                    ListDataEvent.INTERVAL_REMOVED,
                    index0, index1);
            Vector listeners = listDataListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ListDataListener) listeners.elementAt(i)).intervalRemoved(e);
            }
        }
    }

}

    public boolean processKeyBinding(KeyStroke ks, KeyEvent e,
    		int condition, boolean pressed) {
        // Delegates to JComboBox, where the Backspace and Delete bindings registered in the
        // constructor are handled.
        boolean result = super.processKeyBinding(ks, e, condition, pressed);
        return result;
    }
}
