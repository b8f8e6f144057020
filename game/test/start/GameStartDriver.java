package start;

/**
 * The game's start (not a test): StartDriver's host part run under the game's own manifest, so it
 * launches the game's MAIN/LAUNCHER activity and saves its screen to target/screens/.
 */
public class GameStartDriver extends StartDriver {
}
