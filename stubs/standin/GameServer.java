package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game server that the SDK layer (app.sdk.listener.SdkListener) talks to: JDK
 * HttpServer on 127.0.0.1, POST /sdk with form-encoded values, answers form-encoded with code
 * "000" or an error code, title and message. It keeps a state per user (session and its setting,
 * medal total, item stock and reservation, play log) and computes every answer from it and from
 * what is sent:
 * 1000 reset (resumes the session whose code is sent, else opens a new one with a setting 1-6),
 * 2000 seisan (adds out-in to the total, and each medal goal that the total has reached is an
 * achievement, once; "204" while items are reserved; closes the session),
 * 2002 close, 3001 item list, 3002 reserve, 3003 decide, 6000 play state (event description and
 * prizes, or the notice that the event is over), 6001/6002 event/normal play, 15000 collect (the
 * resource pieces as URLs under the file server base given at start), 7001/7002 play logs.
 * A request of a running session whose session code is not the user's gets "202".
 * A new user's medal total is the setting standin.medals (0 if unset).
 * Run: java standin.GameServer PORT FILE_BASE_URL [RESOURCE_PATH...]
 */
public final class GameServer {
    /** Item stock every new user starts with: id, name, description, param types, param, positions. */
    private static final Object[][] ITEMS = {
            {1, "アイテムA", "次のプレイで使えるアイテム", "1357001", "1,2,3", "0"},
            {2, "アイテムB", "上限付きのアイテム", "1357003", "500", "1,3"},
    };
    private static final int START_STOCK = 3;
    private static final int[] GOALS = {100, 1000};

    private final int port;
    private final String fileBaseUrl;
    private final String[] resourcePaths;
    private final Map<String, User> users = new HashMap<String, User>();
    private final Map<Integer, String[]> events = new HashMap<Integer, String[]>();
    private HttpServer server;

    private static final class User {
        int resets;
        int session;
        int setNum;
        int playing;
        int total = Integer.getInteger("standin.medals", 0);
        int goalsReached;
        final Map<Integer, Integer> stock = new LinkedHashMap<Integer, Integer>();
        final List<Integer> reserved = new ArrayList<Integer>();
        final List<String> log = new ArrayList<String>();
    }

    /** port 0 takes any free port; resourcePaths are the pieces' paths under fileBaseUrl. */
    public GameServer(int port, String fileBaseUrl, String... resourcePaths) {
        this.port = port;
        this.fileBaseUrl = fileBaseUrl;
        this.resourcePaths = resourcePaths;
        addEvent(1, "期間中のプレイでアイテムを獲得できます。", "1:アイテムA:1:0;1:アイテムB:1:1;2:記念メダル:0:1");
    }

