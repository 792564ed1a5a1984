package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.property.IntProperty;

/**
 * Ein simples Beispiel fuer einen Editor, der zwar eine
 * Eigenschaft und eine Operation hat, aber diese in sehr direkter
 * Weise verwendet. Man sieht also an diesem Beispiel nocht nicht,
 * welchen Nutzen z.B. das Observer Pattern und das Command Pattern
 * hat.
 */
public class EngineEditor extends Editor {
	public IntProperty ps = new IntProperty("ps");

	protected final Operation print = new Operation("print") {
		public void execute() throws Exception {
			print();
		}
	};

	public EngineEditor() {
		editorInit();
	}

	private void editorInit() {
		this.add(ps);
		this.add(print);

		ps.setMandatory(true);
		print.setDisplayName("Print");
		// Building the properties is not an edit, so the modified flag is cleared only after
		// everything has been added and configured.
		setModified(false);
		revalidate();
	}

	public void print() {
		// A direct call to print() is checked through the same operation that the UI runs.
		print.check();
		System.out.println("ps = " + this.ps);
	}

}
