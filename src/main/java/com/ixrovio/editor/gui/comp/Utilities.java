package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.gui.IExceptionHandler;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIDefaults;

/**
 * The class <CODE>Utilities</CODE> is a helper class to get information about certain properties and define the initial configuration.
 * 
 */
public class Utilities
{
	/** the Key for the property that defines wether warnings should be printed on stdout.  */
	private static final String WARNINGS_ENABLED = "EditorFramework.warnings.enabled";

	/** the key for the property that defines wether the warning border should be shown at certain components */
	private static final String SHOW_ERROR_BORDER = "EditorFramework.showErrorBorder";
	
	private static final String SHOW_ERROR_ICON = "EditorFramework.showErrorIcon";
	
	/** the key that defines wether text components (e.g. textfield or textarea) should display a special border on focus */
	private static final String TEXTCOMPONENT_SHOW_FOCUS = "TextComponent.showFocus";
	
	private static final String TEXTFIELD_SCROLL_RECT_TO_VISIBLE_ONLY_WHEN_FOCUSED = "TextField.scrollRectToVisibleOnlyWhenFocused";

	/**
	 * Read as an int by its getter; absent means 0.
	 */
	private static final String CALENDAR_BUTTON_NUMBER_OF_SUBSEQUENT_VISIBLE_MONTHS = "CalendarButton.numberOfSubsequentVisibleMonths";
	
	private static final String CALENDAR_BUTTON_NUMBER_OF_PREVIOUS_VISIBLE_MONTHS = "CalendarButton.numberOfPreviousVisibleMonths";
	
	/** the keyword for the property that indicates wether the icon of an operation should be used for an appropriat menu item */ 
	private static final String MENUITEM_USE_OPERATION_ICON = "MenuItem.useOperationIcon";

	/**
	 * Read by isTableCutCopyPopupEnabled, where an absent value counts as enabled.
	 */
	private static final String TABLE_POPUP_COPY_ENABLED = "Table.popup.copy.enabled";
	
	private static final String TABLE_POPUP_COPY_ROWS_TEXT = "Table.popup.copy.rows.text";
	
	private static final String TABLE_POPUP_COPY_ROWS_ICON = "Table.popup.copy.rows.icon";

	private static final String TABLE_POPUP_COPY_ROWS_DESCRIPTION = "Table.popup.copy.rows.description";
	
	private static final String TABLE_POPUP_COPY_CELL_TEXT = "Table.popup.copy.cell.text";
	
	private static final String TABLE_POPUP_COPY_CELL_ICON = "Table.popup.copy.cell.icon";
	
	private static final String TABLE_POPUP_COPY_CELL_DESCRIPTION = "Table.popup.copy.cell.description";

	private static final String TEXTCOMPONENT_POPUP_COPY_TEXT = "TextComponent.popup.copy.text"; 
	
	private static final String TEXTCOMPONENT_POPUP_COPY_ICON = "TextComponent.popup.copy.icon"; 
	
	private static final String TEXTCOMPONENT_POPUP_COPY_DESCRIPTION = "TextComponent.popup.copy.description"; 
	
	private static final String TEXTCOMPONENT_POPUP_CUT_TEXT = "TextComponent.popup.cut.text"; 
	
	private static final String TEXTCOMPONENT_POPUP_CUT_ICON = "TextComponent.popup.cut.icon"; 
	
	private static final String TEXTCOMPONENT_POPUP_CUT_DESCRIPTION = "TextComponent.popup.cut.description"; 
	
	private static final String TEXTCOMPONENT_POPUP_PASTE_TEXT = "TextComponent.popup.paste.text"; 
	
	private static final String TEXTCOMPONENT_POPUP_PASTE_ICON = "TextComponent.popup.paste.icon"; 
	
	private static final String TEXTCOMPONENT_POPUP_PASTE_DESCRIPTION = "TextComponent.popup.paste.description"; 
	
	/**
	 * Declared before the static block on purpose: static initializers run in text order, so this
	 * map must exist before configure() below writes into it.
	 */
	private static final Properties PROPERTIES = new Properties();
	
	private static UIDefaults fallbackDefaults;
	
	private static IExceptionHandler GLOBAL_EXCEPTION_HANDLER;
	
