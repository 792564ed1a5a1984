/*
 * Holds a text that must be one of the texts in an option set, each text having an id. The options
 * live in the property state under "options", so the initial and current states each hold their
 * own copy. setOptions copies into the current state with events blocked and fires one change at
 * the end. initOptions copies into the initial state and then calls reset.
 */
package com.ixrovio.editor.property;

import com.ixrovio.editor.IOptionSet;
import com.ixrovio.editor.OptionSet;
import com.ixrovio.editor.ValidationState;
import com.ixrovio.editor.gui.comp.Utilities;

public class OptionProperty extends StringProperty implements IOptionProperty {
	
	protected static final String ATTRIBUTE_OPTIONS = "options";
	
	protected class State extends Property.State {
		/**
		 * Each new state starts with an empty option set, so the copyFrom calls find one to fill.
		 */
		public State() {
			super();
			super.put(ATTRIBUTE_OPTIONS, new OptionSet());
		}
	}
	
	public OptionProperty(String name) {
		super(name);
	}
	
	public ValidationState validate() {
		ValidationState state = super.validate();
		// A superclass state without a message falls through to the option check, and text outside
		// the set fails.
		if ((state!=null)&&(state.getMessage()!=null)) {
			return state;
		} else {
			String string = (String)getCurrentStateReference().get("stringValue");
			return getOptions().containsText(string)?null:new ValidationState(Utilities.getProperties().getProperty("OptionProperty.errortext.option_not_contained"));
		}
	}
	
	public IOptionSet getOptions() {
		return (IOptionSet)getCurrentStateReference().get(ATTRIBUTE_OPTIONS);
	}
	
	public Object getId() {
		if (getOptions()==null) {
			return null;
		}
		return getOptions().getId(toString());
	}
	
	public void setId(Object id) {
		setString(getOptions().getText(id));
	}
	
	public void setOptions(IOptionSet options) {
		setOptions(options,false);
	}
	
	public void setOptions(IOptionSet options, boolean useDefault) {
		// unblockEvents and fireOnChange run in finally, so events resume and a change fires even
		// if copying fails.
		try {
			blockEvents();
			((OptionSet)getCurrentStateReference().get(ATTRIBUTE_OPTIONS)).copyFrom(options);
			if (useDefault) {
				setString(options.getDefaultText());
			}
			revalidate();
		} finally {
			unblockEvents();
			fireOnChange();
		}
	}
	
	public void initOptions(IOptionSet options) {
		((OptionSet)getInitialStateReference().get(ATTRIBUTE_OPTIONS)).copyFrom(options);
		reset();
	}
	
	public void initOptions(IOptionSet options, boolean useDefault) {
		((OptionSet)getInitialStateReference().get(ATTRIBUTE_OPTIONS)).copyFrom(options);
		if (useDefault ) {
			String defaultText = options.getDefaultText();
			initString((defaultText!=null)?defaultText:"");
		}
		reset();
	}
	
	public void clear() {
		setId(null);
	}
	
	public boolean isEmpty() {
		// Text that is in the set but maps to a null id counts as empty, which is what clear
		// leaves behind.
		if (getOptions().containsText(getString())&&(getId()==null)) {
			return true;
		} else {
			return super.isEmpty();
		}
	}
	
	protected Property.State createState() {
		return new State();
	}
}
