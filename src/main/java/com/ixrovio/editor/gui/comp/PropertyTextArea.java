/*
 * Binds a multi-line text area to a string property through its own document, which reformats the
 * text when focus leaves and shows the input form when focus returns. Each document refresh copies
 * the property's error, description and writeable flag into the error icon, tooltip and editable
 * state, then calls updateBorder, which picks one of four borders built by createBorders from
 * focus and error. Borders and colours are rebuilt from look-and-feel defaults in updateUI, and
 * border updates only happen when the error border or focus highlight option is on. Tab and
 * shift+tab move focus rather than typing, and a right-click menu offers cut, copy and paste.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.property.IStringProperty;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.text.Caret;
import javax.swing.text.Document;

public class PropertyTextArea extends JTextArea {
    /**
     * Shared by every instance: when true, a read-only area still takes part in keyboard focus
     * traversal, via setEditable and isFocusable.
     */
    static boolean keyFocusTraversalOnNonEditable = false;
    public static void setKeyFocusTraversalOnNonEditable(boolean enabled) {
        keyFocusTraversalOnNonEditable = enabled;
    }   
    public static boolean getKeyFocusTraversalOnNonEditable() {
        return keyFocusTraversalOnNonEditable;
    }
    
    private EditorTextComponentDocument document;
    private boolean initDone = false;
    private boolean hasError = false;
    /**
     * Null means not yet decided; the first call to isScrollRectToVisibleOnlyWhenFocused fills it
     * from the global Utilities default.
     */
    private Boolean scrollRectToVisibleOnlyWhenFocused = null;
    
    private JScrollPane scrollPane = null; 
    private Border originalScrollPaneBorder;
    protected Border highlightErrorBorder;
    protected Border highlightBorder;
    protected Border errorBorder;
    private Border originalTextAreaBorder;
    private Color focusHighlightColor;
    /**
     * Read once per instance; if the look and feel has no inactive colour, setEditable leaves the
     * background alone.
     */
    private Color inactiveBackground = (Color) UIManager.getLookAndFeelDefaults()
        .getColor("TextArea.inactiveBackground");
    private Color activeBackground = (Color) UIManager.getLookAndFeelDefaults()
        .getColor("TextArea.background");
    private Color errorShadowInnerColor;
    private Color errorHighlightOuterColor;
    private Color errorShadowOuterColor;
    private Color errorHighlightInnerColor;    
    

    // moves the focus to the next component with the tab key
    private transient ActionListener tabListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            PropertyTextArea.this.transferFocus();   
        }
    };

    // moves the focus to the previous component with shift+tab key
    private transient ActionListener shifttabListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            javax.swing.FocusManager.getCurrentManager().focusPreviousComponent(PropertyTextArea.this);
        }
    };

    public PropertyTextArea() {
        super();
        setEnabled(false);

        // Bound with WHEN_FOCUSED so Tab moves focus instead of inserting a tab character.
        registerKeyboardAction(tabListener, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
                               JComponent.WHEN_FOCUSED);
        registerKeyboardAction(shifttabListener, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 1),
                               JComponent.WHEN_FOCUSED);
        
        addMouseListener(new MouseListener() {
                public void mouseClicked(MouseEvent e) {}
                // The popup trigger comes on press on some platforms and on release on others.
                public void mousePressed(MouseEvent e) {
                    onMouseReleased(e);
                }
                public void mouseReleased(MouseEvent e) {
                    onMouseReleased(e);
                }
                public void mouseEntered(MouseEvent e) {}
                public void mouseExited(MouseEvent e) {}
            });
        
        addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    onFocusGained();
                }
                public void focusLost(FocusEvent e) {
                    onFocusLost();
                }
            });
        
        // Set only after the superclass constructor has installed the document from
        // createDefaultModel, so setDocument accepts that one call and refuses every later one.
        initDone = true;
    }

    protected void onFocusGained() {
        if (getStringProperty()==null)
            return;
    
        // The caret offset is saved because showInputString replaces the text; it is restored only
        // if it still fits, so caret 5 over a new 3-character text is left where the replacement
        // put it.
        Caret c = getCaret();
        int pos = c.getDot();
        document.showInputString();
        if (pos>=0 && pos<=document.getLength()) {
            c.setDot(pos);
        }

        if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) {
            updateBorder();
        }
    }
    
    protected void onFocusLost() {
        if (getStringProperty()==null)
            return;
        
        // Switches the text back to its formatted form for display while the area is unfocused.
        document.formatString();
    
        if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) {
            updateBorder();
        }
    }

    /**
     * Also runs from the superclass constructor, when there is no parent yet, so the scroll pane
     * is only found on a later call such as a look-and-feel change after the area is placed in a
     * scroll pane.
     */
    public void updateUI() {
        super.updateUI();
        scrollPane = searchForScrollPane();
        prepareBorders();
    }
    
    /**
     * The document owns the property link; its refresh then updates tooltip, editable state and
     * border.
     */
    public void setStringProperty(IStringProperty property) {
        setEnabled(property != null);
        document.setStringProperty(property);
    }

    public IStringProperty getStringProperty() {
        return document.getStringProperty();
    }

    protected Document createDefaultModel() {
        // The field is assigned here because this factory runs inside the superclass constructor,
        // before this class's constructor body.
        return document = new EditorTextComponentDocument() {
            public void refresh() {
                super.refresh();
                
                // An error takes the tooltip's place of the description, so the user sees the
                // problem on hover.
                if (isConnected()) {
                    String error = property.getError();
                    PropertyTextArea.this.setHasError(error!=null);
                    String description = property.getDescription();
                    PropertyTextArea.this.setToolTipText(error == null ? description : error);
                    PropertyTextArea.this.setEditable(property.isWriteable());
                } else {
                    // Without a property the area is read-only and says why in its tooltip.
                    PropertyTextArea.this.setToolTipText("This component is not connected to an editor data source");
                    PropertyTextArea.this.setEditable(false);
                }
                
                if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) {
                    PropertyTextArea.this.updateBorder();
                }
            }
        };
    }
    
    public void setDocument(Document document) {
        if (initDone) {
            throw new IllegalArgumentException("It is not permitted to change thedocument of this class");
        }
        super.setDocument(document);
    }

    // suppresses the remove event of the document while the text is replaced
    public void setText(String text) {
        // The superclass replaces text by a removal followed by an insertion; the flag covers only
        // that removal and is cleared so later removals are handled as usual.
        document.setSuppressRemoveEvent(true);
        super.setText(text);
        document.setSuppressRemoveEvent(false);
    }

    public void setEditable(boolean editable) {
        // Traversal keys follow editability, which also drives isFocusable, so a read-only area
        // drops out of the focus cycle unless the static flag is on.
        setFocusTraversalKeysEnabled(editable || getKeyFocusTraversalOnNonEditable());
        super.setEditable(editable);
        
        if (inactiveBackground == null) {
            return;
        }

        if (editable) {
            // active
            setBackground(activeBackground);
        } else {
            // inactive
            setBackground(inactiveBackground);
        }
    }

    public void requestFocus() {
        // Turns traversal keys back on first, because isFocusable would otherwise be false for a
        // read-only area and the explicit request would be refused.
        setFocusTraversalKeysEnabled(true);
        super.requestFocus();
    }
    
    public boolean isFocusable() {
        return super.isFocusable() && isEnabled()
            && (getFocusTraversalKeysEnabled()||getKeyFocusTraversalOnNonEditable());
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintErrorIcon(g);
    }

    protected void paintErrorIcon(Graphics g) {
        if (! Utilities.getShowErrorIcon()) {
            return;
        }
        if (hasError) {
            Insets in = ErrorImagePainter.getMargin();
            Dimension dim = ErrorImagePainter.getSize();
            // Places the icon at the top-right; with width 200, icon width 16 and right margin 2,
            // x is 182.
            int x = getWidth()-(dim.width+in.right);
            ErrorImagePainter.paintErrorImage(g, x, in.top, hasFocus(), this);
        }
    }
    
    public void setHasError(boolean error) {
        hasError = error;
        repaint();
    }
    
    public boolean getHasError() {
        return hasError;
    }

    public boolean isScrollRectToVisibleOnlyWhenFocused() {
        if (scrollRectToVisibleOnlyWhenFocused == null) {
            scrollRectToVisibleOnlyWhenFocused = Utilities.getTextFieldScrollRectToVisibleOnlyWhenFocused();
        }
        return scrollRectToVisibleOnlyWhenFocused.booleanValue();
    }

    public void setScrollRectToVisibleOnlyWhenFocused(boolean value) {
        scrollRectToVisibleOnlyWhenFocused = Boolean.valueOf(value);
    }    

    public void scrollRectToVisible(Rectangle aRect) {
        // When this option is on, scroll requests made while unfocused, such as after a property
        // refresh, do not move the enclosing viewport.
        if (isScrollRectToVisibleOnlyWhenFocused()) {
            if (hasFocus()) {
                super.scrollRectToVisible(aRect);
            }
        } else {
            super.scrollRectToVisible(aRect);
        }
    }
    
    protected void prepareBorders() {
        if (Utilities.getShowErrorBorder() || Utilities.getTextcomponentShowFocus()) {
            // A 1-pixel margin on each side is the base that createBorders subtracts from when
            // padding the focus line.
            setMargin(new Insets(1, 1, 1, 1));

            // The original borders are captured only once, so a later call cannot record an error
            // or highlight border as the original.
            if (originalTextAreaBorder==null) {
                originalTextAreaBorder = getBorder();
            }
            if (scrollPane!=null && originalScrollPaneBorder==null) {
                originalScrollPaneBorder = scrollPane.getViewportBorder();
            }
        
            if (Utilities.getShowErrorBorder()) {
                updateErrorColors();
            }

            if (Utilities.getTextcomponentShowFocus()) {
                updateHighlightColors();
            }

            createBorders();
        }   
    }

    private JScrollPane searchForScrollPane() {
        if (scrollPane!=null) {
            return scrollPane;
        }        
        Component o=this;
        // Walks up the parents until a JScrollPane is found or the top is reached; the result is
        // cached in the field by updateUI.
        while (o.getParent() instanceof Component && !(o instanceof JScrollPane)) {
            o = o.getParent();
        }
        return (o instanceof JScrollPane)?(JScrollPane)o:null;
    }

    private void setErrorBorder(Border border) {
        if (scrollPane != null) {
            if (getBorder() != null) {
                setBorder(originalTextAreaBorder);
            }
            scrollPane.setViewportBorder(border);
            scrollPane.validate();
            scrollPane.repaint();
        } else {
            setBorder(border);
        }
    }
    
    private Border getOriginalBorder() {
        // The viewport border is preferred when the area sits in a scroll pane and that border was
        // captured.
        if (scrollPane != null && originalScrollPaneBorder != null) {
            return originalScrollPaneBorder;
        }
        return originalTextAreaBorder;
    }
 
    private void createBorders() {
        // Every new border reports these same insets, so switching between them does not shift the
        // text.
        final Insets insets = getOriginalBorder().getBorderInsets(this);

        errorBorder = new ErrorBorder(
            errorHighlightOuterColor,
            errorHighlightInnerColor,
            errorShadowOuterColor,
            errorShadowInnerColor) 
        {
                public Insets getBorderInsets(Component c) {
                    return new Insets(insets.top, insets.left, insets.bottom, insets.right);
                }
        };
        
        Border lineBorder = new LineBorder(focusHighlightColor, 1);
        Insets in = getOriginalBorder().getBorderInsets(this);
        Insets margin = getMargin();

        // For an original top inset above 1, the line gets inner padding of each inset minus
        // (margin minus 1); with inset 3 and margin 1 the padding is 3 under the 1-pixel line.
        if (getOriginalBorder().getBorderInsets(this).top > 1) {
            lineBorder = new CompoundBorder(lineBorder,
                new EmptyBorder(in.top-(margin.top-1),
                                in.left-(margin.left-1),
                                in.bottom-(margin.bottom-1),
                                in.right-(margin.right-1)
                   ));
        }

        // A compound original border gets a margin border outside the line, with the overall
        // insets pinned to the original ones.
        if (! (getOriginalBorder() instanceof CompoundBorder)) {
            highlightBorder = lineBorder;
        } else {
            highlightBorder = new CompoundBorder(new BasicBorders.MarginBorder(), lineBorder) {
                public Insets getBorderInsets(Component c) {
                    return new Insets(insets.top, insets.left, insets.bottom, insets.right);
                }
            };
        }
        
        // The error border here reports one pixel less on each side, leaving room for the 1-pixel
        // focus line inside it within the original insets.
        highlightErrorBorder = new CompoundBorder(new ErrorBorder() {
                public Insets getBorderInsets(Component c) {
                    return new Insets(insets.top-1, insets.left-1, insets.bottom-1, insets.right-1);
                }
            }, lineBorder) {
            public Insets getBorderInsets(Component c) {
                return new Insets(insets.top, insets.left, insets.bottom, insets.right);
            }
        };
        
    }    

    protected void updateBorder() {
        // No property counts as no error.
        String error = document.property != null ? document.property.getError() : null;
        // Focused with highlighting on gives the highlight border, or highlight-plus-error when
        // there is an error and error borders are on; otherwise the plain error border or the
        // original.
        if (hasFocus() && Utilities.getTextcomponentShowFocus()) {
            setBorder(error != null && Utilities.getShowErrorBorder() ? highlightErrorBorder : highlightBorder);
        } else {
            setBorder(error != null && Utilities.getShowErrorBorder() ? errorBorder : getOriginalBorder());
        }
    }

    protected void updateHighlightColors() {
        focusHighlightColor = (Color) UIManager.getLookAndFeelDefaults()
            .getColor("TextArea.focusHighlightColor");
        // Falls back to the application's own UI defaults when the look and feel defines no focus
        // highlight colour.
        if (focusHighlightColor == null) {
            focusHighlightColor = (Color) Utilities.getUIDefaults().getColor("TextArea.focusHighlightColor");
        }
    }

    /**
     * Each of the four error colours is taken from the look and feel, or from the application
     * defaults when the look and feel lacks that key.
     */
    protected void updateErrorColors() {
        errorShadowInnerColor = (Color) UIManager.getLookAndFeelDefaults()
            .getColor("ErrorBorder.shadowInner");
        if (errorShadowInnerColor == null) {
            errorShadowInnerColor = (Color)Utilities.getUIDefaults().getColor("ErrorBorder.shadowInner");
        }    
        errorHighlightOuterColor = (Color) UIManager.getLookAndFeelDefaults()
            .getColor("ErrorBorder.highlightOuter");
        if (errorHighlightOuterColor == null) {
            errorHighlightOuterColor = (Color)Utilities.getUIDefaults().getColor("ErrorBorder.highlightOuter");
        }    
        errorShadowOuterColor = (Color) UIManager.getLookAndFeelDefaults()
            .getColor("ErrorBorder.shadowOuter");
        if (errorShadowOuterColor == null) {
            errorShadowOuterColor = (Color)Utilities.getUIDefaults().getColor("ErrorBorder.shadowOuter");
        }    
        errorHighlightInnerColor = (Color) UIManager.getLookAndFeelDefaults()
            .getColor("ErrorBorder.highlightInner");
        if (errorHighlightInnerColor == null) {
            errorHighlightInnerColor = (Color)Utilities.getUIDefaults().getColor("ErrorBorder.highlightInner");
        }    
    }

    protected void onMouseReleased(MouseEvent e) {
        // Checked on press and release; platforms report the popup trigger on one of them.
        if (e.isPopupTrigger()) {
            // A new menu is built on each trigger and shown at the click point.
            final JPopupMenu popup = new JPopupMenu();
            popup.add(ActionFactory.createCutAction(this));
            popup.add(ActionFactory.createCopyAction(this));
            popup.add(ActionFactory.createPasteAction(this));
            popup.show(this, e.getX(), e.getY());
        }        
    }
}
