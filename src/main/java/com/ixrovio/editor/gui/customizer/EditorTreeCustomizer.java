/*
 * Lets the user choose, from the properties of an EditorTree's default row editor, which property
 * path names each tree node and which image property supplies its icon. setObject stores the tree
 * and its tree editor, then initList fills two read-only tables: one with every accepted property
 * path, one with image properties only. Nested editor properties are walked down to the depth
 * picked in the combo box, and changing that depth rebuilds both tables. Each selection change in
 * either table calls update(), which writes a new EditorTreeDefinition to the tree and fires
 * "editorTreeDefinition"; update() reads the tree, so setObject has to run first.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.ITreeEditor;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.SortingListEditor;
import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.gui.EditorComboBox;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.EditorTree;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.gui.tree.EditorTreeDefinition;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class EditorTreeCustomizer extends JPanel implements Customizer {
    /**
     * Keys shared by the row properties in CustomizerEditor and by the table column definitions,
     * so each column finds its value by property name.
     */
    protected static final String PROPERTYNAME = "propertyName";
    protected static final String IMAGEPROPERTYNAME = "imagePropertyName";
    protected static final String TYPE = "type";
    protected static final String EXPOSEDEPTH = "exposeDepth";

    protected ITreeEditor editor;
    /**
     * Holds every row; its exposeDepth option is what the combo box edits and what addEntry reads
     * as the nesting limit.
     */
    protected PropertiesEditor propertyList = new PropertiesEditor();
    /**
     * Holds only rows for IImageProperty values; these are the same row objects that are also in
     * propertyList.
     */
    protected PropertiesEditor imageList = new PropertiesEditor();
    protected EditorTable propertyTable = new EditorTable();
    protected String originalPropertyName = "";
    protected String originalImageName = "";

    protected EditorTree bean; //just keep a reference to the actual tree

    //jbuilder specific attributes
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel contentPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel2 = new JPanel();
    JScrollPane jScrollPane2 = new JScrollPane();
    EditorTable propertyTable1 = new EditorTable();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel contentPanel1 = new JPanel();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    EditorComboBox editorComboBox1 = new EditorComboBox();
    JLabel jLabel1 = new JLabel();
    JLabel errorLabel = new JLabel();

    /**
     * Constructor
     */
    public EditorTreeCustomizer() {
        try {
            jbInit();

            // Select and deselect both call update(), so the tree definition always follows what
            // the two tables currently have selected.
            propertyList.addListEditorSelectionListener(new ListEditorSelectionListener() {
                public void select(ListEditorSelectionEvent evt) {
                    update();
                }

                public void deselect(ListEditorSelectionEvent evt) {
                    update();
                }
            });
            imageList.addListEditorSelectionListener(new ListEditorSelectionListener() {
                public void select(ListEditorSelectionEvent evt) {
                    update();
                }

                public void deselect(ListEditorSelectionEvent evt) {
                    update();
                }
            });
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.fillInStackTrace().getMessage());
        }
    }

    /**
     * jbuilder specific initialisation
     *
     * @throws Exception
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        contentPanel.setLayout(borderLayout2);
        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new Dimension(400, 250));
        propertyTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jPanel2.setLayout(gridBagLayout2);
        jScrollPane2.setBorder(null);
        jScrollPane2.setPreferredSize(new Dimension(400, 250));
        jPanel1.setLayout(gridBagLayout1);
        // The combo box edits the exposeDepth option of propertyList (bound at setIEditor below);
        // each change reaches editorComboBox1_actionPerformed, which rebuilds the lists.
        editorComboBox1.setPropertyName("exposeDepth");
        editorComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editorComboBox1_actionPerformed(e);
            }
        });
        editorComboBox1.setIEditor(propertyList);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Deepest IEditorProperty exposed");
        contentPanel.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Choose property name"));
        contentPanel1.setBorder(new TitledBorder(BorderFactory.createEmptyBorder(), "Choose image property name"));
        // The right-hand table shows imageList, the left-hand one propertyList; both use the same
        // two column keys.
        jScrollPane2.getViewport().add(propertyTable1, null);
        propertyTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        propertyTable1.setColumnDefinitions(new TableModelColumnDefinition[]{
            new TableModelColumnDefinition("Property Name", "propertyName", "", 60, SwingConstants.LEFT),
            new TableModelColumnDefinition("Type", "type", "", 150, SwingConstants.LEFT)
        });
        contentPanel1.setLayout(borderLayout3);
        this.add(contentPanel, BorderLayout.WEST);
        contentPanel.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(propertyTable, null);
        this.add(contentPanel1, BorderLayout.EAST);
        contentPanel1.add(jScrollPane2, BorderLayout.CENTER);
        contentPanel1.add(jPanel2, BorderLayout.NORTH);
        this.add(jPanel1, BorderLayout.NORTH);
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        jPanel1.add(editorComboBox1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        this.add(errorLabel, BorderLayout.SOUTH);
        propertyTable.setColumnDefinitions(new TableModelColumnDefinition[]{
            new TableModelColumnDefinition("Property Name", PROPERTYNAME, "", 60, SwingConstants.LEFT),
            new TableModelColumnDefinition("Type", TYPE, "", 150, SwingConstants.LEFT)
        });
        propertyTable.setListEditor(propertyList);
        // Single selection means getFirstSelectedRow in update() returns the only chosen row.
        propertyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        propertyTable.getTableHeader().setReorderingAllowed(false);
        propertyTable1.setListEditor(imageList);
        propertyTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        propertyTable1.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * setObject
     *
     * @param bean Object
     */
    public final void setObject(Object bean) {
        try {
            // A non-EditorTree argument makes this cast throw; the catch shows the message in
            // errorLabel and passes the throwable to the global handler.
            this.bean = (EditorTree) bean;
            editor = this.bean.getTreeEditor();

            initList();
        } catch (Throwable t) {
            this.errorLabel.setText(t.getMessage());
            Utilities.getGlobalExceptionHandler().handleException("", t);
        }
    }


    /**
     * update
     */
    private void update() {
        // A table with no selection gives an empty name. For example, row "name" selected with no
        // image row gives new EditorTreeDefinition("name", "").
        EditorTreeDefinition oldDef = bean.getEditorTreeDefinition();

        int seli = imageList.getFirstSelectedRow();
        String valuei = seli == -1 ? "" : ((IStringProperty)imageList.get(seli).getProperty(PROPERTYNAME)).getString();
        int selp = propertyList.getFirstSelectedRow();
        String valuep = selp == -1 ? "" : ((IStringProperty)propertyList.get(selp).getProperty(PROPERTYNAME)).getString();

        EditorTreeDefinition newDef = new EditorTreeDefinition(valuep, valuei);
        bean.setEditorTreeDefinition(newDef);
        firePropertyChange("editorTreeDefinition", oldDef, newDef);
    }


    /**
     * initList
     */
    private void initList() throws IllegalAccessException, InstantiationException {
        EditorTreeDefinition def = bean.getEditorTreeDefinition();
        // The names are captured before the rows are rebuilt. Row preselection then compares
        // against these stored values, since update() may replace the bean's definition while rows
        // are being selected. A null definition leaves both names empty.
        originalPropertyName = def == null ? "" : def.getHandlePropertyName();
        originalImageName = def == null ? "" : def.getImagePropertyName();
        propertyList.clear();
        imageList.clear();
        // The default row editor is used as a template: its properties become the top-level paths,
        // each path being just the property name.
        final IEditor itemClassEditor = editor.createDefaultRowEditor();
        IProperty[] prop = itemClassEditor.getProperties();

        //PENDING_LATTER: wouldn't it be nice to use a GUI TREE to expose properties?
        if (prop == null) return;
        for (int i = 0; i < prop.length; i++) {
            addEntry(prop[i], prop[i].getName());
        }
    }

    /**
     * Adds the row for one property, after first recursing into the properties of a nested editor.
     * The depth is the number of dot-separated segments in path. With the default depth 3, "a.b.c"
     * (3 segments) still gets children such as "a.b.c.d", but "a.b.c.d" (4) does not, so paths can
     * reach depth+1 segments. Depth 0 keeps only top-level properties.
     */
    private void addEntry(IProperty property, String path) throws IllegalAccessException, InstantiationException {
        if (property instanceof IEditorProperty) {
            int depthCounter = new StringTokenizer(path, ".").countTokens();
            IEditorProperty editorProperty = (IEditorProperty) property;
            // When no default editor is created, the property gets no nested rows but may still
            // get its own row below.
            IEditor editor = editorProperty.createDefaultEditor();
            if (editor != null) {
                IProperty[] prop = editor.getProperties();
                for (int i = 0; i < prop.length && depthCounter <= propertyList.getExposeDepth(); i++) {
                    addEntry(prop[i], path + "." + prop[i].getName());
                }
            }
        }
        // The filter runs after the recursion, so an excluded editor property still contributes
        // its nested properties.
        if (!doAddProperty(property)){
            return;
        }
        CustomizerEditor row = new CustomizerEditor();
        row.setPropertyName(path);
        // The Type column shows the implementation class of the property object.
        row.setType(property.getClass().getName());
        propertyList.add(row);
        if (path.equals(originalPropertyName)) propertyList.selectEditor(row, true);
        // Image properties get the very same row object in the second list, so the row appears in
        // both tables.
        if (property instanceof IImageProperty) {
            imageList.add(row);
            if (path.equals(originalImageName)) imageList.selectEditor(row, true);
        }
    }

    /**
     * Overridable filter: rejects editor properties unless they are also string properties, and
     * accepts everything else.
     */
    protected boolean doAddProperty(IProperty property){
        if (property instanceof IEditorProperty && !(property instanceof IStringProperty)){
            return false;
        }
        return true;
    }


    /**
     * Read-only table row whose two properties are named after the column keys, so the tables can
     * display the path and the type.
     */
    class CustomizerEditor extends Editor {
        //propertyName
        protected final StringProperty propertyName = new StringProperty(EditorTreeCustomizer.PROPERTYNAME);
        protected final StringProperty type = new StringProperty(EditorTreeCustomizer.TYPE);

        /**
         * constructor
         */
        public CustomizerEditor() {
            editorInit();
        }

        /**
         * editorInit
         */
        private void editorInit() {
            add(propertyName);
            add(type);

            propertyName.initWriteable(false);
            type.initWriteable(false);

            // Resets the modified flag after the properties have been added and set to read-only,
            // so building a row does not count as an edit.
            setModified(false);
            revalidate();
        }

        public void setPropertyName(String newName) {
            propertyName.setString(newName);
        }

        public void setType(String type) {
            this.type.setString(type);
        }
    }

    /**
     * List editor that also carries an exposeDepth option with the choices "0" to "9", defaulting
     * to "3".
     */
    class PropertiesEditor extends SortingListEditor {
        //exposeDepth
        protected final OptionProperty exposeDepth = new OptionProperty(EditorTreeCustomizer.EXPOSEDEPTH);
        protected OptionSet exposeDepthSet = new OptionSet(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"});

        /**
         * constructor
         */
        public PropertiesEditor() {
            editorInit();
        }

        /**
         * editorInit
         */
        private void editorInit() {
            add(exposeDepth);

            exposeDepthSet.setDefaultId("3");
            exposeDepth.initOptions(exposeDepthSet, true);

            setModified(false);
            revalidate();
        }

        /**
         * getExposeDepth
         *
         * @return int
         */
        public int getExposeDepth() {
            // Parses the selected option string, so "3" gives 3; the option set only offers the
            // digits 0 to 9.
            return Integer.parseInt((String) exposeDepth.getString());
        }

    }

    /**
     * editorComboBox1_actionPerformed
     *
     * @param e ActionEvent
     */
    void editorComboBox1_actionPerformed(ActionEvent e) {
        try {
            // Rebuilds the lists with the new expose depth. Rows matching the names of the current
            // definition are selected again.
            initList();
        } catch (Exception ex) {
            // A failed rebuild is shown in errorLabel and passed to the global handler; the lists
            // may then be partly filled.
            this.errorLabel.setText(ex.getMessage());
            Utilities.getGlobalExceptionHandler().handleException("", ex);
        }
    }
}
