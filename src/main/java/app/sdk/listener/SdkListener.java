/*
 * Sends requests to the game server and applies the answers to the GameState. send and sendLog
 * build alternating key/value lists, and post queues them on one daemon worker. request then runs
 * exchange and, on code "000", calls apply to write the answer into the GameState before notifying
 * the callback. A failed controller request stores its values for resend and builds a
 * MessageDialog from the answer code. MenuController.showDialog then reports that dialog through
 * onNetError, all on the worker thread. failedId and failedValues are the only state shared
 * between caller threads and the worker.
 */
package app.sdk.listener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.achieve.AchieveInfo;
import app.sdk.GameState;
import app.sdk.SdkController;
import app.sdk.config.AppConfig;
import app.sdk.config.ServerConfig;
import app.sdk.core.model.EventState;
import app.sdk.core.model.GameEventListener;
import app.sdk.core.model.UrlEntry;
import app.sdk.core.net.NetError;
import app.sdk.model.MessageDialog;
import sdk.api.data.item.ItemInfo;

import net.arukin.unikinsdk.util.DebugLog;

/**
 * The request layer: each request is an HTTP POST of form-encoded values (id, user, mode, event,
 * state and the request's own values) to http://host/sdk; the answer is form-encoded too, with
 * code "000" on success, else code, title and message. Requests run one at a time on a worker
 * thread. A controller request ends in onNetResult, or in onNetError after the error dialog's
 * content is set (resend repeats the last failed one); a play log send (7001 controls, 7002
 * evaluations) only reports its failure.
 */
public class SdkListener {
    /**
     * Used for both the connect timeout and the read timeout, so one request can wait about twenty
     * seconds before it fails.
     */
    private static final int TIMEOUT_MS = 10000;

    private final SdkController controller;
    private final GameState gameState;
    /**
     * One thread runs requests strictly in submission order, so an answer is applied before the
     * next queued request starts. Daemon threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            final Thread thread = new Thread(r, "SdkListener");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Zero means no controller request has failed yet. These fields are volatile because the
     * worker writes them and resend reads them on the caller's thread.
     */
    private volatile int failedId;
    private volatile String[] failedValues;

    public SdkListener(SdkController controller, GameState gameState) {
        this.controller = controller;
        this.gameState = gameState;
    }

    /** Sends request id with the values it takes from the controller. */
    public void send(int id) {
        final ArrayList<String> values = new ArrayList<String>();
        // These five pairs lead every controller request. Their values are read on the caller's
        // thread when send is called, not when the worker runs. A null user id is left out by
        // encode.
        add(values, "id", String.valueOf(id), "user", controller.getUserId(), "mode", String.valueOf(gameState.getGameMode()),
                "event", String.valueOf(gameState.getEventId()), "state", String.valueOf(gameState.getSessionCode()));
        // Only 1000, 2000 and 3002 add pairs of their own. Every other id, for example 6000, 6001,
        // 6002, 3001 or 15000, sends the five common pairs alone.
        switch (id) {
            case 1000:
                add(values, "ver", AppConfig.version);
                break;
            case 2000:
                // The int arrays travel as comma lists, so {3,1,4} becomes "3,1,4" and a null
                // array becomes "".
                add(values, "coin", String.valueOf(controller.getPlayCount()), "game", String.valueOf(controller.getNowGame()),
                        "in", String.valueOf(controller.getPlayIn()), "out", String.valueOf(controller.getPlayOut()),
                        "set", String.valueOf(controller.getGameSetNum()), "data", join(controller.getPlayData()),
                        "dirs", join(controller.getDirections()));
                break;
            case 3002:
                add(values, "items", join(controller.getReservedItems()));
                break;
        }
        post(id, values.toArray(new String[values.size()]), false);
    }

    /** Sends the last failed controller request again, as it was (the "204" answer asks for this). */
    public void resend() {
        // The request is repeated with the exact stored values, including the old session code,
        // and not rebuilt from the current state.
        if (failedId != 0) {
            gameState.addRetry();
            post(failedId, failedValues, false);
        }
    }