	/**
	 * if a value in this UIDefaults object is undefined and there does not exist anymore a value on the UIDefaults objects queried first, 
	 * then this defaults object will be queried. 
	 * <br>
	 * This is to make sure, that everything used in the components of this framwork are always available.  
	 */
	static {
	    // A missing file only logs to stderr; the class still initializes and every getter falls
	    // back to its built-in default.
	    String filename = "editorframework.properties";
	    try {
	        configure(filename);
	    } catch(IOException ex) {
	        System.err.println(
				"Exception while trying to configure with default settings.\n" + 
				ex.getMessage());
			ex.printStackTrace();
	    }
		// Key/value pairs in alternating order, as the UIDefaults array constructor expects; an
		// odd count would misalign every later pair.
		Object[] uiDefaults= {
			"ErrorBorder.shadowInner", new java.awt.Color(0xEE, 0x81, 0x00),
			"ErrorBorder.highlightOuter", new java.awt.Color(0xee, 0xcd, 0xa4),
			"ErrorBorder.shadowOuter", new java.awt.Color(0x77, 0x2e, 0x00),
			"ErrorBorder.highlightInner", new java.awt.Color(0xee, 0x99, 0x33),
			"TextField.focusHighlightColor", new java.awt.Color(0x90, 0xb7, 0xd9),
			"TextArea.focusHighlightColor", new java.awt.Color(0x90, 0xb7, 0xd9)
		};
		fallbackDefaults= new UIDefaults(uiDefaults);
		// Set last, so a failed configure() above never leaves this handler null.
		GLOBAL_EXCEPTION_HANDLER= new DefaultExceptionHandler();
	}

	/**
	 * returns the properties
	 */
	public static Properties getProperties() {
		// The live map, not a copy: entries put here take effect on the next getter call.
		return Utilities.PROPERTIES;
	}
	
	/**
	 * sets properties (to configure the framework)
	 * @param properties the properties to add to the configuration
	 */
	public static void configure(Properties properties) {
		String key;
		// Only the keys held directly are copied; Properties.keySet() does not include a separate
		// defaults table. Each key is cast to String, so a non-String key throws
		// ClassCastException.
		for (Iterator iterator = properties.keySet().iterator(); iterator.hasNext();) {
			key = (String) iterator.next();
			PROPERTIES.put(key, properties.get(key));
		}
	}
	public static void configure(String propertiesFilenameInClasspath) throws IOException {
		// The resource is looked up through this class's loader, so the name is relative to the
		// classpath root. The Class object is resolved once and cached in utilitiesClass.
		URL url= (utilitiesClass != null ? utilitiesClass : (utilitiesClass = classForName("com.ixrovio.editor.gui.comp.Utilities")))
			.getClassLoader().getResource(propertiesFilenameInClasspath);
		if(url == null) {
			throw new IOException(
				"Can't read configuration '"+propertiesFilenameInClasspath+
				"'from url '"+url+"'.\n File not found. Perhaps file is not part of the CLASSPATH.");
		}
		Properties props= new Properties();
		// Loaded into a fresh object and then merged, so keys from the file overwrite earlier keys
		// of the same name but leave all others in place.
		InputStream in= url.openStream();
		try {
			props.load(in);
		} finally {
			in.close();
		}
		configure(props);
	} 

	/**
	 * sets the variable GLOBAL_EXCEPTION_HANDLER to the given handler object
	 * @param handler the exception handler object
	 */
	public static void setGlobalExceptionHandler(IExceptionHandler handler) {
		// Replaces the default handler for all later calls; the value is stored as given.
		Utilities.GLOBAL_EXCEPTION_HANDLER= handler;
	}
	
	/**
	 * returns the global exception handler
	 * @return the exception handler object
	 */
	public static IExceptionHandler getGlobalExceptionHandler() {
	    return Utilities.GLOBAL_EXCEPTION_HANDLER;
	}
	
	public static UIDefaults getUIDefaults() {
		// Returns the shared instance itself, so changes made through it are seen by every caller.
		return fallbackDefaults;
	}
	
	public static boolean isWarningsEnabled() {
		// Boolean.valueOf is true only for "true" in any case; any other text counts as false.
		// Absent means warnings are off.
		String str = (String) PROPERTIES.get(WARNINGS_ENABLED);

		if (str == null)
			return false;
		if (!Boolean.valueOf(str).booleanValue())
			return false;
		return true;
	}

