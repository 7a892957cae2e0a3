// Stand-in for the CCB pay SDK's Platform.
package com.ccb.ccbnetpay.platform;

public abstract class Platform {
    public enum PayStyle { APP_OR_H5_PAY }

    public abstract void pay();
}
