// Stand-in for the iflytek speech SDK's SpeechError.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
    }
}
