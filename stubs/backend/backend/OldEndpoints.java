/*
 * Part of the backend stand-in (see Backend): older-version endpoints (mobile.do?task=NAME, registered as
 * "task:NAME"). Their replies use code 0 for success. The login is a session: its id (a login token of
 * State) travels back as the cookie JSESSIONID. Data: the seed's users (name = phone, password),
 * oldDoctors (the doctor's older profile), hospitals, posts, shops, transfers, oldPatients,
 * oldPrescriptions, oldReports and oldMessages. Pictures are served back under files/ (the app puts them
 * after its image base URL).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class OldEndpoints {

    /** Page sizes of the paged lists (begin = offset; the reply's nextBegin equals end on the last page). */
    private static final int PRESCRIPTION_PAGE = 5;
    private static final int REPORT_PAGE = 5;
    private static final int MESSAGE_PAGE = 10;

    static void register(Backend b) {
        final State state = b.state();
        b.on("task:login", r -> login(state, r));
        b.onLogin("task:logout", r -> {
            state.expireToken(r.user().getString("phone"));
            return done();
        });
        b.onLogin("task:doctorDetail", r -> done().fluentPut("detail", doctorDetail(state, r)));
        b.onLogin("task:editDoctorInfo", r -> editDoctorInfo(state, r));
        b.onLogin("task:hospitalList", r -> done().fluentPut("list", pick(state.list("hospitals"), "id", "name")));
        b.onLogin("task:postList", r -> done().fluentPut("list", state.list("posts")));
        b.onLogin("task:shopList", r -> done().fluentPut("list", state.list("shops")));
        b.onLogin("task:listTranser", r -> done().fluentPut("list", transfers(state, r)));
        b.onLogin("task:agreeTranser", r -> answerTransfer(state, r, 1));
        b.onLogin("task:ignoreTranser", r -> answerTransfer(state, r, 2));
        b.onLogin("task:listPatient", r -> done().fluentPut("list", patientsByLetter(state, r)));
        b.onLogin("task:patientDetailByDoctor", r -> patientDetail(state, r));
        b.onLogin("task:listDoctorPreByPatient", r -> patientPrescriptions(state, r));
        b.onLogin("task:listReportByDoctor", r -> reports(state, r));
        b.onLogin("task:removeReport", r -> removeReport(state, r));
        b.onLogin("task:listMsgByDoctor", r -> messages(state, r));
        b.onLogin("task:addMessage", r -> addMessage(state, r));
        b.onLogin("task:listDoctorPre", r -> prescriptions(state, r));
        b.onLogin("task:preDetail", r -> prescriptionDetail(state, r));
        b.onLogin("task:removeDoctorPre", r -> removePrescription(state, r));
        b.onLogin("task:uploadPrescription", r -> uploadPrescription(state, r));
    }

    static JSONObject done() {
        return failure(0, "成功");
    }

    static JSONObject failure(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    /** name is the phone of a user of the seed; the reply's jsessionid is the session for later calls. */
    private static JSONObject login(State state, Request r) {
        JSONObject user = state.user(r.param("name"));
        if (user == null || !user.getString("password").equals(r.param("password"))
                || state.find("oldDoctors", "userId", user.getString("id")) == null) {
            return failure(1, "用户名或密码错误");
        }
        return done().fluentPut("jsessionid", state.issueToken(user.getString("phone")));
    }

    private static JSONObject doctor(State state, Request r) {
        return state.find("oldDoctors", "userId", r.user().getString("id"));
    }

    private static JSONObject doctorDetail(State state, Request r) {
        JSONObject doctor = doctor(state, r);
        JSONObject detail = new JSONObject(true);
        detail.put("id", r.user().getIntValue("id"));
        for (String key : new String[]{"name", "gender", "hospitalId", "code", "department", "post", "shopId"}) {
            detail.put(key, doctor.get(key));
        }
        JSONObject hospital = state.find("hospitals", "id", doctor.getString("hospitalId"));
        detail.put("hospitalName", hospital == null ? "" : hospital.getString("name"));
        JSONObject shop = state.find("shops", "id", doctor.getString("shopId"));
        detail.put("shopName", shop == null ? "" : shop.getString("name"));
        return detail;
    }

    /** Saves name, post, gender and department; hospitalId only when sent and known. */
    private static JSONObject editDoctorInfo(State state, Request r) {
        JSONObject doctor = doctor(state, r);
        String hospitalId = r.param("hospitalId");
        if (hospitalId != null && state.find("hospitals", "id", hospitalId) == null) {
            return failure(1, "没有这家医院");
        }
        for (String key : new String[]{"name", "post", "gender", "department", "hospitalId"}) {
            if (r.param(key) != null) {
                doctor.put(key, r.param(key));
            }
        }
        return done();
    }

    /** The transfer requests sent to the caller, newest first. */
    private static JSONArray transfers(State state, Request r) {
        JSONArray list = new JSONArray();
        for (Object item : state.list("transfers")) {
            JSONObject transfer = (JSONObject) item;
            if (transfer.getString("doctorId").equals(r.user().getString("id"))) {
                list.add(0, transfer);
            }
        }
        return list;
    }

    /** Status 0 (pending) becomes 1 (agreed) or 2 (ignored); a handled or unknown request is refused. */
    private static JSONObject answerTransfer(State state, Request r, int status) {
        JSONObject transfer = state.find("transfers", "id", r.param("transerId"));
        if (transfer == null || !transfer.getString("doctorId").equals(r.user().getString("id"))) {
            return failure(1, "没有这条转诊请求");
        }
        if (transfer.getIntValue("status") != 0) {
            return failure(1, "该请求已处理");
        }
        transfer.put("status", status);
        return done();
    }

    // ---- patients ----

    /** The caller's patient of that id, or null. */
    private static JSONObject patient(State state, Request r, String id) {
        JSONObject patient = state.find("oldPatients", "id", id);
        return patient != null && patient.getString("doctorId").equals(r.user().getString("id")) ? patient : null;
    }

    /** The caller's patients under their letters, in letter order. */
    private static JSONArray patientsByLetter(State state, Request r) {
        Map<String, JSONArray> groups = new TreeMap<String, JSONArray>();
        for (Object item : state.list("oldPatients")) {
            JSONObject patient = (JSONObject) item;
            if (patient.getString("doctorId").equals(r.user().getString("id"))) {
                if (!groups.containsKey(patient.getString("letter"))) {
                    groups.put(patient.getString("letter"), new JSONArray());
                }
                groups.get(patient.getString("letter")).add(copy(patient, "id", "name", "gender", "contact"));
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            list.add(new JSONObject(true).fluentPut("letter", group.getKey()).fluentPut("subList", group.getValue()));
        }
        return list;
    }

    private static JSONObject patientDetail(State state, Request r) {
        JSONObject patient = patient(state, r, r.param("patientId"));
        if (patient == null) {
            return failure(1, "没有这位患者");
        }
        JSONObject detail = copy(patient, "name", "gender", "contact", "idNo", "birthday");
        detail.put("id", patient.getIntValue("id"));
        return done().fluentPut("detail", detail);
    }

    // ---- prescriptions ----

    /** The caller's prescriptions (of one patient when patientId is given), newest first. */
    private static List<JSONObject> prescriptionsOf(State state, Request r, String patientId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object item : state.list("oldPrescriptions")) {
            JSONObject prescription = (JSONObject) item;
            if (prescription.getString("doctorId").equals(r.user().getString("id"))
                    && (patientId == null || patientId.equals(prescription.getString("patientId")))) {
                list.add(0, prescription);
            }
        }
        return list;
    }

    /** A prescription row with its patient's name and ID number. */
    private static JSONObject prescriptionRow(State state, JSONObject prescription) {
        JSONObject row = copy(prescription, "id", "status", "orderId", "img");
        JSONObject patient = state.find("oldPatients", "id", prescription.getString("patientId"));
        row.put("patientName", patient == null ? "" : patient.getString("name"));
        row.put("patientIdNo", patient == null ? "" : patient.getString("idNo"));
        return row;
    }

    /** One page of rows grouped under their dates: {list: [{date, subList}], nextBegin, end}. */
    private static JSONObject datePage(List<JSONObject> rows, List<String> dates, int begin, int size) {
        int end = rows.size();
        int nextBegin = Math.min(end, Math.max(0, begin) + size);
        Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
        for (int i = Math.max(0, begin); i < nextBegin; i++) {
            if (!groups.containsKey(dates.get(i))) {
                groups.put(dates.get(i), new JSONArray());
            }
            groups.get(dates.get(i)).add(rows.get(i));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            list.add(new JSONObject(true).fluentPut("date", group.getKey()).fluentPut("subList", group.getValue()));
        }
        return done().fluentPut("list", list).fluentPut("nextBegin", nextBegin).fluentPut("end", end);
    }

    private static JSONObject prescriptionPage(State state, List<JSONObject> prescriptions, int begin, int size) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<String> dates = new ArrayList<String>();
        for (JSONObject prescription : prescriptions) {
            rows.add(prescriptionRow(state, prescription));
            dates.add(prescription.getString("date"));
        }
        return datePage(rows, dates, begin, size);
    }

    private static JSONObject prescriptions(State state, Request r) {
        return prescriptionPage(state, prescriptionsOf(state, r, null), r.intParam("begin", 0), PRESCRIPTION_PAGE);
    }

    /** A patient's prescription history, paged like the doctor's list. */
    private static JSONObject patientPrescriptions(State state, Request r) {
        List<JSONObject> list = prescriptionsOf(state, r, r.param("patientId"));
        return prescriptionPage(state, list, r.intParam("begin", 0), PRESCRIPTION_PAGE);
    }

    private static JSONObject prescriptionDetail(State state, Request r) {
        JSONObject prescription = ownPrescription(state, r);
        if (prescription == null) {
            return failure(1, "没有这张处方");
        }
        JSONObject detail = copy(prescription, "id", "orderId", "status", "doctorId", "patientId", "shopId", "date",
                "img", "medicines");
        detail.put("doctorName", doctor(state, r).getString("name"));
        JSONObject patient = state.find("oldPatients", "id", prescription.getString("patientId"));
        detail.put("patientName", patient == null ? "" : patient.getString("name"));
        detail.put("patientGender", patient == null ? "" : patient.getString("gender"));
        detail.put("patientIdNo", patient == null ? "" : patient.getString("idNo"));
        JSONObject shop = state.find("shops", "id", prescription.getString("shopId"));
        detail.put("shopName", shop == null ? "" : shop.getString("name"));
        return done().fluentPut("detail", detail);
    }

    private static JSONObject ownPrescription(State state, Request r) {
        JSONObject prescription = state.find("oldPrescriptions", "id", r.param("id"));
        return prescription != null && prescription.getString("doctorId").equals(r.user().getString("id")) ? prescription : null;
    }

    /** Only a prescription not yet used (status 0) can be removed. */
    private static JSONObject removePrescription(State state, Request r) {
        JSONObject prescription = ownPrescription(state, r);
        if (prescription == null) {
            return failure(1, "没有这张处方");
        }
        if (prescription.getIntValue("status") != 0) {
            return failure(1, "已用药的处方不能删除");
        }
        state.list("oldPrescriptions").remove(prescription);
        return done();
    }

    /** Multipart shopId and file: a new prescription, not yet used, with the picture stored as a file. */
    private static JSONObject uploadPrescription(State state, Request r) {
        if (r.files.isEmpty() || state.find("shops", "id", r.param("shopId")) == null) {
            return failure(1, "请选择处方图片和药店");
        }
        Request.Upload upload = r.files.get(0);
        String name;
        try {
            name = state.storeFile(upload.fileName, upload.bytes);
        } catch (IOException e) {
            return failure(1, "图片保存失败");
        }
        JSONObject prescription = new JSONObject(true);
        prescription.put("id", state.nextId("oldPrescriptions"));
        prescription.put("doctorId", r.user().getString("id"));
        prescription.put("patientId", "");
        prescription.put("status", 0);
        prescription.put("orderId", 0);
        prescription.put("shopId", r.param("shopId"));
        prescription.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        prescription.put("img", "files/" + name);
        prescription.put("medicines", new JSONArray());
        state.list("oldPrescriptions").add(prescription);
        return done();
    }

    // ---- reports and messages of one patient ----

    /** The patient's condition reports, newest first, with their pictures as file1..file5 and fileNum. */
    private static JSONObject reports(State state, Request r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object item : state.list("oldReports")) {
            JSONObject report = (JSONObject) item;
            if (report.getString("patientId").equals(r.param("patientId")) && patient(state, r, r.param("patientId")) != null) {
                JSONObject row = copy(report, "id", "createTime", "kesou", "ketanliang", "tanse", "qichuan", "tiwen",
                        "buliangfanying");
                JSONArray files = report.getJSONArray("files");
                for (int i = 0; i < files.size(); i++) {
                    row.put("file" + (i + 1), files.getString(i));
                }
                row.put("fileNum", files.size());
                rows.add(0, row);
            }
        }
        int begin = Math.max(0, r.intParam("begin", 0));
        int nextBegin = Math.min(rows.size(), begin + REPORT_PAGE);
        return done().fluentPut("list", rows.subList(Math.min(begin, nextBegin), nextBegin))
                .fluentPut("nextBegin", nextBegin).fluentPut("end", rows.size());
    }

    private static JSONObject removeReport(State state, Request r) {
        JSONObject report = state.find("oldReports", "id", r.param("id"));
        if (report == null || patient(state, r, report.getString("patientId")) == null) {
            return failure(1, "没有这条病情记录");
        }
        state.list("oldReports").remove(report);
        return done();
    }

    /** The messages the caller sent to the patient, newest first, grouped under their days. */
    private static JSONObject messages(State state, Request r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<String> dates = new ArrayList<String>();
        for (Object item : state.list("oldMessages")) {
            JSONObject message = (JSONObject) item;
            if (message.getString("doctorId").equals(r.user().getString("id"))
                    && message.getString("patientId").equals(r.param("patientId"))) {
                rows.add(0, copy(message, "id", "content"));
                dates.add(0, message.getString("createTime").substring(0, 10));
            }
        }
        return datePage(rows, dates, r.intParam("begin", 0), MESSAGE_PAGE);
    }

    /** content to the patient "to". */
    private static JSONObject addMessage(State state, Request r) {
        if (patient(state, r, r.param("to")) == null) {
            return failure(1, "没有这位患者");
        }
        JSONObject message = new JSONObject(true);
        message.put("id", state.nextId("oldMessages"));
        message.put("doctorId", r.user().getString("id"));
        message.put("patientId", r.param("to"));
        message.put("content", r.param("content"));
        message.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        state.list("oldMessages").add(message);
        return done();
    }

    /** The records with only the given keys. */
    static JSONArray pick(JSONArray records, String... keys) {
        JSONArray list = new JSONArray();
        for (Object item : records) {
            list.add(copy((JSONObject) item, keys));
        }
        return list;
    }

    /** The record with only the given keys. */
    static JSONObject copy(JSONObject record, String... keys) {
        JSONObject copy = new JSONObject(true);
        for (String key : keys) {
            copy.put(key, record.get(key));
        }
        return copy;
    }
}
