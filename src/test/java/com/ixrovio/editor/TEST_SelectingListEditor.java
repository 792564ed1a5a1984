/*
 * Tests range selection on a selecting list editor filled with ten empty rows. Each
 * setSelectedRows call must replace any earlier selection rather than add to it, as the checks
 * after a second call show. assertSelected checks every row of the list, not just the chosen
 * range.
 */
package com.ixrovio.editor;

import junit.framework.TestCase;

public class TEST_SelectingListEditor extends TestCase {
  
  public static class MyRowEditor extends Editor {
  }
    
  public static class MyBasicListEditor extends SelectingListEditor {
    public MyBasicListEditor() {
      editorInit();
    }

    private void editorInit() {
      setItemClass( myRowEditorClass==null ? (myRowEditorClass=loadClass("com.ixrovio.editor.TEST_SelectingListEditor$MyRowEditor")):myRowEditorClass);
      revalidate();
    }

  }
  
  SelectingListEditor listEd;
  
  protected void setUp() {
    listEd=new MyBasicListEditor();
    for (int i=0; i<10; i++) {
      MyRowEditor ed = new MyRowEditor();
      listEd.add( ed);
    }
  }
  protected void tearDown() {
    listEd=null;
  }
  
  /**
   * Checks the whole list in three bands: rows below from must be unselected, from through to
   * inclusive selected, and rows after to up to size unselected.
   */
  private void assertSelected(String message, SelectingListEditor aListEd, int from, int to) {
    for (int row=0; row<from; row++) {
      assertEquals( message+".isRowSelected(row="+row+")", false, aListEd.isRowSelected(row));
    }//for 
    for (int row=from; row<=to; row++) {
      assertEquals( message+".isRowSelected(row="+row+")", true, aListEd.isRowSelected(row));
    }//for 
    for (int row=to+1; row<aListEd.size(); row++) {
      assertEquals( message+".isRowSelected(row="+row+")", false, aListEd.isRowSelected(row));
    }//for 
  }
  
  public void testSetSelectedRows_1() {
    // Both bounds are inclusive, so 0 to 9 selects all ten rows.
    listEd.setSelectedRows( 0, 9);
    assertEquals( "listEd.getSelectionSize()", 10, listEd.getSelectionSize());
    assertSelected("listEd", listEd, 0, 9);
  }
  
  public void testSetSelectedRows_2() {
    listEd.setSelectedRows( 5, 7);
    assertEquals( "listEd.getSelectionSize()", 3, listEd.getSelectionSize());
    assertSelected("listEd", listEd, 5, 7);
    listEd.setSelectedRows( 0, 9);
    assertEquals( "listEd.getSelectionSize()", 10, listEd.getSelectionSize());
    assertSelected("listEd", listEd, 0, 9);
  }
  
  public void testSetSelectedRows_3() {
    listEd.setSelectedRows( 5, 7);
    assertEquals( "listEd.getSelectionSize()", 3, listEd.getSelectionSize());
    assertSelected("listEd", listEd, 5, 7);
    // 5 to 7 then 0 to 5 overlap at row 5, yet the size must be 6, not the union's 8, so the new
    // range replaces the old one.
    listEd.setSelectedRows( 0, 5);
    assertEquals( "listEd.getSelectionSize()", 6, listEd.getSelectionSize());
    assertSelected("listEd", listEd, 0, 5);
  }
  
  public void testSetSelectedRows_4() {
    listEd.setSelectedRows( 5, 7);
    assertEquals( "listEd.getSelectionSize()", 3, listEd.getSelectionSize());
    assertSelected("listEd", listEd, 5, 7);
    // Adjacent ranges: 0 to 4 after 5 to 7 must leave five selected rows, with 5 to 7 cleared.
    listEd.setSelectedRows( 0, 4);
    assertEquals( "listEd.getSelectionSize()", 5, listEd.getSelectionSize());
    assertSelected("listEd", listEd, 0, 4);
  }
  
  public void testSetSelectedRows_5() {
    listEd.setSelectedRows( 3, 4);
    assertEquals( "listEd.getSelectionSize()", 2, listEd.getSelectionSize());
    assertSelected("listEd", listEd, 3, 4);
    // Only the row bands are checked here; rows 3 and 4 must be deselected.
    listEd.setSelectedRows( 5, 6);
    assertSelected("listEd", listEd, 5, 6);
  }
  
  static Class myRowEditorClass; 

  static Class loadClass( String className) {
    try {
      return Class.forName( className);
    } catch (final ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e);
    }
  }
  
}
