/*
 * Part of the backend stand-in (see Backend): home and project tab endpoints — banner adverts, hot
 * search words, hot projects, the filtered, paged project list, the project search with its related
 * words and each user's search history, project details, collecting (users[].collects), the search
 * for a patient and recommending patients to a project.
 *
 * Sections: "projects", "projectDetails" (the texts of the details screen per projectId), "hotWords"
 * (keyword, count: each search counts), "searchHistory" (userId, keyword; newest last), "patients"
 * and "registrations" (a patient recommended to a project by a doctor; a new one waits for review),
 * "projectJoins" (doctorId, projectId: a doctor recommending to a project has joined it).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.PatientEndpoints.WAITING;

final class ProjectEndpoints {

    /** Project "state" of a project open for recruitment. */
    private static final int RECRUITING = 1;

    static void register(Backend b) {
        final State state = b.state();
        b.on("/samples/advertising/list", r -> ok("list", adverts(b, r.param("type"))));
        b.on("/samples/search/hotList", r -> ok("list", hotWords(state)));
        b.onLogin("/samples/project/hotList", r -> ok("list", hotProjects(state, r)));
        b.onLogin("/samples/project/list", r -> ok("list", projectPage(state, r)));
        b.onLogin("/samples/project/search", r -> ok("list", search(state, r)));
        b.onLogin("/samples/project/getRelatedWord", r -> ok("list", relatedWords(state, r.param("drugNames"))));
        b.onLogin("/samples/search/hisList", r -> ok("list", history(state, r.param("userId"))));
        b.onLogin("/samples/search/del", r -> ok("list", clearHistory(state, r.param("userId"))));
        b.onLogin("/samples/project/getListById", r -> details(state, r));
        b.onLogin("/samples/collect/saveOrUpdateCollect", r -> collect(state, r));
        b.onLogin("/samples/project/searchPatient", r -> searchPatient(state, r));
        b.onLogin("/samples/doctorPatientProject/recommend", r -> recommend(state, r));
    }

    /** Adverts of the given type in their "sort" order, pictures as served file addresses. */
    private static JSONArray adverts(Backend b, String type) {
        List<JSONObject> adverts = records(b.state().list("adverts"));
        adverts.removeIf(advert -> !advert.getString("type").equals(type));
        adverts.sort(Comparator.comparingInt(advert -> advert.getIntValue("sort")));
        JSONArray list = new JSONArray();
        for (JSONObject advert : adverts) {
            JSONObject item = new JSONObject(true);
            item.put("id", advert.getString("id"));
            item.put("picture", b.fileUrl(advert.getString("picture")));
            item.put("urlPicture", b.fileUrl(advert.getString("urlPicture")));
            list.add(item);
        }
        return list;
    }

    /** The ten most searched keywords, most searched first. */
    private static JSONArray hotWords(State state) {
        List<JSONObject> words = records(state.list("hotWords"));
        words.sort(Comparator.comparingInt((JSONObject word) -> word.getIntValue("count")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject word : words.subList(0, Math.min(10, words.size()))) {
            list.add(new JSONObject(true).fluentPut("keyword", word.getString("keyword")));
        }
        return list;
    }

    /** Recruiting projects marked hot, by reward: sort "0" highest first, "1" lowest first. */
    private static JSONArray hotProjects(State state, Request r) {
        String sort = "1".equals(r.param("sort")) ? "1" : "0";
        JSONObject user = state.find("users", "id", r.param("id"));
        List<JSONObject> projects = recruiting(state);
        projects.removeIf(project -> !project.getBooleanValue("hot"));
        projects.sort(byReward(sort.equals("0")));
        JSONArray list = new JSONArray();
        for (JSONObject project : projects) {
            list.add(card(project, user).fluentPut("sort", sort));
        }
        return list;
    }

    /** One page of recruiting projects, filtered by region and disease, in the chosen order (0-4). */
    private static JSONObject projectPage(State state, Request r) {
        String province = r.param("province");
        String illnessType = r.param("illnessType");
        List<JSONObject> projects = recruiting(state);
        if (isFilter(province)) {
            projects.removeIf(project -> !inRegion(state, project, province));
        }
        if (isFilter(illnessType)) {
            Set<String> diseases = illnessSubtree(state.list("illnessTypes"), illnessType, false);
            projects.removeIf(project -> project.getJSONArray("illnessIds").stream().noneMatch(diseases::contains));
        }
        projects.sort(order(r.intParam("sort", 0)));
        return page(projects, r.intParam("current", 1), r.intParam("size", 10),
                state.find("users", "id", r.param("doctorId")));
    }

    /**
     * One page of the recruiting projects matching the keyword (in name, drug, indication, or under
     * an illness type of that name), with the project list's filters and orders. The keyword counts
     * as a hot word and goes into the user's history.
     */
    private static JSONObject search(State state, Request r) {
        String keyword = r.param("drugNames") == null ? "" : r.param("drugNames").trim();
        List<JSONObject> projects = recruiting(state);
        if (!keyword.isEmpty()) {
            Set<String> diseases = new HashSet<String>();
            for (JSONObject type : illnessTypes(state.list("illnessTypes"))) {
                if (contains(type.getString("name"), keyword)) {
                    diseases.addAll(illnessSubtree(state.list("illnessTypes"), type.getString("id"), false));
                }
            }
            projects.removeIf(project -> !contains(project.getString("projectName"), keyword)
                    && !contains(project.getString("drugNames"), keyword)
                    && !contains(project.getString("adaptation"), keyword)
                    && project.getJSONArray("illnessIds").stream().noneMatch(diseases::contains));
            countHotWord(state, keyword);
            remember(state, r.param("userId"), keyword);
        }
        String province = r.param("province");
        String illnessType = r.param("illnessType");
        if (isFilter(province)) {
            projects.removeIf(project -> !inRegion(state, project, province));
        }
        if (isFilter(illnessType)) {
            Set<String> diseases = illnessSubtree(state.list("illnessTypes"), illnessType, false);
            projects.removeIf(project -> project.getJSONArray("illnessIds").stream().noneMatch(diseases::contains));
        }
        projects.sort(order(r.intParam("sort", 0)));
        return page(projects, r.intParam("current", 1), r.intParam("size", 10),
                state.find("users", "id", r.param("userId")));
    }

    /** Up to ten drug names of recruiting projects and illness type names containing the text. */
    private static JSONArray relatedWords(State state, String text) {
        Set<String> words = new LinkedHashSet<String>();
        if (text != null && !text.trim().isEmpty()) {
            for (JSONObject project : recruiting(state)) {
                if (contains(project.getString("drugNames"), text.trim())) {
                    words.add(project.getString("drugNames"));
                }
            }
            for (JSONObject type : illnessTypes(state.list("illnessTypes"))) {
                if (contains(type.getString("name"), text.trim())) {
                    words.add(type.getString("name"));
                }
            }
        }
        JSONArray list = new JSONArray();
        for (String word : words) {
            if (list.size() < 10) {
                list.add(new JSONObject(true).fluentPut("drugNames", word));
            }
        }
        return list;
    }

    /** The user's last ten search words, newest first. */
    private static JSONArray history(State state, String userId) {
        List<JSONObject> searches = records(state.list("searchHistory"));
        searches.removeIf(search -> !search.getString("userId").equals(userId));
        JSONArray list = new JSONArray();
        for (int i = searches.size() - 1; i >= 0 && list.size() < 10; i--) {
            list.add(new JSONObject(true).fluentPut("keyword", searches.get(i).getString("keyword")));
        }
        return list;
    }

    /** Forgets the user's search words; the (now empty) history is the reply. */
    private static JSONArray clearHistory(State state, String userId) {
        state.list("searchHistory").removeIf(search -> ((JSONObject) search).getString("userId").equals(userId));
        return history(state, userId);
    }

    private static void remember(State state, String userId, String keyword) {
        JSONArray searches = state.list("searchHistory");
        searches.removeIf(search -> ((JSONObject) search).getString("userId").equals(userId)
                && ((JSONObject) search).getString("keyword").equals(keyword));
        searches.add(new JSONObject(true).fluentPut("userId", userId).fluentPut("keyword", keyword));
    }

    private static void countHotWord(State state, String keyword) {
        JSONObject word = state.find("hotWords", "keyword", keyword);
        if (word == null) {
            state.list("hotWords").add(new JSONObject(true).fluentPut("keyword", keyword).fluentPut("count", 1));
        } else {
            word.put("count", word.getIntValue("count") + 1);
        }
    }

    /** The project with its details texts and collState for the doctor, and its hospitals with their province. */
    private static JSONObject details(State state, Request r) {
        JSONObject project = state.find("projects", "id", r.param("id"));
        if (project == null) {
            return fail(-1, "项目不存在");
        }
        JSONObject bean = new JSONObject(true);
        for (String key : new String[]{"projectName", "doctorIntegral", "number", "testStage", "adaptation",
                "drugNames", "drugType", "projectNumber"}) {
            bean.put(key, project.get(key));
        }
        JSONObject details = state.find("projectDetails", "projectId", project.getString("id"));
        if (details != null) {
            for (String key : new String[]{"remark", "therapeuticRegimen", "recommendedStandard",
                    "preliminaryScreening", "standard", "patientEquity"}) {
                bean.put(key, details.get(key));
            }
        }
        bean.put("singleIntegral", project.getIntValue("doctorIntegral"));
        bean.put("collState", collState(project, state.find("users", "id", r.param("doctorId"))));
        JSONArray hospitals = new JSONArray();
        for (Object hospitalId : project.getJSONArray("hospitalIds")) {
            JSONObject hospital = state.find("hospitals", "id", hospitalId);
            JSONObject province = state.find("regions", "code", hospital.getString("province"));
            hospitals.add(new JSONObject(true).fluentPut("hospitalName", hospital.getString("name"))
                    .fluentPut("provinceName", province == null ? "" : province.getString("name")));
        }
        JSONObject list = new JSONObject(true);
        list.put("project", new JSONArray().fluentAdd(bean));
        list.put("hosList", hospitals);
        return ok("list", list);
    }

    /** state 0 adds the project to the user's collects, 1 takes it out; the reply echoes the state. */
    private static JSONObject collect(State state, Request r) {
        JSONObject user = state.find("users", "id", r.param("userId"));
        JSONObject project = state.find("projects", "id", r.param("projectId"));
        if (user == null || project == null) {
            return fail(-1, user == null ? "用户不存在" : "项目不存在");
        }
        if (user.getJSONArray("collects") == null) {
            user.put("collects", new JSONArray());
        }
        JSONArray collects = user.getJSONArray("collects");
        int collect = r.intParam("state", 0);
        collects.remove(project.getString("id"));
        if (collect == 0) {
            collects.add(project.getString("id"));
        }
        return ok().fluentPut("state", collect);
    }

    /**
     * The patient with that phone (and that name, when one is given): id and phone. When there is
     * none, only the phone comes back, for registering a new patient.
     */
    private static JSONObject searchPatient(State state, Request r) {
        String name = r.param("patientName");
        JSONObject patient = state.find("patients", "phone", r.param("phone"));
        JSONObject reply = ok().fluentPut("phone", r.param("phone"));
        if (patient != null && (name == null || name.isEmpty() || name.equals(patient.getString("name")))) {
            reply.put("id", patient.getString("id"));
        }
        return reply;
    }

    /** Records each chosen patient as recommended to the project by the doctor; the new records are the list. */
    private static JSONObject recommend(State state, Request r) {
        String projectId = r.param("projectId");
        String doctorId = r.param("doctorId");
        if (state.find("projects", "id", projectId) == null) {
            return fail(-1, "项目不存在");
        }
        JSONArray plist = r.body.getJSONArray("plist");
        if (plist == null || plist.isEmpty()) {
            return fail(-1, "请选择患者");
        }
        JSONArray recorded = new JSONArray();
        for (Object item : plist) {
            String patientId = ((JSONObject) item).getString("patientId");
            boolean known = state.list("registrations").stream().anyMatch(registration ->
                    ((JSONObject) registration).getString("patientId").equals(patientId)
                            && ((JSONObject) registration).getString("projectId").equals(projectId));
            if (state.find("patients", "id", patientId) == null || known) {
                continue;
            }
            JSONObject registration = new JSONObject(true);
            registration.put("id", state.nextId("registrations"));
            registration.put("patientId", patientId);
            registration.put("projectId", projectId);
            registration.put("doctorId", doctorId);
            registration.put("state", WAITING);
            registration.put("auditDes", "");
            registration.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            state.list("registrations").add(registration);
            recorded.add(registration);
        }
        if (recorded.isEmpty()) {
            return fail(-1, "所选患者已推荐过此项目");
        }
        boolean joined = state.list("projectJoins").stream().anyMatch(join ->
                ((JSONObject) join).getString("doctorId").equals(doctorId)
                        && ((JSONObject) join).getString("projectId").equals(projectId));
        if (!joined) {
            state.list("projectJoins").add(new JSONObject(true).fluentPut("doctorId", doctorId)
                    .fluentPut("projectId", projectId));
        }
        return ok("list", recorded);
    }

    /** Every illness type of the tree, all three levels. */
    private static List<JSONObject> illnessTypes(JSONArray types) {
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (Object item : types) {
            all.add((JSONObject) item);
            if (((JSONObject) item).containsKey("childList")) {
                all.addAll(illnessTypes(((JSONObject) item).getJSONArray("childList")));
            }
        }
        return all;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase().contains(part.toLowerCase());
    }

    /** The list fields of a project as the project cards read them, collState for this user. */
    static JSONObject card(JSONObject project, JSONObject user) {
        JSONObject card = new JSONObject(true);
        for (String key : new String[]{"id", "projectName", "testStage", "projectNumber", "number", "adaptation",
                "drugNames", "doctorIntegral"}) {
            card.put(key, project.get(key));
        }
        card.put("collState", collState(project, user));
        return card;
    }

    /** 0 when the user has collected the project, 1 otherwise. */
    static int collState(JSONObject project, JSONObject user) {
        boolean collected = user != null && user.getJSONArray("collects") != null
                && user.getJSONArray("collects").contains(project.getString("id"));
        return collected ? 0 : 1;
    }

    /** records {records, total, size, current, pages} of one page (1-based), as cards. */
    static JSONObject page(List<JSONObject> projects, int current, int size, JSONObject user) {
        JSONArray records = new JSONArray();
        for (int i = (current - 1) * size; i >= 0 && i < Math.min(current * size, projects.size()); i++) {
            records.add(card(projects.get(i), user));
        }
        JSONObject page = new JSONObject(true);
        page.put("records", records);
        page.put("total", projects.size());
        page.put("size", size);
        page.put("current", current);
        page.put("pages", (projects.size() + size - 1) / size);
        return page;
    }

    static List<JSONObject> recruiting(State state) {
        List<JSONObject> projects = records(state.list("projects"));
        projects.removeIf(project -> project.getIntValue("state") != RECRUITING);
        return projects;
    }

    /** "" , null and "-1" (全部城市 / 全部疾病) mean no filter. */
    static boolean isFilter(String value) {
        return value != null && !value.isEmpty() && !"-1".equals(value) && !"null".equals(value);
    }

    /** True when one of the project's hospitals lies in that province, city or district. */
    static boolean inRegion(State state, JSONObject project, String code) {
        for (Object hospitalId : project.getJSONArray("hospitalIds")) {
            JSONObject hospital = state.find("hospitals", "id", hospitalId);
            if (code.equals(hospital.getString("province")) || code.equals(hospital.getString("city"))
                    || code.equals(hospital.getString("district"))) {
                return true;
            }
        }
        return false;
    }

    /** The disease id and all ids below it in the three-level tree (empty when the id is unknown). */
    static Set<String> illnessSubtree(JSONArray types, String id, boolean inside) {
        Set<String> ids = new HashSet<String>();
        for (Object item : types) {
            JSONObject type = (JSONObject) item;
            boolean match = inside || id.equals(type.getString("id"));
            if (match) {
                ids.add(type.getString("id"));
            }
            if (type.containsKey("childList")) {
                ids.addAll(illnessSubtree(type.getJSONArray("childList"), id, match));
            }
        }
        return ids;
    }

    /** 0 combined (hot first, then newest), 1/2 publish time up/down, 3/4 reward up/down. */
    static Comparator<JSONObject> order(int sort) {
        Comparator<JSONObject> byTime = Comparator.comparing(project -> project.getString("publishTime"));
        switch (sort) {
            case 1:
                return byTime;
            case 2:
                return byTime.reversed();
            case 3:
                return byReward(false);
            case 4:
                return byReward(true);
            default:
                return Comparator.comparing((JSONObject project) -> !project.getBooleanValue("hot"))
                        .thenComparing(byTime.reversed());
        }
    }

    static Comparator<JSONObject> byReward(boolean highestFirst) {
        Comparator<JSONObject> byReward = Comparator.comparingInt(project -> project.getIntValue("doctorIntegral"));
        return highestFirst ? byReward.reversed() : byReward;
    }

    /** The records of a list section, as a new list that can be filtered and sorted. */
    static List<JSONObject> records(JSONArray section) {
        List<JSONObject> records = new ArrayList<JSONObject>();
        for (Object item : section) {
            records.add((JSONObject) item);
        }
        return records;
    }
}