    /** An event the server runs: its description and prizes "type:name:eventPlayCount:normalPlayCount;...". */
    public synchronized void addEvent(int id, String description, String prizes) {
        events.put(id, new String[]{description, prizes});
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/sdk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                final InputStream in = exchange.getRequestBody();
                final ByteArrayOutputStream body = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                final byte[] answer = encode(answer(decode(body.toString("UTF-8")))).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                final OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The play logs (7001/7002) the user sent, oldest first. */
    public synchronized List<String> getLog(String user) {
        return new ArrayList<String>(user(user).log);
    }

    private User user(String id) {
        User user = users.get(id);
        if (user == null) {
            user = new User();
            for (Object[] item : ITEMS) {
                user.stock.put((Integer) item[0], START_STOCK);
            }
            users.put(id, user);
        }
        return user;
    }

    synchronized Map<String, String> answer(Map<String, String> q) {
        final Map<String, String> a = new LinkedHashMap<String, String>();
        final int id = num(q.get("id"));
        final String userId = q.get("user");
        if (userId == null || userId.length() == 0) {
            return error(a, "201", "エラー", "ユーザーが指定されていません。");
        }
        final User user = user(userId);
        final int state = num(q.get("state"));
        final int event = num(q.get("event"));
        switch (id) {
            case 2000: case 2002: case 3002: case 3003: case 6001: case 6002: case 7001: case 7002:
                if (user.session == 0 || state != user.session) {
                    return error(a, "202", "データエラー", "サーバーのプレイデータと一致しません。");
                }
        }
        switch (id) {
            case 1000:
                if (state == 0 || state != user.session) {
                    user.resets++;
                    user.session = user.resets;
                    user.setNum = 1 + (Math.abs(userId.hashCode()) + user.resets) % 6;
                    user.reserved.clear();
                }
                a.put("state", String.valueOf(user.session));
                a.put("set", String.valueOf(user.setNum));
                a.put("name", userId);
                // no purchase is ever recorded here: the sound pack is unpaid
                a.put("soundpack", "0");
                break;
            case 2000: {
                if (!user.reserved.isEmpty()) {
                    return error(a, "204", "ご注意", "アイテムの処理が終わっていません。再送して下さい。");
                }
                user.total += num(q.get("out")) - num(q.get("in"));
                user.session = 0;
                user.playing = 0;
                a.put("state", "0");
                a.put("total", String.valueOf(user.total));
                int n = 0;
                for (; user.goalsReached < GOALS.length && user.total >= GOALS[user.goalsReached]; user.goalsReached++, n++) {
                    final int goal = GOALS[user.goalsReached];
                    a.put("achieve." + n + ".rank", goal < 1000 ? "1" : "2");
                    a.put("achieve." + n + ".message", "累計" + goal + "枚達成");
                }
                a.put("achieve.n", String.valueOf(n));
                break;
            }
            case 2002:
                user.playing = 0;
                break;
            case 3001: {
                int n = 0;
                for (Object[] item : ITEMS) {
                    final int count = user.stock.get((Integer) item[0]);
                    if (count > 0) {
                        final String p = "item." + n + ".";
                        a.put(p + "id", String.valueOf(item[0]));
                        a.put(p + "count", String.valueOf(count));
                        a.put(p + "name", (String) item[1]);
                        a.put(p + "description", (String) item[2]);
                        a.put(p + "paramtypes", (String) item[3]);
                        a.put(p + "param", (String) item[4]);
                        a.put(p + "category", "1");
                        a.put(p + "slot", String.valueOf(n));
                        a.put(p + "priority", String.valueOf(item[0]));
                        a.put(p + "positions", (String) item[5]);
                        a.put(p + "image", fileBaseUrl + "/item/" + item[0] + ".png");
                        n++;
                    }
                }
                a.put("item.n", String.valueOf(n));
                break;
            }
            case 3002: {
                final List<Integer> wanted = new ArrayList<Integer>();
                final Map<Integer, Integer> need = new HashMap<Integer, Integer>();
                for (String part : q.get("items").split(",")) {
                    if (part.length() > 0) {
                        wanted.add(num(part));
                        need.put(num(part), (need.containsKey(num(part)) ? need.get(num(part)) : 0) + 1);
                    }
                }
                for (Map.Entry<Integer, Integer> e : need.entrySet()) {
                    final Integer have = user.stock.get(e.getKey());
                    if (have == null || have < e.getValue()) {
                        return error(a, "203", "エラー", "アイテムが足りません。");
                    }
                }
                user.reserved.clear();
                user.reserved.addAll(wanted);
                break;
            }
            case 3003:
                for (Integer item : user.reserved) {
                    user.stock.put(item, user.stock.get(item) - 1);
                }
                user.reserved.clear();
                break;
            case 6000:
                if (event > 0) {
                    final String[] e = events.get(event);
                    if (e == null) {
                        a.put("edesc", "");
                        a.put("etitle", "イベント終了");
                        a.put("emessage", "このイベントは終了しました。");
                        a.put("eready", "1");
                    } else {
                        a.put("edesc", e[0]);
                        a.put("prizes", e[1]);
                        a.put("eready", "0");
                    }
                }
                break;
            case 6001:
                if (!events.containsKey(event)) {
                    return error(a, "205", "イベント終了", "このイベントは終了しました。");
                }
                user.playing = 1;
                break;
            case 6002:
                user.playing = 2;
                break;
            case 15000:
                for (int i = 0; i < resourcePaths.length; i++) {
                    a.put("url." + i + ".name", resourcePaths[i].substring(resourcePaths[i].lastIndexOf('/') + 1));
                    a.put("url." + i + ".url", fileBaseUrl + "/" + resourcePaths[i]);
                }
                a.put("url.n", String.valueOf(resourcePaths.length));
                break;
            case 7001:
                user.log.add("7001 code=" + q.get("code") + " controls=" + q.get("controls"));
                break;
            case 7002:
                user.log.add("7002 evaluations=" + q.get("evaluations"));
                break;
            default:
                return error(a, "400", "エラー", "不明な要求です。");
        }
        final Map<String, String> ok = new LinkedHashMap<String, String>();
        ok.put("code", "000");
        ok.putAll(a);
        return ok;
    }

    private static Map<String, String> error(Map<String, String> a, String code, String title, String message) {
        a.clear();
        a.put("code", code);
        a.put("title", title);
        a.put("message", message);
        return a;
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception ex) {
            return 0;
        }
    }

    static String encode(Map<String, String> values) throws UnsupportedEncodingException {
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    static Map<String, String> decode(String text) throws UnsupportedEncodingException {
        final Map<String, String> values = new HashMap<String, String>();
        for (String pair : text.trim().split("&")) {
            final int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    public static void main(String[] args) throws Exception {
        final String[] paths = new String[Math.max(0, args.length - 2)];
        System.arraycopy(args, 2, paths, 0, paths.length);
        final GameServer server = new GameServer(Integer.parseInt(args[0]), args[1], paths);
        server.start();
        System.out.println("GameServer on 127.0.0.1:" + server.getPort());
    }
}
