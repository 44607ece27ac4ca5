/*
 * Holder that LogicManager fills when a request's bean class is Result.
 */
package com.ixrenia.pluto.model;

/**
 * Result of a request: content is the data as Gson reads it (a map, a list or a string)
 */
public class Result {

    public boolean success;
    public String errorMsg;
    public Object content;
}
