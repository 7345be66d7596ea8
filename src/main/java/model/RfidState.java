package model;

/**
 * The chip-reading settings of the reader; a fresh one holds the defaults.
 */
public class RfidState {
}
