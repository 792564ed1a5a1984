/*
 * Passes an apostrophe and '.' to the base format, with setting 0.
 */
package com.ixrovio.editor.property;

public class NumberFormat_de_CH extends NumberProperty.Format {
	public NumberFormat_de_CH() {
		super('\'', '.', 0);
	}
}
