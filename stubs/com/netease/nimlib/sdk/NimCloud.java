// Stand-in only (no such class in the NetEase IM SDK): plays the IM server and the SDK's local store in the app's
// process, in memory. The IM SDK stand-in's services work on it; the backend stand-in and the SDK internals
// (com.netease.nimlib.notify.Notifier) use its public methods to play the server's part.
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps per-owner message histories and recent contacts in static maps, plus the teams and user
 * infos, with every change made under the class lock. sendMessage and notifyMessages pass each
 * message through record, which appends it to the owner's history, refreshes that owner's recent
 * contact and raises its unread count, except for the owner's own messages or the session the
 * signed-in account has open. Observers hear of changes only for the signed-in account, by posts
 * to the main looper after the lock is released. initClient must run before login, since it clears
 * the observers and the client state. Team calls go through teamOp, which fails unless the caller
 * is signed in and a member.
 */
public final class NimCloud {

    private NimCloud() {
    }

    // ---- the server: kept for the whole process (reset() clears all but the user infos) ----
    private static final Map<String, CloudModels.User> users = new HashMap<>();
    private static final Map<String, CloudModels.TeamRecord> teams = new LinkedHashMap<>();
    private static long lastTeamId = 100000;
    /** owner account -> session key -> recent contact */
    private static final Map<String, Map<String, CloudModels.Recent>> recents = new HashMap<>();
    /** owner account + session key -> messages, oldest first */
    private static final Map<String, List<IMMessage>> histories = new HashMap<>();
    /** owner account -> P2P accounts whose messages raise no status bar notification */
    private static final Map<String, Set<String>> quietAccounts = new HashMap<>();

    // ---- the client: set back by NIMClient.init ----
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static volatile String account;
    private static Context context;
    private static SDKOptions options;
    private static volatile boolean notificationOn = true;
    private static String chattingKey;
    private static final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();

    // =============================== public: the server's part ===============================

    /** Sends a custom notification; its observers get it on the main thread when toAccount is signed in. */
    public static void sendCustomNotification(String fromAccount, final String toAccount, String content) {
        final CustomNotification n = new CloudModels.Notification(fromAccount, toAccount, content);
        post(new Runnable() {
            @Override
            public void run() {
                if (toAccount == null || !toAccount.equals(account) || status != StatusCode.LOGINED) {
                    return;
                }
                for (Observer<CustomNotification> o : notificationObservers) {
                    o.onEvent(n);
                }
            }
        });
    }

    /** Sets the name and avatar of an account, as fetchUserInfo and the UIKit's providers read them. */
    public static synchronized void putUserInfo(String account, String name, String avatarUrl) {
        users.put(account, new CloudModels.User(account, name, avatarUrl));
    }

    /** The user info set by putUserInfo, or null. */
    public static synchronized NimUserInfo getUserInfo(String account) {
        return account == null ? null : users.get(account);
    }

    /**
     * Sends a text message from fromAccount to an account (P2P) or a team (Team). It goes into the history and
     * recent contacts of the sender and every receiver; the signed-in account's observers hear of it.
     * Returns the sender's copy, or null when the team does not exist or the sender is not in it.
     */
    public static IMMessage sendMessage(String fromAccount, String toId, SessionTypeEnum type, String text) {
        List<RecentContact> changed = new ArrayList<>();
        CloudModels.Message mine;
        CloudModels.Message received = null;
        synchronized (NimCloud.class) {
            long time = System.currentTimeMillis();
            Map<String, String> copies = new LinkedHashMap<>(); // owner -> session id of the owner's copy
            if (type == SessionTypeEnum.Team) {
                CloudModels.TeamRecord team = teams.get(toId);
                if (team == null || !team.members.containsKey(fromAccount)) {
                    return null;
                }
                for (String member : team.members.keySet()) {
                    copies.put(member, toId);
                }
            } else {
                copies.put(fromAccount, toId);
                copies.put(toId, fromAccount);
            }
            mine = null;
            for (Map.Entry<String, String> c : copies.entrySet()) {
                CloudModels.Message m = new CloudModels.Message(c.getValue(), type, fromAccount, MsgTypeEnum.text,
                        text, time);
                CloudModels.Recent r = record(c.getKey(), m);
                if (c.getKey().equals(fromAccount)) {
                    mine = m;
                }
                if (c.getKey().equals(account)) {
                    changed.add(r.copy());
                    if (!fromAccount.equals(account)) {
                        received = m;
                    }
                }
            }
        }
        notifyRecents(changed);
        if (received != null) {
            showNotification(received);
        }
        return mine;
    }

