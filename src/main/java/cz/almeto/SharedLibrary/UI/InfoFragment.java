/*
 * Info page of the chart fragment family. onCreateView inflates the infoFragment layout, sets the
 * title, then calls the base class's bindButtons and createListeners. onStart fills the view
 * through populateView only while populated is false. openTutorial shows the info tutorial dialog
 * at most once per fragment instance.
 */
package cz.almeto.SharedLibrary.UI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.UI.tutorial.InfoTutorialDialog;

public final class InfoFragment extends ChartFragmentBase {
	/**
	 * An instance field, so a newly created fragment shows the tutorial again.
	 */
	boolean tutorialShown = false;
	
	@Override
	protected final void showTutorial() {
		InfoTutorialDialog dialog = new InfoTutorialDialog(context, activity, rootView);
		dialog.show();
	}

	@Override
	protected final void openTutorial() {
		if (!tutorialShown) {
			tutorialShown = true;
			showTutorial();
		}
	}
	
	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(cz.almeto.SharedLibrary.LayoutIds2.infoFragment, container, false);
        TextView title = (TextView) rootView.findViewById(cz.almeto.SharedLibrary.StringIds.titleText);
        title.setText(cz.almeto.SharedLibrary.ViewIds.infoTitle);
        bindButtons();
        createListeners();
		return rootView;
    }

	@Override
    public final void onCreate(Bundle state) {
    	super.onCreate(state);
        // Points the base class's fragment reference at this instance.
        this.fragment = this;
    }

	@Override
	public final void onStart() {
		super.onStart();
		// Logs the lifecycle step only when the shared debug level is above zero.
		if(PropertiesActivityBase.debugLevel > 0) Logger.warn(PropertiesActivityBase.appTag, this.getClass().getSimpleName() + "::onStart");
		if(!populated) { this.populateView(); }
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		if(PropertiesActivityBase.debugLevel > 0) Logger.warn(PropertiesActivityBase.appTag, this.getClass().getSimpleName() + "::onResume");
	}
}
