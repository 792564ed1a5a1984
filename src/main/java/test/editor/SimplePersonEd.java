/*
 * Minimal person editor with first name, last name and birthday properties; only the last name is
 * made mandatory, each property gets a display name, and the editor starts unmodified after
 * revalidation.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.property.DateProperty;
import com.ixrovio.editor.property.StringProperty;

public class SimplePersonEd extends Editor {

  protected final StringProperty firstname = new StringProperty("firstname");
  protected final StringProperty lastname = new StringProperty("lastname");
  protected final DateProperty birthday = new DateProperty("birthday");

  public SimplePersonEd() {
    editorInit();
  }

  private void editorInit() {
   add(firstname);
   add(lastname);
   add(birthday);

   lastname.initMandatory(true);
   lastname.initMandatory(true);

   firstname.setDisplayName("Firstname");
   lastname.setDisplayName("Lastname");

   birthday.setDisplayName("Birthday");

   // Macht die übergebenen GUI´s gültig
   setModified(false);
   revalidate();
  }
}
