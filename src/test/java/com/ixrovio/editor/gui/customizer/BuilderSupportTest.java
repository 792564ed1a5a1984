/*
 * Tests for builder support: BeanInfo classes, an extra persistence delegate, the property editors
 * for tree and column definitions, and the customizers. beanInfoClasses scans the compiled classes
 * for files ending in BeanInfo. find returns the first component of a type inside a customizer,
 * and column0 reads the first column of an EditorTable as strings. The customizer tests select a
 * row in that table, choose a value in a combo box, and then check what the customized component
 * or the listed properties became.
 */
package com.ixrovio.editor.gui.customizer;

import static org.junit.Assert.*;

import com.ixrovio.editor.gui.EditorComboBox;
import com.ixrovio.editor.gui.EditorListTabbedPane;
import com.ixrovio.editor.gui.EditorTable;
import com.ixrovio.editor.gui.EditorTableBeanInfo;
import com.ixrovio.editor.gui.EditorTextField;
import com.ixrovio.editor.gui.TableModelColumnDefinition;
import com.ixrovio.editor.gui.tree.EditorTreeDefinition;
import com.ixrovio.editor.property.IStringProperty;

import java.awt.Component;
import java.awt.Container;
import java.beans.BeanInfo;
import java.beans.PersistenceDelegate;
import java.beans.PropertyDescriptor;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import test.editor.PersonEditor;
import test.editor.PersonListEditor;

public class BuilderSupportTest
{
  /**
   * Walks dir recursively and adds to out the qualified name of each file ending in
   * BeanInfo.class; pkg grows by the directory name and a dot at each level, so
   * EditorTableBeanInfo.class under com/ixrovio/editor/gui gives
   * com.ixrovio.editor.gui.EditorTableBeanInfo.
   */
  static void beanInfoClasses(File dir, String pkg, List<String> out)
  {
    for (File f : dir.listFiles())
    {
      if (f.isDirectory())
        beanInfoClasses(f, pkg + f.getName() + ".", out);
      else if (f.getName().endsWith("BeanInfo.class"))
        out.add(pkg + f.getName().replace(".class", ""));
    }
  }

  /**
   * Depth-first search for the first component of type. A matching component is returned before
   * its own children are searched, and null is returned if nothing matches.
   */
  static <T> T find(Container c, Class<T> type)
  {
    for (Component k : c.getComponents())
    {
      if (type.isInstance(k))
        return type.cast(k);
      if (k instanceof Container && find((Container) k, type) != null)
        return find((Container) k, type);
    }
    return null;
  }

  /**
   * Each cell in column 0 holds an IStringProperty, and its string is collected, one per row.
   */
  static List<String> column0(EditorTable table)
  {
    List<String> values = new ArrayList<>();
    for (int row = 0; row < table.getRowCount(); row++)
      values.add(((IStringProperty) table.getValueAt(row, 0)).getString());
    return values;
  }

