/*
 * Forwards document processing, RFID reading, certificate management, logging and network sending
 * to the core library's NativeWrapper, which it reaches only by reflection. Each operation
 * resolves the current native wrapper through getNativeWrapper, looks up a method by name and
 * exact parameter types, and invokes it. A single wrapper is kept in the static instance field:
 * ensureInstance creates it, which runs the core's initNativeWrapper, and resetInstance drops it
 * so the next ensureInstance initializes again. Certificates and images are first copied into
 * core-side classes field by field, and the sender callback is wrapped so the core exchanges plain
 * Objects.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONException;

import reflection.ReflectionUtils;

public class CoreWrapper {
    /**
     * Kept from code shrinking, this is the application-side sender that takes a request and
     * returns the response as RequestResponseData.
     */
    @Keep public interface DataTransceiver {
        RequestResponseData send(RequestResponseData data) throws JSONException;
    }

    /**
     * Core-facing form of the sender, typed with Object so the core needs no API classes;
     * setSender adapts a DataTransceiver to it.
     */
    @Keep public interface DataTransceiverWrapper {
        Object send(Object data) throws JSONException;
    }

    public final String nativeWrapperClassName = "com.ralnevio.core.NativeWrapper";

    /**
     * Creating the wrapper runs the core's static initNativeWrapper, and a missing core class or a
     * null result throws NullPointerException, so no instance exists unless initialization
     * succeeded.
     */
    public CoreWrapper() {
        Class clNativeWrapper = null;
        try {
            clNativeWrapper = Class.forName(nativeWrapperClassName);
        } catch (ClassNotFoundException e) {
            throw new NullPointerException("Core API is absent. You should include Core API to your project.");
        }

        Method method = ReflectionUtils.getStaticMethod(clNativeWrapper, "initNativeWrapper");
        final Object initialized = ReflectionUtils.invoke(null, method);

        if (initialized == null) {
            throw new NullPointerException("Core was not initialized. API and Core versions are not compatible");
        }
    }

    public static CoreWrapper instance;

    /**
     * Returns null until ensureInstance has run, and again after resetInstance.
     */
    public static CoreWrapper getInstance() {
        return instance;
    }

    public static void ensureInstance() {
        if (instance == null) {
            instance = new CoreWrapper();
        }
    }

    public static void resetInstance() {
        instance = null;
    }

    public void addPkdCertificates(List<PKDCertificate> certificates) {
        // The array's element type is the core PKDCertificate class, so its runtime class matches
        // the AddPKDCertificates parameter looked up below; an empty list passes an empty array.
        Object[] coreCerts = (Object[]) Array.newInstance(loadPkdCertificateClass(),certificates.size());
        for (int i = 0; i < certificates.size(); i++) {
            Array.set(coreCerts, i, toCoreCertificate(certificates.get(i)));
        }

        Object nativeWrapper = getNativeWrapper();
        Method method = ReflectionUtils.getMethod(nativeWrapper, "AddPKDCertificates", new Class[]{coreCerts.getClass()});
        ReflectionUtils.invoke(nativeWrapper, method, new Object[]{coreCerts});
    }

    public static Class loadPkdCertificateClass() {
        Class clCertificate = null;

        try {
            clCertificate = Class.forName("com.ralnevio.core.PKDCertificate");
        } catch (ClassNotFoundException e) {
            DocumentReaderApi.getInstance().logger.logError(e);
        }
        return clCertificate;
    }

    // Copies the public non-final fields into a new core PKDCertificate instance.
    public static Object toCoreCertificate(PKDCertificate pkdCertificate) {
        Class clCertificate = loadPkdCertificateClass();

        Object certificate = null;
        try {
            certificate = clCertificate.newInstance();
        } catch (InstantiationException e) {
            DocumentReaderApi.getInstance().logger.logError(e);
        } catch (IllegalAccessException e) {
            DocumentReaderApi.getInstance().logger.logError(e);
        }

        // Only public non-final fields are copied, matched by name, and a field missing on the
        // core side is logged and skipped. A failed instantiation returns null.
        if (certificate != null) {
            Field[] fields = pkdCertificate.getClass().getFields();
            for (Field field : fields) {
                if ((field.getModifiers() & Modifier.FINAL) == 0) {
                    try {
                        Field fieldInCoreCertificate = clCertificate.getField(field.getName());
                        fieldInCoreCertificate.set(certificate, field.get(pkdCertificate));
                    } catch (IllegalAccessException e) {
                        DocumentReaderApi.getInstance().logger.logError(e);
                    } catch (NoSuchFieldException e) {
                        DocumentReaderApi.getInstance().logger.logError(e);
                    }
                }
            }
        }
        return certificate;
    }

    public void clearPkdCertificates() {
        Object nativeWrapper = getNativeWrapper();
        Method method = ReflectionUtils.getMethod(nativeWrapper, "ClearPKDCertificates");
        ReflectionUtils.invoke(nativeWrapper, method);
    }

    public String process(int command, byte[] imgBytes, String procParams) {
        // Delegates with a null Context.
        return processWithContext(null, command, imgBytes, procParams);
    }

    public String readRfid(String procParams) {
        Object nativeWrapper = getNativeWrapper();
        Method method = ReflectionUtils.getMethod(nativeWrapper, "ReadRFID", new Class[]{String.class});
        return (String) ReflectionUtils.invoke(nativeWrapper, method, procParams);
    }

    public String processWithContext(Context context, int command, byte[] imgBytes, String procParams) {
        Object nativeWrapper = getNativeWrapper();
        // Selects the four-argument Process overload by its exact parameter types.
        Method method = ReflectionUtils.getMethod(nativeWrapper, "Process", new Class[]{Context.class, int.class, byte[].class, String.class});
        return (String) ReflectionUtils.invoke(nativeWrapper, method, context, command, imgBytes, procParams);
    }

    public String processImages(int command, CoreImageData[] images, String procParams) {
        Class clImageResult = CoreImageData.loadImageResultClass();
        Object imageResults = Array.newInstance(clImageResult, images.length);
        for (int i = 0; i < images.length; i++) {
            Array.set(imageResults, i, images[i].createImageResult());
        }

        Object nativeWrapper = getNativeWrapper();
        // Selects the five-argument Process overload, passing a null Context and a null trailing
        // byte array, after each CoreImageData has been converted.
        Method method = ReflectionUtils.getMethod(nativeWrapper, "Process", new Class[]{Context.class, int.class, imageResults.getClass(), String.class, byte[].class});
        return (String) ReflectionUtils.invoke(nativeWrapper, method, null, command, imageResults, procParams, null);
    }

    public void setSender(final DataTransceiver transceiver) {
        final Object nativeWrapper = getNativeWrapper();
        Method method = ReflectionUtils.getMethod(nativeWrapper, "SetSender", new Class[]{Object.class});
        // Each core request is copied into a RequestResponseData and passed to the given
        // transceiver, and its reply is converted back with toCoreData. A JSONException from
        // either step propagates to the core.
        ReflectionUtils.invoke(nativeWrapper, method, new Object[] {new DataTransceiverWrapper() {
            @Override
            public Object send(Object coreData) throws JSONException {
                RequestResponseData requestData = new RequestResponseData();
                requestData.fromCoreData(coreData);
                return transceiver.send(requestData).toCoreData();
            }
        }});
    }

    /**
     * The wrapper is looked up on each call rather than cached, and a missing core class or a null
     * wrapper throws NullPointerException.
     */
    public final Object getNativeWrapper() {
        Class clNativeWrapper = null;
        try {
            clNativeWrapper = Class.forName(nativeWrapperClassName);
        } catch (ClassNotFoundException e) {
            throw new NullPointerException("Core API is absent. You should include Core API to your project.");
        }

        Method method = ReflectionUtils.getStaticMethod(clNativeWrapper, "getNativeWrapper");
        Object nativeWrapper = ReflectionUtils.invoke(null, method);

        if (nativeWrapper == null) {
            throw new NullPointerException("API and Core versions are not compatible");
        }

        return nativeWrapper;
    }

    public void setLogsEnabled(boolean logsEnabled) {
        Object nativeWrapper = getNativeWrapper();
        Method method = ReflectionUtils.getMethod(nativeWrapper, "setEnableLogs", new Class[]{boolean.class});
        ReflectionUtils.invoke(nativeWrapper, method, logsEnabled);
    }
}
