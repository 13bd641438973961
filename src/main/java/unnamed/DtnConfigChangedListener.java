/*
 * Parses a JSON configuration string passed to onConfigChanged and writes the results into the
 * DtnConfig held in the public config field, then calls the subclass hook onConfigParsed. Parsing
 * runs through fixed sections in order: blacklist, quic, http2, h5, download, log, third, shadow,
 * ccdn, downgrade, and then flat top-level switches. Each section fills fresh local variables and
 * collections, and config is written in one block only after every section has been read.
 * Subclasses supply getKey and onConfigParsed, and the config field must be assigned before the
 * first change arrives. preconnect is a separate entry point that hands a fixed host list to
 * Dtn2Preconnector and does not read config.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.utils.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses choose the key they listen for and react once a new config has been applied; this
 * class only parses the value and stores the results.
 */
public abstract class DtnConfigChangedListener implements ConfigChangedListener {
	
	private static final String TAG = "DtnConfigChangedListener";
	
	/**
	 * Receives every parsed value but is never created here, so a subclass or caller must assign
	 * it before onConfigChanged runs. If it is still null, the first field write below throws
	 * NullPointerException, the catch block catches it, and the update is dropped.
	 */
	public DtnConfig config;    
    /**
     * Starts true and is cleared after any update that gets past the empty check, whether parsing
     * succeeds or fails. An empty value returns early and leaves it unchanged. It is still true
     * while onConfigParsed runs.
     */
    public boolean pendingUpdate = true;

    
    /**
     * Called only after a successful parse and after every config field has been written, so an
     * override can read the complete new config. It is not called when the value is empty or when
     * parsing throws.
     */
    public abstract void onConfigParsed();
    
