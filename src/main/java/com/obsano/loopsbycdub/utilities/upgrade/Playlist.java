package com.obsano.loopsbycdub.utilities.upgrade;

/**
 * One row of the legacy LoopsPlaylist table: a loop's media id and its place in the playlist.
 */
public class Playlist {
    private final String mediaId;
    private final int position;

    public Playlist(String mediaId, int position) {
        this.mediaId = mediaId;
        this.position = position;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getPosition() {
        return position;
    }
}