    /** Forgets the teams, messages, recent contacts and notification settings; the user infos stay. */
    public static synchronized void reset() {
        teams.clear();
        recents.clear();
        histories.clear();
        quietAccounts.clear();
    }

    // =============================== public: the SDK internals' and the UIKit's part ===============================

    /** The signed-in account, or null. */
    public static String getAccount() {
        return account;
    }

    /** Messages the SDK made or received locally: kept in the signed-in account's history; observers hear of it. */
    public static void notifyMessages(List<? extends IMMessage> messages) {
        List<RecentContact> changed = new ArrayList<>();
        synchronized (NimCloud.class) {
            if (account == null || messages == null) {
                return;
            }
            for (IMMessage m : messages) {
                changed.add(record(account, m).copy());
            }
        }
        notifyRecents(changed);
    }

    /** A recent contact the SDK changed locally: replaces the signed-in account's one; observers hear of it. */
    public static void notifyRecentContact(RecentContact recent) {
        CloudModels.Recent r;
        synchronized (NimCloud.class) {
            if (account == null || recent == null) {
                return;
            }
            r = new CloudModels.Recent(recent.getContactId(), recent.getSessionType());
            r.fromAccount = recent.getFromAccount();
            r.content = recent.getContent();
            r.time = recent.getTime();
            r.unreadCount = recent.getUnreadCount();
            recentsOf(account).put(key(r.contactId, r.sessionType), r);
            r = r.copy();
        }
        notifyRecents(Collections.<RecentContact>singletonList(r));
    }

    /** The signed-in account's recent contact of the message's session, or a new one made from the message. */
    public static synchronized RecentContact recentContactOf(IMMessage message) {
        String k = key(message.getSessionId(), message.getSessionType());
        CloudModels.Recent r = account == null ? null : recentsOf(account).get(k);
        if (r != null) {
            return r.copy();
        }
        r = new CloudModels.Recent(message.getSessionId(), message.getSessionType());
        r.fromAccount = message.getFromAccount();
        r.content = message.getContent();
        r.time = message.getTime();
        return r;
    }

    /** The signed-in account's messages of a session, oldest first. */
    public static synchronized List<IMMessage> queryHistory(String sessionId, SessionTypeEnum type) {
        List<IMMessage> h = account == null ? null : histories.get(account + "#" + key(sessionId, type));
        return h == null ? new ArrayList<IMMessage>() : new ArrayList<>(h);
    }

    /**
     * The session the signed-in account has open (null: none): its unread count is set to 0 and stays there,
     * and its messages raise no status bar notification.
     */
    public static void setChattingAccount(String sessionId, SessionTypeEnum type) {
        CloudModels.Recent r = null;
        synchronized (NimCloud.class) {
            chattingKey = sessionId == null ? null : key(sessionId, type);
            if (chattingKey != null && account != null) {
                CloudModels.Recent mine = recentsOf(account).get(chattingKey);
                if (mine != null && mine.unreadCount > 0) {
                    mine.unreadCount = 0;
                    r = mine.copy();
                }
            }
        }
        if (r != null) {
            notifyRecents(Collections.<RecentContact>singletonList(r));
        }
    }

