/*
 * Menu page model carrying user data, tagged with the type string "menu".
 */
package com.elbenia.ctc.domain.models.v2

import com.elbenia.ctc.domain.models.v2.pages.Page

data class MenuPageResponse(val userData: UserDataResponse) : Page {
    companion object {
        const val Type = "menu"
    }
}
