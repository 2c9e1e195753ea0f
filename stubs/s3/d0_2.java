// Stand-in for the video player library (not served by a registry): one media item, built by c_2.
package s3;

import java.util.Map;

public final class d0_2 {
    public final String uri;
    public final String mimeType;
    public final Map<String, String> headers;

    d0_2(String uri, String mimeType, Map<String, String> headers) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.headers = headers;
    }

    public static final class c_2 {
        public String uri;
        /** The MIME type; null lets the player guess it. */
        public String c;
        public Map<String, String> headers;

        /** Sets the address. */
        public c_2 d(String uri) {
            this.uri = uri;
            return this;
        }

        /** Sets the request headers. */
        public c_2 b(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /** Builds the item. */
        public d0_2 a() {
            return new d0_2(uri, c, headers);
        }
    }
}
