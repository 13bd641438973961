package unnamed;

import com.kakao.auth.ApprovalType;
import com.kakao.auth.AuthType;

/**
 * Auth 설정과 토큰 정보 저장 장소를 지정합니다.
 */
public abstract class SessionConfig {
    public abstract TokenStore createTokenStore();

    /**
     * 이 메서드를 구현하여 auth 설정 정보를 제공합니다.
     * @return auth 설정 정보
     */
    public AuthConfig createAuthConfig() {
        return new AuthConfig() {
            @Override
            public boolean isAuthRequired() {
                return false;
            }

            @Override
            public AuthType[] getAuthTypes() {
                return new AuthType[]{ AuthType.KAKAO_LOGIN_ALL };
            }

            @Override
            public boolean isSilentAuth() {
                return false;
            }

            @Override
            public ApprovalType getApprovalType() {
                return ApprovalType.INDIVIDUAL;
            }

            @Override
            public boolean isTalkEnabled() {
                return true;
            }
        };
    }

    /**
     * 이 메서드를 구현하여 secondary Id 정보를 제공합니다.
     * @return seconday Id 정보
     */
    public SecondaryConfig createSecondaryConfig() {
        return new SecondaryConfig() {

            @Override
            public java.util.Optional<Integer> getOptionalId() {
                return java.util.Optional.empty();
            }

            @Override
            public String getSecondaryName() {
                return null;
            }
        };
    }
}
