package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the park's web pages ("h5-sim/...", opened in the app's web view) and for the images
 * of the park file server (file/file/download?id=...): a plain HTML page per path, titled by the stored
 * item the page's id names (activity, notice, news, company, canteen) or else by its path, with the
 * query shown; an image is a solid colour drawn from its id. Also the parcel tracking page
 * ("express/app/"), looking a tracking number up in "parcels".
 */
class ParkPages {
    /** The web page paths the app's code opens. */
    static final String[] CODE_PAGES = {
        "/h5-sim/m_activity/activity_detail.html",
        "/h5-sim/m_notice/notice_detail.html",
        "/h5-sim/m_park/mpark_news.html",
        "/h5-sim/m_park/mpark_policy.html",
        "/h5-sim/m_company/company_detail.html",
        "/h5-sim/m_visitor/visitor.html",
        "/h5-sim/m_downapp/downloadApp.html",
        "/h5-sim/m_register/termsAnotice.html",
        "/h5-sim/m_security/security_protocol.html",
        "/h5-sim/m_echarts/visitor/visitor.html",
        "/h5-sim/m_echarts/meeting/meeting.html",
        "/h5-sim/m_echarts/staff/staff.html",
        "/h5-sim/m_echarts/Internet/internet.html",
        "/h5-sim/m_echarts/canteen/canteen.html",
        "/h5-sim/m_integratedData/two_integratedData/two_integratedData.html",
        "/h5-sim/m_integratedData/three_integratedData/three_integratedData.html",
    };

    static void register(final StubServer s) {
        List<String> paths = new ArrayList<>();
        for (String path : CODE_PAGES) {
            paths.add(path);
        }
        collectPages(s.data, paths);
        for (String path : paths) {
            ParkApi.on(s, path, ParkPages::page);
        }
        ParkApi.on(s, "/express/app/", ParkPages::parcel);
    }

    /**
     * The parcel tracking page (settings' express_url): a form for a tracking number ("nu") and, when
     * one is given, that parcel's company, state and trace from "parcels", newest step first.
     */
    static StubServer.Response parcel(JsonObject data, StubServer.Request r) {
        String number = r.query.getOrDefault("nu", "").trim();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>快递查询</title>")
                .append("</head><body><h1>快递查询</h1><form method=\"get\"><input type=\"hidden\" name=\"coname\" value=\"")
                .append(escape(r.query.getOrDefault("coname", ""))).append("\"><input name=\"nu\" placeholder=\"快递单号\" value=\"")
                .append(escape(number)).append("\"><button type=\"submit\">查询</button></form>");
        if (!number.isEmpty()) {
            JsonObject found = null;
            for (JsonObject p : ParkApi.list(data, "parcels")) {
                found = ParkApi.str(p, "number").equalsIgnoreCase(number) ? p : found;
            }
            if (found == null) {
                html.append("<p>未查到单号 ").append(escape(number)).append(" 的快递</p>");
            } else {
                html.append("<h2>").append(escape(ParkApi.str(found, "company"))).append(" ").append(escape(number))
                        .append("：").append(escape(ParkApi.str(found, "status"))).append("</h2><ul>");
                for (JsonObject t : ParkApi.list(found, "traces")) {
                    html.append("<li>").append(escape(ParkApi.str(t, "time"))).append(" ")
                            .append(escape(ParkApi.str(t, "context"))).append("</li>");
                }
                html.append("</ul>");
            }
        }
        html.append("</body></html>");
        return new StubServer.Response(200, "text/html; charset=utf-8", html.toString());
    }

    /** Adds the paths of the "/h5-sim/..." links held in the data (config values, weather, canteens...). */
    static void collectPages(JsonElement e, List<String> paths) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                collectPages(entry.getValue(), paths);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collectPages(item, paths);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/h5-sim/")) {
            String path = e.getAsString().replaceAll("[?#].*", "");
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
    }

    static StubServer.Response page(JsonObject data, StubServer.Request r) {
        String title = r.path;
        String content = "";
        JsonObject item = item(data, r.path, r.query.get("id"));
        if (item != null) {
            title = ParkApi.str(item, item.has("title") ? "title" : "name");
            content = ParkApi.str(item, item.has("content") ? "content" : "intro");
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        if (!content.isEmpty()) {
            html.append("<p>").append(escape(content)).append("</p>");
        }
        html.append("<p>").append(escape(r.path)).append("</p><ul>");
        for (Map.Entry<String, String> q : new TreeMap<>(r.query).entrySet()) {
            html.append("<li>").append(escape(q.getKey())).append(" = ").append(escape(q.getValue())).append("</li>");
        }
        html.append("</ul></body></html>");
        return new StubServer.Response(200, "text/html; charset=utf-8", html.toString());
    }

    /** The stored item a detail page shows, by the page's kind and the id in its query. */
    static JsonObject item(JsonObject data, String path, String id) {
        String list = path.contains("activity_detail") ? "activities"
                : path.contains("notice_detail") ? "notices"
                : path.contains("mpark_news") ? "news"
                : path.contains("company_detail") ? "companies"
                : path.contains("m_canteen") ? "canteens" : null;
        if (list == null || id == null) {
            return null;
        }
        for (JsonObject o : ParkApi.list(data, list)) {
            if (ParkApi.str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A stored file that has a type (e.g. the app's edition, "appEdition" url) as stored, else an image. */
    static StubServer.Response download(JsonObject data, String id) throws java.io.IOException {
        JsonElement file = id == null ? null : ParkApi.child(data, "files").get(id);
        if (file != null && file.getAsJsonObject().has("type")) {
            return new StubServer.Response(200, ParkApi.str(file.getAsJsonObject(), "type"),
                    ParkApi.str(file.getAsJsonObject(), "content"));
        }
        return image(id);
    }

    /** A 64x64 PNG of one colour drawn from the id. */
    static StubServer.Response image(String id) throws java.io.IOException {
        if (id == null || id.isEmpty()) {
            return new StubServer.Response(404, "text/plain; charset=utf-8", "no file id");
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(id.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return new StubServer.Response(200, "image/png", out.toByteArray());
    }
}
