/*
 * JUnit 3 tests of a list editor's list-style operations against a fixture of ten empty row
 * editors that setUp rebuilds before every test method, so no test sees another's changes. Most
 * tests record the size first, make one change, and compare the new size or the item at a known
 * index. The fixture subclass registers the row-editor class as its item class, and the tests
 * check getItemClass and createDefaultRowEditor against that same Class object. The Class object
 * is resolved once by loadClass and cached in a static field.
 */
package com.ixrovio.editor;

import java.util.Collection;
import java.util.Iterator;

import junit.framework.TestCase;

public class TEST_BasicListEditor extends TestCase {
  
  /**
   * Empty Editor subclass whose only role is a distinct item type that the tests can compare by
   * Class identity.
   */
  public static class MyRowEditor extends Editor {
  }
    
  public static class MyBasicListEditor extends BasicListEditor {
    public MyBasicListEditor() {
      editorInit();
    }

    private void editorInit() {
      // The $ in the binary name selects the nested class; the result is cached in the static
      // field, so later lookups in the tests return the identical Class object that assertSame
      // needs.
      setItemClass( myRowEditorClass==null ? (myRowEditorClass=loadClass("com.ixrovio.editor.TEST_BasicListEditor$MyRowEditor")):myRowEditorClass);
      revalidate();
    }

  }
  
  /**
   * Fixture list, refilled with ten row editors by setUp before each test.
   */
  BasicListEditor l;
  
  public TEST_BasicListEditor( String s ) {
    super(s);
  }
  
  protected void setUp() {
    l=new MyBasicListEditor();
    for (int i=0; i<10; i++) {
      MyRowEditor ed = new MyRowEditor();
      l.add( ed);
    }
  }
  protected void tearDown() {
    l=null;
  }
  
  public void testAdd() {
    int bsize=l.size();
    IEditor ed=new MyRowEditor();
    l.add(ed);
    int asize=l.size();
    assertEquals("asize", bsize+1, asize);
  }
  
  public void testAdd1() {
    int index1=3;
    int bsize=l.size();
    IEditor ed=new MyRowEditor();
    // Inserting at index 3 into ten items must grow the list to eleven and leave the new editor at
    // exactly index 3.
    l.add( index1, ed);
    int asize=l.size();
    assertEquals("asize", bsize+1, asize);
    IEditor got = l.get( index1);
    assertEquals("got", ed, got);
  }
  
  public void testAddAll() {
    // Plain BasicListEditor with no item class set; here it only serves as a source of five
    // editors.
    BasicListEditor list1 = new BasicListEditor();
    for (int i=0; i<5; i++) {
      IEditor ed=new MyRowEditor();
      list1.add(ed);
    }
    int bsize=l.size();
    l.addAll(list1);
    int asize=l.size();
    assertEquals("asize", bsize+5, asize);
  }
  
  public void testClear() {
    l.clear();
    int asize=l.size();
    assertEquals("asize", 0, asize);
  }
  
  public void testContains() {
    IEditor ed=new MyRowEditor();
    l.add(ed);
    assertTrue("l.contains( ed)",l.contains(ed));
    l.remove(ed);
    // After remove, contains must turn false for the same instance.
    assertTrue("l.contains( ed)==false", l.contains(ed)==false);
  }
  
  public void testContainsAll() {
    BasicListEditor list1 = new BasicListEditor();
    for (int i=0; i<5; i++) {
      IEditor ed=new MyRowEditor();
      list1.add(ed);
      // The same instances go into both lists, so containsAll is checked on identical objects.
      l.add( ed); 
    }
    assertTrue("l.containsAll(list1)", l.containsAll(list1));
  }
  
  public void testCreateDefaultRowEditor() {
    IEditor ieditorRet = l.createDefaultRowEditor();
    assertSame("ieditorRet.getClass()",
                (myRowEditorClass==null ? (myRowEditorClass=loadClass("com.ixrovio.editor.TEST_BasicListEditor$MyRowEditor")):myRowEditorClass), ieditorRet.getClass() );
  }
  
  public void testGet() {
    int bsize=l.size();
    MyRowEditor ed=new MyRowEditor();
    l.add(ed);
    // add appends, so with ten items the new editor lands at index 10.
    int index1=bsize;
    assertEquals("l.get(index1)",ed,l.get(index1));
  }
  
  public void testGetItemClass() {
    Class classRet = l.getItemClass();
    assertSame("classRet", (myRowEditorClass==null ? (myRowEditorClass=loadClass("com.ixrovio.editor.TEST_BasicListEditor$MyRowEditor")):myRowEditorClass), classRet);
  }
  
