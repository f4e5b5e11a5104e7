// Stand-in for the NetEase IM SDK's model objects (messages, recent contacts, teams, members, user infos,
// custom notifications), as the IM stand-in keeps them in memory.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CloudModels {
    private CloudModels() {
    }

    static final class Message implements IMMessage {
        final String sessionId;
        final SessionTypeEnum sessionType;
        final String fromAccount;
        final MsgTypeEnum msgType;
        final String content;
        final long time;

        Message(String sessionId, SessionTypeEnum sessionType, String fromAccount, MsgTypeEnum msgType,
                String content, long time) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.fromAccount = fromAccount;
            this.msgType = msgType;
            this.content = content;
            this.time = time;
        }

        @Override public String getSessionId() { return sessionId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        @Override public String getFromAccount() { return fromAccount; }
        @Override public MsgTypeEnum getMsgType() { return msgType; }
        @Override public String getContent() { return content; }
        @Override public long getTime() { return time; }
    }

    static final class Recent implements RecentContact {
        private static final long serialVersionUID = 1L;
        final String contactId;
        final SessionTypeEnum sessionType;
        String fromAccount;
        String content;
        long time;
        int unreadCount;

        Recent(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        Recent copy() {
            Recent r = new Recent(contactId, sessionType);
            r.fromAccount = fromAccount;
            r.content = content;
            r.time = time;
            r.unreadCount = unreadCount;
            return r;
        }

        @Override public String getContactId() { return contactId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        @Override public String getFromAccount() { return fromAccount; }
        @Override public String getContent() { return content; }
        @Override public long getTime() { return time; }
        @Override public int getUnreadCount() { return unreadCount; }
    }

    static final class Member implements TeamMember {
        final String account;
        TeamMemberType type;
        String teamNick;
        boolean mute;

        Member(String account, TeamMemberType type) {
            this.account = account;
            this.type = type;
        }

        Member copy() {
            Member m = new Member(account, type);
            m.teamNick = teamNick;
            m.mute = mute;
            return m;
        }

        @Override public String getAccount() { return account; }
        @Override public TeamMemberType getType() { return type; }
        @Override public String getTeamNick() { return teamNick; }
    }

    /** a team on the server: its fields and members (in joining order) */
    static final class TeamRecord {
        final String id;
        String name;
        final Map<String, Member> members = new LinkedHashMap<>();

        TeamRecord(String id, String name) {
            this.id = id;
            this.name = name;
        }

        /** the team as it is now */
        TeamView view() {
            return new TeamView(id, name);
        }

        List<TeamMember> memberList() {
            List<TeamMember> list = new ArrayList<>();
            for (Member m : members.values()) {
                list.add(m.copy());
            }
            return list;
        }
    }

    static final class TeamView implements Team {
        final String id;
        final String name;

        TeamView(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override public String getId() { return id; }
        @Override public String getName() { return name; }
    }

    static final class User implements NimUserInfo {
        final String account;
        final String name;
        final String avatar;

        User(String account, String name, String avatar) {
            this.account = account;
            this.name = name;
            this.avatar = avatar;
        }

        @Override public String getAccount() { return account; }
        @Override public String getName() { return name; }
        @Override public String getAvatar() { return avatar; }
    }

    static final class Notification implements CustomNotification {
        final String fromAccount;
        final String toAccount;
        final String content;

        Notification(String fromAccount, String toAccount, String content) {
            this.fromAccount = fromAccount;
            this.toAccount = toAccount;
            this.content = content;
        }

        @Override public String getContent() { return content; }
    }
}
