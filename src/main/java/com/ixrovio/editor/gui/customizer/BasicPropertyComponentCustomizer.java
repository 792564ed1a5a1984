/*
 * Lets the user pick a property name for an IPropertyComponent from a table of the properties of
 * the component's editor. The table also shows nested properties of IEditorProperty editors as
 * dotted paths, down to a chosen depth. The outer customizer wraps a PropertyChooserPanel:
 * setObject first gives the panel the bean's current property name and then its editor, and
 * setIEditor builds the rows and preselects that name. A selection change passes from the list's
 * onSelectionChange override to the panel's hook, which this customizer overrides to write the
 * chosen name to the bean and fire a property change. The panel's row filter is routed back to the
 * outer doAddProperty so subclasses of the customizer can change which properties appear.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.SortingListEditor;
import com.ixrovio.editor.gui.EditorComboBox;
import com.ixrovio.editor.gui.EditorPanel;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.Utilities;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * <p> A simple property chooser for {@link IPropertyComponent}.
 * </p>
 */
public class BasicPropertyComponentCustomizer
		extends JPanel
		implements Customizer
{

	/**
	 * Property name used for the change event fired when the bean's property name is updated.
	 */
	protected static final String PROPERTYNAME = "propertyName";

	protected IPropertyComponent bean;
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel contentPanel = new JPanel();

	/**
	 * The anonymous subclass ties the chooser's filter and selection hooks to this customizer and
	 * its bean.
	 */
	private PropertyChooserPanel propertyChooser = new PropertyChooserPanel()
	{
		protected boolean doAddProperty(IProperty property)
		{
			return BasicPropertyComponentCustomizer.this
					.doAddProperty(property);
		}

		// getPropertyName returns the selected row's path, or the initial name when nothing is
		// selected, so clearing the selection sets the bean back to that name.
		protected void onSelectionChange()
		{
			String old = BasicPropertyComponentCustomizer.this.bean.getPropertyName();
			String value = getPropertyName();

			BasicPropertyComponentCustomizer.this.bean.setPropertyName(value);
			_firePropertyChange(PROPERTYNAME, old, value);
		}
	};

	/**
	 * The chooser is a Component itself, so an unqualified firePropertyChange inside it would fire
	 * on the chooser. This helper fires the event on the customizer instead.
	 */
	private void _firePropertyChange(String name, Object oldValue,
			Object newValue)
	{
		this.firePropertyChange(name, oldValue, newValue);
	}

	public BasicPropertyComponentCustomizer()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			// Construction errors are shown in the chooser's error label instead of being thrown.
			propertyChooser.setErrorText(e.toString());
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		contentPanel.setLayout(new BorderLayout());
		contentPanel.add(propertyChooser, BorderLayout.CENTER);
		this.add(contentPanel, BorderLayout.CENTER);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.beans.Customizer#setObject(java.lang.Object)
	 */
	public final void setObject(Object bean)
	{
		try
		{
			this.bean = (IPropertyComponent) bean;

			// The initial name must be set before setIEditor, because setIEditor rebuilds the list
			// and preselects the row whose path equals it.
			propertyChooser.setInitialPropertyName(this.bean.getPropertyName());
			propertyChooser.setIEditor(this.bean.getIEditor());
		}
		catch (Throwable t)
		{
			// Errors, including a ClassCastException for a bean of the wrong type, go both to the
			// label and to the global exception handler.
			propertyChooser.setErrorText(t.toString());
			Utilities
			.getGlobalExceptionHandler()
			.handleException(t.toString(), t);
		}
	}

	/**
	 * Excludes each IEditorProperty that is not also an IStringProperty and accepts every other
	 * property. Nested properties of an excluded one are still listed, because addEntry recurses
	 * before it applies this filter.
	 */
	protected boolean doAddProperty(IProperty property)
	{
		if (property instanceof IEditorProperty)
		{
			if (!(property instanceof IStringProperty))
				return false;
		}
		return true;
	}

	public class PropertyChooserPanel
			extends EditorPanel
	{

		protected final static String PROPERTYNAME = "propertyName";
		protected final static String TYPE = "type";
		protected final static String EXPOSEDEPTH = "exposeDepth";

		/**
		 * Runs the list's own selection handling first and then the panel's hook.
		 */
		protected PropertiesEditor list = new PropertiesEditor()
		{
			protected void onSelectionChange()
			{
				super.onSelectionChange();
				PropertyChooserPanel.this.onSelectionChange();
			}
		};
		protected JLabel errorLabel = new JLabel();
		protected EditorTable propertyTable = new EditorTable();

		/**
		 * Path to preselect when the list is built and to return from getPropertyName when nothing
		 * is selected; the no-argument constructor sets it to "".
		 */
		protected String initialPropertyName;
		protected IPropertyComponent bean;
		private JPanel jPanel1 = new JPanel();
		private GridBagLayout gridBagLayout1 = new GridBagLayout();
		private JLabel jLabel1 = new JLabel();
		private EditorComboBox editorComboBox1 = new EditorComboBox();
		private BorderLayout borderLayout1 = new BorderLayout();
		private JPanel contentPanel = new JPanel();
		private BorderLayout borderLayout2 = new BorderLayout();
		private JScrollPane jScrollPane1 = new JScrollPane();

		public PropertyChooserPanel()
		{
			this("");
		}

		public PropertyChooserPanel(String initialPropertyName)
		{
			this.initialPropertyName = initialPropertyName;

			try
			{
				jbInit();
			}
			catch (Exception e)
			{
				handleException(e, "Can't prepare property chooser panel");
			}
		}

		private void jbInit() throws Exception
		{
			this.setLayout(borderLayout1);
			contentPanel.setLayout(borderLayout2);
			jScrollPane1.setBorder(null);
			jScrollPane1.setPreferredSize(new Dimension(500, 250));
			// With auto-resize off, the columns keep their widths of 160 and 150 and the table
			// scrolls horizontally.
			propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			jPanel1.setLayout(gridBagLayout1);
			jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabel1.setText("Deepest IEditorProperty exposed");
			editorComboBox1.setPropertyName("exposeDepth");
			editorComboBox1.setIEditor(list);
			this.add(contentPanel, BorderLayout.CENTER);
			contentPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);
			jScrollPane1.getViewport().add(propertyTable, null);
			contentPanel.add(errorLabel, java.awt.BorderLayout.SOUTH);
			contentPanel.add(jPanel1, java.awt.BorderLayout.NORTH);
			jPanel1.add(
					jLabel1,
					new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.EAST,
							GridBagConstraints.HORIZONTAL,
							new Insets(4, 4, 4, 4), 0, 0));
			jPanel1.add(
					editorComboBox1,
					new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST,
							GridBagConstraints.NONE,
							new Insets(4, 4, 4, 4), 0, 0));
			propertyTable.setColumnDefinitions(new TableModelColumnDefinition[]
					{
					new TableModelColumnDefinition("Property Name",
							PROPERTYNAME, "", 160, SwingConstants.LEFT),
					new TableModelColumnDefinition("Type", TYPE, "", 150,
							SwingConstants.LEFT),
			});

			propertyTable.setListEditor(list);
			propertyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			propertyTable.getTableHeader().setReorderingAllowed(false);
		}

		public void setInitialPropertyName(String propertyName)
		{
			initialPropertyName = propertyName;
		}

		public void setErrorText(String errorText)
		{
			errorLabel.setText(errorText);
		}

		public String getErrorText()
		{
			return errorLabel.getText();
		}

		public String getPropertyName()
		{
			return list.hasSelection()
					? ((IStringProperty) list.get(list.getFirstSelectedRow())
							.getProperty(PROPERTYNAME)).getString()
							: initialPropertyName;
		}

		public void setIEditor(IEditor editor)
		{
			// The superclass call comes first so that initList reads the new editor through
			// getIEditor.
			super.setIEditor(editor);

			try
			{
				initList();
			}
			catch (Exception e)
			{
				handleException(e, "Can't init property chooser panel");
			}
		}

		/**
		 * Empty hook, called after every list selection change.
		 */
		protected void onSelectionChange()
		{
		}

		protected boolean doAddProperty(IProperty property)
		{
			if (property instanceof IEditorProperty)
			{
				if (!(property instanceof IStringProperty))
					return false;
			}
			return true;
		}

		/**
		 * Clears the rows, then adds an entry for each top-level property name with that name as
		 * the root path; with no editor or no names the list stays empty.
		 */
		private void initList()
				throws IllegalAccessException, InstantiationException
		{
			list.clear();

			if (getIEditor() == null)
			{
				return;
			}

			String[] names = getIEditor().getPropertyNames();

			if (names == null)
			{
				return;
			}

			IProperty prop[] = new IProperty[names.length];

			for (int i = 0; i < names.length; i++)
			{
				prop[i] = getIEditor().getProperty(names[i]);
				addEntry(prop[i], names[i]);
			}
		}

		/**
		 * Recurses into the editor of an IEditorProperty, adding its children before the parent's
		 * own row. The depth is the token count of path, and children are added only while it is
		 * at most exposeDepth. With the default of 3, "a" (1) adds "a.b", "a.b.c" (3) adds
		 * "a.b.c.d" (4), and that path stops. A depth of 0 lists top-level properties only.
		 */
		private void addEntry(IProperty property, String path)
				throws IllegalAccessException, InstantiationException
		{
			// A name whose getProperty lookup returns null ends the build with
			// IllegalArgumentException, which setIEditor or onChange reports.
			if (property == null)
			{
				throw new IllegalArgumentException(
						"property == null for path=" + path);
			}

			if (path == null)
			{
				throw new IllegalArgumentException(
						"path == null for property=" + property);
			}

			// EDITOR PROPERTY
			if (property instanceof IEditorProperty)
			{
				int depthCounter = new StringTokenizer(path, ".").countTokens();

				IEditorProperty editorProperty = (IEditorProperty) property;
				IEditor editor = ((editorProperty.getEditor() == null)
						? editorProperty.createDefaultEditor()
								: editorProperty.getEditor());

				if (editor != null)
				{
					IProperty prop[] = editor.getProperties();

					for (int i = 0; (i < prop.length)
							&& (depthCounter <= list.getExposeDepth()); i++)
					{
						addEntry(prop[i],
								path + "." + prop[i].getName());
					}
				}
			}

			if (!doAddProperty(property))
				return;

			CustomizerEditor row = new CustomizerEditor();
			row.setPropertyName(path);
			// The Type column shows the runtime class name of the property object.
			row.setType(property.getClass().getName());
			list.add(row);

			// Matches the full dotted path, so a nested property is preselected only by its
			// complete path.
			if (path.equals(initialPropertyName))
			{
				list.selectEditor(row, true);
			}
		}

		/**
		 * Writes the description, message and stack trace to stderr, then shows them in a modal
		 * 400 by 400 scrolling error dialog with a single Close button.
		 */
		private void handleException(Throwable t, String description)
		{
			StringWriter out = new StringWriter();
			PrintWriter writer = new PrintWriter(out);

			writer.println(description);
			writer.println(t.getMessage());
			t.printStackTrace(writer);

			System.err.println(out.toString());

			JTextArea ta = new JTextArea(out.toString());
			JScrollPane scrollPane = new JScrollPane(ta);
			Dimension dim = new Dimension(400, 400);
			scrollPane.setPreferredSize(dim);
			scrollPane.setMaximumSize(dim);

			JOptionPane.showOptionDialog(null,
					scrollPane,
					"Exception", JOptionPane.OK_OPTION
					, JOptionPane.ERROR_MESSAGE, null,
					new String[]
							{
							"Close",
					}, null);
		}

		/**
		 * One read-only table row holding a property path and its class name.
		 */
		class CustomizerEditor
				extends Editor
		{
			final protected StringProperty propertyName = new StringProperty(
					PROPERTYNAME);
			final protected StringProperty type = new StringProperty(TYPE);

			public CustomizerEditor()
			{
				editorInit();
			}

			private void editorInit()
			{
				add(propertyName);
				add(type);

				propertyName.initWriteable(false);
				type.initWriteable(false);

				setModified(false);

				revalidate();
			}

			public void setPropertyName(String newName)
			{
				propertyName.setString(newName);
			}

			public void setType(String type)
			{
				this.type.setString(type);
			}
		}

		class PropertiesEditor
				extends SortingListEditor
		{
			/**
			 * A new depth rebuilds the list, once an editor is set.
			 */
			final protected OptionProperty exposeDepth = new OptionProperty(
					EXPOSEDEPTH)
			{
				protected void onChange()
				{
					if (getIEditor() == null)
						return;
					try
					{
						// Takes the current selection as the initial name before rebuilding, so
						// the same path is selected again if it is still listed.
						PropertyChooserPanel.this.initialPropertyName = PropertyChooserPanel.this
								.getPropertyName();
						initList();
					}
					catch (Exception e)
					{
						handleException(e, "Can't init property chooser panel");
					}
				}
			};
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

				// Default depth 3 shows paths of up to four names.
				exposeDepthSet.setDefaultId("3");
				exposeDepth.initOptions(exposeDepthSet, true);

				setModified(false);

				revalidate();
			}

			public int getExposeDepth()
			{
				// Parses the selected option id, so the value is always one of 0 to 9.
				return Integer.parseInt(exposeDepth.getString());
			}
		}
	}

	/**
	 * Builds a standalone chooser that is not tied to any bean; its selection hook does nothing,
	 * and it uses the panel's own filter, not this customizer's doAddProperty.
	 */
	public PropertyChooserPanel createPropertyChooserPanel(
			String initialPropertyName)
	{
		return new PropertyChooserPanel(initialPropertyName);
	}
}
