/*
 * Downloads a playlist for a player request with its headers, reports any redirect target, and
 * passes the body to the playlist tracker, returning the stream the tracker produces. As a
 * Callable, any exception from the download or the tracker propagates out of call.
 */
package com.dorsaren.sdk.loadtasks;

import android.net.Uri;

import com.dorsaren.sdk.loadtasks.interfaces.RedirectListener;
import com.dorsaren.sdk.network.NetworkConnection;
import com.dorsaren.sdk.network.NetworkResponse;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.requests.PlaylistPlayerRequest;

import java.io.InputStream;
import java.util.concurrent.Callable;

public class PlaylistDownloadTask implements Callable<InputStream> {

  private RedirectListener redirectListener;

  private PlaylistPlayerRequest playlistRequest;
  private PlaylistTracker playlistTracker;
  private NetworkConnection networkConnection;

  public PlaylistDownloadTask(final PlaylistPlayerRequest playlistRequest,
                              final PlaylistTracker playlistTracker,
                              final RedirectListener redirectListener) {
    this.playlistRequest = playlistRequest;
    this.playlistTracker = playlistTracker;
    this.redirectListener = redirectListener;
    // Each task creates its own NetworkConnection.
    networkConnection = new NetworkConnection();
  }

  @Override
  public InputStream call() throws Exception {
    NetworkResponse networkResponse = networkConnection.downloadFromNetwork(
        playlistRequest.getPlaylistUri(),
        playlistRequest.getHeaders()
    );

    // Starts from the URI the response reports; a Location header replaces it, so the tracker
    // handles the playlist against the redirect target and the listener learns it first.
    Uri uri = networkResponse.mUri;
    if (isRedirect(networkResponse)) {
      uri = Uri.parse(networkResponse.headers.get("Location"));
      redirectListener.onRedirect(uri);
    }

    return playlistTracker.handlePlaylist(networkResponse.stream, uri);
  }

  private boolean isRedirect(final NetworkResponse response) {
    // Any response carrying a Location header counts as a redirect, whatever its status code.
    return response.headers.containsKey("Location");
  }

}
