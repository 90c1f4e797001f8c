// Part of the stand-in for the HeyTap cloud (see CloudStandIn): the credits (points) server the sign-in page calls
// under /credits/. It knows the account by the token the account server issued; it keeps each account's points
// and the days it signed in. Sign-in rules: the n-th day in a row of signing in gives n points (a week at most);
// one sign-in a day. Answers in the credits form {"code":10000,"message":..,"data":..}; 3040 for an unknown token,
// 10102 when today is signed already.
package com.heytap.iot.cloudstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class CreditsEndpoints {
    public static final int CODE_SUCCESS = 10000;
    public static final int CODE_SIGNED_ALREADY = 10102;
    public static final int CODE_TOKEN = 3040;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int CYCLE = 7;

    private final AccountServer mAccounts;
    private final Map<String, Long> mPoints = new HashMap<>();          // ssoid -> points
    private final Map<String, TreeSet<Long>> mSignedDays = new HashMap<>(); // ssoid -> days (since epoch) signed

    CreditsEndpoints(CloudStandIn cloud, AccountServer accounts) {
        mAccounts = accounts;
        cloud.register("/credits/dailySignInfo", call -> answer(call, false));
        cloud.register("/credits/route/sdk/sign", call -> answer(call, true));
        cloud.register("/credits/query/flip-windows", call -> credits(CODE_SUCCESS, "success", null));
        cloud.register("/credits/query/v2/sign-rule", call -> {
            StringBuilder rule = new StringBuilder("Sign in once a day.");
            for (int day = 1; day <= CYCLE; day++) {
                rule.append("<br/>Day ").append(day).append(" in a row: ").append(day).append(" points");
            }
            JsonObject out = credits(CODE_SUCCESS, "success", null);
            out.addProperty("data", rule.toString());
            return out;
        });
    }

    /** The points of an account (by its mobile number). */
    public synchronized long points(String mobile) {
        AccountServer.Account a = mAccounts.account(mobile);
        Long points = a == null ? null : mPoints.get(a.ssoid);
        return points == null ? 0 : points;
    }

    private synchronized JsonObject answer(CloudStandIn.Call call, boolean sign) {
        AccountServer.Account a = mAccounts.byToken(call.param("token"));
        if (a == null) {
            return credits(CODE_TOKEN, "token expired", null);
        }
        long today = System.currentTimeMillis() / DAY;
        TreeSet<Long> days = mSignedDays.computeIfAbsent(a.ssoid, k -> new TreeSet<>());
        if (sign) {
            if (days.contains(today)) {
                return credits(CODE_SIGNED_ALREADY, "signed in today already", null);
            }
            int earned = streak(days, today - 1) % CYCLE + 1;
            days.add(today);
            mPoints.merge(a.ssoid, (long) earned, Long::sum);
            JsonObject data = new JsonObject();
            data.addProperty("nextRoundCredit", earned);
            data.addProperty("continuousTimes", streak(days, today));
            data.addProperty("ssoid", a.ssoid);
            return credits(CODE_SUCCESS, "success", data);
        }
        boolean signedToday = days.contains(today);
        int streak = streak(days, signedToday ? today : today - 1);
        JsonObject data = new JsonObject();
        data.addProperty("amount", mPoints.getOrDefault(a.ssoid, 0L));
        data.addProperty("continuousTimes", streak);
        data.addProperty("nextRoundCredit", signedToday ? (streak - 1) % CYCLE + 1 : streak % CYCLE + 1);
        data.addProperty("todayStatus", signedToday ? 1 : 0);
        data.addProperty("currentTime", System.currentTimeMillis());
        data.addProperty("ssoid", a.ssoid);
        JsonArray continuous = new JsonArray();
        List<Long> run = new ArrayList<>();
        for (long d = signedToday ? today : today - 1; days.contains(d); d--) {
            run.add(0, d * DAY);
        }
        run.forEach(continuous::add);
        data.add("continuousDate", continuous);
        JsonArray rules = new JsonArray();
        for (int day = 1; day <= CYCLE; day++) {
            JsonObject rule = new JsonObject();
            rule.addProperty("credit", String.valueOf(day));
            rule.addProperty("credits", day);
            rule.addProperty("date", String.valueOf(day));
            rule.addProperty("startDay", day);
            rule.addProperty("endDay", day);
            rule.addProperty("status", day <= streak % CYCLE || (streak > 0 && streak % CYCLE == 0) ? 1 : 0);
            rules.add(rule);
        }
        data.add("ruleList", rules);
        return credits(CODE_SUCCESS, "success", data);
    }

    /** How many days in a row end with the given day. */
    private static int streak(TreeSet<Long> days, long lastDay) {
        int n = 0;
        for (long d = lastDay; days.contains(d); d--) {
            n++;
        }
        return n;
    }

    private static JsonObject credits(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }
}
