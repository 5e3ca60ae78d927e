/*
 * Flips the fragment's expanded flag and shows or hides the collapse button to match. It then
 * calls populateView so the header and every row are rebuilt with or without toggleListener.
 * collapseButton is set by bindButtons.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

final class ToggleExpandListener implements View.OnClickListener
{
    final ChartFragmentBase fragment;

    ToggleExpandListener(ChartFragmentBase fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view)
    {
        if (fragment.expanded)
        {
            fragment.expanded = false;
            ChartFragmentBase.hideView(fragment.collapseButton);
        }
        else
        {
            fragment.expanded = true;
            ChartFragmentBase.showView(fragment.collapseButton);
        }

        fragment.populateView();
    }
}
