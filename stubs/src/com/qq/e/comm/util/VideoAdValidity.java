// Stand-in for the GDT ads SDK (com.qq.e): only the members this app calls.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID,
    SHOWED,
    OVERDUE,
    NONE_CACHE
}
