/*
 * Splits source text, whole or from an offset and length, into an opaque data token, and can
 * express itself as regex pattern objects.
 */
package com.ixrovio.editor.property;

public interface ITokenizer {
    interface IData {}
    IData tokenize(String SRC);
    IData tokenize(String SRC, int offset);
    IData tokenize(String SRC, int offset, int length);
    com.ixrovio.util.collection.regex.Pattern toPattern();
    com.ixrovio.util.collection.regex.PatternPro toPatternPro();
}
