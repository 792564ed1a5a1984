/*
 * Swaps the default's characters, passing '.' then ',' with setting 0.
 */
package com.ixrovio.editor.property;

public class NumberFormat_de extends NumberProperty.Format {
	public NumberFormat_de() {
		super('.', ',', 0);
	}
}
