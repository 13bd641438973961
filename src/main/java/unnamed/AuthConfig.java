package unnamed;

import com.kakao.auth.ApprovalType;
import com.kakao.auth.AuthType;

/**
 * How the Kakao sign-in asks the user.
 */
public interface AuthConfig {
    boolean isAuthRequired();

    AuthType[] getAuthTypes();

    boolean isSilentAuth();

    ApprovalType getApprovalType();

    boolean isTalkEnabled();
}
