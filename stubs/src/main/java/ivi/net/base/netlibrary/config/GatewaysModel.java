// Stand-in for ivi.net.base.netlibrary.config.GatewaysModel of the maker's in-house network library:
// one gateway's list of base URLs (the first one is used).
package ivi.net.base.netlibrary.config;

public class GatewaysModel {
    private final String[] urls;

    public GatewaysModel(String... urls) {
        this.urls = urls == null ? new String[0] : urls;
    }

    public String[] getUrls() {
        return urls;
    }

    /** The first non-empty URL, or null. */
    public String getUrl() {
        for (String u : urls) {
            if (u != null && !u.trim().isEmpty()) {
                return u.trim();
            }
        }
        return null;
    }
}
