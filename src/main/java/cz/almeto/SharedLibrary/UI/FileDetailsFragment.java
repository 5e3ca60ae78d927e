/*
 * Shows one file's properties as text rows, plus a pie chart and table of usage entries. Callers
 * fill the public string fields; updateViews then copies each non-null field into its view and
 * reveals the optional row it belongs to, and reset clears the fields and hides those rows again.
 * onCreateView binds every view and opens the usage tutorial while a stored flag is unset.
 * populateUsage draws the usage table and chart from a stored array. onStart replays updateViews
 * and populateUsage, so data set before the view exists is drawn once it does, and then applies
 * the activity theme.
 */
package cz.almeto.SharedLibrary.UI;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import cz.almeto.SharedLibrary.LayoutIds2;
import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.ResourceIds;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.UI.dialogs.UsageDialog;
import cz.almeto.SharedLibrary.files.FileEntry;

public final class FileDetailsFragment extends ChartFragmentBase
{
    TextView nameView;
    TextView typeView;
    TextView pathView;
    TextView dateView;
    TextView sizeView;
    TextView ownerView;
    TextView groupView;
    TextView modeView;
    TextView linkView;
    TextView mimeView;
    TextView hashView;
    TextView checksumView;
    TextView percentView;
    TextView countView;
    TextView ratioView;
    TextView extraView;
    TextView extra2View;
    TextView usageView;
    TextView sharedView;

    TableRow sizeRow;
    TableRow mimeRow;
    TableRow checksumRow;
    TableRow percentRow;
    TableRow countRow;
    TableRow ratioRow;

    TableRow extraRow;
    TableRow extra2Row;
    TableRow modeRow;
    TableRow linkRow;
    TableRow hashRow;
    TableRow usageRow;
    TableRow sharedRow;
    TableRow footerRow;

    /**
     * Filled by callers before updateViews. A null value leaves its view untouched, and after
     * reset its optional row stays hidden.
     */
    public String name;
    public String type;
    public String path;
    public String date;
    public String mime;
    public String size;

    public String owner;
    public String group;
    public String mode;
    public String link;
    public String hash;
    String checksum;
    public String percent;
    public String count;
    public String ratio;
    public String extra;
    public String extra2;
    public String shared;
    public String usage;

    /**
     * Shown in thumbnailView by updateViews when it is non-null.
     */
    public Bitmap thumbnail;

    int thumbWidth;
    int thumbHeight;

    public StatFs statFs;

    public String canonicalPath;
    public String mountDevice;
    public byte mountType;
    public String mountOptions;
    public String totalSpaceText;
    public String freeSpaceText;
    public String resolution;

    ImageView thumbnailView;
    /**
     * Made visible by populateUsage once a usage chart has been drawn.
     */
    public LinearLayout chartContainer;

    /**
     * Set once the layout is inflated in onCreateView(); nothing in this class clears it again.
     */
    boolean viewCreated = false;

    /**
     * Runs reset() while no view is bound, so only the data fields are cleared here.
     */
    public FileDetailsFragment()
    {
        reset();
    }

    /**
     * Kept so onStart() can redraw the usage chart after the view is recreated.
     */
    private FileEntry[] usageFiles;

