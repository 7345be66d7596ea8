/*
 * Maps a key string to a string; FullscreenActivity holds one.
 */
package camera;

public interface StringLookup {

    String lookup(String key);

}
