/*
 * Shows an EditorTable bound to a sorting list editor that holds ten TestEd items, and prints the
 * list's selection count before and after the layout setup runs again. The constructor fills the
 * list first and selects the third item. It then calls jbInit, which lays out the panel, defines
 * four columns and finally hands the list to the table. The button handler calls jbInit a second
 * time between its two printouts. TestListEd keeps its count property equal to its size through
 * onChange, and that property feeds the footer of the Name column.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.SortingListEditor;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.ImageUrls;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.property.ImageProperty;
import com.ixrovio.editor.property.IntegerProperty;
import com.ixrovio.editor.property.StringProperty;
import com.ixrovio.gui.KScrollPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TestEditorTable extends JPanel {
    BorderLayout borderLayout1 = new BorderLayout();
    KScrollPane kScrollPane = new KScrollPane();
    EditorTable editorTable1 = new EditorTable();
    TestListEd listEd = new TestListEd();
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();

    public TestEditorTable() {
        try {
            // Every item gets the same name, so each row starts out showing "hallo".
            for (int i = 0; i < 10; i++) {
                TestEd ed = new TestEd();
                ed.name.initString("hallo");
                listEd.add(ed);
                // i == 2 is the third added item, and it is selected before jbInit hands the list
                // to the table, so the selection already exists when the table receives the list.
                if (i == 2) {
                    this.listEd.selectEditor(ed, true);
                }
            }
            jbInit();
            // The listener is registered here rather than in jbInit, so the handler's own call to
            // jbInit does not register it a second time.
            this.jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    jButton1_actionPerformed(e);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jButton1.setText("jButton1");
        this.add(kScrollPane, BorderLayout.CENTER);
        this.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jButton1, null);
        this.kScrollPane.getViewport().add(this.editorTable1, null);
        this.editorTable1.setShowFooter(true);
        this.editorTable1.setAutoResizeMode(0);
        // Four columns in builder order. Name shows name, puts count in its footer and offers the
        // resetName operation as a button in the renderer. Description and State2 show text, and
        // State2 also shows the stateImage image. The fourth column reads name again under a
        // different header.
        this.editorTable1.setColumnDefinitions(new TableModelColumnDefinition.Builder()
                .addColumn()
                        .setColumnName("Name")
                        .setPropertyName("name")
                        .setColumnFooterPropertyName("count")
                        .setColumnWidth(50)
                        .setAlignment(0)
                        .setOperationName("resetName")
                        .setShowButtonInRenderer(true)
                .addColumn()
                        .setColumnName("Description")
                        .setPropertyName("description")
                        .setColumnWidth(30)
                .addColumn()
                        .setColumnName("State2")
                        .setPropertyName("stateText")
                        .setImagePropertyName("stateImage")
                .addColumn()
                        .setColumnName("new header")
                        .setPropertyName("name")
                        .setColumnWidth(200)
                .build());
        // The columns' names resolve against this list: "name", "description", "stateText",
        // "stateImage" and "resetName" on TestEd, and "count" on TestListEd.
        this.editorTable1.setListEditor(this.listEd);
    }

    public static void main(String[] args) {
        JFrame f = new JFrame();
        f.getContentPane().setLayout(new BorderLayout());
        TestEditorTable t = new TestEditorTable();
        f.getContentPane().add(t);
        f.pack();
        f.setVisible(true);
    }

    /**
     * Prints the selection size, reruns jbInit on the already built panel and prints the size
     * again, so the two lines show whether redefining the columns and resetting the list editor
     * keep the selection; any exception is reduced to its message on standard output.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        try {
            System.out.println("selected: " + this.listEd.getSelectionSize());
            jbInit();
            System.out.println("after: " + this.listEd.getSelectionSize());
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * One row item: four properties and one operation registered with the editor, so table columns
     * and renderer buttons can reach them by name.
     */
    public static class TestEd
            extends Editor {

        protected final StringProperty name = new StringProperty("name");
        protected final StringProperty description = new StringProperty("description");
        protected final ImageProperty stateImage = new ImageProperty("stateImage");
        protected final StringProperty stateText = new StringProperty("stateText");

        /**
         * The operation is named "resetName", which the Name column refers to; executing it
         * delegates to the resetName method below.
         */
        protected final Operation resetName = new Operation("resetName") {
            @Override
            public void execute() throws Exception {
                resetName();
            }
        };

        public TestEd() {
            editorInit();
        }

        private void editorInit() {
            this.add(this.name);
            this.add(this.description);
            this.add(this.stateText);
            this.add(this.stateImage);
            this.add(this.resetName);

            this.name.initWriteable(false);
            this.description.initWriteable(false);
            this.stateImage.setURL(ImageUrls.NOT_CONGIGURED);
            // Marks the freshly initialised values as unmodified before revalidating, so the init
            // calls above do not count as edits.
            setModified(false);
            revalidate();
        }

        /**
         * Replaces the name with the empty string; both the Name column and the "new header"
         * column are bound to name, so both cells change.
         */
        public void resetName() {
            name.setString("");
        }
    }

    /**
     * List editor for TestEd items whose count property mirrors the number of items.
     */
    public static class TestListEd
            extends SortingListEditor {
        protected IntegerProperty count = new IntegerProperty("count");

        public TestListEd() {
            super();
            editorInit();
        }

        private void editorInit() {
            this.add(this.count);

            setItemClass(TestEd.class);
            setModified(false);
            revalidate();
        }

        /**
         * Runs the inherited change handling first, then copies size() into count, so the Name
         * column's footer follows adds and removes; with the ten items from the constructor, count
         * becomes 10.
         */
        @Override
        protected void onChange() {
            super.onChange();

            this.count.setInt(size());
        }
    }
}
