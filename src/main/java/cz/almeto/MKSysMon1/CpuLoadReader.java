package cz.almeto.MKSysMon1;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 * Třída pro získávání informací o procesoru CPU
 */
final class CpuLoadReader {
	
	/** Reference na úlohu která mě vlastní */
	final MKSysMonService service;
	/** Pole posledních hodnot času v činnosti (user + nice + system) */
	public long[]				cpuTotals;
	/** Pole hodnot nečinnosti procesoru */
	public long[]				cpuIdles;
	/** Pole hodnot zatížení procesoru */
	public float[]				cpuLoad;
	/** Stav jádra (zapnuto/vypnuto) * */
	public boolean[]			cpuOnline;
	/** Frekvence procesoru */
	public int[]				cpuFreq;
	/** Soubory pro čtení stavu jader */
	RandomAccessFile[]			onlineFiles;
	/** Soubory pro čtení frekvence jader */
	RandomAccessFile[]			freqFiles;
	
	/** Pomocný string builder. */
	StringBuilder				logBuilder;
	
	/** Počet jader procesoru */
	byte						cpuCount;

    /**
	 * Konstruktor.
     * Zjistí počet jader, otevře soubory v /sys/ a provede první čtení.
     * @param oService	Reference na service co mě vlastní
     */
	public CpuLoadReader(MKSysMonService oService) {
		service = oService;
		// Counters have 10 slots whatever cpuCount is. They start at zero, so the first readUsage
		// gives load since boot, e.g. busy 3000, idle 7000 gives 30%.
		cpuTotals = new long[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		cpuIdles = new long[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		cpuLoad = new float[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		cpuOnline = null;
		cpuFreq = null;
		onlineFiles = null;
		freqFiles = null;
		
		logBuilder = new StringBuilder();
		
		cpuCount = 1;
		cpuCount = MKSysMonService.countCpus();
		
		service.logger.info("MKSyysMonService", "Detected CPU's "+cpuCount);
		
		// The files must be open first, because readUsage indexes onlineFiles, freqFiles,
		// cpuOnline and cpuFreq.
		openCpuFiles();
		readUsage();
	} // konstruktor
	
	/**
	 * Načte stav a frekvenci jader ze /sys/ a zatížení jader z /proc/stat.
	 */
	private void readUsage() {
		for (int i = 0; i < cpuCount; i++) {
			try {
				if (onlineFiles[i] != null) {
					onlineFiles[i].seek(0);
					// pokud neexistuje soubor Online pak neni informace o stavu jadra
					// ale pokud existuje tak buď je nebo není.
					try {
						// Core 0 is always online without reading its file. Other cores are online
						// only if the first line is exactly "1", and a failed read counts as
						// offline.
						if (i == 0) {
							cpuOnline[i] = true;
						} else {
							cpuOnline[i] = onlineFiles[i].readLine().equals("1");
						}
					} catch (Exception ex) {
						cpuOnline[i] = false;
					}
				} else {
					// With no online file, core 0 stays online and other cores keep their previous
					// flag, which is false after openCpuFiles.
					if (i == 0) {
						cpuOnline[i] = true;
					}
				}
				if (freqFiles[i] != null && cpuOnline[i]) {
					freqFiles[i].seek(0);
					try {
						// scaling_cur_freq is in kHz, so 1512000 becomes 1512 MHz. -1 marks an
						// unknown frequency or an offline core.
						cpuFreq[i] = (int)(Integer.valueOf(freqFiles[i].readLine())/1000F);
					} catch (Exception ex) {
						cpuFreq[i] = -1;
					}
				} else {
					cpuFreq[i] = -1;
				}
			} catch (Exception ex) {
				// Any other error ends the /sys loop, and the remaining cores keep their earlier
				// values.
				try {
					service.logger.fatal("MKSyysMonService", "readUsage::Problem with reading /sys...");
				} catch (Exception ex2) {
					service.logger.fatal("MKSyysMonService", "readUsage::Error: "+ex2.getMessage());
					return;
				}
				break;
			}
		} // for

		BufferedReader reader = null;
		try {
			reader = new BufferedReader( new InputStreamReader(new FileInputStream("/proc/stat")), 1000 );
			// prvni radek je souhrn za vsechna jadra
			reader.readLine();
			for (int i = 0; i < cpuCount; i++) {
				// Per-core lines are single-space separated: "cpuN user nice system idle ...".
				// Fields 1 to 4 are used.
				String[] curCPU = reader.readLine().split(" ");
				// The loop stops at the first line that is not a cpu line, and later cores keep
				// their previous load.
				if (!curCPU[0].startsWith("cpu")) {
					cpuLoad[i] = -1F;
					break;
				}
				// The kernel leaves offline cores out of the list, so the core number comes from
				// the line's own name: after "cpu1" the next line may be "cpu3".
				i = Integer.parseInt(curCPU[0].substring(3));
				long user = Long.parseLong(curCPU[1]);
				long nice = Long.parseLong(curCPU[2]);
				long system = Long.parseLong(curCPU[3]);
				long idle = Long.parseLong(curCPU[4]);
				user += nice + system;
				// Load is the busy delta over the busy+idle delta. Busy 1000→1030 and idle
				// 5000→5070 give 30*100/100 = 30%. With both deltas 0, the float division gives
				// NaN.
				cpuLoad[i] = (user - cpuTotals[i]) * 100F / (user - cpuTotals[i] + idle - cpuIdles[i]);
				cpuTotals[i] = user;
				cpuIdles[i] = idle;
			}
		} catch (IOException ex) {
			service.logger.fatal("MKSyysMonService", "readUsage::Error: " + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			service.logger.fatal("MKSyysMonService", "readUsage::Error: "+ex.getMessage());
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (IOException ex) {
			}
		}
	} // readUsage
    
    /**
     * Metoda, která otevře soubory v /sys/ pro čtení stavu a frekvence jader.
     * Při chybě zapsání informace do log souboru.
     */
    final synchronized void openCpuFiles() {
    	// Fresh arrays of cpuCount length replace the old ones. Until readUsage runs, only core 0
    	// is marked online.
    	cpuOnline = new boolean[cpuCount];
    	cpuOnline[0] = true;
    	cpuFreq = new int[cpuCount];
    	onlineFiles = new RandomAccessFile[cpuCount];
		freqFiles = new RandomAccessFile[cpuCount];
		if (cpuCount > 0) {
			try {
				onlineFiles = new RandomAccessFile[cpuCount];
				freqFiles = new RandomAccessFile[cpuCount];
				for (int i = 0; i < cpuCount; i++) {
					try {
						// A file that cannot be opened leaves a null slot, which readUsage treats
						// as "no information".
						onlineFiles[i] = new RandomAccessFile( "/sys/devices/system/cpu/cpu" + i + "/online", "r" );
					} catch (Exception ex) {
						service.logger.fatal("MKSyysMonService", "CPULoad::raf_on[" + i + "] failed");
					}
					try {
						freqFiles[i] = new RandomAccessFile( "/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq", "r" );
					} catch (Exception ex) {
						service.logger.fatal("MKSyysMonService", "CPULoad::raf_freq[" + i + "] failed");
					}
				}
			} catch (Exception ex) {
				service.logger.fatal("MKSyysMonService", "CPULoad::Problem with reading /sys...");
			}
		} // if cpuCount>0
    } // openCpuFiles
    
	/**
	 * Metoda pro zjištění zatížení procesoru.
	 * Načte aktuální hodnoty a vrátí zatížení prvního jádra.
	 * @return Vrací float číslo 0.0-100.0
	 */
	public final float getCpuLoad() {
		// Each call rereads load, online state and frequency for all cores, but returns only core
		// 0.
		readUsage();
		return cpuLoad[0];
	}
	
} // class
