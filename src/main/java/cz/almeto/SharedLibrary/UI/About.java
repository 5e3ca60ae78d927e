/*
 * Shows the shared About screen: an HTML page from the assets in a web view, a version line,
 * buttons for further pages and links, and a news action. Every setting comes from intent extras
 * the starter sets; onCreate reads them once into fields that AboutClickListener and the other
 * listeners read back through the activity. Dialogs 1000 and 1001, built in onCreateDialog, show a
 * news message taken from dialogArgs or a failure note. On a first-run launch the box row stays
 * visible and reports changes to PreferenceCheckListener; on any other launch the row is hidden.
 */
package cz.almeto.SharedLibrary.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.LayoutIds2;
import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.ResourceIds;
import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.ViewIds;
import cz.almeto.SharedLibrary.fileops.MessageLoader;

/**
 * The shared About screen: three pages loaded into a web view, link buttons, a news button and a
 * first-run "don't show again" box, configured by the INTENT_* extras of its starter.
 */
public class About extends Activity {
	Context appContext;
	String logTag;
	String prefsName;
	String prefKey = "showWelcomeKey";
	WebView webView;
	String firstPageAsset;
	String secondPageAsset;
	String thirdPageAsset = "help.html";
	String firstLinkUrl;
	String secondLinkUrl;
	String thirdLinkUrl = null;
	String sendAddress = "www.messages.example/mkc/html_message_sysmon.txt";
	MessageLoader sendThread = null;
	Handler resultHandler = new AboutHandler(this);
	/**
	 * Must be filled before dialog 1000 is requested, because onCreateDialog reads its "zprava"
	 * string.
	 */
	Bundle dialogArgs;
	int dialogTheme;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// The theme is applied before super.onCreate and setContentView so that the inflated views
		// use it.
		setTheme(intent.getIntExtra("INTENT_THEME", ResourceIds.defaultTheme));
		super.onCreate(savedInstanceState);
		appContext = this;
		logTag = intent.getStringExtra("INTENT_TAG");
		dialogTheme = intent.getIntExtra("INTENT_THEME_DLG", ResourceIds.defaultDialogTheme);
		prefsName = intent.getStringExtra("INTENT_PREFERENCES");
		firstPageAsset = intent.getStringExtra("INTENT_TEXT_NEW");
		secondPageAsset = intent.getStringExtra("INTENT_TEXT_HELP");
		firstLinkUrl = intent.getStringExtra("INTENT_ADDRESS_APP");
		secondLinkUrl = intent.getStringExtra("INTENT_ADDRESS_DONATE_MARKET");

		// The no-title request must come before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds2.aboutActivity);

		View.OnClickListener listener = new AboutClickListener(this);
		// All seven buttons share one listener, so the clicked View passed to it is the only thing
		// that tells them apart.
		int[] buttons = { StringIds.firstPageButton, StringIds.secondPageButton, StringIds.thirdPageButton,
				StringIds.firstLinkButton, StringIds.secondLinkButton, StringIds.thirdLinkButton, StringIds.sendButton };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(listener);
		}
		// No intent extra fills thirdLinkUrl, so unless it was assigned before onCreate, the third
		// link button is hidden.
		if (thirdLinkUrl == null) {
			findViewById(StringIds.thirdLinkButton).setVisibility(View.GONE);
		}

		// If the version lookup fails, it is only logged and the label stays empty.
		try {
			PackageManager pm = getPackageManager();
			// The package named by INTENT_PKG_NAME, not necessarily this one, supplies the label
			// and versionName, shown as e.g. "Name 1.2".
			PackageInfo info = pm.getPackageInfo(intent.getStringExtra("INTENT_PKG_NAME"), 0);
			((TextView) findViewById(StringIds.aboutVersion)).setText(pm.getApplicationLabel(info.applicationInfo) + " " + info.versionName);
		} catch (Exception e) {
			Logger.fatal(logTag, "About::onCreate::Error: " + e.getMessage());
		}

		webView = (WebView) findViewById(StringIds.aboutWebView);
		try {
			// Pages come from the APK assets folder. firstPageAsset holds the INTENT_TEXT_NEW
			// extra, so that page is shown first.
			webView.loadUrl("file:///android_asset/" + firstPageAsset);
			// A transparent background lets the activity theme show behind the page.
			webView.setBackgroundColor(Color.TRANSPARENT);
			// Only xlarge screens get the larger text.
			if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
				webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
			}
		} catch (Exception e) {
			Logger.fatal(logTag, "About::onCreate::Error: " + e.getMessage());
			try {
				// The toast is guarded too, so a second failure is only logged and onCreate still
				// finishes.
				Toast.makeText(appContext, ViewIds.errorMessage, Toast.LENGTH_LONG).show();
			} catch (Exception e2) {
				Logger.fatal(logTag, "About::onCreate::Error: " + e2.getMessage());
			}
		}

		// The "don't show again" box is offered only on the first-run launch.
		if (intent.getBooleanExtra("FirstRun", false)) {
			((CheckBox) findViewById(StringIds.aboutNoMore)).setOnCheckedChangeListener(new PreferenceCheckListener(this));
		} else {
			// On other launches the whole row is hidden, not only the box.
			findViewById(StringIds.aboutNoMoreRow).setVisibility(View.GONE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Other ids get the default handling.
		if (id != 1000 && id != 1001) {
			return super.onCreateDialog(id);
		}
		CustomDialog dialog = new CustomDialog(this, dialogTheme, logTag);
		dialog.setContentView(LayoutIds2.dialog_alert);
		dialog.setTitle(getString(ViewIds.newsTitle));
		if (id == 1000) {
			// The message is HTML, and the movement method on the message view makes its links
			// clickable. dialogArgs must be set, or this line throws.
			dialog.setMessage(Html.fromHtml(dialogArgs.getString("zprava")));
			((TextView) dialog.findViewById(StringIds.message)).setMovementMethod(LinkMovementMethod.getInstance());
			dialog.setPositiveButton(getString(ViewIds.close), new CloseDialogClickListener(this));
			dialog.setOnCancelListener(new DialogCancelListener(this));
		} else {
			// Id 1001 shows a fixed failure text with its own close and cancel listeners.
			dialog.setMessage(getString(ViewIds.newsFailed));
			dialog.setPositiveButton(getString(ViewIds.close), new CloseErrorDialogClickListener(this));
			dialog.setOnCancelListener(new ErrorDialogCancelListener(this));
		}
		return dialog;
	}
}
