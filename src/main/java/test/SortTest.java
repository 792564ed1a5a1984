/*
 * Builds a double property with scale 2 and asks for its comparable, discarding the result.
 */
package test;

import com.ixrovio.editor.property.DoubleProperty;

public class SortTest {
  static public void main(String[] args) {
    DoubleProperty p=new DoubleProperty("wert");
    p.setScale(new Integer(2));
    p.getComparable();
  }
}
