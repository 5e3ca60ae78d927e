/*
 * Tutorial page that lists top-level entries with expandable children. onCreateView inflates the
 * layout, forces viewMode 3, and binds buttons, wiring the collapse button to delete checked
 * children. It then creates listeners, giving top-level rows a ToggleClickListener. addRow draws
 * one row per top-level entry and, when that entry is expanded, a nested table of child rows that
 * use the base click, long-click and toggle listeners. The types tutorial opens once per instance
 * and only while the stored flag under tutorialTypesKey is not true.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.UI.tutorial.TypesTutorialDialog;
import cz.almeto.SharedLibrary.files.FileEntry;
import cz.almeto.SharedLibrary.fileops.ImageReaderThread;

public final class TutorialFragment extends ChartFragmentBase {
	protected View.OnClickListener itemClickListener;
	boolean tutorialShown = false;
	/**
	 * Key in the cz.almeto.defpref preferences; a stored true value stops openTutorial from
	 * showing the types tutorial.
	 */
	public static String tutorialTypesKey = "SP_TUT_TYPES";
	
	@Override
	protected final void createListeners() {
        super.createListeners();
    	// Assigned after super.createListeners; addRow passes it to each top-level row, so a click
    	// toggles that entry's children instead of opening a file dialog.
    	itemClickListener = new ToggleClickListener(this);
	}
	
	@Override
	protected final void showTutorial() {
		TypesTutorialDialog dialog = new TypesTutorialDialog(context, activity, rootView);
		dialog.show();
	}

	@Override
	protected final void openTutorial() {
		// Once per page, and only until the types tutorial has been stored as shown.
		if (!tutorialShown && !context.getSharedPreferences("cz.almeto.defpref", Context.MODE_PRIVATE).getBoolean(tutorialTypesKey, false)) {
			tutorialShown = true;
			showTutorial();
		}
	}

	@Override
	public final void computeColors() {
    	// One color per top-level entry; addRow indexes this array by index, so at most six entries
    	// can be drawn.
    	sliceColors = new int[6];
    	sliceColors[0] = 0xFFFF0000;	// cervena
    	sliceColors[1] = 0xFF00FFFF;	// azurova
    	sliceColors[2] = 0xFF00FF00;	// zelena
    	sliceColors[3] = 0xFF00FF00;	// zelena
    	sliceColors[4] = 0xFFFFFF00;	// zluta
    	sliceColors[5] = 0xFFCCCCCC;	// seda
    }

	@Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
    	rootView = inflater.inflate(cz.almeto.SharedLibrary.LayoutIds2.tutorialFragment, container, false);

    	// Set before any row is built; addRow passes viewMode to createRowView for top-level rows,
    	// while child rows always use mode 1.
    	viewMode = 3;
    	
    	TextView title = (TextView) rootView.findViewById(cz.almeto.SharedLibrary.StringIds.titleText);
        title.setText(cz.almeto.SharedLibrary.ViewIds.tutorialTitle);
    	
    	bindButtons();
        createListeners();
        
		return rootView;
    }
    
	@Override
	protected final void bindButtons() {
		// bindni stavove tlacitka
		super.bindButtons();
		// The collapse button is wired to ChildSelectedClickListener, which collects checked
		// children for deletion.
		collapseButton.setOnClickListener(new ChildSelectedClickListener(this));
	}
    
	@Override
	public final ImageReaderThread createLoader(Context clientContext, FileEntry file, int minBytes, Handler handler) { return activity.source.createProcess(clientContext, file, minBytes, handler); }
 
	@Override
    protected final void addRow(ViewGroup group, int color, int index) {
    	// index must be below both files.length and 6, the length of sliceColors.
    	FileEntry file = files[index];
    	TableLayout childTable;
    	// Top-level rows get the toggle listener as their click listener and no long-click or
    	// toggle listener.
    	group.addView(activity.createRowView(viewMode, file, sliceColors[index], index, totalSize, itemClickListener, null, null));
    	
    	if(file.childrenExpanded && file.children != null && file.children.size() > 0) {
			// vytiskni children jako riadky tabulky
    		childTable = new TableLayout(context);
    		childTable.setPadding(5, 1, 5, 5);
    		// Each child uses its parent's color and its own position i among its siblings.
    		for(int i = 0; i < file.children.size(); i++) {
    			FileEntry item = (FileEntry) file.children.get(i);
    			if(item != null) {
    				// Child rows receive the toggle listener only when expanded is true.
    				View elem = activity.createRowView(1, item, sliceColors[index], i, totalSize, clickListener, longClickListener, expanded ? toggleListener : null);
    				// Children at or past visibleLimit are still added but set to GONE; with
    				// visibleLimit 3 and five children, only the first three show.
    				if(i >= visibleLimit) { elem.setVisibility(View.GONE); }
    				childTable.addView(elem);
    			}
    		}
    		
    		// The child table spans the parent's width and wraps its content height.
    		group.addView(childTable, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	}
	}
    
	@Override
    public final void onStart() {
		super.onStart();
		if(PropertiesActivityBase.debugLevel > 0) Logger.warn(PropertiesActivityBase.appTag, this.getClass().getSimpleName() + "::onStart");
		// onStart populates only while populated is false; ToggleClickListener calls populateView
		// directly for later redraws.
		if(!populated) { this.populateView(); }
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		if(PropertiesActivityBase.debugLevel > 0) Logger.warn(PropertiesActivityBase.appTag, this.getClass().getSimpleName() + "::onResume");
	}
}
