/*
 * JUnit 3 suite for a two-dimensional mutable list editor. Each test fills a 10 by 10 grid through
 * put, keeping its own array of the placed editors indexed [y][x], then checks size and get at
 * every cell. put and get are tried both with separate x and y arguments and with
 * IListEditor2D.Pos values. One test removes the centre cell by editor identity. main runs the
 * suite with the text runner.
 */
package com.ixrovio.editor;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TEST_IMutableListEditor2D extends TestCase {
  public static class MyEditor extends Editor {
  }
  
  public TEST_IMutableListEditor2D( String name) {
    super( name);
  }

  protected void setUp() {
    //deliberately blank
  }

  protected void tearDown() {
    //deliberately blank
  }

  public static void main( String args[]) {
    TestRunner.run( suite());
  }

  public static Test suite() {
    // The TestSuite built from this class gathers every public test method. The Class object is
    // cached the same way as in the sibling test classes.
    return new TestSuite( selfClass==null ? (selfClass=loadClass("com.ixrovio.editor.TEST_IMutableListEditor2D")):selfClass);
  } //suite

  private IMutableListEditor2D createMutableListEditor2D() {
    return null;//todo
  } //createMutableListEditor2D
  
  public void testPut_variant_1() {
    IMutableListEditor2D list = createMutableListEditor2D();
    // The array is indexed [y][x] while put takes x before y, so eds[y][x] is the editor placed at
    // column x, row y.
    IEditor[][] eds = new IEditor[10][10];
    for (int y=0; y<10; y++) {
      for (int x=0; x<10; x++) {
        eds[y][x] = new MyEditor();
        list.put( x, y, eds[y][x]);
      } //for x
    } //for y
    // Ten rows of ten cells give 100 entries.
    assertEquals("list.size()", 100, list.size());
    for (int y=0; y<10; y++) {
      for (int x=0; x<10; x++) {
        assertEquals( "list.get( x, y)", eds[y][x], list.get( x, y));
      } //for x
    } //for y
  } //testPut_variant_1 
  
  public void testPut_variant_2() {
    IMutableListEditor2D list = createMutableListEditor2D();
    IEditor[][] eds = new IEditor[10][10];
    for (int y=0; y<10; y++) {
      for (int x=0; x<10; x++) {
        eds[y][x] = new MyEditor();
        list.put( new IListEditor2D.Pos( x, y), eds[y][x]);
      } //for x
    } //for y
    assertEquals("list.size()", 100, list.size());
    for (int y=0; y<10; y++) {
      for (int x=0; x<10; x++) {
        assertEquals( "list.get( x, y)", eds[y][x], list.get( new IListEditor2D.Pos( x, y)));
      } //for x
    } //for y
  } //testPut_variant_2

  public void testRemove_variant_1() {
    IMutableListEditor2D list = createMutableListEditor2D();
    IEditor[][] eds = new IEditor[10][10];
    for (int y=0; y<10; y++) {
      for (int x=0; x<10; x++) {
        eds[y][x] = new MyEditor();
        list.put( new IListEditor2D.Pos( x, y), eds[y][x]);
      } //for x
    } //for y
    assertEquals("list.size()", 100, list.size());
    // Removing the editor at (5,5) must succeed and drop the size from 100 to 99.
    boolean success = list.remove( eds[5][5]);
    assertTrue("success", success);
    assertEquals("list.size()", 100-1, list.size());
    for (int y=0; y<10; y++) {
      for (int x=0; x<10; x++) {
        // The removed cell is skipped; the other 99 cells must still hold their original editors.
        if (x==5 && y==5) continue;
        assertEquals( "list.get( x, y)", eds[y][x], list.get( new IListEditor2D.Pos( x, y)));
      } //for x
    } //for y
  } //testRemove_variant_1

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
  } //loadClass

  static Class selfClass;
  
} //TEST_IMutableListEditor2D
