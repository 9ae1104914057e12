// Stand-in for the host's services: a connection path between units (this plug-in keeps none).
package com.valtarex.avworks.services;

public class ConnectionPathInfo
{
}
