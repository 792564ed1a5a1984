/*
 * Headless tests for the Swing components bound to editor properties and operations. Each test
 * builds an Editor with editorWith, binds a component to it by name or by property, changes one
 * side and asserts that the other follows. all walks a container tree depth-first and count counts
 * the components of one type in it, so tests can inspect built panels without knowing their
 * layout. Later tests use persons to build PersonListEditor items for tabbed panes and list
 * panels, whose contents come from the factory of IEditorPanelFactory.REPOSITORY.
 */
package com.ixrovio.editor.gui;

import static org.junit.Assert.*;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.gui.comp.PropertyKTextField;
import com.ixrovio.editor.gui.comp.PropertyTextField;
import com.ixrovio.editor.property.BooleanProperty;
import com.ixrovio.editor.property.IntProperty;
import com.ixrovio.editor.property.OptionProperty;
import com.ixrovio.editor.property.StringProperty;
import com.ixrovio.gui.OldCalendarBean;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.Locale;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import org.junit.Test;
import test.editor.MyMenuBarEd;

/** The Swing components bound to properties and operations, headless. */
public class BoundComponentsTest
{
  /**
   * Adds each member to a new Editor and picks the add overload by type: Operations go in as
   * operations and every other member is cast to IProperty, so any other type fails with
   * ClassCastException.
   */
  static Editor editorWith(Object... members)
  {
    Editor ed = new Editor();
    for (Object m : members)
    {
      if (m instanceof Operation)
        ed.add((Operation) m);
      else
        ed.add((com.ixrovio.editor.property.IProperty) m);
    }
    return ed;
  }

  /**
   * Counts the components of the given type anywhere below c, using the flattened list from all; c
   * itself is not counted.
   */
  static long count(java.awt.Container c, Class type)
  {
    return all(c).stream().filter(type::isInstance).count();
  }

  @Test
  public void textFieldWritesTypedTextAndShowsChanges() throws Exception
  {
    StringProperty name = new StringProperty("name");
    EditorTextField field = new EditorTextField();
    field.setIEditor(editorWith(name));
    field.setPropertyName("name");
    // The text is inserted into the document, the path typed input takes, and it reaches the
    // property at once; the following property change must flow back into the field's text.
    field.getDocument().insertString(0, "typed", null);
    assertEquals("typed", name.getString());
    name.setString("from property");
    assertEquals("from property", field.getText());
  }

  @Test
  public void fieldShowingAnErrorLetsGoOfItsProperty()
  {
    StringProperty name = new StringProperty("name");
    // A mandatory property with an empty string gives the field an error; after
    // setStringProperty(null) the field must clear that error instead of keeping the old
    // property's state.
    name.setMandatory(true);
    name.setString("");
    PropertyTextField field = new PropertyTextField();
    field.setStringProperty(name);
    assertTrue(field.getHasError());
    field.setStringProperty(null);
    field.setDisableOnNotWriteable(true);
    assertFalse(field.getHasError());
  }

  @Test
  public void checkBoxFlipsItsBooleanProperty()
  {
    BooleanProperty flag = new BooleanProperty("flag");
    EditorCheckBox box = new EditorCheckBox();
    box.setIEditor(editorWith(flag));
    box.setPropertyName("flag");
    // Each click toggles the box and writes its state to the property, false to true and back.
    box.doClick();
    assertTrue(flag.toBoolean());
    box.doClick();
    assertFalse(flag.toBoolean());
  }

  @Test
  public void comboBoxSetsTheOptionOnSelection() throws Exception
  {
    OptionProperty color = new OptionProperty("color");
    // The combo's items come from the option set, two here, and selecting "blue" writes that text
    // to the property.
    color.setOptions(new OptionSet(new String[] {"green", "blue"}));
    EditorComboBox combo = new EditorComboBox();
    combo.setIEditor(editorWith(color));
    combo.setPropertyName("color");
    combo.setSelectedItem("blue");
    assertEquals("blue", color.getString());
    assertEquals(2, combo.getItemCount());
  }

