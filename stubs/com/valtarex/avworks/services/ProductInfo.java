// Stand-in for the host's services: a product of the catalog (see ProductsDb).
package com.valtarex.avworks.services;

public class ProductInfo
{
    final int id;
    final String name;
    final int nmmId;
    final boolean addAllowed;
    final boolean enabled;
    final String sysObjectId;

    ProductInfo(String line)
    {
        String[] f = line.split(";", -1);
        id = Integer.parseInt(f[0]);
        name = f[1];
        nmmId = Integer.parseInt(f[2]);
        addAllowed = Boolean.parseBoolean(f[3]);
        enabled = Boolean.parseBoolean(f[4]);
        sysObjectId = f[5];
    }

    public int getID()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public int getNmmID()
    {
        return nmmId;
    }

    public boolean isAddAllowed()
    {
        return addAllowed;
    }

    public boolean isEnabled()
    {
        return enabled;
    }
}
