/*
 * Fields shared by every reply; MessageSendActivity treats code 0 as success.
 */
package com.elrivia.net.model;

public class BaseJsonModel {
    public int code;
    public int end;
    public int nextBegin;
    public String msg;
}
