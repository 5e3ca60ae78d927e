package cz.almeto.MKSysMon1;

/**
 * Stub implementace pro volání metod service z GUI
 */
final class SystemDataStub extends DataCollectorStub {
	
	/** Odkaz na service */
	final MKSysMonService service;
	
	SystemDataStub(MKSysMonService service) {
		this.service = service;
	}
	
	/**
	 * Vrací aktuální naměřená data
	 */
	@Override
	public final SystemData getData() {
		// This is the same lock StatsTimerTask holds while pushing into systemData. The caller
		// gets the shared object itself, not a snapshot.
		synchronized (service.cpuLock) {
			return service.systemData;
		}
	}
	
	/**
	 * Vrací novou serii s count vzorky od pozice start
	 */
	@Override
	public final SystemDataSerie getSeries(int start, int count) {
		// The new serie is sized to count before the lock. It is passed to dataSeries.copyFrom
		// under memLock, which the timer task also takes when it pushes samples.
		SystemDataSerie serie = new SystemDataSerie(count);
		synchronized (service.memLock) {
			service.logger.info("MKSyysMonService",
					String.format("getSerie()::posilam %d-%d", start, (start+count)));
			service.dataSeries.copyFrom(serie, start, count);
		}
		return serie;
	}
	
	/**
	 * Pro registraci callbacků
	 * @param cb callback který bude připojen
	 */
	@Override
	public final void registerCallback(DataCollectorListener cb) {
		synchronized (service.callbacks) {
			// Null callbacks are skipped but still logged. This locks on callbacks, the same
			// object the broadcast loop locks.
			if (cb != null) {
				service.callbacks.register(cb);
			}
			service.logger.info("MKSyysMonService", "addListener::"+cb);
		}
	}
	
	/**
	 * Vrací objekt data serie
	 */
	@Override
	public final SystemDataSerie getWholeSerie() {
		synchronized (service.memLock) {
			service.logger.info("MKSyysMonService", "getSerie()::posilam :"+service.dataSeries.data.length);
			return service.dataSeries;
		}
	}
	
	/**
	 * Pro odregistraci callbacků
	 * @param cb callback který bude odpojen
	 */
	@Override
	public final void unregisterCallback(DataCollectorListener cb) {
		synchronized (service.callbacks) {
			if (cb != null) {
				service.callbacks.unregister(cb);
			}
			service.logger.info("MKSyysMonService", "removeListener::"+cb);
		}
	}
	
	/**
	 * Vrátí počet naměřených vzorků
	 */
	@Override public final int getCount() {
		// This is the capacity of the data array, read without memLock.
		return service.dataSeries.data.length;
	}
	
	/**
	 * Resetuje čítače přenesených dat
	 */
	@Override
	public final void reset() {
		// Only the running totals are cleared. lastRxBytes and lastTxBytes stay, so the next delta
		// is still measured from the previous reading.
		service.txTotal = 0;
		service.rxTotal = 0;
	}
}
