/*
 * Sample editor for a car: a read-only brand string preset to "test", a mandatory color chosen
 * from green, blue and red, a nested engine editor, a long serial and a print operation. The print
 * operation calls print, which checks the operation and writes brand and color to standard output.
 * The constructor registers everything, then clears the modified flag and revalidates.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.gui.ImageUrls;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.LongProperty;
import com.ixrovio.editor.property.OptionProperty;
import com.ixrovio.editor.property.StringProperty;

public class CarEditor extends Editor 
{
	public CarEditor() {
		super();
		editorInit();
	}
	
	protected final StringProperty brand=new StringProperty("brand");
	protected final OptionProperty color=new OptionProperty("color");
	protected final EditorProperty engine=new EditorProperty("engine",EngineEditor.class);
	protected final LongProperty serial=new LongProperty("serial");
	protected final Operation print=new Operation("print") {
		
		public void execute() throws Exception
		{
			print();
		}
	};
	
	private void editorInit() 
	{
		add(brand);
		add(color);
		add(engine);
		
		add(print);
		add(serial);
		
		color.initOptions(new OptionSet(new String[] {"green","blue","red"}),true);
		color.initMandatory(true);
    
    engine.setEditor(engine.createDefaultEditor());
    // This ImageUrls comes from com.ixrovio.editor.gui, not the test package class of the same
    // name.
    print.setIconURL(ImageUrls.CALENDAR_16);
    brand.setWriteable(false);
    brand.setString("test");
		setModified(false);
		revalidate();  				
	}
	

	public void print()
	{
		print.check();
		// The printed text comes from each property's toString.
		System.out.println("brand="+brand);
		System.out.println("color="+color);
	}
	
}
