/*
 * Lets a JavaBeans builder pick which property of an EditorKTextField's editor the field shows,
 * and which image property it uses. setObject takes the bean's IEditor and remembers its current
 * names. initList then walks that editor's properties, and addEntry recurses into nested editors,
 * so rows carry dotted paths. All listed rows go into propertyList, and rows for image properties
 * also go into imageList. Each list backs its own single-selection table. Selecting a row writes
 * its path to the bean and fires a property change; clearing the selection restores the remembered
 * name. Changing the depth combo box rebuilds both lists.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.SortingListEditor;
import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.gui.EditorComboBox;
import com.ixrovio.editor.gui.EditorKTextField;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.property.IEditorProperty;
import com.ixrovio.editor.property.IImageProperty;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;
import com.ixrovio.editor.property.OptionProperty;
import com.ixrovio.editor.property.StringProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class EditorKTextFieldCustomizer extends JPanel implements Customizer {

    public EditorKTextFieldCustomizer() {
        try {
            jbInit();

            // The row's PROPERTYNAME property holds its full dotted path, such as
            // "address.street". The tables use single selection, so the interval's first index is
            // the selected row.
            propertyList.addListEditorSelectionListener(
                new ListEditorSelectionListener() {
                    public void select(ListEditorSelectionEvent evt) {
                        String old = bean.getPropertyName();
                        String value =
                            ((IStringProperty) propertyList
                                .get(evt.getIntervalBegin())
                                .getProperty(PROPERTYNAME)).getString();
                        bean.setPropertyName(value);
                        firePropertyChange(PROPERTYNAME, old, value);
                    }

                    public void deselect(ListEditorSelectionEvent evt) {
                    	// Falls back to the name captured in setObject, but only when the list
                    	// reports no selection. While a row is still selected the bean keeps its
                    	// current name.
                    	if (propertyList.hasSelection()) return;
                        String old = bean.getPropertyName();
                        bean.setPropertyName(originalPropertyName);
                        firePropertyChange(PROPERTYNAME, old, originalPropertyName);
                    }
                });

            // Rows in imageList are the same CustomizerEditor objects as in propertyList, so the
            // path is read with the PROPERTYNAME key here too. The event is fired under
            // IMAGEPROPERTYNAME.
            imageList.addListEditorSelectionListener(
                new ListEditorSelectionListener() {
                    public void select(ListEditorSelectionEvent evt) {
                        String old = bean.getImagePropertyName();
                        String value =
                            ((IStringProperty) imageList
                                .get(evt.getIntervalBegin())
                                .getProperty(PROPERTYNAME)).getString();
                        bean.setImagePropertyName(value);
                        firePropertyChange(IMAGEPROPERTYNAME, old, value);
                    }

                    public void deselect(ListEditorSelectionEvent evt) {
                    	if (imageList.hasSelection()) return;
                        String old = bean.getImagePropertyName();
                        bean.setImagePropertyName(originalImageName);
                        firePropertyChange(IMAGEPROPERTYNAME, old, originalImageName);
                    }
                });

        } catch (Exception e) {
            // Any failure while building the panel is reported in a dialog with no parent
            // component, and the panel is left as far as it got.
            JOptionPane.showMessageDialog(
                null,
                e.fillInStackTrace().getMessage());
        }
    }

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel contentPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * TYPE and PROPERTYNAME serve as names of the row properties in CustomizerEditor and as the
     * column keys in the table definitions, so renaming one means renaming the other. PROPERTYNAME
     * is also the name of the change event for the main property.
     */
    protected static final String PROPERTYNAME = "propertyName";
    protected static final String IMAGEPROPERTYNAME = "imagePropertyName";
    protected static final String TYPE         = "type";
    protected static final String EXPOSEDEPTH  = "exposeDepth";

    protected IEditor editor;
    protected PropertiesEditor propertyList = new PropertiesEditor();
    protected PropertiesEditor imageList = new PropertiesEditor();
    protected EditorTable propertyTable = new EditorTable();
    /**
     * These hold the names to preselect when the lists are rebuilt and to fall back to on
     * deselect. They stay empty until setObject or a depth change sets them.
     */
    protected String originalPropertyName = "";
    protected String originalImageName = "";
    protected EditorKTextField bean;
    private JPanel jPanel2 = new JPanel();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private EditorTable propertyTable1 = new EditorTable();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    private JPanel contentPanel1 = new JPanel();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    EditorComboBox editorComboBox1 = new EditorComboBox();
    JLabel jLabel1 = new JLabel();
    JLabel errorLabel = new JLabel();

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        contentPanel.setLayout(borderLayout2);
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new Dimension(400, 250));
        propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jPanel2.setLayout(gridBagLayout2);
        jScrollPane2.setBorder(null);
        jScrollPane2.setPreferredSize(new Dimension(400, 250));
        jPanel1.setLayout(gridBagLayout1);
        // addEntry reads the depth only from propertyList's exposeDepth option, so this combo box
        // controls how deep both tables go.
        editorComboBox1.setPropertyName("exposeDepth");
        editorComboBox1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editorComboBox1_actionPerformed(e);
            }
        });
        editorComboBox1.setIEditor(propertyList);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Deepest IEditorProperty exposed");
        contentPanel.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(),"Choose property name"));
        contentPanel1.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(),"Choose image property name"));
        jScrollPane2.getViewport().add(propertyTable1, null);
        propertyTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Both column definitions read the row's properties by the same keys that CustomizerEditor
        // registers its StringProperty objects under.
        propertyTable1.setColumnDefinitions(new TableModelColumnDefinition[] {
            new TableModelColumnDefinition("Property Name",PROPERTYNAME,"",60,2),
            new TableModelColumnDefinition("Type",TYPE,"",150,2)});
        contentPanel1.setLayout(borderLayout3);
        this.add(contentPanel, BorderLayout.WEST);
        contentPanel.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(propertyTable, null);
        this.add(contentPanel1,  BorderLayout.EAST);
        contentPanel1.add(jScrollPane2, BorderLayout.CENTER);
        contentPanel1.add(jPanel2, BorderLayout.NORTH);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        jPanel1.add(editorComboBox1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        this.add(errorLabel, BorderLayout.SOUTH);
        propertyTable.setColumnDefinitions(new TableModelColumnDefinition[] {
            new TableModelColumnDefinition("Property Name",PROPERTYNAME,"",60,2),
            new TableModelColumnDefinition("Type",TYPE,"",150,2)});
        propertyTable.setListEditor(propertyList);
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, which the select listeners rely on when
        // they read only the start of the interval.
        propertyTable.setSelectionMode(0);
        propertyTable.getTableHeader().setReorderingAllowed(false);
        propertyTable1.setListEditor(imageList);
        propertyTable1.setSelectionMode(0);
        propertyTable1.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * The original names must be captured before initList, because addEntry compares each path
     * with them to preselect rows. A bean of any other type fails the cast, and the error text is
     * shown in errorLabel instead of being thrown.
     */
    public final void setObject(Object bean) {
        try {
            this.bean    = (EditorKTextField) bean;
            editor       = this.bean.getIEditor();
            originalPropertyName = this.bean.getPropertyName();
            originalImageName = this.bean.getImagePropertyName();
            initList();
        } catch (Throwable t) {
            errorLabel.setText(t.toString());
        }
    }

    /**
     * Both lists are cleared first, so a rebuild never duplicates rows. If the editor reports no
     * properties, both tables stay empty. Each top-level property starts its path with its bare
     * name.
     */
    private void initList() throws IllegalAccessException, InstantiationException {
        propertyList.clear();
        imageList.clear();
        IProperty[] prop = editor.getProperties();
        if ( prop == null ) {
            return;
        }
        for (int i = 0; i < prop.length; i++) {
            addEntry(prop[i], prop[i].getName());
        }
    }

    /**
     * depthCounter is the number of dot-separated parts of the path, and children are added only
     * while it is at most the expose depth. With the default 3, path "a.b.c" (3 parts) still
     * expands to "a.b.c.d", but "a.b.c.d" (4 parts) does not expand. With depth 0, no nested rows
     * appear because 1 > 0. Children are added before the parent's own row is considered.
     */
    private void addEntry(IProperty property, String path)
        throws IllegalAccessException, InstantiationException {
        if( property instanceof IEditorProperty ) {
            int depthCounter = new StringTokenizer(path, ".").countTokens();
            IEditorProperty editorProperty = (IEditorProperty)property;
            IEditor editor = editorProperty.createDefaultEditor();
            if ( editor != null ) {
                IProperty[] prop = editor.getProperties();
                for (int i = 0;
                    i < prop.length && depthCounter <= propertyList.getExposeDepth();
                    i++) {
                        addEntry(prop[i],  path + "." + prop[i].getName());
                }
            }
        }
        // An editor property that is not also a string property is only expanded. It gets no row
        // of its own.
        if ( ! doAddProperty(property) ) return;
        CustomizerEditor row = new CustomizerEditor();
        row.setPropertyName(path);
        row.setType(property.getClass().getName());
        propertyList.add(row);
        // The same row object goes into imageList too when the property is an image property. Each
        // list then preselects it independently, against its own remembered name.
        if ( path.equals(originalPropertyName) ) propertyList.selectEditor(row, true);
        if( property instanceof IImageProperty ) {
            imageList.add(row);
            if ( path.equals(originalImageName) ) imageList.selectEditor(row, true);
        }
    }

    /**
     * Returns true for any property that is not an IEditorProperty, and for one that is both an
     * IEditorProperty and an IStringProperty. It returns false only for a pure editor property.
     * Subclasses can override it to change which rows appear.
     */
    protected boolean doAddProperty(IProperty property) {
        if ( ! ( property instanceof IEditorProperty ) || property instanceof IStringProperty )
            return true;
        return false;
    }

    /**
     * A sortable list of rows that also carries an exposeDepth option with the values "0" to "9".
     */
    class PropertiesEditor extends SortingListEditor {
        public PropertiesEditor() {
            editorInit();
        }
        private void editorInit() {
            add(exposeDepth);
                // The default id is set on the option set before initOptions is called with it.
                exposeDepthSet.setDefaultId("3");
            exposeDepth.initOptions(exposeDepthSet, true);
            setModified(false);
            revalidate();
        }

        protected final OptionProperty exposeDepth = new OptionProperty(EXPOSEDEPTH);
        protected OptionSet exposeDepthSet =
            new OptionSet(new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"});

        /**
         * Every option in the set is a single digit, so parsing gives a depth from 0 to 9.
         */
        public int getExposeDepth() {
            return Integer.parseInt(exposeDepth.getString());
        }
    }

    /**
     * One table row: the property's dotted path and the name of the property's implementing class.
     * Both properties are made read-only, so the table cannot edit them.
     */
    class CustomizerEditor extends Editor {
        public CustomizerEditor() {
            editorInit();
        }
        private void editorInit() {
            add(propertyName);
                add(type);
            propertyName.initWriteable(false);
            type.initWriteable(false);
            setModified(false);
            revalidate();
        }

        protected final StringProperty propertyName = new StringProperty(PROPERTYNAME);
        protected final StringProperty type         = new StringProperty(TYPE);

        public void setPropertyName(String newName) {
            propertyName.setString(newName);
        }
        public void setType(String t) {
            type.setString(t);
        }
    }

    /**
     * Rebuilding the lists re-runs addEntry with the new depth, and any error message is shown in
     * errorLabel.
     */
    void editorComboBox1_actionPerformed(ActionEvent e) {
        try {
            // The current names are the ones to preselect and fall back to, so the rebuilt lists
            // keep the rows the user chose.
            originalPropertyName = bean.getPropertyName();
            originalImageName = bean.getImagePropertyName();
            initList();
        } catch(Exception ex) {
            errorLabel.setText(ex.getMessage());
        }
    }

}
