// Stand-in back end (see StubServer): stateful answers of the college jobs, by route key.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CollegeHandlers {

    private CollegeHandlers() {
    }

    static void install(StubServer s) {
        // Paged lists: the seeded items are page 0; later pages are empty.
        for (String key : new String[]{"/train/portal/v2", "/train/more", "/train/getEvaluateList", "/train/myJoinTrain",
                "/train/getSponsorTrainClassList"}) {
            s.handlers.put(key, (srv, r) -> page(srv, r, key));
        }
        s.handlers.put("/train/search", (srv, r) -> {
            JsonArray found = new JsonArray();
            String word = r.params.get("keyword");
            if (word != null && !word.isEmpty() && "0".equals(r.params.get("index"))) {
                for (JsonElement e : srv.routes.get("/train/more").getAsJsonArray()) {
                    if (e.getAsJsonObject().get("title").getAsString().contains(word)) {
                        found.add(e);
                    }
                }
            }
            return found;
        });
        s.handlers.put("/material/image/top/list", (srv, r) -> {
            JsonObject top = srv.routes.get("/material/image/top/list").getAsJsonObject().deepCopy();
            if (!"0".equals(r.params.get("index"))) {
                top.add("list", new JsonArray());
            }
            return top;
        });
        s.handlers.put("/material/image/search", (srv, r) -> {
            JsonArray found = new JsonArray();
            String word = r.params.get("keyword");
            if (word != null && !word.isEmpty() && "0".equals(r.params.get("index"))) {
                for (JsonElement e : srv.routes.get("/material/image/top/list").getAsJsonObject().getAsJsonArray("list")) {
                    if (e.getAsJsonObject().get("title").getAsString().contains(word)) {
                        found.add(e);
                    }
                }
            }
            return found;
        });
        // The member shows the welfare QR code: the first poll finds it not yet scanned, the next one redeemed.
        s.handlers.put("/welfare/checkQrcode/v1", (srv, r) -> {
            JsonObject state = new JsonObject();
            state.addProperty("action", polled(srv, r) ? 10 : 1);
            return state;
        });
        // Verification codes the organiser may scan: a code the server doesn't know is refused.
        s.handlers.put("/train/checkWriteOffCode", (srv, r) -> {
            JsonElement card = srv.routes.get(r.key).getAsJsonObject().get(r.params.get("writeOffCode"));
            if (card == null) {
                throw new StubServer.Refused("000001", "核销码无效");
            }
            return card;
        });
        s.handlers.put("/train/detail", (srv, r) -> srv.routes.get("/train/detail").getAsJsonObject().get(r.params.get("id")));
        // A test may make the server refuse the sign-up: {"refuse": {"code": ..., "text": ...}}.
        s.handlers.put("/train/confirmApply", (srv, r) -> {
            JsonObject data = srv.routes.get("/train/confirmApply").getAsJsonObject();
            if (data.has("refuse")) {
                JsonObject no = data.getAsJsonObject("refuse");
                throw new StubServer.Refused(no.get("code").getAsString(), no.get("text").getAsString());
            }
            return data;
        });
    }

    /** Whether this welfare code was polled before in this run. */
    static boolean polled(StubServer s, StubServer.Req r) {
        int n = 0;
        synchronized (s.requests) {
            for (StubServer.Req q : s.requests) {
                if (q.key.equals(r.key) && r.params.get("welfareId").equals(q.params.get("welfareId"))) {
                    n++;
                }
            }
        }
        return n > 1;
    }

    static JsonElement page(StubServer s, StubServer.Req r, String key) {
        String index = r.params.get("index");
        return index == null || "0".equals(index) ? s.routes.get(key) : new JsonArray();
    }
}
