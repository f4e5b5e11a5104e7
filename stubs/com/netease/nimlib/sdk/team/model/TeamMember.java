// Stand-in for the NetEase IM SDK's TeamMember: an account in a team, with its role and nick.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;

public interface TeamMember extends Serializable {
    String getAccount();

    TeamMemberType getType();

    String getTeamNick();
}
