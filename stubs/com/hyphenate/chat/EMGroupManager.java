package com.hyphenate.chat;

/**
 * Stand-in for the IM SDK's group manager, written from this app's calls (helper/LoginHelper).
 * The app has no group chats, so there is nothing to load.
 */
public class EMGroupManager {
    /**
     * Empty body, unlike the IM SDK, which loads the user's groups from its local database into
     * memory here.
     */
    public void loadAllGroups() {
    }
}