    /**
     * Clears the data fields and hides the optional rows. type and path become empty strings
     * rather than null, so the next updateViews blanks their views, while null fields leave
     * whatever text a view already shows. Each view is null-checked because this also runs before
     * onCreateView() has bound them.
     */
    public final void reset()
    {
        name = null;
        type = "";
        path = "";
        date = null;
        mime = null;
        size = null;

        owner = null;
        group = null;
        mode = null;
        link = null;
        hash = null;
        checksum = null;
        percent = null;
        count = null;
        ratio = null;
        extra = null;
        extra2 = null;
        shared = null;
        usage = null;
        mountDevice = null;

        thumbnail = null;
        thumbWidth = 0;
        thumbHeight = 0;

        if (mimeRow != null)
            mimeRow.setVisibility(View.GONE);

        if (hashRow != null)
            hashRow.setVisibility(View.GONE);

        if (sizeRow != null)
            sizeRow.setVisibility(View.GONE);

        if (modeRow != null)
            modeRow.setVisibility(View.GONE);

        if (linkRow != null)
            linkRow.setVisibility(View.GONE);

        if (checksumRow != null)
            checksumRow.setVisibility(View.GONE);

        if (thumbnailView != null)
            thumbnailView.setVisibility(View.GONE);

        if (usageRow != null)
            usageRow.setVisibility(View.GONE);

        if (sharedRow != null)
            sharedRow.setVisibility(View.GONE);

        if (percentRow != null)
            percentRow.setVisibility(View.GONE);

        if (countRow != null)
            countRow.setVisibility(View.GONE);

        if (ratioRow != null)
            ratioRow.setVisibility(View.GONE);

        if (extraRow != null)
            extraRow.setVisibility(View.GONE);

        if (extra2Row != null)
            extra2Row.setVisibility(View.GONE);

        // updateViews also shows the footer for usage or shared, so it is hidden along with those
        // rows.
        if (footerRow != null)
            footerRow.setVisibility(View.GONE);
    }

