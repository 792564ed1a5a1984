package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.IOptionSet;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.property.OptionProperty;

import javax.swing.UIManager;

/**
 * a little demo for the option editor
 */
public class LookAndFeelEditor extends Editor {

	protected final OptionProperty lookAndFeel = new OptionProperty("lookAndFeel");

	protected final Operation apply = new Operation("applySelectedLookAndFeel") {
		public void execute() throws Exception {
			applySelectedLookAndFeel();
		}
	};

	public LookAndFeelEditor() {
		this.add(lookAndFeel);
		this.add(apply);

		// The options are filled once from the look-and-feels installed when the editor is built.
		UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();

		OptionSet lookAndFeelOptions = new OptionSet();
		for (int i = 0; i < infos.length; i++) {
			// the class name is the id, the display name the value
			lookAndFeelOptions.setValue(infos[i].getClassName(), infos[i].getName());
		}
		lookAndFeel.initOptions(lookAndFeelOptions, true);
	}

	public void applySelectedLookAndFeel() throws Exception {
		apply.check();

		IOptionSet lookAndFeelOptions = lookAndFeel.getOptions();
		// look up the class name (the id) of the selected display name
		String className = (String) lookAndFeelOptions.getId(lookAndFeel.toString());
		// If the class cannot be loaded or used, the exception propagates out of the operation.
		UIManager.setLookAndFeel(className);
	}
}
