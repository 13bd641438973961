/*
 * Stand-in for Huawei HMS Core's account kit (no registry that this build uses serves it): a
 * signed-in Huawei ID.
 */
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.feature.result.AbstractAuthAccount;

public class AuthHuaweiId extends AbstractAuthAccount {
}
