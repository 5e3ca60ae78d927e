/*
 * Backs the process list. items holds ProcessInfo objects, and getView fills a recycled or newly
 * inflated proc_row with a process's icon, label, CPU share and formatted memory on alternating
 * backgrounds, while position -1234 draws a bold header row instead. Each bound row gets new
 * protect and auto-kill listeners that write the check boxes back into the ProcessInfo at that
 * position. The box pair is shown only when the activity enables it and the process is not a
 * system process, and the text colour follows the process's systemApp value.
 */
package cz.almeto.MKSysMon1;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.almeto.SharedLibrary.ProcessInfo;
import cz.almeto.SharedLibrary.ProcessKiller;
import cz.almeto.SharedLibrary.ShellUtils;

import java.util.ArrayList;

/**
 * Adapter for displaying process informations in grid.
 */
public final class ProcessListAdapter extends ArrayAdapter {

    private final ProcActivity activity;
    /**
     * Backs getCount, getItem and both check listeners in place of ArrayAdapter's own storage.
     */
    ArrayList items = new ArrayList();

    public ProcessListAdapter(final ProcActivity pActivity, final Context context) {
        super(context, R.layout.proc_row);
        activity = pActivity;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        return (ProcessInfo) items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The id is simply the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        View row = convertView;
        ProcessRowHolder holder;

        // A null convertView means there is no row to recycle: proc_row is inflated, its views are
        // looked up once and kept in a ProcessRowHolder on the row's tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.proc_row, null);

            holder = new ProcessRowHolder(activity);

            holder.nameView = (TextView) row.findViewById(R.id.proc_t);
            holder.cpuView = (TextView) row.findViewById(R.id.proc_cpu);
            holder.memView = (TextView) row.findViewById(R.id.proc_mem);
            holder.iconView = (ImageView) row.findViewById(R.id.proc_icon);
            holder.protectBox = (CheckBox) row.findViewById(R.id.proc_protect);
            holder.akBox = (CheckBox) row.findViewById(R.id.proc_AK);

            row.setTag(holder);
        } else {
            // A recycled row brings its holder along, so every view property set below must be set
            // on each pass or the row shows values from its previous use.
            holder = (ProcessRowHolder) row.getTag();
        }

        holder.position = position;

        ProcessInfo p = null;

        // An out-of-range position leaves p null and logs a warning, and the row is then returned
        // untouched below.
        if (position >= 0 && position < items.size()) {
            p = (ProcessInfo) items.get(position);
        } else {
            Log.w(ProcActivity.TAG, "NOT items.size()>position");
        }

        // position -1234 is the header row
        if (p == null && position != -1234) {
            // Returned as is, so a recycled row still shows whatever it held before.
            return row;
        }

        // A row missing any of these four views is returned without binding.
        if (holder.nameView == null || holder.cpuView == null          || holder.memView == null
            || holder.iconView == null) {
            return row;
        }

        byte systemApp = 0;

        if (position == -1234) {
            row.setBackgroundColor(MKSysMonApplication.overlayBlack);
            holder.iconView.setVisibility(View.INVISIBLE);
            holder.cpuView.setText(R.string.CPU);
            holder.nameView.setText(R.string.NAME);
            holder.memView.setText(R.string.MEM);
            holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.cpuView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.memView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // Even positions get the gray overlay and odd ones white, so position 4 is gray and
            // position 5 is white.
            row.setBackgroundColor((position % 2) == 0
                ? MKSysMonApplication.overlayGray
                : MKSysMonApplication.overlayWhite);
            // A nonzero systemApp switches this row's text to netTextColor.
            systemApp = p.systemApp;

            if (p.icon != null) {
                try {
                    // A failure to set this process's icon is swallowed so the rest of the row
                    // still binds.
                    holder.iconView.setImageDrawable(p.icon);
                } catch (Exception e) {
                    // ignore
                }
            } else {
                holder.iconView.setImageResource(R.drawable.ic_launcher);
            }

            // The CPU column is filled from p.cpuPercent, which is also the field sort mode 1 orders by.
            holder.cpuView.setText(String.valueOf(p.cpuPercent) + "%");
            holder.nameView.setText(p.label);

            try {
                // The memory text comes from p.memoryBytes, the field sort mode 2 orders by. If
                // formatting fails, a recycled row keeps its previous text.
                holder.memView.setText(ShellUtils.formatSize(activity.decimalFormat, p.memoryBytes, null, null, (byte) 0));
            } catch (Exception e) {
                // ignore
            }

            // Both boxes are set from the model on every pass, since a recycled row may still show
            // another process's ticks.
            holder.protectBox.setChecked(p.selected);
            holder.akBox.setChecked(p.checked);

            // show protect/autokill checkboxes only when enabled and allowed for this process
            if (activity.protectAKShown) {
                // ProcessKiller.isSystemProcess decides, per process, whether the protect and
                // auto-kill boxes appear.
                if (!ProcessKiller.isSystemProcess(p)) {
                    LinearLayout llbox = (LinearLayout) row.findViewById(R.id.proc_ProtAK);
                    llbox.setVisibility(View.VISIBLE);
                } else {
                    LinearLayout llbox = (LinearLayout) row.findViewById(R.id.proc_ProtAK);
                    llbox.setVisibility(View.GONE);
                }
            } else {
                LinearLayout llbox = (LinearLayout) row.findViewById(R.id.proc_ProtAK);
                llbox.setVisibility(View.GONE);
            }

            // The new listeners carry this position and read adapter.items at that index when
            // clicked.
            holder.protectBox.setOnClickListener(new ProtectCheckListener(this, position));
            holder.akBox.setOnClickListener(new AkCheckListener(this, position));
        }

        // The header row keeps systemApp at 0, so it always uses memTextColor.
        if (systemApp == 0) {
            holder.nameView.setTextColor(MKSysMonApplication.memTextColor);
            holder.cpuView.setTextColor(MKSysMonApplication.memTextColor);
            holder.memView.setTextColor(MKSysMonApplication.memTextColor);
        } else {
            holder.nameView.setTextColor(MKSysMonApplication.netTextColor);
            holder.cpuView.setTextColor(MKSysMonApplication.netTextColor);
            holder.memView.setTextColor(MKSysMonApplication.netTextColor);
        }
        // A shadow of radius 1 offset one pixel right and down, in the background colour, is
        // applied to all three text views on every pass.
        holder.nameView.setShadowLayer(1.0f,
                                       1.0f,
                                       1.0f,
                                       MKSysMonApplication.backgroundColor);
        holder.cpuView.setShadowLayer(1.0f,
                                      1.0f,
                                      1.0f,
                                      MKSysMonApplication.backgroundColor);
        holder.memView.setShadowLayer(1.0f,
                                      1.0f,
                                      1.0f,
                                      MKSysMonApplication.backgroundColor);

        return row;
    }
}
