// Stand-in for the NetEase UIKit's LocationProvider: the app's location screens, handed to the UIKit (the chat
// screen stand-in sends no locations, so nothing is asked of it).
package com.netease.nim.uikit;

/**
 * Empty here, unlike the UIKit's interface, which declares requestLocation and openMap.
 */
public interface LocationProvider {
}
