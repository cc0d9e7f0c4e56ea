// Stand-in back end (see StubServer): the stateful answers, by route key.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class Handlers {

    private Handlers() {
    }

    /** Image captcha codes by uuid; a test reads them as a person reads the picture. */
    public static final Map<String, String> captchas = new HashMap<>();

    static void install(StubServer s) {
        s.handlers.put("/captchas/apply_v1/*", (srv, r) -> {
            captchas.computeIfAbsent(r.key.substring(r.key.lastIndexOf('/') + 1),
                    k -> Integer.toString(4096 + new Random().nextInt(61440), 16));
            return null;
        });
        // The app sends m=mobile, cc=area code, mcc=460 and the image code as vc with its uuid.
        StubServer.Handler sendSms = (srv, r) -> {
            String want = captchas.get(r.params.get("uuid"));
            if (want == null || !want.equalsIgnoreCase(r.params.get("vc"))) {
                throw new StubServer.Refused("100001", "图形验证码错误");
            }
            srv.newSmsCode(r.params.get("m"));
            return null;
        };
        s.handlers.put("/verifycode/login_v1", sendSms);
        s.handlers.put("/verifycode/reg_v1", sendSms);
        s.handlers.put("/verifycode/bind_v1", sendSms);
        StubServer.Handler login = (srv, r) -> {
            String mobile = r.params.get("mobile");
            String code = srv.smsCodes.get(mobile);
            if (code == null || !code.equals(r.params.get("vc"))) {
                throw new StubServer.Refused("100003", "短信验证码错误");
            }
            srv.smsCodes.remove(mobile);
            JsonObject user = user(srv, mobile);
            // one device per account: a new log-in replaces the user's old token and tells the rooms they are in
            String id = user.get("id").getAsString();
            srv.tokens.values().removeIf(id::equals);
            user.addProperty("token", srv.issueToken(id));
            LiveHandlers.loggedInElsewhere(srv, id);
            return user;
        };
        s.handlers.put("/customer/login", login);
        s.handlers.put("/customer/regist", login);
        AccountHandlers.install(s);
        StudyHandlers.install(s);
        LiveHandlers.install(s);
        CollegeHandlers.install(s);
        MallHandlers.install(s);
    }

    /** The seeded user with this phone, or a new one. */
    static JsonObject user(StubServer s, String mobile) {
        JsonElement users = s.routes.get("users");
        if (users != null) {
            for (JsonElement u : users.getAsJsonArray()) {
                if (mobile.equals(u.getAsJsonObject().get("mobile").getAsString())) {
                    return u.getAsJsonObject().deepCopy();
                }
            }
        }
        JsonObject u = new JsonObject();
        u.add("id", new JsonPrimitive(String.valueOf(1001 + (users == null ? 0 : users.getAsJsonArray().size()))));
        u.addProperty("mobile", mobile);
        u.addProperty("userName", mobile);
        u.addProperty("no", "U" + u.get("id").getAsString());
        if (users != null) {
            users.getAsJsonArray().add(u);
        }
        return u.deepCopy();
    }
}
