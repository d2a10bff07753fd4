/*
 * Login reply: the shared fields plus a session id string.
 */
package com.elrivia.net.model;

public class LoginModel extends BaseJsonModel {
    public String jsessionid;
}
