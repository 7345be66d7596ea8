/*
 * Carries one chip-reading notification from the core as two plain public ints, with no logic.
 */
package model;

/**
 * A notification the core sends while reading the chip: a code and its value.
 */
public class RfidNotification {
    public int code;
    public int value;
}