  @Test
  public void buttonFollowsItsOperationAndRunsIt()
  {
    int[] runs = {0};
    Operation op = new Operation("op")
    {
      public void execute()
      {
        runs[0]++;
      }
    };
    EditorButton button = new EditorButton();
    button.setIEditor(editorWith(op));
    button.setOperationName("op");
    // A ValidationState with a message disables the button, and null enables it again; a click
    // then runs execute exactly once.
    op.setValidationState(new ValidationState("not now"));
    assertFalse(button.isEnabled());
    op.setValidationState(null);
    assertTrue(button.isEnabled());
    button.doClick();
    assertEquals(1, runs[0]);
  }

  @Test
  public void operationsPanelRebuildsOnAStyleChangeAndEmptiesWithoutAProperty()
  {
    Editor tools = editorWith(new Operation("save")
    {
      public void execute()
      {
      }
    });
    EditorOperationsButtonPanel panel = new EditorOperationsButtonPanel();
    // The panel shows a button for the "save" operation of the editor held under "tools". Turning
    // the border off after the button exists must still reach that button.
    panel.setIEditor(editorWith(new com.ixrovio.editor.property.EditorProperty("tools", tools)));
    panel.setPropertyName("tools");
    panel.setPaintButtonBorder(false);
    assertEquals(1L, count(panel, EditorButton.class));
    for (Component c : all(panel))
      if (c instanceof EditorButton)
        assertFalse(((EditorButton) c).isBorderPainted());
    // Without a property name the panel has no editor to show, and its buttons are removed.
    panel.setPropertyName(null);
    assertEquals(0L, count(panel, EditorButton.class));
  }

  @Test
  public void menuBarBuildsOneMenuPerMenuProperty()
  {
    EditorMenuBar bar = new EditorMenuBar();
    // The bar builds three menus from the MyMenuBarEd editor, and the second menu is titled
    // "myOtherMenu".
    bar.setMenuBarEditor(new MyMenuBarEd());
    assertEquals(3, bar.getMenuCount());
    assertEquals("myOtherMenu", bar.getMenu(1).getText());
  }

  @Test
  public void propertiesPanelShowsOneComponentPerProperty()
  {
    EditorPropertiesPanel panel = new EditorPropertiesPanel();
    // The two string properties give two text fields, and the boolean property gives one check
    // box.
    panel.setTargetEditor(editorWith(new StringProperty("a"), new StringProperty("b"), new BooleanProperty("c")));
    assertEquals(2L, count(panel, EditorTextField.class));
    assertEquals(1L, count(panel, EditorCheckBox.class));
  }

  @Test
  public void focusedKTextFieldShowsTheInputString()
  {
    // In the German locale the dot in "1.234" is the grouping separator; once focused, the inner
    // field shows the plain input string "1234".
    IntProperty number = new IntProperty("n", Locale.GERMANY);
    number.setString("1.234");
    PropertyKTextField field = new PropertyKTextField();
    field.setStringProperty(number);
    // The inner text field is component 1; its focus listeners are called directly because a
    // headless test has no real focus.
    JTextField inner = (JTextField) field.getComponent(1);
    for (FocusListener l : inner.getFocusListeners())
      l.focusGained(new FocusEvent(inner, FocusEvent.FOCUS_GAINED));
    assertEquals("1234", inner.getText());
  }

  @Test
  public void calendarSelectNullUnmarksTheDay()
  {
    OldCalendarBean calendar = new OldCalendarBean(new Date(), Locale.US);
    // Selecting null after a date clears the selected date and must also unselect every toggle
    // button in the day grid, component 1.
    calendar.select(new Date());
    calendar.select(null);
    assertNull(calendar.getSelectedDate());
    for (Component c : ((java.awt.Container) calendar.getComponent(1)).getComponents())
      assertFalse(c instanceof JToggleButton && ((JToggleButton) c).isSelected());
  }

