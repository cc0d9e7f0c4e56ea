// Stand-in back end (see StubServer): stateful answers of the live jobs, by route key. Villages live
// in the seed list "liveVillages" (members, commander, join requests), so a reset restores them.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LiveHandlers {

    private static final String B = "/researchCommunityBranch/";

    private LiveHandlers() {
    }

    /** A success reply that carries only a text (the app shows Msg.text). */
    static StubServer.Ok said(String text) {
        return new StubServer.Ok(text, null);
    }

    static void install(StubServer s) {
        installLvb(s);
        installReplay(s);
        installLottery(s);
        installHost(s);
        installRooms(s);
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
        s.handlers.put(B + "branchGroupTotalRank", (srv, r) -> ranks(srv, "totalScore"));
        s.handlers.put(B + "branchGroupMonthRank", (srv, r) -> ranks(srv, "monthScore"));
        // the banner's rows: the village asked for (rcbId), else the first, in each ranking
        s.handlers.put(B + "getPlatformBranchRankAdBanner", (srv, r) -> {
            JsonObject o = new JsonObject();
            o.addProperty("bannerUrl", "");
            for (String period : new String[]{"month", "total"}) {
                JsonArray ranks = ranks(srv, period + "Score");
                for (JsonElement e : ranks) {
                    if (e.getAsJsonObject().get("groupId").getAsString().equals(r.params.get("rcbId"))) {
                        o.add(period + "Rank", e);
                    }
                }
                if (!o.has(period + "Rank") && ranks.size() > 0) {
                    o.add(period + "Rank", ranks.get(0));
                }
            }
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
            a.add("customerName", AccountHandlers.byId(srv, r.params.get("customerId")).get("userName"));
            a.addProperty("customerHead", "");
            v.getAsJsonArray("applies").add(a);
            throw said("申请已提交，请等待村长审核");
        });
        s.handlers.put("/researchCommunityBranch/joinApplyList",
                (srv, r) -> village(srv, r.params.get("branchId")).getAsJsonArray("applies"));
        s.handlers.put(B + "joinAllow", (srv, r) -> answerApply(srv, r.params.get("joinId"), true));
        s.handlers.put(B + "joinDeny", (srv, r) -> answerApply(srv, r.params.get("joinId"), false));
        // the members of the user's village by their score of the month or in all
        for (String period : new String[]{"Month", "Total"}) {
            String field = period.toLowerCase() + "Score";
            s.handlers.put(B + "currentBranch" + period + "Rank", (srv, r) -> {
                List<JsonObject> members = new ArrayList<>();
                for (JsonElement m : villageOf(srv, r.params.get("customerId")).getAsJsonArray("members")) {
                    JsonObject user = AccountHandlers.byId(srv, m.getAsString()), o = new JsonObject();
                    o.addProperty("customerId", m.getAsString());
                    o.add("customerNick", user.get("userName"));
                    o.addProperty("customerScore", String.valueOf(score(user, field)));
                    members.add(o);
                }
                return ranked(members, "customerScore");
            });
        }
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
        s.handlers.put(B + "readyCreateBranch", (srv, r) -> {
            if (villageOf(srv, r.params.get("customerId")) != null) {
                throw new StubServer.Ok("您已经是村民了，不能再创建村落", new JsonPrimitive(false));
            }
            return new JsonPrimitive(true);
        });
        s.handlers.put(B + "createResearchCommunityBranch", (srv, r) -> {
            JsonObject v = new JsonObject();
            String id = "rcb" + (srv.routes.get("liveVillages").getAsJsonArray().size() + 1);
            v.addProperty("rcbId", id);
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
            throw new StubServer.Ok("村落已创建，支付村长费用后生效", new JsonPrimitive(id)); // the id the fee is paid for
        });
    }

    /**
     * Replays and audio: "liveLocks" holds each locked sharing's refusal code. A 110002 sharing opens
     * to a user who exchanged it (kept per user, for its price in credits, its "integral"); a 110003
     * one opens to members.
     */
    static void installReplay(StubServer s) {
        Set<String> exchanged = new HashSet<>();
        s.handlers.put("/live/sharing/readyPlay", (srv, r) -> {
            JsonObject locks = srv.routes.get("liveLocks").getAsJsonObject();
            String id = r.params.get("sharingId"), user = r.params.get("customerId");
            String code = locks.has(id) ? locks.get(id).getAsString() : null;
            boolean open = "110002".equals(code) ? exchanged.contains(user + "/" + id)
                    : "110003".equals(code) && StudyHandlers.member(srv, user);
            if (code != null && !open) {
                throw new StubServer.Refused(code, "110002".equals(code) ? "本期分享需要" + price(srv, id) + "学分兑换"
                        : "110003".equals(code) ? "本期分享仅限社员收听" : "110004".equals(code) ? "学分不足" : "暂不能收听");
            }
            return new JsonPrimitive("http://media.service.example/sharing/" + id + ".mp3");
        });
        s.handlers.put("/live/sharing/exchange", (srv, r) -> {
            JsonObject locks = srv.routes.get("liveLocks").getAsJsonObject();
            String id = r.params.get("sharingId"), user = r.params.get("customerId");
            if (locks.has(id) && "110002".equals(locks.get(id).getAsString()) && !exchanged.contains(user + "/" + id)) {
                int credits = CollegeHandlers.credits(srv, user), price = price(srv, id);
                if (credits < price) {
                    throw new StubServer.Refused("110004", "学分不足");
                }
                AccountHandlers.byId(srv, user).addProperty("integral", String.valueOf(credits - price));
                exchanged.add(user + "/" + id);
                throw said("已用" + price + "学分兑换本期分享");
            }
            throw new StubServer.Refused("000001", "无需兑换");
        });
    }

    /** The credits a locked sharing costs. */
    static int price(StubServer s, String sharingId) {
        return s.routes.get("/live/room/lookback").getAsJsonObject().getAsJsonObject(sharingId).get("integral").getAsInt();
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

    /** Rooms by live id ("/live/room/info"), past sessions by sharing id ("/live/room/lookback"), courseware by live id. */
    static void installRooms(StubServer s) {
        s.handlers.put("/live/room/info", (srv, r) -> {
            JsonObject room = room(srv, r.params.get("liveId")).deepCopy();
            room.addProperty("reserve", room.remove("reservedBy").getAsJsonArray().contains(new JsonPrimitive(r.params.get("customerId"))));
            return room;
        });
        s.handlers.put("/live/reserve", (srv, r) -> {
            JsonArray by = room(srv, r.params.get("liveId")).getAsJsonArray("reservedBy");
            if (!by.contains(new JsonPrimitive(r.params.get("customerId")))) {
                by.add(r.params.get("customerId"));
            }
            throw said("预约成功");
        });
        // The study tab's prompt: the sessions the user reserved that have started (status 1: enter).
        s.handlers.put("/live/reserve/check", (srv, r) -> {
            JsonArray due = new JsonArray();
            JsonObject states = srv.routes.get("liveStates").getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : srv.routes.get("/live/room/info").getAsJsonObject().entrySet()) {
                JsonObject room = e.getValue().getAsJsonObject();
                if (room.getAsJsonArray("reservedBy").contains(new JsonPrimitive(r.params.get("customerId")))
                        && states.has(e.getKey()) && "started".equals(states.get(e.getKey()).getAsString())) {
                    due.add(obj("liveId", e.getKey(), "title", room.get("title").getAsString() + "已开始", "status", 1));
                }
            }
            return due;
        });
        s.handlers.put("/live/room/lookback", (srv, r) -> {
            JsonElement past = srv.routes.get("/live/room/lookback").getAsJsonObject().get(r.params.get("sharingId"));
            if (past == null) {
                throw new StubServer.Refused("000001", "分享不存在");
            }
            return past;
        });
        // A replay category's sessions ("查看更多" of a portal group that is not the live one), on page 0.
        s.handlers.put("/live/sharing/video", (srv, r) -> {
            JsonElement list = srv.routes.get("/live/sharing/video").getAsJsonObject().get(r.params.get("categoryId"));
            return list != null && "0".equals(r.params.get("index")) ? list : new JsonArray();
        });
        s.handlers.put("/live/room/attach", (srv, r) -> {
            JsonElement wares = srv.routes.get("/live/room/attach").getAsJsonObject().get(r.params.get("liveId"));
            return wares != null ? wares : new JsonArray();
        });
        // members only, as the other member gates (the study card); the session's host goes in too
        s.handlers.put("/live/room/safety", (srv, r) -> {
            String id = r.params.get("customerId");
            JsonElement master = srv.routes.get("liveMasters").getAsJsonObject().get(id);
            boolean host = master != null && master.getAsJsonObject().get("liveId").getAsString().equals(r.params.get("liveId"));
            JsonObject o = new JsonObject();
            o.addProperty("isPass", host || StudyHandlers.member(srv, id));
            return o;
        });
        // Questions in a room: one with a word of "liveBlockedWords" is refused, with the text the input shows.
        s.handlers.put("/live/room/msgfilter", (srv, r) -> {
            for (JsonElement w : srv.routes.get("liveBlockedWords").getAsJsonArray()) {
                if (r.params.get("content").contains(w.getAsString())) {
                    throw new StubServer.Refused("000001", "内容含有敏感词，请修改后再发");
                }
            }
            return null;
        });
        // A watched session or replay ("liveWatched": user, sharing, score) asks once for a rating, until it is given.
        s.handlers.put("/live/sharing/report", (srv, r) -> {
            title(srv, r.params.get("sharingId"));
            if (watched(srv, r.params.get("customerId"), r.params.get("sharingId")) == null) {
                srv.routes.get("liveWatched").getAsJsonArray().add(obj("customerId", r.params.get("customerId"), "sharingId", r.params.get("sharingId")));
            }
            return null;
        });
        s.handlers.put("/live/sharing/check", (srv, r) -> {
            JsonObject o = new JsonObject();
            for (JsonElement e : srv.routes.get("liveWatched").getAsJsonArray()) {
                JsonObject w = e.getAsJsonObject();
                if (w.get("customerId").getAsString().equals(r.params.get("customerId")) && !w.has("score")) {
                    o = obj("id", w.get("sharingId").getAsString(), "title", title(srv, w.get("sharingId").getAsString()));
                }
            }
            o.addProperty("evaluate", o.has("id"));
            return o;
        });
        s.handlers.put("/live/sharing/submitScore", (srv, r) -> {
            JsonObject w = watched(srv, r.params.get("customerId"), r.params.get("sharingId"));
            if (w != null) {
                w.addProperty("score", r.params.get("score"));
            }
            throw said("评价成功");
        });
    }

    /** The user's entry in "liveWatched" for the sharing, or null. */
    static JsonObject watched(StubServer s, String customerId, String sharingId) {
        for (JsonElement e : s.routes.get("liveWatched").getAsJsonArray()) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("customerId").getAsString().equals(customerId) && w.get("sharingId").getAsString().equals(sharingId)) {
                return w;
            }
        }
        return null;
    }

    /** The title of a live session or a past one, by its id. */
    static String title(StubServer s, String sharingId) {
        for (String key : new String[]{"/live/room/info", "/live/room/lookback"}) {
            JsonElement e = s.routes.get(key).getAsJsonObject().get(sharingId);
            if (e != null) {
                return e.getAsJsonObject().get("title").getAsString();
            }
        }
        throw new StubServer.Refused("000001", "分享不存在");
    }

    static JsonObject room(StubServer s, String liveId) {
        JsonElement room = s.routes.get("/live/room/info").getAsJsonObject().get(liveId);
        if (room == null) {
            throw new StubServer.Refused("000001", "直播不存在");
        }
        return room.getAsJsonObject();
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
            drawPrize(srv, r.params.get("roomId"), l.getAsJsonArray("joined"));
            l.add("joined", new JsonArray()); // the next draw is among those who join again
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
    static void drawPrize(StubServer s, String roomId, JsonArray joined) {
        JsonObject prize = s.routes.get("/live/room/customer/lottery/query").getAsJsonObject();
        String appId = appIdOf(s, roomId);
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
    }

    /** The live service's LVB Actions (signed GET on the environment's LVB host, path "/"). */
    static void installLvb(StubServer s) {
        JsonObject likes = new JsonObject();
        JsonObject history = new JsonObject(); // room id -> chat messages, as DescribeRoomChatHistory lists them
        // No signature or AppId is checked here: any request to this path is answered from its
        // parameters alone, whereas the real live service rejects a signed request whose signature
        // does not match.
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
                    // The token is just "im-" plus the AppUid, and its expiry is a fixed far-off
                    // time, so it never runs out in this stub. A token issued by the real service
                    // is signed and expires.
                    o.addProperty("TokenExpireTime", "2099-01-01T00:00:00Z");
                    o.addProperty("GroupId", room);
                    // RoomStatus is always 1 and the play URLs are made from whatever RoomId was
                    // sent, even for a room that was never created; the real service answers for
                    // the actual room.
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
                // Any other Action, including a misspelt or unknown one, gets a plain RequestId
                // reply, where the real API returns an error for an Action it does not know.
                default:
                    // QuitRoom, RelieveKickout, mic changes: recorded only
                    break;
            }
            throw new StubServer.Raw(o);
        });
    }

    /** Custom message 1003 to each room the user is in: the app there asks /live/room/report with its token. */
    static void loggedInElsewhere(StubServer s, String userId) {
        for (JsonElement e : s.routes.get("liveInRoom").getAsJsonArray()) {
            String[] roomUser = e.getAsString().split(" ");
            if (roomUser[1].equals(userId)) {
                LiveIm.publish(appIdOf(s, roomUser[0]), roomUser[0], "Custom", obj("eventType", "1003"));
            }
        }
    }

    /** The live AppId of the room: the showId of the session held in it. */
    static String appIdOf(StubServer s, String roomId) {
        for (Map.Entry<String, JsonElement> live : s.routes.get("/live/room/info").getAsJsonObject().entrySet()) {
            JsonObject room = live.getValue().getAsJsonObject();
            if (room.get("roomId").getAsString().equals(roomId)) {
                return room.get("showId").getAsString();
            }
        }
        throw new StubServer.Refused("000001", "直播间不存在");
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

    /** The paid villages by the sum of their members' scores (field monthScore or totalScore of the users). */
    static JsonArray ranks(StubServer s, String field) {
        List<JsonObject> villages = new ArrayList<>();
        for (JsonElement e : s.routes.get("liveVillages").getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject();
            if (v.has("paid") && !v.get("paid").getAsBoolean()) {
                continue;
            }
            int score = 0;
            for (JsonElement m : v.getAsJsonArray("members")) {
                score += score(AccountHandlers.byId(s, m.getAsString()), field);
            }
            JsonObject o = new JsonObject();
            o.addProperty("groupId", v.get("rcbId").getAsString());
            o.addProperty("groupName", v.get("name").getAsString());
            o.addProperty("groupScore", String.valueOf(score));
            o.add("branchLevel", v.get("level"));
            o.addProperty("isEnterprise", v.has("type") && v.get("type").getAsInt() == 1);
            villages.add(o);
        }
        return ranked(villages, "groupScore");
    }

    static int score(JsonObject user, String field) {
        return user.has(field) ? user.get(field).getAsInt() : 0;
    }

    /** The rows, highest score first, numbered from 1. */
    static JsonArray ranked(List<JsonObject> rows, String scoreField) {
        rows.sort((a, b) -> Integer.compare(b.get(scoreField).getAsInt(), a.get(scoreField).getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject o : rows) {
            o.addProperty("rank", list.size() + 1);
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
