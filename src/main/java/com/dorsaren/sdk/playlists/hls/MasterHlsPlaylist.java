package com.dorsaren.sdk.playlists.hls;

import com.dorsaren.sdk.playlists.Id;

import java.util.concurrent.ConcurrentHashMap;

class MasterHlsPlaylist extends HlsPlaylist {

    //TODO нужно сейивить распарсеное время и вожможно саму строку плейлиста
    //TODO Для медиа плейлиста нужно хранить время обновления

    private ConcurrentHashMap<Id, HlsVariant> variants;

    private String manifest;
    private String host;


    /**
     * host is taken from the playlist URI, or replaced by the last absolute variant URI's
     * authority.
     */
    MasterHlsPlaylist(String uri, int playlistType, ConcurrentHashMap<Id, HlsVariant> variants, String host, String manifest) {
        super(uri, playlistType);
        this.variants = variants;
        this.manifest = manifest;
        this.host = host;
    }


    HlsVariant getVariant(Id hlsVariant) {
        return variants.get(hlsVariant);
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getManifest() {
        return manifest;
    }
}
