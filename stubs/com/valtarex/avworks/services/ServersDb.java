// Stand-in for the host's servers store: the names listed in servers.txt on the class path.
package com.valtarex.avworks.services;

import java.util.List;

public class ServersDb
{
    private static final List<String> names = ProductsDb.lines("/servers.txt");

    public static boolean isNameDefined(String name)
    {
        return names.contains(name);
    }
}
