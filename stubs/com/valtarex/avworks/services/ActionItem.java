// Stand-in for the host's services: an action that the host offers on a unit, known by its ID.
package com.valtarex.avworks.services;

public class ActionItem
{
    private final int actionID;

    public ActionItem(int actionID)
    {
        this.actionID = actionID;
    }

    public int getActionID()
    {
        return actionID;
    }
}
