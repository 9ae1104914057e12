// Stand-in for the maker's SNMP library: MIB definitions are classes loaded by name.
package com.valtarex.protocols.snmp;

public class Mib
{
    public static void register(String name) throws ClassNotFoundException
    {
        Class.forName(name);
    }
}
