// Stand-in back end (see StubServer): stateful answers of the college jobs, by route key.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class CollegeHandlers {

    private CollegeHandlers() {
    }

    static void install(StubServer s) {
        // Paged lists: the seeded items are page 0; later pages are empty.
        for (String key : new String[]{"/train/portal/v2", "/train/myJoinTrain", "/train/getSponsorTrainClassList"}) {
            s.handlers.put(key, (srv, r) -> page(srv, r, key));
        }
        // A portal group's "more": the activities of that group (the holder id sent as category).
        s.handlers.put("/train/more", (srv, r) -> {
            JsonArray found = new JsonArray();
            if ("0".equals(r.params.get("index"))) {
                for (JsonElement e : srv.routes.get("/train/more").getAsJsonArray()) {
                    if (e.getAsJsonObject().get("category").getAsString().equals(r.params.get("category"))) {
                        found.add(e);
                    }
                }
            }
            return found;
        });
        // Evaluations by activity; a submitted one joins its activity's list.
        JsonObject evaluations = s.routes.get("/train/getEvaluateList").getAsJsonObject().deepCopy();
        s.handlers.put("/train/getEvaluateList", (srv, r) -> {
            JsonElement list = evaluations.get(r.params.get("trainClassId"));
            return list != null && "0".equals(r.params.get("index")) ? list : new JsonArray();
        });
        s.handlers.put("/train/submitEvaluateScore", (srv, r) -> {
            String id = r.params.get("trainClassId");
            if (!evaluations.has(id)) {
                evaluations.add(id, new JsonArray());
            }
            JsonObject user = AccountHandlers.byId(srv, r.params.get("customerId"));
            JsonObject e = new JsonObject();
            e.addProperty("customerId", r.params.get("customerId"));
            e.add("customerName", user.get("userName"));
            e.add("customerHead", user.get("headImg"));
            e.addProperty("evaluateContent", r.params.get("content"));
            e.addProperty("scores", r.params.get("scores"));
            e.addProperty("evaluateDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            e.add("imageUrlList", new JsonArray());
            evaluations.getAsJsonArray(id).add(e);
            return srv.routes.get(r.key);
        });
        // The activity to rate, and whether this user has rated it.
        s.handlers.put("/train/goEvaluateScoreWithSubmit", (srv, r) -> {
            String id = r.params.get("trainClassId");
            JsonObject info = evaluateInfo(srv, id);
            boolean done = false;
            for (JsonElement e : evaluations.has(id) ? evaluations.getAsJsonArray(id) : new JsonArray()) {
                done |= r.params.get("customerId").equals(e.getAsJsonObject().get("customerId").getAsString());
            }
            info.addProperty("evaluate", done);
            return info;
        });
        // Its ratings: the seeded part scores, the count of stored evaluations, the sign-ups.
        s.handlers.put("/train/goEvaluateScoreWithLookup", (srv, r) -> {
            String id = r.params.get("trainClassId");
            JsonObject info = evaluateInfo(srv, id);
            JsonElement scores = srv.routes.get(r.key).getAsJsonObject().get(id);
            if (scores != null) {
                for (Map.Entry<String, JsonElement> e : scores.getAsJsonObject().entrySet()) {
                    info.add(e.getKey(), e.getValue());
                }
            }
            int n = evaluations.has(id) ? evaluations.getAsJsonArray(id).size() : 0;
            info.addProperty("evaluated", n);
            info.addProperty("evaluateSwitch", n > 0);
            info.addProperty("learned", srv.routes.get("/train/detail").getAsJsonObject().getAsJsonObject(id).get("totalSignCount").getAsInt());
            return info;
        });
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
        // Sharing an activity: its title, teacher and address, picture and page, for the share sheet (type 1).
        s.handlers.put("/train/share", (srv, r) -> {
            JsonObject act = srv.routes.get("/train/detail").getAsJsonObject().getAsJsonObject(r.params.get("id"));
            if (act == null) {
                throw new StubServer.Refused("000001", "活动不存在");
            }
            JsonObject share = new JsonObject();
            share.add("caption", act.get("title"));
            share.addProperty("details", act.get("teacher").getAsString() + " " + act.get("address").getAsString());
            share.add("image", act.getAsJsonArray("carouselImage").get(0));
            share.addProperty("link", "http://app.example/train/" + act.get("id").getAsString());
            share.addProperty("type", 1);
            JsonObject o = new JsonObject();
            o.add("shareModel", share);
            return o;
        });
        // The image library: a category's images (categoryId), or all of them (the top list).
        s.handlers.put("/material/image/top/list", (srv, r) -> {
            String category = r.params.get("categoryId");
            JsonArray found = new JsonArray();
            for (JsonElement e : srv.routes.get("/material/image/top/list").getAsJsonObject().getAsJsonArray("list")) {
                if (category == null || category.isEmpty() || "null".equals(category)
                        || category.equals(e.getAsJsonObject().get("categoryId").getAsString())) {
                    found.add(e);
                }
            }
            JsonObject top = new JsonObject();
            top.addProperty("total", found.size());
            top.add("list", "0".equals(r.params.get("index")) ? found : new JsonArray());
            return top;
        });
        // Downloads: a free or already bought image costs nothing (2); else the user's credits must cover its price (1), or not (0).
        Set<String> bought = new HashSet<>();
        s.handlers.put("/material/image/permission", (srv, r) -> {
            JsonObject image = image(srv, r.params.get("materialUuid"));
            String user = r.params.get("customerId");
            int price = image.get("integral").getAsInt();
            JsonObject p = new JsonObject();
            p.addProperty("permission", price == 0 || bought.contains(user + "/" + image.get("id").getAsString()) ? 2 : credits(srv, user) >= price ? 1 : 0);
            return p;
        });
        // The image file itself (downloadUrl): charges the price the first time this user takes it.
        s.handlers.put("/dl", (srv, r) -> {
            JsonObject image = image(srv, r.params.get("id"));
            String user = r.params.get("customerId");
            int price = image.get("integral").getAsInt();
            if (price > 0 && !bought.contains(user + "/" + image.get("id").getAsString())) {
                if (credits(srv, user) < price) {
                    throw new StubServer.Refused("100005", "学分不足");
                }
                AccountHandlers.byId(srv, user).addProperty("integral", String.valueOf(credits(srv, user) - price));
                bought.add(user + "/" + image.get("id").getAsString());
            }
            throw new StubServer.Bytes("image/png", png(image.get("id").getAsString().hashCode()));
        });
        s.handlers.put("/material/image/upload", (srv, r) -> {
            throw new StubServer.Ok("上传成功，等待审核", null);
        });
        s.handlers.put("/material/image/report", (srv, r) -> {
            throw new StubServer.Ok("申诉已提交", null);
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
        // Checking in with it: the code's card is marked written off, at this time.
        s.handlers.put("/train/submitWriteOffCode", (srv, r) -> {
            JsonElement card = srv.routes.get("/train/checkWriteOffCode").getAsJsonObject().get(r.params.get("writeOffCode"));
            if (card == null) {
                throw new StubServer.Refused("000001", "核销码无效");
            }
            if (!card.getAsJsonObject().get("isWritedOff").getAsBoolean()) {
                card.getAsJsonObject().addProperty("isWritedOff", true);
                card.getAsJsonObject().addProperty("writeOffTimestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            }
            return card;
        });
        // A member's welfare QR code, scanned by the organiser: redeemed once; the message names the welfare.
        s.handlers.put("/welfare/submitWriteOffCode", (srv, r) -> {
            JsonElement code = srv.routes.get(r.key).getAsJsonObject().get(r.params.get("writeOffCode"));
            if (code == null) {
                throw new StubServer.Refused("000001", "核销码无效");
            }
            JsonObject c = code.getAsJsonObject();
            JsonObject w = welfare(srv, c.get("welfareId").getAsString());
            JsonObject result = new JsonObject();
            boolean used = c.get("isWritedOff").getAsBoolean();
            result.addProperty("message", used ? w.get("classTitle").getAsString() + "已核销，不能重复使用" : w.get("classTitle").getAsString());
            result.addProperty("result", used ? "fail" : "success");
            result.addProperty("isWritedOff", !used);
            c.addProperty("isWritedOff", true);
            return result;
        });
        // Welfare offers, by the keyword searched for.
        s.handlers.put("/welfare/list", (srv, r) -> {
            JsonObject all = srv.routes.get(r.key).getAsJsonObject();
            JsonObject found = new JsonObject();
            found.add("contactUs", all.get("contactUs"));
            found.add("list", new JsonArray());
            String word = r.params.get("keyword");
            for (JsonElement e : "0".equals(r.params.get("index")) ? all.getAsJsonArray("list") : new JsonArray()) {
                JsonObject w = e.getAsJsonObject();
                if (word == null || (w.get("classTitle").getAsString() + w.get("feature").getAsString() + w.get("brand").getAsString()).contains(word)) {
                    found.getAsJsonArray("list").add(w);
                }
            }
            return found;
        });
        s.handlers.put("/train/detail", (srv, r) -> srv.routes.get("/train/detail").getAsJsonObject().get(r.params.get("id")));
        // The price of the chosen specs (group price for a group buy), less the welfare used for this activity.
        // Refused while the user's real name is required, or below the credit score that welfare needs (6, as the me page).
        s.handlers.put("/train/confirmApply", (srv, r) -> {
            JsonObject me = AccountHandlers.info(srv, r.params.get("customerId"));
            if (me.has("requireCreditVerified") && me.get("requireCreditVerified").getAsBoolean()) {
                throw new StubServer.Refused("100004", "请先实名认证");
            }
            if (!me.has("userCredit") || me.get("userCredit").getAsInt() < 6) {
                throw new StubServer.Refused("100005", "信用分不足，无法报名");
            }
            JsonObject act = srv.routes.get("/train/detail").getAsJsonObject().getAsJsonObject(r.params.get("trainClassId"));
            JsonObject one = byId(act.getAsJsonArray("specOneList"), r.params.get("specOneId"));
            JsonObject two = act.has("specTwoList") ? byId(act.getAsJsonArray("specTwoList"), r.params.get("specTwoId")) : null;
            if (one == null || (act.has("specTwoList") && two == null)) {
                throw new StubServer.Refused("000001", "请选择规格");
            }
            double price = one.get("true".equals(r.params.get("isGroup")) ? "groupPrice" : "salePrice").getAsDouble()
                    + (two == null ? 0 : two.get("price").getAsDouble());
            JsonObject w = welfare(srv, r.params.get("welfareId"));
            if (w != null && w.has("minus") && act.get("id").getAsString().equals(w.get("classId").getAsString())) {
                price = Math.max(0, price - w.get("minus").getAsDouble());
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("finalPrice", price % 1 == 0 ? String.valueOf((long) price) : String.valueOf(price));
            return apply;
        });
    }

    /** The rating screen's activity (EvaluateScoreInfo) from the stored activity. */
    static JsonObject evaluateInfo(StubServer s, String id) {
        JsonObject act = s.routes.get("/train/detail").getAsJsonObject().getAsJsonObject(id);
        if (act == null) {
            throw new StubServer.Refused("000001", "活动不存在");
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"id", "title", "teacher", "address", "sponsor", "evaluateScore", "beginTimestamp"}) {
            info.add(k, act.get(k));
        }
        info.add("coverImage", act.getAsJsonArray("carouselImage").get(0));
        return info;
    }

    static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject welfare(StubServer s, String id) {
        return byId(s.routes.get("/welfare/list").getAsJsonObject().getAsJsonArray("list"), id);
    }

    /** A material image of the library, by id. */
    static JsonObject image(StubServer s, String id) {
        JsonObject image = byId(s.routes.get("/material/image/top/list").getAsJsonObject().getAsJsonArray("list"), id);
        if (image == null) {
            throw new StubServer.Refused("000001", "素材不存在");
        }
        return image;
    }

    /** The user's credits (学分). */
    static int credits(StubServer s, String id) {
        JsonElement n = AccountHandlers.byId(s, id).get("integral");
        return n == null ? 0 : n.getAsInt();
    }

    /** A small PNG of one colour. */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            img.setRGB(i % 8, i / 8, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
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
