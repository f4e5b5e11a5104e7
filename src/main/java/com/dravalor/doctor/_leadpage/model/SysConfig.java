package com.dravalor.doctor._leadpage.model;

import java.util.List;

/**
 * 系统配置: 服务器域名, 版本更新, 广告页及协议页地址
 */
public class SysConfig {
    public String appDomain;// 服务器域名
    public String androidUrl;// 新版本下载地址
    public String androidVersionLeast;// 最低可用版本
    /**
     * The list can be null or empty, and SocialActivity reads only its first entry.
     */
    public List<BannerUrl> bannerUrl;// 广告页
    public List<ProtocolUrl> protocolUrl;// 协议页

    public static class BannerUrl {
        public String url;// 点击后打开的页面
        public String urlPic;// 图片
    }

    public static class ProtocolUrl {
        public String urlType;// reg | help
        public String url;
    }
}
