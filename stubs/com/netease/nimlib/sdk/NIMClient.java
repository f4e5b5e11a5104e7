// Stand-in for the NetEase IM SDK's NIMClient: starts the IM client and hands out its services, which work on
// the in-memory IM stand-in (NimCloud).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new AuthService() {
            @Override
            public InvocationFuture<LoginInfo> login(LoginInfo info) {
                return NimCloud.login(info);
            }

            @Override
            public void logout() {
                NimCloud.logout();
            }
        });
        services.put(MsgService.class, new MsgService() {
            @Override
            public InvocationFuture<List<RecentContact>> queryRecentContacts() {
                return NimCloud.queryRecentContacts();
            }

            @Override
            public void deleteRecentContact(RecentContact recent) {
                NimCloud.deleteRecentContact(recent);
            }

            @Override
            public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
                NimCloud.clearChattingHistory(account, sessionType);
            }

            @Override
            public InvocationFuture<List<IMMessage>> queryMessageList(final String account, final SessionTypeEnum sessionType) {
                return CloudFuture.start(new CloudFuture.Op<List<IMMessage>>() {
                    @Override
                    public List<IMMessage> run() {
                        return NimCloud.queryHistory(account, sessionType);
                    }
                });
            }
        });
        services.put(MsgServiceObserve.class, new MsgServiceObserve() {
            @Override
            public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
                NimCloud.observeRecentContact(observer, register);
            }

            @Override
            public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
                NimCloud.observeCustomNotification(observer, register);
            }
        });
        services.put(TeamService.class, new TeamService() {
            @Override
            public InvocationFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                     String postscript, List<String> members) {
                // This stub ignores type and postscript and passes on only the fields and members,
                // unlike the NetEase SDK, whose createTeam uses the type to choose the kind of
                // team and sends the postscript to the invited accounts.
                return NimCloud.createTeam(fields, members);
            }

            @Override
            public InvocationFuture<Void> addMembers(String teamId, List<String> accounts) {
                return NimCloud.addMembers(teamId, accounts);
            }

            @Override
            public InvocationFuture<Void> removeMember(String teamId, String account) {
                return NimCloud.removeMember(teamId, account);
            }

            @Override
            public InvocationFuture<Void> quitTeam(String teamId) {
                return NimCloud.quitTeam(teamId);
            }

            @Override
            public InvocationFuture<Team> queryTeam(String teamId) {
                return NimCloud.queryTeam(teamId);
            }

            @Override
            public InvocationFuture<List<Team>> queryTeamList() {
                return NimCloud.queryTeamList();
            }

            @Override
            public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
                return NimCloud.queryMemberList(teamId);
            }

            @Override
            public InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
                return NimCloud.updateTeam(teamId, field, value);
            }

            @Override
            public InvocationFuture<Void> updateMyTeamNick(String teamId, String nick) {
                return NimCloud.updateMyTeamNick(teamId, nick);
            }

            @Override
            public InvocationFuture<Void> muteTeam(String teamId, boolean mute) {
                return NimCloud.muteTeam(teamId, mute);
            }
        });
        services.put(UserService.class, new UserService() {
            @Override
            public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
                return NimCloud.fetchUserInfo(accounts);
            }
        });
        services.put(FriendService.class, new FriendService() {
            @Override
            public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
                return NimCloud.setMessageNotify(account, notify);
            }
        });
    }

    /** Starts the client signed out (and signs in with info when it has an account and a token). */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCloud.initClient(context, info, options);
        com.netease.nimlib.SdkState.init(context);
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("IM stand-in: no service " + clazz.getName());
        }
        return clazz.cast(service);
    }

    public static StatusCode getStatus() {
        return NimCloud.getStatus();
    }

    /** Turns the status bar notifications of arriving messages on or off. */
    public static void toggleNotification(boolean on) {
        NimCloud.toggleNotification(on);
    }
}
