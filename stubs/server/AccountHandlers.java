// Stand-in back end (see StubServer): stateful answers of the account jobs, by route key.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountHandlers {

    private AccountHandlers() {
    }

    static void install(StubServer s) {
        // log out ends the session: the token is no longer accepted
        s.handlers.put("/customer/logout", (srv, r) -> {
            srv.tokens.remove(r.params.get("token"));
            return null;
        });
        // bind (onbind) or change (exbind) the phone of the signed-in user, after the SMS code sent to the new number
        StubServer.Handler bind = (srv, r) -> {
            String mobile = r.params.get("dstMobile");
            String code = srv.smsCodes.get(mobile);
            if (code == null || !code.equals(r.params.get("dstVc"))) {
                throw new StubServer.Refused("100003", "短信验证码错误");
            }
            srv.smsCodes.remove(mobile);
            JsonObject user = byId(srv, srv.tokens.get(r.params.get("token")));
            user.addProperty("mobile", mobile);
            JsonObject reply = user.deepCopy();
            reply.addProperty("token", r.params.get("token")); // the session goes on
            return reply;
        };
        s.handlers.put("/customer/onbind", bind);
        s.handlers.put("/customer/exbind", bind);
        // profile: what editInfo stores, /customer/detail reads back
        s.handlers.put("UserCustomerServlet:editInfo", (srv, r) -> {
            JsonObject user = byId(srv, r.params.get("userId"));
            for (String k : new String[]{"userName", "sex", "birthday", "city", "occupation", "content"}) {
                user.addProperty(k, r.params.get(k));
            }
            throw new StubServer.Ok("保存成功", null);
        });
        // avatar upload: the picture gets an address of its own, which /customer/detail hands back
        s.handlers.put("UserCustomerServlet:changeHeadImg", (srv, r) -> {
            byId(srv, r.params.get("userId")).addProperty("headImg",
                    "http://static.example/head/" + r.params.get("userId") + "-" + srv.requests.size() + "." + r.params.get("fileType"));
            return null;
        });
        // third-party accounts (app = WEIXIN, QQ or WEIBO) bound to the signed-in user
        s.handlers.put("UserCustomerServlet:thirdAppBind", (srv, r) -> {
            JsonObject user = byId(srv, r.params.get("userId"));
            user.addProperty(thirdField(r.params.get("app")), r.params.get("openId"));
            return user.deepCopy();
        });
        s.handlers.put("UserCustomerServlet:cancelBind", (srv, r) -> {
            JsonObject user = byId(srv, r.params.get("userId"));
            user.remove(thirdField(r.params.get("app")));
            return user.deepCopy();
        });
        // third-party log-in: the user bound to that openId, else a new user without a phone
        s.handlers.put("/customer/tplogin", (srv, r) -> {
            String field = thirdField(r.params.get("app"));
            JsonObject user = null;
            for (JsonElement u : srv.routes.get("users").getAsJsonArray()) {
                JsonElement id = u.getAsJsonObject().get(field);
                if (id != null && id.getAsString().equals(r.params.get("openId"))) {
                    user = u.getAsJsonObject();
                }
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", String.valueOf(2000 + srv.routes.get("users").getAsJsonArray().size()));
                user.addProperty("userName", r.params.get("nickName"));
                user.addProperty(field, r.params.get("openId"));
                srv.routes.get("users").getAsJsonArray().add(user);
            }
            JsonObject reply = user.deepCopy();
            reply.addProperty("token", srv.issueToken(user.get("id").getAsString()));
            return reply;
        });
        s.handlers.put("/customer/detail", (srv, r) -> byId(srv, r.params.get("customerId")).deepCopy());
        // the me page: the user's profile and membership, with the figures stored for that user (none: zero)
        s.handlers.put("/ucenter/customerInfo/yjs", (srv, r) -> {
            String id = r.params.get("customerId");
            JsonObject user = byId(srv, id);
            JsonObject info = info(srv, id).deepCopy();
            info.add("userName", user.get("userName"));
            info.add("customerName", user.get("userName"));
            info.add("customerHead", user.get("headImg"));
            info.add("customerDesc", user.get("content"));
            info.addProperty("isMembership", StudyHandlers.member(srv, id));
            info.addProperty("userIntegral", CollegeHandlers.credits(srv, id));
            if (!info.has("userWelfare")) {
                info.addProperty("userWelfare", 0);
            }
            return info;
        });
        // real name passed: the me page no longer asks for it (requireCreditVerified)
        s.handlers.put("/customer/submitCertification", (srv, r) -> {
            info(srv, r.params.get("customerId")).addProperty("requireCreditVerified", false);
            return null;
        });
        // the revenue account bound to Alipay: the me page's 收益 then opens the income page
        s.handlers.put("/researchCommunity/bindShareInviteAlipayAccount", (srv, r) -> {
            info(srv, r.params.get("customerId")).addProperty("accountBindStatus", true);
            return null;
        });
        // the two users of a chat, first and second as asked
        s.handlers.put("/customer/getUserGagInfo", (srv, r) -> {
            JsonArray pair = new JsonArray();
            for (String id : new String[]{r.params.get("firstUser"), r.params.get("secondUser")}) {
                JsonObject user = find(srv, id), o = new JsonObject();
                if (user == null) {
                    throw new StubServer.Refused("000001", "用户不存在");
                }
                o.addProperty("customerId", id);
                o.add("userName", user.get("userName"));
                o.add("easemobName", user.get("easemobName"));
                o.add("headImgUrl", user.get("headImg"));
                o.addProperty("isGag", user.has("gag") && user.get("gag").getAsBoolean());
                pair.add(o);
            }
            return pair;
        });
    }

    private static String thirdField(String app) {
        return "WEIXIN".equals(app) ? "imWeixin" : "QQ".equals(app) ? "imQQ" : "imWeibo";
    }

    /** The stored user with this id (the seed's users list). */
    static JsonObject byId(StubServer s, String id) {
        JsonObject u = find(s, id);
        if (u == null) {
            throw new StubServer.Refused("100000", "登录已失效，请重新登录");
        }
        return u;
    }

    /** The me page's figures stored for this user (requireCreditVerified, userCredit, accountBindStatus...); none yet: a new, kept record. */
    static JsonObject info(StubServer s, String id) {
        byId(s, id);
        JsonObject all = s.routes.get("/ucenter/customerInfo/yjs").getAsJsonObject();
        if (!all.has(id)) {
            all.add(id, new JsonObject());
        }
        return all.getAsJsonObject(id);
    }

    /** The stored user with this id, or null. */
    static JsonObject find(StubServer s, String id) {
        for (JsonElement u : s.routes.get("users").getAsJsonArray()) {
            if (u.getAsJsonObject().get("id").getAsString().equals(id)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }
}
