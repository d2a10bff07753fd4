/*
 * Part of the backend stand-in (see Backend): patient endpoints — patients (found by phone, saved,
 * listed per doctor, shown in detail), the questionnaire of each disease and a patient's answers,
 * uploaded pictures (stored as files and served back), departments, registrations of a patient to
 * a project and their audit state.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.ok;

final class PatientEndpoints {

    /** Registration states: waiting for the audit, rejected, approved (as auditState sets them). */
    static final int WAITING = 1;
    static final int REJECTED = 4;
    static final int APPROVED = 5;

    static void register(Backend b) {
        final State state = b.state();
        b.onLogin("/samples/patient/getPatientByPhone", r -> patientByPhone(state, r));
        b.onLogin("/system/savePatient", r -> savePatient(state, r));
        b.onLogin("/samples/patient/perfectConditionDes", r -> conditionDes(state, r));
        b.onLogin("/samples/stages/getQuestionnaire", r -> ok("list", questionnaire(state, r.param("id"))));
        b.onLogin("/samples/answer/saveQuestionnaire", r -> saveAnswers(state, r));
        b.onLogin("/samples/accessory/upload", r -> upload(b, r));
        b.onFile("/samples/accessory/listPicture", r -> picture(state, r));
        b.onLogin("/samples/patient/patientDetail", r -> patientDetail(state, r));
        b.onLogin("/samples/patient/myList", r -> myPatients(state, r));
        b.onLogin("/samples/doctor/registProject", r -> registProject(state, r));
        b.onLogin("/samples/doctor/auditState", r -> auditState(state, r));
        b.on("/samples/office/list", r -> ok("list", state.list("offices")));
    }

    // ---- patients ----

    /** The patient with that phone as the registration form fills itself from it; no patient when unknown. */
    private static JSONObject patientByPhone(State state, Request r) {
        JSONObject patient = state.find("patients", "phone", r.param("phone"));
        if (patient == null) {
            return ok();
        }
        JSONObject bean = new JSONObject(true);
        for (String key : new String[]{"id", "name", "sex", "birthday", "address", "hospitalId", "offices",
                "illnessTypeId"}) {
            bean.put(key, patient.getString(key));
        }
        for (String key : new String[]{"province", "city", "region", "power", "isTest", "isStride"}) {
            bean.put(key, patient.getIntValue(key));
        }
        JSONObject hospital = state.find("hospitals", "id", patient.getString("hospitalId"));
        if (hospital != null) {
            bean.put("hospitalName", hospital.getString("name"));
            bean.put("hospitalProvince", hospital.getString("province"));
            bean.put("hospitalCity", hospital.getString("city"));
            bean.put("hosiptalRegion", hospital.getString("district"));
        }
        bean.put("officesName", name(state.list("offices"), patient.getString("offices")));
        bean.put("illnessName", name(state.list("illnessTypes"), patient.getString("illnessTypeId")));
        return ok("patient", bean);
    }

    /**
     * Creates the patient, or updates the one with that phone (or with newPhone, the phone the
     * form now holds); the saving doctor becomes the patient's doctor when it has none.
     */
    private static JSONObject savePatient(State state, Request r) {
        String phone = r.param("phone");
        String newPhone = r.param("newPhone");
        String[] required = {"phone", "name", "sex", "birthday", "address", "province", "city", "region",
                "hospitalId", "offices", "power", "isTest", "isStride", "illnessTypeId"};
        for (String key : required) {
            if (isBlank(r.param(key))) {
                return fail(-1, "缺少参数: " + key);
            }
        }
        if (state.find("hospitals", "id", r.param("hospitalId")) == null) {
            return fail(-1, "没有该医院");
        }
        JSONObject patient = state.find("patients", "phone", phone);
        if (patient == null && !isBlank(newPhone)) {
            patient = state.find("patients", "phone", newPhone);
        }
        if (patient == null) {
            patient = new JSONObject(true);
            patient.put("id", state.nextId("patients"));
            patient.put("labels", new JSONArray());
            patient.put("conditionDes", "");
            // 2: ready to be recommended (as the patient lists read it)
            patient.put("state", 2);
            state.list("patients").add(patient);
        }
        for (String key : required) {
            patient.put(key, r.param(key));
        }
        if (!isBlank(newPhone)) {
            patient.put("phone", newPhone);
        }
        if (isBlank(patient.getString("doctorId"))) {
            patient.put("doctorId", isBlank(r.param("scanDoctor")) ? r.user().getString("id") : r.param("scanDoctor"));
        }
        return ok().fluentPut("id", patient.getString("id"));
    }

    private static JSONObject conditionDes(State state, Request r) {
        JSONObject patient = state.find("patients", "id", r.param("id"));
        if (patient == null) {
            return fail(-1, "没有该患者");
        }
        patient.put("conditionDes", r.param("conditionDes") == null ? "" : r.param("conditionDes"));
        return ok();
    }

    /** A doctor's patients {data: {patients: page}}, newest first, with how many projects each is registered to. */
    private static JSONObject myPatients(State state, Request r) {
        JSONObject doctor = state.user(r.param("phone"));
        if (doctor == null) {
            doctor = r.user();
        }
        List<JSONObject> patients = ProjectEndpoints.records(state.list("patients"));
        String doctorId = doctor.getString("id");
        patients.removeIf(patient -> !doctorId.equals(patient.getString("doctorId")));
        java.util.Collections.reverse(patients);
        int current = Math.max(1, r.intParam("curPage", 1));
        int size = Math.max(1, r.intParam("pageSize", 10));
        JSONArray records = new JSONArray();
        for (int i = (current - 1) * size; i < Math.min(current * size, patients.size()); i++) {
            JSONObject patient = patients.get(i);
            JSONObject record = new JSONObject(true);
            record.put("id", patient.getString("id"));
            record.put("name", patient.getString("name"));
            record.put("phone", patient.getString("phone"));
            record.put("sex", patient.getString("sex"));
            record.put("age", age(patient.getString("birthday")));
            record.put("address", address(state, patient));
            JSONObject hospital = state.find("hospitals", "id", patient.getString("hospitalId"));
            record.put("hospital", hospital == null ? "" : hospital.getString("name"));
            record.put("offices", name(state.list("offices"), patient.getString("offices")));
            record.put("illnessTypeName", name(state.list("illnessTypes"), patient.getString("illnessTypeId")));
            int projects = 0;
            for (Object item : state.list("registrations")) {
                if (patient.getString("id").equals(((JSONObject) item).getString("patientId"))) {
                    projects++;
                }
            }
            record.put("projectCount", projects);
            record.put("state", patient.getIntValue("state"));
            record.put("labels", patient.getJSONArray("labels"));
            records.add(record);
        }
        JSONObject page = new JSONObject(true);
        page.put("records", records);
        page.put("total", patients.size());
        page.put("pages", (patients.size() + size - 1) / size);
        return ok("data", new JSONObject(true).fluentPut("patients", page));
    }

    /** {data: {patient, labels, answers, access}} of the patient with that phone. */
    private static JSONObject patientDetail(State state, Request r) {
        JSONObject patient = state.find("patients", "phone", r.param("phone"));
        if (patient == null) {
            return fail(-1, "没有该患者");
        }
        JSONObject bean = patientByPhone(state, r).getJSONObject("patient");
        bean.put("phone", patient.getString("phone"));
        bean.put("age", age(patient.getString("birthday")));
        bean.put("addressDetail", address(state, patient));
        bean.put("conditionDes", patient.getString("conditionDes"));
        JSONArray answers = new JSONArray();
        for (Object item : state.list("answers")) {
            JSONObject answer = (JSONObject) item;
            if (patient.getString("id").equals(answer.getString("patientId"))) {
                answers.add(answer);
            }
        }
        JSONArray access = new JSONArray();
        for (Object item : state.list("accessories")) {
            JSONObject accessory = (JSONObject) item;
            if (accessory.getIntValue("type") == 6 && patient.getString("id").equals(accessory.getString("ownerId"))) {
                access.add(new JSONObject(true).fluentPut("id", accessory.getString("id"))
                        .fluentPut("newName", accessory.getString("newName")).fluentPut("type", 6));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("patient", bean);
        data.put("labels", patient.getJSONArray("labels") == null ? new JSONArray() : patient.getJSONArray("labels"));
        data.put("answers", answers);
        data.put("access", access);
        return ok("data", data);
    }

    // ---- questionnaires and answers ----

    /** The questionnaire items of a disease, unanswered ("0"); an empty list for a disease without one. */
    private static JSONArray questionnaire(State state, String illnessId) {
        JSONArray list = new JSONArray();
        JSONObject questionnaire = state.find("questionnaires", "illnessId", illnessId);
        if (questionnaire != null) {
            for (Object item : questionnaire.getJSONArray("items")) {
                JSONObject question = (JSONObject) ((JSONObject) item).clone();
                question.put("answer", "0");
                list.add(question);
            }
        }
        return list;
    }

    /** Replaces the patient's answers with the posted list (each item's answer "1" or "0"). */
    private static JSONObject saveAnswers(State state, Request r) {
        String patientId = r.param("patientId");
        if (state.find("patients", "id", patientId) == null) {
            return fail(-1, "没有该患者");
        }
        JSONArray list = r.body.getJSONArray("list");
        if (list == null) {
            return fail(-1, "缺少参数: list");
        }
        state.list("answers").removeIf(answer -> patientId.equals(((JSONObject) answer).getString("patientId")));
        for (Object item : list) {
            JSONObject posted = (JSONObject) item;
            JSONObject answer = new JSONObject(true);
            answer.put("id", posted.getString("id"));
            answer.put("title", posted.getString("title"));
            answer.put("parId", posted.getString("pId") != null ? posted.getString("pId") : posted.getString("parId"));
            answer.put("type", posted.getIntValue("type"));
            answer.put("sign", posted.getString("sign"));
            answer.put("answer", "1".equals(posted.getString("answer")) ? "1" : "0");
            answer.put("patientId", patientId);
            answer.put("illnessId", r.param("illnessId"));
            state.list("answers").add(answer);
        }
        return ok();
    }

    // ---- pictures ----

    /**
     * Stores each uploaded file (part "files") for its owner (form field id: a patient for type 6,
     * the doctor for types 1-4) and answers the stored records {list: [{id, type, newName, picture}]}.
     */
    private static JSONObject upload(Backend b, Request r) {
        State state = b.state();
        String ownerId = r.param("id");
        int type = r.intParam("type", -1);
        if (isBlank(ownerId) || type < 0) {
            return fail(-1, "缺少参数: id/type");
        }
        if (type == 6 && state.find("patients", "id", ownerId) == null) {
            return fail(-1, "没有该患者");
        }
        if (r.files.isEmpty()) {
            return fail(-1, "没有上传文件");
        }
        JSONArray list = new JSONArray();
        for (Request.Upload upload : r.files) {
            String newName;
            try {
                newName = state.storeFile(upload.fileName, upload.bytes);
            } catch (IOException e) {
                return fail(-1, "保存文件失败");
            }
            JSONObject accessory = new JSONObject(true);
            accessory.put("id", state.nextId("accessories"));
            accessory.put("ownerId", ownerId);
            accessory.put("type", type);
            accessory.put("oldName", upload.fileName);
            accessory.put("newName", newName);
            state.list("accessories").add(accessory);
            list.add(new JSONObject(true).fluentPut("id", accessory.getString("id")).fluentPut("type", type)
                    .fluentPut("newName", newName).fluentPut("picture", b.fileUrl(newName)));
        }
        return ok("list", list);
    }

    /** The stored file of an uploaded picture (query picture = its newName, type), or null. */
    private static String picture(State state, Request r) {
        JSONObject accessory = state.find("accessories", "newName", r.param("picture"));
        if (accessory == null || !String.valueOf(accessory.getIntValue("type")).equals(r.param("type"))) {
            return null;
        }
        return accessory.getString("newName");
    }

    // ---- registrations ----

    /** Registers the patient to the project for the doctor, waiting for the audit. */
    private static JSONObject registProject(State state, Request r) {
        String patientId = r.param("patientId");
        String projectId = r.param("projectId");
        if (state.find("patients", "id", patientId) == null) {
            return fail(-1, "没有该患者");
        }
        if (state.find("projects", "id", projectId) == null) {
            return fail(-1, "没有该项目");
        }
        for (Object item : state.list("registrations")) {
            JSONObject registration = (JSONObject) item;
            if (patientId.equals(registration.getString("patientId"))
                    && projectId.equals(registration.getString("projectId"))) {
                return fail(-1, "该患者已推荐到该项目");
            }
        }
        JSONObject registration = new JSONObject(true);
        registration.put("id", state.nextId("registrations"));
        registration.put("doctorId", isBlank(r.param("doctorId")) ? r.user().getString("id") : r.param("doctorId"));
        registration.put("patientId", patientId);
        registration.put("projectId", projectId);
        registration.put("state", WAITING);
        registration.put("auditDes", "");
        registration.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        state.list("registrations").add(registration);
        return ok();
    }

    /** Records the audit of a waiting registration: 4 rejected (with its reason), 5 approved. */
    private static JSONObject auditState(State state, Request r) {
        JSONObject registration = state.find("registrations", "id", r.param("id"));
        if (registration == null) {
            return fail(-1, "没有该推荐记录");
        }
        int newState = r.intParam("state", -1);
        if (newState != REJECTED && newState != APPROVED) {
            return fail(-1, "审核状态不正确");
        }
        if (registration.getIntValue("state") != WAITING) {
            return fail(-1, "该推荐已审核");
        }
        if (newState == REJECTED && isBlank(r.param("auditDes"))) {
            return fail(-1, "请填写审核不通过的原因");
        }
        registration.put("state", newState);
        registration.put("auditDes", r.param("auditDes") == null ? "" : r.param("auditDes"));
        return ok();
    }

    // ---- helpers ----

    /** The name of the item with that id in a tree of {id, name, childList}, or "". */
    static String name(JSONArray tree, String id) {
        for (Object item : tree) {
            JSONObject node = (JSONObject) item;
            if (node.getString("id") != null && node.getString("id").equals(id)) {
                return node.getString("name");
            }
            if (node.containsKey("childList")) {
                String name = name(node.getJSONArray("childList"), id);
                if (!name.isEmpty()) {
                    return name;
                }
            }
        }
        return "";
    }

    /** Province, city and district names followed by the street. */
    private static String address(State state, JSONObject patient) {
        StringBuilder text = new StringBuilder();
        JSONArray level = state.list("regions");
        for (String key : new String[]{"province", "city", "region"}) {
            JSONObject found = null;
            for (Object item : level == null ? new JSONArray() : level) {
                if (((JSONObject) item).getString("code").equals(patient.getString(key))) {
                    found = (JSONObject) item;
                }
            }
            if (found == null) {
                break;
            }
            text.append(found.getString("name"));
            level = found.getJSONArray("childList");
        }
        return text.append(patient.getString("address")).toString();
    }

    /** Whole years since a birthday "yyyy-MM-dd..." , "" when it cannot be read. */
    private static String age(String birthday) {
        try {
            LocalDate born = LocalDate.parse(birthday.substring(0, 10));
            return String.valueOf(java.time.Period.between(born, LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }
}
