// Stand-in for the NetEase UIKit's TeamMessageActivity: the chat screen of a team session.
package com.netease.nim.uikit.session.activity;

public class TeamMessageActivity extends MessageActivity {
}
