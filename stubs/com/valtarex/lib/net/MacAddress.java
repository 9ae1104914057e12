// Stand-in for the maker's network library: a MAC address.
package com.valtarex.lib.net;

public class MacAddress
{
    private final String address;

    public MacAddress(String address)
    {
        this.address = address;
    }

    public String getString()
    {
        return address;
    }
}
