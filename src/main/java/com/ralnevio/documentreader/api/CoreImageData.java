/*
 * Holds one image and its capture metadata and turns it into an instance of the core library's
 * ImageResult class through reflection. The core object is created with its no-argument
 * constructor, and then each public non-final field is copied into the field of the same name on
 * the core class.
 */
package com.ralnevio.documentreader.api;

import androidx.annotation.Keep;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

class CoreImageData {
    @Keep public double exposureTime = 0;
    @Keep public int exposure = 0;
    @Keep public int iso = 0;
    @Keep public int light = 0;
    @Keep public int type;
    @Keep public int pageIndex;
    @Keep public int width;
    @Keep public int height;
    @Keep public byte[] imgBytes;

    // Copies the public non-final fields into a new core ImageResult instance.
    public Object createImageResult() {
        Class clImageResult = null;
        // When the core class is absent, this throws a NullPointerException rather than returning
        // null.
        try {
            clImageResult = Class.forName("com.ralnevio.core.ImageResult");
        } catch (ClassNotFoundException e) {
            throw new NullPointerException("Core API is absent. You should include Core API to your project.");
        }

        Object imageResult = null;
        // If instantiation fails, the error is logged and the method returns null without copying
        // any fields.
        try {
            imageResult = clImageResult.newInstance();
        } catch (InstantiationException e) {
            DocumentReaderApi.getInstance().logger.logError(e);
        } catch (IllegalAccessException e) {
            DocumentReaderApi.getInstance().logger.logError(e);
        }

        if (imageResult != null) {
            Field[] fields = getClass().getFields();
            for (Field field : fields) {
                if ((field.getModifiers() & Modifier.FINAL) == 0) {
                    try {
                        // A field with no same-named counterpart on the core class is logged and
                        // skipped, so the remaining fields are still copied.
                        Field fieldInCoreImageResult = clImageResult.getField(field.getName());
                        fieldInCoreImageResult.set(imageResult, field.get(this));
                    } catch (IllegalAccessException e) {
                        DocumentReaderApi.getInstance().logger.logError(e);
                    } catch (NoSuchFieldException e) {
                       DocumentReaderApi.getInstance().logger.logError(e);
                    }
                }
            }
        }

        return imageResult;
    }


    /**
     * Unlike createImageResult, this logs a missing class and returns null instead of throwing.
     */
    public static Class loadImageResultClass() {
        Class clImageResult = null;

        try {
            clImageResult = Class.forName("com.ralnevio.core.ImageResult");
        } catch (ClassNotFoundException e) {
            DocumentReaderApi.getInstance().logger.logError(e);
        }
        return clImageResult;
    }
}
