/*
 * Builds a test window that sets plain Swing combo boxes beside EditorComboBox components bound to
 * an editor tree, each in a non-editable and an editable variant. OuterTestEd holds two
 * InnerTestEd editors, each with a three-choice option property, and a selectedEd property that
 * refers to one of them. The editor combo boxes and the text field all name selectedEd.option on
 * the outer editor, while two monitor panels each watch one inner editor. The Swap Editors button
 * runs the toggle operation, which points selectedEd at the other inner editor.
 */
package com.ixrovio.editor.gui.comp;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorComboBox;
import com.ixrovio.editor.gui.EditorMonitorPanel;
import com.ixrovio.editor.gui.EditorTextField;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.OptionProperty;
import com.ixrovio.gui.AbstractDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import test.editor.ChangeLookAndFeelDialog;

/**
 * Dies ist eine Test Anwendung für EditorComboBox
 */

public class TestDialog_PropertyComboBox extends AbstractDialog
{
	/**
	 * Root editor for every bound component here; it also creates and owns the two inner editors
	 * that leftEd and rightEd are reassigned to in the constructor.
	 */
	OuterTestEd testEd = new OuterTestEd();
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	private JPanel mainPanel = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	/**
	 * Unbound Swing combo box with the same three strings as the inner editors' OptionSet, shown
	 * for comparison next to editorComboBox1.
	 */
	private JComboBox jComboBox1 = new JComboBox(new Object[]{"rot", "gr\u00fcn", "blau"});
	private EditorComboBox editorComboBox1 = new EditorComboBox();
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JComboBox jComboBox2 = new JComboBox(new Object[]{"rot", "gr\u00fcn", "blau"});
	private EditorComboBox editorComboBox2 = new EditorComboBox();
	private JLabel jLabel5 = new JLabel();
	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu jMenu1 = new JMenu();
	private JMenuItem jMenuItem1 = new JMenuItem();
	private JLabel jLabel6 = new JLabel();
	private EditorTextField editorTextField2 = new EditorTextField();
	private JSplitPane jSplitPane1 = new JSplitPane();
	private JPanel leftPanel = new JPanel();
	private JPanel rightPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout3 = new BorderLayout();
	private InnerTestEd leftEd = new InnerTestEd();
	private InnerTestEd rightEd = new InnerTestEd();
	private EditorMonitorPanel rightMonitorPanel = new EditorMonitorPanel();
	private EditorMonitorPanel leftMonitorPanel = new EditorMonitorPanel();
	private JPanel buttonPanel = new JPanel();
	private EditorButton editorButton1 = new EditorButton();

	//Construct the application
	public TestDialog_PropertyComboBox(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		try
		{
			// Takes the inner editors owned by testEd; this must happen before jbInit binds the
			// monitor panels to leftEd and rightEd, or the monitors would watch editors that
			// testEd does not hold.
			leftEd = testEd.getLeftEd();
			rightEd = testEd.getRightEd();
			jbInit();
			pack();
		}
		catch(Exception ex)
		{
			// Exceptions from jbInit are only printed, so a failure still yields a constructed
			// dialog that may be only partly laid out.
			ex.printStackTrace();
		}
	}

	public TestDialog_PropertyComboBox()
	{
		this(null, "", false);
	}

