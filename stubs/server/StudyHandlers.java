// Stand-in back end (see StubServer): stateful answers of the study jobs, by route key.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class StudyHandlers {

    private StudyHandlers() {
    }

    static void install(StubServer s) {
        // Paged lists: the seeded page is page 0, later pages are empty.
        for (String key : new String[]{"/researchCommunity/v2/category", "/researchCommunity/userVideoBuyLogs"}) {
            s.handlers.put(key, (srv, r) -> "0".equals(r.params.getOrDefault("index", r.params.get("pageIndex")))
                    ? srv.routes.get(key) : new JsonArray());
        }
        // Watch history: the courses the user played (ids by user), last played first; the player reports each play.
        s.handlers.put("/researchCommunity/userVideoPlayLogs", (srv, r) -> {
            JsonArray list = new JsonArray();
            if ("0".equals(r.params.get("pageIndex"))) {
                for (JsonElement id : playLog(srv, r.params.get("userId"))) {
                    list.add(item(course(srv, id.getAsString())));
                }
            }
            return list;
        });
        s.handlers.put("/researchCommunity/noteVideoPlayLog", (srv, r) -> {
            JsonPrimitive id = new JsonPrimitive(course(srv, r.params.get("researchCommunityId")).get("id").getAsString());
            JsonArray log = new JsonArray();
            log.add(id);
            for (JsonElement e : playLog(srv, r.params.get("userId"))) {
                if (!e.equals(id)) {
                    log.add(e);
                }
            }
            srv.routes.get("/researchCommunity/userVideoPlayLogs").getAsJsonObject().add(r.params.get("userId"), log);
            return null;
        });
        // Course page: the stored course of the id asked for, as this user sees it; its flowers, share and homework.
        s.handlers.put("/researchCommunity/getResearchCommunityInfo", (srv, r) -> {
            String id = r.params.get("researchCommunityId"), user = r.params.get("userId");
            JsonObject c = item(course(srv, id));
            c.addProperty("vip", member(srv, user));
            c.addProperty("login", user != null && !user.isEmpty() && user.equals(srv.tokens.get(r.params.get("token"))));
            c.addProperty("assignmentCount", homework(srv, id).size());
            return c;
        });
        s.handlers.put("/researchCommunity/getFlowerList", (srv, r) -> course(srv, r.params.get("subjectId")).get("flowers"));
        s.handlers.put("/researchCommunity/getResearchCommunityShareInfo", (srv, r) -> {
            JsonObject c = course(srv, r.params.get("researchCommunityId")), o = new JsonObject();
            o.add("title", c.get("title"));
            o.add("desc", c.get("content"));
            o.addProperty("shareUrl", "http://share.example/c/" + c.get("id").getAsString());
            o.addProperty("inviteCard", "");
            return o;
        });
        // A teacher's courses (teacher page), the teacher's other courses (course page), a course's homework: all on page 0.
        s.handlers.put("/researchCommunity/getTeacherCourseList", (srv, r) ->
                teacherCourses(srv, r.params.get("teacherId"), null, r.params.get("index")));
        s.handlers.put("/researchCommunity/getTeacherMoreResearchCommunityList", (srv, r) -> {
            String id = r.params.get("researchCommunityId");
            return teacherCourses(srv, course(srv, id).get("teacherId").getAsString(), id, r.params.get("index"));
        });
        s.handlers.put("/learning/getAssignmentList", (srv, r) -> {
            JsonArray list = new JsonArray();
            for (JsonElement h : "0".equals(r.params.get("index")) ? homework(srv, r.params.get("subjectId")) : new JsonArray()) {
                list.add(homeworkFor(srv, h.getAsJsonObject(), r.params.get("customerId")));
            }
            return list;
        });
        // My homework: what the asking user handed in, all on page 0; one by its id.
        s.handlers.put("/learning/getMyAssignmentList", (srv, r) -> {
            JsonArray list = new JsonArray();
            String user = r.params.get("customerId");
            for (JsonElement h : "0".equals(r.params.get("index")) ? srv.routes.get("/learning/getAssignmentList").getAsJsonArray() : new JsonArray()) {
                if (h.getAsJsonObject().get("customerId").getAsString().equals(user)) {
                    list.add(homeworkFor(srv, h.getAsJsonObject(), user));
                }
            }
            return list;
        });
        s.handlers.put("/learning/getAssignmentDetail", (srv, r) ->
                homeworkFor(srv, assignment(srv, r.params.get("assignmentId")), r.params.get("customerId")));
        // Handing in (multipart: the doAssignmentDTO JSON, then the photos): the homework joins the front of its course's list;
        // each photo's bytes are kept under its URL.
        Map<String, byte[]> photoBytes = new HashMap<>();
        s.handlers.put("/learning/doAssignment", (srv, r) -> {
            int at = r.body.indexOf("\r\n\r\n", r.body.indexOf("name=\"doAssignmentDTO\""));
            JsonObject dto = new JsonParser().parse(r.body.substring(at + 4, r.body.indexOf("\r\n--", at))).getAsJsonObject();
            JsonArray all = srv.routes.get("/learning/getAssignmentList").getAsJsonArray();
            int id = 0;
            for (JsonElement h : all) {
                id = Math.max(id, h.getAsJsonObject().get("assignmentId").getAsInt());
            }
            id++;
            JsonObject user = AccountHandlers.byId(srv, r.params.get("customerId"));
            JsonObject h = new JsonObject();
            h.addProperty("assignmentId", id);
            h.add("subjectId", course(srv, dto.get("subjectId").getAsString()).get("id"));
            h.add("customerId", user.get("id"));
            h.add("customerName", user.get("userName"));
            h.add("headImgUrl", user.get("headImg"));
            h.add("content", dto.get("content"));
            h.addProperty("pubTimestamp", new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
            JsonArray photos = new JsonArray();
            String raw = new String(r.bytes, StandardCharsets.ISO_8859_1);
            String boundary = raw.substring(0, raw.indexOf("\r\n"));
            Matcher m = Pattern.compile("filename=\"[^\"]*\".*?\r\n\r\n(.*?)\r\n" + Pattern.quote(boundary), Pattern.DOTALL).matcher(raw);
            while (m.find()) {
                String path = "/homework/" + id + "-" + (photos.size() + 1);
                photoBytes.put(path, m.group(1).getBytes(StandardCharsets.ISO_8859_1));
                photos.add("http://static.example" + path);
            }
            h.add("imageUrl", photos);
            h.addProperty("like", 0);
            h.addProperty("correct", false);
            h.add("likedBy", new JsonArray());
            JsonArray kept = new JsonArray();
            kept.add(h);
            kept.addAll(all);
            srv.routes.put("/learning/getAssignmentList", kept);
            throw new StubServer.Ok("作业提交成功", null);
        });
        // A handed-in photo at its URL; asked with OSS's image/info query, its width and height read from its bytes.
        s.handlers.put("/homework/*", (srv, r) -> {
            byte[] photo = photoBytes.get(r.key);
            if (photo == null) {
                throw new StubServer.Refused("000001", "图片不存在");
            }
            try {
                // Any x-oss-process value other than image/info, or none, sends back the stored
                // bytes unchanged. OSS would apply a resize, crop or other processing that the
                // value names.
                if (!"image/info".equals(r.params.get("x-oss-process"))) {
                    throw new StubServer.Bytes(URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(photo)), photo);
                }
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(photo));
                if (image == null) {
                    throw new StubServer.Refused("000001", "不是图片");
                }
                // Only ImageWidth and ImageHeight are filled in. OSS's image/info also reports
                // FileSize and Format, in the same {"value": ...} form.
                JsonObject info = new JsonObject();
                info.add("ImageWidth", ossValue(image.getWidth()));
                info.add("ImageHeight", ossValue(image.getHeight()));
                throw new StubServer.Raw(info);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // A like is kept once per user.
        s.handlers.put("/learning/doAssignmentLike", (srv, r) -> {
            JsonObject h = assignment(srv, r.params.get("assignmentId"));
            JsonPrimitive user = new JsonPrimitive(r.params.get("customerId"));
            if (!h.getAsJsonArray("likedBy").contains(user)) {
                h.getAsJsonArray("likedBy").add(user);
                h.addProperty("like", h.get("like").getAsInt() + 1);
            }
            return null;
        });
        // Customising plans: the plans chosen or given up change their flag.
        s.handlers.put("/learning/customizeLearningPlan", (srv, r) -> {
            List<String> on = Arrays.asList(r.params.get("customized").split(",")), off = Arrays.asList(r.params.get("canceled").split(","));
            for (JsonElement p : srv.routes.get("/learning/getAllLearningPlan").getAsJsonArray()) {
                String id = p.getAsJsonObject().get("id").getAsString();
                if (on.contains(id) || off.contains(id)) {
                    p.getAsJsonObject().addProperty("customized", on.contains(id));
                }
            }
            throw new StubServer.Ok("定制成功", null);
        });
        // The user's study card: that user's name and head, member or not.
        s.handlers.put("/researchCommunity/getMyStudyCard", (srv, r) -> {
            JsonObject c = srv.routes.get("/researchCommunity/getMyStudyCard").getAsJsonObject().deepCopy();
            JsonObject user = AccountHandlers.byId(srv, r.params.get("userId"));
            c.add("userName", user.get("userName"));
            c.add("headImg", user.get("headImg"));
            c.addProperty("vip", member(srv, r.params.get("userId")));
            return c;
        });
        // Sharing a medal: its caption, details and icon.
        s.handlers.put("/medal/getMedalShare", (srv, r) -> {
            JsonObject medals = srv.routes.get("/medal/getMyMedal").getAsJsonObject();
            for (String list : new String[]{"myMedalList", "medalList"}) {
                for (JsonElement e : medals.getAsJsonArray(list)) {
                    JsonObject m = e.getAsJsonObject();
                    if (m.get("medalId").getAsString().equals(r.params.get("medalId"))) {
                        JsonObject o = new JsonObject();
                        o.add("caption", m.get("medalCaption"));
                        o.add("desc", m.get("medalDetails"));
                        o.add("icon", m.get("medalIconUrl"));
                        o.addProperty("link", "http://share.example/m/" + m.get("medalId").getAsString());
                        return o;
                    }
                }
            }
            throw new StubServer.Refused("000001", "徽章不存在");
        });
        // Wearing a medal: the medal's usable flag follows enable/disable.
        for (String action : new String[]{"enable", "disable"}) {
            s.handlers.put("/medal/" + action, (srv, r) -> {
                for (JsonElement m : srv.routes.get("/medal/getMyMedal").getAsJsonObject().getAsJsonArray("myMedalList")) {
                    if (m.getAsJsonObject().get("medalId").getAsString().equals(r.params.get("medalId"))) {
                        m.getAsJsonObject().addProperty("usable", action.equals("enable"));
                    }
                }
                throw new StubServer.Ok(action.equals("enable") ? "使用成功" : "已取消使用", null);
            });
        }
        // Video play data of the course in the path: members get the full video, others the trial clip.
        s.handlers.put("/media/video/*", (srv, r) -> {
            JsonElement stored = srv.routes.get("/media/video").getAsJsonObject().get(r.key.substring(r.key.lastIndexOf('/') + 1));
            if (stored == null) {
                throw new StubServer.Refused("000001", "视频不存在");
            }
            JsonObject v = stored.getAsJsonObject().deepCopy();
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
        // A plan's courses, and whether the user has it customised or completed.
        s.handlers.put("/learning/getLearningPlanAllSubject", (srv, r) -> {
            plan(srv, r.params.get("learningPlanId"));
            JsonArray list = new JsonArray();
            JsonElement ids = srv.routes.get("/learning/getLearningPlanAllSubject").getAsJsonObject().get(r.params.get("learningPlanId"));
            for (JsonElement id : ids != null ? ids.getAsJsonArray() : new JsonArray()) {
                list.add(item(course(srv, id.getAsString())));
            }
            return list;
        });
        s.handlers.put("/learning/queryCustomize", (srv, r) -> {
            JsonObject p = plan(srv, r.params.get("learningPlanId")), o = new JsonObject();
            o.add("isCustomize", p.get("customized"));
            o.add("isComplate", p.get("completed"));
            return o;
        });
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

    /** The stored course with this id. */
    static JsonObject course(StubServer s, String id) {
        JsonElement c = s.routes.get("/researchCommunity/getResearchCommunityInfo").getAsJsonObject().get(id);
        if (c == null) {
            throw new StubServer.Refused("000001", "课程不存在");
        }
        return c.getAsJsonObject();
    }

    /** The plan with this id (the list of all plans). */
    static JsonObject plan(StubServer s, String id) {
        JsonObject p = CollegeHandlers.byId(s.routes.get("/learning/getAllLearningPlan").getAsJsonArray(), id);
        if (p == null) {
            throw new StubServer.Refused("000001", "学习计划不存在");
        }
        return p;
    }

    /** The course as a list row and page show it (teacher's name as "teacher"; flowers have their own route). */
    static JsonObject item(JsonObject course) {
        JsonObject o = course.deepCopy();
        o.remove("flowers");
        o.add("teacher", course.get("teacherTitle"));
        return o;
    }

    /** Page 0: the courses of the teacher, but the one left out. */
    static JsonArray teacherCourses(StubServer s, String teacherId, String leftOut, String index) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : s.routes.get("/researchCommunity/getResearchCommunityInfo").getAsJsonObject().entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            if ("0".equals(index) && c.get("teacherId").getAsString().equals(teacherId) && !e.getKey().equals(leftOut)) {
                list.add(item(c));
            }
        }
        return list;
    }

    /** The ids of the courses the user played, last played first. */
    static JsonArray playLog(StubServer s, String userId) {
        JsonElement log = s.routes.get("/researchCommunity/userVideoPlayLogs").getAsJsonObject().get(userId);
        return log != null ? log.getAsJsonArray() : new JsonArray();
    }

    /** The homework handed in for the course. */
    static JsonArray homework(StubServer s, String subjectId) {
        JsonArray list = new JsonArray();
        for (JsonElement h : s.routes.get("/learning/getAssignmentList").getAsJsonArray()) {
            if (h.getAsJsonObject().get("subjectId").getAsString().equals(subjectId)) {
                list.add(h);
            }
        }
        return list;
    }

    /** The stored homework with this id. */
    static JsonObject assignment(StubServer s, String id) {
        JsonObject h = MallHandlers.find(s.routes.get("/learning/getAssignmentList").getAsJsonArray(), "assignmentId", id);
        if (h == null) {
            throw new StubServer.Refused("000001", "作业不存在");
        }
        return h;
    }

    /** The homework as the user sees it: its course's name, and whether this user liked it. */
    static JsonObject homeworkFor(StubServer s, JsonObject h, String userId) {
        JsonObject o = h.deepCopy();
        o.remove("likedBy");
        o.add("subjectName", course(s, h.get("subjectId").getAsString()).get("title"));
        o.addProperty("likeStatus", userId != null && h.getAsJsonArray("likedBy").contains(new JsonPrimitive(userId)));
        return o;
    }

    /** A number as OSS's image/info gives it: {"value": "..."}. */
    static JsonObject ossValue(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("value", String.valueOf(n));
        return o;
    }

    /** Whether the user holds a study card: the ids listed under "studyMembers". */
    static boolean member(StubServer s, String userId) {
        return userId != null && s.routes.get("studyMembers").getAsJsonArray().contains(new JsonPrimitive(userId));
    }
}
