/*
 * Declares an empty class with no members and no supertype besides Object.
 */
package com.ixrovio.editor.property;

public class CharacterSetProperty {
}
