/*
 * States of the start auth screen: idle, loading, and an attempt's success or failure.
 */
package com.elbenia.ctc.view.auth

sealed class StartAuthFlowViewState  {
    object Loading : StartAuthFlowViewState()
    object Success : StartAuthFlowViewState()
    object Failure : StartAuthFlowViewState()
    object Initial : StartAuthFlowViewState()
}