	public static boolean isTableCutCopyPopupEnabled() {
		// Unlike the warnings flag, an absent key means enabled here.
		String str = (String) PROPERTIES.get(TABLE_POPUP_COPY_ENABLED);

		if (str == null)
			return true;
		if (!Boolean.valueOf(str).booleanValue())
			return false;
		return true;
	}

	public static void setWarningsEnabled(boolean enabled) {
		// Stored as "true" or "false", the same form isWarningsEnabled reads back.
		PROPERTIES.setProperty(WARNINGS_ENABLED, Boolean.valueOf(enabled).toString());
	}

	public static boolean getShowErrorBorder() {
		String str = (String) PROPERTIES.get(SHOW_ERROR_BORDER);

		// Absent means the error border is shown.
		if (str == null)
			return true;
		if (!Boolean.valueOf(str).booleanValue())
			return false;
		return true;
	}

	public static boolean getTextFieldScrollRectToVisibleOnlyWhenFocused() {
		String str = (String) PROPERTIES.get(TEXTFIELD_SCROLL_RECT_TO_VISIBLE_ONLY_WHEN_FOCUSED);

		if (str == null)
			return false;
		if (!Boolean.valueOf(str).booleanValue())
			return false;
		return true;
	}

	public static boolean getTextcomponentShowFocus() {
		String str = (String) PROPERTIES.get(TEXTCOMPONENT_SHOW_FOCUS);

		// Absent means the focus border is shown.
		if (str == null)
			return true;
		if (!Boolean.valueOf(str).booleanValue())
			return false;
		return true;
	}

	public static String getTextcomponentPopupCopyText() {
		String str = (String) PROPERTIES.get(TEXTCOMPONENT_POPUP_COPY_TEXT);

		if (str == null)
			return "Copy";
		return str;
	}

	public static String getTextcomponentPopupCopyIcon() {
		String str = (String) PROPERTIES.get(TEXTCOMPONENT_POPUP_COPY_ICON);

		// A classpath resource path, with no leading slash.
		if (str == null)
			return "com/ixrovio/editor/gui/images/copy.png";
		return str;
	}

	public static String getTextcomponentPopupCopyDescription() {
		String str = (String) PROPERTIES.get(TEXTCOMPONENT_POPUP_COPY_DESCRIPTION);

		// Falls back to the text getter, so a configured copy text also serves as the description.
		if (str == null)
			return getTextcomponentPopupCopyText();
		return str;
	}

	public static String getTextcomponentPopupCutText() {
		String str = (String) PROPERTIES.get(TEXTCOMPONENT_POPUP_CUT_TEXT);

		if (str == null)
			return "Cut";
		return str;
	}

	public static String getTextcomponentPopupCutIcon() {
		String str = (String) PROPERTIES.get(TEXTCOMPONENT_POPUP_CUT_ICON);

		if (str == null)
			return "com/ixrovio/editor/gui/images/cut.png";
		return str;
	}

	public static String getTextcomponentPopupCutDescription() {
		String str = (String) PROPERTIES.get(TEXTCOMPONENT_POPUP_CUT_DESCRIPTION);

		// Falls back to the configured or default cut text.
		if (str == null)
			return getTextcomponentPopupCutText();
		return str;
	}

	public static String getTextcomponentPopupPasteText() {
		String str = (String) PROPERTIES.get(TEXTCOMPONENT_POPUP_PASTE_TEXT);

		if (str == null)
			return "Paste";
		return str;
	}

	public static String getTextcomponentPopupPasteIcon() {
		String str = (String) PROPERTIES.get(TEXTCOMPONENT_POPUP_PASTE_ICON);

		if (str == null)
			return "com/ixrovio/editor/gui/images/paste.png";
		return str;
	}

	public static String getTextcomponentPopupPasteDescription() {
		String str = (String) PROPERTIES.get(TEXTCOMPONENT_POPUP_PASTE_DESCRIPTION);

		// Falls back to the configured or default paste text.
		if (str == null)
			return getTextcomponentPopupPasteText();
		return str;
	}

	public static boolean getShowErrorIcon() {
		String str = (String) PROPERTIES.get(SHOW_ERROR_ICON);

		// Absent means the error icon is not shown.
		if (str == null)
			return false;
		if (!Boolean.valueOf(str).booleanValue())
			return false;
		return true;
	}

