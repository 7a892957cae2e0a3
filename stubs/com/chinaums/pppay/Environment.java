// Stand-in for the UnionPay SDK's environment switch.
package com.chinaums.pppay;

public class Environment {
    public enum Mode {
        PRODUCTION
    }
}
