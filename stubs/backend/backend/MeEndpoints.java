/*
 * Part of the backend stand-in (see Backend): "me" tab endpoints — the doctor's own profile and the
 * unread message count.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import static backend.Backend.fail;
import static backend.Backend.ok;

final class MeEndpoints {

    static void register(Backend b) {
        final State state = b.state();
        b.onLogin("/samples/doctor/myInfo", r -> myInfo(state, r));
        b.onLogin("/samples/news/getUnreadCountOfDoctor", r -> ok().fluentPut("count", unreadCount(state, r)));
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
}
