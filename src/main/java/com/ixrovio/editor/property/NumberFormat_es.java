/*
 * Same '.' and ',' arguments as the German format, with setting 0.
 */
package com.ixrovio.editor.property;

public class NumberFormat_es extends NumberProperty.Format {
	public NumberFormat_es() {
		super('.', ',', 0);
	}
}
