/*
 * Panel showing, in a scrolling Name/Value table, the editorEditor property of an internal
 * MonitorEditor; setIEditor points that MonitorEditor at the given editor as well as passing it to
 * the base panel.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.MonitorEditor;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class EditorMonitorPanel extends EditorPanel {
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel mainPanel = new JPanel();
  private BorderLayout borderLayout2 = new BorderLayout();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private EditorTable editorTable1 = new EditorTable();
  private MonitorEditor monitorEditor1 = new MonitorEditor();

  /**Default constructor*/
  public EditorMonitorPanel() {
    try {
      // Layout failures are printed and swallowed, which can leave a partly built panel.
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  /**Component initialization*/
  void jbInit() throws Exception  {
    this.setLayout(borderLayout1);
    mainPanel.setLayout(borderLayout2);
    editorTable1.setIEditor(monitorEditor1);
    editorTable1.setPropertyName("editorEditor");
    // The Name and Value columns get the keys name and value, widths of 150 and 200 pixels, and
    // left alignment.
    editorTable1.setColumnDefinitions(new TableModelColumnDefinition[]{
    new TableModelColumnDefinition("Name","name","",150,SwingConstants.LEFT,true,null),
    new TableModelColumnDefinition("Value","value","",200,SwingConstants.LEFT,false,null)
    });
    this.add(mainPanel,  BorderLayout.CENTER);
    mainPanel.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(editorTable1, null);
  }
  public void setIEditor(IEditor editor)
  {
      super.setIEditor(editor);
      // The table follows the editor only through monitorEditor1.
      monitorEditor1.setEditor(editor);
  }

}
