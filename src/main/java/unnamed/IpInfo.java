package unnamed;

/** One address of a backend host that the app may reach directly (a preloaded DNS answer). */
public class IpInfo {
    public String host;
    public String ip;
    public int port;

    public String getHost() { return host; }
    public String getIp() { return ip; }
    public int getPort() { return port; }
}
