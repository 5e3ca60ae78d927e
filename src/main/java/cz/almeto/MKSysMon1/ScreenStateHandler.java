/*
 * Reacts to service messages: one stops CPU collection and clears all notifications, and the
 * others record the screen turning off or on.
 */
package cz.almeto.MKSysMon1;

import android.os.Handler;
import android.os.Message;

/**
 * Handler služby.
 * Zastavuje aktualizace a reaguje na vypnutí a zapnutí obrazovky.
 */
final class ScreenStateHandler extends Handler {
	
	/** Odkaz na service */
	final MKSysMonService service;
	
	ScreenStateHandler(MKSysMonService service) {
		this.service = service;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case 0:
					// zastaveni aplikace
					service.cpuEnabled = false;
					service.notificationManager.cancelAll();
					break;
				// Screen off keeps collection running but sets dataLoaded, which the next enabled
				// StatsTimerTask run clears.
				case 89900001:
					// Vypinam obrazovku
					service.screenOn = false;
					service.dataLoaded = true;
					service.logger.info("MKSyysMonService", "serviceHandler::Screen going off");
					break;
				case 89900002:
					// Zapinam obrazovku
					service.loggingStarted = true;
					service.screenOn = true;
					// Collection is off while the /sys files are reopened, so a StatsTimerTask
					// tick that starts in the meantime does no work.
					service.cpuEnabled = false;
					service.cpuInfo.openCpuFiles();
					service.cpuEnabled = true;
					service.logger.info("MKSyysMonService", "serviceHandler::Screen going on");
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			service.logger.fatal("MKSyysMonService", "serviceHandler::handleMessage::Error: "+ex.getMessage());
		}
	} // handleMessage
	
} // class
