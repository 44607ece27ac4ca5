package com.ralnelin.reader.been;

/**
 * int 取值类型标注
 */
public class IntType {

    /**
     * 排序方式
     */
    public @interface Order {
    }
}
