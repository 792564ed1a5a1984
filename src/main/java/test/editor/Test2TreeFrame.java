/*
 * Builds a demonstration window for browsing files in an EditorTree. One ListTreeFileEditor
 * instance is shared by the tree, the text fields, the table and every button, and each component
 * is told which property or operation of it to use by name. The tree's will-expand listener hands
 * each node that is about to open to editorTree1_treeWillExpand. That method asks the tree model
 * for the editor behind the node and, for FileListEditor nodes, loads their children. Construction
 * runs jbInit, then pack, then centerOnScreen, and closing the window ends the program.
 */
package test.editor;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.EditorTextField;
import com.ixrovio.editor.gui.EditorTree;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.tree.EditorTreeDefinition;
import com.ixrovio.editor.gui.tree.EditorTreeModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class Test2TreeFrame extends JFrame
{

    private JPanel mainPanel = new JPanel();
    private JSplitPane jSplitPane1 = new JSplitPane();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private EditorTree editorTree1 = new EditorTree();
    /**
     * The one editor that every bound component in this frame is pointed at; replacing it means
     * changing each setIEditor and setTreeEditor call in jbInit.
     */
    private ListTreeFileEditor listTreeFileEditor1 = new ListTreeFileEditor();
    private JPanel jPanel1 = new JPanel();
    private EditorTextField editorTextField4 = new EditorTextField();
    private EditorTextField editorTextField3 = new EditorTextField();
    private EditorTextField editorTextField2 = new EditorTextField();
    private EditorTextField editorTextField1 = new EditorTextField();
    private EditorButton btnReload = new EditorButton();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel1 = new JLabel();
    private JPanel jPanel2 = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private EditorTable editorTable1 = new EditorTable();
    private JPanel jPanel3 = new JPanel();
    private FlowLayout flowLayout1 = new FlowLayout();
    private JPanel jPanel4 = new JPanel();
    private GridLayout gridLayout1 = new GridLayout();
    private EditorButton btnRemove = new EditorButton();
    private EditorButton btnDown = new EditorButton();
    private EditorButton btnUp = new EditorButton();
    private EditorButton btnReAdd = new EditorButton();

    /**
     * Construct the frame
     */ public Test2TreeFrame()
    {
        // The order matters: pack gives the frame its preferred size and centerOnScreen reads that
        // size, so centring before packing would put the frame's corner, not its middle, at the
        // screen centre.
        try
        {
            jbInit();
            pack();
            centerOnScreen();
        }
        catch (Exception e)
        {
            // A setup failure is only printed, so the frame still exists and main still shows it,
            // possibly half built.
            e.printStackTrace();
        }
    }

    /**
     * Main method
     */ public static void main(String[] args)
    {
        Test2TreeFrame f = new Test2TreeFrame();
        f.setVisible(true);
    }

    /**
     * Component initialization
     *
     * @throws Exception
     */ private void jbInit() throws Exception
    {
        setTitle("EditorTree Demo: File Browser with Load-On-Expand and Load-On-Select");
        mainPanel.setLayout(borderLayout1);
        editorTree1.setTreeEditor(listTreeFileEditor1);
        // The tree definition is given the property names name and image, the same two properties
        // the table columns read below.
        editorTree1.setEditorTreeDefinition(new EditorTreeDefinition("name", "image"));
        // An ExpandVetoException from the handler is caught and printed here, so it never reaches
        // the tree and never stops a node from opening; treeWillCollapse is empty, so collapsing
        // runs no code.
        editorTree1.addTreeWillExpandListener(new TreeWillExpandListener()
        {
            public void treeWillExpand(TreeExpansionEvent event)
            {
                try
                {
                    editorTree1_treeWillExpand(event);
                }
                catch (ExpandVetoException exception)
                {
                    exception.printStackTrace();
                }
            }

            public void treeWillCollapse(TreeExpansionEvent event)
            {
            }
        });
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                this_windowClosing(e);
            }
        });
        jPanel1.setLayout(gridBagLayout1);
        // Each text field is given the shared editor and a property name; selectedFile.filename is
        // a dotted name that goes through the selectedFile property.
        editorTextField4.setIEditor(listTreeFileEditor1);
        editorTextField4.setPropertyName("selectedFile.filename");
        editorTextField3.setIEditor(listTreeFileEditor1);
        editorTextField3.setPropertyName("size");
        editorTextField2.setIEditor(listTreeFileEditor1);
        editorTextField2.setPropertyName("depth");
        editorTextField2.setText("0");
        editorTextField1.setIEditor(listTreeFileEditor1);
        editorTextField1.setPropertyName("rootDir");
        // Buttons are given an operation name instead of an action listener; this one names the
        // reload operation of the shared editor.
        btnReload.setIEditor(listTreeFileEditor1);
        btnReload.setOperationName("reload");
        btnReload.setText("Reload");
        jLabel4.setText("Selected File");
        jLabel3.setText("Number of Files");
        jLabel2.setText("Initial depth of load");
        jLabel1.setText("Root Directory");
        jPanel2.setLayout(borderLayout2);
        editorTable1.setIEditor(listTreeFileEditor1);
        editorTable1.setPropertyName("selectedFile");
        editorTable1.setColumnDefinitions(new com.ixrovio.editor.gui.TableModelColumnDefinition[]
        {
            new TableModelColumnDefinition("", "image", "", 18, 2, true, null),
            new TableModelColumnDefinition("Name", "name", "", 100, 2, false, null)
        });
        // With auto-resize off, the columns keep their set widths and the scroll pane scrolls
        // sideways instead of squeezing them to fit.
        editorTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jPanel3.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jPanel4.setLayout(gridLayout1);
        // The four list buttons name operations under the selectedFile path, the same path the
        // table is given.
        btnRemove.setIEditor(listTreeFileEditor1);
        btnRemove.setOperationName("selectedFile.removeSelected");
        btnRemove.setText("Remove");
        btnDown.setIEditor(listTreeFileEditor1);
        btnDown.setOperationName("selectedFile.moveDownSelected");
        btnDown.setText("Down");
        btnUp.setIEditor(listTreeFileEditor1);
        btnUp.setOperationName("selectedFile.moveUpSelected");
        btnUp.setText("Up");
        btnReAdd.setIEditor(listTreeFileEditor1);
        btnReAdd.setOperationName("selectedFile.reAdd");
        btnReAdd.setText("Re-Add");
        // editorButton1 is used here although its field is declared further down; field
        // initializers run before the constructor body, so it already exists when jbInit runs.
        editorButton1.setIEditor(listTreeFileEditor1);
        editorButton1.setOperationName("unsetRoot");
        editorButton1.setText("Unset Root");
        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);
        mainPanel.add(jSplitPane1, java.awt.BorderLayout.CENTER);
        // The tree pane goes on the left and the table panel on the right; the divider at 400
        // pixels matches the tree pane's preferred width of 400.
        jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
        jSplitPane1.setDividerLocation(400);
        jSplitPane1.add(jPanel2, JSplitPane.RIGHT);
        jScrollPane1.setPreferredSize(new Dimension(400, 300));
        jPanel2.add(jScrollPane2, java.awt.BorderLayout.CENTER);
        jPanel2.add(jPanel3, java.awt.BorderLayout.SOUTH);
        // jPanel4's default GridLayout puts the four buttons in one row at equal sizes, and
        // jPanel3's right-aligned FlowLayout pushes that row to the right edge.
        jPanel3.add(jPanel4, null);
        jPanel4.add(btnRemove, null);
        jPanel4.add(btnUp, null);
        jPanel4.add(btnDown, null);
        jPanel4.add(btnReAdd, null);
        jScrollPane2.setPreferredSize(new Dimension(400, 300));
        jScrollPane2.getViewport().add(editorTable1, null);
        mainPanel.add(jPanel1, java.awt.BorderLayout.SOUTH);
        jScrollPane1.getViewport().add(editorTree1, null);
        // Labels sit in column 0, right-aligned and without weight; each field starts at column 1,
        // spans three columns and has weightx 1.0, so the fields take all extra width when the
        // window widens.
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        jPanel1.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        jPanel1.add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        jPanel1.add(editorTextField1, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        jPanel1.add(editorTextField2, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        jPanel1.add(editorTextField3, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        jPanel1.add(editorTextField4, new GridBagConstraints(1, 3, 3, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        jPanel1.add(btnReload, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 0), 0, 0));
        jPanel1.add(editorButton1, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Centers the frame on the screen.
     */ protected void centerOnScreen()
    {
        // Each coordinate is half the spare screen space, e.g. a 1920-pixel-wide screen and an
        // 800-pixel frame give x = (1920 - 800) / 2 = 560; a frame larger than the screen gets a
        // negative coordinate.
        setLocation((Toolkit.getDefaultToolkit().getScreenSize().width - getWidth()) / 2,
                    (Toolkit.getDefaultToolkit().getScreenSize().height - getHeight()) / 2);
    }

    void this_windowClosing(WindowEvent e)
    {
        // System.exit ends the whole JVM, not just this window.
        System.exit(0);
    }

    EditorButton editorButton1 = new EditorButton();

    /**
     * Listener für das Aufklappen von Knoten im Editor-Baum.
     * Lädt einmalig die Kinder eines Knotens.
     */
    public void editorTree1_treeWillExpand(TreeExpansionEvent event) throws
            ExpandVetoException
    {
        // If getEditorTreeModel returns null, nothing is loaded and the node still opens.
        TreePath treePath = event.getPath();
        EditorTreeModel edModel = editorTree1.getEditorTreeModel();
        if (edModel != null)
        {
            IEditor ed = edModel.getEditorAt(treePath);
            // Only FileListEditor nodes load children; any other editor, or a null from
            // getEditorAt, fails the instanceof test and is skipped.
            if (ed instanceof FileListEditor)
            {
                FileListEditor fed = (FileListEditor) ed;
                // This is called from the will-expand listener, so the load runs before the
                // expansion itself.
                fed.loadChildrenFilesOnce();
            }
        }
    }

}
