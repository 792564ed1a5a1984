/*
 * Configures the base number format with ',' then '.' and setting 0.
 */
package com.ixrovio.editor.property;

public class NumberFormat extends NumberProperty.Format {
	public NumberFormat() {
		super(',', '.', 0);
	}
}
