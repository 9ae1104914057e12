// Stand-in for the host's services: an appliance as the appliances store keeps it.
package com.valtarex.avworks.services;

public class ApplianceInfo extends UnitInfo
{
    final String product;
    final int productId;
    final String model;
    final String ip;
    final String host;
    final String mac;
    final int nmmId;
    final boolean enabled;

    public ApplianceInfo(int id, String name, String product, int productId, String model, String ip,
        String host, String mac, int nmmId, boolean enabled)
    {
        this.id = id;
        this.name = name;
        this.product = product;
        this.productId = productId;
        this.model = model;
        this.ip = ip;
        this.host = host;
        this.mac = mac;
        this.nmmId = nmmId;
        this.enabled = enabled;
    }

    public int getNmmID()
    {
        return nmmId;
    }

    public String getIpAddress()
    {
        return ip;
    }
}
