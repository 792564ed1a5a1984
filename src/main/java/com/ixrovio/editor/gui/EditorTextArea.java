package com.ixrovio.editor.gui;

import com.ixrovio.editor.IEditor;
import com.ixrovio.editor.gui.comp.IPropertyComponent;
import com.ixrovio.editor.gui.comp.PropertyComponentBinder;
import com.ixrovio.editor.gui.comp.PropertyTextArea;
import com.ixrovio.editor.property.IProperty;
import com.ixrovio.editor.property.IStringProperty;

/**
 * Eine TextArea, die die Binding Funktionalitaet
 * zur Ankopplung an einen Editor und
 * ein Eigenschaft implementiert.
 * Die Methoden <code>setIEditor</code> und <code>getIEditor</code>
 * werden die von <code>IPropertyComponent</code>
 * verwendet.
 *
 */
public class EditorTextArea extends PropertyTextArea 
// INTERFACE
		implements IPropertyComponent
{

	/**
	 * Binder mit dessen Hilfe die Komponente
	 * an den Editor und an die Eigenschaft (Setter/Getter) bindet
	 */
	private PropertyComponentBinder binder = new PropertyComponentBinder() {
		// The binder calls this with the resolved property. The cast requires an IStringProperty,
		// so any other property type throws ClassCastException.
		protected void setProperty( IProperty property) {
			EditorTextArea.this.setStringProperty( (IStringProperty)property );
		}
	};

	/**
	 * Setzt den IEditor des Bean
	 * @param editor The editor to set.
	 */
	public void setIEditor(final IEditor editor) {
		// The editor and the property name live only in the binder. This class keeps no copy of
		// them.
		binder.setIEditor( editor);
	}

	/**
	 * Liefert den IEditor des Bean
	 * @return Returns the editor.
	 */
	public IEditor getIEditor() {
		return binder.getIEditor();
	}

	/**
	 * Setzt den Property-Namen an den das Bean gebunden wird
	 * @param propertyName The propertyName to set.
	 */
	public void setPropertyName(final String propertyName) {
		binder.setPropertyName( propertyName );
	}

	/**
	 * Liefert den Property-Namen
	 * @return Returns the propertyName.
	 */
	public String getPropertyName() {
		return binder.getPropertyName();
	}

/******************************************************************************************/
/**  Hilfsmethoden-Bereich                                                                **/
/******************************************************************************************/

	/**
	 * Liefert die an das Bean gebundene Eigenschaft
	 * @return die gebundene String-Eigenschaft
	 */
	public IProperty getIProperty() {
		// This returns whatever string property the binder last set, which may be null before a
		// binding exists.
		return getStringProperty();
	}

}