    /**
     * Sets only the non-null fields and reveals each one's optional row. It never hides a row, so
     * a row stays visible until reset. If this runs before onCreateView, the first non-null field
     * meets an unbound view and throws; the catch logs it and the remaining fields are skipped,
     * and onStart later does the work again.
     */
    public final void updateViews()
    {
        try
        {
            if (name != null)
                nameView.setText(name);

            if (type != null)
                typeView.setText(type);

            if (path != null)
                pathView.setText(path);

            if (date != null)
                dateView.setText(date);

            if (mime != null)
            {
                mimeView.setText(mime);
                mimeRow.setVisibility(View.VISIBLE);
            }

            if (hash != null)
            {
                hashView.setText(hash);
                hashRow.setVisibility(View.VISIBLE);
            }

            if (size != null)
            {
                sizeView.setText(size);
                sizeRow.setVisibility(View.VISIBLE);
            }

            if (owner != null)
                ownerView.setText(owner);

            if (group != null)
                groupView.setText(group);

            if (mode != null)
            {
                modeView.setText(mode);
                modeRow.setVisibility(View.VISIBLE);
            }

            if (link != null)
            {
                linkView.setText(link);
                linkRow.setVisibility(View.VISIBLE);
            }

            if (checksum != null)
            {
                checksumView.setText(checksum);
                checksumRow.setVisibility(View.VISIBLE);
            }

            if (thumbnail != null)
            {
                thumbnailView.setImageBitmap(thumbnail);
                thumbnailView.setVisibility(View.VISIBLE);
            }

            if (count != null)
            {
                countView.setText(count);
                countRow.setVisibility(View.VISIBLE);
            }

            if (ratio != null)
            {
                ratioView.setText(ratio);
                ratioRow.setVisibility(View.VISIBLE);
            }

            if (percent != null)
            {
                percentView.setText(percent);
                percentRow.setVisibility(View.VISIBLE);
            }

            if (extra != null)
            {
                extraView.setText(extra);
                extraRow.setVisibility(View.VISIBLE);
            }

            if (extra2 != null)
            {
                extra2View.setText(extra2);
                extra2Row.setVisibility(View.VISIBLE);
            }

            // The footer appears when either usage or shared is set.
            if (usage != null)
            {
                usageView.setText(usage);
                usageRow.setVisibility(View.VISIBLE);
                footerRow.setVisibility(View.VISIBLE);
            }

            if (shared != null)
            {
                sharedView.setText(shared);
                sharedRow.setVisibility(View.VISIBLE);
                footerRow.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            Logger.warn(PropertiesActivityBase.appTag, this.getClass().getSimpleName() + "::update::Error: " + e.getMessage());
        }
    }

    //---------------------------------------------------------------------------------------

    final void applyStyle()
    {
        try
        {
            ViewGroup view = (ViewGroup)rootView.findViewById(StringIds.properties_root);
            ShellUtils.applyStyle(view, activity.themeRes);
        }
        catch (Exception e)
        {
            return;
        }
    }
    //---------------------------------------------------------------------------------------

    @Override
    protected final void showTutorial()
    {
        // Opens the usage dialog over rootView. onCreateView calls this while the preference flag
        // is unset.
        UsageDialog dlg = new UsageDialog(context, activity, rootView);
        dlg.show();
    }
    //---------------------------------------------------------------------------------

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false, so the fragment manager adds the returned view to container.
        rootView = inflater.inflate(LayoutIds2.file_properties, container, false);

        nameView = (TextView)rootView.findViewById(StringIds.name_text);
        typeView = (TextView)rootView.findViewById(StringIds.type_text);
        pathView = (TextView)rootView.findViewById(StringIds.path_text);
        dateView = (TextView)rootView.findViewById(StringIds.date_text);
        mimeView = (TextView)rootView.findViewById(StringIds.mime_text);
        mimeRow = (TableRow)rootView.findViewById(StringIds.mime_row);
        hashView = (TextView)rootView.findViewById(StringIds.hash_text);
        hashRow = (TableRow)rootView.findViewById(StringIds.hash_row);
        sizeView = (TextView)rootView.findViewById(StringIds.size_text);
        sizeRow = (TableRow)rootView.findViewById(StringIds.size_row);
        ownerView = (TextView)rootView.findViewById(StringIds.owner_text);
        groupView = (TextView)rootView.findViewById(StringIds.group_text);
        modeView = (TextView)rootView.findViewById(StringIds.mode_text);
        modeRow = (TableRow)rootView.findViewById(StringIds.mode_row);
        linkView = (TextView)rootView.findViewById(StringIds.link_text);
        linkRow = (TableRow)rootView.findViewById(StringIds.link_row);
        checksumView = (TextView)rootView.findViewById(StringIds.checksum_text);
        checksumRow = (TableRow)rootView.findViewById(StringIds.checksum_row);

        // The percent, count, ratio, extra, extra2, shared and usage rows share a layout with
        // row_label and row_value children. Each child is therefore looked up inside its own row,
        // and its label is set here.
        percentRow = (TableRow)rootView.findViewById(StringIds.percent_row);
        ((TextView)percentRow.findViewById(StringIds.row_label)).setText(ResourceIds.percent_label);
        percentView = (TextView)percentRow.findViewById(StringIds.row_value);

        countRow = (TableRow)rootView.findViewById(StringIds.count_row);
        ((TextView)countRow.findViewById(StringIds.row_label)).setText(ResourceIds.count_label);
        countView = (TextView)countRow.findViewById(StringIds.row_value);

        ratioRow = (TableRow)rootView.findViewById(StringIds.ratio_row);
        ((TextView)ratioRow.findViewById(StringIds.row_label)).setText(ResourceIds.ratio_label);
        ratioView = (TextView)ratioRow.findViewById(StringIds.row_value);

        extraRow = (TableRow)rootView.findViewById(StringIds.extra_row);
        ((TextView)extraRow.findViewById(StringIds.row_label)).setText(context.getString(ResourceIds.extra_label));
        extraView = (TextView)extraRow.findViewById(StringIds.row_value);

        // extra2 reuses the same label as extra.
        extra2Row = (TableRow)rootView.findViewById(StringIds.extra2_row);
        ((TextView)extra2Row.findViewById(StringIds.row_label)).setText(context.getString(ResourceIds.extra_label));
        extra2View = (TextView)extra2Row.findViewById(StringIds.row_value);

        footerRow = (TableRow)rootView.findViewById(StringIds.footer_row);

        sharedRow = (TableRow)rootView.findViewById(StringIds.shared_row);
        ((TextView)sharedRow.findViewById(StringIds.row_label)).setText(context.getString(ResourceIds.shared_label));
        sharedView = (TextView)sharedRow.findViewById(StringIds.row_value);

        usageRow = (TableRow)rootView.findViewById(StringIds.usage_row);
        ((TextView)usageRow.findViewById(StringIds.row_label)).setText(context.getString(ResourceIds.usage_label));
        usageView = (TextView)usageRow.findViewById(StringIds.row_value);

        chartContainer = (LinearLayout)rootView.findViewById(StringIds.chart_container);

        thumbnailView = (ImageView)rootView.findViewById(StringIds.thumbnail_image);

        viewCreated = true;

        // The tutorial opens whenever SP_TUT_BASIC is false or absent. This class only reads the
        // flag, so the dialog opens on each view creation while the flag stays false.
        SharedPreferences settings = context.getSharedPreferences("cz.almeto.defpref", Context.MODE_PRIVATE);
        boolean tutorialShown = settings.getBoolean("SP_TUT_BASIC", false);
        if (!tutorialShown)
            showTutorial();

        return rootView;
    }
    //---------------------------------------------------------------------------------------------

