/*
 * Part of the backend stand-in (see Backend): "me" tab endpoints — the doctor's own profile and its
 * certification (the three profile steps, credential pictures kept as stored files), the hospital
 * picker, the personal home page, the QR code picture, messages with read state, the patients
 * waiting for the doctor's review and the collected projects.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.PatientEndpoints.WAITING;

final class MeEndpoints {

    /** users[].state: the certification state DoctorDate reads. */
    private static final int IN_REVIEW = 1;
    /** Day keys of the home page's hours, each with a "T" twin (afternoon). */
    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    static void register(Backend b) {
        final State state = b.state();
        b.onLogin("/samples/doctor/myInfo", r -> myInfo(state, r));
        b.onLogin("/samples/news/getUnreadCountOfDoctor", r -> ok().fluentPut("count", unreadCount(state, r)));
        b.onLogin("/system/perfectData", r -> perfectData(state, r));
        b.onLogin("/samples/hospital/getHospitalList2", r -> ok("getHospitalListInfo", hospitalPage(state, r)));
        b.onLogin("/samples/accessory/getDoctor", r -> ok("list", accessories(b, r.param("id"))));
        b.onLogin("/samples/accessory/delete", r -> deleteAccessory(state, r));
        b.onLogin("/system/updateDoctorState", r -> submitForReview(b, r));
        b.onLogin("/samples/doctor/myHome", r -> ok("data", homeData(state, r.user())));
        b.onLogin("/samples/doctor/saveHome", r -> saveHome(state, r));
        b.onFile("/samples/qrcode/getImg", r -> qrCode(state, r));
        b.onLogin("/samples/news/getNewsList", r -> ok("list", newsPage(state, r)));
        b.onLogin("/samples/news/update", r -> readNews(state, r));
        b.onLogin("/samples/doctor/auditList", r -> ok("data", auditPage(state, r)));
        b.onLogin("/samples/project/getCollectProjectlist", r -> collectPage(state, r));
    }

    private static JSONObject myInfo(State state, Request r) {
        JSONObject user = state.user(r.param("phone"));
        return user == null ? fail(-1, "该手机号未注册") : ok("data", doctorInfo(state, user));
    }

    /** The profile as DoctorDate reads it; hospital name and region ids come from the hospital record. */
    static JSONObject doctorInfo(State state, JSONObject user) {
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"id", "phone", "name", "state", "checkCause", "identity", "professional",
                "workHospital", "office", "officeName"}) {
            data.put(key, user.get(key));
        }
        JSONObject hospital = state.find("hospitals", "id", user.getString("workHospital"));
        if (hospital != null) {
            data.put("workHospitalName", hospital.getString("name"));
            data.put("wprovinceId", hospital.getString("province"));
            data.put("wcityId", hospital.getString("city"));
            data.put("wareaId", hospital.getString("district"));
        }
        return data;
    }

    /** Unread (state 0) news of that receiver type (0 = doctor) for the user id. */
    private static int unreadCount(State state, Request r) {
        int count = 0;
        for (Object item : state.list("news")) {
            JSONObject news = (JSONObject) item;
            if (news.getString("type").equals(r.param("type")) && news.getString("receiverId").equals(r.param("id"))
                    && news.getIntValue("state") == 0) {
                count++;
            }
        }
        return count;
    }

    /** Step 1 of the profile: name, identity, hospital, office and title of the phone's doctor. */
    private static JSONObject perfectData(State state, Request r) {
        JSONObject user = r.user();
        if (!user.getString("phone").equals(r.param("phone"))) {
            return fail(-1, "手机号与登录账号不符");
        }
        if (isEmpty(r.param("name"))) {
            return fail(-1, "请输入姓名");
        }
        if (isEmpty(r.param("identity"))) {
            return fail(-1, "请选择身份");
        }
        if (isEmpty(r.param("office"))) {
            return fail(-1, "请选择诊科室");
        }
        for (String key : new String[]{"name", "identity", "workHospital", "office", "professional"}) {
            user.put(key, r.param(key));
        }
        user.put("officeName", nameInTree(state.list("offices"), r.param("office")));
        return ok("保存成功");
    }

    /** One page of hospitals, narrowed by province, city and district code when given. */
    private static JSONObject hospitalPage(State state, Request r) {
        List<JSONObject> hospitals = new ArrayList<JSONObject>();
        for (Object item : state.list("hospitals")) {
            JSONObject hospital = (JSONObject) item;
            if (matches(r.param("provinceCode"), hospital.getString("province"))
                    && matches(r.param("cityCode"), hospital.getString("city"))
                    && matches(r.param("districtCode"), hospital.getString("district"))) {
                hospitals.add(hospital);
            }
        }
        return page(hospitals, r.intParam("current", 1), r.intParam("size", 20));
    }

    private static boolean matches(String filter, String value) {
        return !ProjectEndpoints.isFilter(filter) || filter.equals(value);
    }

    /** The doctor's credential pictures: accessories (stored by /samples/accessory/upload) of types 1-4. */
    private static JSONArray accessories(Backend b, String doctorId) {
        JSONArray list = new JSONArray();
        for (Object item : b.state().list("accessories")) {
            JSONObject accessory = (JSONObject) item;
            if (isCredential(accessory, doctorId)) {
                list.add(accessoryItem(b, accessory));
            }
        }
        return list;
    }

    private static JSONObject accessoryItem(Backend b, JSONObject accessory) {
        JSONObject item = new JSONObject(true);
        item.put("id", accessory.getString("id"));
        item.put("type", accessory.getIntValue("type"));
        item.put("picture", b.fileUrl(accessory.getString("newName")));
        return item;
    }

    private static boolean isCredential(JSONObject accessory, String doctorId) {
        return accessory.getString("ownerId").equals(doctorId) && accessory.getIntValue("type") >= 1
                && accessory.getIntValue("type") <= 4;
    }

    /** Only the caller's own pictures can be deleted. */
    private static JSONObject deleteAccessory(State state, Request r) {
        JSONObject accessory = state.find("accessories", "id", r.param("id"));
        if (accessory == null || !isCredential(accessory, r.user().getString("id"))) {
            return fail(-1, "图片不存在");
        }
        state.list("accessories").remove(accessory);
        return ok("删除成功");
    }

    /** The last step: the profile is complete (userState 1) and goes to review (state 1) once step 1 and a picture are there. */
    private static JSONObject submitForReview(Backend b, Request r) {
        JSONObject user = r.user();
        if (!user.getString("id").equals(r.param("doctorId"))) {
            return fail(-1, "医生与登录账号不符");
        }
        if (isEmpty(user.getString("name")) || isEmpty(user.getString("office"))) {
            return fail(-1, "请先完善基本信息");
        }
        if (accessories(b, user.getString("id")).isEmpty()) {
            return fail(-1, "至少上传一项相关的证件照");
        }
        user.put("state", IN_REVIEW);
        user.put("checkCause", "");
        user.put("userState", 1);
        return ok("提交成功");
    }

    /** data.doctorHome: the texts and the 14 hour boxes (0/1), empty for a doctor who saved none. */
    private static JSONObject homeData(State state, JSONObject user) {
        JSONObject home = state.find("doctorHomes", "doctorId", user.getString("id"));
        JSONObject doctorHome = new JSONObject(true);
        for (String key : new String[]{"personal", "experience", "achievement"}) {
            doctorHome.put(key, home == null ? "" : home.getString(key));
        }
        for (String day : DAYS) {
            doctorHome.put(day, home == null ? 0 : home.getIntValue(day));
            doctorHome.put(day + "T", home == null ? 0 : home.getIntValue(day + "T"));
        }
        return new JSONObject(true).fluentPut("doctorHome", doctorHome);
    }

    private static JSONObject saveHome(State state, Request r) {
        JSONObject user = r.user();
        if (!user.getString("id").equals(r.param("doctorId"))) {
            return fail(-1, "医生与登录账号不符");
        }
        JSONObject home = state.find("doctorHomes", "doctorId", user.getString("id"));
        if (home == null) {
            home = new JSONObject(true).fluentPut("doctorId", user.getString("id"));
            state.list("doctorHomes").add(home);
        }
        for (String key : new String[]{"personal", "experience", "achievement"}) {
            home.put(key, r.param(key) == null ? "" : r.param(key));
        }
        for (String day : DAYS) {
            home.put(day, r.intParam(day, 0) == 1 ? 1 : 0);
            home.put(day + "T", r.intParam(day + "T", 0) == 1 ? 1 : 0);
        }
        return ok("data", homeData(state, user));
    }

    /**
     * The doctor's code picture (type 2 = doctor card), made once per doctor and kept as a file: a QR
     * code (zxing) of "doctor:ID:PHONE".
     */
    private static String qrCode(State state, Request r) {
        JSONObject user = state.find("users", "id", r.param("id"));
        if (user == null || !"2".equals(r.param("type"))) {
            return null;
        }
        String name = "qrcode-doctor-" + user.getString("id") + ".png";
        if (state.storedFile(name) == null) {
            try {
                state.storeNamedFile(name, qrPicture("doctor:" + user.getString("id") + ":" + user.getString("phone")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return name;
    }

    private static byte[] qrPicture(String text) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 232, 232);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The receiver's messages, newest first, one page of {records, pages}; a message about a registration
     * (ddpId) offers its review (aduitSate 1) while the registration still waits for one. */
    private static JSONObject newsPage(State state, Request r) {
        List<JSONObject> news = new ArrayList<JSONObject>();
        for (Object item : state.list("news")) {
            JSONObject message = (JSONObject) item;
            if (message.getString("type").equals(r.param("type")) && message.getString("receiverId").equals(r.param("id"))) {
                if (message.containsKey("ddpId")) {
                    JSONObject registration = state.find("registrations", "id", message.getString("ddpId"));
                    message.put("aduitSate", registration != null
                            && registration.getIntValue("state") == WAITING ? 1 : 0);
                }
                news.add(message);
            }
        }
        news.sort(Collections.reverseOrder((a, c) -> a.getString("pushTime").compareTo(c.getString("pushTime"))));
        return page(news, r.intParam("current", 1), r.intParam("size", 10));
    }

    /** Marks the caller's message read; list.state is its state now. */
    private static JSONObject readNews(State state, Request r) {
        JSONObject message = state.find("news", "id", r.param("id"));
        if (message == null || !message.getString("receiverId").equals(r.user().getString("id"))) {
            return fail(-1, "消息不存在");
        }
        message.put("state", 1);
        return ok("list", new JSONObject(true).fluentPut("state", 1));
    }

    /** Registrations to the phone's doctor still waiting for review, newest first, with patient and project. */
    private static JSONObject auditPage(State state, Request r) {
        JSONObject doctor = state.user(r.param("phone"));
        List<JSONObject> records = new ArrayList<JSONObject>();
        for (Object item : state.list("registrations")) {
            JSONObject registration = (JSONObject) item;
            if (doctor != null && registration.getString("doctorId").equals(doctor.getString("id"))
                    && registration.getIntValue("state") == WAITING) {
                JSONObject patient = state.find("patients", "id", registration.getString("patientId"));
                JSONObject project = state.find("projects", "id", registration.getString("projectId"));
                JSONObject record = new JSONObject(true);
                record.put("id", registration.getString("id"));
                record.put("patientId", registration.getString("patientId"));
                record.put("projectId", registration.getString("projectId"));
                record.put("createTime", registration.getString("createTime"));
                record.put("name", patient == null ? null : patient.getString("name"));
                record.put("phone", patient == null ? null : patient.getString("phone"));
                record.put("projectName", project == null ? null : project.getString("projectName"));
                records.add(record);
            }
        }
        records.sort(Collections.reverseOrder((a, c) -> a.getString("createTime").compareTo(c.getString("createTime"))));
        return page(records, r.intParam("curPage", 1), r.intParam("pageSize", 10));
    }

    /**
     * The doctor's collected projects (users[].collects, in the order collected), filtered by
     * province, disease and name; sort 0 and 1 oldest collection first, 2 newest first. An empty
     * result has no list (the screen then shows its no-data view).
     */
    private static JSONObject collectPage(State state, Request r) {
        JSONObject user = state.find("users", "id", r.param("doctorId"));
        if (user == null) {
            return fail(-1, "医生不存在");
        }
        String province = r.param("province");
        String illnessType = r.param("illnessType");
        String projectName = r.param("projectName");
        List<JSONObject> projects = new ArrayList<JSONObject>();
        JSONArray collects = user.getJSONArray("collects") == null ? new JSONArray() : user.getJSONArray("collects");
        for (Object id : collects) {
            JSONObject project = state.find("projects", "id", id);
            if (project == null
                    || ProjectEndpoints.isFilter(province) && !ProjectEndpoints.inRegion(state, project, province)
                    || ProjectEndpoints.isFilter(illnessType) && Collections.disjoint(project.getJSONArray("illnessIds"),
                    ProjectEndpoints.illnessSubtree(state.list("illnessTypes"), illnessType, false))
                    || !isEmpty(projectName) && !project.getString("projectName").contains(projectName)) {
                continue;
            }
            projects.add(project);
        }
        if (r.intParam("sort", 0) == 2) {
            Collections.reverse(projects);
        }
        if (projects.isEmpty()) {
            return ok();
        }
        return ok("list", ProjectEndpoints.page(projects, r.intParam("current", 1), r.intParam("size", 10), user));
    }

    /** {records, total, size, current, pages} of one 1-based page. */
    private static JSONObject page(List<JSONObject> items, int current, int size) {
        JSONArray records = new JSONArray();
        for (int i = (current - 1) * size; i >= 0 && i < Math.min(current * size, items.size()); i++) {
            records.add(items.get(i));
        }
        JSONObject page = new JSONObject(true);
        page.put("records", records);
        page.put("total", items.size());
        page.put("size", size);
        page.put("current", current);
        page.put("pages", (items.size() + size - 1) / size);
        return page;
    }

    /** The name of the node with that id in a tree of {id, name, childList}, or null. */
    private static String nameInTree(JSONArray tree, String id) {
        for (Object item : tree) {
            JSONObject node = (JSONObject) item;
            String name = id.equals(node.getString("id")) ? node.getString("name")
                    : node.containsKey("childList") ? nameInTree(node.getJSONArray("childList"), id) : null;
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
