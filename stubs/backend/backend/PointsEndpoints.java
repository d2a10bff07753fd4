/*
 * Part of the backend stand-in (see Backend): points (integral) and project library endpoints — the
 * doctor's points with their history, redemption requests, the points-to-money rate, and the doctor's
 * patients with the projects they were recommended to and their states.
 *
 * Sections: "integrals" (points earned: doctorId, typeName, differentiate, integralNumber, createTime,
 * remark, convertible, conversionId once redeemed), "conversions" (redemption requests), "integralRules"
 * (the rate) and "projectJoins" (doctorId, projectId: the projects a doctor joined); shared with
 * PatientEndpoints: "patients", their "answers" and "registrations" (a patient recommended to a project
 * by a doctor: state 1 waiting, 4 rejected with auditDes as the reason, 5 approved).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.PatientEndpoints.APPROVED;
import static backend.PatientEndpoints.REJECTED;
import static backend.PatientEndpoints.WAITING;
import static backend.ProjectEndpoints.records;

final class PointsEndpoints {

    static void register(Backend b) {
        final State state = b.state();
        b.onLogin("/samples/integral/getMyIntegralList", r -> ok("map", myIntegral(state, r.param("userId"))));
        b.onLogin("/samples/integral/getIntegralList", r -> ok("classCoursesHistory", integralPage(state, r)));
        b.onLogin("/samples/integral-conversion/getConversionList", r -> ok("classCoursesHistory",
                conversionPage(state, r)));
        b.onLogin("/samples/integral-conversion/saveConversion", r -> saveConversion(state, r));
        b.onLogin("/samples/integral/getBuyIntegraRule", r -> ok("map", rate(state)));
        b.onLogin("/samples/patient/searchList", r -> ok("data", searchPatients(state, r)));
        b.onLogin("/samples/patient/patientOfProject", r -> ok("data", patientRegistrations(state, r)));
        b.onLogin("/samples/patient/projectOfPatient", r -> ok("data", projectPatients(state, r)));
        b.onLogin("/samples/project/join", r -> ok("list", joinedProjects(state, r)));
        b.onLogin("/samples/patient/updatePatientDetail", r -> updatePatientDetail(state, r));
    }

    // ---- points ----

    private static List<JSONObject> integrals(State state, String doctorId) {
        List<JSONObject> integrals = records(state.list("integrals"));
        integrals.removeIf(integral -> !integral.getString("doctorId").equals(doctorId));
        return integrals;
    }

    /** Earned points that may be redeemed and are not part of a redemption request yet. */
    private static List<JSONObject> redeemable(State state, String doctorId) {
        List<JSONObject> integrals = integrals(state, doctorId);
        integrals.removeIf(integral -> !integral.getBooleanValue("convertible") || integral.containsKey("conversionId"));
        return integrals;
    }

    private static int sum(List<JSONObject> integrals) {
        int sum = 0;
        for (JSONObject integral : integrals) {
            sum += integral.getIntValue("integralNumber");
        }
        return sum;
    }

    /** Total points, redeemable points and the redeemable records with their owner's name. */
    private static JSONObject myIntegral(State state, String doctorId) {
        JSONObject doctor = state.find("users", "id", doctorId);
        JSONArray integralList = new JSONArray();
        List<JSONObject> redeemable = redeemable(state, doctorId);
        for (JSONObject integral : redeemable) {
            integralList.add(new JSONObject(true).fluentPut("id", integral.getString("id"))
                    .fluentPut("integralBelonger", doctor == null ? "" : doctor.getString("name")));
        }
        JSONObject map = new JSONObject(true);
        map.put("countIntegral", sum(integrals(state, doctorId)));
        map.put("convertibleIntegral", sum(redeemable));
        map.put("integralList", integralList);
        return map;
    }

    /** The doctor's points history, newest first. */
    private static JSONObject integralPage(State state, Request r) {
        List<JSONObject> integrals = integrals(state, r.param("userId"));
        integrals.sort(Comparator.comparing((JSONObject integral) -> integral.getString("createTime")).reversed());
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject integral : integrals) {
            rows.add(pick(integral, "id", "typeName", "createTime", "differentiate", "integralNumber", "remark"));
        }
        return page(rows, r.intParam("current", 1), r.intParam("size", 10));
    }

    /** The doctor's redemption requests, newest first. */
    private static JSONObject conversionPage(State state, Request r) {
        List<JSONObject> conversions = records(state.list("conversions"));
        conversions.removeIf(conversion -> !conversion.getString("doctorId").equals(r.param("userId")));
        conversions.sort(Comparator.comparing((JSONObject conversion) -> conversion.getString("conversionTime"))
                .reversed());
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject conversion : conversions) {
            rows.add(pick(conversion, "id", "conversionNumber", "conversionTime", "state"));
        }
        return page(rows, r.intParam("current", 1), r.intParam("size", 10));
    }

    /**
     * A redemption request of the caller's redeemable points: {list:[{conversionNumber, conversionName,
     * ids}]}. The number must be what is redeemable now; the request covers all those points and starts
     * under review (state 0).
     */
    private static JSONObject saveConversion(State state, Request r) {
        JSONArray list = r.body.getJSONArray("list");
        if (list == null || list.isEmpty()) {
            return fail(-1, "请选择兑换的积分");
        }
        String doctorId = r.user().getString("id");
        List<JSONObject> redeemable = redeemable(state, doctorId);
        JSONObject asked = list.getJSONObject(0);
        if (redeemable.isEmpty() || asked.getIntValue("conversionNumber") != sum(redeemable)) {
            return fail(-1, "可兑换积分不足");
        }
        JSONObject conversion = new JSONObject(true);
        conversion.put("id", state.nextId("conversions"));
        conversion.put("doctorId", doctorId);
        conversion.put("conversionNumber", sum(redeemable));
        conversion.put("conversionName", asked.getString("conversionName"));
        conversion.put("conversionTime", now());
        conversion.put("state", 0);
        state.list("conversions").add(conversion);
        for (JSONObject integral : redeemable) {
            integral.put("conversionId", conversion.getString("id"));
        }
        return ok("申请成功");
    }

    private static JSONObject rate(State state) {
        JSONArray rules = state.list("integralRules");
        return rules.isEmpty() ? null : pick(rules.getJSONObject(0), "integralNumber", "money");
    }

    // ---- the doctor's patients and their registrations ----

    private static List<JSONObject> patientsOf(State state, String doctorId) {
        List<JSONObject> patients = records(state.list("patients"));
        patients.removeIf(patient -> !patient.getString("doctorId").equals(doctorId));
        return patients;
    }

    private static List<JSONObject> registrations(State state, String key, String value) {
        List<JSONObject> registrations = records(state.list("registrations"));
        registrations.removeIf(registration -> !registration.getString(key).equals(value));
        return registrations;
    }

    /** The projects the patient was recommended to. */
    private static int projectCount(State state, JSONObject patient) {
        Set<String> projects = new LinkedHashSet<String>();
        for (JSONObject registration : registrations(state, "patientId", patient.getString("id"))) {
            projects.add(registration.getString("projectId"));
        }
        return projects.size();
    }

    /** The doctor's patients whose phone contains the text typed. */
    private static JSONObject searchPatients(State state, Request r) {
        String phone = r.param("phone") == null ? "" : r.param("phone").trim();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject patient : patientsOf(state, r.param("doctorId"))) {
            if (patient.getString("phone").contains(phone)) {
                rows.add(pick(patient, "id", "name", "phone").fluentPut("projectCount", projectCount(state, patient)));
            }
        }
        return page(rows, r.intParam("curPage", 1), r.intParam("pageSize", 10));
    }

    /** The projects one patient was recommended to, as the screen reads the state: 1 processing, 2 accepted, 3 rejected. */
    private static JSONObject patientRegistrations(State state, Request r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject registration : registrations(state, "patientId", r.param("patientId"))) {
            JSONObject project = state.find("projects", "id", registration.getString("projectId"));
            JSONObject row = pick(project, "projectName", "number", "testStage", "projectNumber", "drugNames",
                    "adaptation", "drugType");
            row.put("pstate", project.getIntValue("state"));
            int registrationState = registration.getIntValue("state");
            row.put("state", registrationState == APPROVED ? 2 : registrationState == REJECTED ? 3 : 1);
            row.put("checkCause", registration.getString("auditDes"));
            rows.add(row);
        }
        return page(rows, r.intParam("curPage", 1), r.intParam("pageSize", 10));
    }

    /** The doctor's patients in one project, as the screen reads the state: 1 accepted, 2 under review, 3 rejected. */
    private static JSONObject projectPatients(State state, Request r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject registration : registrations(state, "projectId", r.param("projectId"))) {
            if (registration.getString("doctorId").equals(r.param("doctorId"))) {
                JSONObject patient = state.find("patients", "id", registration.getString("patientId"));
                int registrationState = registration.getIntValue("state");
                int code = registrationState == APPROVED ? 1
                        : registrationState == WAITING ? 2
                        : registrationState == REJECTED ? 3 : 4;
                rows.add(new JSONObject(true).fluentPut("name", patient.getString("name")).fluentPut("state", code));
            }
        }
        return page(rows, r.intParam("curPage", 1), r.intParam("pageSize", 10));
    }

    /** The projects the doctor joined: number = patients recommended to it, doctorNumber = by this doctor. */
    private static JSONObject joinedProjects(State state, Request r) {
        String doctorId = r.param("doctorId");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject join : records(state.list("projectJoins"))) {
            if (!join.getString("doctorId").equals(doctorId)) {
                continue;
            }
            String projectId = join.getString("projectId");
            List<JSONObject> recommended = registrations(state, "projectId", projectId);
            int doctorNumber = 0;
            for (JSONObject registration : recommended) {
                doctorNumber += registration.getString("doctorId").equals(doctorId) ? 1 : 0;
            }
            JSONObject project = state.find("projects", "id", projectId);
            rows.add(new JSONObject(true).fluentPut("id", projectId)
                    .fluentPut("projectName", project.getString("projectName"))
                    .fluentPut("number", recommended.size()).fluentPut("doctorNumber", doctorNumber));
        }
        return page(rows, r.intParam("current", 1), r.intParam("size", 10));
    }

    // ---- patient details ----

    /**
     * Saves what the patient screen edits: {id, province, city, region, address, offices, hospitalId,
     * power, illnessTypeId, answer:{patientId, illnessId, list}}.
     */
    private static JSONObject updatePatientDetail(State state, Request r) {
        JSONObject patient = state.find("patients", "id", r.param("id"));
        if (patient == null) {
            return fail(-1, "没有这个患者");
        }
        for (String key : new String[]{"province", "city", "region", "address", "offices", "hospitalId",
                "power", "illnessTypeId"}) {
            if (r.body.containsKey(key)) {
                patient.put(key, r.body.get(key));
            }
        }
        JSONObject answer = r.body.getJSONObject("answer");
        if (answer != null && answer.getJSONArray("list") != null) {
            state.list("answers").removeIf(item -> patient.getString("id").equals(((JSONObject) item).getString("patientId")));
            for (Object item : answer.getJSONArray("list")) {
                state.list("answers").add(((JSONObject) item).fluentPut("patientId", patient.getString("id")));
            }
        }
        return ok();
    }

    // ---- helpers ----

    private static JSONObject pick(JSONObject record, String... keys) {
        JSONObject picked = new JSONObject(true);
        for (String key : keys) {
            picked.put(key, record.get(key));
        }
        return picked;
    }

    /** {records, total, size, current, pages} of one page (1-based). */
    private static JSONObject page(List<JSONObject> rows, int current, int size) {
        JSONArray records = new JSONArray();
        for (int i = (current - 1) * size; i >= 0 && i < Math.min(current * size, rows.size()); i++) {
            records.add(rows.get(i));
        }
        JSONObject page = new JSONObject(true);
        page.put("records", records);
        page.put("total", rows.size());
        page.put("size", size);
        page.put("current", current);
        page.put("pages", (rows.size() + size - 1) / size);
        return page;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
