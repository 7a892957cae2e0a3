// Stand-in for the 7moor SDK's RequestUrl: which service environment the SDK talks to.
package com.moor.imkf.requesturl;

public class RequestUrl {
    public static int type = 0;
}
