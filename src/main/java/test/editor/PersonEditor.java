/*
 * Defines a person editor built on BasicEditor, made of string, date, boolean, option, number and
 * nested-editor properties plus save and reset operations. The constructor registers every
 * property and operation, then sets initial values, mandatory flags and options, revalidates, and
 * finally clears the modified flag so the defaults do not count as edits. Validation is split per
 * member: the birthday rejects future or unparseable values, the eye color rejects one option, and
 * save is allowed only when no property has an error and something was modified. Setting one of
 * the three nationality flags to true clears the other two.
 */
package test.editor;

import com.ixrovio.editor.Operation;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.gui.ImageUrls;
import com.ixrovio.editor.property.BigDecimalProperty;
import com.ixrovio.editor.property.BooleanProperty;
import com.ixrovio.editor.property.DateProperty;
import com.ixrovio.editor.property.EditorProperty;
import com.ixrovio.editor.property.IStringProperty;
import com.ixrovio.editor.property.OptionProperty;
import com.ixrovio.editor.property.StringProperty;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class PersonEditor extends BasicEditor {

  protected final ANProperty firstname = new ANProperty("firstname") {
    public void onEnter() {
      System.err.println("enter");
    }

    public void onExit() {
      System.err.println("exit");
    }
  };

  protected final ANProperty address = new ANProperty("address") {
    public void onEnter() {
      System.err.println("enter");
    }

    public void onExit() {
      System.err.println("exit");
    }
  };

  protected final ANProperty lastname = new ANProperty("lastname");
  /** a value object of type <CODE>java.util.Date</CODE>. */
  protected final DateProperty birthday = new DateProperty("birthday") {
    // super.validate() runs first so its error wins; only then is the date compared with the
    // current time, and toDate() throwing IllegalStateException is reported as not being a date.
    public ValidationState validate() {
      ValidationState result = super.validate();
      if (result != null) return result;
      try {
        if (new Date().before(toDate())) {
          return new ValidationState("Birthday in future");
        }
        return null;
      } catch (IllegalStateException e) {
        return new ValidationState("Not a date");
      }
    }
  };

  protected final BooleanProperty isMale = new BooleanProperty("isMale");

  /**
   * Shared by all instances: the first constructor to run creates it, and later ones reuse it.
   */
  protected static OptionSet colors;
  protected final OptionProperty eyeColor = new OptionProperty("eyeColor") {
    public void onEnter() {
      System.err.println("enter");
    }

    public void onExit() {
      System.err.println("exit");
    }

    public ValidationState validate() {
      ValidationState result = super.validate();
      if (result != null) return result;
      // Rejects only the option whose string is brown; every other option, including the default,
      // passes once super.validate() has passed.
      if (getString().equals("brown")) return new ValidationState("Hässlich");
      return null;
    }
  };

  protected final Operation save = new Operation("save") {
    public ValidationState validate() {
      ValidationState result = super.validate();
      if (result != null) return result;
      // A property error is reported before the not-modified message, so a user first sees what to
      // correct.
      if (owner.hasPropertyError()) {
        return new ValidationState("Es liegen Fehler vor");
      }
      if (!PersonEditor.this.isModified()) {
        return new ValidationState("Nothing is modified.");
      }
      return null;
    }

    public void execute() throws Exception {
      PersonEditor.this.save();
    }
  };

  /**
   * validate() always returns null, so reset is available in every state.
   */
  protected final Operation reset = new Operation("reset") {
    public ValidationState validate() {
      return null;
    }

    public void execute() throws Exception {
      PersonEditor.this.reset();
    }
  };

  protected final StringProperty test = new StringProperty("test");
  protected final com.ixrovio.editor.property.EditorProperty car =
    new EditorProperty("car", CarEditor.class);
  protected final BigDecimalProperty value = new BigDecimalProperty("value") {
    public ValidationState validate() {
      ValidationState result = super.validate();
      if (result != null) return result;
      return null;
    }
  };

  protected final BooleanProperty isGerman = new BooleanProperty("isGerman") {
    public void onChange() {
      // Only a change to true clears the other two; a change to false leaves them alone, so all
      // three may be false. The cleared properties' handlers act only on true, so clearing them
      // starts no further clears.
      if (toBoolean()) {
        isFrench.setBoolean(false);
        isItalian.setBoolean(false);
      }
    }
  };
  
  protected final BooleanProperty isFrench = new BooleanProperty("isFrench") {
    public void onChange() {
      if (toBoolean()) {
        isGerman.setBoolean(false);
        isItalian.setBoolean(false);
      }
    }
  };

  protected final BooleanProperty isItalian = new BooleanProperty("isItalian") {
    public void onChange() {
      if (toBoolean()) {
        isFrench.setBoolean(false);
        isGerman.setBoolean(false);
      }
    }
  };

  private boolean hasNationality() {
    return isGerman.toBoolean()
      && isFrench.toBoolean()
      && isItalian.toBoolean();
  }

  public PersonEditor() {
    editorInit();
  }

  private void editorInit() {
    this.add(firstname);
    this.add(lastname);
    this.add(address);
    this.add(birthday);
    this.add(isMale);
    this.add(eyeColor);
    this.add(save);
    this.add(reset);
    this.add(test);
    this.add(car);
    this.add(value);
    this.add(isGerman);
    this.add(isFrench);
    this.add(isItalian);
    firstname.initMandatory(true);
    address.initMandatory(true);
    firstname.initString("");
    lastname.initString("Mustermann");
    lastname.initWriteable(false);
    address.initString("Musterweg 1, 12345 Musterstadt");
    firstname.initDescription("The person's firstname");
    Calendar cal = GregorianCalendar.getInstance(Locale.GERMANY);
    // Calendar months are zero-based, so month 11 is the last month of the year; fields other than
    // year, month and day keep their current values.
    cal.set(1900, 11, 24);
    birthday.initCalendar(cal);
    isMale.initString("true");

    // The option set is built only when no earlier PersonEditor has built it, with other as its
    // default id.
    if (colors == null) {
      colors = new OptionSet(new String[]{"green", "blue", "gray", "brown", "black","other"});
      colors.setDefaultId("other");
      colors.setValue(null, "keine");
    }
    eyeColor.initOptions(colors, true);

    eyeColor.initDescription("Augenfarbe");

    car.setEditor(car.createDefaultEditor());
    car.setDisplayName("Car");

    value.setDoubleType(-5.0);

    save.setIconURL(ImageUrls.STOCK_16);

    this.revalidate();

    // Cleared after revalidate so the initial values above leave the editor unmodified, which
    // keeps save invalid until a real edit.
    setModified(false);
  }

  public void save() {
    // Checks the save operation before printing; clearing the modified flag afterwards makes save
    // validate as nothing modified until the next edit.
    save.check();
    System.out.println("firstname=" + firstname);
    System.out.println("lastname=" + lastname);
    System.out.println("birthday=" + birthday);
    setModified(false);
    preset();
  }

  public void reset() {
    reset.check();
    super.reset();
  }

  public IStringProperty getFirstnameProperty() {
    return firstname;
  }

  public IStringProperty getLastnameProperty() {
    return lastname;
  }

  public DateProperty getBirthdayProperty() {
    return birthday;
  }

  public java.util.Calendar getBirthdayPropertyCalendar() {
    return birthday.toCalendar();
  }

  public String getFirstname() {
    return firstname.toString();
  }

  public void setFirstname(String firstname) {
    this.firstname.setString(firstname);
  }

  public String getLastname() {
    return lastname.toString();
  }

  public void setLastname(String lastname) {
    this.lastname.setString(lastname);
  }

  public String getBirthday() {
    return birthday.toString();
  }

  public void setBirthday(String birthday) {
    this.birthday.setString(birthday);
  }

  public void setFirstnameWriteable(boolean writeable) {
    firstname.setWriteable(writeable);
  }

  public void setAddress(String address) {
    this.address.setString(address);
  }

  public void removeCurrentEyeColor() {
    // Builds a new OptionSet from the current options, drops the entry whose id equals the current
    // value's string and installs the result on the property.
    OptionSet set = new OptionSet(eyeColor.getOptions());
    set.removeValueById(eyeColor.toString());
    eyeColor.setOptions(set);
  }

}
