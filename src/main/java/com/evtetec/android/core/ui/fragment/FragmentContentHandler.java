package com.evtetec.android.core.ui.fragment;

import nl.brisabex.android.fragment.FragmentCreator;

/**
 * An activity that shows fragments in its content frame: adds, replaces and removes them by tag.
 */
public interface FragmentContentHandler {

    void addContentView(FragmentCreator fragment, String fragmentTag, boolean addToBackstack);

    void updateContentView(FragmentCreator fragment, String fragmentTag);

    void updateContentView(FragmentCreator fragment, String fragmentTag, boolean addToBackstack, int enter, int exit);

    boolean removeFragment(String tag);

    boolean removeFragment(String tag, boolean popStack);
}
