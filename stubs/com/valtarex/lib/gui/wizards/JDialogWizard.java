// Stand-in for the maker's wizard library: a modal dialog that steps through pages by their IDs.
package com.valtarex.lib.gui.wizards;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JDialogWizard extends JDialog
{
    private final Map<Object, Object> values = new HashMap<Object, Object>();
    private final Map<Integer, InterfaceWizardPanel> pages = new HashMap<Integer, InterfaceWizardPanel>();
    private final Map<Integer, String[]> headers = new HashMap<Integer, String[]>();
    private final List<Integer> history = new ArrayList<Integer>();
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private final JLabel titleLabel = new JLabel(" ");
    private final JLabel subtitleLabel = new JLabel();
    // Back 1, Next 2, Finish 4, Cancel 8
    private final JButton[] buttons = { new JButton("< Back"), new JButton("Next >"), new JButton("Finish"),
        new JButton("Cancel") };

    public JDialogWizard(Frame parent)
    {
        super(parent, true);
        JPanel header = new JPanel(new BorderLayout());
        header.add(titleLabel, BorderLayout.NORTH);
        header.add(subtitleLabel, BorderLayout.SOUTH);
        header.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));
        cardPanel.setBorder(BorderFactory.createEmptyBorder(11, 11, 11, 11));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (int i = 0; i < buttons.length; i++)
        {
            final int flag = 1 << i;
            buttons[i].addActionListener(event -> onButton(flag));
            buttonPanel.add(buttons[i]);
        }
        add(header, BorderLayout.NORTH);
        add(cardPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public void putValue(Object key, Object value)
    {
        values.put(key, value);
    }

    public Object getValue(Object key)
    {
        return values.get(key);
    }

    public void addInteriorPage(String title, String subtitle, Icon icon, InterfaceWizardPanel page)
    {
        pages.put(page.getID(), page);
        headers.put(page.getID(), new String[] { title, subtitle });
        cardPanel.add((Component) page, String.valueOf(page.getID()));
    }

    /** Adds the last page: its title and icon, closed with Finish. */
    public void addCompletionPage(int id, String title, Icon icon)
    {
        headers.put(id, new String[] { title, "" });
        cardPanel.add(new JLabel(title, icon, JLabel.CENTER), String.valueOf(id));
    }

    /** Shows the page with this ID on the event thread; safe to call from any thread. */
    public void showPage(final int id)
    {
        if (!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(() -> showPage(id));
            return;
        }
        int index = history.indexOf(id);
        if (index >= 0)
        {
            history.subList(index + 1, history.size()).clear();
        }
        else
        {
            history.add(id);
        }
        titleLabel.setText(headers.get(id)[0]);
        subtitleLabel.setText(headers.get(id)[1]);
        cards.show(cardPanel, String.valueOf(id));
        InterfaceWizardPanel page = pages.get(id);
        if (page == null)
        {
            setWizardButtons(4);
            setDefaultButton(4);
        }
        else
        {
            setTitle(page.getTitle());
            page.onSetActive();
        }
    }

    /** @return the ID of the page shown before the current one, or -1 */
    public int getPreviousPageID()
    {
        return history.size() < 2 ? -1 : history.get(history.size() - 2);
    }

    /** Enables the buttons whose flags are set. */
    public void setWizardButtons(int flags)
    {
        for (int i = 0; i < buttons.length; i++)
        {
            buttons[i].setEnabled((flags & (1 << i)) != 0);
        }
    }

    public void setDefaultButton(int flag)
    {
        getRootPane().setDefaultButton(buttons[Integer.numberOfTrailingZeros(flag)]);
    }

    private void onButton(int flag)
    {
        InterfaceWizardPanel page = history.isEmpty() ? null : pages.get(history.get(history.size() - 1));
        int next = -1;
        if (flag == 1 || flag == 2)
        {
            next = flag == 1 ? page.onBack() : page.onNext();
        }
        else if (flag == 8 || page == null || page.onFinish())
        {
            setVisible(false);
        }
        if (next >= 0)
        {
            showPage(next);
        }
    }

    /** Closes the wizard and lets each page clean up. */
    public void dispose()
    {
        for (InterfaceWizardPanel page : pages.values())
        {
            page.onDestroy();
        }
        super.dispose();
    }
}
