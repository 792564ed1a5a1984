/*
 * Test editor pairing a date property with an option list of every locale the JVM reports;
 * choosing an option switches the date property's locale.
 */
package test;

import com.ixrovio.editor.Editor;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.property.DateProperty;
import com.ixrovio.editor.property.OptionProperty;

import java.util.Locale;

public class DateEditor extends Editor {
  public DateEditor() {
    super();
    editorInit();
  }
  protected final DateProperty date = new DateProperty("date");
  protected final OptionProperty locales = new OptionProperty("locales")
  {
    public void onChange() {
      // editorInit uses the Locale objects themselves as option keys, which is why the id can be
      // cast back to Locale.
      Locale loc=(Locale)getId();
      date.setLocale(loc);
    }
  };
  private void editorInit()
  {
    add(date);
    add(locales);
    Locale[] locs=Locale.getAvailableLocales();
    OptionSet opts=new OptionSet();
    for (int i=0;i<locs.length;i++) {
      opts.setValue(locs[i],locs[i].toString());
    }
    locales.setOptions(opts);
    revalidate();
  }

}
