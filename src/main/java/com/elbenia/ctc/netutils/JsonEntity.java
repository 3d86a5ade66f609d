/*
 * Pairs a value with an int view field, with no behavior.
 */
package com.elbenia.ctc.netutils;

class JsonEntity {

    Object value;
    int view;
}
