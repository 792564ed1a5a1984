/*
 * Unit tests for the editor model. Each test builds small editors, most of them through named,
 * which gives an editor one string property "name". It then drives map, list, tree, option and
 * observer objects and asserts what they report. The tests share no state: each one builds its own
 * objects. name reads that property back as text, and sortByReportsSortStatus uses it to check the
 * order after sorting.
 */
package com.ixrovio.editor;

import static org.junit.Assert.*;

import com.ixrovio.editor.event.ListEditorSortingEvent;
import com.ixrovio.editor.event.PropertyObserverEvent;
import com.ixrovio.editor.event.TreeEditorEvent;
import com.ixrovio.editor.event.TreeEditorEventListener;
import com.ixrovio.editor.ext.PropertyObserver;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.StringProperty;
import com.ixrovio.util.OrderedMap;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ModelTest
{
  /** An editor with one string property "name". */
  public static Editor named(String name)
  {
    // The property is added to ed before its value is set, so the string change happens while the
    // property already belongs to ed.
    Editor ed = new Editor();
    StringProperty p = new StringProperty("name");
    ed.add(p);
    p.setString(name);
    return ed;
  }

  /**
   * Reads the "name" property through toString; the tests compare it with the text given to named,
   * e.g. named("a") gives "a".
   */
  static String name(IEditor ed)
  {
    return ed.getProperty("name").toString();
  }

  @Test
  public void mapEditorKeepsItsOrder()
  {
    MapEditor map = new MapEditor();
    IEditor a = named("a"), b = named("b"), c = named("c");
    map.put("a", a);
    map.put("b", b);
    map.put("c", c);
    // moveTo takes the key and a target index: moving "c" from index 2 to 0 gives the order c, a,
    // b. The next asserts check this: get(0) is c, and remove(2) removes by position and returns
    // b.
    map.moveTo("c", 0);
    assertSame(c, map.get(0));
    assertSame(b, map.remove(2));
    // The exported OrderedMap keeps the remaining order c, a and answers both by key list and by
    // index; indexOf finds the value a at 1.
    OrderedMap exported = map.toOrderedMap();
    assertEquals(List.of("c", "a"), exported.orderedKeys());
    assertSame(a, exported.get(1));
    assertEquals(1, exported.indexOf(a));
    MapEditor copy = new MapEditor();
    // setAll fills a fresh MapEditor from the ordered map and keeps positions and keys: a stays at
    // index 1 and key 0 is "c".
    copy.setAll(exported);
    assertSame(a, copy.get(1));
    assertEquals("c", copy.getKey(0));
  }

  @Test
  public void modifiedListenerSeesOnlyModifiedAndNullNameSeesAll()
  {
    Editor ed = named("x");
    // Resets the modified flag, so the string change below has a false-to-true change to report.
    ed.setModified(false);
    List modified = new ArrayList(), all = new ArrayList();
    // A listener registered under "modified" receives only that property's events. A listener
    // registered with a null name receives every event, here both "name" and "modified".
    ed.addPropertyChangeListener("modified", e -> modified.add(e.getPropertyName()));
    ed.addPropertyChangeListener(null, e -> all.add(e.getPropertyName()));
    ((StringProperty) ed.getProperty("name")).setString("y");
    assertEquals(List.of("modified"), modified);
    assertTrue(all.contains("name"));
    assertTrue(all.contains("modified"));
  }

  @Test
  public void treeInsertReportsParentPathAndChildIndex()
  {
    SelectingTreeEditor tree = new SelectingTreeEditor();
    IEditor parent = named("p"), first = named("1"), second = named("2");
    // The root gets parent and parent gets first before the listener is added, so only the
    // insertion of second is recorded.
    tree.addChild(tree.getRoot(), parent);
    tree.addChild(parent, first);
    List events = new ArrayList();
    tree.addTreeEditorEventListener(new TreeEditorEventListener()
    {
      public void treeNodesChanged(TreeEditorEvent e) {}
      public void treeNodesInserted(TreeEditorEvent e) { events.add(e); }
      public void treeNodesRemoved(TreeEditorEvent e) {}
      public void treeStructureChanged(TreeEditorEvent e) {}
    });
    tree.addChild(parent, second);
    assertEquals(1, events.size());
    TreeEditorEvent e = (TreeEditorEvent) events.get(0);
    // The event path runs from the root to parent, two components. The child index 1 is second's
    // position after first at index 0.
    assertSame(parent, e.getTreePath().getLastPathComponent());
    assertEquals(2, e.getTreePath().getPathCount());
    assertArrayEquals(new int[] {1}, e.getChildIndices());
    assertSame(second, e.getChildren()[0]);
  }

  @Test
  public void childAddedAgainAfterRemoveChildrenHasNoOldChildren()
  {
    TreeEditor tree = new TreeEditor(new Editor());
    IEditor parent = named("p"), child = named("c");
    tree.addChild(tree.getRoot(), parent);
    tree.addChild(parent, child);
    tree.addChild(child, named("g"));
    // removeChildren(parent) drops child together with its own child g; when child is added again
    // it must start with no children, and g must not come back.
    tree.removeChildren(parent);
    tree.addChild(parent, child);
    assertEquals(0, tree.getChildCount(child));
  }

  @Test
  public void orderedMapViewsRemoveEntries()
  {
    OrderedMap map = new OrderedMap();
    map.put("a", "1");
    map.put("b", "2");
    // Removing a key through the keySet view also removes it from the ordered key list and from
    // the value lookup.
    map.keySet().remove("a");
    assertEquals(List.of("b"), map.orderedKeys());
    assertNull(map.get("a"));
  }

  @Test
  public void sortByReportsSortStatus()
  {
    SortingListEditor list = new SortingListEditor();
    list.add(named("b"));
    list.add(named("c"));
    list.add(named("a"));
    List events = new ArrayList();
    list.addListEditorSortingListener(e -> events.add(e.getSortStatus()));
    // sortBy with false sorts by name descending, so b, c, a becomes c, b, a. The single sorting
    // event carries the same SortStatus the list keeps afterwards.
    list.sortBy("name", false);
    assertEquals(List.of(new SortStatus("name", false)), events);
    assertEquals(new SortStatus("name", false), list.getSortStatus());
    assertEquals("c", name(list.get(0)));
    assertEquals("a", name(list.get(2)));
  }

  @Test
  public void optionSetGivesTextForIdAndIndexOfText() throws Exception
  {
    OptionSet options = new OptionSet();
    // setValue maps an id to its text. Texts are found by id, and the index of a text follows
    // insertion order, so "green" is at 1; the default id here is "r", the first one set.
    options.setValue("r", "red");
    options.setValue("g", "green");
    assertEquals("green", options.getText("g"));
    assertEquals(1, options.getIndexOfText("green"));
    assertEquals("r", options.getDefaultId());
  }

  @Test
  public void propertyObserverFollowsDottedName()
  {
    Editor inner = named("old");
    Editor outer = new Editor();
    outer.add(new EditorProperty("inner", inner));
    PropertyObserver observer = new PropertyObserver();
    // The dotted name "inner.name" is resolved from outer, through its "inner" editor property,
    // down to inner's "name" property.
    observer.setPropertyName("inner.name");
    observer.setIEditor(outer);
    List seen = new ArrayList();
    // The listener records the property each event carries; after the string change on inner, the
    // first recorded property must be inner's very own "name" property.
    observer.addPropertyObserverListener(e -> seen.add(((PropertyObserverEvent) e).getProperty()));
    ((StringProperty) inner.getProperty("name")).setString("new");
    assertFalse(seen.isEmpty());
    assertSame(inner.getProperty("name"), seen.get(0));
  }
}
