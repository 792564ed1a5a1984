/*
 * Test frame showing one EditorLabel bound to the filename property of a FileEditor. main creates
 * the frame on the event dispatch thread; the constructor sets bounds and exit-on-close and adds
 * the panel. The panel, label and editor are built lazily by getters that create each object on
 * first call and return the same instance afterwards, so getPanel pulls in the label and the label
 * pulls in the editor.
 */
package test.editor;

import com.ixrovio.editor.gui.EditorLabel;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class EditorLabelTestFrame extends JFrame {

	private FileEditor fileEditor;
	private EditorLabel editorLabel;
	private JPanel panel;

	/**
	 * Launch the application
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					EditorLabelTestFrame frame = new EditorLabelTestFrame();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public EditorLabelTestFrame() {
		super();
		setBounds(100, 100, 500, 375);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		getContentPane().add(getPanel(), BorderLayout.CENTER);
	}

	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;
			panel.add(getEditorLabel(), gridBagConstraints);
		}
		return panel;
	}

	private EditorLabel getEditorLabel() {
		if (editorLabel == null) {
			editorLabel = new EditorLabel();
			editorLabel.setPropertyName("filename");
			editorLabel.setIEditor(getFileEditor());
		}
		return editorLabel;
	}

	private FileEditor getFileEditor() {
		if (fileEditor == null) {
			fileEditor = new FileEditor();
		}
		return fileEditor;
	}

}
