/*
 * The same range-selection checks as the list version, run on a selecting map editor. It holds ten
 * empty row editors put under Integer keys 0 to 9 and is addressed by row position. Each
 * setSelectedRows call must replace the previous selection. The assertion messages keep the label
 * listEd.
 */
package com.ixrovio.editor;

import junit.framework.TestCase;

public class TEST_SelectingMapEditor extends TestCase {
  
  public static class MyRowEditor extends Editor {
  }
    
  public static class MyBasicMapEditor extends SelectingMapEditor {
    public MyBasicMapEditor() {
      editorInit();
    }

    private void editorInit() {
      setItemClass( myRowEditorClass==null ? (myRowEditorClass=loadClass("com.ixrovio.editor.TEST_SelectingMapEditor$MyRowEditor")):myRowEditorClass);
      revalidate();
    }

  }
  
  SelectingMapEditor mapEd;
  
  protected void setUp() {
    mapEd=new MyBasicMapEditor();
    for (int i=0; i<10; i++) {
      MyRowEditor ed = new MyRowEditor();
      // Keys are put in ascending order, so row i is the entry put under key i.
      mapEd.put( new Integer( i), ed);
    }
  }
  protected void tearDown() {
    mapEd=null;
  }
  
  /**
   * Same three-band check as in the list tests: unselected below from, selected from through to
   * inclusive, unselected after to up to size.
   */
  private void assertSelected(String message, SelectingMapEditor aMapEd, int from, int to) {
    for (int row=0; row<from; row++) {
      assertEquals( message+".isRowSelected(row="+row+")", false, aMapEd.isRowSelected(row));
    }//for 
    for (int row=from; row<=to; row++) {
      assertEquals( message+".isRowSelected(row="+row+")", true, aMapEd.isRowSelected(row));
    }//for 
    for (int row=to+1; row<aMapEd.size(); row++) {
      assertEquals( message+".isRowSelected(row="+row+")", false, aMapEd.isRowSelected(row));
    }//for 
  }
  
  public void testSetSelectedRows_1() {
    mapEd.setSelectedRows( 0, 9);
    assertEquals( "listEd.getSelectionSize()", 10, mapEd.getSelectionSize());
    assertSelected("listEd", mapEd, 0, 9);
  }
  
  public void testSetSelectedRows_2() {
    mapEd.setSelectedRows( 5, 7);
    assertEquals( "listEd.getSelectionSize()", 3, mapEd.getSelectionSize());
    assertSelected("listEd", mapEd, 5, 7);
    mapEd.setSelectedRows( 0, 9);
    assertEquals( "listEd.getSelectionSize()", 10, mapEd.getSelectionSize());
    assertSelected("listEd", mapEd, 0, 9);
  }
  
  public void testSetSelectedRows_3() {
    mapEd.setSelectedRows( 5, 7);
    assertEquals( "listEd.getSelectionSize()", 3, mapEd.getSelectionSize());
    assertSelected("listEd", mapEd, 5, 7);
    // Overlapping at row 5, the new range must still give 6 selected rows rather than the union's
    // 8.
    mapEd.setSelectedRows( 0, 5);
    assertEquals( "listEd.getSelectionSize()", 6, mapEd.getSelectionSize());
    assertSelected("listEd", mapEd, 0, 5);
  }
  
  public void testSetSelectedRows_4() {
    mapEd.setSelectedRows( 5, 7);
    assertEquals( "listEd.getSelectionSize()", 3, mapEd.getSelectionSize());
    assertSelected("listEd", mapEd, 5, 7);
    // 0 to 4 must fully replace 5 to 7, leaving five selected rows.
    mapEd.setSelectedRows( 0, 4);
    assertEquals( "listEd.getSelectionSize()", 5, mapEd.getSelectionSize());
    assertSelected("listEd", mapEd, 0, 4);
  }
  
  public void testSetSelectedRows_5() {
    mapEd.setSelectedRows( 3, 4);
    assertEquals( "listEd.getSelectionSize()", 2, mapEd.getSelectionSize());
    assertSelected("listEd", mapEd, 3, 4);
    // Only the bands are checked here: 5 and 6 selected, while 3 and 4 must now be clear.
    mapEd.setSelectedRows( 5, 6);
    assertSelected("listEd", mapEd, 5, 6);
  }
  
  
  static Class myRowEditorClass; 
  /**
   * Same lookup as in the other tests: the checked exception is rethrown as an unchecked error
   * that keeps the cause.
   */
  static Class loadClass( String className) {
    try {
      return Class.forName( className);
    } catch (final ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e);
    }
  }
  
}
