/*
 * Editor with three operations, foo, bar and dummy, whose execute bodies call the same-named
 * public methods, and each method only calls check on its operation. editorInit registers them and
 * sets display names, a mnemonic for foo and a control-B keystroke for bar, then clears the
 * modified flag and revalidates.
 */
package test.editor;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.Operation;

public class AcceleratorTestEd extends Editor {
  public AcceleratorTestEd() {
    super();
    editorInit();
  }
 protected final Operation foo = new Operation("foo") {

    public void execute() throws Exception
    {
      foo();
    }
  };
  protected final Operation bar = new Operation("bar") {
        
        public void execute() throws Exception
        {
          bar();
        }
      };
  
  protected final Operation dummy=new Operation("dummy") {
        
        public void execute() throws Exception
        {
          dummy();
        }
      } ;
  
  private void editorInit()
  {
    add(foo);
    add(bar);
    add(dummy);
    

    foo.setDisplayName("Foo");
    foo.setMnemonic('F');
    
    bar.setDisplayName("Bar");
    bar.setKeyStroke("control B");
    
    dummy.setDisplayName("Dummy");
    
    setModified(false);
    revalidate();
  }

  public void foo()
  {
    foo.check();
  }
  public void bar()
  {
    bar.check();
  }
  public void dummy()
  {
    dummy.check();
  }
}
