package com.dravalor.doctor._locationpage;

import com.netease.nim.uikit.LocationProvider;

/**
 * 位置服务提供者，交给UIKit使用（IM的替身不收发位置消息，所以没有要实现的方法）
 */
public class NimDemoLocationProvider implements LocationProvider {
}
