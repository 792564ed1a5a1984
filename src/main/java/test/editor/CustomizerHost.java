package test.editor;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;

import javax.swing.JFrame;

/**
 * Stand-in for a JavaBeans GUI builder, which these machines do not have: it does what a builder
 * does with a bean and no more. It reads the bean's BeanInfo, creates the bean, gives it an editor
 * as a builder user would, opens the customizer the BeanInfo names and prints every change the
 * customizer reports, with the text and the initialization code of each property that has a
 * property editor.
 * <p>
 * Usage: <code>java test.editor.CustomizerHost &lt;bean class&gt; [&lt;editor class&gt;]</code>; the
 * editor class defaults to test.editor.PersonEditor.
 */
public class CustomizerHost
{
  /** The setters a bean takes its editor through, the most specific first. */
  private static final String[] EDITOR_SETTERS = { "setTreeEditor", "setListEditor", "setCollectionEditor", "setIEditor" };

  public static void main(String[] args) throws Exception
  {
    Class beanClass = Class.forName(args[0]);
    Object editor = Class.forName(args.length > 1 ? args[1] : "test.editor.PersonEditor").getDeclaredConstructor()
        .newInstance();
    BeanInfo info = Introspector.getBeanInfo(beanClass);
    final BeanDescriptor descriptor = info.getBeanDescriptor();
    System.out.println("bean: " + descriptor.getName());
    System.out.println("icon: " + (info.getIcon(BeanInfo.ICON_COLOR_32x32) != null || info.getIcon(BeanInfo.ICON_COLOR_16x16) != null));
    final PropertyDescriptor[] properties = info.getPropertyDescriptors();
    StringBuffer names = new StringBuffer("properties:");
    for (int i = 0; i < properties.length; i++)
      names.append(' ').append(properties[i].getName());
    System.out.println(names);

    final Object bean = beanClass.getDeclaredConstructor().newInstance();
    giveEditor(bean, editor);
    if (descriptor.getCustomizerClass() == null)
    {
      System.out.println("no customizer");
      return;
    }
    Customizer customizer = (Customizer) descriptor.getCustomizerClass().getDeclaredConstructor().newInstance();
    customizer.setObject(bean);
    printPropertyEditors(bean, properties);
    customizer.addPropertyChangeListener(new PropertyChangeListener()
    {
      /** A change of a bean property is what a builder writes into the form. */
      public void propertyChange(PropertyChangeEvent e)
      {
        for (int i = 0; i < properties.length; i++)
        {
          if (!properties[i].getName().equals(e.getPropertyName()))
            continue;
          Object value;
          try
          {
            value = properties[i].getReadMethod() == null ? "(write only)" : properties[i].getReadMethod().invoke(bean);
          }
          catch (Exception ex)
          {
            value = ex;
          }
          System.out.println("change: " + e.getPropertyName() + " = " + e.getNewValue() + ", bean has " + value);
          printPropertyEditors(bean, properties);
        }
      }
    });
    JFrame frame = new JFrame(descriptor.getName() + " customizer");
    frame.getContentPane().add((java.awt.Component) customizer);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }

  /**
   * Calls the first editor setter of the bean that takes the editor.
   */
  static void giveEditor(Object bean, Object editor) throws Exception
  {
    for (int s = 0; s < EDITOR_SETTERS.length; s++)
    {
      Method[] methods = bean.getClass().getMethods();
      for (int m = 0; m < methods.length; m++)
      {
        if (methods[m].getName().equals(EDITOR_SETTERS[s]) && methods[m].getParameterTypes().length == 1
            && methods[m].getParameterTypes()[0].isInstance(editor))
        {
          System.out.println("editor: " + EDITOR_SETTERS[s] + "(" + editor.getClass().getName() + ")");
          methods[m].invoke(bean, new Object[] { editor });
          return;
        }
      }
    }
    System.out.println("editor: the bean takes no " + editor.getClass().getName());
  }

  /**
   * Prints, for each property with a property editor, the editor's text, its initialization code,
   * and the text again after a new editor has read the first.
   */
  static void printPropertyEditors(Object bean, PropertyDescriptor[] properties)
  {
    for (int i = 0; i < properties.length; i++)
    {
      if (properties[i].getPropertyEditorClass() == null || properties[i].getReadMethod() == null)
        continue;
      try
      {
        PropertyEditor pe = (PropertyEditor) properties[i].getPropertyEditorClass().getDeclaredConstructor().newInstance();
        pe.setValue(properties[i].getReadMethod().invoke(bean, new Object[0]));
        PropertyEditor again = (PropertyEditor) properties[i].getPropertyEditorClass().getDeclaredConstructor().newInstance();
        again.setAsText(pe.getAsText());
        System.out.println(properties[i].getName() + " asText: " + pe.getAsText());
        System.out.println(properties[i].getName() + " javaInitializationString: " + pe.getJavaInitializationString());
        System.out.println(properties[i].getName() + " asText after setAsText: " + again.getAsText());
      }
      catch (Exception ex)
      {
        System.out.println(properties[i].getName() + ": " + ex);
      }
    }
  }
}
