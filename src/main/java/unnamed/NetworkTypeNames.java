/*
 * Maps integer network-type codes 1 through 8 to fixed names, e.g. 2 gives NETWORK_WIFI and 8
 * gives NETWORK_NO; any other code, including 0 or negative values, throws NullPointerException
 * rather than returning a default.
 */
package unnamed;

public final class NetworkTypeNames {
  public static String getNetworkTypeName(int netWorkType) {
    if (netWorkType == 2) {
      return "NETWORK_WIFI";
    } else if (netWorkType == 1) {
      return "NETWORK_ETHERNET";
    } else if (netWorkType == 3) {
      return "NETWORK_5G";
    } else if (netWorkType == 4) {
      return "NETWORK_4G";
    } else if (netWorkType == 5) {
      return "NETWORK_3G";
    } else if (netWorkType == 6) {
      return "NETWORK_2G";
    } else if (netWorkType == 7) {
      return "NETWORK_UNKNOWN";
    } else if (netWorkType == 8) {
      return "NETWORK_NO";
    } else {
      // We are missing a case here!
      throw new NullPointerException();
    }
  }
}
