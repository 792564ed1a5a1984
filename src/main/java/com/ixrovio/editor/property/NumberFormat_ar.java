/*
 * Same ',' and '.' arguments as the default, but setting 1.
 */
package com.ixrovio.editor.property;

public class NumberFormat_ar extends NumberProperty.Format {
	public NumberFormat_ar() {
		super(',', '.', 1);
	}
}
