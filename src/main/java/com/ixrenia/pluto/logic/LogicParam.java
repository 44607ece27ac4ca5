package com.ixrenia.pluto.logic;

/**
 * Base of the request parameter holders: each nested class holds URL, WHAT and CACHEKEY/CACHE_KEY
 */
public class LogicParam {
}
