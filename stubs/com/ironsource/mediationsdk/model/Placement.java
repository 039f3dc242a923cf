/* Stand-in for the IronSource mediation SDK's Placement: a named placement. */
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String name;

    public Placement(String name) {
        this.name = name;
    }

    public String getPlacementName() {
        return name;
    }

    @Override
    public String toString() {
        return "Placement name=" + name;
    }
}
