/*
 * Lets the user pick one operation name for an IOperationComponent from a one-column table. The
 * table lists the operations of the component's editor and, recursively, the operations of editors
 * reached through IEditorProperty properties, down to a chosen depth. setObject stores the bean,
 * its editor and its current operation name, then initList clears the PropertiesEditor list and
 * refills it through addEntries, preselecting the row whose dotted name equals the stored name.
 * Selecting a row writes its name to the bean and fires a property change, while clearing the
 * selection restores the stored name. Picking a new depth in the combo rebuilds the list, and
 * errors are appended to the error text area and printed to stderr.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.IOperation;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.SortingListEditor;
import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.event.WeakListEditorSelectionListener;
import com.ixrovio.editor.gui.EditorComboBox;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.comp.IOperationComponent;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;
import com.ixrovio.editor.property.OptionProperty;
import com.ixrovio.editor.property.StringProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.Customizer;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class BasicOperationComponentCustomizer
		extends JPanel
		implements Customizer
{
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel contentPanel = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Key of each row's name property and also the property name passed to firePropertyChange.
	 */
	protected final static String OPERATIONNAME = "operationName";
	protected final static String TYPE = "type";

	protected final static String EXPOSEDEPTH = "exposeDepth";

	/**
	 * Root editor for the walk in addEntries, taken from the bean in setObject.
	 */
	protected IEditor editor;
	/**
	 * Holds the table rows and also the exposeDepth option that the combo shows.
	 */
	protected PropertiesEditor list = new PropertiesEditor();

	/**
	 * Name to preselect when the list is built and to restore when the selection is cleared; null
	 * until setObject runs.
	 */
	protected String originalName;

	protected IOperationComponent bean;

	private JSplitPane jSplitPane1 = new JSplitPane();
	private EditorComboBox editorComboBox1 = new EditorComboBox();
	private JPanel jPanel1 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel jLabel1 = new JLabel();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JTextArea taError = new JTextArea();

	private JPanel innerPanel = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();

	private EditorTable propertyTable = new EditorTable();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JLabel jLabel2 = new JLabel();

	public BasicOperationComponentCustomizer()
	{
		try
		{
			jbInit();

			jSplitPane1.setOneTouchExpandable(true);
			propertyTable.getTableHeader().setReorderingAllowed(false);

			// The listener field is set by field initialisation, which runs before this
			// constructor body, so it is non-null here.
			list.addListEditorSelectionListener(listEditorSelectionListener);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		contentPanel.setLayout(borderLayout2);
		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// A weight of 1.0 gives all extra height to the top pane with the table, so the error area
		// keeps its size when the panel grows.
		jSplitPane1.setResizeWeight(1.0);
		// Points the combo at the exposeDepth option of list, whose onChange rebuilds the rows.
		editorComboBox1.setPropertyName("exposeDepth");
		editorComboBox1.setIEditor(list);
		jPanel1.setLayout(gridBagLayout1);
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Deepest IEditorProperty exposed");
		innerPanel.setLayout(borderLayout3);
		propertyTable.setColumnDefinitions(new TableModelColumnDefinition[]
				{
				new TableModelColumnDefinition("Operation name",
						OPERATIONNAME, "", 100, SwingConstants.LEFT),
		});

		propertyTable.setListEditor(list);

		// Single selection lets the select handler treat the event's interval begin as the one
		// chosen row.
		propertyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setBorder(null);
		jScrollPane1.setPreferredSize(new Dimension(350, 250));
		jLabel2.setText("Error:");
		this.add(contentPanel, BorderLayout.CENTER);
		contentPanel.add(jSplitPane1, BorderLayout.CENTER);
		contentPanel.add(jPanel1, java.awt.BorderLayout.NORTH);
		jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
				new Insets(4, 4, 4, 4), 0, 0));
		jPanel1.add(editorComboBox1, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 4, 4, 4), 0, 0));
		jSplitPane1.add(jScrollPane2, JSplitPane.BOTTOM);
		jSplitPane1.add(innerPanel, JSplitPane.TOP);
		jScrollPane2.getViewport().add(taError, null);
		jSplitPane1.setDividerLocation(200);
		innerPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);
		innerPanel.add(jLabel2, java.awt.BorderLayout.SOUTH);
		jScrollPane1.getViewport().add(propertyTable, null);
	}

	public final void setObject(Object bean)
	{
		try
		{
			// A bean that is not an IOperationComponent throws ClassCastException here, which is
			// caught and shown in the error area.
			this.bean = (IOperationComponent) bean;
			this.editor = this.bean.getIEditor();
			this.originalName = this.bean.getOperationName();
			initList();
		}
		catch (Throwable t)
		{
			printException(t);
		}
	}

	private void initList()
			throws IllegalAccessException, InstantiationException
	{
		list.clear();
		addEntries(this.editor, "");
	}

	/**
	 * Adds one row per operation accepted by doAddOperation, named path plus operation name, then
	 * recurses into the editor of each IEditorProperty with the path extended by the property name
	 * and a dot. The depth is the number of dot-separated tokens in path, and recursion stops once
	 * it reaches exposeDepth. With exposeDepth 1, the root path "" has 0 tokens and recurses,
	 * while a child path "a." has 1 token, so its operations are listed but nothing deeper is.
	 */
	private void addEntries(IEditor editor, String path)
			throws IllegalAccessException, InstantiationException
	{
		try
		{
			IProperty[] prop = editor.getProperties();
			IOperation[] ops = editor.getOperations();

			if (ops != null)
			{
				for (int i = 0; i < ops.length; i++)
				{
					if (doAddOperation(ops[i]))
					{
						CustomizerEditor row = new CustomizerEditor();
						row.setOperationName(path + ops[i].getName());
						list.add(row);

						// Compares the full dotted name, so an operation with the same short name
						// at another level is not preselected.
						if ((originalName != null)
								&& originalName.equals(path + ops[i].getName()))
						{
							list.selectEditor(row, true);
						}
					}
				}
			}

			// Operations were already added above, so an editor without properties still
			// contributes its rows.
			if (prop == null)
			{
				return;
			}

			int depthCounter = new StringTokenizer(path, ".").countTokens();

			if (depthCounter >= list.getExposeDepth())
			{
				return;
			}

			for (int i = 0; i < prop.length; i++)
			{
				if (prop[i] instanceof IEditorProperty)
				{
					IEditorProperty editorProperty = (IEditorProperty) prop[i];
					// Uses the property's current editor, or a default one when none is set.
					IEditor propertyEditor = ((editorProperty.getEditor() == null)
							? editorProperty.createDefaultEditor()
							: editorProperty.getEditor());

					addEntries(propertyEditor,
							path + editorProperty.getName() + ".");
				}
			}
		}
		catch (Throwable e)
		{
			throw e;
		}
	}

	/**
	 * Hook for subclasses to filter operations; this base version accepts every operation.
	 */
	protected boolean doAddOperation(IOperation property)
	{
		return true;
	}

	class CustomizerEditor
			extends Editor
	{
		private StringProperty operationName = new StringProperty(
				OPERATIONNAME);

		public CustomizerEditor()
		{
			add(operationName);

			operationName.initWriteable(false);

			// The row starts read-only and marked unmodified.
			revalidate();
			setModified(false);
		}

		public void setOperationName(String newName)
		{
			operationName.setString(newName);
		}
	}

	class PropertiesEditor
			extends SortingListEditor
	{
		final protected OptionProperty exposeDepth = new OptionProperty(
				EXPOSEDEPTH)
		{

			protected void onChange()
			{
				try
				{
					// The current name is the one to preselect and fall back to, so the rebuilt
					// list keeps the row the user chose.
					originalName = bean.getOperationName();
					initList();
				}
				catch (Throwable t)
				{
					printException(t);
				}
			}
		};
		/**
		 * The option ids are the digits 0 to 9, which getExposeDepth parses as integers.
		 */
		protected OptionSet exposeDepthSet = new OptionSet(new String[]
				{
				"0",
				"1",
				"2",
				"3",
				"4",
				"5",
				"6",
				"7",
				"8",
				"9"
		});

		public PropertiesEditor()
		{
			editorInit();
		}

		private void editorInit()
		{
			add(exposeDepth);

			// Default depth 3 lists operations on paths of up to three property names.
			exposeDepthSet.setDefaultId("3");
			exposeDepth.initOptions(exposeDepthSet, true);

			setModified(false);

			revalidate();
		}

		public int getExposeDepth()
		{
			return Integer.parseInt(exposeDepth.getString());
		}
	}

	private ListEditorSelectionListener listEditorSelectionListener = new WeakListEditorSelectionListener()
	{
		// Writes the selected row's name to the bean and fires a change from the old name;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null.
		public void select(ListEditorSelectionEvent evt)
		{
			String old = bean.getOperationName();
			String value = ((IStringProperty) list.get(evt.getIntervalBegin())
					.getProperty(OPERATIONNAME)).getString();

			bean.setOperationName(value);
			firePropertyChange(OPERATIONNAME, old, value);
		}

		public void deselect(ListEditorSelectionEvent evt)
		{
			// Does nothing while a row is still selected. Otherwise it restores the name captured
			// in setObject.
			if (list.hasSelection())
			{
				return;
			}

			String old = bean.getOperationName();
			bean.setOperationName(originalName);
			firePropertyChange(OPERATIONNAME, old, originalName);
		}
	};

	/**
	 * Sends the message and stack trace both to stderr and to the error area; appending keeps
	 * earlier errors visible.
	 */
	private void printException(Throwable t)
	{
		StringWriter out = new StringWriter();
		PrintWriter writer = new PrintWriter(out);
		writer.println(t.getMessage());
		System.err.println(t.getMessage());
		t.printStackTrace(writer);
		t.printStackTrace(System.err);
		taError.append(out.toString());
	}
}
