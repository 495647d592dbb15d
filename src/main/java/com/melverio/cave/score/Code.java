/*
 * Integer result codes: OK is zero, and each other code is a distinct positive value.
 */
package com.melverio.cave.score;

public class Code {

    public static final int OK = 0;
    
    public static final int UNKNOW_ACTION = 1;
    
    public static final int SUBMIT_FAILED = 2;
    
    public static final int QUERY_FAILED = 3;
    
    public static final int BAD_JSON_FORMAT = 4;
}
