/*
 * A stand-in for the app's own JSON API server, for tests and for trying the app. It answers the
 * POST /api/<name> requests the app sends, computing every reply from the request, the data in
 * the classpath resource /apiserver/data.json (match days relative to the day it starts) and what
 * earlier requests stored in memory (devices and their match and team subscriptions).
 * Uses only the JDK's com.sun.net.httpserver and the org.json API that Android also has.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    private static final DateTimeFormatter DATE_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
    /** Match keys copied from the data as they are, when present. */
    private static final String[] COPIED = {"description", "notes", "stadium", "matchEventStatus",
            "matchTimer", "homeTeamScore", "awayTeamScore", "penaltyHomeTeamScore",
            "penaltyAwayTeamScore", "matchDetails"};
    private static final Set<String> FINISHED = Set.of("ft", "aet", "pen");
    private static final String DEVICE = "deviceRegistrationId";
    private static final Set<String> ENDPOINTS = Set.of("register", "updateRegistration", "version",
            "matches", "match", "subscribeMatch", "teamSubscription", "saveTeamSubscription", "teams",
            "myTeams", "tournamentTeams", "teamMatches", "tournaments", "standings");

    private final HttpServer server;
    private final JSONObject data;
    private final Map<Long, JSONObject> teams = new LinkedHashMap<>();
    private final Map<Long, JSONObject> tournaments = new LinkedHashMap<>();
    private final Map<Long, Game> games = new LinkedHashMap<>(); // by kick-off, then data order
    private final Set<String> devices = new HashSet<>();
    /** device id -> match id or team id -> {oneHour, eightHour, twentyFourHour} */
    private final Map<String, Map<Long, boolean[]>> matchSubs = new HashMap<>();
    private final Map<String, Map<Long, boolean[]>> teamSubs = new HashMap<>();

    private record Game(JSONObject src, long id, long tournamentId, long home, long away,
                        ZonedDateTime kickOff) {
    }

    /** A refused request: the status code and the field at fault. */
    private static class Refused extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        final String field;

        Refused(int code, String field, String message) {
            super(message);
            this.code = code;
            this.field = field;
        }
    }

    public ApiServer(int port) {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/data.json")) {
            if (in == null) {
                throw new IllegalStateException("resource /apiserver/data.json not on the classpath");
            }
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            load();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot start the API server stand-in: " + e, e);
        }
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        new ApiServer(port).start();
        System.out.println("API server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    /** Indexes teams and tournaments and places every match on the calendar around today. */
    private void load() throws JSONException {
        JSONArray ts = data.getJSONArray("teams");
        for (int i = 0; i < ts.length(); i++) {
            teams.put(ts.getJSONObject(i).getLong("id"), ts.getJSONObject(i));
        }
        JSONArray tn = data.getJSONArray("tournaments");
        for (int i = 0; i < tn.length(); i++) {
            tournaments.put(tn.getJSONObject(i).getLong("id"), tn.getJSONObject(i));
        }
        ZoneId zone = ZoneId.systemDefault();
        ZonedDateTime now = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.MINUTES);
        LocalDate today = now.toLocalDate();
        List<Game> list = new ArrayList<>();
        JSONArray ms = data.getJSONArray("matches");
        for (int i = 0; i < ms.length(); i++) {
            JSONObject m = ms.getJSONObject(i);
            ZonedDateTime at;
            if (m.has("minutesFromNow")) {
                // Live matches stay on today's date even just after midnight or before it.
                at = now.plusMinutes(m.getInt("minutesFromNow"));
                if (!at.toLocalDate().equals(today)) {
                    at = at.isBefore(now) ? today.atStartOfDay(zone) : today.atTime(23, 59).atZone(zone);
                }
            } else {
                at = today.plusDays(m.getInt("day")).atTime(LocalTime.parse(m.getString("time"))).atZone(zone);
            }
            Game g = new Game(m, m.getLong("id"), m.getLong("tournamentId"),
                    m.getLong("homeTeamId"), m.getLong("awayTeamId"), at);
            if (!tournaments.containsKey(g.tournamentId) || !teams.containsKey(g.home) || !teams.containsKey(g.away)) {
                throw new IllegalStateException("data.json: match " + g.id + " names an unknown team or tournament");
            }
            list.add(g);
        }
        list.sort(Comparator.comparing(Game::kickOff)); // stable: equal times keep data order
        for (Game g : list) {
            games.put(g.id, g);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject reply = null;
            if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/api/")) {
                synchronized (this) {
                    reply = answer(path.substring(5), body);
                }
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Not found: " + path + "\n");
            } else {
                send(ex, 200, "application/json", reply.toString());
            }
        } catch (Exception e) { // a bug or bad data; JSONException is checked on Android
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "Internal error: " + e + "\n");
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to one API call, or null when there is no such endpoint. */
    private JSONObject answer(String name, String body) throws JSONException {
        if (!ENDPOINTS.contains(name)) {
            return null;
        }
        try {
            JSONObject q;
            try {
                q = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
            } catch (JSONException e) {
                throw new Refused(1, "body", "The request body is not a JSON object");
            }
            String device = text(q, DEVICE);
            if (!name.equals("register") && !device.isEmpty() && !devices.contains(device)) {
                throw new Refused(2, DEVICE, "Unknown device registration id");
            }
            return dispatch(name, q, device.isEmpty() ? null : device).put("statusCode", 0);
        } catch (Refused r) {
            JSONObject error = new JSONObject().put("field", r.field).put("errorMessage", r.getMessage());
            return new JSONObject().put("statusCode", r.code).put("fieldErrors", new JSONArray().put(error));
        }
    }

    private JSONObject dispatch(String name, JSONObject q, String device) throws Refused, JSONException {
        JSONObject r = new JSONObject();
        switch (name) {
            case "register":
                devices.add(required(q, DEVICE));
                return r;
            case "updateRegistration": {
                String old = required(q, DEVICE);
                String neu = required(q, "newDeviceRegistrationId");
                devices.remove(old);
                devices.add(neu);
                move(matchSubs, old, neu);
                move(teamSubs, old, neu);
                return r;
            }
            case "version": {
                JSONObject v = data.getJSONObject("appVersion");
                return r.put("appVersion", new JSONObject().put("currentVersion", v.getInt("currentVersion"))
                        .put("required", v.getBoolean("required")));
            }
            case "matches":
                return matches(q, device);
            case "match": {
                Game g = games.get(id(q, "matchEventId", games, true));
                boolean subscribed = device != null && subs(matchSubs, device).containsKey(g.id);
                return r.put("isUserSubscribed", subscribed).put("match", matchJson(g, device));
            }
            case "subscribeMatch":
                required(q, DEVICE);
                save(q, matchSubs, device, id(q, "matchEventId", games, true));
                return r;
            case "teamSubscription": {
                required(q, DEVICE);
                boolean[] f = subs(teamSubs, device).get(id(q, "teamId", teams, true));
                r.put("isUserSubscribed", f != null);
                if (f != null) {
                    r.put("subscription", new JSONObject().put("oneHourFlag", f[0])
                            .put("eightHoursFlag", f[1]).put("twentyFourtHoursFlag", f[2]));
                }
                return r;
            }
            case "saveTeamSubscription":
                required(q, DEVICE);
                save(q, teamSubs, device, id(q, "teamId", teams, true));
                return r;
            case "teams":
                return r.put("teams", teamList(new ArrayList<>(teams.keySet())));
            case "myTeams": {
                required(q, DEVICE);
                List<Long> mine = new ArrayList<>();
                for (long t : teams.keySet()) {
                    if (subs(teamSubs, device).containsKey(t)) {
                        mine.add(t);
                    }
                }
                return r.put("teams", teamList(mine));
            }
            case "tournamentTeams":
                return r.put("teams", teamList(teamsOf(tournaments.get(id(q, "tournamentId", tournaments, true)))));
            case "teamMatches": {
                long team = id(q, "teamId", teams, true);
                JSONArray list = new JSONArray();
                for (Game g : games.values()) {
                    if (g.home == team || g.away == team) {
                        list.put(matchJson(g, device));
                    }
                }
                return r.put("matchEvents", list);
            }
            case "tournaments": {
                JSONArray list = new JSONArray();
                for (JSONObject t : tournaments.values()) {
                    list.put(tournamentJson(t));
                }
                return r.put("tournaments", list);
            }
            case "standings":
                return standings(id(q, "tournamentId", tournaments, true));
            default:
                throw new IllegalArgumentException("no endpoint " + name);
        }
    }

    /** The matches of one day (dayString + offset), grouped by tournament in data order. */
    private JSONObject matches(JSONObject q, String device) throws Refused, JSONException {
        LocalDate day;
        String dayString = text(q, "dayString");
        try {
            day = dayString.isEmpty() ? LocalDate.now() : LocalDate.parse(dayString);
        } catch (DateTimeParseException e) {
            throw new Refused(1, "dayString", "dayString must be a date like 2026-12-18");
        }
        String offset = text(q, "offset");
        try {
            day = day.plusDays(offset.isEmpty() ? 0 : Integer.parseInt(offset));
        } catch (NumberFormatException e) {
            throw new Refused(1, "offset", "offset must be a whole number of days");
        }
        long tournament = id(q, "tournamentId", tournaments, false);
        long team = id(q, "teamId", teams, false);
        JSONArray list = new JSONArray();
        for (JSONObject t : tournaments.values()) {
            long tid = t.getLong("id");
            if (tournament != 0 && tournament != tid) {
                continue;
            }
            JSONArray events = new JSONArray();
            for (Game g : games.values()) {
                if (g.tournamentId == tid && g.kickOff.toLocalDate().equals(day)
                        && (team == 0 || g.home == team || g.away == team)) {
                    events.put(matchJson(g, device));
                }
            }
            if (events.length() > 0) {
                list.put(tournamentJson(t).put("matchEvents", events));
            }
        }
        return new JSONObject().put("dayString", day.toString()).put("tournaments", list);
    }

    /** League and group tables computed from the tournament's finished matches. */
    private JSONObject standings(long tid) throws JSONException {
        JSONObject t = tournaments.get(tid);
        JSONArray rows = new JSONArray();
        String type = t.getString("type");
        if (type.equals("league") || type.equals("groups_cup")) {
            for (Map.Entry<String, List<Long>> group : groups(t).entrySet()) {
                table(tid, type.equals("groups_cup") ? group.getKey() : null, group.getValue(), rows);
            }
        }
        return new JSONObject().put("tournamentId", tid)
                .put("lastUpdateDate", DATE_TIME.format(ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES)))
                .put("standings", rows);
    }

    /** Adds the rows of one table: win 3, draw 1; sorted by points, goal difference, goals, name. */
    private void table(long tid, String group, List<Long> teamIds, JSONArray rows) throws JSONException {
        Map<Long, int[]> stats = new LinkedHashMap<>(); // played, won, drawn, lost, scored, against
        for (long team : teamIds) {
            stats.put(team, new int[6]);
        }
        for (Game g : games.values()) {
            JSONObject m = g.src;
            if (g.tournamentId != tid || !FINISHED.contains(m.optString("matchEventStatus").toLowerCase(Locale.US))
                    || !m.has("homeTeamScore") || !m.has("awayTeamScore")) {
                continue;
            }
            tally(stats.get(g.home), m.getInt("homeTeamScore"), m.getInt("awayTeamScore"));
            tally(stats.get(g.away), m.getInt("awayTeamScore"), m.getInt("homeTeamScore"));
        }
        List<Long> order = new ArrayList<>(teamIds);
        order.sort(Comparator.<Long>comparingInt(team -> -points(stats.get(team)))
                .thenComparingInt(team -> -(stats.get(team)[4] - stats.get(team)[5]))
                .thenComparingInt(team -> -stats.get(team)[4])
                .thenComparing(this::teamName));
        for (int i = 0; i < order.size(); i++) {
            long team = order.get(i);
            int[] s = stats.get(team);
            JSONObject row = new JSONObject().put("team_id", team).put("team_name", teamName(team));
            if (group != null) {
                row.put("comp_group", group);
            }
            rows.put(row.put("position", i + 1).put("overall_gp", s[0]).put("overall_w", s[1])
                    .put("overall_d", s[2]).put("overall_l", s[3]).put("overall_gs", s[4])
                    .put("overall_ga", s[5]).put("gd", s[4] - s[5]).put("points", points(s)));
        }
    }

    private static void tally(int[] s, int scored, int against) {
        if (s == null) {
            return; // a team outside this table (e.g. another group)
        }
        s[0]++;
        s[scored > against ? 1 : scored == against ? 2 : 3]++;
        s[4] += scored;
        s[5] += against;
    }

    private static int points(int[] s) {
        return 3 * s[1] + s[2];
    }

    private JSONObject matchJson(Game g, String device) throws JSONException {
        JSONObject t = tournaments.get(g.tournamentId);
        JSONObject m = new JSONObject().put("id", g.id).put("tournamentId", g.tournamentId)
                .put("tournamentName", t.getString("name")).put("tournamentType", t.getString("type"))
                .put("matchDateString", DATE_TIME.format(g.kickOff))
                .put("homeTeamId", g.home).put("homeTeamName", teamName(g.home))
                .put("awayTeamId", g.away).put("awayTeamName", teamName(g.away));
        for (String key : COPIED) {
            if (g.src.has(key)) {
                m.put(key, g.src.get(key));
            }
        }
        boolean[] f = device == null ? null : subs(matchSubs, device).get(g.id);
        if (f != null) {
            m.put("oneHourFlag", f[0]).put("eightHoursFlag", f[1]).put("TwentyFourtHoursFlag", f[2]);
        }
        return m;
    }

    private static JSONObject tournamentJson(JSONObject t) throws JSONException {
        return new JSONObject().put("tournamentId", t.getLong("id"))
                .put("tournamentName", t.getString("name")).put("tournamentType", t.getString("type"));
    }

    private JSONArray teamList(List<Long> ids) throws JSONException {
        JSONArray list = new JSONArray();
        for (long team : ids) {
            list.put(new JSONObject().put("teamId", team).put("teamName", teamName(team)));
        }
        return list;
    }

    private String teamName(long team) {
        return teams.get(team).optString("name");
    }

    /** Group name -> team ids, in data order; a tournament without groups has one, named null. */
    private static Map<String, List<Long>> groups(JSONObject t) throws JSONException {
        Map<String, List<Long>> groups = new LinkedHashMap<>();
        if (t.has("groups")) {
            JSONArray gs = t.getJSONArray("groups");
            for (int i = 0; i < gs.length(); i++) {
                groups.put(gs.getJSONObject(i).getString("name"), ids(gs.getJSONObject(i).getJSONArray("teams")));
            }
        } else {
            groups.put(null, ids(t.getJSONArray("teams")));
        }
        return groups;
    }

    private static List<Long> teamsOf(JSONObject t) throws JSONException {
        List<Long> all = new ArrayList<>();
        for (List<Long> group : groups(t).values()) {
            all.addAll(group);
        }
        return all;
    }

    private static List<Long> ids(JSONArray array) throws JSONException {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ids.add(array.getLong(i));
        }
        return ids;
    }

    /** Stores the three reminder flags of one device for one match or team; all false removes. */
    private void save(JSONObject q, Map<String, Map<Long, boolean[]>> all, String device, long key) {
        boolean[] f = {q.optBoolean("oneHour"), q.optBoolean("eightHour"), q.optBoolean("twentyFourHour")};
        if (f[0] || f[1] || f[2]) {
            subs(all, device).put(key, f);
        } else {
            subs(all, device).remove(key);
        }
    }

    private static Map<Long, boolean[]> subs(Map<String, Map<Long, boolean[]>> all, String device) {
        return all.computeIfAbsent(device, d -> new HashMap<>());
    }

    private static void move(Map<String, Map<Long, boolean[]>> all, String from, String to) {
        Map<Long, boolean[]> moved = all.remove(from);
        if (moved != null) {
            subs(all, to).putAll(moved);
        }
    }

    /** The value as text, "" when absent or null. */
    private static String text(JSONObject q, String key) {
        Object v = q.opt(key);
        return v == null || JSONObject.NULL.equals(v) ? "" : v.toString().trim();
    }

    private static String required(JSONObject q, String key) throws Refused {
        String v = text(q, key);
        if (v.isEmpty()) {
            throw new Refused(1, key, key + " is required");
        }
        return v;
    }

    /**
     * A team, match or tournament id: absent gives 1 (or 0, meaning "no filter", when not
     * required); 0 too means "no filter" where it is optional; an id not in the data gives 3.
     */
    private static long id(JSONObject q, String key, Map<Long, ?> known, boolean needed) throws Refused {
        String v = needed ? required(q, key) : text(q, key);
        if (!needed && (v.isEmpty() || v.equals("0"))) {
            return 0;
        }
        try {
            long id = Long.parseLong(v);
            if (known.containsKey(id)) {
                return id;
            }
        } catch (NumberFormatException e) {
            // falls through to the refusal below
        }
        throw new Refused(3, key, "Unknown " + key.replace("Id", "").replace("matchEvent", "match") + " " + v);
    }
}
