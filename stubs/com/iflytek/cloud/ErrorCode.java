// Stand-in for the iflytek speech SDK's ErrorCode: the code its calls return on success.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
