/*
 * Plain data holder pairing an id with a domain name string.
 */
package com.ralnelin.reader.been;

public class Domain {
    public String id;
    public String domainName;

}
