/*
 * Part of the backend stand-in (see Backend): older-version endpoints (mobile.do?task=NAME, registered as
 * "task:NAME"). Their replies use code 0 for success. The login is a session: its id (a login token of
 * State) travels back as the cookie JSESSIONID. Data: the seed's users (name = phone, password),
 * oldDoctors (the doctor's older profile), hospitals, posts, shops and transfers.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class OldEndpoints {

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

    /** The records with only the given keys. */
    static JSONArray pick(JSONArray records, String... keys) {
        JSONArray list = new JSONArray();
        for (Object item : records) {
            JSONObject copy = new JSONObject(true);
            for (String key : keys) {
                copy.put(key, ((JSONObject) item).get(key));
            }
            list.add(copy);
        }
        return list;
    }
}
