// Stand-in for the UnionPay SDK's shared settings: the environment in use.
package com.chinaums.pppay.util;

import com.chinaums.pppay.Environment;

public class Common {
    public static Environment.Mode currentEnvironment = Environment.Mode.PRODUCTION;
}
