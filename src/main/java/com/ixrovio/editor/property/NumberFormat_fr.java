/*
 * Passes a no-break space and ',' to the base format, with setting 0.
 */
package com.ixrovio.editor.property;

public class NumberFormat_fr extends NumberProperty.Format {
	public NumberFormat_fr() {
		super('\u00A0', ',', 0);
	}
}
