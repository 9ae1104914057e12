// Stand-in for the maker's GUI library: message boxes.
package com.valtarex.lib.gui.dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class Message
{
    /** Shows the message later on the event thread, then gives the focus to the component. */
    public static void invokeLater(final Component parent, final String message, final Component focus)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                JOptionPane.showMessageDialog(parent, message);
                focus.requestFocusInWindow();
            }
        });
    }
}
