/*
 * Part of the backend stand-in (see Backend): start-up and account endpoints — region and disease
 * lists, version check, token refresh, login/registration, SMS codes and passwords.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static backend.Backend.fail;
import static backend.Backend.ok;

final class AccountEndpoints {

    /** VersionInfo sign values, as com.elrivia.enums.VersionTypeEnum keys them; any other = up to date. */
    private static final int FORCE_UPGRADE = 1;
    private static final int UN_FORCE_UPGRADE = 2;
    private static final int UP_TO_DATE = 0;

    static void register(Backend b) {
        final State state = b.state();
        b.on("/samples/area/getAreaList", r -> ok("list", regionTree(state.list("regions"), "", 1)));
        b.on("/samples/illnessType/list", r -> ok("list", state.list("illnessTypes")));
        b.on("/system/getVersions", r -> versions(state, r));
        b.on("/system/getToken1.0", r -> refreshToken(state, r));
        b.on("/system/regist", r -> login(state, r));
        b.on("/system/sendCode", r -> sendCode(state, r));
        b.on("/system/checkCode", r -> checkCode(state, r));
        b.on("/system/setPassword", r -> setPassword(state, r));
        b.onLogin("/system/updatePassword", r -> updatePassword(r));
    }

    /** Seed regions {code, name, childList} as the app's ResionDate tree (id, levelType, procode added). */
    private static JSONArray regionTree(JSONArray regions, String parentCode, int level) {
        JSONArray tree = new JSONArray();
        for (Object item : regions) {
            JSONObject region = (JSONObject) item;
            JSONObject node = new JSONObject(true);
            node.put("id", region.getIntValue("code"));
            node.put("name", region.getString("name"));
            node.put("levelType", String.valueOf(level));
            node.put("procode", parentCode);
            node.put("code", region.getString("code"));
            if (region.containsKey("childList")) {
                node.put("childList", regionTree(region.getJSONArray("childList"), region.getString("code"), level + 1));
            }
            tree.add(node);
        }
        return tree;
    }

    /** Compares the app's version with the seed's minimum (forced) and current (optional) version. */
    private static JSONObject versions(State state, Request r) {
        JSONObject versions = state.find("versions", "type", r.param("type"));
        if (versions == null) {
            return fail(-1, "没有该平台的版本信息");
        }
        String app = r.param("versions");
        int sign = compareVersions(app, versions.getString("minimum")) < 0 ? FORCE_UPGRADE
                : compareVersions(app, versions.getString("current")) < 0 ? UN_FORCE_UPGRADE : UP_TO_DATE;
        JSONObject info = new JSONObject(true);
        info.put("sign", sign);
        info.put("title", versions.getString("title"));
        info.put("url", versions.getString("url"));
        return ok("list", info);
    }

    /** Numeric, part by part: "1.10" is newer than "1.9"; a missing version counts as oldest. */
    private static int compareVersions(String a, String b) {
        String[] left = String.valueOf(a).split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int difference = versionPart(left, i) - versionPart(right, i);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int index) {
        String digits = index < parts.length ? parts[index].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A current token is swapped for a fresh one (reply "list"); the old one stops working. */
    private static JSONObject refreshToken(State state, Request r) {
        String token = r.param("token") != null ? r.param("token") : r.token;
        int tokenCode = state.tokenCode(token);
        return tokenCode != 200 ? Backend.loginFailure(tokenCode) : ok("list", state.refreshToken(token));
    }

    /** Password login, or code login that creates the user when the phone is new. */
    private static JSONObject login(State state, Request r) {
        String phone = r.param("phone");
        String password = r.param("password");
        String code = r.param("code");
        JSONObject user = state.user(phone);
        if (!isEmpty(password)) {
            if (user == null || !password.equals(user.getString("password"))) {
                return fail(-1, "用户名或密码不正确");
            }
        } else if (!isEmpty(code)) {
            if (!state.useSmsCode(phone, code)) {
                return fail(-1, "验证码不正确");
            }
            if (user == null) {
                user = state.createUser(phone);
            }
        } else {
            return fail(-1, "请输入密码或验证码");
        }
        user.put("deviceToken", r.param("deviceToken"));
        JSONObject data = new JSONObject(true);
        data.put("userId", user.getString("id"));
        data.put("token", state.issueToken(phone));
        data.put("oldUser", isEmpty(user.getString("password")) ? 0 : 1);
        data.put("userState", user.getIntValue("userState"));
        return ok("data", data);
    }

    private static JSONObject sendCode(State state, Request r) {
        String phone = r.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(-1, "请输入正确的手机号");
        }
        state.sendSmsCode(phone);
        return ok("验证码已发送");
    }

    /** Forgotten password: a right code allows one setPassword for the phone without login. */
    private static JSONObject checkCode(State state, Request r) {
        String phone = r.param("phone");
        if (state.user(phone) == null) {
            return fail(-1, "该手机号未注册");
        }
        if (!state.useSmsCode(phone, r.param("code"))) {
            return fail(-1, "验证码不正确");
        }
        state.markCodeChecked(phone);
        return ok("验证成功");
    }

    /** Allowed for the logged-in user itself, or once after checkCode for the phone. */
    private static JSONObject setPassword(State state, Request r) {
        String phone = r.param("phone");
        JSONObject user = state.user(phone);
        if (user == null) {
            return fail(-1, "该手机号未注册");
        }
        String problem = passwordProblem(r.param("password"), r.param("confirmPassword"));
        if (problem != null) {
            return fail(-1, problem);
        }
        if (state.userOfToken(r.token) != user && !state.useCodeChecked(phone)) {
            return Backend.loginFailure(state.tokenCode(r.token));
        }
        user.put("password", r.param("password"));
        return ok("密码设置成功");
    }

    private static JSONObject updatePassword(Request r) {
        JSONObject user = r.user();
        if (!user.getString("phone").equals(r.param("phone"))) {
            return fail(-1, "手机号与登录账号不符");
        }
        if (!user.getString("password").equals(r.param("oldPassword"))) {
            return fail(-1, "原密码不正确");
        }
        String problem = passwordProblem(r.param("password"), r.param("confirmPassword"));
        if (problem != null) {
            return fail(-1, problem);
        }
        user.put("password", r.param("password"));
        return ok("密码修改成功");
    }

    private static String passwordProblem(String password, String confirmPassword) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            return "请输入6～16位的密码";
        }
        return password.equals(confirmPassword) ? null : "两次输入的密码不一致";
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
