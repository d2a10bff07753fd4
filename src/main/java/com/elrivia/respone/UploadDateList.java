package com.elrivia.respone;

/** Upload reply; callers read nothing from it. */
public class UploadDateList {
}