	public static int getCalendarButtonNumberOfSubsequentVisibleMonths() {
		String str = (String) PROPERTIES.get(CALENDAR_BUTTON_NUMBER_OF_SUBSEQUENT_VISIBLE_MONTHS);

		if (str == null)
			return 0;
		// Integer.parseInt throws NumberFormatException on text that is not an integer; there is
		// no range check, so negative values are returned as they are. Absent means 0.
		return Integer.parseInt(str);
	}

	public static int getCalendarButtonNumberOfPreviousVisibleMonths() {
		String str = (String) PROPERTIES.get(CALENDAR_BUTTON_NUMBER_OF_PREVIOUS_VISIBLE_MONTHS);

		if (str == null)
			return 0;
		// Same parsing and default of 0 as the subsequent-months value.
		return Integer.parseInt(str);
	}

	public static boolean getMenuItemUseOperationIcon() {
		String str = (String) getProperties().get(MENUITEM_USE_OPERATION_ICON);

		if (str == null)
			return false;
		if (!Boolean.valueOf(str).booleanValue())
			return false;
		return true;
	}

	public static String getTablePopupCopyRowsText() {
		String str = (String) PROPERTIES.get(TABLE_POPUP_COPY_ROWS_TEXT);

		if (str == null)
			return "Copy selected rows";
		return str;
	}

	public static String getTablePopupCopyCellText() {
		String str = (String) PROPERTIES.get(TABLE_POPUP_COPY_CELL_TEXT);

		if (str == null)
			return "Copy selected cell";
		return str;
	}

	/**
	 * Shares its default icon with the cell entry and with the text component copy entry.
	 */
	public static String getTablePopupCopyRowsIcon() {
		String str = (String) PROPERTIES.get(TABLE_POPUP_COPY_ROWS_ICON);

		if (str == null)
			return "com/ixrovio/editor/gui/images/copy.png";
		return str;
	}

	public static String getTablePopupCopyCellIcon() {
		String str = (String) PROPERTIES.get(TABLE_POPUP_COPY_CELL_ICON);

		if (str == null)
			return "com/ixrovio/editor/gui/images/copy.png";
		return str;
	}

	public static String getTablePopupCopyRowsDescription() {
		String str = (String) PROPERTIES.get(TABLE_POPUP_COPY_ROWS_DESCRIPTION);

		// Falls back to the configured or default rows text.
		if (str == null)
			return getTablePopupCopyRowsText();
		return str;
	}

	public static String getTablePopupCopyCellDescription() {
		String str = (String) PROPERTIES.get(TABLE_POPUP_COPY_CELL_DESCRIPTION);

		// Falls back to the configured or default cell text.
		if (str == null)
			return getTablePopupCopyCellText();
		return str;
	}

	public static void warn(String warningText) {
		// Goes to stdout, not stderr, and only when the warnings property is "true".
		if (isWarningsEnabled())
			System.out.println("Warning (EditorFramework): " + warningText);
	}
	/**
	 * Returns the property that is specified by the given argument <code>pathToProperty</code>.
	 * The complete path can contain properties and subproperties separated by a dot ('.'). <br>
	 * For example: <br>
	 * A property with the title 'PersonEditor' contains a subproperty with the name 'Person' that contains a subproperty with the name 'Names'
	 * that contains a subproperty with the name 'FamilyName'.<br>
	 * Then the <code>pathToProperty</code> has to look like "Person.Names.FamilyName" to get the last property in this tree.
	 * @param ed				the editor, in which we search the given property
	 * @param pathToProperty	the path to the property. The path is a string, seperated by '.'
	 * @return the property that is specified by the pathToProperty argument. 
	 */
	public static IProperty getProperty(IEditor ed, String pathToProperty) {
		//parse the pathToProperty for the head- and tail-substring (substrings, which are seperated by a '.')
		IProperty result;
		// Only the first dot splits the path: "Person.Names.FamilyName" gives head "Person" and
		// tail "Names.FamilyName", which recurses into the inner editor.
		int idx= pathToProperty.indexOf(".");
		if(idx == -1) {
			result= ed.getProperty(pathToProperty);
			// A warning is issued only at the last segment; a missing intermediate property or
			// editor yields null silently.
			if(result == null) {
				warn("Property '"+pathToProperty+"' not found");
			}
		} else {
			String head= pathToProperty.substring(0, idx);
			String tail= pathToProperty.substring(idx + 1);
			// The head must name an IEditorProperty; any other property type makes this cast throw
			// ClassCastException.
			IEditorProperty editorProperty= (IEditorProperty) ed.getProperty(head);
			if(editorProperty == null) {
				result= null;
			} else {
				IEditor innerEd= editorProperty.getEditor();
				if(innerEd == null) {
					result= null;
				} else {
					result= getProperty(innerEd, tail);
				}
			}
		}
		return result;
	}

