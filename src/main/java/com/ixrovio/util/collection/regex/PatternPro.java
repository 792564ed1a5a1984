package com.ixrovio.util.collection.regex;

/**
 * A Pattern that gives access to its automaton.
 */
public class PatternPro extends Pattern
{
  /**
   * The empty expression, which accepts only the empty string.
   */
  public PatternPro()
  {
    this("");
  }

  public PatternPro(String regex)
  {
    super(new PAutomaton(regex));
  }

  /**
   * Shares the given automaton, which is not changed.
   */
  public PatternPro(PAutomaton automaton)
  {
    super(automaton);
  }

  public PAutomaton getAutomaton()
  {
    return automaton;
  }
}
