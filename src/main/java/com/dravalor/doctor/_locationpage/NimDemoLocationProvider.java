package com.dravalor.doctor._locationpage;

import com.netease.nim.uikit.LocationProvider;

/**
 * 提供给云信UIKit的位置功能; 会话界面目前不发送位置消息, 因此没有需要实现的方法
 */
public class NimDemoLocationProvider implements LocationProvider {
}
