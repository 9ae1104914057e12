// Stand-in for the host's plug-in library: a value read from a unit; toString gives the value.
package com.valtarex.avworks.nmm.common;

public interface InterfaceValueObject
{
    String toString();
}
