// Stand-in for the maker's GUI library: a read-only label whose text wraps at word ends.
package com.valtarex.lib.gui.components;

import javax.swing.JTextArea;

public class JWrappingLabel extends JTextArea
{
    public JWrappingLabel()
    {
        setLineWrap(true);
        setWrapStyleWord(true);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
    }
}
