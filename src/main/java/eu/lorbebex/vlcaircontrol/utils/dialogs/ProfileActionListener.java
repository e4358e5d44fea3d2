/*
 * Callback for the profile dialog. It reports either a newly inserted profile or an edited one,
 * after it has been saved to the store.
 */
package eu.lorbebex.vlcaircontrol.utils.dialogs;

import eu.lorbebex.vlcaircontrol.data.ProfilData;

public interface ProfileActionListener {

    void onProfileAdded(final ProfilData profile);
    void onProfileUpdated(final ProfilData profile);
}
