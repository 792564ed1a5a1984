package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.property.IStringProperty;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.text.Caret;
import javax.swing.text.Document;

/** A PropertyTextField is a TextField to bind a {@link IStringProperty} to.
 */
public
class      PropertyTextField
  extends  JTextField
{
  // ---- fields ----
  
  private static boolean keyFocusTraversalOnNonEditable = false;
  
  /**
   * Has no initializer on purpose: createDefaultModel assigns it while super() is still running,
   * and an initializer would reset it afterwards.
   */
  protected EditorTextComponentDocument document;
  /**
   * The initializer runs only after super() returns, so any setDocument call made by the
   * JTextField constructor sees false. The flag becomes true at the end of this class's
   * constructor.
   */
  private boolean initDone = false;
  private boolean disable_on_not_writeable = false;
  private boolean selectAll = true;
  private boolean hasError = false;
  private Boolean scrollRectToVisibleOnlyWhenFocused = null;
  
  
  /** Construct a default PropertyTextField.
    */
  public
  PropertyTextField() {
    super();
    // Stays disabled until setStringProperty binds a non-null property.
    setEnabled(false);
    setColumns(10);
    addFocusListener(new FocusAdapter() {

        public void
        focusGained( FocusEvent e ) {
          // Temporary focus changes, such as switching windows or opening a popup, are ignored so
          // the text is not reformatted or reselected.
          if ( !e.isTemporary() ) {
            onFocusGained();
          }
        }

        public void
        focusLost( FocusEvent e ) {
          if ( !e.isTemporary() ) {
            onFocusLost();
          }
        }
    });

    addMouseListener(new MouseListener() {

        public void
        mouseClicked( MouseEvent e ) {
        }
        
        // The popup trigger comes on press on some platforms and on release on others.
        public void
        mousePressed( MouseEvent e ) {
          onMouseReleased(e);
        }
        
        public void
        mouseReleased( MouseEvent e ) {
          onMouseReleased(e);
        }
        
        public void
        mouseEntered( MouseEvent e ) {
        }
        
        public void
        mouseExited( MouseEvent e ) {
        }
    });
    initDone = true;
  }

  // ---- methods ----

  /** Called when the focus is gained.
    * For a writeable property it shows the input string of the corresponding
    * {@link EditorTextComponentDocument}, keeping the caret position, and
    * selects all text content if enabled.
    */
  protected void
  onFocusGained() {
    IStringProperty prop = getStringProperty();
    if ( prop == null ) return;
    if ( prop.isWriteable() ) {
      // showInputString replaces the text, which can move the caret. The old position is saved and
      // restored only if it still lies within the new length.
      Caret c = getCaret(); 
      int pos = c.getDot();
      document.showInputString();
      if ( pos >= 0 && pos <= document.getLength() ) {
        c.setDot(pos); 
      }
    }
    // Runs even for a read-only property, so read-only text is still selected.
    if ( selectAll ) {
      selectAll();
    }
    if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) {
        updateBorder();
    }
  }


  /** Called when the focus is lost. It invokes the formatString method of
    * the corresponding {@link EditorTextComponentDocument}.
    */
  protected void
  onFocusLost() {
    IStringProperty prop = getStringProperty();
    if ( prop == null ) return;
    document.formatString();
    
    if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) {
        updateBorder();
    }
  }


  /** Set the {@link IStringProperty} to bind to.
    * @param property - the StringProperty to bind to.
    * @see #getStringProperty()
    */
  public void 
  setStringProperty( IStringProperty property ) {
    setEnabled(property != null);
    document.setStringProperty(property);
  }


  /** Return the {@link IStringProperty} to bind to. 
    * @return the StringProperty to bind to.
    * @see #setStringProperty
    */
  public IStringProperty
  getStringProperty() {
    return document.getStringProperty();
  }
  
  
  public void updateUI() {
      super.updateUI();
      
      // Borders are built only when error or focus borders are on, and updateBorder is called only
      // under the same condition.
      if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) {
          prepareBorders();
      }
  }
  
  
  /** Determine whether to use {@link #setEnabled(boolean)} or
    * {@link #setEditable(boolean)}, when making the component read only. Default
    * is <code>false</code>, meaning to set the component editable to
    * <code>false</code>.
    * @param value <code>true</code> to set the component disabled instead of
    *        read only.
    */
  public void
  setDisableOnNotWriteable( boolean value ) {
    // Re-enabling and making the field editable clears whatever state the previous mode left.
    // refresh then applies the new mode.
    if ( disable_on_not_writeable == value ) return;
    setEnabled(true);
    setEditable(true);
    disable_on_not_writeable = value;
    refresh();
  }


  /** Create the {@link #document EditorTextComponentDocument} used by this
    * component.
    */
  protected Document
  createDefaultModel() {
    // Runs from the JTextField constructor, before this class's field initializers, so this is the
    // only point where the document is created.
    return document = new MyEditorTextComponentDocument();
  }
  

  /** Changing the Document is only permitted during construction; afterwards
    * an IllegalArgumentException is thrown.
    * @param doc the Document model to be used be this {@link PropertyTextField}.
    */
  public void
  setDocument( Document doc ) {
    // Any document replacement after construction is rejected, so the field always edits its own
    // EditorTextComponentDocument.
    if ( initDone ) {
      throw new IllegalArgumentException(
        "It is not permitted to change the" +
        "document of a PropertyTextField");
    }
    super.setDocument(doc);
  }


  public void
  setText( String text ) {
    // setText replaces content as a remove followed by an insert. The flag brackets the call so
    // the document can tell the remove belongs to a replacement.
    document.setSuppressRemoveEvent(true);
    super.setText(text);
    document.setSuppressRemoveEvent(false);
  }
  
  
  /** Template method that allows to alter component behaviour when
    * the {@link IStringProperty} to bind to is or know is not writeable.
    */
  protected void
  onWritable( boolean writeable ) {}

  /** This method allows to disable and enable selecting all editable text
    * content when gaining focus. By default it is enabled.
    * @param selectAll <code>true</code> to select all editable text
    *        content when gaining focus.
    */
  public void
  setSelectAll( boolean selectAll ) {
    boolean oldSelectAll = this.selectAll;
    this.selectAll = selectAll;
    super.firePropertyChange("selectAll",
                              new Boolean(oldSelectAll),
                              new Boolean(selectAll));
  }
  
  /** Setting editable to false, in case of key focus traversal on non editable is enabled, 
   *  focusTraversalKeys are enabled: so the tab key still work.
   *  @see #getKeyFocusTraversalOnNonEditable()
   */
  public void setEditable(boolean b) {
    // A non-editable field keeps Tab traversal only when the static flag is set.
    setFocusTraversalKeysEnabled(b || getKeyFocusTraversalOnNonEditable());
    super.setEditable(b);
  }
  
  public void requestFocus() {
    // A programmatic focus request always re-enables traversal keys, which also makes isFocusable
    // true again.
    setFocusTraversalKeysEnabled(true);
    super.requestFocus();
  }
  
  public boolean isFocusable() {
    // A non-editable field with traversal keys off is not focusable unless the static flag is set,
    // so Tab skips it.
    return super.isFocusable() 
      && isEnabled() 
      && (getFocusTraversalKeysEnabled() || getKeyFocusTraversalOnNonEditable());
  }
  
  
  /**
   * Shared by all instances, and it applies only to later setEditable calls.
   */
  public static void setKeyFocusTraversalOnNonEditable(boolean b) {
    keyFocusTraversalOnNonEditable = b;
  }
  
  public static boolean getKeyFocusTraversalOnNonEditable() {
    return keyFocusTraversalOnNonEditable;
  }


  protected void
  refresh() {
    IStringProperty p = getStringProperty();
    if ( p != null ) {
      String error = p.getError();
      setHasError(error != null); 
      String description = p.getDescription();
      // The error, when present, replaces the description in the tooltip.
      setToolTipText( error == null ? description : error );
      if ( disable_on_not_writeable ) {
        setEnabled(p.isWriteable());
      } else {
        setEditable(p.isWriteable());
      }
      onWritable(p.isWriteable());
    } else {
      setHasError(false);
      if ( disable_on_not_writeable ) {
        setEnabled(false);
      } else {
        setEditable(false);
      }
      onWritable( false );
    }
    
    if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) {
        updateBorder();
    }
  }



  /** Allows to indicate error conditions and display an error icon.
    * @param error <code>true</code> to indicate an error condition.
    */
  public void
  setHasError( boolean error ) {
    hasError = error;
    repaint();
  }



  /** Return the error status of this component.
    * @return <code>true</code> when this component has an error condition.
    * @see #setHasError(boolean)
    */
  public boolean
  getHasError() {
    return hasError;
  }



  /** Draw the error icon as necessary.
    * @param g Graphics to paint on.
    */
  public void
  paintComponent( Graphics g )
  {
    super.paintComponent( g );
    paintErrorIcon( g );
  }
  
  
  public void paintErrorIcon(Graphics g) {
    if (!Utilities.getShowErrorIcon()) return;
    if (hasError) {
        Insets in = ErrorImagePainter.getMargin();
        Dimension dim = ErrorImagePainter.getSize();
        // the icon is placed on the side opposite to left/leading aligned text
        int x = (getHorizontalAlignment() == LEFT 
                 || getHorizontalAlignment() == LEADING)
            ? getWidth() - (dim.width + in.right)
            : in.left;
        ErrorImagePainter.paintErrorImage( g, x, (getHeight()-dim.height) / 2, 
                hasFocus(), this);
    }
  }



  /** Instances of this Document refresh the PropertyTextField on refresh calls.
    */
  protected class
  MyEditorTextComponentDocument
    extends EditorTextComponentDocument
  {
    public void
    refresh() {
      super.refresh();
      // The component updates itself only while the document is connected to its property.
      if ( isConnected() ) {
        PropertyTextField.this.refresh();
      }
    }
    
    public void disconnect() {
        super.disconnect();
    }
    
    public void connect() {
        super.connect();
    }
    
  }
  
  
  /** Indicates whether to execute the {@link #scrollRectToVisible} method 
   * always or only if the {@link PropertyTextField} has focus.
   * In case of null, the value is taken from the current setting found in  
   * {@link Utilities#getTextFieldScrollRectToVisibleOnlyWhenFocused}.
   * @see #setScrollRectToVisibleOnlyWhenFocused
   */
  public boolean
  isScrollRectToVisibleOnlyWhenFocused() {
    // Cached on first use, so later changes to the Utilities setting do not reach this instance.
    if (scrollRectToVisibleOnlyWhenFocused == null) {
      scrollRectToVisibleOnlyWhenFocused = Utilities.getTextFieldScrollRectToVisibleOnlyWhenFocused();
    }
    return scrollRectToVisibleOnlyWhenFocused.booleanValue();
  }
  

  /** Sets whether to execute the {@link #scrollRectToVisible} method 
   * always or only if the {@link PropertyTextField} has focus.
   * As long as this is not called, the value of
   * {@link Utilities#getTextFieldScrollRectToVisibleOnlyWhenFocused} is used.
   */
  public void
  setScrollRectToVisibleOnlyWhenFocused( boolean value ) {
    scrollRectToVisibleOnlyWhenFocused = value ? Boolean.TRUE : Boolean.FALSE;
  }


  /**
   * Scrolls an area of the <code>JTextField</code> so that it is visible,
   * but only when the field has focus, if
   * {@link #isScrollRectToVisibleOnlyWhenFocused} returns true.
   * 
   * Otherwise executes {@link java.awt.Component#scrollRectToVisible(java.awt.Rectangle)}.
   */
  public void scrollRectToVisible(Rectangle aRect) {
    if (isScrollRectToVisibleOnlyWhenFocused()) {
      if (hasFocus())
          super.scrollRectToVisible(aRect);
    } else {
        super.scrollRectToVisible(aRect);
    }
  }
  
  
  //borders
  protected Border errorBorder;
  private Border originalBorder;
  protected Border highlightErrorBorder;
  protected Border highlightBorder;
  private Color focusHighlightColor;
  private Color errorShadowInnerColor;
  private Color errorHighlightOuterColor;
  private Color errorShadowOuterColor;
  private Color errorHighlightInnerColor;
  
  protected void prepareBorders() {
    // Captured only once. updateUI can run again after a highlight or error border is installed,
    // and recapturing would store that border as the original.
    if (originalBorder == null) {
        originalBorder = getBorder();
    }
    updateHighlightColors();
    updateErrorColors();
    createBorders();
  }
  
  private void createBorders() {
    // Every replacement border reports the original insets, so swapping borders never shifts the
    // text. For example, insets of 3,3,3,3 stay 3,3,3,3.
    final Insets insets = originalBorder.getBorderInsets(this);
    if (Utilities.getShowErrorBorder()) {
        errorBorder = new ErrorBorder(errorHighlightOuterColor, errorHighlightInnerColor, 
            errorShadowOuterColor, errorShadowInnerColor) {
            public Insets getBorderInsets(Component c) {
                return new Insets(insets.top, insets.left, insets.bottom, insets.right);
            }
        };
    }
    if (Utilities.getTextcomponentShowFocus()) {
        Border lineBorder = new LineBorder(focusHighlightColor, 1);
        // A compound original (border plus margin) keeps a margin inside the 1-pixel focus line.
        if (!(originalBorder instanceof CompoundBorder)) {
            highlightBorder = lineBorder;
        } else {
            highlightBorder = new CompoundBorder(lineBorder, new BasicBorders.MarginBorder()) {
                public Insets getBorderInsets(Component c) {
                    return new Insets(insets.top, insets.left, insets.bottom, insets.right);
                }
            };
        }
        if (Utilities.getShowErrorBorder()) {
            highlightErrorBorder = new CompoundBorder(new ErrorBorder() {
                public Insets getBorderInsets(Component c) {
                    // The inner error border reports one pixel less on each side to leave room for
                    // the 1-pixel line border, so the compound border still totals the original
                    // insets.
                    return new Insets(insets.top-1, insets.left-1, insets.bottom-1, insets.right-1);
                }
            }, lineBorder) {
                public Insets getBorderInsets(Component c) {
                    return new Insets(insets.top, insets.left, insets.bottom, insets.right);
                }
            };
        }
    }
  }
  
  protected void updateBorder() {
    // Reads the current error from the property instead of trusting the flag alone, so the border
    // matches the latest error text.
    String error = hasError ? document.property.getError() : null;
    if (hasFocus() && Utilities.getTextcomponentShowFocus()) {
        if (error != null && Utilities.getShowErrorBorder()) {
            setBorder(highlightErrorBorder);
        } else {
            setBorder(highlightBorder);
        }
    } else {
        if ((error != null) && Utilities.getShowErrorBorder()) {
            setBorder(errorBorder);
        } else {
            setBorder(originalBorder);
        }
    }
  }
  
  protected void updateHighlightColors() {
      // Look-and-feel value first, then the default from Utilities.
      focusHighlightColor = UIManager.getLookAndFeelDefaults().getColor("TextField.focusHighlightColor");
      if (focusHighlightColor == null) {
          focusHighlightColor = Utilities.getUIDefaults().getColor("TextField.focusHighlightColor");
      }
  }
  
  protected void updateErrorColors() {
      errorShadowInnerColor = UIManager.getLookAndFeelDefaults().getColor("ErrorBorder.shadowInner");
      if (errorShadowInnerColor == null) {
          errorShadowInnerColor = Utilities.getUIDefaults().getColor("ErrorBorder.shadowInner");
      }
      errorHighlightOuterColor = UIManager.getLookAndFeelDefaults().getColor("ErrorBorder.highlightOuter");
      if (errorHighlightOuterColor == null) {
          errorHighlightOuterColor = Utilities.getUIDefaults().getColor("ErrorBorder.highlightOuter");
      }
      errorShadowOuterColor = UIManager.getLookAndFeelDefaults().getColor("ErrorBorder.shadowOuter");
      if (errorShadowOuterColor == null) {
          errorShadowOuterColor = Utilities.getUIDefaults().getColor("ErrorBorder.shadowOuter");
      }
      errorHighlightInnerColor = UIManager.getLookAndFeelDefaults().getColor("ErrorBorder.highlightInner");
      if (errorHighlightInnerColor == null) {
          errorHighlightInnerColor = Utilities.getUIDefaults().getColor("ErrorBorder.highlightInner");
      }
  }
  
  
  protected void onMouseReleased(MouseEvent e) {
    // The menu is built fresh for each trigger and acts on this field.
    if (e.isPopupTrigger()) {
        JPopupMenu popup = new JPopupMenu();
        popup.add(ActionFactory.createCutAction(this));
        popup.add(ActionFactory.createCopyAction(this));
        popup.add(ActionFactory.createPasteAction(this));
        popup.show(this, e.getX(), e.getY());
    }
  }
  
  
}
