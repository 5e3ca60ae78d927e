/*
 * One monitoring tick: while cpuEnabled is set, it measures network traffic, CPU load and free
 * memory, and it updates the notifications while the screen is on. It stores one sample with a
 * single timestamp in both the current-data store and the series, each under the lock
 * SystemDataStub uses to read it. Then it notifies registered listeners, may write a log line, and
 * clears the flags that ScreenStateHandler sets.
 */
package cz.almeto.MKSysMon1;

import android.net.TrafficStats;
import android.os.RemoteException;

import java.util.TimerTask;

/**
 * Periodická úloha, která měří zátěž procesoru, volnou paměť a přenosy sítě,
 * aktualizuje notifikace, ukládá vzorky a upozorňuje připojené posluchače.
 */
final class StatsTimerTask extends TimerTask {
	
	/** Reference na service */
	final MKSysMonService service;
	
	StatsTimerTask(MKSysMonService service) {
		this.service = service;
	}

	/**
	 * Metoda, která provádí získání statistických dat, jejich vypsání do
	 * "status baru", předání posluchačům a případně zápis do logu.
	 */
	@Override
	public final void run() {
		// Nothing runs while cpuEnabled is false, which ScreenStateHandler sets while reopening
		// the core files and when stopping.
		if (service.cpuEnabled) {
			final long currentTxTotal;
			final long currentRxTotal;
			int currentKBytesRx;
			int currentKBytesTx;
			final float cpuUsage;
			
			String netUsage = "";
			
			if (service.showNetStatsEnabled) {
				currentTxTotal = TrafficStats.getTotalTxBytes() / 1024;
				currentRxTotal = TrafficStats.getTotalRxBytes() / 1024;
				// Per-tick traffic is the change in the kilobyte totals since the last tick; for
				// example, 5300 KB now and 5120 KB last time gives 180 KB.
				currentKBytesRx = (int)(currentRxTotal - service.lastRxBytes);
				currentKBytesTx = (int)(currentTxTotal - service.lastTxBytes);
				// Zaporne rozdily se nahrazuji nulou
				if (currentKBytesRx < 0) {
					currentKBytesRx = 0;
				}
				if (currentKBytesTx < 0) {
					currentKBytesTx = 0;
				}
				service.rxTotal += currentKBytesRx;
				service.txTotal += currentKBytesTx;
				service.lastTxBytes = currentTxTotal;
				service.lastRxBytes = currentRxTotal;
				netUsage = " Net: "+service.mNumberFormat.format(currentKBytesRx)+"KB / "+service.mNumberFormat.format(currentKBytesTx)+"KB"+
						"  NetSum "+service.mNumberFormat.format(service.rxTotal)+"KB / "+service.mNumberFormat.format(service.txTotal)+"KB";
			} else {
				currentTxTotal = 0;
				currentRxTotal = 0;
				currentKBytesRx = 0;
				// bez mereni site se jako odeslana data predava hodnota -4
				currentKBytesTx = -4;
			}
			
			// getCpuLoad first rereads /proc/stat and /sys, so the cpuLoad, cpuFreq and cpuOnline
			// values used below belong to this tick; it returns the load of core 0.
			cpuUsage = service.cpuInfo.getCpuLoad();
				
			service.activityManager.getMemoryInfo(service.memoryInfo);
			
			final int currMemInfo = (int)(service.memoryInfo.availMem/1024);
			
			if (service.screenOn) {
				String textCPULoad = "MKSysMon "+service.mNumberFormat.format(cpuUsage)+"%  "+service.mNumberFormat.format(currMemInfo)+" KB";
				// Aktualizace hodnot v notifikaci prvniho jadra
				if (service.cpuNotifications[0] != null) {
					// Dividing the load by 5 gives an icon level from 0 to 20: 47% gives 9, and
					// 100% gives 20.
					int currentIcon = (int) (service.cpuInfo.cpuLoad[0] / 5);
					service.cpuNotifications[0].setLatestEventInfo(service.getApplicationContext(), textCPULoad, netUsage, service.iconPendingIntent);
					service.cpuNotifications[0].iconLevel = currentIcon;
					service.notificationManager.notify(1000, service.cpuNotifications[0]);
				}
	
				// Notifikace ostatnich jader
				// pro zapnute jadro se nastavuje vypocteny level
				// pokud je jadro offline, pak se nastavi level 21
				for (int i = 1; i < service.cpuNotifications.length; i++) {
					if (service.cpuNotifications[i] != null) {
						if (service.cpuInfo.cpuOnline[i]) {
							int currentIcon = (int) (service.cpuInfo.cpuLoad[i] / 5);
							service.cpuNotifications[i].iconLevel = currentIcon;
							String infoText = String.format("CPU%d %d%%", (i + 1), (int) service.cpuInfo.cpuLoad[i]);
							service.cpuNotifications[i].setLatestEventInfo(service.getApplicationContext(), infoText, infoText, service.iconPendingIntent);
						} else {
							// Level 21 is one above the highest load level, so an offline core
							// never shares a level with any load value.
							service.cpuNotifications[i].iconLevel = 21;
							String infoText = String.format("CPU%d offline", (i + 1));
							service.cpuNotifications[i].setLatestEventInfo(service.getApplicationContext(), infoText, infoText, service.iconPendingIntent);
						}
						// Each core has its own notification id, 1000 plus the core index, so each
						// update replaces that core's notification instead of adding another.
						service.notificationManager.notify(1000 + i, service.cpuNotifications[i]);
					}
				}
			}

			final long now = System.currentTimeMillis();

			// Do obou uloziste predat novy vzorek se stejnym casem
			synchronized (service.cpuLock) {
				service.systemData.setSample(now, service.cpuInfo.cpuCount, service.cpuInfo.cpuLoad, service.cpuInfo.cpuFreq,
						currMemInfo, currentKBytesRx, currentKBytesTx, service.rxTotal, service.txTotal, service.screenOn);
			}
			synchronized (service.memLock) {
				service.dataSeries.pushSample(now, service.cpuInfo.cpuCount, service.cpuInfo.cpuLoad, service.cpuInfo.cpuFreq,
						currMemInfo, currentKBytesRx, currentKBytesTx, service.rxTotal, service.txTotal, service.screenOn);
			}

			synchronized (service.callbacks) {
				// Every beginBroadcast is matched by finishBroadcast, even when the loop ends
				// early; holding callbacks keeps registerCallback and unregisterCallback out while
				// the broadcast runs.
				int count = service.callbacks.beginBroadcast();
				// With the screen off no listener is called, but the broadcast is still opened and
				// closed.
				for (int i = 0; service.screenOn && i < count; i++) {
					try {
						((DataCollectorListener) service.callbacks.getBroadcastItem(i)).onCollected();
					} catch (RemoteException ex) {
						// klient uz nebezi
					} // try
				} // for
				service.callbacks.finishBroadcast();
			} // synchro

			// Ulozeni hodnot do logu
			if (service.cpuLoggingEnabled) {
				StringBuilder logBuilder = new StringBuilder();
				logBuilder.append("STAT::");

				if (service.logCpuEnabled) {
					logBuilder.append("CPU:");
					for (int i = 0; i < service.cpuInfo.cpuCount; i++) {
						// The load is cut to a whole number, so 37.8 is logged as 37; values from
						// 0 to 100 fit in a byte.
						logBuilder.append(i + ":").append((byte)((int) service.cpuInfo.cpuLoad[i])).append(";");
					}
				}

				if (service.logFreqEnabled) {
					logBuilder.append("Freq:");
					for (int i = 0; i < service.cpuInfo.cpuCount; i++) {
						logBuilder.append(i + ":").append(service.cpuInfo.cpuFreq[i]).append(";");
					}
				}

				if (service.logMemEnabled) {
					logBuilder.append("MEM:").append(currMemInfo).append(";");
				}

				if (service.logNetEnabled && service.showNetStatsEnabled) {
					// Network figures are logged only when traffic is measured, because otherwise
					// the values are the fixed 0 and -4.
					logBuilder.append("NET:").append(String.format("%s/%s|%s/%s;", currentKBytesRx, currentKBytesTx, currentRxTotal, currentTxTotal));
				}

				service.logger.info("MKSyysMonService", logBuilder.toString());
			}

			// Both flags are cleared on each enabled tick, so a flag set by ScreenStateHandler
			// lasts only until the end of the next enabled tick.
			if (service.loggingStarted == true) {
				service.loggingStarted = false;
			}
			if (service.dataLoaded == true) {
				service.dataLoaded = false;
			}
		} // if activated
	} // run
	
} // class
