// Stand-in back end (see StubServer): stateful answers of the study jobs, by route key.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class StudyHandlers {

    private StudyHandlers() {
    }

    static void install(StubServer s) {
        // Paged lists: the seeded page is page 0, later pages are empty.
        for (String key : new String[]{"/researchCommunity/v2/category", "/researchCommunity/getTeacherMoreResearchCommunityList",
                "/learning/getAssignmentList", "/learning/getMyAssignmentList", "/researchCommunity/userVideoPlayLogs",
                "/researchCommunity/userVideoBuyLogs"}) {
            s.handlers.put(key, (srv, r) -> "0".equals(r.params.getOrDefault("index", r.params.get("pageIndex")))
                    ? srv.routes.get(key) : new JsonArray());
        }
        // Course page: the seeded course under the id asked for.
        s.handlers.put("/researchCommunity/getResearchCommunityInfo", (srv, r) -> {
            JsonObject c = srv.routes.get("/researchCommunity/getResearchCommunityInfo").getAsJsonObject().deepCopy();
            c.addProperty("id", r.params.get("researchCommunityId"));
            c.addProperty("vip", member(srv, r.params.get("userId")));
            return c;
        });
        // The user's study card: member or not.
        s.handlers.put("/researchCommunity/getMyStudyCard", (srv, r) -> {
            JsonObject c = srv.routes.get("/researchCommunity/getMyStudyCard").getAsJsonObject().deepCopy();
            c.addProperty("vip", member(srv, r.params.get("userId")));
            return c;
        });
        // Wearing a medal: the medal's usable flag follows enable/disable.
        for (String action : new String[]{"enable", "disable"}) {
            s.handlers.put("/medal/" + action, (srv, r) -> {
                for (JsonElement m : srv.routes.get("/medal/getMyMedal").getAsJsonObject().getAsJsonArray("myMedalList")) {
                    if (m.getAsJsonObject().get("medalId").getAsString().equals(r.params.get("medalId"))) {
                        m.getAsJsonObject().addProperty("usable", action.equals("enable"));
                    }
                }
                return null;
            });
        }
        // Video play data: members get the full video, others the trial clip.
        s.handlers.put("/media/video/202", (srv, r) -> {
            JsonObject v = srv.routes.get("/media/video/202").getAsJsonObject().deepCopy();
            if (member(srv, r.params.get("userId"))) {
                v.addProperty("playFlag", 1);
                v.addProperty("playAuth", "auth-" + r.params.get("userId"));
            }
            return v;
        });
        // Group buy of the study card: members may not start one; the order is the seeded one of the payType.
        s.handlers.put("/researchCommunity/checkGroupBuy", (srv, r) -> {
            if (member(srv, r.params.get("customerId"))) {
                throw new StubServer.Refused("000001", "您已是社员，无需拼团");
            }
            return null;
        });
        s.handlers.put("/researchCommunity/buyCardGroupApp", (srv, r) ->
                srv.routes.get("/researchCommunity/buyCardGroupApp").getAsJsonObject().get(r.params.get("payType")));
        // Course search: the seeded courses whose title holds the keyword.
        s.handlers.put("/researchCommunity/v2/search", (srv, r) -> {
            JsonArray found = new JsonArray();
            String k = r.params.get("keyword");
            for (JsonElement c : srv.routes.get("/researchCommunity/v2/search").getAsJsonArray()) {
                if ("0".equals(r.params.get("index")) && !k.isEmpty() && c.getAsJsonObject().get("title").getAsString().contains(k)) {
                    found.add(c);
                }
            }
            return found;
        });
    }

    /** Whether the user holds a study card: the ids listed under "studyMembers". */
    static boolean member(StubServer s, String userId) {
        return userId != null && s.routes.get("studyMembers").getAsJsonArray().contains(new JsonPrimitive(userId));
    }
}
