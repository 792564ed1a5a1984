/*
 * Sorting list editor whose items are PersonEditor instances; it starts unmodified and
 * revalidated.
 */
package test.editor;

import com.ixrovio.editor.SortingListEditor;

public class PersonListEditor extends SortingListEditor {

  public PersonListEditor() {
    editorInit();
  }

  private void editorInit() {
    this.setItemClass(PersonEditor.class);
    setModified(false);
    revalidate();
  }

}
