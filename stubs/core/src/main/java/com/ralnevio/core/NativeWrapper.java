/*
 * Keeps one shared instance, created by initNativeWrapper, whose fields carry state from call to
 * call: the paths set by the licence command or by the database command's initParam, the page list
 * that recognition fills from currentPage on, and the open transaction with its item count and
 * byte total. Both Process methods and ReadRFID are synchronized, so calls on the instance run one
 * at a time. Before a licence call gives internalPath, no database is found, so any non-empty
 * scenario counts as not installed and a done recognition carries onlineData. ReadRFID needs
 * SetSender first; without a sender it answers error 5.
 */
package com.ralnevio.core;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native recognition core (com.ralnevio.core.NativeWrapper), which is not
 * served anywhere. The SDK reaches it only by reflection, through CoreWrapper. Every answer is
 * computed from what it is given:
 * <ul>
 * <li>12100 licence: scenarios from the installed database (internalPath/db.dat, JSON with
 * "version" and "scenarios"), core info from the resource data (resource.dat, JSON) and the
 * database. The licence is always refused, whatever it holds. Here and at 12109, a downloaded
 * database waiting in internalPath/update/db.dat first replaces db.dat.</li>
 * <li>12109 database: whether a download is needed, comparing the installed db.dat with the
 * description's "hash_sha" (SHA-256), or with nothing when there is no description.</li>
 * <li>12101 frame / 12104 image: the document found in the pixels (DocumentLocator), or the
 * corners of the crop the user set; the session's pages accumulate until a new session.</li>
 * <li>12105 new session (log folder), 12106 next page, 12107 shutdown, 12125 backend transaction
 * (a new session with its log folder), 12121 package data, 12122 package end (the transaction
 * stays open for the next package), 12522 TCC parameters.</li>
 * <li>ReadRFID: reads the chip through the SDK's sender (APDUs, command 100), notifying the
 * progress (command 101), and answers the issuing state and MRZ from DG1.</li>
 * </ul>
 */
public class NativeWrapper {
    public static final String LICENCE_REFUSED = "The licence is refused: this core accepts no licence";
    private static NativeWrapper instance;

    public boolean logsEnabled;
    public final List<PKDCertificate> certificates = new ArrayList<>();
    public JSONObject tccParams;
    public Object sender;
    private String externalPath;
    private String internalPath;
    private final List<JSONObject> pages = new ArrayList<>();
    private int currentPage;
    private String transactionId;
    private int itemCount;
    private long totalSize;

    public static Object initNativeWrapper() {
        if (instance == null)
            instance = new NativeWrapper();
        return instance;
    }

    public static NativeWrapper getNativeWrapper() {
        return instance;
    }

    public void setEnableLogs(boolean enabled) {
        logsEnabled = enabled;
    }

    public void SetSender(Object sender) {
        this.sender = sender;
    }

    public void AddPKDCertificates(PKDCertificate[] added) {
        certificates.addAll(Arrays.asList(added));
    }

    public void ClearPKDCertificates() {
        certificates.clear();
    }

    public synchronized String Process(Context context, int command, byte[] data, String params) {
        log("Process " + command);
        try {
            JSONObject request = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
            switch (command) {
                case 12100:
                    return licence(data, request);
                case 12101:
                case 12104:
                    return recognize(command, new DocumentLocator[]{pixels(data, request)}, new int[]{light(request)}, request);
                case 12105:
                    return newSession();
                case 12106:
                    currentPage = foundPages();
                    return "";
                case 12107:
                    pages.clear();
                    currentPage = 0;
                    transactionId = null;
                    return null;
                case 12109:
                    return database(request);
                case 12121:
                    return addData(data, request);
                case 12122:
                    return finalizePackage();
                case 12125:
                    return startTransaction();
                case 12522:
                    return tcc(request);
                default:
                    return error(1, "Unknown command " + command);
            }
        } catch (JSONException e) {
            return error(400, "The parameters are not JSON: " + e.getMessage());
        }
    }

    public synchronized String Process(Context context, int command, ImageResult[] images, String params, byte[] extra) {
        log("Process " + command + " with " + images.length + " images");
        try {
            JSONObject request = new JSONObject(params);
            DocumentLocator[] locators = new DocumentLocator[images.length];
            int[] lights = new int[images.length];
            for (int i = 0; i < images.length; i++) {
                locators[i] = DocumentLocator.fromPixels(images[i].imgBytes, images[i].width, images[i].height);
                lights[i] = images[i].light == 0 ? 6 : images[i].light;
            }
            return recognize(command, locators, lights, request);
        } catch (JSONException e) {
            return error(400, "The parameters are not JSON: " + e.getMessage());
        }
    }

