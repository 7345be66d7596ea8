package com.ralnevio.core;

/**
 * Stands in for the native core's message to and from the SDK's sender: a command code, a JSON
 * part and a binary part, copied by name to and from the SDK's RequestResponseData.
 */
public class RequestResponseData {
    public int command;
    public byte[] buffer;
    public byte[] json;
}
