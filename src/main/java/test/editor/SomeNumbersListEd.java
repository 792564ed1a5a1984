/*
 * Sorting list editor of SomeNumbersEd items; fill() appends ten items with random values.
 */
package test.editor;

import com.ixrovio.editor.SortingListEditor;

public class SomeNumbersListEd extends SortingListEditor {

  public SomeNumbersListEd() {
    editorInit();
  }

  private void editorInit() {
    this.setItemClass(SomeNumbersEd.class);
    setModified(false);
    revalidate();
  }

  public void fill() {
    // Appends without clearing, so each call adds ten more items.
    for (int i=0; i<10; i++) {
      SomeNumbersEd ed = new SomeNumbersEd();
      ed.initRandom();
      this.add(ed);
    }
  }
}
