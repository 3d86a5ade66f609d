package ru.welsavia.channelone.tv1player

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.standin.StandInServer
import com.elbenia.ctc.start.AppRun
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowWebSettings
import ru.welsavia.channelone.tv1player.epg.EpgListener
import ru.welsavia.channelone.tv1player.epg.model.ClientProgram
import ru.welsavia.channelone.tv1player.player.PlayerFragmentArguments
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import ru.welsavia.channelone.tv1player.player.VideoPlayer

/**
 * The TV-player SDK's example (mvn -B -q test -Dtest=TvPlayerExample): a host app's part only.
 * With the stand-in server on 127.0.0.1 behind the one setting, it sets the SDK up, puts the
 * player fragment of the stand-in's channel into a plain activity, and prints the player's states,
 * the programme on air and the texts on the screen.
 */
@RunWith(RobolectricTestRunner::class)
class TvPlayerExample {

    /** A host of the player: its activity and the player fragment in it. */
    class Host(val activity: FragmentActivity, val fragment: ValvoroTVPlayerFragment, val states: List<VideoPlayer.State>)

    companion object {
        const val CONFIG_URL = "https://player.media-app.example/config/first.json"

        /** The user agent of the phone's WebView, whose version the P2P engine asks for. */
        private const val WEBVIEW = "Mozilla/5.0 (Linux; Android 15; wv) AppleWebKit/537.36 (KHTML, like Gecko) " +
            "Version/4.0 Chrome/120.0.6099.230 Mobile Safari/537.36"

        /** What a host app does: the SDK set up at start, then the player's fragment in its activity. */
        fun host(server: StandInServer, onState: (VideoPlayer.State) -> Unit = {}, epgListener: EpgListener? = null): Host {
            System.setProperty(ServerAddress.PROPERTY, server.address)
            // Set before the SDK starts, so its P2P engine sees this WebView version.
            ShadowWebSettings.setDefaultUserAgent(WEBVIEW)
            val application = RuntimeEnvironment.getApplication()
            ValvoroSDK.init(application)
            // The SDK writes teleport.js at init; the player must not start until that file has
            // content.
            awaitMain { File(application.filesDir, "teleport.js").length() > 0 }
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val states = mutableListOf<VideoPlayer.State>()
            val fragment = ValvoroTVPlayerFragment.createNewInstance(
                Bundle().apply { putString(PlayerFragmentArguments.ARG_REMOTE_CONFIG_URL, CONFIG_URL) }
            )
            // Set before the fragment is added, so no early state is missed.
            fragment.setPlayerStateListener { state ->
                states += state
                onState(state)
            }
            fragment.setEpgListener(epgListener)
            // commitNow attaches the fragment before returning, so the returned host already holds
            // a running player.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            return Host(activity, fragment, states)
        }
    }

    @Test
    fun run() {
        val server = StandInServer().also { it.start() }
        val host = host(server, onState = { println("Player: $it") }, epgListener = object : EpgListener {
            override fun onProgramChanged(program: ClientProgram) = println("On air: ${program.title}")
        })
        // Done once STARTED is among the recorded states.
        awaitMain(60, 50) { VideoPlayer.State.STARTED in host.states }
        println("Programme on air: ${host.fragment.getCurrentClientProgram().title}")
        println("Screen:")
        AppRun.shownTexts(host.activity.window.decorView).forEach { println("  $it") }
        // The player is released before the server stops.
        host.fragment.release()
        server.stop()
    }
}
