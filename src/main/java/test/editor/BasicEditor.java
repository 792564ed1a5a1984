/*
 * Empty editor declaring an inner StringProperty subclass that just forwards its name.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.property.StringProperty;

public class BasicEditor extends Editor {
  public class ANProperty extends StringProperty {
    public ANProperty(String name) {
      super(name);
    }
  }
}
