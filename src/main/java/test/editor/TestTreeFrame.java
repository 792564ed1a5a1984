/*
 * Test frame that binds many editor widgets to a single FileTreeEditor: two EditorTrees, an
 * EditorTable, text fields tied to its properties by name and buttons tied to its operations by
 * name. jbInit does all the wiring and layout. It puts a header grid of controls on top, a split
 * pane with one tree and the table in the center, a second tree on the west, and three plain
 * buttons at the bottom. Those buttons select fixed rows through addSelectRowListener. Closing the
 * window ends the JVM.
 */
package test.editor;

import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.EditorTextField;
import com.ixrovio.editor.gui.EditorTree;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.tree.EditorTreeDefinition;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class TestTreeFrame extends JFrame {
	private JPanel jPanel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel jPanel2 = new JPanel();
	private EditorButton editorButton1 = new EditorButton();
	private EditorTextField editorTextField1 = new EditorTextField();
	/**
	 * The one editor instance that every bound tree, table, field and button in this frame points
	 * at.
	 */
	private FileTreeEditor fileTreeEditor1 = new FileTreeEditor();
	private EditorTextField editorTextField2 = new EditorTextField();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private EditorTextField editorTextField3 = new EditorTextField();
	private JSplitPane jSplitPane1 = new JSplitPane();
	private JPanel leftPanel = new JPanel();
	private JScrollPane jScrollPane3 = new JScrollPane();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JPanel rightPanel = new JPanel();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private BorderLayout borderLayout2 = new BorderLayout();
	private EditorTree editorTree1 = new EditorTree();
	private EditorTable editorTable1 = new EditorTable();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel jLabel4 = new JLabel();
	private EditorTextField editorTextField4 = new EditorTextField();
	private JPanel jPanel3 = new JPanel();
	private GridLayout gridLayout1 = new GridLayout();
	private EditorButton btnRemove = new EditorButton();
	private EditorButton btnAdd = new EditorButton();
	private JPanel jPanel4 = new JPanel();
	private JButton jButton1 = new JButton();
	private JPanel jPanel5 = new JPanel();
	private BorderLayout borderLayout4 = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private EditorTree editorTree21 = new EditorTree();
	private JButton jButton2 = new JButton();
	private JButton jButton3 = new JButton();
	EditorButton editorButton2 = new EditorButton();

	public TestTreeFrame() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		TestTreeFrame f = new TestTreeFrame();
		f.pack();
		f.show();
	}

	private void jbInit() throws Exception {
		this.jPanel1.setLayout(this.borderLayout1);
		// Widgets are bound by name: the operations "reload", "removeSelected", "addFile" and
		// "clear", and the properties "rootDir", "depth", "size" and "selectedFile.filename".
		this.editorButton1.setIEditor(this.fileTreeEditor1);
		this.editorButton1.setOperationName("reload");
		this.editorButton1.setText("Reload");
		this.editorTextField1.setIEditor(this.fileTreeEditor1);
		this.editorTextField1.setPropertyName("rootDir");
		this.editorTextField1.setText("/");
		this.editorTextField2.setIEditor(this.fileTreeEditor1);
		this.editorTextField2.setPropertyName("depth");
		this.jLabel1.setText("Path:");
		this.jLabel2.setText("Depth:");
		this.jLabel3.setText("Size:");
		this.editorTextField3.setIEditor(this.fileTreeEditor1);
		this.editorTextField3.setPropertyName("size");
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		this.leftPanel.setLayout(this.borderLayout3);
		this.rightPanel.setLayout(this.borderLayout2);
		this.editorTree1.setTreeEditor(this.fileTreeEditor1);
		// Both trees use an EditorTreeDefinition built with "name" and show the same editor in two
		// places, the left half of the split pane and the west panel.
		this.editorTree1.setEditorTreeDefinition(new EditorTreeDefinition("name"));
		this.editorTable1.setListEditor(this.fileTreeEditor1);
		// The table has a single column, headed File and bound to the filename property.
		this.editorTable1.setColumnDefinitions(new TableModelColumnDefinition[] {
			new TableModelColumnDefinition("File","filename","",100,2,false,null)
		});
		this.jPanel1.setBorder(BorderFactory.createEmptyBorder(2, 4, 8, 4));
		this.jSplitPane1.setDividerSize(3);
		this.jPanel2.setLayout(this.gridBagLayout1);
		this.jLabel4.setText("Selected File:");
		this.editorTextField4.setIEditor(this.fileTreeEditor1);
		// Unlike the plain property names above, this one is a dotted path, selectedFile then
		// filename.
		this.editorTextField4.setPropertyName("selectedFile.filename");
		this.editorTextField4.setText("editorTextField4");
		// GridLayout's no-argument form gives one row with a column per component, so Remove and
		// Add sit side by side at equal width.
		this.jPanel3.setLayout(this.gridLayout1);
		this.btnRemove.setIEditor(this.fileTreeEditor1);
		this.btnRemove.setOperationName("removeSelected");
		this.btnRemove.setText("Remove");
		this.btnAdd.setIEditor(this.fileTreeEditor1);
		this.btnAdd.setOperationName("addFile");
		this.btnAdd.setText("Add");
		// The three button labels match the rows passed to addSelectRowListener at the end of
		// jbInit: 3, 4 and 1.
		this.jButton1.setText("Select row 3");
		this.jPanel5.setLayout(this.borderLayout4);
		this.editorTree21.setTreeEditor(this.fileTreeEditor1);
		this.editorTree21.setEditorTreeDefinition(new EditorTreeDefinition("name"));
		// jScrollPane1 holds editorTree21 in the west panel; its 190-pixel preferred width matches
		// the split pane's divider location set below.
		this.jScrollPane1.setPreferredSize(new Dimension(190, 390));
		this.jButton2.setText("Select row 4");
		this.jButton3.setText("Select row 1");
		this.editorButton2.setIEditor(this.fileTreeEditor1);
		this.editorButton2.setOperationName("clear");
		this.editorButton2.setText("Clear");
		this.getContentPane().add(this.jPanel1, BorderLayout.CENTER);
		this.jPanel1.add(this.jPanel2, BorderLayout.NORTH);
		this.jPanel3.add(btnRemove, null);
		this.jPanel3.add(btnAdd, null);
		this.jPanel2.add(editorButton2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// jPanel1 holds the header grid in NORTH, the split pane (editorTree1 left, table right)
		// in CENTER, the select buttons in SOUTH and editorTree21 in WEST.
		this.jPanel1.add(this.jSplitPane1, BorderLayout.CENTER);
		this.jSplitPane1.add(this.leftPanel, JSplitPane.LEFT);
		this.leftPanel.add(this.jScrollPane3, BorderLayout.CENTER);
		this.jSplitPane1.add(this.rightPanel, JSplitPane.RIGHT);
		this.rightPanel.add(this.jScrollPane2, BorderLayout.CENTER);
		this.jPanel1.add(this.jPanel4, BorderLayout.SOUTH);
		this.jPanel4.add(this.jButton1, null);
		this.jPanel4.add(this.jButton2, null);
		this.jPanel4.add(this.jButton3, null);
		this.jPanel1.add(this.jPanel5, BorderLayout.WEST);
		this.jPanel5.add(this.jScrollPane1, BorderLayout.CENTER);
		this.jScrollPane1.getViewport().add(this.editorTree21, null);
		this.jScrollPane3.getViewport().add(this.editorTree1, null);
		this.jScrollPane2.getViewport().add(this.editorTable1, null);
		// Header grid, row 0: Reload at x 0, Clear at x 1, the Path label at x 2 and the path
		// field spanning x 3 to 7. Row 1: the Selected File label over x 0 to 1 and its field over
		// x 2 to 3, then Depth and Size with their fields at x 4 to 7. Row 2: the Remove/Add panel
		// over x 0 to 5.
		this.jPanel2.add(
			editorButton1,
			new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0),
				0, 0));
		this.jPanel2.add(
			jLabel1,
			new GridBagConstraints(
				2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0),
				0, 0));
		this.jPanel2.add(
			editorTextField1,
			new GridBagConstraints(
				3, 0, 5, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 0), 0, 0));
		this.jPanel2.add(
			jLabel2,
			new GridBagConstraints(
				4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0),
				0, 0));
		this.jPanel2.add(
			editorTextField2,
			new GridBagConstraints(
				5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 0), 0, 0));
		this.jPanel2.add(
			jLabel3,
			new GridBagConstraints(
				6, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0),
				0, 0));
		this.jPanel2.add(
			editorTextField3,
			new GridBagConstraints(
				7, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 0), 0, 0));
		// This is the only header cell with a horizontal weight of 1.0, so any extra width in the
		// grid goes to the selected-file field's columns.
		this.jPanel2.add(
			editorTextField4,
			new GridBagConstraints(
				2, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 0), 0, 0));
		this.jPanel2.add(
			jPanel3,
			new GridBagConstraints(
				0, 2, 6, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
				0, 0));
		this.jPanel2.add(
			jLabel4,
			new GridBagConstraints(
				0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 0, 0), 0, 0));
		// The left side of the split pane starts 190 pixels wide next to the 3-pixel divider, and
		// the split pane draws no border of its own.
		this.jSplitPane1.setDividerLocation(190);
		this.jSplitPane1.setBorder(null);
		// Rows are counted from 1 here, and addSelectRowListener converts them to zero-based
		// indexes.
		addSelectRowListener(this.jButton1, 3);
		addSelectRowListener(this.jButton2, 4);
		addSelectRowListener(this.jButton3, 1);
	}

	/**
	 * The button selects that row, counted from 1, of the tree editor, if the tree has it.
	 */
	private void addSelectRowListener(JButton button, final int row) {
		// row is final so that the anonymous listener can read it when the button is clicked.
		button.addActionListener(new ActionListener() {
			// The size check runs at click time and follows the current contents: Select row 4
			// does nothing on an editor with 3 entries, and on 10 entries it selects index 3.
			public void actionPerformed(ActionEvent e) {
				if (row <= fileTreeEditor1.size())
					fileTreeEditor1.setSelectedRow(row - 1);
			}
		});
	}

	/**
	 * Exiting here stops the JVM when the frame closes; a JFrame only hides on close by default,
	 * and this frame sets no default close operation.
	 */
	void this_windowClosing(WindowEvent e) {
		System.exit(0);
	}

}
