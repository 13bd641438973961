/*
 * Stand-in for mPaaS transport's DTN config (served by no registry): the values that
 * DtnConfigChangedListener parses from the config server's JSON, one field a key.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Holds the parsed settings as public fields that keep Java's defaults (false, 0 or null) until
 * something assigns them, and nothing here reads, checks or derives any of them.
 */
public class DtnConfig {
    public boolean enabled;
    public String dtnSwitch;
    public List<String> hostBlacklist;
    public List<String> pathPrefixBlacklist;
    public List<String> pathSuffixBlacklist;
    public boolean quicEnabled;
    public boolean ccdnPpushClose;
    public Map<String, Boolean> quicSupport;
    public List<String> quicOnly;
    public Map<String, String> tranUrl;
    public boolean quic0RttEnable;
    public boolean udpGro;
    public boolean channelSelect;
    public boolean dtnSos;
    public int quicMode;
    public Map<String, Boolean> quicPathPrefix;
    public Map<String, Boolean> quicPathSuffix;
    public Map<String, Boolean> quicBiz;
    public Map<String, Boolean> quicBizWildcard;
    public List<String> quicBlackBizs;
    public Map<String, Boolean> h2Support;
    public int h5Mode;
    public Map<String, Boolean> h5Host;
    public Map<String, Boolean> h5PathPrefix;
    public Map<String, Boolean> h5PathSuffix;
    public Map<String, Boolean> h5Biz;
    public Map<String, Boolean> h5BizWildcard;
    public int downloadMode;
    public Map<String, Boolean> downloadHost;
    public Map<String, Boolean> downloadPathPrefix;
    public Map<String, Boolean> downloadPathSuffix;
    public Map<String, Boolean> downloadBiz;
    public Map<String, Boolean> downloadBizWildcard;
    public Map<String, Boolean> logHost;
    public Map<String, Boolean> logBiz;
    public Map<String, Boolean> logBizWildcard;
    public List<String> logBlackBizs;
    public String thirdProtocol;
    public List<String> h1Hosts;
    public List<String> h12Hosts;
    public List<String> h123Hosts;
    public Map<String, Boolean> appIdMap;
    public List<String> blackHosts;
    public List<String> hosts;
    public Map<String, Boolean> happIdMap;
    public List<String> saveTicketDotPaths;
    public List<String> saveTicketHosts;
    public boolean jsAllow;
    public int shadowTimesPerHour;
    public Map<String, Boolean> shadowHost;
    public Map<String, Boolean> ccdnHost;
    public boolean downgradeSwitch;
    public int downgradeMaxErrCount;
    public boolean perfNotSampling;
    public String group;
    public boolean raiseThreadPriority;
    public boolean preconnectionWhenInit;
    public boolean preconnection;
    public boolean printInfoLog;
    public int startTimeout;
    public boolean dtnUseNetSource;
    public boolean dtnMoreMainIp;
    public boolean dtnCleanIpv6;
    public boolean dtnLdnsFilter;
    public boolean dtnEnableTlsv13;
    public boolean dtnTlsv13ZeroRtt;
    public boolean dtnDisableQuicRecord;
    public boolean dtnEnableRange;
    public boolean dtnIgnoreUnknownSsid;
    public boolean dtnReportLinkPerfLog;
    public boolean systemCertVerify;
    public boolean dtnEnableGmCa;
    public String dtnGmHostList;
    public boolean stayConnections;
    public boolean netchangeOptim;
}
