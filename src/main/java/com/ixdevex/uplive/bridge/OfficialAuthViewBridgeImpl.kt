/*
 * Backs the official-certification view bridge by delegating icon lookup to
 * CertificationRepository and the Chinese-locale check to DeviceInfo.
 */
package com.ixdevex.uplive.bridge

import unnamed.CertificationRepository
import unnamed.DeviceInfo

class OfficialAuthViewBridgeImpl : IUpOfficialAuthViewBridge {
    override fun getIcon(certificationId: Long): String {
        val certificationModel = CertificationRepository.findCertification(certificationId)
        // An unknown certification id yields an empty string, not null.
        return certificationModel?.icon ?: ""
    }

    override fun isZH(): Boolean {
        return DeviceInfo.isZh()
    }
}
