/*
 * Reuses the Swiss German format's apostrophe and period arguments without change.
 */
package com.ixrovio.editor.property;

public class NumberFormat_fr_CH extends NumberFormat_de_CH {
}
