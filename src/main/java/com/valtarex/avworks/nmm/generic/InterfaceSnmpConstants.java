package com.valtarex.avworks.nmm.generic;

/**
 * The SNMP constants of the wizard's network search; none is read yet.
 */
public interface InterfaceSnmpConstants {
}
