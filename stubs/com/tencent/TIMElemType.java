// Stand-in for the Tencent IM SDK's TIMElemType.
package com.tencent;

public enum TIMElemType { Text, Sound, Custom }
