// Stand-in for the NetEase UIKit's Container: what a chat screen's modules share (the app only names the type).
package com.netease.nim.uikit.session.module;

public class Container {
}
