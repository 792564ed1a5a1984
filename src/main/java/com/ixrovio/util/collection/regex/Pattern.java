package com.ixrovio.util.collection.regex;

/**
 * A regular expression that tells whether a whole string matches it.
 */
public class Pattern
{
  protected final PAutomaton automaton;

  protected Pattern(PAutomaton automaton)
  {
    this.automaton = automaton;
  }

  /**
   * True if the whole string matches; a string that is only a valid start does not.
   */
  public boolean contains(String s)
  {
    return automaton.accepts(s);
  }

  public String getRegEx()
  {
    return automaton.getRegEx();
  }
}
