/*
 * Runs on the activity's thread and turns messages, keyed by what, into UI work. A news result
 * shows the news button and starts a blink loop in which 1002 and 1003 post each other. Sample
 * message 1000 formats a status line from activity.systemData and shifts every chart buffer right
 * by one so the newest point sits at index 0. Message 1001 fills the buffers from the service's
 * history, fetched in pages. The service-state messages unbind, or rebind after a delay, and each
 * case catches and logs its own errors.
 */
package cz.almeto.MKSysMon1;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import java.text.DecimalFormat;

import cz.almeto.SharedLibrary.Logger;
import cz.almeto.SharedLibrary.ShellUtils;
import cz.almeto.SharedLibrary.ViewTag;

@SuppressLint("HandlerLeak")
final class ChartUpdateHandler extends Handler {
	/**
	 * Background the news button had before the on step, restored by the off step, so a 1003 only
	 * makes sense after a 1002.
	 */
	Drawable savedBackground;
	final MKSysMonActivity activity;

	ChartUpdateHandler(final MKSysMonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		try {
			switch (msg.what) {
			case 1002: { // blink news button on
				final Button btnNews = (Button) activity.findViewById(R.id.btnNews222);
				savedBackground = btnNews.getBackground();
				btnNews.setBackgroundColor(activity.getResources().getColor(
						R.color.high_trans_yellow));
				// Schedules the off step one second later; each phase lasts one second.
				sendMessageDelayed(obtainMessage(1003), 1000);
				break;
			}
			case 1003: { // blink news button off
				final Button btnNews = (Button) activity.findViewById(R.id.btnNews222);
				btnNews.setBackgroundDrawable(savedBackground);
				// The loop ends once the button is hidden, because no new on step is posted;
				// NewsDismissListener also removes pending 1002 and 1003 messages.
				if (btnNews.getVisibility() == View.VISIBLE) {
					sendMessageDelayed(obtainMessage(1002), 1000);
				}
				break;
			}
			case 555000: { // news received
				final Button btnNews = (Button) activity.findViewById(R.id.btnNews222);
				// The news text is kept in the button's ViewTag, where ShowNewsDialogClickListener
				// reads it back as a String.
				btnNews.setVisibility(View.VISIBLE);
				((ViewTag) btnNews.getTag()).value = msg.obj;
				sendMessageDelayed(obtainMessage(1002), 1000);
				activity.messageLoader = null;
				break;
			}
			case 555001: { // no news
				activity.messageLoader = null;
				break;
			}
			case 1000: { // new sample
				try {
					final String[] unitsB = new String[] {
							"KB",
							"MB",
							"GB",
							"?" };
					final String[] unitsHz = new String[] {
							"Mhz",
							"Ghz",
							"?",
							"?" };
					final long[] base = new long[] {
							1024,
							1024 * 1024,
							1024 * 1024 * 1024 };
					// These HTML strings go through Html.fromHtml, so the colors come from font
					// tags; %% prints a literal percent sign.
					final String usageFmt = "<font color='red'>CPU: %s%% </font> %s <font color='#00ff00'>MEM: %s </font>";
					final String cpuUsageFmt = "<font color='white'>Freq: %s</font>";
					final String netUsageFmt = "<font color='#00ffff'>Rx: %s/s (%s) Tx: %s/s (%s)</font>";
					final DecimalFormat nf = MKSysMonActivity.integerFormat;

					// The status line shows only the highest value in extras; if extras is empty
					// it stays 0.
					int maxFreq = 0;
					for (final int cpuFreq : activity.systemData.extras) {
						maxFreq = Math.max(maxFreq, cpuFreq);
					}

					// values[0] is cut to a whole number. The frequency part is an empty string
					// when showCpuFreq is off.
					String textString = String.format(usageFmt,
							ShellUtils.formatNumber(MKSysMonActivity.decimalFormat,
									(long) activity.systemData.values[0]),
							MKSysMonApplication.showCpuFreq ?
							String.format(
									cpuUsageFmt,
									ShellUtils.formatSize(nf,
											maxFreq,
											base,
											unitsHz,
											(byte) 0)) :
							"",
							ShellUtils.formatSize(nf, activity.systemData.totalMem, base,
									unitsB, (byte) 0));

					// The network part shows freeMem and processCount as the per-second figures,
					// with rxBytes and txBytes in parentheses, following the order of netUsageFmt.
					if (MKSysMonApplication.showNetStatsEnabled) {
						textString += String.format(
								netUsageFmt,
								ShellUtils.formatSize(MKSysMonActivity.decimalFormat,
										activity.systemData.freeMem, base, unitsB,
										(byte) 0),
								ShellUtils.formatSize(MKSysMonActivity.decimalFormat,
										activity.systemData.rxBytes, base, unitsB,
										(byte) 0),
								ShellUtils.formatSize(MKSysMonActivity.decimalFormat,
										activity.systemData.processCount, base, unitsB,
										(byte) 0),
								ShellUtils.formatSize(MKSysMonActivity.decimalFormat,
										activity.systemData.txBytes, base, unitsB,
										(byte) 0));
					}
					activity.textView.setText(Html.fromHtml(textString));
				} catch (Exception e) {
					// If logging the failure also throws, the break leaves the switch and the
					// chart update is skipped; otherwise the charts are still updated after a
					// failed text update.
					try {
						Logger.fatal("MKSyysMon",
								"handleMessage::MSG_EMPTY::Error: "
										+ e.getMessage());
					} catch (Exception e2) {
						Logger.fatal("MKSyysMon",
								"MSG_EMPTY::Error: " + e2.getMessage());
						break;
					}
				}

				try {
					// Each arraycopy shifts a buffer right by one and drops its last entry, so [a,
					// b, c] becomes [a, a, b], and writing the new point at index 0 gives [n, a,
					// b]. Every buffer is shifted before any index 0 is written.
					for (int i = 0; i < activity.cpuSeries.length; i++) {
						System.arraycopy(activity.cpuSeries[i], 0, activity.cpuSeries[i], 1,
								activity.cpuSeries[i].length - 1);
						// Frequency buffers use the CPU loop's index, so cpuFreqSeries needs at
						// least as many rows as cpuSeries.
						if (MKSysMonApplication.showCpuFreq) {
							if (activity.cpuFreqSeries != null) {
								System.arraycopy(
										activity.cpuFreqSeries[i], 0,
										activity.cpuFreqSeries[i], 1,
										activity.cpuFreqSeries[i].length - 1);
							}
						}
					}

					System.arraycopy(activity.netSeries, 0, activity.netSeries, 1,
							activity.netSeries.length - 1);
					System.arraycopy(activity.memSeries, 0, activity.memSeries, 1,
							activity.memSeries.length - 1);

					for (int i = 0; i < activity.cpuSeries.length; i++) {
						if (activity.cpuSeries[i] != null) {
							// values needs at least as many entries as cpuSeries has rows. Otherwise
							// the exception skips the memory, network and refresh steps.
							activity.cpuSeries[i][0] = new com.jjoe64.graphview.GraphViewData(
									activity.systemData.timestamp,
									activity.systemData.values[i],
									activity.systemData.screenOn);
						}
					}

					if (MKSysMonApplication.showCpuFreq) {
						if (activity.cpuFreqSeries != null) {
							for (int i = 0; i < activity.cpuFreqSeries.length; i++) {
								if (activity.cpuFreqSeries[i] != null) {
									activity.cpuFreqSeries[i][0] = new com.jjoe64.graphview.GraphViewData(
											activity.systemData.timestamp,
											activity.systemData.extras[i],
											activity.systemData.screenOn);
								}
							}
						}
					}

					activity.memSeries[0] = new com.jjoe64.graphview.GraphViewData(activity.systemData.timestamp,
							activity.systemData.totalMem, activity.systemData.screenOn);
					// The network graph plots freeMem plus processCount, the same two figures the
					// status line shows per second.
					activity.netSeries[0] = new com.jjoe64.graphview.GraphViewData(
							activity.systemData.timestamp,
							activity.systemData.freeMem + activity.systemData.processCount,
							activity.systemData.screenOn);
					// Redraws only after all buffers hold the new sample; the frequency and
					// network graphs are redrawn only when their options are on.
					activity.cpuGraph.refresh();
					if (MKSysMonApplication.showCpuFreq) {
						if (activity.cpuFreqSeries != null) {
							activity.cpuFreqGraph.refresh();
						}
					}
					activity.memGraph.refresh();
					if (MKSysMonApplication.showNetStatsEnabled) {
						activity.netGraph.refresh();
					}
				} catch (Exception e) {
					Logger.fatal("MKSyysMon",
							"MSG_EMPTY::Error: " + e.getMessage());
				}
				break;
			}
			case 1001: { // load the history kept by the service
				try {
					if (activity.serviceBinder != null) {
						SystemDataSerie history = null;
						try {
							final int length = activity.serviceBinder.getCount();
							// A history shorter than one page comes in a single call. Otherwise it
							// is fetched in pages of activity.pageSize and copied into one
							// SystemDataSerie at each page's offset. For example, length 250 with
							// page size 100 reads pages at offsets 0, 100 and 200, and the last
							// page is cut to 50.
							if (length < activity.pageSize) {
								history = activity.serviceBinder.getWholeSerie();
							} else {
								history = new SystemDataSerie(length);
								int offset = 0;
								int pageSize = activity.pageSize;
								while (offset < length) {
									if (offset
											+ pageSize >
											length) {
										pageSize = length
												- offset;
									}
									activity.serviceBinder
											.getSeries(
													offset,
													pageSize)
											.copyTo(history,
													offset,
													pageSize);
									offset += pageSize;
								}
							}
						} catch (RemoteException e) {
							Logger.fatal("MKSyysMon",
									"MSG_INIT_DATA()::api.getSerie()::"
											+ e.getMessage());
							ShellUtils.showMessageDialog(activity.context,
									MKSysMonApplication.themeDialogStyle,
									"MKSyysMon",
									R.string.getSerieFailed);
							// Without the history there is nothing to load into the buffers.
							break;
						}

						// History entry i goes to index i of every buffer, so each buffer needs at
						// least history.data.length entries. Otherwise the index error ends the
						// load and the outer catch logs it, with earlier entries already written.
						for (int i = 0; i < history.data.length; i++) {
							final SystemData data = history.data[i];
							for (int ii = 0; ii < data.values.length; ii++) {
								if (activity.cpuSeries[ii] != null) {
									activity.cpuSeries[ii][i] = new com.jjoe64.graphview.GraphViewData(data.timestamp,
											data.values[ii], data.screenOn);
								}
							}
							if (MKSysMonApplication.showCpuFreq) {
								if (activity.cpuFreqSeries != null) {
									// Bounded by the values length, so extras must have at
									// least as many entries.
									for (int ii = 0; ii < data.values.length; ii++) {
										if (activity.cpuFreqSeries[ii] != null) {
											activity.cpuFreqSeries[ii][i] = new com.jjoe64.graphview.GraphViewData(data.timestamp,
													data.extras[ii], data.screenOn);
										}
									}
								}
							}
							activity.memSeries[i] = new com.jjoe64.graphview.GraphViewData(data.timestamp, data.totalMem,
									data.screenOn);
							activity.netSeries[i] = new com.jjoe64.graphview.GraphViewData(data.timestamp,
									data.freeMem + data.processCount, data.screenOn);
						}
						// Only asks the VM to collect garbage; the fetched history is not used
						// after this point.
						System.gc();
					}
				} catch (Exception ex) {
					Logger.fatal("MKSyysMon",
							"MSG_INIT_DATA::Error: " + ex.getMessage());
					ex.printStackTrace();
				}
				break;
			}
			case 89900001: { // service not running
				// Set before unbinding so that a pending ServiceBindRunnable sees false and does
				// not bind again; a failed unbind is ignored.
				activity.serviceRunning = false;
				try {
					if (activity.serviceConnection != null)
						activity.unbindService(activity.serviceConnection);
				} catch (Exception ignored) {}
				break;
			}
			case 89900002: { // service is running
				activity.serviceRunning = true;
				// The next refresh after the rebind loads the whole history again (1001), with
				// the samples taken while the screen was off.
				activity.updateStarted = false;
				// The bind runs 100 ms later on the activity's handler, and ServiceBindRunnable
				// checks serviceRunning again at that time.
				activity.handler.postDelayed(new ServiceBindRunnable(this), 100);
				break;
			}
			default:
				break;
			}
			// Every message reaches the base Handler after the switch, including cases that left
			// it early through break.
			super.handleMessage(msg);
		} catch (Exception e) {
			Logger.fatal(
					"MKSyysMon",
					String.format("%s::handleMessage(%d)::Error: %s",
							getClass().getSimpleName(), msg.what,
							e.getMessage()));
		}
	}
}
