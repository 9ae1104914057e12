// Stand-in for the host's services: a unit that the host shows, known by its ID and name.
package com.valtarex.avworks.services;

public class UnitInfo
{
    int id;
    String name;

    public int getID()
    {
        return id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }
}
