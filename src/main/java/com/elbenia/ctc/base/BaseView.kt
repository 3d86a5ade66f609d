package com.elbenia.ctc.base

/**
 * A screen of the current version: renders states of type T and supplies its view lifecycle.
 */
interface BaseView<T> : StateRenderer<T>, ViewLifecycleProvider
