/*
 * Builds the javascript: URLs that the service loads into the player page to call its playVideo
 * and setQuality functions.
 */
package com.galdanix.ncsmusic.nocopyrightsound.tiniwindown;

/**
 * The javascript: URLs that the service sends to the player page (assets/player.html).
 */
class WebCommands {

    /**
     * A low quality while nobody watches.
     */
    static String screenOffUrl() {
        return qualityUrl("small");
    }

    /**
     * The chosen quality, also sent when the page has loaded.
     */
    static String screenOnUrl() {
        return qualityUrl(QualityPreset.resolveQualityLabel());
    }

    static String playVideoUrl(String videoId, String playlistId) {
        // playVideoUrl("abc", null) gives javascript:playVideo('abc','').
        return "javascript:playVideo('" + videoId + "','" + (playlistId == null ? "" : playlistId) + "')";
    }

    private static String qualityUrl(String label) {
        return "javascript:setQuality('" + label + "')";
    }
}
