/*
 * Part of the backend stand-in (see Backend): home and project tab endpoints — banner adverts, hot
 * search words, hot projects and the filtered, paged project list.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.Backend.ok;

final class ProjectEndpoints {

    /** Project "state" of a project open for recruitment. */
    private static final int RECRUITING = 1;

    static void register(Backend b) {
        final State state = b.state();
        b.on("/samples/advertising/list", r -> ok("list", adverts(b, r.param("type"))));
        b.on("/samples/search/hotList", r -> ok("list", hotWords(state)));
        b.onLogin("/samples/project/hotList", r -> ok("list", hotProjects(state, r)));
        b.onLogin("/samples/project/list", r -> ok("list", projectPage(state, r)));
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
