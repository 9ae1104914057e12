// Stand-in for the host's plug-in library: SNMP reads through ThreadSnmpService (SNMP4J).
package com.valtarex.avworks.nmm.common;

import com.valtarex.lib.net.MacAddress;
import com.valtarex.protocols.snmp.SnmpSessionInfo;
import com.valtarex.protocols.snmp.ThreadSnmpService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;

public class SnmpHelper
{
    // ifPhysAddress of the interfaces table
    private static final OID IF_PHYS_ADDRESS = new OID("1.3.6.1.2.1.2.2.1.6");

    /**
     * Sends one GET for the OIDs.
     * @return a value for each OID that was answered: an empty or unparsable OID, or no answer, gives fewer
     */
    public InterfaceValueObject[] getMibValues(ThreadSnmpService service, SnmpSessionInfo session,
        Object[] oids, String unused) throws IOException
    {
        PDU request = new PDU();
        for (Object oid : oids)
        {
            try
            {
                OID parsed = new OID(oid.toString());
                if (parsed.isValid())
                {
                    request.add(new VariableBinding(parsed));
                }
            }
            catch ( RuntimeException exc )
            {
                // not an OID: no value for it
            }
        }
        List<InterfaceValueObject> values = new ArrayList<InterfaceValueObject>();
        for (final VariableBinding binding : send(service, session, request, PDU.GET))
        {
            values.add(new InterfaceValueObject()
            {
                public String toString()
                {
                    return binding.toValueString();
                }
            });
        }
        return values.toArray(new InterfaceValueObject[0]);
    }

    /** @return the physical address of the first interface, or null */
    public MacAddress getMacAddress(ThreadSnmpService service, SnmpSessionInfo session) throws IOException
    {
        PDU request = new PDU();
        request.add(new VariableBinding(IF_PHYS_ADDRESS));
        for (VariableBinding binding : send(service, session, request, PDU.GETNEXT))
        {
            if (binding.getOid().startsWith(IF_PHYS_ADDRESS) && binding.getVariable() instanceof OctetString
                && ((OctetString) binding.getVariable()).length() > 0)
            {
                return new MacAddress(((OctetString) binding.getVariable()).toHexString());
            }
        }
        return null;
    }

    // the answered bindings of one request, none when no answer came
    private List<VariableBinding> send(ThreadSnmpService service, SnmpSessionInfo session, PDU request,
        int type) throws IOException
    {
        request.setType(type);
        PDU response = service.send(request, session);
        List<VariableBinding> answered = new ArrayList<VariableBinding>();
        if (response != null && response.getErrorStatus() == PDU.noError)
        {
            for (VariableBinding binding : response.getVariableBindings())
            {
                if (!binding.isException())
                {
                    answered.add(binding);
                }
            }
        }
        return answered;
    }
}
