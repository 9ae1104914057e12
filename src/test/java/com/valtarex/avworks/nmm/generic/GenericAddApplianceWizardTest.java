/*
 * Tests the add-appliance wizard in two ways. Whole runs use its real dialog: the wizard is
 * started on a separate thread and worked by clicking buttons found by their labels. Single pages
 * are also built directly, and their onNext results and messages are checked. Helpers poll the
 * open windows for the showing page or message for up to 10 seconds, because pages and messages
 * appear later on the Swing event thread. A refusal means onNext returns the page's own ID and a
 * JOptionPane appears, which is then disposed.
 */
package com.valtarex.avworks.nmm.generic;

import static org.junit.jupiter.api.Assertions.*;

import com.valtarex.avworks.services.AVWorksService;
import com.valtarex.avworks.services.ApplianceInfo;
import com.valtarex.avworks.services.AppliancesDb;
import com.valtarex.lib.gui.wizards.JDialogWizard;
import com.valtarex.lib.net.IpAddress;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The wizard, driven on its dialog, and the refusals of its pages. */
class GenericAddApplianceWizardTest
{
    @BeforeAll
    static void start() throws Exception
    {
        // Started once for the class; the appliance store behind it keeps what each test adds, so
        // each test uses names of its own.
        AVWorksService.start();
    }

    /**
     * The call runs on its own thread so that this thread stays free to drive the dialog; the
     * returned task's get then waits for the call's result.
     */
    static FutureTask<Boolean> open(Callable<Boolean> wizard)
    {
        FutureTask<Boolean> task = new FutureTask<Boolean>(wizard);
        new Thread(task).start();
        return task;
    }