    /** Sends a play log (7001 or 7002) in the background. */
    public void sendLog(int id, String[] logValues) {
        // A log carries only id, user and state, with no mode or event. logValues must alternate
        // key and value; a trailing key without a value is dropped by encode.
        final ArrayList<String> values = new ArrayList<String>();
        add(values, "id", String.valueOf(id), "user", controller.getUserId(), "state", String.valueOf(gameState.getSessionCode()));
        add(values, logValues);
        post(id, values.toArray(new String[values.size()]), true);
    }

    private void post(final int id, final String[] values, final boolean background) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request(id, values, background);
            }
        });
    }

    private void request(int id, String[] values, boolean background) {
        // answer stays null when the connection, the HTTP status or the read fails. The
        // IOException is logged and then treated like an error answer.
        Map<String, String> answer = null;
        try {
            answer = exchange(encode(values));
        } catch (IOException ex) {
            DebugLog.log("request " + id + " failed: " + ex);
        }
        final GameEventListener callback = controller.getCallback();
        // With no callback the answer is discarded before apply, so the GameState is not updated
        // and no failure is recorded for resend.
        if (callback == null) {
            return;
        }
        // apply runs before onNetResult, so the callback already sees the updated GameState. A
        // background success is applied silently.
        if (answer != null && "000".equals(answer.get("code"))) {
            apply(id, answer);
            if (!background) {
                callback.onNetResult();
            }
            return;
        }
        // A failed log is not stored, so resend still repeats the last failed controller request.
        if (background) {
            callback.onNetError(new NetError(id, true));
            return;
        }
        // failedValues is written before the volatile failedId. A thread that sees the new id in
        // resend therefore also sees the matching values.
        failedValues = values;
        failedId = id;
        final MessageDialog dialog = new MessageDialog();
        // Without an answer the dialog gets a fixed title and message, buttons {1 retry, 0 exit},
        // result 5 and an empty code.
        if (answer == null) {
            dialog.setContent("通信エラー", "通信に失敗しました。", 2, 5, "", 1);
        } else {
            final String code = answer.get("code");
            // "202" gives one home button {2} with result 1. "204" gives {4 resend, 0 exit} with
            // result 5. Any other code gives {1, 0} with result 5.
            if ("202".equals(code)) {
                dialog.setContent(answer.get("title"), answer.get("message"), 1, 1, code, 2);
            } else if ("204".equals(code)) {
                dialog.setContent(answer.get("title"), answer.get("message"), 2, 5, code, 4);
            } else {
                dialog.setContent(answer.get("title"), answer.get("message"), 2, 5, code, 1);
            }
        }
        // The content must be stored first, because showDialog triggers onNetError and the
        // controller reads the dialog from there.
        controller.getMenuController().setDialogData(dialog);
        controller.getMenuController().showDialog(id);
    }

    private void apply(int id, Map<String, String> answer) {
        // state and set are taken from any successful answer that has them, whatever the request
        // id.
        if (answer.containsKey("state")) {
            gameState.setSessionCode(Integer.parseInt(answer.get("state")));
        }
        if (answer.containsKey("set")) {
            gameState.setSetNum(Integer.parseInt(answer.get("set")));
        }
        switch (id) {
            case 1000:
                gameState.setUserName(answer.get("name"));
                gameState.setSoundPack(Integer.parseInt(answer.get("soundpack")));
                controller.refreshEventState();
                break;
            case 2000:
                gameState.setCoins(Integer.parseInt(answer.get("total")));
                // count reads "achieve.n"; with achieve.n=2, achieve.0.* and achieve.1.* are
                // appended in that order. Existing queued messages stay.
                for (int i = 0; i < count(answer, "achieve"); i++) {
                    final AchieveInfo info = new AchieveInfo();
                    info.setRank(Integer.parseInt(answer.get("achieve." + i + ".rank")));
                    info.setMessage(answer.get("achieve." + i + ".message"));
                    gameState.getMessageList().add(info);
                }
                break;
            case 3001: {
                // A missing "item.n" gives an empty array, which replaces any earlier item list.
                final ItemInfo[] items = new ItemInfo[count(answer, "item")];
                for (int i = 0; i < items.length; i++) {
                    final String p = "item." + i + ".";
                    final ItemInfo item = new ItemInfo();
                    item.id = Integer.parseInt(answer.get(p + "id"));
                    item.count = Integer.parseInt(answer.get(p + "count"));
                    item.name = answer.get(p + "name");
                    item.description = answer.get(p + "description");
                    item.paramTypes = ints(answer.get(p + "paramtypes"));
                    item.paramString = answer.get(p + "param");
                    item.category = Integer.parseInt(answer.get(p + "category"));
                    item.slot = Integer.parseInt(answer.get(p + "slot"));
                    item.priority = Integer.parseInt(answer.get(p + "priority"));
                    item.usablePositions = ints(answer.get(p + "positions"));
                    item.imageUrl = answer.get(p + "image");
                    items[i] = item;
                }
                gameState.setItems(items);
                break;
            }
            case 6000:
                if (answer.containsKey("edesc")) {
                    // The presence of "edesc" decides whether an event exists, and only "eready"
                    // equal to "1" marks the notice ready. The play state must already be set,
                    // because loadEvent is called on it.
                    gameState.setEventState(new EventState(answer.get("etitle"), answer.get("emessage"), "1".equals(answer.get("eready")), answer.get("edesc")));
                    gameState.setEventData(answer.get("prizes"));
                    gameState.getPlayState().loadEvent(answer.get("prizes"));
                } else {
                    // Clears the event state but leaves the previous event data in place.
                    gameState.setEventState(null);
                }
                break;
            case 6001:
            case 6002:
                // Both play start answers reset the play state the same way, whether event or
                // normal play.
                gameState.getPlayState().restart();
                break;
            case 15000: {
                final UrlEntry[] entries = new UrlEntry[count(answer, "url")];
                for (int i = 0; i < entries.length; i++) {
                    entries[i] = new UrlEntry(answer.get("url." + i + ".name"), answer.get("url." + i + ".url"));
                }
                gameState.setUrlEntries(entries);
                break;
            }
        }
    }

    private Map<String, String> exchange(String body) throws IOException {
        // The host is read again for each request, so a changed host applies to the next one. A
        // host[:port] string fits directly into the URL.
        final HttpURLConnection connection = (HttpURLConnection) new URL("http://" + gameState.getHost() + "/sdk").openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("User-Agent", ServerConfig.userAgent);
            final OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // A non-200 status becomes an IOException, so request treats it like a lost
            // connection.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            final InputStream in = connection.getInputStream();
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            // Reads until the stream reports -1. With a 4096-byte buffer, read never returns 0.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return decode(bytes.toString("UTF-8"));
        } finally {
            // Runs on success and on every thrown exception, so each request releases its
            // connection.
            connection.disconnect();
        }
    }

    /**
     * Appends the arguments in the given order, so callers keep keys and values alternating.
     */
    private static void add(ArrayList<String> values, String... pairs) {
        for (String value : pairs) {
            values.add(value);
        }
    }

    /**
     * Lists are sent as key.n plus indexed keys; without "key.n" the list counts as empty.
     */
    private static int count(Map<String, String> answer, String key) {
        return answer.containsKey(key + ".n") ? Integer.parseInt(answer.get(key + ".n")) : 0;
    }

    private static String join(int[] values) {
        final StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                sb.append(i == 0 ? "" : ",").append(values[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Example: "2,5" gives {2,5}, and null or "" gives an empty array. Parts are not trimmed, so
     * "2, 5" throws NumberFormatException.
     */
    private static int[] ints(String text) {
        if (text == null || text.length() == 0) {
            return new int[0];
        }
        final String[] parts = text.split(",");
        final int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    /** key=value pairs joined by '&', form-encoded in UTF-8; a pair whose value is null is left out. */
    public static String encode(String[] pairs) {
        final StringBuilder sb = new StringBuilder();
        try {
            // Walks the array in steps of two. Example: {"a","1","b",null,"c","x y"} gives
            // "a=1&c=x+y", and an odd trailing key is skipped.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                if (pairs[i + 1] == null) {
                    continue;
                }
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException ex) {
            // Every Java platform must support UTF-8, so this catch is not reached in practice.
            throw new IllegalStateException(ex);
        }
        return sb.toString();
    }

    /**
     * The reverse of encode, in which '+' decodes back to a space. Example: "a=1&=2&b" gives
     * {a=1}, because a pair without '=' or with an empty key is dropped. For a repeated key the
     * last value wins.
     */
    public static Map<String, String> decode(String text) {
        final HashMap<String, String> values = new HashMap<String, String>();
        try {
            for (String pair : text.trim().split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (java.io.UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
        return values;
    }
}
