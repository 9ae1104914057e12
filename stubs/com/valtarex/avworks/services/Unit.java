// Stand-in for the host's services: the naming rules of units.
package com.valtarex.avworks.services;

import com.valtarex.lib.net.MacAddress;

public class Unit
{
    public static String createDefaultApplianceName(String productName, MacAddress macAddress)
    {
        return productName + " " + macAddress.getString();
    }

    /** @return the name, with a number added while an appliance has it already */
    public static String getUniqueName(String name)
    {
        String unique = name;
        for (int n = 2; AppliancesDb.isNameDefined(unique); n++)
        {
            unique = name + " " + n;
        }
        return unique;
    }
}
