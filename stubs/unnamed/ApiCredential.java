/* Stand-in for the Kakao SDK (com.kakao, served only by Kakao's own repository): the app's credential header. */
package unnamed;

public interface ApiCredential {
    String getHeaderName();
    String getHeaderValue();
}