    static <T> T find(Component component, Class<T> type)
    {
        // Only a showing component counts, so pages not currently displayed and closed messages
        // are passed over; the search is depth first, checking the container before its children.
        if (type.isInstance(component) && component.isShowing())
        {
            return type.cast(component);
        }
        if (component instanceof Container)
        {
            for (Component child : ((Container) component).getComponents())
            {
                T found = find(child, type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    // waits (10 s at most) for the component that the test is to use
    static <T> T shown(Class<T> type) throws Exception
    {
        // 200 tries 50 ms apart give the 10 seconds; every window is searched on each try, since a
        // message opens in a window of its own.
        for (int tries = 0; tries < 200; tries++, Thread.sleep(50))
        {
            for (Window window : Window.getWindows())
            {
                T found = find(window, type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    static void click(Component page, String text) throws Exception
    {
        Window wizard = SwingUtilities.getWindowAncestor(page);
        // Retries until a button with exactly this label is enabled, because a page sets the
        // wizard's buttons later through invokeLater in onSetActive; invokeAndWait returns only
        // after doClick's listeners have run on the event thread.
        for (int tries = 0; tries < 200; tries++, Thread.sleep(50))
        {
            for (AbstractButton button : buttons(wizard))
            {
                if (button.getText().equals(text) && button.isEnabled())
                {
                    SwingUtilities.invokeAndWait(button::doClick);
                    return;
                }
            }
        }
        throw new AssertionError(text + " can't be clicked");
    }

    static java.util.List<AbstractButton> buttons(Container container)
    {
        java.util.List<AbstractButton> buttons = new java.util.ArrayList<AbstractButton>();
        for (Component child : container.getComponents())
        {
            // A button's own children are not searched, and hidden buttons are listed too; click
            // keeps only enabled ones.
            if (child instanceof AbstractButton)
            {
                buttons.add((AbstractButton) child);
            }
            else if (child instanceof Container)
            {
                buttons.addAll(buttons((Container) child));
            }
        }
        return buttons;
    }

    // asserts that a page refuses with a message, and closes the message
    static void refused(int pageId, int next) throws Exception
    {
        assertEquals(pageId, next);
        JOptionPane message = shown(JOptionPane.class);
        // Disposing the message's window stops it showing, so a later refused call can't match
        // this same message.
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(message).dispose());
    }

    static JDialogWizard wizard()
    {
        JDialogWizard wizard = new JDialogWizard((Frame) null);
        // The pages read this array in their constructors and format their message text with it.
        wizard.putValue(Object[].class, new Object[] { "Appliances" });
        return wizard;
    }

    @Test
    void showWizardAddsTheApplianceByNameAfterTheSearch() throws Exception
    {
        GenericNmmInterface nmm = new GenericNmmInterface(1000000, null);
        // No parent frame and product ID 1; the result tells whether Back left the wizard, which
        // is expected to be false here.
        FutureTask<Boolean> wizard = open(() -> GenericAddApplianceWizard.showWizard(null, 1, nmm));
        JPanelAddWizardEnterApplianceIP enterIP = shown(JPanelAddWizardEnterApplianceIP.class);
        SwingUtilities.invokeAndWait(() -> enterIP.ipField.setText("127.0.0.1"));
        click(enterIP, "Next >");
        JPanelAddWizardApplianceNotFound notFound = shown(JPanelAddWizardApplianceNotFound.class);
        SwingUtilities.invokeAndWait(() -> {
            notFound.addRadio.setSelected(true);
            notFound.nameField.setText("Rack by the wizard");
        });
        click(notFound, "Next >");
        // Both clicks go through the not-found page's window, which is the wizard's dialog.
        click(notFound, "Finish");
        assertFalse(wizard.get(10, TimeUnit.SECONDS));
        assertTrue(AppliancesDb.isNameDefined("Rack by the wizard"));
    }

    @Test
    void newApplianceWizardReturnsTrueWhenBackIsPressedOnTheFirstPage() throws Exception
    {
        GenericNmmInterface nmm = new GenericNmmInterface(1000000, null);
        FutureTask<Boolean> wizard = open(() -> nmm.newApplianceWizard(1));
        click(shown(JPanelAddWizardEnterApplianceIP.class), "< Back");
        // Back on the first page sets the back-pressed flag and hides the wizard, so
        // newApplianceWizard is expected to return true.
        assertTrue(wizard.get(10, TimeUnit.SECONDS));
    }

    @Test
    void theFirstPageRefusesAWrongIpAddressAndGoesOnByHostName() throws Exception
    {
        JPanelAddWizardEnterApplianceIP page = new JPanelAddWizardEnterApplianceIP(wizard(), 1, "");
        // Only three parts, so the IpAddress constructor's IllegalArgumentException keeps onNext
        // on page 1.
        page.ipField.setText("127.0.0");
        refused(1, page.onNext());
        page.nameRadio.setSelected(true);
        // By host name onNext returns 2 before the IP field is read, so the bad text no longer
        // matters.
        assertEquals(2, page.onNext());
    }

    @Test
    void theSecondPageRefusesAMissingOrUnknownHostName() throws Exception
    {
        JDialogWizard wizard = wizard();
        JPanelAddWizardEnterApplianceName page = new JPanelAddWizardEnterApplianceName(wizard, 2, "");
        refused(2, page.onNext());
        // The brackets make Java read this as an IPv6 literal, which doesn't parse, so resolving
        // fails without a name lookup.
        page.nameField.setText("[no::such::host]");
        refused(2, page.onNext());
        page.nameField.setText("localhost");
        assertEquals(3, page.onNext());
        // onNext leaves the resolved address in the wizard under IpAddress for the search page.
        assertEquals("127.0.0.1", ((IpAddress) wizard.getValue(IpAddress.class)).getString());
    }

    @Test
    void theNotFoundPageRefusesBadNamesAndSkipsWithoutAdding() throws Exception
    {
        // Stored first so that "Rack 8" is a name already taken.
        AppliancesDb.add(new ApplianceInfo(0, "Rack 8", "Generic Appliance", 1, "", "127.0.0.1", "", "", 1000000, true));
        JPanelAddWizardApplianceNotFound page = new JPanelAddWizardApplianceNotFound(wizard(), 4, "");
        page.addRadio.setSelected(true);
        // Each of these four names must keep the page on 4 with a message.
        for (String name : new String[] { "", "A name that is longer than 32 characters", "Rack 8", "Server1" })
        {
            page.nameField.setText(name);
            refused(4, page.onNext());
        }
        page.skipRadio.setSelected(true);
        page.nameField.setText("Skipped rack");
        // Skipping goes on to page 5 and stores nothing, even with a name typed in.
        assertEquals(5, page.onNext());
        assertFalse(AppliancesDb.isNameDefined("Skipped rack"));
    }
}
