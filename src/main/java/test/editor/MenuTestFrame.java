/*
 * Swing demo frame that switches between a hand-built JMenuBar and an EditorMenuBar driven by a
 * MyMenuBarEd editor. The same editor instance also feeds the collapsible pane on the west side
 * and the New Other-Menu button, so all three work on one shared editor. main sets the look and
 * feel, then builds and shows the frame. jbInit does all construction and wiring, and the two
 * buttons swap the frame's menu bar.
 */
package test.editor;

import com.ixrovio.editor.gui.EditorButton;
import com.ixrovio.editor.gui.EditorCollapsiblePane;
import com.ixrovio.editor.gui.EditorMenuBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MenuTestFrame extends JFrame {

	public static void main(String[] args) throws Exception {
		// Set before any component is created, because Swing components pick their UI delegates
		// when they are constructed.
		UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		MenuTestFrame menuTestFrame = new MenuTestFrame();
		menuTestFrame.setLocation(10, 10);
		menuTestFrame.setSize(400, 300);
		menuTestFrame.show();
	}

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel mainPanel = new JPanel();

	BorderLayout borderLayout2 = new BorderLayout();

	JScrollPane jScrollPane1 = new JScrollPane();

	JTextArea jTextArea1 = new JTextArea();

	EditorMenuBar editorMenuBar1 = new EditorMenuBar();

	MyMenuBarEd myMenuBarEd1 = new MyMenuBarEd();

	JPanel jPanel1 = new JPanel();

	JButton jButton1 = new JButton();

	JButton jButton2 = new JButton();

	JMenuBar jMenuBar1 = new JMenuBar();

	JMenu jMenu1 = new JMenu();

	JMenuItem jMenuItem1 = new JMenuItem();

	JMenuItem jMenuItem2 = new JMenuItem();

	JMenuItem jMenuItem3 = new JMenuItem();

	EditorCollapsiblePane editorCollapsiblePane1 = new EditorCollapsiblePane();

	EditorButton btnNewOtherMenu = new EditorButton();

	/**
	 * A failure while building is only printed, which leaves a partly built frame.
	 */
	public MenuTestFrame() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		mainPanel.setLayout(borderLayout2);
		jTextArea1.setText("jTextArea1");
		// Closing the window ends the whole JVM through this_windowClosing.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		editorMenuBar1.setMenuBarEditor(myMenuBarEd1);
		jButton1.setText("Swing based");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jButton2.setText("Editor based");
		jButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});
		jMenu1.setText("File");
		jMenuItem2.setText("Save");
		jMenuItem1.setText("Open");
		jMenuItem3.setText("Exit");
		editorCollapsiblePane1.setTargetEditor(myMenuBarEd1);
		editorCollapsiblePane1.setBackground(Color.gray);
		editorCollapsiblePane1.setForeground(Color.white);
		btnNewOtherMenu.setIEditor(myMenuBarEd1);
		// The button is tied to myMenuBarEd1 and to its operation named createNewOtherMenu.
		btnNewOtherMenu.setOperationName("createNewOtherMenu");
		btnNewOtherMenu.setText("New Other-Menu");
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		mainPanel.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(btnNewOtherMenu);
		jPanel1.add(jButton2, null);
		jPanel1.add(jButton1, null);
		// The text area goes into the scroll pane's viewport, so it scrolls inside the center
		// region.
		jScrollPane1.getViewport().add(jTextArea1, null);
		jMenuBar1.add(jMenu1);
		jMenu1.add(jMenuItem1);
		jMenu1.add(jMenuItem2);
		jMenu1.add(jMenuItem3);
		mainPanel.add(editorCollapsiblePane1, BorderLayout.WEST);
		mainPanel.add(jScrollPane1, BorderLayout.CENTER);
		// The Swing menu bar is shown first, and jButton2 later swaps in the editor-based one.
		setJMenuBar(jMenuBar1);
	}

	void this_windowClosing(WindowEvent e) {
		System.exit(0);
	}

	void jButton2_actionPerformed(ActionEvent e) {
		// setJMenuBar replaces the menu bar currently shown; the new one is laid out at once.
		this.setJMenuBar(editorMenuBar1);
		validate();
	}

	void jButton1_actionPerformed(ActionEvent e) {
		// Restores the Swing menu bar; the editor menu bar stays built and can be shown again.
		this.setJMenuBar(jMenuBar1);
		validate();
	}
}
