package unnamed;

import android.content.Context;

import com.ixdevex.uplive.UPApplication;
import com.ixdevex.uplive.model.db.TempDaoManager;
import com.ixdevex.uplive.model.db.VCertificationModel;
import com.ixdevex.uplive.tempgd.DaoSession;

/**
 * The certifications (official authentication types) the preload database holds.
 */
public final class CertificationRepository {
    private CertificationRepository() {
    }

    /** The certification with this id; null when it is unknown or the database can't be opened. */
    public static VCertificationModel findCertification(long certificationId) {
        Context context = UPApplication.Companion.getContext();
        DaoSession session = TempDaoManager.getInstance(context).getDaoUpSession(context);
        return session == null ? null : session.getVCertificationModelDao().load(certificationId);
    }
}