    private String licence(byte[] resources, JSONObject request) throws JSONException {
        externalPath = request.optString("externalPath", null);
        internalPath = request.optString("internalPath", null);
        installUpdate();
        JSONObject database = installedDatabase();
        JSONArray scenarios = new JSONArray();
        JSONArray listed = database != null ? database.optJSONArray("scenarios") : null;
        for (int i = 0; listed != null && i < listed.length(); i++)
            scenarios.put(listed.get(i).toString());
        JSONObject coreInfo = new JSONObject();
        if (resources != null)
            coreInfo.put("resources", new JSONObject(new String(resources, StandardCharsets.UTF_8)));
        if (database != null)
            coreInfo.put("database", new JSONObject().put("version", database.opt("version")).put("scenarios", scenarios.length()));
        return new JSONObject()
                .put("scenario", scenarios)
                .put("license", new JSONObject().put("status", false).put("message", LICENCE_REFUSED)
                        .put("errorCode", 13).put("showLogo", true).put("info", new JSONObject().put("rfid", false)))
                .put("initialized", new JSONObject().put("rfid", true))
                .put("coreInfo", coreInfo)
                .toString();
    }

    private String database(JSONObject request) throws JSONException {
        JSONObject init = request.optJSONObject("initParam");
        if (init != null) {
            externalPath = init.optString("externalPath", externalPath);
            internalPath = init.optString("internalPath", internalPath);
        }
        installUpdate();
        String installedHash = internalPath == null ? null : sha256(new File(internalPath, "db.dat"));
        String wanted = request.optString("hash_sha", null);
        JSONObject answer = new JSONObject()
                .put("downloadDbJson", installedHash == null || (wanted != null && !wanted.equalsIgnoreCase(installedHash)));
        if (request.has("url"))
            answer.put("url", request.getString("url")).put("hash_sha", wanted);
        return answer.toString();
    }

    /**
     * A downloaded database waiting in internalPath/update/db.dat replaces the installed db.dat.
     */
    private void installUpdate() {
        if (internalPath != null && new File(internalPath, "update/db.dat").renameTo(new File(internalPath, "db.dat")))
            log("Installed the downloaded database");
    }

