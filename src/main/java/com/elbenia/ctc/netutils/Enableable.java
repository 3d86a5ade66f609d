package com.elbenia.ctc.netutils;

/**
 * This is the utility interface that should be used on objects that
 * have ability to toggle their state to enabled or disabling.
 */
public interface Enableable
{

    /**
     * This is the method which can be used to detect whether some objet is enabled
     * or disabled
     *
     * @return boolean value that represents the condition of the object - true means
     *         that he is enabled and false otherwise
     */
    boolean isEnabled();

}
