/*
 * Base for one-shot asynchronous operations that deliver a typed result or an error message
 * through CommandCallback. start() sets started, clears any earlier cancel and calls execute().
 * The subclasses here call finish() when a request ends, and they skip the callback while canceled
 * is set.
 */
package com.elbenia.ctc.api.commands;

public abstract class Command<T> {

    public interface CommandCallback<T> {

        void success(T data);

        void failure(String message);
    }

    protected CommandCallback<T> callback;
    protected boolean canceled;
    protected boolean started;
    protected boolean useCache = true;

    public void start() {
        started = true;
        canceled = false;
        execute();
    }

    public boolean isStarted() {
        return started;
    }

    public void cancel() {
        canceled = true;
    }

    public void resume() {
        canceled = false;
    }

    public void finish() {
        started = false;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void canUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public abstract void execute();
}
