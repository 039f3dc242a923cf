/* Stand-in for the IronSource mediation SDK's ImpressionData: what an impression showed. */
package com.ironsource.mediationsdk.impressionData;

public class ImpressionData {
    private final String adNetwork;
    private final String adUnit;
    private final String instanceName;
    private final Double revenue;

    /**
     * Takes four values directly, whereas the SDK builds this object from a JSON payload carrying
     * more fields.
     */
    public ImpressionData(String adNetwork, String adUnit, String instanceName, Double revenue) {
        this.adNetwork = adNetwork;
        this.adUnit = adUnit;
        this.instanceName = instanceName;
        this.revenue = revenue;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public Double getRevenue() {
        return revenue;
    }

    @Override
    public String toString() {
        return "ImpressionData adNetwork=" + adNetwork + " adUnit=" + adUnit
                + " instanceName=" + instanceName + " revenue=" + revenue;
    }
}
