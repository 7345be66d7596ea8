package model;

/**
 * A processing scenario the core offers, as its database names it.
 */
public class Scenario {
    public String name;
    public String caption;
}
