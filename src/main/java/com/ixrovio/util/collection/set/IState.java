package com.ixrovio.util.collection.set;

/**
 * A state of a walk through an automaton, one character at a time.
 */
public interface IState
{
  /**
   * Returns the state after the given character, or null when no accepted word can begin with
   * the characters walked so far followed by c.
   */
  public IState next(char c);
}
