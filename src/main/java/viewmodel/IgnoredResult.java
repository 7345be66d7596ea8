package viewmodel;

/**
 * An event of the RFID view model that the screen observes and ignores.
 */
public class IgnoredResult {
}
