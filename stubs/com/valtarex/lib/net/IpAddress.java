// Stand-in for the maker's network library: an IPv4 address.
package com.valtarex.lib.net;

public class IpAddress
{
    private final String address;

    /** @throws IllegalArgumentException when the text is not an IPv4 literal */
    public IpAddress(String address)
    {
        if (!address.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)"))
        {
            throw new IllegalArgumentException(address);
        }
        this.address = address;
    }

    public String getString()
    {
        return address;
    }
}
