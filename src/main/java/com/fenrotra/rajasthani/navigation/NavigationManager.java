package com.fenrotra.rajasthani.navigation;

/**
 * Both methods take the chosen destination from their arguments and return nothing.
 */
public interface NavigationManager {

    /**
     * Navigate to one of the default fragments
     * @param sideBarId id of the selected side bar entry
     * @param forceReload whether to reload the fragment
     */
    void defaultFragment(int sideBarId, boolean forceReload);

    /**
     * Unlike defaultFragment, this takes no side bar id or reload flag.
     */
    void favouriteFragment();
}
