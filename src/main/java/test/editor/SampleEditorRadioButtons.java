/*
 * Shows a window with three radio buttons bound by property name to three boolean properties of a
 * local editor, so the editor, not a button group, decides which nationality is selected. Each
 * property's onChange keeps exactly one of the three true: choosing one clears the others, and
 * clearing the only true one turns it back on.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.gui.EditorRadioButton;
import com.ixrovio.editor.property.BooleanProperty;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SampleEditorRadioButtons {

  public static void main(String args[]) {
    JFrame frame = new JFrame();
    frame.setTitle("EditorRadioButtons mit EditorFramework");
    // Three rows, one per radio button.
    GridLayout grid = new GridLayout(3, 1);
    frame.getContentPane().setLayout(grid);

    class SampleEd extends Editor {

      protected final BooleanProperty isGerman = new BooleanProperty("isGerman") {
        public void onChange() {
          // Example: with Italian true, selecting German finds Italian set, so German stays true
          // and clears French and Italian; if Italian's handler then runs, it sees German true and
          // its own value false and does nothing. Unchecking German while it is the only one true
          // finds neither other set, so it is set back to true.
          if (!(isFrench.toBoolean() || isItalian.toBoolean())) {
            setBoolean(true);
          }
          else if (toBoolean()) {
            isFrench.setBoolean(false);
            isItalian.setBoolean(false);
          }
        }
      };

      protected final BooleanProperty isFrench = new BooleanProperty("isFrench") {
        public void onChange() {
          if (!(isItalian.toBoolean() || isGerman.toBoolean())) {
            setBoolean(true);
          }
          else if (toBoolean()) {
            isGerman.setBoolean(false);
            isItalian.setBoolean(false);
          }
        }
      };

      protected final BooleanProperty isItalian = new BooleanProperty("isItalian") {
        public void onChange() {
          if (!(isFrench.toBoolean() || isGerman.toBoolean())) {
            setBoolean(true);
          }
          else if (toBoolean()) {
            isFrench.setBoolean(false);
            isGerman.setBoolean(false);
          }
        }
      };

      public SampleEd() {
        editorInit();
      }

      private void editorInit() {
        add(isGerman);
        add(isFrench);
        add(isItalian);
        // Italian starts selected so one option is chosen from the start; setModified(false)
        // follows so this default does not count as an edit.
        isItalian.setBoolean(true);
        setModified(false);
    
        // Macht die übergebenen GUI´s gültig
        revalidate();
      }
    }

    // Erzeugige instanz der Klasse sample 
    SampleEd sampleEd1 = new SampleEd();

    // Erzeuge rb´s
    EditorRadioButton rbItalian = new EditorRadioButton("I'm italian");
    EditorRadioButton rbfrench = new EditorRadioButton("I'm french");
    EditorRadioButton rbGerman = new EditorRadioButton("I'm german");

    // weise Editor und Attribut den rb´s zu
    rbItalian.setIEditor(sampleEd1);
    rbItalian.setPropertyName("isItalian");
    rbfrench.setIEditor(sampleEd1);
    rbfrench.setPropertyName("isFrench");
    rbGerman.setIEditor(sampleEd1);
    rbGerman.setPropertyName("isGerman");

    // Hole .getContentPane() vom Frame und 
    // füge die rb´s in den frame ein
    Container c = frame.getContentPane();
    c.add(rbItalian);
    c.add(rbfrench);
    c.add(rbGerman);

    ((JPanel) c).setBorder(
      BorderFactory.createCompoundBorder(
      new TitledBorder(
      BorderFactory.createEtchedBorder(Color.white, Color.lightGray),
      " Nationality"),
      BorderFactory.createEmptyBorder(4, 4, 4, 4)));

    frame.pack();
    // The fixed bounds replace the size that pack() just computed.
    frame.setBounds(400, 200, 500, 170);
    frame.setVisible(true);
  }
}
