package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.Utilities;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.gui.CalendarButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>A editor component for the display and selection of date and time.
 * Additional to the <code>EditorTextField</code> the <code>EditorCalendarComponent
 * </code> displays a button that opens a calendar for easier date selection.</p>
 *
 * @.related  com.ixrovio.gui.CalendarButton
 * @.group property-component-support
 */
public class EditorCalendarComponent extends JPanel implements IPropertyComponent {
  /** determines, whether the button's border is painted. */
  private static boolean btnBorderPainted = false;
  /**
   * The flag is static and is read only in jbInit. Changing it affects components built
   * afterwards, never existing buttons. The instance getter reports the shared value.
   */
  public static void setBorderBtnBorderPainted(boolean painted) {
    btnBorderPainted=painted;
  }
  public boolean getBorderBtnBorderPainted() {
    return btnBorderPainted;
  }
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  // this allows a derived class to overwrite this method
  protected EditorTextField createEditorTextField() {
    return new EditorTextField();
  }
  EditorTextField editorTextField1 = createEditorTextField();
  CalendarButton calendarButton1 = new CalendarButton();

  public EditorCalendarComponent() {
    try {
      jbInit();
      // align the text to the trailing edge
      setHorizontalAlignment(SwingConstants.TRAILING);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    calendarButton1.setMargin(new Insets(0, 0, 0, 0));
    // Links the calendar button to the text field it reads from and writes to.
    calendarButton1.setTextComponent(editorTextField1);
    calendarButton1.setNumberOfPreviousVisibleMonths(Utilities.getCalendarButtonNumberOfPreviousVisibleMonths());
    calendarButton1.setNumberOfSubsequentVisibleMonths(Utilities.getCalendarButtonNumberOfSubsequentVisibleMonths());
    calendarButton1.setBorderPainted(btnBorderPainted);
    calendarButton1.setIcon(new ImageIcon(ImageUrls.CALENDAR_16));

    // size strategy 3 of EditorTextField
    editorTextField1.setSizeStrategy(3);
    editorTextField1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editorTextField1_actionPerformed(e);
      }
    });
    // Focus given to the panel is passed on to the text field, so keyboard input always lands
    // there.
    this.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        this_focusGained(e);
      }
    });
    // The text field takes all extra width (weightx 1.0) and keeps a 2-pixel gap to the button.
    // The button's weightx of 0 keeps it at its preferred width.
    add(editorTextField1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 2), 0, 0));
    add(calendarButton1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }
  /**
   * Changes the editor of the textfield to the specified editor.
   * @param editor the new <code>IEditor</code> target of the textfield.
   * @see #getIEditor
   */
  public void setIEditor(IEditor editor) {
    editorTextField1.setIEditor(editor);
  }
  /**
   * Returns the IEditor of the textfield.
   * @return  the <code>IEditor</code> target of the textfield.
   */
  public IEditor getIEditor() {
    return editorTextField1.getIEditor();
  }
  /**
   * Changes the name of the IProperty this textfield is bound to.
   * @param propertyName the name of the <code>IProperty</code> represented by this textfield component.
   */
  public void setPropertyName(String propertyName) {
    editorTextField1.setPropertyName(propertyName);
  }
  /**
   * Returns the name of the IProperty this textfield is bound to.
   * @return  the name of the <code>IProperty</code> represented by this textfield component.
   */
  public String getPropertyName() {
    return editorTextField1.getPropertyName();
  }
  /**
   * Returns a IProperty the textfield represents.
   * @return  the <code>IProperty</code> represented by this textfield component.
   * @see     #getPropertyName
   */
  public IProperty getIProperty() {
    return editorTextField1.getIProperty();
  }
  public void setButtonText(String buttonText) {
    calendarButton1.setText(buttonText);
  }
  public String getButtonText() {
    return calendarButton1.getText();
  }
  public void setIcon(Icon icon) {
    calendarButton1.setIcon(icon);
  }
  public Icon getIcon() {
    return calendarButton1.getIcon();
  }
  public EditorTextField getEditorTextField() {
    return editorTextField1;
  }
  public int getHorizontalAlignment() {
    return editorTextField1.getHorizontalAlignment();
  }
  public void setHorizontalAlignment(int alignment) {
    editorTextField1.setHorizontalAlignment(alignment);
  }
  public void this_focusGained(FocusEvent e) {
    editorTextField1.requestFocus();
  }
  /**
   * Focus traversal continues from the inner text field, since that is where focus is actually
   * held.
   */
  public void setNextFocusableComponent(Component comp) {
    editorTextField1.setNextFocusableComponent(comp);
  }
  /**
   * Transient, so listeners are not serialized. After deserialization it is null, which is handled
   * as having no listeners.
   */
  private transient Vector actionListeners;
  /**
   * Copy-on-write: the vector is replaced, never changed in place, so firing can loop over the
   * current snapshot without the lock. Adding a listener that is already present does nothing.
   */
  public synchronized void addActionListener(ActionListener l) {
    Vector v = actionListeners == null ? new Vector(2) : (Vector)actionListeners.clone();
    if (!v.contains(l)) {
      v.addElement(l);
      actionListeners = v;
    }
  }
  /**
   * Removing a listener that is not registered does nothing and leaves the vector as it is.
   */
  public synchronized void removeActionListener(ActionListener l) {
    if (actionListeners != null && actionListeners.contains(l)) {
      Vector v = (Vector)actionListeners.clone();
      v.removeElement(l);
      actionListeners = v;
    }
  }
  /**
   * Not synchronized. It reads the vector reference once, so listeners added or removed while
   * firing take effect only on the next event.
   */
  protected void fireActionPerformed(ActionEvent e) {
    if (actionListeners != null) {
        Vector listeners = actionListeners;
        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            ((ActionListener)listeners.elementAt(i)).actionPerformed(e);
        }
    }
  }
  private void editorTextField1_actionPerformed(ActionEvent e) {
    // Re-issues the text field's action with this panel as source, keeping id, command, time and
    // modifiers. Listeners then see the composite, not the inner field.
    fireActionPerformed(new ActionEvent(this,e.getID(),e.getActionCommand(),e.getWhen(),e.getModifiers()));
  }
}
