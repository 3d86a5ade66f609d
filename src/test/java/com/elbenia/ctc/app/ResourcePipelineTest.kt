/*
 * Inflates the main layout through its generated view binding under Robolectric, checks that the
 * bound views carry their R ids and that ids and layouts resolve back to their entry names, and
 * compares the app name string against the data module's.
 */
package com.elbenia.ctc.app

import android.view.LayoutInflater
import com.elbenia.ctc.app.databinding.ActivityMain2Binding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcePipelineTest {

    @Test
    fun mainLayoutBindsItsViewsAndCommittedIdsResolveToTheirNames() {
        val context = RuntimeEnvironment.getApplication()
        val binding = ActivityMain2Binding.inflate(LayoutInflater.from(context))

        assertEquals(R.id.main_fragment_container, binding.mainFragmentContainer.id)
        assertEquals(R.id.splash_frame, binding.splashFrame.id)
        val res = context.resources
        assertEquals("activity_main_2", res.getResourceEntryName(R.layout.activity_main_2))
        assertEquals("splash_frame", res.getResourceEntryName(R.id.splash_frame))
        // The app module's app_name must give the same text as the data module's string of the
        // same name.
        assertEquals(context.getString(com.elbenia.ctc.data.R.string.app_name), context.getString(R.string.app_name))
    }
}
