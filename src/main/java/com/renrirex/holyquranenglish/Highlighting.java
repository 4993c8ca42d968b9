/*
 * Declares an empty public class with no fields or methods.
 */
package com.renrirex.holyquranenglish;

public class Highlighting {
}
