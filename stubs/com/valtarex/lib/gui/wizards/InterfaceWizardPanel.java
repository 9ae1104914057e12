// Stand-in for the maker's wizard library: a page of a JDialogWizard.
package com.valtarex.lib.gui.wizards;

public interface InterfaceWizardPanel
{
    String getTitle();

    int getID();

    void onInit();

    /** Called each time the page is shown. */
    void onSetActive();

    /** @return the ID of the page to show next, or -1 to stay. */
    int onNext();

    /** @return the ID of the page to show next, or -1 to stay. */
    int onBack();

    /** @return true when the wizard may close. */
    boolean onFinish();

    void onDestroy();
}
