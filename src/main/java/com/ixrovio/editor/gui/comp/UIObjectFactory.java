package com.ixrovio.editor.gui.comp;

import javax.swing.UIManager;

/**
 * Liefert Komponenten für den akt. LookAndFeel (Windows, Metal, Mac)
 */

public class UIObjectFactory
{
	/**
	 * Created on the first call to getInstance and shared afterwards.
	 */
	private static UIObjectFactory instance;

	/**
	 * Liefert das einzige Exemplar der UIObjectFactory.
	 */

	public static UIObjectFactory getInstance()
	{
		if(instance == null) instance = new UIObjectFactory();
		return instance;
	}

	private UIObjectFactory()
	{
	}

	private static String getActiveLookAndFeelName()
	{
		return UIManager.getLookAndFeel().getName();
	}

	/**
	 * Liefert eine neue Instanz des OptionPropertyComboBoxEditors für den aktuellen LookAndFeel
	 */
	public OptionPropertyComboBoxEditor createComboBoxEditor()
	{
		// für Windows den BasicOptionPropertyComboBoxEditor
		if(getActiveLookAndFeelName().equals("Windows"))
		{
			BasicOptionPropertyComboBoxEditor editor = new BasicOptionPropertyComboBoxEditor.UIResource();
			return editor;
		}
		// für Metal den MetalOptionPropertyComboBoxEditor
		if(getActiveLookAndFeelName().equals("Metal"))
		{
			MetalOptionPropertyComboBoxEditor editor = new MetalOptionPropertyComboBoxEditor.UIResource();
			return editor;
		}
		// für Mac den MacOSOptionPropertyComboBoxEditor
		if(getActiveLookAndFeelName().startsWith("Mac"))
		{
			MacOSOptionPropertyComboBoxEditor editor = new MacOSOptionPropertyComboBoxEditor.UIResource();
			return editor;
		}
		// ansonsten den BasicOptionPropertyComboBoxEditor
		{
			BasicOptionPropertyComboBoxEditor editor = new BasicOptionPropertyComboBoxEditor.UIResource();
			return editor;
		}
	}


}
