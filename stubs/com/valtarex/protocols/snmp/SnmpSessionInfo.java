// Stand-in for the maker's SNMP library: the agent that requests go to, as an SNMP4J target.
package com.valtarex.protocols.snmp;

import java.net.InetAddress;

import org.snmp4j.CommunityTarget;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;

public class SnmpSessionInfo
{
    final CommunityTarget<UdpAddress> target;

    /**
     * @param version SNMP4J's version number (1 is SNMPv2c)
     * @param timeout time to wait for an answer, in milliseconds
     */
    public SnmpSessionInfo(int version, boolean unused, InetAddress address, Object unusedToo,
        String community, int timeout, int retries)
    {
        target = new CommunityTarget<UdpAddress>(new UdpAddress(address, 161), new OctetString(community));
        target.setVersion(version);
        target.setTimeout(timeout);
        target.setRetries(retries);
    }
}