    // =============================== the client (package) ===============================

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static synchronized void initClient(Context ctx, LoginInfo info, SDKOptions opts) {
        context = ctx == null ? null : ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
        options = opts;
        account = null;
        status = StatusCode.UNLOGIN;
        notificationOn = true;
        chattingKey = null;
        recentObservers.clear();
        notificationObservers.clear();
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            login(info);
        }
    }

    static StatusCode getStatus() {
        return status;
    }

    static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    static InvocationFuture<LoginInfo> login(final LoginInfo info) {
        // Any non-empty account with any non-empty token signs in here and no password or token is
        // checked, unlike the real IM server, which rejects a token that does not match the
        // account.
        final boolean valid = info != null && !TextUtils.isEmpty(info.getAccount())
                && !TextUtils.isEmpty(info.getToken());
        if (valid) {
            status = StatusCode.LOGINING;
        }
        return CloudFuture.start(new CloudFuture.Op<LoginInfo>() {
            @Override
            public LoginInfo run() {
                if (!valid) {
                    throw new CloudFuture.Failure(ResponseCode.RES_EPASSWORD);
                }
                synchronized (NimCloud.class) {
                    account = info.getAccount();
                    status = StatusCode.LOGINED;
                }
                return info;
            }
        });
    }

    static synchronized void logout() {
        account = null;
        chattingKey = null;
        status = StatusCode.UNLOGIN;
    }

    static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    static void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    static void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    // ---- messages ----

    static InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return CloudFuture.start(new CloudFuture.Op<List<RecentContact>>() {
            @Override
            public List<RecentContact> run() {
                List<RecentContact> list = new ArrayList<>();
                synchronized (NimCloud.class) {
                    if (account != null) {
                        for (CloudModels.Recent r : recentsOf(account).values()) {
                            list.add(r.copy());
                        }
                    }
                }
                Collections.sort(list, new Comparator<RecentContact>() {
                    @Override
                    public int compare(RecentContact a, RecentContact b) {
                        return Long.compare(b.getTime(), a.getTime());
                    }
                });
                return list;
            }
        });
    }

    static synchronized void deleteRecentContact(RecentContact recent) {
        if (account != null && recent != null) {
            recentsOf(account).remove(key(recent.getContactId(), recent.getSessionType()));
        }
    }

    static synchronized void clearChattingHistory(String sessionId, SessionTypeEnum type) {
        if (account != null) {
            histories.remove(account + "#" + key(sessionId, type));
        }
    }

    // ---- users and friends ----

    static InvocationFuture<List<NimUserInfo>> fetchUserInfo(final List<String> accounts) {
        return CloudFuture.start(new CloudFuture.Op<List<NimUserInfo>>() {
            @Override
            public List<NimUserInfo> run() {
                List<NimUserInfo> list = new ArrayList<>();
                synchronized (NimCloud.class) {
                    for (String a : accounts) {
                        CloudModels.User u = users.get(a);
                        list.add(u != null ? u : new CloudModels.User(a, null, null));
                    }
                }
                return list;
            }
        });
    }

    static InvocationFuture<Void> setMessageNotify(final String other, final boolean notify) {
        return CloudFuture.start(new CloudFuture.Op<Void>() {
            @Override
            public Void run() {
                synchronized (NimCloud.class) {
                    String me = me();
                    Set<String> quiet = quietAccounts.get(me);
                    if (quiet == null) {
                        quiet = new HashSet<>();
                        quietAccounts.put(me, quiet);
                    }
                    if (notify) {
                        quiet.remove(other);
                    } else {
                        quiet.add(other);
                    }
                }
                return null;
            }
        });
    }

    // ---- teams ----

    static InvocationFuture<Team> createTeam(final Map<TeamFieldEnum, Serializable> fields,
                                             final List<String> members) {
        return CloudFuture.start(new CloudFuture.Op<Team>() {
            @Override
            public Team run() {
                synchronized (NimCloud.class) {
                    String me = me();
                    Serializable name = fields == null ? null : fields.get(TeamFieldEnum.Name);
                    CloudModels.TeamRecord t = new CloudModels.TeamRecord(String.valueOf(++lastTeamId),
                            name == null ? null : name.toString());
                    t.members.put(me, new CloudModels.Member(me, TeamMemberType.Owner));
                    addAll(t, members);
                    teams.put(t.id, t);
                    return t.view();
                }
            }
        });
    }

    static InvocationFuture<Void> addMembers(final String teamId, final List<String> accounts) {
        return teamOp(teamId, new TeamOp<Void>() {
            @Override
            public Void run(CloudModels.TeamRecord t, CloudModels.Member me) {
                addAll(t, accounts);
                return null;
            }
        });
    }

    static InvocationFuture<Void> removeMember(final String teamId, final String other) {
        return teamOp(teamId, new TeamOp<Void>() {
            @Override
            public Void run(CloudModels.TeamRecord t, CloudModels.Member me) {
                if (me.type != TeamMemberType.Owner && me.type != TeamMemberType.Manager) {
                    throw new CloudFuture.Failure(ResponseCode.RES_EACCESS);
                }
                if (other == null || other.equals(me.account) || !t.members.containsKey(other)) {
                    throw new CloudFuture.Failure(ResponseCode.RES_ENONEXIST);
                }
                t.members.remove(other);
                return null;
            }
        });
    }

    static InvocationFuture<Void> quitTeam(final String teamId) {
        return teamOp(teamId, new TeamOp<Void>() {
            @Override
            public Void run(CloudModels.TeamRecord t, CloudModels.Member me) {
                t.members.remove(me.account);
                if (t.members.isEmpty()) {
                    teams.remove(t.id);
                } else if (me.type == TeamMemberType.Owner) {
                    t.members.values().iterator().next().type = TeamMemberType.Owner;
                }
                return null;
            }
        });
    }

    static InvocationFuture<Team> queryTeam(final String teamId) {
        return CloudFuture.start(new CloudFuture.Op<Team>() {
            @Override
            public Team run() {
                synchronized (NimCloud.class) {
                    CloudModels.TeamRecord t = teams.get(teamId);
                    if (t == null) {
                        throw new CloudFuture.Failure(ResponseCode.RES_ENONEXIST);
                    }
                    return t.view();
                }
            }
        });
    }

    static InvocationFuture<List<Team>> queryTeamList() {
        return CloudFuture.start(new CloudFuture.Op<List<Team>>() {
            @Override
            public List<Team> run() {
                List<Team> list = new ArrayList<>();
                synchronized (NimCloud.class) {
                    for (CloudModels.TeamRecord t : teams.values()) {
                        if (account != null && t.members.containsKey(account)) {
                            list.add(t.view());
                        }
                    }
                }
                return list;
            }
        });
    }

    static InvocationFuture<List<TeamMember>> queryMemberList(final String teamId) {
        return CloudFuture.start(new CloudFuture.Op<List<TeamMember>>() {
            @Override
            public List<TeamMember> run() {
                synchronized (NimCloud.class) {
                    CloudModels.TeamRecord t = teams.get(teamId);
                    if (t == null) {
                        throw new CloudFuture.Failure(ResponseCode.RES_ENONEXIST);
                    }
                    return t.memberList();
                }
            }
        });
    }

    static InvocationFuture<Void> updateTeam(String teamId, final TeamFieldEnum field, final Serializable value) {
        return teamOp(teamId, new TeamOp<Void>() {
            @Override
            public Void run(CloudModels.TeamRecord t, CloudModels.Member me) {
                if (field == TeamFieldEnum.Name) {
                    t.name = value == null ? null : value.toString();
                }
                return null;
            }
        });
    }

    static InvocationFuture<Void> updateMyTeamNick(String teamId, final String nick) {
        return teamOp(teamId, new TeamOp<Void>() {
            @Override
            public Void run(CloudModels.TeamRecord t, CloudModels.Member me) {
                me.teamNick = nick;
                return null;
            }
        });
    }

    static InvocationFuture<Void> muteTeam(String teamId, final boolean mute) {
        return teamOp(teamId, new TeamOp<Void>() {
            @Override
            public Void run(CloudModels.TeamRecord t, CloudModels.Member me) {
                me.mute = mute;
                return null;
            }
        });
    }

    // =============================== helpers ===============================

    private interface TeamOp<T> {
        T run(CloudModels.TeamRecord team, CloudModels.Member me);
    }

    /** runs op for a team the signed-in account is a member of */
    private static <T> InvocationFuture<T> teamOp(final String teamId, final TeamOp<T> op) {
        return CloudFuture.start(new CloudFuture.Op<T>() {
            @Override
            public T run() {
                synchronized (NimCloud.class) {
                    String me = me();
                    CloudModels.TeamRecord t = teams.get(teamId);
                    if (t == null) {
                        throw new CloudFuture.Failure(ResponseCode.RES_ENONEXIST);
                    }
                    CloudModels.Member m = t.members.get(me);
                    if (m == null) {
                        throw new CloudFuture.Failure(ResponseCode.RES_EACCESS);
                    }
                    return op.run(t, m);
                }
            }
        });
    }

    private static void addAll(CloudModels.TeamRecord t, List<String> accounts) {
        if (accounts == null) {
            return;
        }
        for (String a : accounts) {
            if (!TextUtils.isEmpty(a) && !t.members.containsKey(a)) {
                t.members.put(a, new CloudModels.Member(a, TeamMemberType.Normal));
            }
        }
    }

    /** the signed-in account; a call that needs one fails with RES_EACCESS without */
    private static String me() {
        String me = account;
        if (me == null || status != StatusCode.LOGINED) {
            throw new CloudFuture.Failure(ResponseCode.RES_EACCESS);
        }
        return me;
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "|" + sessionId;
    }

    private static Map<String, CloudModels.Recent> recentsOf(String owner) {
        Map<String, CloudModels.Recent> m = recents.get(owner);
        if (m == null) {
            m = new LinkedHashMap<>();
            recents.put(owner, m);
        }
        return m;
    }

    /** puts a message of owner's into its history and recent contact (called with the lock held) */
    private static CloudModels.Recent record(String owner, IMMessage m) {
        String k = key(m.getSessionId(), m.getSessionType());
        List<IMMessage> h = histories.get(owner + "#" + k);
        if (h == null) {
            h = new ArrayList<>();
            histories.put(owner + "#" + k, h);
        }
        h.add(m);
        CloudModels.Recent r = recentsOf(owner).get(k);
        if (r == null) {
            r = new CloudModels.Recent(m.getSessionId(), m.getSessionType());
            recentsOf(owner).put(k, r);
        }
        r.fromAccount = m.getFromAccount();
        r.content = m.getContent();
        r.time = m.getTime();
        boolean open = owner.equals(account) && k.equals(chattingKey);
        if (m.getFromAccount() != null && !m.getFromAccount().equals(owner) && !open) {
            r.unreadCount++;
        }
        return r;
    }

    private static void notifyRecents(final List<RecentContact> changed) {
        if (changed.isEmpty()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<RecentContact>> o : recentObservers) {
                    o.onEvent(new ArrayList<>(changed));
                }
            }
        });
    }

    /** the status bar notification of a message the signed-in account received, unless it is turned off */
    private static void showNotification(IMMessage m) {
        Context ctx;
        StatusBarNotificationConfig config;
        UserInfoProvider provider;
        synchronized (NimCloud.class) {
            ctx = context;
            config = options == null ? null : options.statusBarNotificationConfig;
            provider = options == null ? null : options.userInfoProvider;
            if (ctx == null || config == null || !notificationOn || account == null
                    || key(m.getSessionId(), m.getSessionType()).equals(chattingKey)) {
                return;
            }
            if (m.getSessionType() == SessionTypeEnum.Team) {
                CloudModels.TeamRecord t = teams.get(m.getSessionId());
                CloudModels.Member me = t == null ? null : t.members.get(account);
                if (me != null && me.mute) {
                    return;
                }
            } else {
                Set<String> quiet = quietAccounts.get(account);
                if (quiet != null && quiet.contains(m.getSessionId())) {
                    return;
                }
            }
        }
        UserInfoProvider.UserInfo from = provider == null ? null : provider.getUserInfo(m.getFromAccount());
        if (from == null) {
            from = getUserInfo(m.getFromAccount());
        }
        String title = from != null && !TextUtils.isEmpty(from.getName()) ? from.getName() : m.getFromAccount();
        Intent intent = config.notificationEntrance != null ? new Intent(ctx, config.notificationEntrance)
                : ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("nim_message", "IM",
                    NotificationManager.IMPORTANCE_DEFAULT));
            b = new Notification.Builder(ctx, "nim_message");
        } else {
            b = new Notification.Builder(ctx);
        }
        int defaults = (config.ring ? Notification.DEFAULT_SOUND : 0) | (config.vibrate ? Notification.DEFAULT_VIBRATE : 0);
        Notification n = b.setSmallIcon(config.notificationSmallIconId != 0 ? config.notificationSmallIconId
                        : ctx.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(m.getContent())
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setDefaults(defaults)
                .build();
        nm.notify(key(m.getSessionId(), m.getSessionType()).hashCode(), n);
    }
}
