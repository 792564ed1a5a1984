/*
 * Same '.' and ',' arguments as the German format, with setting 0.
 */
package com.ixrovio.editor.property;

public class NumberFormat_it extends NumberProperty.Format {
	public NumberFormat_it() {
		super('.', ',', 0);
	}
}
