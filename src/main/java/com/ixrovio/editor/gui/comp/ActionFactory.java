/*
 * Builds Swing actions for popup menus: cut, copy and paste on a text component, and copying
 * selected rows or one cell from a table. Each factory method reads its label, icon resource path
 * and tooltip from Utilities and loads the icon through the current thread's context class loader.
 * It wraps the work in a local AbstractAction subclass that captures the target component. The
 * enabled state is computed once from the component's editability or selection when the action is
 * created, and nothing in these actions recomputes it later. Table copies go through the shared
 * TransferHandler copy action.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.property.IStringProperty;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

/**
 * Holds only static factory methods; the private constructor keeps it from being instantiated.
 */
public abstract class ActionFactory {

    private ActionFactory() {}

    /**
     * Enabled only when the component is editable and has a non-empty selection, because cut
     * removes text. getSelectedText returns null when nothing is selected, so the null test must
     * come before the length test.
     */
    public static Action createCutAction(final JTextComponent comp) {
	String text = Utilities.getTextcomponentPopupCutText();
	ImageIcon icon = new ImageIcon(Thread.currentThread()
	        .getContextClassLoader().getResource(Utilities.getTextcomponentPopupCutIcon()));
	String desc = Utilities.getTextcomponentPopupCutDescription();
	class CutAction extends AbstractAction {
	    public CutAction(String text, ImageIcon icon, String desc, boolean enabled) {
	        super(text, icon);
	        putValue(SHORT_DESCRIPTION, desc);
	        setEnabled(enabled);
	    }

	    public void actionPerformed(ActionEvent e) {
	        comp.cut();
	    }
	}
	return new CutAction(text, icon, desc, comp.isEditable()
	        && comp.getSelectedText() != null && comp.getSelectedText().length() > 0);
    }

    /**
     * Copy leaves the text unchanged, so editability is ignored and only a non-empty selection is
     * required.
     */
    public static Action createCopyAction(final JTextComponent comp) {
	String text = Utilities.getTextcomponentPopupCopyText();
	ImageIcon icon = new ImageIcon(Thread.currentThread()
	        .getContextClassLoader().getResource(Utilities.getTextcomponentPopupCopyIcon()));
	String desc = Utilities.getTextcomponentPopupCopyDescription();
	class CopyAction extends AbstractAction {
	    public CopyAction(String text, ImageIcon icon, String desc, boolean enabled) {
	        super(text, icon);
	        putValue(SHORT_DESCRIPTION, desc);
	        setEnabled(enabled);
	    }

	    public void actionPerformed(ActionEvent e) {
	        comp.copy();
	    }
	}
	return new CopyAction(text, icon, desc, (comp.getSelectedText() != null
	        && comp.getSelectedText().length() > 0));
    }

    /**
     * Paste is enabled whenever the component is editable; the clipboard is not inspected, so an
     * empty clipboard still gives an enabled action.
     */
    public static Action createPasteAction(final JTextComponent comp) {
	String text = Utilities.getTextcomponentPopupPasteText();
	ImageIcon icon = new ImageIcon(Thread.currentThread()
	        .getContextClassLoader().getResource(Utilities.getTextcomponentPopupPasteIcon()));
	String desc = Utilities.getTextcomponentPopupPasteDescription();
	class PasteAction extends AbstractAction {
	    public PasteAction(String text, ImageIcon icon, String desc, boolean enabled) {
	        super(text, icon);
	        putValue(SHORT_DESCRIPTION, desc);
	        setEnabled(enabled);
	    }

	    public void actionPerformed(ActionEvent e) {
	        comp.paste();
	    }
	}
	return new PasteAction(text, icon, desc, comp.isEditable());
    }
    
    public static Action createCopyRowsAction(final JTable comp) {
	String text = Utilities.getTablePopupCopyRowsText();
	ImageIcon icon = new ImageIcon(Thread.currentThread()
        .getContextClassLoader().getResource(Utilities.getTablePopupCopyRowsIcon()));
	String desc = Utilities.getTablePopupCopyRowsDescription();
	// At least one selected row is required; an empty selection disables the action.
	boolean enabled = comp.getSelectedRowCount() > 0;
	class CopyAction extends AbstractAction {
		public CopyAction(String text, ImageIcon icon, String desc, boolean enabled) {
	        super(text, icon);
	        putValue(SHORT_DESCRIPTION, desc);
	        setEnabled(enabled);
	    }

	    public void actionPerformed(ActionEvent e) {
	        // The shared TransferHandler copy action works on the component that is the event's
	        // source, so the event is re-targeted at the table to export the table's selected
	        // rows.
	        ActionEvent evt = new ActionEvent(comp, e.getID(),
	                    e.getActionCommand());
	        TransferHandler.getCopyAction().actionPerformed(evt);
	    }
	}
	return new CopyAction(text, icon, desc, enabled);
    }

    public static Action createCopyCellAction(final JTable comp) {
	String text = Utilities.getTablePopupCopyCellText();
	ImageIcon icon = new ImageIcon(Thread.currentThread()
        .getContextClassLoader().getResource(Utilities.getTablePopupCopyCellIcon()));
	String desc = Utilities.getTablePopupCopyCellDescription();
	// An anchor column index of -1 or a selected row of -1 means nothing is selected, and the
	// action is then disabled.
	boolean enabled = (comp.getColumnModel().getSelectionModel()
        .getAnchorSelectionIndex() > -1 && comp.getSelectedRow() > -1);
	class CopyAction extends AbstractAction {
		/**
		 * Off-screen text field used only as a copy source, so that exactly the cell's string
		 * reaches the clipboard.
		 */
		JTextField helperTf = new JTextField();
	    
		public CopyAction(String text, ImageIcon icon, String desc, boolean enabled) {
	        super(text, icon);
	        putValue(SHORT_DESCRIPTION, desc);
	        setEnabled(enabled);
	        // initialize helper component
	        helperTf.updateUI();
	    }

	    public void actionPerformed(ActionEvent e) {
	    	// The anchor index is in view order; both indexes are converted to model order so the
	    	// right cell is read after columns are moved or rows are sorted. For example, if model
	    	// column 2 is shown first, view index 0 becomes column 2.
	    	int visc = comp.getColumnModel().getSelectionModel()
            .getAnchorSelectionIndex();
	        int col = comp.convertColumnIndexToModel(visc);
	        int row = comp.convertRowIndexToModel(comp.getSelectedRow());
	        Object value = comp.getModel().getValueAt(row, col);
	        // Only IStringProperty cell values are copied; for any other value the action does
	        // nothing.
	        if (value instanceof IStringProperty) {
				String text = ((IStringProperty)value).getString();
				helperTf.setText(text);
				// The copy action copies only the selected text, so the whole text is selected
				// first.
				helperTf.selectAll();
		        ActionEvent evt = new ActionEvent(helperTf, e.getID(),
		                    e.getActionCommand());
		        TransferHandler.getCopyAction().actionPerformed(evt);
	        }
	    }
	}
	return new CopyAction(text, icon, desc, enabled);
    }
}
