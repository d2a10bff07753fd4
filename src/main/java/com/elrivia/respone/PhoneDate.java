package com.elrivia.respone;

/** Item type of an unused photo list. */
public class PhoneDate {
}
