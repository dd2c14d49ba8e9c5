// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.mediasession.MediaSession.
package mozilla.components.concept.engine.mediasession

/** Media playing in a page. */
class MediaSession {
    /** Whether the media plays, is paused or stopped. */
    enum class PlaybackState { UNKNOWN, PLAYING, PAUSED, STOPPED }
}