  @Test
  public void tabbedPaneRemovesItsListenersFromARemovedPanel() throws Exception
  {
    EditorTabbedPane pane = new EditorTabbedPane();
    EditorPanel panel = new EditorPanel();
    pane.add(panel);
    // The panel's private supporter field is read by reflection to count its "editor" listeners.
    // Adding the panel to the pane registers one listener, and removing the panel must take it
    // away.
    java.lang.reflect.Field supporter = EditorPanel.class.getDeclaredField("supporter");
    supporter.setAccessible(true);
    PropertyChangeSupport support = (PropertyChangeSupport) supporter.get(panel);
    assertEquals(1, support.getPropertyChangeListeners("editor").length);
    pane.remove(panel);
    assertEquals(0, support.getPropertyChangeListeners("editor").length);
  }

  @Test
  public void secondItemGivesTwoTabs()
  {
    com.ixrovio.editor.BasicListEditor list = new com.ixrovio.editor.BasicListEditor();
    EditorListTabbedPane2 pane = new EditorListTabbedPane2();
    // The header property name and the collection are set before any item arrives, so each add
    // must create its own tab; tabs are counted over every JTabbedPane below the pane.
    pane.setTabHeaderPropertyName("name");
    pane.setCollectionEditor(list);
    list.add(editorWith(new StringProperty("name")));
    list.add(editorWith(new StringProperty("name")));
    int tabs = 0;
    for (Component c : all(pane))
      if (c instanceof javax.swing.JTabbedPane)
        tabs += ((javax.swing.JTabbedPane) c).getTabCount();
    assertEquals(2, tabs);
  }

  /**
   * Builds a PersonListEditor with one PersonEditor per first name, in the given order; with no
   * names the list is empty.
   */
  static test.editor.PersonListEditor persons(String... firstnames)
  {
    test.editor.PersonListEditor list = new test.editor.PersonListEditor();
    for (String firstname : firstnames)
    {
      test.editor.PersonEditor person = new test.editor.PersonEditor();
      ((StringProperty) person.getProperty("firstname")).setString(firstname);
      list.add(person);
    }
    return list;
  }

  @Test
  public void defaultFactoryTabsFollowTheirItems()
  {
    test.editor.PersonListEditor list = persons("Ann", "Bob");
    EditorListTabbedPane tabs = new EditorListTabbedPane();
    tabs.setCollectionEditor(list);
    tabs.setTabHeaderPropertyName("firstname");
    // The repository factory for this pane builds the tab contents; the tab titles come from
    // "firstname" and follow later changes to it.
    tabs.setEditorPanelFactory(IEditorPanelFactory.REPOSITORY.getFactory(tabs));
    EditorTabbedPane pane = tabs.getEditorTabbedPane();
    assertEquals("Ann", pane.getTitleAt(0));
    ((StringProperty) list.get(1).getProperty("firstname")).setString("Rob");
    assertEquals("Rob", pane.getTitleAt(1));
    // The tab icon is an ErrorImageIcon tied to the item at the same index.
    assertSame(list.get(1), ((ErrorImageIcon) pane.getIconAt(1)).iEditor);
    // Closing the selected first tab removes Ann from the list, and Rob's tab moves to index 0.
    pane.setSelectedIndex(0);
    tabs.closeSelected();
    assertEquals(1, list.size());
    assertEquals("Rob", pane.getTitleAt(0));
  }

  @Test
  public void itemsAddedAtOnceGiveTabs()
  {
    test.editor.PersonListEditor list = persons();
    EditorListTabbedPane2 pane = new EditorListTabbedPane2(list, IEditorPanelFactory.REPOSITORY.getFactory(null),
        "firstname", javax.swing.JTabbedPane.TOP, true);
    // addAll adds three items in one call, and each of them must still get a tab.
    list.addAll(persons("Ann", "Bob", "Cy"));
    int tabs = 0;
    for (Component c : all(pane))
      if (c instanceof javax.swing.JTabbedPane)
        tabs += ((javax.swing.JTabbedPane) c).getTabCount();
    assertEquals(3, tabs);
  }

