package eu.lorbebex.vlcaircontrol.listeners;

/**
 * Playback commands an implementer must support: play, pause and stop.
 */
public interface PlayerControls {
    public void play();
    public void pause();
    public void stop();
}
