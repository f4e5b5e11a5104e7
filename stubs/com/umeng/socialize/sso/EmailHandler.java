// Stand-in for the Umeng social SDK's EmailHandler.
package com.umeng.socialize.sso;

public class EmailHandler extends UMSsoHandler {
}
