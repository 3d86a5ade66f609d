/*
 * Single view contract joining lifecycle-owner access and state rendering for presenters.
 */
package com.elbenia.ctc.base

interface BaseView2<T>: ViewLifecycleProvider, StateRenderer<T> {

}
