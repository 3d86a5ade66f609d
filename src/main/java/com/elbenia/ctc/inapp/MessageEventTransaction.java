/*
 * Declares an empty public class that has no fields or methods.
 */
package com.elbenia.ctc.inapp;

public class MessageEventTransaction {
}
