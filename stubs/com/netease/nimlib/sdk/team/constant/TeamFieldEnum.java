// Stand-in for the NetEase IM SDK's TeamFieldEnum: the fields of a team that can be set.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name
}
