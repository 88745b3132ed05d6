/*
 * The Application subclass keeps a static reference to itself and registers six typefaces by
 * index. It also builds the list of installed app entries once, caching it under "appInfos"
 * through a lock.
 */
package com.belrovel.cellularline.nfcgenius;

import com.belrovel.android.baseapp.BaseApplication;

import java.util.List;

import unnamed.AppEntry;
import unnamed.PackageHelper;

public class App extends BaseApplication {
	/**
	 * Returns null before onCreate runs and after onTerminate.
	 */
	public static App getInstance() {
		return instance;
	}	
	private static App instance;
	
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public final void onTerminate() {
		super.onTerminate();
		instance = null;
	}

	@Override
	protected void registerTypefaces() {
		// Indices 0 to 5 pair each font asset path with a slot for loadTypeface.
		loadTypeface(0, "fonts/aller_typo_rg.ttf");
		loadTypeface(1, "fonts/aller_typo_rg_bd.ttf");
		loadTypeface(2, "fonts/aller_typo_rg_it.ttf");
		loadTypeface(3, "fonts/aller_typo_rg_bdit.ttf");
		loadTypeface(4, "fonts/aller_typo_lt.ttf");
		loadTypeface(5, "fonts/aller_typo_lt_it.ttf");
	}
	
	/**
	 * Serialises loadAppEntries so that concurrent first calls build the package list only once.
	 */
	private final Object appInfosLock = new Object();
	@SuppressWarnings("unchecked")
	public List<AppEntry> loadAppEntries() {
		synchronized (appInfosLock) {
			List<AppEntry> result = (List<AppEntry>)getSharedValue("appInfos");
			if (result == null) {
				result = PackageHelper.listPackages(this);
				putSharedValue("appInfos", result);
			}
			return result;
		}
	}
}
