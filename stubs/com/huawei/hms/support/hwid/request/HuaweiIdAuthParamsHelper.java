/*
 * Stand-in for Huawei HMS Core's account kit (no registry that this build uses serves it): builds
 * what a Huawei ID sign-in asks for.
 */
package com.huawei.hms.support.hwid.request;

import java.util.LinkedHashSet;
import java.util.Set;

public class HuaweiIdAuthParamsHelper {
    private final Set<String> scopes;

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams params) {
        scopes = new LinkedHashSet<>(params.scopes);
    }

    private HuaweiIdAuthParamsHelper add(String scope) {
        scopes.add(scope);
        return this;
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        return add("authorization_code");
    }

    public HuaweiIdAuthParamsHelper setMobileNumber() {
        return add("mobile_number");
    }

    public HuaweiIdAuthParamsHelper setProfile() {
        return add("profile");
    }

    public HuaweiIdAuthParamsHelper setId() {
        return add("openid");
    }

    public HuaweiIdAuthParamsHelper setEmail() {
        return add("email");
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(scopes);
    }
}
