/*
 * Contract for items with a title and a subscribed flag that can be read and set.
 */
package com.elbenia.ctc.ui.pushes;

public interface Subscribable
{

	public abstract boolean subscribed();

	public abstract void subscribed(boolean flag);

	public abstract String title();
}
