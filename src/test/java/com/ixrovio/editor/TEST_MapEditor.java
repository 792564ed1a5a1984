/*
 * Checks that a sorting map editor bound to an EditorTable shows one table row per entry put into
 * it. It also checks that entries can be read back by position. swap must exchange two positions,
 * and a second swap must restore them. MyEditor is a row editor holding one integer property named
 * id, used to tell entries apart.
 */
package com.ixrovio.editor;

import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.property.IntProperty;

import junit.framework.TestCase;

public class TEST_MapEditor extends TestCase {

  public TEST_MapEditor(String s) {
    super(s);
  }

  protected void setUp() {
  }

  protected void tearDown() {
  }
  
  public static class MyEditor extends Editor {

    protected final IntProperty id = new IntProperty( "id");

    public MyEditor( int id) {
      editorInit();
      this.id.setInt( id);
    }


    private void editorInit() {
      // Registers the property with the editor before the constructor assigns its value.
      add( id);
    }

    public int getId() {
      return id.toInt();
    }
    
  }
  
  public void testPut() throws Exception {
    SortingMapEditor mapeditor = new SortingMapEditor();
    EditorTable table= new EditorTable();
    table.setListEditor( mapeditor);
    TableModelColumnDefinition[] coldefs = new TableModelColumnDefinition[]{  
      new TableModelColumnDefinition( "id", "id", "") 
    };
    table.setColumnDefinitions( coldefs);
    final int NUM = 6;
    MyEditor[] eds = new MyEditor[ NUM];
    for ( int i=0; i<eds.length; i++) {
      eds[i] = new MyEditor( i);
      // Keys 0 to 5 are put in order, so the table must have six rows and get(i) must return the
      // editor whose id is i.
      mapeditor.put( new Integer(i), eds[i]);
    } //for
    assertEquals("table.getModel().getRowCount()", NUM, table.getModel().getRowCount());
    for ( int i=0; i<NUM; i++) {
      final MyEditor ed = (MyEditor) mapeditor.get( i);
      assertEquals( "ed.getId()", i, ed.getId());
    } //for i
    // After swap(1, 0), positions 0 and 1 must hold ids 1 and 0, and positions 2 to 5 must be
    // unchanged.
    mapeditor.swap( 1, 0);
    MyEditor ed0 = (MyEditor) mapeditor.get(0);
    assertEquals("ed0.getId()", 1, ed0.getId());
    MyEditor ed1 = (MyEditor) mapeditor.get(1);
    assertEquals("ed1.getId()", 0, ed1.getId());
    for ( int i=2; i<NUM; i++) {
      final MyEditor ed = (MyEditor) mapeditor.get( i);
      assertEquals( "ed.getId()", i, ed.getId());
    } //for i
    // Swapping back restores ids 0 and 1 to their own positions.
    mapeditor.swap( 0, 1);
    MyEditor ed00 = (MyEditor) mapeditor.get(0);
    assertEquals("ed0.getId()", 0, ed00.getId());
    MyEditor ed11 = (MyEditor) mapeditor.get(1);
    assertEquals("ed1.getId()", 1, ed11.getId());
    for ( int i=2; i<NUM; i++) {
      final MyEditor ed = (MyEditor) mapeditor.get( i);
      assertEquals( "ed.getId()", i, ed.getId());
    } //for i
  } //testPut
}