    private JSONObject installedDatabase() {
        if (internalPath == null)
            return null;
        try (InputStream in = new FileInputStream(new File(internalPath, "db.dat"))) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            log("No database: " + e);
            return null;
        }
    }

    private static DocumentLocator pixels(byte[] data, JSONObject request) {
        String image = request.optString("image", null);
        if (image != null)
            return DocumentLocator.decode(Base64.getDecoder().decode(image));
        JSONObject frame = request.optJSONObject("frame");
        return frame == null ? null : DocumentLocator.fromPixels(data, frame.optInt("width"), frame.optInt("height"));
    }

    private static int light(JSONObject request) {
        JSONObject frame = request.optJSONObject("frame");
        int light = frame != null ? frame.optInt("light") : 0;
        return light == 0 ? 6 : light;
    }

    /**
     * A frame (12101) is done when it shows a document, else the SDK is to send more frames
     * (action 1); an image (12104) is always done. A done recognition of a scenario that the
     * installed database lacks leaves it to the online service: "onlineData" maps the scenario to
     * the encoded image (the one given, or the first image as PNG).
     */
    private String recognize(int command, DocumentLocator[] images, int[] lights, JSONObject request) throws JSONException {
        JSONObject processParam = request.optJSONObject("processParam");
        JSONObject config = request.optJSONObject("config");
        JSONObject crop = processParam != null ? processParam.optJSONObject("cropPosition") : null;
        boolean withImages = processParam != null && processParam.optBoolean("manualCrop");
        boolean found = false;
        for (int i = 0; i < images.length; i++) {
            DocumentLocator image = images[i];
            if (image == null)
                return error(400, "The image cannot be read");
            JSONObject position = crop != null
                    ? image.quad(corner(crop, "topLeft"), corner(crop, "topRight"), corner(crop, "bottomLeft"), corner(crop, "bottomRight"))
                    : image.locate(config != null ? config.optInt("minDocSize") : 0);
            JSONObject page = new JSONObject().put("light", lights[i]);
            if (position != null)
                page.put("position", position);
            if (withImages)
                page.put("image", image.toPngBase64());
            int index = currentPage + i;
            while (pages.size() <= index)
                pages.add(new JSONObject());
            pages.set(index, page);
            found |= position != null;
        }
        JSONArray positions = new JSONArray(), status = new JSONArray(), pageImages = new JSONArray();
        for (int p = 0; p < pages.size(); p++) {
            JSONObject page = pages.get(p);
            JSONObject position = page.optJSONObject("position");
            if (position != null)
                positions.put(new JSONObject(position.toString()).put("page_idx", p));
            status.put(new JSONObject().put("type", 0).put("page_idx", p).put("result", position != null ? 1 : 0));
            if (page.has("image"))
                pageImages.put(new JSONObject().put("fieldType", 207).put("source", 1).put("page_idx", p)
                        .put("light", page.optInt("light")).put("image", page.getString("image")));
        }
        JSONObject results = new JSONObject()
                .put("documentPosition", positions)
                .put("status", status)
                .put("images", pageImages)
                .put("processingStatus", new JSONObject().put("pageInfo", new JSONObject().put("processedCount", foundPages())))
                .put("morePagesAvailable", 0);
        int action = command == 12101 && !found ? 1 : 0;
        String scenario = processParam != null ? processParam.optString("scenario") : "";
        if (action == 0 && !scenario.isEmpty() && !installedScenarios().contains(scenario))
            results.put("onlineData", new JSONObject().put(scenario, request.has("image") ? request.getString("image") : images[0].toPngBase64()));
        return new JSONObject().put("action", action).put("results", results).toString();
    }

    /**
     * The names of the installed database's scenarios; what this core can complete itself.
     */
    private List<String> installedScenarios() {
        List<String> names = new ArrayList<>();
        JSONObject database = installedDatabase();
        JSONArray listed = database != null ? database.optJSONArray("scenarios") : null;
        for (int i = 0; listed != null && i < listed.length(); i++) {
            JSONObject entry = listed.optJSONObject(i);
            names.add(entry != null ? entry.optString("name") : listed.optString(i));
        }
        return names;
    }

    private static int[] corner(JSONObject crop, String name) {
        JSONObject point = crop.optJSONObject(name);
        return point == null ? new int[2] : new int[]{point.optInt("x"), point.optInt("y")};
    }

    private int foundPages() {
        int count = 0;
        for (JSONObject page : pages)
            if (page.has("position"))
                count++;
        return count;
    }

    private String newSession() throws JSONException {
        return new JSONObject().put("sessionLogFolder", sessionLogFolder()).toString();
    }

    /**
     * A new session: no pages, and a new log folder, whose path is returned.
     */
    private String sessionLogFolder() {
        pages.clear();
        currentPage = 0;
        File base = externalPath != null ? new File(externalPath) : new File(System.getProperty("java.io.tmpdir"));
        File folder = new File(base, "logs/" + UUID.randomUUID());
        folder.mkdirs();
        return folder.getPath();
    }

    private String startTransaction() throws JSONException {
        String folder = sessionLogFolder();
        transactionId = UUID.randomUUID().toString();
        itemCount = 0;
        totalSize = 0;
        return new JSONObject().put("action", 0).put("transactionId", transactionId).put("sessionLogFolder", folder).toString();
    }

    private String addData(byte[] data, JSONObject request) throws JSONException {
        if (transactionId == null)
            return error(2, "No backend transaction is open");
        if (data == null || request.optLong("sizeBytes", -1) != data.length)
            return error(3, "The data does not have the size given");
        itemCount++;
        totalSize += data.length;
        return new JSONObject().put("action", 0).toString();
    }

    private String finalizePackage() throws JSONException {
        if (transactionId == null)
            return error(2, "No backend transaction is open");
        String answer = new JSONObject().put("action", 0).put("transactionId", transactionId)
                .put("itemCount", itemCount).put("totalSize", totalSize).toString();
        // The transaction stays open for the session's next package.
        itemCount = 0;
        totalSize = 0;
        return answer;
    }

    private String tcc(JSONObject request) throws JSONException {
        JSONObject params = request.optJSONObject("tccParams");
        if (params == null)
            return error(4, "No TCC parameters");
        tccParams = params;
        return new JSONObject().put("action", 0).toString();
    }

    public synchronized String ReadRFID(String params) {
        log("ReadRFID");
        try {
            if (sender == null)
                return error(5, "No sender to reach the chip");
            byte[] reply = apdu(new byte[]{0x00, (byte) 0xA4, 0x04, 0x0C, 0x07, (byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01});
            if (!ok(reply))
                return chipError(reply);
            notify(6, 10);
            byte[] com = readFile(0x011E);
            if (com == null)
                return chipError(lastReply);
            notify(24, 50);
            byte[] groups = find(com, 0x5C);
            String mrz = null;
            if (groups != null && indexOf(groups, (byte) 0x61) >= 0) {
                byte[] dg1 = readFile(0x0101);
                byte[] value = dg1 == null ? null : find(dg1, 0x5F1F);
                mrz = value == null ? null : new String(value, StandardCharsets.US_ASCII);
            }
            notify(128, 100);
            JSONArray text = new JSONArray();
            if (mrz != null && mrz.length() >= 5) {
                text.put(new JSONObject().put("fieldType", 1).put("value", mrz.substring(2, 5).replace("<", "")));
                text.put(new JSONObject().put("fieldType", 51).put("value", mrz));
            }
            return new JSONObject().put("action", 0)
                    .put("results", new JSONObject().put("rfidResultCode", 1).put("text", text)).toString();
        } catch (JSONException e) {
            return error(400, e.getMessage());
        }
    }

    private String chipError(byte[] reply) throws JSONException {
        int sw = reply == null || reply.length < 2 ? 0 : ((reply[reply.length - 2] & 0xFF) << 8) | (reply[reply.length - 1] & 0xFF);
        return new JSONObject().put("action", 4)
                .put("error", new JSONObject().put("code", sw).put("message", reply == null ? "The chip does not answer" : "The chip refused: " + Integer.toHexString(sw)))
                .put("results", new JSONObject().put("rfidResultCode", sw)).toString();
    }

    /**
     * The file's content: SELECT by file id, then READ BINARY until the chip gives less than asked.
     */
    private byte[] readFile(int fileId) {
        if (!ok(apdu(new byte[]{0x00, (byte) 0xA4, 0x02, 0x0C, 0x02, (byte) (fileId >> 8), (byte) fileId})))
            return null;
        byte[] content = new byte[0];
        while (true) {
            byte[] reply = apdu(new byte[]{0x00, (byte) 0xB0, (byte) (content.length >> 8), (byte) content.length, (byte) 0xE0});
            if (!ok(reply))
                return content.length > 0 ? content : null;
            byte[] chunk = Arrays.copyOf(reply, reply.length - 2);
            byte[] joined = Arrays.copyOf(content, content.length + chunk.length);
            System.arraycopy(chunk, 0, joined, content.length, chunk.length);
            content = joined;
            if (chunk.length < 0xE0)
                return content;
        }
    }

    private static boolean ok(byte[] reply) {
        return reply != null && reply.length >= 2 && reply[reply.length - 2] == (byte) 0x90 && reply[reply.length - 1] == 0;
    }

    /**
     * The value of the first TLV of that tag, searched through constructed TLVs too.
     */
    private static byte[] find(byte[] data, int wanted) {
        int i = 0;
        while (i < data.length) {
            int tag = data[i] & 0xFF;
            boolean constructed = (tag & 0x20) != 0;
            if ((tag & 0x1F) == 0x1F && i + 1 < data.length)
                tag = (tag << 8) | (data[++i] & 0xFF);
            if (++i >= data.length)
                return null;
            int length = data[i] & 0xFF;
            if (length == 0x81) {
                length = data[++i] & 0xFF;
            } else if (length == 0x82) {
                length = ((data[i + 1] & 0xFF) << 8) | (data[i + 2] & 0xFF);
                i += 2;
            }
            i++;
            if (i + length > data.length)
                return null;
            byte[] value = Arrays.copyOfRange(data, i, i + length);
            if (tag == wanted)
                return value;
            if (constructed) {
                byte[] inner = find(value, wanted);
                if (inner != null)
                    return inner;
            }
            i += length;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte b) {
        for (int i = 0; i < data.length; i++)
            if (data[i] == b)
                return i;
        return -1;
    }

    /**
     * The chip's last answer (null when it gave none), whose status word a failed reading reports.
     */
    private byte[] lastReply;

    private byte[] apdu(byte[] command) {
        RequestResponseData answer = send(100, command, null);
        lastReply = answer == null || answer.command != 0 ? null : answer.buffer;
        return lastReply;
    }

    private void notify(int code, int value) throws JSONException {
        send(101, null, new JSONObject().put("code", code).put("value", value).toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Hands a message to the SDK's sender; null when it gives no answer.
     */
    private RequestResponseData send(int command, byte[] buffer, byte[] json) {
        RequestResponseData message = new RequestResponseData();
        message.command = command;
        message.buffer = buffer;
        message.json = json;
        try {
            Method send = sender.getClass().getMethod("send", Object.class);
            send.setAccessible(true);
            Object answer = send.invoke(sender, message);
            if (answer == null)
                return null;
            RequestResponseData reply = new RequestResponseData();
            reply.command = answer.getClass().getField("command").getInt(answer);
            reply.buffer = (byte[]) answer.getClass().getField("buffer").get(answer);
            reply.json = (byte[]) answer.getClass().getField("json").get(answer);
            return reply;
        } catch (ReflectiveOperationException e) {
            log("Sender failed: " + e);
            return null;
        }
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("action", 4).put("error", new JSONObject().put("code", code).put("message", message)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(File file) {
        if (!file.exists())
            return null;
        try (InputStream in = new FileInputStream(file)) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(readAll(in)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0)
            out.write(buffer, 0, count);
        return out.toByteArray();
    }

    private void log(String message) {
        if (logsEnabled)
            System.out.println("[core] " + message);
    }
}
