/*
 * Switches the fragment's visibleLimit between 10 and 999, with any value other than 10 going back
 * to 10. It then calls populateView so addRow hides rows by the new limit.
 */
package cz.almeto.SharedLibrary.UI;

import android.view.View;

final class ToggleCountListener implements View.OnClickListener
{
    final ChartFragmentBase fragment;

    ToggleCountListener(ChartFragmentBase fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view)
    {
        if (fragment.visibleLimit == 10)
            fragment.visibleLimit = 999;
        else
            fragment.visibleLimit = 10;

        fragment.populateView();
    }
}
