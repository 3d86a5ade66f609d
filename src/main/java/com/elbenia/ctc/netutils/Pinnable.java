package com.elbenia.ctc.netutils;

/**
 * This is the utility interface for elements that can be destroyed and restarted
 * at any time.
 * <p>
 * Pinnable elements are elements that can be pinned.
 * For example, if an element pins itself, it informs other elements that it is not
 * gonna be destroyed for some time. So, elements that are marked with this interface
 * should hold an atomic boolean flag or other field which they can change when needed.
 * <p>
 * The most common usages of this are query strings. The object can mark itself with specific
 * string and instruct other objects to not destroy or touch them. And when he won't
 * need the string anymore, he can set it to false or null (depending on the case) and
 * then other object may dispose of the string.
 */
public interface Pinnable
{



}
