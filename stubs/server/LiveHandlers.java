// Stand-in back end (see StubServer): stateful answers of the live jobs, by route key. Villages live
// in the seed list "liveVillages" (members, commander, join requests), so a reset restores them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class LiveHandlers {

    private static final String B = "/researchCommunityBranch/";

    private LiveHandlers() {
    }

    /** A code 000000 reply that carries only a text (the app shows Msg.text). */
    static StubServer.Refused said(String text) {
        return new StubServer.Refused("000000", text);
    }

    static void install(StubServer s) {
        installLvb(s);
        installReplay(s);
        installLottery(s);
        installHost(s);
        // who is in which room, as the app reports entering and leaving ("roomId customerId")
        JsonArray inRoom = new JsonArray();
        s.routes.put("liveInRoom", inRoom);
        s.handlers.put("/live/room/enter", (srv, r) -> {
            inRoom.add(r.params.get("roomId") + " " + r.params.get("customerId"));
            return null;
        });
        s.handlers.put("/live/room/leave", (srv, r) -> {
            inRoom.remove(new JsonPrimitive(r.params.get("roomId") + " " + r.params.get("customerId")));
            return null;
        });
        s.handlers.put(B + "getUserResearchCommunityBranchIdentity", (srv, r) -> {
            JsonObject v = villageOf(srv, r.params.get("userId"));
            return new JsonPrimitive(v == null ? 0 : isCommander(v, r.params.get("userId")) ? 2 : 1);
        });
        s.handlers.put(B + "getResearchCommunityBranchInfo", (srv, r) -> {
            JsonObject v = villageOf(srv, r.params.get("userId"));
            if (v == null) {
                throw new StubServer.Refused("000001", "您还没有加入村落");
            }
            return bean(v, r.params.get("userId"));
        });
        s.handlers.put(B + "queryResearchCommunityBranchInfo", (srv, r) -> bean(village(srv, r.params.get("rcbId")), null));
        s.handlers.put(B + "branchGroupTotalRank", (srv, r) -> ranks(srv));
        s.handlers.put(B + "branchGroupMonthRank", (srv, r) -> ranks(srv));
        s.handlers.put(B + "getPlatformBranchRankAdBanner", (srv, r) -> {
            JsonObject o = new JsonObject();
            o.addProperty("bannerUrl", "");
            JsonArray ranks = ranks(srv);
            o.add("monthRank", ranks.get(0));
            o.add("totalRank", ranks.get(0));
            return o;
        });
        s.handlers.put(B + "joinBranch", (srv, r) -> {
            JsonObject v = village(srv, r.params.get("rcbId"));
            if (villageOf(srv, r.params.get("customerId")) != null) {
                throw said("您已经是村民了");
            }
            JsonObject a = new JsonObject();
            a.addProperty("joinId", 100 + v.getAsJsonArray("applies").size());
            a.addProperty("customerId", r.params.get("customerId"));
            a.addProperty("customerName", "U" + r.params.get("customerId"));
            a.addProperty("customerHead", "");
            v.getAsJsonArray("applies").add(a);
            throw said("申请已提交，请等待村长审核");
        });
        s.handlers.put("/researchCommunityBranch/joinApplyList",
                (srv, r) -> village(srv, r.params.get("branchId")).getAsJsonArray("applies"));
        s.handlers.put(B + "joinAllow", (srv, r) -> answerApply(srv, r.params.get("joinId"), true));
        s.handlers.put(B + "joinDeny", (srv, r) -> answerApply(srv, r.params.get("joinId"), false));
        StubServer.Handler members = (srv, r) -> {
            JsonObject v = villageOf(srv, r.params.get("customerId"));
            JsonArray list = new JsonArray();
            int rank = 1;
            for (JsonElement m : v.getAsJsonArray("members")) {
                JsonObject o = new JsonObject();
                o.addProperty("rank", rank++);
                o.addProperty("customerId", m.getAsString());
                o.addProperty("customerNick", "U" + m.getAsString());
                o.addProperty("customerScore", String.valueOf(100 * rank));
                list.add(o);
            }
            return list;
        };
        s.handlers.put(B + "currentBranchMonthRank", members);
        s.handlers.put(B + "currentBranchTotalRank", members);
        s.handlers.put(B + "quitBranch", (srv, r) -> {
            JsonObject v = villageOf(srv, r.params.get("customerId"));
            v.getAsJsonArray("members").remove(new JsonPrimitive(r.params.get("customerId")));
            throw said("已退出村落");
        });
        s.handlers.put(B + "publishResearchCommunityBranchNotice", (srv, r) -> {
            village(srv, r.params.get("rcbId")).addProperty("notice", r.params.get("content"));
            return new JsonPrimitive("公告已提交审核");
        });
        s.handlers.put(B + "upgrade", (srv, r) -> {
            JsonObject v = villageOf(srv, r.params.get("customerId"));
            v.addProperty("level", v.get("level").getAsInt() + 1);
            throw said("村落已升级");
        });
        s.handlers.put(B + "readyCreateBranch",
                (srv, r) -> new JsonPrimitive(villageOf(srv, r.params.get("customerId")) == null));
        s.handlers.put(B + "createResearchCommunityBranch", (srv, r) -> {
            JsonObject v = new JsonObject();
            v.addProperty("rcbId", "rcb" + (srv.routes.get("liveVillages").getAsJsonArray().size() + 1));
            v.addProperty("name", r.params.get("name"));
            v.addProperty("signImgUrl", r.params.get("bedge"));
            v.addProperty("notice", r.params.get("notice"));
            v.addProperty("commander", r.params.get("userName"));
            // Created, but the president fee is unpaid: nobody is in it and it is not ranked yet.
            v.addProperty("commanderId", r.params.get("userId"));
            v.addProperty("paid", false);
            v.add("members", new JsonArray());
            v.add("applies", new JsonArray());
            srv.routes.get("liveVillages").getAsJsonArray().add(v);
            throw said("村落已创建，支付村长费用后生效");
        });
    }

    /** Replays and audio: "liveLocks" holds each locked sharing's refusal code until it is exchanged. */
    static void installReplay(StubServer s) {
        s.handlers.put("/live/sharing/readyPlay", (srv, r) -> {
            JsonObject locks = srv.routes.get("liveLocks").getAsJsonObject();
            String id = r.params.get("sharingId");
            if (locks.has(id)) {
                String code = locks.get(id).getAsString();
                throw new StubServer.Refused(code, "110002".equals(code) ? "本期分享需要20学分兑换"
                        : "110003".equals(code) ? "本期分享仅限社员收听" : "110004".equals(code) ? "学分不足" : "暂不能收听");
            }
            return new JsonPrimitive("http://media.service.example/sharing/" + id + ".mp3");
        });
        s.handlers.put("/live/sharing/exchange", (srv, r) -> {
            JsonObject locks = srv.routes.get("liveLocks").getAsJsonObject();
            String id = r.params.get("sharingId");
            if (locks.has(id) && "110002".equals(locks.get(id).getAsString())) {
                locks.remove(id);
                throw said("已用20学分兑换本期分享");
            }
            throw new StubServer.Refused("000001", "无需兑换");
        });
    }

    /** Hosting: "liveMasters" names the users who host a session; start and stop are kept per live. */
    static void installHost(StubServer s) {
        s.handlers.put("/live/permission", (srv, r) -> {
            JsonObject masters = srv.routes.get("liveMasters").getAsJsonObject();
            String id = r.params.get("customerId");
            if (masters.has(id)) {
                return masters.get(id);
            }
            JsonObject o = new JsonObject();
            o.addProperty("isMaster", false);
            return o;
        });
        s.handlers.put("/live/start", (srv, r) -> {
            srv.routes.get("liveStates").getAsJsonObject().addProperty(r.params.get("liveId"), "started");
            throw said("分享会已开始");
        });
        s.handlers.put("/live/stop", (srv, r) -> {
            srv.routes.get("liveStates").getAsJsonObject().addProperty(r.params.get("liveId"), "stopped");
            throw said("分享会已结束");
        });
    }

    /** Lottery: joins and winners' addresses are kept in "liveLottery". */
    static void installLottery(StubServer s) {
        // the host's draws left ("draws"); each draw uses one
        s.handlers.put("/live/room/master/lottery/query", (srv, r) -> {
            int n = srv.routes.get("liveLottery").getAsJsonObject().get("draws").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("drawCount", n);
            o.addProperty("canDraw", n > 0);
            return o;
        });
        s.handlers.put("/live/room/master/lottery/draw", (srv, r) -> {
            JsonObject l = srv.routes.get("liveLottery").getAsJsonObject();
            if (l.get("draws").getAsInt() <= 0) {
                throw new StubServer.Refused("000001", "没有可抽次数");
            }
            l.addProperty("draws", l.get("draws").getAsInt() - 1);
            drawPrize(srv, l.getAsJsonArray("joined"));
            throw said("开奖成功");
        });
        s.handlers.put("/live/room/customer/lottery/join", (srv, r) -> {
            JsonObject l = srv.routes.get("liveLottery").getAsJsonObject();
            if (l.getAsJsonArray("joined").contains(new JsonPrimitive(r.params.get("customerId")))) {
                throw new StubServer.Refused("000001", "已参与");
            }
            l.getAsJsonArray("joined").add(r.params.get("customerId"));
            throw said("参与成功，等待主播开奖");
        });
        s.handlers.put("/live/room/customer/lottery/addr", (srv, r) -> {
            JsonObject a = new JsonObject();
            for (String k : new String[] {"serial", "name", "mobile", "receiveAddress"}) {
                a.addProperty(k, r.params.get(k));
            }
            srv.routes.get("liveLottery").getAsJsonObject().getAsJsonArray("addresses").add(a);
            throw said("提交成功");
        });
    }

    /**
     * The draw: one of the viewers who joined wins the prize; each of them is told the result by custom
     * message 1103 on their own IM topic (client "c-" + their user number, as ApplyToken gives it).
     */
    static void drawPrize(StubServer s, JsonArray joined) {
        JsonObject prize = s.routes.get("/live/room/customer/lottery/query").getAsJsonObject();
        String appId = s.routes.get("/live/room/info").getAsJsonObject().get("showId").getAsString();
        int winner = joined.size() == 0 ? -1 : new java.util.Random().nextInt(joined.size());
        for (int i = 0; i < joined.size(); i++) {
            JsonObject result = new JsonObject();
            result.addProperty("isWin", i == winner);
            result.addProperty("title", i == winner ? prize.get("title").getAsString() : "很遗憾，未中奖");
            if (i == winner) {
                result.addProperty("serial", "S-" + s.requests.size());
                result.addProperty("prizeTitle", prize.get("prizeTitle").getAsString());
                result.addProperty("prizeImage", prize.get("prizeImage").getAsString());
            }
            JsonObject custom = obj("eventType", "1103");
            custom.add("drawResult", result);
            String no = AccountHandlers.byId(s, joined.get(i).getAsString()).get("no").getAsString();
            LiveIm.publishToClient(appId, "c-" + no, "Custom", custom);
        }
        joined.remove(-1);
    }

    /** The live service's LVB Actions (signed GET on the environment's LVB host, path "/"). */
    static void installLvb(StubServer s) {
        JsonObject likes = new JsonObject();
        JsonObject history = new JsonObject(); // room id -> chat messages, as DescribeRoomChatHistory lists them
        s.handlers.put("/", (srv, r) -> {
            String action = r.params.get("Action");
            JsonObject o = new JsonObject();
            o.addProperty("RequestId", "req-" + srv.requests.size());
            String room = r.params.get("RoomId");
            switch (action == null ? "" : action) {
                case "EnterRoom":
                case "ApplyToken":
                    o.addProperty("ClientId", "c-" + r.params.get("AppUid"));
                    o.addProperty("Token", "im-" + r.params.get("AppUid"));
                    o.addProperty("TokenExpireTime", "2099-01-01T00:00:00Z");
                    o.addProperty("GroupId", room);
                    o.addProperty("RoomStatus", 1);
                    o.add("PlayInfos", playInfos(room));
                    if (!"0".equals(r.params.get("UserRole"))) {
                        break; // only the host (role 0) pushes
                    }
                    JsonObject push = new JsonObject();
                    push.addProperty("Url", "rtmp://push.live.service.example/" + room);
                    push.addProperty("ExpireTime", "2099-01-01T00:00:00Z");
                    o.add("PushInfo", push);
                    break;
                case "DescribePlayInfo":
                    o.add("PlayInfos", playInfos(room));
                    break;
                case "Like":
                    int n = (likes.has(room) ? likes.get(room).getAsInt() : 0) + Integer.parseInt(r.params.getOrDefault("Count", "1"));
                    likes.addProperty(room, n);
                    JsonArray args = new JsonArray();
                    args.add(wrap("data", obj("totalCount", n)));
                    publish(r, "dig", wrap("args", args));
                    break;
                case "SendRoomChat":
                    JsonObject chat = obj("u", r.params.get("AppUid"), "m", r.params.get("Content"));
                    if (r.params.containsKey("UserData")) {
                        chat.addProperty("d", r.params.get("UserData"));
                    }
                    publish(r, "chat", wrap("data", chat));
                    if (!history.has(room)) {
                        history.add(room, new JsonArray());
                    }
                    history.getAsJsonArray(room).add(obj("AppUid", r.params.get("AppUid"), "Content", r.params.get("Content"), "UserData", r.params.get("UserData")));
                    break;
                case "ForbidRoomChat":
                    publish(r, "chat_ban_speak", wrap("data", obj("r", room, "tu", r.params.get("ForbidAppUid"))));
                    break;
                case "AllowRoomChat":
                    publish(r, "lift_ban_speak", wrap("data", obj("r", room, "tu", r.params.get("ForbidAppUid"))));
                    break;
                case "Kickout":
                    publish(r, "yun_room_user_kickout", obj("appUid", r.params.get("AppUid"), "userData", r.params.get("UserData")));
                    break;
                case "ForbidPushStream":
                    publish(r, "yun_room_user_forbid_live", obj("userData", r.params.get("UserData")));
                    break;
                case "DescribeLikeInfo":
                    o.addProperty("LikeCount", likes.has(room) ? likes.get(room).getAsInt() : 0);
                    break;
                case "DescribeRoomChatHistory":
                    o.add("MessageList", wrap("Message", history.has(room) ? history.get(room) : new JsonArray()));
                    break;
                default:
                    // QuitRoom, RelieveKickout, mic changes: recorded only
                    break;
            }
            throw new StubServer.Raw(o);
        });
    }

    /** Custom message 1003 to each room the user is in: the app there asks /live/room/report with its token. */
    static void loggedInElsewhere(StubServer s, String userId) {
        String appId = s.routes.get("/live/room/info").getAsJsonObject().get("showId").getAsString(); // the room's live AppId
        for (JsonElement e : s.routes.get("liveInRoom").getAsJsonArray()) {
            String[] roomUser = e.getAsString().split(" ");
            if (roomUser[1].equals(userId)) {
                LiveIm.publish(appId, roomUser[0], "Custom", obj("eventType", "1003"));
            }
        }
    }

    /** The room's notification over the live service's IM (when a broker is set, see LiveIm). */
    static void publish(StubServer.Req r, String event, JsonObject data) {
        LiveIm.publish(r.params.get("AppId"), r.params.get("RoomId"), event, data);
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v == null ? null : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static JsonObject playInfos(String room) {
        JsonObject url = new JsonObject();
        url.addProperty("Definition", "origin");
        url.addProperty("RtmpUrl", "rtmp://play.live.service.example/" + room);
        url.addProperty("FlvUrl", "http://play.live.service.example/" + room + ".flv");
        url.addProperty("HlsUrl", "http://play.live.service.example/" + room + ".m3u8");
        url.addProperty("ExpireTime", "2099-01-01T00:00:00Z");
        JsonArray urls = new JsonArray();
        urls.add(url);
        JsonObject playUrls = new JsonObject();
        playUrls.add("PlayUrl", urls);
        JsonObject mic = new JsonObject();
        mic.addProperty("MicNumber", 0);
        mic.addProperty("MicAppUid", "");
        mic.addProperty("MicStreamStatus", 1);
        mic.add("PlayUrls", playUrls);
        JsonArray list = new JsonArray();
        list.add(mic);
        JsonObject o = new JsonObject();
        o.add("PlayInfo", list);
        return o;
    }

    static JsonObject village(StubServer s, String rcbId) {
        for (JsonElement e : s.routes.get("liveVillages").getAsJsonArray()) {
            if (e.getAsJsonObject().get("rcbId").getAsString().equals(rcbId)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Refused("000001", "村落不存在");
    }

    static JsonObject villageOf(StubServer s, String userId) {
        for (JsonElement e : s.routes.get("liveVillages").getAsJsonArray()) {
            if (e.getAsJsonObject().getAsJsonArray("members").contains(new JsonPrimitive(userId))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean isCommander(JsonObject v, String userId) {
        return v.get("commanderId").getAsString().equals(userId);
    }

    /** The village as BureauBean, seen by the given user (null: anyone). */
    static JsonObject bean(JsonObject v, String userId) {
        JsonObject o = v.deepCopy();
        o.remove("members");
        o.remove("applies");
        o.addProperty("totalMemberCount", v.getAsJsonArray("members").size());
        o.addProperty("waitJoin", v.getAsJsonArray("applies").size());
        o.addProperty("isCommander", userId != null && isCommander(v, userId));
        return o;
    }

    static JsonArray ranks(StubServer s) {
        JsonArray list = new JsonArray();
        int rank = 1;
        for (JsonElement e : s.routes.get("liveVillages").getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("paid") && !v.get("paid").getAsBoolean()) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("rank", rank++);
            o.addProperty("groupId", v.get("rcbId").getAsString());
            o.addProperty("groupName", v.get("name").getAsString());
            o.addProperty("groupScore", String.valueOf(v.getAsJsonArray("members").size() * 100));
            o.addProperty("isEnterprise", v.has("type") && v.get("type").getAsInt() == 1);
            list.add(o);
        }
        return list;
    }

    static JsonElement answerApply(StubServer s, String joinId, boolean allow) {
        for (JsonElement e : s.routes.get("liveVillages").getAsJsonArray()) {
            JsonArray applies = e.getAsJsonObject().getAsJsonArray("applies");
            for (JsonElement a : applies) {
                if (a.getAsJsonObject().get("joinId").getAsString().equals(joinId)) {
                    applies.remove(a);
                    if (allow) {
                        e.getAsJsonObject().getAsJsonArray("members").add(a.getAsJsonObject().get("customerId"));
                    }
                    return new JsonPrimitive(allow ? "已同意" : "已拒绝");
                }
            }
        }
        throw new StubServer.Refused("000001", "申请不存在");
    }
}
