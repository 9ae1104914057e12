// Stand-in for the maker's SNMP library: one SNMP4J session over UDP, opened by startup and closed by shutdown.
package com.valtarex.protocols.snmp;

import java.io.IOException;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class ThreadSnmpService
{
    private static final ThreadSnmpService instance = new ThreadSnmpService();
    private static Snmp snmp;

    public static ThreadSnmpService getInstance()
    {
        return instance;
    }

    public static synchronized void startup() throws IOException
    {
        if (snmp == null)
        {
            snmp = new Snmp(new DefaultUdpTransportMapping());
            snmp.listen();
        }
    }

    public static synchronized void shutdown()
    {
        try
        {
            if (snmp != null)
            {
                snmp.close();
            }
        }
        catch ( IOException exc )
        {
            // the session is gone either way
        }
        snmp = null;
    }

    /** Sends the request and waits for the answer: null when none came in time. */
    public PDU send(PDU request, SnmpSessionInfo session) throws IOException
    {
        return snmp.send(request, session.target).getResponse();
    }
}