	//Component initialization
	private void jbInit() throws Exception
	{
		panel1.setLayout(borderLayout1);
		mainPanel.setLayout(gridBagLayout1);
		jLabel1.setText("Standard ComboBox");
		jLabel2.setText("Editor ComboBox");
		jLabel3.setText("false");
		jLabel4.setText("true");
		jComboBox2.setEditable(true);
		editorComboBox2.setEditable(true);
		jLabel5.setText("editable");
		this.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				this_windowClosing(e);
			}
		});
		jMenu1.setText("File");
		jMenuItem1.setText("Change L&F");
		jMenuItem1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jMenuItem1_actionPerformed(e);
			}
		});
		this.setJMenuBar(jMenuBar1);
		jLabel6.setText("Editor TextField");
		editorTextField2.setText("editorTextField2");
		rightPanel.setLayout(borderLayout2);
		leftPanel.setLayout(borderLayout3);
		editorButton1.setText("Swap Editors");
		leftMonitorPanel.setPreferredSize(new Dimension(100, 100));
		rightMonitorPanel.setPreferredSize(new Dimension(100, 100));
		getContentPane().add(panel1);
		panel1.add(mainPanel, BorderLayout.NORTH);
		// All three bound components name the same property path on testEd, selectedEd then
		// option, so they work on the option of whichever inner editor selectedEd currently refers
		// to.
		editorComboBox1.setIEditor(testEd);
		editorComboBox1.setPropertyName("selectedEd.option");
		editorComboBox2.setIEditor(testEd);
		editorComboBox2.setPropertyName("selectedEd.option");
		editorTextField2.setIEditor(testEd);
		editorTextField2.setPropertyName("selectedEd.option");
		// Each monitor is bound to one inner editor directly, so the two panels show the left and
		// right editors separately, whichever one selectedEd refers to.
		leftMonitorPanel.setIEditor(leftEd);
		rightMonitorPanel.setIEditor(rightEd);
		editorButton1.setIEditor(testEd);
		editorButton1.setOperationName("toggle");
		// Grid: column 0 holds row labels, column 1 the non-editable and column 2 the editable
		// variants under the header labels false and true in row 0; the text field sits only in
		// column 2 of row 3.
		mainPanel.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		mainPanel.add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		mainPanel.add(jComboBox1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		mainPanel.add(editorComboBox1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		mainPanel.add(jLabel3, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		mainPanel.add(jLabel4, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		mainPanel.add(jComboBox2, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		mainPanel.add(editorComboBox2, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		mainPanel.add(jLabel5, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		mainPanel.add(jLabel6, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		mainPanel.add(editorTextField2, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
		panel1.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.add(leftPanel, JSplitPane.LEFT);
		leftPanel.add(leftMonitorPanel, BorderLayout.CENTER);
		jSplitPane1.add(rightPanel, JSplitPane.RIGHT);
		rightPanel.add(rightMonitorPanel, BorderLayout.CENTER);
		panel1.add(buttonPanel, BorderLayout.SOUTH);
		jMenuBar1.add(jMenu1);
		jMenu1.add(jMenuItem1);
		buttonPanel.add(editorButton1, null);
		// Puts the divider 160 pixels from the left edge, giving the left monitor panel that width
		// at start.
		jSplitPane1.setDividerLocation(160);
	}

	//Welcher Dialog soll gestartet werden
	public static void main(String[] args)
	{
		TestDialog_PropertyComboBox d = new TestDialog_PropertyComboBox();
		d.pack();
		d.centerOnScreen();
		d.show();
	}

	//Exit when window is closed
	void this_windowClosing(WindowEvent e)
	{
		// Ends the whole process, not just this dialog, so closing it also ends any application
		// that opened it.
		System.exit(0);
	}

	void jMenuItem1_actionPerformed(ActionEvent e)
	{
		ChangeLookAndFeelDialog dialog = new ChangeLookAndFeelDialog(null, this);
		dialog.show();
	}

/***************************************************************************/
	public static class OuterTestEd extends Editor
	{

		/**
		 * leftEd and rightEd each hold their own inner editor; selectedEd gets no editor of its
		 * own but is set to one of those two, which is how the bound components switch targets.
		 */
		protected final EditorProperty leftEd = new EditorProperty("leftEd", InnerTestEd.class);
		protected final EditorProperty rightEd = new EditorProperty("rightEd", InnerTestEd.class);
		protected final EditorProperty selectedEd = new EditorProperty("selectedEd", InnerTestEd.class);
		/**
		 * Registered under the name toggle that editorButton1 uses; execute just calls toggle().
		 */
		protected final Operation toggle = new Operation("toggle")
		{
			public ValidationState validate()
			{
				return null;
			}

			public void execute() throws Exception
			{
				toggle();
			}
		};

		public OuterTestEd()
		{
			super();
			editorInit();
		}

		private void editorInit()
		{
			this.add(leftEd);
			this.add(rightEd);
			this.add(selectedEd);
			this.add(toggle);
			// selectedEd starts on the same instance as leftEd, so the bound components first edit
			// the left editor.
			leftEd.setEditor(leftEd.createDefaultEditor());
			rightEd.setEditor(rightEd.createDefaultEditor());
			selectedEd.setEditor(leftEd.getEditor());
			// Revalidating and then clearing the modified flag after all properties are added lets
			// the outer editor start unmodified.
			this.revalidate();
			this.setModified(false);
		}

		public void toggle()
		{
			// The check runs before any change, so it applies also when toggle() is called
			// directly rather than through the operation.
			toggle.check();
			// Compares by reference: if selectedEd is on the left editor it moves to the right
			// one, otherwise back to the left; starting from left, two calls give right, then
			// left.
			if(leftEd.getEditor() == selectedEd.getEditor()) selectedEd.setEditor(rightEd.getEditor());
			else selectedEd.setEditor(leftEd.getEditor());
		}

		public InnerTestEd getLeftEd()
		{
			// The cast succeeds only if the editor stored in leftEd is an InnerTestEd; getRightEd
			// depends on the same for rightEd.
			return (InnerTestEd)leftEd.getEditor();
		}

		public InnerTestEd getRightEd()
		{
			return (InnerTestEd)rightEd.getEditor();
		}
	}

	public static class InnerTestEd extends Editor
	{
		protected final OptionProperty option = new OptionProperty("option")
		{
			public void onChange()
			{
				super.onChange();
			}
		};

		public InnerTestEd()
		{
			super();
			editorInit();
		}

		private void editorInit()
		{
			// Same three choices as the plain JComboBox lists; the option is added to this editor
			// before its options are set, and it starts at the first choice.
			OptionSet optionSet = new OptionSet(new String[]{"rot", "gr\u00fcn", "blau"});
			this.add(option);
			option.initOptions(optionSet);
			option.setString("rot");
			// Clearing the modified flag last keeps the initial setString from leaving a new
			// editor marked as modified.
			this.revalidate();
			this.setModified(false);
		}
	}

}
