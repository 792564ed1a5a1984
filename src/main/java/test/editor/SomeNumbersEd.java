/*
 * Editor holding four number properties of different kinds; initRandom fills them with random
 * values.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.property.DoubleProperty;
import com.ixrovio.editor.property.DoubleTypeProperty;
import com.ixrovio.editor.property.IntProperty;
import com.ixrovio.editor.property.IntegerProperty;

public class SomeNumbersEd extends Editor {

  protected final IntProperty myInt = new IntProperty("myInt");
  protected final IntegerProperty myInteger = new IntegerProperty("myInteger");
  protected final DoubleProperty myDouble = new DoubleProperty("myDouble", new Integer(2));
  protected final DoubleTypeProperty myDoubleType = new DoubleTypeProperty("myDoubleType");

  public SomeNumbersEd() {
    editorInit();
  }

  private void editorInit() {
   add(myInt);
   add(myInteger);
   add(myDouble);
   add(myDoubleType);

   // Macht die übergebenen GUI´s gültig
   setModified(false);
   revalidate();
  }

  public void initRandom() {
    // Math.random() is in [0, 1), so the casts give whole numbers 0 to 9, e.g. 0.734 becomes 7.34
    // and then 7, while the two doubles lie in [0, 10).
    int intValue = (int) (Math.random() * 10);
    int integerValue = (int) (Math.random() * 10);
    double doubleValue = Math.random() * 10;
    double doubleTypeValue = Math.random() * 10;
    myInt.setInt(intValue);
    myInteger.setInt(integerValue);
    myDouble.setDoubleType(doubleValue);
    myDoubleType.setDoubleType(doubleTypeValue);
  }

}