    public final void populateUsage(FileEntry[] files)
    {
        // Draws one pie slice and one table row per non-null entry. The array is stored before the
        // view check so onStart() can draw it once the view exists. Entries take their colors by
        // position from usageColors, which holds three colors.
        if (PropertiesActivityBase.debugLevel > 0)
            Logger.warn(PropertiesActivityBase.appTag, this.getClass().getSimpleName() + "::populateUsage");

        usageFiles = files;

        // onStart passes the stored array, so a null here means nothing has been supplied yet.
        if ((rootView == null) || (usageFiles == null))
            return;

        TableLayout usageTable = (TableLayout)rootView.findViewById(StringIds.usage_table);
        LinearLayout chartLayout = (LinearLayout)rootView.findViewById(StringIds.usage_chart);

        // Cleared first so repeated calls, such as one from each onStart, do not stack rows and
        // charts.
        usageTable.removeAllViews();
        chartLayout.removeAllViews();

        // Colors to use here
        int[] usageColors = new int[]{Color.GREEN, Color.YELLOW, Color.BLUE};

        DefaultRenderer renderer = new DefaultRenderer();
        CategorySeries dataset = new CategorySeries("");

        // Instantiating a renderer for the usage
        for (int i=0; i < usageFiles.length; i++)
        {
            if (usageFiles[i] != null)
            {
                // usageColors is indexed by array position i, so entries must sit at positions 0
                // to 2. A skipped null slot leaves the colors of the other entries unchanged. Mode
                // 4 rows get no total and no listeners.
                View row = activity.createRowView(4, usageFiles[i], usageColors[i], i, -1, null, null, null);
                usageTable.addView(row);

                dataset.add(usageFiles[i].getBaseName(), usageFiles[i].size);

                SimpleSeriesRenderer renderer1 = new SimpleSeriesRenderer();
                renderer1.setColor(usageColors[i]);
                renderer.addSeriesRenderer(renderer1);
            }
        }

        PropertiesActivityBase.configureChart(renderer);
        // Applied after configureChart, so this scale wins over any scale set there.
        renderer.setScale(1.2f);

        GraphicalView usageView = ChartFactory.getPieChartView(context, dataset, renderer);
        chartLayout.addView(usageView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        chartContainer.setVisibility(View.VISIBLE);

        // Marks the page as populated, so setData afterwards only stores data.
        populated = true;
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        if (PropertiesActivityBase.debugLevel > 0)
            Logger.warn(PropertiesActivityBase.appTag, this.getClass().getSimpleName() + "::onStart");

        // Runs on every start, so fields set while the view was absent reach the views now.
        // applyStyle comes last, so the rows and chart just added are inside the tree it styles.
        updateViews();
        populateUsage(usageFiles);
        applyStyle();
    }
}
