package com.elrivia.respone;

/** One page of search results: the same shape as a page of projects. */
public class SearchDate extends ProjectListDate {
}
