// Stand-in for the Umeng social SDK's MailShareContent.
package com.umeng.socialize.media;

public class MailShareContent extends BaseShareContent {
}