	/**
	 * Returns a list of properties that are specified by the given argument <code>pathToProperty</code>.
	 * The complete path can contain properties and subproperties separated by a dot ('.'). <br>
	 * For example: <br>
	 * A property with the title 'PersonEditor' contains a subproperty with the name 'Person' that contains a subproperty with the name 'Names'
	 * that contains a subproperty with the name 'FamilyName'.<br>
	 * Then the <code>pathToProperty</code> has to look like "Person.Names.FamilyName" to get all three properties.<br>
	 * So the list will contain the three iproperties:<br>
	 * <ol>
	 *   <li>The 'Person' ieditorproperty of the editor<br></li>
	 *   <li>the 'Names' ieditorproperty of the 'Person' property<br></li>
	 *   <li>the 'FamilyName' property of the 'Names' ieditorproperty<br></li>
	 * </ol>
	 * @param ed				the editor, in which we search the given property
	 * @param pathToProperty	the path to the property. The path is a string, seperated by '.'
	 * @return the properties found along the pathToProperty argument. 
	 */
	public static IProperty[] getPropertiesInPath(IEditor ed, String pathToProperty) {
		LinkedList result= new LinkedList();
		getPropertiesInPath(ed, pathToProperty, result);
		return (IProperty[]) result.toArray(new IProperty[result.size()]);
	}
	
	/**
	 * Appends in path order, so a broken path yields a shorter array: for
	 * "Person.Names.FamilyName" with no 'Names' the result holds just the 'Person' entry.
	 */
	private static void getPropertiesInPath(IEditor ed, String pathToProperty, List result) {
		//parse the pathToProperty for the head- and tail-substring (substrings, which are seperated by a '.')
		int idx= pathToProperty.indexOf(".");
		if(idx == -1) {
			IProperty prop= ed.getProperty(pathToProperty);
			if(prop != null) {
				result.add(prop);
			}
		} else {
			String head= pathToProperty.substring(0, idx);
			String tail= pathToProperty.substring(idx + 1);
			IEditorProperty editorProperty= (IEditorProperty) ed.getProperty(head);
			if(editorProperty != null) {
				result.add(editorProperty);
				IEditor innerEd= editorProperty.getEditor();
				if(innerEd != null) {
					getPropertiesInPath(innerEd, tail, result);
				}
			}
		}
	}

	/**
	 * Returns the operation that is specified by the given argument <code>pathToOperation</code>.
	 * The complete path can contain operations and subproperties separated by a dot ('.'). <br>
	 * For example: <br>
	 * A property with the title 'PersonEditor' contains a subproperty with the name 'Person' that contains a subproperty with the name 'Names'
	 * that contains a suboperation with a key 'GenerateName'.<br>
	 * Then the <code>pathToOperation</code> has to look like "Person.Names.GenerateName" to get the operation.<br>
	 * @param ed	the editor, in which we search the given operation
	 * @param pathToOperation	the path to the operation.
	 * @return the operation specified by the pathToOperation argument.
	 */
	public static IOperation getOperation(IEditor ed, String pathToOperation) {
		//parse the pathToProperty for the head- and tail-substring (substrings, which are seperated by a '.')

		IOperation result;
		// Same splitting rule as getProperty: everything before the first dot names an editor
		// property, and only the last segment is looked up as an operation.
		int idx= pathToOperation.indexOf(".");
		if(idx == -1) {
			result= ed.getOperation(pathToOperation);
			if(result == null) {
				warn("Operation '"+pathToOperation+"' not found");
			}
		} else {
			String head= pathToOperation.substring(0, idx);
			String tail= pathToOperation.substring(idx + 1);
			IEditorProperty editorProperty= (IEditorProperty) ed.getProperty(head);
			if(editorProperty == null) {
				result= null;
			} else {
				IEditor innerEd= editorProperty.getEditor();
				if(innerEd == null) {
					result= null;
				} else {
					result= getOperation(innerEd, tail);
				}
			}
		}
		return result;
	}


