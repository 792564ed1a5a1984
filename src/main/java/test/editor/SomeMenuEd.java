/*
 * Offers three menu operations gated by one private flag: do-something and disable-something
 * validate only while the flag is set, enable-something only while it is clear. The enable and
 * disable methods flip the flag and then revalidate, so each operation's validate is evaluated
 * again against the new state.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.ValidationState;

import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

public class SomeMenuEd extends Editor {

  /**
   * Starts false, so right after construction only enableSomething validates.
   */
  private boolean somethingEnabled = false;

  protected final Operation doSomething = new Operation("doSomething") {
    public void execute() throws Exception {
      doSomething();
    }
    public ValidationState validate() {
      if (!somethingEnabled) {
        return new ValidationState("Something is not enabled");
      }
      else {
        return null;
      }
    }
  };

  protected final Operation enableSomething = new Operation("enableSomething") {
    public void execute() throws Exception {
      enableSomething();
    }
    public ValidationState validate() {
      if (somethingEnabled) {
        return new ValidationState("Something is already enabled");
      }
      else {
        return null;
      }
    }
  };

  protected final Operation disableSomething = new Operation("disableSomething") {
    public ValidationState validate() {
      if (!somethingEnabled) {
        return new ValidationState("Something is already disabled");
      }
      else {
        return null;
      }
    }
    public void execute() throws Exception {
      disableSomething();
    }
  };

  public SomeMenuEd() {
    editorInit();
  }

  private void editorInit() {
    add(doSomething);
    add(enableSomething);
    add(disableSomething);

    doSomething.setDisplayName("do something");
    enableSomething.setDisplayName("enable something");
    disableSomething.setDisplayName("disable something");

    // Only doSomething also gets a mnemonic, VK_D; disableSomething gets no key stroke.
    doSomething.setKeyStroke("ctrl S");
    doSomething.setMnemonic(KeyEvent.VK_D);
    enableSomething.setKeyStroke("ctrl E");

    // Macht die übergebenen GUI´s gültig
    setModified(false);
    revalidate();
  }

  public void doSomething() {
    doSomething.check();
    JOptionPane.showMessageDialog(null, "Doing something");
  }

  public void enableSomething() {
    // check() runs before the flag changes, so it is judged against the old state; revalidate()
    // then lets all three operations see the new value.
    enableSomething.check();
    somethingEnabled = true;
    revalidate();
  }

  public void disableSomething() {
    disableSomething.check();
    somethingEnabled = false;
    revalidate();
  }
}
