/*
 * Holds three public mutable int fields, each zero until assigned.
 */
package app.text;

public class Triplet {
    public int first;
    public int second;
    public int third;
}
