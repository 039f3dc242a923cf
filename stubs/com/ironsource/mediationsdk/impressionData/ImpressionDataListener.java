/* Stand-in for the IronSource mediation SDK's ImpressionDataListener. */
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