  @Test
  public void everyBeanInfoDescribesItsBean() throws Exception
  {
    List<String> names = new ArrayList<>();
    // The code source of EditorTableBeanInfo gives the compiled classes directory that is scanned
    // below com/ixrovio.
    File classes = new File(EditorTableBeanInfo.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    beanInfoClasses(new File(classes, "com/ixrovio"), "com.ixrovio.", names);
    // More than twenty BeanInfo classes must be found, so a wrong directory cannot pass with an
    // empty list.
    assertTrue(names.size() > 20);
    for (String name : names)
    {
      // Each BeanInfo needs an accessible no-argument constructor and must return property
      // descriptors; getBeanDescriptor is only called to see that it does not throw.
      BeanInfo info = (BeanInfo) Class.forName(name).getDeclaredConstructor().newInstance();
      assertNotNull(name, info.getPropertyDescriptors());
      info.getBeanDescriptor();
    }
  }

  @Test
  public void tablePersistenceDelegateWritesTheRendererButtonInTheConstructor() throws Exception
  {
    PropertyDescriptor columns = null;
    for (PropertyDescriptor pd : new EditorTableBeanInfo().getPropertyDescriptors())
      if (pd.getName().equals("columnDefinitions"))
        columns = pd;
    // The columnDefinitions descriptor carries under "extraPersistenceDelegates" a class at index
    // 0 and its delegate at index 1; the encoder is given both before it writes.
    Object[] extra = (Object[]) columns.getValue("extraPersistenceDelegates");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    XMLEncoder encoder = new XMLEncoder(out);
    encoder.setPersistenceDelegate((Class) extra[0], (PersistenceDelegate) extra[1]);
    // The trailing true is the value read back through getShowButtonInRenderer after decoding.
    encoder.writeObject(new TableModelColumnDefinition("N", "name", null, 80, 2, false, "op", true));
    encoder.close();
    // the flag is written as a constructor argument, not set afterwards
    assertFalse(out.toString().contains("showButtonInRenderer"));
    TableModelColumnDefinition back = (TableModelColumnDefinition) new XMLDecoder(new ByteArrayInputStream(out.toByteArray())).readObject();
    assertTrue(back.getShowButtonInRenderer());
  }

  @Test
  public void treeDefinitionTextRoundTrip()
  {
    EditorTreeDefinitionEditor editor = new EditorTreeDefinitionEditor();
    editor.setValue(new EditorTreeDefinition("name"));
    EditorTreeDefinitionEditor again = new EditorTreeDefinitionEditor();
    // The text from getAsText must parse back: a definition made with only a handle name keeps a
    // null image name.
    again.setAsText(editor.getAsText());
    EditorTreeDefinition def = (EditorTreeDefinition) again.getValue();
    assertEquals("name", def.getHandlePropertyName());
    assertNull(def.getImagePropertyName());
    // In the "[handle,image]" text, an empty image part gives an empty string, not null, and
    // "[name,icon]" sets the image name to "icon".
    again.setAsText("[name,]");
    assertEquals("", ((EditorTreeDefinition) again.getValue()).getImagePropertyName());
    again.setAsText("[name,icon]");
    assertEquals("icon", ((EditorTreeDefinition) again.getValue()).getImagePropertyName());
  }

  @Test
  public void treeDefinitionChangesReachTheListener()
  {
    EditorTreeDefinitionEditor editor = new EditorTreeDefinitionEditor();
    List<Object> changes = new ArrayList<>();
    // Both setAsText and setValue fire a change, so two changes are recorded, and the last new
    // value is the editor's current value.
    editor.addPropertyChangeListener(e -> changes.add(e.getNewValue()));
    editor.setAsText("[lastname,photo]");
    editor.setValue(new EditorTreeDefinition("name"));
    assertEquals(2, changes.size());
    assertSame(editor.getValue(), changes.get(1));
  }

  @Test
  public void treeDefinitionCodeWritesNullNamesAsNull()
  {
    EditorTreeDefinitionEditor editor = new EditorTreeDefinitionEditor();
    // The generated Java source writes a null name as the literal null and other names as quoted
    // strings, in constructor order.
    editor.setValue(new EditorTreeDefinition("fileName", null));
    assertTrue(editor.getJavaInitializationString().contains("( \"fileName\", null "));
    editor.setValue(new EditorTreeDefinition(null, "icon"));
    assertTrue(editor.getJavaInitializationString().contains("( null, \"icon\" "));
  }

  @Test
  public void columnDefinitionTextKeepsNullFooterAndOperation()
  {
    TableModelColumnDefinitionEditor editor = new TableModelColumnDefinitionEditor();
    // Footer and operation are left null here. The text round trip must keep them null rather than
    // turning them into strings, while the width 80 survives.
    editor.setValue(new TableModelColumnDefinition[] {new TableModelColumnDefinition("N", "name", null, 80, 2)});
    TableModelColumnDefinitionEditor again = new TableModelColumnDefinitionEditor();
    again.setAsText(editor.getAsText());
    TableModelColumnDefinition def = ((TableModelColumnDefinition[]) again.getValue())[0];
    assertNull(def.getColumnFooterPropertyName());
    assertNull(def.getOperationName());
    assertEquals(80, def.getColumnWidth());
  }

  @Test
  public void exposeDepthRebuildsThePropertyList()
  {
    EditorTextField field = new EditorTextField();
    field.setIEditor(new PersonEditor());
    BasicPropertyComponentCustomizer customizer = new BasicPropertyComponentCustomizer();
    // For a field bound to a PersonEditor, the customizer's table lists its properties, including
    // the nested "car.brand".
    customizer.setObject(field);
    EditorTable table = find(customizer, EditorTable.class);
    assertTrue(column0(table).contains("car.brand"));
    // After the "lastname" row is selected and "0" is chosen in the combo box, the list is rebuilt
    // without nested names but keeps the top-level ones, and the field is bound to lastname.
    int row = column0(table).indexOf("lastname");
    table.setRowSelectionInterval(row, row);
    find(customizer, EditorComboBox.class).setSelectedItem("0");
    assertFalse(column0(table).contains("car.brand"));
    assertTrue(column0(table).contains("firstname"));
    assertEquals("lastname", field.getPropertyName());
  }

  @Test
  public void tabHeaderChoicesAreTheItemProperties()
  {
    EditorListTabbedPane pane = new EditorListTabbedPane();
    pane.setCollectionEditor(new PersonListEditor());
    pane.setTabHeaderPropertyName("firstname");
    EditorListTabbedPaneCustomizer customizer = new EditorListTabbedPaneCustomizer();
    customizer.setObject(pane);
    EditorTable table = find(customizer, EditorTable.class);
    assertTrue(column0(table).contains("firstname"));
    // The table lists the item properties of the PersonListEditor; selecting lastname and choosing
    // "2" in the combo box makes lastname the tab header property.
    int row = column0(table).indexOf("lastname");
    table.setRowSelectionInterval(row, row);
    find(customizer, EditorComboBox.class).setSelectedItem("2");
    assertEquals("lastname", pane.getTabHeaderPropertyName());
  }
}
