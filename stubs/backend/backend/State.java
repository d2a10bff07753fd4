/*
 * Part of the backend stand-in (see Backend): all mutable data. The sections of seed.json are held
 * as fastjson JSONObjects/JSONArrays and change with the app's calls; logins (tokens), the SMS codes
 * sent and the stored files live here too. Every method is synchronized on this object, and Backend
 * runs each handler while holding the same lock.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class State {

    private final JSONObject data;
    private final File filesFolder;
    /** Current login token → user id. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    /** Token replaced by a newer login of the same user → user id (answered with -3). */
    private final Map<String, String> replacedTokens = new HashMap<String, String>();
    /** Phone → the last SMS code sent to it and not used yet. */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Phones whose SMS code passed /system/checkCode, allowed one password reset. */
    private final Set<String> checkedPhones = new HashSet<String>();
    private final Random random = new Random();

    private State(JSONObject data, File filesFolder) {
        this.data = data;
        this.filesFolder = filesFolder;
    }

    static State load() throws IOException {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("backend/seed.json is not on the class path");
        }
        String text;
        try {
            text = new String(Request.readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        State state = new State(JSON.parseObject(text, Feature.OrderedField),
                Files.createTempDirectory("backend-files").toFile());
        state.writeSeedPictures();
        return state;
    }

    // ---- sections ----

    /** A list section of the seed (created empty when the seed has none). */
    public synchronized JSONArray list(String section) {
        JSONArray list = data.getJSONArray(section);
        if (list == null) {
            list = new JSONArray();
            data.put(section, list);
        }
        return list;
    }

    /** The first record of a list section whose key has the given value (compared as text), or null. */
    public synchronized JSONObject find(String section, String key, Object value) {
        for (Object item : list(section)) {
            JSONObject record = (JSONObject) item;
            if (String.valueOf(value).equals(record.getString(key))) {
                return record;
            }
        }
        return null;
    }

    /** One more than the largest numeric "id" of a list section, as text. */
    public synchronized String nextId(String section) {
        int max = 0;
        for (Object item : list(section)) {
            max = Math.max(max, ((JSONObject) item).getIntValue("id"));
        }
        return String.valueOf(max + 1);
    }

    // ---- users and logins ----

    public synchronized JSONObject user(String phone) {
        return find("users", "phone", phone);
    }

    /** A new user as a code login creates it: no password yet, profile incomplete, not certified. */
    public synchronized JSONObject createUser(String phone) {
        JSONObject user = new JSONObject(true);
        user.put("id", nextId("users"));
        user.put("phone", phone);
        user.put("password", "");
        user.put("name", "");
        user.put("state", 0);
        user.put("userState", 0);
        user.put("checkCause", "");
        user.put("collects", new JSONArray());
        list("users").add(user);
        return user;
    }

    /** A login of this user: a fresh token; the user's older tokens now get -3 (taken over). */
    public synchronized String issueToken(String phone) {
        String userId = user(phone).getString("id");
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            if (entry.getValue().equals(userId)) {
                replacedTokens.put(entry.getKey(), userId);
            }
        }
        tokens.values().removeIf(userId::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** Swaps a current token for a fresh one of the same user; the old token is forgotten. */
    public synchronized String refreshToken(String token) {
        String userId = tokens.remove(token);
        String fresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(fresh, userId);
        return fresh;
    }

    /** Forgets the user's current token, as if the login had expired: its next call gets -4. */
    public synchronized void expireToken(String phone) {
        tokens.values().removeIf(user(phone).getString("id")::equals);
    }

    /** 200 for a current token, -3 for one replaced by a newer login, -4 for anything else. */
    public synchronized int tokenCode(String token) {
        if (token != null && tokens.containsKey(token)) {
            return 200;
        }
        return token != null && replacedTokens.containsKey(token) ? -3 : -4;
    }

    public synchronized JSONObject userOfToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : find("users", "id", userId);
    }

    // ---- SMS codes ----

    /** Makes and keeps a random 6-digit code for the phone (what the SMS would carry). */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code sent to the phone and not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the one sent to the phone; a matching code is used up. */
    public synchronized boolean useSmsCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    public synchronized void markCodeChecked(String phone) {
        checkedPhones.add(phone);
    }

    /** True once after markCodeChecked for the phone. */
    public synchronized boolean useCodeChecked(String phone) {
        return checkedPhones.remove(phone);
    }

    // ---- versions ----

    /** Makes the given version the current one for every platform; force also makes it the minimum. */
    public synchronized void publishVersion(String version, boolean force) {
        for (Object item : list("versions")) {
            JSONObject versions = (JSONObject) item;
            versions.put("current", version);
            if (force) {
                versions.put("minimum", version);
            }
        }
    }

    // ---- files ----

    /** Stores uploaded bytes under a new unique name (keeping the extension) and returns that name. */
    public synchronized String storeFile(String originalName, byte[] bytes) throws IOException {
        int dot = originalName == null ? -1 : originalName.lastIndexOf('.');
        String name = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : originalName.substring(dot));
        Files.write(new File(filesFolder, name).toPath(), bytes);
        return name;
    }

    /** Stores bytes under the given plain name (replacing a file of that name). */
    public synchronized void storeNamedFile(String name, byte[] bytes) throws IOException {
        Files.write(new File(filesFolder, name).toPath(), bytes);
    }

    /** The stored file of that name, or null. */
    public synchronized File storedFile(String name) {
        File file = new File(filesFolder, name);
        return name.contains("/") || name.contains("..") || !file.isFile() ? null : file;
    }

    /** Writes each picture of the seed's "pictures" section as a plain one-colour PNG. */
    private void writeSeedPictures() throws IOException {
        for (Object item : list("pictures")) {
            JSONObject picture = (JSONObject) item;
            BufferedImage image = new BufferedImage(picture.getIntValue("width"), picture.getIntValue("height"),
                    BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(picture.getString("color"), 16);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            Files.write(new File(filesFolder, picture.getString("name")).toPath(), png.toByteArray());
        }
    }
}
