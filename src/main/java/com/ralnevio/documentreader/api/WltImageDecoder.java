/*
 * Decodes a WLT string into an image string by calling decodeWTLtoImage on an optional decoder
 * class that is looked up by reflection. It returns null when that class is missing or when the
 * call yields anything other than a String.
 */
package com.ralnevio.documentreader.api;

import reflection.ReflectionUtils;

/**
 * Decodes WLT image data with the optional WLTDecoder library, which is looked up by reflection.
 */
public abstract class WltImageDecoder {

    public static String decodeWltToImage(String wlt) {
        final String decoderClassName = "com.ralnevio.wltdecoder.WLTDecoder";

        Class<?> decoderClass;
        try {
            decoderClass = Class.forName(decoderClassName);
        } catch (ClassNotFoundException e) {
            DocumentReaderApi.getInstance().logger.log("WLTDecoder is absent. You should include WLTDecoder to your project.");
            return null;
        }

        Object result = ReflectionUtils.invoke(decoderClass, ReflectionUtils.getMethod(decoderClass, "decodeWTLtoImage", String.class), wlt);
        return result instanceof String ? (String) result : null;
    }
}
