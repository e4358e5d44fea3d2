package eu.lorbebex.vlcaircontrol.player;

/**
 * Enum that represents player state.
 */
public enum PlayerState {
    /**
     * Possible player states, including ERROR alongside the three playback states.
     */
    PLAYING,
    STOPPED,
    PAUSED,
    ERROR
}