	/**
	 * Returns the editor properties and the operation found along the given argument <code>pathToOperation</code>.
	 * The complete path can contain subproperties and an operation separated by a dot ('.'). <br>
	 * @param ed				the editor, in which we search the given operation
	 * @param pathToOperation	the path to the operation. The path is a string, seperated by '.'
	 * @return the elements found along the pathToOperation argument. 
	 */
	public static IOperation[] getOperationsInPath(IEditor ed, String pathToOperation) {
		LinkedList result= new LinkedList();
		getOperationsInPath(ed, pathToOperation, result);
		return (IOperation[]) result.toArray(new IOperation[result.size()]);
	}
	
	/**
	 * Same walk as getPropertiesInPath: each editor property along the path is appended, and the
	 * operation only when the last segment names one.
	 */
	private static void getOperationsInPath(IEditor ed, String pathToOperation, List result) {
		//parse the pathToOperation for the head- and tail-substring (substrings, which are seperated by a '.')
		int idx= pathToOperation.indexOf(".");
		if(idx == -1) {
			IOperation op= ed.getOperation(pathToOperation);
			if(op != null) {
				result.add(op);
			}
		} else {
			String head= pathToOperation.substring(0, idx);
			String tail= pathToOperation.substring(idx + 1);
			IEditorProperty editorProperty= (IEditorProperty) ed.getProperty(head);
			if(editorProperty != null) {
				result.add(editorProperty);
				IEditor innerEd= editorProperty.getEditor();
				if(innerEd != null) {
					getOperationsInPath(innerEd, tail, result);
				}
			}
		}
	}
	
	
	
	/**
	 * the cached class object of this class, resolved lazily in {@link #configure(String)}.
	 * 
	 * @see #classForName(String)
	 */
	static Class utilitiesClass; 

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Rethrown as an Error with the original as cause, so callers such as
			// configure(String) need not declare or catch ClassNotFoundException.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
	/**
	 *  The class <code>DefaultExceptionHandler</code> handles an exception. It get's the exception to handle as 
	 *  argument of the <code>handleException</code> method.
	 *  At default the exception is printed to stderr and shown in a dialog. 
	 */
	protected static class DefaultExceptionHandler implements IExceptionHandler {
	    /**
	     * the handling of an exception. The given exception (and the target of an InvocationTargetException)
	     * is printed to stderr and shown in a dialog.
	     * @param description the description of the exception
	     * @param t the exception to handle
	     */
		public void handleException(String description, Throwable t) {
			StringWriter out= new StringWriter();
			PrintWriter writer= new PrintWriter(out);
			// Walks the chain of InvocationTargetException targets only; any other cause chain
			// stops after the first throwable.
			while(t != null) {
				writer.println("Classname of Throwable="+t.getClass().getName());
				writer.println(description);
				writer.println(t.getMessage());
				t.printStackTrace(writer);
				if(t instanceof InvocationTargetException) {
					t= ((InvocationTargetException) t).getTargetException();
				} else {
					t= null;
				}
			} 
			
			System.err.println(out.toString());
			JTextArea ta= new JTextArea(out.toString());
			JScrollPane scrollPane= new JScrollPane(ta);
			Dimension dim= new Dimension(400, 400);
			scrollPane.setPreferredSize(dim);
			scrollPane.setMaximumSize(dim);
			JOptionPane.showOptionDialog(
				getActiveWindow(),
				scrollPane,
				"Exception",
				JOptionPane.OK_OPTION,
				JOptionPane.ERROR_MESSAGE,
				null,
				new String[] {"Close" },
				null);

		}
		/**
		 * A null result here lets JOptionPane fall back to its default parent frame.
		 */
		private Window getActiveWindow() {
			Frame[] frames = Frame.getFrames();
			return getActiveWindow(frames);
		}

		/**
		 * Depth first: each window is checked before the windows it owns, and the first active one
		 * found is returned. Null when none is active or the array is empty.
		 */
		private Window getActiveWindow(Window[] windows) {
			Window result = null;
			if (windows != null) {
				for (int i = 0; i < windows.length; i++) {
					if (windows[i].isActive()) {
						result = windows[i];
					} else {
						result = getActiveWindow(windows[i].getOwnedWindows());
					}

					if (result != null)
						return result;
				}
			}
			return result;
		}
	}

}
