package com.ixrovio.editor.gui.table;

import java.awt.Component;
import java.lang.reflect.UndeclaredThrowableException;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Diese Klasse ist ein TableCellRenderer, der threadsafe die Objekte
 * verwendet. Er merkt sich die Objekte von jedem Thread in einem ThreadLocal.
 */
public class ThreadSafeTableCellRenderer implements TableCellRenderer {
   /** Diese Klasse wird fuer den TableCellRenderer instanziert. */
   private final Class delegateClass;
   /** Mapping zwischen Thread unf TableCellRenderer. */
   private final ThreadLocal threadLocal = new ThreadLocal();

   /** Erzeugt einen neuen thread-sicheren TableCellRenderer. */
   public ThreadSafeTableCellRenderer(Class delegateClass) {
      // The class must implement TableCellRenderer and have an accessible no-argument constructor.
      // Otherwise the first render call fails.
      this.delegateClass = delegateClass;
   }

   /** Holt den lokalen TableCellRenderer fuer den aktuellen Thread. */
   private TableCellRenderer getThreadLocalInstance()
         throws IllegalAccessException, InstantiationException {
      TableCellRenderer result = (TableCellRenderer) threadLocal.get();
      if (null == result) {
         // Each thread creates its own delegate once and reuses it afterwards. Delegates are never
         // removed while the thread lives.
         result = (TableCellRenderer) delegateClass.newInstance();
         threadLocal.set(result);
      }
      return result;
   }

   // Vom Interface TableCellRenderer:
   public Component getTableCellRendererComponent(JTable table,
                                                  Object value, boolean isSelected, boolean hasFocus,
                                                  int row, int column) {
      try {
         TableCellRenderer delegate = getThreadLocalInstance();
         return delegate.getTableCellRendererComponent(table,
               value, isSelected, hasFocus, row, column);
      }
      catch (InstantiationException ex) {
         // The interface method cannot declare checked exceptions, so reflection failures are
         // wrapped in an unchecked exception.
         throw new UndeclaredThrowableException(ex);
      }
      catch (IllegalAccessException ex) {
         throw new UndeclaredThrowableException(ex);
      }
   }
}
