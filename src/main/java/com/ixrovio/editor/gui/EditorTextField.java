/*
 * Text field bound to a string property through a PropertyComponentBinder: the editor and property
 * name are kept in the binder, and a property the binder hands to its setProperty hook is
 * type-checked and forwarded to setStringProperty. getIProperty reports the string property held
 * by the base field. A size strategy from 1 to 7 takes the preferred, minimum and maximum width
 * from a table, while the height still comes from the base field. Strategy 0 leaves all three
 * sizes untouched.
 */
package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.PropertyTextField;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

import java.awt.Dimension;

/**
 * <p>title:			   EditorTextField</p>
 * <p>description:	   A TextField that is connected to an IStringProperty.</p>
 */
public class EditorTextField extends PropertyTextField implements IPropertyComponent {
   
   public static final int STRATEGY_DEFAULT            = 0;
   public static final int STRATGEGY_XS                = 1;
   public static final int STRATGEGY_S                 = 2;
   public static final int STRATEGY_M                  = 3;
   public static final int STRATEGY_L                  = 4;
   public static final int STRATEGY_XL                 = 5;
   public static final int STRATEGY_XXL                = 6;
   /**
    * STRATGEGY_XM is 7 and maps to the last table entry, 70, so its width lies between S (50) and
    * M (100) rather than after XXL.
    */
   public static final int STRATGEGY_XM = 7;

   // fixed widths for the strategies 1 to 7
   private static final int[] STRATEGY_WIDTHS = {20,50,100,150,200,250,70 };

   /**
    * Any value other than 0 selects STRATEGY_WIDTHS[sizeStrategy - 1]; for example 3 (M) gives a
    * width of 100.
    */
   private int sizeStrategy;

   private PropertyComponentBinder binder = new PropertyComponentBinder() {
      protected void setProperty(IProperty property) {
         // Null passes this check and is forwarded as is; any other property that is not a string
         // property is rejected before the cast.
         if ( (property != null) && ! (property instanceof IStringProperty)) {
            throw new IllegalArgumentException("property '" +
                                               property.getName() +
                                               "' is not instance of IStringProperty");
         }
         EditorTextField.this.setStringProperty( (IStringProperty) property);
      }
   };

   public void setIEditor(IEditor editor) {
      binder.setIEditor(editor);
   }

   public IEditor getIEditor() {
      return binder.getIEditor();
   }

   public void setPropertyName(String propertyName) {
      binder.setPropertyName(propertyName);
   }

   public String getPropertyName() {
      return binder.getPropertyName();
   }

   public IProperty getIProperty() {
      return getStringProperty();
   }

   public void setSizeStrategy(int strategy) {
      // The range check keeps the width lookup inside the seven-entry table; validate() then lets
      // the container lay out again if it is marked invalid.
      if ((strategy < 0) || (strategy > 7)) {
         throw new IllegalArgumentException("strategy must be between 0 and 7");
      }
      sizeStrategy = strategy;
      validate();
   }

   public int getSizeStrategy() {
      return sizeStrategy;
   }

   public Dimension getPreferredSize() {
      Dimension old = super.getPreferredSize();
      if (sizeStrategy == 0) return old;
      return new Dimension(STRATEGY_WIDTHS[sizeStrategy - 1], old.height);
   }
   public Dimension getMinimumSize() {
      Dimension old = super.getMinimumSize();
      if (sizeStrategy == 0) return old;
      return new Dimension(STRATEGY_WIDTHS[sizeStrategy - 1], old.height);
   }
   public Dimension getMaximumSize() {
      Dimension old = super.getMaximumSize();
      if (sizeStrategy == 0) return old;
      return new Dimension(STRATEGY_WIDTHS[sizeStrategy - 1], old.height);
   }
}
