/*
 * Tests that the editor models fire their events with the expected kinds, row intervals, editor
 * payloads and adjusting flags, and keep their selection, order and sort status in step with
 * edits. ListRecorder turns list and selection events into strings plus lists of the removed and
 * replaced editors, and map() builds a keyed selecting editor from names. Each test builds its own
 * models and registers its listeners only after setup, so only the operation under test is
 * recorded and no state is shared between tests.
 */
package com.ixrovio.editor;

import static com.ixrovio.editor.ModelTest.named;
import static org.junit.Assert.*;

import com.ixrovio.editor.event.ListEditorEvent;
import com.ixrovio.editor.event.ListEditorItemsRemovedEvent;
import com.ixrovio.editor.event.ListEditorItemsReplacedEvent;
import com.ixrovio.editor.event.ListEditorListener;
import com.ixrovio.editor.event.ListEditorSelectionEvent;
import com.ixrovio.editor.event.ListEditorSelectionListener;
import com.ixrovio.editor.event.TreeEditorEvent;
import com.ixrovio.editor.event.TreeEditorEventListener;
import com.ixrovio.editor.property.StringProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class ModelEventsTest
{
  /** Records list events as "kind begin..end". */
  static class ListRecorder implements ListEditorListener, ListEditorSelectionListener
  {
    /**
     * One "kind begin..end" string per event in firing order; removed and replaced get one entry
     * per removal or replacement event only, while adjusting gets one entry per event at the same
     * index as events.
     */
    final List events = new ArrayList();
    final List removed = new ArrayList();
    final List replaced = new ArrayList();
    final List adjusting = new ArrayList();

    /**
     * Every callback goes through here, so events and adjusting stay index-aligned across all six
     * event kinds.
     */
    void add(String kind, ListEditorEvent e)
    {
      events.add(kind + " " + e.getIntervalBegin() + ".." + e.getIntervalEnd());
      adjusting.add(e.isAdjusting());
    }
    public void editorsAdded(ListEditorEvent e) { add("added", e); }
    public void editorsRemoved(ListEditorEvent e)
    {
      add("removed", e);
      // The cast assumes each removal event is a ListEditorItemsRemovedEvent; any other event
      // class would make this listener throw ClassCastException.
      removed.add(Arrays.asList(((ListEditorItemsRemovedEvent) e).getRemovedEditors()));
    }
    public void editorsChanged(ListEditorEvent e) { add("changed", e); }
    public void editorsReplaced(ListEditorEvent e)
    {
      add("replaced", e);
      replaced.add(Arrays.asList(((ListEditorItemsReplacedEvent) e).getReplacedEditors()));
    }
    public void select(ListEditorSelectionEvent e) { add("select", e); }
    public void deselect(ListEditorSelectionEvent e) { add("deselect", e); }
  }

  /**
   * The tests rely on each key taking the row of its position, so map("a", "b", "c") puts "c" at
   * row 2, each value an editor named after its key.
   */
  static SelectingMapEditor map(String... keys)
  {
    SelectingMapEditor map = new SelectingMapEditor();
    for (String key : keys)
      map.put(key, named(key));
    return map;
  }

  @Test
  public void firstOperationStateChangeFires()
  {
    Operation op = new Operation("op");
    List events = new ArrayList();
    op.addOperationChangeListener(e -> events.add(e.getOperation()));
    // One event is expected from this first state change, and the invalid state leaves the
    // operation disabled.
    op.setValidationState(new ValidationState("bad"));
    assertEquals(1, events.size());
    assertFalse(op.isEnabled());
  }

  @Test
  public void eachRowChangeReachesTreeListListenersOnce()
  {
    TreeEditor tree = new TreeEditor(new Editor());
    Editor child = named("a");
    tree.addChild(tree.getRoot(), child);
    // The child is added before the recorder is registered, so only the rename is recorded.
    ListRecorder recorder = new ListRecorder();
    tree.addListEditorListener(recorder);
    List nodesChanged = new ArrayList();
    tree.addTreeEditorEventListener(new TreeEditorEventListener()
    {
      public void treeNodesChanged(TreeEditorEvent e) { nodesChanged.add(e.getChildren()[0]); }
      public void treeNodesInserted(TreeEditorEvent e) {}
      public void treeNodesRemoved(TreeEditorEvent e) {}
      public void treeStructureChanged(TreeEditorEvent e) {}
    });
    ((StringProperty) child.getProperty("name")).setString("b");
    assertFalse(nodesChanged.isEmpty());
    // Each treeNodesChanged event must be matched by exactly one list event, and the test expects
    // the renamed child at row 1.
    assertEquals(nodesChanged.size(), recorder.events.size());
    assertEquals("changed 1..1", recorder.events.get(0));
  }

  @Test
  public void addSubtreeInsertsUnderTheParent()
  {
    TreeEditor tree = new TreeEditor(new Editor());
    Editor parent = named("p");
    tree.addChild(tree.getRoot(), parent);
    tree.addChild(parent, named("first"));
    TreeEditor other = new TreeEditor(new Editor());
    Editor node = named("n");
    other.addChild(other.getRoot(), node);
    other.addChild(node, named("leaf"));
    List events = new ArrayList();
    tree.addTreeEditorEventListener(new TreeEditorEventListener()
    {
      public void treeNodesChanged(TreeEditorEvent e) {}
      public void treeNodesInserted(TreeEditorEvent e) { events.add(e); }
      public void treeNodesRemoved(TreeEditorEvent e) {}
      public void treeStructureChanged(TreeEditorEvent e) {}
    });
    // The parent already holds "first" at index 0, so the subtree root goes in at index 1, and
    // assertSame requires the very node of the other tree, not a copy.
    tree.addSubtree(parent, other, node);
    TreeEditorEvent e = (TreeEditorEvent) events.get(0);
    assertSame(parent, e.getTreePath().getLastPathComponent());
    assertArrayEquals(new int[] {1}, e.getChildIndices());
    assertSame(node, e.getChildren()[0]);
  }

  @Test
  public void relayedRemovalsCarryTheRemovedEditors()
  {
    TreeEditor tree = new TreeEditor(new Editor());
    Editor child = named("a");
    tree.addChild(tree.getRoot(), child);
    ListRecorder recorder = new ListRecorder();
    tree.addListEditorListener(recorder);
    tree.removeChild(tree.getRoot(), child);
    assertEquals(List.of(List.of(child)), recorder.removed);

    // A removal made directly on an inner list must still reach the listener of the ListTreeEditor
    // built over the outer list, carrying the removed leaf, and the tree must stop counting it as
    // a child.
    BasicListEditor root = new BasicListEditor();
    BasicListEditor inner = new BasicListEditor();
    root.add(inner);
    Editor leaf = named("leaf");
    inner.add(leaf);
    ListTreeEditor listTree = new ListTreeEditor(root);
    ListRecorder listRecorder = new ListRecorder();
    listTree.addListEditorListener(listRecorder);
    inner.remove(leaf);
    assertEquals(List.of(List.of(leaf)), listRecorder.removed);
    assertEquals(0, listTree.getChildCount(inner));
  }

  @Test
  public void removingSelectedKeysDeselectsTheirRows()
  {
    SelectingMapEditor map = map("a", "b", "c");
    map.selectRow(2, true);
    ListRecorder recorder = new ListRecorder();
    // Only a selection listener is registered, so the removals themselves are not recorded;
    // removing "c" at row 2 yields just "deselect 2..2", and retaining only "a" drops the selected
    // "b" at row 1.
    map.addListEditorSelectionListener(recorder);
    map.removeAllKeys(Set.of("c"));
    assertEquals(List.of("deselect 2..2"), recorder.events);
    map.selectRow(1, true);
    recorder.events.clear();
    map.retainAllKeys(Set.of("a"));
    assertEquals(List.of("deselect 1..1"), recorder.events);
  }

  @Test
  public void movingASelectedKeyReturnsItsOldIndex()
  {
    SelectingMapEditor map = map("a", "b", "c");
    map.selectRow(0, true);
    // Moving "a" from row 0 to row 2 returns 0, and its selection follows it to row 2.
    assertEquals(0, map.moveTo("a", 2));
    assertTrue(map.isRowSelected(2));
  }

  @Test
  public void setAllFromAPlainMapClearsTheSelection()
  {
    SelectingMapEditor map = map("a", "b");
    map.selectRow(0, true);
    MapEditor plain = new MapEditor();
    plain.put("a", named("a"));
    map.setAll(plain);
    assertFalse(map.hasSelection());
  }

  @Test
  public void removeAllReportsEachIntervalAsTheListIsThen()
  {
    // The editors "0".."5" fill rows 0 to 5, and gone names rows 4, 1 and 2 out of order. Rows 1
    // and 2 go first as one interval "removed 1..2"; the editor that was at row 4 then sits at row
    // 2, so the second event is "removed 2..2", each interval given as the list is at that moment.
    BasicListEditor list = new BasicListEditor();
    IEditor[] eds = new IEditor[6];
    for (int i = 0; i < 6; i++)
      list.add(eds[i] = named("" + i));
    ListRecorder recorder = new ListRecorder();
    list.addListEditorListener(recorder);
    BasicListEditor gone = new BasicListEditor();
    gone.add(eds[4]);
    gone.add(eds[1]);
    gone.add(eds[2]);
    assertEquals(3, list.removeAll(gone));
    assertEquals(List.of("removed 1..2", "removed 2..2"), recorder.events);
    assertEquals(List.of(List.of(eds[1], eds[2]), List.of(eds[4])), recorder.removed);
  }

  @Test
  public void putAllReportsTheOldEditors()
  {
    MapEditor map = new MapEditor();
    IEditor old = named("old");
    map.put("a", old);
    ListRecorder recorder = new ListRecorder();
    map.addListEditorListener(recorder);
    com.ixrovio.util.OrderedMap update = new com.ixrovio.util.OrderedMap();
    // Key "a" already exists, so putAll must report a replacement carrying the old editor rather
    // than an addition.
    update.put("a", named("new"));
    map.putAll(update);
    assertEquals(List.of(List.of(old)), recorder.replaced);
  }

  @Test
  public void removeTakesEveryOccurrenceButAtAnIndexOnlyThatRow()
  {
    BasicListEditor list = new BasicListEditor();
    IEditor ant = named("ant"), bee = named("bee");
    list.add(ant);
    list.add(bee);
    list.add(ant);
    ListRecorder recorder = new ListRecorder();
    list.addListEditorListener(recorder);
    // With ant, bee, ant, removing ant removes both: the first at row 0, then the second, which
    // has shifted from row 2 to row 1.
    assertTrue(list.remove(ant));
    assertEquals(List.of(bee), new ArrayList(list.toCollection()));
    assertEquals(List.of("removed 0..0", "removed 1..1"), recorder.events);

    list.add(ant);
    list.add(bee);
    recorder.events.clear();
    // Now bee, ant, bee; remove by index takes only row 2 and returns its editor, leaving the bee
    // at row 0.
    assertSame(bee, list.remove(2));
    assertEquals(List.of(bee, ant), new ArrayList(list.toCollection()));
    assertEquals(List.of("removed 2..2"), recorder.events);

    SelectingListEditor selecting = new SelectingListEditor();
    selecting.add(ant);
    selecting.add(bee);
    selecting.selectRow(1, true);
    selecting.remove(1);
    assertFalse(selecting.hasSelection());
  }

  @Test
  public void mapEditorKeepsKeysAndEditorsInStepAndEndsWithAFinalEvent()
  {
    MapEditor map = new MapEditor();
    IEditor shared = named("shared"), fresh = named("fresh");
    // One editor is stored under two keys, so replacing "b" must go by key: row 0 keeps the shared
    // editor while row 1 gets the fresh one.
    map.put("a", shared);
    map.put("b", shared);
    com.ixrovio.util.OrderedMap update = new com.ixrovio.util.OrderedMap();
    update.put("b", fresh);
    map.putAll(update);
    assertSame(shared, map.get(0));
    assertSame(fresh, map.get(1));

    ListRecorder recorder = new ListRecorder();
    map.addListEditorListener(recorder);
    // The LinkedHashSet keeps "a" before "missing"; the missing key adds no event, and the single
    // removal must end with adjusting false.
    map.removeAllKeys(new java.util.LinkedHashSet(List.of("a", "missing")));
    assertEquals(List.of("removed 0..0"), recorder.events);
    assertEquals(List.of(false), recorder.adjusting);

    SelectingMapEditor selecting = map("a", "b", "c");
    selecting.selectRows(0, 2, true);
    ListRecorder selections = new ListRecorder();
    selecting.addListEditorSelectionListener(selections);
    // Rows 0 to 2 are selected and the new selection is 1 to 2, so only row 0 is deselected, again
    // in one final non-adjusting event.
    selecting.setSelectedRows(1, 2);
    assertEquals(List.of("deselect 0..0"), selections.events);
    assertEquals(List.of(false), selections.adjusting);
  }

  @Test
  public void reversedRangesSelectAsForward()
  {
    SelectingListEditor list = new SelectingListEditor();
    for (int i = 0; i < 5; i++)
      list.add(named("" + i));
    SelectingMapEditor map = map("0", "1", "2", "3", "4");
    // The same checks run on the list and map implementations through their shared interface.
    for (ISelectingListEditor ed : new ISelectingListEditor[] {list, map})
    {
      ListRecorder recorder = new ListRecorder();
      ed.addListEditorSelectionListener(recorder);
      // The reversed range 3..1 is reported as the forward interval 1..3.
      ed.selectRows(3, 1, true);
      assertEquals(List.of("select 1..3"), recorder.events);
      // The reversed range replaces the whole selection with rows 2 to 4, so row 1, selected just
      // before, is cleared.
      ed.setSelectedRows(4, 2);
      assertFalse(ed.isRowSelected(1));
      assertTrue(ed.isRowSelected(2) && ed.isRowSelected(4));
    }
  }

  @Test
  public void itemEditClearsTheSortStatus()
  {
    SortingListEditor list = new SortingListEditor();
    list.add(named("a"));
    list.add(named("b"));
    // Sorting by "name" sets a sort status; renaming an item afterwards must clear it, since the
    // order may no longer hold.
    list.sortBy("name", false);
    assertNotNull(list.getSortStatus());
    ((StringProperty) list.get(0).getProperty("name")).setString("0");
    assertNull(list.getSortStatus());
  }

  @Test
  public void setSelectedKeySetKeepsTheCallersAdjustingFlag()
  {
    SelectingMapEditor map = map("a", "b", "c");
    // The caller's adjusting flag is set first and must still be true after the key set selection.
    map.setAdjusting(true);
    map.setSelectedKeySet(Set.of("a", "c"));
    assertTrue(map.isAdjusting());
  }
}
