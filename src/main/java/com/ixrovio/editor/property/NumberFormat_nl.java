/*
 * Same '.' and ',' arguments as the German format, with setting 0.
 */
package com.ixrovio.editor.property;

public class NumberFormat_nl extends NumberProperty.Format {
	public NumberFormat_nl() {
		super('.', ',', 0);
	}
}
