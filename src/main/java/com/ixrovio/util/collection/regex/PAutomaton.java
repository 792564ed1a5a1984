package com.ixrovio.util.collection.regex;

import com.ixrovio.util.collection.set.IState;

import java.util.regex.Matcher;

/**
 * The automaton of a regular expression. Besides the usual syntax the expression may tag an atom
 * or a quantifier with <code>{=name}</code>, as in <code>[0-9]+{=i}</code>; tags name the parts
 * of a match and do not change what is accepted. The matching is done by java.util.regex.
 */
public class PAutomaton
{
  private final String regex;

  private final java.util.regex.Pattern compiled;

  public PAutomaton(String regex)
  {
    this.regex = regex;
    // a tag starts with "{=", which tells it apart from the quantifiers {n} and {n,m}
    this.compiled = java.util.regex.Pattern.compile(regex.replaceAll("\\{=\\w*\\}", ""));
  }

  /**
   * Kept for the callers that minimize before sharing an automaton: the java.util.regex matcher
   * needs no minimizing, so the automaton is left as it is.
   */
  public void minimize()
  {
  }

  public String getRegEx()
  {
    return regex;
  }

  /**
   * True if the whole text is accepted.
   */
  public boolean accepts(String text)
  {
    return compiled.matcher(text).matches();
  }

  public State getStartState()
  {
    return new State("");
  }

  /**
   * A state is the text walked so far; it lives as long as some accepted word begins with it.
   */
  public class State implements IState
  {
    private final String text;

    State(String text)
    {
      this.text = text;
    }

    /**
     * Starts a walk from this state.
     */
    public IState visit()
    {
      return this;
    }

    public IState next(char c)
    {
      String walked = text + c;
      Matcher matcher = compiled.matcher(walked);
      // a failed match that reached the end of the text may still succeed with more characters
      return (matcher.matches() || matcher.hitEnd()) ? new State(walked) : null;
    }
  }
}
