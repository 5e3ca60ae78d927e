/*
 * Turns an array of FileEntry objects into a table of rows plus a pie chart of the largest
 * entries, and opens a details dialog for a single file. setData stores the array and total size
 * and calls populateView, which computes slice colors, rebuilds the table and chart, and marks the
 * page populated. bindButtons wires the more, show-all and collapse buttons to listeners that
 * change visibleLimit or expanded and then call populateView again. onCreate must run first,
 * because every drawing step reads activity and context. showFileDialog builds a dialog whose
 * listeners share a lock and the image loader thread kept in the dialog's userData.
 */
package cz.almeto.SharedLibrary.UI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import cz.almeto.SharedLibrary.CustomDialog;
import cz.almeto.SharedLibrary.LayoutIds;
import cz.almeto.SharedLibrary.LayoutIds2;
import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.ResourceIds;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.StringIds;
import cz.almeto.SharedLibrary.files.FileEntry;
import cz.almeto.SharedLibrary.files.SourcePath;
import cz.almeto.SharedLibrary.fileops.ImageReaderThread;
import cz.almeto.SharedLibrary.fileops.LocalImageReaderThread;

public class ChartFragmentBase extends Fragment
{
    protected   View                rootView = null;

    protected   Context             context;

    protected PropertiesActivityBase activity;

    /**
     * When true, the header and data rows get toggleListener and the collapse button is shown.
     * ToggleExpandListener flips this flag.
     */
    boolean expanded = false;
    /**
     * Rows whose position in files is at or past this value are added hidden. ToggleCountListener
     * switches it between 10 and 999.
     */
    int visibleLimit = 10;

    /**
     * populateView skips null slots, and computeColors counts only the entries before the first
     * null.
     */
    protected FileEntry[]  files = null;
    protected int[]        sliceColors;

    /**
     * Mode 3 puts every entry in the chart and adds no Other slice. Any other value applies the
     * maxSlices and minFraction cutoffs. The mode is also passed to createRowView.
     */
    protected int          viewMode = 1;
    protected long         totalSize;
    protected ChartFragmentBase fragment;
    protected View.OnClickListener  clickListener = null;
    protected View.OnLongClickListener  longClickListener = null;
    protected View.OnClickListener  toggleListener = null;

    GraphicalView  chartView;

    /**
     * True once populateView or a subclass has drawn data. While it is true, setData stores new
     * data without redrawing.
     */
    protected boolean      populated = false;

    ImageButton moreButton;
    ImageButton collapseButton;
    ImageButton showAllButton;

    protected static void showView(View view)
    {
        view.setVisibility(View.VISIBLE);
    }

    protected static void hideView(View view)
    {
        view.setVisibility(View.GONE);
    }

    /**
     * These are read once per instance by the initializers of maxSlices and minFraction, so a
     * later change affects only fragments created afterwards.
     */
    public static float defaultThreshold = 0.95f;
    public static int defaultTopCount = 10;

    int  maxSlices = ChartFragmentBase.defaultTopCount;
    float minFraction = ChartFragmentBase.defaultThreshold;
    /**
     * Passed to createLoader for the image reader started by the file dialog.
     */
    protected int minBytes = 1000000;

    protected void showTutorial()
    {
    }

    /**
     * Runs when the page is populated and on screen (populateView, TabPagerAdapter.setPrimaryItem);
     * the pages open their tutorial here once.
     */
    protected void openTutorial()
    {
    }

    /**
     * Looks the buttons up in rootView, so the view must already be inflated.
     */
    protected void bindButtons()
    {
        // a new view (the pager builds a dropped page again) is empty until onStart populates it
        populated = false;
        moreButton = (ImageButton)rootView.findViewById(StringIds.more_button);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new ToggleCountListener(this));

