// Stand-in for the NetEase IM SDK's ResponseCode: the result codes the IM stand-in answers with.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** the account or token is wrong */
    int RES_EPASSWORD = 302;
    /** no such team, member or account */
    int RES_ENONEXIST = 404;
    /** not allowed, e.g. not signed in or not a member */
    int RES_EACCESS = 403;
    int RES_EXCEPTION = 1000;
}