    /**
     * Key this listener is registered under; onConfigChanged uses its own key argument only in log
     * messages.
     */
    @Override
    public abstract String getKey();
    
    
    /**
     * Parses everything into locals first and assigns config only at the end. A malformed value,
     * or a throw in any section, therefore leaves the previous config fully in place instead of
     * half-updated.
     */
    @Override
	public void onConfigChanged(String key, String value) {
    	// A null or empty value is skipped with a debug log: config is untouched, onConfigParsed
    	// is not called and pendingUpdate is not cleared.
    	if (TextUtils.isEmpty(value)) {
    		LogUtil.debug(TAG, "Key:" + key + ", value is empty");
    		return;
    	}
    	// Set to false only in the catch block; it decides below whether onConfigParsed runs.
    	boolean configChanged = true;
		try {
			// Throws JSONException when value is not a JSON object, for example "[1]" or "abc".
			// Control then jumps to the catch block before any config field has changed.
			JSONObject data = new JSONObject(value);
			
			// The raw switch string is kept in config.dtnSwitch next to the boolean derived from
			// it. A missing key falls back to "0".
			String dtnSwitch = data.optString("dtn_switch", "0");
			// Every on/off setting in this method follows this pattern: read a string with a
			// default, then pass it to a.f with the global context and store the boolean result.
			boolean enabled = a.f(GlobalContext.getContext(), dtnSwitch);
			
			// blacklist
			JSONObject jsonBlacklist = data.optJSONObject("blacklist");
			// These lists start empty and stay empty when "blacklist" or any of its arrays is
			// missing. Empty strings are skipped, but duplicates are kept in array order.
			List<String> hostBlacklist = new ArrayList<>();
			List<String> pathPrefixBlacklist = new ArrayList<>();
			List<String> pathSuffixBlacklist = new ArrayList<>();
			if (jsonBlacklist != null) {
				// optJSONArray returns null when the key is absent or holds a non-array, such as
				// "host":"a.com". A wrongly typed entry is therefore ignored instead of failing
				// the whole parse.
				JSONArray jsonArray = jsonBlacklist.optJSONArray("host");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String hostStr = jsonArray.optString(i);
						if (!TextUtils.isEmpty(hostStr)) {
							hostBlacklist.add(hostStr);
						}
					}
				}
				jsonArray = jsonBlacklist.optJSONArray("path_prefix");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String pathStr = jsonArray.optString(i);
						if (!TextUtils.isEmpty(pathStr)) {
							pathPrefixBlacklist.add(pathStr);
						}
					}
				}
				jsonArray = jsonBlacklist.optJSONArray("path_suffix");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String pathStr = jsonArray.optString(i);
						if (!TextUtils.isEmpty(pathStr)) {
							pathSuffixBlacklist.add(pathStr);
						}
					}
				}
			}
			
			// quic
			boolean quicEnabled = false;
			// These defaults apply only when the "quic" object is absent. For example,
			// quic0RttEnable, udpGro, channelSelect and dtnSos are true here, but inside the
			// object a missing key instead sends a default string through a.f.
			Map<String, Boolean> quicSupport = new HashMap<>();
			List<String> quicOnly = new ArrayList<>();
			Map<String, String> tranUrl = new HashMap<>();
			boolean quic0RttEnable = true;
			boolean udpGro = true;
			boolean channelSelect = true;
			boolean dtnSos = true;
			boolean ccdnPpushClose = false;
			// Stays -1 both when "quic" is absent and when its "mode" is missing. optInt also
			// gives -1 for a non-numeric value such as "fast", while a numeric string like "2"
			// becomes 2.
			int quicMode = -1;
			Map<String, Boolean> quicPathPrefix = new HashMap<>();
			Map<String, Boolean> quicPathSuffix = new HashMap<>();
			Map<String, Boolean> quicBiz = new HashMap<>();
			Map<String, Boolean> quicBizWildcard = new HashMap<>();
			List<String> quicBlackBizs = new ArrayList<>();
			
			JSONObject jsonQuic = data.optJSONObject("quic");
			if (jsonQuic != null) {
				String quicSwitch = jsonQuic.optString("quic_switch", "0");
				quicEnabled = a.f(GlobalContext.getContext(), quicSwitch);
				
				String ppushClose = jsonQuic.optString("ccdn_ppush_close", "0");
				ccdnPpushClose = a.f(GlobalContext.getContext(), ppushClose);
				
				// Each map-valued entry follows the same rule: every non-empty key with a
				// non-empty string value becomes one entry, whose Boolean comes from a.f on that
				// value. For example, {"a.com":"1","":"1","b.com":""} yields a single entry,
				// "a.com".
				JSONObject jsonSupport = jsonQuic.optJSONObject("quic_support");
				if (jsonSupport != null) {
					Iterator<String> it = jsonSupport.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							// optString turns non-string JSON values into text, so a numeric value
							// 1 is passed on as "1".
							String v = jsonSupport.optString(k);
							if (!TextUtils.isEmpty(v)) {
								quicSupport.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				JSONArray jsonArray = jsonQuic.optJSONArray("quic_only");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String hostStr = jsonArray.optString(i);
						if (!TextUtils.isEmpty(hostStr)) {
							quicOnly.add(hostStr);
						}
					}
				}
				
				// Unlike the other maps, tran_url values are stored as plain strings without going
				// through a.f.
				JSONObject jsonVipDomain = jsonQuic.optJSONObject("tran_url");
				if (jsonVipDomain != null) {
					Iterator<String> it = jsonVipDomain.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonVipDomain.optString(k);
							if (!TextUtils.isEmpty(v)) {
								tranUrl.put(k, v);
							}
						}
					}
				}
				
				// These four switches default to "64,64,64" rather than the "0" used for
				// quic_switch and ccdn_ppush_close. Changing a default string changes what is
				// stored when the key is missing.
				String switchStr = jsonQuic.optString("quic_0_rtt_enable", "64,64,64");
				quic0RttEnable = a.f(GlobalContext.getContext(), switchStr);
				
				switchStr = jsonQuic.optString("d_quic_udp_gro", "64,64,64");
				udpGro = a.f(GlobalContext.getContext(), switchStr);
				
				switchStr = jsonQuic.optString("channel_select", "64,64,64");
				channelSelect = a.f(GlobalContext.getContext(), switchStr);
				
				switchStr = jsonQuic.optString("dtn_sos", "64,64,64");
				dtnSos = a.f(GlobalContext.getContext(), switchStr);
				
				// optInt on the nested object follows the same rules as above: a missing or
				// non-numeric mode keeps -1.
				quicMode = jsonQuic.optInt("mode", -1);
				
				JSONObject jsonPathPrefix = jsonQuic.optJSONObject("path_prefix");
				if (jsonPathPrefix != null) {
					Iterator<String> it = jsonPathPrefix.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonPathPrefix.optString(k);
							if (!TextUtils.isEmpty(v)) {
								quicPathPrefix.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				JSONObject jsonPathSuffix = jsonQuic.optJSONObject("path_suffix");
				if (jsonPathSuffix != null) {
					Iterator<String> it = jsonPathSuffix.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonPathSuffix.optString(k);
							if (!TextUtils.isEmpty(v)) {
								quicPathSuffix.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				// biz keys are split across two maps. A key that ends in "*" and is not "*" itself
				// loses the trailing star and goes to quicBizWildcard; any other key goes to
				// quicBiz. For example, "pay*" stores "pay" in the wildcard map, while "pay" and
				// "*" both land in the exact map.
				JSONObject jsonBiz = jsonQuic.optJSONObject("biz");
				if (jsonBiz != null) {
					Iterator<String> it = jsonBiz.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonBiz.optString(k);
							if (!TextUtils.isEmpty(v)) {
								// "*" on its own is excluded so it stays a full key in the exact
								// map. "**" passes this test and is stored as "*" in the wildcard
								// map. "pay*" and "pay" can coexist because they go to different
								// maps.
								if (!TextUtils.equals(k, "*") && k.endsWith("*")) {
									k = k.substring(0, k.length() - 1);
									quicBizWildcard.put(k, a.f(GlobalContext.getContext(), v));
								} else {
									quicBiz.put(k, a.f(GlobalContext.getContext(), v));
								}
							}
						}
					}
				}
				
				// Reuses the jsonArray variable from quic_only. Entries form a plain list in which
				// empty strings are dropped and duplicates are kept.
				jsonArray = jsonQuic.optJSONArray("blackbizs");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String bizStr = jsonArray.optString(i);
						if (!TextUtils.isEmpty(bizStr)) {
							quicBlackBizs.add(bizStr);
						}
					}
				}
				
			}
            
			// http/2
			Map<String, Boolean> h2Support = new HashMap<>();
			
			// Only h2_support is read from the http2 section, so a missing section or key leaves
			// h2Support empty.
			JSONObject jsonH2 = data.optJSONObject("http2");
			if (jsonH2 != null) {
				JSONObject jsonSupport = jsonH2.optJSONObject("h2_support");
				if (jsonSupport != null) {
					Iterator<String> it = jsonSupport.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonSupport.optString(k);
							if (!TextUtils.isEmpty(v)) {
								h2Support.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
			}
			
			// h5
			int h5Mode = 0;
			// h5Mode stays 0 both when the section is absent and when its "mode" is missing or
			// non-numeric.
			Map<String, Boolean> h5Host = new HashMap<>();
			Map<String, Boolean> h5PathPrefix = new HashMap<>();
			Map<String, Boolean> h5PathSuffix = new HashMap<>();
			Map<String, Boolean> h5Biz = new HashMap<>();
			Map<String, Boolean> h5BizWildcard = new HashMap<>();
			
			// The h5, download and log sections repeat the quic host, path and biz pattern,
			// including the trailing-star split for biz keys. Each section fills its own maps, so
			// the same host or biz can carry a different switch per section.
			JSONObject jsonH5 = data.optJSONObject("h5");
			if (jsonH5 != null) {
				h5Mode = jsonH5.optInt("mode", 0);
				
				JSONObject jsonHost = jsonH5.optJSONObject("host");
				if (jsonHost != null) {
					Iterator<String> it = jsonHost.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonHost.optString(k);
							if (!TextUtils.isEmpty(v)) {
								h5Host.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				JSONObject jsonPathPrefix = jsonH5.optJSONObject("path_prefix");
				if (jsonPathPrefix != null) {
					Iterator<String> it = jsonPathPrefix.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonPathPrefix.optString(k);
							if (!TextUtils.isEmpty(v)) {
								h5PathPrefix.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				JSONObject jsonPathSuffix = jsonH5.optJSONObject("path_suffix");
				if (jsonPathSuffix != null) {
					Iterator<String> it = jsonPathSuffix.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonPathSuffix.optString(k);
							if (!TextUtils.isEmpty(v)) {
								h5PathSuffix.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				JSONObject jsonBiz = jsonH5.optJSONObject("biz");
				if (jsonBiz != null) {
					Iterator<String> it = jsonBiz.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonBiz.optString(k);
							if (!TextUtils.isEmpty(v)) {
								if (!TextUtils.equals(k, "*") && k.endsWith("*")) {
									k = k.substring(0, k.length() - 1);
									h5BizWildcard.put(k, a.f(GlobalContext.getContext(), v));
								} else {
									h5Biz.put(k, a.f(GlobalContext.getContext(), v));
								}
							}
						}
					}
				}
			}
			
			// download
			int downloadMode = 0;
			// Same layout as h5: download mode defaults to 0, and each map stays empty when its
			// object is missing.
			Map<String, Boolean> downloadHost = new HashMap<>();
			Map<String, Boolean> downloadPathPrefix = new HashMap<>();
			Map<String, Boolean> downloadPathSuffix = new HashMap<>();
			Map<String, Boolean> downloadBiz = new HashMap<>();
			Map<String, Boolean> downloadBizWildcard = new HashMap<>();
			
			JSONObject jsonDownload = data.optJSONObject("download");
			if (jsonDownload != null) {
				downloadMode = jsonDownload.optInt("mode", 0);
				
				JSONObject jsonHost = jsonDownload.optJSONObject("host");
				if (jsonHost != null) {
					Iterator<String> it = jsonHost.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonHost.optString(k);
							if (!TextUtils.isEmpty(v)) {
								downloadHost.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				JSONObject jsonPathPrefix = jsonDownload.optJSONObject("path_prefix");
				if (jsonPathPrefix != null) {
					Iterator<String> it = jsonPathPrefix.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonPathPrefix.optString(k);
							if (!TextUtils.isEmpty(v)) {
								downloadPathPrefix.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				JSONObject jsonPathSuffix = jsonDownload.optJSONObject("path_suffix");
				if (jsonPathSuffix != null) {
					Iterator<String> it = jsonPathSuffix.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonPathSuffix.optString(k);
							if (!TextUtils.isEmpty(v)) {
								downloadPathSuffix.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				JSONObject jsonBiz = jsonDownload.optJSONObject("biz");
				if (jsonBiz != null) {
					Iterator<String> it = jsonBiz.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonBiz.optString(k);
							if (!TextUtils.isEmpty(v)) {
								if (!TextUtils.equals(k, "*") && k.endsWith("*")) {
									k = k.substring(0, k.length() - 1);
									downloadBizWildcard.put(k, a.f(GlobalContext.getContext(), v));
								} else {
									downloadBiz.put(k, a.f(GlobalContext.getContext(), v));
								}
							}
						}
					}
				}
			}
			
			// log
			Map<String, Boolean> logHost = new HashMap<>();
			// The log section has no mode and no path maps; it reads only host, biz with the
			// wildcard split, and a blackbizs list.
			Map<String, Boolean> logBiz = new HashMap<>();
			Map<String, Boolean> logBizWildcard = new HashMap<>();
			List<String> logBlackBizs = new ArrayList<>();
			
			JSONObject jsonLog = data.optJSONObject("log");
			if (jsonLog != null) {
				JSONObject jsonHost = jsonLog.optJSONObject("host");
				if (jsonHost != null) {
					Iterator<String> it = jsonHost.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonHost.optString(k);
							if (!TextUtils.isEmpty(v)) {
								logHost.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				JSONObject jsonBiz = jsonLog.optJSONObject("biz");
				if (jsonBiz != null) {
					Iterator<String> it = jsonBiz.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonBiz.optString(k);
							if (!TextUtils.isEmpty(v)) {
								if (!TextUtils.equals(k, "*") && k.endsWith("*")) {
									k = k.substring(0, k.length() - 1);
									logBizWildcard.put(k, a.f(GlobalContext.getContext(), v));
								} else {
									logBiz.put(k, a.f(GlobalContext.getContext(), v));
								}
							}
						}
					}
				}
				
				JSONArray jsonArray = jsonLog.optJSONArray("blackbizs");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String bizStr = jsonArray.optString(i);
						if (!TextUtils.isEmpty(bizStr)) {
							logBlackBizs.add(bizStr);
						}
					}
				}
			}
			
			// third
			String thirdProtocol = "h1";
			// When the "third" section is absent, the protocol stays "h1", every list and map
			// stays empty, and jsAllow stays false.
			List<String> h1Hosts = new ArrayList<>();
			List<String> h12Hosts = new ArrayList<>();
			List<String> h123Hosts = new ArrayList<>();
			List<String> blackHosts = new ArrayList<>();
			Map<String, Boolean> appIdMap = new HashMap<>();
			List<String> hosts = new ArrayList<>();
			Map<String, Boolean> happIdMap = new HashMap<>();
			List<String> saveTicketHosts = new ArrayList<>();
			List<String> saveTicketDotPaths = new ArrayList<>();
			boolean jsAllow = false;
			
			JSONObject jsonThird = data.optJSONObject("third");
			if (jsonThird != null) {
				// The protocol string is stored as given. It is not checked against the h1, h12 or
				// h123 array names.
				thirdProtocol = jsonThird.optString("protocol", "h1");
				
				JSONArray jsonArray = jsonThird.optJSONArray("h1");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String h1Host = jsonArray.optString(i);
						if (!TextUtils.isEmpty(h1Host)) {
							h1Hosts.add(h1Host);
						}
					}
				}
				
				jsonArray = jsonThird.optJSONArray("h12");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String h12Host = jsonArray.optString(i);
						if (!TextUtils.isEmpty(h12Host)) {
							h12Hosts.add(h12Host);
						}
					}
				}
				
				jsonArray = jsonThird.optJSONArray("h123");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String h123Host = jsonArray.optString(i);
						if (!TextUtils.isEmpty(h123Host)) {
							h123Hosts.add(h123Host);
						}
					}
				}
				
				jsonArray = jsonThird.optJSONArray("black_host");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String host = jsonArray.optString(i);
						if (!TextUtils.isEmpty(host)) {
							blackHosts.add(host);
						}
					}
				}
				
				JSONObject jsonObject = jsonThird.optJSONObject("appid");
				if (jsonObject != null) {
					Iterator<String> it = jsonObject.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonObject.optString(k);
							if (!TextUtils.isEmpty(v)) {
								appIdMap.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				jsonArray = jsonThird.optJSONArray("hosts");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String host = jsonArray.optString(i);
						if (!TextUtils.isEmpty(host)) {
							hosts.add(host);
						}
					}
				}
				
				jsonObject = jsonThird.optJSONObject("happid");
				if (jsonObject != null) {
					Iterator<String> it = jsonObject.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonObject.optString(k);
							if (!TextUtils.isEmpty(v)) {
								happIdMap.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
				
				// Each save_ticket entry is routed by its first character. For example,
				// ".example.com" goes to saveTicketDotPaths and "api.example.com" goes to
				// saveTicketHosts; empty entries are skipped.
				jsonArray = jsonThird.optJSONArray("save_ticket");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String str = jsonArray.optString(i);
						if (!TextUtils.isEmpty(str)) {
							if (str.startsWith(".")) {
								saveTicketDotPaths.add(str);
							} else {
								saveTicketHosts.add(str);
							}
						}
					}
				}
				
				String jsAllowStr = jsonThird.optString("js_allow", "0");
				jsAllow = a.f(GlobalContext.getContext(), jsAllowStr);
			}			
			
			// shadow
			int shadowTimesPerHour = 0;
			// shadowTimesPerHour stays 0 when "shadow" or its "times_per_hour" is missing or
			// non-numeric.
			Map<String, Boolean> shadowHost = new HashMap<>();
			
			JSONObject jsonShadow = data.optJSONObject("shadow");
			if (jsonShadow != null) {
				shadowTimesPerHour = jsonShadow.optInt("times_per_hour", 0);
				
				JSONObject jsonHost = jsonShadow.optJSONObject("host");
				if (jsonHost != null) {
					Iterator<String> it = jsonHost.keys();
					while (it.hasNext()) {
						String k = it.next();
						if (!TextUtils.isEmpty(k)) {
							String v = jsonHost.optString(k);
							if (!TextUtils.isEmpty(v)) {
								shadowHost.put(k, a.f(GlobalContext.getContext(), v));
							}
						}
					}
				}
			}
			
			// ccdn
			Map<String, Boolean> ccdnHost = new HashMap<>();
			
			// Unlike the other sections, ccdn has no nested "host" object: every key of the ccdn
			// object itself is treated as a map key.
			JSONObject jsonCcdn = data.optJSONObject("ccdn");
			if (jsonCcdn != null) {
				Iterator<String> it = jsonCcdn.keys();
				while (it.hasNext()) {
					String k = it.next();
					if (!TextUtils.isEmpty(k)) {
						String v = jsonCcdn.optString(k);
						if (!TextUtils.isEmpty(v)) {
							ccdnHost.put(k, a.f(GlobalContext.getContext(), v));
						}
					}
				}
			}
			
			// downgrade
			boolean downgradeSwitch = false;
			int downgradeMaxErrCount = 0;
			
			// A missing "downgrade" section leaves the switch false and the count 0. Inside the
			// section, "max_err_count" also defaults to 0.
			JSONObject jsonDowngrade = data.optJSONObject("downgrade");
			if (jsonDowngrade != null) {
				String downgradeSwitchStr = jsonDowngrade.optString("switch", "0");
				downgradeSwitch = a.f(GlobalContext.getContext(), downgradeSwitchStr);
				downgradeMaxErrCount = jsonDowngrade.optInt("max_err_count", 0);
			}
			
			// perf_not_sampling
			String perfNotSamplingStr = data.optString("perf_not_sampling", "0");
			boolean perfNotSampling = a.f(GlobalContext.getContext(), perfNotSamplingStr);
		    
		    // group
		    String group = data.optString("group");
		    
		    // raise_thread_priority
		    String raiseThreadPriorityStr = data.optString("raise_thread_priority", "0");
		    // The flat top-level switches below follow the same read-then-a.f pattern, with
		    // defaults of "0", "64" or "64,64,64" depending on the key. start_timeout is read
		    // directly as an int, and becomes 7000 when absent or non-numeric.
		    boolean raiseThreadPriority = a.f(GlobalContext.getContext(), raiseThreadPriorityStr);
		    
		    // preconnection_when_init
		    String preconnectionWhenInitStr = data.optString("preconnection_when_init", "0");
		    boolean preconnectionWhenInit = a.f(GlobalContext.getContext(), preconnectionWhenInitStr);
		    
		    // preconnection
		    String preconnectionStr = data.optString("preconnection", "0");
		    boolean preconnection = a.f(GlobalContext.getContext(), preconnectionStr);
		    
		    // print_info_log
		    String printInfoLogStr = data.optString("print_info_log", "64,64,64");
		    boolean printInfoLog = a.f(GlobalContext.getContext(), printInfoLogStr);
		    
		    // start_timeout
		    int startTimeout = data.optInt("start_timeout", 7000);
		    
		    // dtn_use_net_source
		    String dtnUseNetSourceStr = data.optString("dtn_use_net_source", "64,64,64");
		    boolean dtnUseNetSource = a.f(GlobalContext.getContext(), dtnUseNetSourceStr);
		    
		    // dtn_more_main_ip
		    String dtnMoreMainIpStr = data.optString("dtn_more_main_ip", "0");
		    boolean dtnMoreMainIp = a.f(GlobalContext.getContext(), dtnMoreMainIpStr);
		    
		    // dtn_clean_ipv6
		    String dtnCleanIpv6Str = data.optString("dtn_clean_ipv6", "0");
		    boolean dtnCleanIpv6 = a.f(GlobalContext.getContext(), dtnCleanIpv6Str);
		    
		    // dtn_ldns_filter
		    String dtnLdnsFilterStr = data.optString("dtn_ldns_filter", "64");
		    boolean dtnLdnsFilter = a.f(GlobalContext.getContext(), dtnLdnsFilterStr);
		    
            // dtn_enable_tlsv1_3
		    String dtnEnableTlsv13Str = data.optString("dtn_enable_tlsv1_3", "0");
		    boolean dtnEnableTlsv13 = a.f(GlobalContext.getContext(), dtnEnableTlsv13Str);
		    
		    // dtn_tlsv1_3_0rtt
		    String dtnTlsv13ZeroRttStr = data.optString("dtn_tlsv1_3_0rtt", "0");
		    boolean dtnTlsv13ZeroRtt = a.f(GlobalContext.getContext(), dtnTlsv13ZeroRttStr);
		    
		    // dtn_disable_quic_record
		    String dtnDisableQuicRecordStr = data.optString("dtn_disable_quic_record", "64,64,64");
		    boolean dtnDisableQuicRecord = a.f(GlobalContext.getContext(), dtnDisableQuicRecordStr);
		    
		    // dtn_enable_range
		    String dtnEnableRangeStr = data.optString("dtn_enable_range", "0");
		    boolean dtnEnableRange = a.f(GlobalContext.getContext(), dtnEnableRangeStr);
		    
		    // dtn_ignore_unknown_ssid
		    String dtnIgnoreUnknownSsidStr = data.optString("dtn_ignore_unknown_ssid", "0");
		    boolean dtnIgnoreUnknownSsid = a.f(GlobalContext.getContext(), dtnIgnoreUnknownSsidStr);
		    
		    // dtn_report_link_perf_log
		    String dtnReportLinkPerfLogStr = data.optString("dtn_report_link_perf_log", "0");
		    boolean dtnReportLinkPerfLog = a.f(GlobalContext.getContext(), dtnReportLinkPerfLogStr);
		    
		    // system_cert_verify
			String systemCertVerifyStr = data.optString("system_cert_verify", "0");
			boolean systemCertVerify = a.f(GlobalContext.getContext(), systemCertVerifyStr);
			
		    // dtn_enable_gm_ca
		    String dtnEnableGmCaStr = data.optString("dtn_enable_gm_ca", "0");
		    boolean dtnEnableGmCa = a.f(GlobalContext.getContext(), dtnEnableGmCaStr);
		    
		    // stay_connections
		    String stayConnectionsStr = data.optString("stay_connections", "64");
		    boolean stayConnections = a.f(GlobalContext.getContext(), stayConnectionsStr);
		    
		    // dtn_gm_host_list
		    String dtnGmHostList = data.optString("dtn_gm_host_list");

		    // netchange_optim
		    String netchangeOptimStr = data.optString("netchange_optim", "0");
			// dtn_gm_host_list, read above, is stored as raw text, which is "" when absent,
			// without being split into hosts.
			boolean netchangeOptim = a.f(GlobalContext.getContext(), netchangeOptimStr);
		    
			// Writes begin only after every section has parsed, so a parse error can no longer
			// leave config partly updated. Each collection field receives a new object, which
			// replaces the previous contents instead of merging with them. Anyone still holding an
			// old collection keeps the old values.
			config.enabled = enabled;
			config.dtnSwitch = dtnSwitch;
			
			config.hostBlacklist = hostBlacklist;
			config.pathPrefixBlacklist = pathPrefixBlacklist;
			config.pathSuffixBlacklist = pathSuffixBlacklist;
			
			config.quicEnabled = quicEnabled;
			config.ccdnPpushClose = ccdnPpushClose;
			config.quicSupport = quicSupport;
			config.quicOnly = quicOnly;
			config.tranUrl = tranUrl;
			config.quic0RttEnable = quic0RttEnable;
			config.udpGro = udpGro;
			config.channelSelect = channelSelect;
			config.dtnSos = dtnSos;
			config.quicMode = quicMode;
			config.quicPathPrefix = quicPathPrefix;
			config.quicPathSuffix = quicPathSuffix;
			config.quicBiz = quicBiz;
			config.quicBizWildcard = quicBizWildcard;
			config.quicBlackBizs = quicBlackBizs;
			
			config.h2Support = h2Support;
			
			config.h5Mode = h5Mode;
			config.h5Host = h5Host;
			config.h5PathPrefix = h5PathPrefix;
			config.h5PathSuffix = h5PathSuffix;
			config.h5Biz = h5Biz;
			config.h5BizWildcard = h5BizWildcard;
			
			config.downloadMode = downloadMode;
			config.downloadHost = downloadHost;
			config.downloadPathPrefix = downloadPathPrefix;
			config.downloadPathSuffix = downloadPathSuffix;
			config.downloadBiz = downloadBiz;
			config.downloadBizWildcard = downloadBizWildcard;
			
			config.logHost = logHost;
			config.logBiz = logBiz;
			config.logBizWildcard = logBizWildcard;
			config.logBlackBizs = logBlackBizs;
			
			config.thirdProtocol = thirdProtocol;
			config.h1Hosts = h1Hosts;
			config.h12Hosts = h12Hosts;
			config.h123Hosts = h123Hosts;
			config.appIdMap = appIdMap;
			config.blackHosts = blackHosts;
			config.hosts = hosts;
			config.happIdMap = happIdMap;
			// Both save_ticket lists are assigned together, so the host/dot-path split made during
			// parsing is preserved.
			config.saveTicketDotPaths = saveTicketDotPaths;
			config.saveTicketHosts = saveTicketHosts;
			config.jsAllow = jsAllow;
			
			config.shadowTimesPerHour = shadowTimesPerHour;
			config.shadowHost = shadowHost;
			
			config.ccdnHost = ccdnHost;

			config.downgradeSwitch = downgradeSwitch;
			config.downgradeMaxErrCount = downgradeMaxErrCount;
			config.perfNotSampling = perfNotSampling;
			config.group = group;
			config.raiseThreadPriority = raiseThreadPriority;
			config.preconnectionWhenInit = preconnectionWhenInit;
			config.preconnection = preconnection;
			config.printInfoLog = printInfoLog;
			// startTimeout is copied exactly as read, so a negative or zero value from the JSON is
			// passed through unchanged.
			config.startTimeout = startTimeout;
			
			config.dtnUseNetSource = dtnUseNetSource;
			config.dtnMoreMainIp = dtnMoreMainIp;
			config.dtnCleanIpv6 = dtnCleanIpv6;
			config.dtnLdnsFilter = dtnLdnsFilter;
			config.dtnEnableTlsv13 = dtnEnableTlsv13;
			config.dtnTlsv13ZeroRtt = dtnTlsv13ZeroRtt;
			config.dtnDisableQuicRecord = dtnDisableQuicRecord;
			config.dtnEnableRange = dtnEnableRange;
			config.dtnIgnoreUnknownSsid = dtnIgnoreUnknownSsid;
			config.dtnReportLinkPerfLog = dtnReportLinkPerfLog;
			config.systemCertVerify = systemCertVerify;
			config.dtnEnableGmCa = dtnEnableGmCa;
			config.dtnGmHostList = dtnGmHostList;
			config.stayConnections = stayConnections;
			config.netchangeOptim = netchangeOptim;
		} catch (Throwable t) {
			// Any Throwable lands here, including a JSONException from bad input and a
			// NullPointerException from an unset config. The full key and raw value are logged
			// with the error.
			configChanged = false;
			LogUtil.error(TAG, "parse config failed, key: " + key + ", value:" + value, t);
		}
		
		// A failed parse still clears pendingUpdate but skips onConfigParsed, so the subclass
		// never sees a rejected value.
		if (!configChanged) {
			pendingUpdate = false;
			return;
		}
		
		// Runs before pendingUpdate is cleared, so code inside onConfigParsed still sees it as
		// true.
		onConfigParsed();
		pendingUpdate = false;
	}
    
    
    /**
     * Builds one PreconnectTarget per entry in the fixed host array, each with true as its first
     * argument. It passes them, together with the caller's flag, to
     * Dtn2Preconnector.startPreconnect, and reads nothing from config.
     */
    public void preconnect(boolean preconnection) {
        String[] hosts = {"gw.static-assets.example", "mdn.static-assets.example"};
        // The target array is sized from hosts, so adding a host to the list needs no other
        // change.
        Dtn2Preconnector.PreconnectTarget[] targets = new Dtn2Preconnector.PreconnectTarget[hosts.length];
        for (int i = 0; i < targets.length; i++) {
            targets[i] = new Dtn2Preconnector.PreconnectTarget(true, hosts[i]);
        }
        LogUtil.info(TAG, "start async dtn2 preconnect when transport init");
        Dtn2Preconnector.startPreconnect(targets, preconnection);
    }
}
