/*
 * Edits an array of TableModelColumnDefinition values as a JavaBeans PropertyEditor, offering a
 * bracketed text form and Java builder source but no custom editor, tags or painting. setValue and
 * setAsText replace the stored array and fire a "columnDefinitions" change to listeners registered
 * on support. getAsText writes one bracketed group per column, which setAsText reads back through
 * scanDef and tokenize. Failures in the text and Java methods go to the global exception handler
 * instead of propagating.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.comp.Utilities;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.LinkedList;

import javax.swing.SwingConstants;

public class TableModelColumnDefinitionEditor implements PropertyEditor {

	private static final String BEAN_CLASSNAME = TableModelColumnDefinition.class.getName();

	/**
	 * Yields the nested builder's name,
	 * "com.ixrovio.editor.gui.TableModelColumnDefinition.Builder", which is written into the
	 * generated source.
	 */
	private static final String BUILDER_CLASSNAME = new StringBuffer().append(BEAN_CLASSNAME)
			.append(".Builder").toString();

	/**
	 * Null stands for no columns; setValue turns an empty array into null, and setAsText gives
	 * null for blank text and otherwise at least one element.
	 */
	TableModelColumnDefinition[] columnDefinitions;

	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	public TableModelColumnDefinitionEditor() {
	}

	public void setValue(Object value) {
		TableModelColumnDefinition[] old = getDef();
		TableModelColumnDefinition[] newValue = (TableModelColumnDefinition[]) value;
		if (newValue != null && newValue.length == 0) {
			newValue = null;
		}
		this.columnDefinitions = newValue;
		support.firePropertyChange("columnDefinitions", old, newValue);
	}

	public String[] getTags() {
		return null;
	}

	public Object getValue() {
		return columnDefinitions;
	}

	public Component getCustomEditor() {
		return null;
	}

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(Graphics gfx, Rectangle box) {
		return;
	}

	public boolean supportsCustomEditor() {
		return false;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	public String getJavaInitializationString() {
		try {
			StringBuffer buf = new StringBuffer();
			buf.append(new StringBuffer().append("new ").append(BUILDER_CLASSNAME).append("()")
					.toString());
			// The builder prefix is built before this check, yet a null or empty array still
			// returns null rather than a bare build call.
			TableModelColumnDefinition[] def = getDef();
			if (def == null || def.length == 0)
				return null;
			int len = def.length;
			for (int i = 0; i < len; i++) {
				// Each column starts its own addColumn() call and adds setters only for values
				// that differ from the defaults: null strings, width 100, unfixed width, LEFT
				// alignment and no renderer button are left out. A fixed-width column with an
				// operation thus gets setColumnWidthIsFixed(true) and setOperationName but no
				// width or alignment call.
				buf.append("\n        .addColumn()");
				if (def[i].getColumnName() != null) {
					buf.append(new StringBuffer().append(".setColumnName(\"")
							.append(escape(def[i].getColumnName())).toString()).append("\")");
				}
				if (def[i].getPropertyName() != null) {
					buf.append(new StringBuffer().append(".setPropertyName(\"")
							.append(escape(def[i].getPropertyName())).toString()).append("\")");
				}
				if (def[i].getImagePropertyName() != null) {
					buf.append(new StringBuffer().append(".setImagePropertyName(\"")
							.append(escape(def[i].getImagePropertyName())).toString()).append("\")");
				}
				if (def[i].getColumnFooterPropertyName() != null) {
					buf.append(new StringBuffer().append(".setColumnFooterPropertyName(\"")
							.append(escape(def[i].getColumnFooterPropertyName())).toString()).append("\")");
				}
				if (def[i].getColumnWidth() != 100) {
					buf.append(new StringBuffer().append(".setColumnWidth(")
							.append(def[i].getColumnWidth()).toString()).append(")");
				}
				if (def[i].getColumnWidthIsFixed()) {
					buf.append(new StringBuffer().append(".setColumnWidthIsFixed(")
							.append(def[i].getColumnWidthIsFixed()).toString()).append(")");
				}
				// Alignment is written as a qualified SwingConstants constant name, not as its
				// number.
				if (def[i].getAlignment() != SwingConstants.LEFT) {
					buf.append(new StringBuffer().append(".setAlignment(")
							.append(getConstantForAlignment(def[i].getAlignment())).toString())
							.append(")");
				}
				if (def[i].getOperationName() != null) {
					buf.append(new StringBuffer().append(".setOperationName(\"")
							.append(escape(def[i].getOperationName())).toString()).append("\")");
				}
				if (def[i].getShowButtonInRenderer()) {
					buf.append(new StringBuffer().append(".setShowButtonInRenderer(")
							.append(def[i].getShowButtonInRenderer()).toString()).append(")");
				}
				if (def[i].getHeaderToolTip() != null) {
					buf.append(new StringBuffer().append(".setHeaderToolTip(\"")
							.append(escape(def[i].getHeaderToolTip())).toString()).append("\")");
				}
			}
			buf.append("\n        .build()");
			return buf.toString();
		} catch (Exception ex) {
			Utilities.getGlobalExceptionHandler()
					.handleException("Can't call getJavaInitializationString ", ex);
			return null;
		}
	}

	public String getAsText() {
		try {
			TableModelColumnDefinition[] def = getDef();
			// An empty or null array gives the empty string, which setAsText reads back as null.
			if (def == null || def.length == 0)
				return "";
			StringBuffer buf = new StringBuffer();
			// Each column becomes [name,property,footer,width,alignment,fixed] with null strings
			// printed as "null", e.g. [Col1,name,null,100,2,false] for a LEFT column. The
			// operation name is appended only when set, and the button flag only after it and only
			// when true; image property name and header tooltip are not part of this form.
			for (int i = 0; i < def.length; i++) {
				TableModelColumnDefinition definition = def[i];
				buf.append("[");
				buf.append(definition.getColumnName());
				buf.append(",");
				buf.append(definition.getPropertyName());
				buf.append(",");
				buf.append(definition.getColumnFooterPropertyName());
				buf.append(",");
				buf.append(definition.getColumnWidth());
				buf.append(",");
				buf.append(definition.getAlignment());
				buf.append(",");
				buf.append(definition.getColumnWidthIsFixed());
				if (definition.getOperationName() != null) {
					buf.append(",");
					buf.append(definition.getOperationName());
					if (definition.getShowButtonInRenderer()) {
						buf.append(",");
						buf.append(definition.getShowButtonInRenderer());
					}
				}
				buf.append("]");
			}
			return buf.toString();
		} catch (Exception ex) {
			Utilities.getGlobalExceptionHandler().handleException("Can't call getAsText ", ex);
			return null;
		}
	}

	public void setAsText(String text) {
		try {
			TableModelColumnDefinition[] old = getDef();

			TableModelColumnDefinition[] def;
			if (text == null || text.trim().length() == 0)
				def = null;
			else {
				LinkedList found = new LinkedList();
				int idx;
				// Each pass parses the text between the first '[' and the first ']' and drops
				// everything up to that ']'; it repeats while the remainder holds a comma, so
				// "[a,...][b,...]" yields two columns. Text without brackets makes substring
				// throw, leaving the old value with no event fired.
				do {
					int braceStart = text.indexOf("[");
					int braceEnd = text.indexOf("]");
					TableModelColumnDefinition definition = scanDef(text.substring(braceStart + 1,
							braceEnd));
					found.add(definition);
					text = text.substring(braceEnd + 1);
					idx = text.indexOf(",");
				} while (idx > -1);
				def = (TableModelColumnDefinition[]) found
						.toArray(new TableModelColumnDefinition[found.size()]);
			}
			this.columnDefinitions = def;
			support.firePropertyChange("columnDefinitions", old, def);
		} catch (Exception e) {
			Utilities.getGlobalExceptionHandler().handleException(
					new StringBuffer().append("Can't call setAsText with param '").append(text)
							.append("'").toString(), e);
		}
	}

	private TableModelColumnDefinition scanDef(String text) throws IllegalArgumentException {
		/*-- a column has the following format:
		 *  -- columnName, propertyName, footerPropertyName, columnWidth, alignment,
		 *  -- columnWidthIsFixed[, operationName[, showButtonInRenderer]]
		 *  -- e.g.:
		 *  -- Col1,name,null,100,2,false
		 *  --
		 *  -- alignment is the number of the SwingConstants constant
		 */
		if (text == null || text.trim().length() == 0)
			return null;

		// Width and alignment keep these defaults when their tokens are not plain integers.
		String columnName = "";
		String propertyName = "";
		String columnFooterPropertyName = "";
		int columnWidth = 100;
		int alignment = SwingConstants.LEFT;
		boolean columnWidthIsFixed = false;
		String operationName = null;
		boolean showButtonInRenderer = false;

		// Fewer than six tokens makes the indexing below throw ArrayIndexOutOfBoundsException,
		// which reaches setAsText's handler; empty brackets returned null above and are stored as
		// a null element.
		String[] tokens = tokenize(text);
		// getAsText writes null names and a null footer as "null".
		columnName = "null".equals(tokens[0]) ? null : tokens[0];
		propertyName = "null".equals(tokens[1]) ? null : tokens[1];
		columnFooterPropertyName = "null".equals(tokens[2]) ? null : tokens[2];
		try {
			columnWidth = Integer.parseInt(tokens[3]);
		} catch (NumberFormatException ex) {
			// use default
		}
		try {
			alignment = Integer.parseInt(tokens[4]);
		} catch (NumberFormatException ex) {
			// use default
		}
		// Boolean.valueOf is true only for "true" in any letter case; anything else, such as
		// "yes", gives false.
		columnWidthIsFixed = Boolean.valueOf(tokens[5]).booleanValue();

		if (tokens.length >= 7) {
			// The operation name is taken as it stands; unlike the first three tokens, "null" here
			// is not mapped to null.
			operationName = tokens[6];
		}
		if (tokens.length >= 8) {
			showButtonInRenderer = Boolean.valueOf(tokens[7]).booleanValue();
		}
		return new TableModelColumnDefinition(columnName, propertyName, columnFooterPropertyName,
				columnWidth, alignment, columnWidthIsFixed, operationName, showButtonInRenderer);
	}

	private String[] tokenize(String text) {
		LinkedList<String> tokenList = new LinkedList<String>();
		// Splits on every comma and keeps empty and padded tokens: "a,,b" gives "a", "", "b", and
		// " 100" keeps its space, so Integer.parseInt fails on it and scanDef falls back to width
		// 100.
		int idx = text.indexOf(",");
		while (idx != -1) {
			String token = text.substring(0, idx);
			tokenList.add(token);
			text = text.substring(idx + 1);
			idx = text.indexOf(",");
		}
		tokenList.add(text);
		return tokenList.toArray(new String[tokenList.size()]);
	}

	private String getConstantForAlignment(int alignment) {
		switch (alignment) {
		case SwingConstants.LEFT:
			return "javax.swing.SwingConstants.LEFT";
		case SwingConstants.CENTER:
			return "javax.swing.SwingConstants.CENTER";
		case SwingConstants.RIGHT:
			return "javax.swing.SwingConstants.RIGHT";
		case SwingConstants.LEADING:
			return "javax.swing.SwingConstants.LEADING";
		case SwingConstants.TRAILING:
			return "javax.swing.SwingConstants.TRAILING";
		// Any other value is written as LEFT.
		default:
			return "javax.swing.SwingConstants.LEFT";
		}
	}

	private TableModelColumnDefinition[] getDef() {
		return columnDefinitions;
	}

	private static String escape(String s) {
		StringBuffer b = new StringBuffer();
		// Prefixes backslashes and double quotes with a backslash so the value fits inside a Java
		// string literal: a"b becomes a\"b. Other characters, line breaks included, pass through
		// unchanged.
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '"')
				b.append('\\');
			b.append(c);
		}
		return b.toString();
	}

}
