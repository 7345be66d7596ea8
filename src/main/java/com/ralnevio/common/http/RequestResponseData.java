/*
 * Carries one command message across to the core, whose message class is reached only by
 * reflection, so that class need not be present at compile time. fromCoreData reads the three
 * fields by name. toCoreData builds a new core object and writes each instance field of this class
 * into the core field of the same name.
 */
package com.ralnevio.common.http;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/**
 * One message between the core and the SDK: a command code, a JSON part and a binary part. The
 * core's own message class (com.ralnevio.core.RequestResponseData) has the same public fields,
 * which are copied by name both ways.
 */
public class RequestResponseData {
    public static final String CORE_CLASS_NAME = "com.ralnevio.core.RequestResponseData";

    public int command;
    public byte[] buffer;
    public byte[] json;

    public String getJsonString() {
        return json == null ? null : new String(json, StandardCharsets.UTF_8);
    }

    /**
     * Takes the command, buffer and json fields of the core's message.
     */
    public void fromCoreData(Object coreData) {
        // A null message leaves this object's fields as they were.
        if (coreData == null)
            return;
        try {
            Class clazz = coreData.getClass();
            command = clazz.getField("command").getInt(coreData);
            buffer = (byte[]) clazz.getField("buffer").get(coreData);
            json = (byte[]) clazz.getField("json").get(coreData);
        } catch (ReflectiveOperationException e) {
            // An object that lacks one of the three public fields ends up here and is reported as
            // not being a core message.
            throw new IllegalArgumentException("Not a core message: " + coreData.getClass(), e);
        }
    }

    /**
     * A new core message holding this one's fields.
     */
    public Object toCoreData() {
        try {
            Class clazz = Class.forName(CORE_CLASS_NAME);
            Object coreData = clazz.getDeclaredConstructor().newInstance();
            for (Field field : RequestResponseData.class.getFields()) {
                // Static fields such as CORE_CLASS_NAME are skipped. The byte arrays are assigned,
                // not copied, so both messages share the same arrays.
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()))
                    clazz.getField(field.getName()).set(coreData, field.get(this));
            }
            return coreData;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Core API is absent. You should include Core API to your project.", e);
        }
    }
}