  @Test
  public void closeAllEmptiesASwitchingTabbedPane()
  {
    test.editor.PersonListEditor list = persons("Ann", "Bob", "Cy");
    EditorListTabbedPane2 pane = new EditorListTabbedPane2(list, IEditorPanelFactory.REPOSITORY.getFactory(null),
        "firstname", javax.swing.JTabbedPane.TOP, true);
    // closeAll on the inner EditorListTabbedPane empties the list and leaves no EditorPanel
    // anywhere in the component tree.
    for (Component c : all(pane))
      if (c instanceof EditorListTabbedPane)
        ((EditorListTabbedPane) c).closeAll();
    assertEquals(0, list.size());
    for (Component c : all(pane))
      assertFalse(c instanceof EditorPanel);
  }

  @Test
  public void replacingTheOnlyItemRebindsTheFactoryPage()
  {
    test.editor.PersonListEditor list = persons("Eva");
    EditorListTabbedPane2 pane = new EditorListTabbedPane2(list, IEditorPanelFactory.REPOSITORY.getFactory(null),
        "firstname", javax.swing.JTabbedPane.TOP, true);
    com.ixrovio.editor.IEditor zoe = persons("Zoe").get(0);
    // Replacing the only item with set still leaves exactly one properties panel, now targeting
    // the new item.
    list.set(0, zoe);
    assertEquals(1, count(pane, EditorPropertiesPanel.class));
    for (Component c : all(pane))
      if (c instanceof EditorPropertiesPanel)
        assertSame(zoe, ((EditorPropertiesPanel) c).getTargetEditor());
  }

  @Test
  public void listPanelFactorySetLastShowsTheSelectedItem()
  {
    test.editor.PersonListEditor list = persons("Ann", "Bob");
    // Row 1 is selected before the panel gets its list and factory, and the panel shows that
    // selected item, Bob, as its first component.
    list.selectRow(1, true);
    EditorListPanel panel = new EditorListPanel();
    panel.setCollectionEditor(list);
    panel.setEditorPanelFactory(IEditorPanelFactory.REPOSITORY.getFactory(panel));
    assertSame(list.get(1), ((EditorPropertiesPanel) panel.getComponent(0)).getTargetEditor());
  }

  @Test
  public void partialLineBorderDrawsLikeLineBorder()
  {
    java.awt.image.BufferedImage partial = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB);
    java.awt.image.BufferedImage line = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB);
    // Both borders paint a 3-pixel red line into a 12 by 12 box at 2,2 on a 16 by 16 image; every
    // pixel must match, including those outside the box.
    new com.ixrovio.gui.PartialLineBorder(java.awt.Color.RED, 3).paintBorder(new JLabel(), partial.getGraphics(), 2, 2, 12, 12);
    new javax.swing.border.LineBorder(java.awt.Color.RED, 3).paintBorder(new JLabel(), line.getGraphics(), 2, 2, 12, 12);
    for (int x = 0; x < 16; x++)
      for (int y = 0; y < 16; y++)
        assertEquals(x + "," + y, line.getRGB(x, y), partial.getRGB(x, y));
  }

  /**
   * Depth-first list of every component below c, with each container followed at once by its own
   * descendants; c itself is not included.
   */
  static java.util.List<Component> all(java.awt.Container c)
  {
    java.util.List<Component> result = new java.util.ArrayList<>();
    for (Component k : c.getComponents())
    {
      result.add(k);
      if (k instanceof java.awt.Container)
        result.addAll(all((java.awt.Container) k));
    }
    return result;
  }
}