  public void testIndexOf() {
    int bsize=l.size();
    IEditor ed=new MyRowEditor();
    l.add(ed);
    int intRet = l.indexOf(ed);
    assertEquals("intRet", bsize, intRet);
    l.remove(ed);
    int intRet2 = l.indexOf(ed);
    // indexOf reports -1 once the editor is no longer in the list.
    assertEquals("intRet2", -1, intRet2);
  }
  
  public void testIsEmpty() {
    boolean booleanRet = l.isEmpty();
    assertTrue("booleanRet==false", booleanRet==false);
    l.clear();
    boolean booleanRet2 = l.isEmpty();
    assertTrue("booleanRet2", booleanRet2);
  }
  
  public void testIterator() {
    int bsize=l.size();
    Iterator iteratorRet = l.iterator();
    int i=0;
    while (iteratorRet.hasNext()) {
      iteratorRet.next();
      i++;
    } //while
    assertEquals("i", bsize, i);//i=bsize
  }
  
  public void testRemove() {
    IEditor editor1=new MyRowEditor();
    // Removing an editor that was never added reports false.
    boolean booleanRet = l.remove(editor1);
    assertTrue("booelanRet==false", booleanRet==false);
    l.add(editor1);
    boolean booleanRet2 = l.remove(editor1);
    assertTrue("booelanRet2", booleanRet2);
  }
  
  public void testRemove1() {
    int bsize=l.size();
    int index1=bsize;
    IEditor ed=new MyRowEditor();
    l.add(ed);
    // index1 is an int, so this calls the index form of remove, which returns the removed editor
    // instead of a boolean.
    IEditor ieditorRet = l.remove( index1);
    assertEquals("ieditorRet",ed,ieditorRet);
    int asize=l.size();
    assertEquals("asize", bsize, asize);
  }
  
  public void testRemoveAll() {
    BasicListEditor list1 = new BasicListEditor();
    for (int i=0; i<5; i++) {
      IEditor ed=new MyRowEditor();
      list1.add(ed);
      l.add( ed); 
    }
    int bsize=l.size();
    l.removeAll(list1);
    int asize=l.size();
    assertEquals("asize", bsize-5, asize);
  }

  public void testReset() {
    // reset must leave the list empty, as clear does.
    l.reset();
    int asize=l.size();
    assertEquals( "asize", 0, asize);
  }

  public void testSet() {
    int index1=0;
    IEditor ed=new MyRowEditor();
    IEditor old = l.get( index1);
    // set returns the editor it replaced, and the new one must then be at that index.
    IEditor ieditorRet = l.set( index1, ed);
    assertEquals( "ieditorRet", old, ieditorRet);
    IEditor ieditorRet2 = l.get( index1);
    assertEquals( "ieditorRet2", ed, ieditorRet2);
  }
  
  public void testSize() {
    l.clear();
    int bsize=l.size();
    assertEquals( "bsize", 0, bsize);
    for (int i=0; i<5; i++) {
      IEditor ed=new MyRowEditor();
      l.add(ed);
      int size=l.size();
      assertEquals( "size", i+1, size);
    }
  }
  
  public void testSwap() {
    int fromWhere1=2;
    int toWhere2=3;
    IEditor ed1 = l.get( fromWhere1);
    IEditor ed2 = l.get( toWhere2);
    // After swap the editors at indices 2 and 3 must have traded places.
    l.swap( fromWhere1, toWhere2);
    IEditor ed3 = l.get( fromWhere1);
    IEditor ed4 = l.get( toWhere2);
    assertEquals( "ed3", ed2, ed3);
    assertEquals( "ed4", ed1, ed4);
  }
  
  public void testToArray() {
    IEditor[] dest1 = new IEditor[ l.size()];
    // The target array is sized exactly to the list, so it must be filled and returned as the same
    // array, with item i at slot i.
    IEditor[] ret = l.toArray( dest1);
    assertSame( "ret", dest1, ret);
    for (int i=0; i<l.size(); i++) {
      IEditor ed = l.get( i);
      assertSame( "ret[i]", ed, ret[i]);
    }
  }
  
  public void testToCollection() {
    // Walking the collection must give the same editors in index order.
    Collection collectionRet = l.toCollection();
    Iterator it = collectionRet.iterator();
    for (int i=0; i<l.size(); i++) {
      IEditor ed = l.get( i);
      IEditor ced = (IEditor) it.next();
      assertSame( "ced", ed, ced);
    }
  }

  static Class myRowEditorClass; 

  /**
   * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError that keeps it as
   * the cause, so the lookup can sit inside conditional expressions without a throws clause.
   */
  static Class loadClass( String className) {
    try {
      return Class.forName( className);
    } catch (final ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e);
    }
  }
}
