package cz.almeto.SharedLibrary.UI;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.files.MessageTrigger;

import java.util.ArrayList;

/**
 * Dialog that steps through MessageTrigger pages with back, next and done buttons; currentIndex is
 * the page currently shown.
 */
public class PagedDialog extends CustomDialog {
    protected Context dialogContext;
    protected Activity activity;
    protected View rootView;
    protected Handler animationHandler;
    View.OnClickListener navListener;
    int currentIndex = 0;
    Button backButton, nextButton, doneButton;
    TextView pageTextView;
    protected ArrayList pages = new ArrayList();
    protected int pageDelay = 500;
	
    public PagedDialog(Context context, Activity activity, View rootView) {
        super(context, cz.almeto.SharedLibrary.ResourceIds.dialogTheme, "");
        // Listener and handler are created before the buttons are bound below, which needs
        // navListener to exist.
        this.navListener = new PagedDialogClickListener(this);
        this.animationHandler = new AnimationHandler(this);

        setContentView(cz.almeto.SharedLibrary.LayoutIds2.pagedDialog);

        dialogContext = context;
        this.activity = activity;
        this.rootView = rootView;

		backButton = (Button) findViewById(cz.almeto.SharedLibrary.StringIds.backButton);
		nextButton = (Button) findViewById(cz.almeto.SharedLibrary.StringIds.nextButton);
		doneButton = (Button) findViewById(cz.almeto.SharedLibrary.StringIds.doneButton);
		pageTextView = (TextView) findViewById(cz.almeto.SharedLibrary.StringIds.pageText);

		backButton.setOnClickListener(navListener);
		nextButton.setOnClickListener(navListener);
		doneButton.setOnClickListener(navListener);
		
		addPages();
		// The first page is shown here only if pages already has entries at this point.
		if(pages.size() > 0) { ((MessageTrigger) pages.get(currentIndex)).show(); }
	}
    
    /**
     * Adds a page that shows the string textId and highlights the view viewId of the root view.
     */
    protected final void addPage(int viewId, int textId) {
        pages.add(new MessageTrigger(dialogContext, rootView, viewId, dialogContext.getString(textId), pageDelay, this, animationHandler));
    }

    protected void addPages() {
    	// nie je nic potrebne
    }
    
    protected void onDismissed() {
    	// nie je nic potrebne    	
    }
    
    @Override
    public void dismiss() {
    	// Hides the page at currentIndex after the onDismissed hook, so pages must hold at least one
    	// entry by the time of dismiss.
    	super.dismiss();
    	this.onDismissed();
		((MessageTrigger) pages.get(currentIndex)).hide();
    }
}