        collapseButton = (ImageButton)rootView.findViewById(StringIds.collapse_button);
        if (expanded)
            showView(collapseButton);
        showAllButton = (ImageButton)rootView.findViewById(StringIds.show_all_button);
        showAllButton.setVisibility(View.VISIBLE);
        showAllButton.setOnClickListener(new ToggleExpandListener(this));
        // The collapse button stays hidden unless expanded is true. ToggleExpandListener later
        // shows or hides it.
        collapseButton.setOnClickListener(new SelectedItemsClickListener(this));
    }


    /**
     * These listeners are handed to createRowView for each data row. Until this method runs they
     * are null, and rows are built with null listeners.
     */
    protected void createListeners()
    {
        clickListener = new ItemClickListener(this);
        longClickListener = new ItemLongClickListener(this);
        toggleListener = new ItemCheckListener(this);
    }

    //----------------------------------------------------------------------------------
    protected final void resetPopulated()
    {
        populated = false;
    }

    /**
     * Builds one color per chart slice plus one for the Other slice. The hues are spread evenly
     * around the circle, with even indexes at half brightness and odd ones at full. For 5 files
     * and maxSlices 10 the count is 5 + 1 = 6, delta is 360 / 6 = 60, and the hues run 0, 60 ...
     * 300. For 20 files the count is capped at 11 and delta is 32. An empty array still yields one
     * color. files must not be null.
     */
    public void computeColors()
    {
        int fileCount = files.length;

        for (int i = 0; i < files.length; i++)
        {
            if (files[i] == null)
            {
                fileCount = i;
                break;
            }
        }

        // Reserves a color for the Other slice that follows the counted entries.
        fileCount++;

        sliceColors = new int[Math.min(fileCount, maxSlices + 1)];
        int delta = 360 / sliceColors.length;

        float brightessMax = 1.0f;
        float brightness;

        for (int i=0; i < sliceColors.length; i++)
        {
            brightness = (i % 2 == 1) ? brightessMax : 0.5f;

            float[] hsvColor = new float[]{i * delta, 1.0f, brightness * brightessMax};

            sliceColors[i] = Color.HSVToColor(hsvColor);
        }
    }

    /**
     * Redraws only when a view, data and a positive total all exist; otherwise it hides the
     * content. index tracks the last array position that was charted, so rows past the cutoff take
     * color index + 1, the same color as the Other slice.
     */
    public final void populateView()
    {
        if (PropertiesActivityBase.debugLevel > 0)
            Logger.warn(PropertiesActivityBase.appTag, this.getClass().getSimpleName() + "::populateView");

        if ((rootView != null) && (files != null) && (totalSize > 0))
        {
            PropertiesActivityBase.setContentVisible(rootView, true);

            TableLayout table = (TableLayout)rootView.findViewById(StringIds.files_table);
            LinearLayout chartLayout = (LinearLayout)rootView.findViewById(StringIds.files_chart);

            table.removeAllViews();
            chartLayout.removeAllViews();

            CategorySeries dataset = new CategorySeries("TopTen Files");
            DefaultRenderer renderer = new DefaultRenderer();

            int index = -1;
            long sum = 0;

            computeColors();

            // header
            View headerRow = activity.createRowView(viewMode, null, -1, -1, totalSize, null, null, expanded ? toggleListener : null);

            table.addView(headerRow);

            for (int i=0; i < files.length; i++)
            {
                if (files[i] != null)
                {
                    // Every non-null entry gets a table row, whether or not it is charted. The
                    // color index is capped at maxSlices.
                    addRow(table, sliceColors[Math.min(index + 1, maxSlices)], i);

                    // fraction is the share already charted before this entry. Once it reaches
                    // minFraction, or i reaches maxSlices, sum stops growing, so every later entry
                    // is also left out of the chart. For totalSize 1000 and sizes 600, 300, 60 and
                    // 40, the fractions are 0, 0.6, 0.9 and 0.96: the first three become slices
                    // and the 40 goes into Other.
                    double fraction = 0;
                    try
                    {
                        fraction = (double)sum/totalSize;
                    }
                    catch (Exception e)
                    {
                    }
                    // view mode 3 puts every entry into the chart
                    if ((viewMode != 3) && ((fraction >= minFraction) || (i >= maxSlices)))
                        continue;

                    sum += files[i].size;
                    index = i;

                    dataset.add(files[i].getBaseName(), files[i].size);

                    // In view mode 3 the entries past maxSlices share the last color, as their rows do.
                    SimpleSeriesRenderer renderer1 = new SimpleSeriesRenderer();
                    renderer1.setColor(sliceColors[Math.min(i, maxSlices)]);
                    renderer.addSeriesRenderer(renderer1);
                }
            }

            // Added only when the charted slices leave part of totalSize uncovered. If no entry
            // was charted, index is still -1 and Other takes color 0.
            if ((viewMode != 3) && (sum < totalSize))
            {
                // pseudo entry for the remaining files
                dataset.add("Other", totalSize - sum);

                SimpleSeriesRenderer renderer1 = new SimpleSeriesRenderer();
                renderer1.setColor(sliceColors[Math.min(index + 1, maxSlices)]);
                renderer.addSeriesRenderer(renderer1);
            }

            PropertiesActivityBase.configureChart(renderer);
            chartView = ChartFactory.getPieChartView(context, dataset, renderer);
            chartLayout.addView(chartView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

            populated = true;
            // openTutorial runs only if this fragment is the page the pager currently shows.
            if (activity.fragments[activity.pager.getCurrentItem()] == this)
                openTutorial();
        }
        else
            PropertiesActivityBase.setContentVisible(rootView, false);
    }
    //---------------------------------------------------------------------------------------

     protected final Dialog showFileDialog(FileEntry file, long totalSize)
    {
        // Handed to both ImageLoadHandler and InterruptOnDismissListener, so the dismiss handling
        // synchronizes on the same object the image handler receives.
        final Object lock = new Object();

        CustomDialog localDialogView = new CustomDialog(context, activity.dialogTheme, PropertiesActivityBase.appTag);
        localDialogView.setContentView(LayoutIds2.file_dialog);

        localDialogView.setTitle(getString(ResourceIds.file_details));
        TextView filenameView = (TextView)localDialogView.findViewById(StringIds.dialog_file_name);
        TextView sizeView = (TextView)localDialogView.findViewById(StringIds.dialog_file_size);
        TextView pathView = (TextView)localDialogView.findViewById(StringIds.dialog_file_path);

        final int colors[] = { context.getResources().getColor(LayoutIds.chart_file_color),
                context.getResources().getColor(LayoutIds.chart_rest_color), Color.BLUE};

        filenameView.setText(file.getName());

        try
        {
            // Formats with digit grouping and at most one decimal. A formatting failure leaves the
            // size view unchanged.
            sizeView.setText(ShellUtils.formatSize(new DecimalFormat("#,##0.#"), file.size, null, null, (byte)1));
        }
        catch (Exception e)
        {
        }

        pathView.setText(file.path);

        ImageReaderThread bitmapReader;

        ImageLoadHandler bitmapHandler = new ImageLoadHandler(this, localDialogView, lock);

        // Only image files get a loader. The thread is stored in userData so
        // InterruptOnDismissListener can interrupt it. A null loader from createLoader is simply
        // not started.
        if (((file.flags & FileEntry.TYPE_IMAGE_FILE) != 0))
        {
            new SourcePath(activity.path);

            bitmapReader = createLoader(context, file, minBytes, bitmapHandler);

            if (bitmapReader != null)
            {
                localDialogView.userData = bitmapReader;
                bitmapReader.start();
            }
        }

        //  add pie chart
        if ((file.size > 0) && (totalSize > 0))
        {
            // Two slices, this file against the rest of totalSize, drawn only when both sizes are
            // positive.
            DefaultRenderer renderer = new DefaultRenderer();
            CategorySeries      dataset = new CategorySeries("");

            dataset.add("", file.size);
            dataset.add("", totalSize-file.size);


            SimpleSeriesRenderer renderer1 = new SimpleSeriesRenderer();
            renderer1.setColor(colors[0]);
            renderer.addSeriesRenderer(renderer1);

            renderer1 = new SimpleSeriesRenderer();
            renderer1.setColor(colors[1]);
            renderer.addSeriesRenderer(renderer1);

            PropertiesActivityBase.configureChart(renderer);
            LinearLayout chartLayout = (LinearLayout)localDialogView.findViewById(StringIds.dialog_chart);
            View chartView = ChartFactory.getPieChartView(context, dataset, renderer);
            LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            chartLayout.addView(chartView, chartParams);

            // add percentages

            try
            {
                TextView percentView = (TextView) localDialogView.findViewById(StringIds.dialog_file_percent);
                percentView.setBackgroundColor(colors[0]);
                // The int cast truncates, so the two percentages can add up to less than 100: 1
                // byte of 3 gives 33 % and 66 %.
                String percent = String.format(" %d %% ", (int) ((float) file.size / totalSize * 100.0f));
                percentView.setText(percent);

                percentView = (TextView) localDialogView.findViewById(StringIds.dialog_rest_percent);
                percentView.setBackgroundColor(colors[1]);

                percent = String.format(" %d %% ", (int) ((float) (totalSize - file.size) / totalSize * 100.0f));
                percentView.setText(percent);
            }
            catch (Exception e)
            {
            }
        }

        // Buttons
        localDialogView.setPositiveButton(file.isDirectory ? getString(ResourceIds.open_folder) : getString(ResourceIds.open_file),
                new FileOpenClickListener(this, file, localDialogView));
        localDialogView.setNegativeButton(getString(ResourceIds.close),
                new DismissClickListener(this, localDialogView));
        localDialogView.setOnCancelListener(new DismissOnCancelListener(this, localDialogView));

        localDialogView.setOnShowListener(new ApplyStyleOnShowListener(this, localDialogView));

        // Signal the threads to end
        localDialogView.setOnDismissListener(
                new InterruptOnDismissListener(this, lock, localDialogView));
        // All listeners are set before show(), so the style listener already runs on this first
        // show.
        localDialogView.show();
        return localDialogView;
    }

    //-----------------------------------------------------------------------

    public ImageReaderThread createLoader(Context context, FileEntry file, int minBytes, Handler handler)
    {
        // Factory hook. A subclass can return another ImageReaderThread, or null, which
        // showFileDialog treats as no preview.
        return new LocalImageReaderThread(context, file, minBytes, handler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The host activity must be a PropertiesActivityBase or the cast throws. Both context and
        // activity refer to it.
        context = getActivity();
        activity = (PropertiesActivityBase)getActivity();
        fragment = this;
    }

    protected void addRow(ViewGroup container, int color, int index)
    {
        // The header row passes a null file and index -1. Data rows pass their array position,
        // which is compared against visibleLimit.
        View row = activity.createRowView(viewMode, files[index], color, index, totalSize, clickListener, longClickListener, expanded ? toggleListener : null);

        if (index >= visibleLimit)
            row.setVisibility(View.GONE);

        container.addView(row);
    }

    /**
     * Draws only while populated is false, which bindButtons and resetPopulated restore. Otherwise
     * the new data waits for the next populateView call.
     */
    public final void setData(FileEntry[] files, long totalSize)
    {
        if (PropertiesActivityBase.debugLevel > 0)
            Logger.warn(PropertiesActivityBase.appTag, this.getClass().getSimpleName() + "::setData");

        this.files = files;
        this.totalSize = totalSize;

        if (!populated)
            populateView();
    }
}
