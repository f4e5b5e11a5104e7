// Stand-in for the customised NetEase UIKit's TeamMess: EventBus event, the user left this team.
package com.netease.nim.uikit.recent.viewholder;

public class TeamMess {
    public final String teamId;

    public TeamMess(String teamId) {
        this.teamId = teamId;
    }
}
