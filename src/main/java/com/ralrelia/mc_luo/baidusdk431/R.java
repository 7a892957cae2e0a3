package com.ralrelia.mc_luo.baidusdk431;

public final class R {
    public static final class string {
        public static final int app_name = 2131296342;
    }
}
