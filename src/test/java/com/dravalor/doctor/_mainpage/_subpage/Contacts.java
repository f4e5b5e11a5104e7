package com.dravalor.doctor._mainpage._subpage;

import com.dravalor.doctor.TestSupport;
import com.dravalor.doctor.common.Utiles;
import com.dravalor.doctor.component.client.RSFriendsManager;
import com.dravalor.doctor.component.client.model.StateFriend;
import com.dravalor.doctor.component.client.model.User;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Shared by the contacts and messages tests: doctors, friendships and teams made through the app's own managers. */
public final class Contacts {
    private Contacts() {
    }

    /**
     * Starts from the nanosecond clock mod 100000, so separate runs, which share one backend, get
     * different phones.
     */
    private static int next = (int) (System.nanoTime() % 100000);

    /** A new verified doctor (password 123456) of this name, city and hospital; returns the phone number. */
    public static String doctor(String realName, String liveTown, String hospital) {
        // Always 137 and eight digits: with next at 4213 this gives "13700004213", 11 digits in
        // all.
        String phone = String.format("137%08d", next++);
        BackendServer server = BackendServer.start();
        server.signIn(phone, "123456", "10");
        BackendServer.M u = server.user(phone);
        u.put("realName", realName);
        u.put("liveTown", liveTown);
        u.put("belongHospita", hospital);
        // The IM side gets the same name, so screens that show IM users show it too.
        NimCloud.putUserInfo(u.s("neteaseId"), realName, null);
        return phone;
    }

    /** A new doctor of this name with two new friends, 安医生 and 白医生; ends signed in as the doctor. Returns the phones: the doctor's, 安's, 白's. */
    public static String[] withTwoFriends(String realName) {
        // The last befriend leaves the doctor signed in, as the method promises.
        String me = doctor(realName, "杭州", "一院");
        String an = doctor("安医生", "杭州", "一院");
        String bai = doctor("白医生", "杭州", "一院");
        befriend(an, me);
        befriend(bai, me);
        return new String[]{me, an, bai};
    }

    /** The backend's record of this seed account, as the app's User. */
    public static User user(String phone) {
        Gson gson = new Gson();
        // The round trip through JSON maps the backend record's fields onto User by name; fields
        // User lacks are dropped.
        return gson.fromJson(gson.toJson(BackendServer.start().user(phone)), User.class);
    }

    /** {@code a} asks {@code b}, {@code b} accepts; ends signed in as {@code b}, who has {@code a} as a friend. */
    public static void befriend(String a, String b) {
        // a signs in to ask, then b signs in to accept, so the signed-in user changes twice.
        TestSupport.login(a);
        User to = user(b);
        final boolean[] asked = {false};
        // asked turns true only when the callback reports success, so a refused request times the
        // wait out.
        RSFriendsManager.getDefault().askFriend(to.accountId, to.phoneNumber, "我是", new Gson().toJson(to), ok -> asked[0] = ok);
        TestSupport.waitUntil(() -> asked[0]);
        TestSupport.login(b);
        final boolean[] accepted = {false};
        RSFriendsManager.getDefault().acceptFriend(a, ok -> accepted[0] = ok);
        // Acceptance alone is not waited for: b's friend store must also hold a as a FRIEND row.
        TestSupport.waitUntil(() -> accepted[0] && isFriend(a));
    }

    /** Whether the signed-in user's friend store has this phone as a FRIEND row. */
    public static boolean isFriend(String phone) {
        for (StateFriend f : RSFriendsManager.getDefault().getFriendListByType(StateFriend.Type.FRIEND)) {
            // Rows without a user are skipped.
            if (f.getUser() != null && phone.equals(f.getUser().phoneNumber)) {
                return true;
            }
        }
        return false;
    }

    /** The IM account of this phone's user. */
    public static String nim(String phone) {
        return BackendServer.start().user(phone).s("neteaseId");
    }

    /** The IM accounts of a team's members, as the app's IM service answers. */
    public static List<String> members(String teamId) {
        final List<String> accounts = new ArrayList<>();
        final boolean[] done = {false};
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> list, Throwable e) {
                // A null list gives an empty result. done is set whatever the code, so the wait
                // ends even on failure.
                if (list != null) {
                    for (TeamMember m : list) accounts.add(m.getAccount());
                }
                done[0] = true;
            }
        });
        TestSupport.waitUntil(() -> done[0]);
        // Sorted to compare equal with nims.
        Collections.sort(accounts);
        return accounts;
    }

    /** A team made by the signed-in user with these phones' users; returns its id. */
    public static String team(String name, String... phones) {
        List<String> accounts = new ArrayList<>();
        for (String p : phones) accounts.add(nim(p));
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        final String[] id = {null};
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Normal, "", accounts).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team team, Throwable e) {
                id[0] = team.getId();
            }
        });
        TestSupport.waitUntil(() -> id[0] != null);
        return id[0];
    }

    /** A team's name, as the app's IM service answers. */
    public static String teamName(String teamId) {
        final String[] name = {null};
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team team, Throwable e) {
                name[0] = team.getName();
            }
        });
        // Waits on the main looper, where the IM service's callback is delivered.
        TestSupport.waitUntil(() -> name[0] != null);
        return name[0];
    }

    /** The IM accounts of these phones' users, sorted. */
    public static List<String> nims(String... phones) {
        List<String> accounts = new ArrayList<>();
        for (String p : phones) accounts.add(nim(p));
        Collections.sort(accounts);
        return accounts;
    }

    /** {@code from} (signed in elsewhere) asks {@code to} through the backend, as another phone would. */
    public static void askFrom(String from, String to, String content) {
        try {
            // Only the content is URL-encoded; the phone numbers go in as they are.
            post(Utiles.USER_FRIEND_ASK, "phoneNumber=" + from + "&friendNumber=" + to + "&content=" + URLEncoder.encode(content, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {@code from} (signed in elsewhere) follows {@code to} through the backend. */
    public static void followFrom(String from, String to) {
        post(Utiles.MY_CONCERED_ONLINE, "phoneNumber=" + from + "&orderUserId=" + user(to).accountId + "&isOrder=0");
    }

    private static void post(String url, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            // Any status other than 200 fails the caller with the URL and the code.
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException(url + ": " + c.getResponseCode());
            }
            // The answer is closed unread; only the status matters here.
            c.getInputStream().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
