/*
 * Stand-in for the ad SDK's ad info (com.anythink): network firm id, ad source id and eCPM of one
 * loaded ad.
 */
package com.anythink.core.b;

public class a_2 {
    public static final int NETWORK_FIRM_ID = 15;
    private static final double ECPM = 10.0;
    private final String adSourceId;

    public a_2(String placementId, int serial) {
        this.adSourceId = placementId + "-" + serial;
    }

    public int a() {
        return NETWORK_FIRM_ID;
    }

    public String b() {
        return adSourceId;
    }

    public double c() {
        return ECPM;
    }

    @Override
    public String toString() {
        return "{\"network_firm_id\":" + NETWORK_FIRM_ID + ",\"adsource_id\":\"" + adSourceId + "\",\"ecpm\":" + ECPM + "}";
    }
}
