/*
 * Compound border that wraps a component's own border inside a swappable outer one: a 2-pixel
 * empty margin normally, or an ErrorBorder after showErrorBorder(true).
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.gui.comp.ErrorBorder;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

class EditorToggleButtonBorder extends CompoundBorder {
   private Border          noBorder     = new EmptyBorder(2, 2, 2, 2);
   private Border          errorBorder  = new ErrorBorder();
   public EditorToggleButtonBorder(Border originalBorder) {
      insideBorder = originalBorder;
      outsideBorder = noBorder;
   }
   /**
    * Only the outer border field is swapped; nothing is repainted here.
    */
   public void showErrorBorder(boolean showErrorBorder) {
      if (showErrorBorder)
         outsideBorder = errorBorder;
      else
         outsideBorder = noBorder;
   }
}
