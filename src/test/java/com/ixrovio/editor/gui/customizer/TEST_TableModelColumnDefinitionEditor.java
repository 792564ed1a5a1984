/*
 * Builds an editor over two column definitions and prints the Java initializer it generates; dummy
 * writes out by hand the same shape of builder chain for two columns.
 */
package com.ixrovio.editor.gui.customizer;

import com.ixrovio.editor.gui.TableModelColumnDefinition;

import javax.swing.SwingConstants;

import junit.framework.TestCase;

public class TEST_TableModelColumnDefinitionEditor extends TestCase {

	/*
	 * @see TestCase#setUp()
	 */
	public void setUp() throws Exception {
		super.setUp();
	}

	/*
	 * @see TestCase#tearDown()
	 */
	public void tearDown() throws Exception {
		super.tearDown();
	}

	public void testBasic() {
		TableModelColumnDefinitionEditor ped = new TableModelColumnDefinitionEditor();
		// The first column has a fixed width, an operation name and a renderer button, so those
		// setters appear in the output.
		ped.setValue(new TableModelColumnDefinition[] { new TableModelColumnDefinition("p", "Prop1", null,
				100, SwingConstants.LEFT, true, "resetName", true),
				new TableModelColumnDefinition("p2", "Prop2", null) });
		String java1 = ped.getJavaInitializationString();
		System.out.println(java1);
	}

	private void dummy() {
		new TableModelColumnDefinition.Builder()
		// 1
				.addColumn().setColumnName("p").setPropertyName("Prop1")
				// 2
				.addColumn().setColumnName("p2").setPropertyName("Prop2").build();
	}
}
