/*
 * Lays out a Swing panel with three labelled text fields bound to a person's id, first name and
 * first address street. Each field uses the helper MyPersonEditorPanelEd as its editor, with a
 * dotted path that starts at the helper's myPersonEditor property. setIEditor passes the person
 * editor to both the base panel and that helper.
 */
package test.editor;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.EditorPanel;
import com.ixrovio.editor.gui.EditorTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MyPersonEditorPanel extends EditorPanel
{
  private MyPersonEditorPanelEd myPersonEditorPanelEd = new MyPersonEditorPanelEd();

  /**
   * Default Constructor. All controls are initialised.
   */
  public MyPersonEditorPanel()
  {
    super();
    try
    {
      jbInit();
    }
    catch( Exception ex )
    {
      // Layout errors are only printed, so construction finishes anyway, possibly with a partly
      // built panel.
      ex.printStackTrace();
    }
  }

  /**
   * Field initializers run in declaration order before the constructor body, so these components
   * already exist when jbInit() runs, even though they are declared after the constructor.
   */
  private BorderLayout borderLayout1 = new BorderLayout();

  private JPanel jPanel1 = new JPanel();

  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  private JLabel jLabel1 = new JLabel();

  private JLabel jLabel2 = new JLabel();

  private JLabel jLabel3 = new JLabel();

  private EditorTextField editorTextField1 = new EditorTextField();

  private EditorTextField editorTextField2 = new EditorTextField();

  private EditorTextField editorTextField3 = new EditorTextField();

  void jbInit() throws Exception
  {
    this.setLayout( borderLayout1 );
    jPanel1.setLayout( gridBagLayout1 );
    jLabel1.setText( "ID" );
    jLabel2.setText( "Firstname" );
    jLabel3.setText( "Street" );
    editorTextField1.setText( "editorTextField1" );
    editorTextField1.setIEditor( myPersonEditorPanelEd );
    // Paths start with myPersonEditor, the helper's only property, and continue with property
    // names registered in MyPersonEditor.
    editorTextField1.setPropertyName( "myPersonEditor.id" );
    editorTextField2.setText( "editorTextField2" );
    editorTextField2.setIEditor( myPersonEditorPanelEd );
    editorTextField2.setPropertyName( "myPersonEditor.firstname" );
    editorTextField3.setText( "editorTextField3" );
    editorTextField3.setIEditor( myPersonEditorPanelEd );
    editorTextField3.setPropertyName( "myPersonEditor.myAddressEditor1.street" );
    this.add( jPanel1, BorderLayout.CENTER );
    // All six cells share the same constraints except grid position. Labels sit in column 0 and
    // fields in column 1, on rows 0 to 2, right-aligned with 4-pixel insets and no stretching.
    jPanel1.add( jLabel1, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 4, 4, 4, 4 ), 0, 0 ) );
    jPanel1.add( jLabel2, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 4, 4, 4, 4 ), 0, 0 ) );
    jPanel1.add( jLabel3, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 4, 4, 4, 4 ), 0, 0 ) );
    jPanel1.add( editorTextField1, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 4, 4, 4, 4 ), 0, 0 ) );
    jPanel1.add( editorTextField2, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 4, 4, 4, 4 ), 0, 0 ) );
    jPanel1.add( editorTextField3, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 4, 4, 4, 4 ), 0, 0 ) );
  }

  @Override
  public void setIEditor( IEditor editor )
  {
    // Null passes this check and is forwarded, so unbinding reaches both the panel and the helper.
    // Any editor that is not a MyPersonEditor is rejected.
    if( editor != null && !(editor instanceof MyPersonEditor) )
      throw new IllegalArgumentException( "editor must be instance of MyPersonEditor" );
    setMyPersonEditor( (MyPersonEditor) editor );
  }

  public void setMyPersonEditor( MyPersonEditor ed )
  {
    super.setIEditor( ed );
    myPersonEditorPanelEd.setMyPersonEditor( ed );
  }
}
